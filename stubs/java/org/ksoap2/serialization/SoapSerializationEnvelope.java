/*
 * Stand-in for ksoap2's org.ksoap2.serialization.SoapSerializationEnvelope (ksoap2 is not served by
 * any registry), written from the app's callers: writes a SoapObject request into the Body and reads
 * the reply's Body back into SoapObject / SoapPrimitive values.
 */
package org.ksoap2.serialization;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

/**
 * The request is the method element in the request's namespace with one child element per
 * property holding its string value. With dotNet the children are in the method's namespace, as
 * .NET services expect; otherwise they are unqualified.
 */
public class SoapSerializationEnvelope extends SoapEnvelope {

	/** Puts the request's property elements in the method's namespace. */
	public boolean dotNet;

	public SoapSerializationEnvelope(int version) {
		super(version);
	}

	/**
	 * Throws the reply's SoapFault; otherwise returns the first property of bodyIn (for a .NET
	 * reply, the SoapPrimitive of XResult), or null when there is none.
	 */
	public Object getResponse() throws SoapFault {
		if (bodyIn instanceof SoapFault) {
			throw (SoapFault) bodyIn;
		}
		SoapObject body = (SoapObject) bodyIn;
		if (body == null || body.propertyValues.isEmpty()) {
			return null;
		}
		return body.propertyValues.get(0);
	}

	@Override
	protected void writeBody(XmlSerializer writer) throws IOException {
		if (bodyOut == null) {
			return;
		}
		SoapObject request = (SoapObject) bodyOut;
		if (dotNet) {
			writer.setPrefix("", request.namespace);
		}
		writer.startTag(request.namespace, request.name);
		String childNamespace = dotNet ? request.namespace : "";
		for (int i = 0; i < request.propertyNames.size(); i++) {
			Object value = request.propertyValues.get(i);
			writer.startTag(childNamespace, request.propertyNames.get(i));
			if (value == null) {
				writer.attribute(XSI, "nil", "true");
			} else {
				writer.text(String.valueOf(value));
			}
			writer.endTag(childNamespace, request.propertyNames.get(i));
		}
		writer.endTag(request.namespace, request.name);
	}

	@Override
	protected void parseBody(XmlPullParser parser) throws IOException, XmlPullParserException {
		bodyIn = readElement(parser, true);
	}

	/**
	 * Reads the element the parser is on up to its end tag: a SoapObject when it has child
	 * elements (or asObject is set), else a SoapPrimitive with its text.
	 */
	private static Object readElement(XmlPullParser parser, boolean asObject)
			throws IOException, XmlPullParserException {
		String namespace = parser.getNamespace();
		String name = parser.getName();
		SoapObject object = asObject ? new SoapObject(namespace, name) : null;
		StringBuilder text = new StringBuilder();
		while (true) {
			int event = parser.next();
			if (event == XmlPullParser.START_TAG) {
				if (object == null) {
					object = new SoapObject(namespace, name);
				}
				String childName = parser.getName();
				object.addProperty(childName, readElement(parser, false));
			} else if (event == XmlPullParser.TEXT) {
				text.append(parser.getText());
			} else if (event == XmlPullParser.END_TAG) {
				break;
			} else if (event == XmlPullParser.END_DOCUMENT) {
				throw new XmlPullParserException("Unexpected end of reply", parser, null);
			}
		}
		return object != null ? object : new SoapPrimitive(text.toString());
	}
}
