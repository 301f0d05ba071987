package unnamed;

/**
 * Plain mutable holder: a value, its label and a flag.
 */
public class ValueHolder {
    public boolean flag;
    public String label;
    public Object value;

    private ValueHolder() {
    }

    public ValueHolder(Object value, String label, boolean flag) {
        this.value = value;
        this.label = label;
        this.flag = flag;
    }
}
