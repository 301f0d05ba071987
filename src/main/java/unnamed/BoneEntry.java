/*
 * Mutable entry extending NamedItem2 that pairs Spine BoneData with scale values, flags, an index
 * and an Array.
 */
package unnamed;

import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.BoneData;

public class BoneEntry extends NamedItem2 {
    public BoneData boneData;
    public float scaleX;
    public float scaleY;
    public boolean active;
    public boolean flipped;
    public int index;
    public boolean locked;
    /**
     * Final and created in the constructor, so it is never null.
     */
    public final Array sequence;

    public BoneEntry(String str) {
        super(str);
        this.sequence = new Array();
    }
}
