// Stand-in for the update server (https://www.update-server.example), which can't be had here:
// a small HTTP server on 127.0.0.1 that answers /client/version.php with the release JSON it
// is given and any other path with 404. It keeps the last request it saw, for the tests.
package updateserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class UpdateServer {
	private final HttpServer server;
	public volatile String lastRequest;

	public UpdateServer(String releaseJson) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			lastRequest = exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + body;
			boolean known = exchange.getRequestURI().getPath().equals("/client/version.php");
			byte[] answer = (known ? releaseJson : "not found").getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", known ? "application/json" : "text/plain");
			exchange.sendResponseHeaders(known ? 200 : 404, answer.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(answer);
			}
		});
		server.start();
	}

	/** The base address, such as http://127.0.0.1:41234 */
	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}
}
