// Stand-in for AlphaPlayer's GL surface video view (not served by any registry): renders nothing, keeps its measured size for the renderer.
package com.ss.ugc.android.alpha_player.widget;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

public class AlphaVideoGLSurfaceView extends GLSurfaceView {
    /** Measured width and height of the view. */
    public int c;
    public int d;

    public AlphaVideoGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        c = getMeasuredWidth();
        d = getMeasuredHeight();
    }
}
