package oracle.as.t2p.framework.util;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import oracle.as.t2p.framework.client.T2PSummary;

import org.junit.Test;

/**
 * An error logged by its base id reaches the error file with its -ERR, -CAUSE and
 * -ACTION texts, each with its own arguments, and lands in the T2P summary.
 */
public class CloneLoggerTest
{
	@Test
	public void loggedErrorResolvesItsTextsAndLandsInTheSummary() throws Exception
	{
		File logDir = Files.createTempDirectory("t2p-log").toFile();
		CloneLogger.setTimeStamp("CLONEtest");
		CloneLogger.setLogDir(logDir.getPath());
		assertTrue(CloneLogger.initializeLogger());

		CloneLogger.logErrorCauseAction("CLONE-20204", new Object[] { "-vmp" }, new Object[] { "maybe" },
				new Object[] { "true" });
		CloneLogger.closeLogHandlers();

		String err = ResourceUtil.getMessage("CLONE-20204-ERR", "-vmp");
		String cause = ResourceUtil.getMessage("CLONE-20204-CAUSE", "maybe");
		String action = ResourceUtil.getMessage("CLONE-20204-ACTION", "true");
		assertTrue(err.contains("-vmp") && cause.contains("maybe"));
		String errorFile = new String(Files.readAllBytes(new File(logDir, "CLONEtest.error").toPath()), "UTF-8");
		assertTrue(errorFile, errorFile.contains(err) && errorFile.contains(cause) && errorFile.contains(action));
		StringBuilder summary = T2PSummary.getAllErrorMessages();
		assertNotNull(summary);
		assertTrue(summary.toString(), summary.toString().contains(err));
	}
}
