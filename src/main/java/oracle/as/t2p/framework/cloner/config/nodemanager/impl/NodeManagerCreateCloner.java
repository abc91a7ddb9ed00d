package oracle.as.t2p.framework.cloner.config.nodemanager.impl;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

import oracle.as.t2p.framework.cloner.CreateCloner;
import oracle.as.t2p.framework.cloner.CreateClonerInfo;
import oracle.as.t2p.framework.cloner.config.j2ee.introspector.NMConfigIntrospector;
import oracle.as.t2p.framework.constants.CloningConstants;
import oracle.as.t2p.framework.util.CloneLogger;
import oracle.as.t2p.framework.util.CloneXPathUtil;
import oracle.as.t2p.framework.util.JarUtil;
import oracle.as.t2p.framework.util.ResourceUtil;
import oracle.as.t2p.framework.util.StringUtil;
import oracle.as.t2p.framework.util.XMLUtil;
import oracle.as.t2p.sdk.model.bean.FMWT2PCopyBean;
import oracle.as.t2p.sdk.model.jaxb.moveplan.ConfigGroup;
import oracle.as.t2p.sdk.model.jaxb.moveplan.ConfigProperty;
import oracle.as.t2p.sdk.model.jaxb.moveplan.DataType;
import oracle.as.t2p.sdk.model.jaxb.moveplan.MovableComponent;
import oracle.as.t2p.sdk.model.jaxb.moveplan.MoveDescriptor;
import oracle.as.t2p.sdk.model.jaxb.moveplan.MovePlan;
import oracle.as.t2p.sdk.model.jaxb.moveplan.ObjectFactory;
import oracle.as.t2p.sdk.util.T2PMovePlanUtil;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Creates the archive of a Node Manager home (copyConfig -sourceNMHomeLoc).
 * It archives the files of the Node Manager home under REPOSITORY/NODEMANAGER
 * and writes a move plan of component type NodeManager with the listen and
 * keystore settings of nodemanager.properties and, for every domain registered
 * in nodemanager.domains, the values needed to enroll the Node Manager with
 * that domain again.
 */
public class NodeManagerCreateCloner extends CreateCloner
{
	private static final String NM_PROPERTIES_FILE = "nodemanager.properties";
	private static final String NM_DOMAINS_FILE = "nodemanager.domains";

	/**
	 * @param clonerInfo the cloner info holding the source Node Manager home
	 */
	public NodeManagerCreateCloner(NodeManagerCreateClonerInfo clonerInfo)
	{
		super(clonerInfo);
	}

	/**
	 * Validates, in addition to the create clone checks, that the copy bean
	 * and the source Node Manager home are given and that the home holds
	 * nodemanager.properties and nodemanager.domains.
	 *
	 * @return true if the Node Manager home can be archived
	 * @throws Exception if the copy bean or the Node Manager home is missing
	 */
	@Override
	protected boolean validateClonerInfoParam() throws Exception
	{
		if (!super.validateClonerInfoParam())
		{
			return false;
		}
		NodeManagerCreateClonerInfo nmInfo = (NodeManagerCreateClonerInfo) getClonerInfo();
		if (nmInfo.getFMWClonerBean() == null || nmInfo.getFMWClonerBean().getCopyArgumentBean() == null)
		{
			throw new Exception(ResourceUtil.getMessage("CLONE-21345-INFO"));
		}
		String nmHome = nmInfo.getSourceNMHomeLoc();
		if (StringUtil.isEmpty(nmHome))
		{
			throw new Exception(ResourceUtil.getMessage("CLONE-21346-INFO"));
		}
		if (!new File(nmHome, NM_PROPERTIES_FILE).isFile())
		{
			CloneLogger.logErrorCauseAction("CLONE-20610");
			return false;
		}
		if (!new File(nmHome, NM_DOMAINS_FILE).isFile())
		{
			CloneLogger.logErrorCauseAction("CLONE-20611");
			return false;
		}
		return true;
	}

	/**
	 * Archives the Node Manager home and its move plan.
	 *
	 * @return 0 on success
	 * @throws Exception on failure
	 */
	@Override
	protected int doClone() throws Exception
	{
		try
		{
			CloneLogger.setSystemOutErrToCloneLogger();

			NodeManagerCreateClonerInfo nmInfo = (NodeManagerCreateClonerInfo) clonerInfo;
			FMWT2PCopyBean fmwT2PBean = nmInfo.getFMWClonerBean();
			String nmHome = nmInfo.getSourceNMHomeLoc();
			CloneLogger.logTraceMessage("Source Node Manager home = " + nmHome);

			MovePlan movePlan = fmwT2PBean.getMovePlan();
			ObjectFactory jaxbFactory = new ObjectFactory();
			if (movePlan == null)
			{
				movePlan = jaxbFactory.createMovePlan();
				fmwT2PBean.setMovePlan(movePlan);
			}
			MovableComponent movableComponent = jaxbFactory.createMovableComponent();
			movableComponent.setComponentType("NodeManager");
			movableComponent.setComponentName(new File(nmHome).getName());
			MoveDescriptor moveDesc = jaxbFactory.createMoveDescriptor();
			movableComponent.setMoveDescriptor(moveDesc);
			movePlan.setMovableComponent(movableComponent);

			CloneLogger.logInfo("CLONE-21268-INFO");
			ConfigGroup nmCfgGrp = jaxbFactory.createConfigGroup();
			nmCfgGrp.setType("Node Manager Config");
			new NMConfigIntrospector().addNMHostPortKeyStoreProps(nmHome, nmCfgGrp, null, fmwT2PBean);
			moveDesc.getConfigGroup().add(nmCfgGrp);

			ConfigGroup domainCfgGrp = getDomainConfigGroup(nmHome);
			if (domainCfgGrp.getConfigProperty().size() > 0)
			{
				moveDesc.getConfigGroup().add(domainCfgGrp);
			}
			else
			{
				CloneLogger.logTraceMessage("No domain is registered in " + new File(nmHome, NM_DOMAINS_FILE));
			}

			CloneLogger.logTrace("CLONE-22285-TRC");
			archiveNodeManagerFiles(new File(nmHome));

			CloneLogger.logInfo("CLONE-23302-INFO");
			String fmwClonerBeanFile_TempPath = CloningConstants.TEMP_LOCATION + File.separator
					+ "serializedFMWClonerBean.txt";
			writeFMWClonerBeanToFile(new FileOutputStream(fmwClonerBeanFile_TempPath), fmwT2PBean);
			addFMWClonerBeanToJar(fmwClonerBeanFile_TempPath);
			new File(fmwClonerBeanFile_TempPath).delete();

			String copyArgBean_TempPath = CloningConstants.TEMP_LOCATION + File.separator
					+ "serializedcopyArgBean.txt";
			writeCopyArgBeanToFile(new FileOutputStream(copyArgBean_TempPath), fmwT2PBean.getCopyArgumentBean());
			addCopyArgBeanToJar(copyArgBean_TempPath);
			new File(copyArgBean_TempPath).delete();

			includeVersionandIdinMovePlan(movePlan);
			persistMovePlan(movePlan, fmwT2PBean.getCopyArgumentBean().getMoveplanLocation());
			addMovePlantoArchive(fmwT2PBean.getCopyArgumentBean().getMoveplanLocation());
		}
		catch (Exception ex)
		{
			CloneLogger.logInfo("CLONE-23500-INFO");
			throw ex;
		}
		finally
		{
			CloneLogger.unSetSystemOutErrToCloneLogger();
		}
		return 0;
	}

	/**
	 * Sets the user visible and actual source ids of this Node Manager in the
	 * cloner info: uv = componentIdentifier@name, actual =
	 * prefix_sessionId-uv.
	 *
	 * @param componentIdentifier NodeManager
	 * @param name the name after the @ of the user visible source id
	 * @param actual_srcid_prefix source type and component type (COMPONENTNODEMANAGER)
	 * @throws IOException never thrown here; kept for the callers
	 */
	public void setSrcid_uv_act_in_ccInfo(String componentIdentifier, String name, String actual_srcid_prefix)
			throws IOException
	{
		if (getClonerInfo() == null)
		{
			return;
		}
		String srcid_uv = componentIdentifier + "@" + name;
		String srcid_actual = "_" + getClonerInfo().getSessionId() + "-" + srcid_uv;
		if (StringUtil.isNotEmpty(actual_srcid_prefix))
		{
			srcid_actual = actual_srcid_prefix + srcid_actual;
		}
		CreateClonerInfo ccInfo = (CreateClonerInfo) getClonerInfo();
		ccInfo.setSourceIdActual(srcid_actual);
		ccInfo.setSourceIdUV(srcid_uv);
	}

	/**
	 * Builds the DOMAIN_CONFIG group: one entry per domain of
	 * nodemanager.domains with its name (read only), its location, the
	 * Administration Server address, port and credentials and the Node Manager
	 * credentials of the domain. Address, port and Node Manager user name are
	 * taken from the domain's config.xml when it can be read.
	 */
	private ConfigGroup getDomainConfigGroup(String nmHome) throws IOException
	{
		ConfigGroup cfgGroup = new ObjectFactory().createConfigGroup();
		cfgGroup.setType("DOMAIN_CONFIG");

		Properties domains = new Properties();
		InputStream in = new FileInputStream(new File(nmHome, NM_DOMAINS_FILE));
		try
		{
			domains.load(in);
		}
		finally
		{
			in.close();
		}

		List<String> domainNames = new ArrayList<String>(domains.stringPropertyNames());
		Collections.sort(domainNames);
		int i = 0;
		for (String domainName : domainNames)
		{
			CloneLogger.logTrace("CLONE-22291-TRC", new Object[] { domainName });
			// a domain may list several directories separated by ';', the first is its home
			String domainLoc = domains.getProperty(domainName).split(";")[0].trim();
			String[] adminAddressPortNMUser = readDomainConfig(domainLoc);

			ConfigProperty idProperty = new ConfigProperty();
			idProperty.setId("Domain" + (++i));
			idProperty.getConfigProperty().add(
					T2PMovePlanUtil.getReadOnlyConfigProperty("Domain Name", domainName, DataType.STRING));
			idProperty.getConfigProperty().add(
					T2PMovePlanUtil.getWritableConfigProperty("Domain Location", domainLoc, DataType.STRING));
			idProperty.getConfigProperty().add(T2PMovePlanUtil.getWritableConfigProperty(
					"AdminServer Listen Address", adminAddressPortNMUser[0], DataType.STRING));
			idProperty.getConfigProperty().add(T2PMovePlanUtil.getWritableConfigProperty(
					"AdminServer Listen Port", adminAddressPortNMUser[1], DataType.INTEGER));
			idProperty.getConfigProperty().add(
					T2PMovePlanUtil.getWritableConfigProperty("AdminServer User Name", "", DataType.STRING));
			idProperty.getConfigProperty().add(
					T2PMovePlanUtil.getPasswordConfigProperty("AdminServer Password File", "", DataType.STRING));
			idProperty.getConfigProperty().add(T2PMovePlanUtil.getWritableConfigProperty(
					"Node Manager User Name", adminAddressPortNMUser[2], DataType.STRING));
			idProperty.getConfigProperty().add(
					T2PMovePlanUtil.getPasswordConfigProperty("Node Manager Password File", "", DataType.STRING));
			cfgGroup.getConfigProperty().add(idProperty);
		}
		return cfgGroup;
	}

	/**
	 * Reads from config/config.xml of a domain the listen address and port of
	 * its Administration Server and the Node Manager user name.
	 *
	 * @return address, port (7001 when not set) and user name; empty strings
	 *         when the domain configuration cannot be read
	 */
	private String[] readDomainConfig(String domainLoc)
	{
		String[] values = new String[] { "", "", "" };
		String configXml = domainLoc + File.separator + "config" + File.separator + "config.xml";
		try
		{
			CloneXPathUtil xpathUtil = new CloneXPathUtil();
			List<Element> adminNames = xpathUtil.getAllElementFromXmlFile(configXml,
					"/*[local-name()='domain']/*[local-name()='admin-server-name']");
			String adminServerName = (adminNames == null || adminNames.isEmpty()) ? "AdminServer"
					: adminNames.get(0).getTextContent().trim();
			values[1] = "7001";
			List<Element> servers = xpathUtil.getAllElementFromXmlFile(configXml,
					"/*[local-name()='domain']/*[local-name()='server']");
			for (Element server : servers)
			{
				if (adminServerName.equals(XMLUtil.getChildText(server, "name")))
				{
					String address = XMLUtil.getChildText(server, "listen-address");
					String port = XMLUtil.getChildText(server, "listen-port");
					values[0] = address == null ? "" : address;
					if (StringUtil.isNotEmpty(port))
					{
						values[1] = port;
					}
				}
			}
			List<Element> secConfigs = xpathUtil.getAllElementFromXmlFile(configXml,
					"/*[local-name()='domain']/*[local-name()='security-configuration']");
			if (secConfigs != null && !secConfigs.isEmpty())
			{
				String nmUser = XMLUtil.getChildText(secConfigs.get(0), "node-manager-username");
				values[2] = nmUser == null ? "" : nmUser;
			}
		}
		catch (Exception e)
		{
			CloneLogger.logTraceMessage("Unable to read the configuration of domain " + domainLoc
					+ " and error message is " + e.getMessage());
		}
		return values;
	}

	/**
	 * Adds the files of the Node Manager home to the archive under
	 * REPOSITORY/NODEMANAGER, keeping their relative location; log, lock and
	 * process id files are left out.
	 */
	private void archiveNodeManagerFiles(File nmHome) throws Exception
	{
		String entryPointBase = ((CreateClonerInfo) getClonerInfo()).getSourceIdActual() + fs + "REPOSITORY" + fs
				+ "NODEMANAGER";
		List<File> dirs = new ArrayList<File>();
		dirs.add(nmHome);
		JarUtil jarUtil = new JarUtil();
		while (!dirs.isEmpty())
		{
			File dir = dirs.remove(0);
			File[] children = dir.listFiles();
			if (children == null)
			{
				continue;
			}
			String relDir = dir.equals(nmHome) ? "" : dir.getPath().substring(nmHome.getPath().length());
			for (File child : children)
			{
				String name = child.getName();
				if (child.isDirectory())
				{
					dirs.add(child);
				}
				else if (name.contains(".log") || name.endsWith(".lck") || name.endsWith(".id")
						|| name.endsWith(".pid"))
				{
					CloneLogger.logTraceMessage("Not archiving Node Manager runtime file " + child);
				}
				else
				{
					jarUtil.addFileToJar(jarOutputStream, child.getPath(), entryPointBase + relDir);
				}
			}
		}
	}
}
