/*
 * Holds a long only in encrypted form. The key is the first 16 bytes of the SHA-1 hash of a
 * string, used with AES. setValue and setEncryptedValue store the ciphertext, toBase64 exports it,
 * and setFromBase64 decrypts an imported string with this key before encrypting the value again.
 * decryptStoredValue and toBase64 need a value to have been stored first. Checked exceptions are
 * rethrown wrapped in RuntimeException.
 */
package app.util;

import android.util.Base64;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class EncryptedLong {

	private final SecretKey secretKey;
	/**
	 * Null until setValue, setEncryptedValue or setFromBase64 has run.
	 */
	private byte[] encryptedBytes;
	private final String transformation = "AES/ECB/PKCS5Padding";
	private final String algorithm = "AES";

	public EncryptedLong(String encryptionKey) {

		this.secretKey = deriveKey(encryptionKey);
	}

	private byte[] encrypt(SecretKey key, long value) {

		try {
			BigInteger bigInteger = BigInteger.valueOf(value);
			// toByteArray gives the shortest big-endian two's-complement form, so 1 becomes a
			// single byte; PKCS5 padding fills it out to a 16-byte block.
			byte[] data = bigInteger.toByteArray();

			Cipher cipher = Cipher.getInstance(transformation);
			cipher.init(Cipher.ENCRYPT_MODE, key);
			byte[] encryptedLong = cipher.doFinal(data);
			return encryptedLong;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	private SecretKey deriveKey(String encryptionKey) {

		try {
			byte[] keyBytes = MessageDigest.getInstance("SHA-1").digest(encryptionKey.getBytes("UTF-8"));
			// SHA-1 yields 20 bytes; the first 16 are kept, the length of an AES-128 key.
			byte[] key = Arrays.copyOf(keyBytes,
					16);
			SecretKey secretKey = new SecretKeySpec(key, algorithm);
			return secretKey;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public long decryptToLong(SecretKey key, byte[] encryptedBytes) {

		try {
			Cipher cipher = Cipher.getInstance(transformation);
			cipher.init(Cipher.DECRYPT_MODE, key);
			byte[] decryptedValue = cipher.doFinal(encryptedBytes);
			// BigInteger reads the two's-complement bytes back, so negative values round-trip;
			// longValue keeps the low 64 bits.
			long value = new BigInteger(decryptedValue).longValue();
			return value;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public String toBase64() {

		return Base64.encodeToString(encryptedBytes, Base64.NO_WRAP);
	}

	public long decryptStoredValue() {

		try {
			return decryptToLong(secretKey, encryptedBytes);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public void setValue(int value) {

		setEncryptedValue(Long.valueOf(value));
	}

	public void setEncryptedValue(Long value) {

		try {
			encryptedBytes = encrypt(secretKey, value);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public void setFromBase64(String s) {

		try {
			byte[] sBytes = Base64.decode(s, Base64.NO_WRAP);
			// A string that does not decrypt with this key raises a RuntimeException; otherwise
			// the decoded value is encrypted again and stored.
			setEncryptedValue(decryptToLong(secretKey, sBytes));
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
