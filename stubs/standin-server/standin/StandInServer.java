/*
 * Stand-in for the servers the app talks to and that cannot be had here: the VK API
 * (/method/<name>), VK sign-in (/oauth/get_anonym_token, /oauth/token, auth.validateAccount and the
 * ecosystem.* calls: a plain stand-in, not a rebuild), the app's own backend (/method/app/<name>,
 * /jsons/recsubtitles.json), the iTunes cover search (/search) and the tracks' audio files
 * (/media/..., with byte ranges). Every answer is computed from a store loaded from a JSON data
 * file (see sample-data.json); the changing methods change the store. One HTTPS server on this
 * machine serves all of them; the app is pointed at it through its settings api_domain,
 * oauth_domain, app_domain and itunes_domain. Not part of the app build.
 *
 * By hand: StandInServer <data.json> [port]  (prints host:port and the trust store to give the JVM).
 */
package standin;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;
import okio.Buffer;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * All answers come from the JSON store held in memory, so changes made through API, sign-in or
 * backend calls last only until the process ends and are never written back to the data file,
 * whereas the real services keep them. dispatch is synchronized, so requests are served one at a
 * time and share the store, sessions, anonymous tokens and counter without any further locking.
 */
public final class StandInServer extends Dispatcher {
    /** A VK error reply. */
    static final class VkError extends Exception {
        final int code;

        VkError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private final JSONObject store;
    private final String base;
    private final Map<String, JSONObject> sessions = new HashMap<>();
    private final Set<String> anonymous = new HashSet<>();
    private int counter;

    /** base: https://host:port that relative urls in the data (media, covers) are served under. */
    public StandInServer(File data, String base) throws Exception {
        this.store = new JSONObject(new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8));
        this.base = base;
    }

    /** A certificate made now for these host names, also written to trustFile as a PKCS12 trust store for a JVM to trust. */
    public static HeldCertificate certificate(File trustFile, String password, String... names) throws Exception {
        HeldCertificate.Builder builder = new HeldCertificate.Builder();
        for (String name : names) builder.addSubjectAlternativeName(name);
        HeldCertificate certificate = builder.build();
        KeyStore trust = KeyStore.getInstance("PKCS12");
        trust.load(null, null);
        trust.setCertificateEntry("standin", certificate.certificate());
        try (FileOutputStream out = new FileOutputStream(trustFile)) {
            trust.store(out, password.toCharArray());
        }
        return certificate;
    }

    public static void main(String[] args) throws Exception {
        String host = InetAddress.getLocalHost().getHostName();
        File trustFile = new File(System.getProperty("java.io.tmpdir"), "standin-trust.p12");
        HeldCertificate certificate = certificate(trustFile, "standin", "localhost", host);
        MockWebServer server = new MockWebServer();
        server.useHttps(new HandshakeCertificates.Builder().heldCertificate(certificate).build().sslSocketFactory(), false);
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 0;
        server.start(new java.net.InetSocketAddress(port).getAddress(), port);
        String address = host + ":" + server.getPort();
        server.setDispatcher(new StandInServer(new File(args[0]), "https://" + address));
        System.out.println("Stand-in server on " + address + " (also localhost:" + server.getPort() + ")");
        System.out.println("Set api_domain, oauth_domain, app_domain and itunes_domain to " + address);
        System.out.println("Trust it: -Djavax.net.ssl.trustStore=" + trustFile
                + " -Djavax.net.ssl.trustStoreType=PKCS12 -Djavax.net.ssl.trustStorePassword=standin");
    }

    @Override
    public synchronized MockResponse dispatch(RecordedRequest request) {
        String path = request.getRequestUrl().encodedPath();
        try {
            Map<String, String> p = params(request);
            if (path.startsWith("/media/")) return media(path, request.getHeader("Range"));
            if (path.startsWith("/covers/") || path.equals("/captcha.png")) return image(path);
            if (path.equals("/search")) return json(itunes(p.get("term")));
            if (path.equals("/jsons/recsubtitles.json")) return json(store.optJSONArray("mix_subtitles"));
            if (path.startsWith("/method/app/")) return json(backend(path.substring(12), new JSONObject(request.getBody().clone().readUtf8())));
            if (path.startsWith("/oauth/")) return json(oauth(path.substring(7), p));
            if (path.startsWith("/method/")) {
                try {
                    return json(new JSONObject().put("response", vk(path.substring(8), p)));
                } catch (VkError e) {
                    // VK error replies also carry request_params; here the error object holds only
                    // error_code and error_msg.
                    return json(new JSONObject().put("error", new JSONObject().put("error_code", e.code).put("error_msg", e.getMessage())));
                }
            }
            return new MockResponse().setResponseCode(404);
        } catch (Exception e) {
            return new MockResponse().setResponseCode(500).setBody(String.valueOf(e));
        }
    }

    // ---- VK API ----

    private Object vk(String method, Map<String, String> p) throws Exception {
        switch (method) {
            case "auth.validateAccount":
                return validateAccount(p);
            case "ecosystem.checkOtp": {
                JSONObject user = sessions.get(p.get("sid"));
                if (user == null || !user.optString("otp").equals(p.get("code"))) throw new VkError(1110, "Incorrect code");
                return new JSONObject().put("sid", p.get("sid"));
            }
            case "ecosystem.getVerificationMethods": {
                JSONObject user = sessions.get(p.get("sid"));
                JSONArray methods = new JSONArray();
                for (String name : (user != null && has(user.optJSONArray("flags"), "2fa") ? "sms,reserve_code" : "password").split(",")) {
                    methods.put(new JSONObject().put("name", name));
                }
                return new JSONObject().put("methods", methods);
            }
        }
        // No code is sent anywhere. checkOtp accepts only the user's fixed otp field from the
        // store, and code_length is always 6, whatever that field holds.
        if (method.startsWith("ecosystem.sendOtp")) {
            if (!sessions.containsKey(p.get("sid"))) throw new VkError(100, "One of the parameters specified was missing or invalid: sid");
            return new JSONObject().put("sid", p.get("sid")).put("code_length", 6);
        }
        // Access tokens are the fixed token fields of the store users, so they never expire, and
        // auth.refreshToken hands back the same token.
        JSONObject me = userByToken(p.get("access_token"));
        if (me == null) throw new VkError(5, "User authorization failed: invalid access_token (4).");
        int myId = me.getInt("id");
        switch (method) {
            case "audio.get": {
                JSONArray keys;
                if (p.containsKey("album_id")) {
                    JSONObject playlist = playlist(num(p, "album_id", 0), num(p, "owner_id", num(p, "user_id", myId)));
                    if (playlist == null) throw new VkError(100, "One of the parameters specified was missing or invalid: album_id");
                    keys = playlist.optJSONArray("audios");
                } else {
                    JSONObject owner = owner(num(p, "user_id", num(p, "owner_id", myId)));
                    if (owner == null) throw new VkError(113, "Invalid user id");
                    keys = owner.optJSONArray("audios");
                }
                return page(tracks(keys), p, 100);
            }
            case "audio.getById":
                return tracks(new JSONArray(p.getOrDefault("audios", "").split(",")));
            case "audio.search": {
                // This is a plain case-insensitive substring match on the artist, plus the title
                // unless performer_only is 1. There is no ranking or fuzzy matching as in VK
                // search.
                String q = p.getOrDefault("q", "").toLowerCase();
                JSONArray found = new JSONArray();
                for (JSONObject track : list("tracks")) {
                    String text = track.optString("artist") + (num(p, "performer_only", 0) == 1 ? "" : " " + track.optString("title"));
                    if (text.toLowerCase().contains(q)) found.put(track(track));
                }
                return page(found, p, 100);
            }
            case "audio.getRecommendations": {
                // Tracks the user hasn't got, those of the user's genres first.
                JSONArray mine = me.optJSONArray("audios");
                Set<Integer> genres = new HashSet<>();
                for (int i = 0; mine != null && i < mine.length(); i++) {
                    JSONObject track = trackByKey(mine.getString(i));
                    if (track != null) genres.add(track.optInt("genre_id"));
                }
                JSONArray first = new JSONArray(), rest = new JSONArray();
                for (JSONObject track : list("tracks")) {
                    if (has(mine, key(track))) continue;
                    (genres.contains(track.optInt("genre_id")) ? first : rest).put(track(track));
                }
                for (int i = 0; i < rest.length(); i++) first.put(rest.get(i));
                return page(first, p, 100);
            }
            case "audio.getPopular":
                return page(popular(num(p, "genre_id", 0)), p, 100);
            case "audio.getVibe":
                return page(popular(store.optJSONObject("stations").optInt(p.get("station"))), p, 100);
            case "audio.getAudiosByArtist": {
                JSONArray found = new JSONArray();
                for (JSONObject track : list("tracks")) {
                    if (byArtist(track, p.get("artist_id"))) found.put(track(track));
                }
                return page(found, p, 100);
            }
            case "audio.getAlbumsByArtist": {
                JSONArray found = new JSONArray();
                for (JSONObject playlist : list("playlists")) {
                    if (byArtist(playlist, p.get("artist_id"))) found.put(playlist(playlist));
                }
                return page(found, p, 100);
            }
            case "audio.getPlaylists": {
                JSONArray found = new JSONArray();
                for (JSONObject playlist : list("playlists")) {
                    if (playlist.optInt("owner_id") == num(p, "owner_id", myId)) found.put(playlist(playlist));
                }
                return page(found, p, 100);
            }
            case "audio.createPlaylist": {
                if (num(p, "owner_id", myId) != myId) throw new VkError(15, "Access denied");
                JSONObject playlist = new JSONObject().put("id", nextPlaylistId()).put("owner_id", myId)
                        .put("title", p.getOrDefault("title", "")).put("description", p.getOrDefault("description", ""))
                        .put("audios", new JSONArray()).put("create_time", System.currentTimeMillis() / 1000);
                store.getJSONArray("playlists").put(playlist);
                return playlist(playlist);
            }
            case "audio.deletePlaylist": {
                JSONObject playlist = playlist(num(p, "playlist_id", 0), num(p, "owner_id", myId));
                if (playlist == null || playlist.optInt("owner_id") != myId) throw new VkError(15, "Access denied");
                remove(store.getJSONArray("playlists"), playlist);
                return 1;
            }
            case "audio.followPlaylist": {
                JSONObject source = playlist(num(p, "playlist_id", 0), num(p, "owner_id", 0));
                if (source == null) throw new VkError(100, "One of the parameters specified was missing or invalid: playlist_id");
                JSONObject copy = new JSONObject(source.toString()).put("id", nextPlaylistId()).put("owner_id", myId)
                        .put("original", new JSONObject().put("playlist_id", source.getInt("id")).put("owner_id", source.getInt("owner_id"))
                                .put("access_key", source.optString("access_key")));
                store.getJSONArray("playlists").put(copy);
                return new JSONObject().put("playlist_id", copy.getInt("id")).put("owner_id", myId);
            }
            case "audio.add": {
                String key = num(p, "owner_id", 0) + "_" + num(p, "audio_id", 0);
                if (trackByKey(key) == null) throw new VkError(15, "Access denied");
                JSONArray mine = me.optJSONArray("audios");
                if (mine == null) me.put("audios", mine = new JSONArray());
                if (!has(mine, key)) {
                    JSONArray added = new JSONArray().put(key);
                    for (int i = 0; i < mine.length(); i++) added.put(mine.get(i));
                    me.put("audios", added);
                }
                return num(p, "audio_id", 0);
            }
            case "audio.delete": {
                JSONArray mine = me.optJSONArray("audios");
                String key = num(p, "owner_id", 0) + "_" + num(p, "audio_id", 0);
                if (!has(mine, key)) throw new VkError(15, "Access denied");
                remove(mine, key);
                return 1;
            }
            case "users.get": {
                JSONArray found = new JSONArray();
                String ids = p.getOrDefault("user_ids", "");
                // The fields parameter is ignored. Every stored field is returned except those
                // user() strips, and an empty user_ids means the caller.
                for (String id : (ids.isEmpty() ? String.valueOf(myId) : ids).split(",")) {
                    for (JSONObject user : list("users")) {
                        if (id.trim().equals(user.optString("id")) || id.trim().equals(user.optString("screen_name"))) found.put(user(user));
                    }
                }
                return found;
            }
            case "groups.getById": {
                JSONArray found = new JSONArray();
                for (String id : p.getOrDefault("group_ids", "").split(",")) {
                    for (JSONObject group : list("groups")) {
                        if (id.trim().replace("-", "").equals(group.optString("id")) || id.trim().equals(group.optString("screen_name"))) {
                            found.put(user(group));
                        }
                    }
                }
                return found;
            }
            case "friends.get": {
                JSONObject user = owner(num(p, "user_id", myId));
                if (user == null) throw new VkError(113, "Invalid user id");
                // Full user objects are returned whether or not fields is given, where VK gives
                // bare ids without fields.
                JSONArray friends = new JSONArray();
                JSONArray ids = user.optJSONArray("friends");
                for (int i = 0; ids != null && i < ids.length(); i++) {
                    JSONObject friend = owner(ids.getInt(i));
                    if (friend != null) friends.put(user(friend));
                }
                return page(friends, p, 5000);
            }
            case "account.getProfileInfo":
                return user(me);
            case "auth.refreshToken":
                return new JSONObject().put("token", me.optString("token"));
            case "execute":
                return execute(p.getOrDefault("code", ""), p);
        }
        throw new VkError(3, "Unknown method passed");
    }

    /** The paged-list script the app sends (VkRequests.fetchPage): one call, then {items, offset, count, more}. */
    private Object execute(String code, Map<String, String> p) throws Exception {
        // No VKScript runs. Only the first API.<method>({...}); call and the first r.<name>.length
        // in the code are read, that one method runs with the caller's token, and the reply is
        // built here, so any other script logic is ignored. Example: offset 100 with 40 items back
        // and count 140 gives offset 140 and more false.
        Matcher call = Pattern.compile("API\\.([\\w.]+)\\((\\{.*?\\})\\);").matcher(code);
        Matcher items = Pattern.compile("r\\.(\\w+)\\.length").matcher(code);
        if (!call.find() || !items.find()) throw new VkError(12, "Unable to compile code");
        JSONObject args = new JSONObject(call.group(2));
        Map<String, String> inner = new HashMap<>();
        for (java.util.Iterator<String> names = args.keys(); names.hasNext(); ) {
            String name = names.next();
            inner.put(name, args.getString(name));
        }
        inner.put("access_token", p.get("access_token"));
        JSONObject r = (JSONObject) vk(call.group(1), inner);
        int next = num(inner, "offset", 0) + r.getJSONArray(items.group(1)).length();
        return new JSONObject().put(items.group(1), r.getJSONArray(items.group(1))).put("offset", next)
                .put("count", r.getInt("count")).put("more", next < r.getInt("count"));
    }

    private Object validateAccount(Map<String, String> p) throws Exception {
        if (!anonymous.contains(p.get("access_token"))) throw new VkError(5, "User authorization failed: no anonymous token.");
        JSONObject user = userByLogin(p.get("login"));
        if (user == null) throw new VkError(100, "One of the parameters specified was missing or invalid: login");
        String sid = "sid" + (++counter);
        sessions.put(sid, user);
        boolean twoFactor = has(user.optJSONArray("flags"), "2fa");
        return new JSONObject().put("sid", sid).put("phone_mask", user.optString("phone_mask"))
                .put("next_step", new JSONObject().put("verification_method", twoFactor ? "sms" : "password"));
    }

    // ---- sign-in ----

    private JSONObject oauth(String name, Map<String, String> p) throws Exception {
        if (name.equals("get_anonym_token")) {
            String token = "anonym" + (++counter);
            anonymous.add(token);
            return new JSONObject().put("token", token).put("expired_at", System.currentTimeMillis() / 1000 + 86400);
        }
        if (!name.equals("token")) return new JSONObject().put("error", "invalid_request");
        JSONObject user = userByLogin(p.get("username"));
        if (user == null && sessions.containsKey(p.get("sid"))) user = sessions.get(p.get("sid"));
        if (user == null) return wrongPassword();
        JSONArray flags = user.optJSONArray("flags");
        // The captcha is passed by the user's fixed captcha field, and the sid names the user
        // rather than a fresh challenge.
        if (has(flags, "captcha") && !user.optString("captcha").equals(p.get("captcha_key"))) {
            return new JSONObject().put("error", "need_captcha").put("captcha_sid", "c" + user.getInt("id"))
                    .put("captcha_img", base + "/captcha.png?sid=c" + user.getInt("id"));
        }
        boolean ok = has(flags, "2fa") ? user.optString("otp").equals(p.get("code")) : user.optString("password").equals(p.get("password"));
        if (!ok) return wrongPassword();
        return new JSONObject().put("access_token", user.getString("token")).put("user_id", user.getInt("id")).put("expires_in", 0);
    }

    private static JSONObject wrongPassword() throws Exception {
        return new JSONObject().put("error", "invalid_client").put("error_type", "username_or_password_is_incorrect")
                .put("error_description", "Username or password is incorrect");
    }

    // ---- the app's backend ----

    private Object backend(String method, JSONObject body) throws Exception {
        switch (method) {
            case "search-record":
                store.getJSONArray("search_records").put(new JSONObject().put("user_id", body.optInt("user_id")).put("item", body.optString("item")));
                return new JSONObject().put("response", 1);
            case "items-search": {
                JSONArray found = new JSONArray();
                JSONArray queries = store.getJSONObject("queries").optJSONArray(body.optString("type"));
                for (int i = 0; queries != null && i < queries.length(); i++) {
                    // A query text as {"body": ...}; an item given as an object (a status) as it is.
                    JSONObject item = queries.optJSONObject(i);
                    found.put(item != null ? absolute(item, "photo") : new JSONObject().put("body", queries.getString(i)));
                }
                return found;
            }
            case "playlists":
                return store.getJSONArray("allowed_playlists");
            case "playlist":
                for (JSONObject allowed : list("allowed_playlists")) {
                    if (allowed.optString("playlist_id").equals(body.optString("playlist_id"))) allowed.put("views", allowed.optInt("views") + 1);
                }
                return new JSONObject().put("response", 1);
            case "update-user": {
                JSONObject user = owner(body.optInt("user_id"));
                if (user == null) return new JSONObject().put("error", "unknown user");
                user.put(body.getString("field"), body.opt("value"));
                return new JSONObject().put("response", 1);
            }
            case "friends-rec": {
                // People with a track of this genre, other than the asking user.
                JSONArray found = new JSONArray();
                for (JSONObject user : list("users")) {
                    JSONArray keys = user.optJSONArray("audios");
                    for (int i = 0; user.optInt("id") != body.optInt("user_id") && keys != null && i < keys.length(); i++) {
                        JSONObject track = trackByKey(keys.getString(i));
                        if (track != null && track.optInt("genre_id") == body.optInt("genre_id")) {
                            found.put(user(user));
                            break;
                        }
                    }
                }
                return found;
            }
        }
        return new JSONObject().put("error", "unknown method " + method);
    }

    // ---- iTunes, images, media ----

    private JSONObject itunes(String term) throws Exception {
        JSONArray results = new JSONArray();
        JSONArray covers = store.getJSONArray("covers");
        for (int i = 0; term != null && i < covers.length(); i++) {
            JSONObject cover = covers.getJSONObject(i);
            String t = term.toLowerCase();
            if (t.contains(cover.optString("artist").toLowerCase()) && t.contains(cover.optString("title").toLowerCase())) {
                // A cover matches only when both its artist and its title occur in the term. Each
                // result has country RUS and trackNumber 1 fixed, and no other iTunes fields are
                // filled.
                results.put(new JSONObject().put("wrapperType", "track").put("trackName", cover.optString("title"))
                        .put("artistName", cover.optString("artist")).put("primaryGenreName", cover.optString("genre"))
                        .put("country", "RUS").put("trackNumber", 1).put("artworkUrl100", base + "/covers/" + i + "/100x100bb.jpg"));
            }
        }
        return new JSONObject().put("resultCount", results.length()).put("results", results);
    }

    /** A cover in its colour (/covers/<index>/<size>), or the captcha with its answer written on it. */
    private MockResponse image(String path) throws Exception {
        BufferedImage image = new BufferedImage(100, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        if (path.startsWith("/covers/")) {
            // The size in the path is ignored, so every cover is a one-colour 100x100 PNG although
            // the iTunes-style url ends in .jpg. For example, /covers/3/600x600bb.jpg splits to
            // index 3 and still gives 100x100.
            JSONObject cover = store.getJSONArray("covers").getJSONObject(Integer.parseInt(path.split("/")[2]));
            image = new BufferedImage(100, 100, BufferedImage.TYPE_INT_RGB);
            g = image.createGraphics();
            g.setColor(new Color(Integer.parseInt(cover.optString("color", "808080"), 16)));
            g.fillRect(0, 0, 100, 100);
        } else {
            g.setColor(Color.WHITE);
            g.fillRect(0, 0, 100, 40);
            g.setColor(Color.BLACK);
            // The sid is ignored, and the answer of every captcha-flagged user is drawn at the
            // same spot, so with more than one such user the answers overlap.
            for (JSONObject user : list("users")) {
                if (has(user.optJSONArray("flags"), "captcha")) g.drawString(user.optString("captcha"), 10, 25);
            }
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return new MockResponse().setHeader("Content-Type", "image/png").setBody(new Buffer().write(out.toByteArray()));
    }

    /** Silent MPEG-1 Layer III frames (128 kbps, 44.1 kHz, mono): 417 bytes, 1152 samples (about 26 ms) each. */
    public static byte[] mp3(int frames) {
        byte[] mp3 = new byte[417 * frames];
        byte[] header = {(byte) 0xFF, (byte) 0xFB, (byte) 0x90, (byte) 0xC4};
        for (int i = 0; i < mp3.length; i += 417) System.arraycopy(header, 0, mp3, i, 4);
        return mp3;
    }

    /**
     * The track's audio as MP3, which the app's save and download paths tag: silent frames for its
     * "seconds" (default 5), no tag; honours Range.
     */
    private MockResponse media(String path, String range) {
        JSONObject track = null;
        for (JSONObject t : list("tracks")) {
            if (path.equals(t.optString("url"))) track = t;
        }
        if (track == null) return new MockResponse().setResponseCode(404);
        byte[] mp3 = mp3(track.optInt("seconds", 5) * 44100 / 1152);
        MockResponse response = new MockResponse().setHeader("Content-Type", "audio/mpeg").setHeader("Accept-Ranges", "bytes");
        Matcher m = range == null ? null : Pattern.compile("bytes=(\\d*)-(\\d*)").matcher(range);
        if (m == null || !m.matches()) return response.setBody(new Buffer().write(mp3));
        int from = m.group(1).isEmpty() ? mp3.length - Integer.parseInt(m.group(2)) : Integer.parseInt(m.group(1));
        int to = m.group(1).isEmpty() || m.group(2).isEmpty() ? mp3.length - 1 : Math.min(Integer.parseInt(m.group(2)), mp3.length - 1);
        if (from >= mp3.length) return new MockResponse().setResponseCode(416).setHeader("Content-Range", "bytes */" + mp3.length);
        return response.setResponseCode(206).setHeader("Content-Range", "bytes " + from + "-" + to + "/" + mp3.length)
                .setBody(new Buffer().write(mp3, from, to - from + 1));
    }

    // ---- the store ----

    private List<JSONObject> list(String name) {
        List<JSONObject> items = new ArrayList<>();
        JSONArray array = store.optJSONArray(name);
        for (int i = 0; array != null && i < array.length(); i++) items.add(array.optJSONObject(i));
        return items;
    }

    private JSONObject userByToken(String token) {
        for (JSONObject user : list("users")) {
            if (token != null && !user.optString("token").isEmpty() && token.equals(user.optString("token"))) return user;
        }
        return null;
    }

    private JSONObject userByLogin(String login) {
        for (JSONObject user : list("users")) {
            if (login != null && !user.optString("login").isEmpty() && login.equals(user.optString("login"))) return user;
        }
        return null;
    }

    /** A user (id > 0) or a community (id < 0). */
    private JSONObject owner(int id) {
        for (JSONObject owner : list(id < 0 ? "groups" : "users")) {
            if (owner.optInt("id") == Math.abs(id)) return owner;
        }
        return null;
    }

    private JSONObject playlist(int id, int ownerId) {
        for (JSONObject playlist : list("playlists")) {
            if (playlist.optInt("id") == id && (playlist.optInt("owner_id") == ownerId || id < 0)) return playlist;
        }
        return null;
    }

    private int nextPlaylistId() {
        int max = 0;
        for (JSONObject playlist : list("playlists")) max = Math.max(max, playlist.optInt("id"));
        return max + 1;
    }

    private static String key(JSONObject track) {
        return track.optInt("owner_id") + "_" + track.optInt("id");
    }

    private JSONObject trackByKey(String key) {
        for (JSONObject track : list("tracks")) {
            if (key(track).equals(key.trim())) return track;
        }
        return null;
    }

    private JSONArray tracks(JSONArray keys) throws Exception {
        JSONArray found = new JSONArray();
        for (int i = 0; keys != null && i < keys.length(); i++) {
            JSONObject track = trackByKey(keys.getString(i));
            if (track != null) found.put(track(track));
        }
        return found;
    }

    /** Tracks of a genre (0: all), the ones most users have first. */
    private JSONArray popular(int genre) throws Exception {
        List<JSONObject> tracks = new ArrayList<>();
        for (JSONObject track : list("tracks")) {
            if (genre == 0 || track.optInt("genre_id") == genre) tracks.add(track);
        }
        Map<String, Integer> fans = new HashMap<>();
        for (JSONObject user : list("users")) {
            JSONArray keys = user.optJSONArray("audios");
            for (int i = 0; keys != null && i < keys.length(); i++) fans.merge(keys.getString(i), 1, Integer::sum);
        }
        tracks.sort((a, b) -> fans.getOrDefault(key(b), 0) - fans.getOrDefault(key(a), 0));
        JSONArray found = new JSONArray();
        for (JSONObject track : tracks) found.put(track(track));
        return found;
    }

    /** A track as the API gives it: its url absolute. */
    private JSONObject track(JSONObject track) throws Exception {
        JSONObject copy = absolute(track, "url");
        copy.remove("seconds");
        return copy;
    }

    /** A copy of the item with a relative url in this field made absolute. */
    private JSONObject absolute(JSONObject item, String field) throws Exception {
        JSONObject copy = new JSONObject(item.toString());
        if (copy.optString(field).startsWith("/")) copy.put(field, base + copy.getString(field));
        return copy;
    }

    private static JSONObject playlist(JSONObject playlist) throws Exception {
        JSONObject copy = new JSONObject(playlist.toString());
        JSONArray audios = (JSONArray) copy.remove("audios");
        return copy.put("count", audios == null ? 0 : audios.length());
    }

    /** A user or community without what only the store knows. */
    private static JSONObject user(JSONObject user) throws Exception {
        JSONObject copy = new JSONObject(user.toString());
        for (String name : new String[]{"login", "password", "token", "flags", "captcha", "otp", "phone_mask", "audios", "friends"}) copy.remove(name);
        return copy;
    }

    private static boolean byArtist(JSONObject item, String artist) {
        JSONArray artists = item.optJSONArray("main_artists");
        for (int i = 0; artists != null && i < artists.length(); i++) {
            JSONObject a = artists.optJSONObject(i);
            if (a.optString("domain").equals(artist) || a.optString("id").equals(artist)) return true;
        }
        return false;
    }

    private static JSONObject page(JSONArray items, Map<String, String> p, int defaultCount) throws Exception {
        int offset = num(p, "offset", 0), count = num(p, "count", defaultCount);
        JSONArray page = new JSONArray();
        for (int i = offset; i < items.length() && i < offset + count; i++) page.put(items.get(i));
        return new JSONObject().put("count", items.length()).put("items", page);
    }

    private static boolean has(JSONArray array, String value) {
        for (int i = 0; array != null && i < array.length(); i++) {
            if (value.equals(array.optString(i))) return true;
        }
        return false;
    }

    private static void remove(JSONArray array, Object value) {
        for (int i = array.length() - 1; i >= 0; i--) {
            if (array.opt(i) == value || String.valueOf(value).equals(array.optString(i))) array.remove(i);
        }
    }

    private static int num(Map<String, String> p, String name, int fallback) {
        String value = p.get(name);
        if (value == null || value.trim().isEmpty()) return fallback;
        return Integer.parseInt(value.replace("\"", "").trim());
    }

    /** Query parameters and form fields together. */
    private static Map<String, String> params(RecordedRequest request) throws Exception {
        Map<String, String> p = new HashMap<>();
        okhttp3.HttpUrl url = request.getRequestUrl();
        for (String name : url.queryParameterNames()) p.put(name, url.queryParameter(name));
        String type = request.getHeader("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            for (String pair : request.getBody().clone().readUtf8().split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) p.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return p;
    }

    private static MockResponse json(Object body) {
        return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(String.valueOf(body));
    }
}
