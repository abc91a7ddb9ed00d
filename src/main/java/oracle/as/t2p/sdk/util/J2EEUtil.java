package oracle.as.t2p.sdk.util;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import oracle.as.t2p.framework.constants.JarConstants;
import oracle.as.t2p.sdk.constant.T2PConstants;

/**
 * Process wide state of a J2EE domain copy or paste (operation, SSL mode,
 * Administration Server facts, credentials file, trust keystore, Oracle Home)
 * and helpers for values written into WLST commands.
 */
public class J2EEUtil {
    /** True while a copyConfig of a J2EE domain runs. */
    public static boolean isCopyConfig = false;

    /** True when the Administration Server is reached over SSL (t3s). */
    public static boolean isSSLConfig = false;

    /** True for a Fusion Applications domain. */
    public static boolean isFADomain = false;

    /** True for the common domain of Fusion Applications. */
    public static boolean isFACommonDomain = false;

    /** Start arguments of the Administration Server, null if none. */
    public static String serverStartArgs = null;

    private static String trustKeyStoreLoc = null;
    private static String mwh = null;
    private static String adminServerName = "AdminServer";
    private static String adminServerKeyStores = null;
    private static String domainAdminPasswordFile = null;
    private static boolean bootPropertiesFileExistAtSource = false;

    /**
     * Makes a path usable as argument of a WLST command: on Windows the
     * backslashes are replaced by slashes; elsewhere the path is unchanged.
     *
     * @param path a file path; may be null
     * @return the converted path
     */
    public static String convertToWindowsPathForWLSTCommand(String path) {
        if (path == null || !T2PConstants.isWindows) {
            return path;
        }
        return path.replace('\\', '/');
    }

    /**
     * Makes a value (e.g. a JDBC URL) fit into a single quoted string of a
     * WLST script: line breaks are removed and single quotes escaped.
     *
     * @param value the value; may be null
     * @return the normalized value
     */
    public static String normalizeWlstValue(String value) {
        if (value == null) {
            return null;
        }
        return value.replace("\r", "").replace("\n", "").replace("'", "\\'");
    }

    /**
     * @return t3s if the Administration Server is reached over SSL, else t3
     */
    public static String getProtocol() {
        return isSSLConfig ? "t3s" : "t3";
    }

    /**
     * @return the trust keystore used for SSL connections (-trustKeyStoreLoc), or null
     */
    public static String getTrustKeyStoreLoc() {
        return trustKeyStoreLoc;
    }

    /**
     * @param trustKeyStoreLoc the trust keystore used for SSL connections
     */
    public static void setTrustKeyStoreLoc(String trustKeyStoreLoc) {
        J2EEUtil.trustKeyStoreLoc = trustKeyStoreLoc;
    }

    /**
     * @return the Oracle (middleware) Home of the domain
     */
    public static String getMwh() {
        return mwh;
    }

    /**
     * @param mwh the Oracle (middleware) Home of the domain
     */
    public static void setMwh(String mwh) {
        J2EEUtil.mwh = mwh;
    }

    /**
     * @return the name of the Administration Server; AdminServer until set
     */
    public static String getAdminServerName() {
        return adminServerName;
    }

    /**
     * @param adminServerName the name of the Administration Server
     */
    public static void setAdminServerName(String adminServerName) {
        J2EEUtil.adminServerName = adminServerName;
    }

    /**
     * @return the Keystores setting of the Administration Server in the target move plan, or null
     */
    public static String getAdminServerKeyStores() {
        return adminServerKeyStores;
    }

    /**
     * @param adminServerKeyStores the Keystores setting of the Administration Server
     */
    public static void setAdminServerKeyStores(String adminServerKeyStores) {
        J2EEUtil.adminServerKeyStores = adminServerKeyStores;
    }

    /**
     * @return the file holding the domain administrator password
     */
    public static String getDomainAdminPasswordFile() {
        return domainAdminPasswordFile;
    }

    /**
     * @param domainAdminPasswordFile the file holding the domain administrator password
     */
    public static void setDomainAdminPasswordFile(String domainAdminPasswordFile) {
        J2EEUtil.domainAdminPasswordFile = domainAdminPasswordFile;
    }

    /**
     * @return true if the Administration Server of the source domain had a boot.properties
     */
    public static boolean isBootPropertiesFileExistAtSource() {
        return bootPropertiesFileExistAtSource;
    }

    /**
     * @param bootPropertiesFileExistAtSource whether the source Administration Server had a boot.properties
     */
    public static void setBootPropertiesFileExistAtSource(boolean bootPropertiesFileExistAtSource) {
        J2EEUtil.bootPropertiesFileExistAtSource = bootPropertiesFileExistAtSource;
    }

    /**
     * @param domainHome the domain home
     * @param serverName the server; the Administration Server if null or empty
     * @return &lt;domainHome&gt;/servers/&lt;serverName&gt;/security/boot.properties
     */
    public static File getBootPropertiesFileLoc(File domainHome, String serverName) {
        if (serverName == null || serverName.length() == 0) {
            serverName = adminServerName;
        }
        return new File(domainHome, "servers" + File.separator + serverName + File.separator + "security"
                + File.separator + "boot.properties");
    }

    /**
     * @param mwh the Oracle Home
     * @return the locale mapper jar (orai18n-mapping.jar) of the Oracle Home if
     *         it exists; never null
     */
    public static List<String> getLocaleMapperJar(String mwh) {
        List<String> jars = new ArrayList<String>();
        File mapperJar = new File(mwh, JarConstants.ORAI18N_MAPPING_JAR_REL_PATH);
        if (mapperJar.isFile()) {
            jars.add(mapperJar.getAbsolutePath());
        }
        return jars;
    }
}
