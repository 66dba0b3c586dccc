/*
 * Runs the app under Robolectric much as a device would. A local tips-config server is started and
 * its address is published through the tips.config.host system property. The launch intent's
 * activity is then built and pushed on a stack. A loop advances the main looper in 100 ms steps,
 * starts each activity the app asked for, tears down finishing ones and resumes whatever is newly
 * on top. After each step, report prints what the game shows when it changes. The run ends at the
 * deadline or once the stack is empty.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.game.paopao.view.GameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Iterator;

import tipsconfig.TipsConfigServer;

/**
 * Starts the app in its host, Robolectric, as Android would: the application from the manifest, the
 * launcher activity from the launcher intent, then each activity the app starts. It keeps the app
 * running for host.seconds (default 20), the main looper idled, and prints what the app shows.
 * Run: mvn -B test -Dtest=AppHost -Dhost.seconds=20
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {
    /**
     * Controllers of live activities with the top at the head; push and peek both work on the
     * head, so peek is the foreground activity.
     */
    final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    /**
     * The last reported URL, tips text and interval joined by spaces; report prints only when this
     * changes, so an unchanged screen is printed once.
     */
    String shown = "";

    @Test
    public void run() throws Exception {
        TipsConfigServer config = new TipsConfigServer(0, TipsConfigServer.DATA);
        config.start();
        // Set before any activity starts, so a config fetch made during start-up can read it.
        System.setProperty("tips.config.host", config.baseUrl());
        say("tips config stand-in at " + config.baseUrl());

        Application app = RuntimeEnvironment.getApplication();
        say("application " + app.getClass().getName());
        // Resolves the launcher activity the way the home screen would; start pushes it on the
        // stack.
        start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));

        // Long.getLong reads host.seconds and falls back to 20; for example, 20 sets the deadline
        // 20000 ms from now.
        long end = System.currentTimeMillis() + Long.getLong("host.seconds", 20) * 1000;
        while (System.currentTimeMillis() < end && !stack.isEmpty()) {
            // The real sleep gives background threads time to work while the looper is advanced by
            // the same 100 ms.
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Each call takes one recorded start intent off the queue, so at most one new activity
            // is started per step.
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                start(next);
            }
            // Remembered before removal so the loop can tell whether the foreground changed.
            ActivityController<? extends Activity> top = stack.peek();
            // An explicit iterator is used so entries can be dropped with it.remove while walking
            // the deque.
            for (Iterator<ActivityController<? extends Activity>> it = stack.iterator(); it.hasNext(); ) {
                ActivityController<? extends Activity> c = it.next();
                if (c.get().isFinishing()) {
                    // Only the top is resumed; the ones below were paused when something was
                    // pushed over them, so they go straight to stop.
                    say("finished " + c.get().getClass().getName());
                    (c == top ? c.pause() : c).stop().destroy();
                    it.remove();
                }
            }
            // If the top was removed, the activity now exposed was paused by start and is resumed,
            // as when returning to it.
            if (!stack.isEmpty() && stack.peek() != top) {
                stack.peek().resume();
            }
            report();
        }
        while (!stack.isEmpty()) {
            stack.pop().pause().stop().destroy();
        }
        config.stop();
    }

    @SuppressWarnings("unchecked")
    void start(Intent intent) throws ClassNotFoundException {
        // Needs an explicit component; the class is loaded by name so the controller can be built
        // for it.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        if (!stack.isEmpty()) {
            // Pauses the current foreground before the new activity is created, the order Android
            // uses.
            stack.peek().pause();
        }
        say("starting " + type.getName());
        // setup runs create, start, post-create, resume and visible, so the new activity is in
        // front once pushed.
        stack.push(Robolectric.buildActivity(type, intent).setup());
    }

    void report() throws Exception {
        if (stack.isEmpty() || !(stack.peek().get() instanceof GameActivity)) {
            return;
        }
        GameActivity game = (GameActivity) stack.peek().get();
        // Null until the WebView has loaded a page, and a null URL skips the report.
        String url = game.webView == null ? null : shadowOf(game.webView).getLastLoadedUrl();
        String now = url + " " + game.videoTips + " " + game.timeoutMillis;
        if (url == null || now.equals(shown)) {
            return;
        }
        shown = now;
        // Requests the page's own URL to show whether the local server answers; getResponseCode
        // performs the request.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        say("activity " + game.getClass().getName() + ", WebView URL " + url);
        say("local server: " + connection.getResponseCode() + " " + connection.getContentType());
        connection.disconnect();
        say("tips config: video_txt=" + game.videoTips + ", interval=" + game.timeoutMillis + " ms");
    }

    static void say(String line) {
        System.out.println("[host] " + line);
    }
}
