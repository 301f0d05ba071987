/*
 * Updates the avatar-change screen each time a customized character draft is emitted. The role
 * name label gets the character's name after a fixed prefix. The reset view shows only when the
 * draft has a customized image UUID.
 */
package unnamed;

import android.view.View;

import com.velvoto.crucio.feature.video_highlight.ugc.change_avatar.VideoHighlightUgcChangeAvatarFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class VideoHighlightUgcChangeAvatarCollector implements FlowCollector {
    public final VideoHighlightUgcChangeAvatarFragment fragment;

    public VideoHighlightUgcChangeAvatarCollector(VideoHighlightUgcChangeAvatarFragment videoHighlightUgcChangeAvatarFragment) {
        this.fragment = videoHighlightUgcChangeAvatarFragment;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object obj, Continuation continuation) {
        VideoHighlightDraftCustomizedCharacter videoHighlightDraftCustomizedCharacter = (VideoHighlightDraftCustomizedCharacter) obj;
        VideoHighlightUgcChangeAvatarFragment videoHighlightUgcChangeAvatarFragment = this.fragment;
        videoHighlightUgcChangeAvatarFragment.getBinding().roleNameView.setText("角色：" + videoHighlightDraftCustomizedCharacter.getCharacter().getName());
        View view = videoHighlightUgcChangeAvatarFragment.getBinding().resetView;
        String str = videoHighlightDraftCustomizedCharacter.getCustomizedImageUuid();
        // 8 is View.GONE and 0 is View.VISIBLE. A null or empty UUID hides the reset view, and any
        // other value, such as a1, shows it.
        view.setVisibility((str == null || str.length() == 0) ? 8 : 0);
        return Unit.INSTANCE;
    }
}
