package oracle.as.t2p.sdk.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Date and time helpers.
 */
public class DateUtil {
    /**
     * Returns the current date and time formatted with the given pattern.
     * 
     * @param pattern	Pattern of java.text.SimpleDateFormat, e.g. yyyy-MM-dd_HH-mm-ss
     * @return	The current time stamp
     */
    public static String getCurrentTimeStamp(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }
}
