package oracle.as.t2p.framework.cloner.config.j2ee.impl;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.as.t2p.framework.cloner.config.j2ee.constants.J2EEIntrospectorConstants;
import oracle.as.t2p.framework.cloner.config.j2ee.util.WLSSecurityUtil;
import oracle.as.t2p.framework.constants.CloningConstants;
import oracle.as.t2p.framework.util.CloneLogger;
import oracle.as.t2p.sdk.model.bean.FMWT2PPasteBean;
import oracle.as.t2p.sdk.model.bean.PasteArgumentBean;
import oracle.as.t2p.sdk.model.exception.FMWT2PPasteConfigException;
import oracle.as.t2p.sdk.util.MWHomeUtil;
import oracle.as.t2p.sdk.util.WLSUtil;

import weblogic.security.utils.AdminAccount;

/**
 * Imports the <Name>.dat files from the archive's "ldapdata" entry into each importing provider,
 * matched by provider Name.
 */
public class WLSSecurityPasteConfigImpl extends PasteConfigImpl {

	private boolean restartAdminServer = false;
	public WLSSecurityPasteConfigImpl(FMWT2PPasteBean t2pPasteBean,
			String srcId) {

		super(t2pPasteBean, srcId);
	}

	@Override
	public void doPasteConfig() throws FMWT2PPasteConfigException {
		try {

			CloneLogger.logInfo("CLONE-23395-INFO");

			PasteArgumentBean pasteBean = t2pPasteBean.getPasteArgumentBean();

			MBeanServerConnection connection = WLSUtil
					.getRunTimeMBeanServerConnection(
							pasteBean.getDomainHostname(),
							pasteBean.getDomainPort(),
							pasteBean.getDomainAdminUsername(),
							pasteBean.getDomainPassword());

			WLSSecurityUtil obj_wlsSecUtil = new WLSSecurityUtil();

			List<ObjectName> providers = obj_wlsSecUtil
					.getProviders(connection);
			if (providers == null || providers.size() == 0) {
				return;
			}

			CloneLogger
					.logTraceMessage("Trying to find out list of importers from above providers ...");
			List<ObjectName> importers = obj_wlsSecUtil.getImporters(
					connection, providers);
			if (importers == null || importers.size() == 0) {
				return;
			}

			String importLoc = CloningConstants.TEMP_LOCATION + File.separator
					+ "ldapdata";

			CloneLogger
					.logTraceMessage("Extracting embedded ldap data from archive to temporary location : "
							+ importLoc);

			boolean extracted = extractDirFromRepository(
					"ldapdata", importLoc);
			// Extraction failure is only logged. Import still runs, and the file check skips
			// providers with no data.
			if (!extracted) {
				CloneLogger.logSevereMessage("CLONE-20932-SVR");
			}

			importProviders(connection, importers, new File(importLoc));


			// Set only after every import succeeds. The early returns leave it false.
			restartAdminServer = Boolean.TRUE;

		} catch (Exception e) {

			CloneLogger.logSevereMessage("CLONE-20911-SVR");
			e.printStackTrace();

			throw new FMWT2PPasteConfigException(e);
		}
	}

	private void importProviders(MBeanServerConnection mbs,
			List<ObjectName> exporters, File tempExportDir) throws Exception {

		Object[] args = new Object[J2EEIntrospectorConstants.WLSSecurityConstants.SIGNATURE.length];

		for (ObjectName provider : exporters) {

			String provider_name = (String) mbs.getAttribute(provider,
					"Name");
			CloneLogger.logTraceMessage("Provider is :" + provider
					+ " and its name is : " + provider_name);


			// Must match the copy side's <Name>.dat naming, or this provider's data is skipped.
			String fname = provider_name + ".dat";
			File importFile = new File(tempExportDir, fname);
			importFile.deleteOnExit();

			String[] formats = (String[]) (String[]) mbs.getAttribute(provider,
					"SupportedExportFormats");

			String providerClassName = (String) mbs.getAttribute(provider,
					"ProviderClassName");
			CloneLogger.logTraceMessage("Provider class name : " + providerClassName);
			List<String> formats_as_list = Arrays.asList(formats);
			CloneLogger.logFinestMessage("Format for provider " + provider_name + " is "
					+ formats_as_list);

			boolean isDefaultAuthenticator =
					"weblogic.security.providers.authentication.DefaultAuthenticationProviderImpl"
							.equals(providerClassName);

			args[0] = formats[0];
			args[1] = importFile.getCanonicalPath();
			// Reset on every pass, so providers without special handling import with null
			// constraints.
			args[2] = null;


			if ("XACMLRoleMapper"
					.equalsIgnoreCase(provider_name)) {
				CloneLogger
						.logTraceMessage("Provider name is "
								+ provider_name
								+ " , so modifying constraints by adding overwrite to true.");

				Properties constraints = new Properties();
				constraints.setProperty("overwrite", "true");
				args[2] = constraints;
			}

			// Checked after the XACMLRoleMapper name test. A provider matching both ends up with
			// these constraints.
			if (isDefaultAuthenticator) {

				CloneLogger
						.logTraceMessage("Provider name is "
								+ provider_name
								+ " , which is DefaultAuthenticator. So modifying constraints by adding uniquemember=true and overwrite=true.");

				Properties constraints = new Properties();
				constraints.setProperty("overwrite", "true");
				constraints.setProperty("uniquemember",
						"true");
				args[2] = constraints;
			}

			// A missing or empty file is skipped without error. An importData failure stops the
			// remaining providers.
			if (importFile.isFile() && importFile.length() > 0L) {
				CloneLogger.logTraceMessage("Importing ldap data from "
						+ args[1] + " to " + provider_name);

				try {
					mbs.invoke(provider, "importData",
							args, J2EEIntrospectorConstants.WLSSecurityConstants.SIGNATURE);
				} catch (Exception e) {
					e.printStackTrace();
					throw e;
				}
			}

		}
	}

	/**
	 * Rebuilds the admin account in the target domain's security directory from the target
	 * server's AuthenticatorBase.ldift, using the paste credentials.
	 */
	public void resetAdminPassword() throws Exception {
		PasteArgumentBean pasteBean = t2pPasteBean.getPasteArgumentBean();
		try {
			new MWHomeUtil();
			String wlsServerHome = MWHomeUtil.getWeblogicServerHome(pasteBean
					.getTargetMiddlewareHome());

			String authenticatorBaseTemplate = wlsServerHome + File.separator
					+ "server" + File.separator + "lib" + File.separator
					+ "AuthenticatorBase.ldift";

			AdminAccount.setupAdminAccount(pasteBean.getDomainAdminUsername(),
					pasteBean.getDomainPassword(),
					pasteBean.getTargetDomainLocation() + File.separator
							+ "security", authenticatorBaseTemplate);

		} catch (IOException e) {
			e.printStackTrace();
			throw e;

		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}

	}


	public boolean isRestartAdminServer()
	{
		return this.restartAdminServer;
	}

}
