/*
 * Stand-in for WebLogic's pack.sh (not Oracle code); used by the T2P tests/README.
 * Usage (what <OH>/oracle_common/common/bin/pack.sh runs): java -cp <stubs> t2p.stubs.Pack -domain=<dir>
 * -template=<jar> -template_name=<name> [-log=<file> [-log_priority=debug|info]]
 * Writes the files of the domain directory into the template jar, with template-info.xml naming the template,
 * and prints what it does (to -log too when given). Exit code 0 on success, 1 on error.
 */
package t2p.stubs;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.stream.Stream;

/**
 * Packs a domain directory into a template jar.
 */
public final class Pack
{
	private Pack()
	{
	}

	/**
	 * Packs the domain; see the file comment for the arguments.
	 */
	public static void main(String[] args)
	{
		Map<String, String> opts = new HashMap<String, String>();
		for (String arg : args)
		{
			int eq = arg.indexOf('=');
			if (!arg.startsWith("-") || eq < 0)
			{
				System.err.println("ERROR: unknown argument " + arg);
				System.exit(1);
			}
			opts.put(arg.substring(1, eq), arg.substring(eq + 1));
		}
		String domain = opts.get("domain");
		String template = opts.get("template");
		String name = opts.get("template_name");
		if (domain == null || template == null || name == null)
		{
			System.err.println("ERROR: -domain, -template and -template_name are required");
			System.exit(1);
		}
		boolean debug = "debug".equalsIgnoreCase(opts.get("log_priority"));
		try (PrintStream log = opts.get("log") == null ? null : new PrintStream(opts.get("log"), "UTF-8"))
		{
			say(log, "<< read domain from \"" + domain + "\"");
			List<Path> files = domainFiles(new File(domain).toPath());
			say(log, ">>  succeed: read domain from \"" + domain + "\"");
			say(log, "<< write template to \"" + template + "\"");
			writeTemplate(new File(domain).toPath(), files, new File(template), name, debug ? log : null);
			say(log, ">>  succeed: write template to \"" + template + "\"");
			say(log, "<< close template");
			say(log, ">>  succeed: close template");
		}
		catch (IOException e)
		{
			System.err.println(">>  fail: " + e);
			System.exit(1);
		}
	}

	private static List<Path> domainFiles(Path domain) throws IOException
	{
		if (!Files.isRegularFile(domain.resolve("config/config.xml")))
		{
			throw new IOException("not a domain directory: " + domain);
		}
		List<Path> files = new ArrayList<Path>();
		try (Stream<Path> walk = Files.walk(domain))
		{
			walk.filter(Files::isRegularFile).sorted().forEach(files::add);
		}
		return files;
	}

	private static void writeTemplate(Path domain, List<Path> files, File template, String name, PrintStream debugLog)
		throws IOException
	{
		File parent = template.getAbsoluteFile().getParentFile();
		if (!parent.isDirectory() && !parent.mkdirs())
		{
			throw new IOException("unable to create " + parent);
		}
		try (JarOutputStream out = new JarOutputStream(Files.newOutputStream(template.toPath())))
		{
			out.putNextEntry(new JarEntry("template-info.xml"));
			out.write(("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<template-info name=\"" + name
				+ "\" type=\"Domain\"/>\n").getBytes(StandardCharsets.UTF_8));
			out.closeEntry();
			for (Path file : files)
			{
				String entry = domain.relativize(file).toString().replace(File.separatorChar, '/');
				if (debugLog != null)
				{
					debugLog.println("adding " + entry);
				}
				out.putNextEntry(new JarEntry(entry));
				try (InputStream in = Files.newInputStream(file))
				{
					in.transferTo(out);
				}
				out.closeEntry();
			}
		}
	}

	private static void say(PrintStream log, String line)
	{
		System.out.println(line);
		if (log != null)
		{
			log.println(line);
		}
	}
}
