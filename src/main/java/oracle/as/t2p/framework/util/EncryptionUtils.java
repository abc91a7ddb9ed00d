package oracle.as.t2p.framework.util;

import java.io.File;
import java.lang.reflect.InvocationTargetException;

/**
 * Encrypts a value the way WebLogic Server does for a given domain, with the
 * encryption service of the domain (its security/SerializedSystemIni.dat).
 * The WebLogic classes are not on the class path of the cloning client; they
 * come from the jars of the Oracle Home that {@link EncryptionUtilsHelper}
 * adds to the system class loader, so they are called by name.
 */
public class EncryptionUtils {
	private static final String SERIALIZED_SYSTEM_INI = "weblogic.security.internal.SerializedSystemIni";
	private static final String ENCRYPTION_SERVICE = "weblogic.security.internal.encryption.EncryptionService";
	private static final String CLEAR_OR_ENCRYPTED_SERVICE = "weblogic.security.internal.encryption.ClearOrEncryptedService";

	/**
	 * Encrypts a password for a domain: SerializedSystemIni.getEncryptionService(domainHome)
	 * wrapped in a ClearOrEncryptedService, whose encrypt gives the "{AES}..." form.
	 *
	 * @param password the clear text
	 * @param domainHome the domain whose encryption service is used
	 * @return the encrypted text
	 * @throws Exception if the WebLogic classes are not available or the encryption fails
	 */
	public String encryptString(String password, String domainHome) throws Exception {
		ClassLoader loader = ClassLoader.getSystemClassLoader();
		Class<?> serializedSystemIni = Class.forName(SERIALIZED_SYSTEM_INI, true, loader);
		Class<?> encryptionService = Class.forName(ENCRYPTION_SERVICE, true, loader);
		Class<?> clearOrEncryptedService = Class.forName(CLEAR_OR_ENCRYPTED_SERVICE, true, loader);

		try {
			Object service = serializedSystemIni.getMethod("getEncryptionService", String.class).invoke(null,
					new File(domainHome).getAbsolutePath());
			Object clearOrEncrypted = clearOrEncryptedService.getConstructor(encryptionService).newInstance(service);
			return (String) clearOrEncryptedService.getMethod("encrypt", String.class).invoke(clearOrEncrypted,
					password);
		} catch (InvocationTargetException e) {
			// report what WebLogic threw, not the reflection wrapper
			if (e.getCause() instanceof Exception) {
				throw (Exception) e.getCause();
			}
			throw e;
		}
	}
}
