package oracle.as.t2p.sdk.util;

import java.io.File;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.regex.Pattern;

import oracle.as.t2p.framework.util.CloneLogger;
import oracle.as.t2p.framework.util.PasswordUtil;
import oracle.as.t2p.framework.util.StringUtil;

/**
 * General helpers of T2P: host and IP address checks, T2P properties, paths for generated
 * WLST scripts, JDBC connections.
 */
public class T2PUtil {
    /**
     * The IP versions the local host has addresses of.
     */
    public enum IPVType {
        IPV4, IPV6, IPV4And6
    }

    private static final String OCTET = "(25[0-5]|2[0-4][0-9]|1[0-9][0-9]|[1-9]?[0-9])";
    private static final Pattern IPV4_PATTERN = Pattern.compile("(" + OCTET + "\\.){3}" + OCTET);
    private static final Pattern IPV6_CHARS_PATTERN = Pattern.compile("[0-9a-fA-F:][0-9a-fA-F:.]*(%[0-9a-zA-Z._-]+)?");

    /**
     * Converts the backslashes of a path (or of a text holding paths) to "/", a form that works
     * on Windows as well and can be put as is into WLST (python) string literals and into
     * properties files. Paths without backslashes are returned unchanged.
     *
     * @param path the path or text
     * @return the converted text, or null if the input is null
     */
    public static String convertToWindowsStyle(String path) {
        if (path == null) {
            return null;
        }
        return path.replace('\\', '/');
    }

    /**
     * Returns the fully qualified name of the local host.
     *
     * @return the canonical host name of the local host, or the loopback host name if the
     *         local host name can not be resolved
     */
    public static String getHostName() {
        try {
            return InetAddress.getLocalHost().getCanonicalHostName();
        } catch (UnknownHostException e) {
            CloneLogger.logTraceMessage("Unable to resolve the local host name: " + e.getMessage());
            return InetAddress.getLoopbackAddress().getHostName();
        }
    }

    /**
     * Finds the IP versions of the addresses the local host name resolves to.
     *
     * @return IPV4, IPV6 or IPV4And6; null if the addresses can not be determined
     */
    public static IPVType getIPVType() {
        boolean hasIPV4 = false;
        boolean hasIPV6 = false;
        try {
            for (InetAddress address : InetAddress.getAllByName(getHostName())) {
                if (address instanceof Inet6Address) {
                    hasIPV6 = true;
                } else if (address instanceof Inet4Address) {
                    hasIPV4 = true;
                }
            }
        } catch (UnknownHostException e) {
            CloneLogger.logTraceMessage("Unable to resolve the addresses of the local host: " + e.getMessage());
            return null;
        }

        if (hasIPV4 && hasIPV6) {
            return IPVType.IPV4And6;
        }
        if (hasIPV6) {
            return IPVType.IPV6;
        }
        if (hasIPV4) {
            return IPVType.IPV4;
        }
        return null;
    }

    /**
     * Opens a JDBC connection through the DriverManager.
     *
     * @param driverClass JDBC driver class name; loaded if not empty
     * @param url JDBC url
     * @param user database user
     * @param password password of the user
     * @return the connection, or null if the driver can not be loaded or the connection fails
     */
    public static Connection getJDBCConnection(String driverClass, String url, String user, String password) {
        try {
            if (StringUtil.isNotEmpty(driverClass)) {
                Class.forName(driverClass);
            }
            CloneLogger.logTraceMessage("Connecting to jdbc url " + url + " as user " + user);
            return DriverManager.getConnection(url, user, password);
        } catch (ClassNotFoundException e) {
            CloneLogger.logTraceMessage("Unable to load driver class " + driverClass + ": " + e.getMessage());
        } catch (SQLException e) {
            CloneLogger.logTraceMessage("Unable to connect to jdbc url " + url + ": " + e.getMessage());
        }
        return null;
    }

    /**
     * Returns the password held by a password file (its first line).
     *
     * @param passwordFile path of the password file
     * @param passwordForWhom what the password is for; used in messages
     * @return the password, or null if the file does not exist, is empty or can not be read
     */
    public static String getPasswordFromFile(String passwordFile, String passwordForWhom) {
        return PasswordUtil.extractPasswordFromFile(passwordFile, passwordForWhom);
    }

    /**
     * Returns the home of the Java running T2P (the Java given to the T2P scripts). For a JRE
     * inside a JDK (&lt;jdk&gt;/jre) the JDK home is returned.
     *
     * @return the Java home directory, or null if it can not be determined
     */
    public static File getSystemJavaHome() {
        String javaHome = System.getProperty("java.home");
        if (StringUtil.isEmpty(javaHome) || !new File(javaHome).isDirectory()) {
            return null;
        }

        File javaHomeDir = new File(javaHome);
        File parentDir = javaHomeDir.getParentFile();
        if ("jre".equals(javaHomeDir.getName()) && parentDir != null && new File(parentDir, "bin").isDirectory()) {
            return parentDir;
        }
        return javaHomeDir;
    }

    /**
     * Returns the value of a T2P property. T2P properties are Java system properties given to
     * T2P, e.g. through T2P_JAVA_OPTIONS as -Dt2p.preferIPV=IPV6.
     *
     * @param propertyName name of the property
     * @return its value, or null if it is not set
     */
    public static String getT2PProperty(String propertyName) {
        if (StringUtil.isEmpty(propertyName)) {
            return null;
        }
        return System.getProperty(propertyName);
    }

    /**
     * Tells whether the text is an IPv4 address in dotted decimal form.
     *
     * @param address the text to check
     * @return true for an address such as 192.168.1.10
     */
    public static boolean isIPV4IPAddress(String address) {
        return address != null && IPV4_PATTERN.matcher(address).matches();
    }

    /**
     * Tells whether the text is an IPv6 address literal (without brackets, a zone id is
     * allowed), as opposed to a host name.
     *
     * @param address the text to check
     * @return true for an address such as fe80::1 or 2001:db8::10
     */
    public static boolean isIPV6IPAddress(String address) {
        if (address == null || address.indexOf(':') < 0 || !IPV6_CHARS_PATTERN.matcher(address).matches()) {
            return false;
        }

        // the zone id names a local interface; only the address part is checked
        int zoneIndex = address.indexOf('%');
        String literal = zoneIndex < 0 ? address : address.substring(0, zoneIndex);
        try {
            // a text made of hex digits, ':' and '.' is parsed as a literal, without name lookup
            InetAddress.getByName(literal);
            return true;
        } catch (UnknownHostException e) {
            return false;
        }
    }

    /**
     * Tells whether the text is an IPv6 address literal, i.e. whether it must be put into
     * brackets in a URL.
     *
     * @param address the text to check
     * @return true for an IPv6 address literal without brackets
     */
    public static boolean isIPV6Address(String address) {
        return isIPV6IPAddress(address);
    }
}
