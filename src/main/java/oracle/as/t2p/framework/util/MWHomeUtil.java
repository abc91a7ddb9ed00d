package oracle.as.t2p.framework.util;

import java.io.File;
import java.io.IOException;

import oracle.as.t2p.sdk.util.FileUtil;
import oracle.as.t2p.sdk.util.GetJVMProperties;

/**
 * MWHomeUtil gives what the cloning framework needs to know of an Oracle Home
 * (middleware home): its WebLogic server home and the JAVA_HOME it is configured
 * with (oui/.globalEnv.properties), whether that JAVA_HOME lies outside the
 * Oracle Home, and the vendor and version of that Java. The plain look-ups are
 * those of oracle.as.t2p.sdk.util.MWHomeUtil.
 */
public class MWHomeUtil {
	/**
	 * @param oracleHome the Oracle Home
	 * @return the JAVA_HOME the Oracle Home is configured with, or null if unknown
	 * @throws IOException if the property file cannot be read
	 */
	public static String getJavaHome(String oracleHome) throws IOException {
		return oracle.as.t2p.sdk.util.MWHomeUtil.getJavaHome(oracleHome);
	}

	/**
	 * @param oracleHome the Oracle Home
	 * @return the WebLogic server home (ORACLE_HOME/wlserver), or null if it does not exist
	 */
	public static String getWeblogicServerHome(String oracleHome) {
		return oracle.as.t2p.sdk.util.MWHomeUtil.getWeblogicServerHome(oracleHome);
	}

	/**
	 * @param oracleHome the Oracle Home
	 * @return whether the property file holding JAVA_HOME exists in the Oracle Home
	 * @throws Exception if the check fails
	 */
	public static boolean isJavaHomePropFileExists(String oracleHome) throws Exception {
		return oracle.as.t2p.sdk.util.MWHomeUtil.isJavaHomePropFileExists(oracleHome);
	}

	/**
	 * Tells whether the Oracle Home is configured with a JAVA_HOME outside of
	 * itself (an external JDK) rather than one inside it.
	 *
	 * @param oracleHome the Oracle Home
	 * @return true if the JAVA_HOME is known and lies outside the Oracle Home
	 * @throws IOException if the property file or the paths cannot be read
	 */
	public static boolean isJavaHomeExternal(String oracleHome) throws IOException {
		String javaHome = getJavaHome(oracleHome);
		if (StringUtil.isEmpty(javaHome) || StringUtil.isEmpty(oracleHome)) {
			CloneLogger.logTraceMessage("JAVA_HOME of Oracle home " + oracleHome + " is unknown.");
			return false;
		}
		String javaHome_canonical = new File(javaHome).getCanonicalPath();
		String oracleHome_canonical = new File(oracleHome).getCanonicalPath();
		boolean isInternal = javaHome_canonical.equals(oracleHome_canonical)
				|| FileUtil.isPathStartWith(javaHome_canonical, oracleHome_canonical);
		CloneLogger.logTraceMessage("JAVA_HOME " + javaHome + " of Oracle home " + oracleHome + " is "
				+ (isInternal ? "internal." : "external."));
		return !isInternal;
	}

	/**
	 * @param oracleHome the Oracle Home
	 * @return the java.vm.vendor of the JAVA_HOME the Oracle Home is configured with, or null
	 * @throws IOException if the property file cannot be read
	 */
	public static String getJavaVendor(String oracleHome) throws IOException {
		return GetJVMProperties.getJVMPropertyValue(getJavaHome(oracleHome), "java.vm.vendor");
	}

	/**
	 * @param oracleHome the Oracle Home
	 * @return the java.version of the JAVA_HOME the Oracle Home is configured with, or null
	 * @throws IOException if the property file cannot be read
	 */
	public static String getJavaVersion(String oracleHome) throws IOException {
		return GetJVMProperties.getJVMPropertyValue(getJavaHome(oracleHome), "java.version");
	}
}
