package oracle.as.t2p.sdk.model.interfaces;

import oracle.as.t2p.framework.util.JarUtil;
import oracle.as.t2p.sdk.model.bean.FMWT2PPasteBean;
import oracle.as.t2p.sdk.model.exception.FMWT2PPasteConfigException;
import oracle.as.t2p.sdk.util.T2PPluginLogger;

/**
 * This is an abstract class and every plugin writer needs to extend this class
 * 
 */
public abstract class FMWT2PPasteConfig {

	/**
	 * Stays null until setActualSrcId is called, and extractFileFromRepository passes it on
	 * exactly as stored, null included.
	 */
	String actualSrcId = null;
	String archiveFileLocation = null;

	/*
	 * Read the paste domain in offline mode and populate the config details
	 * 
	 * @param FMWT2PPasteBean T2P paste Bean holding all the relevant details
	 */
	public void doOfflineConfig(FMWT2PPasteBean fmwClonerBean)
			throws FMWT2PPasteConfigException {

	}

	/*
	 * Validations to be performed BEFORE paste operation regarding original
	 * domain and paste domain
	 * 
	 * @param FMWT2PPasteBean T2P paste Bean holding all the relevant details
	 */

	public abstract void doPasteConfigValidation(
			FMWT2PPasteBean fmwClonerBean) throws FMWT2PPasteConfigException;

	/*
	 * Implement any steps to be done before paste process kicks off
	 */
	public abstract void doPrePasteConfig(FMWT2PPasteBean fmwClonerBean)
			throws FMWT2PPasteConfigException;

	/*
	 * Implements the paste operation itself
	 */
	public abstract void doPasteConfig(FMWT2PPasteBean fmwClonerBean)
			throws FMWT2PPasteConfigException;

	/**
	 * Abstract like the other three paste hooks, so every subclass must supply it, even as an
	 * empty body.
	 */
	public abstract void doPostPasteConfig(FMWT2PPasteBean fmwClonerBean)
			throws FMWT2PPasteConfigException;

	/**
	 * 
	 * Sets the Actual Source ID of the clone archive
	 * 
	 * @param actualSrcId
	 *            source id of the clone archive
	 */
	public void setActualSrcId(String actualSrcId) {
		this.actualSrcId = actualSrcId;
	}

	/**
	 * Gets the actual source Id of the archive
	 */
	public String getActualSrcId() {
		return this.actualSrcId;
	}

	/**
	 * 
	 * Sets the archive file location of the clone archive
	 * 
	 * @param archiveFileLocation
	 *            Clone archive file location
	 */
	public void setArchiveFileLocation(String archiveFileLocation) {
		this.archiveFileLocation = archiveFileLocation;
	}

	/**
	 * Gets the clone archive file location
	 */
	public String getArchiveFileLocation() {
		return this.archiveFileLocation;
	}

	/**
	 * This method will be used by the plugin writer to get the logger
	 * 
	 * @return T2PPluginLogger
	 */
	public T2PPluginLogger getPluginLogger() {
		T2PPluginLogger logger = T2PPluginLogger.getPluginLogger();
		return logger;
	}
	
	/**
	 * Extract a specified file from REPOSITORY to a target location
	 * @param archiveLoc
	 * @param dir
	 * @param fileName
	 * @param targetLocation
	 * @throws Exception
	 */
	public String extractFileFromRepository(String archiveLoc, String dir,
			String fileName, String targetLocation) throws Exception {
		// The source id comes from setActualSrcId, so that setter has to be called before this
		// method for the lookup to use a real id.
		String srcId = getActualSrcId();
		// The search prefix is "REPOSITORY/" plus dir, so dir "config" gives "REPOSITORY/config".
		// Nothing is trimmed or normalized, so dir is used exactly as given.
		String searchString = "REPOSITORY/" + dir;
		JarUtil jarUtil = new JarUtil();
		return jarUtil.extractExactFileNameToTargetLoc(archiveLoc, srcId,
				searchString, fileName, targetLocation);
	}

}
