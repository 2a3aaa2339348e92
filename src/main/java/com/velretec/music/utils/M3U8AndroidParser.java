/*
 * Turns an HLS playlist URL into Segment records and downloads each one to a file, decrypting it
 * when its key method is AES-128. parse fetches the text and, for a master playlist, recurses into
 * the first variant. It carries the current key and media sequence number onto each segment.
 * downloadAndDecryptSegment fetches the segment bytes and its key, with keys cached by URI in a
 * static map shared by all calls and threads. Every request goes through fetch, which accepts only
 * status 200.
 */
package com.velretec.music.utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import network.UserAgent;

/**
 * Reads an HLS playlist (a master playlist is followed to its first variant) into its segments
 * and downloads them, decrypting AES-128 segments with the key of their #EXT-X-KEY.
 */
public class M3U8AndroidParser {
    /**
     * Maps each absolute key URI to its key bytes. Entries are added on first use and never
     * cleared, so the segments under one key fetch it once.
     */
    private static final Map<String, byte[]> keys = new ConcurrentHashMap<>();

    public static class Segment {
        public final String url;
        /** "NONE" or "AES-128". */
        public final String keyMethod;
        public final String keyUri;
        /** Null when the playlist gives no IV: the media sequence number is used then. */
        public final byte[] iv;
        public final long sequence;

        public Segment(String url, String keyMethod, String keyUri, byte[] iv, long sequence) {
            this.url = url;
            this.keyMethod = keyMethod;
            this.keyUri = keyUri;
            this.iv = iv;
            this.sequence = sequence;
        }
    }

    public static List<Segment> parse(String m3u8Url) throws IOException {
        String playlist = new String(fetch(m3u8Url), StandardCharsets.UTF_8);
        List<Segment> segments = new ArrayList<>();
        // The key state applies to every following segment until the next #EXT-X-KEY line replaces
        // it.
        String method = "NONE", keyUri = null;
        byte[] iv = null;
        long sequence = 0;
        boolean variant = false;
        for (String raw : playlist.split("\n")) {
            // Splitting on "\n" leaves a trailing "\r" on CRLF lines; trim removes it.
            String line = raw.trim();
            if (line.isEmpty()) continue;
            if (line.startsWith("#EXT-X-MEDIA-SEQUENCE:")) {
                // This sets the first segment's number, and each later media segment increments
                // it.
                sequence = Long.parseLong(line.substring(line.indexOf(':') + 1).trim());
            } else if (line.startsWith("#EXT-X-KEY:")) {
                method = attribute(line, "METHOD");
                String uri = attribute(line, "URI");
                // The key URI is resolved against the playlist URL, so a relative "key.bin"
                // becomes a sibling of the playlist file.
                keyUri = uri == null ? null : new URL(new URL(m3u8Url), uri).toString();
                String hex = attribute(line, "IV");
                // The first two characters of the IV attribute, the 0x prefix, are dropped before
                // hex decoding.
                iv = hex == null ? null : hexToBytes(hex.substring(2));
            } else if (line.startsWith("#EXT-X-STREAM-INF")) {
                variant = true;
            } else if (!line.startsWith("#")) {
                String url = new URL(new URL(m3u8Url), line).toString();
                // Returns only the first variant's segments; other variants and any segments
                // gathered so far are ignored.
                if (variant) return parse(url);
                // attribute gives null when a KEY line has no METHOD, and that case is stored as
                // NONE.
                segments.add(new Segment(url, method == null ? "NONE" : method, keyUri, iv, sequence++));
            }
        }
        // An empty playlist, or one with only tags, yields an empty list.
        return segments;
    }

    public static void downloadAndDecryptSegment(Segment segment, File out)
            throws IOException, InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException {
        byte[] data = fetch(segment.url);
        if ("AES-128".equals(segment.keyMethod)) {
            byte[] key = keys.get(segment.keyUri);
            if (key == null) {
                key = fetch(segment.keyUri);
                keys.put(segment.keyUri, key);
            }
            byte[] iv = segment.iv;
            // Without an IV, the media sequence number is used as a 128-bit big-endian value. Its
            // low 8 bytes go into the last 8 positions and the rest stay zero, so sequence 5 gives
            // fifteen zero bytes followed by 0x05.
            if (iv == null) {
                iv = new byte[16];
                for (int i = 0; i < 8; i++) iv[15 - i] = (byte) (segment.sequence >>> (8 * i));
            }
            // HLS AES-128 is AES-CBC with PKCS7 padding, which Java names PKCS5Padding. A wrong
            // key or IV usually fails in doFinal with BadPaddingException.
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
            data = cipher.doFinal(data);
        }
        // The whole segment is held in memory and written at once, and an existing output file is
        // overwritten.
        try (FileOutputStream output = new FileOutputStream(out)) {
            output.write(data);
        }
    }

    private static String attribute(String line, String name) {
        // The name must follow a colon or comma, so a longer attribute name ending in the same
        // letters is not taken. The value is either a quoted string or runs to the next comma.
        Matcher m = Pattern.compile("[:,]" + name + "=(\"[^\"]*\"|[^,]*)").matcher(line);
        if (!m.find()) return null;
        String value = m.group(1);
        // Surrounding quotes are stripped, so URI="k.bin" gives k.bin.
        return value.startsWith("\"") ? value.substring(1, value.length() - 1) : value;
    }

    private static byte[] hexToBytes(String hex) {
        // Decodes from the right into a fixed 16-byte array, two hex digits per byte, so short
        // values are left-padded with zeros: "1f" gives 0x1f in the last byte. With an odd digit
        // count, the leftmost byte takes one digit, so "abc" gives 0x0a then 0xbc. Digits beyond
        // 32 are ignored.
        byte[] bytes = new byte[16];
        for (int i = hex.length(), j = 15; i > 0 && j >= 0; i -= 2, j--) {
            bytes[j] = (byte) Integer.parseInt(hex.substring(Math.max(0, i - 2), i), 16);
        }
        return bytes;
    }

    private static byte[] fetch(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        // Connect and read timeouts are 15 seconds each, so a stalled server ends in an
        // IOException instead of a hang.
        conn.setConnectTimeout(15_000);
        conn.setReadTimeout(15_000);
        conn.setRequestProperty("User-Agent", UserAgent.get());
        try {
            // Any status other than 200, such as 206 or 404, throws with the code and the URL in
            // the message.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP error: " + conn.getResponseCode() + " for " + url);
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (InputStream in = conn.getInputStream()) {
                byte[] buffer = new byte[16 * 1024];
                int n;
                while ((n = in.read(buffer)) != -1) bytes.write(buffer, 0, n);
            }
            return bytes.toByteArray();
        } finally {
            // disconnect sits in finally so that the connection is released after errors as well.
            conn.disconnect();
        }
    }
}
