/*
 * Drives the map location screens under Robolectric: the place picker, the keyword search, the
 * custom-place screen and the navigation screen. Before each test, a logged-in account and a fixed
 * GPS last-known location are installed on the shadowed LocationManager, so every screen starts
 * from the same point. After each test, the static location client, geocoder and POI search of
 * BaiduMapHelper are released, because they outlive the activity. Each screen is built through
 * Robolectric's lifecycle and then settle() advances the main looper, so callbacks posted by
 * location, geocoding and search finish before the asserts. Screens pass their results as Intent
 * extras, with the place as a serialized BDLocationBean under "bdLocationBean", and receiveResult
 * feeds a result back the way a finished child screen would.
 */
package com.braletor.mn.ui.bdMapLocation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.braletor.mn.R;
import com.braletor.mn.app.AppContext;
import com.braletor.mn.app.MiniApplication;
import com.braletor.mn.db.mnchatdb.storage.StoragePaths;
import com.braletor.mn.model.Account;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MapLocationScreensTest {

    @Before
    public void setDevicePosition() {
        // Must come before any screen is built, since the screens read the application through
        // AppContext.
        AppContext.setup(RuntimeEnvironment.getApplication());
        // The map screens are opened by a logged-in user.
        Account account = new Account();
        // Any id will do; only the presence of a logged-in account matters to these screens.
        account.setUserId(42);
        MiniApplication.setAccount(account);
        // The device stands at Tiananmen (GPS fix, 30 m).
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.9088);
        fix.setLongitude(116.3976);
        fix.setAccuracy(30);
        fix.setTime(System.currentTimeMillis());
        // Only the GPS provider gets a fix, so a location lookup through the shadowed manager
        // finds this point as the last known one.
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    @After
    public void releaseHelpers() {
        // Without these releases a client, geocoder or POI search left by one test would still be
        // in the static fields when the next test builds its screen.
        BaiduMapHelper.stopLocation();
        BaiduMapHelper.releaseGeoCoder();
        BaiduMapHelper.releasePoiSearch();
    }

    /**
     * Five 400 ms steps give 2 s of main-looper time; running in steps also lets callbacks that
     * were posted by earlier callbacks run before settle returns.
     */
    private static void settle() {
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        }
    }

    /** Taps the list's row that shows the name, as a finger on it does. */
    private static void tapRow(ListView list, String name) {
        // Rows are built fresh from the adapter for every position, so a matching row is found
        // even if it is not on screen; the click passes the row's real position and id, as a tap
        // would.
        for (int position = 0; position < list.getCount(); position++) {
            View row = list.getAdapter().getView(position, null, list);
            TextView shown = (TextView) row.findViewById(R.id.name);
            // Rows without a name view, such as header rows, are skipped instead of failing the
            // cast chain.
            if (shown != null && name.equals(shown.getText().toString())) {
                list.performItemClick(row, position, list.getItemIdAtPosition(position));
                return;
            }
        }
        fail("no row shows " + name);
    }

    @Test
    public void pickerShowsNearestPlacesAndSaveReturnsTheTappedOneWithSnapshot() {
        // setup runs create, start and resume, which begins locating from the fix installed in
        // setUp.
        BDMapLocationActivity activity = Robolectric.buildActivity(BDMapLocationActivity.class).setup().get();
        settle();

        // Entry 0 is the located point itself, then the places around it, nearest first; the
        // list shows once they came, the spinner is gone.
        assertEquals("东长安街", activity.poiList.get(0).name);
        assertEquals("天安门", activity.poiList.get(1).name);
        assertTrue(activity.listView.getRefreshableView().getChildAt(1).isShown());
        // The loading spinner must be gone once the place list has arrived.
        assertEquals(View.GONE, activity.loadingView.getVisibility());

        // the first row (entry 0, titled "no place shown") selects the point itself
        ListView list = activity.listView.getRefreshableView();
        tapRow(list, activity.getString(R.string.fz_no_select));
        settle();
        // Tapping the "no place" row selects index 0, the located point itself.
        assertEquals(0, activity.selectedIndex);
        // A second tap replaces that selection, so the save that follows must return this row's
        // place rather than the point.
        tapRow(list, "北京饭店");
        settle();
        // The save item is passed straight to onOptionsItemSelected, with no menu inflated.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
        settle();

        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        Intent result = shadow.getResultIntent();
        // The place name comes back under the "city" extra; its latitude of 39.9087 is the place's
        // own coordinate, not the device fix of 39.9088.
        assertEquals("北京饭店", result.getStringExtra("city"));
        assertEquals("东城区东长安街33号", result.getStringExtra("address"));
        assertEquals(39.9087, result.getDoubleExtra("latitude", 0), 1e-6);
        // The map snapshot is saved as a JPEG under image2Dir, named by the "imageName" extra.
        assertTrue(new File(StoragePaths.image2Dir + result.getStringExtra("imageName") + ".jpg").isFile());
    }

    @Test
    public void pickerLeftAtOnceStaysClosedQuietly() {
        // The screen is destroyed straight after setup, before any location callback has run;
        // settle then lets those callbacks run against the closed screen.
        Robolectric.buildActivity(BDMapLocationActivity.class).setup().destroy();
        settle();
        // A null client after settling shows that a location result arriving after the destroy did
        // not start a client again.
        assertEquals(null, BaiduMapHelper.locationClient);
    }

    @Test
    public void pickerMovesTheMapToThePlaceTheSearchReturns() {
        BDMapLocationActivity activity = Robolectric.buildActivity(BDMapLocationActivity.class).setup().get();
        settle();
        BDLocationBean found = new BDLocationBean();
        found.setLatitude(39.9146);
        found.setLongitude(116.4107);

        // The search item starts SearchLocationActivity for a result, carrying the city of the
        // located point.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_search));
        Intent search = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("北京市", ((BDLocationBean) search.getSerializableExtra("bdLocationBean")).getCity());
        // Returning the found place as if the search screen had finished moves the map there; the
        // place list is then rebuilt around the new point, and entry 2 is checked.
        shadowOf(activity).receiveResult(search, Activity.RESULT_OK, new Intent().putExtra("bdLocationBean", found));
        settle();

        assertEquals(39.9146, activity.baiduMap.getMapStatus().target.latitude, 1e-6);
        assertEquals("王府井百货大楼", activity.poiList.get(2).name);
    }

    @Test
    public void searchFindsPlaceByKeywordInTheCity() {
        BDLocationBean here = new BDLocationBean();
        here.setCity("北京市");
        // Only the city is given; the keyword search is limited to it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchLocationActivity.class)
                .putExtra("bdLocationBean", here);
        SearchLocationActivity activity = Robolectric.buildActivity(SearchLocationActivity.class, intent).setup().get();
        settle();

        activity.searchInput.setText("王府井");
        activity.searchButton.performClick();
        settle();

        // The keyword yields two places, with the checked one first.
        assertEquals(2, activity.locations.size());
        assertEquals("王府井百货大楼", activity.locations.get(0).getName());
        tapRow(activity.listView.getRefreshableView(), "王府井百货大楼");
        // Tapping a result row sets the activity result to that place's bean.
        BDLocationBean picked = (BDLocationBean) shadowOf(activity).getResultIntent()
                .getSerializableExtra("bdLocationBean");
        assertEquals("王府井百货大楼", picked.getName());
    }

    @Test
    public void searchWithoutResultOffersTheCustomPlaceAndReturnsIt() {
        BDLocationBean here = new BDLocationBean();
        here.setCity("北京市");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchLocationActivity.class)
                .putExtra("bdLocationBean", here).putExtra("enterType", 1);
        SearchLocationActivity activity = Robolectric.buildActivity(SearchLocationActivity.class, intent).setup().get();
        settle();

        activity.searchInput.setText("我家小院");
        activity.searchButton.performClick();
        settle();

        ListView list = activity.listView.getRefreshableView();
        // the pull header row, then the hint row
        assertEquals(2, list.getCount());
        // Position 1 is the hint row; performItemClick is given no view, since the listener here
        // needs only the position.
        list.performItemClick(null, 1, 1);
        Intent next = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(CustomMapLocationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("我家小院", next.getStringExtra("searchValue"));
        // The search screen stays open while the custom-place screen it started is pending.
        assertFalse(activity.isFinishing());

        BDLocationBean place = new BDLocationBean();
        place.setCity("北京市");
        place.setAddress("北京市东城区东长安街");
        place.setLatitude(39.9088);
        place.setLongitude(116.3976);
        // When the custom place comes back, the search screen copies the name and the bean's
        // address and longitude into its own result, then finishes.
        shadowOf(activity).receiveResult(next, Activity.RESULT_OK,
                new Intent().putExtra("name", "我家小院").putExtra("bdLocationBean", place));
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("我家小院", result.getStringExtra("name"));
        assertEquals("北京市东城区东长安街", result.getStringExtra("address"));
        assertEquals(116.3976, result.getDoubleExtra("longitude", 0), 1e-6);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void customPlaceReturnsItsNameAndLocation() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomMapLocationActivity.class)
                .putExtra("searchValue", "我家小院");
        CustomMapLocationActivity activity = Robolectric.buildActivity(CustomMapLocationActivity.class, intent).setup().get();
        settle();

        // With no place passed in, the address text comes from the device fix installed in setUp.
        assertEquals("北京市东长安街", activity.addressText.getText().toString());
        // Confirming returns the typed name together with a bean holding the city and the
        // coordinates of the device fix.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_confirm));

        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("我家小院", result.getStringExtra("name"));
        BDLocationBean place = (BDLocationBean) result.getSerializableExtra("bdLocationBean");
        assertEquals("北京市", place.getCity());
        assertEquals(39.9088, place.getLatitude(), 1e-6);
    }

    @Test
    public void customPlaceNameAtTheLimitCanBeReplacedWhole() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomMapLocationActivity.class)
                .putExtra("searchValue", "院".repeat(50));
        CustomMapLocationActivity activity = Robolectric.buildActivity(CustomMapLocationActivity.class, intent).setup().get();
        // Replacing all 50 characters with 2 must go through, so the limit still allows an edit
        // that replaces the full range.
        activity.nameEditText.getText().replace(0, 50, "公园");
        assertEquals("公园", activity.nameEditText.getText().toString());
    }

    @Test
    public void navigationShowsTheReceivedPointsAddress() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BDMapNavigationActivity.class)
                .putExtra("latitude", 39.9146).putExtra("longitude", 116.4107)
                .putExtra("address", "东城区王府井大街255号").putExtra("zoom", 16f);
        BDMapNavigationActivity activity = Robolectric.buildActivity(BDMapNavigationActivity.class, intent).setup().get();
        settle();

        TextView address = (TextView) activity.findViewById(R.id.textview_location_desc);
        assertEquals("东城区王府井大街255号", address.getText().toString());
        assertTrue(address.isShown());
        // the bubble wraps the address, centred over the point (the map's centre)
        View bubble = (View) address.getParent();
        View map = activity.findViewById(R.id.map_location_map);
        // The bubble is the direct parent of the address text; it must be less than half the map's
        // height and its midpoint must lie within 1 px of the map's horizontal centre.
        assertTrue(bubble.getHeight() < map.getHeight() / 2);
        assertEquals(map.getWidth() / 2f, (bubble.getLeft() + bubble.getRight()) / 2f, 1);
        // The device's own latitude comes from the fix in setUp, not from the point passed in.
        assertEquals(39.9088, activity.myLatitude, 1e-6);
    }
}
