/*
 * Finds a JVM system property of a given JAVA_HOME by launching that installation's java binary on
 * a helper class from the cloning client jar and parsing what it prints. getJVMPropertyValue
 * checks its inputs, and getAllJVMProperties resolves bin/java (java.exe on Windows) and runs it.
 * getOutput drains stdout and stderr on two threads while the child runs. Failures along the way
 * are traced or swallowed and surface as null, or as an empty Properties object when no output
 * could be read.
 */
package oracle.as.t2p.sdk.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.Properties;

import oracle.as.t2p.framework.constants.CloningConstants;
import oracle.as.t2p.framework.util.CloneLogger;
import oracle.as.t2p.framework.util.StringUtil;
import oracle.as.t2p.framework.util.CommonUtil;

public class GetJVMProperties {

  /*
   * Class launched with the target java to print its JVM properties.
   */
  private static final String PRINT_JVM_PROPERTIES_CLASS_NAME = "oracle.as.t2p.sdk.util.PrintJVMProperties";

  /**
   * Returns the value of the given JVM property of the given JAVA_HOME, or null if not found.
   * 
   * @param javaHome
   * @param propName
   * @return String
   */
  public static String getJVMPropertyValue(String javaHome, String propName) {
    // Returns null for empty input and for a missing property alike; only the trace tells the two
    // cases apart.
    if (StringUtil.isEmpty(javaHome) || StringUtil.isEmpty(propName)) {
      CloneLogger.logTraceMessage("Either Java home " + javaHome + " or property name " + propName + " is empty.");
      return null;
    }
    Properties prop = getAllJVMProperties(javaHome);
    if (prop != null) {
      if (prop.containsKey(propName)) {
        CloneLogger.logTraceMessage("Value of " + propName + " from JAVA_HOME " + javaHome + " is " +
                                    prop.getProperty(propName));

        return prop.getProperty(propName);
      } else {
        CloneLogger.logTraceMessage("Unable to find value of " + propName + " from JAVA_HOME " + javaHome);
      }
    } else {
      CloneLogger.logTraceMessage("Unable to find any JVM property of JAVA_HOME " + javaHome);
    }
    return null;
  }

  /**
   * For the given JAVA_HOME all the JVM properties will return
   * @param javaHome
   * @return Properties
   */
  private static Properties getAllJVMProperties(String javaHome) {
    // Requires the home to be an existing directory; the File overload checks the java binary
    // itself.
    if (javaHome != null && new File(javaHome).exists() && new File(javaHome).isDirectory()) {
      try {
        String java_exe_name = "java";
        if (CloningConstants.isWindows)
          java_exe_name = java_exe_name + ".exe";

        String javahome_bin_java =
          javaHome + File.separator + "bin" + File.separator + java_exe_name;
        return getAllJVMProperties(new File(javahome_bin_java));
      } catch (Throwable e) {
        return null;
      }
    } else {
      CloneLogger.logTraceMessage("Java home " + javaHome + " is invalid; either empty or didn't exist or not a directory.");
      return null;
    }
  }

  /**
   * For the given java.exe all the JVM properties will return.
   * 
   * @param javaLoc
   * @return
   */
  private static Properties getAllJVMProperties(File javaLoc) {
    if (javaLoc == null || !javaLoc.exists() || !javaLoc.isFile()) {
      CloneLogger.logTraceMessage("Java location " + javaLoc +
                                  " is invalid; either empty or didn't exist or not a file.");
      return null;
    }
    CloneLogger.logTraceMessage("Trying to find jvm properties of JAVA_HOME " +
                                javaLoc);
    // The child JVM needs the cloning client jar on its classpath to load
    // PRINT_JVM_PROPERTIES_CLASS_NAME; without that location no command is built.
    String cloningclinet_jar_loc = null;
    try {
      cloningclinet_jar_loc =
          CommonUtil.getCloningclientJarLocFromWhereItsInvoked();
    } catch (Exception e) {
      return null;
    }
    if (StringUtil.isEmpty(cloningclinet_jar_loc))
      return null;
    String[] commandArray = { javaLoc.getPath(), "-cp", cloningclinet_jar_loc, PRINT_JVM_PROPERTIES_CLASS_NAME };
    CloneLogger.logTraceMessage("Executing command " +
                                Arrays.asList(commandArray));

    // Makes up to three runs: stdout twice, then stderr of a third run if stdout was still blank.
    String allProp = getCommandOutput(commandArray, false);
    //If stdout is empty, try a second time and then read stderr on the third.
    if (allProp == null || allProp.trim().length() == 0) {
      allProp = getCommandOutput(commandArray, false);
      if (allProp == null || allProp.trim().length() == 0) {
        allProp = getCommandOutput(commandArray, true);
      }
    }

    Properties properties = new Properties();
    if (allProp != null) {
      // Drops the first character and the last two, which fits one line shaped like {a=1, b=2}
      // plus the newline the stream reader appends. For example, "{a=1, b=2}\n" becomes "a=1,
      // b=2".
      allProp = allProp.substring(1, allProp.length() - 2);
      String[] propValArr = allProp.split(",");
      if(propValArr != null)
      for (String s : propValArr) {
        // Each comma-separated piece is trimmed and split on '=' and kept only if that gives
        // exactly two parts. So "a=" yields one part and is skipped, and a value containing a
        // comma is cut at it.
        String[] splittedVal = s.trim().split("=");
        if (splittedVal.length == 2)
          properties.put(splittedVal[0], splittedVal[1]);
      }
    }
    // When no output was read, this is an empty Properties object, not null.
    return properties;
  }

  private static String getOutput(String[] commandArray,
                                  boolean getFromErrorStream) throws IOException,
                                                                     InterruptedException {
    Runtime runtime = Runtime.getRuntime();
    // Passing null for environment and directory makes the child inherit this process's
    // environment and working directory.
    final Process process = runtime.exec(commandArray, null, null);
    StringBuffer outBuffer = new StringBuffer();
    StringBuffer errBuffer = new StringBuffer();

    // Each stream is read on its own thread so the child cannot block on a full pipe while waitFor
    // is waiting.
    Thread t_in =
      new Thread(new InputStreamCleaner(process.getInputStream(), outBuffer));
    Thread t_err =
      new Thread(new InputStreamCleaner(process.getErrorStream(), errBuffer));
    t_in.start();
    t_err.start();
    process.waitFor();
    // wait until both streams are fully read
    t_in.join();
    t_err.join();

    if (getFromErrorStream)
      return errBuffer.toString();
    else
      return outBuffer.toString();
  }

  /**
   * Returns null if the process cannot be started or the wait is interrupted, discarding the
   * exception.
   */
  private static String getCommandOutput(String[] commandArray,
                                         boolean getFromErrorStream) {
    String temp = null;
    try {
      temp = getOutput(commandArray, getFromErrorStream);
    } catch (IOException | InterruptedException e) {

    }
    return temp;
  }

  /**
   * Helper class to cleanup streams for Input and the Error
   */
  static class InputStreamCleaner implements Runnable {
    /**
     * Reads the stream line by line into the shared buffer, adding "\n" after each line, until end
     * of stream. A read error ends the loop quietly and keeps what was already collected.
     */
    private BufferedReader outputReader = null;
    private StringBuffer stBuff = null;

    public InputStreamCleaner(InputStream in, StringBuffer stBuff) {
      outputReader = new BufferedReader(new InputStreamReader(in));
      this.stBuff = stBuff;
    }

    @Override
    public void run() {
      try {
        String sTemp = null;
        while ((sTemp = outputReader.readLine()) != null) {
          stBuff.append(sTemp);
          stBuff.append("\n");
        }
      } catch (IOException e) {
      }
    }
  }

}
