/*
 * Handles clicks for many unrelated buttons in one class, with the mode byte picking the branch.
 * Mode 0 shows an explanation dialog and modes 2 to 4 call skin picker callbacks. Modes 5 and 8 to
 * 11 open in-app web pages for the fan value, monthly ticket and legal rules, mode 7 opens the
 * recommended users page, and modes 12 to 15 save a bubble style. Any other value shows a Material
 * dialog. Modes 1 and 6 run no action. Most branches work from the clicked view's context; mode 5
 * uses the application context instead.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.velvoto.crucio.App;
import com.velvoto.crucio.R;
import com.velvoto.crucio.api.base.ApiUrl;
import com.velvoto.crucio.feature.ai.skin.page.adapter.AiSkinConfigRecommendAdapter;
import com.velvoto.crucio.feature.ai.skin.page.adapter.AiSkinConfigSelfAdapter;
import com.velvoto.crucio.feature.ai.skin.page.adapter.AiSkinConfigSelfItemViewHolder;
import com.velvoto.crucio.feature.ai_chat.chat_single.skin_config.ChatSkinConfig;
import com.velvoto.crucio.feature.base.BaseActivity;
import com.velvoto.crucio.feature.moment.adapter.notify.viewholder.NotifyMomentFeedRecommendUsersViewHolder;
import com.velvoto.crucio.feature.profile.relation.user.adapter.FollowUserPageAdapter;
import com.velvoto.crucio.feature.profile.user_recommend.RecommendUserFragment;
import com.velvoto.crucio.feature.role.editor.adapter.AiCharacterSketchAdapter;
import com.velvoto.crucio.feature.story.story.tools.StoryResource2;
import com.velvoto.crucio.feature.story3.reader.binder.Story3ReaderBottomAiChatBinder;
import com.velvoto.crucio.feature.web.WebViewActivity;
import com.velvoto.crucio.ui.fresco.FansBadgeView;
import com.velvoto.theme.dialog.AppAlertDialog;

/**
 * Shared click listener where mode selects the action; the (target, data) pair of the three-argument
 * constructor is kept for the modes that act on it (2, 3, 4).
 */
public final class ActionClickListener5 implements View.OnClickListener {
    /**
     * Selects the onClick branch. Values 16 and above, and negative values, all fall to the
     * default dialog.
     */
    public final byte mode;
    /**
     * Cast without a check in modes 2 and 4, so a wrong type there throws ClassCastException. Mode
     * 3 tests its type first.
     */
    public final Object target;
    /**
     * Cast without a check in modes 2, 3 and 4. In modes 2 and 4 a null here reaches the callback
     * as null. In mode 3 it throws, because getListener() is called on it.
     */
    public final Object data;

    public ActionClickListener5(Object target, Object data, byte b) {
        this.mode = b;
        this.target = target;
        this.data = data;
    }

    /**
     * Fixed to mode 1, with null target and data.
     */
    public ActionClickListener5(AiCharacterSketchAdapter adapter) {
        this.mode = 1;
        this.target = null;
        this.data = null;
    }

    /**
     * Leaves target and data null, so it suits modes that read neither. Modes 2 to 4 built this
     * way throw on click, since each dereferences target or data.
     */
    public ActionClickListener5(byte b) {
        this.mode = b;
        this.target = null;
        this.data = null;
    }

    private final void onAgreeClick(View view) {
    }

    private final void onCancelClick(View view) {
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                Context context = view.getContext();
                UiHelper.instance.getClass();
                Activity findActivity = UiHelper.findActivity(context);
                // Builds the dialog on the activity behind the view's context. It gets a fixed
                // title, a three-point message, and one positive button with no click listener.
                AppAlertDialog.AlertBuilder alertBuilder = new AppAlertDialog.AlertBuilder(findActivity);
                app.dialog2.DialogParams alertDialogParams = alertBuilder.getParams();
                alertDialogParams.setTitle("说明");
                alertDialogParams.setMessage("1. 互动数据存储于当前设备，若卸载应用或更换设备，将无法恢复历史互动数据 \n\n2. 批量购买互动番或自动开启购买下一话，从当前话开始的后续话后，将不再弹出购买本话弹窗，阅读起来更方便。\n\n3. 互动番会按你的阅读进度顺序开启。 即使已购买的章节，也需要你进行到该话才能开启。");
                alertBuilder.setPositiveButton(R.string.i_know, null);
                alertBuilder.show();
                return;
            case 1:
            // Mode 1 leaves the switch and does nothing else.
                break;
            case 2: {
                // A recommended skin (AiSkinConfigRecommendAdapter, AiSkinBean): its adapter's click.
                kotlin.jvm.functions.Function1 onSkinClick = ((AiSkinConfigRecommendAdapter) this.target).getOnSkinClick();
                // A null callback means none is set on the adapter, and the click is dropped.
                if (onSkinClick != null) {
                    onSkinClick.invoke((AiSkinBean) this.data);
                }
                break;
            }
            case 3: {
                // An own skin row (ChatSkinConfig, AiSkinConfigSelfAdapter): a skin opens its detail;
                // the default entry has none.
                AiSkinConfigSelfAdapter.Listener listener = ((AiSkinConfigSelfAdapter) this.data).getListener();
                if (listener != null && this.target instanceof ChatSkinConfig.Skin) {
                    listener.onSkinDetailClicked(((ChatSkinConfig.Skin) this.target).getSkin());
                }
                break;
            }
            case 4: {
                // The row's "使用" button (AiSkinConfigSelfItemViewHolder, ChatSkinConfig): use that entry.
                androidx.recyclerview.widget.RecyclerView.Adapter adapter = ((AiSkinConfigSelfItemViewHolder) this.target).getBindingAdapter();
                // getBindingAdapter() is null when the holder is not bound, and instanceof rejects
                // that too, so a click on an unbound row is dropped.
                if (adapter instanceof AiSkinConfigSelfAdapter) {
                    AiSkinConfigSelfAdapter.Listener listener = ((AiSkinConfigSelfAdapter) adapter).getListener();
                    if (listener != null) {
                        listener.onSkinSelected((ChatSkinConfig) this.data);
                    }
                }
                return;
            }
            case 5:
                int i2 = FansBadgeView.DEFAULT_VALUE;
                App.AppHolder.getClass();
                // The application context is not an activity, so the intent needs
                // FLAG_ACTIVITY_NEW_TASK before startActivity. Modes 8 to 10 start from the view's
                // context instead.
                Context appContext = App.getContext();
                WebViewActivity.Companion companion3 = WebViewActivity.Companion;
                Context intentContext = App.getContext();
                DomainConfig.instance.getClass();
                ApiUrl.INSTANCE.getClass();
                // Same fan value rules path as mode 8, but opened through createIntent with a null
                // third argument.
                String httpsUrl = ApiUrl.toHttpsUrl("/v10/collections/fans_value_rules");
                companion3.getClass();
                Intent createIntent = WebViewActivity.Companion.createIntent(intentContext, httpsUrl, null, true);
                createIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                appContext.startActivity(createIntent);
                return;
            case 6:
                int i3 = FollowUserPageAdapter.defaultIndex;
                return;
            case 7:
                NotifyMomentFeedRecommendUsersViewHolder.Companion companion4 = NotifyMomentFeedRecommendUsersViewHolder.Companion;
                RecommendUserFragment.Companion companion5 = RecommendUserFragment.Companion;
                Context context7 = view.getContext();
                companion5.getClass();
                // Opens RecommendUserFragment by class name with BaseActivity's default arguments.
                FragmentLauncher.launch(FragmentLauncher.INSTANCE, context7, RecommendUserFragment.class.getName(), BaseActivity.Companion.createDefaultArgs(), null);
                return;
            case 8:
                WebViewActivity.Companion companion6 = WebViewActivity.Companion;
                Context context8 = view.getContext();
                DomainConfig.instance.getClass();
                ApiUrl.INSTANCE.getClass();
                WebViewActivity.start(context8, ApiUrl.toHttpsUrl("/v10/collections/fans_value_rules"), true);
                return;
            case 9:
                WebViewActivity.Companion companion7 = WebViewActivity.Companion;
                Context context9 = view.getContext();
                DomainConfig.instance.getClass();
                ApiUrl.INSTANCE.getClass();
                // Modes 9 and 10 differ only in the path: the monthly ticket page here, and its
                // rules page in mode 10.
                WebViewActivity.start(context9, ApiUrl.toHttpsUrl("/v2/wallet/account/monthly_ticket"), true);
                return;
            case 10:
                WebViewActivity.Companion companion8 = WebViewActivity.Companion;
                Context context10 = view.getContext();
                DomainConfig.instance.getClass();
                ApiUrl.INSTANCE.getClass();
                WebViewActivity.start(context10, ApiUrl.toHttpsUrl("/v2/wallet/account/monthly_ticket/rules"), true);
                return;
            case 11:
                int i4 = Story3ReaderBottomAiChatBinder.UNSET;
                WebViewActivity.Companion companion9 = WebViewActivity.Companion;
                Context context11 = view.getContext();
                UiHelper.instance.getClass();
                Activity hostActivity = UiHelper.findActivity(context11);
                DomainConfig.instance.getClass();
                ApiUrl.INSTANCE.getClass();
                // This is the only web branch that builds its URL with toHttpsCdnUrl and starts
                // from the found activity rather than the view's context. It is also the only one
                // that passes false as the last argument.
                WebViewActivity.start(hostActivity, ApiUrl.toHttpsCdnUrl("/legal/self_regulation_convention"), false);
                return;
            case 12:
                StoryResource2.INSTANCE.getClass();
                // Modes 12 and 13 both save bubble style 0, and modes 14 and 15 both save style 1.
                StoryResource2.saveBubbleStyle(0);
                return;
            case 13:
                StoryResource2.INSTANCE.getClass();
                StoryResource2.saveBubbleStyle(0);
                return;
            case 14:
                StoryResource2.INSTANCE.getClass();
                StoryResource2.saveBubbleStyle(1);
                return;
            case 15:
                StoryResource2.INSTANCE.getClass();
                StoryResource2.saveBubbleStyle(1);
                return;
            default:
                Context context12 = view.getContext();
                UiHelper.instance.getClass();
                Activity activity = UiHelper.findActivity(context12);
                // The Material dialog is shown only when an activity is found behind the view's
                // context; otherwise the click does nothing.
                if (activity != null) {
                    MaterialAlertDialogHelper.MaterialAlertDialogBuilder materialAlertDialogBuilder = new MaterialAlertDialogHelper.MaterialAlertDialogBuilder(activity);
                    materialAlertDialogBuilder.setText("开启后，仅承包期内塘主可免费阅读本话。多多发布彩蛋章节，你可赚取更多小鱼干耶～");
                    materialAlertDialogBuilder.show(view);
                }
                return;
        }
    }
}
