/* Stand-in for the remote tips-config server, which cannot be reached here: answers the tips API from tips.json beside it. */
package tipsconfig;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import fi.iki.elonen.NanoHTTPD;

public class TipsConfigServer extends NanoHTTPD {
    public static final Path DATA = Path.of("stubs", "tipsconfig", "tips.json");
    public final JsonObject tipsByPackage;

    public TipsConfigServer(int port, Path data) throws IOException {
        super("127.0.0.1", port);
        tipsByPackage = JsonParser.parseString(Files.readString(data, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** The base URL for the app's tips.config.host setting. */
    public String baseUrl() {
        return "http://127.0.0.1:" + getListeningPort();
    }

    @Override
    public Response serve(IHTTPSession session) {
        if (!"/api/user_web/get_yan_yan_tips".equals(session.getUri())) {
            return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "Not Found");
        }
        List<String> names = session.getParameters().get("package_name");
        String packageName = names == null ? null : names.get(0);
        JsonObject answer = new JsonObject();
        if (packageName != null && tipsByPackage.has(packageName)) {
            JsonObject data = new JsonObject();
            data.add("tips_config", tipsByPackage.get(packageName));
            answer.addProperty("code", 1);
            answer.addProperty("message", "success");
            answer.add("data", data);
        } else {
            answer.addProperty("code", 0);
            answer.addProperty("message", "unknown package: " + packageName);
        }
        return newFixedLengthResponse(Response.Status.OK, "application/json", new Gson().toJson(answer));
    }
}
