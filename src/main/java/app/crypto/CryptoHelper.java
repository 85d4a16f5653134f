/*
 * Turns a password, a salt string and extra key bytes into one AES key once at creation, then
 * encrypts and decrypts UTF-8 text with that key. create is the only way to build an instance, and
 * every encrypt and decrypt call on it shares the stored key. Decrypting therefore needs an
 * instance made from the same three inputs. encrypt puts a fresh IV in front of each cipher text,
 * and decrypt splits it off again at byte 16.
 */
package app.crypto;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-256/CBC text encryption. The key is derived with PBKDF2 (HMAC-SHA1, 10000 rounds) from the
 * password, salted with the salt's bytes followed by the key bytes. Output: Base64 of IV + cipher text.
 */
public final class CryptoHelper {
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private final SecretKeySpec key;

    private CryptoHelper(SecretKeySpec key) {
        this.key = key;
    }

    public static CryptoHelper create(String password, String salt, byte[] keyBytes) throws GeneralSecurityException {
        byte[] saltBytes = salt.getBytes(StandardCharsets.UTF_8);
        // keyBytes follow the salt bytes. For example, a 2-byte salt and 16 key bytes give an
        // 18-byte salt, with keyBytes at indices 2 to 17.
        byte[] fullSalt = Arrays.copyOf(saltBytes, saltBytes.length + keyBytes.length);
        System.arraycopy(keyBytes, 0, fullSalt, saltBytes.length, keyBytes.length);
        // 256 is the key length in bits, so the derived key is 32 bytes and selects AES-256.
        PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), fullSalt, 10000, 256);
        byte[] derived = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).getEncoded();
        return new CryptoHelper(new SecretKeySpec(derived, "AES"));
    }

    public String encrypt(String plainText) throws GeneralSecurityException {
        // A new random IV on each call makes equal plain texts encrypt to different outputs;
        // decrypt reads the IV back from the first 16 bytes.
        byte[] iv = new byte[16];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));
        // PKCS5 padding rounds up to whole 16-byte blocks: 5 bytes of text give 16, and empty text
        // still gives 16, so the output before Base64 is at least 32 bytes.
        byte[] body = cipher.doFinal(plainText.getBytes(StandardCharsets.UTF_8));
        byte[] out = Arrays.copyOf(iv, iv.length + body.length);
        System.arraycopy(body, 0, out, iv.length, body.length);
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    /** Throws when the text is not one encrypt() made with the same key. */
    public String decrypt(String encrypted) throws GeneralSecurityException {
        byte[] in = Base64.decode(encrypted, Base64.NO_WRAP);
        // 16 bytes or fewer would be at most an IV with no cipher block, which encrypt never
        // produces.
        if (in.length <= 16) {
            throw new GeneralSecurityException("Not an encrypted text");
        }
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(in, 0, 16));
        return new String(cipher.doFinal(in, 16, in.length - 16), StandardCharsets.UTF_8);
    }
}
