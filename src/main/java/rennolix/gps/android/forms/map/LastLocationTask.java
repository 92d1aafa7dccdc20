/*
 * Finds addresses near the device's last known position without asking for a fresh fix. It reads
 * the cached GPS and network locations and keeps the newer of the two. It then reverse-geocodes
 * that position in the background for up to 15 addresses. As in the search flow, onPostExecute
 * replaces the activity's shared list with entries that have a name and non-zero coordinates, then
 * refreshes the adapter. A progress dialog covers the screen from onPreExecute until
 * onPostExecute.
 */
package rennolix.gps.android.forms.map;

import android.app.ProgressDialog;
import android.content.Context;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;

import java.io.IOException;
import java.util.List;

import rennolix.gps.android.StringIds;
import rennolix.gps.android.alarm.tracker.utilities.AddressLookup;
import rennolix.gps.android.alarm.tracker.utilities.GeocodeException;
import rennolix.gps.android.forms.map.SearchAddress.AddressItem;

final class LastLocationTask extends AsyncTask {

	final SearchAddress activity;

	ProgressDialog progressDialog;

	LastLocationTask(SearchAddress activity) {
		super();
		this.activity = activity;
	}

	private List findLastLocationAddresses() {
		List result = null;
		final int MAX_ADDRESSES = 15;
		LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
		Location gpsLocation = null;
		Location networkLocation = null;
		// Each provider is read under its own guard, so a missing permission or unknown provider
		// on one side still lets the other location be used.
		try {
			gpsLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		} catch (Exception e) {

		}
		try {
			networkLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		} catch (Exception e) {

		}
		Location referenceLocation = null;
		if (gpsLocation != null && networkLocation != null) {
			// Compares the fix timestamps, and the network fix wins a tie; for example, GPS and
			// network both stamped 1000 selects the network location.
			if (gpsLocation.getTime() > networkLocation.getTime()) {
				referenceLocation = gpsLocation;
			} else {
				referenceLocation = networkLocation;
			}
		} else if (gpsLocation != null) {
			referenceLocation = gpsLocation;
		} else if (networkLocation != null) {
			referenceLocation = networkLocation;
		}
		// If neither provider has a cached fix, the method returns null and the displayed list
		// stays unchanged.
		if (referenceLocation != null) {
			AddressLookup geoCoder = new AddressLookup();
			try {
				List addresses = geoCoder.findLocation(referenceLocation.getLatitude(),
						referenceLocation.getLongitude(), MAX_ADDRESSES);
				if (addresses != null) {
					result = addresses;
				}
			} catch (GeocodeException ex) {
			} catch (IOException ex) {
			} catch (Exception e) {

			}
		}
		return result;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return this.findLastLocationAddresses();
	}

	@Override
	protected final void onPostExecute(Object result) {
		List addresses = (List) result;
		this.progressDialog.dismiss();
		// The dialog is dismissed even when nothing came back, so the screen is never left
		// blocked.
		if (addresses != null && !addresses.isEmpty()) {
			this.activity.addresses.clear();
			int count = addresses.size();
			int index = 0;
			Address currentAddress;
			AddressItem currentAddressItem;
			while (index < count) {
				currentAddress = (Address) addresses.get(index);
				if (currentAddress.getFeatureName() != null && currentAddress.getLatitude() != 0
						&& currentAddress.getLongitude() != 0) {
					currentAddressItem = new AddressItem(currentAddress.getFeatureName(), currentAddress.getLatitude(),
							currentAddress.getLongitude());
					activity.addresses.add(currentAddressItem);
				}
				index++;
			}
			activity.adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected final void onPreExecute() {
		this.progressDialog = new ProgressDialog(activity);
		this.progressDialog.setMessage(activity.getString(StringIds.progress_message));
		this.progressDialog.setCancelable(false);
		this.progressDialog.show();
	}
}
