/*
 * Stand-in for ksoap2's HttpTransportSE (ksoap2 is served by no registry reached here): the HTTP
 * transport that posts a SOAP 1.1 envelope to a URL through java.net.HttpURLConnection and reads
 * the answer's <MethodResult> into the envelope.
 */
package org.ksoap2.transport;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class HttpTransportSE {
	private final String url;

	public HttpTransportSE(String url) {
		this.url = url;
	}

	/**
	 * Calls the service. A connection failure or an HTTP error status, a SOAP fault among them,
	 * throws IOException; an answer that is not XML throws XmlPullParserException.
	 */
	public void call(String soapAction, SoapSerializationEnvelope envelope) throws IOException, XmlPullParserException {
		SoapObject request = (SoapObject) envelope.bodyOut;
		String tag = envelope.dotNet ? request.name : "n0:" + request.name;
		StringBuilder body = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>"
				+ "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body><")
				.append(tag).append(envelope.dotNet ? " xmlns=\"" : " xmlns:n0=\"").append(request.namespace).append("\">");
		for (Map.Entry<String, Object> property : request.properties.entrySet()) {
			body.append('<').append(property.getKey()).append('>')
					.append(String.valueOf(property.getValue()).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"))
					.append("</").append(property.getKey()).append('>');
		}
		body.append("</").append(tag).append("></soap:Body></soap:Envelope>");

		HttpURLConnection connection = (HttpURLConnection) new URL(this.url).openConnection();
		try {
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
			connection.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
			OutputStream out = connection.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			out.close();

			KXmlParser parser = new KXmlParser();
			parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
			parser.setInput(connection.getInputStream(), null);
			envelope.result = null;
			for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event == XmlPullParser.START_TAG && parser.getName().equals(request.name + "Result")) {
					envelope.result = parser.nextText();
				}
			}
		} finally {
			connection.disconnect();
		}
	}
}
