// Stand-in for the app's server, which can't be had here: an HTTP server on 127.0.0.1 (any free
// port) keeping everything in memory. It serves the config, each channel's latest picture with
// ETag and Last-Modified ("not modified" when unchanged), takes uploads, counts likes and records
// abuse reports. Runs and tests start one per JVM with Backend.get().
package com.jaltato.opop.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class Backend {

    private static Backend instance;

    public final String base;
    /** While true, uploads are refused with 503, as a server in maintenance does. */
    public volatile boolean refuseUploads;
    public final List<Map<String, String>> abuseReports = new CopyOnWriteArrayList<>();
    /** Access log: "METHOD path status" for each request answered. */
    public final List<String> log = new CopyOnWriteArrayList<>();
    private final Map<String, byte[]> pictures = new HashMap<>();
    private final Map<String, String> etags = new HashMap<>();
    private final Map<String, Long> published = new HashMap<>();
    private final Map<String, Integer> likes = new HashMap<>();
    private int versions;

    public static synchronized Backend get() throws IOException {
        if (instance == null) instance = new Backend();
        return instance;
    }

    private Backend() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/", exchange -> {
            try {
                handle(exchange);
            } finally {
                exchange.close();
            }
        });
        server.start();
    }

    /** Forgets everything, as a new server. */
    public synchronized void reset() {
        refuseUploads = false;
        abuseReports.clear();
        log.clear();
        pictures.clear();
        etags.clear();
        published.clear();
        likes.clear();
    }

    /** The config as the app fetches it, every address on this server. */
    public String config() {
        return "{\"url\": {\"base\": \"" + base + "\", \"latest\": \"" + base + "/l\", \"add\": \"opope\","
                + " \"config\": \"" + base + "/config.json\", \"share\": \"" + base + "/share\","
                + " \"privacy\": \"" + base + "/privacy\", \"conditions\": \"" + base + "/conditions\","
                + " \"contact\": \"" + base + "/contact\", \"licences\": \"" + base + "/licences\"},"
                + " \"refreshInterval\": 60, \"compression\": 0.5, \"loadImageInBackground\": false,"
                + " \"waitTime\": 30, \"liveLikes\": true, \"updateRequired\": false}";
    }

    /** Makes the picture the channel's latest, as an upload does; returns its new ETag. */
    public synchronized String publish(String technicalName, byte[] jpeg) {
        String etag = "v" + (++versions);
        pictures.put(technicalName, jpeg);
        etags.put(technicalName, etag);
        published.put(technicalName, System.currentTimeMillis());
        return etag;
    }

    public synchronized String etag(String technicalName) {
        return etags.get(technicalName);
    }

    /** One more like on a picture, as another user's like; returns the new count. */
    public synchronized int like(String technicalName, String etag) {
        return likes.merge(technicalName + "/" + etag, 1, Integer::sum);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String[] path = exchange.getRequestURI().getRawPath().substring(1).split("/", -1);
        byte[] body = readAll(exchange.getRequestBody());
        if (method.equals("GET") && path[0].equals("config.json")) {
            send(exchange, 200, config().getBytes(StandardCharsets.UTF_8));
        } else if (method.equals("GET") && path[0].equals("l") && path.length == 2) {
            String etag = etags.get(path[1]);
            if (etag == null) {
                send(exchange, 404, new byte[0]);
            } else if (etag.equals(exchange.getRequestHeaders().getFirst("If-None-Match"))) {
                send(exchange, 304, null);
            } else {
                SimpleDateFormat httpDate = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
                httpDate.setTimeZone(TimeZone.getTimeZone("GMT"));
                exchange.getResponseHeaders().set("ETag", etag);
                exchange.getResponseHeaders().set("Last-Modified", httpDate.format(new Date(published.get(path[1]))));
                send(exchange, 200, pictures.get(path[1]));
            }
        } else if (method.equals("POST") && path[0].equals("opope") && path.length == 2) {
            if (refuseUploads) {
                send(exchange, 503, new byte[0]);
            } else {
                publish(path[1], body);
                send(exchange, 201, new byte[0]);
            }
        } else if (path[0].equals("like") && path.length == 3) {
            int count = method.equals("POST") ? like(path[1], path[2]) : likes.getOrDefault(path[1] + "/" + path[2], 0);
            send(exchange, 200, String.valueOf(count).getBytes(StandardCharsets.UTF_8));
        } else if (method.equals("POST") && path[0].equals("abuse")) {
            Map<String, String> report = new LinkedHashMap<>();
            for (String field : new String(body, StandardCharsets.UTF_8).split("&")) {
                String[] pair = field.split("=", 2);
                report.put(URLDecoder.decode(pair[0], "UTF-8"), pair.length > 1 ? URLDecoder.decode(pair[1], "UTF-8") : "");
            }
            abuseReports.add(report);
            send(exchange, 200, new byte[0]);
        } else {
            send(exchange, 404, new byte[0]);
        }
    }

    private static byte[] readAll(InputStream input) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int read; (read = input.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, read);
        }
        return bytes.toByteArray();
    }

    private void send(HttpExchange exchange, int code, byte[] body) throws IOException {
        log.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getRawPath() + " " + code);
        exchange.sendResponseHeaders(code, body == null || body.length == 0 ? -1 : body.length);
        if (body != null && body.length > 0) {
            try (OutputStream output = exchange.getResponseBody()) {
                output.write(body);
            }
        }
    }
}
