/*
 * Click handler holding one string and a byte kind. Kind 3 opens the string as an image in
 * LargePhotoActivity. Every other kind copies the string to the clipboard through UiHelper and
 * notifies the user.
 */
package unnamed;

import android.view.View;

import me.relex.largeimage.LargeImageInfo;

import com.velvoto.crucio.App;
import com.velvoto.crucio.feature.others.LargePhotoActivity;
import com.velvoto.crucio.feature.story3.reader.adapter.Story3SegmentFooterChapterEndViewHolder;

public final class LinkClickListener implements View.OnClickListener {
    public final String url;
    public final byte kind;

    public LinkClickListener(String str, byte b) {
        this.kind = b;
        this.url = str;
    }

    @Override
    public final void onClick(View view) {
        byte b = this.kind;
        String str = this.url;
        switch (b) {
            case 0:
                // Kinds 0, 1, 2 and any unlisted value all take this same copy path, using the
                // application context rather than the clicked view's.
                UiHelper.copyToClipboardAndNotify(UiHelper.instance, App.getContext(), str);
                return;
            case 1:
                UiHelper.copyToClipboardAndNotify(UiHelper.instance, App.getContext(), str);
                return;
            case 2:
                UiHelper.copyToClipboardAndNotify(UiHelper.instance, App.getContext(), str);
                return;
            case 3:
                Story3SegmentFooterChapterEndViewHolder.Companion companion = Story3SegmentFooterChapterEndViewHolder.Companion;
                // The link is an image url; it opens in the large photo viewer.
                LargePhotoActivity.start(view.getContext(), new LargeImageInfo.Builder().setUrl(str).build());
                return;
            default:
                UiHelper.copyToClipboardAndNotify(UiHelper.instance, App.getContext(), str);
                return;
        }
    }

    /**
     * The holder argument is not stored; this constructor only fixes kind to 3, so a click opens
     * the image viewer.
     */
    public LinkClickListener(Story3SegmentFooterChapterEndViewHolder holder, String str) {
        this.kind = 3;
        this.url = str;
    }
}
