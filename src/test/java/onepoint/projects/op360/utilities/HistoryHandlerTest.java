/*
 * Checks HistoryHandler's two-entry path: repeats and a third screen are not stored, "main" or an
 * unknown name clears both entries, and delLastPath removes the second entry before the first.
 */
package onepoint.projects.op360.utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/** The two-level path rules that Back, Home and rotation follow. */
public class HistoryHandlerTest {
    /**
     * The constructor argument is null, so these rules must work without it.
     */
    private final HistoryHandler history = new HistoryHandler(null);

    @Test
    public void pathKeepsTheFirstTwoDifferentScreens() {
        history.setPath("timetable");
        // The same screen twice in a row takes only the first slot.
        history.setPath("timetable");
        assertNull("the first screen again is not stored as second", history.getSecond());
        history.setPath("detail");
        // With both slots full, "settings" is dropped.
        history.setPath("settings");
        assertEquals("timetable", history.getFirst());
        assertEquals("detail", history.getSecond());
    }

    @Test
    public void mainAndUnknownScreensClearThePath() {
        history.setPath("project");
        history.setPath("detail");
        history.setPath("main");
        assertNull(history.getFirst());
        assertNull(history.getSecond());

        history.setPath("status");
        // An unknown screen name clears the path just as "main" does.
        history.setPath("elsewhere");
        assertNull(history.getFirst());
    }

    @Test
    public void delLastPathDropsTheDeepestEntry() {
        history.setPath("status");
        history.setPath("detail");
        history.delLastPath();
        assertEquals("status", history.getFirst());
        assertNull(history.getSecond());
        history.delLastPath();
        assertNull(history.getFirst());
    }
}
