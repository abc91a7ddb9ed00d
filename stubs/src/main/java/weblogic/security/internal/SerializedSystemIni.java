/*
 * Stand-in for WebLogic's weblogic.security.internal.SerializedSystemIni (not Oracle code); used by the T2P
 * tests/README. <root>/security/SerializedSystemIni.dat holds the domain's (or Node Manager home's) secret: a
 * version byte (1), then the AES-256 key as a 2 byte length followed by the bytes. The file is created with a random
 * key when it does not exist yet, as WebLogic does for a new domain.
 */
package weblogic.security.internal;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.security.SecureRandom;

import weblogic.security.internal.encryption.AESEncryptionService;
import weblogic.security.internal.encryption.EncryptionService;

/**
 * Reads (or creates) the secret of a domain and gives its encryption service.
 */
public final class SerializedSystemIni
{
	/** The file, relative to the root directory. */
	public static final String FILE = "security" + File.separator + "SerializedSystemIni.dat";

	private static final int VERSION = 1;
	private static final int KEY_LENGTH = 32;

	private SerializedSystemIni()
	{
	}

	/**
	 * @param rootDir
	 *            the domain directory (or Node Manager home)
	 * @return the encryption service with the key of rootDir/security/SerializedSystemIni.dat
	 * @throws IllegalStateException
	 *             if the file cannot be read or created
	 */
	public static EncryptionService getEncryptionService(String rootDir)
	{
		File file = new File(rootDir, FILE);
		try
		{
			if (!file.isFile())
			{
				create(file);
			}
			try (DataInputStream in = new DataInputStream(Files.newInputStream(file.toPath())))
			{
				int version = in.readUnsignedByte();
				if (version != VERSION)
				{
					throw new IOException("Unsupported version " + version + " of " + file);
				}
				byte[] key = new byte[in.readUnsignedShort()];
				in.readFully(key);
				return new AESEncryptionService(key);
			}
		}
		catch (IOException e)
		{
			throw new IllegalStateException("Unable to read " + file + ": " + e.getMessage(), e);
		}
	}

	private static void create(File file) throws IOException
	{
		File dir = file.getParentFile();
		if (!dir.isDirectory() && !dir.mkdirs())
		{
			throw new IOException("Unable to create directory " + dir);
		}
		byte[] key = new byte[KEY_LENGTH];
		new SecureRandom().nextBytes(key);
		try (DataOutputStream out = new DataOutputStream(Files.newOutputStream(file.toPath())))
		{
			out.writeByte(VERSION);
			out.writeShort(key.length);
			out.write(key);
		}
		file.setReadable(false, false);
		file.setReadable(true, true);
		file.setWritable(false, false);
		file.setWritable(true, true);
	}
}
