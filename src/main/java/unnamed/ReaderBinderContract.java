/*
 * Marker interface that adds nothing to LargeImageListener's members.
 */
package unnamed;

public interface ReaderBinderContract extends LargeImageListener {}
