/*
 * Stand-in for the app's SOAP web service (not the real one): the SOAP 1.1 endpoint, which reads
 * the request envelope and writes the reply in the shape a .NET service gives.
 */
package backend;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

/**
 * The method is the local name of the Body's first element and its parameters are that element's
 * child elements by local name (qualified or not); the Header and all attributes are ignored. The
 * reply is XResponse/XResult holding the service's JSON text; an unknown method or a request that
 * is not a SOAP envelope gets a SOAP Fault with HTTP 500.
 */
final class SoapEndpoint implements HttpHandler {

	private static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

	private final AhhService service;

	SoapEndpoint(AhhService service) {
		this.service = service;
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		try (exchange) {
			Element call;
			try {
				DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
				factory.setNamespaceAware(true);
				Element envelope = factory.newDocumentBuilder().parse(exchange.getRequestBody()).getDocumentElement();
				call = firstElement(child(envelope, "Body"));
				if (!"Envelope".equals(envelope.getLocalName()) || call == null) {
					throw new IllegalArgumentException("not a SOAP envelope with a call in its Body");
				}
			} catch (Exception e) {
				fault(exchange, "soap:Client", "Bad request: " + e.getMessage());
				return;
			}
			String method = call.getLocalName();
			Map<String, String> params = new HashMap<>();
			for (Element p = firstElement(call); p != null; p = nextElement(p)) {
				params.put(p.getLocalName(), p.getTextContent().trim());
			}
			String result;
			try {
				result = service.call(method, params, BackendServer.baseUrl(exchange));
			} catch (RuntimeException e) {
				fault(exchange, "soap:Server", method + " failed: " + e);
				return;
			}
			if (result == null) {
				fault(exchange, "soap:Client", "Unknown method " + method);
				return;
			}
			reply(exchange, 200, "<" + method + "Response xmlns=\"" + AhhService.NAMESPACE + "\"><" + method + "Result>"
					+ escape(result) + "</" + method + "Result></" + method + "Response>");
		}
	}

	private static void fault(HttpExchange exchange, String code, String message) throws IOException {
		reply(exchange, 500, "<soap:Fault><faultcode>" + code + "</faultcode><faultstring>" + escape(message)
				+ "</faultstring></soap:Fault>");
	}

	private static void reply(HttpExchange exchange, int status, String body) throws IOException {
		String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + ENV + "\"><soap:Body>"
				+ body + "</soap:Body></soap:Envelope>";
		BackendServer.send(exchange, status, "text/xml; charset=utf-8", xml.getBytes(StandardCharsets.UTF_8));
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	private static Element child(Element parent, String localName) {
		for (Element e = firstElement(parent); e != null; e = nextElement(e)) {
			if (localName.equals(e.getLocalName())) {
				return e;
			}
		}
		return null;
	}

	private static Element firstElement(Node parent) {
		return parent == null ? null : elementFrom(parent.getFirstChild());
	}

	private static Element nextElement(Node node) {
		return elementFrom(node.getNextSibling());
	}

	private static Element elementFrom(Node node) {
		while (node != null && node.getNodeType() != Node.ELEMENT_NODE) {
			node = node.getNextSibling();
		}
		return (Element) node;
	}
}
