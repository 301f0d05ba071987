// Stand-in for the share SDK's shaded protobuf-lite field visitor (the merge step of its messages).
package com.xingin.xhssharesdk.a;

import java.util.Map;

public interface MergeVisitor {
    int visitInt(boolean hasMine, int mine, boolean hasOther, int other);

    long visitLong(long mine, long other, boolean hasMine, boolean hasOther);

    String visitString(String mine, String other, boolean hasMine, boolean hasOther);

    q visitMap(q mine, q other);

    k visitMessage(k mine, k other);

    /** Merge-from: a field set on the other message replaces this one's; maps are joined. */
    MergeVisitor MERGE_FROM = new MergeVisitor() {
        public int visitInt(boolean hasMine, int mine, boolean hasOther, int other) {
            return hasOther ? other : mine;
        }

        public long visitLong(long mine, long other, boolean hasMine, boolean hasOther) {
            return hasOther ? other : mine;
        }

        public String visitString(String mine, String other, boolean hasMine, boolean hasOther) {
            return hasOther ? other : mine;
        }

        public k visitMessage(k mine, k other) {
            return other != null ? other : mine;
        }

        @SuppressWarnings("unchecked")
        public q visitMap(q mine, q other) {
            if (!other.isEmpty()) {
                if (!mine.a) {
                    mine = new q(mine);
                }
                mine.putAll((Map) other);
            }
            return mine;
        }
    };
}
