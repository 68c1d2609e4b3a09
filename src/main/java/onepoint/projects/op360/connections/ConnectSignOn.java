package onepoint.projects.op360.connections;

import android.os.AsyncTask;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

import onepoint.projects.op360.activities.MainActivity;
import onepoint.projects.op360.json.ErrorSignOn;
import onepoint.projects.op360.json.SignOn;

/** Connection handler class
 *  Signs on to the server and stores the session cookies.
 */
public class ConnectSignOn {

    /**
     * Handles the connection and provides an appropriate notification and error messages for its the status
     * Two cases: it can fail to connect (no internet or other reasons).
     * Or the credentials can be wrong.
     *  @param mainActivity parent activity, can be used to get the resource context.
     * @param url address of the server to connect to.
     * @param parameters the form parameters with the user name and password, sent in the body.
     */
    public static void connectHelper(MainActivity mainActivity, String url, String parameters) {
        // Static entry point; each call builds and runs a new task, since an AsyncTask runs only
        // once.
        AsyncTaskRunner connectTaskRunner = new AsyncTaskRunner(mainActivity, url, parameters);
        connectTaskRunner.execute();
    }

    // AsyncTask class for the background threads
    private static class AsyncTaskRunner extends AsyncTask<String, String, String> {

        private MainActivity mainActivity;

        private String url; //url address
        private String parameters; //form parameters with the credentials
        /**
         * Holds the user name on success and an error message otherwise; it is passed to
         * signOnSuccessful.
         */
        private String response;
        /**
         * Stays false unless a 200 response is parsed, including when an IOException is thrown.
         */
        private boolean successful;

        public AsyncTaskRunner(MainActivity mainActivity, String url, String parameters) {
            this.mainActivity = mainActivity;

            this.url = url;
            this.parameters = parameters;
        }

        @Override
        protected String doInBackground(String... params) {

            HttpURLConnection urlConnection = null;
            ObjectMapper objectMapper = new ObjectMapper();
            try {
                URL url = new URL(this.url);

                // get the connection object
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("POST");
                urlConnection.setDoOutput(true);
                urlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

                // POST request; the credentials go in the body, not in the URL
                urlConnection.connect();
                OutputStream out = urlConnection.getOutputStream();
                out.write(parameters.getBytes("UTF-8"));
                out.close();

                // get response code
                int responseCode = urlConnection.getResponseCode();

                // A non-200 body is expected to be JSON in the ErrorSignOn shape; its message
                // becomes the result.
                if (responseCode != HttpURLConnection.HTTP_OK) {
                    // get the error stream
                    InputStream errStream =  new BufferedInputStream(urlConnection.getErrorStream());

                    // parse the json error stream and save it in the ErrorSignOn POJO
                    ErrorSignOn err = objectMapper.readValue(errStream, ErrorSignOn.class);

                    // get the error message
                    this.response = err.getError().getMessage();

                    successful = false;

                } else {
                    // get the input stream
                    InputStream stream = new BufferedInputStream(urlConnection.getInputStream());

                    // The whole body is read into a string first; the helper also closes the
                    // stream.
                    String body = convertStreamToString(stream);

                    // parse the json stream and save it in the SignOn POJO
                    SignOn sign = objectMapper.readValue(body, SignOn.class);

                    // get name of the user
                    this.response = sign.getName();

                    successful = true;

                    // Cookies are captured only on a successful sign-on, and the other connection
                    // classes send them on later requests.
                    Map<String, List<String>> headerFields = urlConnection.getHeaderFields();
                    List<String> cookiesHeader = headerFields.get("Set-Cookie");

                    if(cookiesHeader != null)
                    {
                        for (String cookie : cookiesHeader)
                        {
                            // Only the first cookie parsed from each header is kept; a null URI
                            // stores it without tying it to a URI.
                            mainActivity.cookieManager.getCookieStore().add(null, HttpCookie.parse(cookie).get(0));
                        }
                    }
                }

            } catch (IOException e) {
                e.printStackTrace();
                // The exception message becomes the result shown through signOnSuccessful, with
                // successful still false.
                response = e.getMessage();
            } finally {
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            }

            return response;
        }

        // this function is invoked after the background task is completed
        @Override
        protected void onPostExecute(String result) {
            // Runs on the UI thread; result is the user name when successful and an error message
            // otherwise.
            mainActivity.getConnectionHandler().signOnSuccessful(successful, result);
        }

        /**
         * Reads text lines and appends '\n' to each, so "\r\n" line endings come out as "\n" and
         * the text always ends with a newline when it is not empty.
         */
        private String convertStreamToString(InputStream is) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            StringBuilder sb = new StringBuilder();

            String line;

            try {
                while ((line = reader.readLine()) != null) {
                    sb.append(line).append('\n');
                }
            } catch (IOException e) {
                // A read error is only printed, and the text read so far is returned.
                e.printStackTrace();
            } finally {
                try {
                    // Closes the stream it was given, so the caller must not read from it
                    // afterwards.
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            return sb.toString();
        }
    } // END OF CLASS AsyncTaskRunner
} // END OF CLASS ConnectSignOn
