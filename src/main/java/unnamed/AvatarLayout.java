/*
 * Computes where to draw a set of avatars: each AvatarConfig holds a centre x, a centre y and a
 * size, in coordinates whose middle is (0.5, 0.5). createAvatars picks a layout from the count.
 * Two to four avatars get fixed positions. Five to nine come from createCircle's evenly spaced
 * ring, sometimes with one more avatar in the centre. The results are immutable values, so no
 * state is shared beyond the singleton.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.ranges.RangesKt;

public final class AvatarLayout {
    public static final AvatarLayout INSTANCE = new AvatarLayout();

    // Places num avatars evenly on a ring around the center, starting at the top
    public static ArrayList createCircle(int num, float ringRadius, float iconFraction) {
        ArrayList result = new ArrayList();
        // Angular step between neighbours, e.g. 2π/5 ≈ 1.2566 radians for five avatars;
        // createAvatars only passes 5, 6 or 8.
        double angle = 6.283185307179586d / (double) num;
        for (int i = 0; i < num; i++) {
            // Offsetting by -π/2 gives avatar 0 cos = 0 and sin = -1, directly above the centre
            // when y grows downward, and the rest follow at increasing angles.
            double calculatedAngle = (((double) i) * angle) + -1.5707963267948966d;
            double cosVal = ringRadius * Math.cos(calculatedAngle);
            double sinVal = ringRadius * Math.sin(calculatedAngle);
            // Shift the ring to the middle of the square: with ringRadius 0.33 avatar 0 lands at
            // (0.5, 0.17), and for eight avatars avatar 2 lands at (0.83, 0.5).
            float f = ((float) cosVal) + 0.5f;
            float calculatedY = ((float) sinVal) + 0.5f;
            result.add(new AvatarConfig(f, calculatedY, iconFraction));
        }

        return result;
    }

    public static List createAvatars(int count) {
        // Zero, negative and single counts all get one centred avatar of size 0.5.
        if (count <= 1) {
            return CollectionsKt.listOf(new AvatarConfig(0.5f, 0.5f, 0.5f));
        }

        // Counts above nine are clamped to nine and reuse that layout; the lower bound has no
        // effect after the check above.
        int coerced = RangesKt.coerceIn(count, 2, 9);

        float iconFract = 0.145f;
        float ringRad = 0.33f;
        switch (coerced) {
            case 2:
                return CollectionsKt.listOf(new AvatarConfig(0.3f, 0.5f, 0.28f), new AvatarConfig(0.7f, 0.5f, 0.28f));

            case 3:
                return CollectionsKt.listOf(new AvatarConfig(0.5f, 0.28f, 0.25f), new AvatarConfig(0.31f, 0.61f, 0.25f), new AvatarConfig(0.69f, 0.61f, 0.25f));

            case 4:
                return CollectionsKt.listOf(new AvatarConfig(0.33f, 0.33f, 0.23f), new AvatarConfig(0.67f, 0.33f, 0.23f), new AvatarConfig(0.33f, 0.67f, 0.23f), new AvatarConfig(0.67f, 0.67f, 0.23f));

            case 5:
                return createCircle(5, 0.27f, 0.19f);

            case 6:
                return createCircle(6, 0.29f, 0.175f);

            case 7:
                // Seven avatars: a ring of six, with a seventh appended in the centre at the same
                // size.
                ArrayList plus = createCircle(6, 0.30f, 0.155f);
                return CollectionsKt.plus(plus, new AvatarConfig(0.5f, 0.5f, 0.155f));

            case 8:
                return createCircle(8, ringRad, 0.155f);

            case 9:
                // Nine avatars: the eight-avatar ring plus a centre avatar of the same size.
                ArrayList plus2 = createCircle(8, ringRad, 0.155f);
                return CollectionsKt.plus(plus2, new AvatarConfig(0.5f, 0.5f, 0.155f));
        }

        return createCircle(coerced, ringRad, iconFract);
    }

    private AvatarLayout() {
    }

    public static final class AvatarConfig {
        public final float cx;
        public final float cy;
        public final float radius;

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }

            if (!(other instanceof AvatarConfig)) {
                return false;
            }

            AvatarConfig config = (AvatarConfig) other;
            // Float.compare instead of == makes NaN equal to itself and keeps 0.0f and -0.0f
            // distinct, matching the Float.hashCode values used in hashCode.
            if (Float.compare(this.cx, config.cx) != 0) {
                return false;
            }
            if (Float.compare(this.cy, config.cy) != 0) {
                return false;
            }
            if (Float.compare(this.radius, config.radius) != 0) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            float f = this.cx;
            // Uses the same three fields that equals compares: cx's hash times 31 is combined with
            // cy through MiscHelpers.hashCombineFloat, and radius's hash is added.
            return Float.hashCode(this.radius) + MiscHelpers.hashCombineFloat(this.cy, Float.hashCode(f) * 31, 31);
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder("AvatarConfig(cx=");
            sb.append(cx);
            sb.append(", cy=");
            sb.append(cy);
            sb.append(", radius=");
            sb.append(radius);
            sb.append(")");
            return sb.toString();
        }

        public AvatarConfig(float cx, float cy, float radius) {
            this.cx = cx;
            this.cy = cy;
            this.radius = radius;
        }
    }
}
