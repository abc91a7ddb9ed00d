package oracle.as.t2p.sdk.util;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.management.openmbean.CompositeData;
import javax.management.remote.JMXConnector;
import javax.management.remote.JMXConnectorFactory;
import javax.management.remote.JMXServiceURL;

import oracle.as.t2p.framework.constants.CloningConstants;
import oracle.as.t2p.framework.constants.JarConstants;
import oracle.as.t2p.framework.controller.T2PPasteConfigInteractive;
import oracle.as.t2p.framework.util.CloneLogger;
import oracle.as.t2p.framework.util.CloningSystemClassLoader;
import oracle.as.t2p.framework.util.CommonUtil;
import oracle.as.t2p.framework.util.JarUtil;
import oracle.as.t2p.framework.util.MWHomeUtil;
import oracle.as.t2p.framework.util.PermissionUtil;
import oracle.as.t2p.framework.util.ResourceUtil;
import oracle.as.t2p.framework.util.StringUtil;
import oracle.as.t2p.sdk.constant.T2PConstants;
import oracle.as.t2p.sdk.model.bean.ServerBean;
import oracle.as.t2p.sdk.model.exception.FMWT2PPasteConfigException;

public class ServerStartUtility {
    
    /**
     * Shared domain values. initializeProps and startAdminServer set them, and the one-argument
     * start and stop overloads, the WLST listen-address updates and the front end updates read
     * them.
     */
    private static String domainHome_Value = null;
    private static String userName_Value = null;
    private static String password_Value = null;
    private static String hostName_Value = null;
    /**
     * -1 until initialized. It is used as the admin port in both URLs and in every admin JMX
     * connection.
     */
    private static int listenPort_Value = -1;
    private static String targetMWH_Value = null;
    private static final String LOCAL_HOST = "localhost";
    /**
     * Set to true by both initializers. The one-argument startManagedServer, stopManagedServer,
     * isManagedServerUp and stopAllManagedServers throw while it is false. Nothing in this class
     * sets it back to false.
     */
    private static boolean initialized_domainprops = false;
    /**
     * Server beans captured by initOrg_listenAddress after the first non-restart admin start.
     * getOrg_listenAddress and getListenPort search it by case-insensitive name, and
     * stopAllManagedServers walks it. While it is null, those lookups give "" and -1.
     */
    private static List<ServerBean> servers = null;
    /**
     * Created once the admin server is first found running outside restart mode. The managed
     * server start and stop methods call it inside try blocks that log a trace message on any
     * exception.
     */
    private static FrontEndURLUtil frontEndURLUtil = null;
    /**
     * Defaults to "AdminServer" and is replaced by J2EEUtil.getAdminServerName() during
     * initialization. It forms the boot.properties path and is compared against server names,
     * case-insensitively in some methods and exactly in others.
     */
    private static String adminServerName_Const = "AdminServer";
    
    /**
     * Status codes returned by isServerUp, isMSUpWhileStarting and isServerStartFailed and
     * compared by the polling loops.
     */
    public static final int MS_STATUS_STARTING = 1;
    public static final int MS_STATUS_RUNNING = 2;
    public static final int MS_STATUS_FAILED = 3;
    
    private static final String SYSTEM_PROP_NAME_PREFER_IPV4 = "java.net.preferIPv4Stack";
    private static final String SYSTEM_PROP_NAME_PREFER_IPV6 = "java.net.preferIPv6Stack";
    
    /**
     * Set to true by restartAdminServer just before it starts the admin server again.
     * startAdminServer then keeps the server list and front end mappings from the first start
     * instead of capturing them again. Once set, it stays true in this class.
     */
    private static boolean adminServerRestartMode = false;
    
    /**
     * The http(s) form is passed as the admin URL argument to startManagedWebLogic. The t3(s) form
     * is used for ADMIN_URL and stopManagedWebLogic.
     */
    private static String adminServerUrl = null;
    private static String adminServerT3Url = null;
    /**
     * JVM flags for the SSL trust setup, built by initSSLProps only in SSL configurations. Every
     * reader checks that it is not empty before appending it.
     */
    private static String KEYSTORE_PROPERTY = null;
    private static String keyStoreLoc = null;
    private static String IGNORE_HOSTNAME_CHECK_PROPERTY = " -Dweblogic.security.SSL.ignoreHostnameVerification=true";
    private static String SSL_DEBUG_PROPERTY = " -Dssl.debug=true";
    
    /**
     * On Unix the admin pid script writes a bare pid here. The status-check script later rewrites
     * it as pid:running or pid:down.
     */
    public static final String ADMIN_SERVER_PID_FILE = CloningConstants.TEMP_LOCATION + "/adminserver.pid";
    /**
     * Caches status-check script paths under the key "serverName-pid". Each 5-second poll then
     * reruns one script file instead of writing a new one every time.
     */
    private static Map<String, String> pidStatusScripts = new HashMap<String, String>();
    
    /**
     * Listen address given to managed servers while they start. null means not yet computed; ""
     * means the admin host was empty, localhost or "All Local Addresses".
     * getMSLAToBeSetDuringStart fills it, and the start and stop methods use a non-empty value in
     * place of the local host name.
     */
    private static String msLAToBeSetDuringStart = null;
    /**
     * Record the host and port used for each managed server start, keyed by port string and by
     * server name. They are filled before the start is tried and are read by the
     * getServerHostNameBy and getServerPortNumberByServerName lookups.
     */
    private static Map<String,String> map_portVsHost_OfServers = new HashMap<String,String>();
    private static Map<String,String> map_serverNameVsHost_OfServers = new HashMap<String,String>();
    private static Map<String,String> map_serverNameVsPort_OfServers = new HashMap<String,String>();
    /**
     * The default wait after an admin stop is 100000 ms, which is 100 seconds. The default of 800
     * tries at 5 seconds per poll comes to about 4000 seconds, roughly 66 minutes.
     */
    private static final long  SLEEP_TIME_AFTER_ADMINSERVER_STOP_DEFAULT = 100000;
    private static final int  NUMBER_OF_TRIES_DURING_SERVER_STARTSTOP_DEFAULT = 800;
    /**
     * Both values are read from system properties once, during class initialization. Setting those
     * properties after this class has loaded has no effect. The defaults they fall back on are
     * compile-time constants, so they are already set when these initializers run.
     */
    private static final int  NUMBER_OF_TRIES_DURING_SERVER_STARTSTOP =  getNumberOftriesDuringServerStartStop();
    private static final long  SLEEP_TIME_AFTER_ADMINSERVER_STOP = getSleepTimeAfterAdminServerStop();
    
    /**
     * Name of the T2P property that overrides the 20-try limit in isSOAPlatformReady.
     */
    public static final String SOAPLATFORM_CHECK_MAX_TRIES = "soaplatform.check.maxtries";
    
    /**
     * JAVA_OPTIONS as found in the environment when the class loaded, or "". It is the
     * lowest-priority source of user options in
     * includeServerStartAndPreferredIPVArgsInJavaOptions.
     */
    private static String JAVA_OPTIONS_SET_BY_USER_IN_ENV = "";
    /**
     * Name of the environment variable applied to every managed server that has no per-server
     * JAVA_OPTIONS_<serverName> variable.
     */
    private static final String JAVA_OPTIONS_SET_FOR_ALL_MS = "JAVA_OPTIONS_ALL_MS";
    private static final String JAVA_OPTIONS_SET_FOR_EACH_MS_BY_SERVER_NAME = "JAVA_OPTIONS_";
    
    static { 
        
        // The field initializer above runs first, so a failed environment read leaves the value
        // "". A missing variable comes back null and is turned into "" below.
        try {
            JAVA_OPTIONS_SET_BY_USER_IN_ENV = CommonUtil.getEnvVars().getProperty("JAVA_OPTIONS");
        } catch (Exception e) {
        }
         
        if(StringUtil.isEmpty(JAVA_OPTIONS_SET_BY_USER_IN_ENV)) {
            JAVA_OPTIONS_SET_BY_USER_IN_ENV = "";
        } else {
            CloneLogger.logTraceMessage("JAVA_OPTIONS set by user in the environment : " + JAVA_OPTIONS_SET_BY_USER_IN_ENV);
        }
        
    }
    
    /**
     * Native entry points from StartUtil.dll or StartUtil64.dll, which callers must System.load
     * first. The two methods ending in 2 return a process id, which callers use only when it is
     * above -1; isProcessStillRunning checks such an id.
     */
    public static native void invokeNonBlockingCommand(String p0);

    public static native void invokeNonBlockingCommandWithArgs(String p0);

    public static native int invokeNonBlockingCommand2(String p0);

    public static native int invokeNonBlockingCommandWithArgs2(String p0);

    public static native boolean isProcessStillRunning(int p0);
    
    /**
     * Milliseconds to sleep after a successful admin stop, from t2p.delay.after.adminserver.stop.
     * For example, "5000" gives 5000. "0", "-3" and "abc" all fall back to 100000.
     */
    private static final long getSleepTimeAfterAdminServerStop(){
        String delay_in_ms = System.getProperty("t2p.delay.after.adminserver.stop");
        long sleepTimeAfterStop = SLEEP_TIME_AFTER_ADMINSERVER_STOP_DEFAULT; //100000 100 seconds (by default)
        try{
            if(StringUtil.isNotEmpty(delay_in_ms)){
                sleepTimeAfterStop = Long.parseLong(delay_in_ms);
                if(sleepTimeAfterStop < 1){
                   sleepTimeAfterStop = SLEEP_TIME_AFTER_ADMINSERVER_STOP_DEFAULT;
                }
            }
        } catch(Exception e){
            sleepTimeAfterStop = SLEEP_TIME_AFTER_ADMINSERVER_STOP_DEFAULT;
        }
        return sleepTimeAfterStop;
    }
    
    
    /**
     * Poll limit for all start and stop loops, from t2p.number.of.tries.during.server.start.stop.
     * For example, "100" gives about 99 polls of 5 seconds each, roughly 8 minutes. Values below 1
     * and unparsable text fall back to 800.
     */
    private static final int getNumberOftriesDuringServerStartStop(){
        String number_of_tries = System.getProperty("t2p.number.of.tries.during.server.start.stop");
        int numberofTries = NUMBER_OF_TRIES_DURING_SERVER_STARTSTOP_DEFAULT;
        try{
            if(StringUtil.isNotEmpty(number_of_tries)){
                numberofTries = Integer.parseInt(number_of_tries);
                if(numberofTries < 1){
                   numberofTries = NUMBER_OF_TRIES_DURING_SERVER_STARTSTOP_DEFAULT;
                }
            }
        } catch(Exception e){
            numberofTries = NUMBER_OF_TRIES_DURING_SERVER_STARTSTOP_DEFAULT;
        }
        return numberofTries;
    }
    
    /**
     * Stores the domain values and builds the admin URLs without starting anything, for use when
     * the admin server is already up. Unlike startAdminServer, it does not capture the server list
     * or create the front end helper.
     */
    public static void initializeProps(String domainHome, String userName, String password, String hostName, int listenPort, String targetMWH)
    {
        domainHome_Value = domainHome;
        userName_Value = userName;
        password_Value = password;
        hostName_Value = hostName;
        listenPort_Value = listenPort;
        // hostName_Value and listenPort_Value must be assigned before initSSLProps, because it
        // builds both admin URLs from them.
        targetMWH_Value = targetMWH;
        adminServerName_Const = J2EEUtil.getAdminServerName();
        initialized_domainprops = true;
        initSSLProps();
    }
    
    /**
     * Chooses http and t3, or https and t3s under SSL, and builds the SSL trust flags. With a
     * trust keystore location, it points trustedCAKeyStore at it, adding CustomTrust flags when
     * the admin keystores mode is CustomIdentityAndCommandLineTrust. With no location but non-demo
     * keystores, only hostname-check skipping is added. Otherwise DemoTrust is used.
     */
    private static void initSSLProps() {
        
        String protocol = "http";
        String t3Protocol = "t3";
        
        if(J2EEUtil.isSSLConfig){
            protocol = "https";
            t3Protocol = "t3s";
            
            String ssl_debug_from_t2p_sys_prop = "";
            // WLSERVER_SSL_DEBUG_T2P is a JVM system property. Only the exact value "true"
            // prepends -Dssl.debug=true.
            ssl_debug_from_t2p_sys_prop = System.getProperty("WLSERVER_SSL_DEBUG_T2P");
            
            if(StringUtil.isNotEmpty(J2EEUtil.getTrustKeyStoreLoc())){
                // The location is converted with the same helper used for WLST paths before it is
                // put into the -D flags.
                keyStoreLoc = J2EEUtil.convertToWindowsPathForWLSTCommand(J2EEUtil.getTrustKeyStoreLoc());

                if(StringUtil.isNotEmpty(J2EEUtil.getAdminServerKeyStores()) && "CustomIdentityAndCommandLineTrust".equalsIgnoreCase(J2EEUtil.getAdminServerKeyStores()) ){
                    KEYSTORE_PROPERTY = " -Dweblogic.security.TrustKeyStore=CustomTrust -Dweblogic.security.CustomTrustKeyStoreFileName="
                    + keyStoreLoc + " -Dweblogic.security.SSL.trustedCAKeyStore=" + keyStoreLoc + IGNORE_HOSTNAME_CHECK_PROPERTY;
                }else{
                    KEYSTORE_PROPERTY = " -Dweblogic.security.SSL.trustedCAKeyStore=" + keyStoreLoc + IGNORE_HOSTNAME_CHECK_PROPERTY;
                }

            }else if(!StringUtil.isEmpty(J2EEUtil.getAdminServerKeyStores()) && !"DemoIdentityAndDemoTrust".equalsIgnoreCase(J2EEUtil.getAdminServerKeyStores())){
                KEYSTORE_PROPERTY = IGNORE_HOSTNAME_CHECK_PROPERTY;
            }else{
                KEYSTORE_PROPERTY = " -Dweblogic.security.TrustKeyStore=DemoTrust" + IGNORE_HOSTNAME_CHECK_PROPERTY;
            }
            
            if(StringUtil.isNotEmpty(ssl_debug_from_t2p_sys_prop) && "true".equals(ssl_debug_from_t2p_sys_prop)){
              KEYSTORE_PROPERTY = SSL_DEBUG_PROPERTY + KEYSTORE_PROPERTY;
            }
            
        }
        
        adminServerUrl = protocol + "://" + hostName_Value + ":" + listenPort_Value;
        adminServerT3Url = t3Protocol + "://" + hostName_Value + ":" + listenPort_Value;
        
        if( T2PUtil.isIPV6Address(hostName_Value) ){//IPV6 address
            adminServerUrl = protocol + "://[" + hostName_Value + "]:" + listenPort_Value;
            adminServerT3Url = t3Protocol + "://[" + hostName_Value + "]:" + listenPort_Value;
        }
        
        CloneLogger.logTraceMessage(" SSL Params are; KEYSTORE_PROPERTY : " + KEYSTORE_PROPERTY + " trust keyStoreLocation : " + keyStoreLoc + "  adminServerT3Url : " + adminServerT3Url);
    }

    /**
     * Same as the full overload with usePreferIPV set to true, so JAVA_OPTIONS gets a
     * preferIPv4Stack or preferIPv6Stack flag when the host's address type is known.
     */
    public static boolean startAdminServer(String domainHome, String userName, String password, String hostName,
                                           int listenPort, String targetMWH) throws Exception {
        //this is to use prefer ip by default
        return startAdminServer(domainHome, userName, password, hostName, listenPort, targetMWH, true);
    }
    
    /**
     * Launches the admin server and blocks until it reports RUNNING, its process dies, or the
     * tries run out. It returns false in the last two cases. During copyConfig it returns true
     * without doing anything. It refreshes every shared domain value first, and on a first
     * (non-restart) success it captures the original listen addresses and front end mappings that
     * the managed server methods later restore.
     */
    public static boolean startAdminServer(String domainHome, String userName, String password, String hostName,
                                           int listenPort, String targetMWH, boolean usePreferIPV) throws Exception {
        
        if (J2EEUtil.isCopyConfig) {
            CloneLogger.logTraceMessage("Trying to start Server during copyConfig operation, this is not supported.");
            return true;
        }

        domainHome_Value = domainHome;
        userName_Value = userName;
        password_Value = password;
        hostName_Value = hostName;
        listenPort_Value = listenPort;
        targetMWH_Value = targetMWH;
        adminServerName_Const = J2EEUtil.getAdminServerName();
        initialized_domainprops = true;
        initSSLProps();
        
        // -1 means no process id is known, and the Windows death check below is then skipped.
        int pidInWindows = -1;
        
        // Records whether System.out and System.err were detached from CloneLogger, so the finally
        // block reattaches them only in that case.
        boolean isSystemOutErrAreUnSetToCloneLogger = false;
        
        try {
            
            // Supplies the credentials for the domain start script. It is written before the
            // launch and removed in the finally block.
            createBootPropertiesFile(domainHome, userName, password);
            
            if (isWindows()) {
                // Extraction happens only when the DLLs are not already in the temp directory.
                extractWindowsUtilities(targetMWH, CloningConstants.TEMP_LOCATION);
                String windowsStartUtilDLL = CloningConstants.TEMP_LOCATION + File.separator + "StartUtil.dll";

                if (windowsStartUtilDLL == null || !new File(windowsStartUtilDLL).exists()) {
                    throw new Exception(ResourceUtil.getMessage("CLONE-21385-INFO"));
                }
                // A data model of "64" loads StartUtil64.dll from the same directory, and only if
                // that file exists. Any other value, including a missing property (bit stays -1),
                // loads the 32-bit StartUtil.dll.
                String model = System.getProperty("sun.arch.data.model");
                int bit = -1;
                if (model != null) {
                    bit = Integer.parseInt(model);
                }
                if (bit == 64) {
                    File dll = new File(windowsStartUtilDLL);
                    String parent = dll.getParent();
                    System.out.println("  LOADING DLL : "+parent + getFileSeparator() + "StartUtil64.dll");
                    if(parent!=null){
                        if(new File(parent + getFileSeparator() + "StartUtil64.dll").exists()){
                            System.load(parent + getFileSeparator() + "StartUtil64.dll");
                        }
                    }
                }else{
                    System.out.println("  DEBUG : Loading the 32 bit dll here");
                    System.load(windowsStartUtilDLL);
                }
                // Backslashes become forward slashes so the path written into the cmd script uses
                // one style.
                String cmd = domainHome + "/bin/startWebLogic.cmd";
                cmd = cmd.replace("\\", "/");
                cmd = cmd.replace("\\\\\\\\", "/");
                String script = getDomainStartScriptForWindows(cmd, hostName, usePreferIPV);
                String cmdFile = createTempCmdScript(new StringBuffer(script), new File(domainHome).getName()+"_start_script");
                // The pid variant is used so the wait loop can tell when the launched process has
                // exited.
                pidInWindows = invokeNonBlockingCommand2(cmdFile);

                if (pidInWindows > -1) {
                    CloneLogger.logTraceMessage("PID of admin server process is -> "+pidInWindows);
                }
            } else {
                // The script backgrounds startWebLogic.sh with output discarded, so the script
                // itself finishes right after the launch.
                String startScript = getDomainStartUnixScript(domainHome, hostName, usePreferIPV);
                String commandFile =
                    createTempShellScript(startScript, new File(domainHome).getName() + "_start_script");
                new CommandInvokationUtil().executeCommand(commandFile, null, null, true);
                // Invoking pid script
                try{
                    String pidScript = getAdminServerPidScriptUnix(domainHome,ADMIN_SERVER_PID_FILE);
                    commandFile =
                        createTempShellScript(pidScript, new File(domainHome).getName() + "_admin_pid_script");
                    CloneLogger.logTraceMessage("Path of shell script file to get the admin server pid : "+commandFile);
                    new CommandInvokationUtil().executeCommand(commandFile, null, null, true);
                }catch(Exception ex){
                    CloneLogger.logTraceMessage("Unable to get  admin server pid. Message : "
                                                + ex.getMessage());
                }
            }

            // Gives the new process 10 seconds before the first JMX probe.
            Thread.sleep(10000);

            // tries starts at 1 and the loop stops once it equals the limit, so with 800 there are
            // at most 799 sleeps of 5 seconds, about 66.6 minutes plus probe time.
            int tries = 1;
            int timeOutTries = NUMBER_OF_TRIES_DURING_SERVER_STARTSTOP;
            CloneLogger.logInfo("CLONE-23538-INFO");
            
            // Progress dots are printed straight to System.out. If that stream is routed to
            // CloneLogger, it is detached for the wait and reattached in the finally block.
            if(CloneLogger.isSystemOutErrAreSetToCloneLogger()){
                CloneLogger.logTraceMessage("System out and error stream are set to cloneLoger. Resetting it temporarily ...");
                isSystemOutErrAreUnSetToCloneLogger = CloneLogger.unSetSystemOutErrToCloneLogger();
            }
            boolean isProcessDown = false;
            // With this flag false, each probe also clears the cached domain runtime and runtime
            // connections, so every poll reconnects from scratch.
            boolean logInfoAsInfoElseTraceDuringStateCheck = false;//First time logs will be created as trace messages, later as INFO messages
            // The probe runs before the tries test, so a server that is already running ends the
            // loop without a sleep.
            while (!checkAdminServerInRunningState(userName, password, hostName, listenPort,logInfoAsInfoElseTraceDuringStateCheck) && tries < timeOutTries) {
                
                // 12 polls of 5 seconds are about one minute. For example, at tries 24 the output
                // is ". 2 minutes ".
                if(tries%12 ==0){
                    System.out.print("."+getTimeString(tries));
                    CloneLogger.logTraceMessage("Starting of Admin server "+adminServerName_Const+" is in progress ..., "+getTimeString(tries)+" passed.");
                }else{
                    System.out.print(".");
                }
                
                CloneLogger.logTraceMessage("Waiting for the AdminServer to start ...");
                
                // Every 200 polls, about 16.7 minutes, a newline is printed and CLONE-23535-INFO
                // is logged.
                if(tries % 200==0){
                    System.out.println();
                    CloneLogger.logInfo("CLONE-23535-INFO", new Object[]{adminServerName_Const, adminServerName_Const});
                }
                
                // Process death detection. Windows asks the native layer about the pid; Unix reads
                // the pid file's status and then refreshes it. Any exception here is only logged,
                // and polling continues on JMX state.
                try {
                    if (isWindows()) {
                        if (pidInWindows > -1) {
                            isProcessDown = !isProcessStillRunning(pidInWindows);

                            if (isProcessDown) {
                                CloneLogger.logTraceMessage("Status of process id " + pidInWindows + " is down");
                                break;
                            } else {
                                CloneLogger.logTraceMessage("Status of process id " + pidInWindows + " is running");
                            }
                        }
                    } else {
                        // isServerProcessDown reports the status written at the previous poll and
                        // then reruns the status script, so a death shows up one poll (about 5
                        // seconds) after it happens.
                        if (isServerProcessDown(ADMIN_SERVER_PID_FILE, J2EEUtil.getAdminServerName())) {
                            isProcessDown = true;
                            break;
                        }
                        
                    }
                } catch (Exception ex) {
                    CloneLogger.logTraceMessage("An error occurred while checking status of admin server with additional step of pid checking. Continuing only with regular status check. Error message: " +
                                                ex.getMessage());
                }
                Thread.sleep(5 * 1000);
                tries++;
            }
            System.out.println();
            // A dead process returns false right away. The final probe is skipped, and the finally
            // block still cleans up.
            if (isProcessDown) {
                CloneLogger.logTraceMessage("Admin server process was stopped. Check the admin server log for details.");
                return false;
            }

            // The final probe logs at INFO level and does not clear runtime connections
            // afterwards.
            logInfoAsInfoElseTraceDuringStateCheck = true;
            if (!checkAdminServerInRunningState(userName, password, hostName, listenPort, logInfoAsInfoElseTraceDuringStateCheck)) {
                CloneLogger.logTraceMessage("Admin server is not in running state. ");
                return false;
            }
            CloneLogger.logTraceMessage("Admin server is in running state. ");
            
            // Only the first start captures the original addresses. After restartAdminServer sets
            // restart mode, the earlier capture is kept.
            if (!adminServerRestartMode) {
                CloneLogger.logTraceMessage("Initializing original listen address and front end url mapping ...");
                initOrg_listenAddress();
                frontEndURLUtil = new FrontEndURLUtil();
                // FrontEndURLUtil reads the current front end settings through the admin runtime
                // connection. The managed server start and stop methods later unset and restore
                // them.
                frontEndURLUtil.initializeFrondEndMappings(WLSUtil.getRunTimeMBeanServerConnection(hostName_Value, listenPort_Value,
                                                                               userName_Value, password_Value));
                CloneLogger.logTraceMessage("Initialization of  original listen address and front end url mapping completed.");
            }
            
            CloneLogger.logInfo("CLONE-23552-INFO");
            return true;
        } finally {
            // Runs on every exit path, including early returns and exceptions. boot.properties is
            // left in place only when it already existed at the source.
            deleteBootPropertiesFile(domainHome);
            if(isSystemOutErrAreUnSetToCloneLogger){
                CloneLogger.logTraceMessage("Originally, system out and error stream are set to cloneLoger. So setting it back.");
                CloneLogger.setSystemOutErrToCloneLogger();
            }
        }

    }
    
     
    /**
     * Elapsed minutes from the poll count at 5 seconds per poll, using integer division. For
     * example, 12 gives " 1 minute ", 30 gives " 2 minutes " and 36 gives " 3 minutes "; below 12
     * it gives "".
     */
    private static String getTimeString(int tries){
        if(tries >= 12){
            return  " "+(tries/12) + " " + (tries >= 24 ? "minutes" : "minute") + " ";
        }else{
            return "";
        }
    }
    
    
    /**
     * Removes servers/<admin name>/security/boot.properties unless J2EEUtil reports that one
     * already existed at the source domain, in which case the file is kept.
     */
    public static void deleteBootPropertiesFile(String domainHome) {
        
        if( J2EEUtil.isBootPropertiesFileExistAtSource() ){
           return;
        }
        
        String secDirLoc = domainHome + "/servers/" + adminServerName_Const + "/security";
        
        String bootFileLoc = secDirLoc + "/boot.properties";

        File bFile = new File(bootFileLoc);
        if (bFile.exists()) {
            bFile.delete();
        }
    }
    
    /**
     * Two stages. First a plain JMX connect through checkAdminServerStartup must succeed. Then the
     * admin server's ServerLifeCycleRuntime State must be RUNNING. Any exception in the second
     * stage gives false. The second stage connects with the stored domain values, not the
     * parameters.
     */
    private static boolean checkAdminServerInRunningState(String user, String password, String hostname, int port,boolean logInfoAsInfoElseTraceDuringStateCheck) {
        boolean status = checkAdminServerStartup(user, password, hostname, port);
        if (!status)
            return false;
        try {

            CloneLogger.logTraceMessage("Able to make MBean Connection.  Now checking state of admin server ...");
            MBeanServerConnection connection = WLSUtil.getRunTimeMBeanServerConnection(hostName_Value, listenPort_Value,
                                                                     userName_Value, password_Value, logInfoAsInfoElseTraceDuringStateCheck);
            ObjectName serverLifeCycleMBean = getServerLifeCycleMbean(connection, adminServerName_Const);

            CloneLogger.logTraceMessage("Checking if admin server " + adminServerName_Const +
                                        " is already in running state or not ...");
            // Only MS_STATUS_RUNNING counts. STARTING, a SHUTDOWN treated as STARTING, and FAILED
            // all return false.
            if (isServerUp(connection, serverLifeCycleMBean) == MS_STATUS_RUNNING) {
                CloneLogger.logInfoAsInfoOrTraceMessage(logInfoAsInfoElseTraceDuringStateCheck, "CLONE-23357-INFO", new Object[]{adminServerName_Const, listenPort_Value+""});
                return true;
            } else {
                CloneLogger.logInfoAsInfoOrTraceMessage(logInfoAsInfoElseTraceDuringStateCheck, "CLONE-23364-INFO", new Object[]{adminServerName_Const});
                return false;
            }
        } catch (Exception e) {
            CloneLogger.logTraceMessage("Got exception while checking whether admin server " + adminServerName_Const +
                                        " is in running state or not. Error message is " + e.getMessage());

            return false;
        } finally {    
            // While polling (flag false), cached runtime connections are cleared after every probe
            // so the next probe opens new ones. The final INFO-level check keeps them.
            if(!logInfoAsInfoElseTraceDuringStateCheck){
                CloneLogger.logTraceMessage("Clearing domainruntime and runtime connection ...");
                WLSUtil.clearRuntimeConnections();
            }
        }
    }

    /**
     * Tries a plain t3 connection to the edit MBean server. If that throws in an SSL
     * configuration, it tries WLSUtil.getSSLConnection for "edit" and returns true whenever that
     * call does not throw. In a non-SSL configuration any failure returns false, and the reason is
     * logged at finest level.
     */
    public static boolean checkAdminServerStartup(String user, String password, String hostname, int port) {
        try {
            String protocol = "t3";
            String jndiroot = "/jndi/";
            String mserver = "weblogic.management.mbeanservers.edit";
            checkServerStartup( protocol , jndiroot + mserver , user, password, hostname , port, adminServerName_Const);
            return true;
        } catch (Throwable th) {

            if (J2EEUtil.isSSLConfig) {
                CloneLogger.logTraceMessage("It is a ssl environment. Trying to get MBean connection using SSL details ...");
                try {
                    MBeanServerConnection connection =
                        WLSUtil.getSSLConnection(hostname, port, user, password, "edit");
                    if (connection != null) {
                        return true;
                    } else {
                        return true;
                    }
                } catch (Exception e) {
                    CloneLogger.logFinestMessage("Unable to get ssl MBean connection. Adminserver might not be up. Error message is " + e.getMessage());
                }
            } else {
                CloneLogger.logFinestMessage("Unable to get non ssl MBean connection. Adminserver might not be up. Error message is " + th.getMessage());
            }
            return false;
        }
    }
    
    /**
     * True when a t3 JMX connection to the runtime MBean server at host:port opens and closes
     * without error. Any Throwable gives false. Connection output goes to
     * "server_connection_check.log" in the temp directory.
     */
    public static boolean checkManagedServerStartup(String userName, String password, String hostname, int port) {
        try {
            String protocol = "t3";
            String jndiroot = "/jndi/";
            String mserver = "weblogic.management.mbeanservers.runtime";
            checkServerStartup(protocol, jndiroot + mserver, userName, password, hostname, port);
            return true;
        } catch (Throwable th) {
            return false;
        }
    }

    /**
     * Writes the buffer to tmp<currentMillis>.py in the temp directory and returns the file.
     * FileWriter truncates any existing content.
     */
    public static File createPyScript(StringBuffer pyScript) throws IOException {
        String tmpDir = CloningConstants.TEMP_LOCATION;
        String tmpFileName = tmpDir + File.separator + "tmp" + System.currentTimeMillis() + ".py";
        File tmpPy = new File(tmpFileName);
        if (!tmpPy.exists()) {
            tmpPy.createNewFile();
        }
        BufferedWriter bw = new BufferedWriter(new FileWriter(tmpPy));
        bw.write(pyScript.toString());
        bw.flush();
        bw.close();
        return tmpPy;
    }

    /**
     * Writes "#!/bin/sh" and then the script to <scriptName><currentMillis>.sh, or
     * tempScript<millis>.sh when no name is given. It sets mode 700 on a best-effort basis and
     * returns the canonical path that CommandInvokationUtil runs.
     */
    private static String createTempShellScript(String script, String scriptName) throws IOException {
        String script_name = "tempScript";
        if (StringUtil.isNotEmpty(scriptName))
            script_name = scriptName;
        File tempFile =
            new File(CloningConstants.TEMP_LOCATION + "/" + script_name + System.currentTimeMillis() + ".sh");
        PrintWriter out = new PrintWriter(new FileWriter(tempFile));
        out.println("#!/bin/sh");
        out.println(script);
        out.close();
        out = null;

        try {
            PermissionUtil.changeFilePermission("700", tempFile);
        } catch (Exception e) {
            CloneLogger.logTraceMessage("File permission setting failed for " + tempFile.getAbsolutePath());
        }

        return tempFile.getCanonicalPath();
    }

    /**
     * The order matters. JAVA_OPTIONS and WLS_REDIRECT_LOG are exported before startWebLogic.sh is
     * called so the child script sees them. The call runs in the background with all output
     * discarded.
     */
    private static String getDomainStartUnixScript(String domainHome, String hostName, boolean usePreferIPV) {
        StringBuffer script = new StringBuffer();
        script.append("\n");
        String serverStartArguments = J2EEUtil.serverStartArgs;

        includeServerStartAndPreferredIPVArgsInJavaOptions(script, serverStartArguments, adminServerName_Const, hostName,usePreferIPV);
        includeWlsRedirectLogEnvVariable(script, adminServerName_Const);
        script.append(domainHome + "/bin/startWebLogic.sh > /dev/null 2>&1 &");
        script.append("\n");
        CloneLogger.logTraceMessage("Startup script for domain is =\n" + script);
        return script.toString();
    }
    
    /**
     * Same layout for cmd. The set lines come before the call so the called startWebLogic.cmd sees
     * them. scriptLoc is the already slash-normalized path.
     */
    private static String getDomainStartScriptForWindows(String scriptLoc, String hostName, boolean usePreferIPV) {
        StringBuffer script = new StringBuffer();
        script.append("\n");
        String serverStartArguments = J2EEUtil.serverStartArgs;
        includeServerStartAndPreferredIPVArgsInJavaOptions(script, serverStartArguments, adminServerName_Const, hostName,usePreferIPV);
        includeWlsRedirectLogEnvVariable(script, adminServerName_Const);
        script.append("\n");
        script.append(scriptLoc);
        script.append("\n");
        CloneLogger.logTraceMessage("Startup script for domain is =\n" + script);
        return script.toString();
    }
    
    
    /**
     * Exports ADMIN_URL as the t3 or t3s URL. JAVA_OPTIONS is written only when start arguments or
     * SSL flags exist. There are four cases: both, which concatenates them; arguments only; SSL
     * flags only; or neither, which writes no JAVA_OPTIONS. Unlike the start scripts, no
     * prefer-IP, t2p mode or user environment options are added.
     */
    private static String getDomainStopScriptForUnix(String domainHome) {
        StringBuffer script = new StringBuffer();
        script.append("\n");
        String serverStartArguments = J2EEUtil.serverStartArgs;
        script.append("ADMIN_URL=\"" + adminServerT3Url + "\"");
        script.append("\n");
        
        script.append("export ADMIN_URL");
        script.append("\n");
        if (StringUtil.isNotEmpty(serverStartArguments)) {
     
           script.append("\n");
           if( StringUtil.isNotEmpty(KEYSTORE_PROPERTY) ){
                script.append("JAVA_OPTIONS=\"" + serverStartArguments + KEYSTORE_PROPERTY + "\"");
           }else{
               script.append("JAVA_OPTIONS=\"" + serverStartArguments + "\"");
           }
           
            script.append("\n");
            script.append("export JAVA_OPTIONS");
            script.append("\n");
        } else if( StringUtil.isNotEmpty(KEYSTORE_PROPERTY)) {
            script.append("\n");
            script.append("JAVA_OPTIONS=\"" + KEYSTORE_PROPERTY + "\"");
            script.append("\n");
            script.append("export JAVA_OPTIONS");
            script.append("\n");
        }
        script.append(domainHome + "/bin/stopWebLogic.sh > /dev/null 2>&1 &");
        script.append("\n");
        CloneLogger.logTraceMessage("Stop script for domain is =\n" + script);
        return script.toString();
    }
    
    /**
     * Windows form of the stop script, with the same four JAVA_OPTIONS cases. Values are written
     * with set and no quotes.
     */
    private static String getDomainStopScriptForWindows(String scriptLoc) {
        StringBuffer script = new StringBuffer();
        script.append("\n");
        String serverStartArguments = J2EEUtil.serverStartArgs;
        script.append("set ADMIN_URL=" + adminServerT3Url);
        script.append("\n");
        if (StringUtil.isNotEmpty(serverStartArguments)) {
     
          script.append("\n");
          if(StringUtil.isNotEmpty(KEYSTORE_PROPERTY)){
              script.append("set JAVA_OPTIONS=" + serverStartArguments + KEYSTORE_PROPERTY);
          }else{
              script.append("set JAVA_OPTIONS=" + serverStartArguments);
          }
          
           script.append("\n");
        } else if(StringUtil.isNotEmpty(KEYSTORE_PROPERTY)) {
            script.append("\n");
            script.append("set JAVA_OPTIONS=" + KEYSTORE_PROPERTY);
            script.append("\n");
        }
        script.append("\n");
        script.append(scriptLoc);
        script.append("\n");
        CloneLogger.logTraceMessage("Stop script for domain is =\n" + script);
        return script.toString();
    }
    
    
    /**
     * Creates servers/<admin>/security when missing. It tightens the servers directory to 740 only
     * when mkdirs created something now. It replaces any existing boot.properties with an empty
     * file set to 600 before writing. Failures while preparing are ignored, but the final write
     * can throw IOException. The file holds two lines: username=<user> and password=<password>.
     */
    public static void createBootPropertiesFile(String domainHome, String userName, String password) throws IOException {
        String secDirLoc = domainHome + "/servers/" + adminServerName_Const + "/security";
        boolean created = new File(secDirLoc).mkdirs();
        String bootFileLoc = secDirLoc + "/boot.properties";
        try {
            
            
            // mkdirs returns true only when it created directories during this call, so existing
            // layouts keep their permissions.
            if (created) {
                PermissionUtil.changeFilePermission("740", new File(domainHome + "/servers/" ));
            }
            if (new File(bootFileLoc).exists()) {
                (new File(bootFileLoc)).delete();
            }
            File f = new File(bootFileLoc);
            if (f != null) {
                if (!f.exists()) {
                    f.createNewFile();
                }
                if (f.exists()) {
                    PermissionUtil.changeFilePermission("600", f);
                }
            }
        } catch (Throwable e) {
        }
        // FileWriter reuses the file created above, so the 600 mode set earlier stays in place
        // when content is written.
        BufferedWriter bootFile = new BufferedWriter(new FileWriter(bootFileLoc));
        bootFile.write("username=" + userName);
        bootFile.newLine();
        bootFile.write("password=" + password);
        bootFile.newLine();
        bootFile.close();
    }
    
    /**
     * Same steps as createBootPropertiesFile for a given security directory. When the directory
     * was just created, mode 740 is applied to its parent, servers/<name>.
     */
    public static void createManagedServerBootPropertiesFile(String secDirLoc, String userName,
                                                             String password) throws IOException {

        boolean created = new File(secDirLoc).mkdirs();

        String bootFileLoc = secDirLoc + "/boot.properties";
        try {

            if (created) {
                PermissionUtil.changeFilePermission("740", (new File(secDirLoc)).getParentFile());
            }
            if ((new File(bootFileLoc)).exists()) {
                (new File(bootFileLoc)).delete();
            }
            File f = new File(bootFileLoc);
            if (f != null) {
                if (!f.exists()) {
                    f.createNewFile();
                }
                if (f.exists()) {
                    PermissionUtil.changeFilePermission("600", f);
                }
            }
        } catch (Throwable e) {
        }
        BufferedWriter bootFile = new BufferedWriter(new FileWriter(bootFileLoc));
        bootFile.write("username=" + userName);
        bootFile.newLine();
        bootFile.write("password=" + password);
        bootFile.newLine();
        bootFile.close();

    }


    /**
     * Case-insensitive test that os.name starts with "win".
     */
    public static boolean isWindows() {
        if (System.getProperty("os.name").toLowerCase().startsWith("win"))
            return true;
        return false;
    }

    /**
     * On Windows this returns the separator twice. Elsewhere it returns the single platform
     * separator. Path strings built with it on Windows are later rewritten with forward slashes
     * before use.
     */
    public static String getFileSeparator() {
        if (System.getProperty("os.name").toLowerCase().startsWith("window"))
            return File.separator + File.separator;
        return File.separator;
    }

    /**
     * Returns null when MWHomeUtil cannot resolve the WebLogic server home. The error is only
     * printed to standard out.
     */
    private static String getWLSServerHome(String mwHome) {
        String wlserverHome = null;
        try {
            new MWHomeUtil();
            wlserverHome = MWHomeUtil.getWeblogicServerHome(mwHome);
        } catch (Exception e) {
            System.out.println("WLServer Home Error");
        }
        return wlserverHome;
    }

    /**
     * Collects the EclipseLink jar, the WebLogic jar and the locale mapper jars for the given
     * middleware home, and adds them to the system class loader through CloningSystemClassLoader.
     */
    public static void load_j2ee_jars(String mwHome) {
        List<String> list_jars = new ArrayList<String>();
        list_jars.add(JarConstants.getEclipseLinkJarPath(mwHome));
        String wlsJarForJavaOfVersion = JarConstants.getWebLogicJarPath(mwHome);
        list_jars.add(wlsJarForJavaOfVersion);
        list_jars.addAll(J2EEUtil.getLocaleMapperJar(mwHome));
        CloningSystemClassLoader.addJarsToSystemClassLoader(list_jars);
    }


    /**
     * Starts one managed server using explicit credentials and waits for RUNNING. The msHostName
     * argument is replaced by the local host name, or by the listen address chosen for starts. The
     * admin server itself and copyConfig runs return true at once. SOA servers must also report a
     * ready SOA platform before true is returned.
     */
    public static boolean startManagedServer(String mwh, String domainHome, String userName, String password,
                                             String mServerName, String msHostName,
                                             int msPort) throws IOException, Exception {

        CloneLogger.logTraceMessage("Entering startManagedServer with arguments managed server name=" + mServerName +
                                    " hostname=" + msHostName + " port number=" + msPort);

        if (J2EEUtil.isCopyConfig) {
            CloneLogger.logTraceMessage("Trying to start Server during copyConfig operation, this is not supported.");
            return true;
        }

        // The admin server is matched case-insensitively here. The one-argument overload uses an
        // exact comparison.
        if (mServerName.equalsIgnoreCase(adminServerName_Const)) {
            CloneLogger.logTraceMessage("Trying to start AdminServer. Server is already running.");
            return true;
        }
        
        WLSUtil.addToInvokedServersList(mServerName);

        CloneLogger.logTraceMessage("Setting managed server listen address so that we can start locally ...");
        // Runs the WLST update before the start. As a side effect it computes
        // msLAToBeSetDuringStart, which the next lines read.
        unsetMSListenAddressToStartLocally(mServerName);
        
        msHostName = T2PUtil.getHostName();
        if(StringUtil.isNotEmpty(msLAToBeSetDuringStart)){
            msHostName = msLAToBeSetDuringStart;   
        }
        
        // The maps are filled before the start is tried, so they also hold entries for servers
        // that then fail to start.
        map_portVsHost_OfServers.put( Integer.toString(msPort) , msHostName);
        map_serverNameVsHost_OfServers.put(mServerName,msHostName);
        map_serverNameVsPort_OfServers.put(mServerName, Integer.toString(msPort));
    
        try {
            // The converted domain home is reused for the boot.properties directory and the start
            // command below.
            domainHome = J2EEUtil.convertToWindowsPathForWLSTCommand(domainHome);
            CloneLogger.logTraceMessage("Unset frontend url of managed server " + mServerName);
            frontEndURLUtil.unSetFrontEndConfig(mServerName, mwh, hostName_Value, listenPort_Value, userName_Value,
                                                J2EEUtil.getDomainAdminPasswordFile());
        } catch (Exception e) {
            CloneLogger.logTrace("CLONE-22279-TRC", new Object[] {mServerName});
        }

        MBeanServerConnection connection =
            WLSUtil.getRunTimeMBeanServerConnection(hostName_Value, listenPort_Value, userName_Value, password_Value);
        // The life cycle MBean found here is polled for the rest of the method. A server already
        // RUNNING returns true before any boot.properties file is written.
        ObjectName serverLifeCycleMBean = getServerLifeCycleMbean(connection, mServerName);

        CloneLogger.logTraceMessage("Checking if managed server " + mServerName +
                                    " is already in running state or not ...");
        if (isServerUp(connection, serverLifeCycleMBean) == MS_STATUS_RUNNING) {
            CloneLogger.logInfo("CLONE-23357-INFO", new Object[] {mServerName, msPort+""});
            return true;
        }

        CloneLogger.logTraceMessage("Managed Server " + mServerName + " is down.");
        CloneLogger.logTraceMessage("Trying to start managed Server " + mServerName + " ...");
        
        String secDirLoc = domainHome + "/servers/" + mServerName + "/security";
        
        createManagedServerBootPropertiesFile(secDirLoc, userName, password);
        
        // Returns "" unless the system property oracle.t2p.use.ms.start.args is true.
        String serverStartArguments = getManagedServerStartArgs(connection, mServerName);
        if(isWindows()){
            // Same DLL extraction and loading as in startAdminServer, chosen by
            // sun.arch.data.model.
            extractWindowsUtilities(mwh, CloningConstants.TEMP_LOCATION);
            String windowsStartUtilDLL = CloningConstants.TEMP_LOCATION + File.separator+"StartUtil.dll";

            if (windowsStartUtilDLL == null || !new File(windowsStartUtilDLL).exists()) {
                throw new Exception(ResourceUtil.getMessage("CLONE-21385-INFO"));
            }
            String model = System.getProperty("sun.arch.data.model");
            int bit = -1;
            if (model != null) {
                bit = Integer.parseInt(model);
            }
            if (bit == 64) {
                File dll = new File(windowsStartUtilDLL);
                String parent = dll.getParent();
                System.out.println("  LOADING DLL : "+parent + getFileSeparator() + "StartUtil64.dll");
                if(parent!=null){
                    if(new File(parent + getFileSeparator() + "StartUtil64.dll").exists()){
                        System.load(parent + getFileSeparator() + "StartUtil64.dll");
                    }
                }
            }else{
                System.out.println("  DEBUG : Loading the 32 bit dll here");
                System.load(windowsStartUtilDLL);
            }
            
            // The managed start script takes the server name and the http(s) admin URL as
            // arguments.
            String cmd = domainHome + "/bin/startManagedWebLogic.cmd  " + mServerName + " " + adminServerUrl;
            cmd = cmd.replace("\\", "/");
            cmd = cmd.replace("\\\\\\\\", "/");
            System.out.println("Managed server start command ===== " + cmd);
            String script = getManagedServerStartScriptForWindows(cmd, mServerName, serverStartArguments, msHostName, true);
            String cmdFile = createTempCmdScript(new StringBuffer(script), mServerName+"_start_script");
            // This overload uses the launcher that returns no pid, so its wait loop has no process
            // death check.
            invokeNonBlockingCommand(cmdFile);
            
        }else{
            String startScript = getManagedServerStartScriptForUnix(domainHome, mServerName, serverStartArguments, msHostName, true);
            String commandFile = createTempShellScript(startScript,mServerName+ "_start_script");
            
            CommandInvokationUtil commandInvokationUtil = new CommandInvokationUtil();
            commandInvokationUtil.executeCommand(commandFile, null, null, true);
            
        }
        

        int tries = 1;
        int timeOutTries = NUMBER_OF_TRIES_DURING_SERVER_STARTSTOP;
        boolean status_server_start = false;
        boolean isSystemOutErrAreUnSetToCloneLogger = false;
        try {
           CloneLogger.logInfo("CLONE-23540-INFO", new Object[] {mServerName});
           
           if(CloneLogger.isSystemOutErrAreSetToCloneLogger()){
               CloneLogger.logTraceMessage("System out and error stream are set to cloneLoger. Resetting it temporarily ...");
               isSystemOutErrAreUnSetToCloneLogger = CloneLogger.unSetSystemOutErrToCloneLogger();
           }
             
            // isMSUpWhileStarting may ask the user for confirmation on FAILED or RUNNING. The loop
            // continues only while the state maps to STARTING, including a plain SHUTDOWN. There
            // is no initial 10-second wait in this overload.
            while (isMSUpWhileStarting(connection, serverLifeCycleMBean) == MS_STATUS_STARTING &&
                   tries < timeOutTries) {
                
                if(tries%12 ==0){ //12 is number of tries required for 1 minute as we wait 5 seconds in between
                    System.out.print("."+getTimeString(tries));
                    CloneLogger.logTraceMessage("Starting of managed server "+mServerName+" is in progress ..., "+getTimeString(tries)+" passed.");
                }else{
                    System.out.print(".");
                }
                
                if(tries % 200==0){
                    System.out.println();
                    CloneLogger.logInfo("CLONE-23535-INFO", new Object[]{mServerName, mServerName});
                }
                tries++;
                
                Thread.sleep(5000);
            }
            System.out.println(); 

            // isServerStartFailed counts SHUTDOWN as FAILED, unlike isServerUp. This result only
            // produces a trace message.
            if (isServerStartFailed(connection, serverLifeCycleMBean) == MS_STATUS_FAILED) {
                CloneLogger.logTrace("CLONE-22281-TRC", new Object[] {mServerName});
            }

            // Equality with the limit means the loop stopped because it ran out of tries.
            if (tries == timeOutTries) {
                CloneLogger.logTrace("CLONE-22282-TRC", new Object[] {mServerName});
            }

            // A fresh state read decides the result. Anything other than RUNNING leaves
            // status_server_start false and logs error CLONE-20358 below.
            if (isMSUpWhileStarting(connection, serverLifeCycleMBean) != MS_STATUS_RUNNING) {
                CloneLogger.logTraceMessage("Managed server " + mServerName + " is not in running state. ");
            } else {
                CloneLogger.logInfo("CLONE-23553-INFO", new Object[] {mServerName});
                CloneLogger.logTraceMessage("Managed server " + mServerName +
                                            " is in running state and listening on port number " + msPort + ".");
                status_server_start = true;
            }
            
            if(!status_server_start){
                CloneLogger.logErrorCauseAction("CLONE-20358", null, new Object[] {mServerName},null);
            }else  if(isSOAServer(mServerName)) {
                
                CloneLogger.logTraceMessage("Managed server "+mServerName+" is SOA managed server, checking for SOA Platform readiness ...");
                MBeanServerConnection msRuntimeConnection = WLSUtil.getManagedServerRuntimeServerConnection("localhost", msPort, userName_Value, password_Value);
                status_server_start = isSOAPlatformReady(msRuntimeConnection);
            }

        } finally {
            
            // Removes the managed server's boot.properties and reattaches the standard streams,
            // whichever way the wait ended.
            deleteManagedServerBootPropertiesFile(secDirLoc);
            if(isSystemOutErrAreUnSetToCloneLogger){
                CloneLogger.logTraceMessage("Originally, system out and error stream are set to cloneLoger. So setting it back.");
                CloneLogger.setSystemOutErrToCloneLogger();
            }
        }
        
         
        return status_server_start;
    }
    
    /**
     * Builds the Unix start script for one managed server. When willSetExtraPropertyForServerStart
     * allows it, Coherence settings go first in EXTRA_JAVA_PROPERTIES. Then come JAVA_OPTIONS and
     * WLS_REDIRECT_LOG, and last startManagedWebLogic.sh <server> <admin http(s) URL> run in the
     * background.
     */
    private static String getManagedServerStartScriptForUnix(String domainHome, String serverName,
                                                             String serverStartArguments, String hostName,
                                                             boolean usePreferIPV) {

        CloneLogger.logTraceMessage("Creating startup script for managed Server "+ serverName);
        StringBuffer script = new StringBuffer();
        script.append("\n");

        String hostName_local = null;

        boolean setExtraProperty = true;

        if (!willSetExtraPropertyForServerStart(serverName))
            setExtraProperty = false;

        if (setExtraProperty) {
            CloneLogger.logTraceMessage("Preparing EXTRA_JAVA_PROPERTIES argument for server "+ serverName);
            hostName_local = T2PUtil.getHostName();
            CloneLogger.logTraceMessage("Local HostName =" + hostName_local);
            // 32761 is the fallback when no free port can be found in 31000 to 32000, since any
            // exception from PortUtil is ignored.
            int freePort = 32761;
            try {
                CloneLogger.logTraceMessage("Checking free port within range 31000 to 32000 for tangosol.coherence.wka1.port.");
                freePort = (new PortUtil()).getFreePortInRange(31000, 32000);
                CloneLogger.logTraceMessage("Free port within range 31000 to 32000 for tangosol.coherence.wka1.port is ="+freePort);
            } catch (Exception e) {
            }

            // The one port fills both localport and wka1.port. For example, free port 31005 on
            // host "hostA" gives -Dtangosol.coherence.wka1=hostA
            // -Dtangosol.coherence.localhost=hostA -Dtangosol.coherence.localport=31005
            // -Dtangosol.coherence.wka1.port=31005.
            script.append("EXTRA_JAVA_PROPERTIES=\"-Dtangosol.coherence.wka1=" + hostName_local +
                          " -Dtangosol.coherence.localhost=" + hostName_local + "   " +
                          "-Dtangosol.coherence.localport=" + freePort + "  " +
                          "-Dtangosol.coherence.wka1.port=" + freePort + "\"");

            script.append("\n");
            script.append("export EXTRA_JAVA_PROPERTIES");
        }

        script.append("\n");
        includeServerStartAndPreferredIPVArgsInJavaOptions(script, serverStartArguments, serverName, hostName,usePreferIPV);
        includeWlsRedirectLogEnvVariable(script, serverName);
        
        script.append("\n");
        script.append(domainHome + "/bin/startManagedWebLogic.sh " + serverName + " " + adminServerUrl +
                      " > /dev/null 2>&1 &");
        script.append("\n");

        CloneLogger.logTraceMessage("Startup script for server " + serverName + " is =" + script);
        return script.toString();
    }
    
    /**
     * Calls mkdirs first, which does nothing for an existing directory, and then deletes
     * <secDirLoc>/boot.properties if present.
     */
    private static void deleteManagedServerBootPropertiesFile(String secDirLoc) throws IOException {

        (new File(secDirLoc)).mkdirs();

        String bootFileLoc = secDirLoc + "/boot.properties";

        File bFile = new File(bootFileLoc);
        if (bFile.exists()) {
            bFile.delete();
        }

    }

    /**
     * Stops one managed server and waits until its life cycle reports SHUTDOWN. It returns false
     * if the tries run out first. Any Throwable is logged and rethrown as an Exception whose
     * message is CLONE-21386-INFO plus the cause message. Whatever happens, the finally block
     * restores the original listen address and front end URL.
     */
    public static boolean stopManagedServer(String domainLocation, String userName, String passWord, String hostName,
                                            int listenPort, String msServerName) throws Exception {
        
        CloneLogger.logTraceMessage("Entering stopManagedServer with arguments managed server name=" + msServerName +
                                    " hostname=" + hostName+ " domainLocation ="+domainLocation+" and domain credentials");

        // The admin server is never stopped here, and the method reports success for it.
        if (msServerName.equalsIgnoreCase(adminServerName_Const)) {
            CloneLogger.logTraceMessage("Trying to stop adminserver. AdminServer cannot be stopped.");
            return true;
        }
        
        CloneLogger.logInfo("CLONE-23541-INFO", new Object[] {msServerName});

        MBeanServerConnection connection =
            WLSUtil.getRunTimeMBeanServerConnection(hostName_Value, listenPort_Value, userName_Value, password_Value);
        ObjectName serverLifeCycleMBean = getServerLifeCycleMbean(connection, msServerName);

        // An already stopped server only gets its original listen address back. No script is run.
        if (isServerDown(connection, serverLifeCycleMBean)) {
            
            CloneLogger.logInfo("CLONE-23554-INFO", new Object[]{msServerName});
            
            CloneLogger.logTraceMessage("Managed Server " + msServerName +" is already down. Setting managed server listen address.");
            setMSListenAddressToActualAfterStop(msServerName);
            return true;
        }

        CloneLogger.logTraceMessage("Managed Server " + msServerName + " is not down. Stopping it ...");

        File bFile = null;
        StringBuffer strBuff = new StringBuffer();
        boolean returnValue = false;
        // The hostName argument is replaced by the local host name, or the start listen address,
        // before the stop script is built.
        hostName = T2PUtil.getHostName();
        if(StringUtil.isNotEmpty(msLAToBeSetDuringStart)){
            hostName = msLAToBeSetDuringStart;   
        }
        
        boolean isSystemOutErrAreUnSetToCloneLogger = false;
        try {
          
            // boot.properties goes under domainLocation, but the stop script below runs from the
            // stored domainHome_Value.
            String secDirLoc = domainLocation + "/servers/" + msServerName + "/security";
            bFile = new File(secDirLoc + "/boot.properties");
            createManagedServerBootPropertiesFile(secDirLoc, userName, passWord);
            String serverStartArguments = getManagedServerStartArgs(connection, msServerName);
            
            if(isWindows()){
                // Same DLL extraction and loading as in startAdminServer, using the stored
                // middleware home.
                extractWindowsUtilities(targetMWH_Value, CloningConstants.TEMP_LOCATION);
                String windowsStartUtilDLL = CloningConstants.TEMP_LOCATION + File.separator+"StartUtil.dll";

                if (windowsStartUtilDLL == null || !new File(windowsStartUtilDLL).exists()) {
                    throw new Exception(ResourceUtil.getMessage("CLONE-21385-INFO"));
                }
                String model = System.getProperty("sun.arch.data.model");
                int bit = -1;
                if (model != null) {
                    bit = Integer.parseInt(model);
                }
                if (bit == 64) {
                    File dll = new File(windowsStartUtilDLL);
                    String parent = dll.getParent();
                    System.out.println("  LOADING DLL : "+parent + getFileSeparator() + "StartUtil64.dll");
                    if(parent!=null){
                        if(new File(parent + getFileSeparator() + "StartUtil64.dll").exists()){
                            System.load(parent + getFileSeparator() + "StartUtil64.dll");
                        }
                    }
                }else{
                    System.out.println("  DEBUG : Loading the 32 bit dll here");
                    System.load(windowsStartUtilDLL);
                }
                String script = getManagedServerStopScriptForWindows(msServerName, serverStartArguments,hostName, true);
                String cmdFile = createTempCmdScript(new StringBuffer(script), msServerName+"_stop_script");
                invokeNonBlockingCommand(cmdFile);
            }else{
                // The stop script passes the t3(s) admin URL to stopManagedWebLogic.sh and runs it
                // in the background.
                String stopScript = getManagedServerStopScriptForUnix(domainHome_Value, msServerName, serverStartArguments,hostName, true);
                String commandFile = createTempShellScript(stopScript,msServerName+ "_stop_script");
                CommandInvokationUtil commandInvokationUtil = new CommandInvokationUtil();
                commandInvokationUtil.executeCommand(commandFile, null, null, true);
            }

            int tries = 1;
            int timeOutTries = NUMBER_OF_TRIES_DURING_SERVER_STARTSTOP;
            
            if(CloneLogger.isSystemOutErrAreSetToCloneLogger()){
                CloneLogger.logTraceMessage("System out and error stream are set to cloneLoger. Resetting it temporarily ...");
                isSystemOutErrAreUnSetToCloneLogger = CloneLogger.unSetSystemOutErrToCloneLogger();
            }
            // Only the exact SHUTDOWN state ends the loop early. A FAILED server keeps it polling
            // until the tries run out.
            while (!isServerDown(connection, serverLifeCycleMBean) && tries < timeOutTries) {
              
                if(tries%12 ==0){
                    System.out.print("."+getTimeString(tries));
                    CloneLogger.logTraceMessage("Shutting down of managed server "+ msServerName+ " is in progress ..., "+getTimeString(tries)+" passed.");
                }else{
                    System.out.print(".");
                }
                
                if(tries % 200==0){
                    System.out.println();
                    CloneLogger.logInfo("CLONE-23536-INFO", new Object[]{msServerName, msServerName});
                }
                tries++;
                
              Thread.sleep(5000);
            }
          System.out.println();
      
          // A last state read after the loop decides the result.
          if(!isServerDown(connection, serverLifeCycleMBean)){
            CloneLogger.logTraceMessage("Server " + msServerName + " is not down.");
              returnValue = false;
          } else {
              returnValue = true;
          }
          
            deleteManagedServerBootPropertiesFile(secDirLoc);

            if (strBuff.length() > 0) {
                throw new Exception(strBuff.toString());
            }
            
        } catch (Throwable exception) {
            CloneLogger.logFinestMessage("Got exception while stopping managed server "+msServerName+" . Error message is " + exception.getMessage()+ " \n "+ " stack trace : "+CommonUtil.getExceptionStackTrace((Throwable) exception));
            throw new Exception(ResourceUtil.getMessage("CLONE-21386-INFO", new Object[] { msServerName }) +
                                exception.getMessage());
        } finally {
            if(isSystemOutErrAreUnSetToCloneLogger){
                CloneLogger.logTraceMessage("Originally, system out and error stream are set to cloneLoger. So setting it back.");
                CloneLogger.setSystemOutErrToCloneLogger();
            }
            // Removes boot.properties again in case the body exited before its own deletion.
            if (bFile != null && bFile.exists()) {
                bFile.delete();
            }
            // Runs whether the stop succeeded, failed or threw, so the configured listen address
            // and front end URL return to their original values.
            setMSListenAddressToActualAfterStop(msServerName);
            try {
                frontEndURLUtil.setFrontEndConfig(msServerName, targetMWH_Value, hostName_Value, listenPort_Value,
                                                  userName_Value, J2EEUtil.getDomainAdminPasswordFile());
            } catch (Exception e) {
                CloneLogger.logTrace("CLONE-22280-TRC", new Object[] {msServerName});
            }
        }
        
        if(returnValue){
            CloneLogger.logInfo("CLONE-23551-INFO", new Object[]{msServerName});
        }
        return returnValue;
    }

    /**
     * Inverse of a runtime MBean connect. It returns false when the connect succeeds and true on
     * any failure.
     */
    public static boolean checkManagedServerIsShut(String hostname, int port, String userName,
                                                   String password) throws Exception {
        try {
            String protocol = "t3";
            String jndiroot = "/jndi/";
            String mserver = "weblogic.management.mbeanservers.runtime";
            boolean status =
                checkServerStartup(protocol, jndiroot + mserver, userName, password, hostname, port);
            return !status;
        } catch (Throwable th) {
            return true;
        }
    }
    
    /**
     * Extracts StartUtil.dll and StartUtil64.dll from the cloning client jar under
     * <mwh>/oracle_common into tmpLoc. Each is extracted only when missing, so later calls reuse
     * files already in place.
     */
    public static void extractWindowsUtilities(String mwh, String tmpLoc) throws Exception {
        String commonOH = mwh + File.separator + "oracle_common";
        String cloningJar = commonOH + File.separator + JarConstants.CLONING_CLIENT_JAR_REL_PATH_TO_COMMONHOME;

        if (!new File(tmpLoc + File.separator + "StartUtil.dll").exists())
            new JarUtil().extractJarEntryToTargetLoc(cloningJar, "StartUtil.dll", tmpLoc);

        if (!new File(tmpLoc + File.separator + "StartUtil64.dll").exists())
            new JarUtil().extractJarEntryToTargetLoc(cloningJar, "StartUtil64.dll", tmpLoc);

    }


    /**
     * One-argument start that reads every domain value from the static fields. Unlike the
     * seven-argument overload, it finds the port from the captured server list, passes empty start
     * arguments, waits 10 seconds before polling, and checks whether the process has died. The
     * admin name comparison here is case-sensitive.
     */
    public static boolean startManagedServer(String managedServerName) throws Exception {
        
        CloneLogger.logTraceMessage("Entering startManagedServer with argument managed server name "+ managedServerName);
        
        if (J2EEUtil.isCopyConfig) {
            CloneLogger.logTraceMessage("Trying to start Server during copyConfig operation, this is not supported.");
            return true;
        }

        if (managedServerName.equals(adminServerName_Const)) {
            CloneLogger.logTraceMessage("Trying to start adminserver. AdminServer is already running.");
            return true;
        }

        // The server is recorded as invoked before the initialization check, so it is recorded
        // even when that check throws.
        WLSUtil.addToInvokedServersList(managedServerName);

        if (!initialized_domainprops) {
            throw new Exception("Domain Values are not initialized correctly. " +
                                "Invoke startManagedServer(String,String,String,String,int) to start managed server");
        }

        CloneLogger.logTraceMessage("Setting managed server listen address so that we can start locally ...");
        // This also computes msLAToBeSetDuringStart, which is read a few lines below.
        unsetMSListenAddressToStartLocally(managedServerName);

        try {
          CloneLogger.logTraceMessage("Unset managed server frontend url ...");
          frontEndURLUtil.unSetFrontEndConfig(managedServerName, targetMWH_Value, hostName_Value, listenPort_Value,
                                              userName_Value, J2EEUtil.getDomainAdminPasswordFile());
        } catch (Exception e) {
            CloneLogger.logTrace("CLONE-22279-TRC", new Object[] {managedServerName});
        }

        MBeanServerConnection connection =
            WLSUtil.getRunTimeMBeanServerConnection(hostName_Value, listenPort_Value, userName_Value, password_Value);
        ObjectName serverLifeCycleMBean = getServerLifeCycleMbean(connection, managedServerName);

        // Comes from the captured server list: administration port, else listen port, else SSL
        // port. If the list is null or the name is unknown, it is -1, and "-1" is then recorded in
        // the port maps.
        int msPort = getListenPort(managedServerName);

        if (isServerUp(connection, serverLifeCycleMBean) == MS_STATUS_RUNNING) {
          CloneLogger.logInfo("CLONE-23357-INFO", new Object[] {managedServerName, msPort+""});
          return true;
        }

        String secDirLoc = domainHome_Value + "/servers/" +  managedServerName + "/security";
        createManagedServerBootPropertiesFile(secDirLoc, userName_Value, password_Value);

        String hostName = T2PUtil.getHostName();
        if(StringUtil.isNotEmpty(msLAToBeSetDuringStart)){
            hostName = msLAToBeSetDuringStart;   
        }
        
        map_portVsHost_OfServers.put( Integer.toString(msPort) , hostName);
        map_serverNameVsHost_OfServers.put(managedServerName,hostName);
        map_serverNameVsPort_OfServers.put(managedServerName, Integer.toString(msPort));
        
        
        String serverStartArguments = "";
        // Unix pid file for this server: <temp>/ms_<name>.pid.
        String msPidFile = CloningConstants.TEMP_LOCATION+"/ms_" + managedServerName + ".pid";
       
        int pidInWindows = -1;
        boolean status_server_start = false;
        if(isWindows()){
            // Same DLL extraction and loading as in startAdminServer.
            extractWindowsUtilities(targetMWH_Value, CloningConstants.TEMP_LOCATION);
                   String windowsStartUtilDLL = CloningConstants.TEMP_LOCATION + File.separator+"StartUtil.dll";

                   if (windowsStartUtilDLL == null || !new File(windowsStartUtilDLL).exists()) {
                       throw new Exception(ResourceUtil.getMessage("CLONE-21385-INFO"));
                   }
                   String model = System.getProperty("sun.arch.data.model");
                   int bit = -1;
                   if (model != null) {
                       bit = Integer.parseInt(model);
                   }
                   if (bit == 64) {
                       File dll = new File(windowsStartUtilDLL);
                       String parent = dll.getParent();
                       System.out.println("  LOADING DLL : "+parent + getFileSeparator() + "StartUtil64.dll");
                       if(parent!=null){
                           if(new File(parent + getFileSeparator() + "StartUtil64.dll").exists()){
                               System.load(parent + getFileSeparator() + "StartUtil64.dll");
                           }
                       }
                   }else{
                       System.out.println("  DEBUG : Loading the 32 bit dll here");
                       System.load(windowsStartUtilDLL);
                   }
            String cmd = domainHome_Value + "/bin/startManagedWebLogic.cmd  " + managedServerName + " " + adminServerUrl;
             cmd = cmd.replace("\\", "/");
            cmd = cmd.replace("\\\\\\\\", "/");
                   System.out.println("Managed server start command ===== " + cmd);
                   String script = getManagedServerStartScriptForWindows(cmd, managedServerName, serverStartArguments, hostName, true);
                   String cmdFile = createTempCmdScript(new StringBuffer(script), managedServerName+"_start_script");
                   // The pid variant lets the wait loop notice a process that has exited.
                   pidInWindows = invokeNonBlockingCommand2(cmdFile);
                   if (pidInWindows > -1) {
                       CloneLogger.logTraceMessage("PID of managed server process is -> "+pidInWindows);
                   }
          
          
        }else{
            String startScript = getManagedServerStartScriptForUnix(domainHome_Value, managedServerName, serverStartArguments, hostName, true);
            String commandFile = createTempShellScript(startScript,managedServerName+ "_start_script");
            if(new File(commandFile).exists()){
              
            }
            CommandInvokationUtil commandInvokationUtil = new CommandInvokationUtil();
            commandInvokationUtil.executeCommand(commandFile, null, null, true);
            // Adding the pid implementation
            
            try{
                // The ps pattern is quoted so grep matches "startManagedWebLogic.sh <name>" as one
                // string.
                String pidScript = getMangedServerPidScriptUnix(domainHome_Value, managedServerName, msPidFile);
                commandFile = createTempShellScript(pidScript,new File(domainHome_Value).getName()+"_ms_"+managedServerName);
                CloneLogger.logTraceMessage("Path of shell script file to get the managed server pid : "+commandFile);
                commandInvokationUtil = new CommandInvokationUtil();
                commandInvokationUtil.executeCommand(commandFile, null, null, true);
            }catch(Exception ex){
                CloneLogger.logTraceMessage("Unable to get  managed server pid. Message : "
                                            + ex.getMessage());
            }
           
        }
        
        // Gives the launched process 10 seconds before the first state read.
        Thread.sleep(10000);
        
        int tries = 1;
        int timeOutTries = NUMBER_OF_TRIES_DURING_SERVER_STARTSTOP;
        boolean isSystemOutErrAreUnSetToCloneLogger = false;
        try {
            CloneLogger.logInfo("CLONE-23540-INFO", new Object[] {managedServerName});
            
            if(CloneLogger.isSystemOutErrAreSetToCloneLogger()){
                CloneLogger.logTraceMessage("System out and error stream are set to cloneLoger. Resetting it temporarily ...");
                isSystemOutErrAreUnSetToCloneLogger = CloneLogger.unSetSystemOutErrToCloneLogger();
            }
            boolean isProcessDown = false;
            // State polling and process death detection run together, as in startAdminServer. A
            // dead process breaks out and returns false below, and the finally block still removes
            // boot.properties.
            while (isMSUpWhileStarting(connection, serverLifeCycleMBean) == MS_STATUS_STARTING &&
                   tries < timeOutTries) {
     
                if(tries%12 ==0){
                    System.out.print("."+getTimeString(tries));
                    CloneLogger.logTraceMessage("Starting of server is in progress ..., "+getTimeString(tries)+"  passed.");
                }else{
                    System.out.print(".");
                }
                try{
                    if(isWindows()){
                        if (pidInWindows > -1) {
                                                isProcessDown = !isProcessStillRunning(pidInWindows);
                                                
                                               if (isProcessDown) {
                                                    CloneLogger.logTraceMessage("Status of process id " + pidInWindows + " is down");
                                                   break;
                                                }else{
                                                    CloneLogger.logTraceMessage("Status of process id " + pidInWindows + " is running");
                                                }
                        }
                    }else{
                        if (isServerProcessDown(msPidFile,managedServerName)) {
                            isProcessDown = true;
                            break;
                        }    
                    }
                }catch(Exception ex){
                    CloneLogger.logTraceMessage("An error occurred while checking status of managed server with additional step of pid checking. Continuing only with regular status check. Error message: " +
                                                                               ex.getMessage());
                }
                
                if(tries % 200==0){
                    System.out.println();
                    CloneLogger.logInfo("CLONE-23535-INFO", new Object[]{managedServerName, managedServerName});
                }
                tries++;
                
                Thread.sleep(5000);
            }
           
            System.out.println();
            if (isProcessDown) {
                CloneLogger.logTraceMessage("Managed server process was stopped. Check the " + managedServerName +
                                            " managed server log for details.");
                return false;
            }
            
            // Reads the state again. SHUTDOWN or any failing state is logged here as a failed
            // start.
            if (isServerStartFailed(connection, serverLifeCycleMBean) == MS_STATUS_FAILED) {
                CloneLogger.logTrace("CLONE-22281-TRC", new Object[] {managedServerName});
            }

            if (tries == timeOutTries) {
                CloneLogger.logTrace("CLONE-22282-TRC", new Object[] {managedServerName});
            }

            // The result comes from one more state read. Only RUNNING counts as started.
            if (isMSUpWhileStarting(connection, serverLifeCycleMBean) != MS_STATUS_RUNNING) {
                CloneLogger.logTraceMessage("Managed server " + managedServerName + " is not in running state. ");
            } else {
                CloneLogger.logInfo("CLONE-23553-INFO", new Object[] {managedServerName});
                CloneLogger.logTraceMessage("Managed server " + managedServerName +
                                            " is in running state and listening on port number " + msPort + ".");
                status_server_start = true;
            }

            if(!status_server_start){
                CloneLogger.logErrorCauseAction("CLONE-20358", null, new Object[] {managedServerName},null);
                
            }else  if(isSOAServer(managedServerName)) {
                
                CloneLogger.logTraceMessage("Managed server "+managedServerName+" is SOA managed server, checking for SOA Platform readiness...");
                MBeanServerConnection msRuntimeConnection = WLSUtil.getManagedServerRuntimeServerConnection("localhost", msPort, userName_Value, password_Value);
                // SOA managed servers must also report a ready SOA platform; otherwise false is
                // returned even though the server is RUNNING.
                status_server_start = isSOAPlatformReady(msRuntimeConnection);
            }
            
            return status_server_start;
            
          
        } finally {
            deleteManagedServerBootPropertiesFile(secDirLoc);
            if(isSystemOutErrAreUnSetToCloneLogger){
                CloneLogger.logTraceMessage("Originally, system out and error stream are set to cloneLoger. So setting it back.");
                CloneLogger.setSystemOutErrToCloneLogger();
            }
        }
        

        
    }
    
    
    /**
     * One-argument stop using the stored domain values. It follows the same steps as the
     * six-argument overload: boot.properties, stop script, polling until SHUTDOWN, then restoring
     * the listen address and front end URL in finally. A failure here is rethrown without the
     * stack-trace logging.
     */
    public static boolean stopManagedServer(String managedServerName) throws Exception {
        
        CloneLogger.logTraceMessage("Entering stopManagedServer with argument managed server name="+ managedServerName);
        
        if (managedServerName.equals(adminServerName_Const)) {
            CloneLogger.logTraceMessage("Trying to stop adminserver. AdminServer cannot be stopped.");
            return true;
        }
        if (!initialized_domainprops) {
            throw new Exception("Domain Values are not initialized correctly. " +
                                "Invoke stopManagedServer(String,String,String,String,int,String) to stop managed server");
        }
        
        CloneLogger.logInfo("CLONE-23541-INFO", new Object[] {managedServerName});
        
        MBeanServerConnection connection =
            WLSUtil.getRunTimeMBeanServerConnection(hostName_Value, listenPort_Value, userName_Value, password_Value);
        ObjectName serverLifeCycleMBean = getServerLifeCycleMbean(connection, managedServerName);

        // An already stopped server only gets its original listen address restored.
        if (isServerDown(connection, serverLifeCycleMBean)) {
            setMSListenAddressToActualAfterStop(managedServerName);
            CloneLogger.logInfo("CLONE-23554-INFO", new Object[]{managedServerName});
            return true;
        }

        File bFile = null;
        StringBuffer strBuff = new StringBuffer();
        boolean returnValue = false;
        String msHostName = T2PUtil.getHostName();
        if(StringUtil.isNotEmpty(msLAToBeSetDuringStart)){
            msHostName = msLAToBeSetDuringStart;   
        }
        boolean isSystemOutErrAreUnSetToCloneLogger = false;
        try {
          String secDirLoc =  domainHome_Value + "/servers/" +  managedServerName + "/security";
            
          bFile = new File(secDirLoc + "/boot.properties");
          createManagedServerBootPropertiesFile(secDirLoc, userName_Value, password_Value);
          
          String serverStartArguments = getManagedServerStartArgs(connection, managedServerName);
          
          if(isWindows()){
              // Same DLL extraction and loading as in startAdminServer.
              extractWindowsUtilities(targetMWH_Value, CloningConstants.TEMP_LOCATION);
              String windowsStartUtilDLL = CloningConstants.TEMP_LOCATION + File.separator+"StartUtil.dll";

              if (windowsStartUtilDLL == null || !new File(windowsStartUtilDLL).exists()) {
                  throw new Exception(ResourceUtil.getMessage("CLONE-21385-INFO"));
              }
              String model = System.getProperty("sun.arch.data.model");
              int bit = -1;
              if (model != null) {
                  bit = Integer.parseInt(model);
              }
              if (bit == 64) {
                  File dll = new File(windowsStartUtilDLL);
                  String parent = dll.getParent();
                  System.out.println("  LOADING DLL : "+parent + getFileSeparator() + "StartUtil64.dll");
                  if(parent!=null){
                      if(new File(parent + getFileSeparator() + "StartUtil64.dll").exists()){
                          System.load(parent + getFileSeparator() + "StartUtil64.dll");
                      }
                  }
              }else{
                  System.out.println("  DEBUG : Loading the 32 bit dll here");
                  System.load(windowsStartUtilDLL);
              }
              String script = getManagedServerStopScriptForWindows(managedServerName, serverStartArguments,msHostName, true);
              String cmdFile = createTempCmdScript(new StringBuffer(script), managedServerName+"_stop_script");
              invokeNonBlockingCommand(cmdFile);
          }else{
              String stopScript = getManagedServerStopScriptForUnix(domainHome_Value, managedServerName, serverStartArguments, msHostName, true);
              String commandFile = createTempShellScript(stopScript,managedServerName+ "_stop_script");
              CommandInvokationUtil commandInvokationUtil = new CommandInvokationUtil();
              commandInvokationUtil.executeCommand(commandFile, null, null, true);
          }
            
          int tries = 1;
          int timeOutTries = NUMBER_OF_TRIES_DURING_SERVER_STARTSTOP;
          
            if(CloneLogger.isSystemOutErrAreSetToCloneLogger()){
                CloneLogger.logTraceMessage("System out and error stream are set to cloneLoger. Resetting it temporarily ...");
                isSystemOutErrAreUnSetToCloneLogger = CloneLogger.unSetSystemOutErrToCloneLogger();
            }
            
          while (!isServerDown(connection, serverLifeCycleMBean) && tries < timeOutTries) {
            
              if(tries%12 ==0){
                  System.out.print("."+getTimeString(tries));
                  CloneLogger.logTraceMessage("Shutting down of managed server "+ managedServerName+ " is in progress ..., "+getTimeString(tries)+" passed.");
              }else{
                  System.out.print(".");
              }
              
              // Here the sleep comes before the 200-try message, so that message appears after the
              // wait that ends the 200th poll.
              Thread.sleep(5000);
              
              if(tries % 200==0){
                  System.out.println();
                  CloneLogger.logInfo("CLONE-23536-INFO", new Object[]{managedServerName, managedServerName});
              }
              tries++;
              
              
          }
            System.out.println();
          // A final state read after the loop decides the return value.
          if(!isServerDown(connection, serverLifeCycleMBean)){
              returnValue = false;
          } else {
              returnValue = true;
          }
            
          deleteManagedServerBootPropertiesFile(secDirLoc);
          if (strBuff.length() > 0) {
              throw new Exception(strBuff.toString());
          }
        } catch (Throwable exception) {
          
            throw new Exception(ResourceUtil.getMessage("CLONE-21386-INFO", new Object[] { managedServerName }) +
                                exception.getMessage());
        } finally {
            if(isSystemOutErrAreUnSetToCloneLogger){
                CloneLogger.logTraceMessage("Originally, system out and error stream are set to cloneLoger. So setting it back.");
                CloneLogger.setSystemOutErrToCloneLogger();
            }
            if (bFile != null && bFile.exists()) {
                bFile.delete();
            }
            setMSListenAddressToActualAfterStop(managedServerName);
            try {
                frontEndURLUtil.setFrontEndConfig(managedServerName, targetMWH_Value, hostName_Value, listenPort_Value,
                                                  userName_Value, J2EEUtil.getDomainAdminPasswordFile());
            } catch (Exception e) {
                CloneLogger.logTrace("CLONE-22280-TRC", new Object[] {managedServerName});
            }
        }
        
        if(returnValue){
            CloneLogger.logInfo("CLONE-23551-INFO", new Object[]{managedServerName});
        }
        
        return returnValue;
    }
    
    /**
     * True only when the server's life cycle State is RUNNING. The admin name, matched exactly,
     * returns true without a query. JMX errors propagate to the caller.
     */
    public static boolean isManagedServerUp(String managedServerName) throws Exception {
        if (managedServerName.equals(adminServerName_Const)) {
            return true;
        }

        if (!initialized_domainprops) {
            throw new Exception("Domain Values are not initialized correctly. " +
                                "Invoke checkManagedServerStartup(String,String,String,int) to check managed server status");
        }

        MBeanServerConnection connection =
            WLSUtil.getRunTimeMBeanServerConnection(hostName_Value, listenPort_Value, userName_Value, password_Value);
        ObjectName serverLifeCycleMBean = getServerLifeCycleMbean(connection, managedServerName);

        return (isServerUp(connection, serverLifeCycleMBean) == MS_STATUS_RUNNING);
    }

    /**
     * Fills the static servers list from the admin runtime connection and logs each bean at finest
     * level. If the connection is null, the existing list is left as it was.
     */
    private static void initOrg_listenAddress() throws Exception {
        MBeanServerConnection connection =
            WLSUtil.getRunTimeMBeanServerConnection(hostName_Value, listenPort_Value, userName_Value, password_Value);

        if (connection != null) {
            servers = WLSUtil.getServers(connection);
        }
        if (servers != null) {
            for (ServerBean serverBean : servers)
                CloneLogger.logFinestMessage("Original details of server " + serverBean.getServerName() + " are :\n" +
                                             serverBean.toString());
        }

    }
    
    /**
     * Lists every server known to the admin server at the given address except the admin server
     * itself, matched case-insensitively. The list is empty when no connection is returned.
     */
    public static List<String> getManagedServerNames(String adminServerHostName, int adminServerListenPort, String adminServerUsername, String adminServerPassword) throws Exception{ 
        List<String> msNames = new ArrayList<String>();
        MBeanServerConnection connection = WLSUtil.getRunTimeMBeanServerConnection(adminServerHostName, adminServerListenPort, adminServerUsername, adminServerPassword);
        if(connection != null){
            List<ServerBean> msList = WLSUtil.getServers(connection);
            for(int i=0;i<msList.size();i++){
                ServerBean ms = (ServerBean) msList.get(i);
                if(!ms.getServerName().equalsIgnoreCase(adminServerName_Const)){
                    msNames.add(ms.getServerName());
                }
            }
        }
        
        return msNames;
    }

    /**
     * Listen address of the first server whose name matches case-insensitively. It is "" when the
     * list is empty or has no match, and that value is then written back by
     * setMSListenAddressToActualAfterStop.
     */
    private static String getOrg_listenAddress(String serverName) {
        String listenAddress = "";
        ServerBean server = null;
        if (servers != null && servers.size() > 0) {
            for (int i = 0; i < servers.size(); i++) {
                server = (ServerBean)servers.get(i);
                if (server.getServerName().equalsIgnoreCase(serverName)) {
                    listenAddress = server.getListenAddress();
                    break;
                }
            }
        }
        return listenAddress;
    }
    
    /**
     * Port priority is administration port, then listen port, then SSL port, each used only when
     * the earlier one is 0 or less. For example, admin 0 and listen 8001 give 8001; admin 9002
     * gives 9002; admin 0 and listen 0 give the SSL port as it is.
     */
    private static int getListenPort(String serverName) {
        int listenPort = -1;
        ServerBean server = null;
        if (servers != null && servers.size() > 0) {
            for (int i = 0; i < servers.size(); i++) {
                server = (ServerBean)servers.get(i);
                if (server.getServerName().equalsIgnoreCase(serverName)) {
                    listenPort = server.getAdministrationPort();
                    if(listenPort <= 0){
                        listenPort = server.getListenPort();
                        if(listenPort <= 0){
                            listenPort = server.getSslPort();
                        }
                    }
                    break;
                }
            }
        }
        return listenPort;
    }


    /**
     * Before a start, sets the managed server's listen address through a WLST online script
     * against the admin server, authenticated by the domain admin password file. The address is
     * the admin host, or "" for local addresses. A non-zero WLST exit code or an exception only
     * logs warning CLONE-20339, and the start continues.
     */
    private static void unsetMSListenAddressToStartLocally(String managedServerName)
    {
        String setManagedServerListenAddress = "";
        try {
            // change the oracle home to use oracle_common
            String oracleHome = targetMWH_Value + File.separator + "oracle_common";
            oracleHome = J2EEUtil.convertToWindowsPathForWLSTCommand(oracleHome);

            setManagedServerListenAddress = getMSLAToBeSetDuringStart();

            StringBuffer script =
                DomainConfigScriptGenerator.setServerListenAddressOnline(managedServerName, setManagedServerListenAddress,
                                                                         oracleHome, hostName_Value, listenPort_Value,
                                                                         userName_Value,
                                                                         J2EEUtil.getDomainAdminPasswordFile());

            File pythonScript =
                oracle.as.t2p.framework.cloner.config.j2ee.util.DomainConfigScriptGenerator.createPyScript(script, "toStartLocally_unset_la_of_" + managedServerName);
            CloneLogger.logTraceMessage("Invoking following script to set listen address of server " + managedServerName + " to " +
                                        setManagedServerListenAddress + " \n" + pythonScript);

            WLSTCommandUtil wlstUtil = new WLSTCommandUtil();
            String common_Oracle_home = targetMWH_Value + File.separator + "oracle_common";
            // WLST runs from <middleware home>/oracle_common, and its exit code decides whether
            // the warning is logged.
            int returnValue = wlstUtil.executePyScript(common_Oracle_home, pythonScript);
            if (returnValue != 0) {
                CloneLogger.logErrorCauseActionAsWarning("CLONE-20339", null, new Object[] { managedServerName },null);
            }

        } catch (Exception e) {
            CloneLogger.logTraceMessage("Unable to set listen address of managed server " + managedServerName +
                                        " to " + setManagedServerListenAddress + " and error message is " + e.getMessage());
            CloneLogger.logErrorCauseActionAsWarning("CLONE-20339", null, new Object[] { managedServerName },null);
        }
        CloneLogger.logTraceMessage("Leaving unsetMSListenAddressToStartLocally.");
    }

    /**
     * After a stop, writes the original listen address captured at admin start back through a WLST
     * online script. Failures log warning CLONE-20331 and are not thrown.
     */
    private static void setMSListenAddressToActualAfterStop(String managedServerName) {

        String listenAddress = "";
        try {
            listenAddress = getOrg_listenAddress(managedServerName);
            CloneLogger.logTraceMessage("Original listen address of managed server " +
                                        managedServerName + " is " + listenAddress);

            CloneLogger.logTrace("CLONE-22275-TRC", new Object[] {managedServerName, listenAddress});

            // change the oracle home to use oracle_common
            String oracleHome = targetMWH_Value + File.separator + "oracle_common";
            oracleHome = J2EEUtil.convertToWindowsPathForWLSTCommand(oracleHome);

            StringBuffer script =
                DomainConfigScriptGenerator.setServerListenAddressOnline(managedServerName, listenAddress, oracleHome,
                                                                         hostName_Value, listenPort_Value,
                                                                         userName_Value,
                                                                         J2EEUtil.getDomainAdminPasswordFile());

            File pythonScript =
                oracle.as.t2p.framework.cloner.config.j2ee.util.DomainConfigScriptGenerator.createPyScript(script, "afterStop_set_actualValue_to_la_of_" +
                                                           managedServerName);
            CloneLogger.logTraceMessage("Script to update listen address of managed server " + managedServerName +
                                        " to its actual value " + listenAddress + " is " + pythonScript);

            WLSTCommandUtil wlstUtil = new WLSTCommandUtil();
            String common_Oracle_home = targetMWH_Value + File.separator + "oracle_common";
            int returnValue = wlstUtil.executePyScript(common_Oracle_home, pythonScript);
            if (returnValue != 0) {
                CloneLogger.logErrorCauseActionAsWarning("CLONE-20331", null, new Object[] { managedServerName },null);
            }
        } catch (Exception e) {

            CloneLogger.logTraceMessage("Unable to set listen address of managed server " + managedServerName +
                                        " to its actual value " + listenAddress + " and error message is " +
                                        e.getMessage());
            CloneLogger.logErrorCauseActionAsWarning("CLONE-20331", null, new Object[] { managedServerName },null);
        }
    }

    /**
     * Stops every managed server in the captured list with the six-argument stopManagedServer,
     * passing localhost and each server's listen port. A failure does not stop the loop. After the
     * loop, any failure logs CLONE-20904-SVR and throws. With no captured list, or only one
     * server, it returns true without doing anything.
     */
    public static boolean stopAllManagedServers() throws Exception {

        if (!initialized_domainprops) {
            throw new Exception("Domain Values are not initialized correctly. Invoke stopManagedServer(String,String,String,String,int,String) to stop managed server");
        }
        boolean flag = true;

        // More than one entry is required because one entry is taken to be the admin server, which
        // the loop skips.
        if (servers != null && servers.size() > 1) {
            
            CloneLogger.logInfo("CLONE-23358-INFO");
            
            ServerBean server = null;
            for (int i = 0; i < servers.size(); i++) {
                server = (ServerBean)servers.get(i);
                if (!server.getServerName().equalsIgnoreCase(adminServerName_Const)) {
                    try {
                        CloneLogger.logTraceMessage("Stopping managed server "+server.getServerName()+" where its  ports are as follows :\n"+(server.getAdministrationPort()>0?" admin port "+server.getAdministrationPort():"")+(server.getSslPort()>0?" ssl port "+server.getSslPort():"")+(server.getListenPort()>0?" listen port "+server.getListenPort():""));
                        boolean stoppedMS =
                            stopManagedServer(domainHome_Value, userName_Value, password_Value, LOCAL_HOST, server.getListenPort(),
                                              server.getServerName());
                        if (!stoppedMS) {
                            flag = false;
                            CloneLogger.logErrorCauseAction("CLONE-20377", new Object[] {server.getServerName()}, null,null);
                        }

                    } catch (Exception e) {
                        CloneLogger.logTraceMessage("Exception occurred while stopping all managed servers and error message is :" + e.getMessage());
                        if (flag) {
                            flag = false;
                        }
                        CloneLogger.logErrorCauseAction("CLONE-20377", new Object[] {server.getServerName()},null,null);
                    }
                }
            }
        }
        if (!flag) {
            CloneLogger.logSevereMessage("CLONE-20904-SVR");
            throw new Exception(ResourceUtil.getMessage("CLONE-20904-SVR"));
        }
        return flag;
    }
    
    /**
     * Maps the state with isServerUp. On FAILED, and again on RUNNING, it asks
     * T2PPasteConfigInteractive for confirmation, and when that returns true the state is read
     * again. A FAILED that becomes RUNNING on the re-read can therefore lead to a second
     * confirmation. The last value read is returned.
     */
    public static int isMSUpWhileStarting(MBeanServerConnection connection,
                                           ObjectName serverLifeCycleMBean) throws Exception {
        int status = isServerUp(connection, serverLifeCycleMBean);
        if (status == MS_STATUS_FAILED) {
            boolean proceed = T2PPasteConfigInteractive.getConfirmation("oracle.t2p.confirmation.after.server.start.failed", "CLONE-21089-INFO", new Object[] {"FAILED"});
            if (proceed) {
                status = isServerUp(connection, serverLifeCycleMBean);
            }
             
         }
         if (status == MS_STATUS_RUNNING) {
             boolean proceed =
                 T2PPasteConfigInteractive.getConfirmation("oracle.t2p.confirmation.after.server.start.running" , "CLONE-21089-INFO", new Object[] {"RUNNING"});
             if (proceed) {
                 status = isServerUp(connection, serverLifeCycleMBean);
             }
         }
         return status;
    }


    /**
     * RUNNING maps to 2. A state containing "fail" or "shut" maps to 3, except exactly SHUTDOWN,
     * which maps to 1 so the start loops keep waiting while the server still reports SHUTDOWN. For
     * example, SHUTTING_DOWN or FAILED gives 3, and STARTING, STANDBY or anything else gives 1.
     */
    public static int isServerUp(MBeanServerConnection connection,
                                         ObjectName serverLifeCycleMBean) throws Exception {
        String state = (String)connection.getAttribute(serverLifeCycleMBean, "State");
        CloneLogger.logTraceMessage(" Server state ="+state);
        if ("RUNNING".equalsIgnoreCase(state))
            return MS_STATUS_RUNNING;
        else if (state.toLowerCase().contains("fail") || state.toLowerCase().contains("shut")) {
            if ("SHUTDOWN".equalsIgnoreCase(state))
                return MS_STATUS_STARTING;
            return MS_STATUS_FAILED;
        }
        return MS_STATUS_STARTING;
    }
    
    
    /**
     * Like isServerUp, but exactly SHUTDOWN also maps to MS_STATUS_FAILED. The start methods use
     * it only to log a failed start.
     */
    public static int isServerStartFailed(MBeanServerConnection connection,
                                          ObjectName serverLifeCycleMBean) throws Exception {
        String state = (String)connection.getAttribute(serverLifeCycleMBean, "State");
        if ("RUNNING".equalsIgnoreCase(state)) {
            return MS_STATUS_RUNNING;
        } else if (state.toLowerCase().contains("fail") || state.toLowerCase().contains("shut")) {
            return MS_STATUS_FAILED;
        } else {
            return MS_STATUS_STARTING;
        }
    }
    
    
    /**
     * Binds a ServerSocket on the port and waits up to 100 ms in accept. The timeout is an
     * InterruptedIOException, which proves the bind worked and gives true. A bind failure gives
     * false, and so does a client that connects within those 100 ms. The socket is always closed.
     */
    public static boolean isPortAvailable(int port) {
          ServerSocket serverSocket = null;
          boolean result = false;
          
          try {
              serverSocket = new ServerSocket(port);
              serverSocket.setSoTimeout(100);
              serverSocket.accept();
          } catch (InterruptedIOException iioe) {
              result = true;
          } catch (IOException ioe) {
              result = false;
          } finally {
              if (serverSocket != null) {
                  try {
                      serverSocket.close();
                      serverSocket = null;
                  } catch (Exception e) {
                  }
              }
          }
          
          return result;
      }
    
    

    /**
     * Reaches the server's ServerLifeCycleRuntime in two steps: the DomainRuntime attribute of
     * DomainRuntimeService, then its lookupServerLifeCycleRuntime operation with the server name.
     * All state reads in this class go through the returned ObjectName.
     */
    private static ObjectName getServerLifeCycleMbean(MBeanServerConnection connection, String managedServerName) throws Exception {
        ObjectName runtimeService =
            new ObjectName("com.bea:Name=DomainRuntimeService,Type=weblogic.management.mbeanservers.domainruntime.DomainRuntimeServiceMBean");
        ObjectName dmnRuntime = (ObjectName)connection.getAttribute(runtimeService, "DomainRuntime");
        ObjectName serverLifeCycleMBean =
            (ObjectName)connection.invoke(dmnRuntime, "lookupServerLifeCycleRuntime", new String[] { managedServerName },
                                          new String[] { "java.lang.String" });
        return serverLifeCycleMBean;
    }

    /**
     * Down means exactly SHUTDOWN, ignoring case. SHUTTING_DOWN, FAILED and every other state
     * count as not down.
     */
    private static boolean isServerDown(MBeanServerConnection connection, ObjectName serverLifeCycleMBean) throws Exception {
        
        String state = (String)connection.getAttribute(serverLifeCycleMBean, "State");
        CloneLogger.logTraceMessage("Server state =" + state);
        if ("SHUTDOWN".equalsIgnoreCase(state))
            return true;
        return false;
    }
    
    /**
     * 
     * Tangosol properties are to be set only for SOA servers, if setting only for SOA servers is enabled 
     * then this method return true 
     */
    private static boolean isOnlyForSOAFlagSet(){
        // True only when the T2P property set.tangosol.soa equals "true" ignoring case. A missing
        // value or an exception gives false.
        try{
            String tangosol_soa = T2PUtil.getT2PProperty("set.tangosol.soa");
            if ((tangosol_soa != null) && (tangosol_soa.length() > 0) && (tangosol_soa.equalsIgnoreCase("true"))){
               return true;
            }
          } catch(Exception e){
           return false;
          }
          
          return false;
    }
    
    
    /**
     * True only when the T2P property set.tangosol.all equals "false" ignoring case, which turns
     * off the Coherence settings for non-SOA servers.
     */
    private static boolean isTangosolForAllDisabled(){
        try{
            String tangosol_all = T2PUtil.getT2PProperty("set.tangosol.all");
            if ((tangosol_all != null) && (tangosol_all.length() > 0) && (tangosol_all.equalsIgnoreCase("false"))){
               return true;
            }
          } catch(Exception e){
           return false;
          }
          
          return false;
    }
    
    
    /**
     * Decides whether the Coherence EXTRA_JAVA_PROPERTIES are written. With set.tangosol.soa=true,
     * only soa-infra targets get them. Otherwise all servers get them unless
     * set.tangosol.all=false. An exception, for example from the SOA lookup, gives true.
     */
    private static boolean willSetExtraPropertyForServerStart(String serverName){
        
        try {
            if (isOnlyForSOAFlagSet()) {
                if (isSOAServer(serverName))
                    return true;
                else
                    return false;
            } else if(!isTangosolForAllDisabled()) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            return true;
        }
    }
    
    
    /**
     * A server counts as SOA when it is among the targets of the soa-infra application, as
     * reported through the admin runtime connection.
     */
    private static boolean isSOAServer(String serverName) throws Exception {
        MBeanServerConnection connection = WLSUtil.getRunTimeMBeanServerConnection(hostName_Value, listenPort_Value,
                                                                                   userName_Value, password_Value);
        List<String> serverNames = WLSUtil.getServerTargetsOfApplication(connection, "soa-infra");
        if ((serverNames != null) && (serverNames.size() > 0)) {
            if (serverNames.contains(serverName))
                return true;
        }
        return false;
    }
    
    /**
     * Writes the buffer to <scriptName><currentMillis>.cmd, or tempScript<millis>.cmd when no name
     * is given, in the temp directory. It returns the path as built, not canonicalized, for the
     * native launcher. Errors while closing are ignored.
     */
    private static String createTempCmdScript(StringBuffer pyScript, String scriptName) throws IOException {
           String script_name = "tempScript";
           if (StringUtil.isNotEmpty(scriptName))
               script_name = scriptName;
           String tmpDir = CloningConstants.TEMP_LOCATION;
           String tmpFileName = tmpDir + File.separator + script_name + System.currentTimeMillis() + ".cmd";
           File tmpPy = new File(tmpFileName);
           BufferedWriter bw = null;
           try {
               if (!tmpPy.exists()) {
                   tmpPy.createNewFile();
               }
               bw = new BufferedWriter(new FileWriter(tmpPy));
               bw.write(pyScript.toString());
               bw.flush();
           } finally {
               try {

                   bw.close();
               } catch (Exception e) {
               }
           }
           return tmpFileName;

    }
    
    /**
     * Windows form of the managed start script, with an unquoted set for EXTRA_JAVA_PROPERTIES
     * when allowed. The JAVA_OPTIONS helper begins with a newline, which ends that set line. No
     * redirection is added, since the native launcher runs the script.
     */
    private static String getManagedServerStartScriptForWindows(String scriptLoc, String serverName,
                                                                String serverStartArguments, String hostName, boolean usePreferIPV) {

        StringBuffer script = new StringBuffer();
        script.append("\n");
        
        boolean setExtraProperty = true;

        if (!willSetExtraPropertyForServerStart(serverName))
            setExtraProperty = false;

        if (setExtraProperty) {
            String hostName_local = T2PUtil.getHostName();
            int freePort = 32761;
            try {
                freePort = (new PortUtil()).getFreePortInRange(31000, 32000);
            } catch (Exception e) {
                CloneLogger.logTraceMessage("Couldn't find free port for tangosol. Default Port, 32761 will be set as tangosol cluster port");
            }
            
            script.append("set EXTRA_JAVA_PROPERTIES=-Dtangosol.coherence.wka1=" +
                          hostName_local + " -Dtangosol.coherence.localhost=" + hostName_local + "   " +
                          "-Dtangosol.coherence.localport=" + freePort + "  " +
                          "-Dtangosol.coherence.wka1.port=" + freePort);
        }
        
        
        includeServerStartAndPreferredIPVArgsInJavaOptions(script, serverStartArguments, serverName, hostName,usePreferIPV);
        includeWlsRedirectLogEnvVariable(script, serverName);
        script.append("\n");
        script.append(scriptLoc);
        script.append("\n");
        return script.toString();
    }
    
    
    
    /**
     * Uses the configured post-stop sleep, 100 seconds by default.
     */
    public static boolean stopDomain(String domainLocation, String userName, String password, String hostName,
                                     int listenPort) throws Exception 
    {
        return stopDomain(domainLocation, userName, password, hostName, listenPort, SLEEP_TIME_AFTER_ADMINSERVER_STOP);
    }
    
    
    /**
     * Stops the admin server with the domain stop script and waits until a JMX connection to it
     * fails. It returns false if a connection still succeeds after the tries. Any Throwable is
     * rethrown with message CLONE-21387-INFO plus the cause. A server already down returns true
     * early, with no script and no sleep.
     */
    public static boolean stopDomain(String domainLocation, String userName, String password, String hostName,
                                     int listenPort, long sleepTimeAfterStop) throws Exception {
        boolean returnValue = false;
        
        int timeOutTries = NUMBER_OF_TRIES_DURING_SERVER_STARTSTOP;
        
        int tries = 1;
         
        CloneLogger.logTraceMessage("Stopping Admin server ...\n and arguments are: domainHome=" + domainLocation +
                                    "  , username =" + userName + "  , hostname =" + hostName + "  , listenport = " + listenPort);
        
        boolean isSystemOutErrAreUnSetToCloneLogger = false;
        
        try {
            
            CloneLogger.logTraceMessage("Checking if Admin server is already stopped or not ...");
            // This early return still runs the finally block. returnValue is still false there, so
            // boot.properties handling runs but the post-stop sleep does not.
            if (checkAdminServerIsShut(userName, password, hostName, listenPort)) {
                CloneLogger.logTraceMessage("Admin server is already stopped.");
               
                return true;
            }
             CloneLogger.logTraceMessage("Admin server is not in shutdown state. " + "Shutting down " + adminServerName_Const);
            createBootPropertiesFile(domainLocation, userName, password);
            String cmd = domainLocation + getFileSeparator() + "bin"+ getFileSeparator() +"stopWebLogic.sh";
            if (isWindows()) {
                // Same DLL extraction and loading as in startAdminServer, using the stored
                // middleware home.
                extractWindowsUtilities(targetMWH_Value, CloningConstants.TEMP_LOCATION);
                String windowsStartUtilDLL = CloningConstants.TEMP_LOCATION + File.separator+"StartUtil.dll";

                if (windowsStartUtilDLL == null || !new File(windowsStartUtilDLL).exists()) {
                    throw new Exception(ResourceUtil.getMessage("CLONE-21385-INFO"));
                }
                String model = System.getProperty("sun.arch.data.model");
                int bit = -1;
                if (model != null) {
                    bit = Integer.parseInt(model);
                }
                if (bit == 64) {
                    File dll = new File(windowsStartUtilDLL);
                    String parent = dll.getParent();
                    System.out.println("  LOADING DLL : "+parent + getFileSeparator() + "StartUtil64.dll");
                    if(parent!=null){
                        if(new File(parent + getFileSeparator() + "StartUtil64.dll").exists()){
                            System.load(parent + getFileSeparator() + "StartUtil64.dll");
                        }
                    }
                }else{
                    System.out.println("  DEBUG : Loading the 32 bit dll here");
                    System.load(windowsStartUtilDLL);
                }
                
                cmd = domainLocation + "/bin/stopWebLogic.cmd";
                cmd = cmd.replace("\\", "/");
                cmd = cmd.replace("\\\\\\\\", "/");
                System.out.println("Admin server stop command  ===== " + cmd);
                String script = getDomainStopScriptForWindows(cmd);
                String cmdFile = createTempCmdScript(new StringBuffer(script), new File(domainLocation).getName()+"_stop_script");
                invokeNonBlockingCommand(cmdFile);
            } else {
                String stopScript = getDomainStopScriptForUnix(domainLocation);
                String commandFile = createTempShellScript(stopScript,new File(domainLocation).getName()+ "_stop_script");
                CommandInvokationUtil commandInvokationUtil = new CommandInvokationUtil();
                commandInvokationUtil.executeCommand(commandFile, null, null, true);
            }
            
            CloneLogger.logInfo("CLONE-23539-INFO");
            if(CloneLogger.isSystemOutErrAreSetToCloneLogger()){
                CloneLogger.logTraceMessage("System out and error stream are set to cloneLoger. Resetting it temporarily ...");
                isSystemOutErrAreUnSetToCloneLogger = CloneLogger.unSetSystemOutErrToCloneLogger();
            }
            // Each poll is a full JMX connection attempt. Unlike the start loop, no process id is
            // watched.
            while (!checkAdminServerIsShut(userName, password, hostName, listenPort) && tries < timeOutTries) {
                
                if(tries%12 ==0){
                    System.out.print("."+getTimeString(tries));
                    CloneLogger.logTraceMessage("Shutting down of Admin server "+ adminServerName_Const+" is in progress ..., "+getTimeString(tries)+" passed.");
                }else{
                    System.out.print(".");
                }
                Thread.sleep(5000);
                tries++;
            }
            System.out.println();
            if (!checkAdminServerIsShut(userName, password, hostName, listenPort)) {
                
                returnValue = false;
            } else {
                
                returnValue = true;
            }
            
        } catch (Throwable exception) {
            CloneLogger.logFinestMessage("Got exception while stopping admin server "+adminServerName_Const+" . Error message is " + exception.getMessage()+ " \n "+ " stack trace : "+CommonUtil.getExceptionStackTrace((Throwable) exception));
            throw new Exception(ResourceUtil.getMessage("CLONE-21387-INFO") + exception.getMessage());
        } finally {
      
            // Removes boot.properties unless it came from the source domain, whichever way the
            // stop ended.
            deleteBootPropertiesFile(domainLocation);
            
            if(isSystemOutErrAreUnSetToCloneLogger){
                CloneLogger.logTraceMessage("Originally, system out and error stream are set to cloneLoger. So setting it back.");
                CloneLogger.setSystemOutErrToCloneLogger();
            }
            
            // The extra wait happens only after a confirmed stop within the try limit. For
            // example, a stop seen on poll 5 sleeps 100 seconds by default, while one seen only on
            // the final check after 800 tries does not sleep.
            if(returnValue && tries < timeOutTries && (sleepTimeAfterStop > 0) ){
                CloneLogger.logTraceMessage("Thread will be slept for "+sleepTimeAfterStop+" milli seconds to make sure adminserver is down.");
                Thread.sleep(sleepTimeAfterStop);
            }
        }
        
        if(returnValue){
            CloneLogger.logInfo("CLONE-23550-INFO");
        }else{
            CloneLogger.logTraceMessage("Unable to stop Adminserver.");
        }
        return returnValue;
    }

  
    /**
     * Shut means no JMX connection to the runtime MBean server can be opened. In an SSL
     * configuration, a failed t3 attempt is followed by an SSL attempt, and only an exception from
     * that attempt gives true.
     */
    private static boolean checkAdminServerIsShut(String user, String password, String hostname, int port) {
        try {
            String protocol = "t3";
            String jndiroot = "/jndi/";
            String mserver = "weblogic.management.mbeanservers.runtime";
            checkServerStartup(protocol, jndiroot + mserver, user, password, hostname, port, adminServerName_Const);
            return false;

        } catch (Throwable th) {
            if(J2EEUtil.isSSLConfig){
                try{
                    MBeanServerConnection connection =
                    WLSUtil.getSSLConnection(hostname, port, user, password, "runtime");
                    if(connection != null ){
                        return false;
                    }else {
                        return false;
                    }
                }catch(Exception e){
                    return true;
                }
            }else{
                return true;
            }
        }
    }
    
    /**
     * Calls stopManagedWebLogic.cmd with the server name and the t3(s) admin URL, after the same
     * JAVA_OPTIONS the start scripts use.
     */
    private static String getManagedServerStopScriptForWindows(String serverName, String serverStartArguments, String hostName, boolean usePreferIPV) {
        String cmd = domainHome_Value + "/bin/stopManagedWebLogic.cmd  " + serverName + " " + adminServerT3Url;
        cmd = cmd.replace("\\", "/");
        cmd = cmd.replace("\\\\\\\\", "/");
        StringBuffer script = new StringBuffer();
        script.append("\n");
        includeServerStartAndPreferredIPVArgsInJavaOptions(script, serverStartArguments, serverName,hostName, usePreferIPV);
        script.append("\n");
        script.append(cmd);
        script.append("\n");
        CloneLogger.logTraceMessage("Stop script for managed server "+serverName+"  is : \n"+script);
        return script.toString();
    }
    
    /**
     * Unix form of the managed stop script. It runs stopManagedWebLogic.sh <server> <t3 URL> in
     * the background with output discarded.
     */
    private static String getManagedServerStopScriptForUnix(String domainHome, String serverName, String serverStartArguments, String hostName, boolean usePreferIPV) {
        StringBuffer script = new StringBuffer();
        script.append("\n");
        includeServerStartAndPreferredIPVArgsInJavaOptions(script, serverStartArguments, serverName,hostName, usePreferIPV);
        script.append("\n");
        script.append(domainHome + "/bin/stopManagedWebLogic.sh " + serverName + " " + adminServerT3Url +
                      " > /dev/null 2>&1 &");
        script.append("\n");
        CloneLogger.logTraceMessage("Stop script for managed server "+serverName+"  is : \n"+script);
        return script.toString();
    }


    /**
     * Returns " -Djava.net.preferIPv4Stack=true", the IPv6 flag, or "". It is "" when usePreferIPV
     * is false or the host's address type is unknown. On a dual-stack host, an IPv6 literal host
     * name picks IPv6, an IPv4 literal picks IPv4, and a plain host name follows the T2P property
     * t2p.preferIPV, where "IPV6" picks IPv6 and anything else IPv4.
     */
    private static String getPreferIPV(boolean usePreferIPV, String hostName) {
        String java_option_for_prefer_ip = "";

        if (usePreferIPV) {
            T2PUtil.IPVType ipvType = T2PUtil.getIPVType();
            CloneLogger.logTraceMessage("IPV Type identified is : " + ipvType);
            CloneLogger.logTraceMessage("Host name provided is : " + hostName);
            if (T2PUtil.IPVType.IPV4.equals(ipvType))
                java_option_for_prefer_ip = " -D" + SYSTEM_PROP_NAME_PREFER_IPV4 + "=true";
            else if (T2PUtil.IPVType.IPV6.equals(ipvType))
                java_option_for_prefer_ip = " -D" + SYSTEM_PROP_NAME_PREFER_IPV6 + "=true";
            else if (T2PUtil.IPVType.IPV4And6.equals(ipvType)) {
                if (T2PUtil.isIPV6IPAddress(hostName)) {
                    java_option_for_prefer_ip = " -D" + SYSTEM_PROP_NAME_PREFER_IPV6 + "=true";
                } else if (T2PUtil.isIPV4IPAddress(hostName)) {
                    java_option_for_prefer_ip = " -D" + SYSTEM_PROP_NAME_PREFER_IPV4 + "=true";
                } else {
                    String preferIPV = T2PUtil.getT2PProperty("t2p.preferIPV");
                    CloneLogger.logTraceMessage("T2P_JAVA_OPTIONS for preferIPV is : "+preferIPV);
                    if("IPV6".equalsIgnoreCase(preferIPV))
                        java_option_for_prefer_ip = " -D" + SYSTEM_PROP_NAME_PREFER_IPV6 + "=true";
                    else
                        java_option_for_prefer_ip = " -D" + SYSTEM_PROP_NAME_PREFER_IPV4 + "=true";
                }
            } else {
                CloneLogger.logTraceMessage("Not setting the preferIPv as the type of ip address on the current host could not be determined");
            }
            CloneLogger.logTraceMessage("Setting " + "preferIPv" + " mode in JAVA_OPTIONS as follows :" + java_option_for_prefer_ip);
        }

        return java_option_for_prefer_ip;
    }
    
    /**
     * Writes JAVA_OPTIONS as start arguments + prefer-IP flag + SSL flags + "
     * -Doracle.as.t2p.mode=true" + " " + user options. For example, "-Xmx1g" on an IPv4 host
     * without SSL or user options gives JAVA_OPTIONS="-Xmx1g -Djava.net.preferIPv4Stack=true
     * -Doracle.as.t2p.mode=true ". Unix quotes and exports it; Windows uses set.
     */
    private static void includeServerStartAndPreferredIPVArgsInJavaOptions(StringBuffer script, String serverStartArguments, String serverName, String hostName,boolean usePreferIPV){
    
        String java_options_set_by_user_per_server_via_env = "";
        String java_options_set_by_user_via_env = "";
        if(script == null)
           return;
        
        String preferIpv = getPreferIPV(usePreferIPV, hostName);
        
        if (StringUtil.isEmpty(serverStartArguments)) {
            serverStartArguments = "";
        }
        
        if (StringUtil.isEmpty(preferIpv)) {
            preferIpv = "";
        }
        
        String keyStoreprops = "";
        if(StringUtil.isNotEmpty(KEYSTORE_PROPERTY)){
            keyStoreprops = KEYSTORE_PROPERTY;
        }
        
        try {
            // User options come from JAVA_OPTIONS_<serverName> first, then JAVA_OPTIONS_ALL_MS for
            // non-admin servers, then the JAVA_OPTIONS captured at class load. Errors reading the
            // environment are ignored.
            java_options_set_by_user_per_server_via_env = CommonUtil.getEnvVars().getProperty(JAVA_OPTIONS_SET_FOR_EACH_MS_BY_SERVER_NAME+serverName);
            if(StringUtil.isNotEmpty(java_options_set_by_user_per_server_via_env)){
                
                CloneLogger.logTraceMessage("Java options set by user for server "+serverName+" is : "+java_options_set_by_user_per_server_via_env);
            }else if(!adminServerName_Const.equalsIgnoreCase(serverName)){
                java_options_set_by_user_per_server_via_env = CommonUtil.getEnvVars().getProperty(JAVA_OPTIONS_SET_FOR_ALL_MS);
                if(StringUtil.isNotEmpty(java_options_set_by_user_per_server_via_env)){
                    CloneLogger.logTraceMessage("Java options set by user for all managed servers is : "+java_options_set_by_user_per_server_via_env);
                    
                }
            }
        } catch (Exception e) {
        }
        
        if(StringUtil.isNotEmpty(java_options_set_by_user_per_server_via_env)){
            java_options_set_by_user_via_env = java_options_set_by_user_per_server_via_env;
        }else if(StringUtil.isNotEmpty(JAVA_OPTIONS_SET_BY_USER_IN_ENV)){
            java_options_set_by_user_via_env = JAVA_OPTIONS_SET_BY_USER_IN_ENV;
        }
        String t2pModeProperty = " -Doracle.as.t2p.mode=true";
        script.append("\n");
        if (isWindows()) {
            script.append("set JAVA_OPTIONS=" + serverStartArguments + preferIpv + keyStoreprops + t2pModeProperty +" "+java_options_set_by_user_via_env);
        } else {
            script.append("JAVA_OPTIONS=\"" + serverStartArguments + preferIpv + keyStoreprops + t2pModeProperty +" "+java_options_set_by_user_via_env+ "\"");
            script.append("\n");
            script.append("export JAVA_OPTIONS");
        }
        script.append("\n");
        script.append("\n");
        
    }
    
    /**
     * Points WLS_REDIRECT_LOG at the first unused <temp>/<server>.out<N>, starting from N=1, so
     * each start gets its own file. For example, if ms1.out1 and ms1.out2 exist, ms1.out3 is
     * chosen.
     */
    private static void includeWlsRedirectLogEnvVariable(StringBuffer script, String serverName){
    
        String wlsRedirectLogPath = "";
        int index = 1;
        wlsRedirectLogPath = T2PConstants.TEMP_LOCATION+File.separator+serverName+".out"+index;
        while(FileUtil.isPathExist(wlsRedirectLogPath)){
            index++;
            wlsRedirectLogPath = T2PConstants.TEMP_LOCATION+File.separator+serverName+".out"+index;
        }
        
        CloneLogger.logTraceMessage("Redirecting standout logs of \""+serverName+"\" to : "+wlsRedirectLogPath);
        script.append("\n");
        if (isWindows()) {
            script.append("set WLS_REDIRECT_LOG=\"" + wlsRedirectLogPath +"\"");
        } else {
            script.append("WLS_REDIRECT_LOG=\"" + wlsRedirectLogPath + "\"");
            script.append("\n");
            script.append("export WLS_REDIRECT_LOG");
        }
        script.append("\n");
    }
    
    /**
     * Restart that keeps the prefer-IP flag enabled.
     */
    public static boolean restartAdminServer() throws FMWT2PPasteConfigException {
        return restartAdminServer(true);
    }
    
    /**
     * Stops and then starts the admin server with the stored domain values, logging CLONE-20620
     * when the stop fails and CLONE-20362 when the start fails. Any exception ends in a
     * FMWT2PPasteConfigException with CLONE-20620-CAUSE.
     */
    public static boolean restartAdminServer(boolean usePreferIpv) throws FMWT2PPasteConfigException {
        try {
            CloneLogger.logTraceMessage("Restarting Admin server ...\n and arguments are: domainHome=" + domainHome_Value +
                                        "  , username =" + userName_Value + "  , hostname =" + hostName_Value +
                                        "  , listenport = " + listenPort_Value + "  , target Middleware home = " +
                                        targetMWH_Value);
            
            CloneLogger.logTraceMessage("Stopping Admin server ...");
            boolean status =
                stopDomain(domainHome_Value, userName_Value, password_Value, hostName_Value, listenPort_Value);
            if(!status){
                CloneLogger.logTraceMessage("Could not stop Admin server.");
                CloneLogger.logErrorCauseAction("CLONE-20620");
                throw new FMWT2PPasteConfigException("CLONE-20620-CAUSE");
            }
            CloneLogger.logTraceMessage("Admin server stopped successfully.");
            // Restart mode makes startAdminServer keep the original listen addresses and front end
            // mappings. Runtime connections opened to the stopped server are cleared before the
            // new start.
            adminServerRestartMode = true;
            WLSUtil.clearRuntimeConnections();
            
            CloneLogger.logTraceMessage("Starting Admin server ...");
            status =
                startAdminServer(domainHome_Value, userName_Value, password_Value, hostName_Value, listenPort_Value,
                                 targetMWH_Value, usePreferIpv);
            if(!status){

                CloneLogger.logTraceMessage("Could not start Admin server.");
                CloneLogger.logErrorCauseAction("CLONE-20362");
                throw new FMWT2PPasteConfigException("CLONE-20362-CAUSE");
            }
            CloneLogger.logTraceMessage("Admin server re-started successfully.");
            
            return status;
        } catch (Exception e) {

            CloneLogger.logFinestMessage("Got exception while restarting admin server "+adminServerName_Const+" . Error message is " + e.getMessage()+ " \n "+ " stack trace : "+CommonUtil.getExceptionStackTrace((Throwable) e));
            CloneLogger.logErrorCauseAction("CLONE-20620");
            throw new FMWT2PPasteConfigException("CLONE-20620-CAUSE");
        }
    }
    
    /**
     * Reports the status the pid file held before this call. When that status is not down and a
     * pid is present, it reruns the status script to refresh the file, so a death seen now shows
     * up on the next poll.
     */
    private static boolean isServerProcessDown(String pidFile, String serverName) throws IOException{
        
        boolean status = isProcessDown(pidFile);
    
        if(!status){
            String pid = getPidFromFile(pidFile);
            if(pid != null && pid.length()>0 && !pid.startsWith("null")){
                updateProcessStatus(pid, pidFile, serverName);    
            }
        }
        
        return status;
    }
    
    
    /**
     * The last line of the file decides. For example, "4321:down" gives true; "4321:running", a
     * bare "4321" as first written by the ps script, a line starting with "null", or a missing
     * file all give false.
     */
    private static boolean isProcessDown(String pidFilePath){
        boolean status = false;
        File pidFile = new File(pidFilePath);
        
        if(pidFile != null && pidFile.exists()){
            String pid = readPidStringFromFile(pidFile);
            if(pid != null && pid.length()>0 && !pid.startsWith("null")){
                String[] pidArr = pid.split(":");
                if(pidArr != null && pidArr.length > 1){
                    if("down".equalsIgnoreCase(pidArr[1])){   
                        CloneLogger.logTraceMessage("Status of process id " + pidArr[0] + " is down");
                        return true;
                    }else{
                        CloneLogger.logTraceMessage("Status of process id " + pidArr[0] + " is running");
                    }
                }
            }
        }
        return status;
    }
    
    
    /**
     * On Windows there is no status script, so nothing runs.
     */
    private static void updateProcessStatus(String pid, String pidFilePath, String serverName) throws IOException {
        String pidStatusCheckScript = getPidStatusCheckScriptFile(pid, pidFilePath, serverName);
        if (pidStatusCheckScript != null) {
            new CommandInvokationUtil().executeCommand(pidStatusCheckScript, null, null, true);

        }
    }
    
    
    private static String getPidStatusCheckScriptFile(String pid, String pidFilePath, String serverName) throws IOException {
        if (isWindows())
            return null;
        else
            return getPidStatusCheckScriptFileUnix(pid, pidFilePath, serverName);
    }
    
    
    /**
     * Deletes any old pid file first so a status from an earlier run is not read. The script waits
     * 5 seconds, lists processes running this domain's startWebLogic.sh, strips leading blanks,
     * and keeps the first field, the pid. If several lines match, the readers use the last one.
     */
    private static String getAdminServerPidScriptUnix(String domainHome,String pidFilePath){
        File pidFile = new File(pidFilePath);
        if(pidFile != null && pidFile.exists()){
            pidFile.delete();
        }
        StringBuffer script = new StringBuffer();
        script.append("\n");
    
        script.append("sleep 5");
        script.append("\n");
        script.append("ps -eo pid,args | grep " + domainHome+ "/bin/startWebLogic.sh | grep -v grep |sed -e 's/^[ \\t]*//' | cut -f 1 -d \" \" > "+pidFilePath);
        script.append("\n");

        return script.toString();
    }
    
    /**
     * Same as the admin pid script, but matches the quoted phrase "startManagedWebLogic.sh <name>"
     * and writes to the given per-server file.
     */
    private static String getMangedServerPidScriptUnix(String domainHome, String msName,String msPidFilePath){
        File pidFile = new File(msPidFilePath);
        if(pidFile != null && pidFile.exists()){
            pidFile.delete();
        }
        StringBuffer script = new StringBuffer();
        script.append("\n");
    
        script.append("sleep 5");
        script.append("\n");
        script.append("ps -eo pid,args | grep '"+domainHome + "/bin/startManagedWebLogic.sh " + msName + "'| grep -v grep |sed -e 's/^[ \\t]*//' | cut -f 1 -d \" \" > "+msPidFilePath);
        script.append("\n");

        return script.toString();
    }
    
    /**
     * Builds and caches a script that runs ps -p on the pid and overwrites the pid file with
     * pid:running when the exit code is 0, or pid:down otherwise. For example, pid 4321 writes
     * "4321:running" while the process exists.
     */
    private static String getPidStatusCheckScriptFileUnix(String pid, String pidFilePath, String serverName) throws IOException {
        String key = serverName+"-"+pid;
        if(pidStatusScripts.containsKey(key)){
            return pidStatusScripts.get(key);
        }
        
        StringBuffer script = new StringBuffer();
        script.append("\n");

        script.append("pid=" + pid + "\n");
        script.append("ps -p $pid >/dev/null\n");
        script.append("result=$?\n");
        script.append("if [ $result -eq 0 ]; then\n");
        script.append(" echo $pid:running > " + pidFilePath + "\n");
        script.append("else\n");
        script.append(" echo $pid:down > " + pidFilePath + "\n");
        script.append("fi\n");
        

        String scriptCmd = script.toString();
        String commandFile = createTempShellScript(scriptCmd, serverName+"_pid_"+pid+"_");
        pidStatusScripts.put(key, commandFile);
        return commandFile;
    }




    /**
     * Returns the last line of the file, or null when the file is missing, empty or cannot be
     * opened.
     */
    private static String readPidStringFromFile(File pidFile){
            String pid = null;
            Scanner in = null;
            try{
                if(pidFile != null && pidFile.exists()){
                   in = new Scanner(pidFile);
                   while(in.hasNextLine()){
                       String line = in.nextLine();
                       
                       pid = line;
                   }
                }
            }catch(FileNotFoundException e){
            }finally{
                if(in != null){
                    in.close();
                }
            }
            
            return pid;
        }
    
    /**
     * Returns the text before the first ":" on the last line. For example, "4321:down" and "4321"
     * both give "4321". It is null for a missing or empty file.
     */
    private static String getPidFromFile(String pidFilePath){
        File pidFile = new File(pidFilePath);
        if( pidFile != null && pidFile.exists() ){
            String pid = readPidStringFromFile(pidFile);
            if( pid != null && pid.length()>0 ){
               String[] pidArr = pid.split(":");
               if( pidArr != null && pidArr.length > 0 ){
                   return pidArr[0];
               }
            }
         }
        return null;
    }

    /**
     * Computed once and cached. If the admin host is empty, "localhost" or "All Local Addresses",
     * managed servers get "" while they start; otherwise they get the admin host name, which the
     * start and stop methods also use as the host in their scripts and maps.
     */
    private static String getMSLAToBeSetDuringStart() {
        if (msLAToBeSetDuringStart != null) {
            return msLAToBeSetDuringStart;
        }
        if( StringUtil.isEmpty(hostName_Value) || LOCAL_HOST.equalsIgnoreCase(hostName_Value) || "All Local Addresses".equalsIgnoreCase(hostName_Value)){
                CloneLogger.logFinestMessage("Hostname is either empty or localhost or All Local Addresses .  Setting  msLAToBeSetDuringStart to empty value.");
                msLAToBeSetDuringStart = "";
        }else{
                msLAToBeSetDuringStart = hostName_Value;
        }
        
        CloneLogger.logTraceMessage("While starting all managed servers, their listen address will be set to " +
                                    msLAToBeSetDuringStart);
        return msLAToBeSetDuringStart;
    }
    
    /**
     * null for an empty port, the recorded host for a port seen in a managed server start, and
     * "localhost" otherwise.
     */
    public static final String getServerHostNameByPort(String port){
        if(StringUtil.isEmpty(port)){
            return null;
        }
        if( map_portVsHost_OfServers.containsKey(port)){
            return map_portVsHost_OfServers.get(port);
        }else{
            return LOCAL_HOST;
        }
    }
    
    /**
     * null for an empty name, the recorded host for a server started here, and "localhost"
     * otherwise.
     */
    public static final String getServerHostNameByServerName(String serverName){
        if(StringUtil.isEmpty(serverName)){
            return null;
        }
        if( map_serverNameVsHost_OfServers.containsKey(serverName)){
            return map_serverNameVsHost_OfServers.get(serverName);
        }else{
            return LOCAL_HOST;
        }
    }
    
    
    
    /**
     * null for an empty or unknown name; otherwise the port string recorded when the server was
     * started, which can be "-1".
     */
    public static final String getServerPortNumberByServerName(String serverName){
        if(StringUtil.isEmpty(serverName)){
            return null;
        }
        
        return  map_serverNameVsPort_OfServers.get(serverName);
    }
    
    /**
     * Reads isReady from the SOAPlatformStatus attribute of the soa-infra CompositeLifecycleConfig
     * MBean and re-reads it every 120 seconds until true. With the default of 20 tries there are
     * at most 19 waits, 38 minutes. An unparsable soaplatform.check.maxtries keeps 20. Any
     * exception gives false.
     */
    private static boolean isSOAPlatformReady(MBeanServerConnection runtimeConnection) {
        int tries = 1;
        int maximumTries = 20;
        String maximumTriesString = T2PUtil.getT2PProperty(SOAPLATFORM_CHECK_MAX_TRIES);
        if(StringUtil.isNotEmpty(maximumTriesString)) {
            try {
                maximumTries = Integer.parseInt(maximumTriesString); 
            } catch(NumberFormatException nfe) {
                CloneLogger.logTraceMessage("Invalid "+SOAPLATFORM_CHECK_MAX_TRIES+" value specified: " +maximumTriesString);
            }
        }
        
        CloneLogger.logTraceMessage("Maximum tries: "+ maximumTries);
        boolean status = false;
        try {
            ObjectName compositeLifeCycleBean = new ObjectName("oracle.soa.config:name=soa-infra,j2eeType=CompositeLifecycleConfig,Application=soa-infra");
            CompositeData statusCompositeData = (CompositeData)runtimeConnection.getAttribute(compositeLifeCycleBean, "SOAPlatformStatus");
            status = ((Boolean)statusCompositeData.get("isReady")).booleanValue();
            CloneLogger.logTraceMessage("Checking if SOA platform is ready...");
            while (!status && tries < maximumTries) {
                System.out.print("...");
                Thread.sleep(120 * 1000);
                tries++;
                statusCompositeData = (CompositeData)runtimeConnection.getAttribute(compositeLifeCycleBean, "SOAPlatformStatus");
                status = ((Boolean)statusCompositeData.get("isReady")).booleanValue();
            }
        } catch (Exception e) {
            CloneLogger.logTraceMessage("Exception while determining SOA managed server platform status : " + e.getMessage());
        }

        if (status) {
            CloneLogger.logTraceMessage("SOA Managed server platform is ready.");
        } else {
            CloneLogger.logTraceMessage("WARNING : Could not determine SOA Managed server platform status.");
        }
        return status;
    }

    private static String getManagedServerStartArgs(MBeanServerConnection connection, String mServerName) {
        //  Enabled only when the boolean system property oracle.t2p.use.ms.start.args is set.
        String serverStartArguments_ms = "";
        // Boolean.getBoolean is true only when the system property equals "true" ignoring case, so
        // unset or other values leave the arguments "".
        if (Boolean.getBoolean("oracle.t2p.use.ms.start.args")) {
            CloneLogger.logFinestMessage("System property oracle.t2p.use.ms.start.args is set to true. So trying to find server start argument for the managed server " +
                                         mServerName);
            serverStartArguments_ms = WLSUtil.getServerStartArgument(connection, mServerName);
            CloneLogger.logFinestMessage("Server start argument for the managed server "+ mServerName +" is : "+ serverStartArguments_ms);
        }
        return serverStartArguments_ms;
    }
  
    /**
     * Uses "server" as the name, so the connection output goes to server_connection_check.log.
     */
    private static boolean checkServerStartup(String protocol, String urlpath, String user, String password, String hostname, int port) throws Throwable {
        String serverName = "server";
        return checkServerStartup(protocol, urlpath, user, password, hostname, port, serverName);
    }
    
    private static boolean checkServerStartup(String protocol, String urlpath, String user, String password, String hostname, int port, String serverName) throws Throwable {
      // The original streams are saved before the redirect so the finally block can put them back
      // even when the connect throws.
      PrintStream system_out_ori = System.out;
      PrintStream system_err_ori = System.err;

      PrintStream ps_svr_conn_log = null;
      String svr_conn_log_file = CloningConstants.TEMP_LOCATION+File.separator + serverName + "_connection_check.log";
    
    String msg = "Checking "+serverName+" status using the url - " + protocol + "://" + hostname + ":" + port; 
      try{
          ps_svr_conn_log = (new FileUtil()).getPrintStreamForFile(svr_conn_log_file);
          setSystemOutErrorToTempFile(ps_svr_conn_log);
          JMXServiceURL serviceURL = new JMXServiceURL(protocol, hostname, port, urlpath);
          CloneLogger.logTraceMessage(msg);
          Hashtable h = new Hashtable();
          h.put("java.naming.security.principal", user);
          h.put("java.naming.security.credentials", password);
          h.put("jmx.remote.protocol.provider.pkgs", "weblogic.management.remote");
          JMXConnector connector = JMXConnectorFactory.connect(serviceURL, h);
          connector.getMBeanServerConnection();
          connector.close();
      } catch(Throwable th){
          // A timestamped line naming the URL is appended only when the log already has content
          // from the failed attempt.
          if(new File(svr_conn_log_file).exists() &&  (new File(svr_conn_log_file).length() > 0) ){
              ps_svr_conn_log.print("\n Time : "+DateUtil.getCurrentTimeStamp("MMM d, yyyy HH:mm:ss") + "  : "+msg+"\n\n");
          }
          throw th;
      } finally {
          restoreSystemOutError(system_out_ori, system_err_ori);
          
          if(ps_svr_conn_log != null)
          {
            ps_svr_conn_log.flush();
            ps_svr_conn_log.close();
          }
      }
      return true;
    }
    
    /**
     * With a null stream nothing is redirected. The restore in finally then reassigns the original
     * streams.
     */
    private static void setSystemOutErrorToTempFile(PrintStream p){
      if(p != null){
        System.setOut(p);
        System.setErr(p); 
      }
    }
    
    private static void restoreSystemOutError(PrintStream out, PrintStream err){
      System.setOut(out);
      System.setErr(err); 
    }
    

}
