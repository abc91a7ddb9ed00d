package oracle.as.t2p.framework.constants;

/**
 * JVM args supported by T2P
 *
 *
 */

public class T2PSystemPropertiesConstants {
  /**
   * These strings are the exact keys users pass as -D options, so renaming one breaks command
   * lines that use the old spelling. Prefixes differ ("t2p.", "oracle.t2p." and bare names), so a
   * key cannot be derived from a pattern.
   */
  public static final String ENV_PROP_IGNORE_JAVA_VENDOR_VALIDATION = "t2p.ignoreJavaVendorValidation";
  public static final String SYSTEM_PROP_RESTORE_PERM_AFTER_OUICONFIG = "t2p.restore.permission.after.ouiconfig";
  /**
   * Bare key with no "t2p." prefix, unlike its neighbours.
   */
  public static final String IGNORE_ERRORS_FLAG = "ignoreErrors";
  public static final String T2P_LOGGING_LEVEL_KEY = "t2p.logging.level";
  public static final String T2P_LOGGING_CONFIG_FILE_KEY = "t2p.logging.config.file";

  /**
   * Upper-case with no prefix. System property names are case-sensitive, so it matches only as
   * written.
   */
  public static final String EXCLUDE_OPTIMIZATION_HINTS = "EXCLUDE_OPTIMIZATION_HINTS";

  public static final String T2P_IGNORE_PORTVERIFICATION = "t2p.ignore.portVerification";

  public static final String WLSERVER_SSL_DEBUG_T2P = "WLSERVER_SSL_DEBUG_T2P";
  public static final String ENV_PROP_PREFER_IPV = "t2p.preferIPV";

  public static final String T2P_NO_JAVA_HOME_TO_UNPACK = "t2p.no.java.home.to.unpack";

  public static final String T2P_PACK_DOMAIN_JAR_FILE = "t2p.pack.domain.jar.file";

  /**
   * If set to false, t2p will not populate any additional server start arguments.
   */
  public static final String ENV_PROP_T2P_POPULATE_SERVER_START_ARGUMENTS = "t2p.populate.server.start.arguments";

  /**
   * If set to false, T2P does not set up the admin account in embedded ldap during plugin executions.
   */
  public static final String ENV_PROP_T2P_SETUP_ADMIN_ACCOUNT_IN_EMBEDDED_LDAP = "t2p.setup.admin.account.in.embedded.ldap";

  /**
   * Milliseconds T2P sleeps after the Admin Server stop call has returned. To be used as -Dt2p.delay.after.adminserver.stop=60000
   */
  public static final String ENV_PROP_T2P_DELAY_IN_MILLISEC_AFTER_ADMIN_SERVER_STOP = "t2p.delay.after.adminserver.stop";

  /**
   * Number of tries T2P makes to connect to a server during server start/stop. To be used as
   * -Dt2p.number.of.tries.during.server.start.stop=30
   */
  public static final String ENV_PROP_T2P_NUMBER_OF_TRIES_DURING_SERVER_START_STOP = "t2p.number.of.tries.during.server.start.stop";

  /**
   * Space separated port ranges. Each range is of format: lowerlimit:upperlimit (both are inclusive) <example>
   * t2p.temporary.port.range=5001:60000 </example>
   */
  public static final String ENV_PROP_T2P_TEMPORARY_PORT_RANGE = "t2p.temporary.port.range";

  public static final String ENV_PROP_T2P_LOG_MANIFEST_CLASSPATH = "t2p.log.manifest.classpath";

  // Delay and retry count for rerunning OUI clone operations
  public static final String ENV_PROP_T2P_OUI_OPS_RERUN_DELAY = "oracle.t2p.oui.clone.delay";

  public static final String ENV_PROP_T2P_OUI_OPS_RERUN_COUNTER = "oracle.t2p.oui.clone.retry";

  // Execute system prerequisites only, then exit
  public static final String ENV_PROP_T2P_EXECUTE_SYS_PREREQ_AND_EXIT = "oracle.t2p.execute.sysprereqs.only";

  // Exclusion pattern used when copying binaries
  public static final String ENV_PROP_T2P_COPYBINARY_EXCLUDE_PATTERN = "oracle.t2p.copybinary.exclude.pattern";

  // This property should be used if requirement is to completely override existing defined pattern
  public static final String ENV_PROP_T2P_COPYBINARY_EXCLUDE_PATTERN_OVERRIDE = "oracle.t2p.copybinary.exclude.pattern.override";

  public static final String ENV_PROP_T2P_COPYBINARY_INCLUDE_TOP_DIRS = "oracle.t2p.copybinary.include.top.dir.names";

  public static final String ENV_PROP_T2P_USER_MS_START_ARGS = "oracle.t2p.use.ms.start.args";

  public static final String T2P_EXCLUDE_PACK_EXECUTION = "oracle.t2p.exclude.pack.execution";

  public static final String T2P_EXECUTE_SPECIFIC_PLUGIN = "oracle.t2p.execute.specific.plugin";

  public static final String T2P_EXCLUDE_SPECIFIC_PLUGIN = "oracle.t2p.exclude.specific.plugin";

  /**
   * Max number of checks T2P makes on the app status after an MDS import.
   */
  public static final String MDS_IMPORT_APP_STATUS_CHECK_MAX_TRIES = "oracle.t2p.mds.import.app.status.check.max.tries";

  /**
   * Keys for interactive confirmation points, referenced as
   * T2PSystemPropertiesConstants.T2PInteractiveConstants.<name>. They cover before unpack,
   * offline, online, plugin runs and OUI clone, and after server start.
   */
  public static final class T2PInteractiveConstants {
    // Flow control properties file
    public static final String ENV_PROP_T2P_FLOW_CNTROL_FILE = "oracle.t2p.flow.control.prop.file";

    // Semantically override all configuration points
    public static final String ENV_PROP_T2P_CONFIRMATION_ALWAYS = "oracle.t2p.confirmation.always";

    public static final String ENV_PROP_T2P_CONFIRMATION_BEFORE_UNPACK = "oracle.t2p.confirmation.before.unpack";

    public static final String ENV_PROP_T2P_CONFIRMATION_BEFORE_OFFLINE = "oracle.t2p.confirmation.before.offline";

    public static final String ENV_PROP_T2P_CONFIRMATION_BEFORE_ALL_J2EE_PLUGINS_OFFLINE =
      "oracle.t2p.confirmation.before.all.j2ee.plugins.offline";

    public static final String ENV_PROP_T2P_CONFIRMATION_BEFORE_ONLINE = "oracle.t2p.confirmation.before.online";

    public static final String ENV_PROP_T2P_CONFIRMATION_BEFORE_ALL_J2EE_PLUGINS =
      "oracle.t2p.confirmation.before.all.j2ee.plugins";

    public static final String ENV_PROP_T2P_CONFIRMATION_BEFORE_ALL_SYSTEM_PLUGINS =
      "oracle.t2p.confirmation.before.all.system.plugins";

    public static final String ENV_PROP_T2P_CONFIRMATION_BEFORE_EACH_J2EE_PLUGIN_OFFLINE =
      "oracle.t2p.confirmation.before.each.j2ee.plugin.offline";

    public static final String ENV_PROP_T2P_CONFIRMATION_BEFORE_EACH_J2EE_PLUGIN =
      "oracle.t2p.confirmation.before.each.j2ee.plugin";

    public static final String ENV_PROP_T2P_CONFIRMATION_AFTER_SERVER_START_FAILED =
      "oracle.t2p.confirmation.after.server.start.failed";

    public static final String ENV_PROP_T2P_CONFIRMATION_AFTER_SERVER_START_RUNNING =
      "oracle.t2p.confirmation.after.server.start.running";

    public static final String ENV_PROP_T2P_CONFIRMATION_BEFORE_OUI_CLONE = "oracle.t2p.confirmation.before.oui.clone";
  }

}
