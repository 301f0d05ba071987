/*
 * Binds a user profile to one of two toolbar layouts chosen by mode: 0 expects an
 * IncludeSelfToolbar2Binding, and any other value expects an IncludeProfileToolbar2Binding. With a
 * user, the solid toolbar layout is shown, the title is built from the user, and the invite code
 * line appears only for a non-empty code. With a null user, the solid layout becomes INVISIBLE,
 * and in mode 0 the floating profile view and editor are hidden as well.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.velvoto.crucio.App;
import com.velvoto.crucio.R;
import com.velvoto.crucio.databinding.IncludeProfileToolbar2Binding;
import com.velvoto.crucio.databinding.IncludeSelfToolbar2Binding;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ProfileToolbarBinder implements Function1 {
    public final byte mode;
    /**
     * May be null, and null selects the hidden-toolbar state in both modes.
     */
    public final UserBean profile;

    public ProfileToolbarBinder(UserBean profile, byte mode) {
        this.mode = mode;
        this.profile = profile;
    }

    @Override
    public final Object invoke(Object arg) {
        switch (mode) {
            case 0: {
                final UserBean user = profile;
                final IncludeSelfToolbar2Binding include = (IncludeSelfToolbar2Binding) arg;
                // 次级界面 Toolbar 绑定信息
                include.getClass();

                // All three views are read before the null check because both branches change
                // their visibility.
                final View view = include.floatProfileView;
                final View editorView = include.floatingEditor;
                final View layout = include.toolbarSolidLayout;
                if (user != null) {
                    final TextView userCode = include.userCodeView;

                    layout.getClass();
                    layout.setVisibility(View.VISIBLE);
                    // The title text is built by SpannableTextBuilder.buildCommentText from the
                    // user.
                    include.toolbarTitle.setText(SpannableTextBuilder.buildCommentText(user));

                    String inviteCode = user.getInviteCode();
                    // TextUtils.isEmpty is true for both null and "", so a missing code hides the
                    // line with GONE and leaves no gap; otherwise the line shows the code through
                    // the user_invite_code_format string.
                    if (inviteCode != null && !TextUtils.isEmpty(inviteCode)) {
                        userCode.getClass();
                        userCode.setVisibility(View.VISIBLE);
                        App.AppHolder companion = App.AppHolder;
                        userCode.setText(companion.getContext().getString(R.string.user_invite_code_format, inviteCode));
                    } else {
                        userCode.getClass();
                        userCode.setVisibility(View.GONE);
                    }

                    // In this mode the editor and floating profile views are visible only while a
                    // user is bound.
                    editorView.getClass();
                    editorView.setVisibility(View.VISIBLE);
                    view.getClass();
                    view.setVisibility(View.VISIBLE);
                } else {
                    layout.getClass();
                    // INVISIBLE rather than GONE keeps the toolbar's space in the layout while no
                    // user is bound.
                    layout.setVisibility(View.INVISIBLE);
                    editorView.getClass();
                    editorView.setVisibility(View.GONE);
                    view.getClass();
                    view.setVisibility(View.GONE);
                }
                return Unit.INSTANCE;
            }

            // The profile toolbar gets the same title and invite code handling as mode 0, but this
            // binding has no floating editor or profile view to toggle.
            default: {
                final UserBean userBean = profile;
                final IncludeProfileToolbar2Binding binding = (IncludeProfileToolbar2Binding) arg;

                binding.getClass();
                final View toolbarLayout = binding.toolbarSolidLayout;
                if (userBean != null) {
                    final TextView textView = binding.userCodeView;

                    toolbarLayout.getClass();
                    toolbarLayout.setVisibility(View.VISIBLE);
                    binding.toolbarTitle.setText((CharSequence)SpannableTextBuilder.buildCommentText(userBean));

                    final String inviteCode = userBean.getInviteCode();
                    if ((inviteCode != null) && !TextUtils.isEmpty((CharSequence)inviteCode)) {
                        textView.getClass();
                        textView.setVisibility(View.VISIBLE);
                        final App.AppHolder companion = App.AppHolder;
                        textView.setText(companion.getContext().getString(R.string.user_invite_code_format, (Object)inviteCode));
                    }
                    else {
                        textView.getClass();
                        textView.setVisibility(View.GONE);
                    }
                }
                else {
                    toolbarLayout.getClass();
                    // Only the solid layout is hidden here, so the invite code view keeps whatever
                    // visibility it had before.
                    toolbarLayout.setVisibility(View.INVISIBLE);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
