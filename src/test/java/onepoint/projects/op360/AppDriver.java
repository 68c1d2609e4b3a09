package onepoint.projects.op360;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import onepoint.projects.op360.activities.MainActivity;
import org.robolectric.shadows.ShadowToast;

/** Drives MainActivity as a user would: typing, tapping, waiting for the looper and the server. */
public final class AppDriver {
    private AppDriver() {}

    /** Runs the main looper in steps of 50 ms until done holds, for at most about 20 s. */
    public static void settle(BooleanSupplier done) {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Lets the animations (300 ms) and pending taps run out. */
    public static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Types the entries into the connection screen, taps Connect and waits for the main screen or a Toast. */
    public static void connect(MainActivity activity, String url, String user, String password) {
        ((EditText) activity.findViewById(R.id.editTextServerURL)).setText(url);
        ((EditText) activity.findViewById(R.id.editTextUsername)).setText(user);
        ((EditText) activity.findViewById(R.id.editTextPassword)).setText(password);
        final int toasts = ShadowToast.shownToastCount();
        activity.findViewById(R.id.buttonConnection).performClick();
        settle(() -> ShadowToast.shownToastCount() > toasts
                || !activity.getConnectionScreen().isConnectionScreenFullScreen());
        settle();
    }

    /** A single tap in the middle of the view's shown part, through the window; waits until it is confirmed. */
    public static void tap(MainActivity activity, View view) {
        long down = SystemClock.uptimeMillis();
        touch(activity, view, down, MotionEvent.ACTION_DOWN, down);
        touch(activity, view, down, MotionEvent.ACTION_UP, down + 50);
        settle();
    }

    /** Two taps in the middle of the view's shown part, 100 ms apart, through the window. */
    public static void doubleTap(MainActivity activity, View view) {
        long down = SystemClock.uptimeMillis();
        touch(activity, view, down, MotionEvent.ACTION_DOWN, down);
        touch(activity, view, down, MotionEvent.ACTION_UP, down + 50);
        touch(activity, view, down + 150, MotionEvent.ACTION_DOWN, down + 150);
        touch(activity, view, down + 150, MotionEvent.ACTION_UP, down + 200);
        settle();
    }

    private static void touch(MainActivity activity, View view, long down, int action, long time) {
        Rect shown = new Rect();
        view.getGlobalVisibleRect(shown);
        MotionEvent event = MotionEvent.obtain(down, time, action, shown.exactCenterX(), shown.exactCenterY(), 0);
        activity.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Writes a PNG of the window under target/screenshots (needs @GraphicsMode(NATIVE)). */
    public static File screenshot(MainActivity activity, String name) throws IOException {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File dir = new File("target/screenshots");
        dir.mkdirs();
        File out = new File(dir, name + ".png");
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        return out;
    }
}
