/*
 * Opens the profile editor when a member header view is clicked. It reads the binder's
 * actionListener, which must be a ProfileMeFragment.ProfileActionListener. It then starts
 * ProfileEditorFragment with two false flags and the context of the fragment held in that
 * listener's this$0.
 */
package unnamed;

import android.view.View;

import com.velvoto.crucio.feature.profile.editor.ProfileEditorFragment;
import com.velvoto.crucio.feature.profile.me.ProfileMeFragment;
import com.velvoto.crucio.feature.profile.me.binder.ProfileMeMemberHeaderBinder;

public final class ProfileEditClickListener implements View.OnClickListener {
    public final byte kind;
    public final ProfileMeMemberHeaderBinder binder;

    public ProfileEditClickListener(ProfileMeMemberHeaderBinder binder, byte b) {
        this.kind = b;
        this.binder = binder;
    }

    @Override
    public final void onClick(View v) {
        // All three kind values take identical paths, so kind does not change behaviour.
        // requireContext throws IllegalStateException if that fragment is not attached.
        switch (this.kind) {
            case 0:
                ProfileMeFragment.ProfileActionListener listener = (ProfileMeFragment.ProfileActionListener) this.binder.actionListener;
                listener.getClass();
                ProfileEditorFragment.Companion.start(listener.this$0.requireContext(), false, false);
                return;
            case 1:
                ProfileMeFragment.ProfileActionListener listener1 = (ProfileMeFragment.ProfileActionListener) this.binder.actionListener;
                listener1.getClass();
                ProfileEditorFragment.Companion.start(listener1.this$0.requireContext(), false, false);
                return;
            default:
                ProfileMeFragment.ProfileActionListener listener2 = (ProfileMeFragment.ProfileActionListener) this.binder.actionListener;
                listener2.getClass();
                ProfileEditorFragment.Companion.start(listener2.this$0.requireContext(), false, false);
                return;
        }
    }
}
