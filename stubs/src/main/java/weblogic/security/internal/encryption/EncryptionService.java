/*
 * Stand-in for WebLogic's weblogic.security.internal.encryption.EncryptionService (not Oracle code); used by the T2P
 * tests/README. The encryption service of a domain, as SerializedSystemIni gives it; ClearOrEncryptedService turns
 * its bytes into the "{AES}..." strings found in WebLogic configuration files.
 */
package weblogic.security.internal.encryption;

/**
 * Encrypts and decrypts text with the key of one domain.
 */
public interface EncryptionService
{
	/**
	 * @param clearText
	 *            the text to encrypt
	 * @return the encrypted bytes
	 */
	byte[] encryptString(String clearText);

	/**
	 * @param encrypted
	 *            bytes made by {@link #encryptString(String)} with the same key
	 * @return the clear text
	 */
	String decryptString(byte[] encrypted);

	/**
	 * @return the name of the algorithm, the prefix of the encrypted strings without braces ("AES")
	 */
	String getAlgorithm();
}
