/*
 * Named item whose tint Color starts at equal red and green, zero blue and full alpha.
 */
package unnamed;

import com.badlogic.gdx.graphics.Color;

public class YellowTintedBase extends NamedItem {
    public final Color tint = new Color(0.9451f, 0.9451f, 0.0f, 1.0f);

    public YellowTintedBase(YellowTintedBase other) {
        super(other);
        other.getClass();
        // Copies the other tint's components into this object's own Color, so the two objects do
        // not share one instance.
        this.tint.set(other.tint);
    }

    public YellowTintedBase(String name) {
        super(name);
    }
}
