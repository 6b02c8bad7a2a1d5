// Stand-in of the app's servers (HTTP APIs, IM server, signal sockets): runs in-process, state in memory.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

/**
 * One plain stand-in of the app's servers. {@code new StubServer().start(0)} serves on a free port of 127.0.0.1;
 * {@link #url()} is the value for the system property {@code lookface.server}, which points the app's hosts at it.
 * HTTP answers use the app's envelope {@code {"code":1,"showMsg":"","data":...}}; socket.io (the signal sockets)
 * is served on the same port under /socket.io/ (polling transport) by {@link SignalServer}.
 */
public class StubServer {

    /** Handles one endpoint; returns the envelope's data (Gson tree, map, list, string, number or null). */
    public interface Route {
        Object handle(Request request) throws ApiError;
    }

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    /** The size of a seeded (or unknown) picture: a placeholder of one colour. */
    private static final int PLACEHOLDER_WIDTH = 600;
    private static final int PLACEHOLDER_HEIGHT = 400;

    private final Map<String, Route> routes = new ConcurrentHashMap<>();
    private final Store store = new Store();
    private final SignalServer signals = new SignalServer(this);
    private HttpServer http;
    private ExecutorService executor;
    private String url;

    public StubServer() {
        AppRoutes.register(this);
        ImRoutes.register(this);
        SocialRoutes.register(this);
        RoomRoutes.register(this);
        ProfileRoutes.register(this);
        GameRoutes.register(this);
        GameRoundRoutes.register(this);
        FilmRoutes.register(this);
        AppLayerRoutes.register(this);
        RoomJobsRoutes.register(this);
        UserJobsRoutes.register(this);
        FilmJobsRoutes.register(this);
        QuizRoutes.register(this);
        HomeJobsRoutes.register(this);
        VideoRoutes.register(this);
        SquareRoutes.register(this);
        GameOldRoutes.register(this);
        OldScreensRoutes.register(this);
        MeisheRoutes.register(this);
        MatchRoutes.register(this);
        ScreenShareRoutes.register(this);
        BeautifyRoutes.register(this);
        SocialSearchRoutes.register(this);
        ShareCardRoutes.register(this);
    }

    /** Starts on 127.0.0.1 at that port (0 = a free port). */
    public synchronized StubServer start(int port) throws IOException {
        if (http != null) {
            return this;
        }
        signals.start();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 50);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::serve);
        http.start();
        url = "http://127.0.0.1:" + http.getAddress().getPort();
        return this;
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            executor.shutdownNow();
            signals.stop();
            http = null;
        }
    }

    /** Base URL, e.g. http://127.0.0.1:PORT (the value for {@code -Dlookface.server}). */
    public String url() {
        return url;
    }

    public Store store() {
        return store;
    }

    public SignalServer signals() {
        return signals;
    }

    /** Registers the handler of one path (the path the app's code names, on whichever host). */
    public void on(String path, Route route) {
        routes.put(path, route);
    }

    /** The signed-in user's id, or ApiError 703 when the request carries no valid token. */
    long me(Request request) throws ApiError {
        if (request.userId == 0) {
            throw ApiError.notSignedIn();
        }
        return request.userId;
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = URLDecoder.decode(exchange.getRequestURI().getRawPath(), "UTF-8").trim();
            if (path.startsWith("/socket.io")) {
                proxySocket(exchange);
                return;
            }
            if (path.startsWith("/img/")) {
                send(exchange, 200, "image/png", png(placeholder(path)));
                return;
            }
            if (path.equals("/get.ashx")) {
                // the image proxy: the picture its uri names (one of the stand-in's files, else a placeholder) at the
                // size and clip asked; a file that is no picture as it is
                Request request = new Request(exchange, path);
                String uri = request.param("uri");
                int at = uri.indexOf("/files/");
                byte[] file = at < 0 ? null : store.files.get(uri.substring(at + 7).split("[?&]")[0]);
                BufferedImage picture = file == null ? placeholder(uri) : ImageIO.read(new ByteArrayInputStream(file));
                send(exchange, 200, picture == null ? "application/octet-stream" : "image/png", picture == null ? file
                        : png(sized(picture, request.intParam("width", 0), request.intParam("height", 0), request.intParam("clipType", 4))));
                return;
            }
            if (path.startsWith("/video/") && path.endsWith(".mp4")) {
                byte[] video;
                synchronized (store) {
                    video = VideoRoutes.mp4(store, path.substring(7, path.length() - 4));
                }
                send(exchange, video == null ? 404 : 200, "video/mp4", video == null ? new byte[0] : video);
                return;
            }
            if (path.startsWith("/files/")) {
                byte[] file = store.files.get(path.substring(7));
                send(exchange, file == null ? 404 : 200, "application/octet-stream", file == null ? new byte[0] : file);
                return;
            }
            Request request = new Request(exchange, path);
            Route route = routes.get(path);
            String accept = request.header("Accept");
            if (route == null && accept != null && accept.contains("text/html")) {
                // the app's web pages (opened in its WebView): a plain page naming what would be there
                String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + escape(path) + "</title></head>"
                        + "<body><p>Stand-in page: " + escape(path) + "</p></body></html>";
                send(exchange, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (route == null) {
                sendEnvelope(exchange, 404, envelope(404, "not served by the stand-in: " + path, null));
                return;
            }
            String body;
            // one request at a time works on the state (the socket handlers lock the store too)
            synchronized (store) {
                request.userId = store.userOfToken(request.token());
                try {
                    body = envelope(1, "", route.handle(request));
                } catch (ApiError e) {
                    body = envelope(e.code, e.getMessage(), e.data);
                }
            }
            if (request.setCookie != null) {
                exchange.getResponseHeaders().add("Set-Cookie", request.setCookie);
            }
            sendEnvelope(exchange, 200, body);
        } catch (RuntimeException e) {
            sendEnvelope(exchange, 500, envelope(500, "stand-in error: " + e, null));
        } finally {
            exchange.close();
        }
    }

    private String envelope(int code, String msg, Object data) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("code", code);
        envelope.addProperty("showMsg", msg);
        envelope.add("data", data == null ? JsonNull.INSTANCE
                : data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
        return GSON.toJson(envelope).replace("{server}", url);
    }

    private static void sendEnvelope(HttpExchange exchange, int status, String body) throws IOException {
        // API answers change with every write and differ per user: no client may keep them
        exchange.getResponseHeaders().set("Cache-Control", "no-store");
        send(exchange, status, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    /** A placeholder picture of one colour (told apart by its file name) and a real size. */
    private static BufferedImage placeholder(String name) {
        BufferedImage picture = new BufferedImage(PLACEHOLDER_WIDTH, PLACEHOLDER_HEIGHT, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = picture.createGraphics();
        g.setColor(new Color(name.substring(name.lastIndexOf('/') + 1).hashCode() & 0xFFFFFF));
        g.fillRect(0, 0, PLACEHOLDER_WIDTH, PLACEHOLDER_HEIGHT);
        g.dispose();
        return picture;
    }

    /**
     * The picture at the size the image proxy is asked for, by its clipType (ImageProxyUrl.ClipType): 4 fills width x
     * height and cuts off what is over, 1 takes the width and cuts the height down to height, 0 fits inside width x
     * height; with no size, as it is.
     */
    private static BufferedImage sized(BufferedImage picture, int width, int height, int clipType) {
        if (width <= 0 || height <= 0) {
            return picture;
        }
        double scaleX = (double) width / picture.getWidth();
        double scaleY = (double) height / picture.getHeight();
        double scale = clipType == 4 ? Math.max(scaleX, scaleY) : clipType == 1 ? scaleX : Math.min(scaleX, scaleY);
        int scaledWidth = Math.max(1, (int) Math.round(picture.getWidth() * scale));
        int scaledHeight = Math.max(1, (int) Math.round(picture.getHeight() * scale));
        int outWidth = clipType == 4 || clipType == 1 ? width : scaledWidth;
        int outHeight = clipType == 4 ? height : clipType == 1 ? Math.min(height, scaledHeight) : scaledHeight;
        BufferedImage out = new BufferedImage(outWidth, outHeight, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = out.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.drawImage(picture, (outWidth - scaledWidth) / 2, (outHeight - scaledHeight) / 2, scaledWidth, scaledHeight, null);
        g.dispose();
        return out;
    }

    private static byte[] png(BufferedImage picture) throws IOException {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(picture, "png", png);
        return png.toByteArray();
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }

    /** Hands socket.io requests (polling) to the socket.io server on its own port, so one base URL serves both. */
    private void proxySocket(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null && query.contains("transport=websocket")) {
            send(exchange, 400, "text/plain", "polling only".getBytes(StandardCharsets.UTF_8));
            return;
        }
        URL target = new URL("http://127.0.0.1:" + signals.port() + exchange.getRequestURI().getRawPath()
                + (query == null ? "" : "?" + query));
        HttpURLConnection conn = (HttpURLConnection) target.openConnection();
        conn.setRequestMethod(exchange.getRequestMethod());
        conn.setReadTimeout(120000);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null) {
            conn.setRequestProperty("Content-Type", type);
        }
        byte[] body = Request.readAll(exchange.getRequestBody());
        if (body.length > 0 || "POST".equalsIgnoreCase(exchange.getRequestMethod())) {
            conn.setDoOutput(true);
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body);
            }
        }
        int status = conn.getResponseCode();
        InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
        byte[] answer = in == null ? new byte[0] : Request.readAll(in);
        String answerType = conn.getContentType();
        send(exchange, status, answerType == null ? "text/plain; charset=UTF-8" : answerType, answer);
    }

    /** Starts a stand-in at that port (0 = a free one) and points the app at it: sets {@code lookface.server} to its URL. */
    public static StubServer startForApp(int port) throws IOException {
        StubServer server = new StubServer().start(port);
        System.setProperty("lookface.server", server.url());
        return server;
    }

    /** Runs the stand-in alone (port from the first argument, default a free one) and prints its URL. */
    public static void main(String[] args) throws Exception {
        StubServer server = startForApp(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("lookface.server=" + server.url());
        Thread.currentThread().join();
    }
}
