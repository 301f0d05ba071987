/*
 * Draws a two-layer sine wave fill clipped to a circle, oval or square. updateWaveShader renders
 * one width-long period of a back wave, plus a front wave shifted by a quarter width, into a
 * bitmap at the default amplitude and mid-height, and wraps it in a shader. That rebuild runs on
 * every non-empty size change and on color changes after layout. onDraw maps the ratio fields onto
 * this fixed bitmap through a scale and translate on the shader matrix, so amplitude, length,
 * shift and water level change without a rebuild. Nothing is drawn until the shader exists and
 * showWave is true.
 */
package com.veldavan.face.ui.widge;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.veldavan.face.verify.R;

import unnamed.CommonHelpers;

/**
 * 水波纹视图组件。
 * <p>
 * 该视图支持自定义波长、振幅、前/后波颜色，并可选择不同形状（圆形、椭圆、方形）进行绘制。
 * </p>
 */
public class DtfWaveView extends View {

    /**
     * These defaults are also the baseline of the bitmap. onDraw divides the current ratios by
     * them, so a ratio equal to its default means no scaling or offset.
     */
    private final static float DEFAULT_AMPLITUDE_RATIO = 0.05f;
    private final static float DEFAULT_WATER_LEVEL_RATIO = 0.5f;
    private final static float DEFAULT_WAVE_LENGTH_RATIO = 1.0f;
    private final static float DEFAULT_WAVE_SHIFT_RATIO = 0.0f;

    /**
     * 图形形状类型枚举。
     */
    public enum ShapeType {
        /**
         * 圆形
         */
        CIRCLE,
        /**
         * 方形
         */
        SQUARE,
        /**
         * 椭圆
         */
        OVAL
    }

    /**
     * 默认的前/后水波颜色值
     */
    public static final int DEFAULT_BEHIND_WAVE_COLOR = 0x28FFFFFF;
    /**
     * Colors are ARGB. The front layer's alpha byte is higher than the back's, so the front layer
     * paints more opaque.
     */
    public static final int DEFAULT_FRONT_WAVE_COLOR = 0x3CFFFFFF;
    public static final ShapeType DEFAULT_SHAPE = ShapeType.CIRCLE;

    //波的基础y坐标
    public float waveCenterY;
    // 波的长度比率：默认为1，大于1表示波长变长，小于1表示波长变短
    public float waveLengthRatio = DEFAULT_WAVE_LENGTH_RATIO;
    // 振幅比率
    public float amplitudeRatio = DEFAULT_AMPLITUDE_RATIO;
    // 水位上升比率
    public float waterLevelRatio = DEFAULT_WATER_LEVEL_RATIO;
    // 波移动比率
    public float waveShiftRatio = DEFAULT_WAVE_SHIFT_RATIO;
    // 前水波颜色
    public int frontWaveColor = DEFAULT_FRONT_WAVE_COLOR;
    // 后水波颜色
    public int behindWaveColor = DEFAULT_BEHIND_WAVE_COLOR;
    /**
     * Not read from XML attributes; only setShapeType changes it.
     */
    public ShapeType shapeType = DEFAULT_SHAPE;
    public Paint paint;
    public Matrix shaderMatrix;
    /**
     * Built from the current size and colors; null until the view first gets a non-zero size.
     */
    public BitmapShader waveShader;
    /**
     * 控制是否展示水纹的开关
     */
    public boolean showWave;


    /**
     * Unlike the attribute constructors, this one skips parseAttributes. As a result, showWave
     * stays false and nothing is drawn until setShowWave(true).
     */
    public DtfWaveView(Context context) {
        super(context);
        shaderMatrix = new Matrix();
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    public DtfWaveView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        parseAttributes(attributeSet);
    }

    public DtfWaveView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        parseAttributes(attributeSet);
    }

    /**
     * 更新水波纹着色器。
     */
    public final void updateWaveShader() {
        // Chosen so that one full sine period spans the view width.
        final double ANGULAR_FREQUENCY = 2 * Math.PI / getWidth();

        // The bitmap always uses the default ratios; for example, a height of 400 gives an
        // amplitude of 20 around y 200. amplitudeRatio and waterLevelRatio are applied later
        // through the shader matrix.
        float waveYShift = getHeight() * DEFAULT_AMPLITUDE_RATIO;
        // Stored for onDraw, which uses it as the vertical pivot of the scale.
        waveCenterY = getHeight() * 0.5f;

        float wavePeakShift = getWidth();

        // 创建等于影像大小但是为空的 Bitmap 图
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint drawPaint = new Paint();
        drawPaint.setStrokeWidth(2);
        drawPaint.setAntiAlias(true);

        // Width plus one columns, so x runs from 0 to width inclusive and the period closes at the
        // right edge.
        int STRETCH_FACTOR_X = getWidth() + 1;
        int OFFSET_Y = getHeight() + 1;

        // 后水波效果
        float baseXAxis;
        float[] xAxisArray = new float[STRETCH_FACTOR_X];
        drawPaint.setColor(behindWaveColor);
        for (int sx = 0; sx < STRETCH_FACTOR_X; sx++) {
            // Each column's back-wave y is stored so the front wave can reuse the same curve,
            // offset sideways.
            baseXAxis = (float) CommonHelpers.sinScaleOffset(sx * ANGULAR_FREQUENCY, waveYShift, waveCenterY);
            // A vertical line from the curve down past the bottom fills the whole area under the
            // wave.
            canvas.drawLine(sx, baseXAxis, sx, OFFSET_Y, drawPaint);
            xAxisArray[sx] = baseXAxis;
        }

        // 前水波效果，相对后水波错开四分之一宽度
        drawPaint.setColor(frontWaveColor);
        // Example: a width of 400 gives a shift of 100, so front column 0 takes the back wave's y
        // at column 100. The modulo over 401 columns wraps the last 100 columns back to the start.
        int shift = (int) (wavePeakShift / 4.0f);
        for (int i = 0; i < STRETCH_FACTOR_X; i++) {
            canvas.drawLine(i, xAxisArray[(shift + i) % STRETCH_FACTOR_X], i, OFFSET_Y, drawPaint);
        }
        //给定画笔填充图片作为波浪纹
        waveShader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.CLAMP);
        // The shader uses REPEAT horizontally, so a horizontal shift never leaves a gap, and CLAMP
        // vertically, which stretches the edge rows when the wave moves up or down.
        paint.setShader(waveShader);
    }

    /**
     * 解析自定义属性。
     *
     * @param attrs XML属性集合
     */
    public final void parseAttributes(AttributeSet attrs) {
        // The attribute constructors rely on this to create the paint and matrix. Calling it again
        // replaces both, which drops the current shader from the paint.
        shaderMatrix = new Matrix();
        paint = new Paint();
        paint.setAntiAlias(true);

        TypedArray a = getContext().getTheme().obtainStyledAttributes(
                attrs, R.styleable.dtf_wave_view, 0, 0);
        amplitudeRatio = a.getFloat(R.styleable.dtf_wave_view_amplitudeRatio, DEFAULT_AMPLITUDE_RATIO);
        waterLevelRatio = a.getFloat(R.styleable.dtf_wave_view_waveWaterLevel, DEFAULT_WATER_LEVEL_RATIO);
        waveLengthRatio = a.getFloat(R.styleable.dtf_wave_view_waveLengthRatio, DEFAULT_WAVE_LENGTH_RATIO);
        waveShiftRatio = a.getFloat(R.styleable.dtf_wave_view_waveShiftRatio, DEFAULT_WAVE_SHIFT_RATIO);
        frontWaveColor = a.getColor(R.styleable.dtf_wave_view_frontWaveColor, DEFAULT_FRONT_WAVE_COLOR);
        behindWaveColor = a.getColor(R.styleable.dtf_wave_view_behindWaveColor, DEFAULT_BEHIND_WAVE_COLOR);
        // Views inflated from XML show the wave unless the attribute turns it off.
        showWave = a.getBoolean(R.styleable.dtf_wave_view_showWave, true);
        a.recycle();
    }

    /**
     * 设置前/后水波颜色。
     * <p>
     * 颜色格式：0xAARRGGBB，其中AA表示透明度。
     * </p>
     *
     * @param behindY 后水波颜色
     * @param frontY 前水波颜色
     */
    public final void setWaveColors(int behindY, int frontY) {
        behindWaveColor = behindY;
        frontWaveColor = frontY;
        // Before layout the size is zero and no bitmap can be created. In that case the new colors
        // are only stored and take effect at the first onSizeChanged.
        if (this.getWidth() > 0 && this.getHeight() > 0) {
            waveShader = null;
            this.updateWaveShader();
            invalidate();
        }
    }

    /**
     * 获取振幅比率。
     *
     * @return 振幅比率值
     */
    public float getAmplitudeRatio() {
        return amplitudeRatio;
    }

    /**
     * 获取水位上升比率。
     *
     * @return 水位上升比率值
     */
    public float getWaterLevelRatio() {
        return waterLevelRatio;
    }

    /**
     * 获取波长比率。
     *
     * @return 波长比率值
     */
    public float getWaveLengthRatio() {
        return waveLengthRatio;
    }

    /**
     * 获取波移动比率。
     *
     * @return 波移动比率值
     */
    public float getWaveShiftRatio() {
        return waveShiftRatio;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // Clearing the shader here lets a later draw with showWave on reattach waveShader through
        // the check below.
        if (!showWave || waveShader == null) {
            paint.setShader(null);
            return;
        }
        if (paint.getShader() == null) {
            paint.setShader(waveShader);
        }
        // 根据波长、振幅、位移和水位更新着色器矩阵
        shaderMatrix.setScale(waveLengthRatio / DEFAULT_WAVE_LENGTH_RATIO,
                amplitudeRatio / DEFAULT_AMPLITUDE_RATIO, 0, waveCenterY);
        // The scale just set pivots about (0, waveCenterY), so mid-height stays fixed:
        // amplitudeRatio 0.1 gives a y factor of 2, turning the 20 px amplitude of a 400 px view
        // into 40. This translation is applied after the scale. For example, waterLevelRatio 0.7
        // on a 400 px view moves the wave by (0.5 - 0.7) * 400 = -80 px, which raises the water.
        shaderMatrix.postTranslate(waveShiftRatio * getWidth(),
                (DEFAULT_WATER_LEVEL_RATIO - waterLevelRatio) * getHeight());

        waveShader.setLocalMatrix(shaderMatrix);

        // The stroke width is zero, so the circle radius is half the width and the oval and square
        // bounds cover the full view.
        float strokeWidth = getWidth() * 0.0f;
        float strokeRadius = getWidth() / 2f - strokeWidth / 2;
        float strokeRectangle = strokeWidth / 2;
        switch (shapeType) {
            case CIRCLE:
                // The radius comes from the width alone.
                canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, strokeRadius, paint);
                break;
            case OVAL:
                RectF rect = new RectF(strokeRectangle, strokeRectangle, getWidth() - strokeRectangle - 0.5f, getHeight() - strokeRectangle - 0.5f);
                canvas.drawOval(new RectF(strokeRectangle, strokeRectangle, getWidth() - strokeRectangle, getHeight() - strokeRectangle), paint);
                break;
            case SQUARE:
                canvas.drawRect(strokeRectangle, strokeRectangle, getWidth() - strokeRectangle, getHeight() - strokeRectangle, paint);
                break;
        }
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        // A zero-sized view would fail to create the bitmap, so the rebuild waits for a real size.
        if (w > 0 && h > 0) {
            updateWaveShader();
        }
    }

    /**
     * 设置振幅比率。
     * <p>
     * 默认为 <code>DEFAULT_AMPLITUDE_RATIO</code> = 0.05f。
     *
     * @param amplitudeRatio 振幅比率值
     */
    public void setAmplitudeRatio(float amplitudeRatio) {
        // Redraws only on a real change. No shader rebuild is needed, because the amplitude is
        // applied as a scale at draw time.
        if (this.amplitudeRatio != amplitudeRatio) {
            this.amplitudeRatio = amplitudeRatio;
            invalidate();
        }
    }

    /**
     * 设置形状类型。
     *
     * @param shapeType 形状类型
     */
    public void setShapeType(ShapeType shapeType) {
        this.shapeType = shapeType;
        invalidate();
    }

    /**
     * 设置是否显示水波纹。
     *
     * @param showWave 是否显示水波纹
     */
    public void setShowWave(boolean showWave) {
        this.showWave = showWave;
    }


    /**
     * 设置水位上升比率。
     * <p>
     * 默认为 <code>DEFAULT_WATER_LEVEL_RATIO</code> = 0.5f，按视图高度换算成 y 轴偏移距离。
     *
     * @param waterLevelRatio 水位上升比率值
     */
    public void setWaterLevelRatio(float waterLevelRatio) {
        if (this.waterLevelRatio != waterLevelRatio) {
            this.waterLevelRatio = waterLevelRatio;
            invalidate();
        }
    }

    /**
     * 设置波长比率。
     *
     * @param waveLengthRatio 波长比率值
     */
    public void setWaveLengthRatio(float waveLengthRatio) {
        this.waveLengthRatio = waveLengthRatio;
    }

    /**
     * 设置波移动比率。
     *
     * @param waveShiftRatio 波移动比率值
     */
    public void setWaveShiftRatio(float waveShiftRatio) {
        if (this.waveShiftRatio != waveShiftRatio) {
            this.waveShiftRatio = waveShiftRatio;
            invalidate();
        }
    }

}
