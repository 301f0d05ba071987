/*
 * Draws a white icon from three filled paths laid out in a 16 by 16 unit space: a vertical rounded
 * bar, a downward chevron below it and a horizontal rounded bar at the bottom. The paths are built
 * once in the constructor. onBoundsChange turns the bounds size into scale factors, and draw
 * applies them before filling each path. All paths share one paint, so alpha and color filter
 * changes reach every path.
 */
package com.lorradex.icons;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.lorradex.meta.Metadata2;

@Metadata2({0, 1, 812, 17})
public class ChevronDownDrawable extends Drawable {

	// Multiplier from the 16-unit design space to pixels; it stays 1 until bounds are set.
	public float scaleX = 1;
	public float scaleY = 1;

	public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	public final Path roundRect;
	public final Path chevron;
	public final Path bar;

	public ChevronDownDrawable () {
		paint.setStyle(Paint.Style.FILL);
		// -1 is 0xFFFFFFFF, which is opaque white.
		paint.setColor(-1);

		roundRect = new Path();
		chevron = new Path();
		bar = new Path();

		roundRect.addRoundRect(new RectF(3.334f, 12f, 12.6673f, 13.3333f), 0.6667f, 0.6667f, Path.Direction.CW);

		chevron.setFillType(Path.FillType.EVEN_ODD);
		chevron.moveTo(3.534f, 6.1994f);
		chevron.cubicTo(3.2673f, 6.4652f, 3.2673f, 6.8962f, 3.534f, 7.1621f);
		chevron.lineTo(7.4893f, 11.1046f);
		chevron.cubicTo(7.4982f, 11.1147f, 7.5075f, 11.1245f, 7.5171f, 11.1341f);
		chevron.cubicTo(7.7838f, 11.3999f, 8.2162f, 11.3999f, 8.4829f, 11.1341f);
		chevron.lineTo(12.4676f, 7.1622f);
		chevron.cubicTo(12.7343f, 6.8964f, 12.7343f, 6.4654f, 12.4676f, 6.1995f);
		chevron.cubicTo(12.2009f, 5.9337f, 11.7685f, 5.9337f, 11.5018f, 6.1995f);
		chevron.lineTo(8.0009f, 9.6892f);
		chevron.lineTo(4.4998f, 6.1994f);
		chevron.cubicTo(4.2331f, 5.9335f, 3.8007f, 5.9335f, 3.534f, 6.1994f);
		chevron.close();

		bar.addRoundRect(new RectF(7.334f, 2f, 8.6673f, 10.6667f), 0.6667f, 0.6667f, Path.Direction.CW);
	}

	@Override
	public void draw (Canvas canvas) {
		// Saving and restoring around the scale keeps it from affecting later drawing on the same
		// canvas.
		int saveCount = canvas.save();
		// Scaling is applied from the canvas origin, so the path coordinates map straight onto the
		// scaled space.
		canvas.scale(scaleX, scaleY);
		canvas.drawPath(roundRect, paint);
		canvas.drawPath(chevron, paint);
		canvas.drawPath(bar, paint);
		canvas.restoreToCount(saveCount);
	}

	@Override
	public void setAlpha (int alpha) {
		paint.setAlpha(alpha);
		invalidateSelf();
	}

	@Override
	public void setColorFilter (ColorFilter colorFilter) {
		paint.setColorFilter(colorFilter);
		invalidateSelf();
	}

	@Override
	public int getOpacity () {
		return PixelFormat.TRANSLUCENT;
	}

	@Override
	public void onBoundsChange (Rect bounds) {
		super.onBoundsChange(bounds);
		if (bounds != null) {
			// For 48 by 24 bounds, scaleX is 3 and scaleY is 1.5, which stretches the 16-unit
			// paths to fill the bounds.
			scaleX = bounds.width() / 16f;
			scaleY = bounds.height() / 16f;
		}
	}
}
