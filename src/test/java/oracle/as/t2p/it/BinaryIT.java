package oracle.as.t2p.it;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Enumeration;
import java.util.TreeMap;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;
import java.util.stream.Stream;

import t2p.stubs.FakeOuiHome;

import org.junit.After;
import org.junit.Test;

/**
 * copyBinary archives a fake Oracle Home; pasteBinary pastes it as a new home
 * registered with the stand-in installer; harmless mistakes are refused.
 */
public class BinaryIT
{
	private StandIn standIn;

	@After
	public void tearDown() throws Exception
	{
		if (standIn != null)
			standIn.close();
	}

	@Test
	public void copiesAndPastesAnOracleHome() throws Exception
	{
		standIn = StandIn.layOut(true);
		File home = new File(standIn.dir, "binhome");
		File inventory = new File(standIn.dir, "inventory");
		FakeOuiHome.create(home, inventory);
		File archive = new File(standIn.dir, "oh.jar");

		StandIn.Result copy = standIn.run("copyBinary", "-archiveLoc", archive.getPath(), "-sourceOracleHomeLoc",
				home.getPath(), "-silent", "true");
		assertEquals(copy.toString(), 0, copy.exitCode);
		assertTrue(StandIn.entries(archive).containsAll(java.util.Arrays.asList("META-INF/MANIFEST.MF",
				"clientjar/cloningclient.jar", "ouienginebinary/oui/modules/OraInstaller.jar")));
		assertTrue(StandIn.entries(archive).stream().anyMatch(e -> e.startsWith("oraclehomes/")
				&& e.endsWith("/clone/CloningService_OH_EachFile_Permission")));

		File newHome = new File(standIn.dir, "newhome");
		StandIn.Result paste = pasteBinary(archive, newHome, home, "pastedHome");
		assertEquals(paste.toString(), 0, paste.exitCode);
		TreeMap<String, String> expected = modes(home.toPath());
		expected.remove("logs/install.log");
		assertEquals(expected, modes(newHome.toPath()));
		String inventoryXml = new String(Files.readAllBytes(new File(inventory, "ContentsXML/inventory.xml").toPath()),
				StandardCharsets.UTF_8);
		assertTrue(inventoryXml, inventoryXml.contains("LOC=\"" + newHome + "\" NAME=\"pastedHome\""));
		assertTrue(new String(Files.readAllBytes(new File(newHome, "oraInst.loc").toPath()), StandardCharsets.UTF_8)
				.contains("inventory_loc=" + inventory));

		File other = new File(standIn.dir, "other");
		refused(pasteBinary(archive, other, home, "pastedHome"), "CLONE-20257-CAUSE", "pastedHome", newHome);
		refused(pasteBinary(archive, other, home, "_bad-name"), "CLONE-20434-ERR");
		refused(pasteBinary(archive, newHome, home, "anotherHome"), "CLONE-20433-CAUSE");
		refused(pasteBinary(new File(standIn.dir, "none.jar"), other, home, "anotherHome"), "CLONE-20418-ERR");
		File newer = new File(standIn.dir, "newer.jar");
		rewriteClientVersion(archive, newer, "12.3.1.0.0");
		refused(pasteBinary(newer, other, home, "anotherHome"), "CLONE-20231-ERR");
	}

	private StandIn.Result pasteBinary(File archive, File target, File sourceHome, String name) throws Exception
	{
		return standIn.run("pasteBinary", "-archiveLoc", archive.getPath(), "-targetOracleHomeLoc", target.getPath(),
				"-invPtrLoc", new File(sourceHome, "oraInst.loc").getPath(), "-targetOracleHomeName", name,
				"-silent", "true");
	}

	private static void refused(StandIn.Result result, String id, Object... args)
	{
		assertNotEquals(result.toString(), 0, result.exitCode);
		String text = StandIn.message(id, args).replaceAll("\\{.*", "").replaceAll("\".*", "");
		assertTrue(id + " in " + result.output, result.output.contains(text));
	}

	/** Permissions and kind of every path below the home (oraInst.loc and clone files aside) */
	private static TreeMap<String, String> modes(Path home) throws Exception
	{
		TreeMap<String, String> modes = new TreeMap<String, String>();
		try (Stream<Path> paths = Files.walk(home))
		{
			for (Path p : (Iterable<Path>)paths::iterator)
			{
				String rel = home.relativize(p).toString();
				if (Files.isSymbolicLink(p))
					modes.put(rel, "link " + Files.readSymbolicLink(p));
				else
					modes.put(rel, java.nio.file.attribute.PosixFilePermissions.toString(Files.getPosixFilePermissions(p)));
			}
		}
		return modes;
	}

	/** Copies an archive with another cloning client version in its manifest */
	private static void rewriteClientVersion(File from, File to, String version) throws Exception
	{
		try (JarFile in = new JarFile(from))
		{
			Manifest manifest = in.getManifest();
			manifest.getMainAttributes().putValue("CLONING_CLIENT_VERSION", version);
			try (JarOutputStream out = new JarOutputStream(new FileOutputStream(to), manifest))
			{
				for (Enumeration<JarEntry> e = in.entries(); e.hasMoreElements();)
				{
					JarEntry entry = e.nextElement();
					if (entry.getName().equals("META-INF/MANIFEST.MF"))
						continue;
					out.putNextEntry(new JarEntry(entry.getName()));
					in.getInputStream(entry).transferTo(out);
					out.closeEntry();
				}
			}
		}
	}
}
