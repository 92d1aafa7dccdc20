/*
 * Rebuilds InitGPSDeviceResult objects from a Parcel and allocates typed arrays of them for
 * Android's Parcelable machinery.
 */
package rennolix.gps.android.utilities.xml;

import android.os.Parcel;
import android.os.Parcelable;

final class InitGPSDeviceResultCreator implements Parcelable.Creator {

	InitGPSDeviceResultCreator() {
	}

	@Override
	public final Object createFromParcel(Parcel parcel) {
		// Reading the parcel is left to the InitGPSDeviceResult constructor.
		return new InitGPSDeviceResult(parcel);
	}

	@Override
	public final Object[] newArray(int size) {
		return new InitGPSDeviceResult[size];
	}
}
