/*
 * One View.OnClickListener type serves many screens. actionType selects a branch of onClick, which
 * casts owner and data to the types that branch expects and forwards the click, usually to a
 * callback held by owner. The caller must pair each actionType with matching objects, because a
 * mismatch throws ClassCastException only when the view is clicked. Values 0 to 27 have their own
 * branches, and any other value runs the invite branch. All three fields are final and set once in
 * a constructor.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;

import com.velvoto.crucio.api.base.ApiUrl;
import com.velvoto.crucio.base.instances.AuthStore;
import com.velvoto.crucio.databinding.IncludeAiChatGroupDetailSendbarBinding;
import com.velvoto.crucio.feature.ai.create_from_collection.adapter.AiCharacterCreateFromCollectionAdapter;
import com.velvoto.crucio.feature.ai.create_from_collection.adapter.AiCharacterCreateFromRoleAdapter;
import com.velvoto.crucio.feature.ai.draft.AiCharacterPagingDraftAdapter;
import com.velvoto.crucio.feature.ai.home.page.adapter.AiCharacterIndexBannerChildAdapter;
import com.velvoto.crucio.feature.ai.home.page.adapter.AiCharacterIndexBannerChildViewHolder;
import com.velvoto.crucio.feature.ai.home.page.adapter.AiCharacterIndexCharacterViewHolder;
import com.velvoto.crucio.feature.ai.payment.AiChatCardPaymentDialog;
import com.velvoto.crucio.feature.ai.player.AiSimpleVideoPlayerFragment;
import com.velvoto.crucio.feature.ai.profile.adapter.AiCharacterPagingStaggeredAdapter;
import com.velvoto.crucio.feature.ai_character_ugc.editor.AiCharacterEditorFragment;
import com.velvoto.crucio.feature.ai_character_ugc.editor.AiCharacterEditorHeaderBinder;
import com.velvoto.crucio.feature.ai_character_ugc.sketch_creation.adapter.AiCharacterSketchStyleAdapter;
import com.velvoto.crucio.feature.ai_chat.chat_common.action.ideal.adapter.AiChatDialogIdealAdapter;
import com.velvoto.crucio.feature.ai_chat.chat_common.binder.AiChatAboutCollectionBinder;
import com.velvoto.crucio.feature.ai_chat.chat_common.view.AiChatBurnPolicyViewHolder;
import com.velvoto.crucio.feature.ai_chat.chat_group.AiChatGroupDetailActivity;
import com.velvoto.crucio.feature.ai_chat.chat_group.adapter.AiChatGroupDetailAdapter;
import com.velvoto.crucio.feature.ai_chat.chat_group.adapter.AiChatGroupDetailTextViewHolder;
import com.velvoto.crucio.feature.ai_chat.chat_group.binder.AiChatGroupDetailSendbarBinder;
import com.velvoto.crucio.feature.ai_chat.chat_group_members.adapter.AiChatGroupMemberAdapter;
import com.velvoto.crucio.feature.ai_chat.chat_group_members.adapter.AiChatGroupMentionAdapter;
import com.velvoto.crucio.feature.ai_chat.chat_invite.adapter.AiChatInviteAdapter;
import com.velvoto.crucio.feature.ai_if.debug.AIIFDebugChapterAdapter;
import com.velvoto.crucio.feature.ai_if.debug.FragmentErrorHandler;
import com.velvoto.crucio.feature.ai_if.detail.adapter.AIIFChapterAdapter;
import com.velvoto.crucio.feature.ai_if.detail.component.AIIFStoryTagAdapter;
import com.velvoto.crucio.feature.ai_if.reader.AIIFReaderFragment;
import com.velvoto.crucio.feature.ai_if.reader.AIIFViewModel;
import com.velvoto.crucio.feature.ai_if.reader.adapter.AIIFFooterAiEndingViewHolder;
import com.velvoto.crucio.feature.ai_if.reader.adapter.AIIFFooterNextRecommendViewHolder;
import com.velvoto.crucio.feature.ai_if.reader.adapter.AIIFHeaderIntroductionViewHolder;
import com.velvoto.crucio.feature.ai_if.reader.component.AIIFReaderInteractiveAiEndingComponent;
import com.velvoto.crucio.feature.ai_if.reader.component.AIIFReaderInteractiveNextRecommendComponent;
import com.velvoto.crucio.feature.ai_if.reader.component.AIIFReaderProgressRecentBarComponent;
import com.velvoto.crucio.feature.ai_if.reader.popup.AIIFCollectionIntroDialog;
import com.velvoto.crucio.feature.login.LandingActivity;
import com.velvoto.crucio.feature.others.AdRewardVideoActivity;
import com.velvoto.crucio.feature.web.WebViewActivity;
import com.velvoto.crucio.ui.dialog.AdCloseAlertDialog;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

import li.etc.skywidget.looprecyclerview.LoopRecyclerAdapter2;

public final class MultiActionClickListener implements View.OnClickListener {
    /**
     * Branch selector for onClick. Every value outside 0 to 27 reaches the default branch.
     */
    public final byte actionType;
    /**
     * Usually the adapter, binder, component or callback whose handler receives the click. In the
     * default branch it holds the item instead.
     */
    public final Object owner;
    /**
     * The item bound to the clicked view, or in some branches the view holder, view binding or
     * dialog that the click needs.
     */
    public final Object data;

    /**
     * Builds the character-card click, branch 15. The holder argument is not stored; only owner
     * and data are kept.
     */
    public MultiActionClickListener(ExtraParams owner, AiCharacterIndexCharacterViewHolder holder, AiCharacterComposite data) {
        this.actionType = 15;
        this.owner = owner;
        this.data = data;
    }

    @Override
    public final void onClick(View view) {

        switch (this.actionType) {
            case 0: {
                AIIFChapterAdapter self = (AIIFChapterAdapter) this.owner;
                StoryComposite story = (StoryComposite) this.data;
                // A null item callback means chapter clicks are ignored. Branch 1 applies the same
                // null check to the debug adapter's listener.
                SwitchFunction onItemClick = self.getCallback();
                if (onItemClick != null) {
                    onItemClick.invoke(story);
                }


                return;
            }
            case 1: {
                AIIFDebugChapterAdapter self = (AIIFDebugChapterAdapter) this.owner;
                StoryComposite story = (StoryComposite) this.data;
                FragmentErrorHandler onItemClick = self.getListener();
                if (onItemClick != null) {
                    onItemClick.invoke(story);
                }

                return;
            }
            case 2: {
                // Here owner itself is the callback and may be null. When it is set, it must be an
                // AIIFReaderFragment.ReaderActionCallback, which receives the ending entity's key
                // rather than the whole model.
                ProgressListener callback = (ProgressListener) this.owner;
                AiEndingModel model = (AiEndingModel) this.data;
                AIIFFooterAiEndingViewHolder.Companion companion = AIIFFooterAiEndingViewHolder.Companion;
                if (callback != null) {
                    String id = model.getEntity().getKey();
                    ((AIIFReaderFragment.ReaderActionCallback) callback).onAiEndingClick(id);
                }
                return;
            }
            case 3: {
                StateListener2 callback = (StateListener2) this.owner;
                StoryComposite story = (StoryComposite) this.data;
                AIIFFooterNextRecommendViewHolder.Companion companion = AIIFFooterNextRecommendViewHolder.Companion;
                // Same shape as branch 2, but for the next-recommend footer, and the whole story
                // is passed on.
                if (callback != null) {
                    ((AIIFReaderFragment.ReaderActionCallback) callback).onNextRecommendClick(story);
                }
                return;
            }
            case 4: {
                ErrorListener callback = (ErrorListener) this.owner;
                String text = (String) this.data;
                AIIFHeaderIntroductionViewHolder.Companion companion = AIIFHeaderIntroductionViewHolder.Companion;
                if (callback != null) {
                    AIIFReaderFragment.ReaderActionCallback readerCallback = (AIIFReaderFragment.ReaderActionCallback) callback;
                    int defaultValue = DialogShowKt.defaultValue;
                    AIIFCollectionIntroDialog.Companion dialogCompanion = AIIFCollectionIntroDialog.Companion;
                    // Null text becomes an empty string, so the dialog always gets a bundle_text
                    // argument. The dialog is shown on the reader fragment's parent fragment
                    // manager.
                    String introText = text != null ? text : "";
                    AIIFCollectionIntroDialog dialog = new AIIFCollectionIntroDialog();
                    Bundle bundle = new Bundle();
                    bundle.putString("bundle_text", introText);
                    dialog.setArguments(bundle);
                    DialogShowKt.showDialog(dialog, AIIFCollectionIntroDialog.class, readerCallback.toFragment().getParentFragmentManager());
                }
                return;
            }
            case 5: {
                AIIFReaderInteractiveAiEndingComponent self = (AIIFReaderInteractiveAiEndingComponent) this.owner;
                AiEndingModel model = (AiEndingModel) this.data;

                // Unlike branch 2, the component's callback is cast and called with no null check,
                // so it must be set before the view can be clicked.
                ProgressListener callback = self.getCallback();
                String id = model.getEntity().getKey();
                ((AIIFReaderFragment.ReaderActionCallback) callback).onAiEndingClick(id);
                return;
            }
            case 6: {
                AIIFReaderInteractiveNextRecommendComponent self = (AIIFReaderInteractiveNextRecommendComponent) this.owner;
                StoryComposite story = (StoryComposite) this.data;
                ((AIIFReaderFragment.ReaderActionCallback) self.getCallback()).onNextRecommendClick(story);
                return;
            }
            case 7: {
                AIIFReaderProgressRecentBarComponent self = (AIIFReaderProgressRecentBarComponent) this.owner;
                StoryComposite story = (StoryComposite) this.data;
                // The bar's callback must be a ProgressRecentBarCallback. The story change goes
                // through the owning fragment's view model, and requireContext throws
                // IllegalStateException if that fragment is no longer attached.
                AIIFReaderFragment.ProgressRecentBarCallback callback = (AIIFReaderFragment.ProgressRecentBarCallback) self.getCallback();

                AIIFReaderFragment self2 = callback.getFragment();


                AIIFViewModel viewModel = self2.getViewModel();
                Context context = self2.requireContext();
                viewModel.storyChange(context, story);
                return;
            }
            case 8: {
                AIIFStoryTagAdapter self = (AIIFStoryTagAdapter) this.owner;
                String text = (String) this.data;
                // With no tag callback set, the tag click does nothing.
                SwitchFunction onTagClick = self.getSwitchFunction();
                if (onTagClick != null) {
                    onTagClick.invoke(text);
                }
                return;
            }
            case 9: {

                Activity activity = (Activity) owner;
                AdCloseAlertDialog self = (AdCloseAlertDialog) data;
                WebViewActivity.Companion companion = WebViewActivity.Companion;
                // The page at path /svip, built by ApiUrl.buildUrl, is started from the activity
                // before the dialog is dismissed.
                WebViewActivity.start(activity, ApiUrl.buildUrl("/svip"), true);
                self.dismiss();
                return;
            }
            case 10: {
                Function0 action = (Function0) this.owner;
                AdCloseAlertDialog self = (AdCloseAlertDialog) this.data;
                // The caller's action runs first and the dialog is dismissed afterwards. If the
                // action throws, the dialog stays open.
                action.invoke();
                self.dismiss();
                return;
            }
            case 11: {
                AiCharacterCreateFromCollectionAdapter self = (AiCharacterCreateFromCollectionAdapter) this.owner;
                Collection2Composite composite = (Collection2Composite) this.data;
                // Like branches 12, 16 to 18, 22, 26 and 27, this calls the adapter's item
                // callback with no null check, so the adapter must have one set.
                self.getItemClickCallback().invoke(composite);
                return;
            }
            case 12: {
                AiCharacterCreateFromRoleAdapter self = (AiCharacterCreateFromRoleAdapter) this.owner;
                RoleBean role = (RoleBean) this.data;

                self.getItemClickCallback().invoke(role);
                return;
            }
            case 13: {
                AiCharacterEditorHeaderBinder self = (AiCharacterEditorHeaderBinder) this.owner;
                VideoGenerationState state = (VideoGenerationState) this.data;

                AiCharacterEditorHeaderCallback callback = self.getCallback();
                // This listener only works while the state is VideoGenerationState.Video. Any
                // other state throws ClassCastException on click.
                VideoBean video = ((VideoGenerationState.Video) state).getVideo();

                AiSimpleVideoPlayerFragment.Companion companion = AiSimpleVideoPlayerFragment.Companion;
                // The player opens from the clicked view's context (the editor fragment's activity).
                Context context = view.getContext();
                companion.start(context, video.getPlayUrl());

                return;
            }

            case 14: {
                LoopRecyclerAdapter2 adapter = (AiCharacterIndexBannerChildAdapter) this.owner;
                AiCharacterIndexBannerChildViewHolder viewHolder = (AiCharacterIndexBannerChildViewHolder) this.data;

                int position = viewHolder.getBindingAdapterPosition();

                // The adapter position goes through toRealPosition before indexing, and getOrNull turns an
                // index outside the list, such as NO_POSITION, into a null, which ends the click.
                BannerBean bannerBean = (BannerBean) CollectionsKt.getOrNull(adapter.getItems(), adapter.toRealPosition(position));
                if (bannerBean != null) {

                    // A banner with no action ignores the click. A banner that requires login
                    // sends a signed-out user to the landing screen instead of routing the action.
                    String action = bannerBean.getAction();
                    if (action != null) {
                        if (bannerBean.getLoginRequired() && !AuthStore.Companion.getAccount().isLoggedIn()) {
                            LandingActivity.landingLauncher.launch(view.getContext());
                        } else {
                            Context context = view.getContext();
                            // The banner's action is an app link, routed like every op slot action.
                            com.velvoto.crucio.base.instances.DeepLinkRouter.route(context, android.net.Uri.parse(action));
                        }
                    }
                }

                return;
            }
            case 15: {
                Object data = this.data;

                ExtraParams feedbackListPageParams = (ExtraParams) this.owner;
                AiCharacterComposite composite = (AiCharacterComposite) data;
                AiCharacterIndexCharacterViewHolder.Companion companion = AiCharacterIndexCharacterViewHolder.Companion;
                // Tracking with the page params runs before the character is dispatched from the
                // clicked view's context.
                ProfileNavigator.track(feedbackListPageParams);

                Context context = view.getContext();
                DispatchHelper.dispatch(
                        context,
                        composite.getCharacter(),
                        false
                );

                return;
            }
            case 16: {
                AiCharacterPagingDraftAdapter self = (AiCharacterPagingDraftAdapter) this.owner;
                AiCharacterComposite character = (AiCharacterComposite) this.data;

                self.getItemCallback().invoke(character); // the draft adapter's one item callback
                return;
            }
            case 17: {
                AiCharacterPagingStaggeredAdapter self = (AiCharacterPagingStaggeredAdapter) this.owner;
                AiCharacterComposite character = (AiCharacterComposite) this.data;

                self.itemClickCallback.invoke(character);
                return;
            }
            case 18: {
                AiCharacterSketchStyleAdapter self = (AiCharacterSketchStyleAdapter) this.owner;
                AiCharacterSketchStyleModel style = (AiCharacterSketchStyleModel) this.data;

                self.getOnItemClick().invoke(style);
                return;
            }
            case 19: {
                AiChatAboutCollectionBinder self = (AiChatAboutCollectionBinder) this.owner;
                CollectionBean collection = (CollectionBean) this.data;
                // The binder's callback receives the collection through onResult and is not
                // null-checked.
                self.getCallback().onResult(collection);
                return;
            }
            case 20: {
                Function1 action = (Function1) this.owner;
                AiChatBurnPolicyModel model = (AiChatBurnPolicyModel) this.data;

                AiChatBurnPolicyViewHolder.Companion companion = AiChatBurnPolicyViewHolder.Companion;

                // A null action means the burn policy click is ignored.
                if (action != null) {
                    action.invoke(model);
                }

                return;
            }
            case 21: {
                AiChatCardPaymentDialog self = (AiChatCardPaymentDialog) this.owner;
                RewardVideoBean rewardVideoBean = (RewardVideoBean) this.data;

                // The reward video activity starts through the dialog's ActivityResultLauncher, so
                // its result goes to the callback registered with that launcher. requireContext
                // needs the dialog to be attached.
                ActivityResultLauncher activityLauncher = self.getActivityLauncher();
                AdRewardVideoActivity.Companion companion = AdRewardVideoActivity.Companion;
                Context context = self.requireContext();

                // 开启观看广告任务
                activityLauncher.launch(AdRewardVideoActivity.Companion.createIntent(context, rewardVideoBean));
                return;
            }

            case 22: {

                AiChatDialogIdealAdapter self = (AiChatDialogIdealAdapter) this.owner;

                String text = (String) this.data;
                self.getOnItemClick().invoke(text);
                return;
            }
            case 23: {
                AiChatGroupDetailAdapter self = (AiChatGroupDetailAdapter) this.owner;
                AiChatGroupDetailTextViewHolder holder = (AiChatGroupDetailTextViewHolder) this.data;

                ViewBindingListener callback = AiChatGroupDetailAdapter.Companion.getEMPTY_CALLBACK();
                // getOrNull turns NO_POSITION or an out-of-range position into null. Only
                // AiChatItemModel.Chat items go on, so other item types ignore the click.
                Object item = CollectionsKt.getOrNull(self.getCurrentList(), holder.getBindingAdapterPosition());

                AiChatItemModel.Chat itemModel = item instanceof AiChatItemModel.Chat ? (AiChatItemModel.Chat) item : null;
                if (itemModel != null) {
                    // The share-mode chat click: the listener's toggle (the share dialog's SelectionToggleListener overrides onUnbind).
                    self.getCallback().onUnbind(itemModel);
                }
                return;
            }
            case 24: {

                TextActionBean textActionBean = (TextActionBean) this.owner;

                IncludeAiChatGroupDetailSendbarBinding viewBinding = (IncludeAiChatGroupDetailSendbarBinding) this.data;


                // The slot's action string is stored in MmkvStore under
                // ai_chat_sendbar_slot_disable before the slot is hidden, and the hide affects
                // only this binding.
                MmkvStore.getStorage().putString("ai_chat_sendbar_slot_disable", textActionBean.getAction());

                // 隐藏 action view
                viewBinding.opSlotLayout.setVisibility(View.GONE);
                return;
            }

            case 25: {
                AiChatGroupDetailSendbarBinder self = (AiChatGroupDetailSendbarBinder) this.owner;
                IncludeAiChatGroupDetailSendbarBinding viewBinding = (IncludeAiChatGroupDetailSendbarBinding) this.data;


                BaseCallback2 callback = self.getCallback();

                Editable fieldEditable = viewBinding.editView.getText();
                // A null Editable gives an empty string. Otherwise surrounding whitespace is
                // trimmed, so "  hi \n" is sent as "hi" and a blank field sends an empty string.
                // The binder's callback must be a MentionPopupController.
                String text = fieldEditable != null ? StringsKt.trim(fieldEditable).toString() : "";
                AiChatGroupDetailActivity.MentionPopupController mentionPopupController = (AiChatGroupDetailActivity.MentionPopupController) callback;

                // The group chat's send (the controller's onSendText).
                mentionPopupController.onSendText(text);
                return;
            }
            case 26: {
                AiChatGroupMemberAdapter self = (AiChatGroupMemberAdapter) this.owner;
                AiCharacterBean character = (AiCharacterBean) this.data;
                self.getOnItemClick().invoke(character);

                return;
            }
            case 27: {
                AiChatGroupMentionAdapter self = (AiChatGroupMentionAdapter) this.owner;

                Selector selector = (Selector) this.data;

                Function1 onItemClick = self.getOnItemClick();
                onItemClick.invoke(selector);
                return;
            }

            default: {
                // Owner and data are swapped here compared with the other branches: owner is the
                // character model and data is the adapter.
                AiChatInviteCharacterModel characterModel = (AiChatInviteCharacterModel) this.owner;
                AiChatInviteAdapter self = (AiChatInviteAdapter) this.data;
                int itemViewType = AiChatInviteAdapter.ITEM_VIEW_TYPE;

                // Characters in private mode for visitors are not clickable, so the item callback
                // is skipped for them.
                if (!characterModel.getCharacter().getInPrivateModeForVisitor()) {
                    self.getOnItemClick().invoke(characterModel);
                }

                return;
            }

        }
    }

    /**
     * General constructor. Its argument order is owner, data, actionType, which differs from
     * ToggleClickListener's owner, checked, data, actionType.
     */
    public MultiActionClickListener(Object owner, Object data, byte actionType) {
        this.actionType = actionType;
        this.owner = owner;
        this.data = data;
    }

}
