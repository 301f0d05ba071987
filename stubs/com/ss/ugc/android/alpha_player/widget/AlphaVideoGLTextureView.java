// Stand-in for AlphaPlayer's GL texture video view (not served by any registry): renders nothing, keeps its measured size for the renderer.
package com.ss.ugc.android.alpha_player.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

public class AlphaVideoGLTextureView extends TextureView {
    /** Measured width and height of the view. */
    public int m;
    public int n;

    public AlphaVideoGLTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        m = getMeasuredWidth();
        n = getMeasuredHeight();
    }
}
