/*
 * Marker subtype of Describable that declares no members of its own.
 */
package unnamed;

public interface DescribedSource extends Describable {
}
