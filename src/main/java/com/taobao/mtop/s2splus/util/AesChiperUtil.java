/*
 * Wraps AES in CBC mode with PKCS5 padding from the SunJCE provider, keyed by an app secret, with
 * a second string t as the initialization vector. Both strings go through
 * SecurityStringUtil.get16CharString to make them 16 characters long. The encryption methods
 * differ only in input type (String or bytes) and output form (raw bytes, a hex string, or hex as
 * UTF-8 bytes). The String overloads convert their input to UTF-8 and delegate to the byte[] ones.
 * Every method returns null instead of throwing, both on missing arguments and on cryptographic
 * failures.
 */
package com.taobao.mtop.s2splus.util;

import com.taobao.mtop.s2splus.constant.GlobalConstant;

import java.io.UnsupportedEncodingException;
import java.text.MessageFormat;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.log4j.Logger;

public class AesChiperUtil {

	/**
	 * Uses the shared SDK logger, so messages go to the file appender set up in S2SPlusLogger.
	 */
	private static final Logger logger = S2SPlusLogger.LOGGER;

	/**
	 * aes加密
	 * 
	 * @param data
	 * @param appSecret
	 * @param t
	 * @return 16进制的String
	 */
	public static String encrypt2HexString(String data, String appSecret, String t) {
		// A blank argument returns null at once, before any cipher is created.
		if (StringUtil.isBlank(data) || StringUtil.isBlank(appSecret) || StringUtil.isBlank(t)) {
			return null;
		}
		byte[] bytesData = null;
		try {
			bytesData = data.getBytes(GlobalConstant.CHARSET_UTF8);
		} catch (UnsupportedEncodingException e) {
			return null;
		}
		// Delegates to the byte[] overload, which checks the secret and t again and also rejects
		// an empty array.
		return encrypt2HexString(bytesData, appSecret, t);
	}

	/**
	 * aes加密
	 * 
	 * @param data
	 * @param appSecret
	 * @param t
	 * @return 加密后得字节流数据
	 */
	public static byte[] encrypt2Bytes(String data, String appSecret, String t) {
		if (StringUtil.isBlank(data) || StringUtil.isBlank(appSecret) || StringUtil.isBlank(t)) {
			return null;
		}
		byte[] bytesData = null;
		try {
			bytesData = data.getBytes(GlobalConstant.CHARSET_UTF8);
		} catch (UnsupportedEncodingException e) {
			logger.error("AESEncrypt-error: fail to convert data to utf-8 bytes", e);
			return null;
		}
		// Delegates to the raw-bytes overload with the same secret and t, so the result matches
		// encrypting the UTF-8 bytes directly.
		return encrypt2Bytes(bytesData, appSecret, t);
	}
	
	/**
     * aes加密
     * 
     * @param bytesData
     * @param appSecret
     * @param t
     * @return 加密后16进制字符串的UTF-8字节
     */
    public static byte[] encrypt2HexBytes(byte[] bytesData, String appSecret, String t) {
        // Returns the hex ciphertext encoded as UTF-8 bytes, two ASCII bytes per cipher byte. For
        // example, 5 input bytes pad to one 16-byte block and give 32 output bytes.
        if (null == bytesData || 0 == bytesData.length || StringUtil.isBlank(appSecret)
                || StringUtil.isBlank(t)) {
            return null;
        }
        byte[] outputHexBytes = null;
        try {
            // Naming the provider makes getInstance throw if SunJCE is not available. The catch
            // below turns that into null.
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding", "SunJCE");
            // The secret is cut or padded with '*' to 16 characters. For ASCII text that gives a
            // 16-byte AES-128 key. Multibyte characters give a key length AES rejects, and the
            // call ends in null.
            SecretKeySpec keyspec = new SecretKeySpec(
                    SecurityStringUtil.get16CharString(appSecret).getBytes(GlobalConstant.CHARSET_UTF8),
                    "AES");
            // The IV is built from t the same way, so decryption must use the same t. With a
            // different t, at least the first decrypted block comes out different.
            IvParameterSpec ivParameterSpec = new IvParameterSpec(
                    SecurityStringUtil.get16CharString(t).getBytes(GlobalConstant.CHARSET_UTF8));
            cipher.init(Cipher.ENCRYPT_MODE, keyspec, ivParameterSpec);
            byte[] encryptedBytes = cipher.doFinal(bytesData);
            outputHexBytes = SecurityStringUtil.convertByte2HexStr(encryptedBytes).getBytes(GlobalConstant.CHARSET_UTF8);
        } catch (Exception e) {
            logger.error("AESEncrypt-error:fail to do encrypt", e);
            return null;
        }
        return outputHexBytes;
    }

	/**
	 * Returns a lowercase hex string. On failure it also logs t, so a failed call can be matched
	 * to its timestamp.
	 */
	public static String encrypt2HexString(byte[] bytesData, String appSecret, String t) {
		if (null == bytesData || 0 == bytesData.length || StringUtil.isBlank(appSecret)
				|| StringUtil.isBlank(t)) {
			return null;
		}
		try {
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding", "SunJCE");
			SecretKeySpec keyspec = new SecretKeySpec(
					SecurityStringUtil.get16CharString(appSecret).getBytes(GlobalConstant.CHARSET_UTF8),
					"AES");
			IvParameterSpec ivParameterSpec = new IvParameterSpec(
					SecurityStringUtil.get16CharString(t).getBytes(GlobalConstant.CHARSET_UTF8));
			cipher.init(Cipher.ENCRYPT_MODE, keyspec, ivParameterSpec);
			// PKCS5 padding rounds the length up to the next multiple of 16 and adds a whole block
			// when the input is already aligned. So 16 input bytes give 32 cipher bytes and 64 hex
			// characters.
			byte[] bytes = cipher.doFinal(bytesData);
			return SecurityStringUtil.convertByte2HexStr(bytes);
		} catch (Exception e) {
			logger.error("AESEncrypt-error:fail to do encrypt", e);
			logger.error(MessageFormat.format("AESEncrypt-error-traceInfo:t-{0}",
											t));
			return null;
		}
	}

	/**
	 * aes加密
	 * 
	 * @param bytesData
	 * @param appSecret
	 * @param t
	 * @return 加密后得字节流数据
	 */
	public static byte[] encrypt2Bytes(byte[] bytesData, String appSecret, String t) {
		// Derives the key and IV the same way as the hex variants but returns the cipher bytes
		// without hex conversion.
		if (null == bytesData || 0 == bytesData.length || StringUtil.isBlank(appSecret)
				|| StringUtil.isBlank(t)) {
			return null;
		}
		try {
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding", "SunJCE");
			SecretKeySpec keyspec = new SecretKeySpec(
					SecurityStringUtil.get16CharString(appSecret).getBytes(GlobalConstant.CHARSET_UTF8),
					"AES");
			IvParameterSpec ivParameterSpec = new IvParameterSpec(
					SecurityStringUtil.get16CharString(t).getBytes(GlobalConstant.CHARSET_UTF8));
			cipher.init(Cipher.ENCRYPT_MODE, keyspec, ivParameterSpec);
			return cipher.doFinal(bytesData);
		} catch (Exception e) {
			logger.error("AESEncrypt-error:fail to do encrypt", e);
			return null;
		}
	}

	/**
	 * aes解密
	 * 
	 * @param hexEncryptedData
	 *            16进制的加密数据
	 * @param appSecret
	 * @param t
	 * @return
	 */
	public static String dencrypt(String hexEncryptedData, String appSecret, String t) {
		// Undoes encrypt2HexString: converts hex to bytes, decrypts with the same secret and t,
		// then decodes the result as UTF-8.
		if (StringUtil.isBlank(hexEncryptedData) || StringUtil.isBlank(appSecret)
				|| StringUtil.isBlank(t)) {
			return null;
		}
		try {
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding", "SunJCE");
			// The IV and key must be derived exactly as in encryption. The order of these two
			// statements does not matter.
			IvParameterSpec ivParameterSpec = new IvParameterSpec(
					SecurityStringUtil.get16CharString(t).getBytes(GlobalConstant.CHARSET_UTF8));
			SecretKeySpec keyspec = new SecretKeySpec(
					SecurityStringUtil.get16CharString(appSecret).getBytes(GlobalConstant.CHARSET_UTF8),
					"AES");
			cipher.init(Cipher.DECRYPT_MODE, keyspec, ivParameterSpec);
			// hexStrtoByteArray drops an odd trailing digit and throws on non-hex characters. A
			// wrong key or IV usually fails the padding check in doFinal. Every such exception
			// ends in null.
			byte[] original = cipher.doFinal(SecurityStringUtil.hexStrtoByteArray(hexEncryptedData));
			return new String(original, GlobalConstant.CHARSET_UTF8);
		} catch (Exception e) {
			logger.error("AESDencrypt-error:fail to do dencrypt", e);
			logger.error(MessageFormat.format("AESDencrypt-error-traceInfo:hexEncryptedData-{0}, t-{1}",
											hexEncryptedData,t));
			return null;
		}
	}

	/**
	 * aes解密
	 * 
	 * @param encryptedData
	 * @param appSecret
	 * @param t
	 * @return
	 */
	public static String dencrypt(byte[] encryptedData, String appSecret, String t) {
		// Byte-array counterpart of the hex decryption; it expects the raw output of
		// encrypt2Bytes.
		if (null == encryptedData || 0 == encryptedData.length || StringUtil.isBlank(appSecret)
				|| StringUtil.isBlank(t)) {
			return null;
		}
		try {
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding", "SunJCE");
			IvParameterSpec ivParameterSpec = new IvParameterSpec(
					SecurityStringUtil.get16CharString(t).getBytes(GlobalConstant.CHARSET_UTF8));
			SecretKeySpec keyspec = new SecretKeySpec(
					SecurityStringUtil.get16CharString(appSecret).getBytes(GlobalConstant.CHARSET_UTF8),
					"AES");
			cipher.init(Cipher.DECRYPT_MODE, keyspec, ivParameterSpec);
			byte[] original = cipher.doFinal(encryptedData);
			// This String constructor replaces malformed UTF-8 sequences instead of throwing, so
			// garbled plaintext can still come back as a non-null string.
			return new String(original, GlobalConstant.CHARSET_UTF8);
		} catch (Exception e) {
			logger.error("AESEncrypt-error: fail to do dencrypt", e);
			return null;
		}
	}

}
