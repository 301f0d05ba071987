package com.velvoto.crucio.feature.story.share.image.components;

import android.graphics.Bitmap;

import com.velvoto.crucio.databinding.IncludeStoryShareLongBinding;

import kotlin.jvm.functions.Function1;

/**
 * Holds the QR bitmap so it can be bound later to whichever long-share layout binding is passed
 * in.
 */
public final class QrCodeBinder implements Function1 {
    public final Bitmap qrCode;

    public QrCodeBinder(Bitmap qrCode) {
        this.qrCode = qrCode;
    }

    @Override
    public final Object invoke(Object p0) {
        return StoryShareLongBinder$bindQrCode$2.f(qrCode, (IncludeStoryShareLongBinding) p0);
    }
}
