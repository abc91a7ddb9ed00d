package oracle.as.t2p.framework.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.Arrays;

import oracle.as.t2p.framework.cloner.binary.util.PermissionUtilForOracleHome;
import oracle.as.t2p.framework.constants.CloningConstants;
import oracle.as.t2p.sdk.util.FileUtil;
import oracle.as.t2p.sdk.util.ProcessExecuteUtil;

public class PermissionUtil {

	protected static String CHMOD = "/bin/chmod ";
	protected static String osName = null;
	public static final String PERMISSION_750 = "750";
	private static final String PERMISSION_700 = "700";
	public static final String SINGLE_QUOTE = "'";
	public static final String SINGLE_SPACE = " ";

	public static final String SUID_SGID_IF_EXECUTABLE = "s";
	public static final String SUID_SGID_IF_NON_EXECUTABLE = "S";
	public static final String SUID_SGID_IF_NON_EXECUTABLE_l = "l";

	public static final String STICKY_IF_EXECUTABLE = "t";
	public static final String STICKY_IF_NON_EXECUTABLE = "T";

	public final static String LS_ld_CMD = "/bin/ls -ld ";

	private static String LOCALE = "locale ";

	private static final String LOCALE_CMD = PermissionUtil.LOCALE
			+ " -a | grep -i en_us | grep -i utf | grep 8";
	private static boolean isLocalCalculated = false;

	private static String locale = null;

	private static final String LOCALE_EN_US_UTF_8 = "en_US.UTF-8";

	public final static String BIN_SH = "#!/bin/sh\n";

	static {

		// Determine the path of CHMOD depending upon the OS

		osName = System.getProperty("os.name");

		// Solaris and AIX keep chmod elsewhere; any other os.name value uses /bin/chmod.
		if (osName.toUpperCase().startsWith("SOLARIS")) {
			CHMOD = "/usr/local/bin/chmod ";
		}
		else if (osName.toUpperCase().startsWith("AIX")) {
			CHMOD = "/usr/bin/chmod ";
		}
		else {
			CHMOD = "/bin/chmod ";
		}

	}

	/**
	 * Turns an ls -l mode field into a chmod octal string, e.g. "drwxrws---" gives "2770" and
	 * "-rw-r--r--" gives "644". Returns null when the field is null, shorter than 10 characters,
	 * or does not give exactly three owner/group/other digits.
	 */
	protected static String getPermisson_fromFilePermission(
			String file_ls_permission) {
		// Input to this method will be the string that is returned by command
		// /bin/ls -l

		// There can be several type of entries, basically it is permission under
		// Group can also be displayed as s, S, l
		// and Permission under Others can be also displayed as t, T, along with
		// x,r,w

		// Convert to chmod acceptable format.

		if ((file_ls_permission == null) || (file_ls_permission.length() < 10)) {
			CloneLogger.logTraceMessage("Permission string "
					+ file_ls_permission
					+ " is invalid as either it is empty or length is less than 10");
			return null;
		}

		// Example of algo that can be used
		// drwxrws--- 2 root www 5 Aug 22 2005 iii.txt

		// Input will be drwxrws---
		// Step1 : Remove 'd' or 's' or 'l' or '-' at the start of the line
		// we are interested in permission under user, group and others

		// So after remove the first letter, extracted permission will be
		// rwxrws---

		String file_permission = file_ls_permission;

		// Drops the file-type character and anything after the nine mode characters.
		file_permission = file_permission.substring(1, 10);

		// Check if file has SUID, SGID and sticky bit set ( these will be
		// interpreted as first character of the entry)

		// s : If both execute and SU/GID bits are set
		// S : if exec bit is not set
		// l : for mandetory lock
		// t : if both o+x and the sticky bit are set
		// T : if o+x is not set but sticky bit f set

		String suid_sgid_sticky_permission_string = "";
		String file_permission_string = "";

		String suid_sgid_sticky = "";

		try {
			// Special bits appear only in the execute columns, so characters 2, 5 and 8 hold
			// setuid, setgid and sticky. For "rwxrws---" they are "x", "s", "-", binary 010, octal
			// prefix "2".
			if ((file_permission.indexOf(SUID_SGID_IF_EXECUTABLE) > 0)
					|| (file_permission.indexOf(SUID_SGID_IF_NON_EXECUTABLE) > 0)
					|| (file_permission.indexOf(SUID_SGID_IF_NON_EXECUTABLE_l) > 0)
					|| (file_permission.indexOf(STICKY_IF_EXECUTABLE) > 0)
					|| (file_permission.indexOf(STICKY_IF_NON_EXECUTABLE) > 0)) {
				// SUID SGID or sticky bit is present
				// Take the execute column of user, group and others

				suid_sgid_sticky = file_permission.charAt(2) + ""
						+ file_permission.charAt(5) + ""
						+ file_permission.charAt(8);

				// s,S,l->1
				// t,T->1
				suid_sgid_sticky = suid_sgid_sticky.replace(
						SUID_SGID_IF_EXECUTABLE, "1");
				suid_sgid_sticky = suid_sgid_sticky.replace(
						SUID_SGID_IF_NON_EXECUTABLE, "1");
				suid_sgid_sticky = suid_sgid_sticky.replace(
						SUID_SGID_IF_NON_EXECUTABLE_l, "1");
				suid_sgid_sticky = suid_sgid_sticky.replace(
						STICKY_IF_EXECUTABLE, "1");
				suid_sgid_sticky = suid_sgid_sticky.replace(
						STICKY_IF_NON_EXECUTABLE, "1");

				// This must run after the special letters become 1, so only plain x and - become 0
				// here.
				suid_sgid_sticky = suid_sgid_sticky.replace("x", "0");
				suid_sgid_sticky = suid_sgid_sticky.replace("-", "0");

				// Three bits always give a single octal digit, which goes in front of the three
				// mode digits.
				suid_sgid_sticky_permission_string = Integer
						.toOctalString(Integer
								.valueOf(suid_sgid_sticky, 2)); // radix 2 before
																// convert

				// Now replace s, t with 'x' and S, l, T with '-'
				file_permission = file_permission.replace(
						SUID_SGID_IF_EXECUTABLE, "x");
				// With the s-to-x step above and the t/T steps below, s and t count as a set
				// execute bit and S, l and T as a cleared one. The base digits then show the real
				// execute state.
				file_permission = file_permission.replace(
						SUID_SGID_IF_NON_EXECUTABLE, "-");
				file_permission = file_permission.replace(
						SUID_SGID_IF_NON_EXECUTABLE_l, "-");

				file_permission = file_permission.replace(STICKY_IF_EXECUTABLE,
						"x");
				file_permission = file_permission.replace(
						STICKY_IF_NON_EXECUTABLE, "-");
			}

			// Now replace r,w,x with 1
			file_permission = file_permission.replace("r", "1");
			file_permission = file_permission.replace("w", "1");
			file_permission = file_permission.replace("x", "1");
			file_permission = file_permission.replace("-", "0");

			// Now convert this string to octal

			file_permission_string = Integer.toOctalString(Integer.valueOf(
					file_permission, 2));

			// A fully cleared owner triplet gives fewer than three digits, e.g. "----r--r--" is
			// binary 000100100, octal "44", so such modes return null.
			if (file_permission_string.length() != 3) {
				// This is some problem
				CloneLogger.logTrace("CLONE-22071-TRC", new Object[] { file_permission, file_permission_string });
				return null;
			}
		}
		catch (Exception e) {
			CloneLogger.logTraceMessage("file_ls_permission "
					+ file_ls_permission + " suid_sgid_sticky "
					+ suid_sgid_sticky + " file_permission " + file_permission);
			CloneLogger.logTraceMessage("Unable to convert permission string "
					+ file_ls_permission + " to its octal representation, "
					+ "and error message is " + e.getMessage());

			return null;
		}
		// The prefix is empty unless a special bit was found, so the result has three or four
		// digits.
		return suid_sgid_sticky_permission_string + file_permission_string;
	}

	public static boolean changeFilePermission(String permissionString,
			File file) throws IOException, Exception {

		// On Windows nothing is changed and success is reported.
		if (CloningConstants.isWindows) {
			return true;
		}

		if (!file.exists()) {
			return false;
		}
		else {
			if (file.isDirectory()) {
				// Directories get -R, so the mode also applies to everything beneath them.
				return changeFilePermissionHelper(PermissionUtil.CHMOD + " -R "
						+ permissionString, file);
			}
			else {
				return changeFilePermissionHelper(PermissionUtil.CHMOD + " "
						+ permissionString, file);
			}
		}

	}

	private static boolean changeFilePermissionHelper(String command, File file)
			throws IOException, Exception {
		String[] commandArray = ProcessExecuteUtil.getCommandArrayFromCommand(command);

		String[] commandArray_new = Arrays.copyOf(commandArray,
				commandArray.length + 1);

		// The path is added as its own argument after the command is split, so spaces in it do not
		// break it apart.
		commandArray_new[commandArray.length] = file.getCanonicalPath();

		return ProcessExecuteUtil.executeCommandArray(commandArray_new);
	}

	private static boolean executeFileThroughProcess(String filePath)
			throws Exception {
		String[] commandArray = new String[] { filePath };

		return ProcessExecuteUtil.executeCommandArray(commandArray);
	}

	protected static boolean executeFileThroughProcess(String filePath,
			String logFilePath) throws Exception {
		String[] commandArray = new String[] { filePath };

		return ProcessExecuteUtil.executeCommandArray(commandArray, logFilePath);
	}

	protected static boolean executeFileThroughProcess(String filePath,
			String logFilePath, boolean printErrorMsgToConsole,
			boolean printOutMsgToConsole) throws Exception {
		String[] commandArray = new String[] { filePath };

		return ProcessExecuteUtil.executeCommandArray(commandArray, logFilePath,
				printErrorMsgToConsole, printOutMsgToConsole);
	}

	/**
	 * ls_command Can take value either "/bin/ls -l " or "/bin/ls -ld"
	 * pathWhosePermissionReq is path whose permission requirement on the
	 * permission of some path resultFile will be the file where permission will
	 * be written
	 * 
	 * @param ls_command
	 * @param pathWhosePermissionReq
	 * @param resultFile
	 * @return
	 * @throws Exception
	 */
	protected static boolean executeLSCommandOnAPath(String ls_command,
			String pathWhosePermissionReq, String resultFile) throws Exception {

		// Both paths go inside single quotes on a shell line, so any quotes they contain must be
		// escaped first.
		if (resultFile.contains(PermissionUtil.SINGLE_QUOTE)) {
			resultFile = PermissionUtil.singlequoteEscape(resultFile);
		}

		if (pathWhosePermissionReq.contains(PermissionUtil.SINGLE_QUOTE)) {
			pathWhosePermissionReq = PermissionUtil
					.singlequoteEscape(pathWhosePermissionReq);
		}

		// ">>" appends, so repeated calls with the same result file add more lines to it.
		String command = ls_command + PermissionUtil.SINGLE_QUOTE
				+ pathWhosePermissionReq + PermissionUtil.SINGLE_QUOTE
				+ " >> " + PermissionUtil.SINGLE_QUOTE + resultFile
				+ PermissionUtil.SINGLE_QUOTE;

		boolean result = false;

		// Off Unix nothing runs and false is returned.
		if (CloningConstants.isUnix) {
			CloneLogger.logTraceMessage("Executing following command through a file : "
					+ command);

			result = PermissionUtil.executeCommandThroughFile(command, "ls");
		}

		return result;
	}

	/**
	 * Runs the command through a generated /bin/sh script, so the shell handles redirection and
	 * quoting. The script is deleted only when it succeeds.
	 */
	public static boolean executeCommandThroughFile(String command,
			String command_type) throws Exception {

		File temp_command_file = File.createTempFile(command_type + "_command",
				"", new File(CloningConstants.TEMP_LOCATION));

		// Write the command to this file

		CloneLogger.logTraceMessage("Writing command " + command
				+ " to the temp file " + temp_command_file);

		PrintWriter printWriter = null;

		try {
			printWriter = new PrintWriter(new FileWriter(temp_command_file));
			printWriter.write(PermissionUtil.BIN_SH);

			/*
			 * Set the locale explicitly for the shell script. If no locale is
			 * found, then en_US.UTF-8 is used as default.
			 */

			String localeValue = PermissionUtil.getLocale();

			if (StringUtil.isEmpty(localeValue)) {
				localeValue = PermissionUtil.LOCALE_EN_US_UTF_8;
			}

			// A fixed locale keeps the command's output format independent of the caller's
			// environment.
			printWriter
					.write("LC_ALL=\"" + localeValue + "\"");
			printWriter.write("\n");
			printWriter
					.write("LANG=\"" + localeValue + "\"");
			printWriter.write("\n");
			printWriter.write("export LC_ALL");
			printWriter.write("\n");
			printWriter.write("export LANG");
			printWriter.write("\n");
			printWriter.write(command + "\n");
		}
		finally {
			if (printWriter != null) {
				printWriter.close();
			}
		}

		// Make this file executable
		CloneLogger.logTraceMessage("Setting execute permission on file "
				+ temp_command_file);
		// 700 lets only the owner read and run the script.
		PermissionUtil.changeFilePermission(PermissionUtil.PERMISSION_700,
				temp_command_file);

		CloneLogger.logTraceMessage("Command that will be executed through file "
				+ temp_command_file.getCanonicalPath()
				+ " is "
				+ "\n"
				+ PermissionUtil.BIN_SH + command);

		// Then execute it.
		boolean result = false;

		result = executeFileThroughProcess(temp_command_file.getCanonicalPath());

		if (result) {
			FileUtil.deleteDir(temp_command_file);
		}

		return result;
	}

	public String getPermissionOfAPath(String path) throws Exception {
		// Use the output of ls -ld for the permission under group and
		// others

		if (!FileUtil.isPathExist(path)) {
			return null;
		}

		File tempFile_ls_ld = File.createTempFile("filePermission",
				"_ls_ld_", new File(CloningConstants.TEMP_LOCATION));

		// Make it as 600 so that only this user can read it
		PermissionUtilForOracleHome.changeFilePermission(
				"600", tempFile_ls_ld);

		// ls appends into the empty temp file. On failure null is returned and the file is left in
		// place.
		boolean status = executeLSCommandOnAPath(PermissionUtil.LS_ld_CMD,
				path, tempFile_ls_ld.getCanonicalPath());

		if (!status) {
			// If there is an error, then return null

			CloneLogger.logTrace("CLONE-22212-TRC", new Object[] { tempFile_ls_ld.getCanonicalPath() });

			return null;
		}
		else {
			BufferedReader br = null;
			String str_line = null;
			String file_permission = null;

			try {

				br = new BufferedReader(new InputStreamReader(
						new FileInputStream(tempFile_ls_ld)));

				while ((str_line = br.readLine()) != null) {
					// Lines are scanned until one converts. The mode field is the text before the
					// first space, so a non-blank line without a space makes substring throw.
					str_line = str_line.trim();
					if (str_line.length() == 0) {
						continue;
					}

					// From the str, the permission should be present before the
					// first space, so find space and extract the substring

					file_permission = str_line.substring(0,
							str_line.indexOf(PermissionUtil.SINGLE_SPACE));

					file_permission = getPermisson_fromFilePermission(file_permission);

					if (file_permission != null) {
						// Success
						break;
					}
					else {
						continue;
					}
				}

			}
			finally {
				if (br != null) {
					br.close();
				}
			}

			// Delete this file

			FileUtil.deleteDir(tempFile_ls_ld);

			return file_permission;
		}

	}

	public static String getCHMOD() {
		return PermissionUtil.CHMOD;
	}

	/**
	 * Each quote closes the quoted section, adds an escaped quote and reopens it. For example, a'b
	 * becomes a'\''b, which the shell reads as a'b when it sits inside '...'.
	 */
	public static String singlequoteEscape(String s) {
		if (StringUtil.isEmpty(s)) {
			return s;
		}

		if (s.indexOf(PermissionUtil.SINGLE_QUOTE) == -1) { // quick check to
															// determine if
															// there's anything
															// to escape
			return s;
		}
		StringBuilder sb = new StringBuilder();

		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);

			switch (c) {
				case '\'': // single quote
					sb.append(PermissionUtil.SINGLE_QUOTE); // tag into our
															// single quoted
															// section
					sb.append((char) 0x5C); // add the escape character \
					sb.append(PermissionUtil.SINGLE_QUOTE);
					sb.append(PermissionUtil.SINGLE_QUOTE); // into another
															// single quoted
															// section
					break;

				default: // default behavior
					sb.append(c);
					break;
			}
		}

		return sb.toString();
	}

	/**
	 * Finds an en_US UTF-8 locale name once per JVM through locale -a and caches it. The flag is
	 * set before the attempt, so a failure caches null and is never retried. Callers then use
	 * en_US.UTF-8.
	 */
	private static String getLocale() {
		if (PermissionUtil.isLocalCalculated) {
			return PermissionUtil.locale;
		}

		PermissionUtil.isLocalCalculated = true;

		PrintWriter out = null;
		File locale_a_out_file = null;
		File script_temp = null;
		BufferedReader br = null;

		CloneLogger.logTraceMessage("Trying to find out locale ...");

		try {

			locale_a_out_file = File.createTempFile("locale_a", ".out", new File(
					CloningConstants.TEMP_LOCATION));

			String resultFile = locale_a_out_file.getAbsolutePath();
			if (resultFile.contains(PermissionUtil.SINGLE_QUOTE)) {
				resultFile = PermissionUtil.singlequoteEscape(resultFile);
			}

			String command = PermissionUtil.LOCALE_CMD + " > "
					+ PermissionUtil.SINGLE_QUOTE + resultFile
					+ PermissionUtil.SINGLE_QUOTE;

			script_temp = File.createTempFile("locale_a", ".sh", new File(
					CloningConstants.TEMP_LOCATION));

			out = new PrintWriter(new FileWriter(script_temp));
			out.println(PermissionUtil.BIN_SH);
			out.println(command);
			out.close();

			PermissionUtil.changeFilePermission(PermissionUtil.PERMISSION_700,
					script_temp);

			CloneLogger.logTraceMessage("Executing following command through a file : "
					+ command);

			boolean result = PermissionUtil
					.executeFileThroughProcess(script_temp.getCanonicalPath());

			if (!result || (locale_a_out_file == null)
					|| !locale_a_out_file.exists()
					|| !(locale_a_out_file.length() > 0)) {
				return null;
			}

			br = new BufferedReader(new InputStreamReader(new FileInputStream(
					locale_a_out_file)));

			// Only the first matching line is kept.
			PermissionUtil.locale = br.readLine();

			CloneLogger.logTraceMessage("Locale is "
					+ PermissionUtil.locale);

		}
		catch (Exception e) {
			CloneLogger.logTraceMessage("Unable to calculate Locale and error message is :"
					+ e.getMessage());

			e.printStackTrace();

			return null;
		}
		finally {
			try {
				if (out != null) {
					out.close();
				}

				if (br != null) {
					br.close();
				}

				locale_a_out_file.delete();
				script_temp.delete();
			}
			catch (Exception e) {
				// Ignore
			}
		}

		return PermissionUtil.locale;
	}

}
