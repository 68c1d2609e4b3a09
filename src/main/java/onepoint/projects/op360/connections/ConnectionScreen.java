package onepoint.projects.op360.connections;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import onepoint.projects.op360.MainActivityInitializer;
import onepoint.projects.op360.R;
import onepoint.projects.op360.activities.MainActivity;
import onepoint.projects.op360.adapters.ListHandler;

public class ConnectionScreen {

    private MainActivity mainActivity;

    //The view that holds all components of the connect screen
    private LinearLayout linearLayoutConnection;

    // The main view in which the connect screen is placed in
    private LinearLayout linearLayoutContainer;

    private final Button button;

    //The editTexts take the credentials filled in from the user
    private EditText editTextServerURL;
    private EditText editTextUsername;
    private EditText editTextPassword;

    private Credentials credentials;

    //This variable keeps track of the state of the screen
    private boolean connectionScreenFullScreen;

    //This variable keeps track of the last focus that is on so that it can be restored
    private int lastFocus;

    //This regex checks for a correct url
    private static final String URL_REGEX = "^(https?|ftp|file)://[-a-zA-Z0-9+&@#/%?=~_|!:,.;]*[-a-zA-Z0-9+&@#/%=~_|]";

    /**
     * This method gets the last focus.
     *
     * @return lastFocus
     */
    public int getLastFocus() {
        return lastFocus;
    }

    /**
     * This method gets the state of the connection screen.
     *
     * @return connectionScreenFullScreen
     */
    public boolean isConnectionScreenFullScreen() {
        return connectionScreenFullScreen;
    }

    /**
     * This method sets the state of the connection screen.
     *
     * @param connectionScreenFullScreen
     */
    public void setConnectionScreenFullScreen(boolean connectionScreenFullScreen) {
        if (mainActivity.getCredentials().isCredentials()) {
            mainActivity.getDetailsScreen().backButton(true);
        }
        this.connectionScreenFullScreen = connectionScreenFullScreen;
    }

    /**
     * Connection_Screen constructor
     *
     * @param mainActivity
     */
    public ConnectionScreen(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
        this.linearLayoutConnection = (LinearLayout) mainActivity.findViewById(R.id.connection);
        this.linearLayoutContainer = (LinearLayout) mainActivity.findViewById(R.id.layoutContainer);
        this.button = (Button) mainActivity.findViewById(R.id.buttonConnection);
        this.editTextServerURL = (EditText) mainActivity.findViewById(R.id.editTextServerURL);
        this.editTextUsername = (EditText) mainActivity.findViewById(R.id.editTextUsername);
        this.editTextPassword = (EditText) mainActivity.findViewById(R.id.editTextPassword);
        setOnFocusChange();
        connectionScreenFullScreen = false;
    }

    /**
     * This method switches to the connection screen and if there are saved credentials it displays them.
     */
    public void switchToConnectionScreen() {
        connectionScreenFullScreen = true;
        mainActivity.getAnimationHandler().fullscreenConnectionScreen();
        mainActivity.getHistoryHandler().setPath("settings");
        credentials = mainActivity.getCredentials();
        displayCredentialsIfExist();
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                hideSoftKeyboard();
                if (checkInput()) {
                    mainActivity.getConnectionHandler().connect(linearLayoutConnection, credentials);
                }
            }
        });
    }

    /**
     * This method hides the soft keyboard.
     */
    public void hideSoftKeyboard() {
        if (mainActivity.getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) mainActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(mainActivity.getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * This method just displays the credentials from a disk if they exist.
     */
    private void displayCredentialsIfExist() {
        if (mainActivity.getCredentials().isCredentials()) {
            editTextServerURL.setText(credentials.getUrl());
            editTextUsername.setText(credentials.getUsername());
            editTextPassword.setText(credentials.getPassword());
        }
    }

    /**
     * This method checks if the iputs are all right.
     *
     * @return true of false
     */
    private boolean checkInput() {
        boolean result = false;

        if (!checkIfEmpty() && checkIfUrlCorrect(editTextServerURL.getText().toString().trim())) {
            credentials.setCredentials(editTextServerURL.getText().toString().trim(), editTextUsername.getText().toString().trim(), editTextPassword.getText().toString().trim());
            result = true;
        }

        return result;
    }

    /**
     * This method checks if the server url is correct.
     *
     * @param url the url to be checked
     * @return true of false
     */
    private boolean checkIfUrlCorrect(String url) {
        boolean result;

        final Pattern pattern = Pattern.compile(URL_REGEX);
        final Matcher matcher = pattern.matcher(url);
        if (matcher.find()) {
            result = true;
        } else {
            editTextServerURL.setError("Not a valid URL!");
            result = false;
        }

        return result;
    }

    /**
     * This method checks if the input is empty.
     *
     * @return true or false
     */
    private boolean checkIfEmpty() {
        boolean error = false;
        String stringURL = editTextServerURL.getText().toString().trim();
        String stringUsername = editTextUsername.getText().toString().trim();

        if (isEmpty(stringURL)) {
            editTextServerURL.setError("This is not allowed to be empty!");
            error = true;
        }
        if (isEmpty(stringUsername)) {
            editTextUsername.setError("This is not allowed to be empty!");
            error = true;
        }
        return error;
    }

    /**
     * This method checks if a string is empty or not.
     *
     * @param inputText string to be checked
     * @return true or false
     */
    private boolean isEmpty(String inputText) {
        return inputText.length() == 0;
    }

    /**
     * This method switches back to the main screen and sets a new ListHandler.
     */
    public void switchToMainScreen() {
        mainActivity.getLayoutDimensions().mesureAndCalculateLayouts();

        mainActivity.getHistoryHandler().restore();
        mainActivity.getHistoryHandler().setPath("main");

        mainActivity.setListHandler(new ListHandler(mainActivity));
        connectionScreenFullScreen = false;
        mainActivity.getAnimationHandler().collapseConnectionScreen();

        MainActivityInitializer mainActivityInitializer = new MainActivityInitializer(mainActivity);
        mainActivityInitializer.show();
    }

    /**
     * This method sets listeners on the editTexts that remember which one had the focus last.
     */
    private void setOnFocusChange() {
        editTextServerURL.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    lastFocus = 1;
                }
            }
        });
        editTextUsername.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    lastFocus = 2;
                }
            }
        });
        editTextPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    lastFocus = 3;
                }
            }
        });
    }

    /**
     * This method saves the values from the connection screen in an ArrayList.
     *
     * @return An ArrayList containing the values from the editTexts
     */
    public ArrayList<String> saveConnectionScreen() {
        String url = editTextServerURL.getText().toString();
        String username = editTextUsername.getText().toString();
        String password = editTextPassword.getText().toString();
        ArrayList<String> arrayList = new ArrayList<String>();
        arrayList.add(url);
        arrayList.add(username);
        arrayList.add(password);
        return arrayList;
    }

    /**
     * This method restores the connection screen by filling back the values it had before.
     *
     * @param arrayList
     * @param lastFocus
     */
    public void restoreConnectionScreen(ArrayList<String> arrayList, int lastFocus) {
        editTextServerURL.setText(arrayList.get(0));
        editTextUsername.setText(arrayList.get(1));
        editTextPassword.setText(arrayList.get(2));
        this.lastFocus = lastFocus;
        restoreFocus();
    }

    /**
     * This method restores the focus of the focus that was before on by placing the cursor at the end of the editText.
     */
    private void restoreFocus() {
        switch (lastFocus) {
            case 1:
                editTextServerURL.setSelection(editTextServerURL.getText().length());
                break;
            case 2:
                editTextUsername.setSelection(editTextUsername.getText().length());
                break;
            case 3:
                editTextPassword.setSelection(editTextPassword.getText().length());
                break;
        }
    }
}
