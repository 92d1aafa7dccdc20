/*
 * Queries the web geocoding service over HTTP for a place name or a position and turns its XML
 * reply into Address objects. Both public lookups build a query string and pass it to geocode. It
 * downloads the reply and walks it with a pull parser while tracking the path of open elements. It
 * starts a new Address at each result element and fills its name, latitude and longitude from the
 * child texts. A status other than OK or ZERO_RESULTS ends in a GeocodeException; no reply or
 * broken XML ends in an IOException.
 */
package rennolix.gps.android.alarm.tracker.utilities;

import android.location.Address;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import rennolix.gps.android.utilities.webservice.WebServiceFunctions;

/**
 * Client of the web geocoding service's XML interface; each address carries the formatted address
 * as its feature name.
 */
public final class AddressLookup {
	private static final String GEOCODE_URL = "http://maps.googleapis.com/maps/api/geocode/xml?";

	/**
	 * Finds the places of that name.
	 */
	public List<Address> findLocation(String name) throws GeocodeException, IOException {
		// URL-encoding keeps spaces and ampersands in the name from breaking the query, e.g. "new
		// york" is sent as new+york.
		return geocode("address=" + URLEncoder.encode(name, "UTF-8"));
	}

	/**
	 * Finds at most maxResults addresses at that position.
	 */
	public List<Address> findLocation(double latitude, double longitude, int maxResults) throws GeocodeException, IOException {
		List<Address> addresses = geocode("latlng=" + latitude + "," + longitude);
		// With 3 results and maxResults 15 this returns all 3; with 20 results it returns the
		// first 15.
		return addresses.subList(0, Math.min(maxResults, addresses.size()));
	}

	private static List<Address> geocode(String query) throws GeocodeException, IOException {
		byte[] content = WebServiceFunctions.download(GEOCODE_URL + query + "&sensor=true");
		if (content == null) {
			throw new IOException("The geocoding service could not be reached.");
		}
		List<Address> addresses = new ArrayList<Address>();
		String status = null;
		Address address = null;
		String path = "";
		try {
			KXmlParser parser = new KXmlParser();
			parser.setInput(new InputStreamReader(new ByteArrayInputStream(content)));
			for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event == XmlPullParser.START_TAG) {
					// The path names every open element, e.g.
					// /GeocodeResponse/result/geometry/location/lat, so each text is matched by
					// its full nesting, not by its tag alone.
					path = path + "/" + parser.getName();
					if (path.equals("/GeocodeResponse/result")) {
						address = new Address(Locale.getDefault());
						addresses.add(address);
					}
				} else if (event == XmlPullParser.END_TAG) {
					// Drops the last name at each end tag, undoing the append made at the matching
					// start tag.
					path = path.substring(0, path.lastIndexOf('/'));
				} else if (event == XmlPullParser.TEXT) {
					if (path.equals("/GeocodeResponse/status")) {
						status = parser.getText();
					} else if (path.equals("/GeocodeResponse/result/formatted_address")) {
						address.setFeatureName(parser.getText());
					} else if (path.equals("/GeocodeResponse/result/geometry/location/lat")) {
						address.setLatitude(Double.parseDouble(parser.getText()));
					} else if (path.equals("/GeocodeResponse/result/geometry/location/lng")) {
						address.setLongitude(Double.parseDouble(parser.getText()));
					}
				}
			}
		} catch (XmlPullParserException e) {
			throw new IOException(e);
		}
		// ZERO_RESULTS counts as success and returns the empty list; a reply without a status
		// element leaves status null, which also throws.
		if (!"OK".equals(status) && !"ZERO_RESULTS".equals(status)) {
			throw new GeocodeException(status);
		}
		return addresses;
	}
}
