package unnamed;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.velvoto.crucio.feature.share.AppShareActivity;
import com.velvoto.crucio.feature.video_highlight.detail.share.VideoHighlightDetailShareDialog;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

/**
 * Collects the share entities the share view model emits for the dialog and opens the app share
 * screen for each one.
 */
public final class VideoHighlightShareCollector implements FlowCollector {
    public final VideoHighlightDetailShareDialog dialog;

    public VideoHighlightShareCollector(VideoHighlightDetailShareDialog videoHighlightDetailShareDialog) {
        this.dialog = videoHighlightDetailShareDialog;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        ShareEntity shareEntity = (ShareEntity) obj;
        Fragment fragment = this.dialog;
        // requireContext throws once the dialog is detached, so a late emission fails instead of
        // launching anything.
        Context context = fragment.requireContext();
        fragment.startActivity(AppShareActivity.ShareIntentFactory.createShareIntent(context, shareEntity));
        return Unit.INSTANCE;
    }
}
