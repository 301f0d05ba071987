/*
 * Abstract base type that adds no members to the library class it extends.
 */
package unnamed;

public abstract class AbstractCollectionBase extends com.google.common.collect.b {}
