package oracle.as.t2p.it;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import t2p.stubs.FakeOracleHome;

import org.junit.After;
import org.junit.Test;

/**
 * copyConfig, extractMovePlan and -validateMovePlan run as tools against the WebLogic stand-in.
 */
public class CopyConfigIT
{
	private StandIn standIn;

	@After
	public void tearDown() throws Exception
	{
		if (standIn != null)
		{
			standIn.close();
		}
	}

	@Test
	public void copiesDomainThroughAdministrationServer() throws Exception
	{
		standIn = StandIn.layOut(false);
		standIn.registerSamplePlugin();
		standIn.startServer();
		File archive = new File(standIn.dir, "j2ee.jar");

		StandIn.Result result = standIn.copyConfig(archive);

		assertEquals(result.toString(), 0, result.exitCode);
		String plan = checkArchive(archive, "COMPONENTJ2EE_", "J2EECOMPONENT@base_domain", true);
		assertTrue(plan, plan.contains("<componentType>J2EEDomain</componentType>"));
		for (String value : new String[] { "<type>SERVER_CONFIG</type>", "<value>AdminServer</value>",
			"<value>" + standIn.port + "</value>", "<type>MACHINE_CONFIG</type>", "<value>machine1</value>",
			"<type>CLUSTER_CONFIG</type>", "<value>cluster1</value>", "<type>DATASOURCE</type>", "<value>AppDS</value>",
			"<componentType>SampleComponent</componentType>", "<type>SAMPLE_CONFIG</type>" })
		{
			assertTrue(value, plan.contains(value));
		}
		checkPlanTools(archive, "<value>" + standIn.port + "</value>");
	}

	@Test
	public void copiesStandaloneDomainWithoutServer() throws Exception
	{
		standIn = StandIn.layOut(true);
		File archive = new File(standIn.dir, "standalone.jar");

		StandIn.Result result = standIn.run("copyConfig", "-archiveLoc", archive.getPath(), "-sourceDomainLoc",
			standIn.domain.getPath(), "-sourceOracleHomeLoc", standIn.oracleHome.getPath(), "-silent", "true");

		assertEquals(result.toString(), 0, result.exitCode);
		String plan = checkArchive(archive, "COMPONENTCAMSTANDALONE_", "CAMSTANDALONEDOMAIN@base_domain", true);
		for (String value : new String[] { "<componentType>CAMStandAloneDomain</componentType>",
			"<type>DATASOURCE</type>", "<value>AppDS</value>", "<type>MACHINE_CONFIG</type>", "<value>machine1</value>" })
		{
			assertTrue(value, plan.contains(value));
		}
		extractPlan(archive);
	}

	@Test
	public void copiesNodeManagerHome() throws Exception
	{
		standIn = StandIn.layOut(false);
		File archive = new File(standIn.dir, "nm.jar");

		StandIn.Result result = standIn.run("copyConfig", "-archiveLoc", archive.getPath(), "-sourceNMHomeLoc",
			new File(standIn.domain, "nodemanager").getPath(), "-silent", "true");

		assertEquals(result.toString(), 0, result.exitCode);
		String plan = checkArchive(archive, "COMPONENTNODEMANAGER_", "NodeManager@", false);
		for (String value : new String[] { "<componentType>NodeManager</componentType>",
			"<type>Node Manager Config</type>", "<type>DOMAIN_CONFIG</type>", "<value>base_domain</value>" })
		{
			assertTrue(value, plan.contains(value));
		}
		assertTrue(StandIn.entries(archive).stream().anyMatch(e -> e.endsWith("/REPOSITORY/NODEMANAGER/nodemanager.properties")));
		extractPlan(archive);
	}

	@Test
	public void refusesHarmlessMistakes() throws Exception
	{
		standIn = StandIn.layOut(false);
		standIn.startServer();
		File archive = new File(standIn.dir, "mistake.jar");
		File wrongPassword = new File(standIn.dir, "wrong.txt");
		Files.write(wrongPassword.toPath(), "wrong\n".getBytes(StandardCharsets.UTF_8));
		File otherDomain = new File(standIn.oracleHome, "user_projects/domains/other_domain");
		FakeOracleHome.layOutDomain(standIn.oracleHome, otherDomain, standIn.port, StandIn.USER, StandIn.PASSWORD, false);
		File existing = new File(standIn.dir, "existing.jar");
		Files.write(existing.toPath(), new byte[] { 1 });

		refused(standIn.copyConfig(archive, "-domainAdminPasswordFile", wrongPassword.getPath()), archive,
			StandIn.message("CLONE-20639-ERR", "AdminServer"));
		refused(standIn.copyConfig(archive, "-sourceDomainLoc", otherDomain.getPath()), archive,
			StandIn.message("CLONE-20645-ERR"), StandIn.message("CLONE-20616-ERR"));
		refused(standIn.copyConfig(existing), null,
			StandIn.message("CLONE-20420-CAUSE", "-archiveLoc", existing.getPath()));
		assertTrue(existing.isFile());
		standIn.stopServer();
		refused(standIn.copyConfig(archive), archive, StandIn.message("CLONE-20639-ERR", "AdminServer"),
			StandIn.message("CLONE-20341-CAUSE"));
	}

	private static void refused(StandIn.Result result, File archive, String... messages)
	{
		assertNotEquals(result.toString(), 0, result.exitCode);
		for (String message : messages)
		{
			assertTrue(message + " in\n" + result.output, result.output.contains(message));
		}
		if (archive != null)
		{
			assertFalse(archive.exists());
		}
	}

	/**
	 * Checks the common entries of a configuration archive and returns its move plan.
	 */
	private static String checkArchive(File archive, String srcIdPrefix, String srcIdUV, boolean packed) throws Exception
	{
		List<String> entries = StandIn.entries(archive);
		String planEntry = entries.stream().filter(e -> e.endsWith("/REPOSITORY/configplans/moveplan.xml")).findFirst()
			.orElseThrow(() -> new AssertionError("no move plan in " + entries));
		String srcId = planEntry.substring(0, planEntry.indexOf('/'));
		assertTrue(srcId, srcId.startsWith(srcIdPrefix) && srcId.endsWith("-" + srcIdUV));
		String mapEntry = entries.stream().filter(e -> e.contains("_CLONE_ALL_SRCID_MAP_FILE_")).findFirst()
			.orElseThrow(() -> new AssertionError("no source id map in " + entries));
		assertTrue(StandIn.entryText(archive, mapEntry).contains(srcIdUV + "=" + srcId));
		assertTrue(entries.contains("META-INF/MANIFEST.MF"));
		assertTrue(entries.contains(srcId + "/FMW_CLONER_BEAN/serializedFMWClonerBean.txt"));
		assertTrue(entries.contains(srcId + "/COPY_ARGUMENT_BEAN/serializedcopyArgBean.txt"));
		assertEquals(packed, entries.contains(srcId + "/REPOSITORY/packed_domain.jar"));
		return StandIn.entryText(archive, planEntry);
	}

	/**
	 * extractMovePlan writes the move plan; -validateMovePlan accepts it, and refuses it with a broken value.
	 */
	private void checkPlanTools(File archive, String value) throws Exception
	{
		File plan = extractPlan(archive);
		File planDir = plan.getParentFile();

		StandIn.Result valid = standIn.run("pasteConfig", "-validateMovePlan", "true", "-movePlanLoc", plan.getPath());
		assertEquals(valid.toString(), 0, valid.exitCode);
		assertTrue(valid.output, valid.output.contains(StandIn.message("CLONE-23373-INFO")));

		String text = new String(Files.readAllBytes(plan.toPath()), StandardCharsets.UTF_8);
		assertTrue(value, text.contains(value));
		File broken = new File(planDir, "broken.xml");
		Files.write(broken.toPath(), text.replace(value, "<value>no port</value>").getBytes(StandardCharsets.UTF_8));
		StandIn.Result invalid = standIn.run("pasteConfig", "-validateMovePlan", "true", "-movePlanLoc", broken.getPath());
		assertNotEquals(invalid.toString(), 0, invalid.exitCode);
		assertTrue(invalid.output, invalid.output.contains(StandIn.message("CLONE-20381-ERR")));
	}

	/**
	 * extractMovePlan writes the move plan of the archive.
	 */
	private File extractPlan(File archive) throws Exception
	{
		File planDir = new File(standIn.dir, "plans");
		StandIn.Result extract = standIn.run("extractMovePlan", "-archiveLoc", archive.getPath(), "-planDirLoc",
			planDir.getPath());
		assertEquals(extract.toString(), 0, extract.exitCode);
		File plan = new File(planDir, "moveplan.xml");
		assertTrue(plan.isFile());
		return plan;
	}
}
