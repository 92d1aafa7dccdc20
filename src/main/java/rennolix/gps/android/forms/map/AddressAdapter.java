/*
 * Shows each address entry from the shared result list as a single-line row with its name, reusing
 * recycled rows when Android offers one. The list is the same object that the activity and the
 * geocoding tasks fill, so calling notifyDataSetChanged after changing it refreshes the rows.
 */
package rennolix.gps.android.forms.map;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import rennolix.gps.android.forms.map.SearchAddress.AddressItem;

public final class AddressAdapter extends ArrayAdapter {

	final SearchAddress activity;

	private Context context;

	private List items = null;

	private int layoutResId;

	public AddressAdapter(SearchAddress activity, Context context, List items) {
		super(context, android.R.layout.simple_list_item_1, items);
		this.activity = activity;
		this.context = context;
		this.layoutResId = android.R.layout.simple_list_item_1;
		this.items = items;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		if (row == null) {
			// The context is cast to Activity to get its inflater, so the adapter only works when
			// built with an Activity.
			LayoutInflater inflater = ((Activity) context).getLayoutInflater();
			row = inflater.inflate(layoutResId, parent, false);
		}

		// The list must hold AddressItem objects; any other element type throws ClassCastException
		// here.
		AddressItem item = (AddressItem) items.get(position);
		((TextView) row.findViewById(android.R.id.text1)).setText(item.name);

		return row;
	}
}
