/*
 * Mesh attachment whose vertices are turned into world positions either directly or as
 * bone-weighted sums. If boneIndices is null, vertices holds plain x,y pairs. Otherwise
 * boneIndices lists, for each vertex, a count followed by that many bone indices, and vertices
 * holds one x,y,weight triple per entry. Each instance takes a unique ascending index from a
 * class-wide counter, and copies share the original's root.
 */
package unnamed;

public abstract class WeightedMeshAttachment extends AttachmentBase {
    public static int instanceCount;
    public final int index;
    public int[] boneIndices;
    public int flags;
    public WeightedMeshAttachment root;

    public float[] vertices;

    /**
     * Writes numFloats/2 world x,y pairs into worldVertices starting at offset. start counts
     * floats into the local vertex stream, so start 4 begins at the third vertex.
     */
    public void computeWorldVertices(DrawContext2 context, int start, int numFloats, float[] worldVertices, int offset) {
        // Rounds numFloats down to even so only whole pairs are written: 7 gives 6, which is three
        // pairs.
        int end = offset + (numFloats >> 1 << 1);
        FloatArrayHolder floatArray = context.deform;
        com.esotericsoftware.spine.d parentBone = context.bone;
        float[] vtx = this.vertices;
        int[] bones = this.boneIndices;
        if (bones == null) {
            // A non-empty deform array replaces the stored positions in the unweighted case rather
            // than being added to them.
            if (floatArray.count > 0) {
                vtx = floatArray.values;
            }

            float x = parentBone.u;
            float y = parentBone.x;
            float a = parentBone.s;
            float b = parentBone.t;
            float c = parentBone.v;
            float d = parentBone.w;

            int vi = start;
            for (int i = offset; i < end; i += 2) {
                float vx = vtx[vi];
                float vy = vtx[vi + 1];
                // Each local pair is combined with six fields of the context bone through
                // MiscUtils.multiplyAddAdd.
                worldVertices[i] = MiscUtils.multiplyAddAdd(vy, b, vx * a, x);
                worldVertices[i + 1] = MiscUtils.multiplyAddAdd(vy, d, vx * c, y);
                vi += 2;
            }
            return;
        }
        // Skip the bone entries and weights of the vertices before start.
        int boneIndex = 0;
        int skipped = 0;
        // Skips past the vertices before start. With bones [2,a,b,1,c] and start 2, one vertex is
        // skipped, leaving boneIndex 3 and skipped 2, so the weights begin at float 6 and the
        // deforms at float 4.
        for (int v = 0; v < start; v += 2) {
            int count = bones[boneIndex];
            boneIndex += count + 1;
            skipped += count;
        }

        // Entries in boneIndices are positions in this array, reached from the context bone.
        Object[] skeletonBones = parentBone.b.b.a;
        if (floatArray.count == 0) {
            int weightIndex = skipped * 3;
            for (int i = offset; i < end; i += 2) {

                int next = boneIndex + 1;
                int n = bones[boneIndex] + next;
                float wx = 0;
                float wy = 0;
                // Each bone entry adds its weighted result to wx and wy, so the weights of a
                // vertex decide how much each bone pulls it.
                while (next < n) {
                    com.esotericsoftware.spine.d bone = (com.esotericsoftware.spine.d) skeletonBones[bones[next]];
                    float vx = vtx[weightIndex];
                    float vy = vtx[weightIndex + 1];
                    float weight = vtx[weightIndex + 2];
                    wx += (vx * bone.s + vy * bone.t + bone.u) * weight;
                    wy += (vx * bone.v + vy * bone.w + bone.x) * weight;
                    next++;
                    weightIndex += 3;
                }
                worldVertices[i] = wx;
                worldVertices[i + 1] = wy;
                boneIndex = next;
            }
            return;
        }

        float[] deforms = floatArray.values;
        // Deforms hold two floats per bone entry while the weighted vertices hold three, so the
        // two indices advance at different rates.
        int deformIndex = skipped << 1;
        int weightIndex = skipped * 3;
        for (int i = offset; i < end; i += 2) {
            int next = boneIndex + 1;
            int n = bones[boneIndex] + next;
            float wx = 0;
            float wy = 0;
            while (next < n) {
                com.esotericsoftware.spine.d bone = (com.esotericsoftware.spine.d) skeletonBones[bones[next]];
                float vx = vtx[weightIndex] + deforms[deformIndex];
                float vy = vtx[weightIndex + 1] + deforms[deformIndex + 1];
                float weight = vtx[weightIndex + 2];
                wx += (vx * bone.s + vy * bone.t + bone.u) * weight;
                wy += (vx * bone.v + vy * bone.w + bone.x) * weight;
                next++;
                weightIndex += 3;
                deformIndex += 2;
            }

            worldVertices[i] = wx;
            worldVertices[i + 1] = wy;
            boneIndex = next;
        }
    }

    public WeightedMeshAttachment(String name) {
        super(name);
        // Synchronizing on the class keeps the counter from handing out the same index to two
        // instances built on different threads.
        synchronized (WeightedMeshAttachment.class) {
            this.index = instanceCount++;
        }
        root = this;
    }

    public WeightedMeshAttachment(WeightedMeshAttachment other) {
        super(other);
        synchronized (WeightedMeshAttachment.class) {
            this.index = instanceCount++;
        }

        root = this;
        // The copy takes the source's root instead of itself, so chains of copies all point to the
        // first attachment.
        root = other.root;
        int[] bi = other.boneIndices;
        this.boneIndices = null;
        // Null arrays stay null. Otherwise new arrays of the same length are allocated and filled
        // through ArrayUtils.copyRange, so the copy does not hold the source's array objects.
        if (bi != null) {
            int n = bi.length;
            this.boneIndices = new int[n];
            ArrayUtils.copyRange(0, n, other.boneIndices, this.boneIndices);
        }

        float[] vtx = other.vertices;
        this.vertices = null;
        if (vtx != null) {
            int n = vtx.length;
            this.vertices = new float[n];
            ArrayUtils.copyRange(0, n, other.vertices, this.vertices);
        }
        this.flags = other.flags;
    }

}
