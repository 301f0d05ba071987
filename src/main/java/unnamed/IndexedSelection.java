/*
 * Mutable selection record; position -1 marks no selection, and label starts null.
 */
package unnamed;

public final class IndexedSelection {
    public int position;
    public String label;
    public boolean selected;

    public IndexedSelection() {
        this.position = -1;
        this.selected = false;
    }
}
