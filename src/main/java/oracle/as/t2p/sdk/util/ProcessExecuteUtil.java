package oracle.as.t2p.sdk.util;

import java.io.BufferedReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.Writer;
import java.util.Arrays;
import java.util.StringTokenizer;

import oracle.as.t2p.framework.util.CloneLogger;
import oracle.as.t2p.framework.util.ResourceUtil;
import oracle.as.t2p.framework.util.StringUtil;

/**
 * Runs native commands (e.g. chmod, or shell scripts written by T2P) and waits for them.
 * <p>
 * The standard output and error of the command are written to the clone log, or to a log file
 * of the caller's choice.
 */
public class ProcessExecuteUtil {
    /**
     * Splits a command line at white space into a command array, the way Runtime.exec(String)
     * does. Quotes are not interpreted.
     *
     * @param command the command line, e.g. "/bin/chmod -R 700"
     * @return the command array
     * @throws Exception if the command is empty
     */
    public static String[] getCommandArrayFromCommand(String command) throws Exception {
        if (StringUtil.isEmpty(command) || command.trim().isEmpty()) {
            throw new Exception(ResourceUtil.getMessage("CLONE-21390-INFO"));
        }

        StringTokenizer tokenizer = new StringTokenizer(command);
        String[] commandArray = new String[tokenizer.countTokens()];
        for (int i = 0; tokenizer.hasMoreTokens(); i++) {
            commandArray[i] = tokenizer.nextToken();
        }
        return commandArray;
    }

    /**
     * Runs a command and waits for it. Its output goes to the clone log.
     *
     * @param commandArray the command and its arguments
     * @return true if the command ended with exit code 0
     * @throws Exception if the command array is empty or the command can not be started
     */
    public static boolean executeCommandArray(String[] commandArray) throws Exception {
        return executeCommandArray(commandArray, null, false, false);
    }

    /**
     * Runs a command and waits for it. Its output is appended to the log file.
     *
     * @param commandArray the command and its arguments
     * @param logFilePath file the output and error of the command are appended to; if empty,
     *            they go to the clone log
     * @return true if the command ended with exit code 0
     * @throws Exception if the command array is empty or the command can not be started
     */
    public static boolean executeCommandArray(String[] commandArray, String logFilePath) throws Exception {
        return executeCommandArray(commandArray, logFilePath, false, false);
    }

    /**
     * Runs a command and waits for it. Its output is appended to the log file; the error and
     * output streams can in addition be echoed through the clone logger.
     *
     * @param commandArray the command and its arguments
     * @param logFilePath file the output and error of the command are appended to; if empty,
     *            they go to the clone log
     * @param printErrorMsgToConsole also pass the error stream of the command to the clone logger
     * @param printOutMsgToConsole also pass the output stream of the command to the clone logger
     * @return true if the command ended with exit code 0
     * @throws Exception if the command array is empty or the command can not be started
     */
    public static boolean executeCommandArray(String[] commandArray, String logFilePath,
        boolean printErrorMsgToConsole, boolean printOutMsgToConsole) throws Exception {
        if (commandArray == null || commandArray.length == 0) {
            throw new Exception(ResourceUtil.getMessage("CLONE-21389-INFO"));
        }

        CloneLogger.logTraceMessage("Executing command " + Arrays.toString(commandArray));

        PrintWriter logWriter = null;
        if (StringUtil.isNotEmpty(logFilePath)) {
            logWriter = new PrintWriter(new FileWriter(logFilePath, true));
        }

        int exitCode;
        try {
            Process process = new ProcessBuilder(commandArray).start();
            process.getOutputStream().close();

            Thread errorReader = startStreamReader(process.getErrorStream(), logWriter, printErrorMsgToConsole);
            Thread outputReader = startStreamReader(process.getInputStream(), logWriter, printOutMsgToConsole);

            exitCode = process.waitFor();
            errorReader.join();
            outputReader.join();
        } finally {
            if (logWriter != null) {
                logWriter.close();
            }
        }

        CloneLogger.logTraceMessage("Command " + commandArray[0] + " ended with exit code " + exitCode);
        if (exitCode != 0 && logWriter != null) {
            CloneLogger.logInfo("CLONE-21059-INFO", new Object[] { logFilePath });
        }
        return exitCode == 0;
    }

    /**
     * Starts a thread that copies the lines of a process stream to the log file (if any) and to
     * the clone logger (if there is no log file or if echo is requested).
     */
    private static Thread startStreamReader(final InputStream stream, final Writer logWriter, final boolean echo) {
        Thread reader = new Thread() {
            public void run() {
                try (BufferedReader br = new BufferedReader(new InputStreamReader(stream))) {
                    String line;
                    while ((line = br.readLine()) != null) {
                        if (logWriter != null) {
                            synchronized (logWriter) {
                                logWriter.write(line);
                                logWriter.write(System.lineSeparator());
                            }
                        }
                        if (logWriter == null || echo) {
                            CloneLogger.logTraceMessage(line);
                        }
                    }
                } catch (IOException e) {
                    CloneLogger.logTraceMessage("Unable to read the output of the process: " + e.getMessage());
                }
            }
        };
        reader.start();
        return reader;
    }
}
