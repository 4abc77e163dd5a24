package com.braletor.stubserver;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Stands in for the app's server on this machine: the HTTP API the app calls (relative endpoints
 * such as m/appLogin, query strings, url-encoded and multipart forms, the session cookie) and the
 * files it serves back. State is in memory (ServerStore); the endpoints are in Endpoints.
 * <p>
 * Start: {@code ReplacementServer [httpPort [socketPort [apkFile versionCode versionName]]]},
 * defaults 18080 and 18088, on 127.0.0.1. With an apk file, that file is the latest release.
 */
public class ReplacementServer {

    private final HttpServer http;
    private final ServerStore store;
    private final SocketServer socket;

    private ReplacementServer(HttpServer http, ServerStore store, SocketServer socket) {
        this.http = http;
        this.store = store;
        this.socket = socket;
    }

    public static ReplacementServer start(int httpPort, int socketPort) throws IOException {
        ServerStore store = new ServerStore();
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", httpPort), 0);
        Endpoints endpoints = new Endpoints(store);
        http.createContext("/", exchange -> handle(exchange, store, endpoints));
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
        SocketServer socket = new SocketServer(store, socketPort).start();
        System.out.println("replacement server: http 127.0.0.1:" + httpPort + ", socket port " + socketPort);
        return new ReplacementServer(http, store, socket);
    }

    public ServerStore getStore() {
        return store;
    }

    public void stop() {
        http.stop(0);
        socket.stop();
    }

    /** Closes every chat connection; the server goes on taking new ones. */
    public void closeConnections() {
        socket.closeConnections();
    }

    public static void main(String[] args) throws IOException {
        int httpPort = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        int socketPort = args.length > 1 ? Integer.parseInt(args[1]) : 18088;
        ReplacementServer server = start(httpPort, socketPort);
        if (args.length > 4) {
            server.getStore().publishRelease(Integer.parseInt(args[3]), args[4], "",
                    Paths.get(args[2]).getFileName().toString(), Files.readAllBytes(Paths.get(args[2])));
        }
    }

    private static void handle(HttpExchange exchange, ServerStore store, Endpoints endpoints) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().substring(1);
            if (path.startsWith("files/")) {
                ServerStore.StoredFile file;
                synchronized (store) {
                    file = store.files.get(path.substring("files/".length()));
                }
                if (file == null) {
                    send(exchange, 404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(exchange, 200, "application/octet-stream", file.data);
                }
                return;
            }
            Request request = Request.read(exchange);
            JSONObject reply;
            synchronized (store) {
                reply = endpoints.call(path, request);
            }
            if (reply == null) {
                send(exchange, 404, "text/plain", ("no endpoint " + path).getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 200, "application/json; charset=utf-8",
                        reply.toJSONString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** One request: its fields (query string and form), its file parts, its cookies and base URL. */
    static class Request {
        final Map<String, List<String>> params = new LinkedHashMap<>();
        final Map<String, List<Part>> files = new LinkedHashMap<>();
        final Map<String, String> cookies = new LinkedHashMap<>();
        JSONObject json;
        String baseUrl;

        static class Part {
            String fileName;
            byte[] data;
        }

        String get(String name) {
            List<String> values = params.get(name);
            return values == null || values.isEmpty() ? null : values.get(0);
        }

        List<String> all(String name) {
            List<String> values = params.get(name);
            return values == null ? new ArrayList<>() : values;
        }

        List<Part> files(String name) {
            List<Part> parts = files.get(name);
            return parts == null ? new ArrayList<>() : parts;
        }

        static Request read(HttpExchange exchange) throws IOException {
            Request request = new Request();
            String host = exchange.getRequestHeaders().getFirst("Host");
            request.baseUrl = "http://" + (host != null ? host
                    : "127.0.0.1:" + exchange.getLocalAddress().getPort()) + "/";
            String cookie = exchange.getRequestHeaders().getFirst("Cookie");
            if (cookie != null) {
                for (String pair : cookie.split(";")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) {
                        request.cookies.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
                    }
                }
            }
            request.parseQuery(exchange.getRequestURI().getRawQuery());
            byte[] body = readAll(exchange.getRequestBody());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type == null || body.length == 0) {
                return request;
            }
            if (type.startsWith("application/x-www-form-urlencoded")) {
                request.parseQuery(new String(body, StandardCharsets.UTF_8));
            } else if (type.startsWith("application/json")) {
                request.json = JSONObject.parseObject(new String(body, StandardCharsets.UTF_8));
            } else if (type.startsWith("multipart/form-data")) {
                request.parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
            }
            return request;
        }

        private void parseQuery(String query) throws IOException {
            if (query == null || query.isEmpty()) {
                return;
            }
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                params.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
            }
        }

        private void parseMultipart(byte[] body, String boundary) {
            byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(body, delimiter, 0);
            while (pos >= 0) {
                int start = pos + delimiter.length;
                if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                    break;
                }
                start += 2; // CRLF after the delimiter
                int next = indexOf(body, delimiter, start);
                if (next < 0) {
                    break;
                }
                int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
                byte[] data = new byte[next - 2 - (headerEnd + 4)];
                System.arraycopy(body, headerEnd + 4, data, 0, data.length);
                String name = attribute(headers, "name");
                String fileName = attribute(headers, "filename");
                if (fileName == null) {
                    params.computeIfAbsent(name, k -> new ArrayList<>()).add(new String(data, StandardCharsets.UTF_8));
                } else {
                    Part part = new Part();
                    part.fileName = fileName;
                    part.data = data;
                    files.computeIfAbsent(name, k -> new ArrayList<>()).add(part);
                }
                pos = next;
            }
        }

        private static String attribute(String headers, String name) {
            String key = " " + name + "=\"";
            int at = headers.indexOf(key);
            if (at < 0) {
                key = ";" + name + "=\"";
                at = headers.indexOf(key);
            }
            if (at < 0) {
                return null;
            }
            int from = at + key.length();
            return headers.substring(from, headers.indexOf('"', from));
        }

        private static int indexOf(byte[] data, byte[] pattern, int from) {
            outer:
            for (int i = from; i <= data.length - pattern.length; i++) {
                for (int j = 0; j < pattern.length; j++) {
                    if (data[i + j] != pattern[j]) {
                        continue outer;
                    }
                }
                return i;
            }
            return -1;
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toByteArray();
        }
    }
}
