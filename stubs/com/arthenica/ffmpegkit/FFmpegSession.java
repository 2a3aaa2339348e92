/*
 * STAND-IN for ffmpeg-kit (com.arthenica:ffmpeg-kit), which no registry serves any more.
 * Written from the app's callers only; see FFmpegKit.
 */
package com.arthenica.ffmpegkit;

/** Result of one stand-in FFmpeg run. */
public class FFmpegSession {
    private final ReturnCode returnCode;

    public FFmpegSession(ReturnCode returnCode) {
        this.returnCode = returnCode;
    }

    public ReturnCode getReturnCode() {
        return returnCode;
    }
}
