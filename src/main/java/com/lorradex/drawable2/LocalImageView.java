package com.lorradex.drawable2;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.lorradex.meta.Metadata2;
import com.lorradex.util.ColorParser;
import com.lorradex.view.BaseView;
import com.lorradex.view.RoundImageView;

@Metadata2(data = {0, 1, 874, 17})
public abstract class LocalImageView extends BaseView {

    public int textColor = 0xFF000000;

    public LocalImageView(Context context) {
        super(context);
    }

    public abstract String resolvePath(String src);

    @Override
    public String getTypeName() {
        return "drawable";
    }

    @Override
    public void setAttribute(String key, String value) {
        // The base class sees every key first; only textColor is also kept here.
        super.setAttribute(key, value);
        switch (key) {
            case "textColor":
                textColor = ColorParser.parse(value);
                break;
        }
    }

    private String toLocalUri(String src) {
        String path = resolvePath(src);
        if (TextUtils.isEmpty(path)) return "";
        return "local://" + path;
    }

    @Override
    public void build() {
        // Rewritten before super.build() so the base view builds from the local URI; an empty
        // resolved path leaves source as an empty string.
        source = toLocalUri(source);
        super.build();
        ((RoundImageView) contentView).setColorFilter(textColor);
        ((RoundImageView) contentView).setScaleType(ImageView.ScaleType.FIT_CENTER);
    }
}
