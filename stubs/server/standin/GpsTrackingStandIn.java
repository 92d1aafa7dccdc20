/*
 * Stand-in for the two servers the app can't reach here: the GPS tracking web service (SOAP 1.1 at
 * /WebServices.asmx) and the geocoding service's XML interface (/maps/api/geocode/xml). It keeps its
 * state in memory; the installation codes it has issued are in codes.txt and the places it knows in
 * places.txt, both beside this file. The app reaches it through the JVM settings http.proxyHost and
 * http.proxyPort. From the repository root: java stubs/server/standin/GpsTrackingStandIn.java PORT
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public final class GpsTrackingStandIn {
	private static final Path DATA = Paths.get("stubs/server/standin");
	private static final String SOAP = "http://schemas.xmlsoap.org/soap/envelope/";

	/** A user of the web service: made for an installation code on its first account or device. */
	private static final class User {
		final String userKey = UUID.randomUUID().toString();
		final String accountKey = UUID.randomUUID().toString();
		String password;
		String device;
		boolean migrated;
		final List<Map<String, String>> tracks = new ArrayList<>();
	}

	/** The log entries received, "user KEY CODE TEXT" or "device CODE TEXT". */
	public final List<String> log = Collections.synchronizedList(new ArrayList<>());

	private final Set<String> issuedCodes;
	private final List<String[]> places = new ArrayList<>();
	private final Map<String, User> usersByCode = new HashMap<>();
	private final Map<String, User> usersByKey = new HashMap<>();
	private final HttpServer server;
	private int devices;

	public GpsTrackingStandIn(int port) throws IOException {
		this.issuedCodes = Set.copyOf(Files.readAllLines(DATA.resolve("codes.txt")));
		for (String line : Files.readAllLines(DATA.resolve("places.txt"))) {
			this.places.add(line.split(";"));
		}
		this.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		this.server.createContext("/WebServices.asmx", this::soap);
		this.server.createContext("/maps/api/geocode/xml", this::geocode);
		this.server.start();
	}

	public int port() {
		return this.server.getAddress().getPort();
	}

	public void stop() {
		this.server.stop(0);
	}

	public static void main(String[] args) throws IOException {
		System.out.println("Listening on port " + new GpsTrackingStandIn(Integer.parseInt(args[0])).port());
	}

	private void soap(HttpExchange exchange) throws IOException {
		Element call;
		try {
			Element body = (Element) parse(exchange.getRequestBody()).getElementsByTagNameNS(SOAP, "Body").item(0);
			call = elements(body).get(0);
		} catch (Exception e) {
			exchange.sendResponseHeaders(500, -1);
			exchange.close();
			return;
		}
		String method = call.getLocalName();
		String result = answer(method, texts(call));
		System.out.println(method + " " + result);
		send(exchange, "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + SOAP + "\"><soap:Body><"
				+ method + "Response xmlns=\"http://api.gps-tracking.example/\"><" + method + "Result>" + escape(result)
				+ "</" + method + "Result></" + method + "Response></soap:Body></soap:Envelope>");
	}

	/** The status XML that the method answers, after applying it to the state. */
	private String answer(String method, Map<String, String> parameters) {
		try {
			switch (method) {
			case "CreateMapMEUser2": {
				Map<String, String> request = texts(parse(parameters.get("CreateMapMEUserXML")));
				if (!this.issuedCodes.contains(request.get("E"))) {
					return status(-3, "Unknown installation code.");
				}
				User user = user(request.get("E"));
				if (user.password != null) {
					return status(-2, "An account for this installation code exists already.");
				}
				user.password = request.get("P");
				return status(0, user.userKey + "|" + user.accountKey);
			}
			case "LinkDeviceToMapMEUser3": {
				Map<String, String> request = texts(parse(parameters.get("LinkDeviceToMapMEUserXML")));
				if (!this.issuedCodes.contains(request.get("E"))) {
					return status(-3, "Unknown installation code.");
				}
				User user = user(request.get("E"));
				if (user.device != null) {
					return status(-2, "A device is linked to this installation code already.");
				}
				user.device = ++this.devices + "|" + request.get("D") + "|" + request.get("M") + "|" + request.get("V");
				return status(0, user.userKey + "|" + user.accountKey);
			}
			case "GetMapMEUserSettings": {
				User user = this.usersByKey.get(parameters.get("UserKey"));
				if (user == null || user.device == null) {
					return status(-3, "Unknown user or no device linked.");
				}
				return status(0, user.device + "|||" + (user.migrated ? 1 : 0));
			}
			case "MigrateWAYUser": {
				User user = this.usersByKey.get(parameters.get("UserGuid"));
				if (user == null) {
					return status(-3, "Unknown user.");
				}
				user.migrated = true;
				return status(0, "Migrated.");
			}
			case "InsertMapMEUserTracks":
			case "UpdateMapMEUserTracksAddress": {
				User user = this.usersByKey.get(parameters.get("UserKey"));
				if (user == null) {
					return status(-3, "Unknown user.");
				}
				String xml = parameters.get(method.equals("InsertMapMEUserTracks") ? "MapMEUserTracksXML" : "MapMEUserTracksAddressXML");
				List<Element> tracks = elements(parse(xml));
				for (Element track : tracks) {
					user.tracks.add(texts(track));
				}
				return status(0, String.valueOf(tracks.size()));
			}
			case "NewMapMEUserLog2":
				this.log.add("user " + parameters.get("UserKey") + " " + parameters.get("Code") + " " + parameters.get("Description"));
				return status(0, "Logged.");
			case "NewMapMEDeviceLog":
				this.log.add("device " + parameters.get("ErrorCode") + " " + parameters.get("ErrorDescription"));
				return status(0, "Logged.");
			default:
				return status(-1, "Unknown method " + method + ".");
			}
		} catch (Exception e) {
			return status(-1, "Invalid request: " + e.getMessage());
		}
	}

	private User user(String code) {
		User user = this.usersByCode.get(code);
		if (user == null) {
			user = new User();
			this.usersByCode.put(code, user);
			this.usersByKey.put(user.userKey, user);
		}
		return user;
	}

	private void geocode(HttpExchange exchange) throws IOException {
		Map<String, String> query = new HashMap<>();
		// Only the address and latlng parameters are read, and any key is ignored, whereas the
		// Google Geocoding API requires a key and refuses requests without one.
		String rawQuery = exchange.getRequestURI().getRawQuery();
		for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
			String[] nameValue = pair.split("=", 2);
			query.put(nameValue[0], nameValue.length == 2 ? URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8) : "");
		}
		String address = query.getOrDefault("address", "").toLowerCase(Locale.ROOT);
		String[] position = query.getOrDefault("latlng", "").split(",");
		List<String[]> found = new ArrayList<>();
		String status;
		try {
			if (!address.isEmpty()) {
				for (String[] place : this.places) {
					// An address query keeps each known place whose name contains the text,
					// ignoring case, while the Google Geocoding API geocodes the address rather
					// than matching names by substring.
					if (place[0].toLowerCase(Locale.ROOT).contains(address)) {
						found.add(place);
					}
				}
			} else {
				double latitude = Double.parseDouble(position[0]);
				double longitude = Double.parseDouble(position[1]);
				double scale = Math.cos(Math.toRadians(latitude));
				// A latlng query returns every known place, nearest first, by a flat distance with
				// longitude scaled by cos(latitude): at latitude 60 the scale is 0.5, so one
				// degree of longitude counts as half a degree of latitude. The Google Geocoding
				// API instead returns addresses found at that point, not a ranked list of all
				// places.
				found.addAll(this.places);
				found.sort(Comparator.comparingDouble(place -> Math.hypot(Double.parseDouble(place[1]) - latitude,
						(Double.parseDouble(place[2]) - longitude) * scale)));
			}
			status = found.isEmpty() ? "ZERO_RESULTS" : "OK";
		} catch (RuntimeException e) {
			status = "INVALID_REQUEST";
		}
		System.out.println("geocode " + exchange.getRequestURI().getRawQuery() + " " + status + " " + found.size());
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<GeocodeResponse>\n <status>")
				.append(status).append("</status>\n");
		for (String[] place : found) {
			// Each result carries only formatted_address and geometry/location, without the
			// address_component, type and place_id elements that the Google Geocoding API sends.
			xml.append(" <result>\n  <formatted_address>").append(escape(place[0])).append("</formatted_address>\n")
					.append("  <geometry>\n   <location>\n    <lat>").append(place[1]).append("</lat>\n    <lng>").append(place[2])
					.append("</lng>\n   </location>\n  </geometry>\n </result>\n");
		}
		send(exchange, xml.append("</GeocodeResponse>\n").toString());
	}

	private static void send(HttpExchange exchange, String xml) throws IOException {
		byte[] body = xml.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private static String status(int code, String text) {
		return "<R><C>" + code + "</C><T>" + escape(text) + "</T></R>";
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	private static Element parse(String xml) throws Exception {
		return parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
	}

	private static Element parse(InputStream in) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		return factory.newDocumentBuilder().parse(in).getDocumentElement();
	}

	private static List<Element> elements(Element parent) {
		List<Element> children = new ArrayList<>();
		for (Node child = parent.getFirstChild(); child != null; child = child.getNextSibling()) {
			if (child instanceof Element) {
				children.add((Element) child);
			}
		}
		return children;
	}

	/** The text of each child element, by its local name. */
	private static Map<String, String> texts(Element parent) {
		Map<String, String> texts = new LinkedHashMap<>();
		for (Element child : elements(parent)) {
			texts.put(child.getLocalName(), child.getTextContent());
		}
		return texts;
	}
}
