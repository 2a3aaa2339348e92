/*
 * STAND-IN for ffmpeg-kit (com.arthenica:ffmpeg-kit), which no registry serves any more.
 * It is not FFmpeg: it understands only the two commands DownloadAudios runs on HLS segments.
 *  - "-f concat -safe 0 -i <list> -c copy <out>": joins the files named in the concat list byte
 *    for byte (MPEG-TS segments can be joined this way).
 *  - "-i <in.ts> ... <out.mp3>": takes the audio stream out of the MPEG-TS file. MPEG audio
 *    (MP3) is written out as it is; there is no encoder, so any other codec (e.g. AAC) fails
 *    with return code 1.
 */
package com.arthenica.ffmpegkit;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class FFmpegKit {
    private static final int PACKET = 188;

    public static FFmpegSession execute(String command) {
        List<String> args = split(command);
        int in = args.indexOf("-i");
        if (in < 0 || in + 1 >= args.size() || args.size() < 2) return new FFmpegSession(new ReturnCode(1));
        File input = new File(args.get(in + 1));
        File output = new File(args.get(args.size() - 1));
        try {
            boolean ok = args.contains("concat") ? concat(input, output) : extractAudio(input, output);
            return new FFmpegSession(new ReturnCode(ok ? 0 : 1));
        } catch (IOException e) {
            return new FFmpegSession(new ReturnCode(1));
        }
    }

    /** Splits a command line on spaces, keeping "quoted" parts whole. */
    private static List<String> split(String command) {
        List<String> out = new ArrayList<>();
        StringBuilder token = new StringBuilder();
        boolean quoted = false, any = false;
        for (char c : command.toCharArray()) {
            if (c == '"') { quoted = !quoted; any = true; }
            else if (c == ' ' && !quoted) {
                if (any) out.add(token.toString());
                token.setLength(0);
                any = false;
            } else { token.append(c); any = true; }
        }
        if (any) out.add(token.toString());
        return out;
    }

    /** Concat demuxer list: lines "file '<path>'", with ' written as '\''. */
    private static boolean concat(File list, File output) throws IOException {
        try (OutputStream out = new FileOutputStream(output)) {
            for (String line : new String(read(list), StandardCharsets.UTF_8).split("\n")) {
                line = line.trim();
                if (!line.startsWith("file ")) continue;
                String path = line.substring(5).trim();
                if (path.startsWith("'") && path.endsWith("'")) path = path.substring(1, path.length() - 1);
                out.write(read(new File(path.replace("'\\''", "'"))));
            }
        }
        return true;
    }

    /** Writes the payload of the first audio stream of an MPEG-TS file, if it is MPEG audio. */
    private static boolean extractAudio(File input, File output) throws IOException {
        byte[] ts = read(input);
        int pmtPid = -1, audioPid = -1, streamType = -1;
        ByteArrayOutputStream audio = new ByteArrayOutputStream();
        for (int p = 0; p + PACKET <= ts.length; p += PACKET) {
            if (ts[p] != 0x47) return false;
            boolean start = (ts[p + 1] & 0x40) != 0;
            int pid = ((ts[p + 1] & 0x1F) << 8) | (ts[p + 2] & 0xFF);
            int control = (ts[p + 3] >> 4) & 0x3;
            int payload = p + 4;
            if (control == 2 || control == 0) continue;
            if (control == 3) payload += 1 + (ts[p + 4] & 0xFF);
            int end = p + PACKET;
            if (payload >= end) continue;
            if (pid == 0 && start && pmtPid < 0) {
                int s = payload + 1 + (ts[payload] & 0xFF);
                int sectionEnd = Math.min(end, s + 3 + (((ts[s + 1] & 0x0F) << 8) | (ts[s + 2] & 0xFF)) - 4);
                for (int i = s + 8; i + 4 <= sectionEnd; i += 4) {
                    int program = ((ts[i] & 0xFF) << 8) | (ts[i + 1] & 0xFF);
                    if (program != 0) { pmtPid = ((ts[i + 2] & 0x1F) << 8) | (ts[i + 3] & 0xFF); break; }
                }
            } else if (pid == pmtPid && start && audioPid < 0) {
                int s = payload + 1 + (ts[payload] & 0xFF);
                int sectionEnd = Math.min(end, s + 3 + (((ts[s + 1] & 0x0F) << 8) | (ts[s + 2] & 0xFF)) - 4);
                int i = s + 12 + (((ts[s + 10] & 0x0F) << 8) | (ts[s + 11] & 0xFF));
                for (; i + 5 <= sectionEnd; i += 5 + (((ts[i + 3] & 0x0F) << 8) | (ts[i + 4] & 0xFF))) {
                    int type = ts[i] & 0xFF;
                    if (type == 0x03 || type == 0x04 || type == 0x0F || type == 0x11) {
                        streamType = type;
                        audioPid = ((ts[i + 1] & 0x1F) << 8) | (ts[i + 2] & 0xFF);
                        break;
                    }
                }
            } else if (pid == audioPid) {
                // A PES packet starts with 00 00 01 <stream id>; its header is skipped.
                if (start && payload + 9 <= end && ts[payload] == 0 && ts[payload + 1] == 0 && ts[payload + 2] == 1) {
                    payload += 9 + (ts[payload + 8] & 0xFF);
                }
                if (payload < end) audio.write(ts, payload, end - payload);
            }
        }
        if (streamType != 0x03 && streamType != 0x04 || audio.size() == 0) return false;
        try (OutputStream out = new FileOutputStream(output)) {
            audio.writeTo(out);
        }
        return true;
    }

    private static byte[] read(File file) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[16 * 1024];
            int n;
            while ((n = in.read(buffer)) != -1) bytes.write(buffer, 0, n);
        }
        return bytes.toByteArray();
    }
}
