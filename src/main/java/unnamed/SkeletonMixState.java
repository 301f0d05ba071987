/*
 * Holds mix state for one skeleton definition: the non-null definition, a MixDurationMap created
 * with fixed arguments, and one AnimationPair of from and to animations.
 */
package unnamed;

import com.esotericsoftware.spine.Animation;

public class SkeletonMixState {
    public final SkeletonDefinition skeletonData;
    public final MixDurationMap defaultMix = new MixDurationMap(51, 0.8f);
    public final AnimationPair animationPair = new AnimationPair();

    public SkeletonMixState(SkeletonDefinition skeletonData) {
        // A null definition is rejected through Errors.throwIllegalArgument before any field is
        // set.
        if (skeletonData == null) {
            Errors.throwIllegalArgument("skeletonData cannot be null.");
            // The helper always throws; this line is never reached.
            throw null;
        }
        this.skeletonData = skeletonData;
    }

    /**
     * Compares two animations as a value. equals matches both ends and treats two nulls as equal.
     */
    public static class AnimationPair {
        public Animation from;
        public Animation to;

        @Override // java.lang.Object
        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (other == null) {
                return false;
            }
            AnimationPair animationPair = (AnimationPair) other;
            Animation animation = this.from;
            if (animation == null) {
                if (animationPair.from != null) {
                    return false;
                }
            } else if (!animation.equals(animationPair.from)) {
                return false;
            }
            Animation animation2 = this.to;
            if (animation2 == null) {
                if (animationPair.to != null) {
                    return false;
                }
            } else if (!animation2.equals(animationPair.to)) {
                return false;
            }
            return true;
        }

        @Override // java.lang.Object
        public final int hashCode() {
            // from and to must both be non-null here and in toString. For example, hashes 1 and 2
            // give (1 + 31) * 31 + 2 = 994.
            return ((this.from.hashCode() + 31) * 31) + this.to.hashCode();
        }

        @Override // java.lang.Object
        public final String toString() {
            // Joins the a field of each animation with "->".
            return new StringBuilder(this.from.a).append("->").append(this.to.a).toString();
        }
    }
}
