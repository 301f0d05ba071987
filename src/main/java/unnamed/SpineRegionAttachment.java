/*
 * Spine region attachment: a textured quad placed by x, y, scale, rotation, width and height
 * relative to a bone. updateOffset must run after the region or any of those fields change. It
 * computes the four local corners into offset and matching texture coordinates into uvs.
 * computeWorldVertices then maps those corners through the bone's world matrix into a caller's
 * float array. The copy constructor gives the copy its own color, arrays and sequence but shares
 * the region.
 */
package unnamed;

import com.badlogic.gdx.graphics.Color;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.esotericsoftware.spine.Bone;
import com.esotericsoftware.spine.attachments.Sequence;

public class SpineRegionAttachment extends NamedItem implements RegionHolder {

    /**
     * Null until set through the copy constructor or setRegion. updateOffset falls back to default
     * UVs while it is null.
     */
    public SpineTextureRegion region;
    /**
     * Tint, white and opaque by default.
     */
    public final Color color;
    /**
     * Four local corners as x,y pairs, in the order (min x, min y), (min x, max y), (max x, max
     * y), (max x, min y).
     */
    public final float[] offset;
    public float x;
    public float y;
    public float scaleX;
    public float scaleY;
    public float rotation;
    public float width;
    public float height;
    /**
     * Texture coordinates in the vertex order that computeWorldVertices writes, not in the corner
     * order of offset.
     */
    public final float[] uvs;
    /**
     * Optional. When present, it is applied before each computeWorldVertices.
     */
    public Sequence sequence;

    /**
     * The region is shared with the source attachment. The sequence is copied with Sequence's copy
     * constructor, and the color is copied into this object's own Color instance.
     */
    public SpineRegionAttachment(SpineRegionAttachment attachment) {
        super(attachment);
        this.color = new Color(1.0F, 1.0F, 1.0F, 1.0F);
        this.offset = new float[8];
        this.uvs = new float[8];
        this.scaleX = 1.0F;
        this.scaleY = 1.0F;
        this.region = attachment.region;
        this.x = attachment.x;
        this.y = attachment.y;
        this.scaleX = attachment.scaleX;
        this.scaleY = attachment.scaleY;
        this.rotation = attachment.rotation;
        this.width = attachment.width;
        this.height = attachment.height;
        ArrayUtils.copy(0, 8, attachment.uvs, this.uvs);
        ArrayUtils.copy(0, 8, attachment.offset, this.offset);
        this.color.set(attachment.color);
        this.sequence = attachment.sequence != null ? new Sequence(attachment.sequence) : null;
    }

    /**
     * Starts as a white quad with scale 1, zeroed offset and uvs, and no region or sequence.
     */
    public SpineRegionAttachment(String name) {
        super(name);
        this.color = new Color(1.0F, 1.0F, 1.0F, 1.0F);
        this.offset = new float[8];
        this.uvs = new float[8];
        this.scaleX = 1.0F;
        this.scaleY = 1.0F;
    }

    @Override
    public final Sequence getSequence() {
        return this.sequence;
    }

    @Override
    public final SpineTextureRegion getRegion() {
        return this.region;
    }

    @Override
    public final void setRegion(SpineTextureRegion region) {
        // A null region is never stored. It goes to EventDispatcher2.throwIllegalArgument with a
        // message instead.
        if (region != null) {
            this.region = region;
            return;
        }
        EventDispatcher2.throwIllegalArgument("region cannot be null.");
    }

    @Override
    public final void updateOffset() {
        SpineTextureRegion region = this.region;
        float[] uvs = this.uvs;
        // Without a region, uvs become a fixed 0..1 square, and offset keeps its previous values.
        if (region == null) {
            uvs[0] = 0.0F;
            uvs[1] = 0.0F;
            uvs[2] = 0.0F;
            uvs[3] = 1.0F;
            uvs[4] = 1.0F;
            uvs[5] = 1.0F;
            uvs[6] = 1.0F;
            uvs[7] = 0.0F;
            return;
        }
        // The box starts centred on the origin. For width 100 and height 50, x runs from -50 to 50
        // and y from -25 to 25.
        float width = this.width;
        float height = this.height;
        float localX2 = width / 2.0F;
        float localY2 = height / 2.0F;
        float localX = -localX2;
        float localY = -localY2;
        boolean rotated;
        // For an atlas region, each edge moves in by its share of the whitespace stripped when
        // packing. Example: originalWidth 100, packedWidth 80, offsetX 10, width 100 moves left
        // from -50 to -40 and right from 50 to 50 - 10 = 40. offsetX and offsetY are floats, so
        // these divisions are not integer divisions.
        if (region instanceof TextureAtlas.AtlasRegion) {
            TextureAtlas.AtlasRegion atlasRegion = (TextureAtlas.AtlasRegion) region;
            float offsetX = atlasRegion.offsetX;
            int packedWidth = atlasRegion.packedWidth;
            int packedHeight = atlasRegion.packedHeight;
            int originalWidth = atlasRegion.originalWidth;
            localX += offsetX / originalWidth * width;
            float offsetY = atlasRegion.offsetY;
            int originalHeight = atlasRegion.originalHeight;
            localY += offsetY / originalHeight * height;
            // A region packed at 90 degrees has its packed width and height swapped. That is why
            // packedHeight trims the horizontal extent here.
            if (atlasRegion.degrees == 90) {
                localX2 -= (originalWidth - offsetX - packedHeight) / originalWidth * width;
                localY2 -= (originalHeight - offsetY - packedWidth) / originalHeight * height;
                rotated = true;
            } else {
                localX2 -= (originalWidth - offsetX - packedWidth) / originalWidth * width;
                localY2 -= (originalHeight - offsetY - packedHeight) / originalHeight * height;
                rotated = false;
            }
        } else {
            rotated = false;
        }
        // Scaling happens after trimming and is about the attachment origin, before rotation and
        // translation.
        float scaleX = this.scaleX;
        float scaleY = this.scaleY;
        localX *= scaleX;
        localY *= scaleY;
        localX2 *= scaleX;
        localY2 *= scaleY;

        // Degrees to radians: a rotation of 90 gives about 1.5708, so cos is about 0 and sin is 1.
        float radians = this.rotation * 0.017453292F;
        float cos = (float) Math.cos(radians);
        float sin = (float) Math.sin(radians);
        float x = this.x;
        float y = this.y;
        // Each corner is rotated as x' = x cos - y sin + this.x and y' = x sin + y cos + this.y.
        // The products are computed once and shared between corners.
        float localXCos = localX * cos + x;
        float localXSin = localX * sin;
        float localYCos = localY * cos + y;
        float localYSin = localY * sin;
        float localX2Cos = localX2 * cos + x;
        float localX2Sin = localX2 * sin;
        float localY2Cos = localY2 * cos + y;
        float localY2Sin = localY2 * sin;
        float[] offset = this.offset;
        offset[0] = localXCos - localYSin;
        offset[1] = localYCos + localXSin;
        offset[2] = localXCos - localY2Sin;
        offset[3] = localXSin + localY2Cos;
        offset[4] = localX2Cos - localY2Sin;
        offset[5] = localY2Cos + localX2Sin;
        offset[6] = localX2Cos - localYSin;
        offset[7] = localYCos + localX2Sin;
        // A rotated region shifts the UV pairs by one vertex compared with the unrotated order
        // below, which turns the texture a quarter turn on the quad.
        if (rotated) {
            uvs[0] = region.u2;
            uvs[1] = region.v;
            uvs[2] = region.u2;
            uvs[3] = region.v2;
            uvs[4] = region.u;
            uvs[5] = region.v2;
            uvs[6] = region.u;
            uvs[7] = region.v;
            return;
        }
        // Unrotated pairing in write order: (max x, min y) gets (u2, v2), (min x, min y) gets (u,
        // v2), (min x, max y) gets (u, v), and (max x, max y) gets (u2, v).
        uvs[0] = region.u2;
        uvs[1] = region.v2;
        uvs[2] = region.u;
        uvs[3] = region.v2;
        uvs[4] = region.u;
        uvs[5] = region.v;
        uvs[6] = region.u2;
        uvs[7] = region.v;
    }

    /**
     * Writes 8 floats starting at items[offset], so items needs room up to offset + 7. It uses the
     * offset array as last computed by updateOffset.
     */
    public final void computeWorldVertices(DrawContext2 worldVertices, float[] items, int offset) {
        Sequence sequence = this.sequence;
        if (sequence != null) {
            // The sequence is applied with the same context before the bone transform is read.
            sequence.apply(worldVertices, this);
        }

        // a, b, c and d are the bone's world 2x2 matrix, and worldX and worldY its world
        // translation.
        Bone bone = worldVertices.bone;
        float worldX = bone.worldX;
        float worldY = bone.worldY;
        float m00 = bone.a;
        float m01 = bone.b;
        float m10 = bone.c;
        float m11 = bone.d;
        float[] vertices = this.offset;
        // Output starts from the (max x, min y) corner, offset[6..7], then goes through corners 0,
        // 1 and 2. This is the order the uvs pairs assume.
        items[offset] = MiscUtils.multiplyAddAdd(vertices[7], m01, vertices[6] * m00, worldX);
        items[offset + 1] = MiscUtils.multiplyAddAdd(vertices[7], m11, vertices[6] * m10, worldY);
        items[offset + 2] = MiscUtils.multiplyAddAdd(vertices[1], m01, vertices[0] * m00, worldX);
        items[offset + 3] = MiscUtils.multiplyAddAdd(vertices[1], m11, vertices[0] * m10, worldY);
        items[offset + 4] = MiscUtils.multiplyAddAdd(vertices[3], m01, vertices[2] * m00, worldX);
        items[offset + 5] = MiscUtils.multiplyAddAdd(vertices[3], m11, vertices[2] * m10, worldY);
        items[offset + 6] = MiscUtils.multiplyAddAdd(vertices[5], m01, m00 * vertices[4], worldX);
        items[offset + 7] = MiscUtils.multiplyAddAdd(vertices[5], m11, vertices[4] * m10, worldY);
    }
}
