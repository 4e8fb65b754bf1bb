package net.duohuo.magappx.sva;

import static net.duohuo.magappx.AppRobolectric.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import net.duohuo.magapp.R;
import net.duohuo.magappx.AppRobolectric;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReadNewspaperActivityTest {

    @Before
    public void setUp() throws Exception {
        AppRobolectric.startServer();
    }

    @Test
    public void opensWithCategoriesAndNewspapers() throws Exception {
        ReadNewspaperActivity activity = Robolectric.buildActivity(ReadNewspaperActivity.class).setup().get();
        assertEquals("看报纸", ((TextView) activity.findViewById(R.id.navi_title)).getText().toString());
        ListView left = activity.findViewById(R.id.listleft);
        ListView right = activity.findViewById(R.id.listright);
        waitUntil("categories", () -> left.getAdapter().getCount() == 4);
        assertTrue(right.getAdapter().getCount() > 4);
    }
}
