package oracle.as.t2p.framework.cloner.binary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.PosixFilePermissions;
import java.util.Map;

import oracle.as.t2p.framework.cloner.binary.query.OraInventoryQueryManager;
import oracle.as.t2p.framework.cloner.binary.util.PermissionUtilForOracleHome;
import oracle.as.t2p.framework.validation.CloningSupportedCharValidation;

import org.junit.Test;

/**
 * The rules copyBinary and pasteBinary rest on: inventory queries, Oracle Home
 * names, and the capture and restore of permissions.
 */
public class OracleHomeRulesTest
{
	@Test
	public void inventoryListsLiveHomesOnly() throws Exception
	{
		File home = Files.createTempDirectory("t2p-oh").toFile();
		File inventory = Files.createTempDirectory("t2p-inv").toFile();
		new File(inventory, "ContentsXML").mkdirs();
		Files.write(new File(inventory, "ContentsXML/inventory.xml").toPath(), ("<INVENTORY><HOME_LIST>"
				+ "<HOME IDX=\"1\" LOC=\"" + home + "\" NAME=\"OH1\" TYPE=\"O\"/>"
				+ "<HOME IDX=\"2\" LOC=\"/gone\" NAME=\"OH2\" TYPE=\"O\" REMOVED=\"T\"/>"
				+ "</HOME_LIST></INVENTORY>").getBytes("UTF-8"));
		Files.write(new File(home, "oraInst.loc").toPath(), ("inventory_loc=" + inventory + "\ninst_group=root\n")
				.getBytes("UTF-8"));

		assertEquals(inventory.getPath(),
				OraInventoryQueryManager.getUnixInventoryFromInvPtrLoc(home + "/oraInst.loc"));
		OraInventoryQueryManager query = new OraInventoryQueryManager();
		query.queryInventory(home);
		Map<String, String> homes = query.getAllOH_Path_Name();
		assertEquals(1, homes.size());
		assertEquals("OH1", OraInventoryQueryManager.getOracleHomeNameForOracleHomeFromMap(homes, home.getPath()));
		assertEquals(null, OraInventoryQueryManager.getOracleHomeForOracleHomeNameFromMap(homes, "OH2"));
	}

	@Test
	public void oracleHomeNamesFollowTheirPattern()
	{
		assertTrue(CloningSupportedCharValidation.validateOracleHomeNameCharSequenceUsingPattern("OH_12c"));
		assertFalse(CloningSupportedCharValidation.validateOracleHomeNameCharSequenceUsingPattern("O"));
		assertFalse(CloningSupportedCharValidation.validateOracleHomeNameCharSequenceUsingPattern("_OH"));
		assertFalse(CloningSupportedCharValidation.validateOracleHomeNameCharSequenceUsingPattern("new-home"));
	}

	@Test
	public void capturedPermissionsAreRestored() throws Exception
	{
		Path home = Files.createTempDirectory("t2p-oh");
		Path bin = Files.createDirectories(home.resolve("bin"));
		Path tool = Files.write(bin.resolve("run it.sh"), "#!/bin/sh\n".getBytes("UTF-8"));
		Files.setPosixFilePermissions(tool, PosixFilePermissions.fromString("rwxr-x---"));
		Files.setPosixFilePermissions(bin, PosixFilePermissions.fromString("rwx------"));
		File permissions = File.createTempFile("permissions", ".sh");

		assertTrue(PermissionUtilForOracleHome.oh_cc_permission(home.toString(), home.toString(), null,
				permissions.getPath()));
		Files.setPosixFilePermissions(tool, PosixFilePermissions.fromString("rw-rw-rw-"));
		Files.setPosixFilePermissions(bin, PosixFilePermissions.fromString("rwxrwxrwx"));
		assertTrue(PermissionUtilForOracleHome.oh_ac_permission(home.toString(), permissions.getPath()));

		assertEquals("rwxr-x---", PosixFilePermissions.toString(Files.getPosixFilePermissions(tool)));
		assertEquals("rwx------", PosixFilePermissions.toString(Files.getPosixFilePermissions(bin)));
	}
}
