/*
 * Stand-in for ksoap2's org.ksoap2.serialization.SoapObject (ksoap2 is not served by any registry),
 * written from the app's callers: a named element in a namespace with an ordered list of named
 * properties, used both for the request's method and for the elements read from a reply.
 */
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

/**
 * Property values are written as their string form; in a reply they are SoapPrimitive (text-only
 * elements) or SoapObject (elements with child elements).
 */
public class SoapObject {

	final String namespace;
	final String name;
	final List<String> propertyNames = new ArrayList<String>();
	final List<Object> propertyValues = new ArrayList<Object>();

	public SoapObject(String namespace, String name) {
		this.namespace = namespace;
		this.name = name;
	}

	/** Adds a property; duplicate names are kept, in the order added. */
	public SoapObject addProperty(String name, Object value) {
		propertyNames.add(name);
		propertyValues.add(value);
		return this;
	}

	/** The value of the property at index (a SoapPrimitive or SoapObject in a reply). */
	public Object getProperty(int index) {
		return propertyValues.get(index);
	}
}
