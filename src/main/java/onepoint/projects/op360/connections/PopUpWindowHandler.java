package onepoint.projects.op360.connections;

import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import onepoint.projects.op360.R;
import onepoint.projects.op360.activities.MainActivity;

public class PopUpWindowHandler {

    private MainActivity mainActivity;
    private View popUpView;
    private PopupWindow popupWindow;
    private LinearLayout linearLayout;
    private TextView popUpText;
    private ProgressBar progressBar;
    private ProgressBarHandler progressBarHandler;

    private Integer countProgressBarUpdates;

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    public void setPopupWindow(PopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    public PopUpWindowHandler(MainActivity mainActivity, LinearLayout linearLayout) {
        this.mainActivity = mainActivity;
        this.linearLayout = linearLayout;
        countProgressBarUpdates = 0;
    }

    /**
     * This method displays a popup window.
     */
    public void showPopUpWindow() {
        popUpView = mainActivity.getLayoutInflater().inflate(R.layout.layout_popup_window, null);
        popUpText = (TextView) popUpView.findViewById(R.id.popUpText);
        progressBar = (ProgressBar) popUpView.findViewById(R.id.progressBar);
        progressBarHandler = new ProgressBarHandler(mainActivity, progressBar);
        popupWindow = new PopupWindow(popUpView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, false);
        displayText(mainActivity.getResources().getString(R.string.loading));
        popupWindow.showAtLocation(linearLayout, Gravity.CENTER, 0, 0);
    }

    /**
     * This method sets the text of a TextView to a given string.
     *
     * @param text the string to replace the current text of the TextView
     */
    public void displayText(String text) {
        popUpText.setText(text);
    }

    /**
     * This method just updates the progress bar and if it finishes it calls the connectionSuccessful method of ConnectionHandler.
     *
     * @param amountToUpdate the amount to add to the progress bar
     */
    public void updateProgressBar(int amountToUpdate) {
        progressBarHandler.updateProgressBar(amountToUpdate);
        this.countProgressBarUpdates++;
        // After the fourth update all connections have finished
        if (countProgressBarUpdates.equals(4)) {
            countProgressBarUpdates = 0;
            mainActivity.getConnectionHandler().connectionSuccessful();
            popupWindow.dismiss();
        }
    }
}
