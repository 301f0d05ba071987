/*
 * Dispatches clicks in the video highlight share dialog by the type byte fixed at construction.
 * Type 0 finishes the host activity, types 1 to 6 each request a third-party video share with
 * their own code, and any other value saves the video. Share requests go to the share view model,
 * while saving goes through the dialog's lazy viewModel field.
 */
package unnamed;

import android.view.View;

import com.velvoto.crucio.feature.video_highlight.detail.share.VideoHighlightDetailShareDialog;

public final class ShareDialogClickListener implements View.OnClickListener {
    public final byte type;

    /**
     * Read on each click, so actions reach whichever view model the dialog holds at that moment.
     */
    public final VideoHighlightDetailShareDialog dialog;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        VideoHighlightDetailShareDialog videoHighlightDetailShareDialog = this.dialog;
        switch (this.type) {
            case 0:
                VideoHighlightDetailShareDialog.Companion companion = VideoHighlightDetailShareDialog.Companion;
                videoHighlightDetailShareDialog.requireActivity().finish();
                return;
            case 1:
                VideoHighlightDetailShareDialog.Companion companion2 = VideoHighlightDetailShareDialog.Companion;
                // The code passed differs per type: 1, 8, 6, 7, 3 and 5 for types 1 through 6;
                // these ints only go to shareThirdPartyVideo, which gives them their meaning.
                videoHighlightDetailShareDialog.getShareViewModel().shareThirdPartyVideo(1);
                return;
            case 2:
                VideoHighlightDetailShareDialog.Companion companion3 = VideoHighlightDetailShareDialog.Companion;
                videoHighlightDetailShareDialog.getShareViewModel().shareThirdPartyVideo(8);
                return;
            case 3:
                VideoHighlightDetailShareDialog.Companion companion4 = VideoHighlightDetailShareDialog.Companion;
                videoHighlightDetailShareDialog.getShareViewModel().shareThirdPartyVideo(6);
                return;
            case 4:
                VideoHighlightDetailShareDialog.Companion companion5 = VideoHighlightDetailShareDialog.Companion;
                videoHighlightDetailShareDialog.getShareViewModel().shareThirdPartyVideo(7);
                return;
            case 5:
                VideoHighlightDetailShareDialog.Companion companion6 = VideoHighlightDetailShareDialog.Companion;
                videoHighlightDetailShareDialog.getShareViewModel().shareThirdPartyVideo(3);
                return;
            case 6:
                VideoHighlightDetailShareDialog.Companion companion7 = VideoHighlightDetailShareDialog.Companion;
                videoHighlightDetailShareDialog.getShareViewModel().shareThirdPartyVideo(5);
                return;
            default:
                VideoHighlightDetailShareDialog.Companion companion8 = VideoHighlightDetailShareDialog.Companion;
                // getValue on the lazy field creates the view model on first use if it does not
                // exist yet.
                videoHighlightDetailShareDialog.viewModel.getValue().saveVideo();
                return;
        }
    }

    /**
     * Argument order is dialog, then type.
     */
    public ShareDialogClickListener(VideoHighlightDetailShareDialog videoHighlightDetailShareDialog, byte type) {
        this.type = type;
        this.dialog = videoHighlightDetailShareDialog;
    }
}
