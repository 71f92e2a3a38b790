/*
 * Posts a contributor removal as JSON to the server on a new thread and hands the parsed answer
 * back on the main thread. Exceptions while sending or reading become an answer that holds only
 * their text as the error message.
 */
package flipboard.service;

import android.content.Context;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import flipboard.app.R;

public class CommentaryService {
    public interface CommentaryCallback<T> {
        void onFailure(String message);

        void onSuccess(T result);
    }

    /** Posts the removal off the main thread; back on it, runs accepted then onSuccess, or onFailure. */
    static void removeContributor(String sectionId, String contributorId, Runnable accepted, CommentaryCallback<Map<String, Object>> callback) {
        FlipboardManager manager = FlipboardManager.getInstance();
        Context context = manager.getAppContext();
        // The "server_url" setting, when present, overrides the built-in server address.
        String url = context.getSharedPreferences("settings", Context.MODE_PRIVATE)
                .getString("server_url", context.getString(R.string.server_url)) + "/removeContributor";
        // Map.of rejects nulls, so a user without a uid or a null id throws here, before any
        // thread starts.
        String request = new Gson().toJson(Map.of("userid", manager.getUser().uid, "sectionid", sectionId, "contributorid", contributorId));
        new Thread(() -> {
            Map<?, ?> answer;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(request.getBytes(StandardCharsets.UTF_8));
                }
                // An HTTP error status makes getInputStream throw, which lands in the catch below.
                try (Reader reader = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
                    answer = new Gson().fromJson(reader, Map.class);
                }
            } catch (Exception e) {
                answer = Map.of("errormessage", String.valueOf(e));
            }
            Map<?, ?> result = answer;
            manager.postOnMainThread(() -> {
                // Only a JSON boolean true counts. A string "true" or a missing key goes to
                // onFailure, which then gets "null" if no errormessage is present.
                if (Boolean.TRUE.equals(result.get("success"))) {
                    accepted.run();
                    callback.onSuccess((Map<String, Object>) result);
                } else {
                    callback.onFailure(String.valueOf(result.get("errormessage")));
                }
            });
        }).start();
    }
}
