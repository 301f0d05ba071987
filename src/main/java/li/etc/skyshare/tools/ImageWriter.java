/*
 * Each static method packs its arguments into a block object and hands it to FlowKt.flow,
 * returning a cold Flow. Nothing runs when the method is called, and the block runs anew each time
 * the returned flow is collected.
 */
package li.etc.skyshare.tools;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

public final class ImageWriter {

    private ImageWriter(){}

    public static final ImageWriter instance = new ImageWriter();

    public static Flow loadBitmap(int resImage, String fileName) {
        return FlowKt.flow(new ShareTools$loadBitmap$2(fileName, resImage, null));
    }
    public static Flow createMiniProgramThumbFile(Bitmap bitmap, File miniProgramFile) {
        return FlowKt.flow(new ShareTools$createMiniProgramThumbFile$2(bitmap, miniProgramFile, null));
    }
    public static Flow loadMiniProgramThumbBitmap(Context context, String url) {
        return FlowKt.flow(new ShareTools$loadMiniProgramThumbBitmap$2(url, context, null));
    }
}
