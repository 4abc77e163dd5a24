/*
 * Opens the place picker with a previously chosen place and city in the intent, lets one second of
 * main-looper time pass for the nearby-places answer, then checks the list order and what a row
 * click returns. The teardown releases the shared geocoder after each test so the next one does
 * not inherit it.
 */
package com.braletor.friendzone.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;

import com.braletor.mn.R;
import com.braletor.mn.app.AppContext;
import com.braletor.mn.ui.bdMapLocation.BaiduMapHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LocationActivityTest {

    @Before
    public void setUp() {
        // AppContext must hold the application before the activity is built.
        AppContext.setup(RuntimeEnvironment.getApplication());
    }

    @After
    public void releaseGeoCoder() {
        BaiduMapHelper.releaseGeoCoder();
    }

    @Test
    public void returnsThePickedPlace() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LocationActivity.class)
                .putExtra("latitude", 39.9088).putExtra("longitude", 116.3976)
                .putExtra("latitudeS", 39.9146).putExtra("longitudeS", 116.4107)
                .putExtra("name", "王府井百货大楼").putExtra("address", "东城区王府井大街255号")
                .putExtra("cityName", "北京").putExtra("selectedCity", "北京");
        LocationActivity activity = Robolectric.buildActivity(LocationActivity.class, intent).setup().get();
        // the place service answers after its round trip
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // The places around follow nearest first; the place chosen before is found among them, so
        // its own entry is dropped.
        assertEquals(10, activity.pois.size());
        assertEquals("天安门", activity.pois.get(0).getName());
        assertEquals("王府井百货大楼", activity.pois.get(7).getName());

        // The row is built with a throwaway parent and its container clicked, picking the entry at
        // index 1; the activity must then finish with RESULT_OK and that place's name, city,
        // address and coordinates, compared within 1e-6.
        activity.adapter.getView(1, null, new FrameLayout(activity))
                .findViewById(R.id.listselected_item_container).performClick();

        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("中国国家博物馆", result.getStringExtra("name"));
        assertEquals("北京", result.getStringExtra("city"));
        assertEquals("东城区东长安街16号", result.getStringExtra("address"));
        assertEquals(39.9051, result.getDoubleExtra("latitude", 0), 1e-6);
        assertEquals(116.4015, result.getDoubleExtra("longitude", 0), 1e-6);
    }
}
