/*
 * Counts started activities in one static counter. The start that lifts it from zero and the stop
 * that returns it to zero each post a JSON event to base_url plus "events". onCreateActivity must
 * run before them, because the event URL is built from the context Warply.init stores. Each post
 * runs on a new thread, so lifecycle callbacks never wait on the network.
 */
package ly.warp.sdk.utils.managers;

import android.app.Activity;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import ly.warp.sdk.Warply;
import ly.warp.sdk.utils.WarplyProperty;

/**
 * Follows the activities' lifecycle: the app's session starts when the first activity starts and
 * ends when the last one stops; each start and end is sent to the server as an event.
 */
public class WarplySessionManager {

    private static int mStartedActivities = 0;

    public static void onCreateActivity(Activity activity) {
        Warply.init(activity);
    }

    public static void onStartActivity(Activity activity) {
        // Post-increment compares the old value, so only the step from 0 to 1 sends session_start;
        // later starts just count.
        if (mStartedActivities++ == 0) {
            sendEvent("session_start", activity);
        }
    }

    public static void onStopActivity(Activity activity) {
        // Pre-decrement compares the new value. Android starts the next activity before stopping
        // the previous one, so moving between screens keeps the count above 0 and sends nothing.
        if (--mStartedActivities == 0) {
            sendEvent("session_end", activity);
        }
    }

    private static void sendEvent(String type, Activity activity) {
        // The URL is built on the calling thread before the worker starts.
        String url = WarplyProperty.getBaseUrl(Warply.getContext()) + "events";
        new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(new JSONObject().put("type", type).put("activity", activity.getClass().getSimpleName())
                            .toString().getBytes(StandardCharsets.UTF_8));
                }
                // Waits for the server's response so the post completes; the status is not
                // checked.
                connection.getResponseCode();
            } catch (IOException | JSONException e) {
                e.printStackTrace();
            }
        }).start();
    }
}
