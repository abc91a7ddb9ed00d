/*
 * Validates the parameters of a paste operation before it runs, deciding from the archive whether
 * it restores an Oracle home (pasteBinary) or a component configuration (pasteConfig).
 * applyCloneParamValidation is the only public entry point. When the Oracle home is already
 * cloned, it skips the archive and checks only the home and the Java runtime. Otherwise it checks
 * the archive's cloning client version, loads the source ids from the archive, classifies them,
 * copies the results into the CommandLineParam, compares Java vendor and version, and then runs
 * the home or component checks. The instance fields carry state between these steps, so
 * classification must run before the Java and component checks that read its flags.
 */
package oracle.as.t2p.framework.client;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.jar.Attributes;
import java.util.jar.JarInputStream;
import java.util.jar.Manifest;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import oracle.as.t2p.framework.cloner.binary.query.OraInventoryQueryManager;
import oracle.as.t2p.framework.constants.CloningConstants;
import oracle.as.t2p.framework.util.CloneLogger;
import oracle.as.t2p.framework.util.CommonUtil;
import oracle.as.t2p.framework.util.JarUtil;
import oracle.as.t2p.framework.util.MWHomeUtil;
import oracle.as.t2p.framework.util.OracleHomeUtil;
import oracle.as.t2p.framework.util.PasswordUtil;
import oracle.as.t2p.framework.util.SourceidUtil;
import oracle.as.t2p.framework.util.StringUtil;
import oracle.as.t2p.framework.util.XMLUtil;
import oracle.as.t2p.framework.validation.CloningSupportedCharValidation;
import oracle.as.t2p.optimization.util.MaMovePlanMUUtil;
import oracle.as.t2p.sdk.util.FileUtil;

import org.w3c.dom.Document;

public class PasteParameterValidation
{
	/*
	 * We can have following combination of clone script
	 * uv_id-ACTUAL_id(s) can be multiple or singular
	 * Single source id can be of type 
	 * 
	 * (1) : ORACLEHOME
	 * (2) : STANDALONECAM
	 * (3) COMPONENT(s)
	 * 
	 */
	
	private Map<String, String> map_uvSrcid_actSrcid = null;
	
	/**
	 * Per-source-id home size taken from SourceidUtil; it is only handed on to the
	 * CommandLineParam.
	 */
	private Map<String, String> map_uvSrcid_spaceReq = null;
	
	/**
	 * Per-source-id prerequisite data from SourceidUtil; it is loaded only after the source id map
	 * is known to be non-empty.
	 */
	private Map<String, String> map_uvSrcid_prereqPresent = null;
	
	/**
	 * Per-source-id home location from SourceidUtil; it is passed to the CommandLineParam
	 * unchanged.
	 */
	private Map<String, String> map_uvSrcid_location = null;
	
	/**
	 * Set when any actual source id begins with ORACLEHOME. validateTarJavaWithSrcJava reads it to
	 * choose where the target Java comes from, so it must be set first.
	 */
	private boolean isHomeApplyClone = false;
	
	/**
	 * Set when any actual source id begins with COMPONENT; having it together with
	 * isHomeApplyClone rejects the archive.
	 */
	private boolean isComponentApplyClone = false;
	
	/**
	 * Counts ORACLEHOME entries seen during classification; nothing in this class reads the count.
	 */
	private int cnt_OracleHome_InArchive = 0;
	
	/**
	 * Chosen source id key. It is set by classification (home) or by
	 * validateComponentApplyCloneParam (component) and copied out by setCommandLineParam.
	 */
	private String s_sourceid = null;
	
	/**
	 * True only after the component checks succeed; applyCloneParamValidation uses it to pick the
	 * pasteConfig branch over pasteBinary.
	 */
	private boolean isComponentCloning = false;
	
	/**
	 * Component type parsed from the actual source id during classification.
	 * validationForComponentApplyClone later writes it into the CommandLineParam.
	 */
	private String componentTypeFromActSrcId = null;
	
	private boolean validMovePlanLocForPaste(String movePlanLoc)
	{
		/*
		 * Validate move plan location 
		 */
		
		if(
				(StringUtil.isEmpty(movePlanLoc)) || 
				(!new File(movePlanLoc).exists()) ||
				(!new File(movePlanLoc).isAbsolute()) ||
				(!new File(movePlanLoc).canRead())
		  )	
		{
			CloneLogger.logErrorCauseAction("CLONE-20336",null,new Object[]{movePlanLoc},null);
			return false;
		}
		
		return true;
	}
	
	
	/**
	 * Publishes the results of classification to the shared CommandLineParam. It must run after
	 * validateAndSetAsSrcIdIsDefault, or s_sourceid is still null when it is copied.
	 */
	private void setCommandLineParam(CommandLineParam commandLineParam)
	{
		commandLineParam.setSourceId(s_sourceid);		
		commandLineParam.setMap_uvSrcid_actSrcid(map_uvSrcid_actSrcid);
		commandLineParam.setMap_uvSrcid_spaceReq(map_uvSrcid_spaceReq);
		commandLineParam.setMap_uvSrcid_location(map_uvSrcid_location);
		commandLineParam.setMap_uvSrcid_prereqPresent(map_uvSrcid_prereqPresent);
	}
	
	
	/*
	 * PARAMETER Validation START
	 */
	public boolean applyCloneParamValidation(CommandLineParam commandLineParam) throws Exception
	{	
		// Each check below returns early on failure, so later checks can rely on the state that
		// earlier ones set.
		boolean status = true;
		
		String scriptName = commandLineParam.getScriptName();		
		
		// When the home was already cloned, there is no archive to read, so the source id map is
		// built by hand instead of by SourceidUtil.
		if (commandLineParam.isOHAlreadyCloned())
		{
			status = validateParamForPasteBinaryOHAlreadyCloned(commandLineParam);
			
			if (!status)
				return false;
			
			// Set the sourceid, and set it in map_uvSrcid_actSrcid.
			String srcid_uv = "oraclehome@OHAlreadyCloned";
			// With session id 42 this becomes "ORACLEHOME_NEXTGEN_42-oraclehome@OHAlreadyCloned";
			// the id begins with ORACLEHOME, like the home ids read from an archive.
			String srcid_actual = "ORACLEHOME_NEXTGEN_"+commandLineParam.getSessionId()+"-"+srcid_uv;
			Map<String,String> uv_act_srcid = new HashMap<String,String>();
			uv_act_srcid.put(srcid_uv, srcid_actual);
			
			commandLineParam.setSourceId(srcid_uv);
			commandLineParam.setMap_uvSrcid_actSrcid(uv_act_srcid);
			
			// The Java check here reads the source side from the target Oracle home, because no
			// archive manifest exists on this path.
			if (!validateJavaForFlexClone())
			{
				CloneLogger.logTraceMessage("Java vendor and version validation failed during binary flex clone.");
				return false;
			}
			
			CloneLogger.logTraceMessage("Java vendor and version validation passed for binary flex clone.");
			
			return true;
		}
		
		String archiveLocation = CommandLineParam.getArchiveLocation();
		
		// Version compatibility is checked before any source ids are read, so an archive from an
		// incompatible client never reaches classification.
		status = validateArchiveVsCloningClientJar(archiveLocation);
		
		if(!status)
		{
			return status;
		}
		
		SourceidUtil sourceideUtil = new SourceidUtil();
		
		sourceideUtil.setSourceIdsForHomeArchive(archiveLocation);		
		
		map_uvSrcid_actSrcid = sourceideUtil.getUv_SrcId_act_SrcId();
		map_uvSrcid_location = sourceideUtil.getUv_SrcId_homeLocation();
		map_uvSrcid_spaceReq = sourceideUtil.getUv_SrcId_homeSize();
		
		// Either an empty map or a null map stops the paste here; the isEmpty and size checks test
		// the same condition.
		if(map_uvSrcid_actSrcid==null || map_uvSrcid_actSrcid.isEmpty() || map_uvSrcid_actSrcid.size() < 1)
		{
			CloneLogger.logErrorCauseAction("CLONE-20210");
			return false;
		}
		
		map_uvSrcid_prereqPresent = sourceideUtil.getUv_SrcId_prereqPresent();

		// Classifies the archive as home or component and sets isHomeApplyClone,
		// isComponentCloning, s_sourceid and componentTypeFromActSrcId.
		boolean status1 = validateAndSetAsSrcIdIsDefault(commandLineParam);		
				
		if(!status1)
		{
			CloneLogger.logTraceMessage("Parameter validation and setting sourceid failed.");
			return false;
		}		
		
		CloneLogger.logTraceMessage("Setting parameters in command line param object ...");
		setCommandLineParam(commandLineParam);
		

		// This runs after classification because it branches on isHomeApplyClone; it can also
		// throw IllegalStateException when the archive has no manifest.
		if(!validateTarJavaWithSrcJava())
		{
			CloneLogger.logTraceMessage("Java vendor and version validation failed.");
			return false;
		}
		else
		{
			CloneLogger.logTraceMessage("Java vendor and version validation passed.");
		}


		/*
		 *  After setting map_uvSrcid_actSrcid value , now action for every specific cloning operation is different for different type of apply clone 
		 */
		
		if(isComponentCloning)
		{
			CloneLogger.logTraceMessage("Performing some more validation specific to pasteConfig operation ...");
			
			// A null script name skips the name check; any other name must match the detected
			// type, or CLONE-20357 names the expected script.
			if (scriptName != null && (!scriptName.equalsIgnoreCase("pasteConfig")))
			{
				CloneLogger.logErrorCauseAction("CLONE-20357",null,null,new Object[]{"pasteConfig"});
				return false;
			}
			
			CloneLogger.logTraceMessage("Performing some more parameter validation ...");
				    
			status =  validationForComponentApplyClone(commandLineParam);	
			
			if(!status)
			{
				CloneLogger.logTraceMessage("Parameter validation failed.");
			}
		}
		else	
		{
			/*
			 * Binary paste
			 */			 			
			CloneLogger.logTraceMessage("Performing some more validation specific to pasteBinary operation ...");
			
			
			// This mirrors the pasteConfig check: a component-free archive may only be applied by
			// pasteBinary.
			if (scriptName != null && (!scriptName.equalsIgnoreCase("pasteBinary")))
			{
				CloneLogger.logErrorCauseAction("CLONE-20357",null,null,new Object[]{"pasteBinary"});
				return false;
			}
			
			status =  validationForHomeApplyClone(commandLineParam);
			
			if(!status)
			{
				CloneLogger.logTraceMessage("Parameter validation failed.");
			}
		}
		
		return status;
	}
	
	
	/**
	 * Called only after a Java comparison has failed. It turns that failure into success when the
	 * system property t2p.ignoreJavaVendorValidation equals "true" in any case. Otherwise it logs
	 * CLONE-20648 with target and then source text, built as "vendor , version"; a missing vendor
	 * with version 1.8.0_31 prints as " , 1.8.0_31".
	 */
	private boolean isIgnoreJavaValidation(String srcJavaVendor, String srcJavaVersion,
			String tarJavaVendor, String tarJavaVersion)
	{
		CloneLogger.logTraceMessage("Java vendor validation status was false.");

		String ignoreJavaValidation = System.getProperty("t2p.ignoreJavaVendorValidation");

		if (ignoreJavaValidation != null && (ignoreJavaValidation.equalsIgnoreCase("true")))
		{
			CloneLogger.logTraceMessage("Ignoring Java vendor validation as " +
					"the t2p.ignoreJavaVendorValidation system property is set to true.");
			return true;
		}

		String src_javaVendorVesionInfo = (StringUtil.isNotEmpty(srcJavaVendor)? srcJavaVendor: "") +
					" , " + (StringUtil.isNotEmpty(srcJavaVersion)? srcJavaVersion : "");
		String tar_javaVendorVesionInfo = (StringUtil.isNotEmpty(tarJavaVendor) ? tarJavaVendor: "") +
				" , " + (StringUtil.isNotEmpty(tarJavaVersion) ? tarJavaVersion : "");
		
		CloneLogger.logErrorCauseAction("CLONE-20648",null,new String[]{tar_javaVendorVesionInfo, src_javaVendorVesionInfo}, null);
		
		return false;
	}


	/**
	 * Used on the already-cloned path, where the "source" Java is the one configured for the
	 * target Oracle home and the "target" Java is the running JVM.
	 */
	private boolean validateJavaForFlexClone()
	{
		CloneLogger.logTraceMessage("Validating Java vendor and Version during binary flex clone ...");
		
		boolean status = false;
		String srcJavaVendor = null;
		String srcJavaVersion = null;
		String tarJavaVendor = null;
		String tarJavaVersion = null;
		
		try
		{
			// If the home's Java home is inside the Oracle home, the check is skipped at once.
			boolean isJavaHomeOutSide = MWHomeUtil.isJavaHomeExternal(CommandLineParam.getTargetOracleHomeLoc());
			
			if (!isJavaHomeOutSide)
			{
				CloneLogger.logTraceMessage("In source env, JAVA_HOME used by Oracle home is internal. " +
						"No java vendor and version validation required.");
				return true;
			}
			
			srcJavaVendor = MWHomeUtil.getJavaVendor(CommandLineParam.getTargetOracleHomeLoc());
			
			srcJavaVersion = MWHomeUtil.getJavaVersion(CommandLineParam.getTargetOracleHomeLoc());
		}
		catch (Exception e)
		{
			CloneLogger.logTraceMessage("Exception occurred while calculating Java vendor and Version of " +
					"source Oracle Home; error message is :" + e.getMessage());
			// An exception leaves both values null, so the empty check below then skips the
			// comparison instead of failing it.
			srcJavaVendor = null;
			srcJavaVersion = null;
		}

		try
		{
			/*
			 * If both vendor name and version are empty, then no need to do version validation 
			 */
			if (StringUtil.isAllStringInvalid(srcJavaVendor,srcJavaVersion))
			{
				CloneLogger.logTraceMessage("Both Java vendor and Version from source env was empty. So no validation.");
				return true;
			}

			// The running JVM's vm vendor and version system properties act as the target side.
			tarJavaVendor = System.getProperty("java.vm.vendor");
			
			tarJavaVersion = System.getProperty("java.version");
			
			status = compareSrcAndTargetJavaVendorAndVersion(srcJavaVendor, srcJavaVersion, tarJavaVendor, tarJavaVersion);
		}
		catch (Exception e)
		{
			CloneLogger.logTraceMessage("Exception occurred while validating Java vendor and Version; error message is :" +
						e.getMessage());

			status = false;
		}
		
		// A failed comparison, including one caused by an exception, still passes when the ignore
		// property is set.
		if (!status)
		{
			if (isIgnoreJavaValidation(srcJavaVendor, srcJavaVersion, tarJavaVendor, tarJavaVersion))
			{
				return true;
			}
		}
		
		return status;
	}


/**
 * 	@purpose To validate java vendor and version between source and target machine
	@return true: in case both vendor and version are same between source and target machine
			false: in case vendor and version are not matching between source and target machine
 * @throws Exception 
 */
private boolean validateTarJavaWithSrcJava() throws Exception
{
	CloneLogger.logTraceMessage("Validating Java vendor and Version ...");
	
	String archLoc = CommandLineParam.getArchiveLocation();
	
	JarInputStream jis = new JarInputStream(new FileInputStream(new File(archLoc)));
	
	Manifest manifest = jis.getManifest();
	
	String tarJavaVendor = null;
	String tarJavaVersion = null;
	String srcJavaVendor = null;
	String srcJavaVersion = null;
	
	String isSrcJavaHomeExternal_str = null;
	boolean isSrcJavaHomeExternal = false;

	boolean status = false;
	
	if (manifest != null)
	{
		Attributes attributes = manifest.getMainAttributes();
		
		
		srcJavaVendor = attributes.getValue("SRC_JAVA_VENDOR");
		
		srcJavaVersion = attributes.getValue("SRC_JAVA_VERSION");

		isSrcJavaHomeExternal_str = attributes.getValue("MF_ATTRIBUTE_IS_JAVA_HOME_EXTERNAL");
				
		CloneLogger.logTraceMessage("Java vendor on the source env was:"+srcJavaVendor);
		
		CloneLogger.logTraceMessage("Java version on the source env was:"+srcJavaVersion);
		
		CloneLogger.logTraceMessage("In source env, was java home external = " + isSrcJavaHomeExternal_str);
		
		
		// Only the text "true", after trimming and ignoring case, marks the source Java home as
		// external; a missing attribute means internal.
		if (StringUtil.isNotEmpty(isSrcJavaHomeExternal_str) &&
			"true".equalsIgnoreCase(isSrcJavaHomeExternal_str.trim()))
		{
			isSrcJavaHomeExternal = true;
		}
		
		// This depends on isHomeApplyClone having been set by validateAndSetAsSrcIdIsDefault.
		if (isHomeApplyClone && (!isSrcJavaHomeExternal))
		{
			/*
			 * Source Oracle Home must have been configured using internal jdk. We cannot compare java vendor and version.
			 */
			CloneLogger.logTraceMessage("In source env, Oracle Home was configured using internal jdk. " +
					"So no validation for java vendor and version.");

			return true;
		}

		
		/*
		 * If both vendor name and version are empty, then no need to do version validation 
		 */
		if (StringUtil.isAllStringInvalid(srcJavaVendor,srcJavaVersion))
		{
			CloneLogger.logTraceMessage("Both Java vendor and Version from source env was empty. " +
					"So skipping Java vendor and Version validation.");
			return true;
		}

		/*
		 * For both component cloning and home cloning, following logic to calculate target side java vendor name 
		 * and version is same.
		 */
		try
		{

			if (isHomeApplyClone)
			{
				/*
				 * Source Oracle Home must have been configured using external jdk.
				 */
				CloneLogger.logTraceMessage("In source env, Oracle Home was configured using external jdk. " +
						"So calculating target java vendor and version from System property.");
				tarJavaVendor = System.getProperty("java.vm.vendor");
				
				tarJavaVersion = System.getProperty("java.version");
			}
			else if (isSrcJavaHomeExternal)
			{
				/*
				 * Java home of domain home was configured differently than Oracle Home's java home.
				 */
				CloneLogger.logTraceMessage("In source env, java home of Domain home was different from Oracle Home's java home " +
						". So calculating target java vendor and version from System property.");
				tarJavaVendor = System.getProperty("java.vm.vendor");
				
				tarJavaVersion = System.getProperty("java.version");
			}
			else
			{
				/*
				 * Source Domain key home must have been configured using Oracle home's internal jdk.
				 */
				CloneLogger.logTraceMessage("In source env, java home of Domain home was same as Oracle Home's java home. " +
						"So calculating target java vendor and version from Oracle Home.");
				// Here the domain used the Oracle home's own JDK, so the target side comes from
				// the JDK installed in the target Oracle home rather than from the running
				// process.
				tarJavaVendor = MWHomeUtil.getJavaVendor(CommandLineParam.getTargetOracleHomeLoc());
				
				tarJavaVersion = MWHomeUtil.getJavaVersion(CommandLineParam.getTargetOracleHomeLoc());
			}
			
			status = compareSrcAndTargetJavaVendorAndVersion(srcJavaVendor,srcJavaVersion,tarJavaVendor,tarJavaVersion);
		}
		catch (Exception e)
		{
			CloneLogger.logTraceMessage("Exception occurred while validating java vendor and version and " +
					"error message is :" + e.getMessage());
			status = false;
		}
		
		// The override runs for a plain mismatch and for an exception alike.
		if (!status)
		{
			if (isIgnoreJavaValidation(srcJavaVendor, srcJavaVersion, tarJavaVendor, tarJavaVersion))
			{
				return true;
			}
		}
		return status;
	}
	else
	{
		CloneLogger.logTraceMessage("Manifest file is missing from the archive. Make sure the archive is valid.");
		// Unlike the other checks, a missing manifest is not returned as false; the exception
		// propagates out of applyCloneParamValidation.
		throw new IllegalStateException("Manifest file is not present inside the archive.");
	}
}


/**
 * Each side is compared only when the source value is non-empty. An empty source vendor skips the
 * vendor test, and an empty source version skips the version test.
 */
private boolean compareSrcAndTargetJavaVendorAndVersion(String srcJavaVendor,String srcJavaVersion, String tarJavaVendor, String tarJavaVersion)
{
	CloneLogger.logTraceMessage("Source java vendor = "+srcJavaVendor);
	CloneLogger.logTraceMessage("Source java version = "+srcJavaVersion);
	CloneLogger.logTraceMessage("Target java vendor = "+tarJavaVendor);
	CloneLogger.logTraceMessage("Target java version = "+tarJavaVersion);
	
	/*
	 * target env must have exact same java vendor	
	 */
	if (StringUtil.isNotEmpty(srcJavaVendor))
	{
		// The vendor must match ignoring case; a null target vendor fails here because
		// equalsIgnoreCase returns false for null.
		if (!srcJavaVendor.equalsIgnoreCase(tarJavaVendor))
		{
			/*
			 * vendor is different. returning false
			 */
			CloneLogger.logTraceMessage("Target Java vendor \""+tarJavaVendor +"\" is different from source java vendor \""+srcJavaVendor +"\"");
			return false;
		}
		
		CloneLogger.logTraceMessage("Target Java vendor (" + tarJavaVendor + ") is same as source java vendor.");
	}
	
	
	/*
	 * target env must have the same java major version. we need to match first 3 characters
	 * example of java version like -
	 * 
	 * java version "1.6.0_31"
	 * Java(TM) SE Runtime Environment (build 1.6.0_31-b04)
	 * Java HotSpot(TM) 64-Bit Server VM (build 20.6-b01, mixed mode)
	 */

	if (StringUtil.isNotEmpty(srcJavaVersion))
	{
		if (StringUtil.isEmpty(tarJavaVersion))
		{
			CloneLogger.logTraceMessage("Unable to identify target java version.");
			return false;
		}
		
		// Versions shorter than three characters cannot supply a prefix, so they fail rather than
		// reach substring.
		if (tarJavaVersion.length() < 3 || srcJavaVersion.length() < 3)
		{
			/*
			 * Either target or source Java version is not in valid format, i.e. length is less than 3.
			 */
			CloneLogger.logTraceMessage("Either target or source Java version is not in valid format, i.e. length is less than 3.");
			return false;
		}

		// Only the first three characters are compared. For example, "1.8.0_202" and "1.8.0_31"
		// both give "1.8" and pass, while "1.7.0_80" against "1.8.0_31" fails.
		String tarMajVersion = tarJavaVersion.substring(0,3);
		String srcMajVersion = srcJavaVersion.substring(0, 3);
		
		if (!tarMajVersion.equalsIgnoreCase(srcMajVersion))
		{
			CloneLogger.logTraceMessage("Target java major version ("+tarMajVersion +") is different from " +
					"source java major version ("+srcJavaVersion+")");
			return false;
		}
		
		CloneLogger.logTraceMessage("Target java major version ("+tarMajVersion +") is same as source java major version.");

	}

	return true;
}



/**
 * Shared by the normal pasteBinary path and the already-cloned path. It checks the target path
 * characters, an empty target directory, the home name characters and inventory access, stopping
 * at the first failure.
 */
private boolean validationForHomeApplyClone(CommandLineParam commandLineParam) throws Exception
{
	/*
	 * 1. Check given Oracle Home dir is valid or not , if valid then it should be empty	
	 */
	
	if(!CloningSupportedCharValidation.isPathHasValidChar(CommandLineParam.getTargetOracleHomeLoc()))
	{
		return false;
	}
	
	// If Oracle is already cloned using binary clone, then skip this check.
	if (!commandLineParam.isOHAlreadyCloned())
	{
		// The force flag lets a non-empty target directory pass.
		boolean ohDirEmptyCheck = validateOHDirEmpty(CommandLineParam.getTargetOracleHomeLoc(),commandLineParam.isForce());
		
		if(!ohDirEmptyCheck)
		{
			return false;
		}
	}
	
	/*
	 * Validate Homename is valid or not , if validate homename also not valid chars 
	 */
	
	if(StringUtil.isNotEmpty(commandLineParam.getTargetOracleHomeName()) && !CloningSupportedCharValidation.validateOracleHomeNameCharSequenceUsingPattern(commandLineParam.getTargetOracleHomeName()))
	{
		CloneLogger.logErrorCauseAction("CLONE-20434",null,new Object[]{commandLineParam.getTargetOracleHomeName(),
				Integer.valueOf(commandLineParam.getTargetOracleHomeName().length())},null);
		return false;
	}

	/*
	 * Validation of inventory
	 */
	boolean inventoryAccess = validateInventoryAccess(CommandLineParam.getInvPtrLoc());
	
	if(!inventoryAccess)
	{
		return false;
	}
	
	return true;
}


/**
 * Checks the pasteConfig move plan, the password file and the domain port. It first stores the
 * source type COMPONENT and the component type found during classification, so it relies on
 * validateAndSetAsSrcIdIsDefault having run.
 */
private boolean validationForComponentApplyClone(CommandLineParam commandLineParam) throws FileNotFoundException,
		IOException
{
	/*
	 * 1) move plan is valid and matches the one inside the archive
	 * 2) password files are valid
	 * 3) domain port is valid
	 */
	
	/*
	 * Inherently set data
	 */
	commandLineParam.setSourceType("COMPONENT");
	commandLineParam.setComponentType(componentTypeFromActSrcId);
	CloneLogger.logTraceMessage("During applyClone, source type is set to COMPONENT");
	CloneLogger.logTraceMessage("During applyClone, component type is set to " + componentTypeFromActSrcId);

	
	String s_movePlanLocation = commandLineParam.getMovePlanLocation();
	
	/*
	 * Condition 1: Validate move plan location 
	 */
	boolean  mplValid = validMovePlanLocForPaste(s_movePlanLocation);
	if(!mplValid)
	{
		return  false;
	}
	
	// The root element decides the plan kind. "MAMovePlan" is checked by building a topology plan;
	// otherwise the root must be "movePlan" and the plan must match the archive's own move plan.
	boolean isMaMovePlanFile = isMAMovePlanByCheckingNodeName(s_movePlanLocation,"MAMovePlan");	
	if(isMaMovePlanFile)
	{
		if(new MaMovePlanMUUtil().getTopologyPlan(new File(s_movePlanLocation)) == null)
		{
			CloneLogger.logErrorCauseAction("CLONE-20402");
			return false;
		}
		else
		{
			CloneLogger.logTraceMessage("Able to create multi archive moveplan from "+s_movePlanLocation+" xml file.");
		}
	}
	else
	{
		CloneLogger.logTraceMessage("Moveplan file is not a Multi archive moveplan. Checking whether it is moveplan or not.");
		
		boolean ismovePlanFile = isMAMovePlanByCheckingNodeName(s_movePlanLocation,"movePlan");
		if(!ismovePlanFile)
		{
			CloneLogger.logErrorCauseAction("CLONE-20410");
			return false;
		}
		else
		{
			// A plain move plan must describe the same component as the one captured in the
			// archive. A mismatch is logged as info and fails the check.
			if (!isMovePlanExtractedFromArchive(s_movePlanLocation,CommandLineParam.getArchiveLocation()))
			{
				CloneLogger.logInfo("CLONE-23534-INFO", new Object[]{s_movePlanLocation,CommandLineParam.getArchiveLocation()});
			    return false;
			}
		
			CloneLogger.logTraceMessage("Able to create moveplan from "+s_movePlanLocation+" xml file.");
		}			
	}	
	
	boolean allPasswordFileCheck = validateAllPasswordFiles(commandLineParam);
	
	if(!allPasswordFileCheck)
	{
		return false;
	}
	
	String domainPort = commandLineParam.getDomainPort();
	
	// A null port is skipped. Otherwise the port must be a valid integer and not -1; for example
	// "7001" passes and "abc" or "-1" fails. The && keeps parseInt from running on non-numeric
	// text.
	if(domainPort!=null && (!CommonUtil.isValidIntVal(commandLineParam.getDomainPort())||Integer.parseInt(commandLineParam.getDomainPort())==-1))
	{
		CloneLogger.logErrorCauseAction("CLONE-20328");
		return false;
	}
	
	return true;
}


/**
 * Extracts moveplan.xml from the archive into CloningConstants.TEMP_LOCATION and compares it with
 * the user's plan. Any extraction or comparison exception becomes false.
 */
private boolean isMovePlanExtractedFromArchive(String s_movePlanLocation, String archiveLoc)
{
	try
	{
		String archiveMovePlanLoc = new JarUtil().extractJarEntryToTargetLoc(archiveLoc,
													"moveplan.xml", CloningConstants.TEMP_LOCATION);
		
		if (isMovePlansMetaDataSame(s_movePlanLocation,archiveMovePlanLoc))
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	catch (Exception ex)
	{
		CloneLogger.logTraceMessage("Unable to extract the move plan from archive. Message: " +
									ex.getMessage());
		return false;
	}
	
}


/**
 * Compares the first value of componentType, componentName and id in the two XML files, in that
 * order, and stops at the first mismatch after logging CLONE-20642 with the tag and both values. A
 * null value in the first file counts as a mismatch, and any read exception returns false.
 */
private boolean isMovePlansMetaDataSame(String srcXmlLoc, String targetXmlLoc)
{
	String[] elements = {"componentType","componentName","id"};
	
	boolean returnVal = true;

	// When the system property oracle.as.clone.skip_moveplan_id_check is "true" in any case, the
	// id tag is not compared; the other two tags still are.
	String skip = System.getProperty("oracle.as.clone.skip_moveplan_id_check");

	for (String elm : elements)
	{
		
		if ((elm.equals("id")) && "true".equalsIgnoreCase(skip))
		{
			continue;
		}
		
		try
		{
			String srcVal = XMLUtil.getTagValueForTagName(srcXmlLoc,elm);
			
			String targVal = XMLUtil.getTagValueForTagName(targetXmlLoc,elm);
			
			if (srcVal != null)
			{
				CloneLogger.logTraceMessage("Comparing values of " + elm + ": Archive xml value = " + srcVal +
						" Move Plan xml value = " + targVal);
			
				returnVal = srcVal.equals(targVal);
			}
			else
			{
				returnVal = false;
			}
		
			if (!returnVal)
			{
				CloneLogger.logErrorCauseAction("CLONE-20642", null, new Object[] {elm, srcVal, targVal}, null);
			
				break;
			}
		}
		catch (Exception ex)
		{
			CloneLogger.logTraceMessage("Unable to compare the move plans. Message: " +
										ex.getMessage());

			return false;
		}
	}

	return returnVal;
}


/**
 * Classifies the archive by the prefixes of the actual source ids. All ORACLEHOME ids make a home
 * paste, and all COMPONENT ids make a component paste. A mix is rejected with CLONE-21105-INFO,
 * and ids with neither prefix give no type. In each accepted case the first key of the map's
 * iteration order becomes the source id.
 */
private boolean validateAndSetAsSrcIdIsDefault(CommandLineParam commandLineParam) throws IOException, Exception
{
	/*
	 * Any one of the below matrics should be valid 
	 * (1) ORACLEHOME and no component
	 * (2) COMPONENT  >=1
	 */
	
	String targetOracleHomeLoc = CommandLineParam.getTargetOracleHomeLoc();
	
	// Identify Pasteconfig Type
	Iterator<String> uv_srcid_iter = map_uvSrcid_actSrcid.keySet().iterator();
	while (uv_srcid_iter.hasNext())
	{
		String each_uv_srcid = uv_srcid_iter.next();
		// The value is trimmed before the prefix test, so leading spaces do not hide ORACLEHOME or
		// COMPONENT.
		String each_actualSrcId = map_uvSrcid_actSrcid.get(each_uv_srcid).trim();
		
		if(each_actualSrcId.startsWith("ORACLEHOME"))
		{
			cnt_OracleHome_InArchive++;
			isHomeApplyClone = true;
			continue; 
		}
		if(each_actualSrcId.startsWith("COMPONENT"))
		{
			isComponentApplyClone = true;
			continue;
		}
	}
	
	if( isHomeApplyClone && isComponentApplyClone )
	{		
		CloneLogger.logInfo("CLONE-21105-INFO");
		return false;
	}
	else if(isHomeApplyClone)
	{	
		s_sourceid = map_uvSrcid_actSrcid.keySet().iterator().next();
	}
	else if(isComponentApplyClone)
	{
		String sourceid = map_uvSrcid_actSrcid.keySet().iterator().next();
		boolean status = false;
    	String scriptName = commandLineParam.getScriptName();	    	    	
    	// For extractMovePlan, only the plan directory is checked and the method returns at once,
    	// so the component type and isComponentCloning are not set.
    	if(scriptName!=null && scriptName.equalsIgnoreCase("extractMovePlan"))
    	{
    		status = validateExtractPlans(commandLineParam);
    		return status;
    	}
    	
    	String componentTypeFromActualSourceId = new SourceidUtil().getComponentTypeFromActualSrcId(map_uvSrcid_actSrcid.get(sourceid));
    	
		if(StringUtil.isEmpty(componentTypeFromActualSourceId))
		{
			CloneLogger.logTraceMessage("Unable to find component type to be restored from the archive");
			return false;
		}
		else
		{
			componentTypeFromActSrcId  = componentTypeFromActualSourceId;
			
			CloneLogger.logTraceMessage("During apply clone, component type is set to "+componentTypeFromActSrcId);
		}
		
		// The component type field must be set above before this call, because
		// validateComponentApplyCloneParam requires it to be non-null.
		status = validateComponentApplyCloneParam(sourceid,targetOracleHomeLoc);
		
		if(!status)
		{
			CloneLogger.logTraceMessage("Component pasteConfig parameter validation failed.");
			return false;
		}
		
		isComponentCloning = true;
		
	}
	else
	{
		CloneLogger.logTraceMessage("unable to determine applyClone type.");
		return false;
	}
	return true;
}


/*
 * For Windows it's not required, only for linux/unix type it's required
 */
private boolean validateInventoryAccess(String invPtrLoc) throws Exception
{
	// Non-Windows hosts only. After a successful check, a missing user pointer is replaced by the
	// default Unix pointer location, so later steps see a concrete path.
	if(CloningConstants.isWindows)
	{
		return true;
	}
	
	CloneLogger.logTraceMessage("Performing inventory validation for pasteBinary operation ...");
	
	boolean inventoryAccess = checkInventoryAccess(invPtrLoc);
	
	if(!inventoryAccess)
	{
		return false;
	}
	else
	{
		if(StringUtil.isEmpty(invPtrLoc))
		{
			CloneLogger.logTraceMessage("Setting inventory pointer location to " + CloningConstants.ORAINST_LOC_UNIX_DEFAULT);
			CommandLineParam.setInvPtrLoc(CloningConstants.ORAINST_LOC_UNIX_DEFAULT);
		}
	}
	
	return true;
}


/*
 * Validate oracle home should be empty or not
 */
private boolean validateOHDirEmpty(String ohLocation,boolean force)
{
	if(new File(ohLocation).exists())
	{
		File[] list_files = new File(ohLocation).listFiles(); 
		
		if(list_files!=null && list_files.length>0 && !force)
		{
			// Not empty , log that it is not empty
			
			CloneLogger.logTraceMessage("Files present under Oracle home are : \n "+CommonUtil.getAllElementPathFromFileList(Arrays.asList(list_files),","));
			
			CloneLogger.logErrorCauseAction("CLONE-20433");
			
			return false;
		}
	}
	
	return true;
}


/**
 * Only the domain admin password file is checked, and only when one was given; no password means
 * success.
 */
private boolean validateAllPasswordFiles(CommandLineParam commandLineParam) throws FileNotFoundException, IOException
 {
	boolean status = false;
	
	if(commandLineParam.getDomainAdminPassword()!=null)
	{
		status = validatePasswordFile(" domain " , commandLineParam.getDomainAdminPassword());
		if(!status)
		{
			return false;
		}
	}
	
	return true;
}


private boolean validatePasswordFile(String whosePassword ,String  passwordFile) throws FileNotFoundException, IOException
{
	
	// Whether the path counts as a password file is decided entirely by
	// PasswordUtil.isItPasswordFile. On failure, CLONE-20327 names whose password and the path.
	if(PasswordUtil.isItPasswordFile(passwordFile))
	{
		return true;
	}
	else
	{
		CloneLogger.logErrorCauseAction("CLONE-20327",null,new Object[]{whosePassword,passwordFile},null);
		return false;	
	}
}

// Utility Method for Validation
/**
 *  @purpose  It will validate plan dir location used for extraction of plans and return boolean based on this check
 */
private boolean validateExtractPlans(CommandLineParam commandLineParam)
{
	// Only emptiness is checked here; the plan directory itself is not tested for existence.
	String pdl = commandLineParam.getPlanDirLocation();
	if(StringUtil.isEmpty(pdl))
	{
		CloneLogger.logErrorCauseAction("CLONE-20384",null,null,null);
		return false;
	}
	
	return true;
}



/**
 * @purpose  check whether the root element of the plan file has the given node name
 * @param planLoc
 * @param nodeNameRef
 * @return
 */
private boolean isMAMovePlanByCheckingNodeName(String planLoc, String nodeNameRef)
{
	Document doc;
	try
	{
		DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();
		// do not resolve external entities of the user supplied plan
		docBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		docBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		docBuilderFactory.setExpandEntityReferences(false);
		DocumentBuilder docBuilder = docBuilderFactory.newDocumentBuilder();
		doc = docBuilder.parse(new File(planLoc));
		
		if(doc!=null && doc.getDocumentElement().getNodeName()!=null)
		{
			String nodeName = doc.getDocumentElement().getNodeName();
			if(!nodeName.equals(nodeNameRef))
			{
				return false;
			}
		}
		else
		{
			return false;
		}
		
	}
	catch(Throwable e)
	{
		CloneLogger.logTraceMessage("XML file "+planLoc+" is invalid and error message is "+ e.getMessage());
		return false;
	}

	return true;
}


/**
 * Requires the actual source id to begin with COMPONENT and a component type to be known. J2EE and
 * NODEMANAGER also need WebLogic binaries in the target Oracle home. CAMSTANDALONE and any other
 * type get no extra check. On success it records the source id and marks component cloning.
 */
private boolean validateComponentApplyCloneParam(String uv_srcId,String targetOracleHomeLoc) throws IOException, Exception
{
	String actSrcId = map_uvSrcid_actSrcid.get(uv_srcId);
	
	if(actSrcId.startsWith("COMPONENT") && componentTypeFromActSrcId!=null)
	{
		CloneLogger.logTraceMessage(" This pasteConfig operations is of type ="+componentTypeFromActSrcId);
		
		if(componentTypeFromActSrcId.equals("J2EE"))
		{
			if(!OracleHomeUtil.isOracleHomeHasWeblogicBinaries(targetOracleHomeLoc))
			{
				CloneLogger.logErrorCauseAction("CLONE-20429",null,new Object[]{"pasteConfig","J2EE",targetOracleHomeLoc},null);
				return false;
			}			
		}
		else if(componentTypeFromActSrcId.equals("NODEMANAGER"))
		{
			if(!OracleHomeUtil.isOracleHomeHasWeblogicBinaries(targetOracleHomeLoc))
			{
				CloneLogger.logErrorCauseAction("CLONE-20429",null,new Object[]{"pasteConfig","NODEMANAGER",targetOracleHomeLoc},null);
				return false;
			}
		}
		else if(componentTypeFromActSrcId.equals("CAMSTANDALONE"))
		{
			
		}
		
		 // These assignments happen only after the type checks, so a home missing the WebLogic
		 // binaries leaves s_sourceid unset.
		 isComponentCloning = true;
		 
		 s_sourceid = uv_srcId;
		 
		 return true;
	}
	
	CloneLogger.logTraceMessage("Actual sourceid does not begin with COMPONENT or component type from actual sourceid is empty.");
	
	return false;
}


/*
 *  Name : validateArchiveVsCloningClientJar
 * 
 *  Purpose: Verify cloningclient JAR version used while creating archive with local cloningclient JAR
 *  
 *  Parameters : archiveFile - Archive file
 *  
 *  Return : Return true if cloningclient JAR used is valid or if the archive could not be read; false if the
 *           archive has no valid cloningclient version or the versions do not match
 */
	private boolean validateArchiveVsCloningClientJar(String archiveFile)
	{
		try
		{
			String version_cloningclient = new CommonUtil().getCloningClientVersion();
			
			String version_cloningclient_from_archive = null;
			
			// The version comes from the archive manifest's main attributes, and the build date is
			// logged only for tracing.
			JarInputStream jis = new JarInputStream(new FileInputStream(new File(archiveFile)));
			
			Manifest manifest = jis.getManifest();
			
			if (manifest != null)
			{
				Attributes attributes = manifest.getMainAttributes();
				
				version_cloningclient_from_archive = attributes.getValue("CLONING_CLIENT_VERSION");
				
				CloneLogger.logTraceMessage("Version of Cloningclient used to create archive was:"+version_cloningclient_from_archive);
				
				CloneLogger.logTraceMessage("Build date of Cloningclient used to create archive was:"+attributes
						.getValue("CLONING_CLIENT_BUILD_DATE"));
			}
			
			// A manifest without CLONING_CLIENT_VERSION takes the same path as an archive without
			// a manifest: CLONE-20228 and false.
			if(StringUtil.isEmpty(version_cloningclient_from_archive))
			{
				CloneLogger.logErrorCauseAction("CLONE-20228");
				
				return false;
			}
			
			if (!(new CommonUtil().validateVersion(version_cloningclient_from_archive)))
			{
				CloneLogger.logErrorCauseAction("CLONE-20229");
				return false;
			}
			
			CloneLogger.logTraceMessage("Version of Cloningclient used during paste operation :" + version_cloningclient);
			
			CloneLogger.logTraceMessage("Comparing version of Cloningclient jar used during copy and paste operation.");
			
			// The local client is the reference, and the archive's version is the one being
			// checked against it.
			boolean status = compareCloningClientVersionWithArchive(version_cloningclient,version_cloningclient_from_archive);

			if (!status)
			{
				CloneLogger.logErrorCauseAction("CLONE-20231",null,new Object[]{version_cloningclient_from_archive,version_cloningclient},null);
				return status;
			}
			else
			{
				CloneLogger.logTraceMessage("Comparison of version of Cloningclient jar used during copy and paste operation is successful.");
			}
		}
		catch (IOException e)
		{		}
				
		
		return true;
	}
	

	/**
	 * Splits both versions on dots. The first parts must be equal, and then parts 1 to 4 are
	 * compared in order: the first part where the local version is higher passes, and the first
	 * where it is lower fails. For example, local 12.2.1.3.0 against archive 12.2.1.2.0 passes at
	 * part 3, while the reverse fails there; equal versions pass.
	 */
	private boolean compareCloningClientVersionWithArchive(String ref_CCVersion, String ccVersionToBeChecked)
	{
		if(StringUtil.isAnyStringInvalid(ref_CCVersion, ccVersionToBeChecked))
		{
			return false;
		}
		
		String[] ref_CCVersion_arr = ref_CCVersion.split("\\.");

		String[] ccVersionToBeChecked_arr = ccVersionToBeChecked.split("\\.");
		
		int arr_length = 5;
		
		/*
		 * check if major version is equal
		 */
		if( Integer.parseInt(ref_CCVersion_arr[0]) != Integer.parseInt(ccVersionToBeChecked_arr[0]))
		{
			CloneLogger.logTraceMessage("Major version of cloningclient = "+ref_CCVersion_arr[0]+" and archive file = "+ccVersionToBeChecked_arr[0]+"  , but they are not equal.");
			return false;
		}
		
		/*
		 * Major version are same . now time to go for minor version 
		 * begin from 1st index        
		 */
		for(int i=1;i<arr_length;i++ )
		{
			if( Integer.parseInt(ref_CCVersion_arr[i]) < Integer.parseInt(ccVersionToBeChecked_arr[i]) )
			{
				CloneLogger.logTraceMessage("Minor version of cloningclient = "+ref_CCVersion_arr[i]+" is less than the minor version of archive file = "+ccVersionToBeChecked_arr[i]);
				return false;
			}
			else if( Integer.parseInt(ref_CCVersion_arr[i]) > Integer.parseInt(ccVersionToBeChecked_arr[i]) )
			{
				CloneLogger.logTraceMessage("Minor version of cloningclient = "+ref_CCVersion_arr[i]+" is higher than the minor version of archive file = "+ccVersionToBeChecked_arr[i]+" . No more check required.");
				return true;
			}
		}
		
		return true;
	}
	
	
	/**
	 * With a user pointer file, the inventory directory it names must be an absolute writable
	 * directory (CLONE-20261 otherwise). Without one, the default Unix pointer must be a non-empty
	 * file naming such a directory (CLONE-20264 otherwise). Any exception is logged and rethrown
	 * to the caller.
	 */
	private boolean checkInventoryAccess(String userprovidedInventoryLoc) throws Exception
	{
		/*
		 * return true in case it is windows as inventory is not required in case of windows
		 */
		if(CloningConstants.isWindows)
		{
			return true;
		}
		
		String invPtrLoc = null;
		String oraInvFolderLoc = null;
		try
		{
			if(StringUtil.isNotEmpty(userprovidedInventoryLoc))
			{
				CloneLogger.logTraceMessage("User provided inventory pointer file :" + userprovidedInventoryLoc);
				
				invPtrLoc = userprovidedInventoryLoc;
				CloneLogger.logTraceMessage("Retrieving inventory location from inventory pointer file " + userprovidedInventoryLoc);
				
				oraInvFolderLoc = OraInventoryQueryManager.getUnixInventoryFromInvPtrLoc(invPtrLoc);
				
				CloneLogger.logTraceMessage("Inventory location from inventory pointer file  " + invPtrLoc +" is : " + oraInvFolderLoc);
				
				if(oraInvFolderLoc!=null && FileUtil.isDirAbsoluteWritable(oraInvFolderLoc))
				{
					CloneLogger.logTraceMessage("Inventory location from inventory pointer file " + userprovidedInventoryLoc +" is " + oraInvFolderLoc + " and accessible.");
					return true;
				}
				
				CloneLogger.logErrorCauseAction("CLONE-20261",null,new Object[]{invPtrLoc}, null);
				
				return false;
			}
			else
			{
				String invPtrLoc_default = CloningConstants.ORAINST_LOC_UNIX_DEFAULT;
				CloneLogger.logTraceMessage("User has not provided inventory pointer file, validating default inventory pointer file " + invPtrLoc_default);
				
				if(FileUtil.isAFileAndNonZeroSize(invPtrLoc_default))
				{
					CloneLogger.logTraceMessage("Default inventory pointer location file " + invPtrLoc_default +" exist.");
					invPtrLoc = invPtrLoc_default;
					
					// The default pointer is stored only when none was set, so a value already in
					// CommandLineParam is kept.
					if(CommandLineParam.getInvPtrLoc()==null)
					{
						CommandLineParam.setInvPtrLoc(invPtrLoc);	
					}
					
					CloneLogger.logTraceMessage("Retrieving inventory location from inventory pointer file " + invPtrLoc_default);
					
					oraInvFolderLoc = OraInventoryQueryManager.getUnixInventoryFromInvPtrLoc(invPtrLoc_default);
					
					if(oraInvFolderLoc!=null && FileUtil.isDirAbsoluteWritable(oraInvFolderLoc))
					{
						CloneLogger.logTraceMessage("Inventory location from inventory pointer file " + invPtrLoc_default +" is " + oraInvFolderLoc +" and accessible.");
						return true;
					}
					
					CloneLogger.logErrorCauseAction("CLONE-20264",null,new Object[]{invPtrLoc}, new Object[]{"-invPtrLoc"});
					return false;
				}
				else
				{
					CloneLogger.logErrorCauseAction("CLONE-20264",null,new Object[]{invPtrLoc_default}, new Object[]{"-invPtrLoc"});
					return false;
				}
			}
		}
		catch(Exception se)
		{
			CloneLogger.logTraceMessage("Inventory location from inventory pointer file " + invPtrLoc +" is : " + oraInvFolderLoc);
			CloneLogger.logErrorCauseAction("CLONE-20261",null,new Object[]{invPtrLoc}, null);
			throw se;
		}
	}
	
	/**
	 * For an already-cloned home, the target must be recognised by OracleHomeUtil as a next-gen
	 * Oracle home. It then gets the same checks as a pasteBinary, which skip the empty-directory
	 * test because isOHAlreadyCloned is true.
	 */
	private boolean validateParamForPasteBinaryOHAlreadyCloned(CommandLineParam commandLineParam) throws Exception
	{
		if (!OracleHomeUtil.isNextGenOracleHome(CommandLineParam.getTargetOracleHomeLoc()))
		{
			return false;
		}
		
		if(!validationForHomeApplyClone(commandLineParam))
		{
			return false;
		}
		
		return true;
	}
}
