/*
 * Holds one LbHolder reference, fixed at construction and exposed as a final field.
 */
package unnamed;

public final class ModelHolder {
    public final LbHolder model;

    public ModelHolder(LbHolder lbHolder) {
        this.model = lbHolder;
    }
}
