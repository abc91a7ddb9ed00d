/*
 * Stand-in for Oracle's oracle_common/common/bin/configWallet.sh (not Oracle code); used by the T2P tests/README.
 * Usage: configWallet.sh -walletDir <dir> -useStdin -create <user>
 * Keeps the password of <user>, the first line of the standard input, in <dir>/cwallet.sso. Like an auto-login
 * wallet the file is obfuscated, not encrypted: it is a properties file "<user>=<base64 of the UTF-8 password>",
 * readable by its owner only. The stand-in unpack.sh (t2p.stubs.Unpack, -walletDir and -user_name) reads it.
 */
package t2p.stubs;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.Properties;

/**
 * Creates credentials in a wallet directory and reads them back.
 */
public final class ConfigWallet
{
	/** The wallet file in the wallet directory. */
	public static final String WALLET_FILE = "cwallet.sso";

	private ConfigWallet()
	{
	}

	/**
	 * Command line: -walletDir &lt;dir&gt; -useStdin -create &lt;user&gt;. Exit code 0 on success, 1 otherwise.
	 */
	public static void main(String[] args)
	{
		String walletDir = null;
		String user = null;
		boolean useStdin = false;
		for (int i = 0; i < args.length; i++)
		{
			if ("-walletDir".equals(args[i]) && i + 1 < args.length)
			{
				walletDir = args[++i];
			}
			else if ("-create".equals(args[i]) && i + 1 < args.length)
			{
				user = args[++i];
			}
			else if ("-useStdin".equals(args[i]))
			{
				useStdin = true;
			}
			else
			{
				fail("Unknown or incomplete argument " + args[i]);
			}
		}
		if (walletDir == null || user == null || user.isEmpty() || !useStdin)
		{
			fail("Usage: configWallet.sh -walletDir <dir> -useStdin -create <user>");
		}
		try
		{
			String password = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)).readLine();
			if (password == null || password.isEmpty())
			{
				fail("No password given for " + user);
			}
			create(new File(walletDir), user, password);
			System.out.println("Credential of " + user + " stored in wallet " + new File(walletDir, WALLET_FILE));
		}
		catch (IOException e)
		{
			fail("Unable to write wallet " + walletDir + ": " + e.getMessage());
		}
	}

	/**
	 * Adds (or replaces) the password of a user in the wallet of a directory, creating both when needed.
	 */
	public static void create(File walletDir, String user, String password) throws IOException
	{
		if (!walletDir.isDirectory() && !walletDir.mkdirs())
		{
			throw new IOException("Unable to create directory " + walletDir);
		}
		walletDir.setReadable(false, false);
		walletDir.setReadable(true, true);
		walletDir.setExecutable(false, false);
		walletDir.setExecutable(true, true);
		File file = new File(walletDir, WALLET_FILE);
		Properties wallet = load(file);
		wallet.setProperty(user, Base64.getEncoder().encodeToString(password.getBytes(StandardCharsets.UTF_8)));
		Files.deleteIfExists(file.toPath());
		Files.createFile(file.toPath());
		file.setReadable(false, false);
		file.setReadable(true, true);
		try (OutputStream out = Files.newOutputStream(file.toPath()))
		{
			wallet.store(out, "Stand-in wallet of configWallet.sh (t2p.stubs.ConfigWallet)");
		}
	}

	/**
	 * @return the password of the user in the wallet of the directory, or null if the wallet has none
	 */
	public static String getPassword(File walletDir, String user) throws IOException
	{
		String value = load(new File(walletDir, WALLET_FILE)).getProperty(user);
		return value == null ? null : new String(Base64.getDecoder().decode(value), StandardCharsets.UTF_8);
	}

	private static Properties load(File file) throws IOException
	{
		Properties wallet = new Properties();
		if (file.isFile())
		{
			try (InputStream in = Files.newInputStream(file.toPath()))
			{
				wallet.load(in);
			}
		}
		return wallet;
	}

	private static void fail(String message)
	{
		System.err.println("configWallet: " + message);
		System.exit(1);
	}
}
