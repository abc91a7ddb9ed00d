/*
 * Stand-in for the user and group store of WebLogic's embedded LDAP (not Oracle code); used by the T2P tests/README.
 * The store is a small LDIF file: records separated by blank lines, "attribute: value" lines, '#' comments.
 * A record whose dn starts with uid= is a user (userpassword: {SSHA-256}<base64 of sha256(password+salt)+salt>),
 * one whose dn starts with cn= is a group (uniquemember: dn of a user or group member). Only the first RDN of a dn
 * matters; the rest (ou=people|groups,ou=<realm>,dc=<domain>) is written for readability. The same format is the
 * "DefaultAtn" export format of the stand-in DefaultAuthenticator.
 */
package weblogic.security.utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Users and groups of the default authenticator, read from and written to an LDIF file.
 */
public final class UserStore
{
	/** Name of the store file under the domain's security directory. */
	public static final String INIT_FILE_NAME = "DefaultAuthenticatorInit.ldift";

	private static final String HASH_PREFIX = "{SSHA-256}";
	private static final int SALT_LENGTH = 8;

	/** One LDIF record: its first RDN (uid=x or cn=x) and its attributes (lower-case names). */
	private static final class Entry
	{
		final String rdn;
		final Map<String, List<String>> attributes = new LinkedHashMap<String, List<String>>();

		Entry(String rdn)
		{
			this.rdn = rdn;
		}

		List<String> values(String attribute)
		{
			return attributes.computeIfAbsent(attribute, k -> new ArrayList<String>());
		}

		String first(String attribute)
		{
			List<String> v = attributes.get(attribute);
			return (v == null || v.isEmpty()) ? null : v.get(0);
		}
	}

	private final Map<String, Entry> users = new LinkedHashMap<String, Entry>();
	private final Map<String, Entry> groups = new LinkedHashMap<String, Entry>();

	/**
	 * Reads a store file (as written by {@link #write}); a missing file gives an empty store.
	 */
	public static UserStore read(File file) throws IOException
	{
		UserStore store = new UserStore();
		if (file.isFile())
		{
			store.addEntries(parse(file));
		}
		return store;
	}

	/**
	 * Writes all users and groups (passwords as stored hashes) to the file, creating its directory.
	 */
	public synchronized void write(File file, String realm, String domain) throws IOException
	{
		File dir = file.getAbsoluteFile().getParentFile();
		if (!dir.isDirectory() && !dir.mkdirs())
		{
			throw new IOException("Unable to create directory " + dir);
		}
		String suffix = ",ou=" + realm + ",dc=" + domain;
		List<Entry> all = new ArrayList<Entry>(groups.values());
		all.addAll(users.values());
		try (PrintWriter out = new PrintWriter(Files.newBufferedWriter(file.toPath(), StandardCharsets.UTF_8)))
		{
			for (Entry entry : all)
			{
				out.println("dn: " + dn(entry.rdn, suffix));
				for (Map.Entry<String, List<String>> attribute : entry.attributes.entrySet())
				{
					for (String value : attribute.getValue())
					{
						out.println(attribute.getKey() + ": "
							+ ("uniquemember".equals(attribute.getKey()) ? dn(value, suffix) : value));
					}
				}
				out.println();
			}
		}
	}

	/**
	 * Adds the user or replaces its password.
	 */
	public synchronized void setUser(String name, String password, String description)
	{
		Entry user = users.get(name);
		if (user == null)
		{
			user = new Entry("uid=" + name);
			user.values("objectclass").addAll(Arrays.asList("top", "person", "organizationalPerson", "inetOrgPerson", "wlsUser"));
			user.values("cn").add(name);
			user.values("sn").add(name);
			user.values("uid").add(name);
			users.put(name, user);
		}
		if (description != null)
		{
			user.attributes.put("description", new ArrayList<String>(Arrays.asList(description)));
		}
		user.attributes.put("userpassword", new ArrayList<String>(Arrays.asList(hash(password))));
	}

	/**
	 * Makes the user a direct member of the group, creating the group if needed.
	 */
	public synchronized void addUserToGroup(String user, String group)
	{
		Entry entry = groups.get(group);
		if (entry == null)
		{
			entry = new Entry("cn=" + group);
			entry.values("objectclass").addAll(Arrays.asList("top", "groupOfUniqueNames", "groupOfURLs"));
			entry.values("cn").add(group);
			groups.put(group, entry);
		}
		List<String> members = entry.values("uniquemember");
		if (!members.contains("uid=" + user))
		{
			members.add("uid=" + user);
		}
	}

	/**
	 * True if the user exists and the password matches its stored hash.
	 */
	public synchronized boolean authenticate(String user, String password)
	{
		Entry entry = user == null ? null : users.get(user);
		if (entry == null || password == null)
		{
			return false;
		}
		String stored = entry.first("userpassword");
		if (stored == null || !stored.startsWith(HASH_PREFIX))
		{
			return false;
		}
		byte[] decoded = Base64.getDecoder().decode(stored.substring(HASH_PREFIX.length()));
		if (decoded.length <= SALT_LENGTH)
		{
			return false;
		}
		byte[] salt = Arrays.copyOfRange(decoded, decoded.length - SALT_LENGTH, decoded.length);
		return MessageDigest.isEqual(hash(password, salt), decoded);
	}

	/**
	 * True if a user of that name exists.
	 */
	public synchronized boolean userExists(String user)
	{
		return users.containsKey(user);
	}

	/**
	 * True if the member (a user or a group name) is a direct member of the group.
	 */
	public synchronized boolean isMember(String group, String member)
	{
		Entry entry = groups.get(group);
		List<String> members = entry == null ? new ArrayList<String>() : entry.values("uniquemember");
		return members.contains("uid=" + member) || members.contains("cn=" + member);
	}

	/**
	 * Names of all the users in the group, also through member groups.
	 */
	public synchronized String[] listAllUsersInGroup(String group)
	{
		Set<String> found = new LinkedHashSet<String>();
		collectUsers(group, found, new LinkedHashSet<String>());
		return found.toArray(new String[0]);
	}

	private void collectUsers(String group, Set<String> found, Set<String> visited)
	{
		Entry entry = groups.get(group);
		if (entry == null || !visited.add(group))
		{
			return;
		}
		for (String m : entry.values("uniquemember"))
		{
			if (m.startsWith("uid="))
			{
				found.add(m.substring(4));
			}
			else if (m.startsWith("cn="))
			{
				collectUsers(m.substring(3), found, visited);
			}
		}
	}

	/**
	 * Adds the users and groups of an exported file, as the constraints overwrite=true and uniquemember=true ask:
	 * an existing user or group is replaced, the members of an existing group are kept.
	 */
	public synchronized void importFrom(File file) throws IOException
	{
		addEntries(parse(file));
	}

	private void addEntries(List<Entry> entries)
	{
		for (Entry entry : entries)
		{
			boolean isUser = entry.rdn.startsWith("uid=");
			Map<String, Entry> target = isUser ? users : groups;
			String name = entry.rdn.substring(entry.rdn.indexOf('=') + 1);
			Entry existing = target.get(name);
			if (existing != null && !isUser)
			{
				for (String member : existing.values("uniquemember"))
				{
					if (!entry.values("uniquemember").contains(member))
					{
						entry.values("uniquemember").add(member);
					}
				}
			}
			target.put(name, entry);
		}
	}

	private static List<Entry> parse(File file) throws IOException
	{
		List<Entry> entries = new ArrayList<Entry>();
		Entry current = null;
		String lastAttribute = null;
		try (BufferedReader in = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8))
		{
			String line;
			while ((line = in.readLine()) != null)
			{
				if (line.trim().isEmpty())
				{
					current = null;
					continue;
				}
				if (line.startsWith("#"))
				{
					continue;
				}
				if (line.startsWith(" ") && current != null && lastAttribute != null)
				{
					List<String> v = current.values(lastAttribute);
					v.set(v.size() - 1, v.get(v.size() - 1) + line.substring(1));
					continue;
				}
				int colon = line.indexOf(':');
				if (colon <= 0)
				{
					throw new IOException("Invalid line in " + file + ": " + line);
				}
				String attribute = line.substring(0, colon).trim().toLowerCase();
				String value = line.substring(colon + 1).trim();
				if ("dn".equals(attribute))
				{
					String rdn = firstRdn(value);
					if (!rdn.startsWith("uid=") && !rdn.startsWith("cn="))
					{
						throw new IOException("Entry " + value + " in " + file + " is neither a user (uid=) nor a group (cn=)");
					}
					current = new Entry(rdn);
					entries.add(current);
				}
				else if (current == null)
				{
					throw new IOException("Attribute outside of an entry in " + file + ": " + line);
				}
				else
				{
					current.values(attribute).add("uniquemember".equals(attribute) ? firstRdn(value) : value);
				}
				lastAttribute = attribute;
			}
		}
		return entries;
	}

	private static String firstRdn(String dn)
	{
		String rdn = dn.split(",")[0].trim();
		int eq = rdn.indexOf('=');
		return rdn.substring(0, eq).trim().toLowerCase() + "=" + rdn.substring(eq + 1).trim();
	}

	private static String dn(String rdn, String suffix)
	{
		return rdn + (rdn.startsWith("uid=") ? ",ou=people" : ",ou=groups") + suffix;
	}

	private static String hash(String password)
	{
		byte[] salt = new byte[SALT_LENGTH];
		new SecureRandom().nextBytes(salt);
		return HASH_PREFIX + Base64.getEncoder().encodeToString(hash(password, salt));
	}

	private static byte[] hash(String password, byte[] salt)
	{
		try
		{
			MessageDigest digest = MessageDigest.getInstance("SHA-256");
			digest.update(password.getBytes(StandardCharsets.UTF_8));
			digest.update(salt);
			byte[] h = digest.digest();
			byte[] result = Arrays.copyOf(h, h.length + salt.length);
			System.arraycopy(salt, 0, result, h.length, salt.length);
			return result;
		}
		catch (NoSuchAlgorithmException e)
		{
			throw new IllegalStateException(e);
		}
	}
}
