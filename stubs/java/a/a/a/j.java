/*
 * Stand-in for a renamed library class that no registry serves under this name: a SOAP envelope,
 * holding the request and, once the transport has called the service, the result.
 */
package a.a.a;

public class j {
	/** .NET style: the request's elements take the request's namespace. */
	public boolean p;

	/** The request. */
	public Object b;

	/** The text of the answer's result element, set by the transport. */
	public Object result;

	/**
	 * Returns the result of the answer.
	 */
	public Object a() {
		return this.result;
	}
}
