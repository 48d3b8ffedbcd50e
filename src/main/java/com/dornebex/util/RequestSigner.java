/*
 * Builds signed parameter strings for registration and login. The caller's keys are joined with
 * "|", RSA-encrypted under an embedded public key and Base64-encoded. The result is combined
 * comma-separated with the URL-encoded plain params and closed with an MD5 of that whole string
 * plus a fixed suffix. encryptByPublicKey does the encryption and getURLEncoded builds the plain
 * list; both public builders follow the same join, encrypt and sign sequence.
 */
package com.dornebex.util;

import android.util.Base64;

import com.dornebex.login.util.Md5Util;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public final class RequestSigner
{
    /**
     * publicKeyText must be a Base64 X.509 public key. The data bytes use the platform default
     * charset, and with PKCS#1 padding the ciphertext differs on every call for the same input.
     */
    public static String encryptByPublicKey(final String publicKeyText, final String data) throws Exception
    {
        final byte[] keyBytes = Base64.decode(publicKeyText, Base64.NO_WRAP);
        final X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
        final PublicKey publicKey = KeyFactory.getInstance("RSA").generatePublic(keySpec);
        final Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        final byte[] encryptedBytes = cipher.doFinal(data.getBytes());
        return new String(Base64.encode(encryptedBytes, Base64.NO_WRAP));
    }

    // Joins the keys with "|", encrypts them with RSA and appends an MD5 signature
    public static String getRegisterAndLoginParams(final String[] keys, final String[] params, final Boolean paramsFirst)
    {
        String joined = "";
        // For example, keys {"u1","p1"} become "u1|p1" once the trailing bar is removed.
        for (int i = 0; i < keys.length; ++i) {
            joined = joined + keys[i] + "|";
        }
        // Empty keys leave "", which is still encrypted.
        if (!joined.equals("")) {
            joined = joined.substring(0, joined.length() - 1);
        }
        String encrypted = null;
        try {
            encrypted = encryptByPublicKey("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCtEi61r9FIm3D1kj1IXA+Hpx8h+ukLhmjn2ijQ/XG+cr/MZbWUulZEApLqbyTad43l4H1whaxayJT8Q5Zk/97+3lUsfuCJkWbFsSxyT5PbfGHLKcotOn1gmKTBvyvjJA280VKd6SCx/crB6ZlRw/35WiXRwGZoOk464pWfXXRzzwIDAQAB", joined);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        final String urlEncoded = getURLEncoded(params);
        
        String str;
        // With params {"a","b"} and the ciphertext E, paramsFirst true gives "a,b,E" and false
        // gives "E,a,b"; with no params the result is just "E".
        if (!urlEncoded.equals("") && urlEncoded != null) {
            if (paramsFirst) {
                str = urlEncoded + "," + Utils.toURLEncoded(encrypted);
            }
            else {
                str = Utils.toURLEncoded(encrypted) + "," + urlEncoded;
            }
        }
        else {
            str = Utils.toURLEncoded(encrypted);
        }
        // The MD5 covers every field in its final order, so any change to the order or encoding
        // changes the signature.
        String md5 = Md5Util.getMD5(str + "YOUR_SIGN_KEY");
        return str + "," + md5;
    }

    /**
     * A null or empty array yields "". Otherwise each element is URL-encoded through Utils and the
     * results are joined with commas, so {"a","b"} gives "a,b".
     */
    public static String getURLEncoded(final String[] array)
    {
        String string = "";
        if (array != null) {
            for (int i = 0; i < array.length; ++i) {
                final String encoded = Utils.toURLEncoded(array[i]);
                string = string + encoded + ",";
            }
            if (!string.equals("")) {
                string = string.substring(0, string.length() - 1);
            }
        }
        return string;
    }

    /**
     * Uses the same join-and-encrypt steps as the login builder, but the plain params always come
     * first and the URL-encoded phone number always follows the ciphertext, giving "a,b,E,P,md5".
     */
    public static String getPhoneRegistParams(final String[] keys, final String[] params, final String phoneNo, final Boolean paramsFirst) {
        String joined = "";
        for (int i = 0; i < keys.length; ++i) {
            joined = joined + keys[i] + "|";
        }
        if (!joined.equals("")) {
            joined = joined.substring(0, joined.length() - 1);
        }
        String encrypted = null;
        try {
            encrypted = encryptByPublicKey("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCtEi61r9FIm3D1kj1IXA+Hpx8h+ukLhmjn2ijQ/XG+cr/MZbWUulZEApLqbyTad43l4H1whaxayJT8Q5Zk/97+3lUsfuCJkWbFsSxyT5PbfGHLKcotOn1gmKTBvyvjJA280VKd6SCx/crB6ZlRw/35WiXRwGZoOk464pWfXXRzzwIDAQAB", joined);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        final String urlEncoded = getURLEncoded(params);
        String str;
        if (!urlEncoded.equals("") && urlEncoded != null) {
            str = urlEncoded + "," + Utils.toURLEncoded(encrypted) + "," + Utils.toURLEncoded(phoneNo);
        }
        else {
            str = Utils.toURLEncoded(encrypted) + "," + Utils.toURLEncoded(phoneNo);
        }
        final String md5 = Md5Util.getMD5(str + "YOUR_SIGN_KEY");
        return str + "," + md5;
    }
}
