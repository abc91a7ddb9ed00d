/*
 * Stand-in for WebLogic's weblogic.Admin command-line tool, SHUTDOWN only (not Oracle code); used by the T2P
 * tests/README through the stand-in bin/stopWebLogic.sh.
 * Usage: java weblogic.Admin -url t3://host:port SHUTDOWN serverName. It logs in with the boot identity of the server,
 * <domain>/servers/<serverName>/security/boot.properties, the domain being -Dweblogic.RootDirectory or the current
 * directory, and calls the shutdown operation of the server's ServerRuntime MBean over the t3 JMX provider.
 */
package weblogic;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URI;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.management.remote.JMXConnector;
import javax.management.remote.JMXConnectorFactory;
import javax.management.remote.JMXServiceURL;

/**
 * Shuts down a running server.
 */
public class Admin
{
	/**
	 * Runs the command; exits with 0 when the server accepted the shutdown, 1 otherwise.
	 */
	public static void main(String[] args)
	{
		if (args.length != 4 || !"-url".equals(args[0]) || !"SHUTDOWN".equals(args[2]))
		{
			System.err.println("Usage: java weblogic.Admin -url t3://host:port SHUTDOWN serverName");
			System.exit(1);
		}
		String url = args[1];
		String serverName = args[3];
		try
		{
			Properties boot = new Properties();
			File domain = new File(System.getProperty("weblogic.RootDirectory", "."));
			File bootFile = new File(domain, "servers" + File.separator + serverName + File.separator + "security"
				+ File.separator + "boot.properties");
			try (InputStream in = new FileInputStream(bootFile))
			{
				boot.load(in);
			}
			System.out.println("Stopping Weblogic Server " + serverName + " at " + url + " ...");
			URI uri = new URI(url);
			JMXServiceURL serviceURL = new JMXServiceURL(uri.getScheme(), uri.getHost(), uri.getPort(),
				"/jndi/" + DomainMBeans.RUNTIME);
			Map<String, Object> env = new HashMap<String, Object>();
			env.put("java.naming.security.principal", boot.getProperty("username"));
			env.put("java.naming.security.credentials", boot.getProperty("password"));
			env.put(JMXConnectorFactory.PROTOCOL_PROVIDER_PACKAGES, "weblogic.management.remote");
			try (JMXConnector connector = JMXConnectorFactory.connect(serviceURL, env))
			{
				MBeanServerConnection connection = connector.getMBeanServerConnection();
				ObjectName runtimeService = new ObjectName("com.bea:Name=RuntimeService,Type=" + DomainMBeans.RUNTIME
					+ ".RuntimeServiceMBean");
				String running = (String) connection.getAttribute(runtimeService, "ServerName");
				if (!serverName.equals(running))
				{
					throw new IllegalArgumentException("The server at " + url + " is " + running + ", not " + serverName);
				}
				ObjectName serverRuntime = (ObjectName) connection.getAttribute(runtimeService, "ServerRuntime");
				connection.invoke(serverRuntime, "shutdown", null, null);
			}
			System.out.println("Done");
			System.exit(0);
		}
		catch (Exception e)
		{
			System.err.println("Error: unable to shut down " + serverName + " at " + url + ": " + e);
			System.exit(1);
		}
	}
}
