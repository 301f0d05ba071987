/*
 * Pairs an AdSlot2 header with a CommentCounts built from three ints; the no-arg constructor
 * leaves both fields null.
 */
package app.comment;

import feed3.CommentCounts;

/**
 * 广告位数据 header 与由三个整数构造的 CommentCounts。
 */
public class AdHolder {
    public AdSlot2 header;
    public CommentCounts data;

    public AdHolder() {
    }

    public AdHolder(int init, int index, int commentBaseline, AdSlot2 slot) {
        header = slot;
        data = new CommentCounts(init, index, commentBaseline);
    }
}
