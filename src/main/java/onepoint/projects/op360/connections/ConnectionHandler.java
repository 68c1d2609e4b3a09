package onepoint.projects.op360.connections;

import android.content.ContentValues;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.Toast;

import onepoint.projects.op360.activities.MainActivity;

public class ConnectionHandler {

    private MainActivity mainActivity;
    private ConnectSignOn connectSignOn;
    private ConnectProjectList connectProjectList;
    private ConnectProjectStatusList connectProjectStatusList;
    private ConnectProjectPlanList connectProjectPlanList;
    private Credentials credentials;
    private PopUpWindowHandler popUpWindowHandler;
    private UrlComposer urlComposer;
    private boolean isCredentials;

    public ConnectionHandler(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
        connectSignOn = new ConnectSignOn();
        connectProjectList = new ConnectProjectList();
        connectProjectStatusList = new ConnectProjectStatusList();
        connectProjectPlanList = new ConnectProjectPlanList();
    }

    /**
     * This method connects to the server based on the stored credentials.
     *
     * @param linearLayout the LinearLayout in which the popup window is shown
     */
    public void refresh(LinearLayout linearLayout) {
        popUpWindowHandler = new PopUpWindowHandler(mainActivity, linearLayout);
        popUpWindowHandler.showPopUpWindow();
        if (isCredentials) {
            connectSignOn.connectHelper(mainActivity, urlComposer.getSignOnURL(), urlComposer.getSignOnParameters());
        } else {
            credentials = mainActivity.getCredentials();
            urlComposer = new UrlComposer(credentials);
            isCredentials = true;
            connectSignOn.connectHelper(mainActivity, urlComposer.getSignOnURL(), urlComposer.getSignOnParameters());
        }
    }

    /**
     * This method connects using the credentials from the connect screen.
     *
     * @param linearLayout the LinearLayout in which the popup window is shown
     * @param credentials  the credentials put in by the user through the connection screen
     */
    public void connect(LinearLayout linearLayout, Credentials credentials) {
        this.credentials = credentials;
        popUpWindowHandler = new PopUpWindowHandler(mainActivity, linearLayout);
        popUpWindowHandler.showPopUpWindow();
        urlComposer = new UrlComposer(credentials);
        isCredentials = true;
        connectSignOn.connectHelper(mainActivity, urlComposer.getSignOnURL(), urlComposer.getSignOnParameters());
    }

    /**
     * This method is called when the sign on has finished. On success it saves the credentials to the disk and
     * continues with the connection sequence.
     *
     * @param successful True if the connection was successful, false otherwise
     * @param error      The error message if something went wrong
     */
    public void signOnSuccessful(boolean successful, String error) {
        if (successful) {
            mainActivity.getLayoutDimensions().mesureAndCalculateLayouts();
            credentials.saveCredentials();
            connectionHelperDidFinish();
            connectOther();
        } else {
            errorOnConnectionHelper(error);
        }
    }

    /**
     * This method connects to the project list, project status and project plan pages on the server.
     */
    public void connectOther() {
        connectProjectList.connectHelper(mainActivity, urlComposer.getProjectListURL());
        connectProjectStatusList.connectHelper(mainActivity, urlComposer.getProjectStatusURL());
        connectProjectPlanList.connectHelper(mainActivity, urlComposer.getProjectPlanURL());
    }

    /**
     * This method is called when there is an error and it shows an error message and dismisses the popup window.
     *
     * @param error the error message
     */
    public void errorOnConnectionHelper(String error) {
        popUpWindowHandler.getPopupWindow().dismiss();
        Toast.makeText(mainActivity, error, Toast.LENGTH_LONG).show();
        if (error != null) {
            Log.e(ContentValues.TAG, error);
        }
    }

    /**
     * This method just updates the progress bar.
     */
    public void connectionHelperDidFinish() {
        popUpWindowHandler.updateProgressBar(25);
    }

    /**
     * This method is called when the connection is successful and switches to the main screen.
     */
    public void connectionSuccessful() {
        mainActivity.getConnectionScreen().switchToMainScreen();
    }
}
