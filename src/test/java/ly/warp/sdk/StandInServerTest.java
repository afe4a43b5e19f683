/*
 * Base for Robolectric tests that run the app against a local stub server from stubs/. The server
 * process is started once before a test class and stopped after it. Each test opens
 * BaseFragmentActivity through startApp, which runs the main looper until a fragment fills the
 * fl_fragment container. stopApp tears the activity down after each test. Other helpers click
 * entries in the shown fragment, pause or resume the server, and fetch raw responses.
 */
package ly.warp.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import ly.warp.sdk.activities.BaseFragmentActivity;
import ly.warp.sdk.utils.managers.WarplyEventBusManager;

// Runs the stand-in server of stubs/ for a test class and starts the launcher activity against it
@RunWith(RobolectricTestRunner.class)
public abstract class StandInServerTest {

    /**
     * get appends a path to this, so the trailing slash is needed.
     */
    static final String BASE_URL = "http://localhost:8765/";
    /**
     * Static, so every test in the class shares one process; signalServer and stopServer need
     * startServer to have run first.
     */
    private static Process mServer;
    ActivityController<BaseFragmentActivity> mController;

    @BeforeClass
    public static void startServer() throws Exception {
        // Discarding stderr leaves only stdout as a pipe, and startServer reads just its first
        // line from it.
        mServer = new ProcessBuilder("python3", "stubs/server.py")
                .redirectError(ProcessBuilder.Redirect.DISCARD).start();
        // The server prints its first line once it listens
        new BufferedReader(new InputStreamReader(mServer.getInputStream())).readLine();
    }

    @AfterClass
    public static void stopServer() throws InterruptedException {
        // waitFor blocks until the process has exited, so it no longer holds the port when the
        // next class starts a new server.
        mServer.destroy();
        mServer.waitFor();
    }

    // STOP holds the server's answers, CONT lets them go
    static void signalServer(String signal) throws Exception {
        // For example, "STOP" runs kill -STOP <pid>; waiting for kill means the signal is sent
        // before the test goes on.
        new ProcessBuilder("kill", "-" + signal, "" + mServer.pid()).start().waitFor();
    }

    @After
    public void stopApp() {
        // The null check covers tests that never called startApp.
        if (mController != null) mController.pause().stop();
        mController = null;
    }

    // Starts the launcher activity and waits up to 5 s for its loads to show a tab
    BaseFragmentActivity startApp(Intent intent) throws InterruptedException {
        // setup() drives the activity through create, start and resume.
        mController = Robolectric.buildActivity(BaseFragmentActivity.class, intent).setup();
        return waitForTab(mController.get());
    }

    static <T extends FragmentActivity> T waitForTab(T activity) throws InterruptedException {
        // 100 tries at 50 ms is about 5 s; the activity is returned even if no fragment appeared,
        // so callers must check.
        for (int i = 0; i < 100 && shownFragment(activity) == null; i++) {
            Thread.sleep(50);
            // Runs the tasks queued on the main looper, such as posted load callbacks; without it
            // they never run.
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    static Fragment shownFragment(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fl_fragment);
    }

    static Intent openEntry(FragmentActivity activity, int entry) {
        // With a ViewGroup root the child at index entry is clicked; otherwise the root itself is
        // clicked and entry is ignored.
        View view = shownFragment(activity).getView();
        (view instanceof ViewGroup ? ((ViewGroup) view).getChildAt(entry) : view).performClick();
        // Null if the click started no activity.
        return shadowOf(activity).getNextStartedActivity();
    }

    static String get(String path) throws Exception {
        // Reads the whole body as UTF-8; try-with-resources closes the stream.
        try (InputStream in = new URL(BASE_URL + path).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    // Stands in for the app that embeds the SDK and subscribes to its events
    public static class EventRecorder {
        /**
         * Event names in delivery order, once this object is registered on the event bus.
         */
        final List<String> names = new ArrayList<>();

        @Subscribe
        public void onEvent(WarplyEventBusManager event) {
            names.add(event.getName());
        }
    }
}
