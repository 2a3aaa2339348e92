package com.velretec.music.testing;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

/**
 * The VK API, OAuth, backend and iTunes hosts as one HTTPS server on this machine. Tests answer a
 * path ("/method/audio.get") with a body; every request is kept for assertions. The JVM trusts the
 * server's certificate through javax.net.ssl.trustStore, so the app's own clients connect unchanged.
 */
public final class FakeServer {
    private static MockWebServer server;
    private static final Map<String, MockResponse> routes = new ConcurrentHashMap<>();
    private static final List<RecordedRequest> requests = new ArrayList<>();
    private static final Map<String, java.util.Deque<String>> sequences = new ConcurrentHashMap<>();
    private static volatile Dispatcher store;

    private FakeServer() {
    }

    /** host:port that the settings api_domain, oauth_domain, app_domain and itunes_domain point at. */
    public static synchronized String start() {
        if (server == null) {
            try {
                File file = File.createTempFile("fake-server", ".p12");
                file.deleteOnExit();
                HeldCertificate certificate = standin.StandInServer.certificate(file, "secret", "localhost");
                HandshakeCertificates serverCertificates = new HandshakeCertificates.Builder().heldCertificate(certificate).build();
                System.setProperty("javax.net.ssl.trustStore", file.getAbsolutePath());
                System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
                System.setProperty("javax.net.ssl.trustStorePassword", "secret");
                server = new MockWebServer();
                server.useHttps(serverCertificates.sslSocketFactory(), false);
                server.setDispatcher(new Dispatcher() {
                    @Override
                    public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                        synchronized (requests) {
                            requests.add(request);
                        }
                        String path = request.getPath();
                        int query = path.indexOf('?');
                        String route = query < 0 ? path : path.substring(0, query);
                        java.util.Deque<String> next = sequences.get(route);
                        if (next != null && next.size() > 1) {
                            on(route, next.poll());
                        } else if (next != null) {
                            on(route, next.peek());
                        }
                        MockResponse response = routes.get(route);
                        String body = request.getBody().clone().readUtf8();
                        for (Map.Entry<String, MockResponse> when : routes.entrySet()) {
                            String[] key = when.getKey().split("\u0000");
                            if (key.length == 2 && key[0].equals(route) && body.contains(key[1])) response = when.getValue();
                        }
                        Dispatcher data = store;
                        if (response == null && data != null) return data.dispatch(request);
                        return response != null ? response : new MockResponse().setResponseCode(404);
                    }
                });
                server.start();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return "localhost:" + server.getPort();
    }

    /** Answers requests for this path (without the query) with a 200 JSON body. */
    public static void on(String path, String json) {
        routes.put(path, new MockResponse().setHeader("Content-Type", "application/json").setBody(json));
    }

    /** Answers requests for this path with these bytes (media, keys, playlists). */
    public static void onBytes(String path, byte[] body) {
        routes.put(path, new MockResponse().setBody(new okio.Buffer().write(body)));
    }

    /** Answers requests for this path with these bytes, sent at this rate, as a stream arrives while it plays. */
    public static void onStream(String path, byte[] body, int bytesPerSecond) {
        routes.put(path, new MockResponse().setBody(new okio.Buffer().write(body))
                .throttleBody(bytesPerSecond / 4, 250, java.util.concurrent.TimeUnit.MILLISECONDS));
    }

    /** https://host:port of this server, for URLs that the app fetches as they are (streams, covers). */
    public static String url(String path) {
        return "https://" + start() + path;
    }

    /** Answers successive requests for this path with these bodies in turn; the last one repeats. */
    public static void onEach(String path, String... jsons) {
        sequences.put(path, new java.util.concurrent.ConcurrentLinkedDeque<>(java.util.Arrays.asList(jsons)));
    }

    /** Answers requests for this path whose form body contains the given text (e.g. "owner_id=5&"). */
    public static void onBody(String path, String contains, String json) {
        on(path + "\u0000" + contains, json);
    }

    /**
     * Loads the stand-in server's store (stubs/standin-server) from this JSON data file: from now
     * on a request with no answer set by on/onBytes/onEach/onBody is answered from the store, and
     * the changing methods change it. Relative urls in the file are served under url("").
     */
    public static void useData(File json) {
        try {
            store = new standin.StandInServer(json, url(""));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Forgets every answer, the store and every recorded request. */
    public static void reset() {
        store = null;
        routes.clear();
        sequences.clear();
        synchronized (requests) {
            requests.clear();
        }
    }

    /** The requests made to this path so far, oldest first. */
    public static List<RecordedRequest> requests(String path) {
        List<RecordedRequest> found = new ArrayList<>();
        synchronized (requests) {
            for (RecordedRequest request : requests) {
                if (request.getPath().startsWith(path)) {
                    found.add(request);
                }
            }
        }
        return found;
    }
}
