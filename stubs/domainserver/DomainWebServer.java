// Replacement for the domain web server, which can't be had here. It checks users and tokens and
// writes the exports it is asked for: POST /rest/cklogin, POST /rest/ckexecute and GET of an
// exported file under /export/. It listens on 127.0.0.1 only.
// By hand: java -cp target/classes domainserver.DomainWebServer stubs/domainserver/users.properties 8080 target/export
package domainserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class DomainWebServer {

	private final Properties users;
	private final File exportDir;
	private final Set<String> tokens = ConcurrentHashMap.newKeySet();
	private HttpServer server;

	/** users: user name to password. */
	public DomainWebServer(Properties users, File exportDir) {
		this.users = users;
		this.exportDir = exportDir;
	}

	/** Starts on the port (0: a free one) and returns the port it listens on. */
	public int start(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/rest/cklogin", exchange -> {
			Map<String, String> form = readForm(exchange);
			String password = users.getProperty(String.valueOf(form.get("username")));
			if (password != null && password.equals(form.get("userpass"))) {
				String token = UUID.randomUUID().toString().replace("-", "");
				tokens.add(token);
				reply(exchange, "{\"rs\":1,\"token\":\"" + token + "\"}");
			} else {
				reply(exchange, "{\"rs\":0}");
			}
		});
		server.createContext("/rest/ckexecute", exchange -> {
			Map<String, String> form = readForm(exchange);
			String xmlIn = form.get("xmlIn");
			if (!tokens.contains(form.get("token"))) {
				reply(exchange, "{\"rs\":2}");
			} else if (xmlIn == null || xmlIn.isEmpty()) {
				reply(exchange, "{\"rs\":0}");
			} else {
				exportDir.mkdirs();
				File file = new File(exportDir, "export_" + UUID.randomUUID().toString().substring(0, 8) + ".xml");
				Files.write(file.toPath(), xmlIn.getBytes(StandardCharsets.UTF_8));
				reply(exchange, "{\"rs\":1,\"msg\":\"export/" + file.getName() + "\"}");
			}
		});
		server.createContext("/export/", exchange -> {
			File file = new File(exportDir, new File(exchange.getRequestURI().getPath()).getName());
			if (!file.isFile()) {
				exchange.sendResponseHeaders(404, -1);
				exchange.close();
				return;
			}
			exchange.sendResponseHeaders(200, file.length());
			try (InputStream in = new FileInputStream(file); OutputStream out = exchange.getResponseBody()) {
				in.transferTo(out);
			}
		});
		server.start();
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private static Map<String, String> readForm(HttpExchange exchange) throws IOException {
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		Map<String, String> form = new HashMap<>();
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return form;
	}

	private static void reply(HttpExchange exchange, String json) throws IOException {
		byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	/** Arguments: users properties file, port, export folder. */
	public static void main(String[] args) throws IOException {
		Properties users = new Properties();
		try (InputStream in = new FileInputStream(args[0])) {
			users.load(in);
		}
		int port = new DomainWebServer(users, new File(args[2])).start(Integer.parseInt(args[1]));
		System.out.println("domain web server on http://127.0.0.1:" + port);
	}
}
