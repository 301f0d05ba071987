/*
 * Wraps one object fixed at construction and returns that same reference from every get call.
 */
package unnamed;

public class ConstantSupplier implements Supplier2 {
    public final Object value;

    public ConstantSupplier(Object obj) {
        this.value = obj;
    }

    @Override // unnamed.Supplier2
    public final Object get() {
        return this.value;
    }
}
