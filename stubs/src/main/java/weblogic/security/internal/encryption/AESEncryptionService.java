/*
 * Stand-in for the encryption service implementation of WebLogic (not Oracle code); used by the T2P tests/README.
 * AES-256 in CBC mode with PKCS5 padding; each value gets a random 16 byte IV, the encrypted bytes are the IV
 * followed by the cipher text. The key is the one kept in the domain's security/SerializedSystemIni.dat.
 */
package weblogic.security.internal.encryption;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The AES encryption service of a domain.
 */
public final class AESEncryptionService implements EncryptionService
{
	private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
	private static final int IV_LENGTH = 16;

	private final SecretKeySpec key;

	/**
	 * @param key
	 *            the AES key (16, 24 or 32 bytes)
	 */
	public AESEncryptionService(byte[] key)
	{
		this.key = new SecretKeySpec(key, "AES");
	}

	@Override
	public byte[] encryptString(String clearText)
	{
		try
		{
			byte[] iv = new byte[IV_LENGTH];
			new SecureRandom().nextBytes(iv);
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));
			byte[] cipherText = cipher.doFinal(clearText.getBytes(StandardCharsets.UTF_8));
			byte[] result = Arrays.copyOf(iv, IV_LENGTH + cipherText.length);
			System.arraycopy(cipherText, 0, result, IV_LENGTH, cipherText.length);
			return result;
		}
		catch (GeneralSecurityException e)
		{
			throw new IllegalStateException("Encryption failed: " + e, e);
		}
	}

	@Override
	public String decryptString(byte[] encrypted)
	{
		if (encrypted.length <= IV_LENGTH)
		{
			throw new IllegalArgumentException("Encrypted value is too short");
		}
		try
		{
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(encrypted, 0, IV_LENGTH));
			return new String(cipher.doFinal(encrypted, IV_LENGTH, encrypted.length - IV_LENGTH), StandardCharsets.UTF_8);
		}
		catch (GeneralSecurityException e)
		{
			throw new IllegalArgumentException("Decryption failed (wrong domain key?): " + e, e);
		}
	}

	@Override
	public String getAlgorithm()
	{
		return "AES";
	}
}
