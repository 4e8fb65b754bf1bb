package net.duohuo.magappx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import contentserver.ContentServer;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.duohuo.core.net.Net;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Shared by the tests and the screen starter: runs the content-server stand-in, points Net at it,
 * starts screens the way the app does and reads what they show.
 */
public class AppRobolectric {

    /**
     * Started on first use and reused for the rest of the run.
     */
    private static ContentServer server;

    public static String startServer() throws Exception {
        if (server == null) {
            server = ContentServer.start(0);
        }
        // Set on every call, so a test that pointed Net elsewhere is reset by the next call.
        System.setProperty(Net.ORIGIN_PROPERTY, server.origin());
        return server.origin();
    }

    /** Runs the main looper until the condition holds (network answers arrive on it). */
    public static void waitUntil(String what, BooleanSupplier condition) throws InterruptedException {
        // Gives up after 15 seconds, naming what it waited for, e.g. "timed out waiting for page
        // 1".
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // Idles before checking, so an answer that is already queued is seen without sleeping.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            // The short sleep lets network threads post their answers before the next idle.
            Thread.sleep(20);
        }
    }

    /** Lets pending requests answer, for checks that something did not happen. */
    public static void settle() throws InterruptedException {
        // 25 rounds of 20 ms, about half a second. Anything that arrives later is not caught.
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** The player's text ends with a time-shift window of one hour either side of now, in Unix seconds. */
    public static void assertTimeShiftWindow(String render) {
        Matcher m = Pattern.compile("&format=ts&lhs_start_unix_s_0=(\\d+)&lhs_end_unix_s_0=(\\d+)&aliyunols=on$").matcher(render);
        assertTrue(render, m.find());
        long start = Long.parseLong(m.group(1));
        // The window is 7200 s wide and starts an hour before now, with 60 s of drift allowed. For
        // example, start 1000 gives end 8200, with now near 4600.
        assertEquals(7200, Long.parseLong(m.group(2)) - start);
        assertTrue(render, Math.abs(start + 3600 - System.currentTimeMillis() / 1000) < 60);
    }

    /** The display turns as a device turns it ("+land" or "+port"), and the activity is told. */
    public static void turn(ActivityController<? extends Activity> controller, String qualifiers) {
        RuntimeEnvironment.setQualifiers(qualifiers);
        controller.configurationChange();
    }

    /** Starts the activity that the last startActivity asked for, as the system would. */
    public static ActivityController<? extends Activity> startNextActivity() {
        // getNextStartedActivity takes the intent off the queue, so each started activity can be
        // opened once.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError("no activity was started");
        }
        try {
            // Needs an intent with an explicit component name.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The texts of the visible TextViews under view, in layout order. */
    public static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A hidden or gone view hides its whole subtree, so its children are not visited.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped. Buttons count too, since they are TextViews.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
