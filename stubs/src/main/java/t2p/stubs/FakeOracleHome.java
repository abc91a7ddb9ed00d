/*
 * Stand-in for the WebLogic part of an Oracle Home and for a WebLogic domain made with it (not Oracle code); used by
 * the T2P tests/README.
 * Usage: java [-Dt2p.cloningclient.jar=<cloningclient.jar>] -cp <stubs jar> t2p.stubs.FakeOracleHome <ohDir>
 *        <domainDir> <adminPort> <user> <password> [standalone]
 * Oracle Home: wlserver/server/lib/weblogic.jar (the stand-in classes weblogic.** and com.oracle.cie.** of the
 * stubs), oracle_common/common/lib/config-launch.jar (com.oracle.cie.**), wlserver/server/lib/AuthenticatorBase.ldift,
 * tiny jars under oracle_common/modules (eclipselink, ojmisc, orai18n-mapping), oui/.globalEnv.properties,
 * oracle_common/jlib (with a copy of the cloning client jar when given) and in oracle_common/common/bin the script
 * stand-ins wlst.sh (Jython, found on the class path or in lib/ beside the stubs, with weblogic.jar, running
 * wlst_prelude.py) and pack.sh (t2p.stubs.Pack), which use this Java and the stubs,
 * unpack.sh and configWallet.sh (t2p.stubs.Unpack, ConfigWallet); the encryption module
 * wlserver/modules/com.oracle.weblogic.security.encryption_*.jar (EncryptionModule).
 * Domain: config/config.xml (AdminServer on <adminPort>, ms1 and ms2 on <adminPort>+1/+2 in cluster1, all on the
 * unix machine machine1 whose per-domain node manager listens on localhost:<adminPort>+3, the data source AppDS with
 * config/jdbc/AppDS-jdbc.xml, the file store FileStore1), init-info/domain-info.xml, the node manager files of
 * init-info and the node manager home nodemanager/, security/DefaultAuthenticatorInit.ldift (AdminAccount), and
 * for a WebLogic-managed domain bin/setDomainEnv.sh, bin/startWebLogic.sh, bin/stopWebLogic.sh and
 * servers/AdminServer/security/boot.properties. The standalone variant has no servers, no clusters and no scripts,
 * and domain-info.xml says cam-environment="standalone".
 */
package t2p.stubs;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;
import java.util.stream.Stream;

import weblogic.security.utils.AdminAccount;

/**
 * Lays out a fake Oracle Home (WebLogic part) and a domain that the stand-in weblogic.Server can run.
 */
public final class FakeOracleHome
{
	/** Packages of the stubs that make up weblogic.jar. */
	private static final String[] WEBLOGIC_JAR_PACKAGES = { "weblogic/", "com/oracle/cie/" };

	/** Packages of the stubs that make up config-launch.jar (the WebLogic configuration framework). */
	private static final String[] CONFIG_LAUNCH_JAR_PACKAGES = { "com/oracle/cie/" };

	private static final String ADMIN_SERVER = "AdminServer";

	private FakeOracleHome()
	{
	}

	/**
	 * Command line: &lt;ohDir&gt; &lt;domainDir&gt; &lt;adminPort&gt; &lt;user&gt; &lt;password&gt; [standalone].
	 */
	public static void main(String[] args) throws Exception
	{
		if (args.length < 5)
		{
			System.err.println("Usage: java -cp <stubs jar> t2p.stubs.FakeOracleHome <ohDir> <domainDir> <adminPort> <user>"
				+ " <password> [standalone]");
			System.exit(1);
		}
		boolean standalone = args.length > 5 && "standalone".equalsIgnoreCase(args[5]);
		String clientJar = System.getProperty("t2p.cloningclient.jar");
		layOut(new File(args[0]), new File(args[1]), Integer.parseInt(args[2]), args[3], args[4], standalone,
			clientJar == null ? null : new File(clientJar));
	}

	/**
	 * Lays out the Oracle Home, with a copy of the cloning client jar in oracle_common/jlib when clientJar is not
	 * null, and the domain.
	 */
	public static void layOut(File ohDir, File domainDir, int adminPort, String user, String password, boolean standalone,
		File clientJar) throws IOException, URISyntaxException
	{
		File oh = ohDir.getAbsoluteFile();
		File domain = domainDir.getAbsoluteFile();
		layOutOracleHome(oh);
		if (clientJar != null)
		{
			Files.copy(clientJar.toPath(), new File(oh, "oracle_common/jlib/cloningclient.jar").toPath(),
				StandardCopyOption.REPLACE_EXISTING);
		}
		layOutDomain(oh, domain, adminPort, user, password, standalone);
	}

	/**
	 * Lays out the WebLogic part of the Oracle Home.
	 */
	public static void layOutOracleHome(File oh) throws IOException, URISyntaxException
	{
		File lib = new File(oh, "wlserver/server/lib");
		writeStubsJar(new File(lib, "weblogic.jar"), WEBLOGIC_JAR_PACKAGES, "weblogic.Server");
		writeStubsJar(new File(oh, "oracle_common/common/lib/config-launch.jar"), CONFIG_LAUNCH_JAR_PACKAGES, null);
		write(new File(lib, "AuthenticatorBase.ldift"), authenticatorBase());
		writeEmptyJar(new File(oh, "oracle_common/modules/oracle.toplink_12.2.1/eclipselink.jar"));
		writeEmptyJar(new File(oh, "oracle_common/modules/oracle.ldap_12.2.1/ojmisc.jar"));
		writeEmptyJar(new File(oh, "oracle_common/modules/oracle.nlsrtl/orai18n-mapping.jar"));
		mkdirs(new File(oh, "oracle_common/jlib"));
		EncryptionModule.write(oh);
		layOutCommonBin(oh);
		write(new File(oh, "oui/.globalEnv.properties"), "#Written by t2p.stubs.FakeOracleHome\nJAVA_HOME="
			+ System.getProperty("java.home") + "\n");
	}

	/**
	 * Creates oracle_common/common/bin, the place of the script stand-ins wlst.sh, pack.sh, unpack.sh and
	 * configWallet.sh, and writes wlst.sh (with wlst_prelude.py), pack.sh, unpack.sh and configWallet.sh (see Unpack).
	 */
	public static File layOutCommonBin(File oh) throws IOException, URISyntaxException
	{
		File bin = mkdirs(new File(oh, "oracle_common/common/bin"));
		String java = new File(System.getProperty("java.home"), "bin/java").getPath();
		try (InputStream prelude = FakeOracleHome.class.getResourceAsStream("wlst_prelude.py"))
		{
			Files.copy(prelude, new File(bin, "wlst_prelude.py").toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		write(new File(bin, "wlst.sh"), "#!/bin/sh\n"
			+ "# Stand-in for WebLogic's wlst.sh (not Oracle code); used by the T2P tests/README.\n"
			+ "# Runs a WLST script with Jython (and weblogic.jar) after wlst_prelude.py, which defines the WLST commands the\n"
			+ "# T2P scripts use.\n"
			+ "exec \"" + java + "\" -XX:TieredStopAtLevel=1 -Dpython.cachedir.skip=true -Dpython.import.site=false"
			+ " ${CONFIG_JVM_ARGS} -cp \"" + jythonJar() + File.pathSeparator
			+ "$(dirname \"$0\")/../../../wlserver/server/lib/weblogic.jar\""
			+ " org.python.util.jython \"$(dirname \"$0\")/wlst_prelude.py\""
			+ " \"$@\"\n");
		write(new File(bin, "pack.sh"), "#!/bin/sh\n"
			+ "# Stand-in for WebLogic's pack.sh (not Oracle code); used by the T2P tests/README.\n"
			+ "# Usage: pack.sh -domain=<dir> -template=<jar> -template_name=<name> [-log=<file> -log_priority=<p>]\n"
			+ "exec \"" + java + "\" -cp \"" + stubsLocation() + "\" t2p.stubs.Pack \"$@\"\n");
		new File(bin, "wlst.sh").setExecutable(true);
		new File(bin, "pack.sh").setExecutable(true);
		Unpack.writeScripts(bin);
		return bin;
	}

	/**
	 * The Jython jar: the one on the class path, else lib/jython-standalone-*.jar beside the stubs (where the
	 * stubs build copies it).
	 */
	private static File jythonJar() throws IOException, URISyntaxException
	{
		try
		{
			return new File(Class.forName("org.python.util.jython").getProtectionDomain().getCodeSource().getLocation()
				.toURI());
		}
		catch (ClassNotFoundException e)
		{
			File[] jars = new File(stubsLocation().getParentFile(), "lib")
				.listFiles((dir, name) -> name.startsWith("jython-standalone-") && name.endsWith(".jar"));
			if (jars == null || jars.length == 0)
			{
				throw new IOException("Jython (jython-standalone jar) is neither on the class path nor in "
					+ new File(stubsLocation().getParentFile(), "lib"));
			}
			return jars[0];
		}
	}

	/** The directory or jar the stubs are loaded from. */
	private static File stubsLocation() throws URISyntaxException
	{
		return new File(FakeOracleHome.class.getProtectionDomain().getCodeSource().getLocation().toURI());
	}

	/**
	 * Lays out the domain (see the class comment).
	 */
	public static void layOutDomain(File oh, File domain, int adminPort, String user, String password, boolean standalone)
		throws IOException
	{
		String name = domain.getName();
		String javaHome = System.getProperty("java.home");
		File nmHome = new File(domain, "nodemanager");
		int nmPort = adminPort + 3;

		write(new File(domain, "config/config.xml"), configXml(domain, name, adminPort, user, nmPort, standalone));
		write(new File(domain, "config/jdbc/AppDS-jdbc.xml"), dataSourceXml());
		write(new File(domain, "init-info/domain-info.xml"), "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
			+ "<domain-info xmlns=\"http://xmlns.oracle.com/cie/domain-info\" mwhome=\"" + oh + "\" javahome=\"" + javaHome
			+ "\" product-mode=\"dev\"" + (standalone ? " cam-environment=\"standalone\"" : "") + ">\n"
			+ "  <domain-template-descriptor>\n"
			+ "    <template-ref name=\"" + (standalone ? "Basic Standalone System Component Domain" : "Basic WebLogic Server Domain")
			+ "\" version=\"12.2.1.4.0\"/>\n"
			+ "  </domain-template-descriptor>\n"
			+ "</domain-info>\n");
		write(new File(domain, "init-info/config-nodemanager.xml"), "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
			+ "<nod:nodemanager-info xmlns:nod=\"http://xmlns.oracle.com/cie/nodemanager\">\n"
			+ "  <nod:node-manager-type>PerDomainNodeManager</nod:node-manager-type>\n"
			+ "  <nod:node-manager-home>" + nmHome + "</nod:node-manager-home>\n"
			+ "</nod:nodemanager-info>\n");
		write(new File(domain, "init-info/nodemanager-properties.xml"), "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
			+ "<nod:nodemanager-properties xmlns:nod=\"http://xmlns.oracle.com/cie/nodemanager\">\n"
			+ "  <nod:property name=\"ListenAddress\" value=\"localhost\"/>\n"
			+ "  <nod:property name=\"ListenPort\" value=\"" + nmPort + "\"/>\n"
			+ "  <nod:property name=\"SecureListener\" value=\"false\"/>\n"
			+ "</nod:nodemanager-properties>\n");
		write(new File(nmHome, "nodemanager.properties"), "#Node manager properties\n"
			+ "NodeManagerHome=" + nmHome + "\n"
			+ "DomainsFile=" + new File(nmHome, "nodemanager.domains") + "\n"
			+ "DomainsFileEnabled=true\n"
			+ "LogFile=" + new File(nmHome, "nodemanager.log") + "\n"
			+ "LogLevel=INFO\n"
			+ "ListenAddress=localhost\n"
			+ "ListenPort=" + nmPort + "\n"
			+ "SecureListener=false\n"
			+ "StartScriptEnabled=true\n"
			+ "JavaHome=" + javaHome + "\n");
		write(new File(nmHome, "nodemanager.domains"), "#Domains and directories created by Configuration Wizard\n"
			+ name + "=" + domain + "\n");

		AdminAccount.setupAdminAccount(user, password, new File(domain, "security").getPath(),
			new File(oh, "wlserver/server/lib/AuthenticatorBase.ldift").getPath());
		if (standalone)
		{
			return;
		}
		mkdirs(new File(domain, "stores/FileStore1"));
		write(new File(domain, "servers/" + ADMIN_SERVER + "/security/boot.properties"), "username=" + user + "\npassword="
			+ password + "\n");
		write(new File(domain, "bin/setDomainEnv.sh"), "#!/bin/sh\n"
			+ "# Stand-in for WebLogic's setDomainEnv.sh (not Oracle code); used by the T2P tests/README.\n"
			+ "MW_HOME=\"" + oh + "\"\n"
			+ "WL_HOME=\"${MW_HOME}/wlserver\"\n"
			+ "JAVA_HOME=\"" + javaHome + "\"\n"
			+ "export MW_HOME WL_HOME JAVA_HOME\n"
			+ "if [ \"${SERVER_NAME}\" = \"\" ] ; then\n"
			+ "\tSERVER_NAME=\"" + ADMIN_SERVER + "\"\n"
			+ "fi\n"
			+ "if [ \"${ADMIN_URL}\" = \"\" ] ; then\n"
			+ "\tADMIN_URL=\"t3://localhost:" + adminPort + "\"\n"
			+ "fi\n");
		write(new File(domain, "bin/startWebLogic.sh"), "#!/bin/sh\n"
			+ "# Stand-in for WebLogic's startWebLogic.sh (not Oracle code); used by the T2P tests/README.\n"
			+ "# Runs the stand-in Administration Server in the foreground (output to ${WLS_REDIRECT_LOG} when set).\n"
			+ "DOMAIN_HOME=$(cd \"$(dirname \"$0\")/..\" && pwd)\n"
			+ ". \"${DOMAIN_HOME}/bin/setDomainEnv.sh\"\n"
			+ "cd \"${DOMAIN_HOME}\"\n"
			+ "if [ \"${WLS_REDIRECT_LOG}\" = \"\" ] ; then\n"
			+ "\t\"${JAVA_HOME}/bin/java\" ${JAVA_OPTIONS} -Dweblogic.Name=${SERVER_NAME} -Dweblogic.RootDirectory=\"${DOMAIN_HOME}\""
			+ " -cp \"${WL_HOME}/server/lib/weblogic.jar\" weblogic.Server\n"
			+ "else\n"
			+ "\techo \"Redirecting output from WLS window to ${WLS_REDIRECT_LOG}\"\n"
			+ "\t\"${JAVA_HOME}/bin/java\" ${JAVA_OPTIONS} -Dweblogic.Name=${SERVER_NAME} -Dweblogic.RootDirectory=\"${DOMAIN_HOME}\""
			+ " -cp \"${WL_HOME}/server/lib/weblogic.jar\" weblogic.Server >\"${WLS_REDIRECT_LOG}\" 2>&1\n"
			+ "fi\n");
		write(new File(domain, "bin/stopWebLogic.sh"), "#!/bin/sh\n"
			+ "# Stand-in for WebLogic's stopWebLogic.sh (not Oracle code); used by the T2P tests/README.\n"
			+ "# Usage: stopWebLogic.sh. Shuts down ${SERVER_NAME} at ${ADMIN_URL} with its boot identity\n"
			+ "# (servers/${SERVER_NAME}/security/boot.properties).\n"
			+ "DOMAIN_HOME=$(cd \"$(dirname \"$0\")/..\" && pwd)\n"
			+ ". \"${DOMAIN_HOME}/bin/setDomainEnv.sh\"\n"
			+ "cd \"${DOMAIN_HOME}\"\n"
			+ "\"${JAVA_HOME}/bin/java\" ${JAVA_OPTIONS} -Dweblogic.RootDirectory=\"${DOMAIN_HOME}\" -cp \"${WL_HOME}/server/lib/weblogic.jar\""
			+ " weblogic.Admin -url \"${ADMIN_URL}\" SHUTDOWN \"${SERVER_NAME}\"\n");
		for (String script : new String[] { "setDomainEnv.sh", "startWebLogic.sh", "stopWebLogic.sh" })
		{
			new File(domain, "bin/" + script).setExecutable(true);
		}
	}

	private static String configXml(File domain, String name, int adminPort, String user, int nmPort, boolean standalone)
	{
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n")
			.append("<domain xmlns=\"http://xmlns.oracle.com/weblogic/domain\" xmlns:sec=\"http://xmlns.oracle.com/weblogic/security\"")
			.append(" xmlns:wls=\"http://xmlns.oracle.com/weblogic/security/wls\"")
			.append(" xmlns:xac=\"http://xmlns.oracle.com/weblogic/security/xacml\"")
			.append(" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\">\n")
			.append("  <name>").append(name).append("</name>\n")
			.append("  <domain-version>12.2.1.4.0</domain-version>\n")
			.append("  <security-configuration>\n")
			.append("    <name>").append(name).append("</name>\n")
			.append("    <realm>\n")
			.append("      <sec:authentication-provider xsi:type=\"wls:default-authenticatorType\">\n")
			.append("        <sec:name>DefaultAuthenticator</sec:name>\n")
			.append("      </sec:authentication-provider>\n")
			.append("      <sec:authentication-provider xsi:type=\"wls:default-identity-asserterType\">\n")
			.append("        <sec:name>DefaultIdentityAsserter</sec:name>\n")
			.append("        <sec:active-type>AuthenticatedUser</sec:active-type>\n")
			.append("      </sec:authentication-provider>\n")
			.append("      <sec:role-mapper xsi:type=\"xac:xacml-role-mapperType\">\n")
			.append("        <sec:name>XACMLRoleMapper</sec:name>\n")
			.append("      </sec:role-mapper>\n")
			.append("      <sec:authorizer xsi:type=\"xac:xacml-authorizerType\">\n")
			.append("        <sec:name>XACMLAuthorizer</sec:name>\n")
			.append("      </sec:authorizer>\n")
			.append("      <sec:adjudicator xsi:type=\"wls:default-adjudicatorType\">\n")
			.append("        <sec:name>DefaultAdjudicator</sec:name>\n")
			.append("      </sec:adjudicator>\n")
			.append("      <sec:credential-mapper xsi:type=\"wls:default-credential-mapperType\">\n")
			.append("        <sec:name>DefaultCredentialMapper</sec:name>\n")
			.append("      </sec:credential-mapper>\n")
			.append("      <sec:cert-path-provider xsi:type=\"wls:web-logic-cert-path-providerType\">\n")
			.append("        <sec:name>WebLogicCertPathProvider</sec:name>\n")
			.append("      </sec:cert-path-provider>\n")
			.append("      <sec:cert-path-builder>WebLogicCertPathProvider</sec:cert-path-builder>\n")
			.append("      <sec:name>myrealm</sec:name>\n")
			.append("    </realm>\n")
			.append("    <default-realm>myrealm</default-realm>\n")
			.append("    <node-manager-username>").append(user).append("</node-manager-username>\n")
			.append("  </security-configuration>\n");
		if (!standalone)
		{
			server(sb, ADMIN_SERVER, adminPort, null);
			server(sb, "ms1", adminPort + 1, "cluster1");
			server(sb, "ms2", adminPort + 2, "cluster1");
			sb.append("  <cluster>\n")
				.append("    <name>cluster1</name>\n")
				.append("    <cluster-messaging-mode>unicast</cluster-messaging-mode>\n")
				.append("  </cluster>\n");
		}
		sb.append("  <unix-machine>\n")
			.append("    <name>machine1</name>\n")
			.append("    <node-manager>\n")
			.append("      <nm-type>Plain</nm-type>\n")
			.append("      <listen-address>localhost</listen-address>\n")
			.append("      <listen-port>").append(nmPort).append("</listen-port>\n")
			.append("    </node-manager>\n")
			.append("  </unix-machine>\n");
		if (!standalone)
		{
			sb.append("  <admin-server-name>").append(ADMIN_SERVER).append("</admin-server-name>\n");
		}
		sb.append("  <jdbc-system-resource>\n")
			.append("    <name>AppDS</name>\n")
			.append(standalone ? "" : "    <target>cluster1</target>\n")
			.append("    <descriptor-file-name>jdbc/AppDS-jdbc.xml</descriptor-file-name>\n")
			.append("  </jdbc-system-resource>\n");
		if (!standalone)
		{
			sb.append("  <file-store>\n")
				.append("    <name>FileStore1</name>\n")
				.append("    <directory>").append(new File(domain, "stores/FileStore1")).append("</directory>\n")
				.append("    <target>").append(ADMIN_SERVER).append("</target>\n")
				.append("  </file-store>\n");
		}
		return sb.append("</domain>\n").toString();
	}

	private static void server(StringBuilder sb, String name, int port, String cluster)
	{
		sb.append("  <server>\n")
			.append("    <name>").append(name).append("</name>\n")
			.append("    <ssl>\n")
			.append("      <name>").append(name).append("</name>\n")
			.append("      <enabled>false</enabled>\n")
			.append("    </ssl>\n")
			.append("    <machine>machine1</machine>\n")
			.append("    <listen-port>").append(port).append("</listen-port>\n");
		if (cluster != null)
		{
			sb.append("    <cluster>").append(cluster).append("</cluster>\n");
		}
		sb.append("    <listen-address></listen-address>\n")
			.append("  </server>\n");
	}

	private static String dataSourceXml()
	{
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
			+ "<jdbc-data-source xmlns=\"http://xmlns.oracle.com/weblogic/jdbc-data-source\">\n"
			+ "  <name>AppDS</name>\n"
			+ "  <datasource-type>GENERIC</datasource-type>\n"
			+ "  <jdbc-driver-params>\n"
			+ "    <url>jdbc:oracle:thin:@//dbhost.example.com:1521/orclpdb.example.com</url>\n"
			+ "    <driver-name>oracle.jdbc.OracleDriver</driver-name>\n"
			+ "    <properties>\n"
			+ "      <property>\n"
			+ "        <name>user</name>\n"
			+ "        <value>APP_SCHEMA</value>\n"
			+ "      </property>\n"
			+ "    </properties>\n"
			+ "  </jdbc-driver-params>\n"
			+ "  <jdbc-data-source-params>\n"
			+ "    <jndi-name>jdbc/AppDS</jndi-name>\n"
			+ "    <global-transactions-protocol>None</global-transactions-protocol>\n"
			+ "  </jdbc-data-source-params>\n"
			+ "</jdbc-data-source>\n";
	}

	private static String authenticatorBase()
	{
		String[][] groups = {
			{ "Administrators", "Administrators can view and modify all resource attributes and start and stop servers." },
			{ "Deployers", "Deployers can view all resource attributes and deploy applications." },
			{ "Operators", "Operators can view and modify all resource attributes and perform server lifecycle operations." },
			{ "Monitors", "Monitors can view and modify all resource attributes and perform operations not restricted by roles." },
			{ "AppTesters", "AppTesters group." },
			{ "CrossDomainConnectors", "CrossDomainConnectors can make inter-domain calls from foreign domains." },
			{ "AdminChannelUsers", "AdminChannelUsers can access the admin channel." } };
		StringBuilder sb = new StringBuilder("# Base groups of the default authenticator (stand-in template)\n");
		for (String[] group : groups)
		{
			sb.append("dn: cn=").append(group[0]).append(",ou=groups,ou=@realm@,dc=@domain@\n")
				.append("objectclass: top\nobjectclass: groupOfUniqueNames\nobjectclass: groupOfURLs\n")
				.append("cn: ").append(group[0]).append("\n")
				.append("description: ").append(group[1]).append("\n\n");
		}
		return sb.toString();
	}

	/**
	 * Writes a jar (weblogic.jar, config-launch.jar) from the classes (and resources) of the stubs under the
	 * packages, read from the directory or jar this class was loaded from.
	 */
	private static void writeStubsJar(File jar, String[] packages, String mainClass) throws IOException,
		URISyntaxException
	{
		Manifest manifest = new Manifest();
		manifest.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
		if (mainClass != null)
		{
			manifest.getMainAttributes().put(Attributes.Name.MAIN_CLASS, mainClass);
		}
		mkdirs(jar.getParentFile());
		File source = stubsLocation();
		int count = 0;
		try (JarOutputStream out = new JarOutputStream(Files.newOutputStream(jar.toPath()), manifest))
		{
			if (source.isDirectory())
			{
				List<Path> files = new ArrayList<Path>();
				try (Stream<Path> walk = Files.walk(source.toPath()))
				{
					walk.filter(Files::isRegularFile).sorted().forEach(files::add);
				}
				for (Path file : files)
				{
					String entry = source.toPath().relativize(file).toString().replace(File.separatorChar, '/');
					if (inPackages(entry, packages))
					{
						try (InputStream in = Files.newInputStream(file))
						{
							copyEntry(out, entry, in);
						}
						count++;
					}
				}
			}
			else
			{
				try (JarFile stubs = new JarFile(source))
				{
					for (Enumeration<JarEntry> e = stubs.entries(); e.hasMoreElements();)
					{
						JarEntry entry = e.nextElement();
						if (!entry.isDirectory() && inPackages(entry.getName(), packages))
						{
							try (InputStream in = stubs.getInputStream(entry))
							{
								copyEntry(out, entry.getName(), in);
							}
							count++;
						}
					}
				}
			}
		}
		if (count == 0)
		{
			throw new IOException("No stand-in class of " + jar.getName() + " found in " + source);
		}
	}

	private static boolean inPackages(String entry, String[] packages)
	{
		for (String prefix : packages)
		{
			if (entry.startsWith(prefix))
			{
				return true;
			}
		}
		return false;
	}

	private static void copyEntry(JarOutputStream out, String name, InputStream in) throws IOException
	{
		out.putNextEntry(new JarEntry(name));
		in.transferTo(out);
		out.closeEntry();
	}

	private static void writeEmptyJar(File jar) throws IOException
	{
		mkdirs(jar.getParentFile());
		Manifest manifest = new Manifest();
		manifest.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
		try (OutputStream out = new JarOutputStream(Files.newOutputStream(jar.toPath()), manifest))
		{
			out.flush();
		}
	}

	private static void write(File file, String content) throws IOException
	{
		mkdirs(file.getParentFile());
		Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
	}

	private static File mkdirs(File dir) throws IOException
	{
		if (!dir.isDirectory() && !dir.mkdirs())
		{
			throw new IOException("Unable to create directory " + dir);
		}
		return dir;
	}
}
