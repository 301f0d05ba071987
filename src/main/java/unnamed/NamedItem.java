/*
 * Base type that carries an immutable name and uses it as its string form. A second constructor
 * copies the name from another instance.
 */
package unnamed;

public abstract class NamedItem {

    public final String name;

    public NamedItem(String name) {
        if (name != null) {
            this.name = name;
            return;
        }
        // A null name is rejected through EventDispatcher2. The throw null that follows ends this
        // path, so the final field is never left unassigned.
        EventDispatcher2.throwIllegalArgument("name cannot be null.");
        throw null;
    }

    public final String toString() {
        return this.name;
    }

    public NamedItem(NamedItem other) {
        // No null check is made here; passing a null other throws NullPointerException when its
        // name is read.
        this.name = other.name;
    }
}
