package oracle.as.t2p.it;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.JarOutputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import javax.tools.JavaCompiler;
import javax.tools.ToolProvider;

import oracle.as.t2p.framework.util.ResourceUtil;

import t2p.stubs.FakeOracleHome;

/**
 * The WebLogic stand-in of the job tests in a temporary directory: a fake Oracle Home (oh/) with a domain
 * (oh/user_projects/domains/base_domain) laid out by t2p.stubs.FakeOracleHome, its Administration Server, the
 * sample T2P plug-in, and the tools of the built client (System property t2p.target) run as processes with their
 * logs and temporary files in the directory. close() stops the server and deletes the directory.
 */
public final class StandIn implements Closeable
{
	public static final String USER = "weblogic";
	public static final String PASSWORD = "welcome1";

	private static final File TARGET = new File(System.getProperty("t2p.target", "target"));
	/** Java options of the tools (T2P_JAVA_OPTIONS): the stand-in server is down at once, its data source has no
	 * database. */
	private static final String JAVA_OPTIONS = "-Dt2p.delay.after.adminserver.stop=1 -Dt2p.datasource.validate=false";
	private static final long TOOL_TIMEOUT_SECONDS = 300;

	public final File dir;
	public final File oracleHome;
	public final File domain;
	public final File passwordFile;
	public final int port;
	private Process server;

	private StandIn(File dir, boolean standalone) throws Exception
	{
		this.dir = dir;
		this.oracleHome = new File(dir, "oh");
		this.domain = new File(oracleHome, "user_projects/domains/base_domain");
		this.passwordFile = new File(dir, "password.txt");
		this.port = freePort();
		FakeOracleHome.layOut(oracleHome, domain, port, USER, PASSWORD, standalone, new File(TARGET, "cloningclient.jar"));
		Files.write(passwordFile.toPath(), (PASSWORD + "\n").getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * Lays out the Oracle Home and a WebLogic-managed (or standalone) domain in a new temporary directory.
	 */
	public static StandIn layOut(boolean standalone) throws Exception
	{
		return new StandIn(Files.createTempDirectory("t2p-it").toFile(), standalone);
	}

	/**
	 * Starts the Administration Server with bin/startWebLogic.sh (log: server.log) and waits until it runs.
	 */
	public void startServer() throws Exception
	{
		File log = new File(dir, "server.log");
		ProcessBuilder pb = new ProcessBuilder("bash", new File(domain, "bin/startWebLogic.sh").getPath())
			.redirectOutput(ProcessBuilder.Redirect.DISCARD).redirectErrorStream(true);
		pb.environment().put("WLS_REDIRECT_LOG", log.getPath());
		server = pb.start();
		long end = System.currentTimeMillis() + 60000;
		while (System.currentTimeMillis() < end && server.isAlive())
		{
			if (log.isFile() && new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8)
				.contains("Server state changed to RUNNING"))
			{
				return;
			}
			Thread.sleep(200);
		}
		stopServer();
		throw new IllegalStateException("The Administration Server did not start, see " + log);
	}

	/**
	 * Stops the Administration Server with bin/stopWebLogic.sh, then ends what is left of the processes started.
	 */
	public void stopServer() throws Exception
	{
		if (server == null)
		{
			return;
		}
		try
		{
			if (server.isAlive())
			{
				Process stop = new ProcessBuilder("bash", new File(domain, "bin/stopWebLogic.sh").getPath())
					.redirectOutput(ProcessBuilder.Redirect.DISCARD).redirectErrorStream(true).start();
				stop.waitFor(60, TimeUnit.SECONDS);
				stop.destroyForcibly();
				server.waitFor(30, TimeUnit.SECONDS);
			}
		}
		finally
		{
			server.descendants().forEach(ProcessHandle::destroyForcibly);
			server.destroyForcibly();
			server = null;
		}
	}

	/**
	 * Registers the sample T2P plug-in (test data t2p/sample) in the product directory oh/sample: compiles its
	 * sources against the client jar into plugins/t2p/sample-t2p.jar, beside its registration file.
	 */
	public void registerSamplePlugin() throws Exception
	{
		File pluginDir = new File(oracleHome, "sample/plugins/t2p");
		File src = new File(dir, "plugin-src");
		File classes = new File(dir, "plugin-classes");
		classes.mkdirs();
		List<String> args = new ArrayList<String>(Arrays.asList("-d", classes.getPath(), "-cp",
			new File(TARGET, "cloningclient.jar").getPath()));
		for (String name : new String[] { "SampleCopyConfig.java", "SamplePasteConfig.java" })
		{
			args.add(copyResource("t2p/sample/" + name, new File(src, name)).getPath());
		}
		JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
		if (javac.run(null, null, null, args.toArray(new String[0])) != 0)
		{
			throw new IllegalStateException("The sample plug-in does not compile");
		}
		copyResource("t2p/sample/sample-t2p.xml", new File(pluginDir, "sample-t2p.xml"));
		List<Path> files = new ArrayList<Path>();
		try (Stream<Path> walk = Files.walk(classes.toPath()))
		{
			walk.filter(Files::isRegularFile).forEach(files::add);
		}
		try (JarOutputStream jar = new JarOutputStream(Files.newOutputStream(new File(pluginDir, "sample-t2p.jar").toPath())))
		{
			for (Path file : files)
			{
				jar.putNextEntry(new JarEntry(classes.toPath().relativize(file).toString().replace(File.separatorChar, '/')));
				jar.write(Files.readAllBytes(file));
				jar.closeEntry();
			}
		}
	}

	/**
	 * Runs the tool &lt;tool&gt;.sh of the built client with -javaHome of this Java, the arguments and -ldl logs/;
	 * its temporary files go to tmp/.
	 */
	public Result run(String tool, String... args) throws Exception
	{
		return runOnTerminal(null, "", tool, args);
	}

	/**
	 * Runs the tool as run(tool, args) does, with more Java options; with input, on a terminal (script(1)) where the
	 * input is typed.
	 */
	public Result runOnTerminal(String input, String javaOptions, String tool, String... args) throws Exception
	{
		List<String> command = new ArrayList<String>(Arrays.asList("bash", new File(TARGET, tool + ".sh").getPath(),
			"-javaHome", System.getProperty("java.home")));
		command.addAll(Arrays.asList(args));
		command.addAll(Arrays.asList("-ldl", new File(dir, "logs").getPath()));
		File tmp = new File(dir, "tmp");
		tmp.mkdirs();
		File out = File.createTempFile("tool", ".out", dir);
		ProcessBuilder pb = new ProcessBuilder(command).redirectErrorStream(true).redirectOutput(out);
		if (input != null)
		{
			File in = File.createTempFile("tool", ".in", dir);
			Files.write(in.toPath(), input.getBytes(StandardCharsets.UTF_8));
			StringBuilder line = new StringBuilder();
			command.forEach(arg -> line.append(" '").append(arg.replace("'", "'\\''")).append('\''));
			pb.command("script", "-qec", line.toString(), "/dev/null").redirectInput(in);
		}
		pb.environment().put("JAVA_TOOL_OPTIONS", "-Djava.io.tmpdir=" + tmp);
		pb.environment().put("T2P_JAVA_OPTIONS", JAVA_OPTIONS + " " + javaOptions);
		Process process = pb.start();
		try
		{
			if (!process.waitFor(TOOL_TIMEOUT_SECONDS, TimeUnit.SECONDS))
			{
				throw new IllegalStateException(tool + " did not end within " + TOOL_TIMEOUT_SECONDS + " s");
			}
		}
		finally
		{
			process.descendants().forEach(ProcessHandle::destroyForcibly);
			process.destroyForcibly();
		}
		return new Result(process.exitValue(), new String(Files.readAllBytes(out.toPath()), StandardCharsets.UTF_8));
	}

	/**
	 * Runs copyConfig of the domain through its Administration Server into the archive, with the extra arguments.
	 */
	public Result copyConfig(File archive, String... extraArgs) throws Exception
	{
		List<String> args = new ArrayList<String>(Arrays.asList("-archiveLoc", archive.getPath(), "-sourceDomainLoc",
			domain.getPath(), "-sourceOracleHomeLoc", oracleHome.getPath(), "-domainHostName", "localhost",
			"-domainPortNum", String.valueOf(port), "-domainAdminUserName", USER, "-domainAdminPasswordFile",
			passwordFile.getPath(), "-silent", "true"));
		args.addAll(Arrays.asList(extraArgs));
		return run("copyConfig", args.toArray(new String[0]));
	}

	/**
	 * The text of a message (CLONE-nnnnn-ERR, -CAUSE, -INFO...) as the tools print it.
	 */
	public static String message(String id, Object... args)
	{
		return ResourceUtil.getMessage(id, args).trim();
	}

	/**
	 * The entry names of a jar, in order.
	 */
	public static List<String> entries(File jar) throws IOException
	{
		List<String> names = new ArrayList<String>();
		try (JarFile jf = new JarFile(jar))
		{
			for (Enumeration<JarEntry> e = jf.entries(); e.hasMoreElements();)
			{
				names.add(e.nextElement().getName());
			}
		}
		return names;
	}

	/**
	 * The content of an entry of a jar as text.
	 */
	public static String entryText(File jar, String name) throws IOException
	{
		try (JarFile jf = new JarFile(jar); InputStream in = jf.getInputStream(jf.getJarEntry(name)))
		{
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/**
	 * Stops the server and deletes the directory.
	 */
	@Override
	public void close() throws IOException
	{
		try
		{
			stopServer();
		}
		catch (Exception e)
		{
			throw new IOException(e);
		}
		finally
		{
			// servers that pasteConfig started in the background (re-parented, so no descendants of a tool)
			ProcessHandle.allProcesses().filter(p -> p.info().commandLine()
				.map(c -> c.contains("-Dweblogic.RootDirectory=" + dir.getPath())).orElse(false))
				.forEach(ProcessHandle::destroyForcibly);
			try (Stream<Path> walk = Files.walk(dir.toPath()))
			{
				List<Path> paths = new ArrayList<Path>();
				walk.forEach(paths::add);
				Collections.sort(paths, Comparator.reverseOrder());
				for (Path path : paths)
				{
					Files.deleteIfExists(path);
				}
			}
		}
	}

	/**
	 * The move plan text with the value of the first configProperty of that name replaced.
	 */
	public static String setValue(String plan, String name, String value)
	{
		Matcher m = Pattern.compile("(<name>" + Pattern.quote(name) + "</name>\\s*<value>)[^<]*(</value>)").matcher(plan);
		if (!m.find())
		{
			throw new AssertionError("no " + name + " in the move plan");
		}
		return m.replaceFirst("$1" + Matcher.quoteReplacement(value) + "$2");
	}

	private static File copyResource(String name, File to) throws IOException
	{
		to.getParentFile().mkdirs();
		try (InputStream in = StandIn.class.getClassLoader().getResourceAsStream(name))
		{
			Files.copy(in, to.toPath());
		}
		return to;
	}

	/** A port that is free now. */
	static int freePort() throws IOException
	{
		try (ServerSocket socket = new ServerSocket(0))
		{
			return socket.getLocalPort();
		}
	}

	/**
	 * Exit code and output (stdout and stderr) of a tool.
	 */
	public static final class Result
	{
		public final int exitCode;
		public final String output;

		Result(int exitCode, String output)
		{
			this.exitCode = exitCode;
			this.output = output;
		}

		@Override
		public String toString()
		{
			return "exit code " + exitCode + ", output:\n" + output;
		}
	}
}
