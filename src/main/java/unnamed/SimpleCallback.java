/*
 * Marker sub-interface of LargeImageCallback that declares no members of its own.
 */
package unnamed;

public interface SimpleCallback extends LargeImageCallback {}
