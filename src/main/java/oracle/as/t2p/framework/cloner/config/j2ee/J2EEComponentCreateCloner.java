/*
 * Runs the copy-config phase for a WebLogic J2EE domain against its running admin server over JMX.
 * doClone first checks that the supplied domain location matches the one the credentials reach,
 * that nobody holds an edit session and that no partitions exist. It then records security and
 * location facts in the bean's component properties and builds a move plan from generic J2EE
 * introspection, plugin implementations and CAM plugins. Finally it writes the serialized beans
 * and the move plan into the archive. invokePluginImpl runs twice: first to collect movable
 * components from each plugin, then after the move plan is persisted for each plugin's after-all
 * step. Static state in WLSUtil and J2EEUtil, the inherited jarOutputStream and the cloner info's
 * actual source id are shared across all these steps.
 */
package oracle.as.t2p.framework.cloner.config.j2ee;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.xml.XMLConstants;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.Unmarshaller;
import javax.xml.bind.ValidationEvent;
import javax.xml.bind.ValidationEventHandler;
import javax.xml.bind.ValidationEventLocator;
import javax.xml.validation.SchemaFactory;

import oracle.as.t2p.framework.classloader.CloningFrameworkClassLoader;
import oracle.as.t2p.framework.cloner.CreateCloner;
import oracle.as.t2p.framework.cloner.CreateClonerInfo;
import oracle.as.t2p.framework.cloner.config.helper.J2EECAMT2PHelper;
import oracle.as.t2p.framework.cloner.config.j2ee.impl.CAMCopyConfig;
import oracle.as.t2p.framework.cloner.config.j2ee.impl.GenericCopyConfigSteps;
import oracle.as.t2p.framework.cloner.config.j2ee.impl.WLSSecurityCopyConfigImpl;
import oracle.as.t2p.framework.constants.CloningConstants;
import oracle.as.t2p.framework.constants.JarConstants;
import oracle.as.t2p.framework.util.CloneLogger;
import oracle.as.t2p.framework.util.CloningSystemClassLoader;
import oracle.as.t2p.framework.util.ResourceUtil;
import oracle.as.t2p.framework.util.StringUtil;
import oracle.as.t2p.framework.util.T2PRegistrationFileUtil;
import oracle.as.t2p.framework.validation.weblogicQueries.IsValidDomainHome;
import oracle.as.t2p.sdk.model.bean.CopyArgumentBean;
import oracle.as.t2p.sdk.model.bean.FMWT2PCopyBean;
import oracle.as.t2p.sdk.model.exception.FMWT2PCopyConfigException;
import oracle.as.t2p.sdk.model.interfaces.FMWT2PCopyConfig;
import oracle.as.t2p.sdk.model.jaxb.componentplan.ComponentRegistrationPlan;
import oracle.as.t2p.sdk.model.jaxb.moveplan.ConfigGroup;
import oracle.as.t2p.sdk.model.jaxb.moveplan.ConfigProperty;
import oracle.as.t2p.sdk.model.jaxb.moveplan.DataType;
import oracle.as.t2p.sdk.model.jaxb.moveplan.MovableComponent;
import oracle.as.t2p.sdk.model.jaxb.moveplan.MoveDescriptor;
import oracle.as.t2p.sdk.model.jaxb.moveplan.MovePlan;
import oracle.as.t2p.sdk.model.jaxb.moveplan.ObjectFactory;
import oracle.as.t2p.sdk.util.DBUtil;
import oracle.as.t2p.sdk.util.J2EEUtil;
import oracle.as.t2p.sdk.util.ServerStartUtility;
import oracle.as.t2p.sdk.util.T2PMovePlanUtil;
import oracle.as.t2p.sdk.util.WLSUtil;

/**
 * Supplies the J2EE-specific validation and the doClone sequence on top of CreateCloner; several
 * methods cast getClonerInfo() to CreateClonerInfo or J2EEComponentCreateClonerInfo.
 */
public class J2EEComponentCreateCloner extends CreateCloner {

	/**
	 * validateCreateParams later casts getClonerInfo() back to this info type.
	 */
	public J2EEComponentCreateCloner(J2EEComponentCreateClonerInfo cloneInfo) {
		super(cloneInfo);
	}

	/**
	 * Returns 0 on success. Any exception is logged as CLONE-20963-SVR and rethrown, and the
	 * finally block restores stdout/stderr and closes the WebLogic and JDBC connections on every
	 * path.
	 */
	protected int doClone() throws Exception {
		new CloneLogger();
		try {
			// Redirect system out/err to CloneLogger
			CloneLogger.setSystemOutErrToCloneLogger();

			// Set the flag so that we can trigger right set of activity
			WLSUtil.isCopyConfig = true;
			// These static flags are not reset in the finally block, so they stay set for the rest
			// of the process.
			J2EEUtil.isCopyConfig = true;
			// DEBUG Feature - if ignoreErrors system property is true, then
			// ignore error
			if (System.getProperty("ignoreErrors") != null
					&& System.getProperty("ignoreErrors")
							.equalsIgnoreCase("true"))
				CloneLogger.logTraceMessage("DEBUG : System Flag 'ignoreErrors' is set to 'true'.");

			// Initialize copy config related stuffs
			FMWT2PCopyBean fmwT2PBean = ((CreateClonerInfo) clonerInfo)
					.getFMWClonerBean();
			// copyArgs and fmwT2PBean.getCopyArgumentBean() are both used below for the same
			// credentials and locations.
			CopyArgumentBean copyArgs = fmwT2PBean.getCopyArgumentBean();
			// set global values
			J2EEUtil.setTrustKeyStoreLoc(copyArgs.getTrustKeyStoreLoc());
			J2EEUtil.setMwh(copyArgs.getSourceMiddlewareHome());
			// Uses the framework's own J2EEUtil by full name, because the imported J2EEUtil is the
			// sdk class with the same simple name.
			copyArgs.setDomainPasswordFile(oracle.as.t2p.framework.cloner.config.j2ee.util.J2EEUtil
					.convertToWindowsPath(copyArgs.getDomainPasswordFile()));
			// The EclipseLink, WebLogic and locale mapper jars are added to the system class
			// loader before the first WLSUtil connection is opened just below.
			load_j2ee_jars(copyArgs.getSourceMiddlewareHome());
			MBeanServerConnection connection = WLSUtil
					.getRunTimeMBeanServerConnection(
							copyArgs.getDomainHostname(),
							copyArgs.getDomainPort(),
							copyArgs.getDomainAdminUsername(),
							copyArgs.getDomainPassword());
			// A null connection logs CLONE-20639 for AdminServer and aborts with the CLONE-20341
			// cause text.
			if (connection == null) {
				CloneLogger.logErrorCauseAction("CLONE-20639",
						new String[] { "AdminServer" }, null, null);
				throw new Exception(
						ResourceUtil.getMessage("CLONE-20341-CAUSE"));
			}
			// validateDomainLocationVsCredentials returns true when it cannot complete its own
			// lookups, so only a confirmed path mismatch stops the copy here.
			boolean validDomainCredentials = false;

			/* validate domain location and domain credentials */
			validDomainCredentials = validateDomainLocationVsCredentials(
					connection, copyArgs.getSourceDomainLocation());
			if (!validDomainCredentials) {
				CloneLogger.logErrorCauseAction("CLONE-20616");
				throw new Exception(
						ResourceUtil
								.getMessage("CLONE-20616-CAUSE"));
			}
			// isEditSessionEnabled returns false when its edit connection or MBean lookup fails,
			// so only a detected current editor blocks the copy.
			if (isEditSessionEnabled(fmwT2PBean)) {
				CloneLogger.logErrorCauseAction("CLONE-20607");
				throw new FMWT2PCopyConfigException(
						ResourceUtil.getMessage("CLONE-20607-CAUSE"));
			}

			// isMTEnabledDomain also returns false on any exception, so only a domain that reports
			// at least one partition is rejected.
			if (isMTEnabledDomain(connection)) {
				CloneLogger.logErrorCauseAction("CLONE-20526");
				throw new FMWT2PCopyConfigException(
						ResourceUtil.getMessage("CLONE-20526-CAUSE"));
			}
			
			
			// The security helper shares the archive stream and the actual source id, so anything
			// it writes lands in the same archive as the rest of this copy.
			WLSSecurityCopyConfigImpl wlsSecurityConfig = new WLSSecurityCopyConfigImpl(
					fmwT2PBean, jarOutputStream,
					((CreateClonerInfo) getClonerInfo()).getSourceIdActual());
			CloneLogger
					.logInfo("CLONE-23259-INFO");
			boolean isAdminUserFromEMLDAP = wlsSecurityConfig
					.isAdminUserFromEmbeddedLDAP();
			// Both branches write the key, so IS_VALID_EMBEDDED_LDAP_ADMINISTRATOR is always
			// present as the string "true" or "false".
			if (isAdminUserFromEMLDAP) {
				CloneLogger
						.logTraceMessage("Admin user is from embeddedLDAP. Keeping this information in component properties as IS_VALID_EMBEDDED_LDAP_ADMINISTRATOR to true.");
				fmwT2PBean.getComponentProperties().put(
						"IS_VALID_EMBEDDED_LDAP_ADMINISTRATOR", "true");
			} else {
				fmwT2PBean.getComponentProperties().put(
						"IS_VALID_EMBEDDED_LDAP_ADMINISTRATOR", "false");
				CloneLogger
						.logTraceMessage("Admin user is not from embeddedLDAP.  Keeping this information in component properties as IS_VALID_EMBEDDED_LDAP_ADMINISTRATOR to false.");
			}
			// The role expression key is written only when the expression is non-empty; otherwise
			// it is left out of the properties.
			if (StringUtil.isNotEmpty(wlsSecurityConfig
					.getAdminRoleExpression())) {
				fmwT2PBean
						.getComponentProperties()
						.put("ADMIN_GLOBAL_ROLE_EXPRESSION_FROM_ROLES_POLICIES",
								wlsSecurityConfig.getAdminRoleExpression());
			}
			

			// pack domain and archive.
			packDomainAndArchive(fmwT2PBean, "J2eeDomain");

			// Set Oracle Home and Domain Location in FWK bean property
			fmwT2PBean
					.getComponentProperties()
					.put("SOURCE_ORACLE_HOME_LOC", fmwT2PBean
							.getCopyArgumentBean().getSourceOracleHome());
			// Raw and canonical forms of both homes are stored. getCanonicalPath resolves ".." and
			// symbolic links, for example /u01/domains/../domains/base becomes /u01/domains/base.
			// Its IOException falls into the outer catch.
			fmwT2PBean.getComponentProperties().put(
					"SOURCE_DOMAIN_HOME_LOC",
					fmwT2PBean.getCopyArgumentBean().getSourceDomainLocation());
			fmwT2PBean
					.getComponentProperties()
					.put("SOURCE_ORACLE_HOME_LOC_CANONICAL",
							(new File(fmwT2PBean.getCopyArgumentBean()
									.getSourceOracleHome())
									.getCanonicalPath()));
			fmwT2PBean
					.getComponentProperties()
					.put("SOURCE_DOMAIN_HOME_LOC_CANONICAL",
							(new File(
									fmwT2PBean.getCopyArgumentBean()
											.getSourceDomainLocation())
									.getCanonicalPath()));

			// Generic J2EE part
			MovePlan movePlan = fmwT2PBean.getMovePlan();
			ObjectFactory jaxbFactory = new ObjectFactory();
			// An existing move plan on the bean is reused and extended; a new one is created and
			// attached only when none exists.
			if (movePlan == null) {
				movePlan = jaxbFactory.createMovePlan();
				fmwT2PBean.setMovePlan(movePlan);

			}

			// Prepare for Move Descriptor
			MovableComponent movableComponent = jaxbFactory
					.createMovableComponent();
			movableComponent.setComponentType("J2EEDomain");
			// The component name is the last path element, for example /u01/domains/base_domain
			// gives base_domain. It stays unset when the domain location is null.
			if (fmwT2PBean.getCopyArgumentBean().getSourceDomainLocation() != null)
				movableComponent.setComponentName((new File(fmwT2PBean
						.getCopyArgumentBean().getSourceDomainLocation()))
						.getName());

			MoveDescriptor moveDesc = jaxbFactory.createMoveDescriptor();

			// The same moveDesc object is attached at 204, so config groups added to it later at
			// 220 still end up in the plan.
			movePlan.setMovableComponent(movableComponent);
			// Startup Mode is the descriptor's first property, a writable string defaulting to
			// PRODUCTION.
			ConfigProperty startupProperty = T2PMovePlanUtil
					.getWritableConfigProperty("Startup Mode", "PRODUCTION",
							DataType.STRING);
			moveDesc.getConfigProperty().add(startupProperty);
			movableComponent.setMoveDescriptor(moveDesc);

			// Comma-joined list of MDS apps named in the T2P registration files under the
			// middleware home; it is empty when there are none.
			String excludeApps = getExcludeMDSAppsList(fmwT2PBean);
			CloneLogger.logTraceMessage("MDS Applications handled by plugin = "
					+ excludeApps);
			J2EEUtil.setDomainAdminPasswordFile(copyArgs
					.getDomainPasswordFile());

			// Copy Config Activity for Generic J2EE
			GenericCopyConfigSteps genericSteps = new GenericCopyConfigSteps();
			// Passes that list to the generic steps, which the log line above describes as
			// applications handled by plugins.
			genericSteps.setExcludeMDSApps(excludeApps);

			List<ConfigGroup> groups = genericSteps
					.introspectGenericJ2EEComps(connection, fmwT2PBean,
							jarOutputStream, ((CreateClonerInfo) getClonerInfo()).getSourceIdActual());

			// Null or empty group lists are skipped.
			if (groups != null && groups.size() > 0)
				moveDesc.getConfigGroup().addAll(groups);

			// Capture System Components information
			(new J2EECAMT2PHelper())
					.cautureSystemComponentInfoDuringCopy(fmwT2PBean);

			// Preparing Server Start Utility with source domain info.
			ServerStartUtility.initializeProps(
					copyArgs.getSourceDomainLocation(),
					copyArgs.getDomainAdminUsername(),
					copyArgs.getDomainPassword(), copyArgs.getDomainHostname(),
					copyArgs.getDomainPort(), copyArgs.getSourceMiddlewareHome());

			// Server start properties are initialized from the source domain before the plugin
			// pass, which opens its own connections per plugin.
			CloneLogger
					.logInfo("CLONE-23278-INFO");

			// plugin processing for J2EE domain.
			List<MovableComponent> mvCmpList_j2ee = getMovableCompsFromJ2EEPluginImpl(fmwT2PBean);
			// Plugin components are nested inside the J2EEDomain component's own movable-component
			// list, not added beside it.
			if (mvCmpList_j2ee != null && mvCmpList_j2ee.size() > 0) {
				for (MovableComponent mCmp_j2ee : mvCmpList_j2ee)
					movePlan.getMovableComponent().getMovableComponent()
							.add(mCmp_j2ee);
			}

			CloneLogger.logInfo("CLONE-23170-INFO");
			// CAM plugins receive the same move plan object and archive stream, so they can extend
			// the plan before it is persisted.
			executeCAMPlugins(fmwT2PBean, movePlan);
			Map<String, String> j2eeProperties = fmwT2PBean
					.getComponentProperties();
			// The admin user name is recorded before the credentials are blanked below.
			j2eeProperties.put("Weblogic Admin User Name", fmwT2PBean
					.getCopyArgumentBean().getDomainAdminUsername());

			// The BOOT_PROPERTIES_FILE_EXIST_AT_SRC key is only added when true; it is absent when
			// no non-empty boot.properties file was found.
			if (isBootPropFileExistForAdminServer(fmwT2PBean)) {
				CloneLogger
						.logTraceMessage("boot.properties is present for admin server.");
				j2eeProperties.put("BOOT_PROPERTIES_FILE_EXIST_AT_SRC", "true");
			}
			// reset credentials
			fmwT2PBean.getCopyArgumentBean().setDomainPassword("");
			fmwT2PBean.getCopyArgumentBean().setDomainPasswordFile("");
			fmwT2PBean.getCopyArgumentBean().setAdditionalParameters("");
			
			// Reuses the connection opened at the start. An empty string is stored when there are
			// no arguments, so the key is always present.
			String serverStartArgs = WLSUtil.getServerStartArgument(connection, J2EEUtil.getAdminServerName());
			if(StringUtil.isNotEmpty(serverStartArgs))
			{
				CloneLogger
				.logFinestMessage("Keeping AdminServer's start argument "+serverStartArgs+" in component properties of T2P Bean via key "+"Server Start Arguments");
				j2eeProperties.put("Server Start Arguments", serverStartArgs);
			}
			else
			{
				j2eeProperties.put("Server Start Arguments", "");
			
			}
			CloneLogger
			.logInfo("CLONE-23302-INFO");
			
			// serialize FMW cloner bean
			String fmwClonerBeanFile_TempPath = CloningConstants.TEMP_LOCATION
					+ File.separator + "serializedFMWClonerBean.txt";
			// Each bean goes to a temporary file under TEMP_LOCATION, is added to the archive, and
			// the temporary file is then deleted.
			writeFMWClonerBeanToFile(new FileOutputStream(
					fmwClonerBeanFile_TempPath), fmwT2PBean);
			addFMWClonerBeanToJar(fmwClonerBeanFile_TempPath);
			new File(fmwClonerBeanFile_TempPath).delete();

			// serialize copy arg bean
			String copyArgBean_TempPath = CloningConstants.TEMP_LOCATION
					+ File.separator + "serializedcopyArgBean.txt";
			writeCopyArgBeanToFile(new FileOutputStream(copyArgBean_TempPath),
					fmwT2PBean.getCopyArgumentBean());
			addCopyArgBeanToJar(copyArgBean_TempPath);
			new File(copyArgBean_TempPath).delete();

			// Version and id are written into the plan before it is persisted, so the persisted
			// move plan contains them.
			includeVersionandIdinMovePlan(movePlan);
			// persist and copy to archive
			this.persistMovePlan(movePlan, fmwT2PBean.getCopyArgumentBean()
					.getMoveplanLocation());
			// Second pass with isdoPostCopyConfigExec true: each plugin only gets
			// doPostCopyConfigAfterAllPlugins, after the move plan is persisted, and the returned
			// list is ignored.
			this.invokePluginImpl(fmwT2PBean, "J2EEDomain", true);
			addMovePlantoArchive(fmwT2PBean.getCopyArgumentBean()
					.getMoveplanLocation());
			// Logging summary
			try {
				// Any failure while building or logging the summary is swallowed, so it cannot
				// fail a copy that has already finished.
				String txt = oracle.as.t2p.framework.cloner.config.j2ee.util.J2EEUtil
						.getSummaryTxt();
				// The summary is logged only when non-empty.
				if (txt.length() > 0)
					CloneLogger.logInfo("CLONE-21283-INFO",
							new Object[] { txt });
			} catch (Exception ee) {
			}
		} catch (Exception ex) {
			CloneLogger.logSevereMessage("CLONE-20963-SVR");
			throw ex;
		} finally {
			// Runs on success and on failure, so stdout/stderr redirection and open connections
			// never outlive doClone.
			CloneLogger.unSetSystemOutErrToCloneLogger();
			WLSUtil.closeConnection();
			DBUtil.closeJDBCConnections();
		}
		return 0;
	}

	/**
	 * Builds the source ids. For example, identifier J2EE, domain base_domain, session 42 and
	 * prefix p give the UV id J2EE@base_domain and the actual id p_42-J2EE@base_domain. The prefix
	 * is skipped when it is null or empty.
	 */
	public void setSrcid_uv_act_in_ccInfo(String componentIdentifier,
			String domainName, String actual_srcid_prefix) throws IOException {

		// Without cloner info, nothing is set.
		if (getClonerInfo() == null)
			return;

		String srcid_uv = componentIdentifier + "@" + domainName;
		String srcid_actual = "_" + getClonerInfo().getSessionId() + "-"
				+ srcid_uv;
		if (StringUtil.isNotEmpty(actual_srcid_prefix))
			srcid_actual = actual_srcid_prefix + srcid_actual;
		CreateClonerInfo ccInfo = (CreateClonerInfo) getClonerInfo();
		ccInfo.setSourceIdActual(srcid_actual);
		ccInfo.setSourceIdUV(srcid_uv);
		return;
	}

	/**
	 * The base-class checks run first; the create-specific checks run only if they pass.
	 */
	@Override
	protected boolean validateClonerInfoParam() throws Exception {
		if (!super.validateClonerInfoParam()) {
			return false;
		}

		if (!validateCreateParams()) {
			return false;
		}
		return true;
	}

	/**
	 * Returns false only when the cloner info is null. An invalid domain home throws with the
	 * CLONE-21330-INFO message instead of returning false.
	 */
	private boolean validateCreateParams() throws Exception {
		CloneLogger.logTraceMessage("Component Create Cloner Validation");

		J2EEComponentCreateClonerInfo cccif = (J2EEComponentCreateClonerInfo) getClonerInfo();
		if (cccif == null) {
			return false;
		}

		boolean isValidParams = true;

		CopyArgumentBean copyArgs = cccif.getFMWClonerBean()
				.getCopyArgumentBean();

		String domainLoc = copyArgs.getSourceDomainLocation();
		isValidParams = IsValidDomainHome.isDomainHomeValid(domainLoc);
		if (!isValidParams)
			throw new Exception(
					ResourceUtil
							.getMessage("CLONE-21330-INFO"));
		return isValidParams;
	}

	/**
	 * Jars are listed in this order: EclipseLink first, then WebLogic, then the locale mapper
	 * jars, and they are added to the system class loader in one call.
	 */
	private void load_j2ee_jars(String mwHome) {
		// load the EclipseLink jar first
		java.util.List<String> list_jars = new ArrayList<String>();
		list_jars.add(JarConstants.getEclipseLinkJarPath(mwHome));

		// load the webLogic Jar
		list_jars.add(JarConstants.getWebLogicJarPath(mwHome));
		// load the locale mapper jars
		list_jars.addAll(J2EEUtil.getLocaleMapperJar(mwHome));
		CloningSystemClassLoader.addJarsToSystemClassLoader(list_jars);

	}

	/**
	 * Collect-mode wrapper; only this pass opens connections and gathers movable components.
	 */
	private List<MovableComponent> getMovableCompsFromJ2EEPluginImpl(
			FMWT2PCopyBean fmwT2pBean) throws Exception {
		return invokePluginImpl(fmwT2pBean, "J2EEDomain", false);
	}

	/**
	 * Gets, per plugin implementation class name, a URLClassLoader and a product directory, and
	 * runs the plugins in the map's key iteration order. Each plugin is instantiated in its own
	 * loader, which also becomes the thread context class loader while it runs; the previous
	 * loader is restored in the inner finally. With ignoreErrors=true, a plugin failure of any
	 * kind, including an Error, is skipped; otherwise CLONE-20929-SVR is logged and the failure
	 * stops the remaining plugins.
	 */
	private List<MovableComponent> invokePluginImpl(FMWT2PCopyBean fmwT2pBean,
			String srcType, boolean isdoPostCopyConfigExec) throws Exception {
		String mwh = fmwT2pBean.getCopyArgumentBean().getSourceMiddlewareHome();
		List<MovableComponent> mvCmpList = new ArrayList<MovableComponent>();

		CloningFrameworkClassLoader cfClassLoader = CloningFrameworkClassLoader
				.getInstanceForJ2EEOrCAM(mwh, srcType, Thread
						.currentThread().getContextClassLoader(),
						"copyConfig");
		Map<String, URLClassLoader> fmwCreateCloner = cfClassLoader
				.getPluginImplClassVsURLClassLoader();
		Map<String, File> map_PluginImplClassVsProdDir = cfClassLoader
				.getPluginImplClassVsProdDir();
		List<MovableComponent> tmpCmp = null;
		// A null map yields an empty list.
		if (fmwCreateCloner != null) {
			Set copyClasses = fmwCreateCloner.keySet();
			Iterator itr = copyClasses.iterator();
			ClassLoader prevCl = Thread.currentThread()
					.getContextClassLoader();
			while (itr.hasNext()) {
				String className = (String) itr.next();
				// When no product directory is mapped, setProductDirectory is not called and the
				// bean keeps whatever value it already had.
				File prodDir = map_PluginImplClassVsProdDir.get(className);
				CloneLogger
						.logTraceMessage("CopyConfig implementation Class name = "
								+ className
								+ " and its product home ="
								+ prodDir);
				CloneLogger
						.logTraceMessage("Setting product home in the T2P bin to ="
								+ prodDir);

				if (prodDir != null)
					fmwT2pBean.setProductDirectory(prodDir.getPath());

				CloneLogger
						.logTraceMessage("Setting current thread context classloader to custom class loader...");
				// Loading and instantiating the class happen before the inner try, so the
				// ignoreErrors handling does not cover them.
				Thread.currentThread().setContextClassLoader(
						fmwCreateCloner.get(className));

				URLClassLoader urlLoader = fmwCreateCloner.get(className);

				// Load and instantiate the plugin implementation class.
				Class<?> c = urlLoader.loadClass(className);
				FMWT2PCopyConfig copyConfigImpl = (FMWT2PCopyConfig) c
						.newInstance();
				copyConfigImpl.setActualSrcId(((CreateClonerInfo) getClonerInfo()).getSourceIdActual());
				copyConfigImpl.setJarOutputStream(jarOutputStream);
				try {

					// if invokation is for doPostCopyConfigAfterAllPlugins
					// plugin method, invoke method and skip rest of
					// execution.
					if (isdoPostCopyConfigExec) {
						CloneLogger.logTraceMessage("invoking "
								+ "doPostCopyConfigAfterAllPlugins" + " of "
								+ copyConfigImpl.getClass().getName());
						copyConfigImpl.doPostCopyConfigAfterAllPlugins(fmwT2pBean);
					} else {
						// clean earlier connections.
						WLSUtil.clearRuntimeConnections();
						WLSUtil.clearExtraEnvForConn();

						// create connection.
						WLSUtil.getRunTimeMBeanServerConnection(fmwT2pBean
								.getCopyArgumentBean().getDomainHostname(),
								fmwT2pBean.getCopyArgumentBean().getDomainPort(),
								fmwT2pBean.getCopyArgumentBean()
										.getDomainAdminUsername(),
								fmwT2pBean.getCopyArgumentBean()
										.getDomainPassword());
						// invoke validate
						CloneLogger.logTraceMessage("invoking "
								+ "doCopyConfigValidation" + " of "
								+ copyConfigImpl.getClass().getName());
						// Validation, copy and post-copy run in that order; an exception in
						// validation means doCopyConfig is never called for that plugin.
						copyConfigImpl.doCopyConfigValidation(fmwT2pBean);
						// invoke copy config.
						CloneLogger.logTraceMessage("invoking "
								+ "doCopyConfig" + " of "
								+ copyConfigImpl.getClass().getName());
						tmpCmp = copyConfigImpl.doCopyConfig(fmwT2pBean);
						// Null or empty results add nothing.
						if (tmpCmp != null && tmpCmp.size() > 0) {
							for (MovableComponent mCmp : tmpCmp) {
								mvCmpList.add(mCmp);
							}
						}
						// invoke post copy config
						CloneLogger.logTraceMessage("Invoking "
								+ "doPostCopyConfig" + " of "
								+ copyConfigImpl.getClass().getName());
						copyConfigImpl.doPostCopyConfig(fmwT2pBean);
					}
				} catch (FMWT2PCopyConfigException pluginEx) {
					if (System.getProperty("ignoreErrors") != null
							&& System.getProperty("ignoreErrors")
									.equalsIgnoreCase("true")) {
						CloneLogger
								.logTraceMessage("DEBUG : System Flag 'ignoreErrors' is set to 'true'.Ignoring Plugin Failure.("
										+ copyConfigImpl.getClass().getName() + ")");
						// continue still runs the finally block, so the connections are cleared
						// and the context loader restored before the next plugin.
						continue;
					}
					CloneLogger
							.logSevereMessage(
									"CLONE-20929-SVR", new Object[] { className });
					throw pluginEx;
				} catch (Exception genEx) {
					if (System.getProperty("ignoreErrors") != null
							&& System.getProperty("ignoreErrors")
									.equalsIgnoreCase("true")) {
						CloneLogger
								.logTraceMessage("DEBUG : System Flag 'ignoreErrors' is set to 'true'.Ignoring Plugin Failure.("
										+ copyConfigImpl.getClass().getName() + ")");
						continue;
					}
					CloneLogger
							.logSevereMessage(
									"CLONE-20929-SVR", new Object[] { className });
					throw genEx;
				} catch (Error error) {
					if (System.getProperty("ignoreErrors") != null
							&& System.getProperty("ignoreErrors")
									.equalsIgnoreCase("true")) {
						CloneLogger
								.logTraceMessage("DEBUG : System Flag 'ignoreErrors' is set to 'true'.Ignoring Plugin Failure.("
										+ copyConfigImpl.getClass().getName() + ")");
						continue;
					}
					CloneLogger
							.logSevereMessage(
									"CLONE-20929-SVR", new Object[] { className });
					throw error;
				} finally {
					// Connections are cleared only in collect mode, the only mode that opened one.
					if (!(isdoPostCopyConfigExec)) {
						WLSUtil.clearRuntimeConnections();
						WLSUtil.clearExtraEnvForConn();
					}
					CloneLogger
							.logTraceMessage("Resetting current thread context classloader ");
					Thread.currentThread().setContextClassLoader(prevCl);
				}

			}
		}
		return mvCmpList;
	}

	/**
	 * JAXB context path for the component registration plan classes used by getExcludeMDSAppsList.
	 */
	private String CTXPATH = "oracle.as.t2p.sdk.model.jaxb.componentplan";

	/**
	 * Concatenates each registration file's exclude list with commas. For example, files listing
	 * appA and appB,appC give appA,appB,appC; duplicates are kept. It returns "" when there are no
	 * files. A file that fails to parse or validate logs CLONE-20641 with its path and rethrows,
	 * so the remaining files are not read.
	 */
	private String getExcludeMDSAppsList(FMWT2PCopyBean fmwt2pBean)
			throws Exception {
		String mwh = fmwt2pBean.getCopyArgumentBean().getSourceMiddlewareHome();
		String excludeApps = "";
		// get the t2p registration file.
		List<File> t2p_reg_files_list = T2PRegistrationFileUtil
				.getT2PRegistrationFilesFromOracleHome(new File(mwh));

		if (t2p_reg_files_list == null || t2p_reg_files_list.size() < 1)
			return excludeApps;

		for (File t2p_reg_file : t2p_reg_files_list) {
			try {
				JAXBContext jContext = JAXBContext.newInstance(CTXPATH);
				Unmarshaller unmarshaller = jContext.createUnmarshaller();
				// The schema comes from the classpath, so every registration file is validated
				// against it while unmarshalling.
				URL url = getClass()
						.getResource(
								"/oracle/as/t2p/sdk/model/schema/componentplan/componentRegistrationPlan.xsd");
				unmarshaller.setSchema(SchemaFactory.newInstance(
						XMLConstants.W3C_XML_SCHEMA_NS_URI).newSchema(url));
				// The handler's false return on errors makes unmarshal throw, which reaches the
				// catch below.
				unmarshaller
						.setEventHandler(new ComponentPlanValidationHandler());
				ComponentRegistrationPlan regPlan = (ComponentRegistrationPlan) unmarshaller
						.unmarshal(new FileInputStream(t2p_reg_file));

				String excludeList = regPlan.getMovableComponentRegistration()
						.getExcludeMDSDataExportAppsList();
				// Empty lists are skipped, so no stray commas appear in the result.
				if (StringUtil.isNotEmpty(excludeList)) {
					if (excludeApps.length() == 0)
						excludeApps = excludeList;
					else
						excludeApps = excludeApps + "," + excludeList;
				}
			} catch (Exception e) {
				e.printStackTrace();
				String fileTmp = t2p_reg_file.getAbsolutePath();
				CloneLogger.logErrorCauseAction("CLONE-20641",
						null, new Object[] { fileTmp },
						new Object[] { fileTmp });
				throw e;
			}
		}
		return excludeApps;
	}

	/**
	 * Warnings are accepted by returning true. Errors and fatal errors are logged with the
	 * document URL, the message, and then the column and line, and returning false makes JAXB
	 * abort the unmarshal.
	 */
	class ComponentPlanValidationHandler implements ValidationEventHandler {
		public boolean handleEvent(ValidationEvent ve) {
			if ((ve.getSeverity() == ValidationEvent.ERROR)
					|| (ve.getSeverity() == ValidationEvent.FATAL_ERROR)) {
				ValidationEventLocator locator = ve.getLocator();
				CloneLogger.logTraceMessage("Invalid arguments document: "
						+ locator.getURL());
				CloneLogger.logSevereMessage("CLONE-20938-SVR",
						new String[] { ve.getMessage() });
				CloneLogger.logSevereMessage("CLONE-20939-SVR",
						new String[] { locator.getColumnNumber() + "",
								locator.getLineNumber() + "" });
				return false;
			}
			return true;
		}
	}

	/**
	 * Reads the ConfigurationManager from the EditService MBean and then its CurrentEditor; a
	 * non-empty editor returns true. Any failure logs CLONE-20924-SVR and returns false, so the
	 * copy continues.
	 */
	private boolean isEditSessionEnabled(FMWT2PCopyBean fmwt2pBean) {
		// check here whether edit session is enabled in source?
		MBeanServerConnection editConn;
		try {
			editConn = WLSUtil.getEditSessionConnection(fmwt2pBean
					.getCopyArgumentBean().getDomainHostname(), fmwt2pBean
					.getCopyArgumentBean().getDomainPort(), fmwt2pBean
					.getCopyArgumentBean().getDomainAdminUsername(), fmwt2pBean
					.getCopyArgumentBean().getDomainPassword());

			ObjectName service = new ObjectName(
					"com.bea:Name=EditService,Type=weblogic.management.mbeanservers.edit.EditServiceMBean");
			ObjectName cfgMgr = (ObjectName) editConn.getAttribute(service,
					"ConfigurationManager");
			String currEditor = (String) editConn.getAttribute(cfgMgr,
					"CurrentEditor");
			if (StringUtil.isNotEmpty(currEditor)) {
				CloneLogger
						.logTraceMessage("Edit session is enabled in domain. Current Editor = "
								+ currEditor);
				return true;
			}
			return false;
		} catch (IOException e) {
			CloneLogger.logSevereMessage("CLONE-20924-SVR");
			return false;
		} catch (Exception ex) {
			CloneLogger.logSevereMessage("CLONE-20924-SVR");
			return false;
		}
	}

	/**
	 * Compares the user's domain path with the RootDirectory the server reports for its domain
	 * configuration. Equal paths pass at once. Otherwise canonical files are compared, so a
	 * symbolic link such as /home/x/dom pointing to /u01/dom still matches. A mismatch logs
	 * CLONE-20645 and returns false. Any exception skips the check and returns true.
	 */
	private boolean validateDomainLocationVsCredentials(
			MBeanServerConnection connection, String sourceDomainLoc) {

		try {
			ObjectName runtimeService = new ObjectName(
					"com.bea:Name=DomainRuntimeService,Type=weblogic.management.mbeanservers.domainruntime.DomainRuntimeServiceMBean");
			ObjectName dmnCfg = (ObjectName) connection.getAttribute(
					runtimeService, "DomainConfiguration");
			File srcDomainPath = new File(sourceDomainLoc);
			File rootDir = new File((String) connection.getAttribute(dmnCfg,
					"RootDirectory"));

			CloneLogger
					.logTraceMessage("Validating user provided domain location with  domain location found using domain credentials ...");
			CloneLogger.logTraceMessage("User provide domain location = "
					+ sourceDomainLoc);
			CloneLogger
					.logTraceMessage("Domain location found from the domain = "
							+ rootDir.getAbsolutePath());

			// File.equals compares path strings without touching the file system; canonicalization
			// is attempted only when they differ.
			if (srcDomainPath.equals(rootDir)) {
				return true;
			} else {
				CloneLogger
						.logTraceMessage("User provided domain location is not same as domain location found from the domain.");
				CloneLogger
						.logTraceMessage("Comparing canonical file of both user provided domain location vs  domain location found from the domain ...");

				CloneLogger
						.logTraceMessage("Canonical path of user provide domain location = "
								+ srcDomainPath.getCanonicalFile());
				CloneLogger
						.logTraceMessage("Canonical path of domain location found from the domain = "
								+ rootDir.getCanonicalFile());
				if (!(srcDomainPath.getCanonicalFile().equals(rootDir
						.getCanonicalFile()))) {
					CloneLogger
							.logErrorCauseAction("CLONE-20645",
									null, new Object[] {
											sourceDomainLoc, rootDir }, null);
					return false;
				} else {
					CloneLogger
							.logTraceMessage("User provided domain location is same as domain location found from the domain.");
					return true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			CloneLogger
					.logTraceMessage("Error in validating domain credentials vs domain location. Skipping domain credentials check.");
			return true;
		}
	}

	/**
	 * Delegates to CAMCopyConfig with the shared archive stream and the actual source id.
	 */
	private void executeCAMPlugins(FMWT2PCopyBean fmwT2PBean,
			MovePlan movePlan) throws Exception {

		new CAMCopyConfig().executeCAMPlugins(fmwT2PBean, movePlan,
				jarOutputStream, ((CreateClonerInfo) getClonerInfo()).getSourceIdActual());
	}

	/**
	 * True only when the resolved boot.properties file exists and is non-empty. ADMIN_SERVER_NAME
	 * is read from component properties and may be null if no earlier step set it. Any exception
	 * yields false.
	 */
	private boolean isBootPropFileExistForAdminServer(FMWT2PCopyBean fmwT2PBean) {
		try {

			File boot_prop_File = J2EEUtil.getBootPropertiesFileLoc(new File(
					fmwT2PBean.getCopyArgumentBean().getSourceDomainLocation()),
					(String) fmwT2PBean.getComponentProperties().get(
							"ADMIN_SERVER_NAME"));
			if (boot_prop_File != null && boot_prop_File.exists()
					&& boot_prop_File.length() > 0)
				return true;

		} catch (Exception e) {
			CloneLogger
					.logTraceMessage("Unable to figure it out whether boot.properties file is present for AdminServer.");
			return false;
		}
		return false;
	}
	
	/**
	 * Reads the Partitions attribute of the runtime domain configuration; one or more partitions
	 * returns true. A null array, an empty array or any exception returns false.
	 */
	private boolean isMTEnabledDomain(MBeanServerConnection connection)
	{
		CloneLogger.logTraceMessage("Checking whether domain is configured with partition or not ... ");
		try
		{
		ObjectName domainConfig = WLSUtil.getRuntimeDomainConfig(connection);
		ObjectName[] partitions = (ObjectName[])(ObjectName[])connection.getAttribute(domainConfig, "Partitions");
		if((partitions != null) && (partitions.length >= 1))
		{
		  CloneLogger.logTraceMessage("Domain is configured with "+partitions.length+" partitions.");
		  return true;
		}
		CloneLogger.logTraceMessage("Domain is not configured with partition. ");
		
		}catch(Exception e)
		{
			return false;
		}
		return false;

	}

}
