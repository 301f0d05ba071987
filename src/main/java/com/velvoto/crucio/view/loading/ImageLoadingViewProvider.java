/*
 * Supplies the image loader with a centered loading indicator of fixed size, and ignores progress
 * updates.
 */
package com.velvoto.crucio.view.loading;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.velvoto.theme.loading.LoadingView;

import unnamed.DimenUtils;

import app.imageloader.LoadingView3;

@Keep
public class ImageLoadingViewProvider implements LoadingView3 {
    /**
     * Progress is not shown; the indicator looks the same for the whole load.
     */
    @Override
    public void progress(int progress) {

    }

    @NonNull
    @Override
    public View createLoadingView(Context context, ViewGroup parent) {
        LoadingView view = new LoadingView(context);
        // The indicator size comes from a dimension resource converted to pixels for this context.
        view.setSize(DimenUtils.getDimensionPixelSize(context, 2131166291));
        // The layout params are FrameLayout params, so the centering only applies when the caller
        // adds the view to a FrameLayout.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        view.setLayoutParams(params);
        return view;
    }
}
