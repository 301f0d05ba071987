package unnamed

import android.graphics.SurfaceTexture
import android.opengl.GLES11Ext
import android.opengl.GLES20
import android.opengl.Matrix
import android.view.Surface
import com.ss.ugc.android.alpha_player.model.ScaleType
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer
import java.util.concurrent.atomic.AtomicBoolean
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10

/**
 * Draws an alpha video into its [AlphaVideoView]. The decoder writes into a surface made here
 * (handed on through [surfaceCallback] once the GL surface exists); each decoded frame holds the
 * alpha mask in its left half and the colour in its right half, and the two are joined into one
 * translucent picture, laid out in the view by its scale type ([measure]).
 */
class AlphaVideoRenderer(private val alphaVideoView: AlphaVideoView) : RendererListener {

    /** Receives the decoder's output surface; the view passes it on to its player controller. */
    var surfaceCallback: SurfaceCallback? = null

    private val frameAvailable = AtomicBoolean(false)
    private val verticesChanged = AtomicBoolean(true)
    private val transform = FloatArray(16).also { Matrix.setIdentityM(it, 0) }

    /** Quad corners in clip space: left, bottom, right, top. Written by [measure], read on the GL thread. */
    @Volatile
    private var quad = floatArrayOf(-1f, -1f, 1f, 1f)

    private var program = 0
    private var textureId = 0
    private var positionHandle = 0
    private var texCoordHandle = 0
    private var transformHandle = 0
    private var surfaceTexture: SurfaceTexture? = null
    private var surface: Surface? = null

    private val positions: FloatBuffer = floatBuffer(8)
    private val texCoords: FloatBuffer = floatBuffer(8).apply {
        put(floatArrayOf(0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f)).position(0)
    }

    /**
     * Lays a [videoWidth] x [videoHeight] frame out in a [viewWidth] x [viewHeight] view by the
     * view's scale type: stretched, fitted or filled (cropped), centred or held to one edge.
     */
    fun measure(videoWidth: Int, videoHeight: Int, viewWidth: Int, viewHeight: Int) {
        if (videoWidth <= 0 || videoHeight <= 0 || viewWidth <= 0 || viewHeight <= 0) return
        val scaleType = alphaVideoView.scaleType ?: ScaleType.ScaleToFill
        if (scaleType == ScaleType.ScaleToFill) {
            quad = floatArrayOf(-1f, -1f, 1f, 1f)
            verticesChanged.set(true)
            return
        }
        val fit = minOf(viewWidth.toFloat() / videoWidth, viewHeight.toFloat() / videoHeight)
        val fill = maxOf(viewWidth.toFloat() / videoWidth, viewHeight.toFloat() / videoHeight)
        val scale = when (scaleType) {
            ScaleType.ScaleAspectFitCenter, ScaleType.TopFit, ScaleType.BottomFit,
            ScaleType.LeftFit, ScaleType.RightFit -> fit
            else -> fill
        }
        val width = videoWidth * scale
        val height = videoHeight * scale
        val left = when (scaleType) {
            ScaleType.LeftFill, ScaleType.LeftFit -> 0f
            ScaleType.RightFill, ScaleType.RightFit -> viewWidth - width
            else -> (viewWidth - width) / 2f
        }
        val top = when (scaleType) {
            ScaleType.TopFill, ScaleType.TopFit -> 0f
            ScaleType.BottomFill, ScaleType.BottomFit -> viewHeight - height
            else -> (viewHeight - height) / 2f
        }
        quad = floatArrayOf(
            left / viewWidth * 2f - 1f,
            1f - (top + height) / viewHeight * 2f,
            (left + width) / viewWidth * 2f - 1f,
            1f - top / viewHeight * 2f,
        )
        verticesChanged.set(true)
    }

    override fun onSurfaceCreated(gl: GL10?, config: EGLConfig?) {
        program = createProgram(VERTEX_SHADER, FRAGMENT_SHADER)
        positionHandle = GLES20.glGetAttribLocation(program, "aPosition")
        texCoordHandle = GLES20.glGetAttribLocation(program, "aTexCoord")
        transformHandle = GLES20.glGetUniformLocation(program, "uSTMatrix")

        val textures = IntArray(1)
        GLES20.glGenTextures(1, textures, 0)
        textureId = textures[0]
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId)
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR)
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR)
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE)
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE)

        releaseSurface()
        val texture = SurfaceTexture(textureId)
        texture.setOnFrameAvailableListener(this)
        surfaceTexture = texture
        val outputSurface = Surface(texture)
        surface = outputSurface
        surfaceCallback?.onSurfaceReady(outputSurface)
    }

    override fun onSurfaceChanged(gl: GL10?, width: Int, height: Int) {
        GLES20.glViewport(0, 0, width, height)
    }

    override fun onDrawFrame(gl: GL10?) {
        val texture = surfaceTexture ?: return
        if (frameAvailable.getAndSet(false)) {
            texture.updateTexImage()
            texture.getTransformMatrix(transform)
        }
        if (verticesChanged.getAndSet(false)) {
            val (left, bottom, right, top) = quad
            positions.put(floatArrayOf(left, bottom, right, bottom, left, top, right, top)).position(0)
        }
        GLES20.glClearColor(0f, 0f, 0f, 0f)
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)
        GLES20.glUseProgram(program)
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId)
        GLES20.glUniformMatrix4fv(transformHandle, 1, false, transform, 0)
        GLES20.glVertexAttribPointer(positionHandle, 2, GLES20.GL_FLOAT, false, 0, positions)
        GLES20.glEnableVertexAttribArray(positionHandle)
        GLES20.glVertexAttribPointer(texCoordHandle, 2, GLES20.GL_FLOAT, false, 0, texCoords)
        GLES20.glEnableVertexAttribArray(texCoordHandle)
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
        GLES20.glDisableVertexAttribArray(positionHandle)
        GLES20.glDisableVertexAttribArray(texCoordHandle)
    }

    override fun onFrameAvailable(surfaceTexture: SurfaceTexture?) {
        frameAvailable.set(true)
        alphaVideoView.requestRender()
    }

    /** Frees the decoder's surface; called by the view when its GL surface goes away or it is released. */
    fun onSurfaceDestroyed() {
        releaseSurface()
        if (program != 0) {
            GLES20.glDeleteProgram(program)
            program = 0
        }
    }

    private fun releaseSurface() {
        surface?.release()
        surface = null
        surfaceTexture?.release()
        surfaceTexture = null
    }

    private fun createProgram(vertexSource: String, fragmentSource: String): Int {
        val vertexShader = loadShader(GLES20.GL_VERTEX_SHADER, vertexSource)
        val fragmentShader = loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource)
        val program = GLES20.glCreateProgram()
        GLES20.glAttachShader(program, vertexShader)
        GLES20.glAttachShader(program, fragmentShader)
        GLES20.glLinkProgram(program)
        val status = IntArray(1)
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0)
        if (status[0] != GLES20.GL_TRUE) {
            val log = GLES20.glGetProgramInfoLog(program)
            GLES20.glDeleteProgram(program)
            throw IllegalStateException("alpha video program: $log")
        }
        return program
    }

    private fun loadShader(type: Int, source: String): Int {
        val shader = GLES20.glCreateShader(type)
        GLES20.glShaderSource(shader, source)
        GLES20.glCompileShader(shader)
        val status = IntArray(1)
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0)
        if (status[0] == 0) {
            val log = GLES20.glGetShaderInfoLog(shader)
            GLES20.glDeleteShader(shader)
            throw IllegalStateException("alpha video shader: $log")
        }
        return shader
    }

    private companion object {
        const val VERTEX_SHADER = """
            attribute vec4 aPosition;
            attribute vec2 aTexCoord;
            varying vec2 vTexCoord;
            void main() {
                gl_Position = aPosition;
                vTexCoord = aTexCoord;
            }
        """

        // Alpha from the left half of the frame, colour from the right half; premultiplied out.
        const val FRAGMENT_SHADER = """
            #extension GL_OES_EGL_image_external : require
            precision mediump float;
            varying vec2 vTexCoord;
            uniform mat4 uSTMatrix;
            uniform samplerExternalOES sTexture;
            void main() {
                vec2 alphaCoord = (uSTMatrix * vec4(vTexCoord.x * 0.5, vTexCoord.y, 0.0, 1.0)).xy;
                vec2 colorCoord = (uSTMatrix * vec4(0.5 + vTexCoord.x * 0.5, vTexCoord.y, 0.0, 1.0)).xy;
                float alpha = texture2D(sTexture, alphaCoord).r;
                vec3 color = texture2D(sTexture, colorCoord).rgb;
                gl_FragColor = vec4(color * alpha, alpha);
            }
        """

        fun floatBuffer(size: Int): FloatBuffer =
            ByteBuffer.allocateDirect(size * 4).order(ByteOrder.nativeOrder()).asFloatBuffer()
    }
}
