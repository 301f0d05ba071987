/*
 * Kotlin no-arg callback that closes the crop screen by finishing its activity and returns Unit.
 */
package com.velvoto.crucio.feature.crop;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CropImageAction implements Function0 {
    public final byte mode;
    public final CropImageActivity activity;

    public CropImageAction(CropImageActivity cropImageActivity, byte b) {
        this.mode = b;
        this.activity = cropImageActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        byte b = this.mode;
        CropImageActivity cropImageActivity = this.activity;
        // Mode 0 and every other mode both call finish, so the mode byte never changes the
        // outcome; each call ends the activity.
        switch (b) {
            case 0:
                cropImageActivity.finish();
                return Unit.INSTANCE;
            default:
                cropImageActivity.finish();
                return Unit.INSTANCE;
        }
    }
}
