/*
 * Checks that Launch brings the launcher activity up with its window attached, and that a raw
 * resource id used in code resolves in the app's resources to the expected type and entry name.
 */
package com.braletor.mn.start;

import android.app.Activity;
import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void startsTheLauncherToResumed() throws Exception {
        // Launch.start() returns the activity it started. Its class must equal
        // Launch.launcherClass(), and an attached decor view shows it got as far as being shown.
        Activity activity = Launch.start();
        assertEquals(Launch.launcherClass(), activity.getClass());
        assertTrue(activity.getWindow().getDecorView().isAttachedToWindow());
    }

    @Test
    public void rawIdOfTheCodeResolvesToItsType() {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        // The id is checked against the resource table rather than R, so a renumbered resource
        // would fail here.
        assertEquals("drawable", res.getResourceTypeName(0x7f020387));
        assertEquals("point", res.getResourceEntryName(0x7f020387));
    }
}
