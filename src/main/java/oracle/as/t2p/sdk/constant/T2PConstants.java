/*
 * Shared constants for topology planning and cloning: OS detection, a per-JVM temp directory,
 * property keys, and display labels for server, datasource, identity store and connection
 * settings. The OS flag and TEMP_LOCATION are computed once when the class is initialized.
 * TEMP_LOCATION also creates a directory on disk as a side effect of that initialization, so
 * loading this class writes to the Java temp directory.
 */
package oracle.as.t2p.sdk.constant;

import java.io.File;
import java.util.Random;

/**
 * Common constants for Topology Planning and cloning.
 *
 */
public class T2PConstants {

  /**
   * Set only by the static block below and read only to set isUnix and isWindows.
   */
  private static boolean isWindowsOS = false;
  static {
    String osname = System.getProperty("os.name");
    // Case-insensitive substring test, so any os.name containing "window" counts; a missing
    // property leaves the flag false, which means Unix.
    if (osname != null && osname.toLowerCase().contains("window"))
      isWindowsOS = true;
  }

  /**
   * isUnix and isWindows are always opposites.
   */
  public static final boolean isUnix = isWindowsOS ? false : true;
  public static final boolean isWindows = isWindowsOS ? true : false;  
  
  /**
   * Used for persisting the top component name in the topology plan file in the form of custom MBeans
   */
  public static final String TOP_COMPONENT_NAME_KEY    = "TOP_COMPONENT_NAME";
  public static final String TOP_COMPONENT_VERSION_KEY = "TOP_COMPONENT_VERSION";
  public static final String COMPONENT_NAME_KEY        = "COMPONENT_NAME";
  public static final String COMPONENT_VERSION_KEY     = "COMPONENT_VERSION";
  public static final String TOP_COMPONENT_START_VERSION_KEY = "TOP_COMPONENT_START_VERSION";
  public static final String TOP_COMPONENT_END_VERSION_KEY   = "TOP_COMPONENT_END_VERSION";
  public static final String COMPONENT_START_VERSION_KEY     = "COMPONENT_START_VERSION";
  public static final String COMPONENT_END_VERSION_KEY       = "COMPONENT_END_VERSION";
  /**
   * Must stay declared above TEMP_LOCATION: static fields initialize in text order, and
   * createTempDir would otherwise concatenate null into the path.
   */
  public static final String TEMPDIR_SYSTEM_JAVA = System.getProperty("java.io.tmpdir");
  public static final String TEMP_LOCATION = createTempDir().getAbsolutePath();
  /**
   * Builds a directory name from the Java temp directory plus "CLONINGCLIENT" and a random long,
   * e.g. tmpdir /tmp and number -42 give /tmp/CLONINGCLIENT-42.
   */
  private static File createTempDir() {
    //get random number
    Random rand = new Random();
    // nextLong can be negative, so the suffix may begin with a minus sign.
    long number = rand.nextLong();
    //create a folder name under the java temp directory
    String tempDirPath = TEMPDIR_SYSTEM_JAVA + File.separator + "CLONINGCLIENT" +number;
    //create temp dir and return the same
    File tempDir = new File(tempDirPath);
    // The path is returned whether or not mkdirs reports creating it, for example when the
    // directory already exists.
    tempDir.mkdirs();
    return tempDir;
  }

  // Flag to be used for ignoring errors in some special cases.
  public static final String IGNORE_ERRORS_FLAG = "ignoreErrors";
  public static final String TRUE_STRING = "true";
  
  // Constants for JAR creation
  public static final String REPOSITORY_ENTRYPOINT   = "REPOSITORY";
  /**
   * Always a forward slash regardless of platform, unlike File.separator.
   */
  public static final String JAR_SEPARATOR           = "/";
  // ICM Store
  public static final String UNDERSCORE_SEPARATOR    = "_";
  /** Name of the directory for oracle_common */
  public static final String COMMONHOME_DIR_NAME = "oracle_common";
  /**Name of the Configuration plans folder in the moveplan.jar 
   * of an ICM*/
  public static final String CONFIG_PLANS_ARCHIVE_DIR = "configplans";
  
  public static final String APPLICATIONS_BASE   = "APPLICATIONS_BASE";
  public static final String APPLICATIONS_CONFIG = "APPLICATIONS_CONFIG";// APPLICATIONS IN CONFIG
  
  public static final int ID = 1; // To return ID

  public static final String J2EE_DOMAIN = "J2EEDomain";
  public static final String CAM_STANDALONE_DOMAIN = "CAMStandAloneDomain";

  /**
   * Display labels used as keys when listing server configuration values.
   */
  public static final String SERVER_CONFIG = "SERVER_CONFIG";
  public static final String SERVER_NAME = "Server Name";
  public static final String SERVER_LISTEN_ADDRESS = "Listen Address";
  public static final String SERVER_LISTEN_PORT = "Listen Port";
  
  /**
   * Datasource display labels; SCHEMA_NAME and CONNECTION_URL hold the labels "User" and "Url",
   * not schema or URL values.
   */
  public static final String DATASOURCE = "DATASOURCE";
  public static final String DATASOURCE_NAME = "DataSource Name";
  public static final String SCHEMA_NAME = "User";
  public static final String DRIVER_CLASS = "Driver Class";
  public static final String CONNECTION_URL = "Url";
  public static final String PASSWORD_FILE = "Password File";  
  public static final String DATABASE_NAME_DISPLAY = "Database Name";

  public static final String FUSION_APPS_DOMAIN_FLAG = "FA_DOMAIN";
  /** Security policy property value "OPSS_SECURITY" */
  public static final String SECURITY_POLICY       =   "OPSS_SECURITY";
  public static final String SOA_INFRA_APP = "soa-infra";
  public static final String TANGOSOL_SOA_FLAG = "set.tangosol.soa";
  public static final String TANGOSOL_ALL_FLAG = "set.tangosol.all";  
  
  public static final String COMPONENT_TYPE_IN_PLUGIN_REGISTRATION_FILE_FOR_CAM_COMPONENTS = "CAM";
  public static final String BOOT_PROPERTIES_FILE_NAME = "boot.properties";
  public static final String BOOT_PROPERTIES_FILE_EXIST_AT_SRC = "BOOT_PROPERTIES_FILE_EXIST_AT_SRC";
  
  /**
   * Identity store authenticator display labels, followed by the JPS/JSE LDAP property names.
   */
  public static final String IDSTORE_NAME = "Name";
  public static final String IDSTORE_HOSTNAME = "Host Name";
  public static final String IDSTORE_PORT = "Port";
  public static final String IDSTORE_PRINCIPAL = "Principal";
  public static final String IDSTORE_USER_BASE_DN = "User Base DN";
  public static final String IDSTORE_GROUP_BASE_DN = "Group Base DN";
  public static final String IDSTORE_USER_OBJECT_CLASS = "User Object Class";
  public static final String IDSTORE_GUID_ATTRIBUTE = "GUID Attribute";
  public static final String IDSTORE_SSL_ENABLED_ATTRIBUTE = "SSL Enabled";
  public static final String IDSTORE_TYPE = "AUTHENTICATORS";
  public static final String IDSTORE_ID = "Authenticator";
  public static final String JPSJSE_IDSTORE_LDAP_URL = "ldap.url";
  public static final String JPSJSE_IDSTORE_USERNAME_ATTR = "username.attr";
  public static final String JPSJSE_IDSTORE_GROUPNAME_ATTR = "groupname.attr";  

  // Constants for fetching certain values from the moveplan
  public static final String  MOVEPLAN_XSD_FILEPATH = "/oracle/as/t2p/sdk/model/schema/moveplan/movePlan.xsd";

  /**Name of the wlserver directory under ORACLE_HOME
   *
   */
  public static final String WLSERVER_DIR_NAME_UNDER_ORACLE_HOME = "wlserver";
  /**
   * Uses the platform separator, giving "oui/.globalEnv.properties" on Unix and
   * "oui\.globalEnv.properties" on Windows.
   */
  public static final String GLOBALENV_PROPERTIES_FILE_REL_PATH_TO_ORACLE_HOME = "oui" + File.separator + ".globalEnv.properties";
  public static final String JAVA_HOME_PROP_NAME = "JAVA_HOME";
  
  public static final String FA_MIGRATE_OPSS_DATA = "FUSION_APPS_OPSS_DATA_MIGRATE";
  public static final String OPSSDATA_IMPORT_FLAG = "opssdata.import";
  public static final String DATASOURCE_VALIDATION_FLAG = "t2p.datasource.validate";
  
  /**
   * The leading space lets this be appended directly to an existing server startup argument
   * string.
   */
  public static final String T2P_MODE_SERVER_STARTUP_PROPERTY = " -Doracle.as.t2p.mode=true";
  public static final String WLS_REDIRECT_LOG = "WLS_REDIRECT_LOG";
  
  // Connection properties
  public final static String USER = "user";
  /**
   * Connection property names, kept separate from the matching "Display" labels shown to users.
   */
  public final static String PASSWORD = "password";
  public final static String DATABASE_NAME = "databaseName";
  public final static String DATABASE_SERVER_NAME_DISPLAY = "Database Server Name"; 
  public final static String DATABASE_SERVER_NAME = "serverName"; 
  public final static String DATABASE_PORT_NUMBER_DISPLAY = "Database Port Number";
  public final static String DATABASE_PORT_NUMBER = "portNumber"; 
}
