package oracle.as.t2p.framework.util;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import oracle.as.t2p.framework.constants.CloningConstants;
import oracle.as.t2p.framework.constants.JarConstants;
import oracle.as.t2p.sdk.util.FileUtil;

/**
 * Loads WebLogic encryption jars from an Oracle home into the system class loader, then encrypts
 * text for a domain.
 */
public class EncryptionUtilsHelper {

  /**
   * Each entry is a file name prefix. The version and ".jar" suffix are resolved at run time from
   * the modules folder.
   */
  private static final String[] jarsToLoad =
    new String[] { "com.oracle.weblogic.security.encryption_",
                   "com.bea.core.utils_",
                   "com.oracle.css.weblogic.security.wls_",
                   "com.bea.core.weblogic.security.identity_",
                   "com.oracle.css.weblogic.security_",
                   "com.bea.core.weblogic.workmanager_",
                   "com.bea.core.management.core_",
                   "com.bea.core.logging_" };


  /**
   * Missing jars are only traced, not raised as errors. Encryption can later fail with class
   * loading errors instead.
   */
  private void loadJarsToSystemClassLoaderForEncryption(String OracleHome) throws IOException,
                                                                                  ClassNotFoundException {

    List<String> jarList = new ArrayList<>(10);
   String base_loc = OracleHome
      + File.separator + CloningConstants.WLSERVER_MODULES_FOLDER_RELATIVE_PATH;
    // The highest version found is used for each prefix. The lookup throws
    // IllegalArgumentException if the modules folder does not exist.
    for (String jarFileNamePattern : jarsToLoad) {
      String jarName = getLatestVersionOfTheJar(base_loc, jarFileNamePattern);
      File jarFile = null;
      if (StringUtil.isNotEmpty(jarName)) {
        jarFile = new File(base_loc, jarName);
      }
      if (jarFile != null && jarFile.exists()) {
        jarList.add(jarFile.getCanonicalPath());
      } else {
        CloneLogger.logTraceMessage("Jar file with pattern " +
                                    jarFileNamePattern +
                                    " does not exist under " + base_loc);
      }
    }

    File cryptoj_jar =
      new File(OracleHome, JarConstants.CRYPTO_JAR_RELATIVE_PATH);
    if (cryptoj_jar.exists()) {
      jarList.add(cryptoj_jar.getCanonicalPath());
    } else {
      CloneLogger.logTraceMessage("Jar file " + cryptoj_jar +
                                  " does not exist.");
    }

    URL urlArray[] = new URL[jarList.size()];
    for (int i = 0; i < jarList.size(); i++) {
      urlArray[i] = new File(jarList.get(i)).toURI().toURL();
    }
    // Jars are added by their canonical paths.
    CloningSystemClassLoader.addJarsToSystemClassLoader(jarList);

  }


  /**
   * This method first loads the jars that are required for encrypting
   * password and then call to {@link #encryptString(String, String)
   * } to encrypt the password.
   *
   * @param passwordText text to encrypt
   * @param domainHome domain dir location under which password is
   * supposed to be encrypted
   * @param OracleHome oracle home the jars are loaded from
   * @return encrypted text
   * @throws Throwable
   */
  public String encryptStringByLoadingJars(String passwordText,
                                           String domainHome,
                                           String OracleHome) throws Throwable {
    // The jars must be on the class path before encryptString creates EncryptionUtils.
    loadJarsToSystemClassLoaderForEncryption(OracleHome);
    return encryptString(passwordText, domainHome);
  }


  /**
   * This method encrypts the specified password text using domain home specific
   * encryption algorithm.
   *
   * @param passwordText text to encrypt
   * @param domainHome domain dir location under which password is
   * supposed to be encrypted
   * @return encrypted text
   * @throws Throwable
   */
  public String encryptString(String passwordText,
                              String domainHome) throws Throwable {

    // The domain checks run before the text check. So empty text with a missing domain still
    // throws, while empty text with a valid domain returns null.
    if (domainHome == null) {
      throw new IllegalArgumentException("Domain location can not be null while encrypting password. ");
    }
    if (!FileUtil.isDirExist(domainHome)) {
      throw new IllegalArgumentException("Domain location " + domainHome +
                                         " did not exist while encrypting password. ");
    }
    if (StringUtil.isEmpty(passwordText)) {
      return null;
    }
    EncryptionUtils te = new EncryptionUtils();
    return te.encryptString(passwordText, domainHome);
  }


  /**
   * This method finds out latest version of the specified jar file from location.
   */
  private String getLatestVersionOfTheJar(String baseLocation,
                                          String jarName) {

    if (baseLocation == null) {
      throw new IllegalArgumentException("Base location can not be null while finding latest version of jar file. ");
    }
    if (!FileUtil.isDirExist(baseLocation)) {
      throw new IllegalArgumentException("Base location " + baseLocation +
                                         " did not exist while finding latest version of jar file.");
    }
    // A blank prefix is returned as given, without scanning.
    if (jarName == null || jarName.trim().length() == 0) {
      return jarName;
    }

    // jarName : com.bea.core.utils_
    // jar name will be of format com.bea.core.utils_<version>.jar

    File baseDir = new File(baseLocation);
    Vector<String> availableVersions = new Vector<String>();
    if (baseDir != null && baseDir.exists()) {

      String[] contents = baseDir.list();

      if (null != contents && contents.length > 0) {
        for (int i = 0; i < contents.length; i++) {
          String fileName = contents[i];
          // Example: prefix com.bea.core.utils_ and file com.bea.core.utils_2.1.0.jar give version
          // 2.1.0.
          if (fileName.startsWith(jarName) && fileName.endsWith(".jar")) {
            String version = fileName.substring(jarName.length());
            version = version.replaceAll(".jar", "");
            // keep only names whose version part starts with a digit
            String firstChar = version.substring(0, 1);
            try {
              // Only the first character of the version is tested for being a digit.
              Integer.parseInt(firstChar);
              availableVersions.add(version);
            } catch (Exception e) {
              // not a version number, skipped
            }


          }
        }
      }
    }
    // The loop keeps a current pick and replaces it when JarVersionUtil.isGreater(pick, candidate)
    // returns 1. It returns null when no file matched.
    int size = availableVersions.size();
    String latestVersion = null;
    if (size > 0) {
      latestVersion = availableVersions.get(0);
      for (int i = 1; i < size; i++) {
        String version = availableVersions.get(i);
        int diff = JarVersionUtil.isGreater(latestVersion, version);
        if (diff == 1) {
          latestVersion = version;
        }
      }
      // The file name is rebuilt from the prefix, the chosen version and ".jar".
      return jarName + latestVersion + ".jar";
    } else {
      return null;
    }
  }

}
