/*
 * Tests of the connection screen against the local server. Each test starts MainActivity and fills
 * the form through AppDriver. It then checks what reached the server in requests, what was saved
 * in preferences and the SQLite cache, which Toast or field error appeared, and whether the
 * connection screen still fills the window. A test can replace single server replies through
 * answers. The two helpers tell the sign-on popup apart from field-error popups and read a field's
 * error text.
 */
package onepoint.projects.op360;

import static fi.iki.elonen.NanoHTTPD.newFixedLengthResponse;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.PopupWindow;

import java.net.ServerSocket;
import java.util.ArrayList;

import fi.iki.elonen.NanoHTTPD.Response.Status;
import onepoint.projects.op360.activities.MainActivity;
import onepoint.projects.op360.json.ProjectStatusList;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Jobs 1, 2, 7 and 8, and the error paths of the connection screen. */
public class ConnectionTest extends AppTestBase {

    @Test
    public void connectLoadsTheListsIntoSqliteAndOpensTheMainScreen() {
        MainActivity activity = start();
        // Before Connect, the connection area is as tall as its container, which means it fills
        // the screen.
        assertEquals(activity.findViewById(R.id.parentLayoutContainer).getHeight(),
                activity.findViewById(R.id.connection).getHeight());
        assertTrue(shown(activity, R.id.editTextServerURL) && shown(activity, R.id.editTextUsername)
                && shown(activity, R.id.editTextPassword) && shown(activity, R.id.buttonConnection));

        AppDriver.connect(activity, url, "anna", "anna-secret");

        // popup() returns the last popup even after it is dismissed, so the Loading popup must
        // have been shown and then closed.
        PopupWindow popup = popup();
        assertEquals("Loading…", text(popup.getContentView(), R.id.popUpText));
        assertFalse(popup.isShowing());
        assertFalse(activity.getConnectionScreen().isConnectionScreenFullScreen());
        assertTrue(shown(activity, R.id.ListViewProjects));
        // These are the sample data's counts for anna: seven projects, four statuses and seven
        // plans.
        assertEquals(7, activity.db.getProjectList().size());
        assertEquals(4, activity.db.getProjectStatusList().size());
        assertEquals(7, activity.db.getProjectPlanList().size());
        assertTrue(requests.contains("POST /api/json/v2/users/signOn"));
        // The recorded lines hold only paths and queries, so this checks that the password never
        // travels in the URL.
        assertFalse(requests.toString(), requests.toString().contains("secret"));
    }

    @Test
    public void aSavedLoginOpensTheMainScreenFromTheCacheWithoutTheServer() {
        SharedPreferences preferences = signedOn().getSharedpreferences();
        assertEquals(url, preferences.getString("URL", null));
        assertEquals("anna", preferences.getString("Username", null));
        // The password is saved encrypted, so no preference value equals the text that was typed.
        assertFalse(preferences.getAll().values().contains("anna-secret"));
        // With the server stopped, the second start can only work from the saved login and the
        // cached lists.
        server.stop();

        MainActivity again = start();

        assertFalse(again.getConnectionScreen().isConnectionScreenFullScreen());
        // The password decrypted from preferences equals what was typed at sign-on.
        assertEquals("anna-secret", again.getCredentials().getPassword());
        assertEquals("Archive Cleanup", text(row(again, R.id.ListViewProjects, 0), R.id.textName));
    }

    @Test
    public void emptyUrlAndUserNameAreRefusedOnTheFields() {
        MainActivity activity = start();
        // A URL of a single space counts as empty, as the expected error shows.
        AppDriver.connect(activity, " ", "", "");

        assertEquals("This is not allowed to be empty!", error(activity, R.id.editTextServerURL));
        assertEquals("This is not allowed to be empty!", error(activity, R.id.editTextUsername));
        // No sign-on popup means no request was started.
        assertNull(loadingPopup());
    }

    @Test
    public void aBadUrlIsRefused() {
        MainActivity activity = start();
        // Without a scheme, this text is refused as a URL.
        AppDriver.connect(activity, "127.0.0.1:8080", "anna", "anna-secret");

        assertEquals("Not a valid URL!", error(activity, R.id.editTextServerURL));
        assertNull(loadingPopup());
    }

    @Test
    public void aWrongPasswordShowsTheServersMessageAndSavesNothing() {
        MainActivity activity = start();
        AppDriver.connect(activity, url, "anna", "wrong");

        assertEquals("Wrong user name or password", ShadowToast.getTextOfLatestToast());
        assertFalse(popup().isShowing());
        assertTrue(activity.getConnectionScreen().isConnectionScreenFullScreen());
        // URL is saved only after a sign-on succeeds.
        assertNull(activity.getSharedpreferences().getString("URL", null));
    }

    @Test
    public void anUnreachableServerShowsTheExceptionsMessage() throws Exception {
        // Binding port 0 gets a free port, and closing the socket at once leaves a port that
        // refuses connections.
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        MainActivity activity = start();
        AppDriver.connect(activity, "http://127.0.0.1:" + closedPort, "anna", "anna-secret");

        // The Toast carries the exception's message, which for a closed local port contains
        // Connection refused.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Connection refused"));
        assertFalse(popup().isShowing());
        assertTrue(activity.getConnectionScreen().isConnectionScreenFullScreen());
    }

    @Test
    public void refreshSignsOnAgainAndReloadsTheLists() {
        MainActivity activity = start();
        // Refresh does nothing before a sign-on, so no popup exists yet.
        menu(activity, R.id.refresh);
        assertNull("ignored on the connection screen", popup());

        AppDriver.connect(activity, url, "anna", "anna-secret");
        PopupWindow firstPopup = popup();
        Object firstAdapter = ((android.widget.ListView) activity.findViewById(R.id.ListViewProjects)).getAdapter();
        // Emptying the cached statuses lets the later count of 4 prove that refresh loaded them
        // again from the server.
        ProjectStatusList none = new ProjectStatusList();
        none.setProjectStatus(new ArrayList<>());
        activity.db.addProjectStatusList(none);

        menu(activity, R.id.refresh);
        // Waits until the new Loading popup has been dismissed.
        AppDriver.settle(() -> !popup().isShowing());

        // Each refresh builds a new popup and a new adapter, so finding the same objects would
        // mean nothing was reloaded.
        assertNotSame(firstPopup, popup());
        assertEquals(4, activity.db.getProjectStatusList().size());
        assertNotSame(firstAdapter, ((android.widget.ListView) activity.findViewById(R.id.ListViewProjects)).getAdapter());
    }

    @Test
    public void aListThatFailsToLoadIsShownAsAnErrorAndTheCachedOneStays() {
        MainActivity activity = signedOn();
        // Keyed by each call's last path part: an HTML body makes the status list fail to parse,
        // and the plans call gets an error answer that carries a message.
        answers.put("listProjectStatuses", newFixedLengthResponse(Status.OK, "application/json", "<html>"));
        answers.put("listMyProjectPlans", newFixedLengthResponse(Status.INTERNAL_ERROR, "application/json",
                "{\"error\":{\"message\":\"Plans are being rebuilt\"}}"));
        int toasts = ShadowToast.shownToastCount();

        menu(activity, R.id.refresh);
        // Each failing list shows its own Toast, so two new Toasts mark both failures.
        AppDriver.settle(() -> ShadowToast.shownToastCount() == toasts + 2);

        assertEquals("the statuses' parse error and the plans' message", toasts + 2, ShadowToast.shownToastCount());
        assertTrue(ShadowToast.showedToast("Plans are being rebuilt"));
        assertFalse(popup().isShowing());
        // Loads that fail leave the cached lists as they were.
        assertEquals(4, activity.db.getProjectStatusList().size());
        assertEquals(7, activity.db.getProjectPlanList().size());
    }

    @Test
    public void settingsShowTheSavedEntriesAndConnectAgainWithChangedOnes() {
        MainActivity activity = signedOn();
        // Settings brings back the connection screen, filled from the saved entries with the
        // password decrypted.
        menu(activity, R.id.settings);

        assertTrue(activity.getConnectionScreen().isConnectionScreenFullScreen());
        assertEquals(url, text(activity.getWindow().getDecorView(), R.id.editTextServerURL));
        assertEquals("anna", text(activity.getWindow().getDecorView(), R.id.editTextUsername));
        assertEquals("anna-secret", text(activity.getWindow().getDecorView(), R.id.editTextPassword));

        AppDriver.connect(activity, url, "ben", "ben-secret");

        assertFalse(activity.getConnectionScreen().isConnectionScreenFullScreen());
        // After connecting as ben, the cache holds only ben's three projects, so the previous
        // user's lists were replaced.
        assertEquals(3, activity.db.getProjectList().size());
        assertEquals("P-100 Data Center Move", text(row(activity, R.id.ListViewProjects, 0), R.id.textName));
    }

    /** The sign-on's popup if it was shown (an EditText's error is a popup too). */
    private static PopupWindow loadingPopup() {
        PopupWindow popup = popup();
        // An EditText error is also shown in a popup window, so only a popup that holds popUpText
        // counts as the sign-on popup.
        return popup == null || popup.getContentView().findViewById(R.id.popUpText) == null ? null : popup;
    }

    private static String error(MainActivity activity, int id) {
        // getError returns null while the field shows no error.
        CharSequence error = ((EditText) activity.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }
}
