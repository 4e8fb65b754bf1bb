/*
 * Checks three separate pieces against Robolectric: where UrlScheme.toUrl sends a link, read back
 * from the intent the shadow application recorded; how UrlUtils.addUrl appends the referer; and
 * OnClickUtil's double-click window, driven by the shadow system clock.
 */
package net.duohuo.magappx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import java.time.Duration;

import net.duohuo.magappx.chat.util.OnClickUtil;
import net.duohuo.magappx.common.util.UrlUtils;
import net.duohuo.magappx.main.FragmentDisplayActivity;
import net.duohuo.magappx.sva.WatchTvDetailActivity;
import net.duohuo.magappx.sva.fragment.WatchTVFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class UrlSchemeTest {

    final Application app = RuntimeEnvironment.getApplication();

    /**
     * getNextStartedActivity removes the intent it returns, so each call sees only what its own
     * toUrl started, and it gets null when nothing was started.
     */
    private Intent open(String link) {
        UrlScheme.toUrl(app, link);
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void linksOpenTheBrowserTheNamedActivityOrTheNamedFragment() {
        // An https link goes out as ACTION_VIEW with the link itself as the data.
        Intent web = open("https://epaper.example/daily");
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https://epaper.example/daily", web.getDataString());

        // Query keys become string extras under the same names, and the title arrives
        // percent-decoded.
        Intent detail = open("magapp://televisionDetail?group_id=1&channel_id=11&title=%E6%B9%96%E5%8D%97");
        assertEquals(WatchTvDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1", detail.getStringExtra("group_id"));
        assertEquals("11", detail.getStringExtra("channel_id"));
        assertEquals("湖南", detail.getStringExtra("title"));

        // The television host opens FragmentDisplayActivity with the fragment class named in an
        // extra; here the query values travel in the ARGS bundle, not as extras.
        Intent tab = open("magapp://television?groupId=2&channelId=21");
        assertEquals(FragmentDisplayActivity.class.getName(), tab.getComponent().getClassName());
        assertEquals(WatchTVFragment.class.getName(), tab.getStringExtra(FragmentDisplayActivity.FRAGMENT));
        assertEquals("2", tab.getBundleExtra(FragmentDisplayActivity.ARGS).getString("groupId"));
        assertEquals("21", tab.getBundleExtra(FragmentDisplayActivity.ARGS).getString("channelId"));

        // An unknown magapp host and a non-web scheme both start nothing.
        assertNull(open("magapp://nothing?id=1"));
        assertNull(open("tel:02788886666"));
    }

    @Test
    public void refererIsAddedAfterQuestionMarkOrAmpersand() {
        // The value is URL-encoded and joined with "?" when the URL has no query, or with "&"
        // after an existing token=1.
        assertEquals("http://live.example/a.m3u8?referer=https%3A%2F%2Fapp.example", UrlUtils.addUrl("http://live.example/a.m3u8"));
        assertEquals("http://h/q?token=1&referer=https%3A%2F%2Fapp.example", UrlUtils.addUrl("http://h/q?token=1"));
    }

    @Test
    public void secondClickWithinTheIntervalIsFast() {
        // Moving the clock 5 s ahead puts the first call well past any earlier recorded click, so
        // it is not fast.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        assertFalse(OnClickUtil.isFastDoubleClick(1000));
        // The same instant falls inside 1000 ms, so this call is fast; after a further 1500 ms,
        // which exceeds the interval, the next call is not.
        assertTrue(OnClickUtil.isFastDoubleClick(1000));
        ShadowSystemClock.advanceBy(Duration.ofMillis(1500));
        assertFalse(OnClickUtil.isFastDoubleClick(1000));
    }
}
