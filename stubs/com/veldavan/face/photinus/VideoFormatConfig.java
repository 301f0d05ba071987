// Stand-in for the face-verification SDK (com/veldavan/face, not served by any registry): the video format the
// capture videos are written in.
package com.veldavan.face.photinus;

public final class VideoFormatConfig {
    /** H.264 video. */
    public static final String S = "video/avc";

    private VideoFormatConfig() {
    }
}
