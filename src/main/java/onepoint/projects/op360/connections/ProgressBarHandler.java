/*
 * Keeps a running progress total and shows it on one ProgressBar, so each update adds to the
 * earlier ones rather than setting an absolute value.
 */
package onepoint.projects.op360.connections;

import android.widget.ProgressBar;

import onepoint.projects.op360.activities.MainActivity;

public class ProgressBarHandler {

    private MainActivity mainActivity;
    private ProgressBar progressBar;
    private int progress;

    public ProgressBarHandler(MainActivity mainActivity, ProgressBar progressBar) {
        this.mainActivity = mainActivity;
        this.progressBar = progressBar;
        progress = 0;
    }

    /**
     * This method just updates the ProgressBar with a given amount.
     *
     * @param amountToUpdate
     */
    public void updateProgressBar(int amountToUpdate) {
        // Four updates of 25 add up to 100; nothing here caps the total.
        progress += amountToUpdate;
        progressBar.setProgress(progress);
    }
}
