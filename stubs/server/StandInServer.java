/*
 * Stand-in for the app's JSON-RPC server, which can't be had here. It is written from the
 * client's code alone: JSON-RPC 2.0 over HTTPS on a loopback port (the JDK's own HTTP server),
 * with a self-signed certificate for localhost and 127.0.0.1 made when it starts. Users and
 * profiles come from a data file (stubs/server/data.json); protocols and attachments it receives
 * are stored under its store folder. It refuses protocols from welding devices its data does not
 * list, and answers -100 / -601 for a protocol / attachment it already has.
 *
 * Start: mvn -q compile exec:java -Dexec.mainClass=server.StandInServer -Dexec.classpathScope=compile -Dexec.args="8443"
 * The app then needs its server URL set to https://localhost:8443/API_JSON, and its JVM
 * -Djavax.net.ssl.trustStore=target/standin/trust.p12 -Djavax.net.ssl.trustStorePassword=standin.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StandInServer {

	public static final String PASSWORD = "standin";
	public static final String COOKIE = "STANDIN_SESSION";

	public final JSONObject data;
	public final File store;
	public final HttpsServer http;
	/** Open sessions: cookie value to user id. */
	public final Map<String, Integer> sessions = new ConcurrentHashMap<>();
	/** The methods called, in order. */
	public final List<String> calls = new CopyOnWriteArrayList<>();

	public StandInServer(int port, File dataFile, File store) throws Exception {
		this.data = new JSONObject(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8));
		this.store = store;
		store.mkdirs();
		http = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.setHttpsConfigurator(new HttpsConfigurator(sslContext(store)));
		http.createContext("/", this::handle);
		http.start();
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public String url() {
		return "https://localhost:" + port() + "/API_JSON";
	}

	public void stop() {
		http.stop(0);
	}

	/** Makes the key pair and its certificate with the JDK's keytool, and a trust store holding it. */
	static SSLContext sslContext(File store) throws Exception {
		File keys = new File(store, "server.p12");
		File cert = new File(store, "server.cer");
		File trust = new File(store, "trust.p12");
		if (!keys.exists()) {
			String keytool = System.getProperty("java.home") + "/bin/keytool";
			run(keytool, "-genkeypair", "-alias", "standin", "-keyalg", "RSA", "-keysize", "2048", "-validity", "30",
					"-dname", "CN=localhost", "-ext", "SAN=dns:localhost,ip:127.0.0.1", "-storetype", "PKCS12",
					"-keystore", keys.getPath(), "-storepass", PASSWORD, "-keypass", PASSWORD);
			run(keytool, "-exportcert", "-alias", "standin", "-keystore", keys.getPath(), "-storepass", PASSWORD,
					"-file", cert.getPath());
			trust.delete();
			run(keytool, "-importcert", "-noprompt", "-alias", "standin", "-file", cert.getPath(), "-storetype", "PKCS12",
					"-keystore", trust.getPath(), "-storepass", PASSWORD);
		}
		KeyStore keyStore = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(keys)) {
			keyStore.load(in, PASSWORD.toCharArray());
		}
		KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		factory.init(keyStore, PASSWORD.toCharArray());
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(factory.getKeyManagers(), null, null);
		return context;
	}

	static void run(String... command) throws Exception {
		Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
		String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		if (process.waitFor() != 0) {
			throw new IOException(String.join(" ", command) + ": " + output);
		}
	}

	void handle(HttpExchange exchange) throws IOException {
		byte[] body = exchange.getRequestBody().readAllBytes();
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		JSONObject reply;
		try {
			if (type != null && type.startsWith("multipart/form-data")) {
				reply = addAttachment(exchange, body, type.substring(type.indexOf("boundary=") + 9));
			} else {
				reply = call(exchange, new JSONObject(new String(body, StandardCharsets.UTF_8)));
			}
		} catch (JSONException | IOException | RuntimeException e) {
			reply = error(null, -32700, "Parse error: " + e.getMessage());
		}
		byte[] out = reply.toString().getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
		exchange.sendResponseHeaders(200, out.length);
		try (OutputStream stream = exchange.getResponseBody()) {
			stream.write(out);
		}
	}

	JSONObject call(HttpExchange exchange, JSONObject request) throws JSONException, IOException {
		Object id = request.opt("id");
		String method = request.optString("method");
		calls.add(method);
		JSONObject params = request.optJSONObject("params");
		if (params == null) {
			params = new JSONObject();
		}
		if (method.equals("Account.login")) {
			return login(exchange, id, params.optString("identity"), params.optString("credential"));
		}
		String session = session(exchange);
		if (session == null) {
			return error(id, 401, "Unauthorized");
		}
		switch (method) {
			case "Account.logout":
				sessions.remove(session);
				return result(id, new JSONObject());
			case "EFS.getProfiles":
				return result(id, new JSONObject().put("profiles", data.getJSONArray("profiles")));
			case "EFS.addProtocol":
				return addProtocol(id, params.getJSONObject("protocol"));
			default:
				return error(id, -32601, "Method not found");
		}
	}

	/**
	 * Stores the protocol under its code. A protocol from a welding device the data file does not
	 * list is refused (-301); one whose code is already stored replaces it and is answered -100
	 * ("already received"), which the app takes as success and goes on with the images.
	 */
	JSONObject addProtocol(Object id, JSONObject protocol) throws JSONException, IOException {
		String device = protocol.optString("device_serial_code");
		JSONArray devices = data.optJSONArray("devices");
		boolean listed = device.isEmpty() || devices == null;
		for (int i = 0; !listed && i < devices.length(); i++) {
			listed = device.equals(devices.getString(i));
		}
		if (!listed) {
			return error(id, -301, "Unknown welding device " + device);
		}
		String code = protocol.optString("protocol_code", UUID.randomUUID().toString());
		File file = new File(new File(store, "protocols"), safe(code) + ".json");
		boolean known = file.exists();
		write(file, protocol.toString(2).getBytes(StandardCharsets.UTF_8));
		return known ? error(id, -100, "Protocol already received") : result(id, new JSONObject().put("success", 1));
	}

	JSONObject login(HttpExchange exchange, Object id, String identity, String credential) throws JSONException {
		JSONArray users = data.getJSONArray("users");
		for (int i = 0; i < users.length(); i++) {
			JSONObject user = users.getJSONObject(i);
			if (!user.getString("identity").equals(identity)) {
				continue;
			}
			if (!user.getString("credential").equals(credential)) {
				return error(id, -3, "Wrong login data");
			}
			if (!user.optBoolean("activated", true)) {
				return error(id, -5, "User not activated");
			}
			String session = UUID.randomUUID().toString();
			sessions.put(session, user.getInt("id"));
			exchange.getResponseHeaders().add("Set-Cookie", COOKIE + "=" + session + "; Path=/");
			return result(id, new JSONObject().put("user_id", user.getInt("id")));
		}
		return error(id, -1, "Unknown user");
	}

	/** EFS.addAttachment: a multipart form with method, device_serial_code, protocol_code and the file. */
	JSONObject addAttachment(HttpExchange exchange, byte[] body, String boundary) throws JSONException, IOException {
		calls.add("EFS.addAttachment");
		if (session(exchange) == null) {
			return error(0, 401, "Unauthorized");
		}
		String text = new String(body, StandardCharsets.ISO_8859_1);
		String protocolCode = null;
		String fileName = null;
		byte[] file = null;
		for (String part : text.split("--" + boundary)) {
			int split = part.indexOf("\r\n\r\n");
			if (split < 0) {
				continue;
			}
			String headers = part.substring(0, split);
			String value = part.substring(split + 4);
			if (value.endsWith("\r\n")) {
				value = value.substring(0, value.length() - 2);
			}
			if (headers.contains("name=\"protocol_code\"")) {
				protocolCode = value.trim();
			} else if (headers.contains("filename=\"")) {
				int start = headers.indexOf("filename=\"") + 10;
				fileName = headers.substring(start, headers.indexOf('"', start));
				file = value.getBytes(StandardCharsets.ISO_8859_1);
			}
		}
		if (protocolCode == null || fileName == null) {
			return error(0, -602, "No attachment");
		}
		if (!new File(new File(store, "protocols"), safe(protocolCode) + ".json").exists()) {
			return error(0, -603, "Unknown protocol " + protocolCode);
		}
		File target = new File(new File(new File(store, "attachments"), safe(protocolCode)), safe(fileName));
		if (target.exists()) {
			return error(0, -601, "Attachment already received");
		}
		write(target, file);
		return result(0, new JSONObject().put("success", 1));
	}

	String session(HttpExchange exchange) {
		for (String header : exchange.getRequestHeaders().getOrDefault("Cookie", List.of())) {
			for (String cookie : header.split(";")) {
				String[] pair = cookie.trim().split("=", 2);
				if (pair.length == 2 && pair[0].equals(COOKIE) && sessions.containsKey(pair[1])) {
					return pair[1];
				}
			}
		}
		return null;
	}

	static String safe(String name) {
		return name.replaceAll("[^A-Za-z0-9._-]", "_");
	}

	static void write(File file, byte[] bytes) throws IOException {
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), bytes);
	}

	static JSONObject result(Object id, Object result) {
		try {
			return new JSONObject().put("jsonrpc", "2.0").put("id", id == null ? JSONObject.NULL : id).put("result", result);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	static JSONObject error(Object id, int code, String message) {
		try {
			return result(id, null).put("error", new JSONObject().put("code", code).put("message", message));
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8443;
		File dataFile = new File(args.length > 1 ? args[1] : "stubs/server/data.json");
		File store = new File(args.length > 2 ? args[2] : "target/standin");
		StandInServer server = new StandInServer(port, dataFile, store);
		System.out.println("Stand-in server at " + server.url() + ", trust store " + new File(store, "trust.p12"));
	}
}
