package com.torrovo.server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the club's server, on 127.0.0.1. POST / takes form fields (urlencoded, or multipart
 * with file parts) and answers the call that field "req" names, in JSON; uploaded files are kept
 * and served by GET /files/name, as are the pictures of seed/. The data lives in a {@link Store}
 * loaded from the files of seed/; everything calls change stays in memory until reset().
 *
 * Adding calls: write a class per area (e.g. BikeCalls) with
 * {@code static void register(StandInServer server)} doing
 * {@code server.on("HOG17", (store, request) -> ...)} for each code, returning
 * {@code Call.ok(message)} / {@code Call.fail(message)} plus "data"; then add one line for it in
 * reset() below.
 */
public class StandInServer {

    private static final String SEED = "stubs/server/seed";
    private static final Pattern PART_NAME = Pattern.compile("[; ]name=\"([^\"]*)\"");
    private static final Pattern PART_FILE = Pattern.compile("filename=\"([^\"]*)\"");

    private final Map<String, Call> calls = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Store store = new Store();
    private HttpServer http;

    public void on(String req, Call call) {
        calls.put(req, call);
    }

    /** Starts on the port (0: a free one) and returns the port it listens on. */
    public int start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
        reset();
        return http.getAddress().getPort();
    }

    /** The address the running server answers on, e.g. http://127.0.0.1:8080. */
    private String address() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /**
     * Back to the seed: every change and upload is dropped, the seed's pictures are served again,
     * and each code is answered by its own call again.
     */
    public synchronized void reset() throws IOException {
        calls.clear();
        AccountCalls.register(this);
        MenuCalls.register(this);
        NewsCalls.register(this);
        EventCalls.register(this);
        MemberCalls.register(this);
        BikeCalls.register(this);
        store.load(Paths.get(SEED), address());
        files.clear();
        try (DirectoryStream<Path> pictures = Files.newDirectoryStream(Paths.get(SEED), "*.png")) {
            for (Path picture : pictures) {
                files.put(picture.getFileName().toString(), Files.readAllBytes(picture));
            }
        }
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        int status = HttpURLConnection.HTTP_OK;
        byte[] body;
        String type = "application/json; charset=utf-8";
        String path = exchange.getRequestURI().getPath();
        if ("GET".equals(exchange.getRequestMethod()) && path.startsWith("/files/")) {
            String name = path.substring("/files/".length());
            body = files.get(name);
            type = URLConnection.guessContentTypeFromName(name);
            if (body == null) {
                status = HttpURLConnection.HTTP_NOT_FOUND;
                body = new byte[0];
            }
        } else {
            JsonObject answer;
            try {
                Request request = readForm(exchange);
                Call call = calls.get(request.get("req"));
                if (call == null) {
                    status = HttpURLConnection.HTTP_BAD_REQUEST;
                    answer = Call.fail("Unknown request " + request.get("req"));
                } else {
                    answer = call.answer(store, request);
                }
            } catch (RuntimeException e) {
                status = HttpURLConnection.HTTP_INTERNAL_ERROR;
                answer = Call.fail(String.valueOf(e));
            }
            body = answer.toString().getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private Request readForm(HttpExchange exchange) throws IOException {
        byte[] body = readAll(exchange.getRequestBody());
        String contentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        Map<String, String> fields = new HashMap<>();
        Map<String, String> fileUrls = new HashMap<>();
        if (contentType.startsWith("multipart/form-data")) {
            byte[] boundary = ("\r\n--" + contentType.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"))
                    .getBytes(StandardCharsets.ISO_8859_1);
            // The body starts with the boundary line; prefixing CRLF makes every delimiter alike.
            byte[] data = new byte[body.length + 2];
            data[0] = '\r';
            data[1] = '\n';
            System.arraycopy(body, 0, data, 2, body.length);
            int at = indexOf(data, boundary, 0);
            while (at >= 0) {
                int headersStart = at + boundary.length + 2;
                if (headersStart > data.length || data[headersStart - 2] == '-') {
                    break;
                }
                int headersEnd = indexOf(data, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
                int next = indexOf(data, boundary, headersEnd);
                String headers = new String(data, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
                byte[] content = new byte[next - headersEnd - 4];
                System.arraycopy(data, headersEnd + 4, content, 0, content.length);
                Matcher name = PART_NAME.matcher(headers);
                Matcher file = PART_FILE.matcher(headers);
                name.find();
                if (file.find()) {
                    String stored = (files.size() + 1) + "_" + file.group(1).replaceAll("[^A-Za-z0-9._-]", "_");
                    files.put(stored, content);
                    fileUrls.put(name.group(1), address() + "/files/" + stored);
                } else {
                    fields.put(name.group(1), new String(content, StandardCharsets.UTF_8));
                }
                at = next;
            }
        } else if (body.length > 0) {
            for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
                int eq = pair.indexOf('=');
                fields.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return new Request(fields, fileUrls);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = from; i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) {
                if (data[i + j] != what[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** Runs the server until the process ends: port from the first argument, else uniclub.port, else 8080. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("uniclub.port", 8080);
        System.out.println("Stand-in server on http://127.0.0.1:" + new StandInServer().start(port) + "/");
    }
}
