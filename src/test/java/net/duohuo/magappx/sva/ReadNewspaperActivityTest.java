/*
 * Opens ReadNewspaperActivity against the content server and checks its left category list and its
 * sectioned right list, reading the activity's package-visible adapters, lists and highlighted
 * category jo directly. Each test waits in open() for both adapters to fill. Some checks use
 * detached rows from getView; taps use rows that are actually laid out, because clicks only reach
 * attached views.
 */
package net.duohuo.magappx.sva;

import static net.duohuo.magappx.AppRobolectric.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import net.duohuo.core.net.Net;
import net.duohuo.magapp.R;
import net.duohuo.magappx.AppRobolectric;
import net.duohuo.magappx.circle.circle.model.CircleListRightItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The right list of the served data: 0 header 电视直播, 1-3 its items, 4 header 数字报刊, 5-8, 9 header
 * 便民服务, 10-11, 12 header 敬请期待 (sent without an item list), 13 header 广播电台, 14.
 */
@RunWith(RobolectricTestRunner.class)
public class ReadNewspaperActivityTest {

    ReadNewspaperActivity activity;

    @Before
    public void setUp() throws Exception {
        // The failure test swaps Net's origin property and starts the server again at its end,
        // since that property is process-wide and would otherwise carry into later tests.
        AppRobolectric.startServer();
    }

    private void open() throws Exception {
        activity = Robolectric.buildActivity(ReadNewspaperActivity.class).setup().get();
        // Five left rows match the five headers; the right list has 5 headers plus 3+4+2+0+1 = 10
        // items, which makes 15.
        waitUntil("categories", () -> activity.adapterLeft.getCount() == 5 && activity.adapterRight.getCount() == 15);
    }

    /**
     * Passing a null convertView builds a fresh view that is never attached, which is enough for
     * reading texts and visibility but not for clicks.
     */
    private View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /** The row as the list shows it: clicks go to attached views only (ButterKnife's debouncing). */
    private View shown(ListView list, int position) {
        // Selecting and then running layout makes the row a child of the list; its child index is
        // its position minus the first visible position.
        list.setSelection(position);
        layout();
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    private void layout() {
        // 100 ms of main-looper time runs the posted layout and scroll work that setSelection and
        // item clicks leave behind.
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    @Test
    public void opensWithCategoriesThenEachCategorysNewspapers() throws Exception {
        open();
        assertEquals("看报纸", ((TextView) activity.findViewById(R.id.navi_title)).getText().toString());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.navi_back_text).getVisibility());
        View header = row(activity.listRight, 0);
        assertEquals("电视直播", ((TextView) header.findViewById(R.id.title)).getText().toString());
        assertEquals(View.GONE, header.findViewById(R.id.empty).getVisibility());
        View item = row(activity.listRight, 5);
        assertEquals(View.VISIBLE, item.findViewById(R.id.item_box).getVisibility());
        assertEquals("城市日报", ((TextView) item.findViewById(R.id.name)).getText().toString());
        assertEquals("今日电子版", ((TextView) item.findViewById(R.id.des)).getText().toString());
        // Position 5 is the first item under the second header, so it carries catid 2.
        assertEquals("2", ((CircleListRightItem) activity.adapterRight.getItem(5)).getCatid());
        View empty = row(activity.listRight, 12);
        assertEquals("敬请期待", ((TextView) empty.findViewById(R.id.title)).getText().toString());
        assertEquals(View.VISIBLE, empty.findViewById(R.id.empty).getVisibility());
    }

    @Test
    public void tappedCategoryIsHighlightedAndTheRightListJumpsToItsHeader() throws Exception {
        open();
        // Left row 1 is the second category, whose header is right-list position 4.
        activity.listLeft.performItemClick(null, 1, 1);
        layout();
        assertEquals(4, activity.listRight.getFirstVisiblePosition());
        assertEquals(View.VISIBLE, row(activity.listLeft, 1).findViewById(R.id.list_line).getVisibility());
        assertEquals(View.INVISIBLE, row(activity.listLeft, 0).findViewById(R.id.list_line).getVisibility());
        // the last header, past a category without items, can't reach the top: the scroll this
        // causes must not move the highlight
        activity.listLeft.performItemClick(null, 4, 4);
        layout();
        // Left row 4 is the fifth category; jo must still name it after the partial scroll
        // settles.
        assertEquals("5", activity.jo.getString("catid"));
    }

    @Test
    public void scrollingTheRightListMovesTheHighlightToTheTopRowsCategory() throws Exception {
        open();
        layout();
        // The first layout puts header 0 on top, so the first category is highlighted.
        assertEquals("1", activity.jo.getString("catid"));
        // Position 6 lies within the second category's items 5-8, so both jo and left row 1 move
        // to it.
        activity.listRight.setSelection(6);
        layout();
        assertEquals("2", activity.jo.getString("catid"));
        assertEquals(View.VISIBLE, row(activity.listLeft, 1).findViewById(R.id.list_line).getVisibility());
    }

    @Test
    public void tappingANewspaperOpensItsLink() throws Exception {
        open();
        // Row 1 is the first television item and opens the detail screen, while row 5, a newspaper
        // with a web link, goes out as ACTION_VIEW.
        shown(activity.listRight, 1).findViewById(R.id.item_box).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WatchTvDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("11", intent.getStringExtra("channel_id"));
        shown(activity.listRight, 5).findViewById(R.id.item_box).performClick();
        intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://epaper.example/daily/index.html", intent.getDataString());
    }

    @Test
    public void failedLoadLeavesBothListsEmptyAndTapsDoNothing() throws Exception {
        // With this origin the category request cannot load, so both adapters stay empty.
        System.setProperty(Net.ORIGIN_PROPERTY, "http://127.0.0.1:1");
        activity = Robolectric.buildActivity(ReadNewspaperActivity.class).setup().get();
        AppRobolectric.settle();
        // Tapping a row of the empty left list must neither throw nor start anything.
        activity.listLeft.performItemClick(null, 0, 0);
        assertEquals(0, activity.adapterLeft.getCount());
        assertEquals(0, activity.adapterRight.getCount());
        assertNull(shadowOf(activity).getNextStartedActivity());
        AppRobolectric.startServer();
    }
}
