/*
 * Stand-in for an Oracle Home laid out by Oracle Universal Installer, for copyBinary/pasteBinary runs (not Oracle
 * code); used by the T2P tests/README.
 * Usage: java -cp <stubs jar or classes> t2p.stubs.FakeOuiHome <ohDir> <inventoryDir>
 * It lays out in <ohDir>:
 *   bin/hello.sh (750), etc/readme.txt (640), etc/private/ (700) with secret.cfg (600), lib/libfake.so.1 (755) and
 *   the symbolic link lib/libfake.so -> libfake.so.1, an empty directory empty/, logs/install.log (left out by
 *   copyBinary's default exclude patterns),
 *   oraInst.loc (inventory_loc=<inventoryDir>, inst_group=<group of the Oracle Home directory>),
 *   inventory/registry.xml (<registry home="<ohDir>" .../>),
 *   oui/.globalEnv.properties (JAVA_HOME=<java.home of this JVM>),
 *   oui/modules/OraInstaller.jar (the stand-in classes oracle/sysman/** of this code source),
 *   oui/mw/common/framework/jlib/engine-nextgen.jar (the stand-in classes oracle/as/install/**),
 *   oui/lib/linux64/liboraInstaller.so (a dummy library),
 *   oracle_common/modules/oracle.bali.jewt/jewt4.jar, oracle_common/modules/oracle.odl/ojdl.jar and
 *   oracle_common/modules/oracle.dms/dms.jar (tiny valid jars);
 * and registers the Oracle Home with the stand-in installer (NextGenOUI) in <inventoryDir>/ContentsXML/inventory.xml
 * (created if missing) with the name OH_<ohDir name>. There is no prerequisite.properties, so no system prerequisite
 * is run. Paths are made absolute.
 */
package t2p.stubs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.attribute.PosixFilePermissions;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;
import java.util.stream.Stream;

import oracle.sysman.nextgen.config.OUIConfig;
import oracle.sysman.nextgen.config.impl.OUIConfigFactoryImpl;
import oracle.sysman.nextgen.impl.NextGenOUIFactory;

/**
 * Lays out a fake Oracle Home and its inventory for binary cloning runs.
 */
public class FakeOuiHome
{
	/**
	 * Lays out the fake Oracle Home.
	 *
	 * @param args the Oracle Home directory and the inventory directory
	 * @throws Exception if a file cannot be written
	 */
	public static void main(String[] args) throws Exception
	{
		if (args.length != 2)
		{
			System.err.println("Usage: java -cp <stubs jar or classes> t2p.stubs.FakeOuiHome <ohDir> <inventoryDir>");
			System.exit(2);
		}
		File oracleHome = new File(args[0]).getAbsoluteFile();
		File inventory = new File(args[1]).getAbsoluteFile();
		create(oracleHome, inventory);
		System.out.println("Fake Oracle home " + oracleHome + " registered in inventory " + inventory);
	}

	/**
	 * Lays out a fake Oracle Home and registers it in an inventory.
	 *
	 * @param oracleHome the Oracle Home directory (absolute)
	 * @param inventory the inventory directory (absolute)
	 * @throws Exception if a file cannot be written
	 */
	public static void create(File oracleHome, File inventory) throws Exception
	{
		oracleHome.mkdirs();
		Path oh = oracleHome.toPath();

		writeText(oh.resolve("bin/hello.sh"), "#!/bin/sh\necho hello\n", "rwxr-x---");
		writeText(oh.resolve("etc/readme.txt"), "fake\n", "rw-r-----");
		writeText(oh.resolve("etc/private/secret.cfg"), "secret=fake\n", "rw-------");
		setPermissions(oh.resolve("etc/private"), "rwx------");
		writeText(oh.resolve("lib/libfake.so.1"), "not a real library\n", "rwxr-xr-x");
		Path link = oh.resolve("lib/libfake.so");
		if (!Files.exists(link, java.nio.file.LinkOption.NOFOLLOW_LINKS))
		{
			Files.createSymbolicLink(link, Paths.get("libfake.so.1"));
		}
		Files.createDirectories(oh.resolve("empty"));
		writeText(oh.resolve("logs/install.log"), "installed\n", null);

		writeText(oh.resolve("inventory/registry.xml"), "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<registry home=\""
				+ escape(oracleHome.getPath()) + "\" platform=\"226\" version=\"1.0.0.0.0\" xmlns=\"http://xmlns.oracle.com/cie/gdr/rgy\"/>\n", null);
		writeText(oh.resolve("oui/.globalEnv.properties"), "JAVA_HOME=" + System.getProperty("java.home").replace("\\", "\\\\") + "\n", null);

		writeJar(oh.resolve("oui/modules/OraInstaller.jar").toFile(), "oracle/sysman/");
		writeJar(oh.resolve("oui/mw/common/framework/jlib/engine-nextgen.jar").toFile(), "oracle/as/install/");
		writeText(oh.resolve("oui/lib/linux64/liboraInstaller.so"), "not a real library\n", "rwxr-xr-x");
		writeJar(oh.resolve("oracle_common/modules/oracle.bali.jewt/jewt4.jar").toFile(), null);
		writeJar(oh.resolve("oracle_common/modules/oracle.odl/ojdl.jar").toFile(), null);
		writeJar(oh.resolve("oracle_common/modules/oracle.dms/dms.jar").toFile(), null);

		// registered the way the installer registers a home: oraInst.loc and the inventory entry
		OUIConfig config = OUIConfigFactoryImpl.getInstance().getOUIConfig();
		config.setOracleHome(oracleHome.getPath());
		config.setOracleHomeName("OH_" + oracleHome.getName().replaceAll("[^A-Za-z0-9_]", "_"));
		config.setCustomInventoryLocation(inventory.getPath());
		NextGenOUIFactory.getNextGenOUI().doClone(config);
	}

	private static void writeText(Path file, String content, String permissions) throws IOException
	{
		Files.createDirectories(file.getParent());
		Files.write(file, content.getBytes(StandardCharsets.UTF_8));
		setPermissions(file, permissions);
	}

	private static void setPermissions(Path path, String permissions) throws IOException
	{
		if (permissions != null && path.getFileSystem().supportedFileAttributeViews().contains("posix"))
		{
			Files.setPosixFilePermissions(path, PosixFilePermissions.fromString(permissions));
		}
	}

	/*
	 * Writes a jar holding the classes of this code source whose path starts with the given prefix (none for a
	 * jar with only a manifest).
	 */
	private static void writeJar(File jar, String classPrefix) throws Exception
	{
		jar.getParentFile().mkdirs();
		Manifest manifest = new Manifest();
		manifest.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
		manifest.getMainAttributes().putValue("Created-By", "t2p.stubs.FakeOuiHome");
		JarOutputStream jos = new JarOutputStream(new FileOutputStream(jar), manifest);
		try
		{
			if (classPrefix == null)
			{
				return;
			}
			Path codeSource = Paths.get(FakeOuiHome.class.getProtectionDomain().getCodeSource().getLocation().toURI());
			if (Files.isDirectory(codeSource))
			{
				addClasses(jos, codeSource, classPrefix);
			}
			else
			{
				FileSystem jarFileSystem = FileSystems.newFileSystem(URI.create("jar:" + codeSource.toUri()), Collections.<String, Object>emptyMap());
				try
				{
					addClasses(jos, jarFileSystem.getPath("/"), classPrefix);
				}
				finally
				{
					jarFileSystem.close();
				}
			}
		}
		finally
		{
			jos.close();
		}
	}

	private static void addClasses(JarOutputStream jos, Path root, String classPrefix) throws IOException
	{
		Path start = root.resolve(classPrefix);
		if (!Files.isDirectory(start))
		{
			throw new IOException("No classes under " + classPrefix + " in " + root);
		}
		List<Path> files = new ArrayList<Path>();
		try (Stream<Path> walk = Files.walk(start))
		{
			walk.filter(Files::isRegularFile).sorted().forEach(files::add);
		}
		for (Path file : files)
		{
			String name = root.relativize(file).toString().replace(File.separatorChar, '/');
			jos.putNextEntry(new JarEntry(name));
			try (InputStream in = Files.newInputStream(file))
			{
				copy(in, jos);
			}
			jos.closeEntry();
		}
	}

	private static void copy(InputStream in, OutputStream out) throws IOException
	{
		byte[] buffer = new byte[8192];
		int len;
		while ((len = in.read(buffer)) > 0)
		{
			out.write(buffer, 0, len);
		}
	}

	private static String escape(String value)
	{
		return value.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;");
	}
}
