package onepoint.projects.op360.connections;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import onepoint.projects.op360.activities.MainActivity;

/**
 * Keeps the password in the app's preferences, encrypted with AES under a key that is made once
 * and kept in the same private preferences.
 */
public class EncryptionHandler {

    private static final String KEY = "Key";
    private static final String PASSWORD = "Password";
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final Charset UTF8 = Charset.forName("UTF-8");

    private MainActivity mainActivity;

    public EncryptionHandler(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    /**
     * This method encrypts the password and saves it, the random IV in front of the cipher text.
     *
     * @param password the password in plain text
     */
    public void encryptAndSave(String password) {
        try {
            byte[] iv = new byte[16];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, getKey(), new IvParameterSpec(iv));
            byte[] encrypted = cipher.doFinal(password.getBytes(UTF8));
            byte[] saved = new byte[iv.length + encrypted.length];
            System.arraycopy(iv, 0, saved, 0, iv.length);
            System.arraycopy(encrypted, 0, saved, iv.length, encrypted.length);
            mainActivity.getSharedpreferences().edit().putString(PASSWORD, Base64.encodeToString(saved, Base64.NO_WRAP)).commit();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * This method decrypts the saved password.
     *
     * @return the password in plain text, or null if none is saved
     */
    public String decryptPassword() {
        String saved = mainActivity.getSharedpreferences().getString(PASSWORD, null);
        if (saved == null) {
            return null;
        }
        try {
            byte[] bytes = Base64.decode(saved, Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, getKey(), new IvParameterSpec(bytes, 0, 16));
            return new String(cipher.doFinal(bytes, 16, bytes.length - 16), UTF8);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Returns the app's key, making and saving it on first use.
     */
    private SecretKeySpec getKey() throws GeneralSecurityException {
        String key = mainActivity.getSharedpreferences().getString(KEY, null);
        if (key == null) {
            KeyGenerator keyGenerator = KeyGenerator.getInstance("AES");
            keyGenerator.init(128);
            key = Base64.encodeToString(keyGenerator.generateKey().getEncoded(), Base64.NO_WRAP);
            mainActivity.getSharedpreferences().edit().putString(KEY, key).commit();
        }
        return new SecretKeySpec(Base64.decode(key, Base64.NO_WRAP), "AES");
    }
}
