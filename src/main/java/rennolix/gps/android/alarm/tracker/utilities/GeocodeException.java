package rennolix.gps.android.alarm.tracker.utilities;

/**
 * The geocoding service answered with an error status, which is the message.
 */
public final class GeocodeException extends Exception {
	public GeocodeException(String status) {
		super(status);
	}
}
