package oracle.as.t2p.framework.validation.weblogicQueries;

import java.io.File;

import oracle.as.t2p.framework.util.CloneLogger;
import oracle.as.t2p.framework.util.StringUtil;
import oracle.as.t2p.sdk.constant.T2PConstants;
import oracle.as.t2p.sdk.util.FileUtil;

/**
 * Checks of the domain homes given to copyConfig and pasteConfig.
 */
public final class IsValidDomainHome {
	private static final String CONFIG_XML_REL_PATH = "config" + File.separator + "config.xml";

	private IsValidDomainHome() {
	}

	/**
	 * Checks a source domain home: it must be an absolute path of a non empty,
	 * readable directory holding config/config.xml. A failed check is logged.
	 *
	 * @param domainHome the domain home
	 * @return true if it is a valid domain home
	 * @throws Exception on an unexpected error
	 */
	public static boolean isDomainHomeValid(String domainHome) throws Exception {
		if (StringUtil.isEmpty(domainHome) || !new File(domainHome).isAbsolute()
				|| !FileUtil.isDirNotEmpty(domainHome, false)) {
			CloneLogger.logErrorCauseAction("CLONE-20394", null, new Object[] { domainHome }, null);
			return false;
		}
		if (!new File(domainHome).canRead()) {
			CloneLogger.logErrorCauseAction("CLONE-20395", null, new Object[] { domainHome }, null);
			return false;
		}
		if (!new File(domainHome, CONFIG_XML_REL_PATH).isFile()) {
			CloneLogger.logErrorCauseAction("CLONE-20392", null, new Object[] { CONFIG_XML_REL_PATH }, null);
			return false;
		}
		return true;
	}

	/**
	 * Checks a target domain home: it must be a valid path (see
	 * {@link #isValidPath(File)}).
	 *
	 * @param domainHome the domain home
	 * @return true if the domain can be created there
	 * @throws Exception on an unexpected error
	 */
	public static boolean isTargetDomainHomeValid(String domainHome) throws Exception {
		if (StringUtil.isEmpty(domainHome)) {
			return false;
		}
		return isValidPath(new File(domainHome));
	}

	/**
	 * Checks that a directory can be created or written: the path must be
	 * absolute and either be a writable directory or have a writable directory
	 * as nearest existing ancestor (on UNIX the directory must also be
	 * executable).
	 *
	 * @param path the path
	 * @return true if the path is valid
	 */
	public static boolean isValidPath(File path) {
		if (path == null || !path.isAbsolute()) {
			return false;
		}
		File existing = path.getAbsoluteFile();
		while (existing != null && !existing.exists()) {
			existing = existing.getParentFile();
		}
		if (existing == null || !existing.isDirectory() || !existing.canWrite()) {
			return false;
		}
		return T2PConstants.isWindows || existing.canExecute();
	}
}
