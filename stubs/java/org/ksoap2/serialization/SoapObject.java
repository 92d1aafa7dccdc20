/*
 * Stand-in for ksoap2's SoapObject (ksoap2 is served by no registry reached here): a SOAP request,
 * its namespace and method name, and its properties in the order they were added.
 */
package org.ksoap2.serialization;

import java.util.LinkedHashMap;
import java.util.Map;

public class SoapObject {
	public final String namespace;
	public final String name;
	public final Map<String, Object> properties = new LinkedHashMap<String, Object>();

	public SoapObject(String namespace, String name) {
		this.namespace = namespace;
		this.name = name;
	}

	public SoapObject addProperty(String name, Object value) {
		this.properties.put(name, value);
		return this;
	}
}
