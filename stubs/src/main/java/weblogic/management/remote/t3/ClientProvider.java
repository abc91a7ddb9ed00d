/*
 * Stand-in for WebLogic's t3 JMX client provider (not Oracle code); used by the T2P tests/README.
 * Found by JMXConnectorFactory through jmx.remote.protocol.provider.pkgs=weblogic.management.remote. It maps
 * service:jmx:t3://host:port/jndi/<name> to the RMI connector the stand-in weblogic.Server binds as <name> in the
 * RMI registry on that port (service:jmx:rmi:///jndi/rmi://host:port/<name>), and passes
 * java.naming.security.principal/credentials on as the JMX credentials. A wrong password fails with the
 * SecurityException of the server, a server that is down with an IOException (cause: java.net.ConnectException).
 */
package weblogic.management.remote.t3;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.HashMap;
import java.util.Map;

import javax.management.ListenerNotFoundException;
import javax.management.MBeanServerConnection;
import javax.management.NotificationFilter;
import javax.management.NotificationListener;
import javax.management.remote.JMXConnector;
import javax.management.remote.JMXConnectorFactory;
import javax.management.remote.JMXConnectorProvider;
import javax.management.remote.JMXServiceURL;
import javax.security.auth.Subject;

/**
 * JMX connector provider for the t3 protocol.
 */
public class ClientProvider implements JMXConnectorProvider
{
	private static final String JNDI_PREFIX = "/jndi/";

	/**
	 * Returns an unconnected connector to the MBean server named in the URL path.
	 */
	@Override
	public JMXConnector newJMXConnector(JMXServiceURL serviceURL, Map<String, ?> environment) throws IOException
	{
		if (!getProtocol().equals(serviceURL.getProtocol()))
		{
			throw new MalformedURLException("Protocol not " + getProtocol() + ": " + serviceURL.getProtocol());
		}
		String path = serviceURL.getURLPath();
		if (!path.startsWith(JNDI_PREFIX) || path.length() == JNDI_PREFIX.length())
		{
			throw new MalformedURLException("Expected " + JNDI_PREFIX + "<MBean server name> in " + serviceURL);
		}
		String host = serviceURL.getHost();
		if (host == null || host.isEmpty())
		{
			host = "localhost";
		}
		else if (host.contains(":") && !host.startsWith("["))
		{
			host = "[" + host + "]";
		}
		JMXServiceURL rmiURL = new JMXServiceURL("service:jmx:rmi:///jndi/rmi://" + host + ":" + serviceURL.getPort() + "/"
			+ path.substring(JNDI_PREFIX.length()));

		return new T3Connector(JMXConnectorFactory.newJMXConnector(rmiURL, toRmiEnvironment(environment)));
	}

	/**
	 * The environment for the RMI connector: the WebLogic naming settings (java.naming.*) are left out, as they mean
	 * nothing to the RMI registry lookup, and the principal and credentials become the JMX credentials.
	 */
	static Map<String, Object> toRmiEnvironment(Map<String, ?> environment)
	{
		Map<String, Object> env = new HashMap<String, Object>();
		if (environment == null)
		{
			return env;
		}
		for (Map.Entry<String, ?> e : environment.entrySet())
		{
			if (!e.getKey().startsWith("java.naming."))
			{
				env.put(e.getKey(), e.getValue());
			}
		}
		Object user = environment.get("java.naming.security.principal");
		Object password = environment.get("java.naming.security.credentials");
		if (user != null && !env.containsKey(JMXConnector.CREDENTIALS))
		{
			env.put(JMXConnector.CREDENTIALS,
				new String[] { String.valueOf(user), password == null ? null : String.valueOf(password) });
		}
		return env;
	}

	/**
	 * The RMI connector, with the environment given to connect translated the same way.
	 */
	private static final class T3Connector implements JMXConnector
	{
		private final JMXConnector rmi;

		T3Connector(JMXConnector rmi)
		{
			this.rmi = rmi;
		}

		@Override
		public void connect() throws IOException
		{
			rmi.connect();
		}

		@Override
		public void connect(Map<String, ?> env) throws IOException
		{
			rmi.connect(toRmiEnvironment(env));
		}

		@Override
		public MBeanServerConnection getMBeanServerConnection() throws IOException
		{
			return rmi.getMBeanServerConnection();
		}

		@Override
		public MBeanServerConnection getMBeanServerConnection(Subject delegationSubject) throws IOException
		{
			return rmi.getMBeanServerConnection(delegationSubject);
		}

		@Override
		public void close() throws IOException
		{
			rmi.close();
		}

		@Override
		public void addConnectionNotificationListener(NotificationListener listener, NotificationFilter filter,
			Object handback)
		{
			rmi.addConnectionNotificationListener(listener, filter, handback);
		}

		@Override
		public void removeConnectionNotificationListener(NotificationListener listener) throws ListenerNotFoundException
		{
			rmi.removeConnectionNotificationListener(listener);
		}

		@Override
		public void removeConnectionNotificationListener(NotificationListener l, NotificationFilter f, Object handback)
			throws ListenerNotFoundException
		{
			rmi.removeConnectionNotificationListener(l, f, handback);
		}

		@Override
		public String getConnectionId() throws IOException
		{
			return rmi.getConnectionId();
		}
	}

	/**
	 * The protocol this provider serves.
	 */
	protected String getProtocol()
	{
		return "t3";
	}
}
