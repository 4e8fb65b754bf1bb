/*
 * Feeds a fixed run of raw angles to OrientationWatchDog.onAngle, records each listener callback
 * as text with its from-flag, and compares the whole record at once.
 */
package net.duohuo.magappx.common.util;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OrientationWatchDogTest {

    @Test
    public void anglesTurnIntoOrientationChangesWithWhereTheyCameFrom() {
        List<String> changes = new ArrayList<>();
        OrientationWatchDog watchDog = new OrientationWatchDog(RuntimeEnvironment.getApplication());
        watchDog.setOnOrientationListener(new OrientationWatchDog.OnOrientationListener() {
            @Override
            public void changedToLandForwardScape(boolean fromPort) {
                changes.add("forward " + fromPort);
            }

            @Override
            public void changedToLandReverseScape(boolean fromPort) {
                changes.add("reverse " + fromPort);
            }

            @Override
            public void changedToPortrait(boolean fromLand) {
                changes.add("portrait " + fromLand);
            }
        });
        // Seven angles give exactly three callbacks, so most of the inputs, including 280 after
        // 270 and the -1 at the end, must report nothing; the reverse change carries false because
        // the step before it was already landscape.
        for (int angle : new int[] {10, 45, 270, 280, 90, 350, -1}) {
            watchDog.onAngle(angle);
        }
        assertEquals("[forward true, reverse false, portrait true]", changes.toString());
    }
}
