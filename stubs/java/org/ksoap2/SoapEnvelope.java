/*
 * Stand-in for ksoap2's org.ksoap2.SoapEnvelope (ksoap2 is not served by any registry), written from
 * the app's callers: a SOAP 1.1 envelope with the outgoing header elements and body and the body
 * read back from the reply.
 */
package org.ksoap2;

import java.io.IOException;

import org.kxml2.kdom.Element;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

/**
 * Writes the Envelope, Header and Body elements and reads them back; subclasses write and read
 * what goes inside the Body.
 */
public abstract class SoapEnvelope {

	/** SOAP 1.1. */
	public static final int VER11 = 110;

	public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
	public static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";

	/** The body of the reply: a SoapFault, or what the subclass reads; null before a call. */
	public Object bodyIn;
	/** The body of the request. */
	public Object bodyOut;
	/** Elements written into the request's Header, or null for an empty Header. */
	public Element[] headerOut;

	/** Every envelope is written as SOAP 1.1, whatever version is given. */
	public SoapEnvelope(int version) {
	}

	public void setOutputSoapObject(Object soapObject) {
		bodyOut = soapObject;
	}

	public void write(XmlSerializer writer) throws IOException {
		writer.setPrefix("i", XSI);
		writer.setPrefix("v", ENV);
		writer.startTag(ENV, "Envelope");
		writer.startTag(ENV, "Header");
		if (headerOut != null) {
			for (Element element : headerOut) {
				element.write(writer);
			}
		}
		writer.endTag(ENV, "Header");
		writer.startTag(ENV, "Body");
		writeBody(writer);
		writer.endTag(ENV, "Body");
		writer.endTag(ENV, "Envelope");
	}

	/**
	 * Reads a whole reply envelope, skipping its Header. Leaves bodyIn null when the Body is
	 * empty.
	 */
	public void parse(XmlPullParser parser) throws IOException, XmlPullParserException {
		bodyIn = null;
		parser.nextTag();
		parser.require(XmlPullParser.START_TAG, ENV, "Envelope");
		parser.nextTag();
		if (parser.getEventType() == XmlPullParser.START_TAG && ENV.equals(parser.getNamespace())
				&& "Header".equals(parser.getName())) {
			skipElement(parser);
			parser.nextTag();
		}
		parser.require(XmlPullParser.START_TAG, ENV, "Body");
		if (parser.nextTag() != XmlPullParser.START_TAG) {
			return;
		}
		if (ENV.equals(parser.getNamespace()) && "Fault".equals(parser.getName())) {
			SoapFault fault = new SoapFault();
			fault.parse(parser);
			bodyIn = fault;
		} else {
			parseBody(parser);
		}
	}

	/** Writes the content of the request's Body. */
	protected abstract void writeBody(XmlSerializer writer) throws IOException;

	/** Reads the first element of the reply's Body (not a Fault) into bodyIn; the parser is on its start tag. */
	protected abstract void parseBody(XmlPullParser parser) throws IOException, XmlPullParserException;

	/** Moves the parser from an element's start tag to its end tag. */
	static void skipElement(XmlPullParser parser) throws IOException, XmlPullParserException {
		int depth = 1;
		while (depth > 0) {
			int event = parser.next();
			if (event == XmlPullParser.START_TAG) {
				depth++;
			} else if (event == XmlPullParser.END_TAG) {
				depth--;
			} else if (event == XmlPullParser.END_DOCUMENT) {
				throw new XmlPullParserException("Unexpected end of reply", parser, null);
			}
		}
	}
}
