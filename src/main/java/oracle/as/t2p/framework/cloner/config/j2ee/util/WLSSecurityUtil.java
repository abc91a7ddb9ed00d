package oracle.as.t2p.framework.cloner.config.j2ee.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.as.t2p.framework.util.CloneLogger;
import oracle.as.t2p.sdk.util.WLSUtil;

/**
 * Finds over JMX the security providers of the default realm of a running
 * domain whose data can be exported (copyConfig) or imported (pasteConfig).
 */
public class WLSSecurityUtil {
	// realm attributes listing the providers whose data lives in the embedded LDAP
	private static final String[] PROVIDER_ATTRIBUTES = { "AuthenticationProviders", "Authorizers", "RoleMappers",
			"CredentialMappers" };

	/**
	 * @param connection the domain runtime connection of the Administration Server
	 * @return the default realm (SecurityConfiguration.DefaultRealm of the domain)
	 * @throws Exception if it cannot be read
	 */
	public ObjectName getDefaultRealm(MBeanServerConnection connection) throws Exception {
		ObjectName domainConfig = WLSUtil.getRuntimeDomainConfig(connection);
		ObjectName securityConfig = (ObjectName) connection.getAttribute(domainConfig, "SecurityConfiguration");
		return (ObjectName) connection.getAttribute(securityConfig, "DefaultRealm");
	}

	/**
	 * @param connection the domain runtime connection of the Administration Server
	 * @return the authentication providers, authorizers, role mappers and
	 *         credential mappers of the default realm; empty if there is no realm
	 * @throws Exception if the realm cannot be read
	 */
	public List<ObjectName> getProviders(MBeanServerConnection connection) throws Exception {
		List<ObjectName> providers = new ArrayList<ObjectName>();
		ObjectName realm = getDefaultRealm(connection);
		if (realm == null) {
			CloneLogger.logTraceMessage("Default realm is not configured in the domain.");
			return providers;
		}
		for (String attribute : PROVIDER_ATTRIBUTES) {
			try {
				ObjectName[] value = (ObjectName[]) connection.getAttribute(realm, attribute);
				if (value != null) {
					providers.addAll(Arrays.asList(value));
				}
			} catch (Exception e) {
				CloneLogger.logTraceMessage("Unable to read " + attribute + " of realm " + realm
						+ " and error message is " + e.getMessage());
			}
		}
		CloneLogger.logTraceMessage("Security providers of the default realm : " + providers);
		return providers;
	}

	/**
	 * @param connection the domain runtime connection of the Administration Server
	 * @param providers security providers
	 * @return the providers that support at least one export format
	 * @throws Exception never for a single provider; such a provider is left out
	 */
	public List<ObjectName> getExporters(MBeanServerConnection connection, List<ObjectName> providers) throws Exception {
		return getProvidersSupporting(connection, providers, "SupportedExportFormats");
	}

	/**
	 * @param connection the domain runtime connection of the Administration Server
	 * @param providers security providers
	 * @return the providers that support at least one import format
	 * @throws Exception never for a single provider; such a provider is left out
	 */
	public List<ObjectName> getImporters(MBeanServerConnection connection, List<ObjectName> providers) throws Exception {
		return getProvidersSupporting(connection, providers, "SupportedImportFormats");
	}

	private List<ObjectName> getProvidersSupporting(MBeanServerConnection connection, List<ObjectName> providers,
			String formatsAttribute) {
		List<ObjectName> supporting = new ArrayList<ObjectName>();
		if (providers == null) {
			return supporting;
		}
		for (ObjectName provider : providers) {
			try {
				String[] formats = (String[]) connection.getAttribute(provider, formatsAttribute);
				if (formats != null && formats.length > 0) {
					supporting.add(provider);
					continue;
				}
			} catch (Exception e) {
				// the provider is no export or import MBean
			}
			CloneLogger.logTraceMessage("Security provider " + provider + " has no " + formatsAttribute + ".");
		}
		CloneLogger.logTraceMessage("Security providers having " + formatsAttribute + " : " + supporting);
		return supporting;
	}
}
