package unnamed;

import android.content.ContentValues;

import com.velvoto.crucio.App;
import com.velvoto.crucio.R;
import com.velvoto.crucio.feature.video_highlight.detail.VideoHighlightDetailActivity;

import java.io.File;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

/**
 * Each File emitted from the flow (the downloaded video, saveVideo) is copied into the gallery, as
 * ShareStoryMp4Activity.saveToDCIM does, and flips the view model's boolean state once, so two
 * emissions restore the original value.
 */
public final class VideoHighlightDetailCollector2 implements FlowCollector {
    public final VideoHighlightDetailActivity activity;

    public VideoHighlightDetailCollector2(VideoHighlightDetailActivity videoHighlightDetailActivity) {
        this.activity = videoHighlightDetailActivity;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object obj, Continuation continuation) {
        File file = (File) obj;
        VideoHighlightDetailActivity.Companion companion = VideoHighlightDetailActivity.Companion;
        VideoHighlightDetailActivity videoHighlightDetailActivity = this.activity;
        BoolLiveData boolLiveData = videoHighlightDetailActivity.getViewModel().state;
        boolLiveData.toggle();
        ContentValues values = MediaStoreUtils.MediaContent.INSTANCE.createVideoValues(file.getName());
        try {
            // An entry already in the gallery counts as saved.
            if (!MediaStoreUtils.MediaContent.INSTANCE.deleteMedia(values)) {
                MediaStoreUtils.MediaContent.INSTANCE.saveVideo(values, file);
            }
            ToastUtils.show(App.getContext().getString(R.string.save_video_success_format, App.getContext().getString(R.string.app_name)));
        } catch (Exception e) {
            ToastUtils.showRes(R.string.save_video_failure);
        }
        return Unit.INSTANCE;
    }
}
