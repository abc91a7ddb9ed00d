package oracle.as.t2p.it;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * pasteConfig of configuration archives (copyConfig of the stand-in domain) with edited move plans, run as tools
 * against the WebLogic stand-in; the WebLogic-managed domain's archive is made once for the tests of the class.
 */
public class PasteConfigIT
{
	private static StandIn standIn;
	private static File archive;
	private static String plan;

	@BeforeClass
	public static void copyDomain() throws Exception
	{
		standIn = StandIn.layOut(false);
		standIn.startServer();
		archive = new File(standIn.dir, "j2ee.jar");
		StandIn.Result copy = standIn.copyConfig(archive);
		standIn.stopServer();
		assertEquals(copy.toString(), 0, copy.exitCode);
		plan = extractPlan(standIn, archive);
	}

	@AfterClass
	public static void tearDown() throws Exception
	{
		if (standIn != null)
		{
			standIn.close();
		}
	}

	@Test
	public void pastesDomainWithTheValuesOfTheMovePlan() throws Exception
	{
		int[] ports = freePorts();
		File domain = new File(standIn.dir, "domains/new_domain");

		StandIn.Result paste = standIn.run("pasteConfig", pasteArgs(writePlan("moved.xml", movedPlan(ports, domain)), domain,
			"-silent", "true"));

		assertEquals(paste.toString(), 0, paste.exitCode);
		checkDomain(domain, ports);
		for (String id : new String[] { "CLONE-23552-INFO", "CLONE-23550-INFO" })
		{
			assertTrue(id, paste.output.contains(StandIn.message(id)));
		}
	}

	@Test
	public void asksTheConfirmationsOnTheConsole() throws Exception
	{
		int[] ports = freePorts();
		File domain = new File(standIn.dir, "domains/asked_domain");
		File movedPlan = writePlan("asked.xml", movedPlan(ports, domain));
		String confirmations = "-Doracle.t2p.confirmation.always=true";

		StandIn.Result aborted = standIn.runOnTerminal("no\n", confirmations, "pasteConfig", pasteArgs(movedPlan, domain,
			"-silent", "false"));
		assertEquals(aborted.toString(), 0, aborted.exitCode);
		assertTrue(aborted.output, aborted.output.contains(StandIn.message("CLONE-21094-INFO")));
		assertFalse(domain.exists());

		StandIn.Result paste = standIn.runOnTerminal("yes\n" + "\n".repeat(10), confirmations, "pasteConfig",
			pasteArgs(movedPlan, domain, "-silent", "false"));
		assertEquals(paste.toString(), 0, paste.exitCode);
		assertTrue(paste.output, paste.output.contains(StandIn.message("CLONE-21093-INFO")));
		for (String operation : new String[] { "unpack", "offline", "Administration Server start and online",
			"all j2ee T2P plugins" })
		{
			assertTrue(operation, paste.output.contains(StandIn.message("CLONE-21088-INFO", operation)));
		}
		checkDomain(domain, ports);
	}

	@Test
	public void pastesStandaloneDomain() throws Exception
	{
		try (StandIn source = StandIn.layOut(true))
		{
			File saArchive = new File(source.dir, "standalone.jar");
			StandIn.Result copy = source.run("copyConfig", "-archiveLoc", saArchive.getPath(), "-sourceDomainLoc",
				source.domain.getPath(), "-sourceOracleHomeLoc", source.oracleHome.getPath(), "-silent", "true");
			assertEquals(copy.toString(), 0, copy.exitCode);
			int nmPort = StandIn.freePort();
			String text = extractPlan(source, saArchive).replace("<value>machine1</value>", "<value>machine2</value>")
				.replace("<value>" + (source.port + 3) + "</value>", "<value>" + nmPort + "</value>")
				.replace("dbhost.example.com", "proddb.example.com");
			text = StandIn.setValue(text, "Password File", source.passwordFile.getPath());
			text = StandIn.setValue(text, "Node Manager Password File", source.passwordFile.getPath());
			File movedPlan = new File(source.dir, "moved.xml");
			Files.write(movedPlan.toPath(), text.getBytes(StandardCharsets.UTF_8));
			File domain = new File(source.dir, "domains/sa_domain");

			StandIn.Result paste = source.run("pasteConfig", "-archiveLoc", saArchive.getPath(), "-movePlanLoc",
				movedPlan.getPath(), "-targetOracleHomeLoc", source.oracleHome.getPath(), "-targetDomainLoc",
				domain.getPath(), "-silent", "true");

			assertEquals(paste.toString(), 0, paste.exitCode);
			String config = read(new File(domain, "config/config.xml"));
			for (String value : new String[] { "<name>sa_domain</name>", "<name>machine2</name>",
				"<listen-port>" + nmPort + "</listen-port>", "<node-manager-password-encrypted>{AES}" })
			{
				assertTrue(value + " in\n" + config, config.contains(value));
			}
			assertTrue(read(new File(domain, "config/jdbc/AppDS-jdbc.xml")).contains("proddb.example.com"));
			assertTrue(read(new File(domain, "nodemanager/nodemanager.properties")).contains("ListenPort=" + nmPort));
		}
	}

	@Test
	public void refusesHarmlessMistakes() throws Exception
	{
		int[] ports = freePorts();
		File domain = new File(standIn.dir, "domains/wrong_domain");
		String moved = movedPlan(ports, domain);

		refused(moved.replace("<value>cluster1</value>", "<value>cluster9</value>"), domain,
			StandIn.message("CLONE-20642-CAUSE", "CLUSTER_CONFIG/Cluster1/Cluster Name", "cluster9", "cluster1"));
		refused(moved.replace("<value>7001</value>", "<value>70o1</value>"), domain, StandIn.message("CLONE-20381-ERR"));
		refused(StandIn.setValue(moved, "Password File", StandIn.PASSWORD), domain,
			StandIn.message("CLONE-20327-CAUSE", "DATASOURCE/DataSource1/Password File", StandIn.PASSWORD));
		try (ServerSocket busy = new ServerSocket(ports[1]))
		{
			refused(moved, domain, StandIn.message("CLONE-20372-CAUSE", "ms1(" + ports[1] + ")"));
		}
		File notEmpty = new File(standIn.dir, "domains/not_empty");
		new File(notEmpty, "config").mkdirs();
		refused(moved, notEmpty, StandIn.message("CLONE-20424-ERR"));
		assertTrue(new File(notEmpty, "config").isDirectory());
		Matcher id = Pattern.compile("<id>([^<]*)</id>").matcher(moved);
		assertTrue(id.find());
		refused(id.replaceFirst("<id>CLONE20000101000000000</id>"), domain, StandIn.message("CLONE-20642-ERR"));
	}

	private static void refused(String movePlan, File domain, String message) throws Exception
	{
		StandIn.Result paste = standIn.run("pasteConfig", pasteArgs(writePlan("wrong.xml", movePlan), domain,
			"-silent", "true"));
		assertNotEquals(paste.toString(), 0, paste.exitCode);
		assertTrue(message + " in\n" + paste.output, paste.output.contains(message));
		assertFalse(new File(domain, "config/config.xml").exists());
	}

	/**
	 * The move plan of the archive with new ports (Administration Server, ms1, ms2, node manager), the
	 * Administration Server on localhost, the file store in the new domain, a new database and password files.
	 */
	private static String movedPlan(int[] ports, File domain)
	{
		String text = plan.replaceFirst("<value>All Local Addresses</value>", "<value>localhost</value>")
			.replace("dbhost.example.com", "proddb.example.com")
			.replace(new File(standIn.domain, "stores").getPath(), new File(domain, "stores").getPath());
		Matcher port = Pattern.compile("<value>(\\d+)</value>").matcher(text);
		StringBuffer moved = new StringBuffer();
		while (port.find())
		{
			int i = Integer.parseInt(port.group(1)) - standIn.port;
			port.appendReplacement(moved, i >= 0 && i < ports.length ? "<value>" + ports[i] + "</value>" : "$0");
		}
		text = port.appendTail(moved).toString();
		text = StandIn.setValue(text, "Password File", standIn.passwordFile.getPath());
		return StandIn.setValue(text, "Node Manager Password File", standIn.passwordFile.getPath());
	}

	private static void checkDomain(File domain, int[] ports) throws Exception
	{
		String config = read(new File(domain, "config/config.xml"));
		for (String value : new String[] { "<name>" + domain.getName() + "</name>",
			"<listen-address>localhost</listen-address>",
			"<listen-port>" + ports[0] + "</listen-port>", "<listen-port>" + ports[1] + "</listen-port>",
			"<listen-port>" + ports[2] + "</listen-port>", "<listen-port>" + ports[3] + "</listen-port>",
			"<directory>" + new File(domain, "stores/FileStore1") + "</directory>" })
		{
			assertTrue(value + " in\n" + config, config.contains(value));
		}
		String dataSource = read(new File(domain, "config/jdbc/AppDS-jdbc.xml"));
		assertTrue(dataSource, dataSource.contains("proddb.example.com") && dataSource.contains("<password-encrypted>{AES}"));
		assertTrue(new File(domain, "bin/startWebLogic.sh").canExecute());
	}

	private static String[] pasteArgs(File movePlan, File domain, String... extra)
	{
		List<String> args = new ArrayList<String>(Arrays.asList("-archiveLoc", archive.getPath(), "-movePlanLoc",
			movePlan.getPath(), "-targetOracleHomeLoc", standIn.oracleHome.getPath(), "-targetDomainLoc", domain.getPath(),
			"-domainAdminPasswordFile", standIn.passwordFile.getPath()));
		args.addAll(Arrays.asList(extra));
		return args.toArray(new String[0]);
	}

	private static String extractPlan(StandIn in, File from) throws Exception
	{
		File planDir = new File(in.dir, "plans");
		StandIn.Result extract = in.run("extractMovePlan", "-archiveLoc", from.getPath(), "-planDirLoc", planDir.getPath());
		assertEquals(extract.toString(), 0, extract.exitCode);
		return read(new File(planDir, "moveplan.xml"));
	}

	private static File writePlan(String name, String text) throws Exception
	{
		File file = new File(standIn.dir, name);
		Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
		return file;
	}


	private static String read(File file) throws Exception
	{
		return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
	}

	/** Four free ports, different from each other. */
	private static int[] freePorts() throws Exception
	{
		try (ServerSocket a = new ServerSocket(0); ServerSocket b = new ServerSocket(0); ServerSocket c = new ServerSocket(0);
			ServerSocket d = new ServerSocket(0))
		{
			return new int[] { a.getLocalPort(), b.getLocalPort(), c.getLocalPort(), d.getLocalPort() };
		}
	}
}
