package oracle.as.t2p.framework.constants;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import oracle.as.t2p.sdk.constant.T2PConstants;

/**
 * Constants of the cloning framework.
 */
public class CloningConstants {
  /** true on Unix-like systems */
  public static final boolean isUnix = T2PConstants.isUnix;

  /** true on Windows */
  public static final boolean isWindows = T2PConstants.isWindows;

  /** The system temporary directory (java.io.tmpdir) */
  public static final String TEMPDIR_SYSTEM_JAVA = T2PConstants.TEMPDIR_SYSTEM_JAVA;

  /**
   * Temporary directory of this run, created under the system temporary directory when the class is loaded
   * and deleted at the end of the run unless the user asked for debug mode. It is the same directory as
   * {@link T2PConstants#TEMP_LOCATION}.
   */
  public static final String TEMP_LOCATION = T2PConstants.TEMP_LOCATION;

  /** Default Oracle inventory pointer file on Unix */
  public static final String ORAINST_LOC_UNIX_DEFAULT = "/etc/oraInst.loc";

  /** Location of domain-info.xml (mwhome, javahome, extension templates) relative to a domain home */
  public static final String DOMAIN_INFO_REL_PATH = "init-info" + File.separator + "domain-info.xml";

  /** Command line options whose value is a password and must not be written to the log */
  public static final List<String> PASSWORD_ARGUMENTS = Collections.unmodifiableList(Arrays.asList(
      "-domainAdminPassword", "-dap"));

  /** Source types that createClone can archive: an Oracle home, or a component such as a domain */
  public static final String[] SUPPORTED_CREATE_CLONE_SRC_TYPE = { "ORACLE_HOME_CREATE_CLONING", "COMPONENT" };

  /** Temporary wallet directory used while a domain is unpacked; deleted afterwards */
  public static final String WALLET_DIR_LOC = TEMP_LOCATION + File.separator + "wallet";

  /** Location of the WebLogic modules folder relative to an Oracle home */
  public static final String WLSERVER_MODULES_FOLDER_RELATIVE_PATH = T2PConstants.WLSERVER_DIR_NAME_UNDER_ORACLE_HOME
      + File.separator + "modules";
}
