package onepoint.projects.op360.activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.ArrayList;

import net.danlew.android.joda.JodaTimeAndroid;

import onepoint.projects.op360.LayoutDimensions;
import onepoint.projects.op360.MainActivityInitializer;
import onepoint.projects.op360.R;
import onepoint.projects.op360.adapters.AdapterHandler;
import onepoint.projects.op360.adapters.DetailsScreen;
import onepoint.projects.op360.adapters.ListHandler;
import onepoint.projects.op360.animations.AnimationHandler;
import onepoint.projects.op360.animations.ClickListenerHandler;
import onepoint.projects.op360.connections.ConnectionHandler;
import onepoint.projects.op360.connections.ConnectionScreen;
import onepoint.projects.op360.connections.Credentials;
import onepoint.projects.op360.connections.EncryptionHandler;
import onepoint.projects.op360.utilities.DatabaseHandler;
import onepoint.projects.op360.utilities.HistoryHandler;

/**
 * Handles the top layout view, the Shared Preference variables, and app workflow.
 */

public class MainActivity extends AppCompatActivity {
    //The DatabaseHandler.
    public final DatabaseHandler db = new DatabaseHandler(this);
    //The Shared Preferences variable.
    private SharedPreferences sharedpreferences;
    /**
     * Holds the two-part navigation path (first and second) that onSaveInstanceState stores and
     * onRestoreInstanceState puts back.
     */
    private HistoryHandler historyHandler;
    /**
     * Whether this screen fills the window decides what the refresh and settings items do and what
     * is restored after a rotation.
     */
    private ConnectionScreen connectionScreen;
    //Contains the users user name, password and url.
    private Credentials credentials;
    //The EncryptionHandler.
    private EncryptionHandler encryptionHandler;
    //The ConnectionHandler.
    private ConnectionHandler connectionHandler;
    //The ListHandler.
    private ListHandler listHandler;
    //An instance of the CookieManager used in all connections and always in the same status.
    public static final CookieManager cookieManager = new CookieManager();
    //Contains informations of the layout height and width.
    private LayoutDimensions layoutDimensions;
    //The screen orientation.
    private int orientation;
    //The AdapterHandler.
    private AdapterHandler adapterHandler;
    //The DetailsScreen.
    private DetailsScreen detailsScreen;
    //Handles the clicks on the Layout items.
    private ClickListenerHandler clickListenerHandler;
    //Handles all animations.
    private AnimationHandler animationHandler;

    /**
     * Returns the Orientation.
     * @return int: The Orientation.
     */

    public int getOrientation() {
        return orientation;
    }

    /**
     * Sets the ListHandler.
     * @param listHandler: ListHandler: The ListHandler.
     */

    public void setListHandler(ListHandler listHandler) {
            this.listHandler = listHandler;
    }

    /**
     * Returns the ClickListenerHandler.
     * @return ClickListenerHandler: The ClickListenerHandler.
     */

    public ClickListenerHandler getClickListenerHandler() {
        return clickListenerHandler;
    }

    /**
     * Sets the ClickListenerHandler.
     */

    public void setClickListenerHandler(ClickListenerHandler clickListenerHandler) {
        this.clickListenerHandler = clickListenerHandler;
    }

    /**
     * Returns the HistoryHandler.
     * @return HistoryHandler: The HistoryHandler.
     */

    public HistoryHandler getHistoryHandler() {
        return historyHandler;
    }

    /**
     * Returns the AnimationHandler.
     * @return AnimationHandler: The AnimationHandler.
     */

    public AnimationHandler getAnimationHandler() {
        return animationHandler;
    }

    /**
     * Sets the AnimationHandler.
     * @param animationHandler: AnimationHandler: The AnimationHandler.
     */

    public void setAnimationHandler(AnimationHandler animationHandler) {
        this.animationHandler = animationHandler;
    }

    /**
     * Returns the Credentials.
     * @return Credentials: The Credentials.
     */

    public Credentials getCredentials() {
        return credentials;
    }

    /**
     * Returns the ListHandler.
     * @return ListHandler: The ListHandler.
     */

    public ListHandler getListHandler() {
        return listHandler;
    }

    /**
     * Returns the AdapterHandler.
     * @return AdapterHandler: The AdapterHandler.
     */

    public AdapterHandler getAdapterHandler() {
        return adapterHandler;
    }

    /**
     * Sets the AdapterHandler.
     * @param adapterHandler: AdapterHandler: The AdapterHandler.
     */

    public void setAdapterHandler(AdapterHandler adapterHandler) {
        this.adapterHandler = adapterHandler;
    }

    /**
     * Returns the LayoutDimension.
     * @return LayoutDimensions: The LayoutDimensions.
     */

    public LayoutDimensions getLayoutDimensions() {
        return layoutDimensions;
    }

    /**
     * Returns the sharedPreferences.
     * @return SharedPreferences: The SharedPreferences.
     */

    public SharedPreferences getSharedpreferences() {
        return sharedpreferences;
    }

    /**
     * Returns the ConnectionScreen.
     * @return ConnectionScreen: The ConnectionScreen.
     */

    public ConnectionScreen getConnectionScreen() {
        return connectionScreen;
    }

    /**
     * Returns the ConnectionHandler.
     * @return ConnectionHandler: The ConnectionHandler.
     */

    public ConnectionHandler getConnectionHandler() {
        return connectionHandler;
    }

    /**
     * Returns the EncryptionHandler.
     * @return EncryptionHandler: The EncryptionHandler.
     */

    public EncryptionHandler getEncryptionHandler() {
        return encryptionHandler;
    }

    /**
     * Returns the DetailsScreen.
     * @return DetailsScreen: The DetailsScreen.
     */

    public DetailsScreen getDetailsScreen() {
        return detailsScreen;
    }

    /**
     * Runs on the creation on the app.
     *
     * @param savedInstanceState: Bundle: The Bundle with information to restore an old state.
     */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //Sets the ContentView.
        setContentView(R.layout.activity_main);
        //Sets the elevation for the title bar.
        getSupportActionBar().setElevation(0);
         //Initializes Joda-Time.
        JodaTimeAndroid.init(this);
        //Sets the title bar object.
        getSupportActionBar().setTitle(null);
        //Sets the visibility of the Logo.
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        //Sets the Logo.
        getSupportActionBar().setLogo(R.drawable.ic_header_onepoint360_android);
        //Sets the visibility of the Logo in the title bar.
        getSupportActionBar().setDisplayUseLogoEnabled(true);
        //Keeps the soft keyboard hidden.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        //Sets the CookiePolicy to all Cookies are accepted.
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ALL);
        //Sets the HistoryHandler.
        historyHandler =  new HistoryHandler(this);
        //Sets the Orientation of the App.
        this.orientation = getResources().getConfiguration().orientation;
        //Sets the SharedPreferences.
        sharedpreferences =  getSharedPreferences("appInformation",Context.MODE_PRIVATE);
        //Sets the EncryptionHandler.
        encryptionHandler =  new EncryptionHandler(this);
        //Sets the Credentials.
        credentials =  new Credentials(this);
        //Sets the connection screen.
        connectionScreen =  new ConnectionScreen(this);
        //Sets the LayoutDimensions.
        layoutDimensions =  new LayoutDimensions(this);
        //Sets the ConnectionHandler.
        connectionHandler =  new ConnectionHandler(this);
        //Sets the DetailsScreen.
        detailsScreen =  new DetailsScreen(this);
        //Sets the AnimationHandler.
        animationHandler = new AnimationHandler(this);

        // The ListHandler is only created when credentials already exist. Otherwise
        // getListHandler() returns null until setListHandler is called.
        if(!credentials.isCredentials()) {
            connectionScreen.switchToConnectionScreen();
        } else {
            //Sets the ListHandler.
            listHandler = new ListHandler(this);
            //Sets the MainActivityInitializer, which runs the whole MainActivity flow if the credentials are set.
            MainActivityInitializer mainActivityInitializer = new MainActivityInitializer(this);
            // Runs the main flow. It is reached only in the credentials branch, after every
            // handler above has been created.
            mainActivityInitializer.show();
        }
        // Logs the computed layout heights in pixels under debug tags.
        Log.d("layout height:" , layoutDimensions.getLayoutHeightPX() + "");
        Log.d("projects list" , layoutDimensions.getProjectListHeightPX() + "");
        Log.d("timetable:" , layoutDimensions.getTimetableHeightPX() + "");
        Log.d("bottom list:" , (layoutDimensions.getBottomStatusBarHeightPX())  + "");
    }

    /**
     * Returning true makes the title bar menu visible.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.title_bar, menu);
        return true;
    }

    /**
     * Returns true for every item, so no selection goes on to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // This is looked up for every item, but only the refresh branch uses it.
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.layoutContainer);
        switch (item.getItemId()) {
            //Executes the onClickListener on the back image view.
            case android.R.id.home:
                // The logo (home) button behaves like the back key and goes through the
                // HistoryHandler.
                historyHandler.goBack();
                break;
            //Refreshes the page if you click on refresh.
            case R.id.refresh:
                // Refresh and settings are ignored while the connection screen fills the window.
                if (!connectionScreen.isConnectionScreenFullScreen()) {
                    connectionHandler.refresh(linearLayout);
                }
                break;
            //Sets the ConnectionScreen if settings are clicked.
            case R.id.settings:
                if(!connectionScreen.isConnectionScreenFullScreen()) {
                    connectionScreen.switchToConnectionScreen();
                    // Records "settings" as the current path in the HistoryHandler.
                    historyHandler.setPath("settings");
                    break;
                }
        }
        return true;
    }

    @Override
    public void onBackPressed() {
            // super is not called, so back never finishes the activity directly. Navigation is
            // left entirely to the HistoryHandler.
            historyHandler.goBack();
    }

    /**
     * Sets the text/color of the title.
     */

    protected void setActionBarTitle() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            //If Android version is below 4.3 the title is "Onepoint360" with no color steps.
            getSupportActionBar().setTitle("Onepoint360");
        } else {
            //If Android version is 4.3 and above the title is to get Color steps.
            SpannableString s1 = new SpannableString("Onepoint");
            // The two parts get separate colour spans. TextUtils.concat keeps the spans of both in
            // the joined title.
            SpannableString s2 = new SpannableString("360");

            //Sets the Foreground Color of the title.
            s1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.titleColorOne)), 0, s1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            s2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.titleColorTwo)), 0, s2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            getSupportActionBar().setTitle(TextUtils.concat(s1,s2));
        }
    }

    /**
     * The keys written here must match the ones read in onRestoreInstanceState: History, Data,
     * LastFocus, Details and LastDetails.
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        //A list for the path.
        ArrayList<String> path = new ArrayList<>();
        //A list for the data of the connection screen.
        ArrayList<String> data;
        //Adds the old path to the ArrayList path.
        path.add(historyHandler.getFirst());
        // History always holds exactly two entries, first at index 0 and second at index 1. The
        // restore reads them back by position.
        path.add(historyHandler.getSecond());
        //Saves the old path to savedInstanceState.
        savedInstanceState.putStringArrayList("History", path);
        //Adds the old data to the ArrayList data.
        data = connectionScreen.saveConnectionScreen();
       //Saves the old data of the ArrayList data to savedInstanceState.
        savedInstanceState.putStringArrayList("Data", data);
        //Saves the last focus of the connection screen to savedInstanceState.
        savedInstanceState.putInt("LastFocus", connectionScreen.getLastFocus());
        //Saves whether or not the state of details screen is active and its data to savedInstanceState.
        savedInstanceState.putBoolean("Details", detailsScreen.isDetailsScreen());
        // The details flag and index are saved even when the details screen is not active. The
        // restore only uses them when the flag is true.
        savedInstanceState.putInt("LastDetails", detailsScreen.getLast());

    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        //A list for the path.
        ArrayList<String> history;
        // This bundle is the one filled by onSaveInstanceState, which always writes History. That
        // is why the list is read without a null check.
        super.onRestoreInstanceState(savedInstanceState);
        history = savedInstanceState.getStringArrayList("History");
        // Both path parts are set before goToLastScreen, which reopens the screen from them.
        historyHandler.setFirst(history.get(0));
        historyHandler.setSecond(history.get(1));
        //Opens the last opened page before the device rotates.
        historyHandler.goToLastScreen();
        //Restores the old Connection Screen if it was active.
        if (connectionScreen.isConnectionScreenFullScreen()) {

            // This branch is checked after goToLastScreen has run, so it sees the state that call
            // leaves.
            ArrayList<String> data;
            data = savedInstanceState.getStringArrayList("Data");
            // The restored data is paired with the saved focus so the connection screen comes back
            // as it was.
            connectionScreen.restoreConnectionScreen(data, savedInstanceState.getInt("LastFocus"));
            //Restores the old DetailScreen if it was active.
        } else if (savedInstanceState.getBoolean("Details")) {
            // The saved index is set before showData, so it is in place when the data is shown.
            detailsScreen.setLast(savedInstanceState.getInt("LastDetails"));
            getDetailsScreen().showData();
            getHistoryHandler().setPath("detail");
        }
    }

    /**
     * Hides the soft keyboard.
     */

    private void hideSftKeyboard() {
        // getCurrentFocus() is null when no view has focus. In that case there is no window token
        // to hide the keyboard from.
        if (getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

}
