package oracle.as.t2p.framework.cloner.binary.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.Vector;
import java.util.function.BooleanSupplier;

import oracle.as.t2p.framework.constants.CloningConstants;
import oracle.as.t2p.framework.util.CloneLogger;
import oracle.as.t2p.framework.util.PermissionUtil;
import oracle.as.t2p.framework.util.StringUtil;
import oracle.as.t2p.optimization.util.PatternUtil;
import oracle.as.t2p.sdk.util.DateUtil;
import oracle.as.t2p.sdk.util.FileUtil;
import oracle.as.t2p.sdk.util.ProcessExecuteUtil;

/**
 * PreReqUtil runs the system prerequisite checks that come with an Oracle Home
 * and keeps which of them failed, completed with a warning or are to be
 * verified by the user.
 * <p>
 * The checks are defined in the prerequisite.properties file found under the
 * prerequisite directory. The key prereq.checks lists the check ids (comma
 * separated, run in that order); for a check &lt;id&gt;:
 * <ul>
 * <li>&lt;id&gt;.description: its text (the id by default);</li>
 * <li>&lt;id&gt;.severity: FAILURE (default), WARNING or VERIFY, the list the check goes to when it does not pass;</li>
 * <li>and what is checked, the first one given of:
 * <ul>
 * <li>&lt;id&gt;.property and &lt;id&gt;.pattern: the Java system property fully matches the regular expression;</li>
 * <li>&lt;id&gt;.minFreeSpaceMB: the scratch location has at least that many MB of usable space;</li>
 * <li>&lt;id&gt;.command: the shell command ends with exit code 0 (Unix; environment ORACLE_HOME and INVPTRLOC);</li>
 * <li>&lt;id&gt;.class: the class, a java.util.function.BooleanSupplier from the prerequisite jars, returns true.</li>
 * </ul>
 * A check with none of them is to be verified by the user.</li>
 * </ul>
 * The results go to a log file prereq_&lt;time stamp&gt;.log in the temporary location.
 */
public class PreReqUtil
{
	private static final String PREREQ_PROPERTIES = "prerequisite.properties";
	private static final String CHECKS_KEY = "prereq.checks";
	private static final String SEVERITY_WARNING = "WARNING";
	private static final String SEVERITY_VERIFY = "VERIFY";

	private final Vector<String> prereqsFailed = new Vector<String>();
	private final Vector<String> prereqsWarned = new Vector<String>();
	private final Vector<String> prereqsToBeVerified = new Vector<String>();

	/**
	 * Runs the system prerequisite checks of a prerequisite directory.
	 *
	 * @param prereqDir the prerequisite directory, holding prerequisite.properties somewhere below it
	 * @param ohWhereOuiIsLoaded the Oracle Home (or extracted installer binaries) the installer is loaded from
	 * @param invPtrLoc the inventory pointer file of the target
	 * @param changePermission true when the prerequisite files come out of the archive and must be made
	 *            executable first
	 * @return true if every check passed
	 * @throws Exception if the definitions or the log file cannot be read or written
	 */
	public boolean prereqcheck(String prereqDir, String ohWhereOuiIsLoaded, String invPtrLoc, boolean changePermission) throws Exception
	{
		File definitionDir = FileUtil.getDirIfContainsChild(new File(prereqDir), PREREQ_PROPERTIES, true, false);
		if (definitionDir == null)
		{
			CloneLogger.logTraceMessage("No " + PREREQ_PROPERTIES + " file under " + prereqDir + ", so there is no system prerequisite to check.");
			return true;
		}
		if (changePermission && CloningConstants.isUnix)
		{
			PermissionUtil.changeFilePermission(PermissionUtil.PERMISSION_750, new File(prereqDir));
		}
		String ouiLibDir = new File(ohWhereOuiIsLoaded, "oui" + File.separator + "lib").getPath();
		String oraInstallerLibDir = JavaUtilForCloning.getOraInstallerLibDir(ouiLibDir);
		CloneLogger.logTrace("CLONE-22152-TRC", new Object[] {prereqDir, ohWhereOuiIsLoaded, ouiLibDir, JavaUtilForCloning.getPlatformDirName(),
				oraInstallerLibDir, definitionDir});
		CloneLogger.logTrace("CLONE-22157-TRC", new Object[] {System.getProperty("os.name")});
		CloneLogger.logTrace("CLONE-22154-TRC", new Object[] {oraInstallerLibDir});

		Properties definitions = new Properties();
		InputStream in = new FileInputStream(new File(definitionDir, PREREQ_PROPERTIES));
		try
		{
			definitions.load(in);
		}
		finally
		{
			in.close();
		}

		List<String> allChecks = new ArrayList<String>();
		List<String> passedChecks = new ArrayList<String>();
		File logFile = new File(CloningConstants.TEMP_LOCATION, "prereq_" + DateUtil.getCurrentTimeStamp("yyyyMMddHHmmssS") + ".log");
		PrintWriter log = new PrintWriter(new FileWriter(logFile, true));
		try
		{
			log.println("System prerequisite checks of " + definitionDir);
			for (String id : definitions.getProperty(CHECKS_KEY, "").split(","))
			{
				id = id.trim();
				if (id.length() == 0)
				{
					continue;
				}
				String description = definitions.getProperty(id + ".description", id);
				allChecks.add(description);
				Boolean passed;
				log.flush();
				try
				{
					passed = runCheck(id, definitions, ohWhereOuiIsLoaded, invPtrLoc, logFile);
				}
				catch (Exception e)
				{
					log.println(description + " : " + e);
					passed = Boolean.FALSE;
				}
				String severity = definitions.getProperty(id + ".severity", "FAILURE").trim();
				String result;
				if (Boolean.TRUE.equals(passed))
				{
					passedChecks.add(description);
					result = "PASSED";
				}
				else if (passed == null || SEVERITY_VERIFY.equalsIgnoreCase(severity))
				{
					prereqsToBeVerified.add(description);
					result = "TO BE VERIFIED";
				}
				else if (SEVERITY_WARNING.equalsIgnoreCase(severity))
				{
					prereqsWarned.add(description);
					result = "WARNING";
				}
				else
				{
					prereqsFailed.add(description);
					result = "FAILED";
				}
				log.println(description + " : " + result);
				log.flush();
			}
		}
		finally
		{
			log.close();
		}

		String summary = allChecks.size() + " checks: " + passedChecks.size() + " passed, " + prereqsFailed.size() + " failed, "
				+ prereqsWarned.size() + " with warnings, " + prereqsToBeVerified.size() + " to be verified";
		CloneLogger.logTrace("CLONE-22245-TRC", new Object[] {allChecks.size(), passedChecks.size(), prereqsFailed.size(), prereqsWarned.size(),
				prereqsToBeVerified.size(), allChecks, passedChecks, prereqsFailed, prereqsWarned, prereqsToBeVerified, "[]", summary});
		return prereqsFailed.isEmpty() && prereqsWarned.isEmpty() && prereqsToBeVerified.isEmpty();
	}

	/**
	 * @return the number of checks that failed
	 */
	public int getNumberOfPrereqsFailed()
	{
		return prereqsFailed.size();
	}

	/**
	 * @return the number of checks that completed with a warning
	 */
	public int getNumberOfPrereqsWarned()
	{
		return prereqsWarned.size();
	}

	/**
	 * @return the number of checks to be verified by the user
	 */
	public int getNumberofPrereqsToBeVerified()
	{
		return prereqsToBeVerified.size();
	}

	/**
	 * @return the descriptions of the checks that failed
	 */
	public Vector<String> getPrereqsFailed()
	{
		return prereqsFailed;
	}

	/**
	 * @return the descriptions of the checks that completed with a warning
	 */
	public Vector<String> getPrereqsWarned()
	{
		return prereqsWarned;
	}

	/**
	 * @return the descriptions of the checks to be verified by the user
	 */
	public Vector<String> getPrereqsToBeVerifyed()
	{
		return prereqsToBeVerified;
	}

	/*
	 * Runs one check: TRUE if it passed, FALSE if not, null if it cannot be checked.
	 */
	private Boolean runCheck(String id, Properties definitions, String oracleHome, String invPtrLoc, File logFile) throws Exception
	{
		String property = definitions.getProperty(id + ".property");
		if (StringUtil.isNotEmpty(property))
		{
			return PatternUtil.isExactMaching(System.getProperty(property.trim()), definitions.getProperty(id + ".pattern", ""));
		}
		String minFreeSpace = definitions.getProperty(id + ".minFreeSpaceMB");
		if (StringUtil.isNotEmpty(minFreeSpace))
		{
			long usable = new FileUtil().getUsableSpace(new File(CloningConstants.TEMP_LOCATION));
			return usable >= Long.parseLong(minFreeSpace.trim()) * 1000000L;
		}
		String command = definitions.getProperty(id + ".command");
		if (StringUtil.isNotEmpty(command) && CloningConstants.isUnix)
		{
			String[] commandArray = new String[] {"/usr/bin/env", "ORACLE_HOME=" + oracleHome, "INVPTRLOC=" + (invPtrLoc == null ? "" : invPtrLoc),
					"/bin/sh", "-c", command};
			return ProcessExecuteUtil.executeCommandArray(commandArray, logFile.getPath());
		}
		String className = definitions.getProperty(id + ".class");
		if (StringUtil.isNotEmpty(className) && PreReqJarLoadUtil.getPrereqClassLoader() != null)
		{
			Class<?> checkClass = Class.forName(className.trim(), true, PreReqJarLoadUtil.getPrereqClassLoader());
			return ((BooleanSupplier)checkClass.getDeclaredConstructor().newInstance()).getAsBoolean();
		}
		return null;
	}
}
