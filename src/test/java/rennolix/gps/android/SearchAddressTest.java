/*
 * Robolectric tests of the SearchAddress screen, which looks up places by a typed name or by the
 * newest known position and lists them as AddressItem rows. Lookups go to the GpsTrackingStandIn
 * server that StandInHarness starts. Each lookup clicks a button, then waits until its progress
 * dialog closes before reading the list's adapter.
 */
package rennolix.gps.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.location.Location;
import android.location.LocationManager;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import p46.GPSTracking.Android.R;
import rennolix.gps.android.forms.map.SearchAddress;
import rennolix.gps.android.forms.map.SearchAddress.AddressItem;

@RunWith(RobolectricTestRunner.class)
public class SearchAddressTest extends StandInHarness {
	private SearchAddress activity;
	private ListView results;

	@Before
	public void open() {
		this.activity = Robolectric.buildActivity(SearchAddress.class).setup().get();
		this.results = this.activity.findViewById(R.id.result_list);
	}

	/** Clicks the button and waits until the lookup's progress dialog is closed. */
	private void lookUp(int button) throws InterruptedException {
		this.activity.findViewById(button).performClick();
		// The dialog is taken right after the click, because the lookup shows it and hides it
		// again once the answer is in.
		Dialog progress = ShadowDialog.getLatestDialog();
		waitFor(() -> !progress.isShowing());
	}

	private void search(String place) throws InterruptedException {
		((EditText) this.activity.findViewById(R.id.address_input)).setText(place);
		lookUp(R.id.search_button);
	}

	private String name(int position) {
		return ((AddressItem) this.results.getAdapter().getItem(position)).name;
	}

	@Test
	public void aTypedPlaceListsItsMatchesAndThePickedOneIsReturned() throws Exception {
		search("springfield");
		assertEquals(2, this.results.getAdapter().getCount());
		assertEquals("Springfield, Illinois", name(0));
		assertEquals("Springfield, Massachusetts", name(1));

		// Clicking position 1 picks the second match; the screen returns it with RESULT_OK as a
		// parcelable AddressItem extra.
		this.results.performItemClick(null, 1, 1);
		assertEquals(Activity.RESULT_OK, shadowOf(this.activity).getResultCode());
		AddressItem picked = shadowOf(this.activity).getResultIntent().getParcelableExtra("AddressItem");
		assertEquals("Springfield, Massachusetts", picked.name);
		assertEquals(42.1015, picked.latitude, 0);
		assertEquals(-72.5898, picked.longitude, 0);
	}

	@Test
	public void aLookupThatFindsNothingLeavesTheListAsItIs() throws Exception {
		search("Atlantis");
		// Zero matches leave the list as it was, empty at this point.
		assertEquals(0, this.results.getAdapter().getCount());
		search("springfield");
		// A blank search, and after the server stops a failed search, both keep the two rows found
		// before.
		search("");
		assertEquals(2, this.results.getAdapter().getCount());
		this.standIn.stop();
		search("Paris");
		assertEquals(2, this.results.getAdapter().getCount());
		assertFalse(this.activity.isFinishing());
	}

	@Test
	public void myLocationListsAtMost15AddressesNearestTheNewestFix() throws Exception {
		LocationManager locationManager = this.activity.getSystemService(LocationManager.class);
		// The GPS fix has the later time, 5000 against 4000, so its Paris position is looked up
		// and the older network fix near Springfield is ignored.
		shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(LocationManager.GPS_PROVIDER, 48.8584, 2.2945, 5000));
		shadowOf(locationManager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix(LocationManager.NETWORK_PROVIDER, 39.78, -89.65, 4000));
		lookUp(R.id.my_location_button);
		// Exactly 15 rows show the cap on a reverse lookup that returns at least that many
		// addresses.
		assertEquals(15, this.results.getAdapter().getCount());
		assertEquals("Eiffel Tower, Paris", name(0));
		assertEquals("Trocadero, Paris", name(1));
	}

	private static Location fix(String provider, double latitude, double longitude, long time) {
		Location location = new Location(provider);
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		location.setTime(time);
		return location;
	}
}
