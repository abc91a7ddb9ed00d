/*
 * Builds platform-specific relative paths to jars and jar directories by joining fixed segments
 * with the platform file separator. Some paths carry the @VERSION@ placeholder straight after a
 * directory name. The getter methods pass such a path, together with a home directory, to
 * JarVersionUtil.calculatePath and return its result. getEclipseLinkJarPath and the WebLogic
 * methods then prefix a home directory to build a full path.
 */
package oracle.as.t2p.framework.constants;

import java.io.File;

import oracle.as.t2p.framework.util.JarVersionUtil;

/**
 * JarConstants contains relative paths of jars and of directories that contain a specific version of a jar.
 * 
 */
public class JarConstants {

  /**
   * Every path below is joined with this separator, so the same constant reads
   * oracle_common/modules on Unix and oracle_common\modules on Windows.
   */
  private static final String FS = File.separator;
  /**
   * The token is appended to a directory name with no separator before it, e.g.
   * oracle_common/modules/oracle.odl@VERSION@ on Unix.
   */
  public static final String VERSION_IDENTIFIER = "@VERSION@";
  public static final String COMMONHOME_MODULES_DIR_NAME = "oracle_common"
    + JarConstants.FS + "modules";

  /**
   * Private, so callers reach it only through OJDL_JAR_REL_PATH and getOJDL_JAR_REL_PATH.
   */
  private static final String ODL_DIR_REL_PATH = JarConstants.COMMONHOME_MODULES_DIR_NAME + JarConstants.FS + "oracle.odl"
    + JarConstants.VERSION_IDENTIFIER;

  private static final String DMS_DIR_REL_PATH = JarConstants.COMMONHOME_MODULES_DIR_NAME + JarConstants.FS + "oracle.dms"
    + JarConstants.VERSION_IDENTIFIER;

  /**
   * Names a directory, not a jar, and is exposed only through getBALI_JEWST_DIR_REL_PATH.
   */
  private static final String BALI_JEWT_DIR_REL_PATH = JarConstants.COMMONHOME_MODULES_DIR_NAME + JarConstants.FS + "oracle.bali.jewt"
    + JarConstants.VERSION_IDENTIFIER;

  /**
   * Public even though it still holds the placeholder; getECLIPSE_LINK_JAR_REL_PATH passes it to
   * calculatePath.
   */
  public static final String ECLIPSE_LINK_JAR_REL_PATH = JarConstants.COMMONHOME_MODULES_DIR_NAME + JarConstants.FS + "oracle.toplink"
    + JarConstants.VERSION_IDENTIFIER + JarConstants.FS + "eclipselink.jar";

  public static final String ENGINE_JAR_REL_PATH = "oui" + JarConstants.FS + "mw" + JarConstants.FS + "common" + JarConstants.FS + "framework"
    + JarConstants.FS + "jlib" + JarConstants.FS + "engine-nextgen.jar";

  public static final String OUI_JARS_FOLDER_RELATIVE_PATH = "oui" + JarConstants.FS + "modules";


  public static final String OUI_ORAINSTALLER_JAR_REL_PATH = JarConstants.OUI_JARS_FOLDER_RELATIVE_PATH + JarConstants.FS + "OraInstaller.jar";

  public static final String XMLPARSERV2_JAR_REL_PATH = JarConstants.OUI_JARS_FOLDER_RELATIVE_PATH + JarConstants.FS + "xmlparserv2.jar";
  public static final String SHARE_JAR_REL_PATH = "oracle_common" + JarConstants.FS + "jlib" + JarConstants.FS + "share.jar";
  public static final String OHJ_JAR_REL_PATH = "oracle_common" + JarConstants.FS + "jlib" + JarConstants.FS + "ohj.jar";
  public static final String HELP_SHARE_JAR_REL_PATH = "oracle_common" + JarConstants.FS + "jlib" + JarConstants.FS + "help-share.jar";

  /**
   * The _2 variants sit under oracle_common/modules/<module>, while the three paths above sit
   * under oracle_common/jlib.
   */
  public static final String SHARE_JAR_REL_PATH_2 = JarConstants.COMMONHOME_MODULES_DIR_NAME + JarConstants.FS + "oracle.bali.share"
    + JarConstants.FS + "share.jar";
  public static final String OHJ_JAR_REL_PATH_2 = JarConstants.COMMONHOME_MODULES_DIR_NAME + JarConstants.FS + "oracle.help" + JarConstants.FS
    + "ohj.jar";
  public static final String HELP_SHARE_JAR_REL_PATH_2 = JarConstants.COMMONHOME_MODULES_DIR_NAME + JarConstants.FS + "oracle.help"
    + JarConstants.FS + "help-share.jar";
  public static final String ORACLE_ICE_JAR_REL_PATH_2 = JarConstants.COMMONHOME_MODULES_DIR_NAME + JarConstants.FS + "oracle.help"
    + JarConstants.FS + "oracle_ice.jar";

  /**
   * The placeholder lands mid-path here: oracle_common/modules/oracle.odl@VERSION@/ojdl.jar on
   * Unix.
   */
  private static final String OJDL_JAR_REL_PATH = JarConstants.ODL_DIR_REL_PATH + JarConstants.FS + "ojdl.jar";
  private static final String DMS_JAR_REL_PATH = JarConstants.DMS_DIR_REL_PATH + JarConstants.FS + "dms.jar";

  public static final String OUI_INSTALLER_LAUNCH_JAR_REL_PATH = JarConstants.OUI_JARS_FOLDER_RELATIVE_PATH + JarConstants.FS
    + "installer-launch.jar";

  /**
   * Public with the placeholder in its directory segment; getJDBCDRIVER_OJDBC7_JAR_REL_PATH sends
   * it through calculatePath.
   */
  public static final String JDBCDRIVER_OJDBC7_JAR_REL_PATH = JarConstants.COMMONHOME_MODULES_DIR_NAME + JarConstants.FS + "oracle.jdbc"
    + JarConstants.VERSION_IDENTIFIER + JarConstants.FS + "ojdbc7.jar";

  /**
   * The version is fixed in both the directory and jar names, so no placeholder is involved.
   */
  public static final String JDBCDRIVER_MYSQL_CONNECTOR_JAR_REL_PATH = JarConstants.COMMONHOME_MODULES_DIR_NAME + JarConstants.FS
    + "mysql-connector-java-commercial-5.1.22" + JarConstants.FS + "mysql-connector-java-commercial-5.1.22-bin.jar";
  public static final String JDBCDRIVER_WLSQLSERVER_JAR_REL_PATH = JarConstants.COMMONHOME_MODULES_DIR_NAME + JarConstants.FS + "datadirect"
    + JarConstants.FS + "wlsqlserver.jar";

  public static final String JDBCDRIVER_WLDB2_JAR_REL_PATH = JarConstants.COMMONHOME_MODULES_DIR_NAME + JarConstants.FS + "datadirect"
    + JarConstants.FS + "wldb2.jar";

  public static final String JDBCDRIVER_WLSYBASE_JAR_REL_PATH = JarConstants.COMMONHOME_MODULES_DIR_NAME + JarConstants.FS + "datadirect"
    + JarConstants.FS + "wlsybase.jar";

  public static final String JDBCDRIVER_WLINFORMIX_JAR_REL_PATH = JarConstants.COMMONHOME_MODULES_DIR_NAME + JarConstants.FS + "datadirect"
    + JarConstants.FS + "wlinformix.jar";

  public static final String JDBCDRIVER_FMWGENERIC_TOKEN_JAR_REL_PATH = JarConstants.COMMONHOME_MODULES_DIR_NAME + JarConstants.FS + "datadirect"
    + JarConstants.FS + "fmwgenerictoken.jar";

  public static final String JDBCDRIVER_JDEWORLDJDBC_JAR_REL_PATH = "soa" + JarConstants.FS + "plugins" + JarConstants.FS + "jdeveloper"
    + JarConstants.FS + "integration" + JarConstants.FS + "adapters" + JarConstants.FS + "lib" + JarConstants.FS + "JDEWorldJDBC.jar";
  // jar name only, not a relative path
  public static final String JT400_JAR = "jt400.jar";

  public static final String ORAI18N_MAPPING_JAR_REL_PATH = JarConstants.COMMONHOME_MODULES_DIR_NAME + JarConstants.FS + "oracle.nlsrtl"
    + JarConstants.FS + "orai18n-mapping.jar";

  public static final String CRYPTO_JAR_RELATIVE_PATH = "wlserver" + JarConstants.FS + "server" + JarConstants.FS + "lib" + JarConstants.FS
    + "cryptoj.jar";

  public static final String CIE_CONFIG_LAUNCH_JAR_REL_PATH = "oracle_common" + JarConstants.FS + "common" + JarConstants.FS + "lib"
    + JarConstants.FS + "config-launch.jar";

  /**
   * The suffixes name the base each path is relative to: the Oracle home here, the WebLogic server
   * home for the next, and the common home for the one after.
   */
  public static final String WLSTT3CLIENT_JAR_REL_PATH_TO_ORACLE_HOME = "wlserver" + JarConstants.FS + "modules" + JarConstants.FS
    + "wlstt3client.jar";

  public static final String WEBLOGIC_JAR_REL_PATH_TO_WL_HOME = "server" + JarConstants.FS + "lib" + JarConstants.FS + "weblogic.jar";

  public static final String CLONING_CLIENT_JAR_REL_PATH_TO_COMMONHOME = "jlib" + JarConstants.FS + "cloningclient.jar";

  /**
   * Starts at modules rather than oracle_common, so it is relative to the common home;
   * getOJMISC_JAR_REL_PATH_TO_COMMONHOME passes that home as the base.
   */
  private static final String OJMISC_JAR_REL_PATH_TO_COMMONHOME = "modules" + JarConstants.FS + "oracle.ldap" + JarConstants.VERSION_IDENTIFIER
    + JarConstants.FS + "ojmisc.jar";

  /**
   * Each get…_REL_PATH method returns whatever calculatePath yields for the given home and the
   * matching constant.
   */
  public static String getJDBCDRIVER_OJDBC7_JAR_REL_PATH(String oracleHome) {
    return JarConstants.calculatePath(oracleHome, JarConstants.JDBCDRIVER_OJDBC7_JAR_REL_PATH);
  }

  public static String getOJDL_JAR_REL_PATH(String oracleHome) {
    return JarConstants.calculatePath(oracleHome, JarConstants.OJDL_JAR_REL_PATH);
  }

  public static String getDMS_JAR_REL_PATH(String oracleHome) {
    return JarConstants.calculatePath(oracleHome, JarConstants.DMS_JAR_REL_PATH);
  }

  public static String getECLIPSE_LINK_JAR_REL_PATH(String oracleHome) {
    return JarConstants.calculatePath(oracleHome, JarConstants.ECLIPSE_LINK_JAR_REL_PATH);
  }

  public static String getOJMISC_JAR_REL_PATH_TO_COMMONHOME(String commonHome) {
    return JarConstants.calculatePath(commonHome, JarConstants.OJMISC_JAR_REL_PATH_TO_COMMONHOME);
  }

  /**
   * The single point through which every versioned path reaches JarVersionUtil.
   */
  private static String calculatePath(String basePath, String relativePath) {
    return JarVersionUtil.calculatePath(basePath, relativePath);
  }

  /**
   * Prefixes oracleHome and a separator to the value from getECLIPSE_LINK_JAR_REL_PATH, which also
   * receives oracleHome as its base.
   */
  public static String getEclipseLinkJarPath(String oracleHome) {
    return oracleHome + JarConstants.FS + getECLIPSE_LINK_JAR_REL_PATH(oracleHome);
  }

  /**
   * Example on Unix: /u01/oh gives /u01/oh/wlserver/server/lib/weblogic.jar, built by
   * concatenation alone with no calculatePath call.
   */
  public static String getWebLogicJarPath(String oracleHome) {
    return getWebLogicJarPathWrtWLSHome(oracleHome + JarConstants.FS + "wlserver");
  }

  /**
   * A null home yields a path starting with the text null, because Java string concatenation
   * accepts null.
   */
  public static String getWebLogicJarPathWrtWLSHome(final String wlserverHome) {
    return (wlserverHome + JarConstants.FS + WEBLOGIC_JAR_REL_PATH_TO_WL_HOME);
  }

  /**
   * Returns a directory path for the versioned oracle.bali.jewt module, not a jar.
   */
  public static String getBALI_JEWST_DIR_REL_PATH(String oracleHome) {
    return JarConstants.calculatePath(oracleHome, JarConstants.BALI_JEWT_DIR_REL_PATH);
  }
}
