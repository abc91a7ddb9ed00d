/*
 * Stand-in for WebLogic's weblogic.security.internal.encryption.ClearOrEncryptedService (not Oracle code); used by
 * the T2P tests/README. Encrypted values are written as "{<algorithm>}<base64 of the encrypted bytes>", e.g.
 * "{AES}...": the form of encrypted values in config.xml, boot.properties and nodemanager.properties.
 */
package weblogic.security.internal.encryption;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Encrypts clear text into the "{AES}..." form and decrypts that form; text that is not in that form is clear text.
 */
public final class ClearOrEncryptedService
{
	private final EncryptionService service;

	/**
	 * @param service
	 *            the encryption service of the domain
	 */
	public ClearOrEncryptedService(EncryptionService service)
	{
		this.service = service;
	}

	/**
	 * @param text
	 *            a value
	 * @return whether the value is in the encrypted form
	 */
	public static boolean isEncrypted(String text)
	{
		return text != null && text.startsWith("{") && text.indexOf('}') > 1;
	}

	/**
	 * @param text
	 *            clear text; an already encrypted value is returned as it is
	 * @return the encrypted form of the text
	 */
	public String encrypt(String text)
	{
		if (text == null || isEncrypted(text))
		{
			return text;
		}
		return "{" + service.getAlgorithm() + "}" + Base64.getEncoder().encodeToString(service.encryptString(text));
	}

	/**
	 * @param text
	 *            an encrypted value, or clear text (returned as it is)
	 * @return the clear text
	 * @throws IllegalArgumentException
	 *             if the value was encrypted with another algorithm
	 */
	public String decrypt(String text)
	{
		if (!isEncrypted(text))
		{
			return text;
		}
		String prefix = "{" + service.getAlgorithm() + "}";
		if (!text.startsWith(prefix))
		{
			throw new IllegalArgumentException("Value is not encrypted with " + service.getAlgorithm());
		}
		return service.decryptString(Base64.getDecoder().decode(text.substring(prefix.length())
			.getBytes(StandardCharsets.US_ASCII)));
	}
}
