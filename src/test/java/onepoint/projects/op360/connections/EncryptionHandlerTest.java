/*
 * Checks that EncryptionHandler keeps no readable password in the activity's shared preferences
 * and that a new handler on the same activity decrypts the saved one.
 */
package onepoint.projects.op360.connections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import onepoint.projects.op360.activities.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The saved password: encrypted in the preferences, given back as it was. */
@RunWith(RobolectricTestRunner.class)
public class EncryptionHandlerTest {

    @Test
    public void thePasswordComesBackAndIsNeverStoredAsPlainText() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        EncryptionHandler handler = activity.getEncryptionHandler();
        // With nothing saved yet, decryption gives null.
        assertNull(handler.decryptPassword());

        handler.encryptAndSave("geheim-ä 123");

        // Every preference value is scanned as text, so the password must not show up in any of
        // them.
        for (Object value : activity.getSharedpreferences().getAll().values()) {
            assertFalse(String.valueOf(value).contains("geheim"));
        }
        assertEquals("geheim-ä 123", handler.decryptPassword());
        // A second handler reads back the first one's password, so the key has to be kept between
        // instances.
        assertEquals("the key is kept", "geheim-ä 123", new EncryptionHandler(activity).decryptPassword());
    }
}
