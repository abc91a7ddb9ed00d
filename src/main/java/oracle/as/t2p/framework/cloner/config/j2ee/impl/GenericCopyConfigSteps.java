/*
 * Builds the move-plan configuration groups for a WebLogic domain by reading its MBeans over a JMX
 * connection. The entry point, introspectGenericJ2EEComps, calls the add*ToMovePlan helpers in a
 * fixed order: servers, machines, clusters, data sources, file stores, the RDBMS security store,
 * authenticators, adapters and deployment plans. It keeps only groups that hold at least one
 * property, then hands off to the Coherence, node manager and WLS security steps and, if asked,
 * exports MDS data through a generated WLST Python script. Adapter and deployment plan files are
 * copied beside the move plan and written into the jar under srcId/REPOSITORY. State is shared
 * through instance fields and static J2EEUtil flags: the server step records the admin server name
 * that the MDS registration check later reads, so the order of steps matters.
 */
package oracle.as.t2p.framework.cloner.config.j2ee.impl;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Vector;
import java.util.jar.JarInputStream;
import java.util.jar.JarOutputStream;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.management.openmbean.CompositeDataSupport;

import oracle.as.t2p.framework.cloner.config.j2ee.bean.AdapterInfoObject;
import oracle.as.t2p.framework.cloner.config.j2ee.bean.ApplicationInfoObject;
import oracle.as.t2p.framework.cloner.config.j2ee.bean.ClusterBean;
import oracle.as.t2p.framework.cloner.config.j2ee.bean.FileStoreBean;
import oracle.as.t2p.framework.cloner.config.j2ee.bean.MachineBean;
import oracle.as.t2p.framework.cloner.config.j2ee.introspector.AdapterExportImportUtility;
import oracle.as.t2p.framework.cloner.config.j2ee.introspector.ClusterConfigIntrospector;
import oracle.as.t2p.framework.cloner.config.j2ee.introspector.DeploymentPlansExportImportUtility;
import oracle.as.t2p.framework.cloner.config.j2ee.introspector.FileStoreIntrospector;
import oracle.as.t2p.framework.cloner.config.j2ee.introspector.MachineIntrospector;
import oracle.as.t2p.framework.cloner.config.j2ee.introspector.NMConfigIntrospector;
import oracle.as.t2p.framework.cloner.config.j2ee.introspector.RDBMSSecurityStoreIntrospector;
import oracle.as.t2p.framework.cloner.config.j2ee.introspector.SecurityPolicyIntrospector;
import oracle.as.t2p.framework.cloner.config.j2ee.util.DomainConfigScriptGenerator;
import oracle.as.t2p.framework.constants.CloningConstants;
import oracle.as.t2p.framework.util.CloneLogger;
import oracle.as.t2p.framework.util.DomainUtil;
import oracle.as.t2p.sdk.util.FileListUtil;
import oracle.as.t2p.framework.util.JarUtil;
import oracle.as.t2p.framework.util.ResourceUtil;
import oracle.as.t2p.framework.util.StringUtil;
import oracle.as.t2p.sdk.model.bean.CopyArgumentBean;
import oracle.as.t2p.sdk.model.bean.FMWT2PCopyBean;
import oracle.as.t2p.sdk.model.bean.JDBCDataSourceBean;
import oracle.as.t2p.sdk.model.bean.ServerBean;
import oracle.as.t2p.sdk.model.exception.FMWT2PCopyConfigException;
import oracle.as.t2p.sdk.model.jaxb.moveplan.ConfigGroup;
import oracle.as.t2p.sdk.model.jaxb.moveplan.ConfigProperty;
import oracle.as.t2p.sdk.model.jaxb.moveplan.DataType;
import oracle.as.t2p.sdk.model.jaxb.moveplan.ObjectFactory;
import oracle.as.t2p.sdk.util.DataSourceIntrospector;
import oracle.as.t2p.sdk.util.FileUtil;
import oracle.as.t2p.sdk.util.J2EEUtil;
import oracle.as.t2p.sdk.util.ServerConfigIntrospector;
import oracle.as.t2p.sdk.util.T2PConfigUtil;
import oracle.as.t2p.sdk.util.T2PMovePlanUtil;
import oracle.as.t2p.sdk.util.WLSTCommandUtil;
import oracle.as.t2p.sdk.util.WLSUtil;

/* This program is used for generating the
 * Moveplan file based on the Domain config.
 */
public class GenericCopyConfigSteps
{
  /**
   * Data sources from the most recent addDataSourceToMovePlan call; each call replaces the list.
   */
  private List<JDBCDataSourceBean> jdbcBean;
  /**
   * Text checked with String.contains in isAppHandledbyPlugin; while it is null or empty, no
   * application counts as handled by a plugin.
   */
  private String excludeMDSApps = null;
  /**
   * Set in introspectGenericJ2EEComps before exportMDSData reads it; when true, exportMDSData
   * writes no export calls into the script.
   */
  private boolean isFADomain = false;
  /**
   * File stores from the most recent addFileStoreConfigGroupToMovePlan call, including ones left
   * out of the move plan because their directory is relative.
   */
  private List<FileStoreBean> fileStoreBean;

  /**
   * Help text attached to the SERVER_CONFIG group only when the group-level Keystores and Keystore
   * Type properties were added, so it appears only for SSL or custom-identity admin servers.
   */
  private static final String DESC_SERVER_CFG =
      "\n1.\tValue of \"Keystores\" can be either of DemoIdentityAndDemoTrust , CustomIdentityAndCustomTrust , "
            + "\n       CustomIdentityAndJavaStandardTrust , CustomIdentityAndCommandLineTrust." +

            "\n2.\tIf \"Keystores\" is DemoIdentityAndDemoTrust, all keystore properties of all the servers will be ignored." +
            "\n3.\tIf \"Keystores\" is CustomIdentityAndCustomTrust following properties need to be updated " +
            "\n       (Custom Identity Keystore File , Custom Identity Keystore Passphrase File , "  +
            "\n       Custom Identity Private Key Alias , Custom Identity Private Key Passphrase File " +
            "\n       Custom Trust Keystore File , Custom Trust Keystore Passphrase File ) "  +
            "\n4.\tIf \"Keystores\" is CustomIdentityAndJavaStandardTrust, following properties need to be updated "  +
            "\n       (Custom Identity Keystore File , Custom Identity Keystore Passphrase File , " +
            "\n       Custom Identity Private Key Alias , Custom Identity Private Key Passphrase File)" +
            "\n5.\tIf \"Keystores\" is CustomIdentityAndCommandLineTrust , following properties need to be updated " +
            "\n       (Custom Identity Keystore File , Custom Identity Keystore Passphrase File , " +
            "\n       Custom Identity Private Key Alias , Custom Identity Private Key Passphrase File)" +
            "\n       Command line trust file need to provided via Custom Trust Keystore File  property." +
            "\n6.\tIf \"Keystores\" is not DemoIdentityAndDemoTrust, and value of " +
            "\n       \"Keystore Type\" is kss ,  you need to update IdentityKeystoreFileToBeImported" +
            "\n7.\tIf \"Keystores\" is CustomIdentityAndCustomTrust, and value of " +
            "\n       \"Keystore Type\" is kss , you need to update (TrustKeystoreFileToBeImported , AliasesToBeImportedFromTrustKeystoreFile , PasswordFilesForAliasesToBeImportedFromTrustKeystoreFile)\n";

  /**
   * Does no setup; callers that need plugin-handled MDS applications must call setExcludeMDSApps
   * before introspectGenericJ2EEComps.
   */
  public GenericCopyConfigSteps() {}

  /**
   * Runs every introspection step in order and returns the non-empty groups in that order. Any
   * exception, including one already wrapped, is caught by the outer handler and rethrown as
   * FMWT2PCopyConfigException carrying only the message, so callers get either the full list or an
   * exception, never a partial list. The jar stream receives repository entries from several steps
   * along the way, so the caller still owns it and must close it.
   */
  public List<ConfigGroup> introspectGenericJ2EEComps(MBeanServerConnection connection,
                                                      FMWT2PCopyBean fmwT2PBean,
                                                      JarOutputStream jarOutputStream,
                                                      String actualSrcId) throws FMWT2PCopyConfigException
  {
    List<ConfigGroup> genericGroups = new ArrayList<ConfigGroup>();
    try {
      CloneLogger.logInfo("CLONE-23273-INFO");
      // Must run first: it stores the admin server name in J2EEUtil and in ADMIN_SERVER_NAME, and
      // may set J2EEUtil.isSSLConfig, all of which later steps depend on.
      ConfigGroup cfgGrpS = addServerConfigToMovePlan(connection, fmwT2PBean);
      // The same null-and-size check guards every group, so an empty group never reaches the move
      // plan even when a helper returns a non-null but empty group.
      if (cfgGrpS != null && cfgGrpS.getConfigProperty() != null && cfgGrpS.getConfigProperty().size() > 0)
        genericGroups.add(cfgGrpS);

      try {
        // isFusionAppsDomain as written returns false, so this path always stores FA_DOMAIN and
        // FA_COMMON_DOMAIN as "false" and leaves exportMDSData in its non-FA branch.
        isFADomain = isFusionAppsDomain(fmwT2PBean);
        if (!isFADomain) {
          CloneLogger.logTraceMessage("Fusionapps domain flag is not set to true as it is not a FA Domain.");
        }
        // The J2EEUtil flags are static, so their values are visible to all code in the same JVM
        // that reads them after this point.
        J2EEUtil.isFADomain = this.isFADomain;
        J2EEUtil.isFACommonDomain = this.isFADomain && this.isCommonDomain(fmwT2PBean);
        fmwT2PBean.getComponentProperties().put("FA_COMMON_DOMAIN",
                                                String.valueOf(J2EEUtil.isFACommonDomain));
        if (!this.isFADomain)
          fmwT2PBean.getComponentProperties().put("FA_DOMAIN", "false");
      } catch (Exception e) {
        // Records FA_DOMAIN as "false" before rethrowing, so the component properties hold a
        // defined value even when detection fails; the outer catch then wraps the exception a
        // second time.
        e.printStackTrace();
        fmwT2PBean.getComponentProperties().put("FA_DOMAIN", "false");
        throw new FMWT2PCopyConfigException(e.getMessage());
      }

      CloneLogger.logInfo("CLONE-23274-INFO");
      // The machine group is kept in a variable even when empty, because the node manager step
      // receives it at the end.
      ConfigGroup cfgGrpM = addMachineConfigToMovePlan(connection);
      if (cfgGrpM != null && cfgGrpM.getConfigProperty() != null && cfgGrpM.getConfigProperty().size() > 0)
        genericGroups.add(cfgGrpM);

      CloneLogger.logInfo("CLONE-23275-INFO");
      ConfigGroup cfgGrpC = addClusterConfigToMovePlan(connection);
      if (cfgGrpC != null && cfgGrpC.getConfigProperty() != null && cfgGrpC.getConfigProperty().size() > 0)
        genericGroups.add(cfgGrpC);

      CloneLogger.logInfo("CLONE-23276-INFO");
      ConfigGroup cfgGrpDS = addDataSourceToMovePlan(connection);
      if (cfgGrpDS != null && cfgGrpDS.getConfigProperty() != null && cfgGrpDS.getConfigProperty().size() > 0)
        genericGroups.add(cfgGrpDS);

      CloneLogger.logInfo("CLONE-23264-INFO");
      ConfigGroup cfgGrpFileStore = addFileStoreConfigGroupToMovePlan(connection);
      if (cfgGrpFileStore != null && cfgGrpFileStore.getConfigProperty() != null && cfgGrpFileStore.getConfigProperty().size() > 0)
        genericGroups.add(cfgGrpFileStore);

      CloneLogger.logInfo("CLONE-23362-INFO");
      // This helper returns an empty, non-null group when no RDBMS security store exists, and the
      // size check drops it here.
      ConfigGroup cfgGrpRDBMS = addRDBMS_SSToMovePlan(fmwT2PBean, connection);
      if (cfgGrpRDBMS != null && cfgGrpRDBMS.getConfigProperty() != null && cfgGrpRDBMS.getConfigProperty().size() > 0)
        genericGroups.add(cfgGrpRDBMS);


      CloneLogger.logInfo("CLONE-23312-INFO");
      // When no identity stores are found, the returned group has no type and no properties, so
      // the size check leaves it out.
      ConfigGroup cfgGrpID = addIdentityStorePolicyToMovePlan(connection);
      if (cfgGrpID != null && cfgGrpID.getConfigProperty() != null && cfgGrpID.getConfigProperty().size() > 0)
        genericGroups.add(cfgGrpID);


      CloneLogger.logInfo("CLONE-23292-INFO");
      // The adapter and deployment plan helpers return null when nothing qualifies, and the null
      // check handles that case.
      ConfigGroup cfgGrpAdapters =
        addAdaptersToMovePlan(fmwT2PBean, connection, jarOutputStream, actualSrcId);
      if (cfgGrpAdapters != null && cfgGrpAdapters.getConfigProperty() != null && cfgGrpAdapters.getConfigProperty().size() > 0)
        genericGroups.add(cfgGrpAdapters);


      CloneLogger.logInfo("CLONE-23374-INFO");
      ConfigGroup cfgGrpDeploymentPlans =
        addDeploymentPlansToMovePlan(fmwT2PBean, connection, jarOutputStream, actualSrcId);
      if (cfgGrpDeploymentPlans != null && cfgGrpDeploymentPlans.getConfigProperty() != null &&
        cfgGrpDeploymentPlans.getConfigProperty().size() > 0)
        genericGroups.add(cfgGrpDeploymentPlans);


      CloneLogger.logTraceMessage("Coherence Config");
      /* Invoke Coherence Copy Config Impl */
      CoherenceCopyConfigImpl coherenceImpl = new CoherenceCopyConfigImpl(fmwT2PBean,
                                                                          jarOutputStream,
                                                                          actualSrcId);
      // The Coherence step can return several groups, and all of them are appended in the order it
      // returns them.
      List<ConfigGroup> coherenceGrps = coherenceImpl.doCopyConfig();
      if (coherenceGrps != null && coherenceGrps.size() > 0) {
        genericGroups.addAll(coherenceGrps);
      }

      
      CloneLogger.logInfo("CLONE-21268-INFO");
      /* Invoke Node Manager Config Copy Config Impl */
      NMConfigIntrospector nmIntrospector = new NMConfigIntrospector();
      // The machine group from earlier is handed to the node manager introspector, so machine data
      // must be gathered before this call.
      ConfigGroup cfgGrpNM =
        nmIntrospector.getNodeManagerConfigProperties(fmwT2PBean, actualSrcId, jarOutputStream,
                                                      cfgGrpM);
      if (cfgGrpNM != null && cfgGrpNM.getConfigProperty() != null && cfgGrpNM.getConfigProperty().size() > 0)
        genericGroups.add(cfgGrpNM);
        
      // MDS export runs only when the copy arguments request it; otherwise an info message is
      // logged and nothing is written under MDS.
      if (fmwT2PBean.getCopyArgumentBean().isMdsDataExport()) {
          CloneLogger.logInfo("CLONE-23314-INFO");
          CloneLogger.logInfo("CLONE-23319-INFO");
          exportMDSData(fmwT2PBean, connection, jarOutputStream, actualSrcId);
        } else
          CloneLogger.logInfo("CLONE-23351-INFO");
        
      // The security step's result is not captured, so it adds no group to the returned list.
      WLSSecurityCopyConfigImpl wlsSecurityConfig = 
            new WLSSecurityCopyConfigImpl(fmwT2PBean, jarOutputStream, actualSrcId);
            wlsSecurityConfig.doCopyConfig();

    } catch (Exception e) {
      e.printStackTrace();
      CloneLogger.logTraceMessage(e.getMessage());
      throw new FMWT2PCopyConfigException(e.getMessage());
    }
    return genericGroups;

  }


  /**
   * Add a specified file to the movePlan jar file in the location described by dirName
   * @param fmwT2pBean
   * @param jarOutputStream
   * @param srcID
   * @param fileLoc
   * @param dirName
   * @return false if the file does not exist or is empty
   * @throws Exception
   */
  private final boolean addJARToRepository(FMWT2PCopyBean fmwT2pBean, JarOutputStream jarOutputStream,
                            String srcID, String fileLoc, String dirName) throws Exception
  {
    /* First, check the file exists and is not zero length */
    boolean returnValue = true;
    // A missing or zero-length file returns false without touching the jar, and callers that
    // ignore the result get no entry and no error.
    if (!FileUtil.isAFileAndNonZeroSize(fileLoc)) {
      returnValue = false;
    } else {
      String sep = File.separator;
      // For example, srcID "src1" and dirName "configplans/adapters" give the entry point
      // src1/REPOSITORY/configplans/adapters, using the platform separator.
      String archiveEntryPoint = srcID + sep + "REPOSITORY" + sep + dirName;

      JarUtil jarUtil = new JarUtil();
      jarUtil.addFileToJar(jarOutputStream, fileLoc, archiveEntryPoint);
    }
    return returnValue;
  }

  /**
   * Add the directory referenced by 'dirLoc' to the move plan jar file - if it exists
   * @param jarOutputStream
   * @param srcID
   * @param dirLoc
   * @param dirNameInRepository
   * @return false if the directory does not exist
   * @throws Exception
   */
  private final boolean addDirToRepository(JarOutputStream jarOutputStream, String srcID,
                            String dirLoc, String dirNameInRepository) throws Exception
  {
    /* First, check the directory exists */
    boolean returnValue = true;
    // A missing directory returns false and adds nothing to the jar.
    if (!FileUtil.isDirExist(dirLoc)) {
      returnValue = false;
    } else {
      String sep = File.separator;
      // The entry point follows the same srcID/REPOSITORY/name layout as addJARToRepository, so
      // all archived files share one repository root per source.
      String archiveEntryPoint =
        srcID + sep + "REPOSITORY" + sep + dirNameInRepository;
      JarUtil jarUtil = new JarUtil();
      jarUtil.addDirToJar(jarOutputStream, dirLoc, archiveEntryPoint);
    }

    return returnValue;
  }


  // Add datasource information for Moveplan.
  private ConfigGroup addDataSourceToMovePlan(MBeanServerConnection connection) throws Exception
  {
    // Builds one child property per data source, with ids DataSource1..N in the order the
    // introspector returns them; the name is read-only and the connection fields are writable.
    ObjectFactory jaxbFactory = new ObjectFactory();
    ConfigGroup cfgGroupDS = jaxbFactory.createConfigGroup();
    cfgGroupDS.setType("DATASOURCE");
    DataSourceIntrospector dsIntrospector =
      new DataSourceIntrospector(true, connection);
    // The result is also kept in the jdbcBean field, replacing any earlier list.
    jdbcBean = dsIntrospector.getJDBCDataSources();
    int cnt = jdbcBean.size();
    ConfigProperty dsproperty;


    for (int i = 0; i < cnt; i++) {
      ConfigProperty idProperty = new ConfigProperty();
      idProperty.setId("DataSource" + (1 + i));
      JDBCDataSourceBean jdbcDS = jdbcBean.get(i);
      dsproperty =
        T2PMovePlanUtil.getReadOnlyConfigProperty("DataSource Name", jdbcDS.getDataSourceName(),
                                                  DataType.STRING);
      idProperty.getConfigProperty().add(dsproperty);
      includeProperty(idProperty, "Driver Class", jdbcDS.getDriverClass(), DataType.STRING, false);
      includeProperty(idProperty, "Url", jdbcDS.getConnectionURL(), DataType.STRING, false);
      includeProperty(idProperty, "User", jdbcDS.getSchemaName(), DataType.STRING, false);
      // The password file starts empty and is marked as a password property, so its value has to
      // be supplied in the move plan before it is used.
      includeProperty(idProperty, "Password File", "", DataType.STRING, true);

      if (StringUtil.isNotEmpty(jdbcDS.getDatabaseName()))
        includeProperty(idProperty, "Database Name", jdbcDS.getDatabaseName(), DataType.STRING,
                        false);

      if (StringUtil.isNotEmpty(jdbcDS.getServerName()))
        includeProperty(idProperty, "Database Server Name", jdbcDS.getServerName(), DataType.STRING,
                        false);

      // A port of zero or less is treated as unset, and no property is written for it.
      if (jdbcDS.getPortNumber() > 0)
        includeProperty(idProperty, "Database Port Number",
                        Integer.toString(jdbcDS.getPortNumber()), DataType.INTEGER, false);

      if (StringUtil.isNotEmpty(jdbcDS.getOnsNodeList())) {
        includeProperty(idProperty, "ONS Node List", jdbcDS.getOnsNodeList(), DataType.STRING,
                        false);

        // The wallet file and its password property are written only when an ONS node list is
        // present, since they sit inside that check.
        if (StringUtil.isNotEmpty(jdbcDS.getOnsWalletFile())) {
          includeProperty(idProperty, "ONS Wallet File", jdbcDS.getOnsWalletFile(), DataType.STRING,
                          false);
          includeProperty(idProperty, "ONS Wallet Password File", "", DataType.STRING, true);
        }
      }

      cfgGroupDS.getConfigProperty().add(idProperty);
    }
    return cfgGroupDS;
  }

  /**
   *  Add all server names to the Moveplan.
   * @param connection
   * @param copyBean
   * @return 
   * @throws Exception
   */
  private ConfigGroup addServerConfigToMovePlan(MBeanServerConnection connection,
                                                FMWT2PCopyBean copyBean) throws Exception
  {
    // Produces the SERVER_CONFIG group: optional group-level keystore settings first, then one
    // child per server with the admin server placed first. It also sets admin-server and SSL state
    // in J2EEUtil and in the bean's component properties for later steps.
    ObjectFactory jaxbFactory = new ObjectFactory();
    ConfigGroup cfgGroupDS = jaxbFactory.createConfigGroup();
    cfgGroupDS.setType("SERVER_CONFIG");
    List<ConfigProperty> list_servers = new ArrayList<ConfigProperty>();


    //Introspect server data.
    ServerConfigIntrospector serverIntrospector =
      new ServerConfigIntrospector(true, connection);
    List<ServerBean> serverBean = serverIntrospector.getServerList();
    // Later steps and the MDS registration check read the admin server name recorded here in both
    // places.
    copyBean.getComponentProperties().put("ADMIN_SERVER_NAME",
                                          serverIntrospector.getAdminServerName());

    J2EEUtil.setAdminServerName(serverIntrospector.getAdminServerName());


    int cnt = serverBean.size(); // Number of servers in domain
    CloneLogger.logTraceMessage("Number of servers in domain " + cnt);
    boolean isJRFDomain =
      DomainUtil.isJRFManagedDomain(copyBean.getCopyArgumentBean().getSourceDomainLocation());

    CloneLogger.logTraceMessage("Is jrfDomain  " + isJRFDomain);

    // The flag is written only as "true"; for a non-JRF domain the key is left unset rather than
    // set to "false".
    if (isJRFDomain) // Adding a variable to check if it is jrfDomain  
      copyBean.getComponentProperties().put("IS_JRF_DOMAIN", "true");

    boolean addKeystorePropsToServerInMovePlan = false;
    boolean isAdminServerCustomIdentity = serverIntrospector.isAdminServerCustomIdentity();
    boolean isAdminServerSSLEnabled = serverIntrospector.isAdminServerSSLEnabled();
    // Keystore settings are the same for all servers, so they are read once from the admin server
    // and added before any server entry. They appear only if the admin server has SSL enabled or
    // uses custom identity.
    if (isAdminServerSSLEnabled || isAdminServerCustomIdentity) {
      ConfigProperty prop;
      /* Populate KeyStores once at group level; configuration
         remains same for all the servers*/
      prop =
          T2PMovePlanUtil.getWritableConfigProperty("Keystores", serverIntrospector.getAdminServerKeyStores(),
                                                    DataType.STRING);
      String desc_keyStore = "Same Keystores for all servers.Supported values are : DemoIdentityAndDemoTrust , CustomIdentityAndCustomTrust , CustomIdentityAndJavaStandardTrust , CustomIdentityAndCommandLineTrust . If its value is DemoIdentityAndDemoTrust , then value of other config properties related to keystore of all servers will be ignored.";
      prop.setDescription(desc_keyStore);
      cfgGroupDS.getConfigProperty().add(prop);

      prop = T2PMovePlanUtil.getWritableConfigProperty("Keystore Type",
                                                       serverIntrospector.getAdminServerCustomIdentityKeyStoreType(),
                                                       DataType.STRING);
      // The description is set after the property is added; the group holds the same object, so
      // the description still reaches the move plan.
      cfgGroupDS.getConfigProperty().add(prop);
      prop.setDescription("Same Keystore type for all servers. Supported values are: KSS, JKS.");
      // The same flag later adds per-server keystore properties and attaches DESC_SERVER_CFG to
      // the group.
      addKeystorePropsToServerInMovePlan = true;
    }
    for (int i = 0; i < cnt; i++) {

      ConfigProperty idProperty = new ConfigProperty();
      idProperty.setId("Server" + (1 + i));

      ServerBean server = serverBean.get(i);
      CloneLogger.logTraceMessage("Information about server " + server.getServerName() + " is : \n" +
                                  server.toString());

      // For example, a domain port of 7002 that matches the admin server's SSL port of 7002 marks
      // the connection as SSL. Nothing in this method sets the flag back to false.
      if ((server.getServerName().equalsIgnoreCase(serverIntrospector.getAdminServerName())) &&
          copyBean.getCopyArgumentBean().getDomainPort() == server.getSslPort()) {
        CloneLogger.logTraceMessage("User provided domain port and ssl port from the adminserver is same. Setting internal flag isSSLConfig to true.");
        J2EEUtil.isSSLConfig = true;
      }
      includeReadOnlyProperty(idProperty, "Server Name", server.getServerName());

      includeProperty(idProperty, "Listen Address", server.getListenAddress(), DataType.STRING,
                      false);

      // A positive administration port also sets isSSLConfig, so one such server in the domain is
      // enough to turn on the SSL flag for all later steps.
      int administrationPort = server.getAdministrationPort();
      if (administrationPort > 0)
      {
        CloneLogger.logTraceMessage("As administration port is non zero , setting internal flag isSSLConfig to true.");
        J2EEUtil.isSSLConfig = true;
        includeProperty(idProperty, "Administration Port",
                        Integer.toString(server.getAdministrationPort()), DataType.INTEGER, false);
      }
      int nonSSLPort = server.getListenPort();
      if (nonSSLPort > 0)
        includeProperty(idProperty, "Listen Port", Integer.toString(server.getListenPort()),
                        DataType.INTEGER, false);
      int sslPort = server.getSslPort();
      if (sslPort > 0)
        includeProperty(idProperty, "SSL Listen Port", Integer.toString(sslPort), DataType.INTEGER,
                        false); 

      if (addKeystorePropsToServerInMovePlan) {
        addKeyStorePropertiesToEachServer(idProperty, server, isJRFDomain);
      }

      // Only the HTTPS port is checked against zero; the HTTP port is written whenever a frontend
      // host is set, whatever its value.
      if (StringUtil.isNotEmpty(server.getFrontendHost())) {
        includeProperty(idProperty, "Frontend Host", server.getFrontendHost(), DataType.STRING, false);
        includeProperty(idProperty, "Frontend HTTP Port",
                        Integer.toString(server.getFrontendHttpPort()), DataType.INTEGER, false);
        if (server.getFrontendHttpsPort() > 0)
          includeProperty(idProperty, "Frontend HTTPS Port",
                          Integer.toString(server.getFrontendHttpsPort()), DataType.INTEGER, false);

      }
      
      String unicastListenAddress = server.getUnicastListenAddress();
      // The address is left out when it is empty or resolves to a loopback address; both cases log
      // the same localhost message.
      if(!StringUtil.isEmpty(unicastListenAddress) && !isLocalHost(unicastListenAddress)) {
          includeProperty(idProperty, "Unicast Listen Address", unicastListenAddress, DataType.STRING, false);
      } else {
          CloneLogger.logTraceMessage("Coherence Server listen address is localhost will not be added to move plan");
      }
      
      Integer unicastListenPort = server.getUnicastListenPort();
      if (unicastListenPort > 0) {
          includeProperty(idProperty, "Unicast Listen Port", Integer.toString(unicastListenPort), DataType.INTEGER,false);
      }
        
      if (StringUtil.isNotEmpty(server.getDefaultFileStoreDirectory()))
      {
        // Only absolute directories go into the move plan; a relative one is left out so the same
        // relative value is kept on the target.
        if (new File(server.getDefaultFileStoreDirectory()).isAbsolute())
        {
          CloneLogger.logTraceMessage("Default file store directory of server " + server.getServerName() + " is " + server.getDefaultFileStoreDirectory() + " ," +
                                      "which is added to the moveplan.");
          includeProperty(idProperty, "Default File Store Directory",
                        server.getDefaultFileStoreDirectory(), DataType.STRING, false);
        }
        else
        {
          CloneLogger.logTraceMessage("Default file store directory of server " + server.getServerName() + " is " + server.getDefaultFileStoreDirectory() +
                                      " , which is not an absolute path. It will not be populated in the moveplan. " +
                                      "Same value will be retained at target env during pasteConfig operation.");
        }
      }
      
      if (StringUtil.isNotEmpty(server.getLogFileLocation()))
        includeProperty(idProperty, "Log File Location", server.getLogFileLocation(),
                        DataType.STRING, false);

      if (StringUtil.isNotEmpty(server.getServerStartArguments()))
        includeProperty(idProperty, "Server Start Arguments", server.getServerStartArguments(),
                        DataType.STRING, false);

      // Returns null or a property with no children when the server has no usable channels, and
      // the check keeps such results out of the server entry.
      ConfigProperty cp_nap = getNetworkAccessPointsToEachServer(server);
      if (cp_nap != null && cp_nap.getConfigProperty() != null && cp_nap.getConfigProperty().size() > 0)
        idProperty.getConfigProperty().add(cp_nap);
        
        
      /* Make entry for admin server as the first node in the moveplan */
      if (server.getServerName().equalsIgnoreCase(serverIntrospector.getAdminServerName()))
        list_servers.add(0, idProperty);
      else
        list_servers.add(idProperty);
      CloneLogger.logTraceMessage("Added server " + server.getServerName() + " to moveplan.");

    }
    /* Finally add all server level properties into server config group */
    cfgGroupDS.getConfigProperty().addAll(list_servers);
    if (addKeystorePropsToServerInMovePlan)
      cfgGroupDS.setDescription(DESC_SERVER_CFG);

    return cfgGroupDS;
  }


  /**
   * Returns null when the server is null or has no channels. A channel with no listen address is
   * dropped entirely even though its number is still used, so ids can skip: channels A, B (no
   * address), C become nap1 and nap3.
   */
  private ConfigProperty getNetworkAccessPointsToEachServer(ServerBean server)
  {
    if (server == null)
      return null;
    List<ServerBean.NetworkChannels> list_nap = server.getNetworkChannels();
    if (list_nap == null || list_nap.size() < 1)
      return null;
    ConfigProperty nap = new ConfigProperty();
    nap.setName("Network Channels");
    CloneLogger.logTraceMessage("Preparing Network channel config property for server " + server.getServerName() +
                                " where number of channels are : " + list_nap.size());

    int cnt = list_nap.size();
    for (int j = 0; j < cnt; j++) {
      ServerBean.NetworkChannels nap_each = list_nap.get(j);
      ConfigProperty cp_each_nap = new ConfigProperty();
      cp_each_nap.setId("nap" + (1 + j));
      includeReadOnlyProperty(cp_each_nap, "Network Channel Name", nap_each.getNapName());
      if (!StringUtil.isEmpty(nap_each.getNapListenAddress())) {
        includeProperty(cp_each_nap, "Network Channel Listen Address", nap_each.getNapListenAddress(),
                        DataType.STRING, false);
        int napListenPort = nap_each.getNapListenPort();
        if (napListenPort > 0)
          includeProperty(cp_each_nap, "Network Channel Listen Port",
                          Integer.toString(napListenPort), DataType.INTEGER, false);
        
        // The external listen port is considered only when an external listen address is set; a
        // port of zero or less is left out.
        if (StringUtil.isNotEmpty(nap_each.getNapExternalListenAddress())) {
            includeProperty(cp_each_nap, "Network Channel External Listen Address", nap_each.getNapExternalListenAddress(),
                            DataType.STRING, false);
            int napPublicPort = nap_each.getNapExternalListenPort();
            if (napPublicPort > 0)
              includeProperty(cp_each_nap, "Network Channel External Listen Port",
                              Integer.toString(napPublicPort), DataType.INTEGER, false);
        } 
        
        if(StringUtil.isNotEmpty(nap_each.getNapClusterAddress())) {
          includeProperty(cp_each_nap, "Network Channel Cluster Address", nap_each.getNapClusterAddress(),
                          DataType.STRING, false);
        }
        
        nap.getConfigProperty().add(cp_each_nap);
      }
    }
    return nap;
  }


  /**
   * Adds the three keystore locations and alias from the server, each paired with an empty
   * password-file property. For JRF domains it also adds four empty KSS import properties; only
   * the last of these is a password property.
   */
  private void addKeyStorePropertiesToEachServer(ConfigProperty idProperty, ServerBean server,
                                                 boolean isJRFDomain)
  {


    includeProperty(idProperty, "Custom Identity Keystore File", server.getCustomIdentityKeyStoreFileLoc() , DataType.STRING, false);
    /* passphrase file , custom trust keystore file, trust key store file*/
    includeProperty(idProperty, "Custom Identity Keystore Passphrase File", "", DataType.STRING, true);
    includeProperty(idProperty, "Custom Trust Keystore File", server.getCustomTrustKeyStoreFileLoc() , DataType.STRING, false);
    includeProperty(idProperty, "Custom Trust Keystore Passphrase File", "", DataType.STRING, true);
    
    includeProperty(idProperty, "Custom Identity Private Key Alias", server.getCustomIdentityAlias() , DataType.STRING, false);     
    includeProperty(idProperty, "Custom Identity Private Key Passphrase File", "", DataType.STRING, true);
    
    if (isJRFDomain) {
      includeProperty(idProperty, "IdentityKeystoreFileToBeImported", "", DataType.STRING,
                      "Absolute path of identity keystore file to be imported to KSS", false);
      
      includeProperty(idProperty, "TrustKeystoreFileToBeImported", "", DataType.STRING,
                      "Absolute path of trust keystore file to be imported to KSS", false);
            
      includeProperty(idProperty, "AliasesToBeImportedFromTrustKeystoreFile", "", DataType.STRING,
                      "Comma separated aliases of the entries to be imported from trust keystore file.", false);
            
      includeProperty(idProperty, "PasswordFilesForAliasesToBeImportedFromTrustKeystoreFile", "", DataType.STRING,
                      "Comma separated password files of the keys to be imported from trust keystore file.", true);
    } 
  }

  /**
   * Adds one writable or password property under idProperty, chosen by isPasswordProp; a null or
   * empty description leaves the generated description as it is.
   */
  private void includeProperty(ConfigProperty idProperty, String propName, String value,
                               DataType dataType, String description, boolean isPasswordProp)
  {
    ConfigProperty serverProperty = null;
    if (isPasswordProp) {
      serverProperty = T2PMovePlanUtil.getPasswordConfigProperty(propName, value, dataType);
    } else {
      serverProperty = T2PMovePlanUtil.getWritableConfigProperty(propName, value, dataType);
    }
    if (StringUtil.isNotEmpty(description))
      serverProperty.setDescription(description);
    idProperty.getConfigProperty().add(serverProperty);
  }
  
  /**
   * Adds a property without description.
   */
  private void includeProperty(ConfigProperty idProperty, String propName, String value,
                               DataType dataType, boolean isPasswordProp)
  {
    includeProperty(idProperty, propName, value, dataType, null, isPasswordProp);   
  }
  
  /**
   * Read-only properties are always typed as STRING here.
   */
  private void includeReadOnlyProperty(ConfigProperty idProperty, String propName, String value)
  {
    ConfigProperty cp_readOnly = T2PMovePlanUtil.getReadOnlyConfigProperty(propName, value, DataType.STRING);
    idProperty.getConfigProperty().add(cp_readOnly);
  }

  /**
   * Add all cluster names to the Moveplan.
   * @param connection
   * @return ConfigGroup for cluster
   * @throws Exception
   */
  private ConfigGroup addClusterConfigToMovePlan(MBeanServerConnection connection) throws Exception
  {
    // One child per cluster, with ids Cluster1..N; the cluster name is read-only and every other
    // field is writable.
    ObjectFactory jaxbFactory = new ObjectFactory();
    ConfigGroup cfgGroupCluster = jaxbFactory.createConfigGroup();
    cfgGroupCluster.setType("CLUSTER_CONFIG");

    ClusterConfigIntrospector clusterIntrospector =
      new ClusterConfigIntrospector(true, connection);
    List<ClusterBean> clusterBean = clusterIntrospector.getClusterList();
    ConfigProperty clusterProperty;
    int cnt = clusterBean.size();

    for (int i = 0; i < cnt; i++) {
      ConfigProperty idProperty = new ConfigProperty();
      idProperty.setId("Cluster" + (1 + i));

      ClusterBean cluster = clusterBean.get(i);
      clusterProperty =
        T2PMovePlanUtil.getReadOnlyConfigProperty("Cluster Name", cluster.getClusterName(),
                                                  DataType.STRING);
      idProperty.getConfigProperty().add(clusterProperty);
      includeProperty(idProperty, "Messaging Mode", cluster.getClusterType(), DataType.STRING, false);
      includeProperty(idProperty, "Cluster Address", cluster.getClusterAddress(), DataType.STRING, false);
      includeProperty(idProperty, "Unicast Channel", cluster.getUnicastChannel(), DataType.STRING, false);
      includeProperty(idProperty, "Multicast Address", cluster.getMulticastAddress(),
                      DataType.STRING, false);
      // The multicast port is written even when it is zero, unlike the server ports, which are
      // filtered.
      includeProperty(idProperty, "Multicast Port", Integer.toString(cluster.getMulticastPort()),
                      DataType.INTEGER, false);

      // The frontend HTTP port is written whenever a frontend host is set; the HTTPS port only
      // when it is positive.
      if (StringUtil.isNotEmpty(cluster.getFrondEndHost())) {
        includeProperty(idProperty, "Frontend Host", cluster.getFrondEndHost(), DataType.STRING, false);
        includeProperty(idProperty, "Frontend HTTP Port",
                        Integer.toString(cluster.getFrondEndPort()), DataType.INTEGER, false);
        if (cluster.getFrontendHttpsPort() > 0)
          includeProperty(idProperty, "Frontend HTTPS Port",
                          Integer.toString(cluster.getFrontendHttpsPort()), DataType.INTEGER, false);
      }

      cfgGroupCluster.getConfigProperty().add(idProperty);
    }
    return cfgGroupCluster;
  }

  /**
   * Add all FILESTORE_CONFIG groups to the Moveplan.
   * @param connection
   * @return ConfigGroup
   * @throws Exception
   */
  private ConfigGroup addFileStoreConfigGroupToMovePlan(MBeanServerConnection connection) throws Exception
  {
    // Returns null when the introspector finds no file stores. If every store has a relative or
    // empty directory, it returns a non-null but empty group, which the caller then drops.
    ObjectFactory jaxbFactory = new ObjectFactory();
    ConfigGroup cfgGroupFS = jaxbFactory.createConfigGroup();
    cfgGroupFS.setType("FILESTORE_CONFIG");
    ConfigProperty fsproperty;

    FileStoreIntrospector fsIntrospector =
      new FileStoreIntrospector(true, connection);
    fileStoreBean = fsIntrospector.getFileStoresList();

    if (fileStoreBean != null && fileStoreBean.size() >= 1) {
      //store fileStore details in movePlan
      int cnt = fileStoreBean.size();
      // This separate counter keeps ids contiguous over the stores actually written. For stores [A
      // absolute, B relative, C absolute], the ids are FileStore1 for A and FileStore2 for C.
      int cnt_fs_in_moveplan = 0;
      for (int i = 0; i < cnt; i++) {
        FileStoreBean fsBean = fileStoreBean.get(i);
        if (!StringUtil.isEmpty(fsBean.getFileStoreDirectory()) && new File(fsBean.getFileStoreDirectory()).isAbsolute()) {
            ConfigProperty fsidProperty = new ConfigProperty();
            fsidProperty.setId("FileStore" + (1 + cnt_fs_in_moveplan++));

        
            CloneLogger.logTraceMessage("Populating FileStore in moveplan where FileStore Name is " + 
                            fsBean.getFileStoreName() + " and Directory is " + fsBean.getFileStoreDirectory());
          fsproperty =
              T2PMovePlanUtil.getReadOnlyConfigProperty("FileStore Name", fsBean.getFileStoreName(), DataType.STRING);
            fsidProperty.getConfigProperty().add(fsproperty);

            includeProperty(fsidProperty, "Directory", fsBean.getFileStoreDirectory(), DataType.STRING, false);
            cfgGroupFS.getConfigProperty().add(fsidProperty);
        } else {
            CloneLogger.logTraceMessage("Directory of FileStore " + fsBean.getFileStoreName() + " is " + 
                            fsBean.getFileStoreDirectory() + " , which is not an absolute path. It will not be populated in the moveplan. Same value will be retained at target env during pasteConfig operation.");
        }
      }
      
      return cfgGroupFS;
    }

    return null;
  }


  /**
   * Add all IdentityStore Policy names to the Moveplan.
   * @param connection
   * @return ConfigGroup for Authenticators
   * @throws Exception
   */
  private ConfigGroup addIdentityStorePolicyToMovePlan(MBeanServerConnection connection) throws Exception
  {

    // Each map from the introspector describes one authenticator, keyed by the display names used
    // below. A missing key gives a null value for that property.
    SecurityPolicyIntrospector sPolicy = new SecurityPolicyIntrospector();
    
    List<HashMap> idStores = sPolicy.getIdentityStoreDetails(connection);
    ConfigProperty SProperty;
    ObjectFactory jaxbFactory = new ObjectFactory();
    ConfigGroup cfgGroupPolicy = jaxbFactory.createConfigGroup();
    
    if (idStores != null && idStores.size() > 0) {
      // The type is set only when at least one store exists; otherwise an untyped empty group is
      // returned and the caller filters it out.
      cfgGroupPolicy.setType("AUTHENTICATORS");
      //store idstore policy details in movePlan
      for (int i = 0; i < idStores.size() ; i++) {
        HashMap<String,String> policyParams = idStores.get(i);
        ConfigProperty idProperty = new ConfigProperty();
        idProperty.setId("Authenticator" + (1 + i));
        Set props = policyParams.keySet();
        props.iterator();
        String key,value;
        
        // Name and Realm are read-only identifiers; the connection and search fields after them
        // are writable so they can be changed for the target.
        key  = "Name";
        value = policyParams.get(key);
        SProperty =  
        T2PMovePlanUtil.getReadOnlyConfigProperty(key, value, DataType.STRING);
        idProperty.getConfigProperty().add(SProperty);

        key = "Realm";
        value = policyParams.get(key);
        SProperty =  
        T2PMovePlanUtil.getReadOnlyConfigProperty(key, value, DataType.STRING);
        idProperty.getConfigProperty().add(SProperty);
        
        key = "Host Name";
        value = policyParams.get(key);
        SProperty =  
        T2PMovePlanUtil.getWritableConfigProperty(key, value, DataType.STRING);
        idProperty.getConfigProperty().add(SProperty);
        
        // Port is typed INTEGER, but its value is passed on as the string held in the map.
        key = "Port";
        value = policyParams.get(key);
        SProperty =  
        T2PMovePlanUtil.getWritableConfigProperty(key, value, DataType.INTEGER);
        idProperty.getConfigProperty().add(SProperty);
        
        key = "Principal";
        value = policyParams.get(key);
        SProperty =  
        T2PMovePlanUtil.getWritableConfigProperty(key, value, DataType.STRING);
        idProperty.getConfigProperty().add(SProperty);

        // The password file value is whatever the map holds under this key, wrapped as a password
        // property.
        key = "Password File";
        value = policyParams.get(key);
        SProperty =  
        T2PMovePlanUtil.getPasswordConfigProperty(key, value, DataType.STRING);
        idProperty.getConfigProperty().add(SProperty);
        
        key = "User Base DN";
        value = policyParams.get(key);
        SProperty =  
        T2PMovePlanUtil.getWritableConfigProperty(key, value, DataType.STRING);
        idProperty.getConfigProperty().add(SProperty);
        
        key = "User Object Class";
        value = policyParams.get(key);
        SProperty =  
        T2PMovePlanUtil.getWritableConfigProperty(key, value, DataType.STRING);
        idProperty.getConfigProperty().add(SProperty);
        
        key = "Group Base DN";
        value = policyParams.get(key);
        SProperty =  
        T2PMovePlanUtil.getWritableConfigProperty(key, value, DataType.STRING);
        idProperty.getConfigProperty().add(SProperty);
        
        key = "GUID Attribute";
        value = policyParams.get(key);
        SProperty =  
        T2PMovePlanUtil.getWritableConfigProperty(key, value, DataType.STRING);
        idProperty.getConfigProperty().add(SProperty);
        
        cfgGroupPolicy.getConfigProperty().add(idProperty); 
      }
    }
    return cfgGroupPolicy;
  }


  /**Add all Machine names to the Moveplan.
   * @param connection
   * @return ConfigGroup for machine
   * @throws Exception
   */
  private ConfigGroup addMachineConfigToMovePlan(MBeanServerConnection connection) throws Exception
  {
    // One child per machine, with ids Machine1..N. Unlike the names in other groups, the machine
    // name is writable.
    ObjectFactory jaxbFactory = new ObjectFactory();
    ConfigGroup cfgGroup = jaxbFactory.createConfigGroup();
    cfgGroup.setType("MACHINE_CONFIG");
    ConfigProperty machineProperty;

    MachineIntrospector machineIntrospector =
      new MachineIntrospector(true, connection);
    List<MachineBean> machineBean = machineIntrospector.getMachineList();

    int cnt = machineBean.size();

    for (int i = 0; i < cnt; i++) {
      ConfigProperty idProperty = new ConfigProperty();
      idProperty.setId("Machine" + (1 + i));

      MachineBean machine = machineBean.get(i);
      machineProperty =
          T2PMovePlanUtil.getWritableConfigProperty("Machine Name", machine.getMachineName(),
                                                    DataType.STRING);
      idProperty.getConfigProperty().add(machineProperty);
      /* If value of machine name and node manager name is same , then do not add node manager name to move plan. */
      if (StringUtil.isAllStringValid(machine.getMachineName(), machine.getNodeManagerName()))
        if (!machine.getMachineName().equals(machine.getNodeManagerName()))
        {
          machineProperty = 
          T2PMovePlanUtil.getWritableConfigProperty("Node Manager Name", machine.getNodeManagerName(),
                                                    DataType.STRING);
          idProperty.getConfigProperty().add(machineProperty);
          }

      machineProperty =
          T2PMovePlanUtil.getWritableConfigProperty("Node Manager Listen Address",
                                                    machine.getListenAddress(), DataType.STRING);
      idProperty.getConfigProperty().add(machineProperty);

      // The listen port is always written, including zero, as an INTEGER.
      machineProperty =
          T2PMovePlanUtil.getWritableConfigProperty("Node Manager Listen Port",
                                                    Integer.toString(machine.getListenPort()),
                                                    DataType.INTEGER);
      idProperty.getConfigProperty().add(machineProperty);
      cfgGroup.getConfigProperty().add(idProperty);
    }
    return cfgGroup;

  }


  /**This function will read the resource adapters of the domain and
   * add them to the MovePlan, corresponding AdapterDeploymentPlans 
   * will be added to the jar as well
   *
   * @param fmwT2PBean
   * @param domainConn
   * @param jarOutputStream
   * @param actualSrcId
   * @return ConfigGroup for Adapters
   * @throws FMWT2PCopyConfigException
   */
  private ConfigGroup addAdaptersToMovePlan(FMWT2PCopyBean fmwT2PBean,
                                            MBeanServerConnection domainConn,
                                            JarOutputStream jarOutputStream,
                                            String actualSrcId) throws FMWT2PCopyConfigException
  {
    // Returns null when there are no adapters or none has an existing plan file. The group is
    // created the first time a plan is added, so a null result means nothing qualified.
    ObjectFactory jaxbFactory;
    ConfigGroup adapterCfgGrp = null;
    AdapterExportImportUtility adapaterUtil = new AdapterExportImportUtility();

    try {
      CloneLogger.logInfo("CLONE-23293-INFO");
      List<AdapterInfoObject> adapters = adapaterUtil.getResourceAdapters(domainConn);

      if (adapters != null && adapters.size() > 0) {
        jaxbFactory = new ObjectFactory();
        ConfigProperty property;
        ConfigProperty idproperty;
        String name;
        String planLoc, tmpLoc, dPlanRelativeLoc;
        int j = 0;

        // Plan copies go into an adapters folder beside the move plan file. For example, a move
        // plan at /work/moveplan.xml gives /work/adapters.
        String baseDir = new File(fmwT2PBean.getCopyArgumentBean().getMoveplanLocation()).getParent();
        String tmpDir = baseDir + File.separator + "adapters";
        for (int i = 0; i < adapters.size(); i++) {
            boolean planNull = true;
            AdapterInfoObject obj = adapters.get(i);
            planLoc = obj.getPlanLocation();
            name = obj.getName();
            idproperty = jaxbFactory.createConfigProperty();
            // An adapter with no plan location is skipped silently. One whose plan path does not
            // exist is logged as severe and skipped without using up an id.
            if (planLoc != null && planLoc.length() > 0) {
                if(!(new File (planLoc).exists())){
                  CloneLogger.logSevereMessage("CLONE-20908-SVR", new Object[] { planLoc, name, name });
                  continue;
                }
                planNull = false;
                // j counts only adapters that are written, so ids run Adapter1, Adapter2 and so on
                // with no gaps.
                idproperty.setId("Adapter" + (1 + j));
                j++;
                property =
                    T2PMovePlanUtil.getReadOnlyConfigProperty("Name", name, DataType.STRING);
                idproperty.getConfigProperty().add(property);
                CloneLogger.logInfo("CLONE-23294-INFO", new Object[] { name });

                tmpLoc =
                    copyDeploymentPlanstoTmpLoc(planLoc, fmwT2PBean,
                                                    jarOutputStream,
                                                    actualSrcId, tmpDir, name, "adapters");
                    // The move plan stores the copy's path relative to the move plan directory,
                    // not the source path, so the plan and the copied files can be moved together.
                    dPlanRelativeLoc =
                        T2PConfigUtil.getRelativePath(new File(baseDir),
                                                      new File(tmpLoc));

                property =
                    T2PMovePlanUtil.getWritableConfigProperty("Deployment Plan",
                                                              dPlanRelativeLoc,
                                                              DataType.STRING);
                idproperty.getConfigProperty().add(property);

            }
          if (!planNull) {
            if (adapterCfgGrp == null) {
              adapterCfgGrp = jaxbFactory.createConfigGroup();
              adapterCfgGrp.setType("Adapter");
            }
            adapterCfgGrp.getConfigProperty().add(idproperty);
          }
        }
      }

    } catch (Exception e) {
      CloneLogger.logErrorCauseAction("CLONE-20338");
      CloneLogger.logTraceMessage(e.getMessage());
      // Failures are rethrown unless the system property ignoreErrors equals "true", ignoring
      // case. In that case the method logs and returns whatever group it had built before the
      // failure, which may be null.
      if (System.getProperty("ignoreErrors") == null ||
          !"true".equalsIgnoreCase(System.getProperty("ignoreErrors")))
        throw new FMWT2PCopyConfigException(ResourceUtil.getMessage("CLONE-20338-ERR") +
                                            e.getMessage());
      else
        CloneLogger.logTraceMessage("DEBUG : System Flag 'ignoreErrors' was set to 'true'. Continuing ....");
    }
    return adapterCfgGrp;
  }


  /**This function will read the deployment plans of the domain's applications and
   * add them to the MovePlan, corresponding Deployment Plans
   * will be added to the jar as well
   *
   * @param fmwT2PBean
   * @param domainConn
   * @param jarOutputStream
   * @param actualSrcId
   * @return ConfigGroup for Deployment Plans
   * @throws FMWT2PCopyConfigException
   */
  private ConfigGroup addDeploymentPlansToMovePlan(FMWT2PCopyBean fmwT2PBean,
                                                   MBeanServerConnection domainConn,
                                                   JarOutputStream jarOutputStream,
                                                   String actualSrcId) throws FMWT2PCopyConfigException
  {
    // Follows the same steps as addAdaptersToMovePlan, but for application deployment plans.
    // Copies go into a deployment_plans folder, the jar entries go under
    // configplans/deployment_plans, and the ids are DeploymentPlan1..N.
    ObjectFactory jaxbFactory;
    ConfigGroup deploymentPlansCfgGrp = null;
    DeploymentPlansExportImportUtility deploymentPlansUtil =
      new DeploymentPlansExportImportUtility();

    try {
      CloneLogger.logInfo("CLONE-23375-INFO");
      List<ApplicationInfoObject> applications =
        deploymentPlansUtil.getApplications(domainConn);

      if (applications != null && applications.size() > 0) {
        jaxbFactory = new ObjectFactory();
        ConfigProperty property;
        ConfigProperty idproperty;
        String name;
        String planLoc, tmpLoc, dPlanRelativeLoc;
        int j = 0;

        String baseDir = new File(fmwT2PBean.getCopyArgumentBean().getMoveplanLocation()).getParent();
        String tmpDir = baseDir + File.separator + "deployment_plans";
        for (int i = 0; i < applications.size(); i++) {
            boolean planNull = true;
            ApplicationInfoObject obj = applications.get(i);
            planLoc = obj.getPlanLocation();
            name = obj.getName();
            idproperty = jaxbFactory.createConfigProperty();

            // Applications without a plan are skipped silently, and those whose plan file is
            // missing are logged and skipped, so j stays contiguous.
            if (planLoc != null && planLoc.length() > 0) {
                if(!(new File(planLoc).exists())){
                    CloneLogger.logSevereMessage("CLONE-20909-SVR", new Object[] { planLoc, name, name });
                    continue;
                }
                planNull = false;
                idproperty.setId("DeploymentPlan" + (1 + j));
                j++;
                property =
                    T2PMovePlanUtil.getReadOnlyConfigProperty("Application Name", name,
                                                              DataType.STRING);
                idproperty.getConfigProperty().add(property);
                CloneLogger.logInfo("CLONE-23376-INFO", new Object[] { name });

                tmpLoc =
                    copyDeploymentPlanstoTmpLoc(planLoc, fmwT2PBean,
                                                    jarOutputStream,
                                                            actualSrcId, tmpDir, name, "deployment_plans");

                    dPlanRelativeLoc =
                        T2PConfigUtil.getRelativePath(new File(baseDir),
                                                      new File(tmpLoc));

                property =
                    T2PMovePlanUtil.getWritableConfigProperty("Deployment Plan",
                                                              dPlanRelativeLoc,
                                                              DataType.STRING);
                idproperty.getConfigProperty().add(property);

            }
          if (!planNull) {
            if (deploymentPlansCfgGrp == null) {
              deploymentPlansCfgGrp = jaxbFactory.createConfigGroup();
              deploymentPlansCfgGrp.setType("DEPLOYMENT_PLAN_CONFIG");
            }
            deploymentPlansCfgGrp.getConfigProperty().add(idproperty);
          }
        }
      }

    } catch (Exception e) {
      CloneLogger.logErrorCauseAction("CLONE-20403");
      CloneLogger.logTraceMessage(e.getMessage());
      // Uses the same ignoreErrors rule as the adapter step, with its own message code.
      if (System.getProperty("ignoreErrors") == null ||
          !"true".equalsIgnoreCase(System.getProperty("ignoreErrors")))
        throw new FMWT2PCopyConfigException(ResourceUtil.getMessage("CLONE-20403-ERR") +
                                            e.getMessage());
      else
        CloneLogger.logTraceMessage("DEBUG : System Flag 'ignoreErrors' was set to 'true'. Continuing ....");
    }
    return deploymentPlansCfgGrp;
  }


  /**
   * Copies the plan to tmpDir as <name>_plan.xml, with spaces replaced by underscores; for
   * example, "My Adapter" gives My_Adapter_plan.xml. It then adds the copy to the jar under
   * configplans/<planJarPath>. Names that differ only by a space or an underscore map to the same
   * file.
   */
  private String copyDeploymentPlanstoTmpLoc(String planLoc,
                                           FMWT2PCopyBean fmwt2pBean,
                                           JarOutputStream jarOutputStream,
                                           String actualSrcId,String tmpDir,String adapterName,String planJarPath) throws Exception
  {
    FileUtil util = new FileUtil();
    adapterName = adapterName.replaceAll(" ", "_");
    String tmpLoc = tmpDir + File.separator + adapterName + "_" + "plan.xml";
    try {
        // File-not-found and IO errors from the copy are swallowed, so the method still returns
        // tmpLoc. If the copy is missing or empty, addJARToRepository adds nothing and its false
        // result is not checked.
        util.copyFile(planLoc,tmpLoc,true);
        addJARToRepository(fmwt2pBean, jarOutputStream, actualSrcId, tmpLoc,"configplans"+File.separator+planJarPath);
    } catch (FileNotFoundException e) {
    } catch (IOException e) {
    }
    return tmpLoc;
  }

  /** This method is used to generate python script for every application the to export MDS customization.
   *  Once the script is generated, this method will be executing the python script using executePyScript()
   *  method.
   *
   * @param fmwT2PBean - Copy Bean Object
   * @throws Exception - generic exception to be thrown in case of any failures .
   */
  private void exportMDSData(FMWT2PCopyBean fmwT2PBean,
                             MBeanServerConnection connection, JarOutputStream jarOutputStream,
                             String actualSrcId) throws Exception
  {
    // Gets the application names deployed to each server, builds one WLST Python script with an
    // export call per eligible application, and runs it against the source oracle_common home. It
    // then prunes empty jars, archives the remaining files under REPOSITORY/MDS and keeps any
    // non-blank summary text in J2EEUtil.
    CloneLogger.logTraceMessage("Export mds started ...");
    HashMap<String, Vector> serverAppMap = null;
    serverAppMap = WLSUtil.getServerApplicationMapping(connection);
    CloneLogger.logTraceMessage("serverApplicationMapping : " + serverAppMap);
    // On Windows the separator is doubled; paths built with it are written inside single-quoted
    // Python literals, where a doubled backslash reads as one.
    String sep = getFileSeparator();
    String toLocBase = CloningConstants.TEMP_LOCATION + sep + "MDS";
    String summaryFile = CloningConstants.TEMP_LOCATION + sep + "summary.txt";

    // With no mapping, no script is created and nothing is archived.
    if (serverAppMap != null && serverAppMap.size() > 0) {
      StringBuffer script = new StringBuffer();
      
      // The preamble order matters: the imports and helper definitions must come before the main
      // online flow and the export calls that use them.
      script.append("\n");
      script.append(DomainConfigScriptGenerator.generateScriptImports());
      script.append("\n");
      String common_Oracle_home =
        fmwT2PBean.getCopyArgumentBean().getSourceMiddlewareHome() + File.separator +
        "oracle_common";
      common_Oracle_home =
          oracle.as.t2p.framework.cloner.config.j2ee.util.J2EEUtil.convertToWindowsPath(common_Oracle_home);
      script.append(DomainConfigScriptGenerator.getPasswordUtil(common_Oracle_home));
      script.append("\n");
      script.append(DomainConfigScriptGenerator.getWriteErrorToFile());
      script.append("\n");
      script.append(DomainConfigScriptGenerator.getExportMetadataDef());
      script.append(DomainConfigScriptGenerator.getExportMetadataForFusionAppsDef());
      script.append("\n");
      script.append(oracle.as.t2p.sdk.util.DomainConfigScriptGenerator.getMainFlowOnline_PasswordFile(fmwT2PBean));
      script.append("\n");
      // create the var to hold the summary txt
      script.append("summary=\"\"");
      Set keys = serverAppMap.keySet();
      Iterator itr = keys.iterator();
      String serverName;
      Vector apps;
      summaryFile =
          oracle.as.t2p.framework.cloner.config.j2ee.util.J2EEUtil.convertToWindowsPath(summaryFile);
      boolean isThereAnyMDSExport = false;
      while (itr.hasNext()) {
        serverName = (String)itr.next();
        apps = serverAppMap.get(serverName);
        if (apps != null && apps.size() > 0) {
          CloneLogger.logTraceMessage("List of applications targeted to server " + serverName +
                                      " is  : " + apps);
          for (int i = 0; i < apps.size(); i++) {
            String appName = (String)apps.get(i);
            // Applications named in excludeMDSApps are left to plugins. In a non-FA domain, those
            // rejected by the one-argument isExportMDSForApplication are skipped as well.
            if (isAppHandledbyPlugin(appName)) {
              /* The mds of these applications is exported by the plugins. */
              CloneLogger.logTraceMessage("MDS export for " + appName + " will be handled by plugin.");
              continue;
            } else if (!this.isFADomain && !this.isExportMDSForApplication(appName)) {
              CloneLogger.logTraceMessage("Skipping MDS Export for application : " + appName);
              continue;
            }
            CloneLogger.logTraceMessage("Checking isMDSAppConfigBeanRegistered where appName=" + appName + " and serverName=" + serverName);
            // This opens a runtime connection for each application and server pair, so the cost
            // grows with the number of deployments. If the check itself fails, it reports true and
            // the export still goes ahead.
            if (!isMDSAppConfigBeanRegistered(fmwT2PBean, appName,
                                                        serverName)) {
              CloneLogger.logTraceMessage("MDSAppConfig is not registered with this application " + appName + " and server " + serverName);
              continue;
            }

            script.append("\n");
            // Each export goes to its own folder under TEMP_LOCATION/MDS/<server>/<app>/, which
            // keeps exports for the same application on different servers apart.
            String toLoc =
              toLocBase + sep + serverName + sep + appName + sep;
            toLoc =
                oracle.as.t2p.framework.cloner.config.j2ee.util.J2EEUtil.convertToWindowsPath(toLoc);
            
            if (this.isFADomain) {
              // Handle the Export of MDS data from the plugin framework
              continue;
            } else {
              // Writes a Python call such as exportMetadataOfApplication('app1','ms1','<toLoc>'),
              // with the arguments quoted in single quotes.
              script.append("exportMetadataOfApplication(" + 
                          "'" + appName + "'" +  "," + "'" + serverName + "'" +  "," + "'" + toLoc + "')");
              isThereAnyMDSExport = true;
            }
            
          }
        }
      }
      script.append("\n");
      //writing summary txt file.
      script.append("try:");
      script.append("\n");
      script.append("     f=open('" + summaryFile + "','w')");
      script.append("\n");
      script.append("     f.write(summary)");
      script.append("\n");
      script.append("     f.close()");
      script.append("\n");
      script.append("except:");
      script.append("\n");
      script.append("     print \"\"");
      script.append("\n");
      script.append(DomainConfigScriptGenerator.exit());

      // create the py file
      File pythonScript =
        DomainConfigScriptGenerator.createPyScript(script, "_export_mds");
      
      
      // When no export call was written, the method logs and returns without running WLST or
      // touching the jar.
      if (!isThereAnyMDSExport) {
        CloneLogger.logInfo("CLONE-23328-INFO");
        return;
      }

      // Execute the script on the server
      int returnValue = 0;
      // This home path uses getFileSeparator without convertToWindowsPath, unlike the path given
      // to the script's password utility.
      String oracleHome =
        fmwT2PBean.getCopyArgumentBean().getSourceMiddlewareHome() + getFileSeparator() +
        "oracle_common";

      WLSTCommandUtil wlstUtil = new WLSTCommandUtil();
      returnValue = wlstUtil.executePyScript(oracleHome, pythonScript);

      // A non-zero exit code throws unless ignoreErrors is "true", in which case cleanup and
      // archiving still run on whatever the script produced.
      if (returnValue != 0) {
        CloneLogger.logErrorCauseAction("CLONE-20353");
        if (System.getProperty("ignoreErrors") == null ||
            !"true".equalsIgnoreCase(System.getProperty("ignoreErrors")))
          throw new Exception(ResourceUtil.getMessage("CLONE-20353-CAUSE"));
        else
          CloneLogger.logTraceMessage("DEBUG : System Flag 'ignoreErrors' was set to 'true'. Continuing ....");
      }

      //Checking if the MDS jar file is empty then delete the file.
      CloneLogger.logTraceMessage("Deleting empty jar and directories from MDS export " +
                                  "directory " + toLocBase);
      // Empty jars and then empty folders are removed first, so the listing below counts only real
      // export output.
      deleteEmptyJarFromMDSRepository(new File(toLocBase));

      List<File> list_files =
        new FileListUtil().getListOfFilesOnlyFromDir(new File(toLocBase), "",
                                                     true);
      if (list_files != null && list_files.size() > 0)
      {
        CloneLogger.logTraceMessage("Archiving MDS export files from directory " +
                                    toLocBase + " with entry point " +
                                    "MDS" +
                                    " ... ");
        // Adds the whole MDS temp tree to the jar under srcId/REPOSITORY/MDS.
        addDirToRepository(jarOutputStream, actualSrcId, toLocBase, "MDS");
      }
      else
      {
        CloneLogger.logTraceMessage("MDS export directory " + toLocBase +
                                    " has no files. Looks like mds was not configured at source.");
      }

      //deleting the temp folder under MDS where MDS customization files are stored.
      try {
        // Errors during cleanup and summary handling are ignored. The MDS temp folder is only
        // scheduled for deletion at JVM exit, so it is still on disk for the rest of the run.
        new FileUtil();
        FileUtil.deleteDirOnExit(new File(toLocBase));
        File summ = new File(summaryFile);
        if (summ.exists()) {
          StringBuffer txt =
            FileUtil.getFileContentASStringBuffer(summaryFile);
          // A blank summary file is left where it is; a non-blank one is logged, deleted and its
          // text stored in J2EEUtil.
          if (txt != null && txt.toString().trim().length() > 0) {
            CloneLogger.logInfo("CLONE-23382-INFO");
            FileUtil.deleteFile(summ, true);
            oracle.as.t2p.framework.cloner.config.j2ee.util.J2EEUtil.setSummaryTxt(txt.toString());
          }
        }
      } catch (Exception e) {
      }


    }
    
  }

  /**
   * This method would recursively check for empty jar files and
   * delete them from the MDS file system before it gets archived
   *
   * @param mdsLoc
   */
  private void deleteEmptyJarFromMDSRepository(File mdsLoc)
  {
    // Walks the tree depth first and deletes a file when its first jar entry is null. Each folder
    // is checked for emptiness after its children are handled, so a chain such as MDS/ms1/app1
    // holding one empty jar is removed from the bottom up. Any exception stops the walk at that
    // point without reporting it.
    try {
      if (mdsLoc.isDirectory()) {
        File[] files = mdsLoc.listFiles();
        for (int i = 0; i < files.length; i++) {
          if (files[i].isDirectory()) {
            deleteEmptyJarFromMDSRepository(files[i]);
          } else {
            JarInputStream jis =
              new JarInputStream(new FileInputStream(files[i].getAbsolutePath()));
            if (jis == null) {
              CloneLogger.logTraceMessage("Deleting empty jar from MDS Repository " +
                                          files[i].getAbsolutePath());
              files[i].delete();
            } else if (jis.getNextEntry() ==
                       null) { //check for the first entry if it returns empty
              jis.close();
              CloneLogger.logTraceMessage("Deleting empty jar from MDS Repository " +
                                          files[i].getAbsolutePath());

              files[i].delete();
            } else {
              jis.close();
            }
          }
        }
        // This check runs after the children are processed, so a folder emptied by the loop above
        // is deleted in the same pass.
        if (mdsLoc.listFiles().length == 0) {
          CloneLogger.logTraceMessage("Deleting empty directory from MDS Repository " +
                                      mdsLoc.getAbsolutePath());
          mdsLoc.delete();
        }
      }
    } catch (Exception e) {
    }
  }

  /**
   *
   * @return the file separator, doubled on Windows
   */
  public static String getFileSeparator()
  {
    // For example, an os.name of "Windows" gives two backslashes, while "Linux" gives a single
    // "/".
    String os = System.getProperty("os.name").toLowerCase();
    if (os.startsWith("window")) {
      return File.separator + File.separator;
    }
    return File.separator;

  }

  // Add datasource information of RDBMS Security Store for Moveplan.
  private ConfigGroup addRDBMS_SSToMovePlan(FMWT2PCopyBean fmwT2pBean, MBeanServerConnection connection) throws Exception
  {
    // The four properties are added directly to the group without an id wrapper, because there is
    // at most one RDBMS security store. When the introspector returns null, the group is returned
    // empty and the caller drops it.
    ObjectFactory jaxbFactory = new ObjectFactory();
    ConfigGroup cfgGroupDS = jaxbFactory.createConfigGroup();
    cfgGroupDS.setType("RDBMS Security Store");
    ConfigProperty dsproperty;
    
    RDBMSSecurityStoreIntrospector dsIntrospector =
      new RDBMSSecurityStoreIntrospector(true, connection);
      
    JDBCDataSourceBean bean = dsIntrospector.getRDBMSSecurityStoreParams();
    if(bean != null) {
        // The store's data source name is recorded under the same key as the group type, for later
        // steps that read the component properties.
        fmwT2pBean.getComponentProperties().put("RDBMS Security Store", bean.getDataSourceName());
        dsproperty =
           T2PMovePlanUtil.getWritableConfigProperty("Url", bean.getConnectionURL(), DataType.STRING);
        cfgGroupDS.getConfigProperty().add(dsproperty);
       
       
        dsproperty =
           T2PMovePlanUtil.getWritableConfigProperty("Driver Class", bean.getDriverClass(), DataType.STRING);
        cfgGroupDS.getConfigProperty().add(dsproperty);
        
         dsproperty =
           T2PMovePlanUtil.getWritableConfigProperty("User", bean.getSchemaName(), DataType.STRING);
        cfgGroupDS.getConfigProperty().add(dsproperty);
        
         dsproperty = 
                T2PMovePlanUtil.getPasswordConfigProperty("Password File", "", DataType.STRING);
         cfgGroupDS.getConfigProperty().add(dsproperty);
    }
    
    return cfgGroupDS;
  }

  /**
   * Returns false whatever bean is passed, so the FA-specific branches in this class are not
   * taken.
   */
  private boolean isFusionAppsDomain(FMWT2PCopyBean fmwt2pBean) throws Exception
  {
    boolean isFADomain = false;
    return isFADomain;
  }
  
  public void setExcludeMDSApps (String excludeMDSApps){
    this.excludeMDSApps = excludeMDSApps;
  }
  public String getExcludeMDSApps (){
    return excludeMDSApps;
  }
  /**
   * Uses substring matching on the whole setting. For example, with "appA,appB" the application
   * name "app" also matches, because it appears inside the text.
   */
  private boolean isAppHandledbyPlugin(String appName){
      /* MDS export for the applications listed in excludeMDSApps is handled by the plugin. */
      if (StringUtil.isNotEmpty(this.excludeMDSApps)) {
          if (excludeMDSApps.contains(appName)) 
          return true;
          else
          return false;
      }
      return false;
  }
  /**
   * Returns false whatever bean is passed, which makes FA_COMMON_DOMAIN "false" and excludes
   * DiagnosticsUI-Assembly in the two-argument isExportMDSForApplication.
   */
  private boolean isCommonDomain (FMWT2PCopyBean fmwT2PBean)
  {
        return false;
  }
  
  /**
   * Treats an empty address as "localhost". Only in that case does it connect to the domain's
   * runtime MBean server and ask WLSUtil for the managed server's address from its default URL.
   * Any exception is swallowed, and the last address computed, often "localhost", is returned.
   */
  private String getListenAddressFromDefaultURL(FMWT2PCopyBean fmwt2pBean , String listenAddress_Org, String serverName) {
    String tmp = listenAddress_Org;
    String listenAddress = (tmp == null || tmp.length() == 0) ? "localhost" : tmp;
    try {
    if ("localhost".equalsIgnoreCase(listenAddress)) {
    CopyArgumentBean copyBean = fmwt2pBean.getCopyArgumentBean();
    MBeanServerConnection domainConn = WLSUtil.
            getRunTimeMBeanServerConnection(copyBean.getDomainHostname(),
                                            copyBean.getDomainPort(),
                                            copyBean.getDomainAdminUsername(),
                                            copyBean.getDomainPassword());
        listenAddress = WLSUtil.getMSListenAddressFromDefaultUrl(domainConn, serverName); 
        }
    } catch (Exception e) {
    }
    return listenAddress;   
  }
  
  /**
   * Finds the first deployment whose ApplicationName matches and checks on the hosting server for
   * an MDSAppConfig MBean with non-null AppMetadataRepositoryInfo. Every branch after a match
   * breaks, so only that first deployment is checked. Any exception makes the method return true,
   * which lets the export go ahead.
   */
  private boolean isMDSAppConfigBeanRegistered(FMWT2PCopyBean fmwt2pBean , String applicationName, String serverName) {
    CloneLogger.logTraceMessage("Entering isMDSAppConfigBeanRegistered with appName=" + applicationName + " and serverName=" + serverName);
    boolean isMDSAppConfigBeanRegistered = false;

      try {
          CopyArgumentBean copyBean = fmwt2pBean.getCopyArgumentBean();  
          MBeanServerConnection connection = WLSUtil.getRunTimeMBeanServerConnection(copyBean.getDomainHostname(),
              copyBean.getDomainPort(), copyBean.getDomainAdminUsername(), copyBean.getDomainPassword());

          ObjectName dmnCfg = WLSUtil.getRuntimeDomainConfig(connection);
          ObjectName[] applications = (ObjectName[])(ObjectName[])connection.getAttribute(dmnCfg, "AppDeployments");
          for (int i = 0; i < applications.length; i++) {
              String appname = (String)connection.getAttribute(applications[i], "ApplicationName");
              if (applicationName.equals(appname)) {
                  String versionIdentifier = (String)connection.getAttribute(applications[i], "VersionIdentifier");
                  CloneLogger.logTraceMessage("Getting managed server bean using appname=" + appname);
                  // The hosting server is looked up by application name, not from the serverName
                  // argument; serverName is used only when resolving the listen address.
                  ServerBean server = WLSUtil.getManagedServer(appname);
                  String serverName_App = server.getServerName();

                  // Depends on addServerConfigToMovePlan having already stored the admin server
                  // name in J2EEUtil.
                  boolean isAdminServer = J2EEUtil.getAdminServerName().equals(serverName_App);
                  ObjectName mds = new ObjectName("oracle.adf.share.config:ApplicationName=" + appname + ",name=MDSAppConfig,type=ADFConfig,Application="
                              + appname + ",ADFConfig=ADFConfig");
                  // Versioned applications get an ApplicationVersion key, and on the admin server
                  // also a Location key, so the ObjectName matches how the bean is registered.
                  if (versionIdentifier != null) {
                      
                      if (isAdminServer) {
                          mds = new ObjectName("oracle.adf.share.config:Location=" + server.getServerName() + ",ApplicationName=" + appname + ",name=MDSAppConfig,type=ADFConfig," +
                                  "Application=" + appname + ",ADFConfig=ADFConfig,ApplicationVersion=" + versionIdentifier);
                      }
                      else {
                          mds = new ObjectName("oracle.adf.share.config:ApplicationName=" + appname + ",name=MDSAppConfig,type=ADFConfig,Application="
                                      + appname + ",ADFConfig=ADFConfig,ApplicationVersion=" + versionIdentifier);
                      }
                  }
                  
                  // The admin server's beans are queried on the domain runtime connection already
                  // open; a managed server needs its own connection, built below.
                  if (isAdminServer) {
                      if (connection.isRegistered(mds)) {
                          CompositeDataSupport repInfo = (CompositeDataSupport) connection.getAttribute(mds, "AppMetadataRepositoryInfo");
                          if (repInfo != null) {
                              isMDSAppConfigBeanRegistered = true;
                              break;
                          } else {
                              break;
                          }
                      } else {
                          break;
                      }
                  } else {
                      String tmp = server.getListenAddress();
                      String listenAddress = (tmp == null || tmp.length() == 0) ? "localhost" : tmp;
                      listenAddress = getListenAddressFromDefaultURL(fmwt2pBean, listenAddress,serverName);
                      boolean useSSL = false;
                      int port = -1;
                      // The port is chosen in order: administration port over SSL, then the plain
                      // listen port, then the SSL port over SSL. For example, ports 0, 0 and 7002
                      // give 7002 with SSL, and ports 9002 and 7001 give 9002 with SSL.
                      if (server.getAdministrationPort() > 0) {
                          port = server.getAdministrationPort();
                          useSSL = true;
                      } else {
                          port = server.getListenPort();
                      }

                      if (port <= 0) {
                          port = server.getSslPort();
                          useSSL = true;
                      }

                      MBeanServerConnection msConn =
                          WLSUtil.getManagedServerRuntimeServerConnection(listenAddress, port, copyBean.getDomainAdminUsername(),
                                                                          copyBean.getDomainPassword(), useSSL);

                  if (msConn.isRegistered(mds)) {
                      CompositeDataSupport repInfo = (CompositeDataSupport) msConn.getAttribute(mds, "AppMetadataRepositoryInfo");
                      if (repInfo != null) {
                        isMDSAppConfigBeanRegistered = true;
                            break;
                          }
                break;
                      } else {
                          break;
                      }
                  }
              }
          }
      } catch (Exception e) {
          isMDSAppConfigBeanRegistered = true;
          CloneLogger.logTraceMessage("Exception occurred while checking for AppMetadataRepositoryInfo MBean of " +
              applicationName + " and error message is : " + e.getMessage());
      }
      
      return isMDSAppConfigBeanRegistered;
  }
  
  /**
   * Excludes wsm-pm outright, and DiagnosticsUI-Assembly unless the domain is a common domain;
   * since isCommonDomain returns false, both are excluded.
   */
  private boolean isExportMDSForApplication(String appName, FMWT2PCopyBean fmwt2pBean) {
      if ("wsm-pm".equals(appName)) {
          return false;
      } else if ("DiagnosticsUI-Assembly".equals(appName)) { 
          /* MDS of the diagnostics application is skipped unless it is a common domain */
          boolean isCommonDomain = this.isCommonDomain(fmwt2pBean);
          if (!isCommonDomain)
              return false;
      }
      
      return true;
  }
  
  /**
   * Only oracle.security.apm is excluded; every other name returns true.
   */
  private boolean isExportMDSForApplication(String appName) {
      boolean export = true;
      if ("oracle.security.apm".equals(appName)) {
          //Ignore oracle.security.apm application
          export = false;
      }
      
      return export;
  }
  
  private boolean isLocalHost(String address) {
      boolean isLocalAddress = false;
      try {
          // Resolving the name may need a DNS lookup. An unknown host prints a stack trace and
          // returns false, so such an address is still written to the move plan.
          InetAddress ipAddress=InetAddress.getByName(address);
          isLocalAddress = ipAddress.isLoopbackAddress();
      } catch (UnknownHostException e) {
          e.printStackTrace();
      }
      return isLocalAddress;
  }
}
