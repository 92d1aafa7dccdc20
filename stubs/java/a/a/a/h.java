/*
 * Stand-in for a renamed library class that no registry serves under this name: a SOAP request,
 * its namespace and method name, and its properties in the order they were added.
 */
package a.a.a;

import java.util.LinkedHashMap;
import java.util.Map;

public class h {
	public final String namespace;
	public final String name;
	public final Map<String, Object> properties = new LinkedHashMap<String, Object>();

	public h(String namespace, String name) {
		this.namespace = namespace;
		this.name = name;
	}

	/**
	 * Adds a property.
	 */
	public h b(String name, Object value) {
		this.properties.put(name, value);
		return this;
	}
}
