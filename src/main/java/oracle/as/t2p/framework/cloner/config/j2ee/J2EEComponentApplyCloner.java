/*
 * Applies a copied WebLogic domain to a target host as the paste step of a cloning run. doClone
 * drives a fixed sequence: it loads driver and server jars, reads the source beans and move plan
 * from the repository, and runs the generic configuration. It then creates a temporary wallet,
 * unpacks the packed domain, and runs the offline scripts and offline plugin steps. After that
 * come the online scripts, the J2EE and CAM plugins, a domain stop, and the keystore and
 * post-paste updates. Steps share state through the paste bean and static settings in the sdk
 * J2EEUtil, so their order matters. Plugins load through their own class loaders and run sorted by
 * execution order.
 */
package oracle.as.t2p.framework.cloner.config.j2ee;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.management.MBeanServerConnection;
import javax.xml.bind.ValidationEvent;
import javax.xml.bind.ValidationEventHandler;
import javax.xml.bind.ValidationEventLocator;

import oracle.as.t2p.framework.classloader.CloningFrameworkClassLoader;
import oracle.as.t2p.framework.cloner.ApplyCloner;
import oracle.as.t2p.framework.cloner.ApplyClonerInfo;
import oracle.as.t2p.framework.cloner.config.helper.J2EECAMT2PHelper;
import oracle.as.t2p.framework.cloner.config.j2ee.impl.CAMPasteConfig;
import oracle.as.t2p.framework.cloner.config.j2ee.impl.GenericPasteConfigSteps;
import oracle.as.t2p.framework.cloner.config.j2ee.impl.NodeManagerConfig;
import oracle.as.t2p.framework.cloner.config.j2ee.util.J2EEUtil;
import oracle.as.t2p.framework.constants.CloningConstants;
import oracle.as.t2p.framework.controller.T2PPasteConfigInteractive;
import oracle.as.t2p.framework.util.CloneLogger;
import oracle.as.t2p.framework.util.CloningSystemClassLoader;
import oracle.as.t2p.framework.util.CommandInvocationUtilities;
import oracle.as.t2p.framework.util.CommonUtil;
import oracle.as.t2p.framework.util.DomainUtil;
import oracle.as.t2p.framework.util.ResourceUtil;
import oracle.as.t2p.framework.util.StringUtil;
import oracle.as.t2p.framework.validation.weblogicQueries.IsValidDomainHome;
import oracle.as.t2p.sdk.model.bean.CopyArgumentBean;
import oracle.as.t2p.sdk.model.bean.FMWT2PCopyBean;
import oracle.as.t2p.sdk.model.bean.FMWT2PPasteBean;
import oracle.as.t2p.sdk.model.bean.PasteArgumentBean;
import oracle.as.t2p.sdk.model.exception.FMWT2PPasteConfigException;
import oracle.as.t2p.sdk.model.interfaces.FMWT2PPasteConfig;
import oracle.as.t2p.sdk.model.jaxb.moveplan.MovePlan;
import oracle.as.t2p.sdk.util.DBUtil;
import oracle.as.t2p.sdk.util.FileUtil;
import oracle.as.t2p.sdk.util.ServerStartUtility;
import oracle.as.t2p.sdk.util.WLSTCommandUtil;
import oracle.as.t2p.sdk.util.WLSUtil;

/**
 * Defines the paste logic for J2EECAMComponent.
 */
public class J2EEComponentApplyCloner extends ApplyCloner {

	/**
	 * Source-side copy arguments, assigned by populateBean; doClone reads the move plan location
	 * from it, so populateBean must run first.
	 */
	private CopyArgumentBean copyBean;

	/*
	 * Constructor receives an instance of {@link J2EEComponentApplyClonerInfo}.
	 */
	public J2EEComponentApplyCloner(J2EEComponentApplyClonerInfo clonerInfo) {
		super(clonerInfo);
	}

	/**
	 * Returns 0 when every step succeeds. It returns -1 when the move plan sanity check fails, or
	 * when stopping the domain, the keystore update or either post-paste step fails. Those later
	 * failures do not stop the run; they only change the final status. Earlier failures throw
	 * FMWT2PPasteConfigException after logging.
	 */
	@Override
	protected int doClone() throws Exception {

		int status_final = 0;
		int status_postOps = -1;
		new CloneLogger();

		// The flag is compared with equalsIgnoreCase, so "TRUE" or "True" also enable it; here it
		// is only logged, and applyAllPluginImpl acts on it.
		if (System.getProperty("ignoreErrors") != null
				&& System.getProperty("ignoreErrors").equalsIgnoreCase("true"))
			CloneLogger
					.logTraceMessage("DEBUG : System Flag 'ignoreErrors' is set to 'true'.");

		try {
			// Standard output and error are routed into the clone log for the whole run; the
			// finally block at the end of this method restores them on every exit path.
			CloneLogger.setSystemOutErrToCloneLogger();
		
			FMWT2PPasteBean applyArgumentBean = ((ApplyClonerInfo) clonerInfo)
					.getFMWClonerBean();

			CloneLogger
					.logTraceMessage("Loading jdbc driver jars to system class loader ... ");
			// JDBC driver jars come from the target Oracle home and are loaded before any step
			// that may open database connections, which the finally block later closes through
			// DBUtil.
			CloningSystemClassLoader
					.loadjdbcDriverJars_to_system_classloader(applyArgumentBean
							.getPasteArgumentBean().getTargetOracleHome());

			CloneLogger
					.logTraceMessage("Loading weblogic.jar and some other jars to system class loader ...");
			// The WebLogic jars come from the target middleware home, not the Oracle home, and
			// must be present before WLST, unpack or MBean work.
			ServerStartUtility
					.load_j2ee_jars(applyArgumentBean.getPasteArgumentBean()
							.getTargetMiddlewareHome());

			CloneLogger
					.logTraceMessage("Populating J2EE specific FMWBean ...");
			// populateBean loads the source move plan into the bean and sets copyBean, so it must
			// come before the sanity check and before copyBean is read below.
			populateBean(applyArgumentBean);

			if (!validateMovePlanSanity(applyArgumentBean.getMovePlan())) {
				// An invalid move plan ends the run with -1 rather than an exception; the finally
				// block still restores logging and closes connections.
				return -1;
			}

			applyArgumentBean
					.getPasteArgumentBean()
					.setDomainPasswordFile(
							J2EEUtil.convertToWindowsPath(applyArgumentBean
									.getPasteArgumentBean()
									.getDomainPasswordFile()));

			// The normalized password file path is stored in the shared sdk J2EEUtil, where later
			// server start and stop calls read it.
			oracle.as.t2p.sdk.util.J2EEUtil.setDomainAdminPasswordFile(applyArgumentBean
					.getPasteArgumentBean().getDomainPasswordFile());

			// default Admin sever name which exists in source domain.
			String adminServerName = "AdminServer";
			// Only a source-recorded name is pushed to the shared J2EEUtil setting; the local
			// default is not passed on.
			if (applyArgumentBean.getComponentProperties().containsKey("ADMIN_SERVER_NAME")) {
				adminServerName = (String) applyArgumentBean.getComponentProperties()
						.get("ADMIN_SERVER_NAME");
				CloneLogger
						.logTraceMessage("Target Adminserver name will be same as source admin server name and it is "
								+ adminServerName);
				oracle.as.t2p.sdk.util.J2EEUtil.setAdminServerName(adminServerName);
			}

			// if Admin server start arguments also captured from source domain
			// then set it to admin server startup options
			if (applyArgumentBean.getComponentProperties().containsKey("Server Start Arguments")) {
				String args = (String) applyArgumentBean.getComponentProperties()
						.get("Server Start Arguments");
				CloneLogger
						.logTraceMessage("Adminserver start arguments as per source domain is "
								+ args);
				// The static serverStartArgs is set from the source value first and then replaced
				// by a non-empty move plan value. The move plan lookup uses getAdminServerName, so
				// it depends on the name set just above.
				oracle.as.t2p.sdk.util.J2EEUtil.serverStartArgs = args;

				// Start arguments from the movePlan take precedence.
				String admin_server_start_args_from_mp = J2EEUtil
						.getServerPropertyValueFromMovePlan(
								applyArgumentBean.getMovePlan(), oracle.as.t2p.sdk.util.J2EEUtil
										.getAdminServerName(),
								"Server Start Arguments");
				if (StringUtil.isNotEmpty(admin_server_start_args_from_mp))
					oracle.as.t2p.sdk.util.J2EEUtil.serverStartArgs = admin_server_start_args_from_mp;
			}

			// Records that boot.properties was present at the source domain.
			if (applyArgumentBean.getComponentProperties().containsKey(
					"BOOT_PROPERTIES_FILE_EXIST_AT_SRC")) {
				// Only the presence of the key matters; its value is never read.
				oracle.as.t2p.sdk.util.J2EEUtil.setBootPropertiesFileExistAtSource(true);
				CloneLogger
						.logTraceMessage("boot.properties file was present at source.");
			}

			CloneLogger.logInfo("CLONE-23281-INFO");
			// Puts packed_domain.jar into the temp location; later steps read it from there, and a
			// successful unpack deletes it.
			extractFileFromRepository("packed_domain.jar", CloningConstants.TEMP_LOCATION);

			String packed_domain = CloningConstants.TEMP_LOCATION + J2EECAMT2PHelper.getFileSeparator() + "packed_domain.jar";

			if (new File(packed_domain).exists()) {
				long pack_jar_size = new File(packed_domain).length();
				// The limit is in bytes and only triggers a trace message. For example, 750000000
				// bytes is over 500000000 and is logged as ceil(750000000 / 1E06) = 750 MB.
				if (pack_jar_size > 500000000L) {
					CloneLogger
							.logTraceMessage("Size of the packed domain jar file is more than 500MB and it is "
									+ Math.ceil(pack_jar_size / 1E06)
									+ " MB ");
				}
			}

			// The location points at the moveplan.xml extracted by populateBean. A null result is
			// only logged, and the generic steps below still receive it.
			MovePlan sourceMovePlan = getMovePlan(copyBean.getMoveplanLocation());

			if (sourceMovePlan != null) {
				applyArgumentBean.getPasteArgumentBean().setSourceMovePlan(sourceMovePlan);
			} else {
				CloneLogger.logTraceMessage("Source Moveplan object is not set");
			}

			GenericPasteConfigSteps genericSteps = null;
			// Created before the generic steps, but its properties are only initialized after they
			// succeed; its node manager home and type feed the unpack command.
			NodeManagerConfig nmConfig = new NodeManagerConfig();			
			// Run the generic paste config steps.
			CloneLogger.logInfo("CLONE-23282-INFO");

			genericSteps = (new GenericPasteConfigSteps(applyArgumentBean,
					((ApplyClonerInfo) getClonerInfo()).getSourceIdActual(),
					sourceMovePlan));

			if (oracle.as.t2p.sdk.util.J2EEUtil.isFADomain) {
				// do nothing
			}

			// Generic paste config must succeed before anything touches the domain; on failure the
			// last WLST error is logged before the exception.
			int returnVal = genericSteps
					.executeGenericPasteConfig(applyArgumentBean);
			if (returnVal != 0) {
				WLSTCommandUtil.logLastWLSTErrorMessage();
				CloneLogger.logErrorCauseAction("CLONE-20365");
				throw new FMWT2PPasteConfigException(
						ResourceUtil.getMessage("CLONE-21317-INFO"));
			}
			CloneLogger.logInfo("CLONE-21269-INFO");
	    	// Must run before unpackDomain, which reads getNmHome and getNmType from this object.
	    	nmConfig.initializeNMProperties(applyArgumentBean);
			
			// Populate the admin user name from the source properties or the
			// command line.
			setupAdminUser(applyArgumentBean,
					applyArgumentBean.getComponentProperties());
		
			// Unpack the source domain
			String userName = applyArgumentBean.getPasteArgumentBean().getDomainAdminUsername();
			// setupAdminUser has just merged the source and command-line user names, so the name
			// read here is the final one.
			String password = applyArgumentBean.getPasteArgumentBean().getDomainPassword();

			CloneLogger.logInfo("CLONE-23555-INFO");
			String walletDirLoc = CloningConstants.WALLET_DIR_LOC;
			// The try/finally guarantees the wallet directory is deleted whether wallet creation,
			// unpack or cleanup succeeds or throws.
			try {
				 // The wallet holds the admin password so unpack can receive it through -walletDir
				 // and -user_name instead of on its command line.
				 int result = configureWallet(userName, password , walletDirLoc, applyArgumentBean);
				 if(result != 0) {
					 CloneLogger.logErrorCauseAction("CLONE-20659");
	          			 throw new FMWT2PPasteConfigException(ResourceUtil.getMessage("CLONE-20659-ERR"));
				 }

			CloneLogger.logInfo("CLONE-23283-INFO");

			// Interactive checkpoint before unpack; the key names which confirmation setting
			// applies.
			T2PPasteConfigInteractive.getConfirmation(
					"oracle.t2p.confirmation.before.unpack", "unpack");
				// Both result checks share one variable: the wallet result was already checked
				// above, so here it is reassigned with the unpack exit code.
				result = unpackDomain(applyArgumentBean, nmConfig.getNmHome(),
						nmConfig.getNmType() , walletDirLoc);

			if (result == 0) {

				// After a successful unpack both jars in the temp location are deleted; the
				// boolean results of delete are not checked.
				File file = new File(CloningConstants.TEMP_LOCATION
						+ File.separator + "packed_domain.jar");
                                file.delete();
				// delete the packed jar from destination
				file = new File(CloningConstants.TEMP_LOCATION + File.separator
						+ "packed_template.jar");
				file.delete();
				CloneLogger.logInfo("CLONE-23318-INFO");
			} else if (result != 0) {
				CloneLogger.logErrorCauseAction("CLONE-20366");
				throw new FMWT2PPasteConfigException(
						ResourceUtil.getMessage("CLONE-21316-INFO"));
			}
			} finally {
				FileUtil.deleteDir(walletDirLoc);
      			}

			// invoke offline scripting
			CloneLogger.logTraceMessage("Going to execute offline scripts ...");
			CloneLogger.logInfo("CLONE-23256-INFO");			
			T2PPasteConfigInteractive.getConfirmation(
					"oracle.t2p.confirmation.before.offline", "offline");
			// Offline scripts run against the domain just written to disk by unpack, so they
			// cannot run earlier.
			returnVal = genericSteps.executeOfflineScripts(applyArgumentBean);

			if (returnVal != 0) {			
				throw new FMWT2PPasteConfigException(
						ResourceUtil.getMessage("CLONE-21317-INFO"));
			}
			CloneLogger.logInfo("CLONE-21294-INFO");

			// Node manager credentials are updated after the offline scripts and before the node
			// manager properties file is rewritten below.
			nmConfig.updateNMCredentials(applyArgumentBean);

			CloneLogger
					.logTraceMessage("Execute Offline Config implementation of plug-ins if any ...");
			CloneLogger.logInfo("CLONE-23257-INFO");
			T2PPasteConfigInteractive.getConfirmation(
					"oracle.t2p.confirmation.before.all.j2ee.plugins.offline",
					"all j2ee T2P plugins offline");
			// Passing true makes each plugin run only doOfflineConfig, with no runtime MBean
			// connection opened.
			applyAllJ2EEPluginImpl(applyArgumentBean, true);

			CloneLogger
					.logTraceMessage("Updating node manager properties file ...");
			nmConfig.updateNodeManagerPropertiesFile(applyArgumentBean);

			CloneLogger.logInfo("CLONE-23284-INFO");

			T2PPasteConfigInteractive.getConfirmation(
					"oracle.t2p.confirmation.before.online",
					"Administration Server start and online");
			// Online scripts follow the confirmation for Administration Server start, and the
			// plugin steps at the later call need a reachable domain runtime.
			returnVal = genericSteps.executeOnlineScripts(applyArgumentBean);

			if (returnVal != 0) {			
				throw new FMWT2PPasteConfigException(
						ResourceUtil.getMessage("CLONE-21319-INFO"));
			}
			
			// The keystore import happens only when a keystore file was recorded for import. A
			// non-zero status is logged as a warning and does not change the final status.
			if (StringUtil.isNotEmpty(nmConfig
					.getIdentityKeystoreFileToBeImportedToKSS())) {
				int status = nmConfig.importNMIdentityKeyStoresToKSS(applyArgumentBean);
				if (0 != status) {
					CloneLogger
							.logErrorCauseActionAsWarning("CLONE-20652");
				}
			}

			CloneLogger.logInfo("CLONE-21270-INFO");
			// Node manager is configured with the actual source id, the same id given to the
			// generic steps and plugins.
			nmConfig.configureNM(applyArgumentBean, ((ApplyClonerInfo) getClonerInfo()).getSourceIdActual());
			CloneLogger.logInfo("CLONE-21067-INFO");
			// Instances are unregistered through the running Administration Server, using the
			// bean's host, port and admin credentials.
			new DomainUtil().unregisterInstancesFromDomain(
					applyArgumentBean.getPasteArgumentBean()
							.getDomainHostname(), applyArgumentBean
							.getPasteArgumentBean().getDomainPort(),
					applyArgumentBean.getPasteArgumentBean()
							.getDomainAdminUsername(), applyArgumentBean
							.getPasteArgumentBean().getDomainPassword());

			CloneLogger.logInfo("CLONE-23285-INFO");

			T2PPasteConfigInteractive
					.getConfirmation(
							"oracle.t2p.confirmation.before.all.j2ee.plugins",
							"all j2ee T2P plugins");
			// Passing false runs the full validation, pre-paste, paste and post-paste sequence of
			// every J2EE plugin over a live connection.
			applyAllJ2EEPluginImpl(applyArgumentBean, false);
			// The stop result is only logged and does not change the final status.
			boolean stopped = ServerStartUtility.stopAllManagedServers();
			CloneLogger.logTraceMessage("Status of shutting down all managed server is " + stopped);

			T2PPasteConfigInteractive
					.getConfirmation(
							"oracle.t2p.confirmation.before.all.system.plugins",
							"all system component T2P plugins");

			// Invoking destination system plug-in
			applyAllCAMPluginImpl(applyArgumentBean);
			
			CloneLogger.logTraceMessage("Stopping AdminServer ...");

			// Before exit make sure the domain is stopped.
			boolean status_domain_stop = ServerStartUtility.stopDomain(
					applyArgumentBean.getPasteArgumentBean()
							.getTargetDomainLocation(),
					applyArgumentBean.getPasteArgumentBean()
							.getDomainAdminUsername(),
					applyArgumentBean.getPasteArgumentBean().getDomainPassword(),
					applyArgumentBean.getPasteArgumentBean().getDomainHostname(),
					applyArgumentBean.getPasteArgumentBean().getDomainPort(), 0L);

			if (!status_domain_stop) {
				status_final = -1;
			}
			
			// Invoking KSS utility for updating keystore
			boolean isOnlineUpdate = false;
			// With isOnlineUpdate false, the keystore update runs after the domain has been
			// stopped.
			boolean status_kss_update = genericSteps.updateKeyStoresForServers(applyArgumentBean, isOnlineUpdate);

			if (!status_kss_update) {
				status_final = -1;
			}
			
			// Invoking the Post Paste Config operation for
			// updating server's port to its actual value.
			try {
				// The post-paste steps are wrapped separately, so a non-zero status or an
				// exception in one still lets the next run; either outcome only sets the final
				// status to -1.
				status_postOps = genericSteps
						.executePostPasteConfig(applyArgumentBean);

				if (0 != status_postOps) {
					CloneLogger
							.logTraceMessage("Unable to set port of the managed servers to its actual values. User need set it manually and start AdminServer so that managed server port will be reflected properly in WebLogic server console.");
					CloneLogger.logErrorCauseAction("CLONE-20459");
					status_final = -1;
				}
			} catch (Exception e) {
				CloneLogger.logErrorCauseAction("CLONE-20459");
				status_final = -1;
			}

			// Invoking the Post Paste operation to enable Network Channels.

			try {
				status_postOps = genericSteps
						.executePostPasteConfigForNetworkChannelEnable(applyArgumentBean);

				if (0 != status_postOps) {
					CloneLogger
							.logTraceMessage("Unable to enable Network Channels. User need to enable it manually.");
					CloneLogger.logErrorCauseAction("CLONE-20461");
					status_final = -1;
				}
			} catch (Exception e) {
				CloneLogger.logErrorCauseAction("CLONE-20461");
				status_final = -1;
			}

			try {
				// The summary is only logged when non-empty; any exception while building or
				// logging it is swallowed so it cannot change the result.
				String txt = J2EEUtil.getSummaryTxt();
				if (txt.length() > 0) {
					CloneLogger.logTraceMessage("#########################################################################################################");
					CloneLogger.logInfo("CLONE-21282-INFO", new Object[] {  txt });
					CloneLogger.logTraceMessage("#########################################################################################################");
				}
			}
			catch (Exception e) {
			}
		} 
		catch (Exception ex) {				
			// Every failure is logged as severe once and rethrown unchanged, so callers see the
			// original exception.
			CloneLogger.logSevereMessage("CLONE-20937-SVR");
			throw ex;
		} finally {
			CloneLogger.unSetSystemOutErrToCloneLogger();
			// WebLogic and JDBC connections opened during the run are closed on every exit,
			// including the early -1 return.
			WLSUtil.closeConnection();
			DBUtil.closeJDBCConnections();
		}
		return status_final;
	}

	/*
	 * This method finds the domain admin user name from componentProperties,
	 * which got captured from source domain and sets the username in arguments
	 * bean. A user name passed on the command line takes precedence.
	 */
	private void setupAdminUser(FMWT2PPasteBean fmwT2PBean,
			Map<String, String> properties) {
		String userName = "";

		if (properties != null
				&& properties.containsKey("Weblogic Admin User Name")) {
			userName = properties.get("Weblogic Admin User Name");
			CloneLogger
					.logTraceMessage("Admin user at source env was : " + userName);
		}

		String domain_user_passed_command_line = fmwT2PBean
				.getPasteArgumentBean().getDomainAdminUsername();
		CloneLogger
				.logTraceMessage("Admin username passed in command line : "
						+ domain_user_passed_command_line);

		if (StringUtil.isNotEmpty(domain_user_passed_command_line)) {
			userName = domain_user_passed_command_line;
		}
		CloneLogger
				.logTraceMessage("Final, setting admin username in T2P Bean as : "
						+ userName);
		fmwT2PBean.getPasteArgumentBean().setDomainAdminUsername(userName);
	}

	/*
	 * This method runs configWallet to create a wallet entry for the admin
	 * user, passing the password through standard input.
	 */
	private int configureWallet(String userName , String password , String walletDirLoc , FMWT2PPasteBean fmwPasteBean)
									throws Exception {

        		String fs = J2EECAMT2PHelper.getFileSeparator();

        		String configWalletCmd = fmwPasteBean.getPasteArgumentBean().getTargetOracleHome()
								+ fs + "oracle_common" + fs + "common" + fs + "bin"
								+ fs + "configWallet" + CommonUtil.getExecutableExtensionName();

        		String[] commandArray = null;

			commandArray = new String[] {configWalletCmd, "-walletDir",
                        				walletDirLoc , "-useStdin" , "-create", userName};

       	 		String[] passwords = {password};
			int retVal = -1;
			try {
		    		retVal = CommandInvocationUtilities.executeCommandArrayInput(commandArray,
                                                                                                        passwords, null);
			} catch(Exception e) {
		    		CloneLogger.logTraceMessage("Failed to create the wallet entry...");
				e.printStackTrace();
			}
	   		return retVal;        	
        	
	}


	/*
	 * This method executes the unpack command to un-pack packed domain jar on
	 * the target environment.
	 */
	private int unpackDomain(FMWT2PPasteBean fmwClonerBean, String nmHome,
			String nmType , String walletDirLoc) throws IOException, Exception {

		fmwClonerBean.getPasteArgumentBean();

		String templateJarPath = CloningConstants.TEMP_LOCATION
				+ J2EECAMT2PHelper.getFileSeparator()
				+ "packed_template.jar";
		List<String> commandList;
		commandList = new J2EECAMT2PHelper().getUnpackCommand(fmwClonerBean,
				nmHome, nmType, templateJarPath);

		commandList.add("-walletDir=" + walletDirLoc);
		commandList.add("-user_name=" + fmwClonerBean.getPasteArgumentBean().getDomainAdminUsername());
		String[] commandArray = commandList.toArray(new String[0]);

		CloneLogger.logTraceMessage("Unpack Command:"
				+ StringUtil.getAllElementsInAString(commandArray, " "));
		new CommandInvocationUtilities();

		int retVal = CommandInvocationUtilities.executeCommandArray(
				commandArray, null, null);
		return retVal;
	}

	/*
	 * Validate the parameters
	 */
	@Override
	protected boolean validateClonerInfoParam() throws Exception {
		// Base class has to be called to initialize basic properties
		if (!super.validateClonerInfoParam()) {
			return false;
		}
		if (!validateApplyParams()) {
			return false;
		}
		return true;
	}

	/*
	 * This methods performs sanity validation on the component paste parameters
	 * and returns with result of validation
	 */
	private boolean validateApplyParams() throws Exception {
		CloneLogger.logTraceMessage("Component Apply Cloner Validation");
		J2EEComponentApplyClonerInfo cacif = (J2EEComponentApplyClonerInfo) getClonerInfo();
		if (cacif == null) {
			return false;
		}

		boolean isValidParams = true;
		PasteArgumentBean pasteBean = cacif.getFMWClonerBean()
				.getPasteArgumentBean();

		String domainLoc = pasteBean.getTargetDomainLocation();

		// verify if the target domain path is a valid domain path
		isValidParams = IsValidDomainHome.isTargetDomainHomeValid(domainLoc);
		if (!isValidParams) {
			CloneLogger.logErrorCauseAction("CLONE-20334", null,
					new Object[] { domainLoc }, null);
		}

		String domainName = new File(domainLoc).getName();
		// The whole last path segment must match. For example, "base_domain-1" passes, while "my
		// domain" fails on the space and an empty name fails because at least one character is
		// required.
		Pattern pattern = Pattern.compile("[\\p{Alnum}_-]+",
				Pattern.CASE_INSENSITIVE);
		Matcher matcher = pattern.matcher(domainName);

		// Verify that the domain name only contains letters, numbers, dashes,
		// and underscores.
		// If there are any invalid characters return error.
		if (!matcher.matches()) {
			isValidParams = false;
			CloneLogger.logErrorCauseAction("CLONE-20646", null,
					new Object[] { domainName }, null);
		}
		// The target domain directory is rejected when it is not empty.
		if (FileUtil.isDirNotEmpty(domainLoc, true)) {
			isValidParams = false;
			CloneLogger.logErrorCauseAction("CLONE-20371", null,
					new Object[] { domainLoc }, null);
		}

		String appDir = pasteBean.getApplicationDir();
		CloneLogger.logTraceMessage("Application Dir = " + appDir);
		// An application directory given as an argument must be a valid path and must not be a
		// non-empty directory.
		if (pasteBean.getApplicationDir() != null
				&& pasteBean.getApplicationDir().length() > 0) {
			if (!IsValidDomainHome.isValidPath(new File(appDir))) {
				isValidParams = false;
				CloneLogger.logErrorCauseAction("CLONE-20369", null, new Object[] { appDir }, null);
			}
			if (FileUtil.isDirNotEmpty(appDir, true)) {
				isValidParams = false;
				CloneLogger.logErrorCauseAction("CLONE-20370", null,
						new Object[] { appDir }, null);
			}
		} else {
			// Without an application directory, the default location is used,
			// so make sure it is empty.
			File app_dir_default_loc = new File(pasteBean.getTargetOracleHome()
					+ File.separator + "user_projects" + File.separator
					+ "applications" + File.separator
					+ new File(pasteBean.getTargetDomainLocation()).getName());
			if (app_dir_default_loc.exists()) {
				if (FileUtil.isDirNotEmpty(app_dir_default_loc, true)) {
					isValidParams = false;
					CloneLogger.logErrorCauseAction("CLONE-20374", null,
							new Object[] { app_dir_default_loc },
							new Object[] { app_dir_default_loc });
				}
			}
		}
		if (!isValidParams) {
			CloneLogger.logErrorCauseAction("CLONE-20604");
			throw new Exception(ResourceUtil.getMessage("CLONE-23353-INFO"));
		}
		return isValidParams;
	}

	/*
	 * This method populates the source properties from the source domain to the
	 * apply argument bean
	 */
	private void populateBean(FMWT2PPasteBean applyArgumentBean)
			throws Exception {

		String createFMWT2PBeanLoc = extractFMWClonerBeanFromJar();
		String createCopyArgBeanLoc = extractCopyArgBeanFromJar();
		FMWT2PCopyBean createArgumentBean = readFMWClonerBeanFromFile(new FileInputStream(
				createFMWT2PBeanLoc));
		CloneLogger
				.logTraceMessage(" ComponentApplyCloner:populateBean adding all source component properties of target component property map.");
		applyArgumentBean.getComponentProperties().putAll(
				createArgumentBean.getComponentProperties());

		// Read the copy argument bean
		copyBean = readCopyArgFromFile(new FileInputStream(
				createCopyArgBeanLoc));

		// Retrieve move plan from source.
		extractFileFromRepository("moveplan.xml",
				CloningConstants.TEMP_LOCATION);
		copyBean.setMoveplanLocation(CloningConstants.TEMP_LOCATION
				+ File.separator + "moveplan.xml");

		// Update the source moveplan location in the paste argument bean
		applyArgumentBean
				.getPasteArgumentBean()
				.setSourceMovePlanLocation(
						CloningConstants.TEMP_LOCATION + File.separator
								+ "moveplan.xml");
		// Loads the move plan from the location set just above into the paste bean; doClone's
		// sanity check reads it from there.
		new CommonUtil().setMovePlanInT2PPasteBean(applyArgumentBean);
	}

	/*
	 * This method executes the T2P plug-ins for J2EE components.
	 */
	private void applyAllJ2EEPluginImpl(FMWT2PPasteBean fmwT2pBean,
			boolean executeOnlyOfflineConfig) throws Exception {
		// "J2EEDomain" selects which plugins the class loader returns for this call.
		applyAllPluginImpl(fmwT2pBean, "J2EEDomain",
				executeOnlyOfflineConfig);
	}

	/*
	 * This method executes the T2P plug-ins for CAM components.
	 */
	private void applyAllCAMPluginImpl(FMWT2PPasteBean fmwT2pBean)
			throws Exception {
		// CAM plugins are handled by CAMPasteConfig with the actual source id; this method adds no
		// ordering or error handling of its own.
		new CAMPasteConfig().applyAllCAMPluginImpl(fmwT2pBean,((ApplyClonerInfo) getClonerInfo()).getSourceIdActual());
	}

	/*
	 * This method finds all the T2P plugins and executes either the offline
	 * config step or all paste config steps of each plugin, in execution order.
	 */
	private void applyAllPluginImpl(FMWT2PPasteBean fmwT2pBean,
			String srcType, boolean executeOnlyOfflineConfig) throws Exception {

		String mwh = fmwT2pBean.getPasteArgumentBean()
				.getTargetMiddlewareHome();

		CloningFrameworkClassLoader cfClassLoader = CloningFrameworkClassLoader
				.getInstanceForJ2EEOrCAM(mwh, srcType, Thread
						.currentThread().getContextClassLoader(),
						"pasteConfig");

		Map<String, URLClassLoader> fmwPasteCloner = cfClassLoader
				.getPluginImplClassVsURLClassLoader();
		Map<String, File> map_PluginImplClassVsProdDir = cfClassLoader
				.getPluginImplClassVsProdDir();

		// A null plugin map means nothing was found and the method returns quietly; no exception
		// is raised.
		if (fmwPasteCloner == null) {
			CloneLogger
					.logTraceMessage("Could not find any valid T2P plug-ins");
			return;
		}

		Map<String, Integer> pluginExecutionOrderMapping = CloningFrameworkClassLoader.getPluginExecutionOrderMapping();
		CloneLogger.logFinestMessage("Plugin Execution order mapping is :"
				+ pluginExecutionOrderMapping);

		ClassLoader prevCl = Thread.currentThread().getContextClassLoader();
		List<String> pasteClassNames = new ArrayList<String>();
		pasteClassNames.addAll(fmwPasteCloner.keySet());
		// Names come from the map's key set, whose order is not defined, so the sort is what fixes
		// the run order.
		pasteClassNames = reArrangePluginImpl(pasteClassNames,
				pluginExecutionOrderMapping);
		if (fmwPasteCloner != null) {
			for (int j = 0; j < pasteClassNames.size(); j++) {
				String className = pasteClassNames.get(j);
				File prodDir = map_PluginImplClassVsProdDir.get(className);
				CloneLogger
						.logTraceMessage("PasteConfig implementation Class name = "
								+ className
								+ " and its product directory ="
								+ prodDir);
				if (prodDir != null) {
					// The product directory is set on the shared bean, so a plugin with no mapped
					// directory keeps the value left by the previous plugin.
					fmwT2pBean.setProductDirectory(prodDir.getPath());
				}
				CloneLogger
						.logTraceMessage("Setting current thread context classloader to custom class loader ");
				URLClassLoader urlLoader = fmwPasteCloner.get(className);
				Thread.currentThread().setContextClassLoader(urlLoader);
				// Loading, instantiation and setActualSrcId happen before the try, so a failure
				// there propagates even when ignoreErrors is true.
				Class<?> c = urlLoader.loadClass(className);
				FMWT2PPasteConfig pasteConfigImpl = (FMWT2PPasteConfig) c
						.newInstance();
				pasteConfigImpl
						.setActualSrcId(((ApplyClonerInfo) getClonerInfo())
								.getSourceIdActual());
				try {
					if (executeOnlyOfflineConfig) {
						CloneLogger.logTraceMessage("invoking doOfflineConfig of "
								+ className);
						T2PPasteConfigInteractive
								.getConfirmation(
										"oracle.t2p.confirmation.before.each.j2ee.plugin.offline",
										className + " T2P plugin offline");
						pasteConfigImpl.doOfflineConfig(fmwT2pBean);
					} else {
						T2PPasteConfigInteractive.getConfirmation(
								"oracle.t2p.confirmation.before.each.j2ee.plugin",
								className + " T2P plugin");

						// Runtime connections are cleared before each online plugin so every
						// plugin gets a fresh domain runtime connection built from the bean's
						// credentials.
						WLSUtil.clearRuntimeConnections();
						WLSUtil.clearExtraEnvForConn();

						MBeanServerConnection domainRuntime = WLSUtil
								.getRunTimeMBeanServerConnection(
										fmwT2pBean.getPasteArgumentBean()
												.getDomainHostname(),
										fmwT2pBean.getPasteArgumentBean()
												.getDomainPort(),
										fmwT2pBean.getPasteArgumentBean()
												.getDomainAdminUsername(),
										fmwT2pBean.getPasteArgumentBean()
												.getDomainPassword());

						// A missing connection throws inside the try, so ignoreErrors decides
						// whether it skips this plugin or stops the run.
						if (domainRuntime == null) {
							throw new Exception(
									ResourceUtil
											.getMessage("CLONE-21320-INFO"));
						}
						CloneLogger.logTraceMessage("Invoking doPasteConfigValidation of "
								+ className);
						// The online order is fixed: validation, then pre-paste, then paste, then
						// post-paste; an exception at any step skips the rest for that plugin.
						pasteConfigImpl.doPasteConfigValidation(fmwT2pBean);

						CloneLogger.logTraceMessage("Invoking doPrePasteConfigValidation of "
								+ className);

						pasteConfigImpl.doPrePasteConfig(fmwT2pBean);
						CloneLogger.logTraceMessage("Invoking doPasteConfig of "
								+ className);

						pasteConfigImpl.doPasteConfig(fmwT2pBean);
						CloneLogger.logTraceMessage("Invoking doPostPasteConfig of "
								+ className);
						pasteConfigImpl.doPostPasteConfig(fmwT2pBean);
					}
				} catch (FMWT2PPasteConfigException pluginEx) {
					// When the ignoreErrors flag is set, a plugin failure is
					// logged and the remaining plugins are still executed.
					if (System.getProperty("ignoreErrors") != null
							&& System.getProperty("ignoreErrors")
									.equalsIgnoreCase("true")) {
						CloneLogger
								.logTraceMessage("DEBUG : System Flag 'ignoreErrors' is set to 'true'.Ignoring Plugin Failure.("
										+ pasteConfigImpl.getClass()
												.getName() + ")");
					} else {
						CloneLogger.logSevereMessage("CLONE-20936-SVR",
								new Object[] { className });
						throw pluginEx;
					}

				} catch (Exception genEx) {
					// see above.. for throws..
					if (System.getProperty("ignoreErrors") != null
							&& System.getProperty("ignoreErrors")
									.equalsIgnoreCase("true")) {
						CloneLogger
								.logTraceMessage("DEBUG : System Flag 'ignoreErrors' is set to 'true'.Ignoring Plugin Failure.("
										+ pasteConfigImpl.getClass()
												.getName() + ")");
					} else {
						CloneLogger.logSevereMessage("CLONE-20936-SVR",
								new Object[] { className });
						throw genEx;
					}
				} catch (Error error) {
					// see above.. for throws..
					if (System.getProperty("ignoreErrors") != null
							&& System.getProperty("ignoreErrors")
									.equalsIgnoreCase("true")) {
						CloneLogger
								.logTraceMessage("DEBUG : System Flag 'ignoreErrors' is set to 'true'.Ignoring Plugin Failure.("
										+ pasteConfigImpl.getClass()
												.getName() + ")");
					} else {
						CloneLogger.logSevereMessage("CLONE-20936-SVR",
								new Object[] { className });
						throw error;
					}
				} finally {
					// Connections are cleared again only on the online path, and the context class
					// loader is restored for both paths even when the exception is rethrown.
					if (!executeOnlyOfflineConfig) {
						WLSUtil.clearRuntimeConnections();
						WLSUtil.clearExtraEnvForConn();
					}
					Thread.currentThread().setContextClassLoader(prevCl);
				}
			}
		}
	}

	/*
	 * Reads execution order from map and creates priority mapping the plug-in
	 * name vs integer. First value is set from the map. If it is not present or
	 * value is not valid (0/-ve) then it sets the value to 1000 which is
	 * default value.
	 */
	private Map<String, Integer> getPriorityMapping(
			Map<String, Integer> executionOrderMap) {

		Map<String, Integer> priorityMapping = new HashMap<String, Integer>();
		if (executionOrderMap == null || executionOrderMap.isEmpty()) {
			return priorityMapping;
		}

		Iterator<String> it_plugin_impl_classes = executionOrderMap.keySet()
				.iterator();

		while (it_plugin_impl_classes.hasNext()) {
			String impl_class = it_plugin_impl_classes.next();

			Integer executionOrder = executionOrderMap.get(impl_class);

			if (executionOrder != null && executionOrder.intValue() > 0) {
				priorityMapping.put(impl_class, executionOrder.intValue());
			} else {
				CloneLogger
						.logFinestMessage("Execution order for plugin "
								+ impl_class
								+ " is either empty or not greater than zero. So setting its value to default value (1000).");
				priorityMapping.put(impl_class, 1000);
			}
		}
		return priorityMapping;
	}

	// Sorts the plugin implementation classes by ascending execution order;
	// the list stays as it is if any plugin has no priority.
	public List<String> reArrangePluginImpl(List<String> pasteClassNames,
			Map<String, Integer> pluginExecutionOrderMapping) {
		try {
			Map<String, Integer> order = getPriorityMapping(pluginExecutionOrderMapping);

			int i, j;
			CloneLogger
					.logFinestMessage("Re-arranging plugins based on their execution order ...");
			for (i = 0; i < pasteClassNames.size(); i++) {
				String implName = pasteClassNames.get(i);
				int priorityI = order.get(implName).intValue();

				for (j = i + 1; j < pasteClassNames.size(); j++) {

					String implNameJ = pasteClassNames.get(j);
					int priorityJ = order.get(implNameJ).intValue();
					// Position i is read again on each pass because a swap in an earlier iteration
					// may have placed a different name there.
					implName = pasteClassNames.get(i);
					priorityI = order.get(implName).intValue();
					if (priorityJ < priorityI) {
						String tmp = pasteClassNames.get(j);
						pasteClassNames.set(j, pasteClassNames.get(i));
						pasteClassNames.set(i, tmp);
					}
				}
			}
		} catch (Exception e) {
		}
		CloneLogger
				.logTraceMessage("Based on executionOrder , plugins will be executed in following sequence :"
						+ pasteClassNames);
		return pasteClassNames;
	}




	/*
	 * This ErrorHandler object logs possible error messages during schema
	 * validation using XSD.
	 */
	class ComponentPlanValidationHandler implements ValidationEventHandler {
		/*
		 * Logs errors and fatal errors and returns false to stop the parse;
		 * other events are ignored and the parse continues.
		 */
		@Override
		public boolean handleEvent(ValidationEvent ve) {
			// Only ERROR and FATAL_ERROR stop processing; WARNING events fall through and return
			// true.
			if (ve.getSeverity() == ValidationEvent.FATAL_ERROR
					|| ve.getSeverity() == ValidationEvent.ERROR) {
				ValidationEventLocator locator = ve.getLocator();
				// print messages
				CloneLogger.logTraceMessage("Invalid arguments document: "
						+ locator.getURL());
				CloneLogger
						.logSevereMessage("CLONE-20938-SVR", new String[] {  ve.getMessage() });
				// The column number is passed before the line number, so the CLONE-20939-SVR
				// message must use its arguments in that order.
				CloneLogger
						.logSevereMessage("CLONE-20939-SVR", new String[] {
							String.valueOf(locator.getColumnNumber()),
							String.valueOf(locator.getLineNumber()) });
				return false;
			}

			return true;
		}
	}


}
