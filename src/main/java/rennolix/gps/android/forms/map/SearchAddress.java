/*
 * A dialog-style screen that lets the user pick a place, either by typing a name or from the last
 * known position, and returns the chosen place to the caller. The two button listeners start
 * GeocodeTask or LastLocationTask, which refill the package-visible addresses list and notify the
 * adapter. Tapping a row puts that AddressItem into the result Intent under "AddressItem" and
 * finishes the activity. The list and the adapter exist only after onCreate, so the tasks depend
 * on it having run.
 */
package rennolix.gps.android.forms.map;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import rennolix.gps.android.LayoutIds;
import rennolix.gps.android.StringIds;
import rennolix.gps.android.ViewIds;

public class SearchAddress extends Activity implements OnItemClickListener {

	/** Holds address values. */
	public static class AddressItem implements Parcelable {
		/**
		 * Required by Parcelable; AddressItemCreator rebuilds instances through the Parcel
		 * constructor below.
		 */
		public static final Parcelable.Creator CREATOR = new AddressItemCreator();
		public String name;
		public double latitude;
		public double longitude;

		/**
		 * Reads in the same order that writeToParcel writes: name, latitude, longitude. Changing
		 * the order in one method alone would mix up the values.
		 */
		public AddressItem(Parcel origin) {
			this.name = origin.readString();
			this.latitude = origin.readDouble();
			this.longitude = origin.readDouble();
		}

		public AddressItem(String name, double latitude, double longitude) {
			this.name = name;
			this.latitude = latitude;
			this.longitude = longitude;
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public String toString() {
			// Returns just the name, the same text the adapter shows for a row.
			return this.name;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(this.name);
			dest.writeDouble(this.latitude);
			dest.writeDouble(this.longitude);
		}
	}

	/** Holds items for list view source. */
	List addresses = null;

	/** Controls resultList. */
	AddressAdapter adapter;

	/** Input address name box. */
	EditText addressInput;

	/** Search button. */
	Button searchButton;

	/**
	 * The listeners are built in the constructor but attached in onCreate, once the buttons exist.
	 */
	View.OnClickListener searchClickListener;

	/** Current location. */
	Button myLocationButton;

	View.OnClickListener myLocationClickListener;

	/** Result list. */
	ListView resultList;

	public SearchAddress() {
		super();
		this.searchClickListener = new SearchButtonListener(this);
		this.myLocationClickListener = new LocationButtonListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// set window properties
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Comes after requestWindowFeature, because Android requires window features to be
		// requested before the content is set.
		this.setContentView(LayoutIds.search_address);
		// Full width, with the height wrapping the content, so the window grows with the result
		// list.
		this.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		// bind controls
		this.addressInput = (EditText) this.findViewById(ViewIds.address_input);
		this.searchButton = (Button) this.findViewById(ViewIds.search_button);
		this.resultList = (ListView) this.findViewById(ViewIds.result_list);
		this.myLocationButton = (Button) this.findViewById(ViewIds.my_location_button);

		// setup button listeners
		this.searchButton.setOnClickListener(this.searchClickListener);
		this.myLocationButton.setOnClickListener(this.myLocationClickListener);

		// setup button wording
		try {
			String gpsLookupCaption = this.getResources().getString(StringIds.my_location_caption);
			SpannableString spannable = new SpannableString(gpsLookupCaption);
			// Underlines the whole caption, from index 0 to its length; if anything fails, the
			// button keeps its default text.
			spannable.setSpan(new UnderlineSpan(), 0, spannable.length(), 0);
			this.myLocationButton.setText(spannable);
		} catch (Exception e) {

		}

		// set list source
		this.addresses = new ArrayList();
		this.adapter = new AddressAdapter(this, this, this.addresses);
		this.resultList.setAdapter(this.adapter);
		this.resultList.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> listView, View view, int position, long id) {
		Intent intent = new Intent();
		// The position indexes addresses directly because the adapter shows that same list in the
		// same order.
		intent.putExtra("AddressItem", (AddressItem) this.addresses.get(position));
		// The caller receives RESULT_OK and can read the item back as a Parcelable extra.
		this.setResult(RESULT_OK, intent);
		this.finish();
	}
}
