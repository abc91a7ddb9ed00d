package oracle.as.t2p.sdk.util;

import java.io.File;
import java.io.IOException;

import oracle.as.t2p.framework.util.CloneLogger;
import oracle.as.t2p.framework.util.StringUtil;
import oracle.as.t2p.sdk.constant.T2PConstants;

/**
 * Class for contain middleware home static information like
 * how to get JVM, webLogic server home, common oracle home etc.
 */
public class MWHomeUtil {


  /**
   * 
   * Get Java home from the provided oracle home.
   * 
   * @param oracleHome
   * @return
   * @throws IOException
   */
  public static String getJavaHome(String oracleHome) throws IOException {
    // Returns null when oracleHome is empty or the global env properties file is missing under it.
    return getPropertyValueFromGlobalEnv(oracleHome, "JAVA_HOME");
  }

  /**
   * From the given oracle home, get the web logic server home. 
   * <oracle home>
   * <oracle home>/wlserver
   * 
   * @param oracleHome
   * @return String
   */
  public static String getWeblogicServerHome(String oracleHome) {
    // Only checks that <oracleHome>/wlserver exists, not that it is a directory. A missing one
    // gives null rather than an exception.
    if (oracle.as.t2p.framework.util.StringUtil.isEmpty(oracleHome))
      return null;
    String wlServer = oracleHome + File.separator + "wlserver";
    if (!new File(wlServer).exists()) {
      CloneLogger.logTraceMessage("Web Logic server " + wlServer + " does not exist under Oracle home " +
                                  oracleHome);
      return null;
    }
    return wlServer;
  }

  /**
   * For any property, which is stored in the global env properties file under the oracle home,
   * can be fetch by this method.
   * 
   * @param oracleHome
   * @param propertyName
   * @return
   * @throws IOException
   */
  private static String getPropertyValueFromGlobalEnv(String oracleHome,
                                                      String propertyName) throws IOException {
    // An empty home or property name returns null without touching the file system.
    if (StringUtil.isEmpty(oracleHome) || StringUtil.isEmpty(propertyName))
      return null;
   

    String globalenv_prop =
      oracleHome + File.separator + T2PConstants.GLOBALENV_PROPERTIES_FILE_REL_PATH_TO_ORACLE_HOME;
    if (!new File(globalenv_prop).exists()) {
      CloneLogger.logTraceMessage(T2PConstants.GLOBALENV_PROPERTIES_FILE_REL_PATH_TO_ORACLE_HOME +
                                  " does not exist under Oracle home " +
                                  oracleHome);
      return null;
    }
    String value =
      new FileUtil().getValueFromPropertyFile(globalenv_prop, propertyName);

    CloneLogger.logTraceMessage("From " + globalenv_prop +
                                ", the value of " + propertyName +
                                " property is = " + value);

    return value;
  }
  
  /**
   * Checks only that the global env file is there, not that it holds JAVA_HOME.
   */
  public static boolean isJavaHomePropFileExists(String oracleHome) throws Exception{
    String globalenv_prop =
      oracleHome + File.separator + T2PConstants.GLOBALENV_PROPERTIES_FILE_REL_PATH_TO_ORACLE_HOME;
    if (!new File(globalenv_prop).exists()) {
      CloneLogger.logTraceMessage(T2PConstants.GLOBALENV_PROPERTIES_FILE_REL_PATH_TO_ORACLE_HOME +
                                  " does not exist under Oracle home " +
                                  oracleHome);
      return false;
    }
    return true;
    
  }
}
