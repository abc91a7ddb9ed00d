/*
 * Builds the "Node Manager Config" group of a move plan from a source WebLogic domain and archives
 * the Node Manager start wrapper script. getNodeManagerConfigProperties first calls
 * initializeNMConfig. That method either forces the manual-setup type when the domain's init-info
 * metadata files are missing, or generates and runs a WLST script that writes the home, type and
 * user into a temporary properties file, which it loads into fields. The group then gets the home,
 * user and password-file entries. For any type other than manual setup, it also gets listen
 * address and port (or a reference to a matching machine), log file and keystore entries read from
 * nodemanager.properties. The fields are instance state that later steps read after
 * initialization, and isNMMetaDataPresent never returns to true once cleared.
 */
package oracle.as.t2p.framework.cloner.config.j2ee.introspector;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.List;
import java.util.Properties;
import java.util.jar.JarOutputStream;

import oracle.as.t2p.framework.cloner.config.j2ee.util.DomainConfigScriptGenerator;
import oracle.as.t2p.framework.cloner.config.nodemanager.constants.NodeManagerIntrospectorConstants;
import oracle.as.t2p.framework.constants.CloningConstants;
import oracle.as.t2p.framework.util.CloneLogger;
import oracle.as.t2p.framework.util.JarUtil;
import oracle.as.t2p.framework.util.ResourceUtil;
import oracle.as.t2p.framework.util.StringUtil;
import oracle.as.t2p.sdk.constant.T2PConstants;
import oracle.as.t2p.sdk.model.bean.CopyArgumentBean;
import oracle.as.t2p.sdk.model.bean.FMWT2PCopyBean;
import oracle.as.t2p.sdk.model.exception.FMWT2PCopyConfigException;
import oracle.as.t2p.sdk.model.jaxb.moveplan.ConfigGroup;
import oracle.as.t2p.sdk.model.jaxb.moveplan.ConfigProperty;
import oracle.as.t2p.sdk.model.jaxb.moveplan.DataType;
import oracle.as.t2p.sdk.model.jaxb.moveplan.ObjectFactory;
import oracle.as.t2p.sdk.util.FileUtil;
import oracle.as.t2p.sdk.util.T2PMovePlanUtil;
import oracle.as.t2p.sdk.util.T2PUtil;
import oracle.as.t2p.sdk.util.WLSTCommandUtil;

/**
 * Class to derive the nodemanager properties from a domain
 */
public class NMConfigIntrospector {
  /**
   * Set by initializeNMConfig; "CustomLocationNodeManager" and "ManualNodeManagerSetup" are the
   * values compared against, and any other non-empty value takes the non-manual path.
   */
  private String nmType;
  private String nmHome;
  private String nmUser;
  /**
   * Starts true and is only ever cleared by isNMMetaDataPresent(String). It decides whether an
   * empty home is fatal or only a warning.
   */
  private boolean isNMMetaDataPresent = true;

  /**
   * Builds the nodemanager config group for the movePlan from the source domain
   * 
   * @param fmwT2PBean
   * @param actualSrcId
   * @param jarOutputStream
   * @param cfgGroupMachine represents the machine config group in movePlan
   * @return the nodemanager config properties group
   */
  public ConfigGroup getNodeManagerConfigProperties(FMWT2PCopyBean fmwT2PBean, String actualSrcId,
      JarOutputStream jarOutputStream, ConfigGroup cfgGroupMachine) throws Exception {

    // Stays null only on paths that throw, so a normal return always yields a populated group.
    ConfigGroup nmCfgGrp = null;
    try {
      CopyArgumentBean copyBean = fmwT2PBean.getCopyArgumentBean();
      String sourceDomainLoc = copyBean.getSourceDomainLocation();

      // Must run before anything below, because it fills nmHome, nmType and nmUser.
      initializeNMConfig(sourceDomainLoc, copyBean.getSourceMiddlewareHome());
      CloneLogger.logTraceMessage("Node Manager Home = " + nmHome);
      CloneLogger.logTraceMessage("Node Manager Type = " + nmType);

      // With metadata present, an empty home means the WLST script produced none, which is fatal.
      // Without metadata the type was forced to manual setup, so a missing home is only a warning.
      if (StringUtil.isEmpty(nmHome)) {
        if (isNMMetaDataPresent) {
          CloneLogger.logErrorCauseAction("CLONE-20625");
          throw new FMWT2PCopyConfigException(ResourceUtil.getMessage("CLONE-20625-CAUSE"));
        } else {
          CloneLogger.logErrorCauseActionAsWarning("CLONE-20651");
        }
      }

      // Only reachable with a null or empty type when the script's properties file had no usable
      // NM_TYPE; the manual path always sets a type.
      if (StringUtil.isEmpty(nmType)) {
        CloneLogger.logErrorCauseAction("CLONE-20626");
        throw new FMWT2PCopyConfigException(ResourceUtil.getMessage("CLONE-20626-CAUSE"));
      }

      ObjectFactory jaxbFactory = new ObjectFactory();
      nmCfgGrp = jaxbFactory.createConfigGroup();
      nmCfgGrp.setType("Node Manager Config");
      // Only the custom-location and manual types get a home entry; other types store the home
      // through nodemanager.properties handling instead.
      if ("CustomLocationNodeManager".equalsIgnoreCase(nmType)) {
        ConfigProperty cfgProperty =
          T2PMovePlanUtil.getWritableConfigProperty(
              "Node Manager Home",
              nmHome,
              DataType.STRING);
        nmCfgGrp.getConfigProperty().add(cfgProperty);
      }
      // For manual setup the home may be unknown, so a blank value is written with a description
      // telling the user it is optional.
      if ("ManualNodeManagerSetup".equalsIgnoreCase(nmType)) {
        ConfigProperty cfgProperty =
          T2PMovePlanUtil.getWritableConfigProperty(
              "Node Manager Home",
              StringUtil.isNotEmpty(nmHome) ? nmHome : "",
              DataType.STRING);
        if (!StringUtil.isNotEmpty(nmHome)) {
          cfgProperty.setDescription("NodeManagerHome is an optional property. If an existing NodeManagerHome is provided, the domain will be enrolled with that else NodeManager configuration will be skipped.");
        }
        nmCfgGrp.getConfigProperty().add(cfgProperty);
      }
      // A non-empty user is also stored in the component properties for later phases; otherwise
      // the field itself is reset to "" so the move plan entry never carries null.
      if (StringUtil.isNotEmpty(nmUser)) {
        CloneLogger.logTraceMessage("NodeManagerUsername is : " + nmUser);
        fmwT2PBean.getComponentProperties().put("NODE_MANAGER_USER_NAME", nmUser);
      } else {
        nmUser = "";
      }
      ConfigProperty cfgProperty =
        T2PMovePlanUtil.getWritableConfigProperty(
            "Node Manager User Name",
            nmUser,
            DataType.STRING);
      nmCfgGrp.getConfigProperty().add(cfgProperty);

      // The password file is always left blank for the user to fill in the move plan.
      cfgProperty =
        T2PMovePlanUtil.getPasswordConfigProperty(
            "Node Manager Password File",
            "",
            DataType.STRING);
      nmCfgGrp.getConfigProperty().add(cfgProperty);

      // Manual setup skips reading nodemanager.properties and archiving. This also covers the
      // missing-metadata case, where nmHome may be empty, since that case always forces the manual
      // type.
      if (!"ManualNodeManagerSetup".equalsIgnoreCase(nmType)) {
        addNMHostPortKeyStoreProps(nmHome, nmCfgGrp, cfgGroupMachine, fmwT2PBean);
        // The boolean result is not used here, so a failed archive does not stop the group from
        // being returned.
        archiveFiles(actualSrcId, jarOutputStream);
      }
      // Recorded for every type, so later phases know which Node Manager setup the source used.
      fmwT2PBean.getComponentProperties().put("NodeManagerType", nmType);
    } catch (Exception e) {
      // The stack trace is printed and the same exception is rethrown unchanged to the caller.
      e.printStackTrace();
      throw e;
    }
    return nmCfgGrp;
  }

  /**
   * Create a python script to read the domain at the source domain location.Then extract the
   * nodemanager parameters.
   * 
   * @param sourceDomainLoc
   * @param middlewareHome
   * @throws IOException
   * @throws Exception
   */
  private void initializeNMConfig(String sourceDomainLoc, String middlewareHome)
    throws IOException, Exception {
    // The nodemanager metadata is only read via WLST when its config files are present
    if (!isNMMetaDataPresent(sourceDomainLoc)) {
      CloneLogger.logTraceMessage("Either config-nodemanager.xml or nodemanager-properties.xml is missing under "
          + sourceDomainLoc + File.separator + "init-info");
      // If nodemanager metadata is not present then set the nmtype to manual setup
      nmType = "ManualNodeManagerSetup";
      CloneLogger.logTraceMessage("Setting the nmType to ManualNodeManagerSetup");
      // Returning here leaves nmHome and nmUser untouched, which are null on a fresh instance.
      return;
    }
    StringBuffer strBuff = new StringBuffer();
    // The script writes this file and Java reads it back. The script text gets the path converted
    // by convertToWindowsStyle, while the Java side keeps propsFile for the existence check and
    // for reading.
    String propsFile = CloningConstants.TEMP_LOCATION + "/" + "nm.properties";
    CloneLogger.logTraceMessage("Properties file = " + propsFile);
    String tmpPropsFile = T2PUtil.convertToWindowsStyle(propsFile);

    strBuff.append(DomainConfigScriptGenerator.generateScriptImports());
    strBuff.append("\n");
    //Read the domain at the domain location
    sourceDomainLoc = T2PUtil.convertToWindowsStyle(sourceDomainLoc);
    // Opens the domain offline in WLST; the path is embedded inside single quotes in the generated
    // script.
    strBuff.append("readDomain(" + "'" + sourceDomainLoc + "'" + ")");
    //Get the nodemanager metadata from the domain
    strBuff.append("\nnmType=getNodeManagerType()");
    strBuff.append("\nnmHome=getNodeManagerHome()");
    strBuff.append("\n");
    //Write the nodemanager config details to the properties file
    strBuff.append("f=open(" + "'" + tmpPropsFile + "'" + ",'w')");
    strBuff.append("\n");
    strBuff.append("f.write('NM_HOME='+nmHome)");
    strBuff.append("\n");
    strBuff.append("f.write('\\nNM_TYPE='+nmType)");
    strBuff.append("\n");
    
    // Only the username lookup is inside the try, so a failure there prints a message while
    // NM_HOME and NM_TYPE stay in the file. NM_USER is then absent and loads as null, which the
    // caller replaces with "".
    strBuff.append("try:        ");
    strBuff.append("\n");    
    strBuff.append("    domainName=get('Name')");
    strBuff.append("\n");
    strBuff.append("    cd('SecurityConfiguration/'+domainName)");
    strBuff.append("\n");
    
    strBuff.append("    nmUser=get('NodeManagerUsername')");
    strBuff.append("\n");
    strBuff.append("    f.write('\\nNM_USER='+nmUser)");
    strBuff.append("\n");
    // Uses the Jython 2 form of except, as WLST scripts run under Jython.
    strBuff.append("except Exception, ex: \n");   
    strBuff.append("    print 'Unable to fetch NodeManagerUsername' \n");
    
    //Create the python script using the string buffer
    WLSTCommandUtil wlstUtil = new WLSTCommandUtil();
    // The generated script is saved under the name "getNMHomeAndType" and deleted again at the end
    // of this method.
    File py_script_for_nmHomeAndTypeAndUSer =
      DomainConfigScriptGenerator.createPyScript(
          strBuff,
          "getNMHomeAndType");
    //Execute the script
    int returnValue =
      wlstUtil.executePyScript(
          middlewareHome + File.separator + "oracle_common",
          py_script_for_nmHomeAndTypeAndUSer);
    // A non-zero WLST exit code or a missing output file both fail the copy. An exception outside
    // the try block, such as an unreadable domain, shows up here as a non-zero exit code.
    if (returnValue != 0 || !new File(propsFile).exists()) {
      throw new FMWT2PCopyConfigException(ResourceUtil.getMessage("CLONE-20627-CAUSE"));
    }
    //On Windows, normalize the path separators in the generated properties file
    if (T2PConstants.isWindows) {
      // On Windows the file content is passed through convertToWindowsStyle and rewritten before
      // Properties.load parses it; a null read leaves the file as written.
      StringBuffer propFileContent = FileUtil.getFileContentASStringBuffer(propsFile);
      if (propFileContent != null) {
        String updatedContent = T2PUtil.convertToWindowsStyle(propFileContent.toString());
        FileUtil fUtil = new FileUtil();
        fUtil.writeStringToAFile(updatedContent, new File(propsFile));
      }
    }
    //Get the nodemanager properties from the properties file
    Properties props = getNodeManagerProperties(propsFile);
    // Keys absent from the file come back as null here, which the checks in
    // getNodeManagerConfigProperties treat as empty.
    nmHome = props.getProperty("NM_HOME");
    nmType = props.getProperty("NM_TYPE");
    nmUser = props.getProperty("NM_USER");
    
    //Cleanup other artifacts
    FileUtil.deleteFile(new File(propsFile), true);
    FileUtil.deleteFile(py_script_for_nmHomeAndTypeAndUSer, true);
  }

  /**
   * Checks if relevant nodemanager metadata is present in the domain or not.
   * 
   * @param domainLoc path of the domain
   * @return true if nodemanager metadata is present else false
   */
  private boolean isNMMetaDataPresent(String domainLoc) {
    // A missing domain directory counts as absent metadata, just like missing init-info files.
    File domainHome = new File(domainLoc);

    if (domainHome.exists()) {
      File initInfoNMProp =
        new File(domainLoc + File.separator
            + NodeManagerIntrospectorConstants.DOMAIN_INIT_INFO_NM_PROPERTIES);
      File initInfoConfigNM =
        new File(domainLoc + File.separator
            + NodeManagerIntrospectorConstants.DOMAIN_INIT_INFO_CONFIG_NM);
      // Both init-info files must exist as regular files; a directory with either name does not
      // count.
      if (initInfoNMProp.exists() && initInfoNMProp.isFile() && initInfoConfigNM.isFile()
          && initInfoConfigNM.exists()) {
        return true;
      }
    }
    // Side effect: clears the field, which turns an empty home into a warning instead of an error
    // in the caller.
    isNMMetaDataPresent = false;
    return false;
  }

  /**
   * Read properties from nodemanager.properties and add the details to the move plan. The
   * nodemanager log file is added only if it is outside the nodemanager home. Add nodemanager
   * keystore properties to the moveplan, only if secure listener is true.
   * 
   * @param nmHome location of the nodemanager
   * @param cfgGroup represents the nodemanager config group
   */
  public void addNMHostPortKeyStoreProps(String nmHome, ConfigGroup cfgGroup, ConfigGroup cfgGroupMachine,
      FMWT2PCopyBean fmwT2PBean) throws FMWT2PCopyConfigException, FileNotFoundException,
      IOException {
    ConfigProperty cfgProperty = null;

    // getNodeManagerConfigProperties only calls this for non-manual types, where an empty home has
    // already caused a throw, so nmHome is non-empty here.
    String nmPropertiesFile = nmHome + File.separator + "nodemanager.properties";
    CloneLogger.logTraceMessage("nodemanager.properties file location is " + nmPropertiesFile);
    if (!new File(nmPropertiesFile).exists()) {
      CloneLogger.logErrorCauseAction("CLONE-20610");
      throw new FMWT2PCopyConfigException(ResourceUtil.getMessage("CLONE-20610-CAUSE"));
    }

    Properties nodeManagerProperties = getNodeManagerProperties(nmPropertiesFile);

    // Get Listener details from NM and populate in moveplan
    String nodeManagerHostName =
      nodeManagerProperties.getProperty("ListenAddress");
    String nodeManagerListenPort =
      nodeManagerProperties.getProperty("ListenPort");

    // Either adds Listen Address and Listen Port entries to this group, or only records a matching
    // machine id when one exists.
    addNMListenAddressAndListenPort(cfgGroup, nodeManagerHostName, nodeManagerListenPort, cfgGroupMachine, fmwT2PBean);

    String nmLogFile =
      nodeManagerProperties.getProperty("LogFile");

    // The log file entry is added only when it lies outside the home; see addNMLogFileToMovePlan.
    addNMLogFileToMovePlan(nmHome, nmLogFile, cfgGroup);
    
    // Defaults to a secure listener: a missing or empty SecureListener keeps it true, and only a
    // value other than "true" (case-insensitive), such as "false", turns it off.
    boolean secureLister_nm = true;
    String secureListener_value =
      nodeManagerProperties.getProperty("SecureListener");
    if (StringUtil.isNotEmpty(secureListener_value)) {
      if (!"true".equalsIgnoreCase(secureListener_value)) {
        secureLister_nm = false;
      }
    }
    if (!secureLister_nm) {
      // If secure listener is false don't write other properties in move
      // plan
      return;
    }

    String keyStores =
      nodeManagerProperties.getProperty("KeyStores");
    // A missing or empty KeyStores value is written as DemoIdentityAndDemoTrust.
    if (StringUtil.isEmpty(keyStores)) {
      keyStores = "DemoIdentityAndDemoTrust";
    }
    cfgProperty =
      T2PMovePlanUtil.getWritableConfigProperty(
          "Keystores",
          keyStores,
          DataType.STRING);
    String desc_keyStoreType =
      "Supported values are : DemoIdentityAndDemoTrust , CustomIdentityAndCustomTrust , CustomIdentityAndJavaStandardTrust . If its value is DemoIdentityAndDemoTrust , then value of other config properties related to keystore will be ignored.";
    cfgProperty.setDescription(desc_keyStoreType);

    cfgGroup.getConfigProperty().add(cfgProperty);

    String customIdentityKeyStoreFileName =
      nodeManagerProperties.getProperty("CustomIdentityKeyStoreFileName");
    // Missing keystore values become "" so the entry still appears for the user to edit.
    if (StringUtil.isEmpty(customIdentityKeyStoreFileName)) {
      customIdentityKeyStoreFileName = "";
    }
    cfgProperty =
      T2PMovePlanUtil.getWritableConfigProperty(
          "Custom Identity Keystore File",
          customIdentityKeyStoreFileName,
          DataType.STRING);
    cfgGroup.getConfigProperty().add(cfgProperty);

    // Passphrase file entries are always blank placeholders, as with the Node Manager password
    // file.
    cfgProperty =
      T2PMovePlanUtil.getPasswordConfigProperty(
          "Custom Identity Keystore Passphrase File",
          "",
          DataType.STRING);
    cfgGroup.getConfigProperty().add(cfgProperty);

    String customIdAlias =
      nodeManagerProperties.getProperty("CustomIdentityAlias");
    if (StringUtil.isEmpty(customIdAlias)) {
      customIdAlias = "";
    }
    cfgProperty =
      T2PMovePlanUtil.getWritableConfigProperty(
          "Custom Identity Private Key Alias",
          customIdAlias,
          DataType.STRING);
    cfgGroup.getConfigProperty().add(cfgProperty);

    cfgProperty =
      T2PMovePlanUtil.getPasswordConfigProperty(
          "Custom Identity Private Key Passphrase File",
          "",
          DataType.STRING);
    cfgGroup.getConfigProperty().add(cfgProperty);
    String customIdentityKeyStoreType = nodeManagerProperties.getProperty("CustomIdentityKeyStoreType");
    // Only a "kss" identity keystore type (case-insensitive) adds a read-only type entry and a
    // writable path for a keystore file to import into KSS.
    if(StringUtil.isNotEmpty(customIdentityKeyStoreType) && "kss".equalsIgnoreCase(customIdentityKeyStoreType)){
    	ConfigProperty cp_readOnly=T2PMovePlanUtil.getReadOnlyConfigProperty("Custom Identity Keystore Type", customIdentityKeyStoreType, DataType.STRING);
    	cfgGroup.getConfigProperty().add(cp_readOnly);
    	ConfigProperty cp_importIdenityKeyStoreFile=T2PMovePlanUtil.getWritableConfigProperty("IdentityKeystoreFileToBeImported", "", DataType.STRING);
    	cp_importIdenityKeyStoreFile.setDescription("Absolute path of identity keystore file to be imported to KSS");
    	cfgGroup.getConfigProperty().add(cp_importIdenityKeyStoreFile);
    }
  }

  /**
   * Reads the nodemanager properties to fetch the details
   * 
   * @param nmPropertiesFile properties file of the nodemanager
   * @return nodemanager properties
   */
  private Properties getNodeManagerProperties(String nmPropertiesFile)
    throws FileNotFoundException, IOException {
    // Used both for the temporary nm.properties file and for the domain's nodemanager.properties.
    BufferedReader br = new BufferedReader(new FileReader(nmPropertiesFile));
    Properties nodeManagerProperties = new Properties();
    nodeManagerProperties.load(br);
    br.close();
    return nodeManagerProperties;

  }

  /**
   * Archives the nodemanager start script.
   * 
   * @param actualSrcId
   * @param jarOutputStream
   * @return true if the start script is archived successfully
   * @throws Exception
   */
  private boolean archiveFiles(String actualSrcId, JarOutputStream jarOutputStream) throws Exception {
    // Stays true when the wrapper script is absent, so a missing script is not treated as a
    // failure.
    boolean retVal = true;
    String separator = File.separator;

    // Only this fixed script name directly under nmHome is archived.
    String nmStartScriptFilePath = nmHome + separator + "startNodeManagerWrapper.sh";
    if ((new File(nmStartScriptFilePath)).exists()) {
        retVal =
          addFileToNodeManagerRepository(nmStartScriptFilePath, actualSrcId, jarOutputStream);
        if (!retVal) {
          return retVal;
        }
      }
    // Logged whether or not the script was found.
    CloneLogger.logTraceMessage("startNodeManagerWrapper location = " + nmStartScriptFilePath);

    return retVal;
  }

  /**
   * Add the start script to the nodemanager jar archive
   * 
   * @param fileLocation the location of the start script
   * @param actualSrcId the id of the source
   * @param jarOutputStream the archive
   * @return true if the file is sucessfully added to the archive
   */
  private boolean addFileToNodeManagerRepository(String fileLocation, String actualSrcId,
      JarOutputStream jarOutputStream) throws Exception {

    // A missing path, a directory or a zero-byte file returns false and adds nothing to the jar.
    if (!FileUtil.isAFileAndNonZeroSize(fileLocation)) {
      CloneLogger.logTraceMessage("File  " + fileLocation + " is invalid");
      return false;
    }
    // Set the entry in the archive where the file is added
    String archiveEntryPoint =
      actualSrcId + File.separator + "REPOSITORY" + File.separator
          + "NODEMANAGER";
    CloneLogger.logTraceMessage("Archive entry point = " + archiveEntryPoint);
    //Add the file to the repository within the nodemanager jar file
    new JarUtil().addFileToJar(jarOutputStream, fileLocation, archiveEntryPoint);

    return true;
  }

  /**
   * Adds listen address and port entries to the Node Manager group unless a machine in the machine
   * group already has the same host and port.
   */
  private void addNMListenAddressAndListenPort(ConfigGroup cfgGroupNM, String nodeManagerHostName,
      String nodeManagerListenPort, ConfigGroup cfgGrpMachine, FMWT2PCopyBean fmwT2PBean) {
    CloneLogger.logTraceMessage("Nodemanager listen address and port from nodemanager.properties file is : "+nodeManagerHostName+"  and  "+nodeManagerListenPort);
    // Machine matching is attempted only when both the machine group and the bean were supplied.
    if (null != cfgGrpMachine && null != fmwT2PBean) {
        CloneLogger.logTraceMessage("Trying to derive this Nodemanager host and port from MACHINE_CONFIG group ...");
        String machineidRef = getMachineIdFromWhichNMHostPortCaneBeDerived(cfgGrpMachine, nodeManagerHostName,
            nodeManagerListenPort);
        if (StringUtil.isNotEmpty(machineidRef)) {
          CloneLogger.logTraceMessage("Node manager listen host and port is same as mentioned in MACHINE_CONFIG group "
              + "where id of the machine is " + machineidRef
              + " . So it will not be asked again in Node Manager config group. During pasteConfig, it will be derived "
              + "from MACHINE_CONFIG group.");
          cfgGroupNM.setDescription("Node manager listen host and port is same as mentioned in MACHINE_CONFIG group "
              + "where id of the machine is " + machineidRef);
          // When a machine matches, no listen entries go into this group; the machine id is stored
          // under NODEMANAGER_REF_MACHINEID_FOR_LA_LP so the paste step can take host and port
          // from that machine.
          fmwT2PBean.getComponentProperties().put(NODEMANAGER_REF_MACHINEID_FOR_LA_LP, machineidRef);
          return;
        } else {
          CloneLogger.logTraceMessage("Unable to find a corresponding machine in MACHINE_CONFIG group.");
        }
      }
    CloneLogger.logTraceMessage("Populating nodemanager host and port in Nodemanager config group ...");
    ConfigProperty cfgProperty = null;
    // Missing values from nodemanager.properties are written as "" so the entries still appear.
    if (StringUtil.isEmpty(nodeManagerHostName)) {
      nodeManagerHostName = "";
    }
    //nodemanagerListenHost
    cfgProperty =
      T2PMovePlanUtil.getWritableConfigProperty(
          "Listen Address",
          nodeManagerHostName,
          DataType.STRING);
    cfgGroupNM.getConfigProperty().add(cfgProperty);

    if (StringUtil.isEmpty(nodeManagerListenPort)) {
      nodeManagerListenPort = "";
    }
    //nodemanagerListenPort
    cfgProperty =
      T2PMovePlanUtil.getWritableConfigProperty(
          "Listen Port",
          nodeManagerListenPort,
          DataType.INTEGER);
    cfgGroupNM.getConfigProperty().add(cfgProperty);
  }

  
  /**
   * Component-property key whose value is the id of the machine that supplies the Node Manager
   * host and port.
   */
  public static final String NODEMANAGER_REF_MACHINEID_FOR_LA_LP = "NODEMANAGER_REF_MACHINEID_FOR_LA_LP";
  /**
   * Returns the id of the first machine whose children hold both a matching "Node Manager Listen
   * Address" and "Node Manager Listen Port", or null. If the host or port is invalid per
   * StringUtil.isAnyStringInvalid, it returns null straight away.
   */
  private String getMachineIdFromWhichNMHostPortCaneBeDerived(ConfigGroup cfgMachine, String nm_la, String nm_lp) {
    if (null == cfgMachine || StringUtil.isAnyStringInvalid(nm_la, nm_lp)) {
      return null;
    } else {
      List<ConfigProperty> cp_list = cfgMachine.getConfigProperty();
      if (null != cp_list && !cp_list.isEmpty()) {
        for (ConfigProperty cp_each_mc : cp_list) {
          List<ConfigProperty> cp_list_children = cp_each_mc.getConfigProperty();
          if (null != cp_list_children && !cp_list_children.isEmpty()) {
            // The flags are reset for each machine, so host and port must match within the same
            // machine.
            boolean isMatchingHost = false;
            boolean isMatchingPort = false;
            for (ConfigProperty cp : cp_list_children) {
              if (cp.getName().equalsIgnoreCase("Node Manager Listen Address")) {
                if (StringUtil.isAllStringValid(cp.getValue(), nm_la)) {
                  // The comparison ignores case, so "HOST1" matches "host1", and port "5556"
                  // matches "5556".
                  if (cp.getValue().equalsIgnoreCase(nm_la)) {
                    isMatchingHost = true;
                  }
                }
              }
              if (cp.getName().equalsIgnoreCase("Node Manager Listen Port")) {
                if (StringUtil.isAllStringValid(cp.getValue(), nm_lp)) {
                  if (cp.getValue().equalsIgnoreCase(nm_lp)) {
                    isMatchingPort = true;
                  }
                }
              }
            }
            if (isMatchingHost && isMatchingPort) {
              return cp_each_mc.getId();
            }
          }
        }
        return null;
      } else {
        return null;
      }
    }
  }
  
  /**
   * Adds a "Node Manager Log File" entry only when the log file is not inside the home, as judged
   * by FileUtil.isFileAChildOfFileB. A log file under the home is left out of the move plan.
   */
  private static void addNMLogFileToMovePlan(String nmHome, String nmLogFile, ConfigGroup cfgGroupNM) {
    boolean isnmLogFileOutSide = true;
    try {
      if (StringUtil.isAnyStringInvalid(nmHome, nmLogFile)) {
        CloneLogger.logTraceMessage("Either NodeManager home or LogFile location is invalid. So Nodemanager LogFile will "
            + "not be populated in moveplan.");
        return;
      }
      CloneLogger.logTraceMessage("NodeManager home :" + nmHome + " and LogFile :" + nmLogFile);
      if (FileUtil.isFileAChildOfFileB(new File(nmLogFile), new File(nmHome))) {
        CloneLogger.logTraceMessage("NodeManager log file is child of NodeManager home.");
        isnmLogFileOutSide = false;
      } else {
        // The second check uses canonical paths, which resolves links and ".." segments that can
        // hide a log file inside the home.
        if (FileUtil.isFileAChildOfFileB(new File(nmLogFile).getCanonicalFile(), new File(nmHome).getCanonicalFile())) {
          CloneLogger.logTraceMessage("Canonical path of NodeManager log file is child of canonical path of node manager home.");
          isnmLogFileOutSide = false;
        }
      }
      if (isnmLogFileOutSide) {
        CloneLogger.logTraceMessage("NodeManager log file is outside of NodeManager home. So populating in moveplan.");
        ConfigProperty cfgProperty =
                                   T2PMovePlanUtil.getWritableConfigProperty("Node Manager Log File", nmLogFile,
                                                                             DataType.STRING);
        cfgGroupNM.getConfigProperty().add(cfgProperty);
      }
    } catch (Exception e) {
      CloneLogger.logTraceMessage("Unable to find out whether NodeManager log file is external to NodemManager home or "
          + "not, and error message is " + e.getMessage());
    }
  }
}
