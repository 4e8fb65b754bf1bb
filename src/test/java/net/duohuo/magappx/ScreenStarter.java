/*
 * Starts the content server, copies any of the listed system properties into the SiteConfig that
 * Ioc.get returns, then opens one activity, either by routing a link through UrlScheme.toUrl and
 * taking the controller AppRobolectric builds for the started intent, or by building a named class
 * directly. Once the main looper has settled, it reads the decor view's visible texts and the
 * render tag, then draws the window twice into one bitmap and writes that bitmap out.
 */
package net.duohuo.magappx;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import net.duohuo.core.ioc.Ioc;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts one screen under Robolectric as the app does, against the content-server stand-in; the
 * host's part only, run by the README's start command and not by the tests:
 * -Dlink=magapp://television?groupId=2 (through UrlScheme.toUrl) or -Dactivity=ReadNewspaperActivity,
 * SiteConfig values as -Dtv_style_type=1 and so on. Prints the visible texts and the player's
 * source, and saves target/screens/&lt;screen&gt;.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "zh-rCN-w360dp-h640dp-xhdpi")
public class ScreenStarter {

    /**
     * Each key is both a system property name and a public SiteConfig field, which is set with the
     * property's String value; a key with no such public field makes getField throw and stops the
     * run.
     */
    private static final String[] SITE_CONFIG = {"tv_style_type", "video_is_open_lhs", "open_client_auth_code",
            "video_lhs_app_name", "global_refer_domain"};

    @Test
    public void start() throws Exception {
        System.out.println("content server: " + AppRobolectric.startServer());
        SiteConfig siteConfig = Ioc.get(SiteConfig.class);
        // Only properties that are actually set replace a field, so the others keep the values
        // SiteConfig already holds.
        for (String key : SITE_CONFIG) {
            if (System.getProperty(key) != null) {
                SiteConfig.class.getField(key).set(siteConfig, System.getProperty(key));
            }
        }
        String link = System.getProperty("link");
        Activity activity;
        if (link != null) {
            UrlScheme.toUrl(RuntimeEnvironment.getApplication(), link);
            activity = AppRobolectric.startNextActivity().get();
        } else {
            String name = System.getProperty("activity", "ReadNewspaperActivity");
            // A name without a dot is taken as a simple name in the sva package, so
            // "ReadNewspaperActivity" loads net.duohuo.magappx.sva.ReadNewspaperActivity;
            // asSubclass throws if the class is not an Activity.
            Class<?> type = Class.forName(name.contains(".") ? name : "net.duohuo.magappx.sva." + name);
            activity = Robolectric.buildActivity(type.asSubclass(Activity.class)).setup().get();
        }
        // Settles four times, so work queued during one pass still gets later passes before the
        // screen is read.
        for (int i = 0; i < 4; i++) {
            AppRobolectric.settle();
        }
        View decor = activity.getWindow().getDecorView();
        System.out.println("screen: " + activity.getClass().getName());
        for (String text : AppRobolectric.visibleTexts(decor)) {
            System.out.println("  | " + text.replace('\n', ' '));
        }
        View render = decor.findViewWithTag("render");
        // The render tag is cast to TextView, so a player whose render view is not a TextView
        // fails here.
        System.out.println("player: " + (render == null ? "none" : ((TextView) render).getText()));
        // Sized from the decor's laid-out size; createBitmap rejects a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap)); // starts the pictures' fade-in
        // One second of main-looper time lets the fade advance, so the second draw into the same
        // bitmap paints the pictures later in their fade.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        decor.draw(new Canvas(bitmap));
        File out = new File("target/screens/" + activity.getClass().getSimpleName() + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("picture: " + out.getAbsolutePath());
    }
}
