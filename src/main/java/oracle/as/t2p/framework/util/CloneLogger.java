package oracle.as.t2p.framework.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Locale;
import java.util.logging.Formatter;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

import oracle.as.t2p.framework.client.T2PSummary;
import oracle.as.t2p.framework.constants.CloningConstants;
import oracle.as.t2p.framework.constants.T2PSystemPropertiesConstants;
import oracle.as.t2p.sdk.util.DateUtil;

/**
 * Logger of the cloning client. All output of the client goes through it.
 * <p>
 * Messages are given by CLONE message id and resolved through {@link ResourceUtil}:
 * <ul>
 * <li>INFO messages (CLONE-nnnnn-INFO) go to the console and the log file.</li>
 * <li>Trace messages (CLONE-nnnnn-TRC and literal trace/finest texts) go to the log file only, and to the
 * console too in debug mode.</li>
 * <li>Errors (CLONE-nnnnn-ERR/-CAUSE/-ACTION), warnings and SEVERE messages (CLONE-nnnnn-SVR) go to the console,
 * the log file and the error file, and are handed to the {@link T2PSummary}.</li>
 * </ul>
 * The log file and the error file are named after the time stamp of the run (&lt;timestamp&gt;.log and
 * &lt;timestamp&gt;.error) and are created by {@link #initializeLogger()} in the log directory, or in the system
 * temporary directory if none was given. Before that, messages go to the console only.
 * <p>
 * The level of the log file can be set with the system property t2p.logging.level (a java.util.logging level such
 * as INFO, FINE or FINEST); FINE or finer also turns on debug mode.
 */
public class CloneLogger {
	private static final String MESSAGE_ID_PREFIX = "CLONE";
	/** Length of a base message id such as CLONE-20201 */
	private static final int BASE_ID_LENGTH = 11;
	private static final String TYPE_INFO = "INFO";
	private static final String TYPE_TRACE = "TRACE";
	private static final String TYPE_SEVERE = "SEVERE";
	private static final String TYPE_ERROR = "ERROR";
	private static final String LOG_FILE_EXTENSION = ".log";
	private static final String ERROR_FILE_EXTENSION = ".error";

	private static final Formatter s_formatter = new SimpleFormatter();
	/** The console as it was when the client started, kept while System.out is redirected */
	private static final PrintStream s_console = System.out;
	/** Not registered with the LogManager, so that a LogManager reset by other code cannot remove its handlers */
	private static final Logger s_logger = Logger.getAnonymousLogger();
	private static final Handler s_consoleHandler = new CloneLogHandler(s_console, false);

	/** Level of the log file, from t2p.logging.level (default: everything) */
	private static Level s_logLevel = Level.ALL;
	private static boolean s_debugModeByLogLevel = false;
	private static String s_badLogLevel = null;

	private static String s_timeStamp = null;
	private static String s_logDir = null;
	private static File s_logFile = null;
	private static File s_errorFile = null;
	private static Handler s_logHandler = null;
	private static Handler s_errorHandler = null;
	private static boolean s_debugModeByUser = false;

	private static boolean s_systemOutErrSet = false;
	private static PrintStream s_originalOut = null;
	private static PrintStream s_originalErr = null;
	private static PrintStream s_redirectedOut = null;
	private static PrintStream s_redirectedErr = null;

	static {
		s_logger.setUseParentHandlers(false);
		s_logger.setLevel(Level.ALL);
		s_logger.addHandler(s_consoleHandler);

		String logLevel = System.getProperty(T2PSystemPropertiesConstants.T2P_LOGGING_LEVEL_KEY);
		if (StringUtil.isNotEmpty(logLevel)) {
			try {
				s_logLevel = Level.parse(logLevel.trim().toUpperCase(Locale.ENGLISH));
				s_debugModeByLogLevel = s_logLevel.intValue() <= Level.FINE.intValue();
			} catch (IllegalArgumentException e) {
				s_badLogLevel = logLevel;
			}
		}
		updateConsoleLevel();
	}

	/**
	 * The logger keeps only static state; an instance gives access to the same static methods.
	 */
	public CloneLogger() {
	}

	/**
	 * Sets the time stamp of the run, from which the log and error file names are made.
	 * 
	 * @param timeStamp	Time stamp, e.g. CLONE2024-05-01_10-11-12
	 */
	public static synchronized void setTimeStamp(String timeStamp) {
		s_timeStamp = timeStamp;
	}

	/**
	 * Sets the directory of the log and error files.
	 * 
	 * @param logDir	Directory; null or empty for the system temporary directory
	 */
	public static synchronized void setLogDir(String logDir) {
		s_logDir = logDir;
	}

	/**
	 * Creates the log directory if needed and opens the log file and the error file in it
	 * (CLONE-21143-INFO tells where they are).
	 * 
	 * @return	true on success, false if the directory or the files could not be created (CLONE-21144-INFO)
	 */
	public static synchronized boolean initializeLogger() {
		closeFileHandlers();

		File logDir = getLogDir();
		if (!logDir.isDirectory() && !logDir.mkdirs()) {
			logInfo("CLONE-21144-INFO", logDir.getAbsolutePath());
			return false;
		}

		if (StringUtil.isInvalid(s_timeStamp))
			s_timeStamp = "CLONE" + DateUtil.getCurrentTimeStamp("yyyy-MM-dd_HH-mm-ss");
		File logFile = new File(logDir, s_timeStamp + LOG_FILE_EXTENSION);
		File errorFile = new File(logDir, s_timeStamp + ERROR_FILE_EXTENSION);
		PrintStream logStream = null;
		try {
			logStream = new PrintStream(new FileOutputStream(logFile, true), true);
			s_errorHandler = new CloneLogHandler(new PrintStream(new FileOutputStream(errorFile, true), true), true);
		} catch (IOException e) {
			if (logStream != null)
				logStream.close();
			logInfo("CLONE-21144-INFO", logDir.getAbsolutePath());
			return false;
		}
		s_logHandler = new CloneLogHandler(logStream, true);
		s_logHandler.setLevel(s_logLevel);
		s_errorHandler.setLevel(Level.WARNING);
		s_logger.addHandler(s_logHandler);
		s_logger.addHandler(s_errorHandler);
		s_logFile = logFile;
		s_errorFile = errorFile;

		if (s_badLogLevel != null)
			logInfo("CLONE-21298-INFO", s_badLogLevel, T2PSystemPropertiesConstants.T2P_LOGGING_LEVEL_KEY);
		logInfo("CLONE-21143-INFO", s_logFile.getAbsolutePath(), s_errorFile.getAbsolutePath());
		return true;
	}

	/**
	 * Restores System.out/System.err if they were redirected, then flushes and closes the log and error files.
	 */
	public static synchronized void closeLogHandlers() {
		unSetSystemOutErrToCloneLogger();
		closeFileHandlers();
		s_console.flush();
	}

	/**
	 * Sets debug mode as given by the user with -debug. In debug mode trace messages are shown on the console too.
	 * 
	 * @param debugMode	true for debug mode
	 */
	public static synchronized void setDebugMode(Boolean debugMode) {
		s_debugModeByUser = Boolean.TRUE.equals(debugMode);
		updateConsoleLevel();
	}

	/**
	 * Returns true in debug mode: the user gave -debug true, or t2p.logging.level is FINE or finer.
	 * 
	 * @return	true in debug mode
	 */
	public static synchronized boolean isDebugMode() {
		return s_debugModeByUser || s_debugModeByLogLevel;
	}

	/**
	 * Returns true only if the user gave -debug true. Temporary files and failed archives are then kept.
	 * 
	 * @return	true if the user asked for debug mode
	 */
	public static synchronized boolean isDebugModeFlagByUser() {
		return s_debugModeByUser;
	}

	/**
	 * Returns the directory of the log files; it is created if it does not exist yet.
	 * 
	 * @return	Absolute path of the log directory
	 */
	public static synchronized String getCloningLogDir() {
		File logDir = (s_logFile != null) ? s_logFile.getParentFile() : getLogDir();
		if (!logDir.isDirectory())
			logDir.mkdirs();
		return logDir.getAbsolutePath();
	}

	/**
	 * Returns the log file of the run.
	 * 
	 * @return	Absolute path of the log file, or null if the logger was not initialized
	 */
	public static synchronized String getLogFilePath() {
		return (s_logFile == null) ? null : s_logFile.getAbsolutePath();
	}

	/**
	 * Redirects System.out and System.err into the log (used while OUI, WLST or plugins run in this process).
	 * 
	 * @return	true if this call redirected them, false if they were redirected already
	 */
	public static synchronized boolean setSystemOutErrToCloneLogger() {
		if (s_systemOutErrSet)
			return false;
		s_originalOut = System.out;
		s_originalErr = System.err;
		s_redirectedOut = new PrintStream(new LogOutputStream(), true);
		s_redirectedErr = new PrintStream(new LogOutputStream(), true);
		System.setOut(s_redirectedOut);
		System.setErr(s_redirectedErr);
		s_systemOutErrSet = true;
		return true;
	}

	/**
	 * Restores System.out and System.err redirected by {@link #setSystemOutErrToCloneLogger()}.
	 * 
	 * @return	true if this call restored them, false if they were not redirected
	 */
	public static synchronized boolean unSetSystemOutErrToCloneLogger() {
		if (!s_systemOutErrSet)
			return false;
		System.setOut(s_originalOut);
		System.setErr(s_originalErr);
		s_redirectedOut.close();
		s_redirectedErr.close();
		s_redirectedOut = null;
		s_redirectedErr = null;
		s_systemOutErrSet = false;
		return true;
	}

	/**
	 * Tells whether System.out and System.err are currently redirected into the log.
	 * 
	 * @return	true if redirected
	 */
	public static synchronized boolean isSystemOutErrAreSetToCloneLogger() {
		return s_systemOutErrSet;
	}

	/**
	 * Logs an INFO message: console and log file.
	 * 
	 * @param infoId	Message id CLONE-nnnnn-INFO
	 * @param args	Values of the placeholders of the message
	 */
	public static void logInfo(String infoId, Object... args) {
		log(Level.INFO, resolve(infoId, TYPE_INFO, "-INFO", args));
	}

	/**
	 * Logs an INFO message either as INFO (console and log file) or as a trace message (log file only).
	 * 
	 * @param asInfo	true to log as INFO, false to log as trace
	 * @param infoId	Message id CLONE-nnnnn-INFO
	 * @param args	Values of the placeholders of the message; may be null
	 */
	public static void logInfoAsInfoOrTraceMessage(boolean asInfo, String infoId, Object[] args) {
		if (asInfo)
			logInfo(infoId, args);
		else
			log(Level.FINE, resolve(infoId, TYPE_INFO, "-INFO", args));
	}

	/**
	 * Logs a trace message: log file only (console too in debug mode). A text that is not a message id is
	 * logged as it is.
	 * 
	 * @param trcId	Message id CLONE-nnnnn-TRC
	 * @param args	Values of the placeholders of the message
	 */
	public static void logTrace(String trcId, Object... args) {
		log(Level.FINE, resolve(trcId, TYPE_TRACE, "-TRC", args));
	}

	/**
	 * Logs a literal trace text: log file only (console too in debug mode).
	 * 
	 * @param message	Text to log
	 */
	public static void logTraceMessage(String message) {
		log(Level.FINER, message);
	}

	/**
	 * Logs a literal text of the finest detail: log file only (console too in debug mode).
	 * 
	 * @param message	Text to log
	 */
	public static void logFinestMessage(String message) {
		log(Level.FINEST, message);
	}

	/**
	 * Logs a SEVERE message: console, log file and error file; it is also added to the T2P summary (as a
	 * warning, since the client goes on after most of them).
	 * 
	 * @param svrId	Message id CLONE-nnnnn-SVR
	 * @param args	Values of the placeholders of the message
	 */
	public static void logSevereMessage(String svrId, Object... args) {
		String text = ResourceUtil.getMessage("CLONE-21221-INFO") + " : "
				+ resolve(svrId, TYPE_SEVERE, "-SVR", args).trim();
		log(Level.SEVERE, text);
		T2PSummary.addWarningMessage(text);
	}

	/**
	 * Logs an error with its cause and action (base id + -ERR, -CAUSE and -ACTION): console, log file and
	 * error file; it is also added to the errors of the T2P summary.
	 * 
	 * @param baseId	Base message id CLONE-nnnnn
	 */
	public static void logErrorCauseAction(String baseId) {
		logErrorCauseAction(baseId, null, null, null);
	}

	/**
	 * Logs an error with its cause and action (base id + -ERR, -CAUSE and -ACTION), each text filled with its own
	 * arguments: console, log file and error file; it is also added to the errors of the T2P summary.
	 * 
	 * @param baseId	Base message id CLONE-nnnnn
	 * @param errArgs	Values for the -ERR text; may be null
	 * @param causeArgs	Values for the -CAUSE text; may be null
	 * @param actionArgs	Values for the -ACTION text; may be null
	 */
	public static void logErrorCauseAction(String baseId, Object[] errArgs, Object[] causeArgs, Object[] actionArgs) {
		String text = getErrorCauseActionText(baseId, "CLONE-21204-INFO", errArgs, causeArgs, actionArgs);
		log(Level.SEVERE, text);
		T2PSummary.addErrorMessage(text);
	}

	/**
	 * Logs an error text with its cause and action as a warning (labelled WARNING instead of ERROR): console,
	 * log file and error file; it is also added to the warnings of the T2P summary.
	 * 
	 * @param baseId	Base message id CLONE-nnnnn
	 */
	public static void logErrorCauseActionAsWarning(String baseId) {
		logErrorCauseActionAsWarning(baseId, null, null, null);
	}

	/**
	 * Logs an error text with its cause and action as a warning (labelled WARNING instead of ERROR), each text
	 * filled with its own arguments: console, log file and error file; it is also added to the warnings of the
	 * T2P summary.
	 * 
	 * @param baseId	Base message id CLONE-nnnnn
	 * @param errArgs	Values for the -ERR text; may be null
	 * @param causeArgs	Values for the -CAUSE text; may be null
	 * @param actionArgs	Values for the -ACTION text; may be null
	 */
	public static void logErrorCauseActionAsWarning(String baseId, Object[] errArgs, Object[] causeArgs,
			Object[] actionArgs) {
		String text = getErrorCauseActionText(baseId, "CLONE-21210-INFO", errArgs, causeArgs, actionArgs);
		log(Level.WARNING, text);
		T2PSummary.addWarningMessage(text);
	}

	/**
	 * Shows the localized message of a throwable on the console (and in the log and error files) and writes its
	 * stack trace to the log file.
	 * 
	 * @param throwable	The throwable to report
	 */
	public static void printStackTraceAndLocalMsg(Throwable throwable) {
		if (throwable == null)
			return;
		String message = throwable.getLocalizedMessage();
		log(Level.SEVERE, (message == null) ? throwable.toString() : message);
		log(Level.FINE, getStackTrace(throwable));
	}

	/**
	 * Returns the java.util.logging logger behind the CloneLogger; loggers of plugins use it as their parent so
	 * that their records reach the console, the log file and the error file.
	 * 
	 * @return	The logger
	 */
	public static Logger getLogger() {
		return s_logger;
	}

	private static void log(Level level, String text) {
		s_logger.log(level, text);
	}

	/**
	 * Resolves a message id of the given type. An id not of the form CLONE-nnnnn&lt;suffix&gt; is reported by
	 * CLONE-21145-INFO in the log (except for trace, where plain sentences are allowed) and used as it is.
	 */
	private static String resolve(String id, String type, String suffix, Object[] args) {
		if (!TYPE_TRACE.equals(type) && !isValidId(id, BASE_ID_LENGTH + suffix.length()))
			reportInvalidId(id, type, BASE_ID_LENGTH + suffix.length());
		return String.valueOf(ResourceUtil.getMessage(id, args));
	}

	private static boolean isValidId(String id, int length) {
		return id != null && id.startsWith(MESSAGE_ID_PREFIX) && id.length() == length;
	}

	private static void reportInvalidId(String id, String type, int length) {
		log(Level.FINE, ResourceUtil.getMessage("CLONE-21145-INFO", id, type, length));
	}

	/**
	 * Builds the three lines "ERROR  : ...", "CAUSE  : ...", "ACTION : ..." (or WARNING as first label).
	 */
	private static String getErrorCauseActionText(String baseId, String firstLabelId, Object[] errArgs,
			Object[] causeArgs, Object[] actionArgs) {
		if (!isValidId(baseId, BASE_ID_LENGTH))
			reportInvalidId(baseId, TYPE_ERROR, BASE_ID_LENGTH);

		String[] labels = { ResourceUtil.getMessage(firstLabelId), ResourceUtil.getMessage("CLONE-21205-INFO"),
				ResourceUtil.getMessage("CLONE-21206-INFO") };
		String[] texts = { ResourceUtil.getMessage(baseId + "-ERR", errArgs),
				ResourceUtil.getMessage(baseId + "-CAUSE", causeArgs),
				ResourceUtil.getMessage(baseId + "-ACTION", actionArgs) };
		int width = 0;
		for (String label : labels)
			width = Math.max(width, label.length());

		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < labels.length; i++) {
			if (i > 0)
				sb.append("\n");
			sb.append(labels[i]);
			for (int j = labels[i].length(); j < width; j++)
				sb.append(' ');
			sb.append(" : ").append(texts[i].trim());
		}
		return sb.toString();
	}

	private static File getLogDir() {
		return new File(StringUtil.isInvalid(s_logDir) ? CloningConstants.TEMPDIR_SYSTEM_JAVA : s_logDir);
	}

	private static void closeFileHandlers() {
		if (s_logHandler != null) {
			s_logger.removeHandler(s_logHandler);
			s_logHandler.close();
			s_logHandler = null;
		}
		if (s_errorHandler != null) {
			s_logger.removeHandler(s_errorHandler);
			s_errorHandler.close();
			s_errorHandler = null;
		}
	}

	/**
	 * The console shows INFO and above; in debug mode also the trace messages that the log file takes.
	 */
	private static void updateConsoleLevel() {
		Level consoleLevel = Level.INFO;
		if (isDebugMode() && s_logLevel.intValue() < consoleLevel.intValue())
			consoleLevel = s_logLevel;
		s_consoleHandler.setLevel(consoleLevel);
	}

	private static String getStackTrace(Throwable throwable) {
		StringWriter sw = new StringWriter();
		throwable.printStackTrace(new PrintWriter(sw));
		return sw.toString();
	}

	/**
	 * Writes log records to a stream: plain text for the console, with time stamp and level for the files.
	 */
	private static final class CloneLogHandler extends Handler {
		private static final DateTimeFormatter TIME_FORMAT = DateTimeFormatter
				.ofPattern("yyyy-MM-dd HH:mm:ss.SSS").withZone(ZoneId.systemDefault());

		private final PrintStream m_out;
		private final boolean m_isFile;

		CloneLogHandler(PrintStream out, boolean isFile) {
			m_out = out;
			m_isFile = isFile;
		}

		@Override
		public synchronized void publish(LogRecord record) {
			if (!isLoggable(record))
				return;
			String text = s_formatter.formatMessage(record);
			if (m_isFile) {
				StringBuilder sb = new StringBuilder();
				sb.append('[').append(TIME_FORMAT.format(record.getInstant())).append("] [")
						.append(record.getLevel().getName()).append("] ").append(text);
				if (record.getThrown() != null)
					sb.append('\n').append(getStackTrace(record.getThrown()));
				text = sb.toString();
			}
			m_out.println(text);
			m_out.flush();
		}

		@Override
		public void flush() {
			m_out.flush();
		}

		@Override
		public void close() {
			flush();
			if (m_isFile)
				m_out.close();
		}
	}

	/**
	 * Output stream behind the redirected System.out/System.err: every line written is logged as a trace message.
	 */
	private static final class LogOutputStream extends OutputStream {
		private final ByteArrayOutputStream m_line = new ByteArrayOutputStream();

		@Override
		public synchronized void write(int b) {
			if (b == '\n')
				logLine();
			else
				m_line.write(b);
		}

		@Override
		public synchronized void close() {
			if (m_line.size() > 0)
				logLine();
		}

		private void logLine() {
			String line = m_line.toString();
			m_line.reset();
			if (line.endsWith("\r"))
				line = line.substring(0, line.length() - 1);
			s_logger.log(Level.FINER, line);
		}
	}
}
