package oracle.as.t2p.sdk.util;

import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

import oracle.as.t2p.framework.client.T2PSummary;
import oracle.as.t2p.framework.util.CloneLogger;

/**
 * Logger for T2P plugin writers (see FMWT2PPasteConfig.getPluginLogger()). It is a java.util.logging.Logger
 * whose records go where the messages of the cloning client go: INFO and above to the console, everything to
 * the log file, WARNING and above to the error file too. SEVERE records are added to the errors and WARNING
 * records to the warnings of the T2P summary.
 */
public class T2PPluginLogger extends Logger {
    private static final String PLUGIN_LOGGER_NAME = "oracle.as.t2p.plugin";

    private static T2PPluginLogger s_pluginLogger = null;

    private final SimpleFormatter m_formatter = new SimpleFormatter();

    private T2PPluginLogger() {
        super(PLUGIN_LOGGER_NAME, null);
        setParent(CloneLogger.getLogger());
    }

    /**
     * Returns the logger shared by all plugins.
     * 
     * @return	The plugin logger
     */
    public static synchronized T2PPluginLogger getPluginLogger() {
        if (s_pluginLogger == null)
            s_pluginLogger = new T2PPluginLogger();
        return s_pluginLogger;
    }

    /**
     * Adds warnings and errors to the T2P summary, then logs the record.
     * 
     * @param record	The log record
     */
    @Override
    public void log(LogRecord record) {
        if (record != null && isLoggable(record.getLevel())) {
            int level = record.getLevel().intValue();
            if (level >= Level.SEVERE.intValue())
                T2PSummary.addErrorMessage(m_formatter.formatMessage(record));
            else if (level >= Level.WARNING.intValue())
                T2PSummary.addWarningMessage(m_formatter.formatMessage(record));
        }
        super.log(record);
    }
}
