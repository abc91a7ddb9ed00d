/*
 * Reads a domain's domain-info XML file, found at CloningConstants.DOMAIN_INFO_REL_PATH under the
 * domain home, to get its Oracle home, its Java home, its environment kind and its extension
 * templates. Each lookup parses the file again, and no results are cached between calls. The class
 * also compares the domain's Java home with the Oracle home's Java home. To remove instances from
 * a running domain, the public unregisterInstancesFromDomain(host, port, user, password) opens a
 * JMX connection and reads RegisteredInstanceNames from the register MBean. It then invokes
 * unregisterInstance for each name and reads the attribute again to confirm that none of those
 * names remain.
 */
package oracle.as.t2p.framework.util;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.management.InstanceNotFoundException;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.xml.xpath.XPathExpressionException;

import oracle.as.t2p.framework.constants.CloningConstants;
import oracle.as.t2p.sdk.util.FileUtil;
import oracle.as.t2p.sdk.util.GetJVMProperties;
import oracle.as.t2p.sdk.util.WLSUtil;

import org.w3c.dom.Element;

/**
 * The file-reading helpers are static, but the instance-removal methods are instance methods, so
 * callers need a DomainUtil object for them even though the class holds no fields.
 */
public class DomainUtil {

  private static final String ATTRIBUTE_MWHOME_LOC = "mwhome";
  private static final String ATTRIBUTE_JAVAHOME_LOC = "javahome";
  private static final String ATTRIBUTE_CAM_ENVIRONMENT = "cam-environment";
  private static final String CAM_ENVIRONMENT_VALUE_FOR_STANDALONE_DOMAIN =
    "standalone";
  private static final String ORACLE_JRF_TEMPLATE_NAME = "Oracle JRF";
  public static final String BASIC_STANDALONE_DOMAIN_TEMPLATE_NAME =
    "Basic Standalone System Component Domain";

  /**
   * The local-name() test matches the element whatever its namespace prefix, and the leading //
   * matches it at any depth in the document.
   */
  private static final String xpath_for_all_domain_info_props =
    "//*[local-name()='domain-info']";
  /**
   * The element name is matched exactly as spelled here, so it must agree character for character
   * with the tag written in the domain-info file.
   */
  private static final String xpath_for_all_extention_template_ref =
    "//*[local-name()='extention-template-ref']";
  /**
   * The same ObjectName serves both for reading the registered names and for invoking the
   * unregister operation.
   */
  private static final String REGISTER_INSTANCE_MBEAN_NAME =
    "oracle.as.management.mbeans.register:type=register";
  private static final String UNREGISTER_INSTANCE_METHOD_NAME =
    "unregisterInstance";
  private static final String REGISTERED_INSTANCENAMES_ATTRIBUTE_NAME =
    "RegisteredInstanceNames";

  /**
   * Returns components sub folder of domain home.
   */
  public static File getCAMComponentsHomeFromDomainConfig(File domainHome) {
    // Appends config, fmwconfig and components below domainHome through FileUtil.concatNames;
    // nothing here checks that the folder exists.
    return FileUtil.concatNames(domainHome, "config", "fmwconfig",
                                "components");
  }

  /**
   * May return null or an empty list, and isJRFManagedDomain checks for both before it iterates.
   */
  private static List<Element>
    getAllExtentionTemplateRefFromDomainHome(String domainHome) throws XPathExpressionException,
                                                                       FileNotFoundException {
    String domain_info_xml =
      domainHome + File.separator + CloningConstants.DOMAIN_INFO_REL_PATH;
    return new CloneXPathUtil().getAllElementFromXmlFile(domain_info_xml,
                                                         xpath_for_all_extention_template_ref);
  }

  /**
   * Any value other than "standalone" makes this true, including a missing attribute or a missing
   * domain-info element, because isStandAloneAttributeSet returns false in those cases; a missing
   * file surfaces as FileNotFoundException instead.
   */
  public static boolean isWebLogicManagedDomain(String domainHome) throws XPathExpressionException,
                                                                          FileNotFoundException {
    boolean is_saAttSet = isStandAloneAttributeSet(domainHome);
    return !is_saAttSet;
  }

  public static boolean isJRFManagedDomain(String domainHome) throws XPathExpressionException,
                                                                     FileNotFoundException {
    List<Element> extention_template_ref_List =
      getAllExtentionTemplateRefFromDomainHome(domainHome);
    if (extention_template_ref_List == null ||
        extention_template_ref_List.size() < 1) {
      CloneLogger.logTraceMessage("Unable to find any extention template reference from domain home " +
                                  domainHome);
      return false;
    } else {
      for (Element el : extention_template_ref_List) {
        // Under DOM, getAttribute returns an empty string for an absent attribute, so a reference
        // without a name never matches and cannot throw here; for example "oracle jrf" matches
        // because case is ignored.
        if (el.getAttribute("name").equalsIgnoreCase(ORACLE_JRF_TEMPLATE_NAME)) {
          CloneLogger.logTraceMessage("Domain home " + domainHome +
                                      " is a jrf domain home.");
          return true;
        }
      }
      CloneLogger.logTraceMessage("Domain home " + domainHome +
                                  " is not a  jrf domain home.");
      return false;
    }
  }

  /**
   * Returns true only for a non-empty value equal to "standalone" ignoring case, so "Standalone"
   * gives true while null, "" or "managed" give false.
   */
  private static boolean isStandAloneAttributeSet(String domainHome) throws XPathExpressionException,
                                                                            FileNotFoundException {
    String cam_environment_value =
      getValuesFromDomaininfoAttributes(domainHome, ATTRIBUTE_CAM_ENVIRONMENT);
    CloneLogger.logTraceMessage("In domain home " + domainHome +
                                " , value of  " + ATTRIBUTE_CAM_ENVIRONMENT +
                                " attribute is : " + cam_environment_value);
    if (StringUtil.isNotEmpty(cam_environment_value) &&
        CAM_ENVIRONMENT_VALUE_FOR_STANDALONE_DOMAIN.equalsIgnoreCase(cam_environment_value)) {
      return true;
    }
    return false;
  }

  /**
   * Returns the mwhome attribute of the first domain-info element that has one, or null when no
   * such element exists.
   */
  public static String getOracleHomeFromDomainHome(String domainHome) throws XPathExpressionException,
                                                                             FileNotFoundException {
    String mwhomeFromDomainHome =
      getValuesFromDomaininfoAttributes(domainHome, ATTRIBUTE_MWHOME_LOC);
    CloneLogger.logTraceMessage("Oracle home associated with the domain home " +
                                domainHome + " is " + mwhomeFromDomainHome);
    return mwhomeFromDomainHome;
  }

  public static String getJavaHomeFromDomainHome(String domainHome) throws XPathExpressionException,
                                                                           FileNotFoundException {
    String javaHomeFromDomainHome =
      getValuesFromDomaininfoAttributes(domainHome, ATTRIBUTE_JAVAHOME_LOC);
    CloneLogger.logTraceMessage("Java home associated with the domain home " +
                                domainHome + " is " + javaHomeFromDomainHome);
    return javaHomeFromDomainHome;
  }

  /**
   * Walks the domain-info elements in document order and returns the value of the first one
   * carrying propName; null means the file has no domain-info element or none of them has the
   * attribute.
   */
  private static String getValuesFromDomaininfoAttributes(String domainHome,
                                                          String propName) throws XPathExpressionException,
                                                                                  FileNotFoundException {
    String domain_info_xml =
      domainHome + File.separator + CloningConstants.DOMAIN_INFO_REL_PATH;
    List<Element> domain_info_List =
      new CloneXPathUtil().getAllElementFromXmlFile(domain_info_xml,
                                                    xpath_for_all_domain_info_props);
    if (domain_info_List == null || domain_info_List.size() < 1) {
      CloneLogger.logTraceMessage("In xml file " + domain_info_xml +
                                  " there is no information for domain-info . So " +
                                  propName + " information can not be fetched.");
      return null;
    } else {
      for (Element el : domain_info_List) {
        // Testing hasAttribute rather than checking for a non-empty value means an attribute that
        // is present but empty returns "" rather than null.
        if (el.hasAttribute(propName)) {
          return el.getAttribute(propName);
        }
      }
      CloneLogger.logTraceMessage("In xml file " + domain_info_xml +
                                  " , under root element called domain-info, there is no attribute having name " +
                                  propName);
      return null;
    }
  }

  /**
   * Returns vendor information of configured JVM under domain home.
   *
   * @throws java.io.IOException
   */
  public static String getJavaVendor(String domainHome) throws IOException {
    String java_home = null;
    try {
      // Any failure reading domain-info, such as a missing file or an XPath error, is swallowed,
      // so java_home is passed on as null.
      java_home = getJavaHomeFromDomainHome(domainHome);
    } catch (Exception e) {
      // java home stays null when it can not be read from the domain
    }
    // The vendor comes from the JVM that GetJVMProperties finds for java_home, not from the JVM
    // running this code.
    return GetJVMProperties.getJVMPropertyValue(java_home, "java.vm.vendor");
  }


  /**
   * Returns configured JVM version under domain home.
   *
   * @throws java.io.IOException
   */
  public static String getJavaVersion(String domainHome) throws IOException {
    String java_home = null;
    try {
      // Failures are swallowed here just as in getJavaVendor, so java_home reaches
      // GetJVMProperties as null when domain-info cannot be read.
      java_home = getJavaHomeFromDomainHome(domainHome);
    } catch (Exception e) {
      // java home stays null when it can not be read from the domain
    }
    return GetJVMProperties.getJVMPropertyValue(java_home, "java.version");
  }

  /**
   * Returns true only when both Java homes are known and they differ both as written and after
   * canonicalisation; an unknown or empty value on either side yields false.
   */
  public static boolean isJavaHomeofDomainDifferentFromOracleHome(String domainHome,
                                                                  String oracleHome) throws IOException {
    String javaHomeFromOracleHome = MWHomeUtil.getJavaHome(oracleHome);
    String javaHomeFromDomainHome = null;
    try {
      javaHomeFromDomainHome = getJavaHomeFromDomainHome(domainHome);
    } catch (Exception e) {
      // java home stays null when it can not be read from the domain
    }
    // An empty value on either side is treated as "not different", so a domain whose Java home
    // cannot be read is never reported as external.
    if (StringUtil.isEmpty(javaHomeFromOracleHome) ||
        StringUtil.isEmpty(javaHomeFromDomainHome)) {
      return false;
    }
    CloneLogger.logTraceMessage("Domain Home " + domainHome +
                                " is configured with  java home " +
                                javaHomeFromDomainHome);
    CloneLogger.logTraceMessage("Oracle Home " + oracleHome +
                                " is configured with  java home " +
                                javaHomeFromOracleHome);

    // File.equals compares the abstract paths without touching the disk, which settles the common
    // case of identical strings cheaply.
    if (new File(javaHomeFromOracleHome).equals(new File(javaHomeFromDomainHome))) {
      CloneLogger.logTraceMessage("Domain is configured with same JAVA_HOME that is used to configure Oracle Home because their paths are equal.");
      return false;
    }
    // getCanonicalFile resolves "." and ".." segments and symbolic links, so /opt/jdk and a link
    // pointing to it compare equal; an IOException raised here propagates to the caller.
    if ((new File(javaHomeFromOracleHome)).getCanonicalFile().equals((new File(javaHomeFromDomainHome)).getCanonicalFile())) {
      CloneLogger.logTraceMessage("Domain is configured with same JAVA_HOME that is used to configure Oracle Home, because their canonical paths are equal.");
      return false;
    }
    CloneLogger.logTraceMessage("Domain is configured with external java home as JAVA_HOME of domain home is different from JAVA_HOME of Oracle Home.");
    return true;
  }

  public boolean
    unregisterInstancesFromDomain(String hostName, int port, String adminUserName,
                                  String adminPassword) throws Exception {
    // A port of 0 passes this check and only negative ports are rejected; the three strings are
    // judged by StringUtil.isAnyStringInvalid.
    if (StringUtil.isAnyStringInvalid(hostName, adminUserName, adminPassword) ||
        (port < 0)) {
      throw new Exception("Either admin hostname or username or password or port is invalid.");
    }
    MBeanServerConnection runtime_mbsc = null;
    CloneLogger.logTraceMessage("Getting MBeanServerConnection ...");
    try {
      // The connection goes to the managed-server runtime, where the register MBean is read and
      // invoked.
      runtime_mbsc =
          WLSUtil.getManagedServerRuntimeServerConnection(hostName, port,
                                                          adminUserName,
                                                          adminPassword);
      if (runtime_mbsc == null) {
        // This exception is thrown inside the try block, so the catch below logs it before
        // rethrowing it.
        throw new Exception("Unable to get runtime MBeanServerConnection.");
      } else {
        CloneLogger.logTraceMessage("Got runtime MBeanServerConnection.");
        return unregisterInstancesFromDomain(runtime_mbsc);
      }
    } catch (Exception e) {
      CloneLogger.logTraceMessage("Unable to unregister instances from domain and error message is " +
                                  e.getMessage());
      // Rethrows the original exception unchanged, so callers see the first failure and no partial
      // status.
      throw e;
    }
  }

  /**
   * Fetches the current registry and delegates to the list overload; when nothing is registered or
   * the MBean is absent, the list is null and that overload returns true.
   */
  private boolean
    unregisterInstancesFromDomain(MBeanServerConnection runtime_mbsc) throws Exception {
    if (runtime_mbsc == null) {
      CloneLogger.logTraceMessage("Runtime MBeanServerConnection was invalid.");
      return false;
    }
    CloneLogger.logTraceMessage("Trying to find out list of instances registered with domain ...");
    List<String> instanceNames = null;
    try {
      instanceNames = getAllInstanceNamesFromDomain(runtime_mbsc);
    } catch (Exception e) {
      CloneLogger.logTraceMessage("Unable to retrieve list of instances registered with domain and error message is " +
                                  e.getMessage());
      throw e;
    }
    CloneLogger.logTraceMessage("List of instances registered with domain are: " +
                                instanceNames);
    // Every name read from the domain is passed on, so this call tries to empty the domain's
    // registry completely.
    return unregisterInstancesFromDomain(runtime_mbsc, instanceNames);
  }

  private boolean
    unregisterInstancesFromDomain(MBeanServerConnection runtime_mbsc,
                                  List<String> instanceNames) throws Exception {
    if (runtime_mbsc == null) {
      CloneLogger.logTraceMessage("Runtime MBeanServerConnection was invalid.");
      return false;
    }
    // An empty or missing list counts as success, because there is nothing to remove.
    if (ListUtil.isZeroSize(instanceNames)) {
      CloneLogger.logTraceMessage("No instance is mentioned to unregister.");
      return true;
    }
    // Starts true and only ever moves to false, so a single failed or lingering instance makes the
    // whole call return false.
    boolean final_status = true;
    CloneLogger.logInfo("CLONE-21068-INFO",
                        new Object[] { instanceNames });
    List<String> instanceNames_unable_to_unregistered = new ArrayList<>();
    for (String instanceName : instanceNames) {
      // Null entries are skipped without affecting the final status.
      if (instanceName != null) {
        boolean status =
          unregisterSingleInstanceFromDomain(runtime_mbsc, instanceName);
        CloneLogger.logTraceMessage("Status of removing instance " +
                                    instanceName + " from domain is " + status);
        if (!status) {
          final_status = status;
          instanceNames_unable_to_unregistered.add(instanceName);
        }
      }
    }
    //cross-check which of the instances are still registered with the domain
    List<String> instanceNames_left =
      getAllInstanceNamesFromDomain(runtime_mbsc);
    // When the re-read returns null, because nothing is registered or the MBean is absent, the
    // cross-check is skipped and the status from the loop stands.
    if (ListUtil.isNonZeroSize(instanceNames_left)) {
      for (String instanceName : instanceNames) {
        if (instanceNames_left.contains(instanceName)) {
          CloneLogger.logTraceMessage("Instance " + instanceName +
                                      " is not unregistered even after unregistering it.");
          final_status = false;
          // The contains check keeps a name listed only once even when it failed in the loop and
          // also survived the re-read.
          if (!instanceNames_unable_to_unregistered.contains(instanceName)) {
            instanceNames_unable_to_unregistered.add(instanceName);
          }
        }

      }
    }
    if (final_status) {
      CloneLogger.logInfo("CLONE-21069-INFO");
    } else if (instanceNames_unable_to_unregistered != null &&
               instanceNames_unable_to_unregistered.size() > 0) {
      // The warning lists every instance that could not be removed, whether its call failed or its
      // name remained registered afterwards.
      CloneLogger.logErrorCauseActionAsWarning("CLONE-20288", null, null,
                                               new Object[] { instanceNames_unable_to_unregistered });
    }
    return final_status;

  }

  /**
   * Treats a null connection or a null name as success, unlike the other helpers, which return
   * false for the same inputs.
   */
  private boolean
    unregisterSingleInstanceFromDomain(MBeanServerConnection runtime_mbsc,
                                       String instanceName) throws Exception {
    if (runtime_mbsc == null) {
      CloneLogger.logTraceMessage("Runtime MBeanServerConnection was invalid.");
      return true;
    }

    if (instanceName == null) {
      return true;
    }
    CloneLogger.logTraceMessage("Trying to unregister instance " +
                                instanceName + " from domain...");
    // An instance that is already absent counts as removed, so removing the same name twice still
    // returns true.
    if (!isInstanceRegisteredWithDomain(runtime_mbsc, instanceName)) {
      CloneLogger.logTraceMessage("Instance " + instanceName +
                                  " is not registered with domain.");
      return true;
    }
    boolean status = false;
    try {
      // Exceptions are rethrown rather than turned into false, so the batch caller stops at this
      // instance.
      status = unregisterInstanceFromDomain(runtime_mbsc, instanceName);
    } catch (Exception e) {
      CloneLogger.logTraceMessage("Unable to unregister instance " +
                                  instanceName +
                                  " from domain and error message is " +
                                  e.getMessage());
      throw e;
    }
    if (status) {
      CloneLogger.logTraceMessage("Instance " + instanceName +
                                  " is unregistered from domain, but cross checking again ...");
      // This re-reads the registry, so one successful removal costs up to three attribute reads:
      // the registration check, the invoke, and this confirmation.
      List<String> instanceNames_left =
        getAllInstanceNamesFromDomain(runtime_mbsc);
      // When the re-read returns null, meaning no instances remain or the MBean is absent, status
      // stays true.
      if (ListUtil.isNonZeroSize(instanceNames_left)) {
        if (instanceNames_left.contains(instanceName)) {
          CloneLogger.logTraceMessage("Instance " + instanceName +
                                      " is not unregistered even after unregistering it.");
          // The invoke succeeded but the name is still listed, so the removal is reported as
          // failed.
          status = false;
          return status;
        } else {
          CloneLogger.logTraceMessage("Domain has still entry for instance " +
                                      instanceName);
          return status;
        }
      }
    }
    return status;
  }

  /**
   * Reads the registry afresh on every call, so the answer reflects the server's state at that
   * moment rather than an earlier snapshot.
   */
  private boolean isInstanceRegisteredWithDomain(MBeanServerConnection runtime_mbsc,
                                                 String instanceName) throws Exception {
    if (runtime_mbsc == null) {
      CloneLogger.logTraceMessage("Runtime MBeanServerConnection was invalid.");
      return false;
    }
    if (instanceName == null) {
      return false;
    }
    CloneLogger.logTraceMessage("Checking whether instance " + instanceName +
                                " is registered with domain...");
    List<String> instanceNames = getAllInstanceNamesFromDomain(runtime_mbsc);
    // A null or empty registry means the name cannot be registered.
    if (ListUtil.isZeroSize(instanceNames)) {
      return false;
    }
    if (instanceNames.contains(instanceName)) {
      CloneLogger.logTraceMessage("Instance " + instanceName +
                                  " is registered with domain.");
      return true;
    }
    CloneLogger.logTraceMessage("Instance " + instanceName +
                                " is not registered with domain.");
    return false;
  }

  private boolean
    unregisterInstanceFromDomain(MBeanServerConnection runtime_mbsc,
                                 String instanceName) throws Exception {
    if (runtime_mbsc == null) {
      CloneLogger.logTraceMessage("Runtime MBeanServerConnection was invalid.");
      return false;
    }
    if (instanceName == null) {
      return false;
    }
    try {
      CloneLogger.logTraceMessage("Unregistering instance " + instanceName +
                                  " from domain...");
      // The signature array names java.lang.String, so JMX selects the unregisterInstance
      // operation that takes one String argument.
      ObjectName registerMBeanObject =
        new ObjectName(REGISTER_INSTANCE_MBEAN_NAME);
      String className = String.class.getName();
      runtime_mbsc.invoke(registerMBeanObject,
                          UNREGISTER_INSTANCE_METHOD_NAME,
                          new Object[] { instanceName },
                          new String[] { className });
      return true;
    } catch (InstanceNotFoundException infe) {
      CloneLogger.logTraceMessage("MBean is not registered with server and error message is " +
                                  infe.getMessage());
      return true;
    } catch (Exception e) {
      CloneLogger.logTraceMessage("Unable to unregister instance " +
                                  instanceName + " and error message is " +
                                  e.getMessage());
      // Any other failure, including a malformed ObjectName or an operation error on the server,
      // propagates to the caller.
      throw e;
    }
  }

  /**
   * Returns null when the connection is null, the MBean is missing, or the attribute is null or an
   * empty array; otherwise it returns the fixed-size list that Arrays.asList builds over the
   * array.
   */
  private List<String>
    getAllInstanceNamesFromDomain(MBeanServerConnection mbeanServerConnection) throws Exception {
    if (mbeanServerConnection == null) {
      CloneLogger.logTraceMessage("MBeanServerConnection was invalid.");
      return null;
    }
    Object obj;
    String[] instanceNames = null;
    try {
      ObjectName registerBean = new ObjectName(REGISTER_INSTANCE_MBEAN_NAME);
      obj =
          mbeanServerConnection.getAttribute(registerBean, REGISTERED_INSTANCENAMES_ATTRIBUTE_NAME);
      if (obj == null) {
        CloneLogger.logTraceMessage("No instance is registered with domain.");
        return null;
      } else {
        // The cast expects a String array; a ClassCastException raised here is caught by the
        // general catch below and rethrown after logging.
        instanceNames = (String[])obj;
      }

    } catch (InstanceNotFoundException infe) {
      CloneLogger.logTraceMessage("MBean is not registered with server  and error message is : " +
                                  infe.getMessage());
      return null;
    } catch (Exception e) {
      CloneLogger.logTraceMessage("Exception occurred while retrieving instance name from domain and error message is" +
                                  e.getMessage());
      throw e;
    }
    // An empty array becomes null as well, so callers never receive an empty list from this
    // method.
    if (instanceNames == null || instanceNames.length < 1) {
      CloneLogger.logTraceMessage("No instance is registered with domain.");
      return null;
    }
    CloneLogger.logTraceMessage("Name of the instances registered with domain are :" +
                                Arrays.toString(instanceNames));
    return Arrays.asList(instanceNames);
  }

}
