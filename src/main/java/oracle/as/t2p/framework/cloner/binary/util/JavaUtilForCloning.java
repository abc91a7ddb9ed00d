package oracle.as.t2p.framework.cloner.binary.util;

import java.io.File;

import oracle.as.t2p.framework.util.CloneLogger;
import oracle.as.t2p.framework.util.StringUtil;
import oracle.as.t2p.sdk.util.FileUtil;

/**
 * JavaUtilForCloning puts the native library directory of the installer
 * (ORACLE_HOME/oui/lib/&lt;platform&gt;, the one holding the oraInstaller library)
 * in front of the java.library.path system property while the installer runs,
 * and restores the property afterwards.
 */
public class JavaUtilForCloning
{
	private static final String JAVA_LIBRARY_PATH = "java.library.path";
	private static final String OUI_LIB_REL_PATH = "oui" + File.separator + "lib";

	private String javaLibraryPathOrig = null;
	private boolean isJavaLibraryPathUpdated = false;

	/**
	 * Puts the installer library directory of an Oracle Home in front of java.library.path.
	 *
	 * @param ohWhereOuiIsLoaded the Oracle Home (or extracted installer binaries) the installer is loaded from
	 * @return true if the property was updated, false (CLONE-20269) if there is no installer library directory
	 */
	public boolean updateJavaLibraryPathWithOuiLib(String ohWhereOuiIsLoaded)
	{
		String ouiLibDir = StringUtil.isEmpty(ohWhereOuiIsLoaded) ? "" : new File(ohWhereOuiIsLoaded, OUI_LIB_REL_PATH).getPath();
		String oraInstallerLibDir = getOraInstallerLibDir(ouiLibDir);
		if (oraInstallerLibDir == null || !FileUtil.isDirNotEmpty(oraInstallerLibDir, true))
		{
			CloneLogger.logErrorCauseAction("CLONE-20269", null, new Object[] {ouiLibDir, oraInstallerLibDir}, null);
			return false;
		}
		CloneLogger.logTrace("CLONE-22204-TRC", new Object[] {oraInstallerLibDir});

		if (!isJavaLibraryPathUpdated)
		{
			javaLibraryPathOrig = System.getProperty(JAVA_LIBRARY_PATH);
		}
		String newPath = StringUtil.isEmpty(javaLibraryPathOrig) ? oraInstallerLibDir
				: oraInstallerLibDir + File.pathSeparator + javaLibraryPathOrig;
		System.setProperty(JAVA_LIBRARY_PATH, newPath);
		isJavaLibraryPathUpdated = true;
		CloneLogger.logTraceMessage("java.library.path is set to " + newPath);
		return true;
	}

	/**
	 * Gives java.library.path back the value it had before updateJavaLibraryPathWithOuiLib.
	 */
	public void restoreJavaLibraryPath()
	{
		if (!isJavaLibraryPathUpdated)
		{
			return;
		}
		if (javaLibraryPathOrig == null)
		{
			System.clearProperty(JAVA_LIBRARY_PATH);
		}
		else
		{
			System.setProperty(JAVA_LIBRARY_PATH, javaLibraryPathOrig);
		}
		isJavaLibraryPathUpdated = false;
		CloneLogger.logTraceMessage("java.library.path is restored to " + javaLibraryPathOrig);
	}

	/**
	 * Gives the platform directory under the installer library directory: the
	 * one named after this platform when its name is known, else the only one there is.
	 *
	 * @param ouiLibDir the installer library directory (ORACLE_HOME/oui/lib)
	 * @return the platform directory, or null if it cannot be told
	 */
	static String getOraInstallerLibDir(String ouiLibDir)
	{
		if (!FileUtil.isDirNotEmpty(ouiLibDir, true))
		{
			return null;
		}
		File platformDir = new File(ouiLibDir, getPlatformDirName());
		if (getPlatformDirName().length() > 0 && platformDir.isDirectory())
		{
			return platformDir.getPath();
		}
		File[] dirs = new File(ouiLibDir).listFiles(File::isDirectory);
		if (dirs != null && dirs.length == 1)
		{
			return dirs[0].getPath();
		}
		CloneLogger.logTraceMessage("Unable to find the installer library directory of this platform under " + ouiLibDir);
		return null;
	}

	/**
	 * @return the name the installer gives the library directory of this platform when it is known
	 *         (linux64 for 64 bit Linux), else an empty string
	 */
	static String getPlatformDirName()
	{
		boolean isLinux = System.getProperty("os.name", "").toLowerCase().startsWith("linux");
		boolean is64 = System.getProperty("os.arch", "").contains("64");
		return (isLinux && is64) ? "linux64" : "";
	}
}
