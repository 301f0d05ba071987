/*
 * Holds one Describable; the constructor's getClass call rejects null with a NullPointerException.
 */
package unnamed;

public final class NonNullHolder {
    public final Describable value;

    public NonNullHolder(Describable value) {
        value.getClass();
        this.value = value;
    }
}
