/*
 * Looks up a typed place name off the UI thread and fills the activity's address list with the
 * results. onPreExecute shows a progress dialog that cannot be cancelled. doInBackground calls
 * AddressLookup.findLocation with the single search string. onPostExecute dismisses the dialog,
 * replaces the contents of the shared list with usable entries and notifies the adapter. A failed
 * lookup yields null, which leaves the previous results in place.
 */
package rennolix.gps.android.forms.map;

import android.app.ProgressDialog;
import android.location.Address;
import android.os.AsyncTask;

import java.io.IOException;
import java.util.List;

import rennolix.gps.android.StringIds;
import rennolix.gps.android.alarm.tracker.utilities.AddressLookup;
import rennolix.gps.android.alarm.tracker.utilities.GeocodeException;
import rennolix.gps.android.forms.map.SearchAddress.AddressItem;

final class GeocodeTask extends AsyncTask {

	final SearchAddress activity;

	ProgressDialog progressDialog;

	GeocodeTask(SearchAddress activity) {
		super();
		this.activity = activity;
	}

	/**
	 * Returns null unless exactly one string is given and the lookup returns a list; every
	 * exception is swallowed, so the caller sees the same null on failure.
	 */
	private static List geocode(String... params) {
		List result = null;
		if (params != null) {
			if (params.length == 1) {
				String name = params[0];
				AddressLookup addressLookup = new AddressLookup();
				try {
					List addresses = addressLookup.findLocation(name);
					if (addresses != null) {
						result = addresses;
					}
				} catch (GeocodeException ex) {
				} catch (IOException ex) {
				} catch (Exception e) {
				}
			}
		}
		return result;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		// The cast holds because SearchButtonListener passes a String[] as the varargs array.
		return geocode((String[]) params);
	}

	@Override
	protected final void onPostExecute(Object result) {
		List addresses = (List) result;
		this.progressDialog.dismiss();
		if (addresses != null && !addresses.isEmpty()) {
			// The list is cleared only when results arrived, so a failed or empty search keeps the
			// earlier list on screen.
			activity.addresses.clear();
			int count = addresses.size();
			int index = 0;
			Address currentAddress;
			AddressItem currentAddressItem;
			while (index < count) {
				currentAddress = (Address) addresses.get(index);
				// Keeps only entries with a feature name and non-zero latitude and longitude; an
				// address reported at latitude 0, for example, is left out.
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
