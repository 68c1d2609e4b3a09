package onepoint.projects.op360.connections;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import onepoint.projects.op360.activities.MainActivity;
import onepoint.projects.op360.json.ErrorSignOn;
import onepoint.projects.op360.json.ProjectList;

/** Connection handler class
 *  Loads the project list from the server and stores it in the database.
 */
public class ConnectProjectList {

    /**
     * Starts the background task that loads the project list and notifies the connection handler when done.
     *
     * @param mainActivity parent activity, can be used to get the resource context.
     * @param url address of the server to connect to.
     */
    public void connectHelper(MainActivity mainActivity, String url) {
        // A new task is created on every call because an AsyncTask instance can be executed only
        // once.
        AsyncTaskRunner connectTaskRunner = new AsyncTaskRunner(mainActivity, url);
        connectTaskRunner.execute();
    }

    // AsyncTask class for the background threads
    public class AsyncTaskRunner extends AsyncTask<String, String, String> {
        private MainActivity mainActivity;

        private String url; //url address
        private String resp;
        private boolean successful;
        private ProjectList projectListDB;

        public AsyncTaskRunner(MainActivity mainActivity, String url) {
            this.mainActivity = mainActivity;

            this.url = url;
        }

        /**
         * Runs on a worker thread; params are ignored and the URL comes from the constructor.
         */
        @Override
        protected String doInBackground(String... params) {
            HttpURLConnection urlConnection = null;
            ObjectMapper objectMapper = new ObjectMapper();
            try {
                URL url = new URL(this.url);

                // get the connection object
                urlConnection = (HttpURLConnection) url.openConnection();
                // Session cookies stored by the sign-on are sent only if there are any; with none
                // the request goes without a Cookie header.
                if (mainActivity.cookieManager.getCookieStore().getCookies().size() > 0)
                {
                    // While joining the Cookies, use ',' or ';' as needed. Most of the servers are using ';'
                    urlConnection.setRequestProperty("Cookie", TextUtils.join(";",  mainActivity.cookieManager.getCookieStore().getCookies()));
                }
                // GET request
                urlConnection.connect();

                // Blocks until the response headers arrive; this is where network errors usually
                // show up as IOException.
                int responseCode =  urlConnection.getResponseCode();
                resp="";
                // open stream if connection is successful
                if (responseCode != HttpURLConnection.HTTP_OK) {
                    // get the error stream
                    InputStream errStream =  new BufferedInputStream(urlConnection.getErrorStream());

                    // The body is read in the ErrorSignOn shape, as for the sign-on; its message
                    // becomes the result.
                    resp = objectMapper.readValue(errStream, ErrorSignOn.class).getError().getMessage();

                    successful = false;

                } else {
                    // get the input stream
                    InputStream stream = new BufferedInputStream(urlConnection.getInputStream());

                    // parse the json stream and save it in the ProjectList POJO
                    ProjectList projectList = objectMapper.readValue(
                            stream, ProjectList.class);
                    // Jackson maps the whole JSON body onto ProjectList; an unknown or malformed
                    // body ends in the IOException catch.
                    this.projectListDB = projectList;

                    successful = true;
                }

            } catch (IOException e) {
                e.printStackTrace();
                // The exception message becomes the result, with successful still false.
                resp = e.getMessage();
            } finally {
                if (urlConnection != null) {
                    // Runs on success and failure alike, so the connection is released on every
                    // path.
                    urlConnection.disconnect();
                }
            }

            // add the json stream to the database; after a failure the cached list stays
            if (successful) {
                mainActivity.db.addProjectList(projectListDB);
            }

            // onPostExecute shows this value as the error when the download failed.
            return resp;
        }

        // this function is invoked after the background task is completed
        @Override
        protected void onPostExecute(String result) {
            // Runs on the UI thread after doInBackground, whether or not the download succeeded.
            if (successful) {
                mainActivity.getConnectionHandler().connectionHelperDidFinish();
            } else {
                mainActivity.getConnectionHandler().errorOnConnectionHelper(result);
            }
        }
    } // END OF CLASS AsyncTaskRunner
} // END OF CLASS ConnectProjectList
