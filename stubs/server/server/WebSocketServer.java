// A small websocket server (RFC 6455 on a loopback port, ws://) for the stand-in's story channels: the accept loop,
// the HTTP upgrade handshake, reading frames (answering close and ping), writing frames and the open connections.
// AiIfHandlers.Socket2 (the AI interactive story channel, ws2) and AiGameHandlers.GameSocket (the AI game's story
// websocket) each keep only their message format and which connections a message goes to.
package server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BiConsumer;
import java.util.function.Predicate;

final class WebSocketServer {
    private final String name;
    private final String pathPrefix;
    private final BiConsumer<Connection, String> onText;
    private final List<Connection> connections = new CopyOnWriteArrayList<>();
    private ServerSocket serverSocket;

    /**
     * name: the log and thread name; pathPrefix: the request paths it takes; onText: what it does with a text or
     * binary frame's payload after its first byte (null: reads no data frames).
     */
    WebSocketServer(String name, String pathPrefix, BiConsumer<Connection, String> onText) {
        this.name = name;
        this.pathPrefix = pathPrefix;
        this.onText = onText;
    }

    /** The server's ws://host:port, started on first use. */
    synchronized String url() {
        String host = InetAddress.getLoopbackAddress().getHostAddress();
        if (serverSocket == null) {
            try {
                serverSocket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            thread(this::accept, "");
            Server.log(name + " on ws://" + host + ":" + serverSocket.getLocalPort());
        }
        return "ws://" + host + ":" + serverSocket.getLocalPort();
    }

    private void thread(Runnable run, String suffix) {
        Thread t = new Thread(run, "crucio-server-" + name.replace(' ', '-') + suffix);
        t.setDaemon(true);
        t.start();
    }

    private void accept() {
        while (true) {
            try {
                Socket socket = serverSocket.accept();
                thread(() -> new Connection(socket).run(), "-conn");
            } catch (IOException e) {
                return;
            }
        }
    }

    /** Sends a binary frame (a 1 byte, then the text) to the connections chosen, a moment after the HTTP answer. */
    void sendLater(Predicate<Connection> to, String text, String log) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        byte[] payload = new byte[bytes.length + 1];
        payload[0] = 1;
        System.arraycopy(bytes, 0, payload, 1, bytes.length);
        sendLater(to, List.of(payload), log);
    }

    /** Sends the payloads as binary frames, in their order, to the connections chosen, a moment after the HTTP answer. */
    void sendLater(Predicate<Connection> to, List<byte[]> payloads, String log) {
        thread(() -> {
            try {
                Thread.sleep(300);
            } catch (InterruptedException e) {
                return;
            }
            for (Connection c : connections) {
                if (to.test(c)) {
                    for (byte[] payload : payloads) {
                        c.send(2, payload);
                    }
                    Server.log(log);
                }
            }
        }, "-send");
    }

    final class Connection {
        final Socket socket;
        /** The request path the app opened. */
        String path;
        /** The channel tokens the app subscribed to (on servers that read subscribe frames). */
        final Set<String> tokens = ConcurrentHashMap.newKeySet();
        OutputStream out;

        Connection(Socket socket) {
            this.socket = socket;
        }

        void run() {
            try (Socket s = socket) {
                InputStream in = s.getInputStream();
                out = s.getOutputStream();
                String[] parts = readLine(in).split(" ");
                if (parts.length < 2 || !parts[1].startsWith(pathPrefix)) {
                    return;
                }
                path = parts[1];
                String key = null;
                for (String header = readLine(in); !header.isEmpty(); header = readLine(in)) {
                    if (header.toLowerCase().startsWith("sec-websocket-key:")) {
                        key = header.substring(header.indexOf(':') + 1).trim();
                    }
                }
                if (key == null) {
                    return;
                }
                byte[] sha1 = MessageDigest.getInstance("SHA-1")
                        .digest((key + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").getBytes(StandardCharsets.US_ASCII));
                synchronized (this) {
                    out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n"
                            + "Sec-WebSocket-Accept: " + Base64.getEncoder().encodeToString(sha1) + "\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
                    out.flush();
                }
                connections.add(this);
                Server.log(name + " open " + path);
                while (true) {
                    int b0 = in.read();
                    int b1 = in.read();
                    if (b0 < 0 || b1 < 0) {
                        return;
                    }
                    long length = b1 & 0x7f;
                    if (length == 126) {
                        length = (in.read() << 8) | in.read();
                    } else if (length == 127) {
                        length = 0;
                        for (int i = 0; i < 8; i++) {
                            length = (length << 8) | in.read();
                        }
                    }
                    byte[] mask = (b1 & 0x80) != 0 ? in.readNBytes(4) : null;
                    byte[] payload = in.readNBytes((int) length);
                    for (int i = 0; mask != null && i < payload.length; i++) {
                        payload[i] ^= mask[i % 4];
                    }
                    int opcode = b0 & 0x0f;
                    if (opcode == 8) {
                        send(8, new byte[0]);
                        return;
                    } else if (opcode == 9) {
                        send(10, payload);
                    } else if ((opcode == 1 || opcode == 2) && payload.length > 1 && onText != null) {
                        onText.accept(this, new String(payload, 1, payload.length - 1, StandardCharsets.UTF_8));
                    }
                }
            } catch (Exception e) {
                // the app closed the socket
            } finally {
                connections.remove(this);
            }
        }

        synchronized void send(int opcode, byte[] payload) {
            try {
                ByteArrayOutputStream frame = new ByteArrayOutputStream();
                frame.write(0x80 | opcode);
                if (payload.length < 126) {
                    frame.write(payload.length);
                } else if (payload.length < 65536) {
                    frame.write(126);
                    frame.write(payload.length >> 8);
                    frame.write(payload.length & 0xff);
                } else {
                    frame.write(127);
                    for (int i = 7; i >= 0; i--) {
                        frame.write((int) ((long) payload.length >> (8 * i)) & 0xff);
                    }
                }
                frame.write(payload);
                out.write(frame.toByteArray());
                out.flush();
            } catch (IOException e) {
                connections.remove(this);
            }
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int c = in.read(); c >= 0 && c != '\n'; c = in.read()) {
            if (c != '\r') {
                line.write(c);
            }
        }
        return line.toString(StandardCharsets.US_ASCII);
    }
}
