package oracle.as.t2p.sdk.util;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.management.MBeanAttributeInfo;
import javax.management.MBeanInfo;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.management.remote.JMXConnector;
import javax.management.remote.JMXConnectorFactory;
import javax.management.remote.JMXServiceURL;

import oracle.as.t2p.framework.util.CloneLogger;
import oracle.as.t2p.framework.util.StringUtil;
import oracle.as.t2p.framework.util.MWHomeUtil;
import oracle.as.t2p.framework.util.ResourceUtil;
import oracle.as.t2p.sdk.model.bean.ServerBean;

/**
 * This Class has all the plugins related to WLS Administration. It gets the connection to the Server and retrives
 * the data and sends it to the caller. It has plugins for finding various information under domain like
 * Applications, Data sources etc.
 */
public class WLSUtil {

  /**
   * Cached connection to the domain runtime MBean server, set by connectToDomainRuntime over t3 or
   * its t3s fallback and reused by getRunTimeMBeanServerConnection while non-null;
   * getManagedServer, getListOfApps and getMbeanAttributes read it directly, so they need a prior
   * successful connect.
   */
  private static MBeanServerConnection domainRuntimeConnection = null;
  /**
   * Cached connection to the runtime MBean server, opened right after the domain runtime
   * connection; the dynamic-server lookups query it, and while it is null they find no dynamic
   * servers.
   */
  private static MBeanServerConnection runtimeConnection = null;
  /**
   * Connectors behind the two cached connections when the plain t3 attempt succeeds, kept so
   * closeConnection can close them; after a t3s fallback they are not set and the connector is
   * held in sslConnectors instead.
   */
  private static JMXConnector domainConnector = null;
  private static JMXConnector runtimeConnector = null;
  /** Maintains list of opened SSL connectors */
  private static List<WlsJmxConnectorImpl> sslConnectors = new ArrayList<WlsJmxConnectorImpl>();
  /**
   * When true, getManagedServer accepts only a target server whose lifecycle state is RUNNING and
   * throws if none is found; when false it returns the first candidate without checking state.
   */
  public static boolean isCopyConfig = false;

  /**
   * Codes returned by isServerUp; several callers compare against the literal 2 rather than this
   * name.
   */
  public final static int MS_STATUS_STARTING = 1;
  public final static int MS_STATUS_RUNNING = 2;
  public final static int MS_STATUS_FAILED = 3;

  /**
   * One-shot extra JMX environment entries merged by createEnvironment into the next connect; the
   * public connect methods clear it in a finally block, so a map passed to one of them does not
   * carry over to a later call.
   */
  private static Map<String, Object> extraEnvForConn = null;

  /**
   * initializes SSLConnection object and returns the connection.
   * @param hostName
   * @param port
   * @param userName
   * @param password
   * @param jmxPath
   * @return
   * @throws Exception
   */
  public static MBeanServerConnection getSSLConnection(String hostName, int port, String userName, String password,
      String jmxPath) throws Exception {

    // Public callers always clear the extra environment once connected or failed; internal
    // fallbacks pass false instead so the same map still applies to the connection opened next.
    boolean clearExtraEnvVar = true;

    return getSSLConnection_internal(hostName, port, userName, password, jmxPath, clearExtraEnvVar);
  }


  public static MBeanServerConnection getSSLConnection(String hostName, int port, String userName, String password,
      String jmxPath, Map<String, Object> extraEnvVarForConnection) throws Exception
  {
    boolean clearExtraEnvVar = true;

    // Stored in the static field before connecting because createEnvironment and the
    // WlsJmxConnectorImpl constructor call below take it from the field, not from a parameter.
    setExtraEnvForConn(extraEnvVarForConnection);

    return getSSLConnection_internal(hostName, port, userName, password, jmxPath, clearExtraEnvVar);
  }


  /**
   * initializes SSLConnection object , returns the connection and clears the extra environment variable provided
   * as necessary
   * @param hostName
   * @param port
   * @param userName
   * @param password
   * @param jmxPath
   * @param clearExtraEnvVar
   * @return
   * @throws Exception
   */
  private static MBeanServerConnection getSSLConnection_internal(String hostName, int port, String userName, String password,
      String jmxPath, boolean clearExtraEnvVar) throws Exception
  {
    String protocol_s = "t3s"; //ssl protocol
    MBeanServerConnection sslConn = null;

    // The server home found under the middleware home from J2EEUtil is handed to the SSL connector
    // together with the other connection details.
    MWHomeUtil mwh = new MWHomeUtil();
    String wlsServerHome = mwh.getWeblogicServerHome(J2EEUtil.getMwh());

    CloneLogger.logTraceMessage(" Trying SSLConnection using protocol : "+protocol_s+" , hostName: "+hostName +" , port : "+port+
        " , username : " + userName + " , wlsServerHome :"+wlsServerHome+" , jmxPath: "+jmxPath + " , trustKeyStore : " +J2EEUtil.getTrustKeyStoreLoc());

    try {
      // A configured trust keystore location is passed to the connector; otherwise null is passed
      // in its place.
      if(StringUtil.isNotEmpty(J2EEUtil.getTrustKeyStoreLoc())) {
        // password.toCharArray() throws NullPointerException for a null password before any
        // network call. The impl is added to sslConnectors only after getJMXConnector returns, so
        // a failed attempt leaves nothing for closeConnection to close.
        WlsJmxConnectorImpl impl = new WlsJmxConnectorImpl(protocol_s, hostName, port, userName, password.toCharArray(), wlsServerHome, jmxPath, J2EEUtil.getTrustKeyStoreLoc(), extraEnvForConn);
        sslConn = impl.getJMXConnector();
        sslConnectors.add(impl);
      } else {
        WlsJmxConnectorImpl impl = new WlsJmxConnectorImpl(protocol_s, hostName, port, userName, password.toCharArray(), wlsServerHome, jmxPath, null, extraEnvForConn);
        sslConn = impl.getJMXConnector();
        sslConnectors.add(impl);
      }
    } catch (Exception e) {
      throw e;
    } finally {
      // Cleared even when the connect throws, so entries meant for a failed attempt do not reach
      // an unrelated later connect.
      if (clearExtraEnvVar) {
        clearExtraEnvForConn();
      }
    }

    return sslConn;
  }


  /**
   * Gives a connection to the Server based on the parameters passed.
   * @param hostName
   * @param port
   * @param userName
   * @param password
   * @return
   * @throws Exception
   */
  public static MBeanServerConnection getNonSSLConnection(String hostName, int port, String userName, String password)
      throws Exception
  {
    boolean clearExtraEnvVar = true;

    return getNonSSLConnection_internal(hostName, port, userName, password, clearExtraEnvVar);
  }

  public static MBeanServerConnection getNonSSLConnection(String hostName, int port, String userName, String password,
      Map<String, Object> extraEnvVarForConnection) throws Exception
  {
    boolean clearExtraEnvVar = true;

    setExtraEnvForConn(extraEnvVarForConnection);

    return getNonSSLConnection_internal(hostName, port, userName, password, clearExtraEnvVar);
  }


  /**
   * Need to get non-SSL connection and clear the extra env var given
   * @param hostName
   * @param port
   * @param userName
   * @param password
   * @param clearExtraEnvVar
   * @return
   * @throws IOException
   */
  private static MBeanServerConnection getNonSSLConnection_internal(String hostName, int port, String userName, String password,
      boolean clearExtraEnvVar) throws IOException
  {
    try {
      String protocol = "t3";
      String jndiroot = "/jndi/";
      String mserver = "weblogic.management.mbeanservers.runtime";
      JMXServiceURL serviceURL = new JMXServiceURL(protocol, hostName, port, jndiroot + mserver);
      Hashtable h = createEnvironment(userName, password);
      // The connector is kept only in this local variable, not in runtimeConnector or
      // sslConnectors, so closeConnection does not reach connections opened here.
      JMXConnector connector = JMXConnectorFactory.connect(serviceURL, h);
      MBeanServerConnection conn = connector.getMBeanServerConnection();

      return conn;
    } finally {
      // Runs whether connect succeeded or threw IOException; when the flag is false the extra
      // environment stays for the caller's next step.
      if (clearExtraEnvVar) {
        clearExtraEnvForConn();
      }
    }
  }

  /**
   * function connects to domain runtime mbean server
   * @param hostName
   * @param port
   * @param userName
   * @param password
   * @return
   * @throws Throwable
   */
  private static MBeanServerConnection connectToDomainRuntime(String hostName, int port, String userName,
      String password, boolean logInfoAsInfoElseTrace) throws Throwable
  {
    try {
      // Plain t3 attempt against the domain runtime MBean server; the CLONE messages go to the
      // info log or the trace log depending on logInfoAsInfoElseTrace.
      CloneLogger.logInfoAsInfoOrTraceMessage(logInfoAsInfoElseTrace, "CLONE-23270-INFO", null);
      String protocol = "t3";
      String jndiroot = "/jndi/";
      String mserver = "weblogic.management.mbeanservers.domainruntime";
      JMXServiceURL serviceURL = new JMXServiceURL(protocol, hostName, port, jndiroot + mserver);
      Hashtable h = createEnvironment(userName, password);
      CloneLogger.logInfoAsInfoOrTraceMessage(logInfoAsInfoElseTrace, "CLONE-23271-INFO", new Object[] { hostName, "" + port });
      // Stored in the static field so closeConnection can close it later, while the connection
      // itself is cached in domainRuntimeConnection.
      domainConnector = JMXConnectorFactory.connect(serviceURL, h);
      domainRuntimeConnection = domainConnector.getMBeanServerConnection();
      CloneLogger.logInfoAsInfoOrTraceMessage(logInfoAsInfoElseTrace, "CLONE-23272-INFO", null);
    } catch (Throwable th) {
      try {
        // Any failure of the plain attempt, including errors that are not exceptions, triggers one
        // t3s attempt on the same host and port; false keeps the extra environment so
        // connectToRuntime below still uses it.
        domainRuntimeConnection = getSSLConnection_internal(hostName, port, userName, password, "domainruntime", false);
        CloneLogger.logInfoAsInfoOrTraceMessage(logInfoAsInfoElseTrace, "CLONE-23272-INFO", null);
      } catch (Exception e) {
          // When both protocols fail, both stack traces are printed and the first, t3, failure is
          // rethrown rather than the SSL one.
          th.printStackTrace();
          e.printStackTrace();
          throw th;
      }
    }
    // The runtime connection is always opened after a successful domain runtime connect; if that
    // step throws, the exception propagates but domainRuntimeConnection stays set, so the next
    // getRunTimeMBeanServerConnection returns it without reconnecting and runtimeConnection stays
    // null.
    connectToRuntime(hostName, port, userName, password, logInfoAsInfoElseTrace);
    return domainRuntimeConnection;
  }

  /**
   * function connects to the runtime mbean server
   * @param hostName
   * @param port
   * @param userName
   * @param password
   * @return
   * @throws Throwable
   */
  private static MBeanServerConnection connectToRuntime(String hostName, int port, String userName,
      String password, boolean logInfoAsInfoElseTrace) throws Throwable
  {
    try {
      // Same two-step pattern as connectToDomainRuntime, aimed at the runtime MBean server.
      CloneLogger.logInfoAsInfoOrTraceMessage(logInfoAsInfoElseTrace, "CLONE-23266-INFO", null);
      String protocol = "t3";
      String jndiroot = "/jndi/";
      String mserver = "weblogic.management.mbeanservers.runtime";
      JMXServiceURL serviceURL = new JMXServiceURL(protocol, hostName, port, jndiroot + mserver);
      Hashtable h = createEnvironment(userName, password);
      CloneLogger.logInfoAsInfoOrTraceMessage(logInfoAsInfoElseTrace, "CLONE-23271-INFO", new Object[] { hostName, "" + port });
      runtimeConnector = JMXConnectorFactory.connect(serviceURL, h);
      runtimeConnection = runtimeConnector.getMBeanServerConnection();
      CloneLogger.logInfoAsInfoOrTraceMessage(logInfoAsInfoElseTrace, "CLONE-23269-INFO", null);
    } catch (Throwable th) {
      try {
        // t3s fallback with jmxPath runtime; false keeps the extra environment because the
        // enclosing public call clears it once at the end.
        runtimeConnection = getSSLConnection_internal(hostName, port, userName, password, "runtime", false);
        CloneLogger.logInfoAsInfoOrTraceMessage(logInfoAsInfoElseTrace, "CLONE-23269-INFO", null);
      } catch (Exception e) {
          th.printStackTrace();
          e.printStackTrace();
          // Rethrows the original t3 failure after printing both traces.
          throw th;
      }
    }
    return runtimeConnection;
  }


  /**
   * Gets Runtime MBean and Domain Runtime MBean Server objects
   * @param hostName
   * @param port
   * @param userName
   * @param password
   * @return
   */
  public static MBeanServerConnection getRunTimeMBeanServerConnection(String hostName, int port, String userName,
      String password, Map<String, Object> extraEnvVarForConnection) {

    // The map is applied by the four-argument overload, which drops cached connections when a map
    // is present and clears the map afterwards.
    setExtraEnvForConn(extraEnvVarForConnection);

    return getRunTimeMBeanServerConnection(hostName, port, userName, password);
  }

  /**
   * Gets Runtime MBean and Domain Runtime MBean Server objects
   * @param hostName
   * @param port
   * @param userName
   * @param password
   * @return
   */
  public static MBeanServerConnection getRunTimeMBeanServerConnection(String hostName, int port, String userName,
      String password) {

    // Both flags are fixed to true: this public path logs connection progress at info level and
    // always clears the extra environment when done.
    boolean logInfoAsInfoElseTrace = true;
    boolean clearExtraEnvVar = true;

    // Cached connections are discarded when extra environment entries are set, because reusing a
    // cached connection would ignore the new entries. Only the fields are reset; the old
    // connectors stay open until closeConnection.
    if (getExtraEnvForConn() != null) {
      clearRuntimeConnections();
    }

    try {
      return getRunTimeMBeanServerConnection(hostName, port, userName, password, logInfoAsInfoElseTrace);
    } finally {
      // Clears the map even when connecting failed, so entries given for this call do not reach a
      // later connect.
      if (clearExtraEnvVar) {
        clearExtraEnvForConn();
      }
    }
  }

  /**
   * Gets Runtime MBean and Domain Runtime MBean Server objects
   * @param hostName
   * @param port
   * @param userName
   * @param password
   * @return
   */
  static MBeanServerConnection getRunTimeMBeanServerConnection(String hostName, int port, String userName,
      String password, boolean logInfoAsInfoElseTrace)
  {
    // Connects only when nothing is cached; while domainRuntimeConnection is non-null the host,
    // port and credentials passed in are ignored and the existing connection is returned.
    if (domainRuntimeConnection == null) {
      try {
        connectToDomainRuntime(hostName, port, userName, password, logInfoAsInfoElseTrace);
        if (domainRuntimeConnection == null) {
          CloneLogger.logTraceMessage("Unable to get runtime and domainRuntime connection");
        }
      } catch (Throwable e) {
          // Failures are logged to trace and swallowed, so callers get null instead of an
          // exception and must check the result.
          CloneLogger.logTraceMessage("Unable to get runtime and domainRuntime connection and error message is :" + e.getMessage());
      }
    }
    return domainRuntimeConnection;
  }

  /**
   * Get the handle on Domain Config from server.
   * @return
   * @throws MalformedObjectNameException
   * @throws Exception
   */
  public static ObjectName getRuntimeDomainConfig(MBeanServerConnection connection) throws Exception {
    ObjectName dmnCfg = null;

    // A null connection, such as the null a failed getRunTimeMBeanServerConnection returns, ends
    // here with a resource-bundle message instead of a NullPointerException further down.
    if (connection == null) {
      throw new Exception(ResourceUtil.getMessage("CLONE-21378-INFO"));
    }

    // DomainRuntimeService is the root MBean of the domain runtime server; its DomainConfiguration
    // attribute is the ObjectName of the domain configuration MBean, from which deployments and
    // servers are read.
    ObjectName runtimeService = new ObjectName(
        "com.bea:Name=DomainRuntimeService,Type=weblogic.management.mbeanservers.domainruntime.DomainRuntimeServiceMBean");
    dmnCfg = (ObjectName)connection.getAttribute(runtimeService, "DomainConfiguration");

    return dmnCfg;
  }

  /**
   * Gets the MBeanInfo object for the MBean object name getting the
   * MBeanInfo object from the MBeanServer.
   * @param objName MBeanInfo name to be looked up.
   *@throws reflection type exception
   */
  public MBeanAttributeInfo[] getMbeanAttributes(ObjectName objName) throws Throwable {
    MBeanInfo mbeanInfo = null;
    // Reads through the static domain runtime connection, so a connect must have succeeded first;
    // with nothing cached this throws NullPointerException.
    mbeanInfo = domainRuntimeConnection.getMBeanInfo(objName);
    MBeanAttributeInfo[] attributeInfo = mbeanInfo.getAttributes();
    return attributeInfo;
  }

  /**
   * checks if admin server is started
   * @deprecated
   * @param user
   * @param password
   * @param hostname
   * @param port
   * @return
   */
  @Deprecated
  public static boolean checkAdminServerStartup(String user, String password, String hostname, int port) {
    // Always reports true without contacting any server.
    return true;
  }

  /**
   * checks if managed server is started successfully.
   * @deprecated
   * @param userName
   * @param password
   * @param hostname
   * @param port
   * @return
   */
  @Deprecated
  public static boolean checkManagedServerStartup(String userName, String password, String hostname, int port) {
    // Always reports true without contacting any server.
    return true;
  }

  /**
   * Checks if the application is present in domain. If yes returns true else false.
   * @param appName
   * @return
   * @throws Exception
   */
  public static boolean isApplicationPresentInDomain(String appName) throws Exception
  {
    // Vector.contains uses exact, case-sensitive equals, unlike the case-insensitive matching in
    // getManagedServer; a null or empty list gives false.
    Vector applications = getListOfApps();
    if(applications != null && applications.size() > 0) {
      if(applications.contains(appName))
        return true;
      else
        return false;
    }
    return false;
  }

  /**
   * Gets a list of applications present in domain
   * @return
   * @throws Exception
   */
  private static Vector getListOfApps() throws Exception
  {
    Vector applications = null;

    // Uses the cached domain runtime connection; when it is null getRuntimeDomainConfig throws.
    ObjectName dmnCfg = getRuntimeDomainConfig(domainRuntimeConnection);
    ObjectName[] apps = (ObjectName[])domainRuntimeConnection.getAttribute(dmnCfg, "AppDeployments");
    ObjectName appDeployment = null;
    if (applications == null) {
         applications = new Vector(1);
     }
    String appName = null;
    // One entry per AppDeployment in the order returned; an empty AppDeployments array gives an
    // empty Vector.
    for (int i = 0; i < apps.length; i++) {
      appName = (String)domainRuntimeConnection.getAttribute(apps[i], "ApplicationName");
      applications.add(appName);
    }
    return applications;
  }

  /**
   * Gets the managed servers on which requested application is running.
   * @param app
   * @return
   * @throws Exception
   */
  public static ServerBean getManagedServer(String app) throws Exception
  {
    // Finds the first AppDeployment whose name equals app ignoring case and fills a ServerBean
    // with the ports of a server it is targeted to. Reads go through the cached domain runtime
    // connection, and through the cached runtime connection for dynamic cluster members.
    ObjectName dmnCfg = getRuntimeDomainConfig(domainRuntimeConnection);
    ServerBean mServer = null;
    ObjectName[] apps = (ObjectName[])domainRuntimeConnection.getAttribute(dmnCfg, "AppDeployments");
    boolean isAtleastOneServerUp = false;
    String appName = null;
    // Copy-config mode: only a RUNNING server qualifies, and the method throws when none is found,
    // including when no deployment matches app.
    if(isCopyConfig) {
      for (int i = 0; i < apps.length; i++) {
        appName = (String)domainRuntimeConnection.getAttribute(apps[i], "ApplicationName");
        if (appName.equalsIgnoreCase(app)) {
          mServer = new ServerBean();
          ObjectName[] targets = (ObjectName[])domainRuntimeConnection.getAttribute(apps[i], "Targets");
          String target_types_names = "";
          // This first pass only builds the trace text listing each target's type and name; the
          // loop below repeats the Type lookup and does the selection.
          for(int j = 0; j < targets.length; j++)
          {
            String target_type = (String)domainRuntimeConnection.getAttribute(targets[j], "Type");
            target_types_names = target_types_names + target_type + " : " + targets[j] + "\n";
          }
          CloneLogger.logTraceMessage("Number of targets for application " + app + " is " + targets.length + " and those are :\n" + target_types_names);
          for (int j = 0; j < targets.length; j++) {
            String target_type = (String)domainRuntimeConnection.getAttribute(targets[j], "Type");
            CloneLogger.logTraceMessage("Targets (type and name) of application "+app+" is "+target_type+" "+targets[j]);
            // Server target: its ports are captured into mServer before its state is checked, so
            // mServer holds the last server examined, running or not.
            if (target_type.equalsIgnoreCase("Server")) {
              captureServerPorts(domainRuntimeConnection, targets[j], mServer);
              ObjectName serverLifeCycleMBean = getServerLifeCycleMbean(domainRuntimeConnection, mServer.getServerName());
              // 2 is MS_STATUS_RUNNING; starting, shut down and failed states all fall through to
              // the next target.
              if(isServerUp(domainRuntimeConnection,serverLifeCycleMBean)==2){ //If the server with given name is running then we are good.
                isAtleastOneServerUp = true;
                break;
              }
              //else continue with the next target, which may be a running server
            }else if(target_type.equalsIgnoreCase("Cluster")) {
              // Cluster target: static members are tried first, each captured into mServer in turn
              // until one is RUNNING.
              ObjectName[] servers = (ObjectName[])domainRuntimeConnection.getAttribute(targets[j], "Servers");
              if(servers!=null&&servers.length!=0) {
                  isAtleastOneServerUp = isAtLeastOneServerUp(domainRuntimeConnection, domainRuntimeConnection, servers, mServer);
              }
              else {
                  CloneLogger.logTraceMessage("Number of servers from Cluster " + targets[j] + " to which application " +  app +  "is targeted is empty.");
              }
              //If at least 1 server from Static cluster is not active , check if application is targeted to dynamic server
              if(isAtleastOneServerUp) {
                  break;
              }
              else {
                  CloneLogger.logTraceMessage("Looks like servers from Cluster " + targets[j] + " to which application " +  app +  "is targeted  are down");
                  CloneLogger.logTraceMessage("Trying to find dynamic servers for application " + app + " ... ");
                  // Dynamic members are looked up by the deployment's own name, appName, and read
                  // through the runtime connection, while their lifecycle state still comes from
                  // the domain runtime connection.
                  servers = getDynamicServerTargetsOfApplication(appName);
                  isAtleastOneServerUp = isAtLeastOneServerUp(runtimeConnection,domainRuntimeConnection, servers, mServer);
              }
            }
          }
          // Stops after the first deployment whose name matches, whether or not a running server
          // was found for it.
          break;
        }
      }
      // Example: app targeted only to ms1 in state SHUTDOWN gives isServerUp 1, the flag stays
      // false and CLONE-21379 is thrown with app as its argument.
      if (!isAtleastOneServerUp) {
          throw new Exception(ResourceUtil.getMessage("CLONE-21379-INFO", new Object[]{app}));
      }else {
          return mServer;
      }
    }
    // Default mode: no state check is made and the first usable target decides the result.
    for (int i = 0; i < apps.length; i++) {
      appName = (String)domainRuntimeConnection.getAttribute(apps[i], "ApplicationName");
      if (appName.equalsIgnoreCase(app)) {
        mServer = new ServerBean();
        ObjectName[] targets = (ObjectName[])domainRuntimeConnection.getAttribute(apps[i], "Targets");
        String target_types_names = "";
        for(int j = 0; j < targets.length; j++)
        {
          String target_type = (String)domainRuntimeConnection.getAttribute(targets[j], "Type");
          target_types_names = target_types_names + target_type + " : " + targets[j] + "\n";
        }
        CloneLogger.logTraceMessage("Number of targets for application " + app + " is " + targets.length + " and those are :\n" + target_types_names);
        for (int j = 0; j < targets.length; j++) {
          String target_type = (String)domainRuntimeConnection.getAttribute(targets[j], "Type");
          CloneLogger.logTraceMessage("Targets (type and name) of application "+app+" is "+target_type+" "+targets[j]);
          // A Server target is returned at once, even when a later target is a cluster and whether
          // or not that server is running.
          if (target_type.equalsIgnoreCase("Server")) {
        	  captureServerPorts(domainRuntimeConnection, targets[j], mServer);
        	  return mServer;
          }else if (target_type.equalsIgnoreCase("Cluster")) {
            // The connection used to read member attributes must match where their ObjectNames
            // came from, so it switches to the runtime connection when dynamic members are used.
            ObjectName[] servers = (ObjectName[])domainRuntimeConnection.getAttribute(targets[j], "Servers");
            ObjectName tmpManagedServer = null;

            MBeanServerConnection connectionObj = domainRuntimeConnection; //intially using admin server
            // A cluster with no static members is treated as dynamic; if no dynamic members are
            // found either, servers is empty and this target is skipped.
            if(servers == null || servers.length==0){
                CloneLogger.logTraceMessage("Number of servers from Cluster " + targets[j] + " to which application " +  app +  "is targeted is empty.");
                CloneLogger.logTraceMessage("Trying to find dynamic servers for application " + app + " ... ");
                servers = getDynamicServerTargetsOfApplication(app);
                connectionObj = runtimeConnection;
            }

            // servers[0] is the pick when no member appears in either preference list.
            if(servers.length>0) {
                ObjectName srvr = servers[0];
                CloneLogger.logTraceMessage("Number of servers from Cluster "+targets[j]+" to which application "+app+"is :" +servers.length);
                // Prefer a server already started in this session, else one on the admin server machine
                try {
                  // Members are scanned in order and each is checked against invokedServersList,
                  // then adminHostServerList; the first member found in either list wins. Example:
                  // members [ms1, ms2], ms2 started in this session and ms1 on the admin machine
                  // gives ms1.
                  for (ObjectName serverObj : servers) {
                      String tmpName = (String) connectionObj.getAttribute(serverObj, "Name");
                      if(invokedServersList!=null&&
                          invokedServersList.contains(tmpName)){
                          CloneLogger.logTraceMessage("Managed server , "+tmpName+" is already started in current session.");
                          tmpManagedServer = serverObj;
                          break;
                      }else if(adminHostServerList!=null&&
                          adminHostServerList.contains(tmpName)){
                          CloneLogger.logTraceMessage("Managed server , "+tmpName+" is targeted to adminserver machine.");
                          tmpManagedServer = serverObj;
                          break;
                      }
                  }
                }catch(Exception e) {
                  // A failed name lookup only loses the preference; selection falls back to
                  // servers[0] below.
                  CloneLogger.logTraceMessage("Exception in finding the server targeted to admin host "+e.getMessage());
                }
                ObjectName serverObjTobeReturned = srvr;
                if(tmpManagedServer!=null)
                  serverObjTobeReturned = tmpManagedServer;

                // Ports are read through the same connection that produced the member ObjectNames.
                captureServerPorts(connectionObj,serverObjTobeReturned,mServer);
                return mServer;
            }
          }
        }
        // Reached when the matching deployment has no Server target and no cluster with members:
        // the ServerBean is returned with nothing filled in.
        return mServer;
      }
    }
    // null when no deployment name matches app.
    return mServer;
  }

  /**
   * Captures each server into mServer and returns true at the first one in RUNNING state. Server
   * attributes come from mBeanConnection, the runtime connection for dynamic members, while the
   * lifecycle lookup uses the domain runtime connection. Null or empty servers, or a null
   * mBeanConnection, give false with mServer untouched.
   */
  private static boolean isAtLeastOneServerUp(MBeanServerConnection mBeanConnection, MBeanServerConnection domainRutimeMbeanConnection, ObjectName[] servers, ServerBean mServer) throws Exception {
      boolean isAtleastOneServerUp = false;
      if(servers != null && servers.length > 0 && mBeanConnection != null) {
          for(ObjectName srvr : servers){
              captureServerPorts(mBeanConnection, srvr, mServer);
              ObjectName serverLifeCycleMBean = getServerLifeCycleMbean(domainRutimeMbeanConnection, mServer.getServerName());
              if(isServerUp(domainRutimeMbeanConnection,serverLifeCycleMBean)==2) {
                  isAtleastOneServerUp = true;
                  return isAtleastOneServerUp;
              }
          }
      }
      return isAtleastOneServerUp;
  }
  /**
   * Copies name, listen address and ports from a server's configuration MBean into mServer; fields
   * not set here keep what an earlier call stored, which carries over when callers reuse one bean
   * across several servers.
   */
  private static void captureServerPorts(MBeanServerConnection connectionObj, ObjectName server_objectName, ServerBean mServer) throws Exception{
      if(connectionObj!=null&&server_objectName!=null&&mServer!=null){
            mServer.setServerName((String)connectionObj.getAttribute(server_objectName, "Name"));
            String tmp = (String)connectionObj.getAttribute(server_objectName, "ListenAddress");
            // A null or empty ListenAddress is stored as the empty string, never null.
            String listenAddress = (tmp != null && tmp.length() != 0) ? tmp
                    : "";
            mServer.setListenAddress(listenAddress);
            // The administration port is set only when the server has it enabled.
            boolean administrationPortEnabled = (Boolean)connectionObj.getAttribute(server_objectName,
              "AdministrationPortEnabled");
            if (administrationPortEnabled) {
                Integer port = (Integer)connectionObj.getAttribute(server_objectName, "AdministrationPort");
                mServer.setAdministrationPort(port);
            }
            // At most one of listen port and SSL port is set: the plain listen port when
            // ListenPortEnabled is true, otherwise the SSL sub-MBean's port if SSL is enabled.
            // Example: ListenPortEnabled false, SSL Enabled true, SSL ListenPort 7002 sets sslPort
            // 7002 and leaves listenPort as it was.
            boolean nonSSLEnabled = (Boolean)connectionObj.getAttribute(server_objectName, "ListenPortEnabled");
            if (nonSSLEnabled) {
                Integer portIntg = (Integer)connectionObj.getAttribute(server_objectName, "ListenPort");
                mServer.setListenPort(portIntg.intValue());
            } else {
                ObjectName ssl = (ObjectName)connectionObj.getAttribute(server_objectName, "SSL");
                boolean sslEnabled = (Boolean)connectionObj.getAttribute(ssl, "Enabled");
                if(sslEnabled) {
                Integer sslport = (Integer)connectionObj.getAttribute(ssl, "ListenPort");
                mServer.setSslPort(sslport);
                }
            }
            CloneLogger.logTraceMessage("Managed server host port details : " + mServer);
        }else {
            // Any null argument raises an exception rather than being skipped, so a missing
            // connection aborts the caller's search.
            throw new Exception("Either DomainRuntimeConnection or server objectName or server bean object is empty.");
        }
  }

  /**
   * gets the weblogic server home directory under mw home
   * @param mwHome
   * @return
   */
  public static String getWLSServerHome(String mwHome) {
    // Failures are reported on standard output and turned into a null return.
    String wlserverHome = null;
    try {
      MWHomeUtil mwh = new MWHomeUtil();
      wlserverHome = mwh.getWeblogicServerHome(mwHome);
     } catch (Exception e) {
      System.out.println("WLServer Home Error");
    }
    return wlserverHome;
  }

  /**
   * returns the WLSConnection based on the endpoint
   *
   * @param hostname
   * @param port
   * @return
   * @throws Exception
   */
  public static MBeanServerConnection getManagedServerRuntimeServerConnection(String hostname, int port, String userName,
      String password) throws Exception
  {
    // Defaults to trying plain t3 first.
    return getManagedServerRuntimeServerConnection(hostname, port, userName, password, false);
  }


  public static MBeanServerConnection getManagedServerRuntimeServerConnection(String hostname, int port, String userName,
      String password, boolean isSSL) throws Exception
  {
    //When doing connection try if the hostname is not same as hostname on which server was started during current clone session then correct the hostname
    CloneLogger.logTraceMessage("Hostname provided to get managed server runtime connection was : "+hostname);
    String hostNameCalculated = ServerStartUtility.getServerHostNameByPort(Integer.toString(port));
    // Example: hostname localhost with a recorded name hostB gives hostB; an empty recorded name,
    // a recorded name of localhost or one equal ignoring case leaves the caller's value.
    if(StringUtil.isNotEmpty(hostNameCalculated) && !"localhost".equalsIgnoreCase(hostNameCalculated) && !hostNameCalculated.equalsIgnoreCase(hostname)){
      CloneLogger.logTraceMessage("But managed server was started using hostname "+hostNameCalculated+" . So will try to get managed server runtime connection using "+hostNameCalculated);
      hostname = hostNameCalculated;
    }
    try {

      // isSSL chooses the first protocol; false keeps the extra environment here, and the finally
      // block clears it once.
      if (isSSL) {
        return getSSLConnection_internal(hostname, port, userName, password, "runtime", false);
      } else {
        return getNonSSLConnection_internal(hostname, port, userName, password, false);
      }

    } catch (Throwable th) {

      // Any failure, including a failed t3s attempt, leads to exactly one more t3s attempt on the
      // possibly corrected host.
      try {
        MBeanServerConnection conn = getSSLConnection_internal(hostname, port, userName, password, "runtime", false);
        return conn;
      } catch (Exception e) {
        e.printStackTrace();
        // The thrown exception carries only the message of the first failure; the second failure
        // is printed, not chained.
        throw new Exception(th.getMessage());
      }
    } finally {
      // Clears the extra environment on every outcome.
      clearExtraEnvForConn();
    }
  }

  /**
   * checks if managed server is shut
   * @deprecated
   * @param hostname
   * @param port
   * @param userName
   * @param password
   * @return
   * @throws Exception
   */
  @Deprecated
  public static boolean checkManagedServerIsShut(String hostname, int port, String userName,
      String password) throws Exception
  {
    // Always reports true without contacting any server.
    return true;
  }

  /**
   * invokes getCurrentState on AppRuntimeStateRuntime and checks if the given application is in active state.
   * @param connection
   * @param appId
   * @param targetName
   * @return
   * @throws Exception
   */
  public static boolean isApplicationActive(MBeanServerConnection connection, String appId,
      String targetName) throws Exception
  {
    ObjectName runtimeService = new ObjectName(
        "com.bea:Name=DomainRuntimeService," +
            "Type=weblogic.management.mbeanservers.domainruntime." +
            "DomainRuntimeServiceMBean");
    // Navigates DomainRuntimeService to DomainRuntime and then to AppRuntimeStateRuntime, which
    // reports an application's state on a named target, so connection must reach the domain
    // runtime MBean server.
    ObjectName dmnRunTime  = (ObjectName)connection.getAttribute(runtimeService, "DomainRuntime");
    ObjectName appRuntimeStatus = (ObjectName)connection.getAttribute(dmnRunTime, "AppRuntimeStateRuntime");
    String appStatus = (String)connection.invoke(appRuntimeStatus, "getCurrentState",
        new Object[]{appId, targetName},
        new String[]
        {"java.lang.String", "java.lang.String"});
    // Only the exact string STATE_ACTIVE counts; null or any other state gives false.
    if(appStatus != null && appStatus.equals("STATE_ACTIVE"))
      return true;
    else
      return false;
  }


  /**
   * Gets the mapping of Each Managed Server and applications deployed to server
   * @return mapping of server and application deployed
   */
  public static HashMap<String, Vector> getServerApplicationMapping(MBeanServerConnection connection)
      throws Exception
  {
    // Maps each running server name to the applications recorded for it. Each deployment is
    // recorded on at most one server, the first running one found while walking its targets in
    // order. Example: app A targeted to a cluster whose members are ms1 (SHUTDOWN) and ms2
    // (RUNNING) yields {ms2=[A]}.
    HashMap<String, Vector> serverAppsMap = new HashMap<String, Vector>();
    ObjectName runtimeService = new ObjectName(
        "com.bea:Name=DomainRuntimeService," +
            "Type=weblogic.management.mbeanservers.domainruntime." +
            "DomainRuntimeServiceMBean");
    ObjectName dmnCfg  = (ObjectName)connection.getAttribute(runtimeService, "DomainConfiguration");
    ObjectName[] apps = (ObjectName[])connection.getAttribute(dmnCfg, "AppDeployments");

    for (int i = 0; i < apps.length; i++) {
      String appName = (String)connection.getAttribute(apps[i], "ApplicationName");
      ObjectName[] targets = (ObjectName[])connection.getAttribute(apps[i], "Targets");
      for (int j = 0; j < targets.length; j++) {
        if(((String)connection.getAttribute(targets[j], "Type")).
            equalsIgnoreCase("Server")) {
          String serverName = (String)connection.getAttribute(targets[j], "Name");

          ObjectName serverLifeCycleMBean = getServerLifeCycleMbean(connection, serverName);
          // A Server target that is not RUNNING is skipped and the next target is tried.
          if (isServerUp(connection, serverLifeCycleMBean) == 2)
          {
            //save it to the Map
            if(serverAppsMap.containsKey(serverName)) {
              Vector appList = serverAppsMap.get(serverName);
              appList.add(appName);
              serverAppsMap.put(serverName, appList);
              // break leaves the target loop, ending the search for this deployment.
              break;
            } else {
              Vector appList = new Vector();
              appList.add(appName);
              serverAppsMap.put(serverName, appList);
              break;
            }
          }
        } else if(((String)connection.getAttribute(targets[j], "Type")).
            equalsIgnoreCase("Cluster")) {
          // For a cluster, the search for this deployment ends after this target whenever it has
          // static or dynamic members, even if none is running; only a cluster with neither moves
          // on to the next target.
          ObjectName[] servers = (ObjectName[])connection.getAttribute(targets[j], "Servers");
          if (servers.length <= 0) {
            servers = getDynamicServerTargetsOfApplication(appName);
            if (servers.length > 0) {
            for(ObjectName srvr : servers){
              // Dynamic member ObjectNames come from the runtime connection, so their names are
              // read there, while state is checked through the passed connection.
              String serverName = (String)runtimeConnection.getAttribute(srvr, "Name");
              ObjectName serverLifeCycleMBean = getServerLifeCycleMbean(connection, serverName);
              if (isServerUp(connection, serverLifeCycleMBean) != 2) {
                continue;
              }
              //save it to the Map
              if (serverAppsMap.containsKey(serverName)) {
                Vector appList = serverAppsMap.get(serverName);
                appList.add(appName);
                serverAppsMap.put(serverName, appList);
                break;
              } else {
                Vector appList = new Vector();
                appList.add(appName);
                serverAppsMap.put(serverName, appList);
                break;
              }

            }
            break;
            }
            continue;
          }
          // Static members: the first RUNNING one receives the deployment.
          for(ObjectName srvr : servers){
              String serverName = (String)connection.getAttribute(srvr, "Name");
              ObjectName serverLifeCycleMBean = getServerLifeCycleMbean(connection, serverName);
              if(isServerUp(connection, serverLifeCycleMBean)==2) {
                  if(serverAppsMap.containsKey(serverName)) {
                    Vector appList = serverAppsMap.get(serverName);
                    appList.add(appName);
                    serverAppsMap.put(serverName, appList);
                    break;
                  } else {
                    Vector appList = new Vector();
                    appList.add(appName);
                    serverAppsMap.put(serverName, appList);
                    break;
                  }
              }
          }
          break;
        }
      }
    }
    return serverAppsMap;
  }

  /**
   * Gets the names of all server to which wsm-pm Agent is targeted.
   * @param connection
   * @return
   * @throws Exception
   */
  public static List<String> getOWSMServerNames(MBeanServerConnection connection)
      throws Exception
  {
    // Collects the servers that the deployment named wsm-pm, in any case, is targeted to. Every
    // deployment's targets are read, but only that deployment adds names. A Server target adds its
    // own name; a cluster adds only its first static member, or its first dynamic member when it
    // has no static ones. Names are not checked for duplicates.
    List<String> serverNames = new ArrayList<String>();
    ObjectName runtimeService = new ObjectName(
        "com.bea:Name=DomainRuntimeService," +
            "Type=weblogic.management.mbeanservers.domainruntime." +
            "DomainRuntimeServiceMBean");
    ObjectName dmnCfg  = (ObjectName)connection.getAttribute(runtimeService, "DomainConfiguration");
    ObjectName[] apps = (ObjectName[])connection.getAttribute(dmnCfg, "AppDeployments");

    for (int i = 0; i < apps.length; i++) {
      String appName = (String)connection.getAttribute(apps[i], "ApplicationName");
      ObjectName[] targets = (ObjectName[])connection.getAttribute(apps[i], "Targets");
      for (int j = 0; j < targets.length; j++) {
        if(((String)connection.getAttribute(targets[j], "Type")).
            equalsIgnoreCase("Server")) {
          String serverName = (String)connection.getAttribute(targets[j], "Name");
          if(appName.equalsIgnoreCase("wsm-pm")) {
            serverNames.add(serverName);
          }
        } else if(((String)connection.getAttribute(targets[j], "Type")).
            equalsIgnoreCase("Cluster")) {
          ObjectName[] servers = (ObjectName[])connection.getAttribute(targets[j], "Servers");
          if (servers == null ||  servers.length <= 0)
          {
            // Dynamic members are read through the cached runtime connection; with none cached
            // nothing is added for this cluster.
            servers = getDynamicServerTargetsOfApplication(appName);
            if(servers!=null&&servers.length>0)
            {
                ObjectName srvr = servers[0];
                String serverName = (String)runtimeConnection.getAttribute(srvr, "Name");
                if(appName.equalsIgnoreCase("wsm-pm"))
                    serverNames.add(serverName);
            }
          } else {
              ObjectName srvr = servers[0];
              String serverName = (String)connection.getAttribute(srvr, "Name");
              if(appName.equalsIgnoreCase("wsm-pm"))
                  serverNames.add(serverName);
          }
        }
      }
    }
    return serverNames;
  }


  /**
   * Gets the details of the given server
   * @param serverName
   * @param connection
   * @return
   * @throws Exception
   */
  public static ServerBean getServerDetails(String serverName, MBeanServerConnection connection)
      throws Exception
  {
    // Finds the configured server whose name equals serverName ignoring case and captures its
    // ports; with no match the bean is returned empty rather than null.
    ObjectName runtimeService = new ObjectName(
        "com.bea:Name=DomainRuntimeService," +
            "Type=weblogic.management.mbeanservers.domainruntime." +
            "DomainRuntimeServiceMBean");
    ObjectName dmnCfg = (ObjectName)connection.getAttribute(runtimeService, "DomainConfiguration");
    ObjectName[] servers = (ObjectName[])connection.getAttribute(dmnCfg, "Servers");
    ServerBean mServer = new ServerBean();
    for (int i = 0; i < servers.length; i++) {
      if(((String)connection.getAttribute(servers[i], "Name"))
          .equalsIgnoreCase(serverName)) {
        captureServerPorts(connection, servers[i], mServer);
        break;
      }
    }
    return mServer;
  }

  /**
   * Gets the Server List
   * @param connection
   * @return
   * @throws Exception
   */
  public static List<ServerBean> getServers(MBeanServerConnection connection)
      throws Exception
  {
    // One ServerBean per configured server, in the order of the domain's Servers attribute; a
    // failure reading any server aborts the whole list.
    ObjectName runtimeService = new ObjectName(
        "com.bea:Name=DomainRuntimeService," +
            "Type=weblogic.management.mbeanservers.domainruntime." +
            "DomainRuntimeServiceMBean");
    ObjectName dmnCfg = (ObjectName)connection.getAttribute(runtimeService, "DomainConfiguration");
    ObjectName[] servers = (ObjectName[])connection.getAttribute(dmnCfg, "Servers");
    List<ServerBean> serversList = new ArrayList<ServerBean>();
    ServerBean mServer = new ServerBean();
    for (int i = 0; i < servers.length; i++) {
      mServer = new ServerBean();
      captureServerPorts(connection, servers[i], mServer);
      serversList.add(mServer);
    }
    return serversList;
  }

  /** Close the connection */
  public static void closeConnection() {
    // Each close error is ignored so one failed close does not stop the others.
    if(domainConnector!=null) {
      try {
        domainConnector.close();
      }catch(Exception nfe) {
        //can be ignored
      }
    }
    if(runtimeConnector!=null) {
      try {
        runtimeConnector.close();
      }catch(Exception nfe) {
        //can be ignored
      }
    }
    for (WlsJmxConnectorImpl sslConnector : sslConnectors) {
      try {
        sslConnector.close();
      }catch(Exception nfe) {
        //can be ignored
      }
    }
    // Resets the connection state so the next getRunTimeMBeanServerConnection opens new
    // connections; the extra environment, topology map and invoked-server list are left as they
    // are.
    sslConnectors.clear();
    domainConnector = null;
    runtimeConnector = null;
    clearRuntimeConnections();
  }

  public static String getMSListenAddressFromDefaultUrl(MBeanServerConnection connection, String managedServerName)
      throws Exception
  {
    // Returned as is when DefaultURL is null or matches neither pattern, for example a t3s URL.
    String listenAddress = "localhost";
    // Addresses the ServerRuntime MBean with the server name as both Name and Location; a name
    // containing characters such as a comma or an equals sign makes the ObjectName constructor
    // throw.
    ObjectName serverRuntime =
        new ObjectName("com.bea:Name=" + managedServerName +
            ",Location=" + managedServerName +",Type=ServerRuntime");

    String defUrl = (String)connection.getAttribute(serverRuntime,"DefaultURL");
    CloneLogger.logTraceMessage("DefaultUrl of "+managedServerName+" = "+defUrl);
    if(defUrl!=null)
    {
      Pattern p = Pattern.compile("(?:t3://\\[)(.+)(?:\\]:[0-9]+)");
      Matcher m = p.matcher(defUrl);
      boolean flag = m.matches();
      if(flag)
      {
        CloneLogger.logTraceMessage("Detected ipv6 default url format for "+managedServerName);
        listenAddress = m.group(1);
      }
      else
      {
        p = Pattern.compile("(?:t3://)(.+)(?::[0-9]+)");
        m = p.matcher(defUrl);
        flag = m.matches();
        if(flag)
          listenAddress = m.group(1);
      }
    }
    CloneLogger.logTraceMessage("Listen Address from Default url :"+listenAddress);
    return listenAddress;
  }

  /**
   * Gets application targets
   * @param applicationName
   * @return
   * @throws Exception
   */
  public static String getTargetsofApplication(MBeanServerConnection connection, String applicationName)
      throws Exception
  {
    // Collects target names of every deployment whose name equals applicationName ignoring case;
    // clusters are listed by name, not expanded to members, and an unknown application gives an
    // empty string.
    StringBuffer targetNames = new StringBuffer();
    ObjectName runtimeService = new ObjectName(
        "com.bea:Name=DomainRuntimeService," +
            "Type=weblogic.management.mbeanservers.domainruntime." +
            "DomainRuntimeServiceMBean");
    ObjectName dmnCfg  = (ObjectName)connection.getAttribute(runtimeService, "DomainConfiguration");
    ObjectName[] apps = (ObjectName[])connection.getAttribute(dmnCfg, "AppDeployments");

    for (int i = 0; i < apps.length; i++) {
      String appName = (String)connection.getAttribute(apps[i], "ApplicationName");
      if (appName.equalsIgnoreCase(applicationName)) {
        ObjectName[] targets = (ObjectName[])connection.getAttribute(apps[i], "Targets");
        for (int j = 0; j < targets.length; j++) {
          String serverName = (String)connection.getAttribute(targets[j], "Name");
          // The first name is appended bare and later ones after a comma: targets ms1 then
          // cluster1 give ms1,cluster1.
          if(targetNames.length() <= 0)
            targetNames.append(serverName);
          else
            targetNames.append("," + serverName);
        }
      }
    }
    return targetNames.toString();
  }

  /**
   * Gets datasources targets
   * @param datasource
   * @return
   * @throws Exception
   */
  public static String getTargetsofDataSource(MBeanServerConnection connection, String datasource)
      throws Exception
  {
    // Same joining as getTargetsofApplication, applied to the domain's JDBC system resources
    // matched by name ignoring case.
    StringBuffer targetNames = new StringBuffer();
    ObjectName runtimeService = new ObjectName(
        "com.bea:Name=DomainRuntimeService," +
            "Type=weblogic.management.mbeanservers.domainruntime." +
            "DomainRuntimeServiceMBean");
    ObjectName dmnCfg  = (ObjectName)connection.getAttribute(runtimeService, "DomainConfiguration");
    ObjectName[] apps = (ObjectName[])connection.getAttribute(dmnCfg, "JDBCSystemResources");

    for (int i = 0; i < apps.length; i++) {
      String dsname = (String)connection.getAttribute(apps[i], "Name");
      if (dsname.equalsIgnoreCase(datasource)) {
        ObjectName[] targets = (ObjectName[])connection.getAttribute(apps[i], "Targets");
        for (int j = 0; j < targets.length; j++) {
          String name = (String)connection.getAttribute(targets[j], "Name");
          if(targetNames.length() <= 0)
            targetNames.append(name);
          else
            targetNames.append("," + name);
        }
      }
    }
    return targetNames.toString();
  }

  /**
   * Gets the generic DS from the Multi Data Source.
   * @param connection
   * @param datasource
   * @return
   * @throws Exception
   */
  public static String getGenericDSFromMultiDS(MBeanServerConnection connection, String datasource)
    throws Exception
  {
    // Returns the DataSourceList of the JDBC system resource named datasource, ignoring case; null
    // when no resource matches or its JDBCDataSourceParams MBean is null, and when several names
    // match the last one wins.
    String dsList = null;
    ObjectName runtimeService = new ObjectName(
        "com.bea:Name=DomainRuntimeService," +
            "Type=weblogic.management.mbeanservers.domainruntime." +
            "DomainRuntimeServiceMBean");
    ObjectName dmnCfg  = (ObjectName)connection.getAttribute(runtimeService, "DomainConfiguration");
    ObjectName[] jdbcSystemSources = (ObjectName[])connection.getAttribute(dmnCfg, "JDBCSystemResources");

    for (int i = 0; i < jdbcSystemSources.length; i++) {
      String dsname = (String)connection.getAttribute(jdbcSystemSources[i], "Name");
      if (dsname.equalsIgnoreCase(datasource)) {
        ObjectName jdbcResources = (ObjectName)connection.getAttribute(jdbcSystemSources[i], "JDBCResource");
        // JDBCDataSourceParams is read from under JDBCResource; DataSourceList is fetched only
        // when that MBean is present.
        ObjectName multiDS = (ObjectName)connection.getAttribute(jdbcResources, "JDBCDataSourceParams");
        String dataSourceName = (String)connection.getAttribute(jdbcResources, "Name");
        if (multiDS != null) {
          dsList = (String)connection.getAttribute(multiDS, "DataSourceList");
        }
      }
    }
    return dsList;
  }


  /**
   * Gets server targets of application
   * @param connection
   * @param application
   * @return
   * @throws Exception
   */
  public static List<String> getServerTargetsOfApplication(MBeanServerConnection connection,
      String application)
      throws Exception
  {
    // Server targets plus every static member of each cluster target, in target order, for
    // deployments matched ignoring case; this part of the list is not checked for duplicates.
    List<String> serverNames = new ArrayList<String>();
    ObjectName runtimeService = new ObjectName(
        "com.bea:Name=DomainRuntimeService,"+
            "Type=weblogic.management.mbeanservers.domainruntime."+
            "DomainRuntimeServiceMBean");
    ObjectName dmnCfg  = (ObjectName)connection.getAttribute(runtimeService, "DomainConfiguration");
    ObjectName[] apps = (ObjectName[])connection.getAttribute(dmnCfg, "AppDeployments");

    for (int i = 0; i < apps.length; i++) {
      String appName = (String)connection.getAttribute(apps[i], "ApplicationName");
      if (appName.equalsIgnoreCase(application)) {
        ObjectName[] targets = (ObjectName[])connection.getAttribute(apps[i], "Targets");
        for (int j = 0; j < targets.length; j++) {
           if(((String)connection.getAttribute(targets[j], "Type")).
              equalsIgnoreCase("Server")) {
            String serverName = (String)connection.getAttribute(targets[j], "Name");
            serverNames.add(serverName);
           }else if(((String)connection.getAttribute(targets[j], "Type")).
              equalsIgnoreCase("Cluster")) {
            ObjectName[] servers = (ObjectName[])connection.getAttribute(targets[j], "Servers");
            if (servers != null && servers.length > 0) {
              for(ObjectName srvr : servers)
              {
                String serverName = (String)connection.getAttribute(srvr, "Name");
                serverNames.add(serverName);
              }
            }
           }
        }
      }
    }

    // Dynamic members come from the cached runtime connection with an exact, case-sensitive name
    // match, not from connection; with no runtime connection none are added.
    List<String> dynServers =
        getDynamicServerTargetNamesOfApplication(application);

    for( String server : dynServers ) {
        // Only dynamic names are checked against the list before adding.
        if(!serverNames.contains(server)){
            serverNames.add(server);
        }
    }

    return serverNames;
  }

  /**
   * Invoked to get the dynamic servers for target application
   * @param application as app
   * @return Array of dynamic servers as ObjectName
   * @throws Exception
   */
  private static ObjectName[] getDynamicServerTargetsOfApplication(String application)
       throws Exception
  {
      // Reads the domain configuration as seen by the runtime MBean server, through RuntimeService
      // rather than DomainRuntimeService, and collects members of cluster targets of the named
      // application.
      List<ObjectName> dynServers =  new ArrayList<ObjectName>();

      // Without a cached runtime connection the result is an empty array, never null, so callers
      // can test its length directly.
      if(runtimeConnection!=null) {
          ObjectName runtimeService = new ObjectName(
              "com.bea:Name=RuntimeService,"+
                  "Type=weblogic.management.mbeanservers.runtime."+
                  "RuntimeServiceMBean");
          ObjectName domainConfig  = (ObjectName)runtimeConnection.getAttribute(runtimeService, "DomainConfiguration");
          ObjectName[] apps = (ObjectName[]) runtimeConnection.getAttribute(domainConfig, "AppDeployments");

          // Find dynamically created servers targeted for the given application
          for (ObjectName app: apps) {
              String appName = (String)runtimeConnection.getAttribute(app, "ApplicationName");
              // Exact, case-sensitive match on the application name.
              if (appName != null && appName.equals(application)) {
                  ObjectName[] targets = (ObjectName[])runtimeConnection.getAttribute(app, "Targets");
                  if (targets != null  && targets.length > 0) {
                      for (ObjectName target: targets) {
                          if(((String)runtimeConnection.getAttribute(target, "Type")).
                              equalsIgnoreCase("Cluster")) {
                              ObjectName[] servers = (ObjectName[])runtimeConnection.getAttribute(target, "Servers");
                              if (servers != null && servers.length > 0) {
                                  for(ObjectName server: servers) {
                                      // Only members whose DynamicallyCreated attribute is true
                                      // are kept.
                                      if((Boolean)runtimeConnection.getAttribute(server, "DynamicallyCreated"))
                                          dynServers.add(server);
                                  }
                              }
                          }
                      }
                  }
              }
          }
      }

      return dynServers.toArray(new ObjectName[0]);
  }

  /**
   * Invoked to get the dynamic server target names for application
   * @param application as name
   * @return List of dynamic server target names
   * @throws Exception
   */
  private static List<String> getDynamicServerTargetNamesOfApplication(String application)
         throws Exception
  {
      List<String> serverNames = new ArrayList<String>();

      // Names are read through the runtime connection because the ObjectNames came from it.
      ObjectName[] dynServers = getDynamicServerTargetsOfApplication(application);

      // Extract server names
      String name = null;
      for (ObjectName dynServer: dynServers) {
          name = (String)runtimeConnection.getAttribute(dynServer, "Name");
          serverNames.add(name);
      }

      return serverNames;
  }

  /**
   * Gets the handle to ServerLifeCycleMBean Object for the given server
   * @param connection
   * @param managedServerName
   * @return
   * @throws Exception
   */
  private static ObjectName getServerLifeCycleMbean(MBeanServerConnection connection,
      String managedServerName) throws Exception
  {
    ObjectName serverLifeCycleMBean = null;
    // Resolves a server's ServerLifeCycleRuntime MBean by invoking lookupServerLifeCycleRuntime
    // with its name on DomainRuntime, so connection must reach the domain runtime MBean server.
    ObjectName runtimeService = new ObjectName(
        "com.bea:Name=DomainRuntimeService,"+
            "Type=weblogic.management.mbeanservers.domainruntime.DomainRuntimeServiceMBean");
    ObjectName dmnRuntime = (ObjectName)connection.getAttribute(runtimeService,
        "DomainRuntime");
    serverLifeCycleMBean = (ObjectName)connection.invoke(dmnRuntime, "lookupServerLifeCycleRuntime",
        new String[]{managedServerName}, new String[]{"java.lang.String"});
    return serverLifeCycleMBean;
  }

  /**
   * Checks if the server is Up
   * @param connection
   * @param serverLifeCycleMBean
   * @return
   * @throws Exception
   */
  public static int isServerUp(MBeanServerConnection connection,
      ObjectName serverLifeCycleMBean) throws Exception
  {
    // Maps the State string, compared ignoring case: RUNNING gives 2; a state containing fail or
    // shut gives 3, except SHUTDOWN which gives 1; anything else gives 1. Examples:
    // FAILED_NOT_RESTARTABLE and SHUTTING_DOWN give 3, SHUTDOWN and STARTING give 1.
    String state = (String)connection.getAttribute(serverLifeCycleMBean, "State");
    String serverName = (String)connection.getAttribute(serverLifeCycleMBean, "Name");
    CloneLogger.logTraceMessage("Status of \"" + serverName + "\" server is : " + state);
    if(state.equalsIgnoreCase("RUNNING"))
      return MS_STATUS_RUNNING;
    else if(state.toLowerCase().contains("fail") ||
        state.toLowerCase().contains("shut")) {
      // A server that is fully shut down is reported with 1, the same code as a starting server,
      // not as failed.
      if(state.equalsIgnoreCase("SHUTDOWN"))
        return MS_STATUS_STARTING;
      else
          return MS_STATUS_FAILED;
      }
    else
      return MS_STATUS_STARTING;
  }

  /**
   * opens connection to with edit tree session
   *
   * @param hostName
   * @param port1
   * @param userName
   * @param password1
   * @return
   * @throws Exception
   */
  public static MBeanServerConnection getEditSessionConnection(String hostName,
      int port1, String userName,
      String password1) throws Exception
  {
    // Opens a connection to the edit MBean server; each call builds a new connector and nothing is
    // cached.
    MBeanServerConnection mBeanConnection = null;
    try {
      String protocol = "t3";
      String hostname = hostName;
      Integer portInteger = port1;
      int port = portInteger;
      String jndiroot = "/jndi/";
      String mserver = "weblogic.management.mbeanservers.edit";
      JMXServiceURL serviceURL = new JMXServiceURL(protocol, hostname, port, jndiroot + mserver);
      Hashtable h = createEnvironment(userName, password1);
      JMXConnector connector = JMXConnectorFactory.connect(serviceURL, h);
      mBeanConnection = connector.getMBeanServerConnection();
      return mBeanConnection;
    } catch (Exception th) {

      // Any Exception from the t3 attempt leads to one t3s attempt with jmxPath edit; if that also
      // fails, its message, not the t3 one, is thrown in a new Exception.
      try {
        mBeanConnection = getSSLConnection_internal(hostName, port1, userName, password1, "edit", false);
      } catch (Exception e) {
        e.printStackTrace();
        throw new Exception(e.getMessage());
      }
    } finally {
      // Clears the extra environment on every outcome, including the return from inside the try
      // block.
      clearExtraEnvForConn();
    }
    return mBeanConnection;
  }


  public static String getServerStartArgument(MBeanServerConnection connection, String serverName)
  {
    // Returns the Arguments of the ServerStart MBean for the configured server named exactly
    // serverName, case-sensitive; null when no server matches or any lookup fails, including a
    // null serverName.
    String arguments = null;
    try {
      ObjectName service =
          new ObjectName("com.bea:Name=DomainRuntimeService,Type=weblogic.management.mbeanservers.domainruntime.DomainRuntimeServiceMBean");
      ObjectName dmnCfg = (ObjectName)connection.getAttribute(service, "DomainConfiguration");
      ObjectName[] servers = (ObjectName[])connection.getAttribute(dmnCfg, "Servers");
      for (ObjectName server : servers) {
        String name = (String)connection.getAttribute(server, "Name");
        if (serverName.equals(name)) {
          ObjectName serverStart = (ObjectName)connection.getAttribute(server, "ServerStart");
          arguments = (String)connection.getAttribute(serverStart, "Arguments");
          CloneLogger.logTraceMessage("Server start arguments for  " + serverName + " : " + arguments);
          return arguments;
        }
      }
    } catch (Exception e) {
      // Errors are logged and printed, never thrown.
      CloneLogger.logTraceMessage("Couldn't find server start arguments for  " +
          serverName);
      e.printStackTrace();
    }
    return arguments;
  }

  /**
   * resets the connections with domainruntime connection and runtime connection
   */
  public static void clearRuntimeConnections() {
    // Only the cached references are dropped; the connectors stay open and referenced until
    // closeConnection.
    domainRuntimeConnection = null;
    runtimeConnection = null;
  }

  /**
   * returns the domain runtime connection , use it only in case of known cases like after starting ms.
   * @return
   */
  public static MBeanServerConnection getDomainRuntimeConnection() {
    // May be null before a connect or after a reset.
    return domainRuntimeConnection;
  }
  
  public static ArrayList getInvokedServersList(){
     // Returns the live list, null until addToInvokedServersList is first called.
     return invokedServersList;
  }

  public static void addToInvokedServersList(String serverName){
    // Created lazily; each name is stored once, compared exactly, and read by getManagedServer to
    // prefer a member already started.
    if(invokedServersList==null)
        invokedServersList = new ArrayList();
    if(!invokedServersList.contains(serverName)){
        invokedServersList.add(serverName);
        CloneLogger.logTraceMessage("Added "+serverName+" to the already started servers list. Current list is "+invokedServersList);
    }
  }

  /**
   * Maps a machine name, or a listen address when some server has no machine, to the server names
   * on it; rebuilt by initializeServerMachineMapping.
   */
  static private Map<String, ArrayList> topoInfo = null;
  /**
   * The topoInfo list for the admin server's machine or address, the same list object held in the
   * map, consulted by getManagedServer when choosing a cluster member.
   */
  static private ArrayList adminHostServerList = null;
  /**
   * Names of servers recorded as started in the current session.
   */
  static private ArrayList invokedServersList = null;
  /**
   * Groups the domain's configured servers by host so getManagedServer can favour members on the
   * admin server's host. A first pass keys by Machine name; if any server lacks a machine, a
   * second pass over all servers also keys by ListenAddress, so both kinds of key can share the
   * map. Errors are logged and swallowed, leaving whatever was built so far.
   */
  public static void initializeServerMachineMapping(MBeanServerConnection connection)
  {
      try{
          ObjectName domainCfg = getRuntimeDomainConfig(connection);

        CloneLogger.logTraceMessage("Initialize topology info.");
        ObjectName[] serverObjs = (ObjectName[])connection.getAttribute(domainCfg, "Servers");
        // A fresh map on each call; adminHostServerList is not reset, so it keeps its previous
        // value when no admin entry is found this time.
        topoInfo = new HashMap();
        boolean compareListenAddress = false;
        String adminServerMachine = null;
        for(int i=0;i<serverObjs.length;i++){
            String serverName = (String)connection.getAttribute(serverObjs[i], "Name");
            ObjectName machine = (ObjectName)connection.getAttribute(serverObjs[i], "Machine");
            if(machine!=null){
                String machineName = (String)connection.getAttribute(machine, "Name");
                // The admin server name comes from J2EEUtil and is compared ignoring case.
                if(serverName.equalsIgnoreCase(J2EEUtil.getAdminServerName())){
                    adminServerMachine = machineName;
                }
                if (topoInfo.containsKey(machineName))
                    topoInfo.get(machineName).add(serverName);
                else {
                        ArrayList servers = new ArrayList();
                        servers.add(serverName);
                        topoInfo.put(machineName, servers);
                    }
            }else {
                //machine not defined for some server, use listen address to determin if 2 servers are on the same host
                compareListenAddress = true;
            }
        }
        // Example: AdminServer and ms1 share listen address addrA while ms2 has addrB and no
        // machine: topoInfo gains addrA=[AdminServer, ms1] and addrB=[ms2], and addrA becomes the
        // admin key if no machine named it.
        if (compareListenAddress) {
                 CloneLogger.logTraceMessage("Check topology info based on ListenAddress");

                for (int i = 0; i < serverObjs.length; i++) {
                         String serverName = (String)connection.getAttribute(serverObjs[i], "Name");
                         String listenAddress = (String)connection.getAttribute(serverObjs[i], "ListenAddress");
                         // A listen address becomes the admin key only when the first pass found
                         // no machine for the admin server.
                         if(serverName.equalsIgnoreCase(J2EEUtil.getAdminServerName())&&StringUtil.isEmpty(adminServerMachine)){
                                adminServerMachine = listenAddress;
                            }
                         if (StringUtil.isNotEmpty(listenAddress)) {
                                 if (topoInfo.containsKey(listenAddress)){
                                         ArrayList servers = topoInfo.get(listenAddress);
                                         // Names already under this address are skipped; servers
                                         // with an empty listen address are left out of this pass.
                                         if (!servers.contains(serverName))
                                             topoInfo.get(listenAddress).add(serverName);
                                 }
                                 else {
                                         ArrayList servers = new ArrayList();
                                         servers.add(serverName);
                                         topoInfo.put(listenAddress, servers);
                                     }
                             }
                     }
             }
        CloneLogger.logTraceMessage("Topology Details = " + topoInfo);
        // adminHostServerList is set only when the admin key is known and present in the map.
        if(StringUtil.isNotEmpty(adminServerMachine) && topoInfo != null&&topoInfo.size()>0) {
            if (topoInfo.containsKey(adminServerMachine)) {
                    adminHostServerList = topoInfo.get(adminServerMachine);
                    CloneLogger.logTraceMessage("Servers targeted to Admin Host = "+adminHostServerList);
            }
        }
      }catch(Exception e) {
        CloneLogger.logTraceMessage("Topology initialization failed with exception : "+e.getMessage());
      }
  }
  
  
  /**
   * Copies every entry with a non-null key and non-null value into env; Hashtable rejects nulls
   * with NullPointerException, so skipping them keeps such entries from breaking the connect. A
   * null or empty extraVar changes nothing.
   */
  static void addExtraVarToEnv(Map<String, Object> env, Map<String, Object> extraVar)
  {
    if ((extraVar == null) || (extraVar.isEmpty()))
    {
      return;
    }
    
    Iterator<String> it = extraVar.keySet().iterator();
    while (it.hasNext())
    {
      String key = it.next();
      
      if (key != null)
      {
        Object value = extraVar.get(key);

        if (value != null)
        {
          // Existing keys are overwritten, so extra entries can replace the principal, credentials
          // or provider package set earlier.
          env.put(key, value);
        }
      }
    }
  }
  
  
  /**
   * Function to create authentication environment for accessing 
   * the MBeanServer. Sets the authentication parameters and 
   * protocol packages. 
   *
   * @param user user name
   * @param password password
   * @return Hashtable
   */
  static Hashtable createEnvironment(String user, String password) {
    // Builds a raw Hashtable for JMXConnectorFactory.connect with the user and password under the
    // JNDI principal and credentials keys; a null user or password makes Hashtable.put throw
    // NullPointerException.
    Hashtable h = new Hashtable();
    h.put("java.naming.security.principal", user);
    h.put("java.naming.security.credentials", password);
    // Names the package where JMXConnectorFactory looks for the client provider of the t3
    // protocol.
    h.put("jmx.remote.protocol.provider.pkgs",
                          "weblogic.management.remote");
    // Merged last so extra entries take precedence over the defaults above.
    addExtraVarToEnv(h, extraEnvForConn);
    return h;
  }
  
  public static void setExtraEnvForConn(Map<String, Object> extraEnvForConn)
  {
    // Keeps the caller's map reference, not a copy, until clearExtraEnvForConn; passing null
    // clears it as well.
    WLSUtil.extraEnvForConn = extraEnvForConn;
  }

  
  /**
   * Non-null makes the four-argument getRunTimeMBeanServerConnection drop cached connections
   * before connecting.
   */
  public static Map<String, Object> getExtraEnvForConn()
  {
    return extraEnvForConn;
  }
  
  
  public static void clearExtraEnvForConn()
  {
    // Drops only the field's reference; the caller's map itself is not modified.
    if (extraEnvForConn != null)
    {
      extraEnvForConn = null;
    }
  }
  
}
