package oracle.as.t2p.framework.cloner.config.j2ee.impl;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.jar.JarOutputStream;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.as.t2p.framework.cloner.config.j2ee.constants.J2EEIntrospectorConstants;
import oracle.as.t2p.framework.cloner.config.j2ee.util.WLSSecurityUtil;
import oracle.as.t2p.framework.constants.CloningConstants;
import oracle.as.t2p.framework.util.CloneLogger;
import oracle.as.t2p.framework.util.ResourceUtil;
import oracle.as.t2p.sdk.model.bean.CopyArgumentBean;
import oracle.as.t2p.sdk.model.bean.FMWT2PCopyBean;
import oracle.as.t2p.sdk.model.exception.FMWT2PCopyConfigException;
import oracle.as.t2p.sdk.model.jaxb.moveplan.ConfigGroup;
import oracle.as.t2p.sdk.util.WLSUtil;

/**
 * Exports the data of each exporting security provider in the default realm to <Name>.dat files
 * under TEMP_LOCATION/ldapdata and adds that directory to the archive as "ldapdata". doCopyConfig
 * always returns null, including when it skips early.
 */
public class WLSSecurityCopyConfigImpl extends CopyConfigImpl {

	private static final String EMBEDDED_LDAP_ADMINISTRATORS_GROUP_NAME = "Administrators";
	private static final String EMBEDDED_LDAP_XACMLRoleMapper_NAME = "XACMLRoleMapper";
	private String adminRoleExpression = null;

	public WLSSecurityCopyConfigImpl(FMWT2PCopyBean fmwT2PBean,
			JarOutputStream jarOutputStream, String actualSrcId) {

		super(fmwT2PBean, jarOutputStream, actualSrcId);
	}

	@Override
	public List<ConfigGroup>  doCopyConfig() throws Exception {

		try {

			CloneLogger.logInfo("CLONE-23394-INFO");

			CopyArgumentBean copyBean = t2pCopyBean.getCopyArgumentBean();

			MBeanServerConnection connection = WLSUtil
					.getRunTimeMBeanServerConnection(
							copyBean.getDomainHostname(),
							copyBean.getDomainPort(),
							copyBean.getDomainAdminUsername(),
							copyBean.getDomainPassword());

			WLSSecurityUtil obj_wlsSecUtil = new WLSSecurityUtil();

			List<ObjectName> providers = obj_wlsSecUtil
					.getProviders(connection);
			// No providers or no exporters means nothing is exported or archived, and this is not
			// an error.
			if (providers == null || providers.size() == 0) {
				return null;
			}

			CloneLogger
					.logTraceMessage("Trying to find out list of exporters from above providers ...");
			List<ObjectName> exporters = obj_wlsSecUtil.getExporters(
					connection, providers);
			if (exporters == null || exporters.size() == 0) {
				CloneLogger
						.logTraceMessage("List of exporters in default realm is empty.");
				return null;
			}

			String exportLoc = CloningConstants.TEMP_LOCATION + File.separator
					+ "ldapdata";

			File exportDir = new File(exportLoc);
			if (!exportDir.exists()) {
				exportDir.mkdirs();
			}

			CloneLogger.logTrace("CLONE-22299-TRC",
					new Object[] { exportLoc });
			// The export must finish before addDirToRepository, because the archive takes whatever
			// files the directory holds at that moment.
			exportProviders(connection, exporters, new File(exportLoc));

			CloneLogger.logTraceMessage("Adding all ldap exported data files present under "
					+ exportLoc
					+ " to archive , where entry point in jar file is : "
					+ "ldapdata");

			boolean archived = addDirToRepository(exportLoc,
					"ldapdata");
			if (!archived) {
				throw new FMWT2PCopyConfigException(
						ResourceUtil.getMessage("CLONE-20930-SVR"));
			}
			CloneLogger.logTraceMessage("All ldap exported data files present under "
					+ exportLoc + " are added to archive successfully.");

		} catch (Exception e) {

			CloneLogger.logSevereMessage("CLONE-20910-SVR");
			e.printStackTrace();

			throw new FMWT2PCopyConfigException(e);
		}
		return null;
	}

	private void exportProviders(MBeanServerConnection mbs,
			List<ObjectName> exporters, File tempExportDir) throws Exception {

		// One args array serves all providers. Slots 0 to 2 are overwritten on every pass, so no
		// provider sees another's values; SIGNATURE must have at least three entries.
		Object[] args = new Object[J2EEIntrospectorConstants.WLSSecurityConstants.SIGNATURE.length];
		Properties constraintProps = new Properties();
		constraintProps.put("passwords", "cleartext");

		for (ObjectName provider : exporters) {

			String fname = (String) mbs.getAttribute(provider,
					"Name");
			// The file is named after the provider's Name. The paste side looks up the same name,
			// so provider names must match between source and target domains.
			fname = fname + ".dat";

			File exportFile = new File(tempExportDir, fname);
			// Deleted only when the JVM exits, which is after the directory has been archived.
			exportFile.deleteOnExit();

			String[] formats = (String[]) (String[]) mbs.getAttribute(provider,
					"SupportedExportFormats");
			String[] constraints = (String[]) (String[]) mbs.getAttribute(
					provider, "SupportedExportConstraints");
			String providerClassName = (String) mbs.getAttribute(provider,
					"ProviderClassName");

			// passwords should not be exported in clear-text if Default
			// authentication provider of embedded LDAP
			// So passing null as constraintProps, for authentication provider ,
			// if passwords key is not available in arr "constraints"
			boolean isDefaultAuthenticator = "weblogic.security.providers.authentication.DefaultAuthenticationProviderImpl"
					.equals(providerClassName);
			// A null constraints array counts as not listing "passwords". The DefaultAuthenticator
			// never gets the cleartext property, whatever it lists.
			boolean hasPWConstraint = !isDefaultAuthenticator
					&& hasExportConstraint("passwords",
							constraints);

			CloneLogger.logTraceMessage("Security provider details where provider : "
					+ provider.toString()
					+ " , name ="
					+ (String) mbs.getAttribute(provider,
							"Name")
					+ " ,  providerClassName "
					+ providerClassName
					+ " , isDefaultAuthenticator ? "
					+ String.valueOf(isDefaultAuthenticator)
					+ " , hasPWConstraint ? "
					+ String.valueOf(hasPWConstraint));

			// Only the first supported format is used. An empty formats array throws here, and
			// doCopyConfig wraps that error.
			args[0] = formats[0];
			args[1] = exportFile.getCanonicalPath();
			args[2] = hasPWConstraint ? constraintProps : null;

			mbs.invoke(provider, "exportData", args,
					J2EEIntrospectorConstants.WLSSecurityConstants.SIGNATURE);
			CloneLogger
					.logTraceMessage("Security provider exportData file location : "
							+ exportFile.getAbsolutePath());
		}

	}

	/**
	 * Exact, case-sensitive match. Returns false for a null array.
	 */
	private boolean hasExportConstraint(String desiredConstraint,
			String[] constraints) {
		boolean hasConstraint = false;
		if (constraints != null) {
			for (String constraint : constraints) {
				if (constraint.equals(desiredConstraint)) {
					hasConstraint = true;
					break;
				}
			}
		}
		return hasConstraint;
	}

	/**
	 * Returns true when a lookup throws, false when no DefaultAuthenticator is found or the user
	 * does not exist in it, and true when the user is a direct member of Administrators. If the
	 * user exists but is not a direct member, it throws.
	 */
	public boolean isAdminUserFromEmbeddedLDAP() throws Exception {

		boolean foundUser = false;
		ObjectName defAuthenticator = null;
		MBeanServerConnection connection = null;
		CopyArgumentBean copyBean = t2pCopyBean.getCopyArgumentBean();
		String adminUser = copyBean.getDomainAdminUsername();
		try {

			CloneLogger
					.logTraceMessage("Investigating whether admin user is from embedded LDAP or not ...");

			connection = WLSUtil.getRunTimeMBeanServerConnection(
					copyBean.getDomainHostname(), copyBean.getDomainPort(),
					adminUser, copyBean.getDomainPassword());

			WLSSecurityUtil obj_wlsSecUtil = new WLSSecurityUtil();
			ObjectName realm = obj_wlsSecUtil.getDefaultRealm(connection);

			// Also fills adminRoleExpression. That lookup's failures never reach this method.
			printAdminRoleExpression(connection, realm);

			ObjectName[] authenticators = (ObjectName[]) (ObjectName[]) connection
					.getAttribute(realm, "AuthenticationProviders");

			int idx = 0;
			for (ObjectName authenticator : authenticators) {
				String name = (String) connection.getAttribute(authenticator,
						"Name");
				CloneLogger.logTraceMessage("AuthenticationProviders[" + idx
						+ "] : " + authenticator + " , where name is " + name);
				// weblogic.security.providers.authentication.DefaultAuthenticationProviderImpl
				if (name.equalsIgnoreCase("DefaultAuthenticator")) {
					CloneLogger
							.logTraceMessage("DefaultAuthenticator is configured");
					defAuthenticator = authenticator;
				}
				idx++;
			}

		} catch (Exception e) {
			CloneLogger
					.logTraceMessage("Looks like admin user is not configured in embedded LDAP as some exception occurred while evaluating this and message is :"
							+ e.getMessage());
			CloneLogger
					.logTraceMessage("Assuming admin user is from embedded LDAP.");
			return true;
		}

		try {
			if (defAuthenticator != null) {
				boolean userExists = (Boolean) connection.invoke(
						defAuthenticator, "userExists",
						new Object[] { adminUser },
						new String[] { "java.lang.String" });

				CloneLogger.logTraceMessage("Is Admin User " + adminUser
						+ " exists in Embedded LDAP  ? " + userExists);
				foundUser = userExists;
			}
		} catch (Exception e) {
			CloneLogger
					.logTraceMessage("Looks like admin user is not configured in embedded LDAP as some exception occurred while evaluating this and message is :"
							+ e.getMessage());
			CloneLogger
					.logTraceMessage("Assuming admin user is from embedded LDAP.");
			return true;
		}

		if (foundUser) {// Check whether user is a direct member of
						// "Administrators" group
			boolean isAdminUserDirectMemberOfAdministrators = false;
			List<String> list_all_users_in_a_group = getUSersFromAdministratorsGroupOfEmbeddedLDAP(
					connection, defAuthenticator);

			// A null list means the group is empty or the lookup failed. Either way the user
			// counts as not a member, and the method throws below.
			if (list_all_users_in_a_group != null
					&& list_all_users_in_a_group.contains(adminUser)) {

				CloneLogger
						.logTraceMessage("Admin user  "
								+ adminUser
								+ " is member of administrators group . Checking whether user is a direct member of administrators group or not ...");
				isAdminUserDirectMemberOfAdministrators = isAdminUserDirectMemberOfAdministratorsInDefaultAuth(
						connection, defAuthenticator, adminUser,
						list_all_users_in_a_group);

				if (!isAdminUserDirectMemberOfAdministrators) {
					CloneLogger
							.logTraceMessage("Admin user is not direct member of Administrators group of embedded ldap.");
				}
			} else {
				CloneLogger.logTraceMessage("Admin user  "
						+ adminUser
						+ " is not a member of administrators group. ");
			}
			if (!isAdminUserDirectMemberOfAdministrators) // Admin user is
															// present only in
															// embedded LDAP ,
															// but not assigned
															// administrators
															// group.
			{
				CloneLogger
						.logErrorCauseAction("CLONE-20658", null,
								new Object[] { adminUser }, null);

				throw new Exception(ResourceUtil.getMessage("CLONE-20658-CAUSE",
						new Object[] { adminUser }));
			} else {
				return isAdminUserDirectMemberOfAdministrators;
			}
		}// if (foundUser)
		return foundUser;
	}

	/**
	 * Returns null for an empty group or on any exception. Otherwise it returns a fixed-size list
	 * backed by the returned array.
	 */
	private List<String> getUSersFromAdministratorsGroupOfEmbeddedLDAP(
			MBeanServerConnection connection, ObjectName defAuthenticator) {

		List<String> list_all_users_in_a_group = null;

		try {
			String groupName = EMBEDDED_LDAP_ADMINISTRATORS_GROUP_NAME;

			Object obj_list_users = connection.invoke(defAuthenticator,
					"listAllUsersInGroup", new Object[] { groupName, "*", 0 },
					new String[] { "java.lang.String", "java.lang.String",
							"java.lang.Integer" });

			String[] arr_users_In_a_group = null;
			if (obj_list_users != null) {
				arr_users_In_a_group = (String[]) obj_list_users;
			}

			if (arr_users_In_a_group == null || arr_users_In_a_group.length < 1) {
				CloneLogger.logTraceMessage("No user found under group "
						+ groupName);
				return list_all_users_in_a_group;
			}

			list_all_users_in_a_group = Arrays.asList(arr_users_In_a_group);
			CloneLogger.logTraceMessage("List of all users from group  "
					+ groupName + " are : " + list_all_users_in_a_group);

		} catch (Exception e) {
			CloneLogger
					.logTraceMessage("Exception occurred while finding users from administrators group  of embedded LDAP and message is :"
							+ e.getMessage());
		}
		return list_all_users_in_a_group;
	}

	/**
	 * isMember is called for every listed user, but only the result for adminUser is kept. If any
	 * call throws, the result is true.
	 */
	private boolean isAdminUserDirectMemberOfAdministratorsInDefaultAuth(
			MBeanServerConnection connection, ObjectName defAuthenticator,
			String adminUser, List<String> list_all_users_in_a_group) {
		boolean isAdminUserDirectMemberOfAdministrators = false;
		try {
			String groupName = EMBEDDED_LDAP_ADMINISTRATORS_GROUP_NAME;
			for (String user : list_all_users_in_a_group) {
				// non-recursive check: direct membership only
				boolean isMember_direct = (Boolean) connection.invoke(
						defAuthenticator, "isMember",
						new Object[] { groupName, user, false }, new String[] {
								"java.lang.String", "java.lang.String",
								"java.lang.Boolean" });
				CloneLogger.logTraceMessage(" Is user  " + user
						+ " direct member of " + groupName + " group : "
						+ isMember_direct);

				if (adminUser.equals(user)) {
					isAdminUserDirectMemberOfAdministrators = isMember_direct;
					CloneLogger.logTraceMessage("Is Admin User " + adminUser
							+ " direct member of " + groupName + " group : "
							+ isMember_direct);
				}
			}
		} catch (Exception e) {
			CloneLogger
					.logTraceMessage("Exception occurred while evaluating whether admin user is direct member of administrators group  or not not configured in embedded LDAP and message is :"
							+ e.getMessage());
			CloneLogger
					.logTraceMessage("Assuming admin user is direct member of administrators group from embedded LDAP.");

			return isAdminUserDirectMemberOfAdministrators = true;
		}

		return isAdminUserDirectMemberOfAdministrators;
	}

	/**
	 * Stores the Admin role expression for getAdminRoleExpression. Any Throwable is swallowed, so
	 * the field keeps its previous value.
	 */
	private void printAdminRoleExpression(MBeanServerConnection connection,
			ObjectName realm) {
		try {
			ObjectName obj_xacmlRoleMapper = (ObjectName) connection.invoke(
					realm, "lookupRoleMapper",
					new Object[] { EMBEDDED_LDAP_XACMLRoleMapper_NAME },
					new String[] { "java.lang.String" });
			CloneLogger.logTraceMessage("obj_xacmlRoleMapper : "
					+ obj_xacmlRoleMapper);
			// The null first argument together with the role name "Admin" selects the role the
			// trace calls the global Admin role.
			adminRoleExpression = (String) connection.invoke(
					obj_xacmlRoleMapper, "getRoleExpression", new Object[] {
							null, "Admin" }, new String[] {
							"java.lang.String", "java.lang.String" });
			CloneLogger
					.logTraceMessage("From Roles and policies , RoleExpression or Role Policy for \"Admin\" Global Role is : "
							+ adminRoleExpression);
		} catch (Throwable notImportant) {
		}
	}

	/**
	 * Null until isAdminUserFromEmbeddedLDAP has run and the role lookup has succeeded.
	 */
	public String getAdminRoleExpression() {
		return adminRoleExpression;
	}

}
