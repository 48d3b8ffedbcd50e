/*
 * Robolectric tests of the util package's helpers: parameter validation per type, RSA encryption
 * and signed request strings, the SQLite helper, the exit dialog, toasts and two dialog click
 * listeners. Each test builds its own inputs and reuses SDKEntryTest.order for a complete pay
 * order.
 */
package com.dornebex.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;
import android.widget.TextView;

import com.dornebex.login.util.Md5Util;
import com.dornebex.sdk.SDKEntryTest;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.crypto.Cipher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void paramValidatorChecksTheKeysOfEachType() {
        HashMap<String, Object> order = SDKEntryTest.order();
        // For type 2, an empty uid fails just as a missing one does. Without uid, type 1 still
        // accepts the order and type 3 rejects it.
        assertTrue(ParamValidator.ParamIsValid(2, order));
        order.put("uid", "");
        assertFalse(ParamValidator.ParamIsValid(2, order));
        order.remove("uid");
        assertFalse(ParamValidator.ParamIsValid(2, order));
        assertTrue(ParamValidator.ParamIsValid(1, order));
        assertFalse(ParamValidator.ParamIsValid(3, order));
    }

    @Test
    public void requestSignerEncryptsEncodesAndSigns() throws Exception {
        KeyPair keys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        // The public key is passed as Base64 without line breaks. Decrypting the Base64 output
        // with the private key under RSA/ECB/PKCS1Padding must give back "a|b".
        String encrypted = RequestSigner.encryptByPublicKey(Base64.encodeToString(keys.getPublic().getEncoded(), Base64.NO_WRAP), "a|b");
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, keys.getPrivate());
        assertEquals("a|b", new String(cipher.doFinal(Base64.decode(encrypted, Base64.NO_WRAP))));

        // Each element is form-encoded and joined with commas; a null array gives "".
        assertEquals("x+y,%26", RequestSigner.getURLEncoded(new String[] {"x y", "&"}));
        assertEquals("", RequestSigner.getURLEncoded(null));
        assertEquals("900150983cd24fb0d6963f7d28e17f72", Md5Util.getMD5("abc"));

        // With true, the encoded "x y" comes first and the third field is the MD5 of the first two
        // fields joined by a comma plus the sign key. With false, the encoded field comes second.
        String[] first = RequestSigner.getRegisterAndLoginParams(new String[] {"a", "b"}, new String[] {"x y"}, true).split(",");
        assertEquals("x+y", first[0]);
        assertEquals(Md5Util.getMD5(first[0] + "," + first[1] + "YOUR_SIGN_KEY"), first[2]);
        String[] last = RequestSigner.getRegisterAndLoginParams(new String[] {"a"}, new String[] {"x y"}, false).split(",");
        assertEquals("x+y", last[1]);
        // The phone text "+86 1" becomes %2B86+1 in the third field, and the fourth field signs
        // the first three.
        String[] phone = RequestSigner.getPhoneRegistParams(new String[] {"a"}, new String[] {"x"}, "+86 1", true).split(",");
        assertEquals("%2B86+1", phone[2]);
        assertEquals(Md5Util.getMD5(phone[0] + "," + phone[1] + "," + phone[2] + "YOUR_SIGN_KEY"), phone[3]);
    }

    @Test
    public void databaseHelperOpensTheUserTable() {
        SQLiteDatabase db = new DatabaseHelper(activity).getWritableDatabase();
        // The helper opens a database with a fixed name and a user table that stores uid and name;
        // the inserted row must read back unchanged.
        assertTrue(db.getPath().endsWith("deepseasdk"));
        ContentValues user = new ContentValues();
        user.put("uid", "u1");
        user.put("name", "hero");
        db.insertOrThrow("user", null, user);
        try (Cursor cursor = db.rawQuery("select name from user where uid = ?", new String[] {"u1"})) {
            assertTrue(cursor.moveToFirst());
            assertEquals("hero", cursor.getString(0));
        }
    }

    @Test
    public void exitDialogConfirmsOrCancels() {
        List<Boolean> exits = new ArrayList<Boolean>();
        ExitDialog dialog = new ExitDialog(activity, 0, 0, exits::add);
        dialog.show();
        // The dialog must give the tip view a background.
        assertTrue(((TextView) dialog.findViewById(ResourceUtil.getId(activity, "tv_tip"))).getBackground() != null);
        // Confirm reports true through the callback, while cancel only dismisses the dialog.
        dialog.findViewById(ResourceUtil.getId(activity, "find_pwd_confirm_btn")).performClick();
        assertEquals(List.of(true), exits);
        dialog.findViewById(ResourceUtil.getId(activity, "find_pwd_cancel_btn")).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void toastShowsTheText() {
        ToastUtil.show(activity, "hello");
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void packageClickListenersDoWhatTheySay() {
        List<String> calls = new ArrayList<String>();
        AlertDialog dialog = new AlertDialog.Builder(activity).setMessage("?").show();
        // The joined text is exactly "true", so the positive button forwards true with an empty
        // message.
        new ExitConfirmListener((exit, msg) -> calls.add(exit + msg)).onClick(dialog, AlertDialog.BUTTON_POSITIVE);
        assertEquals(List.of("true"), calls);
        // DismissClickListener closes the dialog it is handed.
        new DismissClickListener().onClick(dialog, AlertDialog.BUTTON_NEGATIVE);
        assertFalse(dialog.isShowing());
    }
}
