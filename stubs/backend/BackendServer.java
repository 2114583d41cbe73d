// Replacement for the app's backend, which cannot be reached here: a local HTTP server that answers
// /projects/api/app_detail.php with the record for the posted pname, read from app_detail.json
// beside this file, and the logo paths under /projects/logos/ that its records name with the
// placeholder PNGs of the same names beside the data file. Runs and tests send the app's unchanged
// requests to it through the JVM's http.proxyHost and http.proxyPort settings.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public class BackendServer {
    public static final String DATA_FILE = "stubs/backend/app_detail.json";

    private final HttpServer server;
    private final JSONObject records;
    private final File logoDir;

    public BackendServer(File dataFile) throws IOException, JSONException {
        records = new JSONObject(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        logoDir = dataFile.getAbsoluteFile().getParentFile();
        server.createContext("/projects/api/app_detail.php", this::answer);
        server.createContext("/projects/logos/", this::answerLogo);
        server.start();
    }

    /** Starts the server over the given data file and points the JVM's HTTP proxy at it. */
    public static BackendServer startAsProxy(File dataFile) throws IOException, JSONException {
        BackendServer backend = new BackendServer(dataFile);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(backend.getPort()));
        return backend;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        String pname = readForm(exchange.getRequestBody()).get("pname");
        JSONObject answer;
        try {
            JSONObject record = pname == null ? null : records.optJSONObject(pname);
            answer = record == null ? new JSONObject() : new JSONObject(record.toString());
            answer.put("Success", record == null ? "False" : "True");
        } catch (JSONException e) {
            throw new IOException(e);
        }
        send(exchange, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    private void answerLogo(HttpExchange exchange) throws IOException {
        File logo = new File(logoDir, new File(exchange.getRequestURI().getPath()).getName());
        if (!logo.getName().endsWith(".png") || !logo.isFile()) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        send(exchange, "image/png", Files.readAllBytes(logo.toPath()));
    }

    private static void send(HttpExchange exchange, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> readForm(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        Map<String, String> form = new HashMap<>();
        for (String pair : bytes.toString("UTF-8").split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }
}
