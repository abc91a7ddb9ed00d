/*
 * Stand-in for the MBean trees of a WebLogic Administration Server (not Oracle code); used by the T2P tests/README.
 * Builds, from the domain's config/config.xml (read namespace-agnostically), the configuration MBeans (Domain,
 * Server, SSL, WebServer, Log, ServerStart, NetworkAccessPoint, DefaultFileStore, CoherenceMemberConfig, Cluster,
 * Machine/UnixMachine, NodeManager, FileStore, JDBCSystemResource and its descriptor beans, AppDeployment,
 * SecurityConfiguration, realm and security providers) and the runtime MBeans (DomainRuntimeService,
 * DomainRuntime, ServerLifeCycleRuntime, AppRuntimeStateRuntime, ServerRuntime, ApplicationRuntime,
 * ComponentRuntime, RuntimeService, EditService, ConfigurationManager) of the three MBean servers.
 */
package weblogic;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.function.Supplier;

import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import weblogic.security.utils.AdminAccount;
import weblogic.security.utils.UserStore;

/**
 * The MBeans of the domain, per MBean server.
 */
final class DomainMBeans
{
	static final String DOMAIN_RUNTIME = "weblogic.management.mbeanservers.domainruntime";
	static final String RUNTIME = "weblogic.management.mbeanservers.runtime";
	static final String EDIT = "weblogic.management.mbeanservers.edit";

	private static final String[] NO_ARGS = new String[0];
	private static final String STRING = String.class.getName();
	private static final String PROPERTIES = Properties.class.getName();
	private static final String DEFAULT_ATN = "DefaultAtn";
	private static final String DEFAULT_AUTHENTICATOR_CLASS =
		"weblogic.security.providers.authentication.DefaultAuthenticationProviderImpl";

	private final File domainDir;
	private final Element domainElement;
	private final UserStore userStore;
	private final File userStoreFile;
	private final Supplier<String> adminState;
	private final Runnable shutdown;

	private final String domainName;
	private final String adminServerName;
	private String adminListenAddress;
	private int adminListenPort;

	private final List<StandInMBean> configuration = new ArrayList<StandInMBean>();
	private final Map<String, List<StandInMBean>> byServer = new HashMap<String, List<StandInMBean>>();
	private final Map<String, ObjectName> servers = new LinkedHashMap<String, ObjectName>();
	private final Map<String, ObjectName> clusters = new LinkedHashMap<String, ObjectName>();
	private final Map<String, ObjectName> machines = new LinkedHashMap<String, ObjectName>();
	private final Map<String, String> clusterOfServer = new HashMap<String, String>();
	private final List<Element> appDeployments = new ArrayList<Element>();
	private final Map<String, ObjectName> appDeploymentNames = new LinkedHashMap<String, ObjectName>();

	/**
	 * Reads config/config.xml of the domain and builds all MBeans.
	 *
	 * @param adminState
	 *            the current state of the Administration Server (STARTING, RUNNING, SHUTTING_DOWN...)
	 * @param shutdown
	 *            what the shutdown operations of the Administration Server run
	 */
	DomainMBeans(File domainDir, UserStore userStore, File userStoreFile, Supplier<String> adminState, Runnable shutdown)
		throws Exception
	{
		this.domainDir = domainDir;
		this.userStore = userStore;
		this.userStoreFile = userStoreFile;
		this.adminState = adminState;
		this.shutdown = shutdown;
		File configXml = new File(domainDir, "config" + File.separator + "config.xml");
		if (!configXml.isFile())
		{
			throw new IOException("The domain configuration file " + configXml + " does not exist");
		}
		domainElement = parse(configXml);
		if (!"domain".equals(local(domainElement)))
		{
			throw new IOException(configXml + " is not a WebLogic domain configuration (root element is not domain)");
		}
		String name = text(domainElement, "name");
		domainName = name == null ? domainDir.getName() : name;
		String admin = text(domainElement, "admin-server-name");
		adminServerName = admin == null ? "AdminServer" : admin;
		for (String server : Arrays.asList(DOMAIN_RUNTIME, RUNTIME, EDIT))
		{
			byServer.put(server, new ArrayList<StandInMBean>());
		}
		build();
	}

	/** Name of the domain (config.xml name). */
	String getDomainName()
	{
		return domainName;
	}

	/** Name of the Administration Server. */
	String getAdminServerName()
	{
		return adminServerName;
	}

	/** Listen address of the Administration Server, null when it listens on all addresses. */
	String getAdminListenAddress()
	{
		return adminListenAddress;
	}

	/** Listen port of the Administration Server. */
	int getAdminListenPort()
	{
		return adminListenPort;
	}

	/** Whether the domain runs in production mode (config.xml production-mode-enabled). */
	boolean isProductionMode()
	{
		return bool(domainElement, "production-mode-enabled", false).booleanValue();
	}

	/** The MBeans to register in the named MBean server (configuration tree included). */
	List<StandInMBean> getMBeans(String mbeanServer)
	{
		List<StandInMBean> all = new ArrayList<StandInMBean>(configuration);
		all.addAll(byServer.get(mbeanServer));
		return all;
	}

	private void build() throws Exception
	{
		ObjectName domain = on("com.bea:Name=" + domainName + ",Type=Domain");
		for (Element cluster : children(domainElement, "cluster"))
		{
			clusters.put(text(cluster, "name"), on("com.bea:Name=" + text(cluster, "name") + ",Type=Cluster"));
		}
		for (Element machine : machineElements())
		{
			machines.put(text(machine, "name"),
				on("com.bea:Name=" + text(machine, "name") + ",Type=" + machineType(machine)));
		}
		for (Element server : children(domainElement, "server"))
		{
			servers.put(text(server, "name"), on("com.bea:Name=" + text(server, "name") + ",Type=Server"));
			if (text(server, "cluster") != null)
			{
				clusterOfServer.put(text(server, "name"), text(server, "cluster"));
			}
		}
		if (!servers.containsKey(adminServerName))
		{
			throw new IOException("The Administration Server " + adminServerName + " is not configured in config.xml");
		}
		for (Element server : children(domainElement, "server"))
		{
			buildServer(server);
		}
		for (Element cluster : children(domainElement, "cluster"))
		{
			buildCluster(cluster);
		}
		for (Element machine : machineElements())
		{
			buildMachine(machine);
		}
		List<ObjectName> fileStores = new ArrayList<ObjectName>();
		for (Element store : children(domainElement, "file-store"))
		{
			StandInMBean m = config("com.bea:Name=" + text(store, "name") + ",Type=FileStore", "FileStoreMBean");
			m.put("Directory", String.class, text(store, "directory"));
			m.put("Targets", ObjectName[].class, targets(store));
			fileStores.add(m.getObjectName());
		}
		List<ObjectName> jdbc = new ArrayList<ObjectName>();
		for (Element resource : children(domainElement, "jdbc-system-resource"))
		{
			jdbc.add(buildJdbcSystemResource(resource));
		}
		for (Element app : children(domainElement, "app-deployment"))
		{
			buildAppDeployment(app);
		}
		ObjectName securityConfiguration = buildSecurity();

		StandInMBean d = config(domain.toString(), "DomainMBean");
		d.put("RootDirectory", String.class, domainDir.getAbsolutePath());
		d.put("AdminServerName", String.class, adminServerName);
		d.put("AdministrationPortEnabled", Boolean.class, bool(domainElement, "administration-port-enabled", false));
		d.put("AdministrationPort", Integer.class, integer(domainElement, "administration-port", 9002));
		d.put("Servers", ObjectName[].class, servers.values().toArray(new ObjectName[0]));
		d.put("Clusters", ObjectName[].class, clusters.values().toArray(new ObjectName[0]));
		d.put("Machines", ObjectName[].class, machines.values().toArray(new ObjectName[0]));
		d.put("FileStores", ObjectName[].class, fileStores.toArray(new ObjectName[0]));
		d.put("JDBCSystemResources", ObjectName[].class, jdbc.toArray(new ObjectName[0]));
		d.put("AppDeployments", ObjectName[].class, appDeploymentNames.values().toArray(new ObjectName[0]));
		d.put("CoherenceServers", ObjectName[].class, new ObjectName[0]);
		d.put("CoherenceClusterSystemResources", ObjectName[].class, new ObjectName[0]);
		d.put("ServerTemplates", ObjectName[].class, new ObjectName[0]);
		d.put("Partitions", ObjectName[].class, new ObjectName[0]);
		d.put("SecurityConfiguration", ObjectName.class, securityConfiguration);

		buildRuntime(domain);
	}

	private void buildServer(Element server) throws Exception
	{
		String name = text(server, "name");
		StandInMBean s = config("com.bea:Name=" + name + ",Type=Server", "ServerMBean");
		String listenAddress = text(server, "listen-address");
		int listenPort = integer(server, "listen-port", 7001);
		if (adminServerName.equals(name))
		{
			adminListenAddress = listenAddress;
			adminListenPort = listenPort;
		}
		s.put("ListenAddress", String.class, listenAddress);
		s.put("ListenPort", Integer.class, listenPort);
		s.put("ListenPortEnabled", Boolean.class, bool(server, "listen-port-enabled", true));
		s.put("AdministrationPortEnabled", Boolean.class, bool(domainElement, "administration-port-enabled", false));
		s.put("AdministrationPort", Integer.class,
			integer(server, "administration-port", integer(domainElement, "administration-port", 9002)));
		s.put("KeyStores", String.class, textOr(server, "key-stores", "DemoIdentityAndDemoTrust"));
		s.put("CustomIdentityKeyStoreFileName", String.class, text(server, "custom-identity-key-store-file-name"));
		s.put("CustomIdentityKeyStoreType", String.class, text(server, "custom-identity-key-store-type"));
		s.put("CustomTrustKeyStoreFileName", String.class, text(server, "custom-trust-key-store-file-name"));
		s.put("CustomTrustKeyStoreType", String.class, text(server, "custom-trust-key-store-type"));
		s.put("Machine", ObjectName.class, machines.get(text(server, "machine")));
		s.put("Cluster", ObjectName.class, clusters.get(text(server, "cluster")));
		s.put("DynamicallyCreated", Boolean.class, Boolean.FALSE);

		String child = ",Server=" + name;
		Element ssl = child(server, "ssl");
		StandInMBean sslBean = config("com.bea:Name=" + name + ",Type=SSL" + child, "SSLMBean");
		sslBean.put("Enabled", Boolean.class, bool(ssl, "enabled", false));
		sslBean.put("ListenPort", Integer.class, integer(ssl, "listen-port", 7002));
		sslBean.put("ServerPrivateKeyAlias", String.class, text(ssl, "server-private-key-alias"));
		s.put("SSL", ObjectName.class, sslBean.getObjectName());

		Element web = child(server, "web-server");
		StandInMBean webBean = config("com.bea:Name=" + name + ",Type=WebServer" + child, "WebServerMBean");
		webBean.put("FrontendHost", String.class, text(web, "frontend-host"));
		webBean.put("FrontendHTTPPort", Integer.class, integer(web, "frontend-http-port", 0));
		webBean.put("FrontendHTTPSPort", Integer.class, integer(web, "frontend-https-port", 0));
		s.put("WebServer", ObjectName.class, webBean.getObjectName());

		StandInMBean log = config("com.bea:Name=" + name + ",Type=Log" + child, "LogMBean");
		log.put("FileName", String.class, textOr(child(server, "log"), "file-name", "logs/" + name + ".log"));

		StandInMBean start = config("com.bea:Name=" + name + ",Type=ServerStart" + child, "ServerStartMBean");
		start.put("Arguments", String.class, text(child(server, "server-start"), "arguments"));
		s.put("ServerStart", ObjectName.class, start.getObjectName());

		StandInMBean store = config("com.bea:Name=" + name + ",Type=DefaultFileStore" + child, "DefaultFileStoreMBean");
		store.put("Directory", String.class, text(child(server, "default-file-store"), "directory"));
		s.put("DefaultFileStore", ObjectName.class, store.getObjectName());

		Element coherence = child(server, "coherence-member-config");
		ObjectName coherenceName = null;
		if (coherence != null)
		{
			StandInMBean c = config("com.bea:Name=" + name + ",Type=CoherenceMemberConfig" + child,
				"CoherenceMemberConfigMBean");
			c.put("UnicastListenAddress", String.class, text(coherence, "unicast-listen-address"));
			c.put("UnicastListenPort", Integer.class, integer(coherence, "unicast-listen-port", 0));
			coherenceName = c.getObjectName();
		}
		s.put("CoherenceMemberConfig", ObjectName.class, coherenceName);

		List<ObjectName> naps = new ArrayList<ObjectName>();
		for (Element nap : children(server, "network-access-point"))
		{
			StandInMBean n = config("com.bea:Name=" + text(nap, "name") + ",Type=NetworkAccessPoint" + child,
				"NetworkAccessPointMBean");
			n.put("ListenAddress", String.class, text(nap, "listen-address"));
			n.put("ListenPort", Integer.class, integer(nap, "listen-port", -1));
			n.put("PublicAddress", String.class, text(nap, "public-address"));
			n.put("PublicPort", Integer.class, integer(nap, "public-port", -1));
			n.put("ClusterAddress", String.class, text(nap, "cluster-address"));
			n.put("Enabled", Boolean.class, bool(nap, "enabled", true));
			n.put("OutboundEnabled", Boolean.class, bool(nap, "outbound-enabled", false));
			naps.add(n.getObjectName());
		}
		s.put("NetworkAccessPoints", ObjectName[].class, naps.toArray(new ObjectName[0]));
	}

	private void buildCluster(Element cluster) throws Exception
	{
		String name = text(cluster, "name");
		StandInMBean c = config(clusters.get(name).toString(), "ClusterMBean");
		c.put("ClusterAddress", String.class, text(cluster, "cluster-address"));
		c.put("ClusterMessagingMode", String.class, textOr(cluster, "cluster-messaging-mode", "unicast"));
		c.put("ClusterBroadcastChannel", String.class, text(cluster, "cluster-broadcast-channel"));
		c.put("MulticastAddress", String.class, textOr(cluster, "multicast-address", "239.192.0.0"));
		c.put("MulticastPort", Integer.class, integer(cluster, "multicast-port", 7001));
		c.put("FrontendHost", String.class, text(cluster, "frontend-host"));
		c.put("FrontendHTTPPort", Integer.class, integer(cluster, "frontend-http-port", 0));
		c.put("FrontendHTTPSPort", Integer.class, integer(cluster, "frontend-https-port", 0));
		List<ObjectName> members = new ArrayList<ObjectName>();
		for (Map.Entry<String, String> e : clusterOfServer.entrySet())
		{
			if (name.equals(e.getValue()))
			{
				members.add(servers.get(e.getKey()));
			}
		}
		c.put("Servers", ObjectName[].class, members.toArray(new ObjectName[0]));
	}

	private List<Element> machineElements()
	{
		List<Element> result = new ArrayList<Element>(children(domainElement, "machine"));
		result.addAll(children(domainElement, "unix-machine"));
		return result;
	}

	private static String machineType(Element machine)
	{
		return ("unix-machine".equals(local(machine)) || machine.getAttribute("xsi:type").contains("unix-machine"))
			? "UnixMachine" : "Machine";
	}

	private void buildMachine(Element machine) throws Exception
	{
		String name = text(machine, "name");
		String type = machineType(machine);
		StandInMBean m = config(machines.get(name).toString(), type + "MBean");
		Element nm = child(machine, "node-manager");
		StandInMBean n = config("com.bea:Name=" + name + ",Type=NodeManager," + type + "=" + name, "NodeManagerMBean");
		n.put("Name", String.class, name);
		n.put("ListenAddress", String.class, textOr(nm, "listen-address", "localhost"));
		n.put("ListenPort", Integer.class, integer(nm, "listen-port", 5556));
		m.put("NodeManager", ObjectName.class, n.getObjectName());
	}

	private ObjectName buildJdbcSystemResource(Element resource) throws Exception
	{
		String name = text(resource, "name");
		File descriptorFile = new File(new File(domainDir, "config"), text(resource, "descriptor-file-name"));
		if (!descriptorFile.isFile())
		{
			throw new IOException("The descriptor " + descriptorFile + " of the JDBC system resource " + name
				+ " does not exist");
		}
		Element descriptor = parse(descriptorFile);
		StandInMBean r = config("com.bea:Name=" + name + ",Type=JDBCSystemResource", "JDBCSystemResourceMBean");
		r.put("Targets", ObjectName[].class, targets(resource));

		String bean = "com.bea:Name=" + name + ",Type=weblogic.j2ee.descriptor.wl.";
		String parent = ",Parent=[" + domainName + "]/JDBCSystemResources[" + name + "],Path=JDBCResource[" + name + "]";
		String dataSourceName = textOr(descriptor, "name", name);
		StandInMBean ds = config(bean + "JDBCDataSourceBean" + parent, "JDBCDataSourceBean");
		ds.put("Name", String.class, dataSourceName);
		r.put("JDBCResource", ObjectName.class, ds.getObjectName());

		Element params = child(descriptor, "jdbc-data-source-params");
		StandInMBean p = config(bean + "JDBCDataSourceParamsBean" + parent + "/JDBCDataSourceParams",
			"JDBCDataSourceParamsBean");
		List<String> jndiNames = new ArrayList<String>();
		for (Element jndi : children(params, "jndi-name"))
		{
			jndiNames.add(jndi.getTextContent().trim());
		}
		p.put("JNDINames", String[].class, jndiNames.toArray(new String[0]));
		p.put("DataSourceList", String.class, text(params, "data-source-list"));
		ds.put("JDBCDataSourceParams", ObjectName.class, p.getObjectName());

		Element oracle = child(descriptor, "jdbc-oracle-params");
		StandInMBean o = config(bean + "JDBCOracleParamsBean" + parent + "/JDBCOracleParams", "JDBCOracleParamsBean");
		o.put("OnsNodeList", String.class, text(oracle, "ons-node-list"));
		o.put("OnsWalletFile", String.class, text(oracle, "ons-wallet-file"));
		ds.put("JDBCOracleParams", ObjectName.class, o.getObjectName());

		Element driver = child(descriptor, "jdbc-driver-params");
		String driverPath = parent + "/JDBCDriverParams";
		StandInMBean dr = config(bean + "JDBCDriverParamsBean" + driverPath, "JDBCDriverParamsBean");
		dr.put("Url", String.class, text(driver, "url"));
		dr.put("DriverName", String.class, text(driver, "driver-name"));
		ds.put("JDBCDriverParams", ObjectName.class, dr.getObjectName());
		StandInMBean props = config(bean + "JDBCPropertiesBean" + driverPath + "/Properties", "JDBCPropertiesBean");
		dr.put("Properties", ObjectName.class, props.getObjectName());
		List<ObjectName> propertyNames = new ArrayList<ObjectName>();
		for (Element property : children(child(driver, "properties"), "property"))
		{
			String propertyName = text(property, "name");
			StandInMBean pr = config("com.bea:Name=" + propertyName + ",Type=weblogic.j2ee.descriptor.wl.JDBCPropertyBean"
				+ driverPath + "/Properties/Properties[" + propertyName + "]", "JDBCPropertyBean");
			pr.put("Value", String.class, text(property, "value"));
			propertyNames.add(pr.getObjectName());
		}
		props.put("Properties", ObjectName[].class, propertyNames.toArray(new ObjectName[0]));
		return r.getObjectName();
	}

	private void buildAppDeployment(Element app) throws Exception
	{
		String name = text(app, "name");
		StandInMBean a = config("com.bea:Name=" + name + ",Type=AppDeployment", "AppDeploymentMBean");
		int hash = name.indexOf('#');
		a.put("ApplicationName", String.class, hash < 0 ? name : name.substring(0, hash));
		a.put("VersionIdentifier", String.class, hash < 0 ? null : name.substring(hash + 1));
		a.put("Targets", ObjectName[].class, targets(app));
		String planDir = absolute(domainDir, text(app, "plan-dir"));
		a.put("AbsolutePlanPath", String.class,
			absolute(planDir == null ? domainDir : new File(planDir), text(app, "plan-path")));
		appDeployments.add(app);
		appDeploymentNames.put(name, a.getObjectName());
	}

	private ObjectName buildSecurity() throws Exception
	{
		Element security = child(domainElement, "security-configuration");
		StandInMBean sc = config("com.bea:Name=" + domainName + ",Type=SecurityConfiguration",
			"SecurityConfigurationMBean");
		String defaultRealm = textOr(security, "default-realm", "myrealm");
		ObjectName defaultRealmName = null;
		for (Element realm : children(security, "realm"))
		{
			ObjectName realmName = buildRealm(realm);
			if (defaultRealm.equals(text(realm, "name")))
			{
				defaultRealmName = realmName;
			}
		}
		sc.put("DefaultRealm", ObjectName.class, defaultRealmName);
		return sc.getObjectName();
	}

	private ObjectName buildRealm(Element realm) throws Exception
	{
		String realmName = text(realm, "name");
		StandInMBean r = config("Security:Name=" + realmName, "weblogic.management.security.RealmMBean");
		Map<String, List<ObjectName>> kinds = new LinkedHashMap<String, List<ObjectName>>();
		for (String kind : Arrays.asList("AuthenticationProviders", "RoleMappers", "Authorizers", "CredentialMappers",
			"CertPathProviders", "PasswordValidators"))
		{
			kinds.put(kind, new ArrayList<ObjectName>());
		}
		ObjectName rdbmsStore = null;
		for (Node n = realm.getFirstChild(); n != null; n = n.getNextSibling())
		{
			if (!(n instanceof Element) || (child((Element) n, "name") == null && !"rdbms-security-store".equals(local(n))))
			{
				continue;
			}
			Element e = (Element) n;
			switch (local(e))
			{
				case "authentication-provider":
					kinds.get("AuthenticationProviders").add(buildProvider(e, realmName, "authentication"));
					break;
				case "role-mapper":
					kinds.get("RoleMappers").add(buildProvider(e, realmName, "authorization"));
					break;
				case "authorizer":
					kinds.get("Authorizers").add(buildProvider(e, realmName, "authorization"));
					break;
				case "credential-mapper":
					kinds.get("CredentialMappers").add(buildProvider(e, realmName, "credentials"));
					break;
				case "cert-path-provider":
					kinds.get("CertPathProviders").add(buildProvider(e, realmName, "pk"));
					break;
				case "password-validator":
					kinds.get("PasswordValidators").add(buildProvider(e, realmName, "authentication"));
					break;
				case "rdbms-security-store":
					StandInMBean store = config("Security:Name=" + realmName + "RDBMSSecurityStore",
						"weblogic.management.security.RDBMSSecurityStoreMBean");
					putSimpleChildren(store, e);
					rdbmsStore = store.getObjectName();
					break;
				default:
					break;
			}
		}
		for (Map.Entry<String, List<ObjectName>> kind : kinds.entrySet())
		{
			r.put(kind.getKey(), ObjectName[].class, kind.getValue().toArray(new ObjectName[0]));
		}
		r.put("RDBMSSecurityStore", ObjectName.class, rdbmsStore);
		r.operation("lookupRoleMapper", new String[] { STRING }, ObjectName.class,
			args -> lookup(kinds.get("RoleMappers"), realmName, (String) args[0]));
		return r.getObjectName();
	}

	private static ObjectName lookup(List<ObjectName> providers, String realmName, String name) throws Exception
	{
		for (ObjectName provider : providers)
		{
			if (provider.getKeyProperty("Name").equals(realmName + name))
			{
				return provider;
			}
		}
		throw new IllegalArgumentException("No security provider named " + name + " in realm " + realmName);
	}

	private ObjectName buildProvider(Element provider, String realmName, String family) throws Exception
	{
		String name = text(provider, "name");
		String xsiType = provider.getAttribute("xsi:type");
		String type = camel(xsiType.substring(xsiType.indexOf(':') + 1).replaceAll("Type$", ""));
		String pkg = type.startsWith("XACML") ? "weblogic.security.providers.xacml.authorization"
			: "weblogic.security.providers." + family;
		String impl = type.endsWith("Authenticator")
			? type.substring(0, type.length() - "Authenticator".length()) + "AuthenticationProviderImpl"
			: type + "ProviderImpl";
		StandInMBean p = config("Security:Name=" + realmName + name, pkg + "." + type + "MBean");
		p.put("Name", String.class, name);
		p.put("Type", String.class, type);
		p.put("Realm", ObjectName.class, on("Security:Name=" + realmName));
		p.put("ProviderClassName", String.class, pkg + "." + impl);
		putSimpleChildren(p, provider);
		if (DEFAULT_AUTHENTICATOR_CLASS.equals(pkg + "." + impl))
		{
			addUserStoreOperations(p, realmName);
		}
		if ("XACMLRoleMapper".equals(type))
		{
			p.operation("getRoleExpression", new String[] { STRING, STRING }, String.class,
				args -> args[0] == null && "Admin".equals(args[1]) ? "Grp(" + AdminAccount.ADMINISTRATORS_GROUP + ")" : null);
		}
		return p.getObjectName();
	}

	private void addUserStoreOperations(StandInMBean p, String realmName)
	{
		p.put("SupportedExportFormats", String[].class, new String[] { DEFAULT_ATN });
		p.put("SupportedExportConstraints", String[].class, new String[0]);
		p.put("SupportedImportFormats", String[].class, new String[] { DEFAULT_ATN });
		p.operation("userExists", new String[] { STRING }, Boolean.class,
			args -> Boolean.valueOf(userStore.userExists((String) args[0])));
		p.operation("listAllUsersInGroup", new String[] { STRING, STRING, "int" }, String[].class,
			args -> userStore.listAllUsersInGroup((String) args[0]));
		p.operation("isMember", new String[] { STRING, STRING, "boolean" }, Boolean.class,
			args -> Boolean.valueOf(userStore.isMember((String) args[0], (String) args[1])));
		p.operation("exportData", new String[] { STRING, STRING, PROPERTIES }, Void.TYPE, args ->
		{
			checkFormat((String) args[0]);
			userStore.write(new File((String) args[1]), realmName, domainName);
			return null;
		});
		p.operation("importData", new String[] { STRING, STRING, PROPERTIES }, Void.TYPE, args ->
		{
			checkFormat((String) args[0]);
			userStore.importFrom(new File((String) args[1]));
			userStore.write(userStoreFile, "@realm@", "@domain@");
			return null;
		});
	}

	private static void checkFormat(String format)
	{
		if (!DEFAULT_ATN.equals(format))
		{
			throw new IllegalArgumentException("Unsupported format " + format + ", supported: " + DEFAULT_ATN);
		}
	}

	private void buildRuntime(ObjectName domain) throws Exception
	{
		List<StandInMBean> domainRuntime = byServer.get(DOMAIN_RUNTIME);
		List<StandInMBean> runtime = byServer.get(RUNTIME);
		String admin = adminServerName;
		String location = ",Location=" + admin;

		StandInMBean serverRuntime = runtime("com.bea:Name=" + admin + location + ",Type=ServerRuntime", "ServerRuntimeMBean",
			domainRuntime, runtime);
		serverRuntime.put("State", String.class, adminState);
		serverRuntime.put("ListenAddress", String.class, adminListenAddress);
		serverRuntime.put("ListenPort", Integer.class, adminListenPort);
		serverRuntime.put("AdminServer", Boolean.class, Boolean.TRUE);
		serverRuntime.put("DefaultURL", String.class, "t3://" + urlHost(adminListenAddress) + ":" + adminListenPort);
		List<ObjectName> appRuntimes = new ArrayList<ObjectName>();
		for (Element app : appDeployments)
		{
			if (!isTargetedAt(app, admin))
			{
				continue;
			}
			String name = text(app, "name");
			StandInMBean appRuntime = runtime("com.bea:Name=" + name + location + ",Type=ApplicationRuntime,ServerRuntime="
				+ admin, "ApplicationRuntimeMBean", domainRuntime, runtime);
			appRuntime.put("ApplicationName", String.class, name);
			List<ObjectName> components = new ArrayList<ObjectName>();
			String componentType = componentRuntimeType(text(app, "module-type"));
			if (componentType != null)
			{
				StandInMBean component = runtime("com.bea:Name=" + name + location + ",Type=" + componentType
					+ ",ApplicationRuntime=" + name + ",ServerRuntime=" + admin, componentType + "MBean", domainRuntime,
					runtime);
				component.put("AppDeploymentMBean", ObjectName.class, appDeploymentNames.get(name));
				components.add(component.getObjectName());
			}
			appRuntime.put("ComponentRuntimes", ObjectName[].class, components.toArray(new ObjectName[0]));
			appRuntimes.add(appRuntime.getObjectName());
		}
		serverRuntime.put("ApplicationRuntimes", ObjectName[].class, appRuntimes.toArray(new ObjectName[0]));
		serverRuntime.operation("shutdown", NO_ARGS, Void.TYPE, args ->
		{
			shutdown.run();
			return null;
		});

		String domainLocation = ",Location=" + domainName;
		Map<String, ObjectName> lifeCycles = new LinkedHashMap<String, ObjectName>();
		for (String server : servers.keySet())
		{
			StandInMBean lifeCycle = runtime("com.bea:Name=" + server + domainLocation + ",Type=ServerLifeCycleRuntime",
				"ServerLifeCycleRuntimeMBean", domainRuntime);
			lifeCycle.put("State", String.class, admin.equals(server) ? adminState : "SHUTDOWN");
			lifeCycles.put(server, lifeCycle.getObjectName());
		}
		StandInMBean appState = runtime("com.bea:Name=AppRuntimeStateRuntime" + domainLocation + ",Type=AppRuntimeStateRuntime",
			"AppRuntimeStateRuntimeMBean", domainRuntime);
		appState.operation("getCurrentState", new String[] { STRING, STRING }, String.class,
			args -> currentState((String) args[0], (String) args[1]));
		StandInMBean dr = runtime("com.bea:Name=" + domainName + domainLocation + ",Type=DomainRuntime", "DomainRuntimeMBean",
			domainRuntime);
		dr.put("AppRuntimeStateRuntime", ObjectName.class, appState.getObjectName());
		dr.operation("lookupServerLifeCycleRuntime", new String[] { STRING }, ObjectName.class,
			args -> lifeCycles.get(args[0]));

		StandInMBean service = runtime("com.bea:Name=DomainRuntimeService,Type=" + DOMAIN_RUNTIME + ".DomainRuntimeServiceMBean",
			"DomainRuntimeServiceMBean", domainRuntime);
		service.put("DomainConfiguration", ObjectName.class, domain);
		service.put("DomainRuntime", ObjectName.class, dr.getObjectName());
		service.put("ServerRuntimes", ObjectName[].class, new ObjectName[] { serverRuntime.getObjectName() });

		StandInMBean runtimeService = runtime("com.bea:Name=RuntimeService,Type=" + RUNTIME + ".RuntimeServiceMBean",
			"RuntimeServiceMBean", runtime);
		runtimeService.put("DomainConfiguration", ObjectName.class, domain);
		runtimeService.put("ServerRuntime", ObjectName.class, serverRuntime.getObjectName());
		runtimeService.put("ServerName", String.class, admin);

		List<StandInMBean> edit = byServer.get(EDIT);
		StandInMBean configurationManager = runtime("com.bea:Name=ConfigurationManager,Type=" + EDIT
			+ ".ConfigurationManagerMBean", "ConfigurationManagerMBean", edit);
		configurationManager.put("CurrentEditor", String.class, null);
		StandInMBean editService = runtime("com.bea:Name=EditService,Type=" + EDIT + ".EditServiceMBean",
			"EditServiceMBean", edit);
		editService.put("DomainConfiguration", ObjectName.class, domain);
		editService.put("ConfigurationManager", ObjectName.class, configurationManager.getObjectName());
	}

	private String currentState(String application, String target)
	{
		for (Element app : appDeployments)
		{
			if (text(app, "name").equals(application) && isTargetedAt(app, target))
			{
				return adminServerName.equals(target) && "RUNNING".equals(adminState.get()) ? "STATE_ACTIVE" : "STATE_NEW";
			}
		}
		return null;
	}

	private boolean isTargetedAt(Element deployment, String server)
	{
		List<String> names = Arrays.asList(textOr(deployment, "target", "").split("\\s*,\\s*"));
		return names.contains(server) || (clusterOfServer.containsKey(server) && names.contains(clusterOfServer.get(server)));
	}

	private static String componentRuntimeType(String moduleType)
	{
		if ("rar".equals(moduleType))
		{
			return "ConnectorComponentRuntime";
		}
		if ("war".equals(moduleType))
		{
			return "WebAppComponentRuntime";
		}
		if ("ejb".equals(moduleType) || "jar".equals(moduleType))
		{
			return "EJBComponentRuntime";
		}
		return null;
	}

	/** Host part of a URL for a listen address (empty = localhost, IPv6 in brackets). */
	static String urlHost(String listenAddress)
	{
		if (listenAddress == null || listenAddress.isEmpty())
		{
			return "localhost";
		}
		return listenAddress.contains(":") ? "[" + listenAddress + "]" : listenAddress;
	}

	private ObjectName[] targets(Element element)
	{
		List<ObjectName> result = new ArrayList<ObjectName>();
		for (String name : textOr(element, "target", "").split("\\s*,\\s*"))
		{
			ObjectName target = servers.containsKey(name) ? servers.get(name) : clusters.get(name);
			if (target != null)
			{
				result.add(target);
			}
		}
		return result.toArray(new ObjectName[0]);
	}

	private StandInMBean config(String objectName, String interfaceName) throws MalformedObjectNameException
	{
		StandInMBean m = new StandInMBean(new ObjectName(objectName), interfaceName.contains(".") ? interfaceName
			: "weblogic.management.configuration." + interfaceName);
		configuration.add(m);
		return m;
	}

	@SafeVarargs
	private static StandInMBean runtime(String objectName, String interfaceName, List<StandInMBean>... into)
		throws MalformedObjectNameException
	{
		StandInMBean m = new StandInMBean(new ObjectName(objectName), "weblogic.management.runtime." + interfaceName);
		for (List<StandInMBean> list : into)
		{
			list.add(m);
		}
		return m;
	}

	/** Adds every child element that holds only text as an attribute (Port: Integer, true/false: Boolean). */
	private static void putSimpleChildren(StandInMBean m, Element element)
	{
		for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling())
		{
			if (!(n instanceof Element) || hasElementChild(n))
			{
				continue;
			}
			String attribute = camel(local(n));
			String value = n.getTextContent().trim();
			if (attribute.endsWith("Port") && value.matches("-?\\d+"))
			{
				m.put(attribute, Integer.class, Integer.valueOf(value));
			}
			else if ("true".equals(value) || "false".equals(value))
			{
				m.put(attribute, Boolean.class, Boolean.valueOf(value));
			}
			else
			{
				m.put(attribute, String.class, value);
			}
		}
	}

	private static boolean hasElementChild(Node node)
	{
		for (Node n = node.getFirstChild(); n != null; n = n.getNextSibling())
		{
			if (n instanceof Element)
			{
				return true;
			}
		}
		return false;
	}

	/** user-base-dn to UserBaseDN, xacml-role-mapper to XACMLRoleMapper. */
	private static String camel(String kebab)
	{
		StringBuilder sb = new StringBuilder();
		for (String part : kebab.split("-"))
		{
			if (part.isEmpty())
			{
				continue;
			}
			String upper = part.toUpperCase();
			if (Arrays.asList("DN", "URL", "LDAP", "XACML", "SAML", "SAML2", "RDBMS", "SQL", "SSL", "JNDI", "JMS").contains(upper))
			{
				sb.append(upper);
			}
			else
			{
				sb.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
			}
		}
		return sb.toString();
	}

	private static String absolute(File base, String path)
	{
		if (path == null)
		{
			return null;
		}
		File f = new File(path);
		return (f.isAbsolute() ? f : new File(base, path)).getAbsolutePath();
	}

	static Element parse(File xml) throws Exception
	{
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(false);
		factory.setExpandEntityReferences(false);
		return factory.newDocumentBuilder().parse(xml).getDocumentElement();
	}

	static String local(Node node)
	{
		String name = node.getNodeName();
		return name.substring(name.indexOf(':') + 1);
	}

	static Element child(Element parent, String localName)
	{
		if (parent == null)
		{
			return null;
		}
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
		{
			if (n instanceof Element && localName.equals(local(n)))
			{
				return (Element) n;
			}
		}
		return null;
	}

	static List<Element> children(Element parent, String localName)
	{
		List<Element> result = new ArrayList<Element>();
		if (parent != null)
		{
			for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
			{
				if (n instanceof Element && localName.equals(local(n)))
				{
					result.add((Element) n);
				}
			}
		}
		return result;
	}

	/** Trimmed text of the child element, null when it is missing or empty. */
	static String text(Element parent, String localName)
	{
		Element c = child(parent, localName);
		String t = c == null ? null : c.getTextContent().trim();
		return (t == null || t.isEmpty()) ? null : t;
	}

	private static String textOr(Element parent, String localName, String defaultValue)
	{
		String t = text(parent, localName);
		return t == null ? defaultValue : t;
	}

	private static Integer integer(Element parent, String localName, int defaultValue)
	{
		String t = text(parent, localName);
		return Integer.valueOf(t == null ? defaultValue : Integer.parseInt(t));
	}

	private static Boolean bool(Element parent, String localName, boolean defaultValue)
	{
		String t = text(parent, localName);
		return Boolean.valueOf(t == null ? defaultValue : Boolean.parseBoolean(t));
	}

	private static ObjectName on(String name) throws MalformedObjectNameException
	{
		return new ObjectName(name);
	}
}
