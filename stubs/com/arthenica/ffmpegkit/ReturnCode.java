/*
 * STAND-IN for ffmpeg-kit (com.arthenica:ffmpeg-kit), which no registry serves any more.
 * Written from the app's callers only; see FFmpegKit.
 */
package com.arthenica.ffmpegkit;

/** Exit code of a stand-in FFmpeg run: 0 = success. */
public class ReturnCode {
    private final int value;

    public ReturnCode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
