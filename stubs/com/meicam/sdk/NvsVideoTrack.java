// Stand-in for the Meishe video editing SDK's video track (not served by any registry): with no engine none is created; it holds no clips.
package com.meicam.sdk;

public class NvsVideoTrack {
    NvsVideoTrack() {
    }

    public int getClipCount() {
        return 0;
    }

    public NvsVideoClip getClipByIndex(int index) {
        return null;
    }
}
