// Stand-in for the spine 4.1+ attachment Sequence (not in the served spine-libgdx 4.0): keeps its frame settings; apply leaves the attachment's region as it is.
package com.esotericsoftware.spine.attachments;

public class Sequence {
    private final int count;
    private int start;
    private int digits;
    private int setupIndex;

    public Sequence(int count) {
        this.count = count;
    }

    public Sequence(Sequence other) {
        this.count = other.count;
        this.start = other.start;
        this.digits = other.digits;
        this.setupIndex = other.setupIndex;
    }

    public int getCount() {
        return count;
    }

    /** Picks the sequence frame for the slot; this stand-in keeps the attachment's current region. */
    public void apply(Object slot, Object attachment) {
    }
}
