/*
 * Stand-in for ksoap2's SoapSerializationEnvelope (ksoap2 is served by no registry reached here):
 * the envelope that, once the transport has called the service, holds the result.
 */
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;

public class SoapSerializationEnvelope extends SoapEnvelope {
	/** .NET style: the request's elements take the request's namespace. */
	public boolean dotNet;

	/** The text of the answer's result element, set by the transport. */
	public Object result;

	public SoapSerializationEnvelope(int version) {
		super(version);
	}

	/**
	 * Returns the result of the answer.
	 */
	public Object getResponse() {
		return this.result;
	}
}
