// Stand-in for the Meishe video editing SDK's timeline (not served by any registry): with no engine none is created; it reports an empty timeline.
package com.meicam.sdk;

public class NvsTimeline {
    NvsTimeline() {
    }

    public long getDuration() {
        return 0L;
    }

    public NvsVideoTrack getVideoTrackByIndex(int index) {
        return null;
    }
}
