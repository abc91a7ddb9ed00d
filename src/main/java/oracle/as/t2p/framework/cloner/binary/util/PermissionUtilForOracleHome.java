package oracle.as.t2p.framework.cloner.binary.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.as.t2p.framework.constants.CloningConstants;
import oracle.as.t2p.framework.util.CloneLogger;
import oracle.as.t2p.framework.util.PermissionUtil;
import oracle.as.t2p.framework.util.StringUtil;
import oracle.as.t2p.sdk.util.FileUtil;

/**
 * PermissionUtilForOracleHome captures and restores the permissions of the
 * files of an Oracle Home, which an archive does not keep.
 * <p>
 * The permission file is a shell script: its first line is #!/bin/sh, lines
 * starting with # are comments, and every other line is
 * <code>&lt;chmod&gt;&lt;octal permission&gt; 'ORACLE_HOME/&lt;path&gt;'</code>
 * where &lt;chmod&gt; is {@link PermissionUtil#getCHMOD()}, the octal permission
 * has a fourth leading digit when the setuid, setgid or sticky bit is set, the
 * path is relative to the Oracle Home and a directory path ends with /. The
 * lines of the files come first, then those of the directories, deepest first.
 * Symbolic links have no line: chmod acts on their target.
 */
public class PermissionUtilForOracleHome extends PermissionUtil
{
	/** Placeholder of the Oracle Home location in the permission file. */
	public static final String ORACLE_HOME_PLACEHOLDER = "ORACLE_HOME";

	private static final String LS_alR_CMD = "/bin/ls -alR ";
	private static final String SYMLINK_ARROW = " -> ";
	private static final int LS_NUMBER_OF_FIELDS = 9;

	/**
	 * Captures the permissions of a directory tree (from the output of ls -alR)
	 * into a permission file.
	 *
	 * @param dirToScan the directory whose tree is captured
	 * @param pathToReplaceByPlaceholder the leading path replaced by ORACLE_HOME in the permission file
	 * @param pathsToCapture the absolute paths (as dirToScan + separator + relative path, without
	 *            trailing separator, dirToScan itself included) to capture; null captures all
	 * @param permissionFileOut the permission file to write
	 * @return true if the permission file was written
	 * @throws Exception if ls cannot be run or a file cannot be written
	 */
	public static boolean oh_cc_permission(String dirToScan, String pathToReplaceByPlaceholder, Set<String> pathsToCapture,
			String permissionFileOut) throws Exception
	{
		if (CloningConstants.isWindows)
		{
			return true;
		}
		String scanDir = new File(dirToScan).getPath();
		String placeholderBase = new File(pathToReplaceByPlaceholder).getPath();

		File lsOut = File.createTempFile("ls_alR_", ".out", new File(CloningConstants.TEMP_LOCATION));
		changeFilePermission("600", lsOut);
		boolean lsStatus = executeLSCommandOnAPath(LS_alR_CMD, scanDir, lsOut.getCanonicalPath());
		if (lsStatus)
		{
			CloneLogger.logTrace("CLONE-22073-TRC", new Object[] {lsOut});
		}
		else
		{
			CloneLogger.logTrace("CLONE-22074-TRC", new Object[] {lsOut});
			if (lsOut.length() == 0)
			{
				FileUtil.deleteFile(lsOut, true);
				return false;
			}
		}

		List<String> fileLines = new ArrayList<String>();
		List<String> dirLines = new ArrayList<String>();
		List<String> symlinks = new ArrayList<String>();
		List<String> rootOwned = new ArrayList<String>();
		List<String> invalidPermission = new ArrayList<String>();
		List<String> invalidName = new ArrayList<String>();
		List<String> invalidFields = new ArrayList<String>();
		int noReadAccess = 0;
		boolean isRootUser = "root".equals(System.getProperty("user.name"));
		Map<String, List<String>> dirListings = new HashMap<String, List<String>>();

		BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(lsOut)));
		try
		{
			String currentDir = null;
			String line;
			while ((line = br.readLine()) != null)
			{
				if (line.trim().length() == 0 || line.startsWith("total "))
				{
					continue;
				}
				if (line.endsWith(":") && line.startsWith(scanDir))
				{
					currentDir = line.substring(0, line.length() - 1);
					continue;
				}
				if (currentDir == null)
				{
					continue;
				}

				String[] fields = line.trim().split("\\s+", LS_NUMBER_OF_FIELDS);
				String lsPermission = fields[0];
				boolean isLink = lsPermission.startsWith("l");
				if (!isLink && line.contains(SYMLINK_ARROW))
				{
					CloneLogger.logTrace("CLONE-22185-TRC", new Object[] {line});
					isLink = true;
				}

				String name = getName(fields, line, isLink, currentDir, dirListings);
				if (name == null)
				{
					if (fields.length < LS_NUMBER_OF_FIELDS)
					{
						invalidFields.add(line);
					}
					else
					{
						invalidName.add(currentDir + " : " + line);
					}
					continue;
				}
				if (name.equals(".."))
				{
					continue;
				}
				boolean isDir = name.equals(".") || lsPermission.startsWith("d");
				if (!name.equals(".") && isDir && new File(currentDir, name).canRead())
				{
					// a readable directory is captured from the "." entry of its own listing
					continue;
				}
				String path = name.equals(".") ? currentDir : currentDir + File.separator + name;
				if (isLink)
				{
					symlinks.add(path);
					continue;
				}
				if (pathsToCapture != null && !pathsToCapture.contains(path))
				{
					continue;
				}

				String octal = getPermisson_fromFilePermission(lsPermission);
				if (octal == null)
				{
					invalidPermission.add(path + " (" + lsPermission + ")");
					continue;
				}
				if (!Files.isReadable(new File(path).toPath()))
				{
					noReadAccess++;
				}
				if (!isRootUser && fields.length > 2 && "root".equals(fields[2]))
				{
					rootOwned.add(path);
				}

				String entry = getCHMOD() + octal + " " + SINGLE_QUOTE
						+ singlequoteEscape(toPlaceholderPath(path, placeholderBase, isDir)) + SINGLE_QUOTE;
				if (isDir)
				{
					dirLines.add(entry);
				}
				else
				{
					fileLines.add(entry);
				}
			}
		}
		finally
		{
			br.close();
			FileUtil.deleteFile(lsOut, true);
		}

		File out = new File(permissionFileOut);
		if (out.exists() && out.length() > 0)
		{
			CloneLogger.logTrace("CLONE-22072-TRC", new Object[] {out});
			FileUtil.deleteFile(out, false);
		}
		PrintWriter pw = new PrintWriter(new FileWriter(out));
		try
		{
			pw.write(BIN_SH);
			pw.write("# Permissions of " + ORACLE_HOME_PLACEHOLDER + " (files first, then directories, deepest first)\n");
			for (String entry : fileLines)
			{
				pw.write(entry + "\n");
			}
			for (int i = dirLines.size() - 1; i >= 0; i--)
			{
				pw.write(dirLines.get(i) + "\n");
			}
		}
		finally
		{
			pw.close();
		}
		changeFilePermission("600", out);

		CloneLogger.logTrace("CLONE-22065-TRC");
		CloneLogger.logTrace("CLONE-22066-TRC", new Object[] {rootOwned.size()});
		CloneLogger.logTrace("CLONE-22067-TRC", new Object[] {symlinks.size()});
		CloneLogger.logTrace("CLONE-22247-TRC", new Object[] {noReadAccess});
		if (!rootOwned.isEmpty())
		{
			CloneLogger.logTrace("CLONE-22069-TRC");
			CloneLogger.logTraceMessage(StringUtil.getAllElementsInAString(rootOwned.toArray(new String[0]), "\n"));
		}
		if (!symlinks.isEmpty())
		{
			CloneLogger.logTrace("CLONE-22199-TRC");
			CloneLogger.logTraceMessage(StringUtil.getAllElementsInAString(symlinks.toArray(new String[0]), "\n"));
		}
		if (!invalidPermission.isEmpty())
		{
			CloneLogger.logErrorCauseActionAsWarning("CLONE-20241", null, new Object[] {invalidPermission}, null);
		}
		if (!invalidName.isEmpty())
		{
			CloneLogger.logErrorCauseActionAsWarning("CLONE-20242", null, new Object[] {invalidName}, null);
		}
		if (!invalidFields.isEmpty())
		{
			CloneLogger.logErrorCauseActionAsWarning("CLONE-20243", null, new Object[] {LS_NUMBER_OF_FIELDS, invalidFields}, null);
		}
		CloneLogger.logTraceMessage("Captured the permission of " + fileLines.size() + " files and " + dirLines.size()
				+ " directories of " + scanDir + " in " + out);
		return true;
	}

	/**
	 * Restores the permissions of an Oracle Home from a permission file: its
	 * chmod lines, with ORACLE_HOME replaced by the Oracle Home, are run as a
	 * shell script whose output goes to a log file in the temporary location.
	 *
	 * @param oracleHome the Oracle Home
	 * @param permissionFile the permission file
	 * @return true if every permission was restored
	 * @throws Exception if the script cannot be written or run
	 */
	public static boolean oh_ac_permission(String oracleHome, String permissionFile) throws Exception
	{
		if (CloningConstants.isWindows)
		{
			return true;
		}
		File logFile = File.createTempFile("oh_ac_permission_", ".log", new File(CloningConstants.TEMP_LOCATION));
		if (!FileUtil.isAFileAndNonZeroSize(permissionFile))
		{
			CloneLogger.logErrorCauseAction("CLONE-20247", null, new Object[] {oracleHome, permissionFile}, new Object[] {logFile});
			return false;
		}
		String quotedOracleHome = SINGLE_QUOTE + singlequoteEscape(new File(oracleHome).getCanonicalPath());
		String placeholder = SINGLE_QUOTE + ORACLE_HOME_PLACEHOLDER;

		File script = File.createTempFile("oh_ac_permission_", ".sh", new File(CloningConstants.TEMP_LOCATION));
		int numberOfEntries = 0;
		PrintWriter pw = new PrintWriter(new FileWriter(script));
		BufferedReader br = new BufferedReader(new FileReader(permissionFile));
		try
		{
			pw.write(BIN_SH);
			pw.write("rc=0\n");
			String line;
			while ((line = br.readLine()) != null)
			{
				if (!line.startsWith(getCHMOD()))
				{
					continue;
				}
				pw.write(line.replace(placeholder, quotedOracleHome) + " || rc=1\n");
				numberOfEntries++;
			}
			pw.write("exit $rc\n");
		}
		finally
		{
			br.close();
			pw.close();
		}
		changeFilePermission("700", script);

		CloneLogger.logTraceMessage("Restoring " + numberOfEntries + " permissions of Oracle home " + oracleHome + " with script " + script
				+ ", log file " + logFile);
		boolean status = executeFileThroughProcess(script.getCanonicalPath(), logFile.getCanonicalPath());
		if (!status)
		{
			CloneLogger.logErrorCauseAction("CLONE-20247", null, new Object[] {oracleHome, permissionFile}, new Object[] {logFile});
			return false;
		}
		FileUtil.deleteFile(script, true);
		return true;
	}

	/*
	 * Gives the name of the entry of an ls -l line: the last field when the line
	 * has all its fields and the name exists in the directory, else the name of
	 * the directory listing the line ends with (or, for a link, that precedes the
	 * arrow), which copes with other date formats and names with spaces.
	 */
	private static String getName(String[] fields, String line, boolean isLink, String dir, Map<String, List<String>> dirListings)
	{
		if (fields.length == LS_NUMBER_OF_FIELDS)
		{
			String name = fields[LS_NUMBER_OF_FIELDS - 1];
			if (isLink && name.contains(SYMLINK_ARROW))
			{
				name = name.substring(0, name.indexOf(SYMLINK_ARROW));
			}
			if (name.equals(".") || name.equals("..")
					|| Files.exists(new File(dir, name).toPath(), LinkOption.NOFOLLOW_LINKS))
			{
				return name;
			}
		}
		if (line.endsWith(" .") || line.endsWith(" .."))
		{
			return line.substring(line.lastIndexOf(' ') + 1);
		}
		List<String> names = dirListings.get(dir);
		if (names == null)
		{
			String[] list = new File(dir).list();
			names = list == null ? new ArrayList<String>() : Arrays.asList(list);
			dirListings.put(dir, names);
		}
		String found = null;
		for (String name : names)
		{
			boolean matches = isLink ? line.contains(" " + name + SYMLINK_ARROW) : line.endsWith(" " + name);
			if (matches && (found == null || name.length() > found.length()))
			{
				found = name;
			}
		}
		return found;
	}

	private static String toPlaceholderPath(String path, String placeholderBase, boolean isDir)
	{
		String result = path;
		if (path.equals(placeholderBase))
		{
			result = ORACLE_HOME_PLACEHOLDER;
		}
		else if (path.startsWith(placeholderBase + File.separator))
		{
			result = ORACLE_HOME_PLACEHOLDER + path.substring(placeholderBase.length());
		}
		if (isDir && !result.endsWith(File.separator))
		{
			result = result + File.separator;
		}
		return result;
	}
}
