package oracle.as.t2p.sdk.util;

import java.io.File;
import java.io.IOException;
import java.net.ConnectException;
import java.net.URL;
import java.net.URLClassLoader;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.HashMap;
import java.util.Map;

import javax.management.MBeanServerConnection;
import javax.management.remote.JMXConnector;
import javax.management.remote.JMXConnectorFactory;
import javax.management.remote.JMXServiceURL;

import oracle.as.t2p.framework.constants.JarConstants;
import oracle.as.t2p.framework.util.CloneLogger;

import org.omg.CORBA.NO_PERMISSION;

/**
 * WLS JMX Connector impl.
 * 
 */
public class WlsJmxConnectorImpl
{
    //Property controlling the stdout severity of the WLS logging
    private static final String SYSPROP_WEBLOGICJAR_STDOUT = "weblogic.log.StdoutSeverity";

    //System property indicating keystore path
    private static final String SYSPROP_SSL_TRUSTSTORE = "javax.net.ssl.truststore";

    //System property used for setting DemoTrust or CustomTrust
    private static final String SYSPROP_WLS_TRUST_KEYSTORE = "weblogic.security.TrustKeyStore";

    //Property indicating the home of WLS
    private static final String SYSPROP_WEBLOGIC_HOME = "weblogic.home";

    //Property for ignoring hostname validation
    private static final String SYSPROP_WEBLOGIC_IGNORE_HOSTNAME = "weblogic.security.SSL.ignoreHostnameVerification";

    //Property indicating the path of the JKS file
    private static final String SYSPROP_CUSTOM_KEYSTORE_FILE = "weblogic.security.CustomTrustKeyStoreFileName";
    
    private static final String JMX_URL_PATH_PREFIX = "/jndi/weblogic.management.mbeanservers.";

    private static final String WLS_DEMO_TRUST_PATH = "/lib/DemoTrust.jks";
    private static final String WLS_DEMO_TRUST = "DemoTrust";
    private static final String WLS_CUSTOM_TRUST = "CustomTrust";
    private static final String WLS_HOME_SUFFIX = "/server";
    private static final String STDOUT_LOG_OFF = "off";

    //Parameters related to the JMX connection
    private final String protocol;
    private final String address;
    private final int port;
    private final String wlsHome;
    private final String username;
    private final char[] password;

    private final String jmxPath;
    private final String trustKeyStoreLoc;

    //Variables related to JMX connection
    private JMXServiceURL url              = null;
    private Map<String, ?> env             = null;
    private Map<String, String> cachedProps = new HashMap<String, String>();

    //Weblogic jar to use with the JMX connector
    private URL weblogicJar = null;

    //Class loader configured with the weblogic jar
    ClassLoader weblogicLoader = null;

    //Extra variables to be added in env
    private Map<String, Object> env_map_extra = null;

    //The connected JMX connector, closed by close()
    private JMXConnector jmxConnector = null;

    public WlsJmxConnectorImpl(String protocol, String address, int port,
            String username, char[] password, String wlsHome, String jmxPath, String trustKeyStoreLoc,
            Map<String, Object> envMapExtra)
    {
        this.protocol = protocol;
        this.address = address;
        this.port = port;
        this.username = username;
        this.password = password;
        this.wlsHome = wlsHome;
        this.jmxPath = jmxPath;
        this.trustKeyStoreLoc = trustKeyStoreLoc;
        this.env_map_extra = envMapExtra;

        CloneLogger.logTraceMessage("WlsJmxConnectorImpl : " 
                + protocol + ": " + address + ":" + port + ":" + username + ":" + wlsHome + ":" + jmxPath + " : "
                + trustKeyStoreLoc);

        try {
            url = createURL(protocol, address, port, jmxPath);

            weblogicJar = new File(wlsHome, JarConstants.WEBLOGIC_JAR_REL_PATH_TO_WL_HOME).toURI().toURL();
        } catch (Exception e) {
            e.printStackTrace();
        }

        //Initialize the classLoader with the parent being the thread's context class loader
        //and the class loader used to load weblogic.jar as the child.
        weblogicLoader = URLClassLoader.newInstance(new URL[] { weblogicJar },
                Thread.currentThread().getContextClassLoader());

        env = createEnvironment(username, password, weblogicLoader);

    }

    /** Returns port value */
    public int getPort()
    {
        return port;
    }

    /** Returns address value */
    public String getAddress()
    {
        return address;
    }
    
    /** Returns protocol value */
    public String getProtocol()
    {
        return protocol;
    }
    
    /**
     * Get JMX connector
     * @return MBeanServerConnection of the connected JMX connector
     * @throws Exception
     */
    public MBeanServerConnection getJMXConnector() throws Exception
    {
        if (jmxConnector == null) {
            jmxConnector = createConnector(url, env, wlsHome, weblogicLoader);
        }
        return jmxConnector.getMBeanServerConnection();
    }

    /**
     * Close the connected JMX connector
     * @throws IOException
     */
    public void close() throws IOException
    {
        if (jmxConnector != null) {
            jmxConnector.close();
            jmxConnector = null;
        }
    }

    /**
     * Create JMX url
     * @param prot
     * @param jmxAddr
     * @param jmxPort
     * @param jmxPath
     * @return JMXServiceURL
     * @throws Exception
     */
    private JMXServiceURL createURL(String prot, String jmxAddr, int jmxPort,
            String jmxPath) throws Exception
    {
        JMXServiceURL url = null;
        try {
            String urlPath = JMX_URL_PATH_PREFIX + jmxPath;

            //host has to be specified as the name returned back.
            //This helps you in SSL connection during hostname validations
            url = new JMXServiceURL(prot, jmxAddr, jmxPort, urlPath);
        } catch (Exception e) {
            throw e;
        }

        return url;

    }

    /**
     * Create environment for the JMX connector
     * @param userName
     * @param password
     * @param jmxProviderLoader
     * @return environment
     */
    private Map<String, ?> createEnvironment(String userName, char[] password,
            ClassLoader jmxProviderLoader)
    {
        Map<String, Object> env = new HashMap<String, Object>();
        env.put("java.naming.security.principal", userName);
        env.put("java.naming.security.credentials", new String(password));
        env.put("jmx.remote.protocol.provider.pkgs", "weblogic.management.remote");
        env.put("jmx.remote.x.request.waiting.timeout", new Long(10000L));
        env.put("java.naming.factory.initial",
                "weblogic.jndi.WLInitialContextFactory");
        env.put("jmx.remote.protocol.provider.class.loader", jmxProviderLoader);

        WLSUtil.addExtraVarToEnv(env, env_map_extra);
        
        return env;
    }
    

    /**
     * Create connector for the JMX connector
     * @param serviceURL
     * @param env
     * @param wlHome
     * @param initialContextLoader
     * @return JMXConnector
     * @throws Exception
     */ 
    private JMXConnector createConnector(JMXServiceURL serviceURL,
            Map<String, ?> env, String wlHome, ClassLoader initialContextLoader)
            throws Exception
    {

        ClassLoader oldCL = null;
        //cachedProps stores the old vaues of the various weblogic properties
        cachedProps.clear();

        JMXConnector jmxConnector = null;
        try {
            String newWlsHome = wlHome + WLS_HOME_SUFFIX;
            String newSslStore = newWlsHome + WLS_DEMO_TRUST_PATH;

            swapSysProp(SYSPROP_WEBLOGIC_HOME, newWlsHome, cachedProps);
            if (trustKeyStoreLoc != null) {
                //cachedProps stores the old vaues of the various weblogic properties
                swapSysProp(SYSPROP_WLS_TRUST_KEYSTORE, WLS_CUSTOM_TRUST,
                        cachedProps);
                swapSysProp(SYSPROP_CUSTOM_KEYSTORE_FILE, trustKeyStoreLoc,
                        cachedProps);
            } else {
                swapSysProp(SYSPROP_WLS_TRUST_KEYSTORE, WLS_DEMO_TRUST, cachedProps);
            }
            swapSysProp(SYSPROP_WEBLOGICJAR_STDOUT, STDOUT_LOG_OFF, cachedProps);
            swapSysProp(SYSPROP_WEBLOGIC_IGNORE_HOSTNAME, "true", cachedProps);

            //Change the context classloader so that the JMX connection gets created using the weblogic loader
            oldCL = setContextClassLoader(initialContextLoader);

            jmxConnector = JMXConnectorFactory.newJMXConnector(serviceURL, env);
            //Connect the JMXConnector to the service
            jmxConnector.connect(env);

        } catch (IOException e) {

            if (exceptionContains(e, NO_PERMISSION.class))
                throw e;

            if (exceptionContains(e, ConnectException.class))
                throw e;

            throw e;

        } catch (SecurityException e) {
            throw e;
        } catch (Exception e) {
            throw e;
        } finally {
            if (oldCL != null) {
                setContextClassLoader(oldCL);
            }

            restoreSysProps(cachedProps);
        }

        return jmxConnector;
    }

    /**
     * Sets the provided ClassLoader as the thread's Context ClassLoader
     *
     * @param newCL
     * @return The original Context ClassLoader that the thread had before
     *         setting the provided ClassLoader.
     */
    private ClassLoader setContextClassLoader(final ClassLoader newCL)
    {
        return AccessController.doPrivileged(new PrivilegedAction<ClassLoader>() {
            @Override
            public ClassLoader run()
            {
                ClassLoader oldCL = Thread.currentThread()
                        .getContextClassLoader();
                Thread.currentThread().setContextClassLoader(newCL);
                return oldCL;
            }
        });
    }

    /**
     * Method to check whether the given top throwable or any of its causes
     * is an instance of the given class
     *
     * @param topThrowable
     * @param superClass
     * @return
     */
    private static boolean exceptionContains(Throwable topThrowable,
            Class<?> superClass)
    {
        for (Throwable t = topThrowable; t != null; t = t.getCause()) {
            if (superClass.isInstance(t))
                return true;
        }
        return false;
    }

    /**
     * Restore the system properties
     *
     * @param cachedProps
     */
    private void restoreSysProps(Map<String, String> cachedProps)
    {
        //get the entry set with the old values
        for (Map.Entry<String, String> prop : cachedProps.entrySet()) {
            String key = prop.getKey();
            String val = prop.getValue();
            if (val == null) {
                System.clearProperty(key);
            } else {
                System.setProperty(key, val);
            }
        }
    }

    /**
     * Set the new system property value
     *
     * @param propKey
     * @param newPropVal
     * @param cachedProps
     */
    private void swapSysProp(String propKey, String newPropVal,
            Map<String, String> cachedProps)
    {
        cachedProps.put(propKey, System.getProperty(propKey));
        System.setProperty(propKey, newPropVal);
    }
    
    public static void main(String[] args) throws Exception{
    }
}
