package oracle.as.t2p.framework.validation;

import java.io.File;
import java.util.regex.Pattern;

import oracle.as.t2p.framework.constants.CloningConstants;
import oracle.as.t2p.framework.util.CloneLogger;
import oracle.as.t2p.framework.util.StringUtil;

/**
 * Checks that command-line inputs use only the characters supported by cloning.
 * <p>
 * A path must be absolute, and each of its names may contain only alphanumeric characters and the three characters
 * "_.-", which may not begin a name. Besides these, a path may contain its separators (on Windows "\", "/" and the
 * drive letter with ":").
 * <p>
 * An Oracle home name must begin with an alphanumeric character, may contain only alphanumeric characters and "_",
 * and must be 2 to 128 characters long.
 */
public class CloningSupportedCharValidation {
	/** One name of a path. */
	private static final Pattern PATH_NAME_PATTERN = Pattern.compile("[A-Za-z0-9][A-Za-z0-9_.-]*");

	/** Drive letter at the beginning of a Windows path. */
	private static final Pattern WINDOWS_DRIVE_PATTERN = Pattern.compile("^[A-Za-z]:");

	/** Oracle home name (CLONE-20434). */
	private static final Pattern ORACLE_HOME_NAME_PATTERN = Pattern.compile("[A-Za-z0-9][A-Za-z0-9_]{1,127}");

	private static final String SUPPORTED_PATH_CHARS_UNIX = "A-Z a-z 0-9 _ . - /";

	private static final String SUPPORTED_PATH_CHARS_WINDOWS = "A-Z a-z 0-9 _ . - \\ / :";

	/**
	 * Checks that a path is absolute and has only supported characters. Logs CLONE-20272 when the path is not
	 * absolute and CLONE-20271 when it has unsupported characters.
	 * 
	 * @param path
	 *            the path given on the command line
	 * @return true if the path is valid
	 */
	public static boolean isPathHasValidChar(String path) {
		String supportedChars = CloningConstants.isWindows ? SUPPORTED_PATH_CHARS_WINDOWS : SUPPORTED_PATH_CHARS_UNIX;
		if (StringUtil.isEmpty(path) || !new File(path).isAbsolute()) {
			CloneLogger.logErrorCauseAction("CLONE-20272", null, new Object[] { path }, new Object[] { supportedChars });
			return false;
		}

		String names = path;
		String separators = "/";
		if (CloningConstants.isWindows) {
			names = WINDOWS_DRIVE_PATTERN.matcher(path).replaceFirst("");
			separators = "[\\\\/]";
		}
		for (String name : names.split(separators)) {
			if (!name.isEmpty() && !PATH_NAME_PATTERN.matcher(name).matches()) {
				CloneLogger.logTraceMessage("Name \"" + name + "\" of path " + path + " has unsupported characters.");
				CloneLogger.logErrorCauseAction("CLONE-20271", null, new Object[] { path }, new Object[] { supportedChars });
				return false;
			}
		}
		return true;
	}

	/**
	 * Checks an Oracle home name against the rule of CLONE-20434: it begins with an alphanumeric character, contains
	 * only alphanumeric characters and "_", and is 2 to 128 characters long. Logs nothing.
	 * 
	 * @param oracleHomeName
	 *            the Oracle home name
	 * @return true if the name is valid
	 */
	public static boolean validateOracleHomeNameCharSequenceUsingPattern(String oracleHomeName) {
		return oracleHomeName != null && ORACLE_HOME_NAME_PATTERN.matcher(oracleHomeName).matches();
	}
}
