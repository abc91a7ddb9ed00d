package oracle.as.t2p.framework.cloner.config.nodemanager.impl;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.Writer;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import oracle.as.t2p.framework.cloner.ApplyCloner;
import oracle.as.t2p.framework.cloner.config.j2ee.impl.NodeManagerConfig;
import oracle.as.t2p.framework.cloner.config.j2ee.util.DomainConfigScriptGenerator;
import oracle.as.t2p.framework.constants.CloningConstants;
import oracle.as.t2p.framework.util.CloneLogger;
import oracle.as.t2p.framework.util.CommonUtil;
import oracle.as.t2p.framework.util.JarUtil;
import oracle.as.t2p.framework.util.PasswordUtil;
import oracle.as.t2p.framework.util.ResourceUtil;
import oracle.as.t2p.framework.util.StringUtil;
import oracle.as.t2p.optimization.util.MovePlanGetterUtil;
import oracle.as.t2p.sdk.constant.T2PConstants;
import oracle.as.t2p.sdk.model.bean.FMWT2PPasteBean;
import oracle.as.t2p.sdk.model.exception.FMWT2PPasteConfigException;
import oracle.as.t2p.sdk.model.jaxb.moveplan.ConfigGroup;
import oracle.as.t2p.sdk.model.jaxb.moveplan.ConfigProperty;
import oracle.as.t2p.sdk.util.FileUtil;
import oracle.as.t2p.sdk.util.J2EEUtil;
import oracle.as.t2p.sdk.util.MWHomeUtil;
import oracle.as.t2p.sdk.util.ServerStartUtility;
import oracle.as.t2p.sdk.util.T2PMovePlanUtil;
import oracle.as.t2p.sdk.util.WLSTCommandUtil;
import oracle.as.t2p.sdk.util.WLSUtil;

/**
 * Pastes the archive of a Node Manager home (pasteConfig -targetNMHomeLoc),
 * the counterpart of {@link NodeManagerCreateCloner}. It extracts the files
 * archived under REPOSITORY/NODEMANAGER into the target Node Manager home,
 * points the paths of nodemanager.properties that lay in the source home to
 * the target home and JavaHome to the JAVA_HOME of the target Oracle Home,
 * applies the "Node Manager Config" group of the move plan (listen address and
 * port, log file, keystores) with {@link NodeManagerConfig}, registers the
 * domains of the DOMAIN_CONFIG group at their locations in nodemanager.domains
 * and enrolls the Node Manager with every domain whose Administration Server
 * and Node Manager credentials the move plan gives (WLST nmEnroll through the
 * running Administration Server). The Node Manager is not started.
 */
public class NodeManagerApplyCloner extends ApplyCloner
{
	private static final String NM_PROPERTIES_FILE = "nodemanager.properties";
	private static final String NM_DOMAINS_FILE = "nodemanager.domains";

	/**
	 * @param clonerInfo the cloner info holding the paste bean and the target Node Manager home
	 */
	public NodeManagerApplyCloner(NodeManagerApplyClonerInfo clonerInfo)
	{
		super(clonerInfo);
	}

	/**
	 * Validates, in addition to the apply clone checks, that the target Oracle
	 * Home is given and that the target Node Manager home is an empty directory
	 * or does not exist.
	 *
	 * @return true if the Node Manager archive can be pasted
	 * @throws Exception never thrown here; kept for the callers
	 */
	@Override
	protected boolean validateClonerInfoParam() throws Exception
	{
		if (!super.validateClonerInfoParam())
		{
			return false;
		}
		NodeManagerApplyClonerInfo nmInfo = (NodeManagerApplyClonerInfo) getClonerInfo();
		if (StringUtil.isEmpty(nmInfo.getFMWClonerBean().getPasteArgumentBean().getTargetOracleHome()))
		{
			CloneLogger.logInfo("CLONE-23503-INFO");
			return false;
		}
		File nmHome = new File(nmInfo.getTargetNMHomeLoc());
		if (nmHome.exists() && !nmHome.isDirectory())
		{
			CloneLogger.logErrorCauseAction("CLONE-20508", null, new Object[] { nmHome }, null);
			return false;
		}
		if (FileUtil.isDirNotEmpty(nmHome, true))
		{
			CloneLogger.logErrorCauseAction("CLONE-20509", null, new Object[] { nmHome }, null);
			return false;
		}
		return true;
	}

	/**
	 * Pastes the Node Manager home.
	 *
	 * @return 0 on success, 1 if a domain could not be registered or enrolled, -1 if the move plan is not valid
	 * @throws Exception on failure; the target Node Manager home is then unusable
	 */
	@Override
	protected int doClone() throws Exception
	{
		NodeManagerApplyClonerInfo nmInfo = (NodeManagerApplyClonerInfo) getClonerInfo();
		FMWT2PPasteBean pasteBean = nmInfo.getFMWClonerBean();
		String oracleHome = pasteBean.getPasteArgumentBean().getTargetOracleHome();
		String nmHome = new File(nmInfo.getTargetNMHomeLoc()).getAbsolutePath();
		try
		{
			CloneLogger.setSystemOutErrToCloneLogger();
			new CommonUtil().setMovePlanInT2PPasteBean(pasteBean);
			// the archive's own move plan, against which the plan is validated
			extractFileFromRepository("moveplan.xml", CloningConstants.TEMP_LOCATION);
			if (!validateMovePlanSanity(pasteBean.getMovePlan()))
			{
				return -1;
			}

			CloneLogger.logInfo("CLONE-23502-INFO", new Object[] { nmHome });
			new File(nmHome).mkdirs();
			new JarUtil().extractJar_srcid_searchString(nmInfo.getArchiveLocation(), nmInfo.getSourceIdActual(),
					"REPOSITORY" + fs + "NODEMANAGER", nmHome);
			File nmProperties = new File(nmHome, NM_PROPERTIES_FILE);
			if (!nmProperties.isFile())
			{
				CloneLogger.logErrorCauseAction("CLONE-20610");
				throw new FMWT2PPasteConfigException(ResourceUtil.getMessage("CLONE-20610-CAUSE"));
			}
			relocateNMProperties(nmProperties, oracleHome);

			CloneLogger.logInfo("CLONE-21269-INFO");
			ConfigGroup nmCfgGrp = T2PMovePlanUtil.getConfigGroup(pasteBean, "Node Manager Config");
			if (nmCfgGrp == null)
			{
				CloneLogger.logErrorCauseAction("CLONE-20653", null, new Object[] { "Node Manager Config" }, null);
				throw new FMWT2PPasteConfigException(ResourceUtil.getMessage("CLONE-20653-ERR"));
			}
			NodeManagerConfig nmConfig = new NodeManagerConfig();
			if (!nmConfig.validateNMConfigProperties(nmCfgGrp, null, pasteBean))
			{
				throw new FMWT2PPasteConfigException(ResourceUtil.getMessage("CLONE-21271-INFO"));
			}
			CloneLogger.logInfo("CLONE-21270-INFO");
			// the passphrases are encrypted with the key of the Node Manager home (its security/SerializedSystemIni.dat)
			nmConfig.updateNMPropFileForHostPortKeyStoreProps(false, nmHome, nmHome, oracleHome);

			return registerDomains(pasteBean, nmHome);
		}
		catch (Exception ex)
		{
			CloneLogger.logSevereMessage("CLONE-20935-SVR", new Object[] { nmHome });
			throw ex;
		}
		finally
		{
			CloneLogger.unSetSystemOutErrToCloneLogger();
		}
	}

	/**
	 * Replaces, in the extracted nodemanager.properties, the source Node Manager
	 * home (NodeManagerHome, else the directory of DomainsFile) by the target
	 * home in every value lying in it, and JavaHome by the JAVA_HOME of the
	 * target Oracle Home.
	 */
	private void relocateNMProperties(File nmProperties, String oracleHome) throws IOException
	{
		Properties properties = new Properties();
		InputStream in = new FileInputStream(nmProperties);
		try
		{
			properties.load(in);
		}
		finally
		{
			in.close();
		}
		String nmHome = nmProperties.getParent();
		String srcNMHome = properties.getProperty("NodeManagerHome");
		if (StringUtil.isEmpty(srcNMHome) && StringUtil.isNotEmpty(properties.getProperty("DomainsFile")))
		{
			srcNMHome = new File(properties.getProperty("DomainsFile")).getParent();
		}
		CloneLogger.logTraceMessage("Source Node Manager home = " + srcNMHome + ", target Node Manager home = " + nmHome);
		for (String name : properties.stringPropertyNames())
		{
			String value = properties.getProperty(name);
			if (StringUtil.isNotEmpty(srcNMHome) && value.startsWith(srcNMHome))
			{
				if (value.equals(srcNMHome))
				{
					properties.setProperty(name, nmHome);
				}
				else if (FileUtil.isPathStartWith(value, srcNMHome))
				{
					properties.setProperty(name, FileUtil.getNewPathByFirstReplace(value, srcNMHome, nmHome));
				}
			}
		}
		if (properties.containsKey("JavaHome"))
		{
			String javaHome = MWHomeUtil.getJavaHome(oracleHome);
			if (StringUtil.isEmpty(javaHome))
			{
				CloneLogger.logInfo("CLONE-23505-INFO");
			}
			else
			{
				properties.setProperty("JavaHome", javaHome);
			}
		}
		Writer out = new FileWriter(nmProperties);
		try
		{
			properties.store(out, "");
		}
		finally
		{
			out.close();
		}
	}

	/**
	 * Registers the domains of the DOMAIN_CONFIG group at their locations in
	 * nodemanager.domains and enrolls the Node Manager with each of them.
	 *
	 * @return 0 if every domain is registered and enrolled, 1 (a warning) otherwise
	 */
	private int registerDomains(FMWT2PPasteBean pasteBean, String nmHome) throws Exception
	{
		ConfigGroup domainCfgGrp = T2PMovePlanUtil.getConfigGroup(pasteBean, "DOMAIN_CONFIG");
		if (domainCfgGrp == null || domainCfgGrp.getConfigProperty().isEmpty())
		{
			CloneLogger.logErrorCauseActionAsWarning("CLONE-20510");
			return 1;
		}
		CloneLogger.logInfo("CLONE-23508-INFO");
		int status = 0;
		Map<String, String> locations = new LinkedHashMap<String, String>();
		List<ConfigProperty> domains = new ArrayList<ConfigProperty>();
		for (ConfigProperty domain : domainCfgGrp.getConfigProperty())
		{
			String name = getValue(domain, "Domain Name");
			String location = getValue(domain, "Domain Location");
			if (domain.getConfigProperty().isEmpty())
			{
				CloneLogger.logInfo("CLONE-23509-INFO");
				status = 1;
			}
			else if (StringUtil.isEmpty(name))
			{
				CloneLogger.logInfo("CLONE-23510-INFO");
				status = 1;
			}
			else if (StringUtil.isEmpty(location))
			{
				CloneLogger.logInfo("CLONE-23511-INFO");
				status = 1;
			}
			else
			{
				locations.put(name, location);
				domains.add(domain);
			}
		}
		updateDomainsFile(new File(nmHome, NM_DOMAINS_FILE), locations);

		List<String> notConnected = new ArrayList<String>();
		for (ConfigProperty domain : domains)
		{
			if (!enrollDomain(pasteBean, domain, nmHome, notConnected))
			{
				status = 1;
			}
		}
		if (!notConnected.isEmpty())
		{
			CloneLogger.logErrorCauseActionAsWarning("CLONE-20515", new Object[] { notConnected },
					new Object[] { notConnected }, null);
		}
		if (status != 0)
		{
			CloneLogger.logInfo("CLONE-21343-INFO");
		}
		return status;
	}

	/**
	 * Sets the location of every given domain in nodemanager.domains: an entry
	 * of the domain is replaced, otherwise one is added; other lines are kept.
	 */
	private void updateDomainsFile(File domainsFile, Map<String, String> locations) throws IOException
	{
		CloneLogger.logInfo("CLONE-23507-INFO", new Object[] { domainsFile });
		Map<String, String> remaining = new LinkedHashMap<String, String>(locations);
		List<String> lines = new ArrayList<String>();
		for (String line : domainsFile.isFile() ? Files.readAllLines(domainsFile.toPath()) : new ArrayList<String>())
		{
			int eq = line.indexOf('=');
			String name = eq > 0 && !line.trim().startsWith("#") ? line.substring(0, eq).trim() : null;
			lines.add(remaining.containsKey(name) ? name + "=" + remaining.remove(name).replace("\\", "\\\\") : line);
		}
		for (Map.Entry<String, String> entry : remaining.entrySet())
		{
			lines.add(entry.getKey() + "=" + entry.getValue().replace("\\", "\\\\"));
		}
		Files.write(domainsFile.toPath(), lines);
	}

	/**
	 * Enrolls the Node Manager with a domain through its Administration Server:
	 * sets the Node Manager credentials of the move plan in the domain's
	 * security configuration, then runs nmEnroll (WLST online).
	 *
	 * @param notConnected collects the domains whose Administration Server could not be reached
	 * @return true if the Node Manager is enrolled with the domain
	 */
	private boolean enrollDomain(FMWT2PPasteBean pasteBean, ConfigProperty domain, String nmHome,
			List<String> notConnected) throws Exception
	{
		String name = getValue(domain, "Domain Name");
		String location = getValue(domain, "Domain Location");
		String host = getValue(domain, "AdminServer Listen Address");
		String port = getValue(domain, "AdminServer Listen Port");
		String user = getValue(domain, "AdminServer User Name");
		String passwordFile = getValue(domain, "AdminServer Password File");
		String nmUser = getValue(domain, "Node Manager User Name");
		String nmPasswordFile = getValue(domain, "Node Manager Password File");
		if (StringUtil.isAnyStringInvalid(host, port, user, passwordFile))
		{
			CloneLogger.logErrorCauseActionAsWarning("CLONE-20512", new Object[] { name }, new Object[] { name }, null);
			return false;
		}
		int adminPort;
		try
		{
			adminPort = Integer.parseInt(port);
		}
		catch (NumberFormatException e)
		{
			CloneLogger.logInfo("CLONE-23512-INFO", new Object[] { name });
			return false;
		}
		String password = PasswordUtil.extractPasswordFromFile(passwordFile, "AdminServer Password File");
		if (StringUtil.isEmpty(password))
		{
			CloneLogger.logErrorCauseActionAsWarning("CLONE-20511", new Object[] { name },
					new Object[] { passwordFile }, null);
			return false;
		}
		if (StringUtil.isAnyStringInvalid(nmUser, nmPasswordFile))
		{
			CloneLogger.logErrorCauseActionAsWarning("CLONE-20513", new Object[] { name }, new Object[] { name }, null);
			return false;
		}
		if (StringUtil.isEmpty(PasswordUtil.extractPasswordFromFile(nmPasswordFile, "Node Manager Password File")))
		{
			CloneLogger.logErrorCauseActionAsWarning("CLONE-20514", new Object[] { name },
					new Object[] { nmPasswordFile }, null);
			return false;
		}

		String mwHome = pasteBean.getPasteArgumentBean().getTargetMiddlewareHome();
		CloneLogger.logInfo("CLONE-23513-INFO", new Object[] { name });
		ServerStartUtility.load_j2ee_jars(mwHome);
		WLSUtil.clearRuntimeConnections();
		boolean adminServerUp = WLSUtil.getRunTimeMBeanServerConnection(host, adminPort, user, password) != null;
		WLSUtil.closeConnection();
		if (!adminServerUp)
		{
			CloneLogger.logInfo("CLONE-23514-INFO", new Object[] { name });
			notConnected.add(name);
			return false;
		}

		CloneLogger.logInfo("CLONE-23515-INFO", new Object[] { name });
		String oraclecommonOH = mwHome + File.separator + "oracle_common";
		if (T2PConstants.isWindows)
		{
			oraclecommonOH = J2EEUtil.convertToWindowsPathForWLSTCommand(oraclecommonOH);
			nmPasswordFile = J2EEUtil.convertToWindowsPathForWLSTCommand(nmPasswordFile);
		}
		StringBuffer script = new StringBuffer();
		script.append(DomainConfigScriptGenerator.generateScriptImports());
		script.append(DomainConfigScriptGenerator.getPasswordUtil(oraclecommonOH));
		script.append(NodeManagerConfig.getConnection(user, passwordFile, host + ":" + adminPort));
		script.append(DomainConfigScriptGenerator.getEditSessionScript());
		script.append(NodeManagerConfig.getChangingToDomainDirScript(name));
		script.append(NodeManagerConfig.getUpdatingNodeManagerUserNameScript(nmUser));
		script.append("passtxt = extractPasswordFromFile('" + nmPasswordFile + "', 'NodeManager Password')\n");
		script.append("set('NodeManagerPasswordEncrypted',passtxt.strip())\n");
		script.append(DomainConfigScriptGenerator.getSaveSessionScript());
		script.append(NodeManagerConfig.getNMEnrollScript(location, nmHome));
		script.append(DomainConfigScriptGenerator.exit());
		File pythonScript = DomainConfigScriptGenerator.createPyScript(script, "enrollNM");
		if (new WLSTCommandUtil().executePyScript(oraclecommonOH, pythonScript) != 0)
		{
			CloneLogger.logSevereMessage("CLONE-20919-SVR", new Object[] { name });
			return false;
		}
		CloneLogger.logInfo("CLONE-23516-INFO", new Object[] { name });
		if (!pythonScript.delete())
		{
			pythonScript.deleteOnExit();
		}
		return true;
	}

	/**
	 * @return the trimmed value of the named property of a domain entry, or null
	 */
	private static String getValue(ConfigProperty domain, String name)
	{
		ConfigProperty property = MovePlanGetterUtil.getConfigPropertyByName(domain, name);
		return property == null || property.getValue() == null ? null : property.getValue().trim();
	}
}
