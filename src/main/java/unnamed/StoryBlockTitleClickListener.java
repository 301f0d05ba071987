package unnamed;

import android.view.View;

import com.velvoto.crucio.R;
import com.velvoto.crucio.feature.story.story.block.StoryBlockFragment;
import com.velvoto.theme.dialog.AppAlertDialog;

/**
 * Click listener of the story block fragment, chosen by type; the purchase title (type 1) shows the
 * unlock rules dialog, as BlockFragmentClickListener does for the story3 block.
 */
public final class StoryBlockTitleClickListener implements View.OnClickListener {
    public final StoryBlockFragment fragment;
    public final byte type;

    public StoryBlockTitleClickListener(StoryBlockFragment storyBlockFragment, byte type) {
        this.type = type;
        this.fragment = storyBlockFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        StoryBlockFragment storyBlockFragment = this.fragment;
        switch (this.type) {
            default:
                // The dialog needs the activity rather than the context; requireActivity throws if
                // the fragment is detached.
                app.dialog2.DialogBuilder alertDialogBuilder = new AppAlertDialog.AlertBuilder(storyBlockFragment.requireActivity());
                app.dialog2.DialogParams params = alertDialogBuilder.getParams();
                params.setTitle("解锁说明");
                params.setMessage("1. 批量购买本书或开启自动购买下一话，从当前话开始的后续话后，将不再弹出购买本话弹窗，阅读起来更方便哦～\n\n2. 批量购买仅可使用小鱼干购买，不抵扣限免卡和现金\n\n3. 已单独解锁的章节，不会显示在后续话数中\n\n4. 每消耗1小鱼干可获得与该作品相关的粉丝值，每消耗1小鱼干，增加1个粉丝值");
                // A null listener on the positive button means it only dismisses the dialog.
                alertDialogBuilder.setPositiveButton(R.string.i_know, null);
                alertDialogBuilder.show();
                return;
        }
    }
}
