package oracle.as.t2p.framework.cloner.builder;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import oracle.as.t2p.framework.client.CommandLineParam;
import oracle.as.t2p.framework.cloner.binary.OracleHomeCreateCloner;
import oracle.as.t2p.framework.cloner.config.cam.standalone.CAMStandAloneCreateCloner;
import oracle.as.t2p.framework.cloner.config.j2ee.J2EEComponentCreateCloner;
import oracle.as.t2p.framework.cloner.config.nodemanager.impl.NodeManagerCreateCloner;

import org.junit.Test;

/**
 * Which cloner a create clone gets: the Oracle Home cloner for copyBinary; for
 * copyConfig the Node Manager cloner with -sourceNMHomeLoc, else by the domain's
 * init-info/domain-info.xml a standalone or a WebLogic managed domain cloner.
 */
public class CreateClonerBuilderTest
{
	@Test
	public void builderPicksTheClonerOfTheSource() throws Exception
	{
		File dir = Files.createTempDirectory("t2p-builder").toFile();
		File password = new File(dir, "pw.txt");
		Files.write(password.toPath(), "welcome1\n".getBytes("UTF-8"));

		CommandLineParam param = new CommandLineParam();
		param.setScriptName("copyBinary");
		param.setSourceOracleHomeLoc(dir.getPath());
		assertEquals(OracleHomeCreateCloner.class, build(param));

		param = copyConfigOf(domain(dir, "managed", ""), password);
		assertEquals(J2EEComponentCreateCloner.class, build(param));
		param = copyConfigOf(domain(dir, "standalone", " cam-environment=\"standalone\""), password);
		assertEquals(CAMStandAloneCreateCloner.class, build(param));
		param.setSourceNMHomeLoc(dir.getPath());
		assertEquals(NodeManagerCreateCloner.class, build(param));
	}

	private static Class<?> build(CommandLineParam param) throws Exception
	{
		return new CreateClonerBuilder("CLONEtest").getClonerObjects(param).get(0).getClass();
	}

	private static CommandLineParam copyConfigOf(File domain, File password)
	{
		CommandLineParam param = new CommandLineParam();
		param.setScriptName("copyConfig");
		param.setSourceDomainLoc(domain.getPath());
		param.setDomainPort("7001");
		param.setDomainAdminPassword(password.getPath());
		return param;
	}

	private static File domain(File dir, String name, String attributes) throws Exception
	{
		File domain = new File(dir, name);
		new File(domain, "init-info").mkdirs();
		Files.write(new File(domain, "init-info/domain-info.xml").toPath(), ("<domain-info xmlns=\"http://xmlns.oracle.com/cie/domain-info\" mwhome=\"/oh\""
				+ attributes + "/>").getBytes("UTF-8"));
		return domain;
	}
}
