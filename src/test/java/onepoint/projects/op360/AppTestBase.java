package onepoint.projects.op360;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import fi.iki.elonen.NanoHTTPD.Response;

import onepoint.projects.op360.activities.MainActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import server.ProjectServer;

/** Starts the server replacement with the sample data on a free port, and the app against it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected ProjectServer server;
    protected String url;
    protected ActivityController<MainActivity> controller;
    /** What the server was asked: method, path and any query, e.g. "GET /api/json/v2/users/signOn". */
    protected final List<String> requests = new CopyOnWriteArrayList<>();
    /** Answers that a test puts in place of the server's own, by the call's last path part. */
    protected final Map<String, Response> answers = new ConcurrentHashMap<>();

    @Before
    public void startServer() throws IOException {
        server = new ProjectServer(new File("stubs/sample-data.json"), 0) {
            @Override
            public Response serve(IHTTPSession session) {
                // before super.serve reads a form, the parameters are the URL's query alone
                requests.add(session.getMethod() + " " + session.getUri()
                        + (session.getParms().isEmpty() ? "" : "?" + session.getParms()));
                String call = session.getUri().substring(session.getUri().lastIndexOf('/') + 1);
                Response answer = answers.remove(call);
                return answer != null ? answer : super.serve(session);
            }
        };
        server.start(5000, true);
        url = "http://127.0.0.1:" + server.getListeningPort();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected MainActivity start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        AppDriver.settle();
        return controller.get();
    }

    /** A first start, then Connect as anna, who has all seven sample projects. */
    protected MainActivity signedOn() {
        MainActivity activity = start();
        AppDriver.connect(activity, url, "anna", "anna-secret");
        return activity;
    }

    protected void menu(MainActivity activity, int itemId) {
        shadowOf(activity).clickMenuItem(itemId);
        AppDriver.settle();
    }

    /** The last popup window shown, null if none. */
    protected static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The shown row of a list, laid out as on the screen. */
    protected static View row(MainActivity activity, int listId, int position) {
        ListView list = (ListView) activity.findViewById(listId);
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** The adapter's view for a position, as the list would show it, shown or not. */
    protected static View rowView(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    protected static boolean shown(MainActivity activity, int id) {
        View view = activity.findViewById(id);
        return view.isShown() && view.getHeight() > 0;
    }
}
