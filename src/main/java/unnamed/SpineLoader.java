/*
 * Declares six loaders keyed by file name: two also take a region name and a Spine Sequence, and
 * four take the file name alone.
 */
package unnamed;

import com.esotericsoftware.spine.attachments.Sequence;

public interface SpineLoader {
    SpineRegionAttachment loadRegionSequence(String filename, String regionName, Sequence sequence);

    SpineMeshAttachment loadSequenceAttachment(String filename, String regionName, Sequence sequence);

    ColoredFloatShape loadAtlas(String filename);

    TintedTextItem loadAnimation(String filename);

    YellowTintedBase loadSkeletonData(String filename);

    TextureHandle loadTexture(String filename);
}
