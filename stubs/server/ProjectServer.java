package server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import fi.iki.elonen.NanoHTTPD;

/**
 * Replaces the project-management server that the app signs on to: a small JSON API on
 * 127.0.0.1 that answers from a data file (users, statuses, projects, plans).
 *
 * Usage: ProjectServer DATA_FILE PORT
 */
public class ProjectServer extends NanoHTTPD {

    private static final String API = "/api/json/v2";
    private static final String COOKIE = "SESSION";

    private final ObjectMapper mapper = new ObjectMapper();
    private final JsonNode data;
    /** session id -> the user node it was issued to */
    private final Map<String, JsonNode> sessions = new ConcurrentHashMap<>();

    public ProjectServer(File dataFile, int port) throws IOException {
        super("127.0.0.1", port);
        data = mapper.readTree(dataFile);
    }

    public static void main(String[] args) throws IOException {
        ProjectServer server = new ProjectServer(new File(args[0]), Integer.parseInt(args[1]));
        server.start(NanoHTTPD.SOCKET_READ_TIMEOUT, false);
        System.out.println("Server replacement on http://127.0.0.1:" + server.getListeningPort() + " serving " + args[0]);
    }

    @Override
    public Response serve(IHTTPSession session) {
        String uri = session.getUri();
        if (uri.equals(API + "/users/signOn")) {
            try {
                // a POSTed form's fields join the parameters
                session.parseBody(new HashMap<String, String>());
            } catch (IOException | ResponseException e) {
                return error(Response.Status.BAD_REQUEST, e.getMessage());
            }
            return signOn(session.getParms().get("login"), session.getParms().get("password"));
        }
        JsonNode user = sessions.get(String.valueOf(session.getCookies().read(COOKIE)));
        if (user == null) {
            return error(Response.Status.UNAUTHORIZED, "Not signed on");
        }
        Set<Long> own = new HashSet<>();
        for (JsonNode id : user.path("projects")) {
            own.add(id.asLong());
        }
        ObjectNode answer = mapper.createObjectNode();
        if (uri.equals(API + "/projects/listMyProjects")) {
            answer.set("projectNode", select(data.path("projects"), "id", own));
        } else if (uri.equals(API + "/projects/listProjectStatuses")) {
            answer.set("projectStatus", data.path("statuses"));
        } else if (uri.equals(API + "/projects/listMyProjectPlans")) {
            answer.set("project", select(data.path("plans"), "projectNode", own));
        } else {
            return error(Response.Status.NOT_FOUND, "Unknown call " + uri);
        }
        return json(Response.Status.OK, answer);
    }

    private Response signOn(String login, String password) {
        for (JsonNode user : data.path("users")) {
            if (user.path("login").asText().equals(login) && user.path("password").asText().equals(password)) {
                String id = UUID.randomUUID().toString();
                sessions.put(id, user);
                Response response = json(Response.Status.OK, mapper.createObjectNode().put("name", user.path("name").asText()));
                response.addHeader("Set-Cookie", COOKIE + "=" + id + "; Path=/");
                return response;
            }
        }
        return error(Response.Status.UNAUTHORIZED, "Wrong user name or password");
    }

    /** The elements of list whose field holds one of ids. */
    private ArrayNode select(JsonNode list, String field, Set<Long> ids) {
        ArrayNode result = mapper.createArrayNode();
        for (JsonNode element : list) {
            if (ids.contains(element.path(field).asLong())) {
                result.add(element);
            }
        }
        return result;
    }

    private Response error(Response.Status status, String message) {
        ObjectNode body = mapper.createObjectNode();
        body.putObject("error").put("message", message);
        return json(status, body);
    }

    private Response json(Response.Status status, JsonNode body) {
        return newFixedLengthResponse(status, "application/json", body.toString());
    }
}
