/*
 * Extracts the configuration plans of a clone archive into a directory. extractPlans first copies
 * a source-ID map entry from the archive to a temporary file and parses the source ID from it with
 * getSourceID. It then streams the archive entries and copies those under
 * <sourceID>/REPOSITORY/configplans into the target directory, keeping their relative subfolders.
 * An entry that resolves outside that directory aborts the run, and the run also fails unless a
 * moveplan.xml was among the copied files. logInvalidConfigOrMovePlan logs and then always throws,
 * so every call to it ends the extraction.
 */
package oracle.as.t2p.framework.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.jar.JarEntry;
import java.util.jar.JarInputStream;

import oracle.as.t2p.sdk.util.FileUtil;

public class ConfigPlansUtil {

	/**
	 * archiveLocation File of config plans.
	 * @param archiveLocation
	 * @param planDirLocation
	 * @throws IOException
	 */
	public void extractPlans(String archiveLocation, String planDirLocation) throws IOException, Exception{
		// Reports success at info level.
		extractPlans(archiveLocation, planDirLocation, true);
	}

	/**
	 * Extract plans from Archive.
	 * @param archiveLocation
	 * @param planDirLocation
	 * @param showMsgAsInfo
	 * @throws IOException
	 * @throws Exception
	 */
	public void extractPlans(String archiveLocation, String planDirLocation, boolean showMsgAsInfo) throws IOException,
			Exception {
		// Fetch sourceID
		JarUtil jUtil = new JarUtil();
		String srcidFile = jUtil.extractJarEntryToTmpLoc(archiveLocation, "CLONE_ALL_SRCID_MAP_FILE");
		String sourceID = getSourceID(srcidFile);
		
		// A missing or unparsable source-ID file gives null and aborts. A source ID not starting
		// with "COMPONENT" aborts through logInvalidConfigOrMovePlan, which throws.
		if (sourceID == null) {
			throw new Exception(ResourceUtil.getMessage("CLONE-21296-INFO"));
		}
		if (!(sourceID.startsWith("COMPONENT") )) {
			logInvalidConfigOrMovePlan();
		}
		
		// Create config plan JarPath
		String configPlansJarPath = sourceID + "/" + "REPOSITORY" + "/"
				+ "configplans";

		File planDir = new File(planDirLocation);
		JarInputStream jarInputStream = new JarInputStream(new FileInputStream(archiveLocation));
		boolean foundMovePlan = false;
		// extract all config plan.
		try {
			JarEntry jEntry = null;
			while ((jEntry = jarInputStream.getNextJarEntry()) != null) {

				String name = jEntry.getName();
				if (name.startsWith(configPlansJarPath)) {
					// skip if folder.
					if (name.endsWith("/")) {
						continue;
					} else {
						// Swaps the archive prefix for planDirLocation and drops the file name.
						// For example, "C1/REPOSITORY/configplans/sub/moveplan.xml" with "/tmp/p"
						// gives the directory "/tmp/p/sub" and the file "moveplan.xml".
						String toDirLocation = replaceString(name, configPlansJarPath, planDirLocation);
						toDirLocation = toDirLocation.substring(0, toDirLocation.lastIndexOf("/"));
						
						String fileName = name.substring(name.lastIndexOf("/") + 1, name.length());
						File targetFile = new File(toDirLocation + File.separator + fileName);
						// The check runs before any directory is created, so an entry such as
						// ".../configplans/../../x" can't create folders or write outside planDir.
						if (!isWithinDirectory(planDir, targetFile)) {
							throw new IOException("Archive entry " + name + " resolves outside of " + planDirLocation);
						}
						new File(toDirLocation).mkdirs();
						FileOutputStream fos = new FileOutputStream(targetFile);
						try {
							int buff_len = 2048;
							int len = 0;
							byte[] buff = new byte[buff_len];
							// read returns -1 at the end of the current entry, so this copies only
							// this entry's bytes.
							while ((len = jarInputStream.read(buff)) > 0) {
								fos.write(buff, 0, len);
							}
						} finally {
							if (fos != null) {
								fos.flush();
								fos.close();
							}
						}
						// A moveplan.xml at any depth under the prefix counts.
						if (fileName.equals("moveplan.xml")) {
							foundMovePlan = true;
						}
					}
				}
			}
		} finally {
			if(jarInputStream != null){
				jarInputStream.close();
			}
		}
		
		if (foundMovePlan) {			
			//delete srcid file
			boolean ifDeleteFailedThenDeleteOnExist = true;
			FileUtil.deleteFile(new File(srcidFile), ifDeleteFailedThenDeleteOnExist);
			if (showMsgAsInfo) {
				CloneLogger.logInfo("CLONE-23300-INFO", new Object[]{planDirLocation});
				CloneLogger.logInfo("CLONE-23301-INFO");
			} else {
				CloneLogger.logTraceMessage("Configplans are extracted at "+planDirLocation);
			}
		} else {
			logInvalidConfigOrMovePlan();
		}
	}

	
	/**
	 * Compares canonical paths, so ".." segments and symbolic links are resolved. The trailing
	 * separator keeps "/tmp/plans2/x" from matching the directory "/tmp/plans".
	 */
	private static boolean isWithinDirectory(File dir, File file) throws IOException {
		String dirPath = dir.getCanonicalPath();
		if (!dirPath.endsWith(File.separator)) {
			dirPath += File.separator;
		}
		return file.getCanonicalPath().startsWith(dirPath);
	}

	private void logInvalidConfigOrMovePlan() throws Exception {
		Object obj[] = {"moveplan.xml"};
		CloneLogger.logErrorCauseAction("CLONE-20240",null, obj, null);
		throw new Exception(ResourceUtil.getMessage("CLONE-21297-INFO"));
	}

	/**
	 * Reads lines shaped like "anything === key=value" and returns the trimmed value from the
	 * first line that fits. For example, "a === SRCID=COMPONENT_1" gives "COMPONENT_1". The key
	 * must be non-empty, and only the text up to the next '=' is returned. Returns null when the
	 * file is absent or empty, or when no line matches.
	 */
	private String getSourceID(String srcidFile) throws IOException{
		
		String returnVal = null;
		if(!FileUtil.isAFileAndNonZeroSize(srcidFile)) {
			Object obj[] = {srcidFile};
			CloneLogger.logErrorCauseAction("CLONE-20239",null, null, obj);
			return null;
		}
		
		BufferedReader br = new BufferedReader(new FileReader(srcidFile));
		
		String line=null;
		while ((line = br.readLine()) != null) {
			line = line.trim();
			if(line.indexOf("===")<0){
				continue;
			}
			String line_split[] = line.split("===");
				
			if(line_split.length<2){
				continue;
			}
			String srcidUV_typeValye = line_split[1].trim();
			if(srcidUV_typeValye.indexOf("=")<1){
				continue;
			}
			String srcid_arr_uv_act[] = srcidUV_typeValye.split("=");
			// get value from UV
			if (srcid_arr_uv_act.length >= 2) {
				CloneLogger.logTraceMessage("Sourceid line entry = " + line);
				returnVal = srcid_arr_uv_act[1].trim();
				break;
			}
		}
		br.close();
		return returnVal;
	}
	
	/**
	 * Replaces every occurrence of oldString, scanning left to right without rescanning inserted
	 * text. A null original yields "".
	 */
	protected String replaceString(String orignal, String oldString, String newString) {
		if (orignal == null) {
			return "";
		}

		StringBuffer sBuffer = new StringBuffer();
		int i;

		while (orignal.indexOf(oldString) != -1) {

			i = orignal.indexOf(oldString);
			sBuffer.append(orignal.substring(0, i));
			sBuffer.append(newString);
			orignal = orignal.substring(i + oldString.length());

		}
		sBuffer.append(orignal);
		return sBuffer.toString();
	}
}
