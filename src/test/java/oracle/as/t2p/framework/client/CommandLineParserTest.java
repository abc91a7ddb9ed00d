package oracle.as.t2p.framework.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import oracle.as.t2p.framework.util.ResourceUtil;

import org.junit.Test;

/**
 * The parser's rules: options and aliases per tool, required and unsupported
 * arguments, value checks; each refusal with its CLONE message.
 */
public class CommandLineParserTest
{
	private static CommandLineParam parse(String... args)
	{
		return new CommandLineParser().parse(new ArrayList<String>(Arrays.asList(args)), "CLONEtest");
	}

	private static void assertRefused(String errorId, String... args)
	{
		assertEquals(-1, parse(args).getArgumentParseStatus());
		StringBuilder errors = T2PSummary.getAllErrorMessages();
		// the -ACTION text tells the refusals apart (CLONE-20419 and CLONE-20420 share their -ERR text)
		String text = ResourceUtil.getMessage(errorId + "-ACTION").trim().replaceAll("\\{.*", "");
		assertTrue(errorId + " not in " + errors, errors != null && errors.toString().contains(text));
	}

	/** A directory with one file in it: the parser refuses empty source directories */
	private static File directory(String prefix) throws Exception
	{
		File dir = Files.createTempDirectory(prefix).toFile();
		new File(dir, "file").createNewFile();
		return dir;
	}

	@Test
	public void copyBinaryArgumentsAreReadCaseInsensitivelyWithAliases() throws Exception
	{
		File home = directory("t2p-oh");
		String archive = new File(home.getParentFile(), home.getName() + ".jar").getPath();
		CommandLineParam param = parse("createClone", "-script", "copyBinary", "-AL", archive, "-soh", home.getPath(),
				"-silent", "true");
		assertEquals(0, param.getArgumentParseStatus());
		assertEquals(archive, CommandLineParam.getArchiveLocation());
		assertEquals(home.getPath(), param.getSourceOracleHomeLoc());
		assertTrue(CommandLineParam.isSilentMode());
	}

	@Test
	public void wrongArgumentsAreRefusedWithTheirMessages() throws Exception
	{
		String home = directory("t2p-oh").getPath();
		String archive = home + ".jar";
		assertRefused("CLONE-20201", "createClone", "-script", "copyBinary", "-al", archive, "-soh");
		assertRefused("CLONE-20318", "createClone", "-script", "copyBinary", "-al", archive);
		assertRefused("CLONE-20202", "createClone", "-script", "copyBinary", "-al", archive, "-soh", home,
				"-tdl", home);
		assertRefused("CLONE-20422", "createClone", "-script", "copyBinary", "-al", archive, "-soh", home,
				"-silent", "maybe");
		assertRefused("CLONE-20419", "createClone", "-script", "copyBinary", "-al", archive, "-soh", home + "/none");
		assertRefused("CLONE-20420", "createClone", "-script", "copyBinary", "-al", home, "-soh", home);
		assertRefused("CLONE-20357", "applyClone", "-script", "copyBinary", "-al", archive, "-soh", home);
	}

	@Test
	public void copyConfigOfADomainNeedsAPortNumber() throws Exception
	{
		File domain = directory("t2p-domain");
		File password = File.createTempFile("t2p-pw", ".txt");
		Files.write(password.toPath(), "welcome1\n".getBytes("UTF-8"));
		assertRefused("CLONE-20421", "createClone", "-script", "copyConfig", "-al", domain.getPath() + ".jar",
				"-sdl", domain.getPath(), "-soh", domain.getPath(), "-dhn", "localhost", "-dpn", "seven",
				"-dau", "weblogic", "-dap", password.getPath());
	}
}
