/*
 * Draws a scanner overlay over the parent viewfinder: white corner brackets on the framing
 * rectangle, a dimming mask outside it, a gradient line sweeping down the frame, and dots for
 * candidate result points. Each onDraw advances the line and ends by scheduling a redraw of only
 * the frame region 16 ms later, so the animation keeps going while the view is drawn.
 */
package li.etc.skyqrscanner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.journeyapps.barcodescanner.ViewfinderView;

import java.util.ArrayList;
import java.util.List;

import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.Size;

public class CustomViewfinderView extends ViewfinderView {

    // 扫描框的角装饰
    public final float cornerRatio = 0.1f;
    /**
     * These sizes are converted from dp to pixels once, when the view is built, so 4 dp at a
     * density of 2.0 gives 8 px.
     */
    public final float cornerThickness = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
    public final int cornerColor = Color.WHITE;

    // 扫描线
    public int scanLinePosition = 0;
    public final float scanLineThickness = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
    public final float scanSpeed = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
    /**
     * Stops pair with colors one to one, transparent at both ends and opaque white in the middle,
     * so the line fades toward the frame's sides.
     */
    public final float[] gradientPositions = {0f, 0.5f, 1f};
    public final int[] gradientColors = {0x00FFFFFF, 0xFFFFFFFF, 0x00FFFFFF};

    @Override
    public final void onDraw(Canvas canvas) {
        // refreshSizes fills framingRect and previewSize. If either is still null, nothing is
        // drawn and this call schedules no redraw.
        refreshSizes();

        if (this.framingRect == null) {
            return;
        }
        if (this.previewSize == null) {
            return;
        }

        // 添加4个角装饰
        // 左上角
        int width = getWidth();
        int height = getHeight();
        Rect frame = this.framingRect;
        Size previewSize = this.previewSize;
        Paint paint = this.paint;

        // Each corner is a bar 10% of the frame's width and another 10% of its height, both
        // cornerThickness thick and inside the frame. The mask drawn next skips the frame and so
        // does not cover them. A 600 px wide frame gets 60 px bars.
        paint.setColor(cornerColor);
        canvas.drawRect(frame.left, frame.top, frame.left + frame.width() * cornerRatio, frame.top + cornerThickness, paint);
        canvas.drawRect(frame.left, frame.top, frame.left + cornerThickness, frame.top + frame.height() * cornerRatio, paint);

        // 右上角
        canvas.drawRect(frame.right - frame.width() * cornerRatio, frame.top, frame.right, frame.top + cornerThickness, paint);
        canvas.drawRect(frame.right - cornerThickness, frame.top, frame.right, frame.top + frame.height() * cornerRatio, paint);

        // 左下角
        canvas.drawRect(frame.left, frame.bottom - cornerThickness, frame.left + frame.width() * cornerRatio, frame.bottom, paint);
        canvas.drawRect(frame.left, frame.bottom - frame.height() * cornerRatio, frame.left + cornerThickness, frame.bottom, paint);

        // 右下角
        canvas.drawRect(frame.right - frame.width() * cornerRatio, frame.bottom - cornerThickness, frame.right, frame.bottom, paint);
        canvas.drawRect(frame.right - cornerThickness, frame.bottom - frame.height() * cornerRatio, frame.right, frame.bottom, paint);


        // 取景框外的遮罩
        paint.setColor(maskColor);
        // 分成4部分，保留取景框，其它地方全部填涂
        // 顶部
        canvas.drawRect(0, 0, width, frame.top, paint);
        // 左中
        canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
        // 右中
        canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, paint);
        // 底部
        canvas.drawRect(0, frame.bottom + 1, width, height, paint);

        // 扫描线
        scanLinePosition += scanSpeed;
        // 从上到下循环扫描
        if (scanLinePosition > frame.height()) {
            // The int position truncates each float step. With scanSpeed at 7.875 px the line
            // moves 7 px per frame, and once it passes frame.height() it restarts at the top.
            scanLinePosition = 0;
        }

        // 绘制扫描线
        Shader gradientShader = new LinearGradient(
                frame.left, frame.top + scanLinePosition,
                frame.right, frame.top + scanLinePosition,
                gradientColors, gradientPositions,
                Shader.TileMode.CLAMP);

        // The shader is cleared right after the line so the circles below use the plain paint
        // color.
        paint.setShader(gradientShader);
        canvas.drawRect(frame.left, frame.top + scanLinePosition, frame.right, frame.top + scanLinePosition + scanLineThickness, paint);
        paint.setShader(null);
        // With a 600 px frame and a 1200 px preview, xScale is 0.5, so a preview point at x = 400
        // lands at frame.left + 200.
        float xScale = frame.width() / (float) previewSize.width;
        float yScale = frame.height() / (float) previewSize.height;

        // draw the last possible result points
        // 可以的结果点的集合
        List<ResultPoint> currentPossible = possibleResultPoints;
        // 最后的结果点的集合
        List<ResultPoint> currentLast = lastPossibleResultPoints;
        int frameLeft = frame.left;
        int frameTop = frame.top;

        // New candidate points are drawn large, then become the last set while a fresh list
        // replaces them. With none, the last set is cleared, but currentLast keeps the old one for
        // one more small drawing.
        if (currentPossible.isEmpty()) {
            lastPossibleResultPoints = null;
        } else {
            possibleResultPoints = new ArrayList<ResultPoint>(5);
            lastPossibleResultPoints = currentPossible;
            paint.setAlpha(160);
            paint.setColor(resultPointColor);
            for (ResultPoint point : currentPossible) {
                canvas.drawCircle(frameLeft + (int) (point.getX() * xScale),
                        frameTop + (int) (point.getY() * yScale), 6.0f, paint);
            }
        }
        // A point is shown large for one frame and small for the next, then is gone unless new
        // points arrive.
        if (currentLast != null) {
            paint.setAlpha(80);
            paint.setColor(resultPointColor);
            for (ResultPoint point : currentLast) {
                // 上一次结果点的大小（3像素）
                canvas.drawCircle(frameLeft + (int) (point.getX() * xScale),
                        frameTop + (int) (point.getY() * yScale), 3.0f, paint);
            }
        }

        // 只刷新扫描框的内容，其他地方不刷新
        postInvalidateDelayed(16, frame.left, frame.top, frame.right, frame.bottom);
    }

    /**
     * Field initializers run after super returns, which is why they can already call
     * getResources().
     */
    public CustomViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
