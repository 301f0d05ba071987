/*
 * Decides whether to open a native landing page for an ad and launches it. Setters store a
 * replace-dialog flag and a weakly held video listener. tryOpenNativePage checks the flag, the
 * popup check and the launcher in order, passing a tag read from that listener. On success it
 * stores a weak reference to itself in a static field of the page activity.
 */
package com.lorradex.nativead;

import android.app.Activity;
import android.content.Context;

import com.lorradex.download.ITTInnerDownloadAdapter;
import com.lorradex.meta.Metadata2;
import com.lorradex.model2.AdData;
import com.lorradex.page.NativePageLauncher;
import com.lorradex.popup.PopupHelper;
import com.lorradex.util.AdFieldExtractor;
import com.lorradex.video.VideoModel;
import com.bytedance.sdk.openadsdk.core.activity.base.TTNativePageActivity;

import java.lang.ref.WeakReference;

@Metadata2(data = {
        0,
        1,
        1798,
        21
})
public abstract class NativePageAdapter implements ITTInnerDownloadAdapter {
    // Defaults to true; a false value makes tryOpenNativePage return false at once.
    public boolean checkReplaceDialog = true;
    public WeakReference<VideoModel.Listener> videoListenerRef;

    public int getUniqueKey() {
        return hashCode();
    }

    public boolean tryOpenNativePage(Context context, AdData adData, String str) {
        // Short-circuit order means the launcher runs only after both earlier checks pass.
        if (!this.checkReplaceDialog || !PopupHelper.canShow(adData)
                || !NativePageLauncher.open(context, adData, AdFieldExtractor.extract(str), str, getVideoTag())) {
            return false;
        }
        TTNativePageActivity.Q = new WeakReference<>(this);
        return true;
    }

    // Null when no listener was set, it was collected, or it has no video model.
    private String getVideoTag() {
        WeakReference<VideoModel.Listener> weakReference = this.videoListenerRef;
        if (weakReference == null) {
            return null;
        }
        VideoModel.Listener adt = weakReference.get();
        if (adt == null) {
            return null;
        }
        VideoModel video = adt.getVideoModel();
        if (video != null) {
            return video.getTag().toString();
        }
        return null;
    }

    @Override // com.lorradex.download.ITTInnerDownloadAdapter
    public void setCheckReplaceDialogWithLp(boolean z) {
        this.checkReplaceDialog = z;
    }

    // Ignores both arguments.
    @Override // com.lorradex.download.ITTInnerDownloadAdapter
    public void setActivity(Activity activity, boolean z) {
    }

    @Override // com.lorradex.download.ITTInnerDownloadAdapter
    public void setVideoDataListener(VideoModel.Listener adt) {
        this.videoListenerRef = new WeakReference<>(adt);
    }
}
