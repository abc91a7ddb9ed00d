/*
 * Stand-in for the WebLogic encryption module of an Oracle Home (not Oracle code); used by the T2P tests/README.
 * Writes <OH>/wlserver/modules/com.oracle.weblogic.security.encryption_<version>.jar, the jar the cloning client's
 * EncryptionUtilsHelper adds to its class path to encrypt values for a domain, with the stand-in classes
 * weblogic.security.internal.SerializedSystemIni and weblogic.security.internal.encryption.* of the stubs.
 */
package t2p.stubs;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import weblogic.security.internal.SerializedSystemIni;
import weblogic.security.internal.encryption.AESEncryptionService;
import weblogic.security.internal.encryption.ClearOrEncryptedService;
import weblogic.security.internal.encryption.EncryptionService;

/**
 * Lays out the encryption module jar of an Oracle Home.
 */
public final class EncryptionModule
{
	/** The jar, relative to the Oracle Home. */
	public static final String JAR = "wlserver/modules/com.oracle.weblogic.security.encryption_12.2.1.4.jar";

	private static final Class<?>[] CLASSES = { SerializedSystemIni.class, EncryptionService.class,
		AESEncryptionService.class, ClearOrEncryptedService.class };

	private EncryptionModule()
	{
	}

	/**
	 * Writes the encryption module jar into the Oracle Home.
	 *
	 * @return the jar
	 */
	public static File write(File oh) throws IOException
	{
		File jar = new File(oh, JAR);
		File dir = jar.getParentFile();
		if (!dir.isDirectory() && !dir.mkdirs())
		{
			throw new IOException("Unable to create directory " + dir);
		}
		Manifest manifest = new Manifest();
		manifest.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
		try (JarOutputStream out = new JarOutputStream(Files.newOutputStream(jar.toPath()), manifest))
		{
			for (Class<?> c : CLASSES)
			{
				String entry = c.getName().replace('.', '/') + ".class";
				try (InputStream in = c.getClassLoader().getResourceAsStream(entry))
				{
					if (in == null)
					{
						throw new IOException("Class file " + entry + " not found");
					}
					out.putNextEntry(new JarEntry(entry));
					in.transferTo(out);
					out.closeEntry();
				}
			}
		}
		return jar;
	}
}
