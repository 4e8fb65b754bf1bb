/*
 * Runs the real DataPageAdapter and Net under Robolectric against a local content server started
 * by AppRobolectric, collecting every load result through the success callback. One test checks
 * that a group loads four list-layout channels with their mapped fields, and that a second page
 * and a refresh both leave the count at four. Another checks that an unknown group yields a
 * failure with a message and no items. A third checks that an unreachable origin calls onError
 * without onResult.
 */
package net.duohuo.core.adapter;

import static net.duohuo.magappx.AppRobolectric.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.magappx.AppRobolectric;
import net.duohuo.magappx.sva.dataview.WatchTvListDataView;
import net.duohuo.magappx.sva.model.WatchTvListItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The real Net and DataPageAdapter against the content-server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DataPageAdapterTest {

    final List<Result> results = new ArrayList<>();

    DataPageAdapter adapter;
    String origin;

    @Before
    public void setUp() throws Exception {
        // Each setup resets the Net origin property to the server, which undoes any unreachable
        // origin a previous test set; the server itself starts only once.
        origin = AppRobolectric.startServer();
        adapter = new DataPageAdapter(RuntimeEnvironment.getApplication(),
                "https://app.tv.example/mag/city/v1/amusement/getTvList", WatchTvListItem.class, WatchTvListDataView.class);
        // Each completed load appends its result, so results.size() counts answered requests for
        // waitUntil.
        adapter.addOnLoadSuccessCallBack((task, page) -> results.add(task.getResult()));
    }

    @Test
    public void loadsTheGroupsChannelsAndRefreshReplacesThem() throws Exception {
        adapter.param("group_id", "2");
        adapter.next();
        waitUntil("page 1", () -> results.size() == 1);
        assertTrue(results.get(0).success());
        assertEquals(4, adapter.getCount());
        WatchTvListItem first = adapter.getTItem(0);
        assertEquals("湖南卫视", first.getName());
        assertEquals(origin + "/img/tv/hunan_head.png", first.getHeardUrl());
        assertEquals("7", first.getCodeSource());
        // The second next() is answered, yet the count stays four, so page two adds no channels.
        adapter.next();
        waitUntil("page 2", () -> results.size() == 2);
        assertEquals(4, adapter.getCount());
        // refresh reloads page one and replaces the items, so the count is four, not eight.
        adapter.refresh();
        waitUntil("page 1 again", () -> results.size() == 3);
        assertEquals(4, adapter.getCount());
    }

    @Test
    public void unknownGroupAnswersFailureAndAddsNothing() throws Exception {
        adapter.param("group_id", "9");
        adapter.refresh();
        waitUntil("answer", () -> results.size() == 1);
        assertFalse(results.get(0).success());
        assertFalse(results.get(0).json().getString("msg").isEmpty());
        assertEquals(0, adapter.getCount());
    }

    @Test
    public void unreachableServerCallsOnErrorOnly() throws Exception {
        // Port 1 on the loopback address is expected to refuse the connection.
        System.setProperty(Net.ORIGIN_PROPERTY, "http://127.0.0.1:1");
        final boolean[] error = {false};
        Net.url("https://app.example/mag/circle/v1/Circle/circleTree").get(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                results.add(result);
            }

            @Override
            public void onError() {
                super.onError();
                error[0] = true;
            }
        });
        waitUntil("error", () -> error[0]);
        assertTrue(results.isEmpty());
    }
}
