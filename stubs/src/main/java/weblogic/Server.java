/*
 * Stand-in for WebLogic's weblogic.Server, run as the Administration Server of a domain (not Oracle code); used by the
 * T2P tests/README.
 * It serves the domain in -Dweblogic.RootDirectory (default: the current directory): config/config.xml gives the
 * MBeans (see DomainMBeans) and the Administration Server's listen address and port; security/
 * DefaultAuthenticatorInit.ldift (written by weblogic.security.utils.AdminAccount) gives the users. On the listen
 * port it runs an RMI registry with three JMX RMI connector servers bound as weblogic.management.mbeanservers.
 * domainruntime, .runtime and .edit (exported on the same port), which weblogic.management.remote.t3.ClientProvider
 * connects to; logins are checked against the users. The boot identity (servers/<admin>/security/boot.properties)
 * must be a valid user when given.
 * The server stops on the shutdown operation of its ServerRuntime MBean (what bin/stopWebLogic.sh calls through
 * weblogic.Admin) or on SIGTERM, and prints "<Server state changed to ...>" lines as it goes.
 */
package weblogic;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.ExportException;
import java.rmi.server.UnicastRemoteObject;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.management.MBeanServer;
import javax.management.MBeanServerFactory;
import javax.management.remote.JMXAuthenticator;
import javax.management.remote.JMXConnectorServer;
import javax.management.remote.JMXConnectorServerFactory;
import javax.management.remote.JMXPrincipal;
import javax.management.remote.JMXServiceURL;
import javax.security.auth.Subject;

import weblogic.security.utils.UserStore;

/**
 * The Administration Server of a domain, serving its configuration over JMX.
 */
public class Server
{
	private final File domainDir;
	private final List<JMXConnectorServer> connectors = new ArrayList<JMXConnectorServer>();
	private final AtomicBoolean stopping = new AtomicBoolean(false);
	private final CountDownLatch stopped = new CountDownLatch(1);
	private volatile String state = "STARTING";
	private Registry registry;

	private Server(File domainDir)
	{
		this.domainDir = domainDir;
	}

	/**
	 * Starts the Administration Server of the domain in -Dweblogic.RootDirectory (or the current directory) and
	 * runs until it is shut down; exits with 1 when it cannot start.
	 */
	public static void main(String[] args)
	{
		File domainDir = new File(System.getProperty("weblogic.RootDirectory", ".")).getAbsoluteFile().toPath().normalize()
			.toFile();
		Server server = new Server(domainDir);
		try
		{
			server.start();
		}
		catch (Exception e)
		{
			log("Critical", "WebLogicServer", "BEA-000386", "Server subsystem failed. Reason: " + e.getMessage());
			server.changeState("FAILED");
			System.exit(1);
		}
		try
		{
			server.stopped.await();
		}
		catch (InterruptedException e)
		{
			Thread.currentThread().interrupt();
		}
		System.exit(0);
	}

	private void start() throws Exception
	{
		changeState("STARTING");
		File storeFile = new File(new File(domainDir, "security"), UserStore.INIT_FILE_NAME);
		if (!storeFile.isFile())
		{
			throw new IOException("The user store " + storeFile + " of the default authenticator does not exist");
		}
		UserStore users = UserStore.read(storeFile);
		DomainMBeans mbeans = new DomainMBeans(domainDir, users, storeFile, () -> state, this::shutdownLater);
		log("Info", "Management", "BEA-141107", "Domain " + mbeans.getDomainName() + " in " + domainDir);
		checkBootIdentity(users, mbeans.getAdminServerName());

		String address = mbeans.getAdminListenAddress();
		int port = mbeans.getAdminListenPort();
		if (address != null && System.getProperty("java.rmi.server.hostname") == null)
		{
			System.setProperty("java.rmi.server.hostname", address);
		}
		try
		{
			registry = LocateRegistry.createRegistry(port);
		}
		catch (ExportException e)
		{
			throw new IOException("Unable to create a server socket for listening on channel \"Default\". The address "
				+ DomainMBeans.urlHost(address) + " might be incorrect or another process is using port " + port + ": " + e,
				e);
		}
		Map<String, Object> env = new HashMap<String, Object>();
		env.put(JMXConnectorServer.AUTHENTICATOR, (JMXAuthenticator) credentials -> login(users, credentials));
		String host = DomainMBeans.urlHost(address);
		for (String name : new String[] { DomainMBeans.DOMAIN_RUNTIME, DomainMBeans.RUNTIME, DomainMBeans.EDIT })
		{
			MBeanServer mbs = MBeanServerFactory.newMBeanServer();
			for (StandInMBean m : mbeans.getMBeans(name))
			{
				mbs.registerMBean(m, m.getObjectName());
			}
			JMXServiceURL url = new JMXServiceURL("service:jmx:rmi://" + host + ":" + port + "/jndi/rmi://localhost:" + port
				+ "/" + name);
			JMXConnectorServer connector = JMXConnectorServerFactory.newJMXConnectorServer(url, env, mbs);
			connector.start();
			connectors.add(connector);
		}
		Runtime.getRuntime().addShutdownHook(new Thread(this::stop));
		log("Notice", "Server", "BEA-002613", "Channel \"Default\" is now listening on " + host + ":" + port + ".");
		log("Notice", "WebLogicServer", "BEA-000329", "Started the WebLogic Server Administration Server \""
			+ mbeans.getAdminServerName() + "\" for domain \"" + mbeans.getDomainName() + "\" running in "
			+ (mbeans.isProductionMode() ? "production" : "development") + " mode.");
		changeState("RUNNING");
		log("Notice", "WebLogicServer", "BEA-000360", "The server started in RUNNING mode.");
	}

	private void checkBootIdentity(UserStore users, String adminServerName) throws IOException
	{
		File boot = new File(domainDir, "servers" + File.separator + adminServerName + File.separator + "security"
			+ File.separator + "boot.properties");
		if (!boot.isFile())
		{
			return;
		}
		Properties p = new Properties();
		try (InputStream in = new FileInputStream(boot))
		{
			p.load(in);
		}
		if (!users.authenticate(p.getProperty("username"), p.getProperty("password")))
		{
			log("Critical", "Security", "BEA-090402", "Authentication denied: Boot identity not valid. The user name or"
				+ " password or both from the boot identity file (boot.properties) is not valid.");
			throw new IOException("Authentication denied: Boot identity not valid");
		}
	}

	private static Subject login(UserStore users, Object credentials)
	{
		String[] c = credentials instanceof String[] ? (String[]) credentials : null;
		String user = (c != null && c.length > 0) ? c[0] : null;
		if (c == null || c.length != 2 || !users.authenticate(c[0], c[1]))
		{
			throw new SecurityException("User: " + user + ", failed to be authenticated.");
		}
		return new Subject(true, Collections.singleton(new JMXPrincipal(user)), Collections.emptySet(),
			Collections.emptySet());
	}

	/** Shuts down shortly, so that the JMX call asking for it can still return. */
	private void shutdownLater()
	{
		Thread t = new Thread(() ->
		{
			try
			{
				Thread.sleep(500);
			}
			catch (InterruptedException e)
			{
				Thread.currentThread().interrupt();
			}
			stop();
		}, "shutdown");
		t.setDaemon(true);
		t.start();
	}

	private void stop()
	{
		if (!stopping.compareAndSet(false, true))
		{
			return;
		}
		changeState("SHUTTING_DOWN");
		for (JMXConnectorServer connector : connectors)
		{
			try
			{
				connector.stop();
			}
			catch (IOException e)
			{
				log("Warning", "Management", "BEA-141000", "Unable to stop " + connector.getAddress() + ": " + e);
			}
		}
		try
		{
			if (registry != null)
			{
				UnicastRemoteObject.unexportObject(registry, true);
			}
		}
		catch (IOException e)
		{
			log("Warning", "Server", "BEA-002608", "Unable to close the listen port: " + e);
		}
		changeState("SHUTDOWN");
		stopped.countDown();
	}

	private void changeState(String newState)
	{
		state = newState;
		log("Notice", "WebLogicServer", "BEA-000365", "Server state changed to " + newState + ".");
	}

	private static void log(String severity, String subsystem, String id, String message)
	{
		String time = new SimpleDateFormat("MMM d, yyyy h:mm:ss,SSS a z").format(new Date());
		System.out.println("<" + time + "> <" + severity + "> <" + subsystem + "> <" + id + "> <" + message + ">");
		System.out.flush();
	}
}
