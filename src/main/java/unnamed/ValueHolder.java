package unnamed;

/**
 * Plain mutable holder: a value, its label and a flag.
 */
public class ValueHolder<T> {
    public boolean flag;
    public String label;
    public T value;

    private ValueHolder() {
    }

    public ValueHolder(T value, String label, boolean flag) {
        this.value = value;
        this.label = label;
        this.flag = flag;
    }

    /** The label and flag under the names the paging callers read: the next page's cursor, whether more pages follow. */
    public String getCursor() { return label; }

    public boolean getHasMore() { return flag; }

    /** The value under the name the page repositories read: the page's data. */
    public T getData() { return value; }
}
