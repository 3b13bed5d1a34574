/*
 * Stand-in for the app's SOAP web service (not the real one, which cannot be had here): one small
 * HTTP server on this machine that answers the SOAP methods the app calls at /AHHService.asmx from
 * its own seed data (stubs/server/seed.json) and what users do, and serves the images that data
 * names at /images/. SocialEndpoints plays Facebook and Twitter under /facebook/ and /twitter/.
 */
package backend;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Path;
import java.nio.file.Paths;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Starts the server and is the handle to it. Each path is its own handler, so further endpoints
 * are further createContext calls in start. The data folder is the system property
 * obvemex.backend.dir, else stubs/server under the working directory.
 */
public class BackendServer {

	public static final int DEFAULT_PORT = 8089;
	public static final String SOAP_PATH = "/AHHService.asmx";

	private final HttpServer server;

	private BackendServer(HttpServer server) {
		this.server = server;
	}

	/** Runs until the process ends; the optional argument is the port (default 8089). */
	public static void main(String[] args) throws IOException {
		BackendServer backend = start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
		System.out.println("Backend stand-in listening on http://localhost:" + backend.port() + SOAP_PATH);
	}

	/** Starts a server on the loopback address with state fresh from seed.json; port 0 picks a free port. */
	public static BackendServer start(int port) throws IOException {
		Path dir = Paths.get(System.getProperty("obvemex.backend.dir", "stubs/server"));
		AhhService service = new AhhService(dir.resolve("seed.json"), dir.resolve("images"));
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext(SOAP_PATH, new SoapEndpoint(service));
		server.createContext("/images/", exchange -> serveImage(exchange, service));
		server.createContext(SocialEndpoints.FACEBOOK_PATH, SocialEndpoints.facebook());
		server.createContext(SocialEndpoints.TWITTER_PATH, SocialEndpoints.twitter());
		server.start();
		return new BackendServer(server);
	}

	/** The port the server is bound to. */
	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	/** http://HOST as the client addressed this server, for the absolute addresses in replies. */
	static String baseUrl(HttpExchange exchange) {
		String host = exchange.getRequestHeaders().getFirst("Host");
		return "http://" + (host != null ? host : "localhost:" + exchange.getLocalAddress().getPort());
	}

	static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", contentType);
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private static void serveImage(HttpExchange exchange, AhhService service) throws IOException {
		try (exchange) {
			String name = exchange.getRequestURI().getPath().substring("/images/".length());
			byte[] image = service.image(name);
			if (image == null) {
				exchange.sendResponseHeaders(404, -1);
			} else {
				send(exchange, 200, name.endsWith(".png") ? "image/png" : "image/jpeg", image);
			}
		}
	}
}
