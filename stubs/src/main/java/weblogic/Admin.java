/*
 * Stand-in for WebLogic's weblogic.Admin command-line tool, SHUTDOWN and FORCESHUTDOWN only (not Oracle code); used
 * by the T2P tests/README through the stand-in bin/stopWebLogic.sh.
 * Usage: java weblogic.Admin [-url t3://host:port] [-username user -password password] SHUTDOWN|FORCESHUTDOWN
 * [serverName]. Without -username the boot identity of the server is used:
 * <domain>/servers/<serverName>/security/boot.properties, the domain being -Dweblogic.RootDirectory or the current
 * directory. It calls the shutdown operation of the server's ServerRuntime MBean over the t3 JMX provider.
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
		String url = "t3://localhost:7001";
		String user = null;
		String password = null;
		String command = null;
		String serverName = "AdminServer";
		for (int i = 0; i < args.length; i++)
		{
			if ("-url".equals(args[i]) && i + 1 < args.length)
			{
				url = args[++i];
			}
			else if ("-username".equals(args[i]) && i + 1 < args.length)
			{
				user = args[++i];
			}
			else if ("-password".equals(args[i]) && i + 1 < args.length)
			{
				password = args[++i];
			}
			else if (command == null)
			{
				command = args[i].toUpperCase();
			}
			else
			{
				serverName = args[i];
			}
		}
		if (!"SHUTDOWN".equals(command) && !"FORCESHUTDOWN".equals(command))
		{
			System.err.println("Usage: java weblogic.Admin [-url t3://host:port] [-username user -password password]"
				+ " SHUTDOWN|FORCESHUTDOWN [serverName]");
			System.exit(1);
		}
		try
		{
			if (user == null)
			{
				Properties boot = new Properties();
				File domain = new File(System.getProperty("weblogic.RootDirectory", "."));
				File bootFile = new File(domain, "servers" + File.separator + serverName + File.separator + "security"
					+ File.separator + "boot.properties");
				try (InputStream in = new FileInputStream(bootFile))
				{
					boot.load(in);
				}
				user = boot.getProperty("username");
				password = boot.getProperty("password");
			}
			System.out.println("Stopping Weblogic Server " + serverName + " at " + url + " ...");
			URI uri = new URI(url);
			JMXServiceURL serviceURL = new JMXServiceURL(uri.getScheme(), uri.getHost(), uri.getPort(),
				"/jndi/" + DomainMBeans.RUNTIME);
			Map<String, Object> env = new HashMap<String, Object>();
			env.put("java.naming.security.principal", user);
			env.put("java.naming.security.credentials", password);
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
				connection.invoke(serverRuntime, "SHUTDOWN".equals(command) ? "shutdown" : "forceShutdown", null, null);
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
