/*
 * Builds four-vertex triangle-strip style quads as flat float arrays of five floats per vertex: x,
 * y, z, u, v. Z is always 0.
 */
package unnamed;

public class QuadVertexFactory {
    /**
     * Positions always cover the full clip square from -1 to 1, and only the texture coordinates
     * vary: u runs from x/2 + 0.5 to 1 - width/2, so x = 0 and width = 0 give u from 0.5 to 1.0.
     */
    public static float[] makeNormalizedQuad(float x, float y, float width, float height) {
        float left = x / 2.0f;
        float right = left + 0.5f;
        float bottom = height + 0.0f;
        float top = 1.0f - y;
        float farRight = 1.0f - (width / 2.0f);

        return new float[]{
                -1.0f, -1.0f, 0.0f, right, bottom,
                1.0f, -1.0f, 0.0f, farRight, bottom,
                -1.0f, 1.0f, 0.0f, right, top,
                1.0f, 1.0f, 0.0f, farRight, top
        };
    }

    /**
     * The inputs map 0..1 into clip space (0 becomes -1), while u stays fixed at 0.5..1 and v at
     * 0..1. For example, x = 0.1 and width = 0.1 give x positions -0.8 and 0.8.
     */
    public static float[] makeScaledQuad(float x, float y, float width, float height) {
        float left = x * 2.0f + -1.0f;
        float top = height * 2.0f + -1.0f;
        float right = 1.0f - width * 2.0f;
        float bottom = 1.0f - y * 2.0f;

        return new float[]{
                left, top, 0.0f, 0.5f, 0.0f,
                right, top, 0.0f, 1.0f, 0.0f,
                left, bottom, 0.0f, 0.5f, 1.0f,
                right, bottom, 0.0f, 1.0f, 1.0f
        };
    }
}
