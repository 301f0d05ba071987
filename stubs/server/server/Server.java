// Stand-in for the app's API server: HTTPS on localhost, signature check, {code,msg,data} envelope, X-Crucio-Codec bodies.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Start with {@link #start(int)} (0 picks a free port); the app reaches it when MMKV
 * "change_domain" holds "localhost:PORT" (see {@link #apiDomain()}).
 * Settings (system properties): crucio.server.seed (seed file, default stubs/server/seed.json),
 * crucio.server.codec (0, 1 or 2; default 1), crucio.server.signSecret (the secret that
 * SignSecretProvider gives the client; default "", the value for a package with no signer), crucio.server.port443
 * (true: port 443 of a loopback address of the process's own, the domain without a port; a login needs it).
 */
public final class Server {
    private static final String STORE_PASS = "crucio-standin";

    private static HttpsServer httpsServer;
    private static int port;
    private static KeyStore keyStore;
    private static File trustStoreFile;
    private static Store store;
    static volatile int codec = Integer.getInteger("crucio.server.codec", 1);
    static volatile String signSecret = System.getProperty("crucio.server.signSecret", "");
    /**
     * crucio.server.port443: the server listens on port 443 of a loopback address of this process's own, so that its
     * domain carries no port (the program's login keeps its ticket in a cookie whose domain is the API domain, and a
     * cookie domain with a port is refused).
     */
    private static final boolean PORT_443 = Boolean.getBoolean("crucio.server.port443");
    private static final String HOST = PORT_443
            ? "127.1." + ((ProcessHandle.current().pid() >> 8) % 250 + 2) + "." + (ProcessHandle.current().pid() % 250 + 2)
            : "127.0.0.1";

    /**
     * crucio.server.hosts: host names (comma-separated) that the program names for a server of its own, such as the
     * tracker's (DomainConfig), answered by this server too: a hosts file for the JDK's resolver maps them to its
     * address (set before this JVM's first name lookup), and its certificate names them.
     */
    private static final String HOSTS = System.getProperty("crucio.server.hosts", "");

    static {
        if (!HOSTS.isEmpty()) {
            try {
                File hosts = File.createTempFile("crucio-hosts", ".txt");
                Files.writeString(hosts.toPath(), "127.0.0.1 localhost\n" + HOST + " " + HOSTS.replace(',', ' ') + "\n");
                System.setProperty("jdk.net.hosts.file", hosts.getPath());
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    private Server() {
    }

    public static synchronized int start(int requestedPort) {
        return start(requestedPort, System.getProperty("crucio.server.seed", "stubs/server/seed.json"));
    }

    /** Starts once per process; later calls return the port already in use. */
    public static synchronized int start(int requestedPort, String seedPath) {
        if (httpsServer != null) {
            return port;
        }
        try {
            store = Store.load(new File(seedPath));
            SSLContext serverContext = SSLContext.getInstance("TLS");
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keyStore(), STORE_PASS.toCharArray());
            serverContext.init(kmf.getKeyManagers(), null, null);
            httpsServer = HttpsServer.create(new InetSocketAddress(HOST, PORT_443 ? 443 : requestedPort), 0);
            httpsServer.setHttpsConfigurator(new HttpsConfigurator(serverContext));
            httpsServer.createContext("/", Server::handle);
            httpsServer.setExecutor(Executors.newFixedThreadPool(4, r -> {
                Thread t = new Thread(r, "crucio-server");
                t.setDaemon(true);
                return t;
            }));
            httpsServer.start();
            port = httpsServer.getAddress().getPort();
            log("listening on https://" + apiDomain() + " seed=" + seedPath);
            return port;
        } catch (Exception e) {
            throw new IllegalStateException("server stand-in failed to start", e);
        }
    }

    public static synchronized void stop() {
        if (httpsServer != null) {
            httpsServer.stop(0);
            httpsServer = null;
        }
    }

    public static int port() {
        return port;
    }

    /** The value for MMKV "change_domain" (and "web_domain"). */
    public static String apiDomain() {
        return PORT_443 ? HOST : "localhost:" + port;
    }

    public static Store store() {
        return store;
    }

    /** The domain (Host header) and path of each request, in order: which domain the program called (DomainSettingTest). */
    public static final List<String> seen = java.util.Collections.synchronizedList(new ArrayList<>());

    public static void setCodec(int value) {
        codec = value;
    }

    public static void setSignSecret(String value) {
        signSecret = value == null ? "" : value;
    }

    // ---- TLS: a self-signed key for localhost, made once per process with the JDK's keytool ----

    private static synchronized KeyStore keyStore() throws Exception {
        if (keyStore != null) {
            return keyStore;
        }
        File dir = Files.createTempDirectory("crucio-server").toFile();
        File file = new File(dir, "server.p12");
        String keytool = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
        Process p = new ProcessBuilder(keytool, "-genkeypair", "-alias", "server", "-keyalg", "EC",
                "-groupname", "secp256r1", "-dname", "CN=localhost", "-ext", "SAN=dns:localhost,ip:127.0.0.1" + (PORT_443 ? ",ip:" + HOST : "")
                        + (HOSTS.isEmpty() ? "" : ",dns:" + HOSTS.replace(",", ",dns:")),
                "-validity", "3650", "-storetype", "PKCS12", "-keystore", file.getPath(),
                "-storepass", STORE_PASS, "-keypass", STORE_PASS).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (!p.waitFor(60, TimeUnit.SECONDS) || p.exitValue() != 0) {
            throw new IllegalStateException("keytool failed: " + out);
        }
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(file)) {
            ks.load(in, STORE_PASS.toCharArray());
        }
        KeyStore trust = KeyStore.getInstance("PKCS12");
        trust.load(null, null);
        trust.setCertificateEntry("crucio-server", ks.getCertificate("server"));
        trustStoreFile = new File(dir, "trust.p12");
        try (OutputStream os = Files.newOutputStream(trustStoreFile.toPath())) {
            trust.store(os, STORE_PASS.toCharArray());
        }
        keyStore = ks;
        return ks;
    }

    public static Certificate certificate() throws Exception {
        return keyStore().getCertificate("server");
    }

    /** A trust manager that trusts only the server's certificate. */
    public static X509TrustManager trustManager() {
        try {
            keyStore();
            KeyStore trust = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(trustStoreFile)) {
                trust.load(in, STORE_PASS.toCharArray());
            }
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(trust);
            for (TrustManager tm : tmf.getTrustManagers()) {
                if (tm instanceof X509TrustManager) {
                    return (X509TrustManager) tm;
                }
            }
            throw new IllegalStateException("no X509TrustManager");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static SSLContext clientSslContext() {
        try {
            SSLContext ctx = SSLContext.getInstance("TLS");
            ctx.init(null, new TrustManager[]{trustManager()}, null);
            return ctx;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Makes this JVM's default TLS trust the server: javax.net.ssl.trustStore points at a store
     * holding its certificate, and the default SSLContext trusts it.
     */
    public static void installTrust() {
        try {
            keyStore();
            System.setProperty("javax.net.ssl.trustStore", trustStoreFile.getPath());
            System.setProperty("javax.net.ssl.trustStorePassword", STORE_PASS);
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
            SSLContext.setDefault(clientSslContext());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- requests ----

    private static void handle(HttpExchange ex) throws IOException {
        try {
            byte[] body = ex.getRequestBody().readAllBytes();
            Request req = new Request(ex, body);
            seen.add(ex.getRequestHeaders().getFirst("Host") + req.path);
            Response res;
            if (req.path.startsWith("/img/")) {
                res = Handlers.image(req);
            } else if (req.method.equals("GET") && req.path.startsWith("/video/")) {
                // The videos' play_url and share_url (the player and the downloader send no API request signature).
                res = VideoStoryHandlers.video(req, store);
            } else if (req.method.equals("GET") && req.path.startsWith("/audio/")) {
                // The uploaded audios' url (the players send no API request signature).
                res = ResourceHandlers.audio(req, store);
            } else if (req.path.equals(AnalyticsHandlers.PATH)) {
                // The analytics collector: the tracker's uploads carry no API request signature.
                res = AnalyticsHandlers.dispatch(req, store, ex.getRequestHeaders().getFirst("Signature"));
                if (res == null) {
                    res = Response.error(404, "not found");
                    res.status = 404;
                }
            } else if (req.method.equals("GET") && req.path.equals(AppUpdateHandlers.PATH)) {
                // The APK download host (the constants' apk_url): its downloads carry no API request signature.
                res = AppUpdateHandlers.dispatch(req, store);
            } else if (!signatureValid(ex, req)) {
                res = Response.error(401, "invalid request signature");
            } else {
                String token = req.cookie("token");
                if (token != null && !token.isEmpty()) {
                    req.user = store.userForTicket(token);
                    if (req.user == null) {
                        ex.getResponseHeaders().add("X-Crucio-Ticket-Expire", "1");
                    }
                }
                res = Handlers.dispatch(req, store);
            }
            log(req.method + " " + ex.getRequestURI() + " -> " + res.describe());
            send(ex, res);
        } catch (Throwable t) {
            log("error on " + ex.getRequestURI() + ": " + t);
            t.printStackTrace();
            send(ex, Response.error(500, "server error: " + t.getMessage()));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, Response res) throws IOException {
        byte[] out;
        if (res.raw != null) {
            ex.getResponseHeaders().add("Content-Type", res.contentType);
            out = res.raw;
        } else {
            JsonObject env = new JsonObject();
            env.addProperty("code", res.code);
            env.addProperty("msg", res.msg);
            env.add("data", res.data == null ? JsonNull.INSTANCE : res.data);
            byte[] json = env.toString().getBytes(StandardCharsets.UTF_8);
            int c = codec;
            ex.getResponseHeaders().add("X-Crucio-Codec", Integer.toString(c));
            if (c == 1) {
                out = CrucioCodec.encrypt(CrucioCodec.gzip(json));
                ex.getResponseHeaders().add("Content-Type", "application/octet-stream");
            } else if (c == 2) {
                out = Base64.getEncoder().encode(CrucioCodec.encrypt(CrucioCodec.gzip(json)));
                ex.getResponseHeaders().add("Content-Type", "text/plain");
            } else {
                out = json;
                ex.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
            }
        }
        ex.sendResponseHeaders(res.status, out.length == 0 ? -1 : out.length);
        if (out.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        }
    }

    // ---- the request signature, computed as unnamed.SignatureInterceptor writes it ----

    static boolean signatureValid(HttpExchange ex, Request req) {
        String ts = ex.getRequestHeaders().getFirst("X-Crucio-Timestamp");
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (ts == null || auth == null || !auth.startsWith("KD1 ")) {
            return false;
        }
        int at = auth.indexOf("Signature=");
        if (at < 0) {
            return false;
        }
        String given = auth.substring(at + "Signature=".length()).trim();
        String stringToSign = stringToSign(req.method, ex.getRequestURI().getRawPath(),
                ex.getRequestURI().getRawQuery(), ts, req.body, signSecret);
        byte[] data = stringToSign.getBytes(StandardCharsets.UTF_8);
        // The client picks the key by its host rule; the server knows both keys.
        for (boolean flag : new boolean[]{false, true}) {
            String expected = CrucioCodec.hex(CrucioCodec.mc(flag, data));
            if (MessageDigest.isEqual(expected.getBytes(StandardCharsets.US_ASCII), given.getBytes(StandardCharsets.US_ASCII))) {
                return true;
            }
        }
        return false;
    }

    /** "KD1\n<ts>\n<secret>\n" + sha256hex(canonical request). */
    public static String stringToSign(String method, String rawPath, String rawQuery, String timestamp, byte[] body, String secret) {
        StringBuilder cr = new StringBuilder();
        cr.append(method).append('\n');
        // OkHttp's pathSegments: the path after its leading '/', split on '/', each decoded.
        String path = rawPath.startsWith("/") ? rawPath.substring(1) : rawPath;
        for (String segment : path.split("/", -1)) {
            cr.append('/').append(URLEncoder.encode(percentDecode(segment, false), StandardCharsets.UTF_8));
        }
        cr.append('\n');
        String query = decodedQuery(rawQuery);
        if (query != null && !query.isEmpty()) {
            List<String[]> pairs = new ArrayList<>();
            int i = 0;
            while (i <= query.length()) {
                int amp = query.indexOf('&', i);
                if (amp == -1) {
                    amp = query.length();
                }
                int eq = query.indexOf('=', i);
                if (eq == -1 || eq > amp) {
                    pairs.add(new String[]{query.substring(i, amp), ""});
                } else {
                    pairs.add(new String[]{query.substring(i, eq), query.substring(eq + 1, amp)});
                }
                i = amp + 1;
            }
            pairs.sort(Comparator.<String[], String>comparing(p -> p[0]).thenComparing(p -> p[1]));
            for (int k = 0; k < pairs.size(); k++) {
                if (k > 0) {
                    cr.append('&');
                }
                cr.append(uriEncode(pairs.get(k)[0])).append('=').append(uriEncode(pairs.get(k)[1]).replace("%3D", "%253D"));
            }
        }
        cr.append('\n');
        cr.append("x-crucio-timestamp:").append(timestamp).append('\n');
        cr.append(CrucioCodec.sha256Hex(body == null ? new byte[0] : body));
        return "KD1\n" + timestamp + "\n" + secret + "\n" + CrucioCodec.sha256Hex(cr.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** The query as OkHttp's HttpUrl.query gives it: names and values decoded, '+' as space. */
    static String decodedQuery(String rawQuery) {
        if (rawQuery == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        int i = 0;
        while (i <= rawQuery.length()) {
            int amp = rawQuery.indexOf('&', i);
            if (amp == -1) {
                amp = rawQuery.length();
            }
            if (i > 0) {
                sb.append('&');
            }
            int eq = rawQuery.indexOf('=', i);
            if (eq == -1 || eq > amp) {
                sb.append(percentDecode(rawQuery.substring(i, amp), true));
            } else {
                sb.append(percentDecode(rawQuery.substring(i, eq), true)).append('=')
                        .append(percentDecode(rawQuery.substring(eq + 1, amp), true));
            }
            i = amp + 1;
        }
        return sb.toString();
    }

    static String percentDecode(String s, boolean plusIsSpace) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '%' && i + 2 < s.length()
                    && Character.digit(s.charAt(i + 1), 16) >= 0 && Character.digit(s.charAt(i + 2), 16) >= 0) {
                out.write(Integer.parseInt(s.substring(i + 1, i + 3), 16));
                i += 2;
            } else if (c == '+' && plusIsSpace) {
                out.write(' ');
            } else {
                byte[] b = String.valueOf(c).getBytes(StandardCharsets.UTF_8);
                if (Character.isHighSurrogate(c) && i + 1 < s.length()) {
                    b = s.substring(i, i + 2).getBytes(StandardCharsets.UTF_8);
                    i++;
                }
                out.write(b, 0, b.length);
            }
        }
        return out.toString(StandardCharsets.UTF_8);
    }

    /** As android.net.Uri.encode: all but letters, digits and _-!.~'()* are percent-encoded. */
    static String uriEncode(String s) {
        StringBuilder sb = new StringBuilder();
        for (byte b : s.getBytes(StandardCharsets.UTF_8)) {
            int c = b & 0xff;
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || "_-!.~'()*".indexOf(c) >= 0) {
                sb.append((char) c);
            } else {
                sb.append('%').append(Character.toUpperCase(Character.forDigit(c >> 4, 16)))
                        .append(Character.toUpperCase(Character.forDigit(c & 15, 16)));
            }
        }
        return sb.toString();
    }

    static void log(String line) {
        System.out.println("[crucio-server] " + line);
    }

    /** A handler's answer: an envelope (code, msg, data) or raw bytes. */
    static final class Response {
        int status = 200;
        int code;
        String msg = "";
        JsonElement data;
        byte[] raw;
        String contentType;

        static Response ok(JsonElement data) {
            Response r = new Response();
            r.data = data;
            return r;
        }

        static Response error(int code, String msg) {
            Response r = new Response();
            r.code = code;
            r.msg = msg;
            return r;
        }

        static Response raw(byte[] bytes, String contentType) {
            Response r = new Response();
            r.raw = bytes;
            r.contentType = contentType;
            return r;
        }

        String describe() {
            return raw != null ? status + " " + contentType + " " + raw.length + "B" : "code=" + code + (msg.isEmpty() ? "" : " " + msg);
        }
    }
}
