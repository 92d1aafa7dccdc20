package rennolix.gps.android.utilities.xml;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Status of an InitGPSDevice or user settings call, with the device id and its settings.
 */
public final class InitGPSDeviceResult implements Parcelable {
	public static final Parcelable.Creator CREATOR = new InitGPSDeviceResultCreator();

	public int code;
	public String message;
	public int deviceId;
	public String firstSetting;
	public String secondSetting;
	public String thirdSetting;
	public String flag;

	public InitGPSDeviceResult() {
	}

	/**
	 * Fields are read in the order writeToParcel writes them.
	 */
	public InitGPSDeviceResult(Parcel parcel) {
		this.code = parcel.readInt();
		this.message = parcel.readString();
		this.deviceId = parcel.readInt();
		this.firstSetting = parcel.readString();
		this.secondSetting = parcel.readString();
		this.thirdSetting = parcel.readString();
		this.flag = parcel.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.code);
		dest.writeString(this.message);
		dest.writeInt(this.deviceId);
		dest.writeString(this.firstSetting);
		dest.writeString(this.secondSetting);
		dest.writeString(this.thirdSetting);
		dest.writeString(this.flag);
	}
}
