package onepoint.projects.op360.connections;

import java.io.IOException;
import java.net.URLEncoder;

public class UrlComposer {

    private String signOnURL;
    private String signOnParameters;
    private String projectListURL;
    private String projectStatusURL;
    private String projectPlanURL;
    private Credentials credentials;

    public String getProjectListURL() {
        return projectListURL;
    }

    public void setProjectListURL(String projectListURL) {
        this.projectListURL = projectListURL;
    }

    public String getSignOnURL() {
        return signOnURL;
    }

    public void setSignOnURL(String signOnURL) {
        this.signOnURL = signOnURL;
    }

    public String getSignOnParameters() {
        return signOnParameters;
    }

    public String getProjectStatusURL() {
        return projectStatusURL;
    }

    public void setProjectStatusURL(String projectStatusURL) {
        this.projectStatusURL = projectStatusURL;
    }

    public String getProjectPlanURL() {
        return projectPlanURL;
    }

    public void setProjectPlanURL(String projectPlanURL) {
        this.projectPlanURL = projectPlanURL;
    }

    public UrlComposer(Credentials credentials) {
        this.credentials = credentials;
        createSignOnURL();
        createProjectListURL();
        createProjectStatusListURL();
        createProjectPlanListURL();
    }

    /**
     * This method first encodes the username and password for the http protocol and then makes the corresponding sign on URL
     * and the form parameters that carry them in the request body, so that they stay out of the URL.
     */
    private void createSignOnURL() {
        String url = credentials.getUrl();
        String username = credentials.getUsername();
        String password = credentials.getPassword();
        String additions = "/api/json/v2/users/signOn";

        try {
            username = URLEncoder.encode(username, "UTF-8");
            password = URLEncoder.encode(password, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
        }
        signOnURL = url + additions;
        signOnParameters = "login=" + username + "&password=" + password;
    }

    /**
     * This method creates the projectListURL using the url part of the credentials.
     */
    private void createProjectListURL() {
        String url = credentials.getUrl();
        String additions = "/api/json/v2/projects/listMyProjects";
        projectListURL = url + additions;
    }

    private void createProjectPlanListURL() {
        String url = credentials.getUrl();
        String additions = "/api/json/v2/projects/listMyProjectPlans";
        projectPlanURL = url + additions;
    }

    /**
     * This method creates the projectStatusURL using the url attribute of credentials.
     */
    private void createProjectStatusListURL() {
        String url = credentials.getUrl();
        String additions = "/api/json/v2/projects/listProjectStatuses";
        projectStatusURL = url + additions;
    }
}
