// Stand-in for the app's API server, which can't be had here: on loopback, it removes a magazine's
// contributor for the magazine's owner, with magazines loaded from a file of the user.json form.
package apiserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

public final class ApiServer {
    public static HttpServer start(Path magazinesFile) throws IOException {
        JsonObject magazines = JsonParser.parseString(Files.readString(magazinesFile)).getAsJsonObject();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/removeContributor", exchange -> {
            JsonObject request = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
            byte[] answer = removeContributor(magazines, request).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        return server;
    }

    private static synchronized String removeContributor(JsonObject magazines, JsonObject request) {
        for (JsonElement element : magazines.getAsJsonArray("sections")) {
            JsonObject magazine = element.getAsJsonObject();
            if (!magazine.get("id").equals(request.get("sectionid"))) {
                continue;
            }
            if (!request.get("userid").equals(magazine.get("owner"))) {
                return failure("Only the magazine's owner can remove contributors");
            }
            JsonArray contributors = magazine.has("contributors") ? magazine.getAsJsonArray("contributors") : new JsonArray();
            for (int i = 0; i < contributors.size(); i++) {
                if (request.get("contributorid").equals(contributors.get(i).getAsJsonObject().get("authorUsername"))) {
                    contributors.remove(i);
                    return "{\"success\":true}";
                }
            }
            return failure("Not a contributor of this magazine");
        }
        return failure("No such magazine");
    }

    private static String failure(String message) {
        return new Gson().toJson(Map.of("success", false, "errormessage", message));
    }
}
