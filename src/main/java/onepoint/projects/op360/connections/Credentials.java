package onepoint.projects.op360.connections;

import onepoint.projects.op360.activities.MainActivity;

public class Credentials {

    // Contains the url, username, password of the user.
    private String url;
    private String username;
    private String password;

    private String usernameToLogIn;

    private MainActivity mainActivity;

    public String getUsernameToLogIn() {
        return usernameToLogIn;
    }

    public boolean isCredentials() {
        return checkCredentials();
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setCredentials(String url, String username, String password) {
        this.url = url;
        this.username = username;
        usernameToLogIn = username;
        this.password = password;
    }

    /**
     * The constructor of the class which reads the credentials stored in the SharedPreferences.
     *
     * @param mainActivity
     */
    public Credentials(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
        url = mainActivity.getSharedpreferences().getString("URL", null);
        username = mainActivity.getSharedpreferences().getString("Username", null);
        if (url != null && username != null) {
            password = mainActivity.getEncryptionHandler().decryptPassword();
        }
    }

    /**
     * This method just returns true if the username and the password are saved. Otherwise it returns false.
     *
     * @return true if username and password are set
     */

    private boolean checkCredentials() {
        return username != null && password != null;
    }

    /**
     * This method saves the credentials on the disk.
     */
    public void saveCredentials() {
        mainActivity.getSharedpreferences().edit().putBoolean("SavedCredentials", true).commit();
        mainActivity.getSharedpreferences().edit().putString("URL", url).commit();
        mainActivity.getSharedpreferences().edit().putString("Username", username).commit();
        mainActivity.getEncryptionHandler().encryptAndSave(password);
    }
}
