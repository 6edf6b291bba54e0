package zzw.library.util;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES of the FFE0 bed's frames: AES-128, ECB, no padding. The key is the 16-character text the
 * caller names (its UTF-8 bytes). Every block the bed exchanges is one whole 16-byte block: the
 * plaintext (its first byte is its own length, see BleUtils) is filled up with 0x00 bytes to a
 * multiple of 16 before encrypting, so no padding scheme is needed. Both directions take and give
 * lowercase hex text, e.g. Decrypt(cipherHex, key) gives the plaintext as hex, zero fill included.
 */
public class AES {

    private static final String TRANSFORMATION = "AES/ECB/NoPadding";

    /**
     * Decrypts hex cipher text into plaintext hex. Throws when the key is not 16, 24 or 32 bytes or
     * the cipher is not a whole number of 16-byte blocks.
     */
    public static String Decrypt(String hexCipher, String key) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        return BleUtils.toHexString(cipher.doFinal(BleUtils.toByteArray(hexCipher)));
    }

    /**
     * Encrypts plaintext hex, first filled up with 0x00 to a multiple of 16 bytes, into hex cipher
     * text.
     */
    public static String Encrypt(String hexPlain, String key) throws Exception {
        byte[] plain = BleUtils.toByteArray(hexPlain);
        int blocks = Math.max(1, (plain.length + 15) / 16);
        byte[] filled = new byte[blocks * 16];
        System.arraycopy(plain, 0, filled, 0, plain.length);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        return BleUtils.toHexString(cipher.doFinal(filled));
    }
}
