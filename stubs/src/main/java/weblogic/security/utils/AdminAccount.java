/*
 * Stand-in for WebLogic's weblogic.security.utils.AdminAccount (not Oracle code); used by the T2P tests/README.
 * Writes the initial administrator account of a domain to <domain>/security/DefaultAuthenticatorInit.ldift (the
 * format is described in UserStore), which the stand-in weblogic.Server reads at start.
 */
package weblogic.security.utils;

import java.io.File;
import java.io.IOException;

/**
 * Sets up the administrator account of a domain's default authenticator.
 */
public class AdminAccount
{
	/** Group whose members administer the domain. */
	public static final String ADMINISTRATORS_GROUP = "Administrators";

	/**
	 * Writes the initial user store of a domain: the groups of the base template (when it exists) plus the
	 * administrator, member of the Administrators group.
	 *
	 * @param adminUser
	 *            name of the administrator
	 * @param adminPassword
	 *            password of the administrator (stored as a salted hash)
	 * @param securityDir
	 *            the domain's security directory (<domain>/security)
	 * @param baseTemplate
	 *            the base LDIF template (<wlserver>/server/lib/AuthenticatorBase.ldift); may be missing
	 * @throws IOException
	 *             if the user store cannot be read or written
	 */
	public static void setupAdminAccount(String adminUser, String adminPassword, String securityDir, String baseTemplate)
		throws IOException
	{
		if (adminUser == null || adminUser.isEmpty() || adminPassword == null || adminPassword.isEmpty())
		{
			throw new IOException("The administrator user name and password must not be empty");
		}
		UserStore store = UserStore.read(new File(baseTemplate == null ? "" : baseTemplate));
		store.setUser(adminUser, adminPassword, "This user is the default administrator.");
		store.addUserToGroup(adminUser, ADMINISTRATORS_GROUP);
		store.write(new File(securityDir, UserStore.INIT_FILE_NAME), "@realm@", "@domain@");
	}
}
