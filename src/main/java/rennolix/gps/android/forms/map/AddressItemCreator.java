/*
 * Rebuilds AddressItem objects from a Parcel through their Parcel constructor and creates typed
 * arrays; it is installed as AddressItem.CREATOR.
 */
package rennolix.gps.android.forms.map;

import android.os.Parcel;
import android.os.Parcelable;

import rennolix.gps.android.forms.map.SearchAddress.AddressItem;

final class AddressItemCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel origin) {
		return new AddressItem(origin);
	}

	@Override
	public final Object[] newArray(int size) {
		return new AddressItem[size];
	}
}
