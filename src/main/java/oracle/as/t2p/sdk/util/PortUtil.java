package oracle.as.t2p.sdk.util;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.NetworkInterface;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import oracle.as.t2p.framework.util.CloneLogger;
import oracle.as.t2p.framework.util.ResourceUtil;

/**
 * This class has utility classes and methods to find a free port in range
 */
public class PortUtil {
    public static final int PORT_MIN_VALUE = 1;
    
    public static final int PORT_MAX_VALUE = 65535;
    
    /**
     * Shared by every PortUtil in the JVM. Key is the port as a decimal string, value is the
     * requester description. The first description stored for a port is kept.
     */
    private static Map<String, String> allResorvedPort = new HashMap<String, String>();
    
    private Map<String, String> instanceResorvedPort = new HashMap<String, String>();

    public PortUtil() throws Exception {
        super();
    }

    public PortUtil(File oracleInstance) throws Exception {
        super();
    }

    /**
     * This function returns key, if value found
     * 
     * @param port
     * @return key associated with value(port)
     */
    private String lookupKeyByPort(int port) {

        // A non-null value means the port is already handed out, e.g. port 7001 is looked up under
        // "7001".
        return allResorvedPort.get(Integer.toString(port));
    }

    /**
     * static function to validate given integer value
     * 
     * @param port
     * @throws Exception
     */
    private static void validatePortValue(int port) throws Exception {

        // Inclusive range 1..65535, so 0 is rejected.
        if ((port >= PORT_MIN_VALUE) && (port <= PORT_MAX_VALUE)) {
            return;
        }

        throw new IllegalArgumentException(ResourceUtil.getMessage("CLONE-21372-INFO", port));
    }

    /**
     * This function takes one string and use Java Pattern class to check whether input
     * is 0-9* pattern or not.
     * 
     * @param port
     * @return true/false indicating whether input is a valid port or not
     * @throws Exception
     */
    private boolean validatePortValue(String port)
        throws Exception {

        // on all error condition throw Illegal exception
        // so that next evaluating code will be safe
        if (oracle.as.t2p.framework.util.StringUtil.isEmpty(port)) {
            throw new IllegalArgumentException(ResourceUtil.getMessage("CLONE-21373-INFO"));
        }

        // Did user given string falls under numeric pattern ?
        String regex = "[0-9]*";
        // Leading zeros pass, so "080" parses as 80. Signs and spaces fail. A digit string beyond
        // int range makes parseInt throw NumberFormatException instead of the range message.
        boolean isValidIntegerPattern = Pattern.matches(regex, port);
        if (!isValidIntegerPattern) {
            throw new IllegalArgumentException(ResourceUtil.getMessage("CLONE-21374-INFO", port));
        }

        // now user given string is just a pure numeric can safely so int parsing.
        int port_int = Integer.parseInt(port);

        // check whether it is within port range.
        if ((port_int >= PORT_MIN_VALUE) && (port_int <= PORT_MAX_VALUE)) {
            return true;
        }

        // user given value is not a valid port number
        throw new IllegalArgumentException(ResourceUtil.getMessage("CLONE-21375-INFO", port));
    }

    /**
     * Check whether port available on given address and, if so, reserve it
     * 
     * @param addr -- may be null, meaning the local host
     * @param port --- may be invalid for generate error
     * @param descriptionOfPortRequester -- may be null
     * 
     * @return true or false
     */
    private boolean isPortAvailable(InetAddress addr, int port, String descriptionOfPortRequester)
        throws Exception {

        // Null becomes "" because lookupKeyByPort treats a null value as not reserved.
        if (descriptionOfPortRequester == null)
            descriptionOfPortRequester = "";

        boolean status = isPortAvailable(addr, port);
        // Only reserves on success. The containsKey check matters when the property override or a
        // remote address returns true for a port that is already reserved.
        if (status && !allResorvedPort.containsKey(Integer.toString(port))) {
            allResorvedPort.put(Integer.toString(port), descriptionOfPortRequester);
        }

        return status;

    }

    /**
     * This API checks whether given port is available on a host or not
     * 
     * @param addr
     * @param port
     * @return true/false
     * @throws Exception
     */
    public boolean isPortAvailable(InetAddress addr, int port)
        throws Exception {

        // With t2p.ignore.portVerification set to "true" (any case), everything is skipped,
        // including range validation and the reservation lookup.
        if (oracle.as.t2p.framework.util.StringUtil.isNotEmpty(System.getProperty("t2p.ignore.portVerification")) &&
            System.getProperty("t2p.ignore.portVerification").equalsIgnoreCase("true")) {
            return true;
        }

        boolean isLocalInet = true;
        // lets validate the port number
        // value range 1-65535
        validatePortValue(port);

        // if user provided an address other than local host
        // then assume for now port is free and return true
        // port conflict issue will happen during wlst execution only
        isLocalInet = isInetAddressLocal(addr);
        // Remote addresses are not probed; their ports count as free.
        if (!isLocalInet)
            return true;
        // first check from reserved port mapping
        // then allow wlst to do the checking

        String conflictKey = lookupKeyByPort(port);
        // A port handed out earlier in this JVM counts as taken even if nothing listens yet. This
        // keeps repeated calls from returning the same port.
        if (conflictKey != null) {
            CloneLogger.logTraceMessage("Port " + port + " reserved: " + conflictKey);
            return false;
        }

        // non-UNIX platforms use a per-address bind test

        if (!File.separator.equals("/")) {
            // Taken when the file separator is not "/", i.e. Windows. testPort checks the wildcard
            // address, then the given address or every interface address.
            try {
                return testPort(addr, port);
            } catch (IOException e) {
                // Also wraps SocketException from listing network interfaces.
                throw new Exception(ResourceUtil.getMessage("CLONE-21376-INFO", port), e);
            }
        }

        // supported on UNIX platforms only
        InetSocketAddress addrPort = null;
        // Null address probes the wildcard address.
        if (addr == null) {
            addrPort = new InetSocketAddress(port);
        } else {
            addrPort = new InetSocketAddress(addr, port);
        }

        boolean isRuntimeAvailable = false;
        try {
            // false sends ports below 1024 to the connect probe instead of bind.
            isRuntimeAvailable = isBindableTcpPortAddress(addrPort, false);

        } catch (IOException e) {
            throw new Exception(ResourceUtil.getMessage("CLONE-21376-INFO", addrPort.toString()), e);
        }

        if (!isRuntimeAvailable) {
            CloneLogger.logTraceMessage("Port/address " + addrPort.toString() + " is not available.");
        }
        return isRuntimeAvailable;
    }

    /*
     * private function added to take action on OS specific behavior of port availability checking
     * 
     * @param addr -- may be null
     * 
     * @param port -- assumed to be valid and within range
     * 
     * @return true or false
     * 
     * @throws IOException
     */
    private boolean testPort(InetAddress addr, int port)
        throws IOException {

        // The first address that fails returns false. A port is free only if every probed address
        // accepts it.
        boolean isBindable = true;

        // check scenario 1 -- port is used by * i.e all addresses
        InetSocketAddress addrPort = new InetSocketAddress(port);
        // The wildcard address goes first, since a listener on * blocks every address.
        isBindable = isBindableTcpPortAddress(addrPort, true);
        if (!isBindable) {
            CloneLogger.logTraceMessage("Port " + port + " is not available, bound by *");
            return isBindable;
        }

        // check the port is used by address other than input args addr
        // port is used verify once again for all netinf -- one by one

        if (addr == null) {
            Enumeration<NetworkInterface> nets = null;

            nets = NetworkInterface.getNetworkInterfaces();

            // Null address means all addresses of all interfaces must be bindable.
            for (NetworkInterface netint : Collections.list(nets)) {
                Enumeration<InetAddress> inetAddresses = netint.getInetAddresses();
                for (InetAddress inetAddress : Collections.list(inetAddresses)) {

                    addrPort = new InetSocketAddress(inetAddress, port);
                    isBindable = isBindableTcpPortAddress(addrPort, true);
                    if (!isBindable) {
                        CloneLogger.logTraceMessage("Port " + port + " is not available, bound by *" + inetAddress);
                        return isBindable;
                    }
                }
            }

        } else {

            addrPort = new InetSocketAddress(addr, port);
            isBindable = isBindableTcpPortAddress(addrPort, true);
            if (!isBindable) {
                CloneLogger.logTraceMessage("Port " + port + " is not available, bound by *" + addr);
                return isBindable;
            }
        }

        return isBindable;

    }

    /**
     * isWindowsFamily true always uses the bind probe, even below 1024.
     */
    private boolean isBindableTcpPortAddress(InetSocketAddress inetSocketAddress, boolean isWindowsFamily)
        throws IOException {
        boolean isBindable = true;

        // A successful connect means something listens, so the port is reported as not bindable.
        if ((inetSocketAddress.getPort() < 1024) && !isWindowsFamily) {
            /*
             * We can only check if privileged ports (0-1023) are in use by attempting to connect.
             * If we attempt to bind, we will likely succeed because we won't actually have privileges to bind to that
             * port,
             * and producing a failure.
             */
            isBindable = false;
            Socket socket = new Socket();
            try {
                socket.connect(inetSocketAddress);
            } catch (IOException e) {
                // connect failure shows no port is in use
                isBindable = true;
                return isBindable;
            } finally {
                if (socket != null) {
                    socket.close();
                }
            }
            return isBindable;
        }

        /* Usually a ServerSocket determines the ability to bind to the port */
        isBindable = true;
        ServerSocket serverSocket = new ServerSocket();
        try {
            // The socket is closed right after binding, so the port is not held. Another process
            // can take it before it is used.
            serverSocket.bind(inetSocketAddress);
        } catch (IOException e) {
            isBindable = false;
        } finally {
            if (serverSocket != null) {
                serverSocket.close();
            }
        }

        /*
         * On some platforms, it is possible for Windows to report that it was able to bind to the port, even when it is
         * not.
         * Therefore, we will also attempt to connect to the port to see if any errors are produced.
         */
        if (isBindable) {
            Socket socket = null;
            try {
                // Succeeding here means a listener answered, so the earlier bind result is
                // overridden to false.
                socket = new Socket(inetSocketAddress.getAddress(), inetSocketAddress.getPort());
            } catch (IOException e) {
            }

            if (socket != null) {
                try {
                    socket.close();
                } catch (IOException e) {
                }
                isBindable = false;
            }
        }

        // end of Windows port bug work-around
        return isBindable;
    }// end Of isBindableTcpPortAddress

    /**
     * This function take 5 args
     * 
     * 1st, user preferred new port value
     * 2nd, original port value i.e. port value in source wcp in case of T2P active instance case
     * 
     * low and high range -- Port Range,
     * descriptionOfPortRequester -- may be null
     * 
     * arguments processing order
     * 1. Evaluate 1st argument i.e. newPort, if found valid move next,
     * 2. Evaluate 2nd argument i.e srcPort, if previous one port verification fail and this found valid, move next,
     * 3. Evaluate low high range
     * 
     * return value
     * -- -1 means not found
     * -- given inputs
     */
    public int getPort(String newPort, String srcPort, int lowestPortRange, int highestPortRange,
                       String descriptionOfPortRequester)
        throws Exception {

        /**
         * Step 1 : Check whether user preferred port can be accepted
         */
        if (oracle.as.t2p.framework.util.StringUtil.isNotEmpty(newPort)) {
            /**
             * Step 1 - a : is user supplied value is a valid port integer
             */
            validatePortValue(newPort);
            /**
             * Step 1 - b : is preferred port free to use in target env.
             */
            int upPort_intValue = Integer.parseInt(newPort);
            // An invalid newPort has already thrown. A busy one falls through to the source port.
            if (isPortAvailable(null, upPort_intValue, descriptionOfPortRequester)) {
                CloneLogger.logInfo("CLONE-21196-INFO", newPort);
                return upPort_intValue;
            } else {
                CloneLogger.logInfo("CLONE-21197-INFO", newPort);

            }

        }
        /**
         * Step 2. try to stay with source port in case of T2P active config. case
         * 
         * Note : The assumption is that if user doesn't prefer any new port then
         * user is inclined to stay back on same configuration used in source.
         */

        if (oracle.as.t2p.framework.util.StringUtil.isNotEmpty(srcPort)) {
            /*
             * Step 2a : convert the source port string to an integer; -1 means no source port
             */

            int srcPort_intValue = Integer.parseInt(srcPort);
            // "-1" means no source port. srcPort skips the string validation done for newPort, so
            // non-numeric text makes the parse above throw NumberFormatException.
            if (srcPort_intValue != -1) {
                CloneLogger.logInfo("CLONE-21198-INFO", srcPort);

                /**
                 * Step 2b : Is port port available to use in target env.
                 */
                if (isPortAvailable(null, srcPort_intValue, descriptionOfPortRequester)) {
                    CloneLogger.logInfo("CLONE-21196-INFO", srcPort);
                    return srcPort_intValue;
                } else {
                    CloneLogger.logInfo("CLONE-21197-INFO", srcPort);
                }

            }
        }

        /**
         * Step 3 : Get free port by looking in given port range
         */
        String lowestPortRange_str = lowestPortRange + "";
        String highestPortRange_str = highestPortRange + "";
        CloneLogger.logInfo("CLONE-21199-INFO", lowestPortRange_str, highestPortRange_str);
        // Scans upward from the low end. Every successful check reserves the port it returns.
        int new_port = findAvailablePortFromRange(lowestPortRange, highestPortRange, descriptionOfPortRequester);
        if (new_port == -1) {
            CloneLogger.logInfo("CLONE-21200-INFO");
            return -1;
        }

        String new_port_str = new_port + "";
        CloneLogger.logInfo("CLONE-21201-INFO", new_port_str);

        return new_port;

    }// end of function

    /**
     * This function look in a given range and fetch free port value.
     * 
     * @param lowPort
     * @param highPort
     * @param descriptionOfPortRequester
     * @return free port value if found, else -1
     * @throws Exception
     */
    private int findAvailablePortFromRange(int lowPort, int highPort, String descriptionOfPortRequester)
        throws Exception {
        // validate the range of port
        // on any error exception will be thrown
        validatePortValue(lowPort);
        validatePortValue(highPort);

        // range verification -- lowPort should be less than high port
        if (lowPort > highPort) {
            // Equal bounds are allowed and probe one port.
            throw new Exception(ResourceUtil.getMessage("CLONE-21377-INFO"));
        }

        // now lets start the searching
        for (int i = lowPort; i <= highPort; i++)
            if (isPortAvailable(null, i, descriptionOfPortRequester))
                return i;

        // Reached only after every port in the range failed. For example, 7001..7010 probes up to
        // ten ports, each with a bind and possibly a connect.
        return -1;
    }

    /**
     * This API looks for a free port within the give range
     * 
     * @param lowPort
     * @param highPort
     * @return free port value if found, else -1
     * @throws Exception
     */
    public int getFreePortInRange(int lowPort, int highPort)
        throws Exception {
        // This text is stored as the reservation description and shows up in getAllResorvedPort.
        return getFreePortInRange(lowPort, highPort, "Couldn't find free port in range");
    }

    /**
     * This API looks for a free port within the give range
     * 
     * @param lowPort
     * @param highPort
     * @param msg -- text which is used to save associated port with some data.
     * @return free port value if found, else -1
     * @throws Exception
     */
    public int getFreePortInRange(int lowPort, int highPort, String msg)
        throws Exception {

        // Empty text is replaced so reservations always carry a description.
        if (oracle.as.t2p.framework.util.StringUtil.isEmpty(msg)) {
            msg = "Couldn't find free port in range";
        }

        // validate the range of port
        // on any error exception will be thrown
        validatePortValue(lowPort);
        validatePortValue(highPort);

        // range verification -- lowPort should be less than high port
        if (lowPort > highPort) {
            throw new Exception(ResourceUtil.getMessage("CLONE-21377-INFO"));
        }

        // now lets start the searching
        for (int i = lowPort; i <= highPort; i++)
            if (isPortAvailable(null, i, msg))
                return i;

        return -1;
    }

    /**
     * This function dumps all the reserved ports till now.
     * 
     * @return
     */
    public String getAllResorvedPort() {
        // HashMap text form, e.g. {7001=desc}, in no fixed order.
        return allResorvedPort.toString();
    }

    /**
     * This API will help clone customizable script and other tools to putt down the reserved port and description.
     * Once the wlst will be instantiated the best practice is to put down the port which was decided by wlst
     * 
     * @param port
     * @param descriptionOfPortRequester
     */
    public static void addToAllResorvedPort(int port, String descriptionOfPortRequester) throws Exception {

        // Out-of-range ports throw IllegalArgumentException before anything is stored.
        validatePortValue(port);

        if (descriptionOfPortRequester == null) {
            descriptionOfPortRequester = "";
        }

        // An existing reservation keeps its first description.
        if (!allResorvedPort.containsKey(Integer.toString(port)))
            allResorvedPort.put(Integer.toString(port), descriptionOfPortRequester);
    }

    /**
     * This function dumps all the reserved ports for current instance.
     * 
     * @return
     */
    public String getInstanceResorvedPort() {

        return this.instanceResorvedPort.toString();

    }

    /**
     * This function determine whether inetAddress is a local address
     */
    private boolean isInetAddressLocal(InetAddress inetAddress) {
        // Null stands for the local host, matching callers that pass null.
        if (inetAddress == null) {
            return true;
        }

        String hostAddress_ref = inetAddress.getHostAddress();
        String hostName_ref = inetAddress.getHostName();
        CloneLogger.logTraceMessage("HostAddress and hostName of inetAddress to be checked whether local or not is " +
                                    " : " + hostAddress_ref + "  and " + hostName_ref);


        try {
            // if we provide null as an argument to getAllByName then Local host set is fetched
            InetAddress[] inetAdd_arr = InetAddress.getAllByName(null);

            boolean status = isInetAddressPresentInArray(inetAdd_arr, inetAddress);
            if (status) {
                return status;
            }

            // fetch the next set for comparison from the canonical host name of the local host

            InetAddress[] inetAdd_arr_from_localadd =
                InetAddress.getAllByName(InetAddress.getLocalHost().getCanonicalHostName());
            boolean status_2 = isInetAddressPresentInArray(inetAdd_arr_from_localadd, inetAddress);
            if (status_2) {
                return status_2;
            }

            //Although This pattern matching is not supported in getAllByName so lets check these conditions also before blindly saying no local address to inetAddress given


            // a local address means the"0.0.0.0"IP address
            if (inetAddress.isAnyLocalAddress()) {
                CloneLogger.logTraceMessage("inetAddress " + inetAddress.toString() + " is a local address.");
                return true;
            }
            if (inetAddress.isLoopbackAddress()) {
                CloneLogger.logTraceMessage("inetAddress " + inetAddress.toString() + " is a loopback address.");
                return true;
            }

            // Null means no interface owns this address.
            if (NetworkInterface.getByInetAddress(inetAddress) == null) {
                return false;
            }

            CloneLogger.logTraceMessage("inetAddress " + inetAddress.toString() + " is defined in a network interface.");
            return true;

        } catch (Exception e) {
            // Any lookup failure counts as not local, so isPortAvailable then reports the port
            // free without probing.
            return false;
        }
    }

    /**
     * This function accept an array of InetAddress and check whether supplied InetAddress
     * matches with any of the InetAddress given in array.
     */
    private boolean isInetAddressPresentInArray(InetAddress[] inetAdd_arr, InetAddress inetAddress) {
        if (inetAddress == null) {
            return false;
        }

        if (inetAdd_arr == null || inetAdd_arr.length < 1)
            return false;

        try {
            // then fetch HostAddress and host_name from inetAddress given to verification
            String hostAddress_to_be_checked = inetAddress.getHostAddress();
            String hostName_to_be_checked = inetAddress.getHostName();

            for (InetAddress inetAdd_from_arr : inetAdd_arr) {
                String hostAddress = inetAdd_from_arr.getHostAddress();
                String hostName = inetAdd_from_arr.getHostName();

                // Both values must pass isAllStringValid before they are compared.
                if (oracle.as.t2p.framework.util.StringUtil.isAllStringValid(hostAddress, hostAddress_to_be_checked)) {
                    if (hostAddress.equalsIgnoreCase(hostAddress_to_be_checked)) {
                        CloneLogger.logTraceMessage("InetAddress " + inetAddress.toString() +
                                                    " is matching with one local host address " + hostAddress);
                        return true;
                    }
                }
                if (oracle.as.t2p.framework.util.StringUtil.isAllStringValid(hostName, hostName_to_be_checked)) {
                    if (hostName.equalsIgnoreCase(hostName_to_be_checked)) {
                        CloneLogger.logTraceMessage("InetAddress " + inetAddress.toString() +
                                                    " is matching with one local host name  " + hostName);
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            return false;
        }

        return false;
    }
}
