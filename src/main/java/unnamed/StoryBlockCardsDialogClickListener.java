/*
 * Click handler for the story block cards dialog, with two roles picked by the type byte. Type 0
 * closes the dialog with dismissAllowingStateLoss. Any other value opens an alert on the dialog's
 * context that explains the cards, with a title and a message of three numbered sections. The
 * message is built in a SpannableStringBuilder, frozen into a SpannedString and set on the
 * builder's params before show is called.
 */
package unnamed;

import app.dialog2.DialogBuilder;
import app.dialog2.DialogParams;
import android.text.SpannableStringBuilder;
import android.text.SpannedString;
import android.text.style.StyleSpan;
import android.view.View;

import com.velvoto.crucio.R;

import com.velvoto.crucio.feature.story.story.block.cards.StoryBlockCardsDialog;
import com.velvoto.theme.dialog.AppAlertDialog;

public final class StoryBlockCardsDialogClickListener implements View.OnClickListener {

    // 0 closes the dialog, anything else shows the explanation.
    public final byte type;

    public final StoryBlockCardsDialog dialog;

    public StoryBlockCardsDialogClickListener(StoryBlockCardsDialog storyBlockCardsDialog, byte type) {
        this.type = type;
        this.dialog = storyBlockCardsDialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                StoryBlockCardsDialog.StoryBlockCardsCompanion storyBlockCardsCompanion = StoryBlockCardsDialog.StoryBlockCardsCompanion;
                // Allowing state loss avoids an exception when the click arrives after the host
                // has saved its state.
                this.dialog.dismissAllowingStateLoss();
                break;
            default:
                StoryBlockCardsDialog storyBlockCardsDialog = this.dialog;
                StoryBlockCardsDialog.StoryBlockCardsCompanion storyBlockCardsCompanion2 = StoryBlockCardsDialog.StoryBlockCardsCompanion;
                // requireContext throws IllegalStateException if the dialog is no longer attached
                // to a context.
                DialogBuilder alertDialogBuilder = new AppAlertDialog.AlertBuilder(storyBlockCardsDialog.requireContext());
                alertDialogBuilder.setTitle(R.string.story_block_cards_explain_title);
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                // Passing the current length as the start keeps the bold span (StyleSpan 1 is
                // Typeface.BOLD) on the heading just appended, and flag 17 is
                // Spanned.SPAN_INCLUSIVE_EXCLUSIVE.
                CommonUtils2Kt.appendStyledSpan(spannableStringBuilder, "1. 使用规则：", new StyleSpan(1), spannableStringBuilder.length(), 17);
                spannableStringBuilder.append("限免卡是用来解锁站内锁定章节的道具，一张限免卡可永久解锁一话锁定章节");
                // Each section ends with two newlines, so the finished message also ends with a
                // blank line.
                spannableStringBuilder.append("\n\n");
                CommonUtils2Kt.appendStyledSpan(spannableStringBuilder, "2. 使用范围：", new StyleSpan(1), spannableStringBuilder.length(), 17);
                spannableStringBuilder.append("限免卡分为全站通用限免卡和作品专属限免卡，全站通用可以解锁站内任意作品某一话，作品专属只能解锁与该作品相关的锁定章节");
                spannableStringBuilder.append("\n\n");
                CommonUtils2Kt.appendStyledSpan(spannableStringBuilder, "3. 获取方式：", new StyleSpan(1), spannableStringBuilder.length(), 17);
                spannableStringBuilder.append("可在任务福利兑换、抽奖获得；站内活动也会不定时掉落限免卡哦～");
                spannableStringBuilder.append("\n\n");
                // The SpannedString is an immutable copy, so later edits to the builder do not
                // change the shown message.
                SpannedString message = new SpannedString(spannableStringBuilder);
                DialogParams params = alertDialogBuilder.getParams();
                params.setMessage(message);
                // Caps the message area height at 250 dp, converted to pixels.
                params.setMaxHeight(DimenUtils.dpToPx(250));
                // A null listener means this button has no action of its own.
                alertDialogBuilder.setPositiveButton(R.string.i_know, null);
                alertDialogBuilder.show();
                break;
        }
    }
}
