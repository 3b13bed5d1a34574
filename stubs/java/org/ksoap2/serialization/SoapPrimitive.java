/*
 * Stand-in for ksoap2's org.ksoap2.serialization.SoapPrimitive (ksoap2 is not served by any
 * registry), written from the app's callers: the text of a text-only element of a SOAP reply.
 */
package org.ksoap2.serialization;

/**
 * toString() gives the element's text ("" for an empty element).
 */
public class SoapPrimitive {

	private final String value;

	public SoapPrimitive(String value) {
		this.value = value;
	}

	@Override
	public String toString() {
		return value;
	}
}
