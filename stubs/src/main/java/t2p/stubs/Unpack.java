/*
 * Stand-in for WebLogic's oracle_common/common/bin/unpack.sh (not Oracle code); used by the T2P tests/README.
 * Usage: unpack.sh -domain=<dir> -template=<jar> [-app_dir=<dir>] [-server_start_mode=dev|prod]
 *        [-nodemanager_type=PerDomainNodeManager|CustomLocationNodeManager|ManualNodeManagerSetup]
 *        [-nodemanager_home=<dir>] [-java_home=<dir>] [-walletDir=<dir> -user_name=<user>]
 *        [-log=<file>] [-log_priority=<level>]
 * Creates the domain <dir> (empty or not existing) from a domain template as the stand-in pack.sh writes it: a jar
 * whose entries are paths relative to the domain directory (config/config.xml, init-info/..., bin/..., security/...).
 * - The template is extracted, except template-info.xml, META-INF/, servers/ (runtime state and boot identities)
 *   and nodemanager/.
 * - The domain, and its security configuration, is named after the domain directory.
 * - Its text files (.xml .sh .cmd .py .properties .domains) are pointed to the new place: the source domain
 *   directory (the domain's entry in the template's nodemanager/nodemanager.domains), the source Oracle Home and
 *   JAVA_HOME (mwhome and javahome of init-info/domain-info.xml) become the new domain directory, the Oracle Home of
 *   this unpack.sh and -java_home (default: JAVA_HOME of <OH>/oui/.globalEnv.properties). ADMIN_URL="t3://..." of
 *   the scripts gets the address and port of the Administration Server in config/config.xml.
 * - -server_start_mode sets config.xml production-mode-enabled and the product-mode of domain-info.xml.
 * - The node manager home is written for PerDomainNodeManager (<domain>/nodemanager, the default) and
 *   CustomLocationNodeManager (-nodemanager_home): nodemanager.properties from init-info/nodemanager-properties.xml
 *   plus NodeManagerHome, DomainsFile, LogFile and JavaHome, and the domain's entry in nodemanager.domains; none for
 *   ManualNodeManagerSetup. Type and home are recorded in init-info/config-nodemanager.xml.
 * - With -walletDir and -user_name the administrator is set up with the password kept by the stand-in
 *   configWallet.sh (weblogic.security.utils.AdminAccount) and, in development mode, gets the boot identity
 *   servers/<admin>/security/boot.properties, as the configuration wizard does.
 * - -app_dir is created.
 * Messages (in the style of pack.sh) go to the standard output and to -log. Exit code 0 on success, 1 otherwise.
 * The script runs "java -Dt2p.oracleHome=<OH> -cp <stubs> t2p.stubs.Unpack <arguments>".
 */
package t2p.stubs;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.net.URISyntaxException;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import weblogic.security.utils.AdminAccount;

/**
 * Creates a domain from a domain template.
 */
public final class Unpack
{
	private static final List<String> OPTIONS = Arrays.asList("domain", "template", "app_dir", "server_start_mode",
		"nodemanager_type", "nodemanager_home", "java_home", "walletDir", "user_name", "log", "log_priority");

	private static final List<String> TEXT_FILES = Arrays.asList(".xml", ".sh", ".cmd", ".py", ".properties",
		".domains");

	private static final String PER_DOMAIN_NM = "PerDomainNodeManager";
	private static final String CUSTOM_LOCATION_NM = "CustomLocationNodeManager";
	private static final String MANUAL_NM = "ManualNodeManagerSetup";

	private final Map<String, String> options;
	private final File oh;
	private PrintWriter logFile;

	private Unpack(Map<String, String> options, File oh)
	{
		this.options = options;
		this.oh = oh;
	}

	/**
	 * Command line: see the class comment. The Oracle Home is the system property t2p.oracleHome.
	 */
	public static void main(String[] args)
	{
		Map<String, String> options = new LinkedHashMap<String, String>();
		for (String arg : args)
		{
			int eq = arg.indexOf('=');
			String name = arg.startsWith("-") && eq > 1 ? arg.substring(1, eq) : null;
			if (name == null || !OPTIONS.contains(name))
			{
				System.err.println("unpack: unknown argument " + arg + "\nUsage: unpack.sh -domain=<dir> -template=<jar>"
					+ " [-" + String.join("=... -", OPTIONS.subList(2, OPTIONS.size())) + "=...]");
				System.exit(1);
			}
			options.put(name, arg.substring(eq + 1));
		}
		String oh = System.getProperty("t2p.oracleHome");
		Unpack unpack = new Unpack(options, new File(oh == null ? "." : oh).getAbsoluteFile());
		int rc = 0;
		try
		{
			unpack.run();
		}
		catch (Exception e)
		{
			unpack.log(">>  fail: " + e.getMessage());
			rc = 1;
		}
		if (unpack.logFile != null)
		{
			unpack.logFile.close();
		}
		System.exit(rc);
	}

	/**
	 * Writes the stand-in scripts unpack.sh and configWallet.sh into oracle_common/common/bin of an Oracle Home: each
	 * runs its main class of the stubs with the Java running this method.
	 */
	public static void writeScripts(File commonBin) throws IOException, URISyntaxException
	{
		String classPath = new File(Unpack.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
		writeScript(new File(commonBin, "unpack.sh"), "WebLogic's", Unpack.class.getName(), classPath);
		writeScript(new File(commonBin, "configWallet.sh"), "Oracle's", ConfigWallet.class.getName(), classPath);
	}

	private static void writeScript(File script, String owner, String mainClass, String classPath) throws IOException
	{
		Files.write(script.toPath(), ("#!/bin/sh\n"
			+ "# Stand-in for " + owner + " " + script.getName() + " (not Oracle code); used by the T2P tests/README.\n"
			+ "exec \"" + System.getProperty("java.home") + "/bin/java\" -Dt2p.oracleHome=\"$(cd \"$(dirname \"$0\")/../../..\""
			+ " && pwd)\" -cp \"" + classPath + "\" " + mainClass + " \"$@\"\n").getBytes(StandardCharsets.UTF_8));
		script.setExecutable(true);
	}

	private void run() throws Exception
	{
		if (options.containsKey("log"))
		{
			logFile = new PrintWriter(new FileWriter(options.get("log"), true));
		}
		File domain = new File(required("domain")).getAbsoluteFile();
		File template = new File(required("template"));
		String[] content = domain.list();
		if (domain.exists() && (content == null || content.length > 0))
		{
			throw new IOException("Domain directory " + domain + " already exists and is not an empty directory");
		}
		if (!template.isFile())
		{
			throw new IOException("Template " + template + " does not exist");
		}
		String user = options.get("user_name");
		if ((user == null) != (options.get("walletDir") == null))
		{
			throw new IllegalArgumentException("-walletDir and -user_name must be given together");
		}
		String javaHome = options.containsKey("java_home") ? options.get("java_home") : globalEnvJavaHome();

		log("<< read template from \"" + template + "\"");
		Properties srcDomains = extract(template, domain);
		log(">>  succeed: read template from \"" + template + "\"");
		log("<< write Domain to \"" + domain + "\" with Oracle Home \"" + oh + "\"");
		File configXml = new File(domain, "config/config.xml");
		if (!configXml.isFile())
		{
			throw new IOException("Template " + template + " has no config/config.xml");
		}
		Element config = parse(configXml);
		String domainName = childText(config, "name");
		String adminServer = childText(config, "admin-server-name");
		adminServer = adminServer == null || adminServer.isEmpty() ? "AdminServer" : adminServer;

		Map<String, String> moves = new LinkedHashMap<String, String>();
		File domainInfo = new File(domain, "init-info/domain-info.xml");
		Element info = domainInfo.isFile() ? parse(domainInfo) : null;
		addMove(moves, srcDomains.getProperty(domainName == null ? "" : domainName), domain.getPath());
		addMove(moves, info == null ? null : info.getAttribute("mwhome"), oh.getPath());
		addMove(moves, info == null ? null : info.getAttribute("javahome"), javaHome);
		String adminUrl = adminUrl(config, adminServer);
		log("Relocating " + moves + (adminUrl == null ? "" : ", ADMIN_URL " + adminUrl));
		relocate(domain, moves, adminUrl);
		if (domainName != null && !domainName.equals(domain.getName()))
		{
			domainName = rename(configXml, domainName, domain.getName());
		}

		boolean production = "true".equals(childText(config, "production-mode-enabled"));
		if (options.containsKey("server_start_mode"))
		{
			production = "prod".equalsIgnoreCase(options.get("server_start_mode"));
			setProductionMode(configXml, domainInfo, production);
		}
		layOutNodeManager(domain, domainName, javaHome);
		if (user != null)
		{
			setUpAdministrator(domain, adminServer, user, production);
		}
		if (options.containsKey("app_dir"))
		{
			File appDir = new File(options.get("app_dir"));
			if (!appDir.isDirectory() && !appDir.mkdirs())
			{
				throw new IOException("Unable to create application directory " + appDir);
			}
		}
		File[] scripts = new File(domain, "bin").listFiles();
		for (File script : scripts == null ? new File[0] : scripts)
		{
			script.setExecutable(true);
		}
		log(">>  succeed: write Domain to \"" + domain + "\"");
		log("<< close template");
		log(">>  succeed: close template");
	}

	/**
	 * Extracts the template into the domain directory and returns the template's nodemanager/nodemanager.domains.
	 */
	private Properties extract(File template, File domain) throws IOException
	{
		Properties srcDomains = new Properties();
		Path root = domain.toPath().normalize();
		int count = 0;
		try (ZipInputStream in = new ZipInputStream(Files.newInputStream(template.toPath())))
		{
			for (ZipEntry entry; (entry = in.getNextEntry()) != null;)
			{
				String name = entry.getName().replace('\\', '/');
				if ("nodemanager/nodemanager.domains".equals(name))
				{
					srcDomains.load(in);
				}
				if (entry.isDirectory() || name.equals("template-info.xml") || name.startsWith("META-INF/")
					|| name.startsWith("servers/")
					|| name.startsWith("nodemanager/"))
				{
					continue;
				}
				Path target = root.resolve(name).normalize();
				if (!target.startsWith(root))
				{
					throw new IOException("Template entry " + name + " lies outside the domain directory");
				}
				Files.createDirectories(target.getParent());
				Files.copy(in, target);
				count++;
			}
		}
		log("Extracted " + count + " files of the template");
		return srcDomains;
	}

	private static void addMove(Map<String, String> moves, String from, String to)
	{
		if (from != null && !from.isEmpty() && to != null && !from.equals(to))
		{
			moves.put(new File(from).getPath(), to);
		}
	}

	/**
	 * Replaces the moved paths in the domain's text files (a path followed by a name character is another path)
	 * and sets ADMIN_URL="t3://..." in its scripts.
	 */
	private static void relocate(File domain, Map<String, String> moves, String adminUrl) throws IOException
	{
		String alternatives = moves.keySet().stream().sorted(Comparator.comparing(String::length).reversed())
			.map(Pattern::quote).collect(Collectors.joining("|"));
		Pattern paths = moves.isEmpty() ? null : Pattern.compile("(" + alternatives + ")(?![\\w.-])");
		Pattern url = Pattern.compile("ADMIN_URL=\"t3s?://[^\"]*\"");
		List<Path> files = new ArrayList<Path>();
		try (Stream<Path> walk = Files.walk(domain.toPath()))
		{
			walk.filter(p -> Files.isRegularFile(p) && TEXT_FILES.stream().anyMatch(p.toString()::endsWith))
				.forEach(files::add);
		}
		for (Path file : files)
		{
			String text;
			try
			{
				text = Files.readString(file);
			}
			catch (CharacterCodingException e)
			{
				continue;
			}
			String moved = paths == null ? text
				: paths.matcher(text).replaceAll(m -> Matcher.quoteReplacement(moves.get(m.group(1))));
			if (adminUrl != null && file.toString().endsWith(".sh"))
			{
				moved = url.matcher(moved).replaceAll(Matcher.quoteReplacement("ADMIN_URL=\"" + adminUrl + "\""));
			}
			if (!moved.equals(text))
			{
				Files.writeString(file, moved);
			}
		}
	}

	/**
	 * Names the domain (and its security configuration) after its directory, as unpack.sh does.
	 *
	 * @return the new name
	 */
	private String rename(File configXml, String oldName, String newName) throws IOException
	{
		String name = Matcher.quoteReplacement(newName);
		Files.writeString(configXml.toPath(), Files.readString(configXml.toPath())
			.replaceFirst("(<(?:\\w+:)?name>)" + Pattern.quote(oldName) + "<", "$1" + name + "<")
			.replaceFirst("(<(?:\\w+:)?security-configuration>\\s*<(?:\\w+:)?name>)" + Pattern.quote(oldName) + "<",
				"$1" + name + "<"));
		log("Domain " + oldName + " renamed " + newName);
		return newName;
	}

	/**
	 * @return t3://address:port of the Administration Server in config.xml, or null if it has none
	 */
	private static String adminUrl(Element config, String adminServer)
	{
		for (Element server : children(config, "server"))
		{
			if (adminServer.equals(childText(server, "name")))
			{
				String address = childText(server, "listen-address");
				String port = childText(server, "listen-port");
				return "t3://" + (address == null || address.isEmpty() ? "localhost" : address) + ":"
					+ (port == null || port.isEmpty() ? "7001" : port);
			}
		}
		return null;
	}

	private void setProductionMode(File configXml, File domainInfo, boolean production) throws IOException
	{
		String config = Files.readString(configXml.toPath())
			.replaceAll("\\s*<production-mode-enabled>[^<]*</production-mode-enabled>", "");
		if (production)
		{
			config = config.replace("</domain>", "  <production-mode-enabled>true</production-mode-enabled>\n</domain>");
		}
		Files.writeString(configXml.toPath(), config);
		if (domainInfo.isFile())
		{
			Files.writeString(domainInfo.toPath(), Files.readString(domainInfo.toPath())
				.replaceAll("product-mode=\"[^\"]*\"", "product-mode=\"" + (production ? "prod" : "dev") + "\""));
		}
		log("Server start mode " + (production ? "production" : "development"));
	}

	/**
	 * Writes the node manager home of the domain for its node manager type and records type and home in
	 * init-info/config-nodemanager.xml.
	 */
	private void layOutNodeManager(File domain, String domainName, String javaHome) throws Exception
	{
		File configNM = new File(domain, "init-info/config-nodemanager.xml");
		String type = options.getOrDefault("nodemanager_type", PER_DOMAIN_NM);
		String home = options.get("nodemanager_home");
		if (CUSTOM_LOCATION_NM.equalsIgnoreCase(type) && home == null)
		{
			throw new IllegalArgumentException("-nodemanager_home is required for " + CUSTOM_LOCATION_NM);
		}
		if (!CUSTOM_LOCATION_NM.equalsIgnoreCase(type) && !MANUAL_NM.equalsIgnoreCase(type))
		{
			home = new File(domain, "nodemanager").getPath();
		}
		if (configNM.isFile())
		{
			Files.writeString(configNM.toPath(), Files.readString(configNM.toPath())
				.replaceAll("(<(?:\\w+:)?node-manager-type>)[^<]*", "$1" + Matcher.quoteReplacement(type))
				.replaceAll("(<(?:\\w+:)?node-manager-home>)[^<]*",
					"$1" + Matcher.quoteReplacement(home == null ? "" : home)));
		}
		if (MANUAL_NM.equalsIgnoreCase(type))
		{
			log("Node manager type " + type + ": no node manager home is written");
			return;
		}
		File nmHome = new File(home).getAbsoluteFile();
		Files.createDirectories(nmHome.toPath());
		Map<String, String> nmProperties = new LinkedHashMap<String, String>();
		File nmPropertiesXml = new File(domain, "init-info/nodemanager-properties.xml");
		if (nmPropertiesXml.isFile())
		{
			for (Element property : descendants(parse(nmPropertiesXml), "property"))
			{
				nmProperties.put(property.getAttribute("name"), property.getAttribute("value"));
			}
		}
		nmProperties.put("NodeManagerHome", nmHome.getPath());
		nmProperties.put("DomainsFile", new File(nmHome, "nodemanager.domains").getPath());
		nmProperties.putIfAbsent("DomainsFileEnabled", "true");
		nmProperties.put("LogFile", new File(nmHome, "nodemanager.log").getPath());
		nmProperties.put("JavaHome", javaHome);
		StringBuilder sb = new StringBuilder("#Node manager properties\n");
		nmProperties.forEach((k, v) -> sb.append(k).append('=').append(v.replace("\\", "\\\\")).append('\n'));
		Files.writeString(new File(nmHome, "nodemanager.properties").toPath(), sb.toString());

		File domainsFile = new File(nmHome, "nodemanager.domains");
		List<String> lines = domainsFile.isFile() ? new ArrayList<String>(Files.readAllLines(domainsFile.toPath()))
			: new ArrayList<String>(Arrays.asList("#Domains and directories created by Configuration Wizard"));
		lines.removeIf(line -> line.startsWith(domainName + "="));
		lines.add(domainName + "=" + domain.getPath().replace("\\", "\\\\"));
		Files.write(domainsFile.toPath(), lines);
		log("Node manager type " + type + ", home " + nmHome);
	}

	/**
	 * Sets up the administrator with the password of the wallet and, in development mode, its boot identity.
	 */
	private void setUpAdministrator(File domain, String adminServer, String user, boolean production)
		throws IOException
	{
		String password = ConfigWallet.getPassword(new File(options.get("walletDir")), user);
		if (password == null)
		{
			throw new IOException("The wallet " + options.get("walletDir") + " has no credential of " + user);
		}
		AdminAccount.setupAdminAccount(user, password, new File(domain, "security").getPath(),
			new File(oh, "wlserver/server/lib/AuthenticatorBase.ldift").getPath());
		log("Administrator " + user + " set up");
		if (!production)
		{
			File boot = new File(domain, "servers/" + adminServer + "/security/boot.properties");
			Files.createDirectories(boot.getParentFile().toPath());
			Files.writeString(boot.toPath(), "username=" + user + "\npassword=" + password + "\n");
			boot.setReadable(false, false);
			boot.setReadable(true, true);
			log("Boot identity " + boot + " written");
		}
	}

	private String globalEnvJavaHome() throws IOException
	{
		File globalEnv = new File(oh, "oui/.globalEnv.properties");
		Properties properties = new Properties();
		if (globalEnv.isFile())
		{
			try (InputStream in = Files.newInputStream(globalEnv.toPath()))
			{
				properties.load(in);
			}
		}
		return properties.getProperty("JAVA_HOME", System.getProperty("java.home"));
	}

	private String required(String option)
	{
		String value = options.get(option);
		if (value == null || value.isEmpty())
		{
			throw new IllegalArgumentException("-" + option + " is required");
		}
		return value;
	}

	private void log(String message)
	{
		System.out.println(message);
		if (logFile != null)
		{
			logFile.println(message);
			logFile.flush();
		}
	}

	private static Element parse(File xml) throws IOException
	{
		try
		{
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			return factory.newDocumentBuilder().parse(xml).getDocumentElement();
		}
		catch (Exception e)
		{
			throw new IOException("Unable to read " + xml + ": " + e.getMessage(), e);
		}
	}

	private static List<Element> children(Element parent, String localName)
	{
		List<Element> result = new ArrayList<Element>();
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
		{
			if (n instanceof Element && localName.equals(n.getLocalName()))
			{
				result.add((Element) n);
			}
		}
		return result;
	}

	private static List<Element> descendants(Element parent, String localName)
	{
		List<Element> result = new ArrayList<Element>();
		NodeList nodes = parent.getElementsByTagNameNS("*", localName);
		for (int i = 0; i < nodes.getLength(); i++)
		{
			result.add((Element) nodes.item(i));
		}
		return result;
	}

	private static String childText(Element parent, String localName)
	{
		List<Element> c = children(parent, localName);
		return c.isEmpty() ? null : c.get(0).getTextContent().trim();
	}
}
