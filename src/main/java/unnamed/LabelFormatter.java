/*
 * Produces a display string for a given StorageBackend.
 */
package unnamed;

public interface LabelFormatter {
    String format(StorageBackend storageBackend);
}
