/*
 * Fills a comment tab bar from a DialogBean. It shows the main comment count and the audio comment
 * count, and shows or hides the audio tab. One invoke body serves two layout bindings, picked by
 * kind, and both branches run the same steps on fields with the same names. The bean is fixed at
 * construction, while the binding object arrives as the invoke argument.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.velvoto.crucio.databinding.IncludeStory3DialogueCommentTabBinding;
import com.velvoto.crucio.databinding.IncludeStoryDialogCommentTabBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CommentTabBinder implements Function1 {
    /**
     * Selects the binding type: 0 casts the argument to the story-3 dialogue tab binding, and any
     * other value casts it to the story dialog tab binding. A mismatched argument throws
     * ClassCastException.
     */
    public final byte kind;
    public final DialogBean dialogBean;

    public CommentTabBinder(DialogBean dialogBean, byte kind) {
        this.kind = kind;
        this.dialogBean = dialogBean;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0: {
                IncludeStory3DialogueCommentTabBinding include = (IncludeStory3DialogueCommentTabBinding) obj;
                boolean showSecondary = this.dialogBean.getAllowAudioComment();
                int secondaryCount = this.dialogBean.getAudioCommentCount();
                // The main count leaves out the secondary and excluded comments
                int mainCount = this.dialogBean.getCommentCount() - secondaryCount - this.dialogBean.getVideoCommentCount();
                TextView countView = include.commentTabCountView;
                TextView secondaryCountView = include.audioTabCountView;
                // A count of zero or less shows empty text instead of a number. With 10 comments,
                // 3 audio and 2 video, the main tab shows 5. With 4 comments, 3 audio and 2 video,
                // the result is -1 and the tab shows blank.
                countView.setText(mainCount > 0 ? String.valueOf(mainCount) : "");
                secondaryCountView.setText(secondaryCount > 0 ? String.valueOf(secondaryCount) : "");
                View secondaryTabView = include.audioTabView;
                // Only visibility depends on allowAudioComment; the audio count text above is set
                // even when the tab is hidden.
                secondaryTabView.setVisibility(showSecondary ? View.VISIBLE : View.GONE);
                secondaryCountView.setVisibility(showSecondary ? View.VISIBLE : View.GONE);
                return Unit.INSTANCE;
            }
            // Runs the same steps as case 0 against the other binding class.
            default: {
                IncludeStoryDialogCommentTabBinding include2 = (IncludeStoryDialogCommentTabBinding) obj;
                boolean showSecondary = this.dialogBean.getAllowAudioComment();
                int secondaryCount = this.dialogBean.getAudioCommentCount();
                int mainCount = this.dialogBean.getCommentCount() - secondaryCount - this.dialogBean.getVideoCommentCount();
                TextView countView = include2.commentTabCountView;
                TextView secondaryCountView = include2.audioTabCountView;
                countView.setText(mainCount > 0 ? String.valueOf(mainCount) : "");
                secondaryCountView.setText(secondaryCount > 0 ? String.valueOf(secondaryCount) : "");
                View secondaryTabView = include2.audioTabView;
                secondaryTabView.setVisibility(showSecondary ? View.VISIBLE : View.GONE);
                secondaryCountView.setVisibility(showSecondary ? View.VISIBLE : View.GONE);
                return Unit.INSTANCE;
            }
        }
    }
}
