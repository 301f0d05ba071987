/*
 * Marks a Tag subtype without adding any members of its own.
 */
package unnamed;

import com.lorradex.image.Tag;

public interface ExtendedTag extends Tag {
}
