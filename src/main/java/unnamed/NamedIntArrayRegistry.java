/*
 * Keeps names and int arrays in parallel lists; put appends to both, so equal indexes pair up,
 * duplicates included.
 */
package unnamed;

import java.util.ArrayList;

public final class NamedIntArrayRegistry {
    public final ArrayList values = new ArrayList();
    public final ArrayList names = new ArrayList();

    public final void put(String str, int[] iArr) {
        this.values.add(iArr);
        this.names.add(str);
    }
}
