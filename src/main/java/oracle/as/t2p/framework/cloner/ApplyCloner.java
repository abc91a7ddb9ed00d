package oracle.as.t2p.framework.cloner;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;

import oracle.as.t2p.framework.constants.CloningConstants;
import oracle.as.t2p.framework.util.CloneLogger;
import oracle.as.t2p.framework.util.JarUtil;
import oracle.as.t2p.framework.util.StringUtil;
import oracle.as.t2p.framework.validation.MovePlanValidation;
import oracle.as.t2p.optimization.util.MovePlanMUUtil;
import oracle.as.t2p.sdk.model.bean.CopyArgumentBean;
import oracle.as.t2p.sdk.model.bean.FMWT2PCopyBean;
import oracle.as.t2p.sdk.model.jaxb.moveplan.MovePlan;
import oracle.as.t2p.sdk.util.FileUtil;

public abstract class ApplyCloner extends Cloner {

	public ApplyCloner(ApplyClonerInfo applyClonerInfo){
		super(applyClonerInfo);
	}

	@Override
	protected boolean validateClonerInfoParam() throws Exception{
		// validate applyClonerInfo class type
		if(!super.validateClonerInfoParam()){
			return false;
		}
		if(!validateApplyClonerInfoParam()){
			return false;
		}
		return true;
	}
	
	private boolean validateApplyClonerInfoParam() throws Exception {
		ApplyClonerInfo applyClonerInfo = null;
		// The other methods cast getClonerInfo() to ApplyClonerInfo without checking, so with any
		// other ClonerInfo type they throw ClassCastException. Here a wrong type is logged and
		// rejected instead.
		if(getClonerInfo() instanceof ApplyClonerInfo){
			applyClonerInfo = (ApplyClonerInfo)getClonerInfo();
		}
		if(applyClonerInfo == null){
			CloneLogger.logTrace("CLONE-22004-TRC");
			return false;
		}
		
		String cloneType = applyClonerInfo.getCloneType();
		String srcId_act = applyClonerInfo.getSourceIdActual();
		String srcId_uv = applyClonerInfo.getSourceIdUV();
		
		// All three values must be non-empty, whatever the clone type.
		if(StringUtil.isEmpty(cloneType) || StringUtil.isEmpty(srcId_uv) || StringUtil.isEmpty(srcId_act)){
			CloneLogger.logTrace("CLONE-22005-TRC", new Object[]{cloneType,srcId_uv,srcId_act});
			return false;
		}
		
		// The match ignores case, so "ApplyClone" is accepted too.
		if(!cloneType.equalsIgnoreCase("applyClone")){
			CloneLogger.logTrace("CLONE-22003-TRC", new Object[]{cloneType,"applyClone"});
			return false;
		}
		
		return true;
	}
	
	/**
	 * this API is used for extracting contents from jar file based on searchString matching.
	 * 
	 * @param searchString
	 * @param targetLocation
	 * @return true if extraction is successful, false otherwise.
	 * @throws Exception
	 */
	protected final boolean extractFilesWithFullPathFromJarStream(String searchString, String targetLocation) throws Exception{
		if(extractFromJarStream(searchString, targetLocation)){
			return true;
		}
		CloneLogger.logTraceMessage("Files are not extracted correctly.");
		return false;
	}
	
	/**
	 * Extracts the serialized FMW cloner bean from the archive into a temp location.
	 * 
	 * @return path of the serialized bean file, or null if extraction has failed.
	 * @throws Exception
	 */
	protected final String extractFMWClonerBeanFromJar()throws Exception {
		// get actual src id from applyClonerInfo
		String actualSrcId = ((ApplyClonerInfo)getClonerInfo()).getSourceIdActual();
		// target loc = TEMP_LOCATION/<currenttime>/<actualsrcid>FMW_CLONER_BEAN/
		String tempLocation_bean = CloningConstants.TEMP_LOCATION + fs + System.currentTimeMillis() + fs + actualSrcId + "FMW_CLONER_BEAN" + fs;
		
		// extract file/files matching search string into target location. 
		if(extractFromJarStream("FMW_CLONER_BEAN", tempLocation_bean)){
			// Each call extracts into a new directory built from TEMP_LOCATION, the current time
			// in milliseconds and the actual source id, e.g.
			// TEMP_LOCATION/<millis>/src1FMW_CLONER_BEAN/. The returned path assumes the extracted
			// entry is named serializedFMWClonerBean.txt.
			return tempLocation_bean + "serializedFMWClonerBean.txt";
		}
		
		// extract files has failed.
		CloneLogger.logTraceMessage("fmw bean has not extracted correctly.");
		// Failure yields null rather than an exception, so callers must check the result.
		return null;
	}
	
	protected final String extractCopyArgBeanFromJar() throws Exception{
		// get actual src id from applyClonerInfo
		String actualSrcId = ((ApplyClonerInfo)getClonerInfo()).getSourceIdActual();
				
		// target loc = TEMP_LOCATION/<currenttime>/<actualsrcid>COPY_ARGUMENT_BEAN/
		String tempLocation_bean = CloningConstants.TEMP_LOCATION + fs + System.currentTimeMillis() + fs + actualSrcId + "COPY_ARGUMENT_BEAN" + fs;
		
		// extract file/files matching search string into target location. 
		if(extractFromJarStream("COPY_ARGUMENT_BEAN", tempLocation_bean)){
			// The returned path assumes the extracted entry is named serializedcopyArgBean.txt.
			return tempLocation_bean + "serializedcopyArgBean.txt";
		}
		
		// extract files has failed.
		CloneLogger.logTraceMessage("Copy Argument has not extracted correctly.");
		return null;
	}
	
	/**
	 * Extracts the entries of the archive matching the actual source id and searchString into targetLocation.
	 * 
	 * @param searchString
	 * @param targetLocation
	 * @return true if extraction is successful. false is extraction has failed.
	 */
	private final boolean extractFromJarStream(String searchString, String targetLocation ) throws Exception
	{
		// Empty arguments return false before the archive is touched.
		if(StringUtil.isEmpty(searchString) || StringUtil.isEmpty(targetLocation)){
			CloneLogger.logTraceMessage("Either searchString or targetLocation is empty ");
			CloneLogger.logTraceMessage("searchString =" + searchString + "  targetLocation = " + targetLocation);
			return false;
		}
		// get source id values from cloner info.
		String actualSrcId = ((ApplyClonerInfo)getClonerInfo()).getSourceIdActual();
		
		// get archive file location.
		String archiveFileLocation = getClonerInfo().getArchiveLocation();
		
		// The archive must be an existing regular file of nonzero size. This is checked before the
		// target directory is created.
		if( StringUtil.isEmpty(actualSrcId) || StringUtil.isEmpty(archiveFileLocation) || !FileUtil.isAFileAndNonZeroSize(archiveFileLocation)){
			CloneLogger.logTraceMessage("actualSrcId =" + actualSrcId +"  archiveFileLocation = " + archiveFileLocation);
			CloneLogger.logTraceMessage("Either actualSrcId or archiveFileLocation is empty or archiveFileLocation does not exist");
			return false;
		}
		
			// create target directory.
		(new File(targetLocation)).mkdirs();
		// mkdirs above also creates missing parent directories, and an existing directory is fine.
		return (new JarUtil()).extractJar_srcid_searchString(archiveFileLocation, actualSrcId, searchString, targetLocation );	
	}
	
	/**
	 * this API is used for extracting a file with the exact file name from the REPOSITORY entries
	 * of the archive into the target location.
	 * 
	 * @param fileName
	 * @param targetLocation
	 * @return result of the extraction
	 * @throws Exception
	 */
	protected final String extractFileFromRepository(String fileName,String targetLocation) throws Exception{
		if(StringUtil.isEmpty(fileName)){
			CloneLogger.logTraceMessage("Filename  "+fileName +" is empty.");
		}
		if(StringUtil.isEmpty(targetLocation)){
			CloneLogger.logTraceMessage("targetLocation  "+targetLocation +" is empty.");
		}
		// get actual src id from applyClonerInfo
		String actualSrcId = ((ApplyClonerInfo)getClonerInfo()).getSourceIdActual();
		String searchString = "REPOSITORY";
		String archiveFileLocation = getClonerInfo().getArchiveLocation();
		
		return (new JarUtil()).extractExactFileNameToTargetLoc(archiveFileLocation, actualSrcId, searchString, fileName,targetLocation);
	}
	
	/**
	 * Get moveplan from moveplan.xml file.
	 * @param movePlanFileLoc
	 * @return the moveplan
	 * @throws Exception
	 */
	protected MovePlan getMovePlan(String movePlanFileLoc) throws Exception{
		try{
			MovePlan moveplan = (new MovePlanMUUtil()).getMovePlanFromFile(new File(movePlanFileLoc));
			return moveplan;
		}catch(Exception e){
			CloneLogger.logErrorCauseAction("CLONE-20367");
			CloneLogger.logTraceMessage(e.getMessage());
			// The exception is rethrown after logging, so callers still see the failure.
			throw e;
		}
	}
	
	/**
	 * Returns null if the stream cannot be read or holds another type. The error is logged as
	 * severe, not thrown.
	 */
	protected FMWT2PCopyBean readFMWClonerBeanFromFile(FileInputStream fis){
		FMWT2PCopyBean bean = null;
		try {
			ObjectInputStream ois = new ObjectInputStream(fis);
			bean = (FMWT2PCopyBean) ois.readObject();
			ois.close();
		} catch (Exception e) {
			CloneLogger.logSevereMessage("CLONE-20917-SVR");
			e.printStackTrace();
		}
		return bean;
	}
	/**
	 * Returns null if the stream cannot be read or holds another type. The error is logged as
	 * severe, not thrown.
	 */
	protected CopyArgumentBean readCopyArgFromFile(FileInputStream fis){
		CopyArgumentBean bean = null;
		try {
			ObjectInputStream ois = new ObjectInputStream(fis);
			bean = (CopyArgumentBean) ois.readObject();
			ois.close();
		} catch (Exception e) {
			CloneLogger.logSevereMessage("CLONE-20918-SVR");
			e.printStackTrace();
		}
		return bean;
	}
	
	protected boolean validateMovePlanSanity(MovePlan moveplan) throws Exception{
		MovePlanValidation mpValidation = new MovePlanValidation();
		if(!mpValidation.validateMovePlan(moveplan)){
			// Boolean.getBoolean reads the JVM system property ignoreErrors. Only the value
			// "true", in any case, lets a failed move plan validation return true after a trace
			// message. Unset or any other value logs CLONE-20381 with the validation report and
			// returns false.
			if(!Boolean.getBoolean("ignoreErrors")){
				CloneLogger.logErrorCauseAction("CLONE-20381", null, new Object[] { MovePlanValidation.getValidationReport() }, null);
				return false;
			}else{
				CloneLogger.logTraceMessage("Moveapln sanity check failed. Ignoring this error as system property ignoreErrors is set to true.");
			}
		}
		return true;

	}
}
