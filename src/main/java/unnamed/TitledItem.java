/*
 * Extends ResultCode by passing its int type to the superclass and adding a title and an optional
 * count.
 */
package unnamed;

// 带标题的条目，可选携带计数（hasCount 为 true 时 count 有效）
public final class TitledItem extends ResultCode {
    public final boolean hasCount;
    public final int count;
    public final String title;

    // 带计数的构造
    public TitledItem(int type, String title, int count) {
        super(type);
        this.hasCount = true;
        this.count = count;
        this.title = title;
    }

    // 仅标题（无计数）的构造
    public TitledItem(int type, String title) {
        super(type);
        this.title = title;
        this.hasCount = false;
        // Without a count, count is 0 and hasCount is false, so callers must check hasCount to
        // tell this case apart from a real count of zero.
        this.count = 0;
    }
}
