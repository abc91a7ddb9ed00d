package oracle.as.t2p.framework.cloner.config.j2ee.impl;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.management.MBeanServerConnection;

import oracle.as.t2p.framework.cloner.config.helper.J2EECAMT2PHelper;
import oracle.as.t2p.framework.cloner.config.j2ee.bean.AdapterInfoObject;
import oracle.as.t2p.framework.cloner.config.j2ee.bean.ApplicationInfoObject;
import oracle.as.t2p.framework.cloner.config.j2ee.bean.ClusterBean;
import oracle.as.t2p.framework.cloner.config.j2ee.bean.FileStoreBean;
import oracle.as.t2p.framework.cloner.config.j2ee.bean.MachineBean;
import oracle.as.t2p.framework.cloner.config.j2ee.bean.SystemComponentBean;
import oracle.as.t2p.framework.cloner.config.j2ee.introspector.AdapterExportImportUtility;
import oracle.as.t2p.framework.cloner.config.j2ee.introspector.DeploymentPlansExportImportUtility;
import oracle.as.t2p.framework.cloner.config.j2ee.util.DomainConfigScriptGenerator;
import oracle.as.t2p.framework.cloner.config.j2ee.util.J2EEGenericValidationUtil;
import oracle.as.t2p.framework.cloner.config.j2ee.util.KSSKeyStoresUpdateUtil;
import oracle.as.t2p.framework.constants.CloningConstants;
import oracle.as.t2p.framework.util.CloneLogger;
import oracle.as.t2p.sdk.util.FileListUtil;
import oracle.as.t2p.framework.util.JarUtil;
import oracle.as.t2p.framework.util.MWHomeUtil;
import oracle.as.t2p.framework.util.MapUtil;
import oracle.as.t2p.framework.util.PasswordUtil;
import oracle.as.t2p.framework.util.ResourceUtil;
import oracle.as.t2p.framework.util.StringUtil;
import oracle.as.t2p.optimization.util.MovePlanGetterUtil;
import oracle.as.t2p.optimization.util.MovePlanMUUtil;
import oracle.as.t2p.optimization.util.PatternUtil;
import oracle.as.t2p.sdk.model.bean.FMWT2PPasteBean;
import oracle.as.t2p.sdk.model.bean.JDBCDataSourceBean;
import oracle.as.t2p.sdk.model.bean.PasteArgumentBean;
import oracle.as.t2p.sdk.model.bean.ServerBean;
import oracle.as.t2p.sdk.model.exception.InvalidConfigPropertyException;
import oracle.as.t2p.sdk.model.exception.InvalidMovePlanException;
import oracle.as.t2p.sdk.model.jaxb.moveplan.ConfigGroup;
import oracle.as.t2p.sdk.model.jaxb.moveplan.ConfigProperty;
import oracle.as.t2p.sdk.model.jaxb.moveplan.MovePlan;
import oracle.as.t2p.sdk.util.FileUtil;
import oracle.as.t2p.sdk.util.J2EEUtil;
import oracle.as.t2p.sdk.util.ServerStartUtility;
import oracle.as.t2p.sdk.util.T2PMovePlanUtil;
import oracle.as.t2p.sdk.util.T2PUtil;
import oracle.as.t2p.sdk.util.T2PValidationUtil;
import oracle.as.t2p.sdk.util.WLSTCommandUtil;
import oracle.as.t2p.sdk.util.WLSUtil;

/**
 * This class has steps to perform cloning at configuration level for a generic
 * weblogic or JRF domain.Required for both standalone domain and collocated
 * domain.
 * 
 * 
 */

public class GenericPasteConfigSteps {
	/**
	 * Target middleware home plus oracle_common. Every executePyScript call in this class passes
	 * it as the home from which WLST runs.
	 */
	private String common_Oracle_home;
	/**
	 * Resolved through MWHomeUtil in the constructor. It stays null when that lookup throws.
	 */
	private String wlHome;
	/**
	 * Source id of the archive. It scopes every REPOSITORY lookup in the archive and is handed to
	 * the Coherence and WLS security paste helpers.
	 */
	private String srcId;
	/**
	 * Move plan captured at the source. getConfigGroupFromSource reads only this; when it is null
	 * every source lookup returns null, which the machine, cluster and RDBMS steps turn into
	 * errors and the datasource step treats as "skip validation".
	 */
	private MovePlan sourceMovePlan = null;
	/**
	 * Set to true by validateKeyStoresAndType when Keystores is non-empty, is not
	 * DemoIdentityAndDemoTrust, and the type is kss. executeOnlineScripts then imports the server
	 * keystore files into KSS once the AdminServer is up.
	 */
	private boolean keystore_file_import_required_to_kss = false;
	/**
	 * Set under the same condition as the KSS import flag. It is passed to the server script
	 * generator and gates updateKeyStoresForServers. While it is false, initAdminServerProps hands
	 * the admin trust file and keystores to J2EEUtil for later MBean connections.
	 */
	private boolean isAdminServerKssAndNotDIDT = false;
	/**
	 * Target server beans built by getServerConfig. Keystore validation blanks some of their
	 * fields according to the Keystores kind. They are later read by the KSS import and update,
	 * the port restore and the network channel step, and the field stays null until
	 * getServerConfig has run.
	 */
	private List<ServerBean> list_serverBean_tar = null;
	/**
	 * Trust keystore file of the server whose name matches the admin server name, set during
	 * keystore validation. For a kss trust type it comes from TrustKeystoreFileToBeImported;
	 * otherwise it comes from Custom Trust Keystore File.
	 */
	private String adminserverTrustFileLoc = null;
	/**
	 * Group-level Keystores value from SERVER_CONFIG. parseServerProperties copies it into every
	 * target server bean.
	 */
	private String adminServerKeyStores = null;
	/**
	 * Group-level Keystore Type. For DemoIdentityAndDemoTrust it is overwritten with kss or jks,
	 * depending on isJrfDomain.
	 */
	private String adminServerKeyStoresType = null;
	/**
	 * True only when the component property IS_JRF_DOMAIN equals "true", ignoring case. It decides
	 * whether demo keystores get the kss type or the jks type.
	 */
	private boolean isJrfDomain = false;
	/**
	 * Maps each server name to a map keyed by actual port, whose values are the temporary ports
	 * taken from J2EEGenericValidationUtil. Being static, it is shared by all instances and
	 * exposed through getserverNameVsActualPortAndTempPort; the last getServerConfig run wins.
	 */
	private static Map<String, Map<String, String>> map_serverName_vs_actualPort_vs_TempPort = null;
	/**
	 * Becomes true as soon as any target server carries a Network Channels property. Otherwise
	 * executePostPasteConfigForNetworkChannelEnable returns 0 without building a script.
	 */
	private boolean isNAPConfigured = false;

	/**
	 * Declared native, so its body must come from a native library loaded at run time; calling it
	 * without that library throws UnsatisfiedLinkError.
	 */
	public static native void invokeNonBlockingCommand(String command);

	/**
	 * Derives the oracle_common and WebLogic homes from the target middleware home and pushes the
	 * middleware home and admin server name into static J2EEUtil state shared with the rest of the
	 * run. For example, target home /u01/mw gives /u01/mw/oracle_common.
	 */
	public GenericPasteConfigSteps(FMWT2PPasteBean fmwT2PBean, String srcId,
			MovePlan sourceMovePlan) {
		this.srcId = srcId;
		common_Oracle_home = fmwT2PBean.getPasteArgumentBean()
				.getTargetMiddlewareHome()
				+ File.separator + "oracle_common";
		wlHome = getWLSServerHome(fmwT2PBean.getPasteArgumentBean()
				.getTargetMiddlewareHome());
		// J2EEUtil holds this statically, so it affects every later J2EEUtil call in the process,
		// not just this instance.
		J2EEUtil.setMwh(fmwT2PBean.getPasteArgumentBean()
				.getTargetMiddlewareHome());

		// The admin server name is only replaced when the property is present. Admin-server
		// comparisons in initAdminServerProps, keystore validation and the MDS import all read
		// J2EEUtil.getAdminServerName.
		if (fmwT2PBean.getComponentProperties().containsKey("ADMIN_SERVER_NAME")) {
			String adminServerName = (String) fmwT2PBean
					.getComponentProperties().get("ADMIN_SERVER_NAME");
			J2EEUtil.setAdminServerName(adminServerName);
		}

		// Any value other than "true", ignoring case, leaves isJrfDomain false; the raw value is
		// still traced.
		if (fmwT2PBean.getComponentProperties().containsKey("IS_JRF_DOMAIN")) {
			String isJRFDomain = (String) fmwT2PBean.getComponentProperties()
					.get("IS_JRF_DOMAIN");
			if ("true".equalsIgnoreCase(isJRFDomain)) {
				this.isJrfDomain = true;
			}
			CloneLogger.logTraceMessage("Is it JRF domain :" + isJRFDomain);
		}

		if (J2EEUtil.isFADomain) {
		}

		// Kept for getConfigGroupFromSource; every source-side validation reads groups from this
		// plan.
		this.sourceMovePlan = sourceMovePlan;
	}

	/**
	 * Configure the following components for LCM based weblogic domains
	 * configuration and paste in clone target 1) Machines 2) Servers 3) Cluster
	 * 4) RDBMS Security Store 5) Authenticators
	 * 
	 * 
	 * @param fmwT2PBean
	 * @return int, value indicates the status of the script execution.
	 * @throws Exception
	 */

	public int executeGenericPasteConfig(FMWT2PPasteBean fmwT2PBean)
			throws Exception {
		// Builds one offline script in three layers: imports and WLST function definitions, then
		// calls that open the packed domain template and configure each section, then a call that
		// writes packed_template.jar and exits. The definitions come first because the later calls
		// invoke them. It returns the WLST exit code, where 0 means success; exceptions from
		// section builders abort before anything runs.
		CloneLogger.logTraceMessage("\n");
		CloneLogger
				.logTraceMessage("Paste server,cluster and datasource config in unpacked domain.\n");
		StringBuffer script = new StringBuffer();
		script.append(DomainConfigScriptGenerator.generateScriptImports());
		script.append("\n");

		String oraclecommonOH = fmwT2PBean.getPasteArgumentBean()
				.getTargetMiddlewareHome()
				+ File.separator
				+ "oracle_common";
		// Normalized with convertToWindowsPath because the path is embedded as text inside the
		// generated script.
		oraclecommonOH = oracle.as.t2p.framework.cloner.config.j2ee.util.J2EEUtil
				.convertToWindowsPath(oraclecommonOH);
		script.append(DomainConfigScriptGenerator
				.getPasswordUtil(oraclecommonOH));
		script.append(DomainConfigScriptGenerator.getWriteErrorToFile());
		// Server def
		script.append(DomainConfigScriptGenerator.getServerListenAddressConfigDef());
		script.append(DomainConfigScriptGenerator.getServerConfigDef());
		script.append(DomainConfigScriptGenerator.getServerAdministrationPortDef());
		script.append(DomainConfigScriptGenerator.getSetSSLPortScript());
		script.append(DomainConfigScriptGenerator.getServerFrontendConfigDef());
		script.append(DomainConfigScriptGenerator
				.getServerDefaultFileStoreConfigDef());
		script.append(DomainConfigScriptGenerator
				.getCustomIdentityKeyStoreConfigDef());
		script.append(DomainConfigScriptGenerator
				.getCustomTrustKeyStoreConfigDef());
		script.append(DomainConfigScriptGenerator
				.getCustomIdentityPrivateKeyConfigDef());
		script.append(DomainConfigScriptGenerator.getServerLogFileConfigDef());
		script.append(DomainConfigScriptGenerator.getServerCoherenceConfigDef());

		/*
		 * Generate WLST function definition for configuring network channels
		 */
		script.append(DomainConfigScriptGenerator
				.getServerNetworkChannelConfigDef());
		script.append(DomainConfigScriptGenerator
				.getServerNetworkChannelConfigToEnableOrDisableDef());
		// Cluster def

		script.append(DomainConfigScriptGenerator.getClusterConfigDef());

		// Datasource def
		script.append("\n");
		script.append(DomainConfigScriptGenerator.getActualDirNameDef());
		script.append("\n");
		script.append(DomainConfigScriptGenerator
				.getDatabasePropertyValueSettingDef());
		script.append("\n");
		script.append(DomainConfigScriptGenerator.getDataSourceConfigDef());
		script.append(DomainConfigScriptGenerator.getOnsNodeListConfigDef());
		script.append(DomainConfigScriptGenerator.getOnsWalletConfigDef());
		script.append("\n");

		// Machine config def
		script.append(DomainConfigScriptGenerator.getMachineConfigDef());
		// FileStore def
		script.append(DomainConfigScriptGenerator.getFileStoreConfigDef());
		// ServerStartArguments
		script.append(DomainConfigScriptGenerator
				.getServerStartArgumentsConfigDef());
		// RDBMSSecurityStore
		script.append(DomainConfigScriptGenerator
				.getRDBMSSecurityStoreConfigDef());
		script.append("\n");

		script.append(DomainConfigScriptGenerator
				.getSystemComponentConfigDef());
		// getFileSeparator doubles the separator on Windows, so the path reads TEMP + two
		// backslashes + packed_domain.jar there and TEMP/packed_domain.jar elsewhere.
		String packed_domain = CloningConstants.TEMP_LOCATION
				+ this.getFileSeparator() + "packed_domain.jar";
		packed_domain = oracle.as.t2p.framework.cloner.config.j2ee.util.J2EEUtil
				.convertToWindowsPath(packed_domain);
		// Opens the packed domain for update. The matching writeAndExitTemplate call at the end
		// writes to packed_template.jar rather than back to this file.
		script.append(DomainConfigScriptGenerator
				.generateReadTemplateForUpdateScript(packed_domain));
		script.append("\n");
		script.append("#*****************SERVER_CONFIG********************************");
		script.append("\n");
		// Has to be the first section built. It validates keystores, fills list_serverBean_tar,
		// the temporary port map and isAdminServerKssAndNotDIDT, and throws when SERVER_CONFIG is
		// missing or the server counts differ, which aborts the whole paste.
		String server_line = getServerConfig(fmwT2PBean);
		script.append(server_line);
		script.append("\n");

		// Machine config

		script.append("#******************************MACHINE_CONFIG*****************************");
		script.append("\n");
		// Empty output here still leaves a lone newline, because getMachineConfigParams always
		// starts its buffer with one.
		String str_machine = getMachineConfigParams(fmwT2PBean);
		script.append(str_machine);
		script.append("\n");

		// Cluster Config
		script.append("#*****************CLUSTER_CONFIG********************************");
		script.append("\n");

		// Returns an empty string when the target plan has no CLUSTER_CONFIG group, so the header
		// is written with no commands under it.
		script.append(getClusterConfig(fmwT2PBean));
		script.append("\n");

		// Datasource config
		script.append("#*****************DATASOURCE_CONFIG********************************");
		script.append("\n");
		// The no-argument overload logs the default info id CLONE-23289-INFO.
		script.append(getDataSourceParams(fmwT2PBean));
		script.append("\n");

		// RDBMS Security Store
		script.append("#******************RDBMS_SECURITY_STORE_CONFIG*****************************");
		script.append("\n");
		// Also opens a JDBC connection with the target credentials as a check; a failed connection
		// is only logged as severe.
		script.append(getRDBMSSecurityStoreParams(fmwT2PBean));
		script.append("\n");

		// Authenticators
		script.append("#******************AUTHENTICATOR_CONFIG*****************************");
		script.append("\n");
		script.append(getAuthenticatorParams(fmwT2PBean));
		script.append("\n");

		// Coherence Server Config
		script.append("#******************COHERENCE SERVER CONFIG*****************************");

		// One helper builds the Coherence server, Coherence cluster and server template sections,
		// so all three see the same bean and source id.
		CoherencePasteConfigImpl coherenceImpl = new CoherencePasteConfigImpl(
				fmwT2PBean, srcId);

		script.append("\n");
		script.append(coherenceImpl.getCoherenceServerConfigScript());
		script.append("\n");

		// Coherence cluster Config
		script.append("#******************COHERENCE CLUSTER CONFIG*****************************");
		script.append("\n");
		script.append(coherenceImpl.getCoherenceClusterConfigScript());
		script.append("\n");

		// Server Template Config
		script.append("#******************SERVER TEMPLATE CONFIG*****************************");
		script.append("\n");
		script.append(coherenceImpl.getServerTemplateConfigScript());
		script.append("\n");

		// FileStore config
		script.append("#*****************FILESTORE CONFIG********************************");
		script.append("\n");

		// Throws InvalidMovePlanException when FILESTORE_CONFIG exists in only one of the target
		// and source plans.
		script.append(getFileStoresParams(fmwT2PBean));
		script.append("\n");

		// SystemComponent config
		String sys_comp_update_info = getSystemComponentConfigParams(fmwT2PBean);
		if (StringUtil.isNotEmpty(sys_comp_update_info)) {
			script.append("\n");
			script.append("#*****************SYSTEMCOMPONENT_CONFIG**************************");
			script.append(sys_comp_update_info);
			script.append("\n");
		}

		// Output template path, built the same way as the input path so the doubled Windows
		// separator applies here too.
		String packed_template = CloningConstants.TEMP_LOCATION
				+ this.getFileSeparator() + "packed_template.jar";
		packed_template = oracle.as.t2p.framework.cloner.config.j2ee.util.J2EEUtil
				.convertToWindowsPath(packed_template);
		script.append(DomainConfigScriptGenerator
				.writeAndExitTemplate(packed_template));

		CloneLogger.logInfo("CLONE-23255-INFO");

		// The script file is created from the buffer under the given base name; its path is traced
		// before it runs.
		File pythonScript = DomainConfigScriptGenerator.createPyScript(script,
				"update_packed_domain_template");
		CloneLogger.logTraceMessage("Executing " + pythonScript
				+ " to update domain template ...");

		WLSTCommandUtil wlstUtil = new WLSTCommandUtil();

		// A non-zero return is passed back unchanged. Only 0 logs the CLONE-23299 completion
		// message.
		int returnValue = wlstUtil.executePyScript(common_Oracle_home,
				pythonScript);
		if (returnValue == 0) {
			CloneLogger.logInfo("CLONE-23299-INFO");
		}
		return returnValue;

	}

	/**
	 * @return the file separator as String
	 */
	public static String getFileSeparator() {
		// On Windows it returns two copies of File.separator, i.e. two backslashes, for use inside
		// generated script text; elsewhere it returns the plain separator, e.g. "/". Callers
		// invoke it through this even though it is static.
		if (System.getProperty("os.name").toLowerCase().startsWith("window")) {
			return File.separator + File.separator;
		} else {
			return File.separator;
		}
	}

	/**
	 * Starts the AdminServer and pastes the following into the clone target
	 * 1) WLS security data 2) server keystores into KSS, if required 3) MDS
	 * documents
	 * 
	 * @param fmwT2PBean
	 * @return int, value indicates the status of the script execution.
	 * @throws Exception
	 */
	public int executeOnlineScripts(FMWT2PPasteBean fmwT2PBean)
			throws Exception {
		// Pastes configuration that needs a running AdminServer. It returns 0 on success and -1
		// when the AdminServer could not be started, which skips every online step; it throws when
		// the KSS keystore import fails.
		CloneLogger
				.logTraceMessage("\nPaste security policy, machine config and adapter config in unpacked domain.\n");

		String userName = fmwT2PBean.getPasteArgumentBean()
				.getDomainAdminUsername();
		String password = fmwT2PBean.getPasteArgumentBean()
				.getDomainPassword();
		int returnVal = 0;
		// Must come before reading the port and host below, because it rewrites the paste bean's
		// domain port and host name from the admin server's entry in the target plan.
		initAdminServerProps(fmwT2PBean);

		int portVal = fmwT2PBean.getPasteArgumentBean().getDomainPort();
		String hostName = fmwT2PBean.getPasteArgumentBean().getDomainHostname();
		boolean usePreferIPV = true;

		// Both the start and the later MBean connections use the port and host chosen by
		// initAdminServerProps, e.g. the Administration Port when one is set.
		boolean status_adminserver_start = ServerStartUtility
				.startAdminServer(fmwT2PBean.getPasteArgumentBean()
						.getTargetDomainLocation(), userName, password,
						hostName, portVal, fmwT2PBean.getPasteArgumentBean()
								.getTargetMiddlewareHome(), usePreferIPV);

		if (status_adminserver_start) {
			boolean restartAdminServer = false;

			// Security target
			WLSSecurityPasteConfigImpl wlsSecurityConfig = new WLSSecurityPasteConfigImpl(
					fmwT2PBean, srcId);
			// Security data goes first; the helper reports whether the AdminServer must be
			// restarted before later steps connect again.
			wlsSecurityConfig.doPasteConfig();
			restartAdminServer = wlsSecurityConfig.isRestartAdminServer();
			CloneLogger
					.logTraceMessage("AdminServer restart required after WLS security data move? - "
							+ wlsSecurityConfig.isRestartAdminServer());
			if (restartAdminServer) {
				CloneLogger.logTraceMessage("Going to restart AdminServer...");
				ServerStartUtility.restartAdminServer();
			}
			// The flag was set while the server config was parsed during
			// executeGenericPasteConfig; without that earlier call on this instance it is false
			// and the import is skipped.
			if (keystore_file_import_required_to_kss) {
				boolean status_import = importKeyStoresOfServersToKSS(fmwT2PBean);
				if (!status_import) {
					CloneLogger.logErrorCauseAction("CLONE-20652");
					throw new Exception(ResourceUtil.getMessage("CLONE-20652-ERR"));
				}

			}

			PasteArgumentBean pasteBean = fmwT2PBean.getPasteArgumentBean();
			// The server-to-machine mapping is built from a runtime MBean connection before
			// importMDSDocs, which looks up server details through the same kind of connection.
			WLSUtil.initializeServerMachineMapping(WLSUtil
					.getRunTimeMBeanServerConnection(
							pasteBean.getDomainHostname(),
							pasteBean.getDomainPort(),
							pasteBean.getDomainAdminUsername(),
							pasteBean.getDomainPassword()));

			importMDSDocs(fmwT2PBean);
		} else {
			// AdminServer is down
			returnVal = -1;
			CloneLogger.logErrorCauseAction("CLONE-20362");
			CloneLogger
					.logTraceMessage("AdminServer is down. Cannot execute online config changes.");
		}

		return returnVal;
	}

	/**
	 * Configure the following components for LCM based weblogic domains
	 * configuration and paste in clone target 1) Adapter Config 2)
	 * Application(servlet) Configuration
	 * 
	 * @param fmwT2PBean
	 * @return int, value indicates the status of the script execution.
	 * @throws Exception
	 */
	public int executeOfflineScripts(FMWT2PPasteBean fmwT2PBean)
			throws Exception {
		// The adapter and deployment-plan builders each return null when there is nothing to do.
		// When both are null no script is generated or run and 0 is returned.
		String domainPath = fmwT2PBean.getPasteArgumentBean()
				.getTargetDomainLocation();
		domainPath = T2PUtil.convertToWindowsStyle(domainPath);
		StringBuffer script = new StringBuffer();
		StringBuffer script_adapterDeployment = getAdapterDeployScript(fmwT2PBean);
		StringBuffer script_applicationDeployment = getApplicationDeployScript(fmwT2PBean);
		// The domain is read only when at least one section will follow, and the matching
		// updateAndExitDomain is added under the same condition below.
		if (script_applicationDeployment != null
				|| script_adapterDeployment != null) {
			script.append("\n");
			script.append(DomainConfigScriptGenerator.readDomain(domainPath));
			script.append("\n");
		}

		if (script_adapterDeployment != null) {
			script.append("\n");
			script.append("#******************************ADAPTER_CONFIG*****************************");
			script.append("\n");
			script.append(script_adapterDeployment);
			script.append("\n");
		}

		if (script_applicationDeployment != null) {
			script.append("\n");
			script.append("#******************************DEPLOYMENT_PLAN_CONFIG*****************************");
			script.append("\n");
			script.append(script_applicationDeployment);
			script.append("\n");
		}
		if (script_applicationDeployment != null
				|| script_adapterDeployment != null) {
			script.append("\n");
			script.append(DomainConfigScriptGenerator.updateAndExitDomain());
			File pythonScript = DomainConfigScriptGenerator.createPyScript(
					script, "adapter_application_deployment");
			WLSTCommandUtil wlstUtil = new WLSTCommandUtil();
			int returnValue = wlstUtil.executePyScript(common_Oracle_home,
					pythonScript);

			if (returnValue != 0) {
				CloneLogger.logErrorCauseAction("CLONE-20361");
				// A failed script is tolerated only when the system property ignoreErrors equals
				// "true", ignoring case; otherwise CLONE-20361 is thrown.
				if ((System.getProperty("ignoreErrors") != null)
						&& System.getProperty("ignoreErrors").equalsIgnoreCase(
								"true")) {
					CloneLogger
							.logTraceMessage("System Flag 'ignoreErrors' was set to 'true'. Continuing ....");
					return 0;
				} else {
					throw new Exception(
							ResourceUtil.getMessage("CLONE-20361-ERR"));
				}
			}
		}

		return 0;
	}

	private String getDataSourceParams(FMWT2PPasteBean fmwT2PBean)
			throws Exception {
		// Passing null makes the two-argument version fall back to the info id CLONE-23289-INFO.
		return getDataSourceParams(fmwT2PBean, null);
	}

	private String getDataSourceParams(FMWT2PPasteBean fmwT2PBean, String infoId)
			throws Exception {

		// Stays empty when the target plan has no DATASOURCE group or no data source entries.
		// Source comparison runs only when the source plan also has the group, and it runs even if
		// the target list is empty.
		String script = "";
		ConfigGroup dsCfgGrp = getConfigGroup(fmwT2PBean, "DATASOURCE");
		if (dsCfgGrp != null) {
			if (StringUtil.isEmpty(infoId)) {
				infoId = "CLONE-23289-INFO";
			}
			CloneLogger.logInfo(infoId);
			// Parsing with validate set checks password files and empty values on the target side
			// and may throw.
			List<JDBCDataSourceBean> jdbcBeanList = getDSList(dsCfgGrp, true);
			if (jdbcBeanList != null && jdbcBeanList.size() > 0) {
				script = DomainConfigScriptGenerator
						.generateDataSourceConfigScript(jdbcBeanList);
			}
			// A missing source group is not an error here; the target script is still returned,
			// just without the source comparison.
			ConfigGroup srcDSCfgGrp = getConfigGroupFromSource("DATASOURCE");
			if (srcDSCfgGrp != null) {
				List<JDBCDataSourceBean> srcJdbcBeanList = getDSList(
						srcDSCfgGrp, false);
				J2EEGenericValidationUtil.validateDataSource(srcJdbcBeanList,
						jdbcBeanList);
			}
		}
		return script;
	}

	private List<JDBCDataSourceBean> getDSList(ConfigGroup cfgGrp,
			boolean validate) throws Exception {

		// Each top-level property is one data source whose children are name/value pairs matched
		// ignoring case; entries without children are skipped. With validate true (target) values
		// are checked and unknown names are logged; with false (source) values are only copied.
		List<ConfigProperty> dsList = cfgGrp.getConfigProperty();
		List<JDBCDataSourceBean> jdbcBeanList = new ArrayList<JDBCDataSourceBean>();
		JDBCDataSourceBean jdbcBean = null;
		if (dsList != null && dsList.size() > 0) {
			for (int i = 0; i < dsList.size(); i++) {
				List<ConfigProperty> dsProperties = dsList.get(i)
						.getConfigProperty();
				if (dsProperties != null && dsProperties.size() > 0) {
					jdbcBean = new JDBCDataSourceBean();
					// Although named dsName, this holds the "User" property value. It serves only
					// as the label in password file checks and error messages.
					String dsName = T2PMovePlanUtil.getConfigPropertyValue(
							dsProperties, "User");
					for (int j = 0; j < dsProperties.size(); j++) {
						ConfigProperty property = dsProperties.get(j);
						String name = property.getName();
						String value = property.getValue();
						if ("Url".equalsIgnoreCase(name)) {
							jdbcBean.setConnectionURL(value);
						} else if ("User".equalsIgnoreCase(name)) {
							jdbcBean.setSchemaName(value);
						} else if ("Driver Class".equalsIgnoreCase(name)) {
							jdbcBean.setDriverClass(value);
						} else if ("DataSource Name".equalsIgnoreCase(name)) {
							jdbcBean.setDataSourceName(value);
						} else if ("Password File".equalsIgnoreCase(name)) {
							jdbcBean.setPasswordFile(value);
							if (validate) {
								boolean isPasswordFile = T2PValidationUtil
										.validatePasswordFile(dsName, value);
								if (!isPasswordFile) {
									CloneLogger.logErrorCauseAction(
											"CLONE-20327", null, new Object[] {
													dsName, value }, null);
									throw new Exception(
											ResourceUtil
													.getMessage("CLONE-20327-ERR"));
								}
								T2PValidationUtil
										.getPasswordFromFile(value, dsName);
								value = oracle.as.t2p.framework.cloner.config.j2ee.util.J2EEUtil
										.convertToWindowsPath(value);
								jdbcBean.setPasswordFile(value);
							} else {
								jdbcBean.setPasswordFile(value);
							}
						} else if ("Database Name".equalsIgnoreCase(name)) {
							validateDSPropertyEmptyCheck(validate,
									jdbcBean.getDataSourceName(),
									name, value);
							jdbcBean.setDatabaseName(value);
						} else if ("Database Server Name"
								.equalsIgnoreCase(name)) {
							validateDSPropertyEmptyCheck(validate,
									jdbcBean.getDataSourceName(),
									name, value);
							jdbcBean.setServerName(value);
						} else if ("Database Port Number"
								.equalsIgnoreCase(name)) {
							validateDSPropertyEmptyCheck(validate,
									jdbcBean.getDataSourceName(),
									name, value);
							// Goes through the four-argument validatePort with the group type, so
							// the error names DATASOURCE. For a source entry an unparsable value
							// becomes -1 rather than an exception.
							int portInteger = validatePort(value, name,
									validate, cfgGrp.getType());
							jdbcBean.setPortNumber(portInteger);

						} else if ("ONS Node List".equalsIgnoreCase(name)) {
							validateDSPropertyEmptyCheck(validate,
									jdbcBean.getDataSourceName(),
									name, value);
							jdbcBean.setOnsNodeList(value);
						} else if ("ONS Wallet File".equalsIgnoreCase(name)) {
							validateDSPropertyEmptyCheck(validate,
									jdbcBean.getDataSourceName(),
									name, value);
							jdbcBean.setOnsWalletFile(value);
						} else if ("ONS Wallet Password File"
								.equalsIgnoreCase(name)) {
							jdbcBean.setOnsWalletPasswordFile(value);
							if (validate) {
								boolean isPasswordFile = T2PValidationUtil
										.validatePasswordFile(dsName, value);
								if (!isPasswordFile) {
									CloneLogger.logErrorCauseAction(
											"CLONE-20327", null, new Object[] {
													dsName, value }, null);
									throw new Exception(
											ResourceUtil
													.getMessage("CLONE-20327-ERR"));
								}
								T2PValidationUtil
										.getPasswordFromFile(value, dsName);
								value = oracle.as.t2p.framework.cloner.config.j2ee.util.J2EEUtil
										.convertToWindowsPath(value);
								jdbcBean.setOnsWalletPasswordFile(value);
							}

						} else if (validate) {
							CloneLogger.logSevereMessage("CLONE-20913-SVR",
									new Object[] { name, dsName });
						}
					} // end for each properties
					if (validate) {
						CloneLogger
								.logTraceMessage("Target DataSource"
										+ i
										+ " = "
										+ jdbcBean.getDataSourceName()
										+ " : "
										+ jdbcBean.getConnectionURL()
										+ " : "
										+ jdbcBean.getSchemaName()
										+ "");
					} else {
						CloneLogger
								.logTraceMessage("Source DataSource"
										+ i
										+ " = "
										+ jdbcBean.getDataSourceName()
										+ " : "
										+ jdbcBean.getConnectionURL()
										+ " : "
										+ jdbcBean.getSchemaName()
										+ "");
					}

					// Each data source that has properties is added, even if some of its fields
					// stayed unset.
					jdbcBeanList.add(jdbcBean);
				}
			}
		}
		return jdbcBeanList;
	}

	private void validateDSPropertyEmptyCheck(boolean validate, String dsName,
			String cpName, String value) throws Exception {
		// Only target values are checked. An empty value throws with the data source and property
		// names in the CLONE-20603 message.
		if (validate && StringUtil.isEmpty(value)) {
			CloneLogger.logErrorCauseAction("CLONE-20603", null, new Object[] {
					dsName, cpName }, null);
			throw new Exception(ResourceUtil.getMessage(
					"CLONE-20603-CAUSE", new Object[] { dsName, cpName }));
		}

	}

	/**
	 * Converts backslash directory separators to '/'.
	 * 
	 * @param strDir
	 *            ,input directory string.
	 * @return the directory string with '/' separators
	 */
	public static String convertToLinuxStyleDir(String strDir) {
		// The first regex matches two consecutive backslashes and the second matches a single one,
		// so "C:\\dir\x" (two backslashes, then one) becomes "C:/dir/x". Running the
		// single-backslash pass first would turn each doubled pair into "//".
		String retVal = strDir.replaceAll("\\\\\\\\", "/");
		retVal = retVal.replaceAll("\\\\", "/");
		return retVal;
	}

	/**
	 * @param fmwT2PBean
	 * @return Map of component properties of the paste bean.
	 */
	private Map<String, String> getWeblogicCredentials(FMWT2PPasteBean fmwT2PBean) {
		// Returns the map exactly as getComponentProperties supplies it; nothing is filtered to
		// credentials.
		Map<String, String> properties = fmwT2PBean.getComponentProperties();
		return properties;
	}

	/**
	 * Gives the serverHome from mwHome
	 * 
	 * @param mwHome
	 * @return the weblogic server home, or null if it cannot be determined
	 */
	private String getWLSServerHome(String mwHome) {
		// Any exception from MWHomeUtil is caught and only printed to standard output, leaving the
		// result null.
		String wlserverHome = null;
		try {
			MWHomeUtil mwHomeUtil;
			mwHomeUtil = new MWHomeUtil();

			wlserverHome = mwHomeUtil.getWeblogicServerHome(mwHome);
		} catch (Exception e) {
			System.out.println("WLServer Home Error");
		}
		return wlserverHome;
	}

	private String getServerConfig(
			FMWT2PPasteBean fmwT2PBean)
			throws Exception {
		// Parses SERVER_CONFIG from both plans, requires the same number of servers on each side,
		// validates keystores and server settings, records any temporary port assignments, and
		// returns the server section of the script. Each failure throws with a CLONE-2133x
		// message.
		CloneLogger.logInfo("CLONE-23287-INFO");
		String script = "";

		ConfigGroup cfgGrp = getConfigGroup(fmwT2PBean, "SERVER_CONFIG");
		ConfigGroup cfgGrp_src = getConfigGroupFromSource("SERVER_CONFIG");
		// A target plan without SERVER_CONFIG is fatal, because every later online and post-paste
		// step depends on the server list.
		if (cfgGrp == null) {
			throw new Exception(ResourceUtil.getMessage("CLONE-21333-INFO"));
		}
		// Has to run before the target server list is parsed, because parseServerProperties copies
		// the group-level Keystores and Keystore Type it sets into each target bean.
		validateKeyStoresAndType(cfgGrp);

		// getServersConfigProps throws CLONE-21338 when the source group is missing, so a source
		// plan without SERVER_CONFIG fails here.
		List<ServerBean> list_serverBean_src = getServerList(cfgGrp_src, false);
		list_serverBean_tar = getServerList(cfgGrp, true);

		// The server counts must match; for example, three target servers against two source
		// servers skip this block and throw CLONE-21334.
		if (list_serverBean_tar != null
				&& list_serverBean_tar.size() == list_serverBean_src.size()) {
			boolean status = validateServerBeansForkeyStores(
					list_serverBean_tar, list_serverBean_src);
			if (!status) {
				throw new Exception(ResourceUtil.getMessage("CLONE-21335-INFO"));
			}
			status = J2EEGenericValidationUtil.validateServerConfig(
					list_serverBean_src, list_serverBean_tar, cfgGrp);
			if (!status) {
				throw new Exception(ResourceUtil.getMessage("CLONE-21336-INFO"));
			}

			// Taken from J2EEGenericValidationUtil after server validation. When non-empty, the
			// target move plan is also written to a uniquely named file under TEMP_LOCATION for
			// reference.
			map_serverName_vs_actualPort_vs_TempPort = J2EEGenericValidationUtil
					.getMap_serverName_vs_actualPort_vs_TempPort();
			if (map_serverName_vs_actualPort_vs_TempPort != null
					&& map_serverName_vs_actualPort_vs_TempPort.size() > 0) {
				File f_temp_file = File.createTempFile(
						"moveplan_with_server_temp_port_", ".xml", new File(
								CloningConstants.TEMP_LOCATION));
				// createTempFile creates an empty file, which is removed here so that
				// persistMovePlan writes a fresh one at the same unique path.
				if (f_temp_file.exists()) {
					f_temp_file.delete();
				}
				CloneLogger
						.logTraceMessage("Persisting moveplan having temporary port for servers at "
								+ f_temp_file);
				try {
					new MovePlanMUUtil().persistMovePlan(
							fmwT2PBean.getMovePlan(), f_temp_file);
				} catch (Exception e) {
					CloneLogger
							.logTraceMessage("Unable to persist moveplan having temporary port for servers at "
									+ f_temp_file
									+ "  and error message is :"
									+ e.getMessage());
				}
			}

			CloneLogger
					.logTraceMessage("Creating wlst commands to update server configurations ... ");

			// The KSS flag tells the generator how to set server keystores in the template.
			script = DomainConfigScriptGenerator.generateServerConfigScript(
					list_serverBean_tar, isAdminServerKssAndNotDIDT);
			return script;
		}

		throw new Exception(ResourceUtil.getMessage("CLONE-21334-INFO"));
	}

	private String getClusterConfig(
			FMWT2PPasteBean fmwT2PBean) throws Exception {
		// CLUSTER_CONFIG is optional in the target plan, but when it is present the source plan
		// must have it too, otherwise CLONE-20387 is thrown. Commands are generated only when at
		// least one cluster entry was parsed.
		String script = "";
		ConfigGroup cfgGrp = getConfigGroup(fmwT2PBean, "CLUSTER_CONFIG");
		if (cfgGrp != null) {
			CloneLogger.logInfo("CLONE-23288-INFO");
			List<ClusterBean> clusterBeanList = getClusterList(cfgGrp, true);
			ConfigGroup srcCfgGrp = getConfigGroupFromSource("CLUSTER_CONFIG");
			if (srcCfgGrp == null) {
				CloneLogger.logErrorCauseAction("CLONE-20387");
				throw new Exception(
						ResourceUtil.getMessage("CLONE-20387-CAUSE"));
			}
			List<ClusterBean> sourceClusterBeanList = getClusterList(srcCfgGrp,
					false);
			J2EEGenericValidationUtil.validateClusterConfig(
					sourceClusterBeanList, clusterBeanList);
			if (clusterBeanList != null && clusterBeanList.size() > 0) {
				script = DomainConfigScriptGenerator
						.generateClusterConfigScript(clusterBeanList);
			}
		}
		return script;
	}

	private List<ClusterBean> getClusterList(ConfigGroup cfgGrp,
			boolean validate) throws Exception {
		// Each top-level property is one cluster. Unlike other parsers, the frontend checks here
		// run for source and target alike because validate only changes the trace label.
		List<ConfigProperty> clusterList = cfgGrp.getConfigProperty();
		List<ClusterBean> clusterBeanList = new ArrayList<ClusterBean>();
		if (clusterList != null && clusterList.size() > 0) {
			ClusterBean clusterBean = null;
			for (int i = 0; i < clusterList.size(); i++) {
				List<ConfigProperty> properties = clusterList.get(i)
						.getConfigProperty();
				if (properties != null && properties.size() > 0) {
					clusterBean = new ClusterBean();
					for (int j = 0; j < properties.size(); j++) {
						ConfigProperty property = properties.get(j);
						String name = property.getName();
						String value = property.getValue();
						if ("Cluster Name".equalsIgnoreCase(name)) {
							clusterBean.setClusterName(value);
						} else if ("Cluster Address".equalsIgnoreCase(name)) {
							clusterBean.setClusterAddress(value);
						} else if ("Messaging Mode".equalsIgnoreCase(name)) {
							clusterBean.setClusterType(value);
						} else if ("Unicast Channel".equalsIgnoreCase(name)) {
							clusterBean.setUnicastChannel(value);
						} else if ("Multicast Address".equalsIgnoreCase(name)) {
							clusterBean.setMulticastAddress(value);
						} else if ("Multicast Port".equalsIgnoreCase(name)) {
							// A non-numeric multicast port is logged as CLONE-20391 and skipped,
							// leaving the bean's port unset instead of failing.
							if (value != null && value.length() > 0) {
								try {
									int portInteger = Integer.parseInt(value);
									clusterBean.setMulticastPort(portInteger);
								} catch (Exception e) {
									CloneLogger.logErrorCauseAction(
											"CLONE-20391", null, new Object[] {
													"Multicast Port", value },
											null);
								}
							}

						} else if ("Frontend Host".equalsIgnoreCase(name)) {
							// An empty frontend host throws CLONE-20649 whenever the property is
							// present.
							if (!StringUtil.isNotEmpty(value)) {
								CloneLogger.logErrorCauseAction("CLONE-20649",
										null,
										new Object[] { "Frontend Host" },
										new Object[] { "Frontend Host" });
								throw new Exception(
										ResourceUtil
												.getMessage(
														"CLONE-20649-CAUSE",
														new Object[] { "Frontend Host" }));
							}
							clusterBean.setFrondEndHost(value);
						} else if ("Frontend HTTP Port".equalsIgnoreCase(name)) {
							if (!StringUtil.isNotEmpty(value)) {
								CloneLogger.logErrorCauseAction("CLONE-20649",
										null,
										new Object[] { "Frontend HTTP Port" },
										new Object[] { "Frontend HTTP Port" });
								throw new Exception(
										ResourceUtil
												.getMessage(
														"CLONE-20649-CAUSE",
														new Object[] { "Frontend HTTP Port" }));
							}
							// Both failure paths end in CLONE-20391. A value such as "abc" fails
							// in parseInt, and an out-of-range number throws inside the try, so in
							// both cases the catch below logs again and throws a new exception
							// with the same message.
							try {
								int portInteger = Integer.parseInt(value);
								if (!T2PValidationUtil
										.validatePortValue(portInteger)) {
									CloneLogger
											.logErrorCauseAction(
													"CLONE-20391",
													null,
													new Object[] {
															"Frontend HTTP Port",
															value }, null);
									throw new Exception(
											ResourceUtil
													.getMessage(
															"CLONE-20391-CAUSE",
															new Object[] {
																	"Frontend HTTP Port",
																	value }));
								}
								clusterBean.setFrondEndPort(portInteger);
							} catch (Exception e) {
								CloneLogger.logErrorCauseAction("CLONE-20391",
										null, new Object[] {
												"Frontend HTTP Port", value },
										null);
								throw new Exception(
										ResourceUtil
												.getMessage(
														"CLONE-20391-CAUSE",
														new Object[] {
																"Frontend HTTP Port",
																value }));
							}
						} else if ("Frontend HTTPS Port"
								.equalsIgnoreCase(name)) {
							if (!StringUtil.isNotEmpty(value)) {
								CloneLogger.logErrorCauseAction("CLONE-20649",
										null, new Object[] { "Frontend HTTPS Port" }, new Object[] { "Frontend HTTPS Port" });
								throw new Exception(
										ResourceUtil
												.getMessage(
														"CLONE-20649-CAUSE",
														new Object[] { "Frontend HTTPS Port" }));
							}
							// Same parse-and-range rule as the HTTP port, applied to the HTTPS
							// frontend port.
							try {
								int portInteger = Integer.parseInt(value);
								if (!T2PValidationUtil
										.validatePortValue(portInteger)) {
									CloneLogger
											.logErrorCauseAction(
													"CLONE-20391",
													null,
													new Object[] {
															"Frontend HTTPS Port",
															value }, null);
									throw new Exception(
											ResourceUtil
													.getMessage(
															"CLONE-20391-CAUSE",
															new Object[] {
																	"Frontend HTTPS Port",
																	value }));
								}
								clusterBean.setFrontendHttpsPort(portInteger);
							} catch (Exception e) {
								CloneLogger.logErrorCauseAction("CLONE-20391",
										null, new Object[] {
												"Frontend HTTPS Port", value },
										null);
								throw new Exception(
										ResourceUtil
												.getMessage(
														"CLONE-20391-CAUSE",
														new Object[] {
																"Frontend HTTPS Port",
																value }));
							}
						}
					} // end for properties
					// The trace prefix is the only difference between target and source parsing in
					// this method.
					if (validate) {
						CloneLogger
								.logTraceMessage("Target Cluster"
										+ i
										+ " = "
										+ clusterBean.getClusterName()
										+ " : "
										+ clusterBean.getClusterType()
										+ " : "
										+ clusterBean.getClusterAddress()
										+ " : "
										+ clusterBean.getMulticastAddress()
										+ " : "
										+ clusterBean.getMulticastPort()
										+ " : "
										+ clusterBean.getUnicastChannel()
										+ " : "
										+ clusterBean.getFrondEndHost()
										+ " : "
										+ clusterBean.getFrondEndPort()
										+ " : "
										+ clusterBean.getFrontendHttpsPort()
										+ " : ");
					} else {
						CloneLogger
								.logTraceMessage("Source Cluster"
										+ i
										+ " = "
										+ clusterBean.getClusterName()
										+ " : "
										+ clusterBean.getClusterType()
										+ " : "
										+ clusterBean.getClusterAddress()
										+ " : "
										+ clusterBean.getMulticastAddress()
										+ " : "
										+ clusterBean.getMulticastPort()
										+ " : "
										+ clusterBean.getUnicastChannel()
										+ " : "
										+ clusterBean.getFrondEndHost()
										+ " : "
										+ clusterBean.getFrondEndPort()
										+ " : "
										+ clusterBean.getFrontendHttpsPort()
										+ " : ");
					}
					clusterBeanList.add(clusterBean);
				}
			}
		}
		return clusterBeanList;
	}

	private ConfigGroup getConfigGroup(FMWT2PPasteBean fmwT2PBean, String type) {
		// Looks the group up in the target plan carried by the paste bean; null means the group is
		// absent.
		return T2PMovePlanUtil.getConfigGroup(fmwT2PBean, type);
	}

	private ConfigGroup getConfigGroupFromSource(String type) {
		// Same lookup against the stored source plan. A null plan is only traced and yields null,
		// which each caller decides how to treat.
		MovePlan movePlan = sourceMovePlan;
		if (movePlan == null) {
			CloneLogger.logTraceMessage("Source moveplan is not set properly.");
			return null;
		}
		return T2PMovePlanUtil.getConfigGroupFromMovePlan(movePlan, type);
	}

	private void initAdminServerProps(FMWT2PPasteBean fmwT2PBean) {

		// Finds the SERVER_CONFIG entry whose Server Name matches the admin server name, ignoring
		// case, and sets the domain port and host name from it. The port is picked in this order:
		// Administration Port, then Listen Port, then SSL Listen Port. For example, 9002 and 7001
		// give 9002 and mark the domain as SSL.
		ConfigGroup serverGrp = getConfigGroup(fmwT2PBean, "SERVER_CONFIG");
		if (serverGrp != null) {
			List<ConfigProperty> ids = serverGrp.getConfigProperty();
			boolean found = false;
			String adminServerName = J2EEUtil.getAdminServerName();

			if (ids != null && ids.size() > 0) {
				// Scanning stops once the admin server entry supplied a port or listen address, so
				// a later duplicate entry is ignored.
				for (int i = 0; i < ids.size() && (!found); i++) {
					List<ConfigProperty> property = ids.get(i)
							.getConfigProperty();
					if (property != null && property.size() > 0) {
						boolean isAdminServer = false;
						ConfigProperty prop = MovePlanGetterUtil
								.getConfigPropertyByName(ids.get(i),
										"Server Name");
						if (prop != null) {
							String name = prop.getName();
							String value = prop.getValue();
							if ("Server Name".equalsIgnoreCase(name)) {
								if (value.equalsIgnoreCase(adminServerName)) {
									isAdminServer = true;
									/*
									 * just extracting the information from
									 * moveplan whether AdminServer ssl port
									 * present or not. It is used when T2P
									 * connects to WLS through MBean
									 * (http/https).
									 */
									ConfigProperty administrationPort = MovePlanGetterUtil
											.getConfigPropertyByName(
													ids.get(i),
													"Administration Port");
									ConfigProperty sslPort = MovePlanGetterUtil
											.getConfigPropertyByName(
													ids.get(i),
													"SSL Listen Port");
									if (administrationPort != null) {
										// A non-numeric port value makes Integer.parseInt throw
										// NumberFormatException, which leaves this method and
										// executeOnlineScripts before the server is started.
										value = administrationPort.getValue();
										fmwT2PBean
												.getPasteArgumentBean()
												.setDomainPort(
														Integer.parseInt(value));
										CloneLogger
												.logTraceMessage("Using administration port as the domain port, port number: "
														+ fmwT2PBean
																.getPasteArgumentBean()
																.getDomainPort());
										found = true;
										/*
										 * administration port presence implies
										 * SSL configured domain.
										 */
										J2EEUtil.isSSLConfig = true;
									} else {
										ConfigProperty nonSSLPort = MovePlanGetterUtil
												.getConfigPropertyByName(
														ids.get(i),
														"Listen Port");
										if (nonSSLPort != null) {
											value = nonSSLPort.getValue();
											fmwT2PBean
													.getPasteArgumentBean()
													.setDomainPort(
															Integer.parseInt(value));
											found = true;
										} else if (sslPort != null) {
											value = sslPort.getValue();
											fmwT2PBean
													.getPasteArgumentBean()
													.setDomainPort(
															Integer.parseInt(value));
											found = true;
											J2EEUtil.isSSLConfig = true;
										}
									}
									// For SSL domains that do not use the KSS import path, the
									// trust file and keystores found during
									// executeGenericPasteConfig are passed to J2EEUtil. If that
									// earlier call did not run on this instance, both are null and
									// nothing is set.
									if (J2EEUtil.isSSLConfig) {
										CloneLogger
												.logTraceMessage("It is ssl configured domain ...");
										if (!isAdminServerKssAndNotDIDT) {
											CloneLogger
													.logTraceMessage("Both conditions i.e. ( Keystores is not DemoIdentityAndDemotrust and Keystore type is kss) are not satisfied. ");
											if (StringUtil
													.isNotEmpty(adminserverTrustFileLoc)) {
												CloneLogger
														.logTraceMessage("Setting Adminserver trust keystore file as "
																+ adminserverTrustFileLoc
																+ " so that further MBean connections can be made properly. ");
												J2EEUtil.setTrustKeyStoreLoc(adminserverTrustFileLoc);
											}
											if (StringUtil
													.isNotEmpty(adminServerKeyStores)) {
												CloneLogger
														.logTraceMessage("Setting Adminserver keystores as "
																+ adminServerKeyStores
																+ " so that further MBean connections can be made properly. ");
												J2EEUtil.setAdminServerKeyStores(adminServerKeyStores);
											}
										}
									}

									ConfigProperty listenAddr = MovePlanGetterUtil
											.getConfigPropertyByName(
													ids.get(i),
													"Listen Address");
									if (listenAddr != null) {
										value = listenAddr.getValue();
										// An empty address or "All Local Addresses" means the
										// server binds every interface, so connections use
										// localhost; any other value is used as the host name.
										if ("All Local Addresses"
												.equalsIgnoreCase(value)
												|| value.equals("")) {
											fmwT2PBean
													.getPasteArgumentBean()
													.setDomainHostname(
															"localhost");
										} else {
											fmwT2PBean
													.getPasteArgumentBean()
													.setDomainHostname(value);
										}
										found = true;
									}
								}
							}
						}
					}
				}
			}
		}
	}

	private String getMachineConfigParams(FMWT2PPasteBean fmwT2PBean)
			throws Exception {
		// Passing null makes the two-argument version fall back to the info id CLONE-23290-INFO.
		return getMachineConfigParams(fmwT2PBean, null);
	}

	private String getMachineConfigParams(FMWT2PPasteBean fmwT2PBean,
			String infoId) throws Exception {
		// The buffer starts with a newline, so the result is never empty even when the target plan
		// has no MACHINE_CONFIG group.
		StringBuffer script = new StringBuffer();
		script.append("\n");

		ConfigGroup cfgGrp = getConfigGroup(fmwT2PBean, "MACHINE_CONFIG");
		if (cfgGrp != null) {
			if (StringUtil.isEmpty(infoId)) {
				infoId = "CLONE-23290-INFO";
			}
			CloneLogger.logInfo(infoId);
			List<MachineBean> machineBeanList = getMachineList(cfgGrp, true);
			List<MachineBean> srcList = null;
			ConfigGroup srcCfgGrp = getConfigGroupFromSource("MACHINE_CONFIG");
			// When the target plan has MACHINE_CONFIG, the source plan must have it too, or
			// CLONE-20350 is thrown.
			if (srcCfgGrp == null) {
				CloneLogger.logErrorCauseAction("CLONE-20350");
				throw new Exception(
						ResourceUtil.getMessage("CLONE-20350-CAUSE"));
			} else {
				srcList = getMachineList(srcCfgGrp, false);
				J2EEGenericValidationUtil.validateMachines(srcList,
						machineBeanList);
			}
			if (machineBeanList != null && machineBeanList.size() > 0) {
				// Tries to order target machines so that each rename in turn never reuses a name
				// that another machine still holds.
				List<MachineBean> machineBeanList_target_sorted = getTargetMachineListInSortedByResolvingConflict(
						machineBeanList, srcList);
				// When no such order exists, the unsorted list is generated with the dummy-name
				// flag set, so the script renames through placeholder names first.
				if (machineBeanList_target_sorted == null
						|| machineBeanList_target_sorted.size() < 1) {
					CloneLogger.logTraceMessage("There was a conflict in machine name. It was not resolved by sorting machine config properties. Will set machine names to dummy values first and then set to actual values.");
					script.append(DomainConfigScriptGenerator
							.generateMachineConfigScript(machineBeanList,
									srcList, true));
				} else {
					CloneLogger
							.logTraceMessage("There was a conflict in machine name. It is resolved by sorting machine config properties ");
					script.append(DomainConfigScriptGenerator
							.generateMachineConfigScript(
									machineBeanList_target_sorted, srcList,
									false));
				}
			}
		}
		return script.toString();
	}

	private List<MachineBean> getMachineList(ConfigGroup cfgGrp,
			boolean validate) throws Exception {
		// Each top-level property is one machine whose id is kept for the conflict resolution. A
		// bad Node Manager port throws only for the target; a source machine simply keeps the
		// bean's default port.
		List<ConfigProperty> machineList = cfgGrp.getConfigProperty();
		List<MachineBean> machineBeanList = new ArrayList<MachineBean>();
		if (machineList != null && machineList.size() > 0) {
			MachineBean machineBean = null;
			for (int i = 0; i < machineList.size(); i++) {
				ConfigProperty each_machine = machineList.get(i);
				List<ConfigProperty> properties_of_a_machine = each_machine
						.getConfigProperty();
				if (properties_of_a_machine != null
						&& properties_of_a_machine.size() > 0) {
					machineBean = new MachineBean();
					machineBean.setMachineId(each_machine.getId());
					for (int j = 0; j < properties_of_a_machine.size(); j++) {
						ConfigProperty property = properties_of_a_machine
								.get(j);
						String name = property.getName();
						String value = property.getValue();
						if ("Machine Name".equalsIgnoreCase(name)) {
							machineBean.setMachineName(value);
						} else if ("Node Manager Name".equalsIgnoreCase(name)) {
							machineBean.setNodeManagerName(value);
						} else if ("Node Manager Listen Address"
								.equalsIgnoreCase(name)) {
							// A node manager bound to all local addresses is reached through
							// localhost.
							if ("All Local Addresses".equalsIgnoreCase(value)) {
								CloneLogger
										.logTraceMessage("Nodemanager listen address "
												+ " from machine having id  "
												+ machineBean.getMachineId()
												+ " is : "
												+ value
												+ " . So converting value of nodemanager listenAddress to "
												+ "localhost");
								value = "localhost";
							}
							machineBean.setListenAddress(value);
						} else if ("Node Manager Listen Port"
								.equalsIgnoreCase(name)) {
							try {
								int portInteger = Integer.parseInt(value);
								machineBean.setListenPort(portInteger);
							} catch (Exception e) {
								if (validate) {
									CloneLogger
											.logErrorCauseAction("CLONE-20352",
													null, new Object[] { value },
													null);
									CloneLogger
											.logTraceMessage(e.getMessage());
									throw new Exception(
											ResourceUtil
													.getMessage(
															"CLONE-20352-CAUSE",
															new Object[] { value }));
								}
							}
						}
					} // end for properties
					if (validate) {
						CloneLogger.logTraceMessage("Target Machine" + i + " = "
								+ machineBean);
					} else {
						CloneLogger.logTraceMessage("Source Machine" + i + " = "
								+ machineBean);
					}
					machineBeanList.add(machineBean);
				}
			}
		}
		return machineBeanList;
	}

	/**
	 * If the machine name in target is same, then it gets reused. In C@M, it
	 * is required that the individual identities of the machines are to paste
	 * individually. Conflicting names are not allowed. Only unique names are.
	 * Thus we need to rearrange the conflicting names and use it to paste, so
	 * that config is consistent
	 * 
	 * @param machineList
	 * @param srcMachineList
	 * @return Sorting of machine list giving, resolving the issue for duplicate
	 *         machine names across the weblogic domains.
	 */
	private static List<MachineBean> getTargetMachineListInSortedByResolvingConflict(
			List<MachineBean> machineList, List<MachineBean> srcMachineList)
			throws Exception {
		// Starts from the source id-to-name map and makes repeated passes over the target list. A
		// target machine is accepted when its name equals the name its id currently holds, or when
		// no id currently holds that name; the map then takes the new name. Source ids A-m1, B-m2
		// and target B-m1, C-m2 give order m2, then m1. A swap such as B-m1, A-m2 never resolves
		// and returns null.
		List<String> machineIds = new ArrayList<String>();
		Map<String, String> map_machine_id_name = new TreeMap<String, String>();

		for (MachineBean srcMachineBean : srcMachineList) {
			machineIds.add(srcMachineBean.getMachineId());
			map_machine_id_name.put(srcMachineBean.getMachineId(),
					srcMachineBean.getMachineName());
		}
		CloneLogger
				.logTraceMessage("From source moveplan, Machines id and name mapping is : "
						+ map_machine_id_name);
		List<MachineBean> mcList_target_unique_name = new ArrayList<MachineBean>(
				machineList.size());
		MachineBean targetMachineBean = null;

		boolean willContinue = true;

		// Another pass runs only if the previous one accepted a machine, so the loop ends once a
		// pass makes no progress.
		while (willContinue) {
			willContinue = false;
			for (int i = 0; i < machineList.size(); i++) {
				targetMachineBean = machineList.get(i);
				String targetMachineName = targetMachineBean.getMachineName();
				String targetMachineId = targetMachineBean.getMachineId();
				// Ids already accepted, and target ids missing from the source plan, are skipped.
				// The latter are never added, so they make the final size check fail.
				if (!machineIds.contains(targetMachineId)) {
					continue;
				}
				// At this point targetMachineId is not yet resolved
				String srcMachineName = map_machine_id_name
						.get(targetMachineId);
				// Deferred: the wanted name differs from this id's current name and is still held
				// by some machine.
				if (!targetMachineName.equals(srcMachineName)
						&& map_machine_id_name.containsValue(targetMachineName)) {
					// So this point targetMachineName is conflciting with other
					// machine names
					CloneLogger
							.logTraceMessage("Target machine with id "
									+ targetMachineId
									+ " and name "
									+ targetMachineName
									+ " is not correct for now as it is either not same as source machine name "
									+ srcMachineName
									+ " or  conflicting with other machine names "
									+ map_machine_id_name.values());
				} else {
					CloneLogger.logTraceMessage("Target machine with id "
							+ targetMachineId + " and name " + targetMachineName
							+ " is correct as it is either same as source machine name "
							+ srcMachineName
							+ " or not conflicting with other machine names "
							+ map_machine_id_name.values());

					// Accepted machines are appended in acceptance order, which becomes the order
					// the rename commands run.
					mcList_target_unique_name.add(targetMachineBean);
					map_machine_id_name.put(targetMachineId, targetMachineName);
					machineIds.remove(targetMachineId);
					willContinue = true;
				}
			} // end for

			// Stops once every source id has been accepted.
			if (machineIds == null || machineIds.size() < 1) {
				willContinue = false;
			}
		}
		// Succeeds only when every target machine was accepted and no source id is left; otherwise
		// null makes the caller fall back to dummy names.
		if (machineList.size() == mcList_target_unique_name.size()
				&& machineIds.size() == 0) {
			CloneLogger.logTraceMessage("Target machine id and names before sorting :"
					+ getMachineIdAndNames(machineList));
			CloneLogger.logTraceMessage("Target machine id and names after  sorting :"
					+ getMachineIdAndNames(mcList_target_unique_name));

			return mcList_target_unique_name;
		}
		CloneLogger
				.logTraceMessage("Unable to sort machines as their names are conflicting and those conflicting machine ids are :"
						+ machineIds);

		return null;
	}

	private static List<String> getMachineIdAndNames(List<MachineBean> machineList) {
		// Formats each machine as "id,name" for the trace messages around sorting.
		List<String> mcid_Names = new ArrayList<String>();
		for (MachineBean machineBean : machineList) {
			mcid_Names.add(machineBean.getMachineId() + ","
					+ machineBean.getMachineName());
		}
		return mcid_Names;
	}

	private StringBuffer getAdapterDeployScript(FMWT2PPasteBean fmwt2pBean)
			throws Exception {
		// Returns null when the target plan has no Adapter group or no adapter entries, so
		// executeOfflineScripts leaves the adapter section out.
		StringBuffer script = null;
		try {
			List<AdapterInfoObject> adapters = new ArrayList<AdapterInfoObject>();
			ConfigGroup cfgGrp = getConfigGroup(fmwt2pBean, "Adapter");
			if (cfgGrp != null) {
				CloneLogger.logInfo("CLONE-23296-INFO");
				List<ConfigProperty> idProperties = cfgGrp.getConfigProperty();
				if (idProperties != null && idProperties.size() > 0) {
					for (int i = 0; i < idProperties.size(); i++) {
						ConfigProperty idProperty = idProperties.get(i);
						List<ConfigProperty> properties = idProperty
								.getConfigProperty();
						AdapterInfoObject adapter = new AdapterInfoObject();
						String adapterName = "";
						String dPlan = "";
						if (properties != null && properties.size() > 0) {
							for (int j = 0; j < properties.size(); j++) {
								ConfigProperty obj = properties.get(j);
								String name = obj.getName();
								String value = obj.getValue();
								if ("Name".equalsIgnoreCase(name)) {
									adapter.setName(value);
									adapterName = value;
								} else if ("Deployment Plan"
										.equalsIgnoreCase(name)) {
									dPlan = value;
								} else {
									// Property names other than Name and Deployment Plan only log
									// CLONE-23295-INFO.
									CloneLogger.logInfo("CLONE-23295-INFO");
								}
							}

							String cPlanLoc = null;
							String moveplanDir = null;
							// Relative plan paths are resolved against the directory of the
							// topology plan when one was given, else against the directory of the
							// move plan. For example, move plan /stage/moveplan.xml with plan
							// plans/db.xml gives /stage/plans/db.xml.
							if (fmwt2pBean.getPasteArgumentBean()
									.getTopologyPlanLocation() != null) {
								moveplanDir = new File(fmwt2pBean
										.getPasteArgumentBean()
										.getTopologyPlanLocation()).getParent();
							} else {
								moveplanDir = new File(fmwt2pBean
										.getPasteArgumentBean()
										.getMovePlanLocation()).getParent();
							}

							cPlanLoc = moveplanDir + File.separator + dPlan;

							// With no usable plan path, the plan saved at copy time is extracted
							// from the archive. An adapter named "Db Adapter" is looked up as
							// Db_Adapter_plan.xml under REPOSITORY/configplans/adapters and lands
							// in TEMP_LOCATION.
							if (dPlan == null
									|| dPlan.length() <= 0
									|| (!new File(cPlanLoc).exists() && !new File(
											dPlan).exists())) {
								CloneLogger
										.logInfo("CLONE-23311-INFO",
												new Object[] { cPlanLoc });
								String tmpNameInsideArchive = adapterName
										.replaceAll(" ", "_");

								String file = extractFileFromRepository(
										fmwt2pBean.getPasteArgumentBean()
												.getArchiveLocation(),
										"configplans/adapters",
										tmpNameInsideArchive + "_plan.xml",
										CloningConstants.TEMP_LOCATION);
								// A plan that can be found neither on disk nor in the archive is
								// fatal (CLONE-20342-ERR).
								if (file == null || file.length() < 0
										|| !(new File(file).exists())) {
									CloneLogger.logErrorCauseAction(
											"CLONE-20342", null, null,
											new Object[] { idProperties.get(i)
													.getId() });
									throw new Exception(
											ResourceUtil
													.getMessage("CLONE-20342-ERR"));
								}
								adapter.setPlanLocation(file);
							} else {
								// Only an absolute path that exists is used as-is and marked not
								// temporary; every other case uses the moveplan-relative location.
								if (new File(dPlan).isAbsolute()
										&& new File(dPlan).exists()) {
									CloneLogger
											.logTraceMessage("Plan location of adapter "
													+ adapterName
													+ " is "
													+ dPlan
													+ " , which is absolute.");
									adapter.setPlanLocation(dPlan);
									adapter.setPlanLocTemporary(false);
								} else {
									CloneLogger
											.logTraceMessage("Plan location of adapter "
													+ adapterName
													+ " is "
													+ dPlan
													+ " , which is relative to moveplan directory.");
									adapter.setPlanLocation(cPlanLoc);
								}

							}
							CloneLogger.logTrace("CLONE-22269-TRC",
									new Object[] { adapter.getPlanLocation(),
											adapter.getName() });
							adapters.add(adapter);
						}
					}
					if (adapters.size() > 0) {
						AdapterExportImportUtility adapterUtil = new AdapterExportImportUtility();
						PasteArgumentBean pasteBean = fmwt2pBean
								.getPasteArgumentBean();
						script = adapterUtil.getdeployAdaptersScript(adapters,
								pasteBean);
					}
				}
			}
			// Null here means no adapters to deploy.
			return script;
		} catch (Exception e) {
			// Any failure is logged as CLONE-20363 and rethrown as a new exception that carries
			// only the original message.
			CloneLogger.logErrorCauseAction("CLONE-20363");
			CloneLogger.logTraceMessage(e.getMessage());
			throw new Exception(e.getMessage());
		}
	}

	protected final String extractFileFromRepository(String archiveLoc,
			String dir, String fileName, String targetLocation) throws Exception {

		// Extracts one named file under REPOSITORY/<dir> for this source id into targetLocation.
		// Callers treat the returned string as the extracted file's path and check that it exists.
		String actualSrcId = this.srcId;
		String searchString = "REPOSITORY/" + dir;
		return new JarUtil().extractExactFileNameToTargetLoc(archiveLoc,
				actualSrcId, searchString, fileName, targetLocation);
	}

	protected final boolean extractDirFromRepository(String archiveLoc,
			String dir, String targetLocation) throws Exception {

		// Extracts everything under REPOSITORY/<dir> for this source id into targetLocation and
		// reports the result as a boolean.
		String actualSrcId = this.srcId;
		String searchString = "REPOSITORY/" + dir;
		return new JarUtil().extractJar_srcid_searchString(archiveLoc,
				actualSrcId, searchString, targetLocation);
	}

	private String getAuthenticatorParams(FMWT2PPasteBean fmwT2PBean)
			throws Exception {
		// Each top-level property of AUTHENTICATORS produces one getAuthenticatorConfigScript
		// call. Properties that are missing keep empty strings, or 0 for the port.
		StringBuffer script = new StringBuffer();
		script.append("\n");

		ConfigGroup cfgGrp = getConfigGroup(fmwT2PBean, "AUTHENTICATORS");
		if (cfgGrp != null) {
			CloneLogger.logInfo("CLONE-23313-INFO");
			List<ConfigProperty> idStores = cfgGrp.getConfigProperty();
			if (idStores != null && idStores.size() > 0) {
				for (int i = 0; i < idStores.size(); i++) {
					List<ConfigProperty> properties = idStores.get(i)
							.getConfigProperty();
					if (properties != null && properties.size() > 0) {
						String realm = "";
						String authenticatorName = "";
						String ldapHost = "";
						int port = 0;
						String user = "";
						String password = "";
						String userBaseDN = "";
						String groupBaseDN = "";
						String userObjectClass = "";
						String guid = "";
						for (int j = 0; j < properties.size(); j++) {
							ConfigProperty property = properties.get(j);
							String key = property.getName();
							String value = property.getValue();
							if ("Realm".equalsIgnoreCase(key)) {
								realm = value;
							} else if ("Password File"
									.equalsIgnoreCase(key)) {
								// The password file is always validated here, because this parser
								// only ever reads the target plan; an invalid file throws
								// CLONE-20327-ERR.
								boolean isPasswordFile = T2PValidationUtil
										.validatePasswordFile(
												"AUTHENTICATORS", value);
								if (!isPasswordFile) {
									CloneLogger
											.logErrorCauseAction(
													"CLONE-20327",
													null,
													new Object[] {
															"AUTHENTICATORS",
															value }, null);
									throw new Exception(
											ResourceUtil
													.getMessage("CLONE-20327-ERR"));
								}
								value = oracle.as.t2p.framework.cloner.config.j2ee.util.J2EEUtil
										.convertToWindowsPath(value);
								// What is passed on as the password is the converted path of the
								// password file, not the password itself.
								password = value;
							} else if ("Name".equalsIgnoreCase(key)) {
								authenticatorName = value;
							} else if ("Group Base DN".equalsIgnoreCase(key)) {
								groupBaseDN = value;
							} else if ("User Base DN".equalsIgnoreCase(key)) {
								userBaseDN = value;
							} else if ("User Object Class"
									.equalsIgnoreCase(key)) {
								userObjectClass = value;
							} else if ("GUID Attribute".equalsIgnoreCase(key)) {
								guid = value;
							} else if ("Principal".equalsIgnoreCase(key)) {
								user = value;
							} else if ("Port".equalsIgnoreCase(key)) {
								try {
									// A non-numeric LDAP port throws CLONE-20352 with the
									// offending value.
									port = Integer.parseInt(value);
								} catch (Exception e) {
									CloneLogger.logErrorCauseAction(
											"CLONE-20352", null,
											new Object[] { value }, null);
									throw new Exception(
											ResourceUtil
													.getMessage(
															"CLONE-20352-CAUSE",
															new Object[] { value }));
								}
							} else if ("Host Name".equalsIgnoreCase(key)) {
								ldapHost = value;
							} else {
								CloneLogger.logSevereMessage("CLONE-20913-SVR",
										new Object[] { key,
												idStores.get(i).getId() });
							}
						} // end for
						script.append(DomainConfigScriptGenerator
								.getAuthenticatorConfigScript(realm,
										authenticatorName, ldapHost, port,
										user, password, userBaseDN,
										groupBaseDN, userObjectClass, guid));

						CloneLogger.logTraceMessage("Authenticator" + i + " = "
								+ realm + " : " + authenticatorName + " : "
								+ ldapHost + " : " + port + " : " + userBaseDN
								+ " : " + groupBaseDN + " : " + userObjectClass
								+ "");
					}
				} // end for i
			}
		}
		return script.toString();
	}

	private void importMDSDocs(FMWT2PPasteBean fmwt2pBean)
			throws Exception {

		// Imports MDS documents saved at copy time. The extracted tree is laid out as
		// MDS/<server>/<application>. For each server directory that holds applications, it starts
		// the server if needed, waits for those applications, runs one online WLST script that
		// calls doImportMetadata per application, collects the script's summary, and stops the
		// managed server again.
		PasteArgumentBean pasteBean = fmwt2pBean.getPasteArgumentBean();
		String adminServerName = J2EEUtil.getAdminServerName();
		// The extraction result is overwritten below; whether an import happens depends only on
		// whether the extracted folder actually contains files.
		boolean isMDSextracted = this.extractDirFromRepository(
				pasteBean.getArchiveLocation(), "MDS",
				CloningConstants.TEMP_LOCATION + this.getFileSeparator() + "MDS");
		String mdsFolder = CloningConstants.TEMP_LOCATION
				+ this.getFileSeparator() + "MDS";
		if (new File(mdsFolder).exists()
				&& new File(mdsFolder).listFiles() != null
				&& new File(mdsFolder).listFiles().length > 0) {
			List<File> list_files = new FileListUtil()
					.getListOfFilesOnlyFromDir(new File(mdsFolder), "", true);
			if (list_files != null && (!list_files.isEmpty())) {
				isMDSextracted = true;
				CloneLogger.logTrace("CLONE-22267-TRC", new Object[] { mdsFolder });
			} else {
				CloneLogger
						.logTraceMessage("Extracted MDS directory from archive has no files. Looks like non of the applications in source had MDS data.");
				isMDSextracted = false;
			}
		} else {
			CloneLogger
					.logTraceMessage("Nothing is extracted from archive related to mds. Looks like mds was not configured at source.");
			isMDSextracted = false;
		}

		if (isMDSextracted) {
			mdsFolder = oracle.as.t2p.framework.cloner.config.j2ee.util.J2EEUtil
					.convertToWindowsPath(mdsFolder);
			if (new File(mdsFolder).exists()) {
				CloneLogger.logInfo("CLONE-23315-INFO");
				String summaryFile = CloningConstants.TEMP_LOCATION
						+ this.getFileSeparator() + "summary.txt";
				summaryFile = oracle.as.t2p.framework.cloner.config.j2ee.util.J2EEUtil
						.convertToWindowsPath(summaryFile);
				// Each top-level entry is treated as a server name and its subdirectories as
				// application names.
				File[] servers = new File(mdsFolder).listFiles();
				if (servers != null && servers.length > 0) {
					// One runtime connection to the AdminServer serves every server's detail
					// lookup and application status checks.
					MBeanServerConnection adminConnection = WLSUtil
							.getRunTimeMBeanServerConnection(
									pasteBean.getDomainHostname(),
									pasteBean.getDomainPort(),
									pasteBean.getDomainAdminUsername(),
									pasteBean.getDomainPassword());
					for (int i = 0; i < servers.length; i++) {
						String msName = servers[i].getName();
						File[] applications = servers[i].listFiles();
						if (applications != null && applications.length > 0) {
							ServerBean msBean = WLSUtil.getServerDetails(
									msName, adminConnection);
							msBean.print();
							String tmp = msBean.getListenAddress();

							String msListenAddress = (tmp != null && tmp
									.length() != 0) ? tmp : "";
							boolean started = false;
							// The AdminServer is already running from executeOnlineScripts, so
							// only managed servers are started here.
							if (!msName.equals(adminServerName)) {
								CloneLogger.logInfo("CLONE-23316-INFO", new Object[] { msName });
								started = ServerStartUtility
										.startManagedServer(msBean
												.getServerName());

							} else {
								started = true;
							}
							if (started) {
								List<String> appNames = new ArrayList<String>();
								for (int j = 0; j < applications.length; j++) {
									appNames.add(applications[j].getName());
								}
								CloneLogger
										.logTraceMessage("Before invoking MDS metadata import, checking status of following appliaction(s) "
												+ appNames
												+ " of server "
												+ msBean.getServerName());
								// Polls until every application on the server is active or the
								// retries run out. Inactive applications throw CLONE-20525 unless
								// ignoreErrors is "true".
								boolean status = isAllMDSImportAppsUP(
										adminConnection, appNames,
										msBean.getServerName());
								if (!status && (!status)) {
									if (!"true".equalsIgnoreCase(System
											.getProperty("ignoreErrors"))) {
										throw new Exception(
												ResourceUtil
														.getMessage(
																"CLONE-20525-CAUSE",
																new Object[] { msName }));
									} else {
										CloneLogger
												.logTraceMessage("DEBUG : System Flag 'ignoreErrors' was set to 'true'. Continuing ....");
									}
								}
								StringBuffer script = new StringBuffer();
								script.append("\n");
								script.append(DomainConfigScriptGenerator
										.generateScriptImports());
								script.append("\n");
								script.append(DomainConfigScriptGenerator
										.getWriteErrorToFile());
								script.append("\n");
								script.append(DomainConfigScriptGenerator
										.getImportMetadataDef());
								script.append("\n");
								String oraclecommonOH = pasteBean
										.getTargetMiddlewareHome()
										+ File.separator + "oracle_common";
								oraclecommonOH = oracle.as.t2p.framework.cloner.config.j2ee.util.J2EEUtil
										.convertToWindowsPath(oraclecommonOH);
								script.append(DomainConfigScriptGenerator
										.getPasswordUtil(oraclecommonOH));
								script.append("\n");
								// The online main flow comes from the sdk
								// DomainConfigScriptGenerator, a different class with the same
								// simple name, and is built from the paste bean.
								script.append(oracle.as.t2p.sdk.util.DomainConfigScriptGenerator.getMainFlowOnline_PasswordFile(fmwt2pBean));
								script.append("\n");

								// The script starts summary empty. Whatever it holds at the end is
								// written to summary.txt, which is read back after the script
								// runs.
								script.append("summary = \"\"");
								script.append("\n");
								for (int j = 0; j < applications.length; j++) {
									// Each application's MDS directory path is given with a
									// trailing separator and converted before it is quoted into
									// the doImportMetadata call.
									String app_path = applications[j]
											.getAbsolutePath()
											+ ServerStartUtility
													.getFileSeparator();

									app_path = oracle.as.t2p.framework.cloner.config.j2ee.util.J2EEUtil
											.convertToWindowsPath(app_path);
									CloneLogger.logInfo("CLONE-23317-INFO", new Object[] { applications[j].getName() });
									script.append("doImportMetadata('"
											+ applications[j].getName() + "','"
											+ msName + "','" + app_path + "')");
									script.append("\n");
								}
								// Writing the summary is wrapped in try/except so that a failure
								// there still lets the script reach its exit.
								script.append("try:");
								script.append("\n");
								script.append("     f=open('" + summaryFile
										+ "','w')");
								script.append("\n");
								script.append("     f.write(summary)");
								script.append("\n");
								script.append("     f.close()");
								script.append("\n");
								script.append("except:");
								script.append("\n");
								script.append("     print \"\"");
								script.append("\n");
								script.append(DomainConfigScriptGenerator
										.exit());
								File pythonScript = DomainConfigScriptGenerator
										.createPyScript(script,
												"mds_import_for_" + msName);
								WLSTCommandUtil wlstUtil = new WLSTCommandUtil();
								int returnValue = wlstUtil.executePyScript(
										common_Oracle_home, pythonScript);
								if (returnValue != 0) {
									CloneLogger.logErrorCauseAction("CLONE-20355");
									if (!"true".equalsIgnoreCase(System
											.getProperty("ignoreErrors"))) {
										throw new Exception(
												ResourceUtil
														.getMessage(
																"CLONE-20355-CAUSE",
																new Object[] { msName }));
									} else {
										CloneLogger
												.logTraceMessage("DEBUG : System Flag 'ignoreErrors' was set to 'true'. Continuing ....");
									}
								}
								// The summary file is reused for every server. A non-empty summary
								// is handed to J2EEUtil.setSummaryTxt and the file is deleted; any
								// exception while reading it is swallowed.
								try {
									new FileUtil();
									File summ = new File(summaryFile);
									if (summ.exists()) {
										StringBuffer txt = FileUtil
												.getFileContentASStringBuffer(summaryFile);
										if (txt != null
												&& txt.toString().length() > 0) {
											CloneLogger
													.logInfo(
															"CLONE-23383-INFO",
															new Object[] { msName });
											FileUtil.deleteFile(summ, true);
											oracle.as.t2p.framework.cloner.config.j2ee.util.J2EEUtil
													.setSummaryTxt(txt
															.toString());
										}
									}
								} catch (Exception e) {
									// Exception absorbed
								}
							} else {
								// Reached when the managed server did not start; CLONE-20354 is
								// thrown unless ignoreErrors is "true".
								CloneLogger.logErrorCauseAction("CLONE-20354",
										null, new Object[] { msName }, null);
								if (!"true".equalsIgnoreCase(System
										.getProperty("ignoreErrors"))) {
									throw new Exception(
											ResourceUtil
													.getMessage(
															"CLONE-20354-CAUSE",
															new Object[] { msName }));
								} else {
									CloneLogger
											.logTraceMessage("DEBUG : System Flag 'ignoreErrors' was set to 'true'. Continuing ....");
								}
							}
							// Managed servers are stopped after their import whether or not the
							// start and import succeeded, so with ignoreErrors the run continues
							// with the server down.
							if (!msName.equals(adminServerName)) {
								CloneLogger
										.logTraceMessage("Shutting down managed server "
												+ msBean.getServerName()
												+ " ...");
								ServerStartUtility.stopManagedServer(msBean
										.getServerName());
							}
						}
					}
				}

			}
		} else {
			CloneLogger.logTrace("CLONE-22268-TRC");
		}
	}

	private boolean isAllMDSImportAppsUP(
			MBeanServerConnection runtimeConnection, List<String> appNames,
			String serverName) {

		// Checks each application in turn until WLSUtil reports it active. The loop runs while
		// tries < maximumTries, so the default of 20 allows at most 19 checks, each followed by a
		// 60-second sleep even when the check succeeds. Returns false if any application stays
		// inactive.
		CloneLogger
				.logTraceMessage("Checking status of following appliaction(s) "
						+ appNames + " of server " + serverName);
		int tries = 1;
		int maximumTries = 20;
		// The limit can be overridden through this T2P property; a non-numeric value is traced and
		// the default 20 is kept.
		String maximumTriesString = T2PUtil
				.getT2PProperty("oracle.t2p.mds.import.app.status.check.max.tries");
		if (StringUtil.isNotEmpty(maximumTriesString)) {

			try {
				maximumTries = Integer.parseInt(maximumTriesString);
			} catch (NumberFormatException nfe) {
				CloneLogger
						.logTraceMessage("Invalid oracle.t2p.mds.import.app.status.check.max.tries value specified: "
								+ maximumTriesString);
			}
		}

		CloneLogger
				.logTraceMessage("Value of  oracle.t2p.mds.import.app.status.check.max.tries is : "
						+ maximumTries);
		boolean final_status = true;
		Map<String, String> appName_vs_status = new HashMap<String, String>();
		for (String appName : appNames) {
			tries = 1;
			boolean status = false;
			// With a limit of 1 or less the loop never runs, so every application counts as
			// inactive.
			while (!status && tries < maximumTries) {
				if (tries > 1) {
					CloneLogger.logTraceMessage("Status of appliaction "
							+ appName + " is down.");
				}
				// A check that throws skips the sleep but still uses up a try.
				try {
					status = WLSUtil.isApplicationActive(runtimeConnection,
							appName, serverName);
					// Wait for a min
					Thread.sleep(60000);
					tries++;
				} catch (Exception e) {
					tries++;
				}
			}

			if (!status) {

				final_status = false;
				appName_vs_status.put(appName, "STATE_INACTIVE");

			} else {
				CloneLogger
						.logTraceMessage("Status of appliaction " + appName
								+ " is active.");
				appName_vs_status.put(appName, "STATE_ACTIVE");
			}

		}
		CloneLogger.logTraceMessage("Status of appliaction(s) of server "
				+ serverName + " is " + appName_vs_status);
		return final_status;
	}

	private String getRDBMSSecurityStoreParams(FMWT2PPasteBean fmwT2PBean)
			throws Exception {
		// The RDBMS Security Store group is optional. When it is present, the source plan must
		// have it too (CLONE-20397); the target values are compared with the source and used for a
		// test connection. The store name defaults to RDBMSSecurityStore unless a component
		// property of the same key overrides it.
		String script = "";
		ConfigGroup cfgGrp = getConfigGroup(fmwT2PBean, "RDBMS Security Store");
		if (cfgGrp != null) {
			CloneLogger.logInfo("CLONE-23363-INFO");
			JDBCDataSourceBean dstBean = getRDBMSProperties(cfgGrp, true);
			String name = "RDBMSSecurityStore";
			if (fmwT2PBean.getComponentProperties().containsKey(
					"RDBMS Security Store")) {
				name = (String) fmwT2PBean.getComponentProperties().get(
						"RDBMS Security Store");
			}
			if (dstBean != null) {
				// The generated call reads
				// doRDBMSSecurityStoreConfig('name','driver','url','user','passwordfile'). The
				// URL's backslashes are escaped and the value normalized for WLST first, so it
				// survives inside the quoted string.
				script = "doRDBMSSecurityStoreConfig('" + name
						+ "','" + dstBean.getDriverClass()
						+ "','"
						+ J2EEUtil.normalizeWlstValue(oracle.as.t2p.framework.cloner.config.j2ee.util.J2EEUtil
								.escapeBackwardSlash(dstBean.getConnectionURL()))
						+ "','" + dstBean.getSchemaName() + "','"
						+ dstBean.getPasswordFile() + "')\n";
			}
			ConfigGroup srcCfgGrp = getConfigGroupFromSource("RDBMS Security Store");
			if (srcCfgGrp == null) {
				CloneLogger.logErrorCauseAction("CLONE-20397");
				throw new Exception(
						ResourceUtil.getMessage("CLONE-20397-CAUSE"));
			} else {
				JDBCDataSourceBean srcBean = getRDBMSProperties(srcCfgGrp,
						false);
				J2EEGenericValidationUtil.validateRDBMSSecurityStoreConfig(
						srcBean, dstBean);
				// The password is read from the target password file to open a real JDBC
				// connection. A null connection is only logged as severe and does not stop the
				// paste.
				Connection conn = T2PUtil.getJDBCConnection(
						dstBean.getDriverClass(), dstBean.getConnectionURL(),
						dstBean.getSchemaName(), T2PUtil.getPasswordFromFile(
								dstBean.getPasswordFile(), "RDBMS Security Store"));
				if (conn == null) {
					CloneLogger.logSevereMessage("CLONE-20925-SVR");
				}
			}
		}
		return script;
	}

	private JDBCDataSourceBean getRDBMSProperties(ConfigGroup cfgGrp,
			boolean validate) throws Exception {
		// Reads the group's direct properties, not nested entries. Only the target pass keeps the
		// password file, after checking it, so a source bean never carries one. Unknown names are
		// logged only for the target.
		List<ConfigProperty> propertyList = cfgGrp.getConfigProperty();
		JDBCDataSourceBean bean = new JDBCDataSourceBean();
		if (propertyList != null && propertyList.size() > 0) {
			for (int i = 0; i < propertyList.size(); i++) {
				ConfigProperty property = propertyList.get(i);
				String name = property.getName();
				String value = property.getValue();
				if ("Url".equalsIgnoreCase(name)) {
					bean.setConnectionURL(value);
				} else if ("Driver Class".equalsIgnoreCase(name)) {
					bean.setDriverClass(value);
				} else if ("User".equalsIgnoreCase(name)) {
					bean.setSchemaName(value);
				} else if ("Password File".equalsIgnoreCase(name)) {
					if (validate) {
						boolean isPasswordFile = T2PValidationUtil
								.validatePasswordFile("RDBMS Security Store",
										value);
						if (!isPasswordFile) {
							CloneLogger.logErrorCauseAction(
									"CLONE-20327",
									null,
									new Object[] { "RDBMS Security Store",
											value }, null);
							throw new Exception(
									ResourceUtil.getMessage("CLONE-20327-ERR"));
						}
						value = oracle.as.t2p.framework.cloner.config.j2ee.util.J2EEUtil
								.convertToWindowsPath(value);
						bean.setPasswordFile(value);
					}
				} else if (validate) {
					CloneLogger.logSevereMessage("CLONE-20913-SVR",
							new Object[] { name, cfgGrp.getType() });
				}
			}
			if (validate) {
				CloneLogger.logTraceMessage("Target RDBMS Security Store = "
						+ bean.getConnectionURL() + " : "
						+ bean.getDriverClass() + " : " + bean.getSchemaName()
						+ "");
			} else {
				CloneLogger.logTraceMessage("Source RDBMS Security Store = "
						+ bean.getConnectionURL() + " : "
						+ bean.getDriverClass() + " : " + bean.getSchemaName()
						+ "");
			}
		}
		return bean;
	}

	private StringBuffer getApplicationDeployScript(
			FMWT2PPasteBean fmwt2pBean) throws Exception {
		// Works like the adapter builder but reads Application Name and extracts missing plans
		// from REPOSITORY/configplans/deployment_plans. A missing plan throws CLONE-20404, and any
		// failure is rethrown after CLONE-20405. Null means nothing to deploy.
		StringBuffer script = null;
		try {
			List<ApplicationInfoObject> applications = new ArrayList<ApplicationInfoObject>();
			ConfigGroup cfgGrp = getConfigGroup(fmwt2pBean,
					"DEPLOYMENT_PLAN_CONFIG");
			if (cfgGrp != null) {
				CloneLogger.logInfo("CLONE-23377-INFO");
				List<ConfigProperty> idProperties = cfgGrp.getConfigProperty();
				if (idProperties != null && idProperties.size() > 0) {
					Map<String, String> allAppNamesVsLocationFromMovePlan = new HashMap<String, String>();
					for (int i = 0; i < idProperties.size(); i++) {
						ConfigProperty idProperty = idProperties.get(i);
						List<ConfigProperty> properties = idProperty
								.getConfigProperty();
						ApplicationInfoObject application = new ApplicationInfoObject();
						String applicationName = "";
						String dPlan = "";
						if (properties != null && properties.size() > 0) {
							for (int j = 0; j < properties.size(); j++) {
								ConfigProperty obj = properties.get(j);
								String name = obj.getName();
								String value = obj.getValue();
								if ("Application Name"
										.equalsIgnoreCase(name)) {
									application.setName(value);
									applicationName = value;
								} else if ("Deployment Plan"
										.equalsIgnoreCase(name)) {
									dPlan = value;
								} else {
									// Property names other than Application Name and Deployment
									// Plan only log CLONE-23378-INFO.
									CloneLogger.logInfo("CLONE-23378-INFO");
								}
							}
							String cPlanLoc = null;
							String moveplanDir = null;
							// Relative plan paths resolve against the topology plan's directory
							// when set, else the move plan's directory, as for adapters.
							if (fmwt2pBean.getPasteArgumentBean()
									.getTopologyPlanLocation() != null) {
								moveplanDir = new File(fmwt2pBean
										.getPasteArgumentBean()
										.getTopologyPlanLocation()).getParent();
							} else {
								moveplanDir = new File(fmwt2pBean
										.getPasteArgumentBean()
										.getMovePlanLocation()).getParent();
							}

							cPlanLoc = moveplanDir + File.separator + dPlan;

							// An application named "My App" with no usable plan path is looked up
							// in the archive as My_App_plan.xml.
							if (dPlan == null
									|| dPlan.length() <= 0
									|| (!new File(cPlanLoc).exists() && !new File(
											dPlan).exists())) {
								CloneLogger
										.logInfo("CLONE-23379-INFO",
												new Object[] { cPlanLoc });
								String tmpNameInsideArchive = applicationName
										.replaceAll(" ", "_");

								String file = extractFileFromRepository(
										fmwt2pBean.getPasteArgumentBean()
												.getArchiveLocation(),
										"configplans/deployment_plans",
										tmpNameInsideArchive + "_plan.xml",
										CloningConstants.TEMP_LOCATION);
								if (file == null || file.length() < 0
										|| !(new File(file).exists())) {
									CloneLogger.logErrorCauseAction(
											"CLONE-20404", null, null,
											new Object[] { idProperties.get(i)
													.getId() });
									throw new Exception(
											ResourceUtil
													.getMessage("CLONE-20404-ERR"));
								}
								application.setPlanLocation(file);
							} else {
								// An absolute plan path that exists is used as-is and marked not
								// temporary; any other value is taken relative to the moveplan
								// directory.
								if (new File(dPlan).isAbsolute()
										&& new File(dPlan).exists()) {
									CloneLogger
											.logTraceMessage("Plan location of application "
													+ applicationName
													+ " is "
													+ dPlan
													+ " , which is absolute.");
									application.setPlanLocation(dPlan);
									application.setPlanLocTemporary(false);
								} else {
									CloneLogger
											.logTraceMessage("Plan location of application "
													+ applicationName
													+ " is "
													+ dPlan
													+ " , which is relative to moveplan directory.");
									application.setPlanLocation(cPlanLoc);
								}
							}
							CloneLogger.logTrace("CLONE-22283-TRC",
									new Object[] {
											application.getPlanLocation(),
											application.getName() });
							// Used only for the trace below. A repeated application name
							// overwrites its map entry, but both entries stay in the deployment
							// list.
							allAppNamesVsLocationFromMovePlan.put(
									application.getName(),
									application.getPlanLocation());
							applications.add(application);
						}
					}

					if (applications.size() > 0) {
						CloneLogger
								.logTraceMessage("List of applications and their planpath from moveplan is "
										+ allAppNamesVsLocationFromMovePlan);
						DeploymentPlansExportImportUtility depPlanUtil = new DeploymentPlansExportImportUtility();
						PasteArgumentBean pasteBean = fmwt2pBean
								.getPasteArgumentBean();
						script = depPlanUtil.getdeployApplicationsScript(
								applications, pasteBean);
					}
				}
			}
			return script;
		} catch (Exception e) {
			CloneLogger.logErrorCauseAction("CLONE-20405");
			CloneLogger.logTraceMessage(e.getMessage());
			throw new Exception(e.getMessage());
		}
	}

	private String getSystemComponentConfigParams(FMWT2PPasteBean fmwT2PBean)
			throws Exception {
		// Passing null makes the two-argument version fall back to CLONE-23291-INFO.
		return getSystemComponentConfigParams(fmwT2PBean, null);
	}

	private String getSystemComponentConfigParams(FMWT2PPasteBean fmwT2PBean,
			String infoId) throws Exception {
		// Requires the framework's system component machine map in the component properties. It
		// returns "" when that map is missing, when MACHINE_CONFIG is absent, or when the target
		// has no machines, and null when the helper finds no system component beans.
		String allSysComps = (String) fmwT2PBean.getComponentProperties().get(
				"ALL_SYSTEM_COMPONENTS_MACHINE_MAP_FRAMEWORK");

		if (StringUtil.isEmpty(allSysComps)) {

			return "";
		}
		StringBuffer script = new StringBuffer();
		script.append("\n");

		ConfigGroup cfgGrp = getConfigGroup(fmwT2PBean, "MACHINE_CONFIG");
		if (cfgGrp == null) {
			return "";
		}

		List<SystemComponentBean> list_systemCompBeans = new J2EECAMT2PHelper()
				.getSysCompBeans(allSysComps);
		if (list_systemCompBeans == null || list_systemCompBeans.isEmpty()) {
			return null;
		}
		// The machine list is parsed again with validation, so a bad Node Manager port in the
		// target plan throws here as well.
		List<MachineBean> machineBeanList = getMachineList(cfgGrp, true);
		if (machineBeanList == null || machineBeanList.isEmpty()) {
			return "";
		}
		if (StringUtil.isEmpty(infoId)) {
			infoId = "CLONE-23291-INFO";
		}
		CloneLogger.logInfo(infoId);
		script.append(DomainConfigScriptGenerator.generateSystemComponentConfigScript(machineBeanList, list_systemCompBeans));

		return script.toString();
	}

	public int executeGenericPasteConfigForCAMStandAloneAfterUnpack(
			FMWT2PPasteBean fmwT2PBean) throws Exception {
		// Updates an already unpacked domain in place with one offline script. The script opens
		// the domain through generateMainFlowOffline, applies machine, datasource and system
		// component sections with their own info ids, and saves with updateAndExitDomain. Servers
		// are not parsed, so list_serverBean_tar and the keystore flags are left as they were.
		CloneLogger.logTraceMessage("\n");
		CloneLogger
				.logTraceMessage("Updating datasource , machine configuration in unpacked domain.\n");
		String oraclecommonOH = fmwT2PBean.getPasteArgumentBean()
				.getTargetMiddlewareHome()
				+ File.separator + "oracle_common";
		// getPath normalizes the joined path before it is converted for the script, and the same
		// is done for the domain home below.
		oraclecommonOH = new File(oraclecommonOH).getPath();
		oraclecommonOH = oracle.as.t2p.framework.cloner.config.j2ee.util.J2EEUtil
				.convertToWindowsPath(oraclecommonOH);

		String domainHome = fmwT2PBean.getPasteArgumentBean()
				.getTargetDomainLocation();
		domainHome = new File(domainHome).getPath();
		domainHome = oracle.as.t2p.framework.cloner.config.j2ee.util.J2EEUtil
				.convertToWindowsPath(domainHome);
		CloneLogger.logTraceMessage("Common Oracle home :" + oraclecommonOH
				+ "  , domainHome : " + domainHome);
		CloneLogger.logTraceMessage("Creating offline script to update domain  ...");

		StringBuffer script = new StringBuffer();

		script.append(DomainConfigScriptGenerator.generateScriptImports());
		script.append(DomainConfigScriptGenerator.getWriteErrorToFile());
		script.append("\n");
		script.append("\n");
		script.append(DomainConfigScriptGenerator.getPasswordUtil(oraclecommonOH));
		script.append("\n");
		script.append(DomainConfigScriptGenerator.getActualDirNameDef());
		script.append("\n");
		script.append(DomainConfigScriptGenerator.getDatabasePropertyValueSettingDef());
		script.append("\n");
		script.append(DomainConfigScriptGenerator.getDataSourceConfigDef());
		script.append("\n");
		script.append(DomainConfigScriptGenerator.getMachineConfigDef());
		script.append("\n");

		script.append(DomainConfigScriptGenerator.getSystemComponentConfigDef());
		script.append("\n");
		script.append(DomainConfigScriptGenerator
				.generateMainFlowOffline(domainHome));
		script.append("\n");

		script.append("#*****************MACHINE_CONFIG**************************");
		script.append("\n");
		// Throws when the target has MACHINE_CONFIG but the source plan lacks it, as in the
		// template-based flow.
		String machine_update_info = getMachineConfigParams(fmwT2PBean,
				"CLONE-23122-INFO");
		if (StringUtil.isNotEmpty(machine_update_info)) {
			script.append(machine_update_info);
			script.append("\n");
		}

		String ds_update_info = getDataSourceParams(fmwT2PBean,
				"CLONE-23123-INFO");
		if (StringUtil.isNotEmpty(ds_update_info)) {
			script.append("#*****************DATASOURCE_CONFIG*******************************");
			script.append("\n");
			script.append(ds_update_info);
			script.append("\n");
		}

		// SystemComponent config
		script.append("\n");
		// The system component header is always written, even when no commands follow it.
		script.append("#*****************SYSTEMCOMPONENT_CONFIG**************************");
		script.append("\n");
		String sys_comp_update_info = getSystemComponentConfigParams(
				fmwT2PBean, "CLONE-23124-INFO");
		if (StringUtil.isNotEmpty(sys_comp_update_info)) {
			script.append(sys_comp_update_info);
			script.append("\n");
		}

		script.append("\n");

		script.append(DomainConfigScriptGenerator.updateAndExitDomain());

		File pythonScript = DomainConfigScriptGenerator.createPyScript(script,
				"update_domain_after_unpack_");
		WLSTCommandUtil wlstUtil = new WLSTCommandUtil();
		CloneLogger.logInfo("CLONE-23125-INFO");
		int returnValue = wlstUtil.executePyScript(common_Oracle_home,
				pythonScript);

		return returnValue;
	}

	/*
	 * Validates the Keystores and Keystore Type config properties of the
	 * server config group. Sets adminServerKeyStores, adminServerKeyStoresType,
	 * keystore_file_import_required_to_kss and isAdminServerKssAndNotDIDT.
	 */
	private void validateKeyStoresAndType(ConfigGroup cfgGrp) throws Exception {
		// Reads Keystores and Keystore Type directly from the SERVER_CONFIG group's top-level
		// properties. Keystores must be one of four names, ignoring case, or the step throws
		// CLONE-21337; Keystore Type must be kss or jks, except that DemoIdentityAndDemoTrust
		// forces kss in a JRF domain and jks otherwise.
		ConfigProperty cp_keystores = T2PMovePlanUtil.getConfigProperty(cfgGrp
				.getConfigProperty(), "Keystores");
		ConfigProperty cp_keystore_type = T2PMovePlanUtil.getConfigProperty(
				cfgGrp.getConfigProperty(), "Keystore Type");

		if (cp_keystores != null) {
			adminServerKeyStores = cp_keystores.getValue();
			CloneLogger.logTraceMessage("Keystores :" + adminServerKeyStores);
			// An empty value also fails, so a Keystores property that is present must name one of
			// the four keystore kinds.
			if (StringUtil.isEmpty(adminServerKeyStores)
					|| (!"DemoIdentityAndDemoTrust"
							.equalsIgnoreCase(adminServerKeyStores)
							&& !"CustomIdentityAndCustomTrust"
									.equalsIgnoreCase(adminServerKeyStores)
							&& !"CustomIdentityAndJavaStandardTrust"
									.equalsIgnoreCase(adminServerKeyStores) && !"CustomIdentityAndCommandLineTrust"
							.equalsIgnoreCase(adminServerKeyStores))) {
				CloneLogger.logErrorCauseAction("CLONE-20329", null, new Object[] {
						"Keystores", adminServerKeyStores }, new Object[] {
						"DemoIdentityAndDemoTrust,CustomIdentityAndCustomTrust,CustomIdentityAndJavaStandardTrust,CustomIdentityAndCommandLineTrust"
						});
				throw new Exception(ResourceUtil
						.getMessage("CLONE-21337-INFO"));
			}
			CloneLogger
					.logInfo("CLONE-23326-INFO", new Object[] { adminServerKeyStores });
		}

		if (cp_keystore_type != null) {
			adminServerKeyStoresType = cp_keystore_type.getValue();
			CloneLogger.logTraceMessage("Keystore type :"
					+ adminServerKeyStoresType);
			// For demo keystores the given type is ignored; for example, jks in a JRF domain
			// becomes kss.
			if ("DemoIdentityAndDemoTrust"
					.equalsIgnoreCase(adminServerKeyStores)) {
				if (this.isJrfDomain) {
					adminServerKeyStoresType = "kss";
				} else {
					adminServerKeyStoresType = "jks";
				}
				CloneLogger.logTraceMessage("Since it is "
						+ (this.isJrfDomain ? "" : "not ") + "a JRF domain "
						+ "and Keystores is  :" + adminServerKeyStores
						+ " , setting Keystore type to "
						+ adminServerKeyStoresType);

			} else if (StringUtil.isEmpty(adminServerKeyStoresType)
					|| (!"kss".equalsIgnoreCase(adminServerKeyStoresType) && !"jks"
							.equalsIgnoreCase(adminServerKeyStoresType))) {
				CloneLogger.logErrorCauseAction("CLONE-20329", null, new Object[] {
						"Keystore Type", adminServerKeyStoresType }, new Object[] {
						"kss,jks"});
				throw new Exception("Keystore Type cannot be empty.");
			}
			CloneLogger.logInfo("CLONE-23327-INFO", new Object[] {
					adminServerKeyStoresType });
		}

		// For example, CustomIdentityAndCustomTrust with type KSS sets both flags. Demo keystores
		// never do, even when they were forced to kss above.
		if (StringUtil.isNotEmpty(adminServerKeyStores)
				&& (!"DemoIdentityAndDemoTrust"
						.equalsIgnoreCase(adminServerKeyStores))
				&& "kss".equalsIgnoreCase(adminServerKeyStoresType)) {
			keystore_file_import_required_to_kss = true;
			CloneLogger
					.logTraceMessage("Setting keystore_file_import_required_to_kss to true as keystores is "
							+ adminServerKeyStores
							+ " and keystore Type is kss.");

			CloneLogger
					.logTraceMessage("Both conditions i.e. ( Keystores is not DemoIdentityAndDemotrust and Keystore type is kss) are satisfied. So setting isAdminServerKssAndNotDIDT to true.");

			isAdminServerKssAndNotDIDT = true;
			CloneLogger
					.logTraceMessage("Since keystore type is kss, first all the servers will be configured "
							+ "with \"DemoIdentityAndDemoTrust\" keystores and at the end of T2P, keystores will be changed to "
							+ "\"" + adminServerKeyStores + "\"");
		}
	}

	private List<ServerBean> getServerList(ConfigGroup cfgGrp,
			boolean isTargetMovePlan) throws Exception {
		// Only entries that name a server are parsed, in plan order; getServersConfigProps throws
		// when the group is null or is not SERVER_CONFIG.
		List<ConfigProperty> serverList = getServersConfigProps(cfgGrp);
		List<ServerBean> serverBeanList = new ArrayList<ServerBean>();
		if (serverList != null && serverList.size() >= 1) {
			CloneLogger.logFinestMessage("Server property are in following order :\n serverName : listenAddress : listenPort : sslPort : " +
					"administrationPort : customIdentityKeyStoreFileLoc : customTrustKeyStoreFileLoc : customIdentityAlias " +
					":  frontendHost : frontendHttpPort : frontendHttpsPort : " +
					"defaultFileStoreDirectory : " +
					" logFileLocation : keyStores : customIdentityKeyStoreType : customTrustKeyStoreType : serverStartArguments");

			for (int i = 0; i < serverList.size(); i++) {
				ConfigProperty cp_each_server = serverList.get(i);
				ServerBean serverBean = parseServerProperties(cp_each_server,
						isTargetMovePlan);
				serverBeanList.add(serverBean);
			}
		}

		return serverBeanList;
	}

	private ServerBean parseServerProperties(ConfigProperty cp_each_server,
			boolean isTargetMovePlan) throws Exception {
		// Builds one ServerBean from a server entry. For the target, the group-level keystores and
		// type are copied in first and no per-server property overrides them. Optional keystore
		// fields are set only when non-empty, so absent ones keep the bean's defaults.
		List<ConfigProperty> properties_each_erver = cp_each_server
				.getConfigProperty();
		ServerBean serverBean = new ServerBean();
		String serverName = T2PMovePlanUtil.getConfigPropertyValue(
				properties_each_erver, "Server Name");

		if (isTargetMovePlan && StringUtil.isNotEmpty(adminServerKeyStores)) {
			serverBean.setKeyStores(adminServerKeyStores);
		}
		if (isTargetMovePlan && StringUtil.isNotEmpty(adminServerKeyStoresType)) {
			serverBean.setCustomIdentityKeyStoreType(adminServerKeyStoresType);
			serverBean.setCustomTrustKeyStoreType(adminServerKeyStoresType);
		}

		for (int j = 0; j < properties_each_erver.size(); j++) {

			ConfigProperty property = properties_each_erver
					.get(j);
			String name = property.getName();
			String value = property.getValue();

			if ("Server Name".equalsIgnoreCase(name)) {
				serverBean.setServerName(value);
			} else if ("Listen Address".equalsIgnoreCase(name)) {
				// "All Local Addresses" or a blank address is stored as an empty listen address.
				if ("All Local Addresses".equalsIgnoreCase(value)
						|| value.trim().equals("")) {
					value = "";
					serverBean.setListenAddress(value);
				} else {
					serverBean.setListenAddress(value);
				}
			} else if ("Listen Port".equalsIgnoreCase(name)) {
				// For the target an invalid port throws CLONE-20346; for the source it quietly
				// becomes -1 or the parsed number.
				int portInteger = validatePort(value, name, isTargetMovePlan);
				serverBean.setListenPort(portInteger);
			} else if ("Administration Port".equalsIgnoreCase(name)) {
				int portInteger = validatePort(value, name, isTargetMovePlan);
				serverBean.setAdministrationPort(portInteger);
			} else if ("SSL Listen Port".equalsIgnoreCase(name)) {
				int portInteger = validatePort(value, name, isTargetMovePlan);
				serverBean.setSslPort(portInteger);
			} else if ("Custom Identity Keystore File".equalsIgnoreCase(name)) {
				if (StringUtil.isNotEmpty(value)) {
					serverBean.setCustomIdentityKeyStoreFileLoc(value);
				}
			} else if ("Custom Identity Keystore Passphrase File"
					.equalsIgnoreCase(name)) {

				if (StringUtil.isNotEmpty(value)) {
					serverBean.setCustomIdentityKeyStorePassPhrase(value);
				}
			} else if ("Custom Trust Keystore File".equalsIgnoreCase(name)) {
				if (StringUtil.isNotEmpty(value)) {
					serverBean.setCustomTrustKeyStoreFileLoc(value);
				}
			} else if ("Custom Trust Keystore Passphrase File"
					.equalsIgnoreCase(name)) {
				if (StringUtil.isNotEmpty(value)) {
					serverBean.setCustomTrustKeyStorePassPhrase(value);
				}
			} else if ("Custom Identity Private Key Alias"
					.equalsIgnoreCase(name)) {
				if (StringUtil.isNotEmpty(value)) {
					serverBean.setCustomIdentityAlias(value);
				}
			} else if ("Custom Identity Private Key Passphrase File"
					.equalsIgnoreCase(name)) {
				if (StringUtil.isNotEmpty(value)) {
					serverBean.setCustomIdentityPrivateKeyPassPhrase(value);
				}
			}
			else if ("IdentityKeystoreFileToBeImported".equalsIgnoreCase(name)) {
				if (StringUtil.isNotEmpty(value)) {
					serverBean.setIdentityKeyStoreFileToBeImported(value);
				}
			} else if ("TrustKeystoreFileToBeImported".equalsIgnoreCase(name)) {
				if (StringUtil.isNotEmpty(value)) {
					serverBean.setTrustKeyStoreFileToBeImported(value);
				}
			} else if ("AliasesToBeImportedFromTrustKeystoreFile".equalsIgnoreCase(name)) {
				if (StringUtil.isNotEmpty(value)) {
					serverBean.setAliasesTobeImportedFromTrustKeyStore(value);
				}
			}
			else if ("PasswordFilesForAliasesToBeImportedFromTrustKeystoreFile".equalsIgnoreCase(name)) {
				if (StringUtil.isNotEmpty(value)) {
					serverBean.setPasswordFilesForAliasesToBeImportedFromTrustKeyStoreFile(value);
				}
			}
			else if ("Frontend Host".equalsIgnoreCase(name)) {
				serverBean.setFrontendHost(value);
			} else if ("Frontend HTTP Port".equalsIgnoreCase(name)) {
				int portInteger = validatePort(value, name, isTargetMovePlan);
				serverBean.setFrontendHttpPort(portInteger);
			} else if ("Frontend HTTPS Port".equalsIgnoreCase(name)) {
				int portInteger = validatePort(value, name, isTargetMovePlan);
				serverBean.setFrontendHttpsPort(portInteger);
			} else if ("Default File Store Directory".equalsIgnoreCase(name)) {
				if (StringUtil.isNotEmpty(value)) {
					serverBean.setDefaultFileStoreDirectory(value);
				}
			} else if ("Log File Location".equalsIgnoreCase(name)) {
				serverBean.setLogFileLocation(value);
			}
			else if ("Server Start Arguments".equalsIgnoreCase(name)) {
				serverBean.setServerStartArguments(value);
			}else if ("Unicast Listen Address".equalsIgnoreCase(name)) {
				serverBean.setUnicastListenAddress(value);
			} else if ("Unicast Listen Port".equalsIgnoreCase(name)) {
				/*
				 * A value of 0 is kept as is without range validation.
				 */
				int portInteger = -1;
				// "0" is kept as 0 and skips range validation; every other value, including an
				// empty one, goes through validatePort.
				if (StringUtil.isNotEmpty(value) && ("0".equals(value))) {
					portInteger = 0;
				} else {
					portInteger = validatePort(value, name, isTargetMovePlan);
				}
				serverBean.setUnicastListenPort(portInteger);
			}else if ("Network Channels".equalsIgnoreCase(name)) {
					// Only target servers set isNAPConfigured, so channels found in the source
					// plan never trigger the later enable step.
					parseAndsetNAPProperties(serverBean, property,
							isTargetMovePlan);
					if(isTargetMovePlan){
						isNAPConfigured = true;
					}
			}

			else {
				// Unknown property names are reported as severe for target servers only.
				if (isTargetMovePlan) {
					CloneLogger.logSevereMessage("CLONE-20913-SVR",
							new Object[] { name, serverName });
				}
			}
		}
		// end for each properties
		String serverInfo = isTargetMovePlan ? "Target Server " + serverName
				+ " = " : "Source Server " + serverName + " = ";
		CloneLogger.logTraceMessage(serverInfo + "\n" + serverBean.toString()
				+"\n"
				+ " identityKeystoreFileToBeImported : "
				+serverBean.getIdentityKeyStoreFileToBeImported()+"\n"
				+ " trustKeystoreFileToBeImported : "
				+serverBean.getTrustKeyStoreFileToBeImported()+"\n"
				+ " aliasesTobeImportedFromTrustKeystore : "
				+serverBean.getAliasesTobeImportedFromTrustKeyStore());
		return serverBean;
	}

	private void parseAndsetNAPProperties(ServerBean serverBean,
			ConfigProperty cp_nap, boolean isTargetMovePlan) throws Exception {
		// Each child of the Network Channels property is one channel, and the parsed list replaces
		// the bean's channels. Addresses equal to "All Local Addresses" or blank are stored as
		// empty strings, and ports go through the same validatePort rule as server ports.
		List<ConfigProperty> list_nap = cp_nap.getConfigProperty();

		List<ServerBean.NetworkChannels> list_nwChannels = new ArrayList<ServerBean.NetworkChannels>();
		for (ConfigProperty cp_each_nap : list_nap) {
			// NetworkChannels is an inner class, so an enclosing ServerBean instance is needed to
			// create it. A new bean is used for that, not serverBean.
			ServerBean.NetworkChannels nwChannel = new ServerBean().new NetworkChannels();
			List<ConfigProperty> properties_each_nap = cp_each_nap.getConfigProperty();
			for (int j = 0; j < properties_each_nap.size(); j++) {
				ConfigProperty property = properties_each_nap.get(j);

				String name = property.getName();
				String value = property.getValue();
				if ("Network Channel Name".equalsIgnoreCase(name)) {
					nwChannel.setNapName(value);
				} else if ("Network Channel Listen Address".equalsIgnoreCase(name)) {
					if ("All Local Addresses".equalsIgnoreCase(value)
							|| value.trim().equals("")) {
						value = "";
						nwChannel.setNapListenAddress(value);
					} else {
						nwChannel.setNapListenAddress(value);
					}
				} else if ("Network Channel Listen Port".equalsIgnoreCase(name)) {
					int portInteger = validatePort(value, name, isTargetMovePlan);
					nwChannel.setNapListenPort(portInteger);
				} else if ("Network Channel External Listen Address".equalsIgnoreCase(name)) {
					if ("All Local Addresses".equalsIgnoreCase(value)
							|| value.trim().equals("")) {
						value = "";
						nwChannel.setNapExternalListenAddress(value);
					} else {
						nwChannel.setNapExternalListenAddress(value);
					}
				} else if ("Network Channel External Listen Port".equalsIgnoreCase(name)) {
					int portInteger = validatePort(value, name, isTargetMovePlan);
					nwChannel.setNapExternalListenPort(portInteger);
				} else if ("Network Channel Cluster Address".equalsIgnoreCase(name)) {
					if ("All Local Addresses".equalsIgnoreCase(value)
							|| value.trim().equals("")) {
						value = "";
						nwChannel.setNapClusterAddress(value);
					} else {
						nwChannel.setNapClusterAddress(value);
					}
				}
			}
			String nwChannelInfo = "Network Channel info of " +(isTargetMovePlan ? " target " : " source ")+ " server "
					+serverBean.getServerName()+ " is " + nwChannel.toString();
			CloneLogger.logFinestMessage(nwChannelInfo);
			list_nwChannels.add(nwChannel);
		}

		serverBean.setNetworkChannels(list_nwChannels);
	}

	private List<ConfigProperty> getServersConfigProps(ConfigGroup cfgGrp)
			throws Exception {
		// Throws CLONE-21338 for a missing group and CLONE-21339 for a group of another type. It
		// keeps only entries whose children include a non-empty Server Name, which leaves out
		// group-level properties such as Keystores.
		if (cfgGrp == null) {
			throw new Exception(ResourceUtil
					.getMessage("CLONE-21338-INFO"));
		}
		String cfg_type="SERVER_CONFIG";
		if (!cfg_type.equals(cfgGrp.getType())) {
			throw new Exception(ResourceUtil
					.getMessage("CLONE-21339-INFO", new Object[]{cfg_type}));
		}

		List<ConfigProperty> list_cp_from_server_cfg = cfgGrp
				.getConfigProperty();
		List<ConfigProperty> list_cp_servers = new ArrayList<ConfigProperty>();
		if (list_cp_from_server_cfg != null
				&& list_cp_from_server_cfg.size() > 0) {
			for (int i = 0; i < list_cp_from_server_cfg.size(); i++) {
				ConfigProperty each_cp_from_server_grp = list_cp_from_server_cfg
						.get(i);
				List<ConfigProperty> props_of_each_cp = each_cp_from_server_grp
						.getConfigProperty();
				if (props_of_each_cp == null || props_of_each_cp.size() <= 0) {
					continue;
				}
				String serverName = T2PMovePlanUtil.getConfigPropertyValue(
						props_of_each_cp, "Server Name");
				if (StringUtil.isNotEmpty(serverName)) {
					list_cp_servers.add(each_cp_from_server_grp);
				}
			}
		}
		return list_cp_servers;
	}

	private boolean validateServerBeansForkeyStores(
			List<ServerBean> list_serverBean_tar,
			List<ServerBean> list_serverBean_src) throws Exception {
		// Checks the counts again, then requires every target server to have a source server of
		// the same name, ignoring case, or throws CLONE-20344. It validates keystore properties
		// server by server and returns false if any failed, after checking them all so that each
		// failure is logged.
		if (list_serverBean_tar == null
				|| list_serverBean_tar.size() != list_serverBean_src.size()) {
			CloneLogger.logErrorCauseAction("CLONE-20356");
			throw new Exception(
					ResourceUtil.getMessage("CLONE-20356-CAUSE"));
		}
		boolean status_final = true;
		for (ServerBean sb_tar : list_serverBean_tar) {
			String serverName = sb_tar.getServerName();
			ServerBean sb_src = getServerBeanFromSrc(list_serverBean_src,
					serverName);
			if (sb_src == null) {
				CloneLogger.logErrorCauseAction("CLONE-20344",
						null, new Object[] { serverName }, null);

				throw new Exception(ResourceUtil.getMessage(
						"CLONE-20344-CAUSE", new Object[] { serverName }));
			}
			CloneLogger.logTraceMessage("Validating keystore properties of server "
					+ serverName);
			boolean status_each_server = validateServerBeanForkeyStoreprops(sb_tar);
			if (!status_each_server) {
				CloneLogger
						.logTraceMessage("Validation of keystore properties of server "
								+ serverName + " failed.");
				status_final = false;
			} else {
				CloneLogger
						.logTraceMessage("Validation of keystore properties of server "
								+ serverName + " is successful.");
			}
		}
		return status_final;
	}

	private ServerBean getServerBeanFromSrc(
			List<ServerBean> list_serverBean_src, String serverName_ref) {
		// Returns the first source bean whose name matches, ignoring case, or null when none does.
		for (ServerBean sb : list_serverBean_src) {
			String serverName_src = sb.getServerName();
			if (serverName_ref.equalsIgnoreCase(serverName_src)) {
				return sb;
			}
		}
		return null;
	}

	private boolean validateServerBeanForkeyStoreprops(ServerBean sb_target)
			throws Exception {
		// Validates, and trims, one target server's keystore fields according to its Keystores
		// value. Empty or demo keystores blank every keystore field and pass. Otherwise the
		// identity keystore is checked, then the trust keystore for the chosen kind. The first
		// failed check returns false after logging its own message.
		boolean status = true;
		String serverName = sb_target.getServerName();
		String keyStores = sb_target.getKeyStores();

		CloneLogger.logTraceMessage("Validating keystore properties of server "
				+ serverName + " where keystores =" + keyStores);
		CloneLogger.logTraceMessage(" Target server info :  \n"
				+ sb_target.toString() + "\n"
				+ " CustomIdentityKeystorePassPhrase    : "
				+ sb_target.getCustomIdentityKeyStorePassPhrase() + " \n " +
				" CustomIdentityPrivateKeyPassPhrase  : "
				+ sb_target.getCustomIdentityPrivateKeyPassPhrase() + " \n " +
				" CustomTrustKeystorePassPhrase       : "
				+ sb_target.getCustomTrustKeyStorePassPhrase() + " \n " +
				" identityKeystoreFileToBeImported    : "
				+sb_target.getIdentityKeyStoreFileToBeImported()+"\n" +
				" trustKeystoreFileToBeImported       : "
				+sb_target.getTrustKeyStoreFileToBeImported()+"\n" +
				" aliasesTobeImportedFromTrustKeystore : "
				+sb_target.getAliasesTobeImportedFromTrustKeyStore());

		// Blanking the fields keeps custom keystore values from reaching the generated script for
		// servers that use demo keystores.
		if (StringUtil.isEmpty(keyStores)
				|| "DemoIdentityAndDemoTrust".equalsIgnoreCase(keyStores)) {
			sb_target.setCustomIdentityKeyStoreType("");
			sb_target.setCustomIdentityKeyStoreFileLoc("");
			sb_target.setCustomIdentityKeyStorePassPhrase("");
			sb_target.setCustomIdentityAlias("");
			sb_target.setCustomIdentityPrivateKeyPassPhrase("");
			sb_target.setCustomTrustKeyStoreType("");
			sb_target.setCustomTrustKeyStoreFileLoc("");
			sb_target.setCustomTrustKeyStorePassPhrase("");
			sb_target.setAliasesTobeImportedFromTrustKeyStore("");
			sb_target.setPasswordFilesForAliasesToBeImportedFromTrustKeyStoreFile("");
			sb_target.setIdentityKeyStoreFileToBeImported("");
			sb_target.setTrustKeyStoreFileToBeImported("");

			CloneLogger
					.logTraceMessage("Setting all keystore properties of server "
							+ serverName + " to empty.");
			return status;
		}

		String customIdentityKeyStoreFileLoc = sb_target.getCustomIdentityKeyStoreFileLoc();
		String customIdentityKeyStorePassPhrase =  sb_target.getCustomIdentityKeyStorePassPhrase();
		String customIdentityAlias = sb_target.getCustomIdentityAlias();
		String customIdentityPrivateKeyPassPhrase = sb_target.getCustomIdentityPrivateKeyPassPhrase();
		String customTrustKeyStoreFileLoc = sb_target.getCustomTrustKeyStoreFileLoc();
		String customTrustKeyStorePassPhrase = sb_target.getCustomTrustKeyStorePassPhrase();
		String customIdentityKeyStoreType = sb_target.getCustomIdentityKeyStoreType();
		String customTrustKeyStoreType = sb_target.getCustomTrustKeyStoreType();
		String identityKeyStoreFileToBeImported = sb_target.getIdentityKeyStoreFileToBeImported();
		String trustKeyStoreFileToBeImported = sb_target.getTrustKeyStoreFileToBeImported();
		String aliasesTobeImportedFromTrustKeyStore = sb_target.getAliasesTobeImportedFromTrustKeyStore();
		String passwordFilesForAliasesToBeImportedFromTrustKeyStoreFile = sb_target.getPasswordFilesForAliasesToBeImportedFromTrustKeyStoreFile();

		CloneLogger.logTraceMessage("Validating custom identity keystore properties of server "
				+ serverName);
		// Identity checks run for every non-demo kind: file set, passphrase file valid, alias set,
		// private key passphrase file valid.
		if (!isValueNotEmpty(serverName, "Custom Identity Keystore File",
					customIdentityKeyStoreFileLoc)) {
			return false;
			}
		if (!isPasswordFileValid(serverName,
				"Custom Identity Keystore Passphrase File",
				customIdentityKeyStorePassPhrase)) {
			return false;
		}
		if (!isValueNotEmpty(serverName, "Custom Identity Private Key Alias",
					customIdentityAlias)) {
			return false;
		}
		if (!isPasswordFileValid(serverName,
				"Custom Identity Private Key Passphrase File",
				customIdentityPrivateKeyPassPhrase)) {
			return false;
		}

		if ("kss".equalsIgnoreCase(customIdentityKeyStoreType)) {
			CloneLogger
				.logTraceMessage("Keystore Type for servers is "
						+ customIdentityKeyStoreType);
			CloneLogger.logTraceMessage(
					"Validating whether value of \"Custom Identity Keystore File\" config property of server "
							+ serverName + " is of pattern " + "kss://(.*)/(.*)");
			if (!PatternUtil.isExactMaching(customIdentityKeyStoreFileLoc,
						"kss://(.*)/(.*)")) {
				CloneLogger.logErrorCauseAction("CLONE-20345",
							null, new Object[] { "Custom Identity Keystore File",
								serverName, "kss://(.*)/(.*)" }, null);
				return false;
			}
			if(!isFileValid(serverName, "IdentityKeystoreFileToBeImported", identityKeyStoreFileToBeImported)) {
				return false;
			}
		}
		else{
			// For a non-kss type the identity keystore must itself be a non-zero-size file, and
			// the KSS import field is cleared.
			CloneLogger
			.logTraceMessage("Keystore Type for servers is not kss");
			if(!isFileValid(serverName, "Custom Identity Keystore File",  customIdentityKeyStoreFileLoc)) {
				return false;
			}
			sb_target.setIdentityKeyStoreFileToBeImported("");
		}

		// Only CustomIdentityAndCustomTrust validates a custom trust keystore with its passphrase.
		if("CustomIdentityAndCustomTrust".equalsIgnoreCase(keyStores)) {
			CloneLogger.logTraceMessage("Validating custom trust keystore properties of server "
					+ serverName + " as keystores is " + keyStores);
			if (!isValueNotEmpty(serverName, "Custom Trust Keystore File",
						customTrustKeyStoreFileLoc)) {
				return false;
				}
			if (!isPasswordFileValid(serverName,
					"Custom Trust Keystore Passphrase File",
					customTrustKeyStorePassPhrase)) {
				return false;
			}

			if ("kss".equalsIgnoreCase(customTrustKeyStoreType)) {
				CloneLogger
					.logTraceMessage("Keystore Type for servers is "
							+ customTrustKeyStoreType);
				CloneLogger.logTraceMessage(
						"Validating whether value of \"Custom Trust Keystore File\" config property of server "
								+ serverName + " is of pattern " + "kss://(.*)/(.*)");
				if (!PatternUtil.isExactMaching(customTrustKeyStoreFileLoc,
							"kss://(.*)/(.*)")) {
					CloneLogger.logErrorCauseAction("CLONE-20345",
								null, new Object[] { "Custom Trust Keystore File",
									serverName, "kss://(.*)/(.*)" }, null);
					return false;
				}
				if(!isFileValid(serverName, "TrustKeystoreFileToBeImported", trustKeyStoreFileToBeImported)) {
					return false;
				}
				if (!isValueNotEmpty(serverName, "AliasesToBeImportedFromTrustKeystoreFile",
						aliasesTobeImportedFromTrustKeyStore)) {
					return false;
				}
				if (!isValueNotEmpty(serverName, "PasswordFilesForAliasesToBeImportedFromTrustKeystoreFile",
						passwordFilesForAliasesToBeImportedFromTrustKeyStoreFile)) {
					return false;
				}
				CloneLogger.logTraceMessage(
						"Validating aliases and their key passwordFiles specified in " +
						"\"AliasesToBeImportedFromTrustKeystoreFile\" and " +
						" \"PasswordFilesForAliasesToBeImportedFromTrustKeystoreFile\" config properties"
								+ " of server "	+ serverName + " are valid and one to mapped or not ...");
				// Aliases and their password files pair up by position after splitting on commas.
				// For example, "a,b" pairs with "/p/a.txt,/p/b.txt". Java's split drops trailing
				// empty strings, so "a,b," still counts two.
				String aliases_arr [] = aliasesTobeImportedFromTrustKeyStore.split(",");
				String aliases_pass_arr [] = passwordFilesForAliasesToBeImportedFromTrustKeyStoreFile.split(",");

				if(aliases_arr.length != aliases_pass_arr.length) {
					CloneLogger.logErrorCauseAction("CLONE-20340",
								null, new Object[] { "AliasesToBeImportedFromTrustKeystoreFile",
							"PasswordFilesForAliasesToBeImportedFromTrustKeystoreFile", serverName }, null);
					return false;
				}
				for(String alias :  aliases_arr) {
					if (!isValueNotEmpty(serverName, "AliasesToBeImportedFromTrustKeystoreFile",alias)) {
						CloneLogger.logErrorCauseAction("CLONE-20335",
									null, new Object[] { "AliasesToBeImportedFromTrustKeystoreFile",
										serverName }, null);
						return false;
					}
				}
				for(String alias_pass :  aliases_pass_arr) {
					if(!isPasswordFileValid(serverName, "PasswordFilesForAliasesToBeImportedFromTrustKeystoreFile", alias_pass)) {
						CloneLogger.logErrorCauseAction("CLONE-20333",
								null, new Object[] { "PasswordFilesForAliasesToBeImportedFromTrustKeystoreFile",
									serverName }, null);
						return false;
					}
				}
				// For the admin server, the file to be imported into KSS is remembered as its
				// trust file.
				if(J2EEUtil.getAdminServerName().equalsIgnoreCase(serverName)) {
					adminserverTrustFileLoc = trustKeyStoreFileToBeImported;
					}
			}
			else {//jks type
				CloneLogger.logTraceMessage("Validating \"Custom Trust Keystore File\" config property of server "
						+ serverName + " as custom trust keystore type is not kss");
				if(!isFileValid(serverName, "Custom Trust Keystore File", customTrustKeyStoreFileLoc)) {
					return false;
				}
				// With a jks trust keystore, the admin server's trust file is the custom trust
				// keystore itself, and the KSS import fields are cleared.
				if(J2EEUtil.getAdminServerName().equalsIgnoreCase(serverName)) {
					adminserverTrustFileLoc = customTrustKeyStoreFileLoc;
				}
				CloneLogger.logTraceMessage("Setting all kss import related properties for trust keystore of server "
						+ serverName + " to empty as keystores is " + keyStores);
				sb_target.setAliasesTobeImportedFromTrustKeyStore("");
				sb_target.setPasswordFilesForAliasesToBeImportedFromTrustKeyStoreFile("");
				sb_target.setTrustKeyStoreFileToBeImported("");
			}
		}
		else if ("CustomIdentityAndJavaStandardTrust".equalsIgnoreCase(keyStores)) {
			CloneLogger
			.logTraceMessage("Setting all trust keystore properties of server "
					+ serverName + " to empty as keystores is " + keyStores);
			sb_target.setCustomTrustKeyStoreType("");
			sb_target.setCustomTrustKeyStoreFileLoc("");
			sb_target.setCustomTrustKeyStorePassPhrase("");
			sb_target.setAliasesTobeImportedFromTrustKeyStore("");
			sb_target.setPasswordFilesForAliasesToBeImportedFromTrustKeyStoreFile("");
			sb_target.setTrustKeyStoreFileToBeImported("");
			if(serverName.equalsIgnoreCase(J2EEUtil.getAdminServerName())) {
			}
		}
		else if("CustomIdentityAndCommandLineTrust".equalsIgnoreCase(keyStores)) {
			if(!isFileValid(serverName, "Custom Trust Keystore File", customTrustKeyStoreFileLoc)) {
				return false;
			}
			CloneLogger
			.logTraceMessage("Setting all trust keystore properties of server "
					+ serverName + " to empty as keystores is " + keyStores);

			sb_target.setCustomTrustKeyStoreType("");
			sb_target.setCustomTrustKeyStorePassPhrase("");
			sb_target.setAliasesTobeImportedFromTrustKeyStore("");
			sb_target.setPasswordFilesForAliasesToBeImportedFromTrustKeyStoreFile("");
			sb_target.setTrustKeyStoreFileToBeImported("");
			if(J2EEUtil.getAdminServerName().equalsIgnoreCase(serverName)) {
				adminserverTrustFileLoc = customTrustKeyStoreFileLoc;
			}
		}

		return status;
	}

	private void printTraceMsg(String serverName, String propName, String value) {
		// Shared trace line for the value checks below.
		CloneLogger.logTraceMessage("Validating value of \""
				+ propName + "\" config property of server " + serverName
				+ " where its value was " + value);
	}

	private boolean isValueNotEmpty(String serverName, String propName, String value) {
		// Logs CLONE-20520 and returns false for an empty value; the caller decides whether that
		// stops validation.
		printTraceMsg(serverName, propName, value);
		if (StringUtil.isEmpty(value)) {
			CloneLogger.logErrorCauseAction("CLONE-20520",
					null, new Object[] { propName, serverName }, null);
			return false;
		}
		CloneLogger
		.logTraceMessage("Value of " + propName + " config property of server "
				+ serverName + " , is valid as it is not empty.");
		return true;
	}

	private boolean isPasswordFileValid(String serverName, String propName,
			String passphraseFile) throws FileNotFoundException, IOException {

		// An empty value fails with CLONE-20520. A non-empty one passes only if PasswordUtil
		// recognizes it as a password file, otherwise CLONE-20644. Reading the file may throw an
		// IOException.
		if (StringUtil.isEmpty(passphraseFile)) {
			CloneLogger.logErrorCauseAction("CLONE-20520",
					null, new Object[] { propName, serverName }, null);
			return false;
		}
		printTraceMsg(serverName, propName, passphraseFile);
		if (PasswordUtil.isItPasswordFile(passphraseFile)) {
			CloneLogger.logTraceMessage("Value of \""+propName+"\"  config property of server " + serverName
					+ " is valid as it represents a password file.");
			return true;
		}
		CloneLogger.logErrorCauseAction("CLONE-20644",
				null, new Object[] { passphraseFile, propName, serverName }, null);
		return false;
	}

	private boolean isFileValid(String serverName, String propName, String value) {
		// Fails with CLONE-20520 when empty and CLONE-20523 unless the path names a file of
		// non-zero size.
		if (StringUtil.isEmpty(value)) {
			CloneLogger.logErrorCauseAction("CLONE-20520",
					null, new Object[] { propName, serverName }, null);
			return false;
		}
		printTraceMsg(serverName, propName, value);
		if (!FileUtil.isAFileAndNonZeroSize(value)) {
			CloneLogger.logErrorCauseAction("CLONE-20523",
					null, new Object[] { propName, serverName }, new Object[] { propName });
			return false;
		}
		CloneLogger
		.logTraceMessage("Value of \""	+ propName + "\" "
				+ "config property of server "
				+ serverName + " is valid as it represents a non zero size file.");
		return true;
	}

	private int validatePort(String value, String propName,
			boolean isTargetMovePlan) throws Exception {
		// Server properties report errors against the SERVER_CONFIG group.
		String configGroupType = "SERVER_CONFIG";
		return validatePort(value, propName, isTargetMovePlan, configGroupType);
	}

	private int validatePort(String value, String propName,
			boolean isTargetMovePlan, String configGroupType)
	throws Exception {
		// Parses the value and checks its range. For the target, either failure throws
		// CLONE-20346. For the source, failures are ignored: "abc" returns -1, and an out-of-range
		// number is returned as parsed.
		int port_value = -1;
		try {
			port_value = Integer.parseInt(value);

		} catch (Exception e) {
			if (isTargetMovePlan) {
				CloneLogger
						.logTraceMessage("Value of " + propName
								+ " config property was " + value
								+ " . Validation failed and error message is "
								+ e.getMessage());
				CloneLogger.logErrorCauseAction("CLONE-20346",
						new Object[] { configGroupType },
						new Object[] { propName, port_value }, null);

				// The message is built from port_value, which is still -1 when parsing failed.
				throw new Exception(ResourceUtil.getMessage(
						"CLONE-20346-CAUSE", new Object[] { propName,
								port_value }));
			}
		}
		try {
			// The target flag is also passed to the range check itself.
			T2PValidationUtil.validatePortValueWithinRange(port_value,
					isTargetMovePlan);
		} catch (Exception e) {
			if (isTargetMovePlan) {
				CloneLogger
						.logTraceMessage("Value of " + propName
								+ " config property was " + value
								+ " . Validation failed and error message is "
								+ e.getMessage());
				CloneLogger.logErrorCauseAction("CLONE-20346",
						new Object[] { configGroupType },
						new Object[] { propName, Integer.toString(port_value) }, null);

				throw new Exception(ResourceUtil.getMessage(
						"CLONE-20346-CAUSE", new Object[] { propName,
								port_value }));
			}

		}
		return port_value;
	}

	/**
	 * Imports the keystores of the target servers into KSS.
	 *
	 * @param fmwT2PBean
	 * @return true if the import succeeded, else false
	 */
	private boolean importKeyStoresOfServersToKSS(FMWT2PPasteBean fmwT2PBean)
			throws Exception {
		// The helper's status 0 means success. Any other value makes the caller throw CLONE-20652.
		CloneLogger.logInfo("CLONE-23320-INFO");
		int status = new KSSKeyStoresUpdateUtil().importServerKeyStoresToKSS(
				fmwT2PBean, list_serverBean_tar);
		if (0 != status) {
			return false;
		}
		else {
			CloneLogger.logInfo("CLONE-23321-INFO");
		}
		return true;
	}

	public boolean updateKeyStoresForServers(FMWT2PPasteBean fmwT2PBean, boolean isOnlineUpdate)
	throws Exception {
		// Does nothing and returns true unless the keystores use the kss type with a non-demo
		// kind. Otherwise it updates the target servers' keystores online or offline according to
		// isOnlineUpdate, and a non-zero helper status returns false.
		if (isAdminServerKssAndNotDIDT) {
			CloneLogger.logInfo("CLONE-23322-INFO", new Object[] {
					adminServerKeyStores });

			int status = new KSSKeyStoresUpdateUtil().updateKeyStoresForServers(fmwT2PBean,
					list_serverBean_tar, isOnlineUpdate);
			if (0 != status) {
				return false;
			}
			else {
				CloneLogger.logInfo("CLONE-23323-INFO");
			}
		}
		return true;
	}

	private String getFileStoresParams(FMWT2PPasteBean fmwT2PBean)
	throws Exception {
		// FILESTORE_CONFIG has to be present in both plans or in neither, otherwise
		// InvalidMovePlanException is thrown. Commands are generated only for a non-empty target
		// list, which is then compared with the source.
		String script = "";
		ConfigGroup fsCfgGrp = getConfigGroup(fmwT2PBean, "FILESTORE_CONFIG");
		ConfigGroup srcFSCfgGrp = getConfigGroupFromSource("FILESTORE_CONFIG");
		if ((fsCfgGrp != null && srcFSCfgGrp == null)
				|| (fsCfgGrp == null && srcFSCfgGrp != null)) {
			CloneLogger.logErrorCauseAction("CLONE-20376", null, new Object[] { "FILESTORE_CONFIG" }, null);
			throw new InvalidMovePlanException(ResourceUtil.getMessage("CLONE-20376-CAUSE", new Object[] { "FILESTORE_CONFIG" }));
		}
		if (fsCfgGrp != null) {
			CloneLogger.logInfo("CLONE-23263-INFO");
			List<FileStoreBean> fsBeanList = getFileStoresList(fsCfgGrp, true);
			if (fsBeanList != null && fsBeanList.size() > 0) {
				script = DomainConfigScriptGenerator.generateFileStoreConfigScript(fsBeanList);
			}

			if (srcFSCfgGrp != null) {
				List<FileStoreBean> srcFSBeanList = getFileStoresList(srcFSCfgGrp, false);
				J2EEGenericValidationUtil.validateFileStoresConfig(srcFSBeanList, fsBeanList);
			}
		}

		return script;
	}

	private List<FileStoreBean> getFileStoresList(ConfigGroup cfgGrp, boolean validate)
	throws InvalidConfigPropertyException {
		// Each entry gives one file store with its name, directory and id. The target directory
		// must be non-empty, and an absolute one must be a writable directory. For example,
		// /data/fs is checked but servers/fs is accepted unchecked.
		List<ConfigProperty> fsList = cfgGrp.getConfigProperty();
		List<FileStoreBean> fsBeanList = new ArrayList<FileStoreBean>();
		if (fsList != null && fsList.size() > 0) {
			for (int i = 0; i < fsList.size(); i++) {
				ConfigProperty each_fileStore = fsList.get(i);
				List<ConfigProperty> properties_of_a_fileStore = each_fileStore.getConfigProperty();
				if (properties_of_a_fileStore != null && properties_of_a_fileStore.size() > 0) {
					FileStoreBean fsBean = new FileStoreBean();
					String fsName = T2PMovePlanUtil.getConfigPropertyValue(
							properties_of_a_fileStore, "FileStore Name");
					String fsDirectory = T2PMovePlanUtil.getConfigPropertyValue(
							properties_of_a_fileStore, "Directory");
					fsBean.setFileStoreName(fsName);
					fsBean.setFileStoreDirectory(fsDirectory);
					fsBean.setFileStoreId(each_fileStore.getId());
					if (validate) {
						if (StringUtil.isEmpty(fsDirectory)
								|| (new File(fsDirectory).isAbsolute() && !isDirAbsoluteWritable(fsDirectory))) {
							CloneLogger.logErrorCauseAction("CLONE-20657", null, new Object[] { fsDirectory, fsName }, null);
							throw new InvalidConfigPropertyException(
									ResourceUtil.getMessage("CLONE-20657-CAUSE", new Object[] { fsDirectory, fsName }));
						}

					}
					fsBeanList.add(fsBean);
				}
			}
		}
		return fsBeanList;
	}

	/**
	 * Validates whether a file store directory represents absolute path of a
	 * writable directory or not
	 *
	 * @param dirPath
	 * @return true if a file store directory represents absolute path of a
	 *         writable directory else false
	 */
	private static boolean isDirAbsoluteWritable(String dirPath) {
		// An empty path fails first; otherwise FileUtil decides whether the path names a writable
		// directory given as an absolute path.
		CloneLogger.logTraceMessage("Validating whether path  "+dirPath+" is " +
				"representing absolute path of a writable directory or not.");
		if (StringUtil.isEmpty(dirPath)) {
			CloneLogger.logTraceMessage("Path was empty.");
			return false;
		}
		boolean status = FileUtil.isDirAbsoluteWritable(dirPath);
		if (!status) {
			CloneLogger.logTraceMessage("Path  " + dirPath + " is not " +
					"representing absolute path of a writable directory.");
			return status;
		}
		return true;
	}

	public int executePostPasteConfig(FMWT2PPasteBean fmwT2PBean) throws Exception {
		// Returns 0 without a script when getServerConfig recorded no temporary ports. Otherwise,
		// for each target server in the map, each of its administration, listen and SSL ports is
		// looked up among the map's values and the matching key is written back. For example, map
		// {AdminServer={7001=17001}} and listen port 17001 give
		// doServerListenPortConfig('AdminServer',7001).
		if(map_serverName_vs_actualPort_vs_TempPort != null && (! map_serverName_vs_actualPort_vs_TempPort.isEmpty())) {
			CloneLogger.logTraceMessage("map_serverName_vs_actualPort_vs_TempNPort = "+map_serverName_vs_actualPort_vs_TempPort);
			CloneLogger.logTraceMessage("\n");
			CloneLogger.logTraceMessage("Updating server ports to actual port as post pasteConfig operation ...\n");
			StringBuffer script = new StringBuffer();
			script.append(DomainConfigScriptGenerator.generateScriptImports());
			script.append("\n");
			script.append(DomainConfigScriptGenerator.getWriteErrorToFile());
			script.append(DomainConfigScriptGenerator.getServerListenPortConfigDef());
			script.append(DomainConfigScriptGenerator.getSetSSLPortScript());
			script.append(DomainConfigScriptGenerator.getServerAdministrationPortDef());

			String domainPath = fmwT2PBean.getPasteArgumentBean().getTargetDomainLocation();
			// Here the domain path is converted only on Windows, unlike executeOfflineScripts,
			// which always converts it.
			if(ServerStartUtility.isWindows()) {
				domainPath = T2PUtil.convertToWindowsStyle(domainPath);
			}
			script.append("\n");
			script.append(DomainConfigScriptGenerator.readDomain(domainPath));
			script.append("\n");
			script.append("#*****************SERVER_LISTEN_PORTS_UPDATE_FROM_TEMPORARY_TO_ACTUAL********************************");
			script.append("\n");

			// Relies on list_serverBean_tar from getServerConfig on this instance; without it no
			// port commands are written and the script only reads and updates the domain.
			if (list_serverBean_tar != null && list_serverBean_tar.size() > 0) {
				script.append("\n");
				ServerBean serverBean = null;
				for (int i = 0; i < list_serverBean_tar.size(); i++) {
					serverBean = list_serverBean_tar.get(i);
					if(map_serverName_vs_actualPort_vs_TempPort.containsKey(serverBean.getServerName())) {
						CloneLogger.logTraceMessage("Updating actual port of server " +serverBean.getServerName());
						CloneLogger.logTraceMessage("Mapping of actual port vs temporary port for server "+serverBean.getServerName()+" are  "+map_serverName_vs_actualPort_vs_TempPort.get(serverBean.getServerName()));

						int administrationPort = serverBean.getAdministrationPort();
						int listenPort = serverBean.getListenPort();
						int sslPort = serverBean.getSslPort();
						Map <String,String> oldPort_vs_newPort = map_serverName_vs_actualPort_vs_TempPort.get(serverBean.getServerName());

						if(oldPort_vs_newPort.containsValue(Integer.toString(administrationPort)) ) {
							String actualPort = MapUtil.getKeyForValue(oldPort_vs_newPort,Integer.toString(administrationPort));
							if(StringUtil.isNotEmpty(actualPort)) {
								int int_actualPort = Integer.parseInt(actualPort);
								// Only actual ports above 1 are written back; a key of 0 or 1
								// leaves the temporary port in place.
								if(int_actualPort > 1) {
									script.append("doAdministrationPort('" + serverBean.getServerName() + "',"+actualPort+")");
									script.append("\n");
								}
							}
						}
						if(oldPort_vs_newPort.containsValue(Integer.toString(listenPort)) ) {
							String actualPort = MapUtil.getKeyForValue(oldPort_vs_newPort,Integer.toString(listenPort));
							if(StringUtil.isNotEmpty(actualPort)) {
								int int_actualPort = Integer.parseInt(actualPort);
								if(int_actualPort > 1) {
									script.append("doServerListenPortConfig('" + serverBean.getServerName() + "',"+actualPort+")");
									script.append("\n");
								}
							}
						}
						if(oldPort_vs_newPort.containsValue(Integer.toString(sslPort)) ) {
							String actualPort_ssl = MapUtil.getKeyForValue(oldPort_vs_newPort,Integer.toString(sslPort));
							if(StringUtil.isNotEmpty(actualPort_ssl)) {
								int int_actualPort_ssl = Integer.parseInt(actualPort_ssl);
								if(int_actualPort_ssl > 1) {
									script.append("doServerSSLPortConfig('" + serverBean.getServerName() + "',"+actualPort_ssl+")");
									script.append("\n");
								}
							}
						}
					}
				}
			}
			script.append("\n");
			script.append(DomainConfigScriptGenerator.updateAndExitDomain());
			File pythonScript = DomainConfigScriptGenerator.createPyScript(script, "update_serversport_to_actual");

			CloneLogger.logTraceMessage("Python script to set listen port of servers to its actual value(which were changed to temporary port) is "+pythonScript);
			WLSTCommandUtil wlstUtil = new WLSTCommandUtil();
			int returnValue = wlstUtil.executePyScript(common_Oracle_home, pythonScript);
			return returnValue;
		}
		CloneLogger.logTraceMessage("As no temporary port assignment happened, nothing to update for serverports in post pasteConfig operation.");
		return 0;

	}


	/*
	 * This method enables the network channel at the end of paste operation.
	 */

	public int executePostPasteConfigForNetworkChannelEnable(FMWT2PPasteBean fmwT2PBean) throws Exception {

		// Runs only when a target server had Network Channels. It iterates list_serverBean_tar, so
		// getServerConfig must have filled it on this instance.
		if(!isNAPConfigured){
			CloneLogger.logTraceMessage("As Network channel is not configured, nothing to enable in Network channel during post pasteConfig operation.");
			return 0;
		}
		CloneLogger.logTraceMessage("\n");
		CloneLogger.logInfo("CLONE-23556-INFO");

		StringBuffer script = new StringBuffer();
		script.append(DomainConfigScriptGenerator.generateScriptImports());
		script.append("\n");
		script.append(DomainConfigScriptGenerator.getWriteErrorToFile());

		script.append(DomainConfigScriptGenerator.getServerNetworkChannelConfigToEnableOrDisableDef());
		String domainPath = fmwT2PBean.getPasteArgumentBean().getTargetDomainLocation();
		if(ServerStartUtility.isWindows()){
			domainPath = T2PUtil.convertToWindowsStyle(domainPath);
		}
		script.append("\n");
		script.append(DomainConfigScriptGenerator.readDomain(domainPath));
		script.append("\n");

		script.append("\n");
		script.append("#***************** Enabling Network Channel ********************************");
		script.append("\n");

		for(ServerBean serverBean : list_serverBean_tar){
			// The generator returns the enable commands for one server's channels; servers without
			// any yield nothing and are skipped.
			String str_enable_nw_channel  = DomainConfigScriptGenerator.generateServerConfigScriptToEnableNetworkChannelsOnly(serverBean);
			if(StringUtil.isNotEmpty(str_enable_nw_channel)) {
				script.append("\n");
				script.append(str_enable_nw_channel);
				script.append("\n");
			}
		}
		script.append("\n");
		script.append(DomainConfigScriptGenerator.updateAndExitDomain());

		File pythonScript = DomainConfigScriptGenerator.createPyScript(script, "enable_network_channel");
		CloneLogger.logTraceMessage("Python script to enable network channel is : "+pythonScript);
		WLSTCommandUtil wlstUtil = new WLSTCommandUtil();
		int returnValue = wlstUtil.executePyScript(common_Oracle_home, pythonScript);
		if(returnValue == 0){
			CloneLogger.logInfo("CLONE-23557-INFO");
		}
		return returnValue;
	}

	/**
	 * Returns the static map itself, not a copy; it stays null until getServerConfig has run.
	 */
	public static Map<String, Map<String, String>> getserverNameVsActualPortAndTempPort() {
		return map_serverName_vs_actualPort_vs_TempPort;
	}

}
