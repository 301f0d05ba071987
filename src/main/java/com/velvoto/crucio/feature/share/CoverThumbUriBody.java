package com.velvoto.crucio.feature.share;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.velvoto.crucio.api.base.ApiUrl;

import java.io.File;
import java.io.FileInputStream;

import app.storage.AppStorage;
import app.ui.drawable.BitmapScaler;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.FlowCollector;
import unnamed.BitmapSaver;

/**
 * The body of ShareCommonTools.getCoverThumbUri's flow: emits the one Uri the share channel takes
 * for the cover. WeChat, Moments and Weibo get a local 120px thumbnail made from the cached cover
 * image, QQ and Qzone the 300px cover URL; an empty uuid or another channel gets Uri.EMPTY.
 */
final class CoverThumbUriBody implements Function2 {
    private final String coverUuid;
    private final String shareChannel;

    CoverThumbUriBody(String coverUuid, String shareChannel, Continuation continuation) {
        this.coverUuid = coverUuid;
        this.shareChannel = shareChannel;
    }

    @Override // kotlin.jvm.functions.Function2
    public Object invoke(Object collector, Object continuation) {
        return ((FlowCollector) collector).emit(coverThumbUri(), (Continuation) continuation);
    }

    private Uri coverThumbUri() {
        if (coverUuid == null || coverUuid.isEmpty()) {
            return Uri.EMPTY;
        }
        String channel = shareChannel == null ? "" : shareChannel;
        switch (channel) {
            case "pengyouquan":
            case "weixin":
            case "weibo":
                return localThumbnailUri();
            case "qq":
            case "qzone": {
                String smallCoverUrl = ApiUrl.Image.buildImageUrl(coverUuid, 300);
                return smallCoverUrl == null || smallCoverUrl.isEmpty() ? Uri.EMPTY : Uri.parse(smallCoverUrl);
            }
            default:
                return Uri.EMPTY;
        }
    }

    private Uri localThumbnailUri() {
        File localFile = ShareCommonTools.getCachedImageFile(coverUuid);
        if (localFile == null || !localFile.exists()) {
            return Uri.EMPTY;
        }
        File thumbnailFile = AppStorage.ExternalCache.ShareCache.INSTANCE.getThumbnailFile();
        File saved = null;
        try (FileInputStream in = new FileInputStream(localFile)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap != null) {
                saved = BitmapSaver.save(BitmapScaler.scale(bitmap, 120, 120, false), Bitmap.CompressFormat.JPEG, 90, thumbnailFile.getAbsolutePath());
            }
        } catch (Exception e) {
            saved = null;
        }
        if (saved == null) {
            throw new NullPointerException("thumbBitmap file null");
        }
        return Uri.fromFile(saved);
    }
}
