package oracle.as.t2p.it;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Properties;

import org.junit.After;
import org.junit.Test;

import weblogic.security.internal.SerializedSystemIni;
import weblogic.security.internal.encryption.ClearOrEncryptedService;

/**
 * pasteConfig of a Node Manager archive (copyConfig -sourceNMHomeLoc) into a new Node Manager home, enrolled with the
 * domain through its Administration Server, run as tools against the WebLogic stand-in.
 */
public class PasteNodeManagerIT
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
	public void pastesNodeManagerHome() throws Exception
	{
		standIn = StandIn.layOut(false);
		File srcNMHome = new File(standIn.domain, "nodemanager");
		File keyStore = new File(standIn.dir, "identity.jks");
		Files.write(keyStore.toPath(), "stand-in key store".getBytes(StandardCharsets.UTF_8));
		String nmProperties = new String(Files.readAllBytes(new File(srcNMHome, "nodemanager.properties").toPath()),
			StandardCharsets.UTF_8).replace("SecureListener=false", "SecureListener=true")
			+ "KeyStores=CustomIdentityAndCustomTrust\nCustomIdentityKeyStoreFileName=" + keyStore
			+ "\nCustomIdentityAlias=nmkey\n";
		Files.write(new File(srcNMHome, "nodemanager.properties").toPath(), nmProperties.getBytes(StandardCharsets.UTF_8));
		File archive = new File(standIn.dir, "nm.jar");
		File planDir = new File(standIn.dir, "plans");
		StandIn.Result copy = standIn.run("copyConfig", "-archiveLoc", archive.getPath(), "-sourceNMHomeLoc",
			srcNMHome.getPath(), "-silent", "true");
		assertEquals(copy.toString(), 0, copy.exitCode);
		StandIn.Result extract = standIn.run("extractMovePlan", "-archiveLoc", archive.getPath(), "-planDirLoc",
			planDir.getPath());
		assertEquals(extract.toString(), 0, extract.exitCode);

		int nmPort = StandIn.freePort();
		File movedDomain = new File(standIn.dir, "moved/base_domain");
		File passPhrase = new File(standIn.dir, "passphrase.txt");
		Files.write(passPhrase.toPath(), "storepass1\n".getBytes(StandardCharsets.UTF_8));
		File plan = new File(planDir, "moveplan.xml");
		String text = new String(Files.readAllBytes(plan.toPath()), StandardCharsets.UTF_8);
		text = StandIn.setValue(text, "Listen Port", String.valueOf(nmPort));
		text = StandIn.setValue(text, "Domain Location", movedDomain.getPath());
		text = StandIn.setValue(text, "Custom Identity Keystore Passphrase File", passPhrase.getPath());
		text = StandIn.setValue(text, "Custom Identity Private Key Passphrase File", passPhrase.getPath());
		text = StandIn.setValue(text, "AdminServer Listen Address", "localhost");
		text = StandIn.setValue(text, "AdminServer User Name", StandIn.USER);
		text = StandIn.setValue(text, "AdminServer Password File", standIn.passwordFile.getPath());
		text = StandIn.setValue(text, "Node Manager Password File", standIn.passwordFile.getPath());
		Files.write(plan.toPath(), text.getBytes(StandardCharsets.UTF_8));
		File nmHome = new File(standIn.dir, "nmhome");
		standIn.startServer();

		StandIn.Result paste = standIn.run("pasteConfig", "-archiveLoc", archive.getPath(), "-movePlanLoc",
			plan.getPath(), "-targetOracleHomeLoc", standIn.oracleHome.getPath(), "-targetNMHomeLoc", nmHome.getPath(),
			"-silent", "true");

		assertEquals(paste.toString(), 0, paste.exitCode);
		assertTrue(paste.output, paste.output.contains(StandIn.message("CLONE-23502-INFO", nmHome.getPath())));
		assertTrue(paste.output, paste.output.contains(StandIn.message("CLONE-23516-INFO", "base_domain")));
		Properties credentials = load(new File(movedDomain, "config/nodemanager/nm_password.properties"));
		assertEquals(StandIn.USER, credentials.getProperty("username"));
		assertTrue(credentials.getProperty("password").startsWith("{AES}"));
		Properties properties = load(new File(nmHome, "nodemanager.properties"));
		assertEquals(String.valueOf(nmPort), properties.getProperty("ListenPort"));
		assertEquals(nmHome.getPath(), properties.getProperty("NodeManagerHome"));
		assertEquals(new File(nmHome, "nodemanager.domains").getPath(), properties.getProperty("DomainsFile"));
		assertEquals(new File(nmHome, "nodemanager.log").getPath(), properties.getProperty("LogFile"));
		assertEquals(keyStore.getPath(), properties.getProperty("CustomIdentityKeyStoreFileName"));
		ClearOrEncryptedService encryption = new ClearOrEncryptedService(
			SerializedSystemIni.getEncryptionService(nmHome.getPath()));
		for (String name : new String[] { "CustomIdentityKeyStorePassPhrase", "CustomIdentityPrivateKeyPassPhrase" })
		{
			String value = properties.getProperty(name);
			assertTrue(name + "=" + value, value.startsWith("{AES}"));
			assertEquals("storepass1", encryption.decrypt(value));
		}
		assertEquals(movedDomain.getPath(), load(new File(nmHome, "nodemanager.domains")).getProperty("base_domain"));
	}


	private static Properties load(File file) throws IOException
	{
		Properties properties = new Properties();
		try (InputStream in = Files.newInputStream(file.toPath()))
		{
			properties.load(in);
		}
		return properties;
	}

}
