package oracle.as.t2p.it;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;

/**
 * The program's start as users run it: help, version and label, refused
 * arguments, extractMovePlan of several archives, and listing an archive.
 */
public class ClientStartIT
{
	private StandIn standIn;

	@After
	public void tearDown() throws Exception
	{
		if (standIn != null)
			standIn.close();
	}

	@Test
	public void helpVersionAndLabel() throws Exception
	{
		standIn = StandIn.layOut(true);
		for (String tool : new String[] { "copyBinary", "pasteBinary", "copyConfig", "pasteConfig", "extractMovePlan" })
		{
			StandIn.Result help = standIn.run(tool, "-help");
			assertEquals(help.toString(), 0, help.exitCode);
			assertTrue(help.output, help.output.contains(StandIn.message("CLONE-23002-INFO", tool + ".sh")));
		}
		StandIn.Result version = standIn.run("copyConfig", "-version");
		assertEquals(0, version.exitCode);
		assertTrue(version.output, version.output.contains(StandIn.message("CLONE-21142-INFO", "12.2.1.4.0")));
		StandIn.Result label = standIn.run("copyConfig", "-label");
		assertEquals(0, label.exitCode);
		assertTrue(label.output, label.output.contains("T2P_MAIN_GENERIC"));
	}

	@Test
	public void emptyAndUnknownArgumentsAreRefused() throws Exception
	{
		standIn = StandIn.layOut(true);
		String archive = new File(standIn.dir, "a.jar").getPath();
		refused(standIn.run("copyBinary", "-archiveLoc", archive, "-soh", ""), "CLONE-20265-ERR");
		refused(standIn.run("copyBinary", "-archiveLoc", archive, "-soh", standIn.oracleHome.getPath(), "-what", "x"),
				"CLONE-20200-ERR");
	}

	@Test
	public void extractsOneMovePlanOfSeveralArchivesAndListsAnArchive() throws Exception
	{
		standIn = StandIn.layOut(false);
		File nmHome = new File(standIn.domain, "nodemanager");
		File otherNmHome = new File(standIn.domain, "nodemanager2");
		try (java.util.stream.Stream<java.nio.file.Path> files = Files.walk(nmHome.toPath()))
		{
			files.forEach(p -> copy(p, otherNmHome.toPath().resolve(nmHome.toPath().relativize(p))));
		}
		File first = new File(standIn.dir, "nm1.jar");
		File second = new File(standIn.dir, "nm2.jar");
		assertEquals(0, standIn.run("copyConfig", "-al", first.getPath(), "-snh", nmHome.getPath()).exitCode);
		assertEquals(0, standIn.run("copyConfig", "-al", second.getPath(), "-snh", otherNmHome.getPath()).exitCode);

		File planDir = new File(standIn.dir, "plans");
		StandIn.Result extract = standIn.run("extractMovePlan", "-al", first + "," + second, "-pdl", planDir.getPath(),
				"-opth", "fa");
		assertEquals(extract.toString(), 0, extract.exitCode);
		String plan = new String(Files.readAllBytes(new File(planDir, "moveplan.xml").toPath()), StandardCharsets.UTF_8);
		assertTrue(plan, plan.contains("<MAMovePlan>") && plan.contains("<componentName>nodemanager</componentName>")
				&& plan.contains("<componentName>nodemanager2</componentName>"));

		StandIn.Result list = standIn.run("pasteConfig", "-al", first.getPath(), "-listCloneArchive", "true");
		assertEquals(list.toString(), 0, list.exitCode);
		File[] logs = new File(standIn.dir, "logs").listFiles((d, n) -> n.endsWith(".log"));
		boolean listed = false;
		for (File log : logs)
			listed |= new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8).contains("NodeManager@");
		assertTrue("source id not listed", listed);
	}

	private static void refused(StandIn.Result result, String id, Object... args)
	{
		assertNotEquals(result.toString(), 0, result.exitCode);
		assertTrue(result.output, result.output.contains(StandIn.message(id, args)));
	}

	private static void copy(java.nio.file.Path from, java.nio.file.Path to)
	{
		try
		{
			Files.copy(from, to);
		}
		catch (java.io.IOException e)
		{
			throw new IllegalStateException(e);
		}
	}
}
