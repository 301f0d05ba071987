/*
 * Handles clicks for many message, moment-editor, notification and payment list views with one
 * listener class. The type byte picks a case, which casts target and arg to the types that case
 * expects and then calls a callback, updates a list or opens a screen. Whoever builds an instance
 * must pair each type with matching target and arg objects, because a mismatch only shows up as a
 * ClassCastException when the view is clicked. Most cases take their Context from the clicked
 * view. Any type not handled by a numbered case, including values above 28 and negative bytes,
 * runs the gift-count popup branch.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.velvoto.crucio.databinding.IncludeNotifyMessageSendbarBinding;
import com.velvoto.crucio.databinding.IncludePayCollectionGiftBinding;
import com.velvoto.crucio.feature.message.detail2.MessageDetail2Activity;
import com.velvoto.crucio.feature.message.detail2.MessageDetail2ViewModel;
import com.velvoto.crucio.feature.message.detail2.binder.MessageDetail2SendbarBinder;
import com.velvoto.crucio.feature.message.thread.MessageThreadPage2Fragment;
import com.velvoto.crucio.feature.message.thread.MessageThreadPageViewModel;
import com.velvoto.crucio.feature.message.thread.adapter.MessageThreadPage2Adapter;
import com.velvoto.crucio.feature.message.thread.adapter.MessageThreadPage2ViewHolder;
import com.velvoto.crucio.feature.moment.adapter.notify.viewholder.NotifyMomentAdGMViewHolder;
import com.velvoto.crucio.feature.moment.adapter.notify.viewholder.NotifyMomentRecommendUserChildViewHolder;
import com.velvoto.crucio.feature.moment.publish.ai.AiCharacterRecommendCallback;
import com.velvoto.crucio.feature.moment.publish.ai.AiPageCallback;
import com.velvoto.crucio.feature.moment.publish.ai.adapter.MomentEditorAiCharacterAdapter;
import com.velvoto.crucio.feature.moment.publish.ai.adapter.MomentEditorAiRecommendAdapter;
import com.velvoto.crucio.feature.moment.publish.ai.adapter.MomentEditorAiRecommendSessionViewHolder;
import com.velvoto.crucio.feature.moment.publish.editor.adapter.tag.MomentEditorTagAdapter;
import com.velvoto.crucio.feature.moment.publish.story.chapter.adapter.MomentEditorStoryChapterAdapter;
import com.velvoto.crucio.feature.moment.publish.story.chapter.adapter.MomentEditorStoryChapterViewHolder;
import com.velvoto.crucio.feature.moment.publish.story.page.adapter.MomentEditorStoryPageAdapter;
import com.velvoto.crucio.feature.moment.publish.story.recommend.adapter.MomentEditorStoryRecommendAdapter;
import com.velvoto.crucio.feature.moment.publish.story.recommend.adapter.MomentEditorStoryRecommendSessionViewHolder;
import com.velvoto.crucio.feature.notify.comment.adapter.NotifyCommentViewHolder;
import com.velvoto.crucio.feature.notify.system.adapter.viewholder.NotifyLikeViewHolder;
import com.velvoto.crucio.feature.notify.system.adapter.viewholder.NotifySystemViewHolder;
import com.velvoto.crucio.feature.pay.collection.PayCollection2Fragment;
import com.velvoto.crucio.feature.pay.collection.binder.PayCollectionGiftAdapter;
import com.velvoto.crucio.feature.pay.collection.binder.PayCollectionGiftBinder;
import com.velvoto.crucio.feature.pay.paydialog.adapter.PayChannelAdapter;
import com.velvoto.crucio.feature.pay.paydialog.adapter.PayChannelViewHolder;
import com.velvoto.crucio.feature.profile.user.ProfileUserFragment;
import com.velvoto.crucio.ui.dialog.AdCloseAlertDialog;
import com.velvoto.crucio.view.dialog.GiftAmountPopup;
import com.velvoto.theme.R;

import java.util.Objects;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;

import kotlinx.serialization.SerializationStrategy;
import kotlinx.serialization.json.Json;

import li.etc.skywidget.button.CyveNia;
import li.etc.skywidget.button.SkyStateButton;

// Shared click listener; the type selects the action, target and arg are the values it captured.
public final class ClickDispatcher5 implements View.OnClickListener {

    /**
     * Selects the branch in onClick; target and arg hold the objects that branch casts and uses.
     */
    public final byte type;
    public final Object target;
    public final Object arg;

    /**
     * The arguments come in the order target, arg, type, while the fields are assigned type first;
     * only the names tie them together.
     */
    public ClickDispatcher5(Object target, Object arg, byte type) {
        this.type = type;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void onClick(View v) {
        switch (type) {

            case 0: {
                MessageDetail2SendbarBinder binder = (MessageDetail2SendbarBinder) target;
                IncludeNotifyMessageSendbarBinding bd = (IncludeNotifyMessageSendbarBinding) arg;
                // The binder's callback must be a MessageDetail2Activity.MessageSender. A null
                // Editable is sent as an empty string, and otherwise the text is trimmed, so "  hi
                // " is sent as "hi".
                Object sendCallback = binder.getCallback();
                Editable str = bd.editTextView.getText();
                String content = str == null ? "" : StringsKt.trim(str).toString();
                ((MessageDetail2Activity.MessageSender) sendCallback).sendTextMessage(content);
                break;
            }

            case 1: {
                MessageThreadPage2Adapter adapter = (MessageThreadPage2Adapter) target;
                MessageThreadComposite composite = (MessageThreadComposite) arg;
                MessageThreadPage2Fragment.AdapterListener listener =
                        (MessageThreadPage2Fragment.AdapterListener) adapter.itemCallback;
                // The adapter's item callback must be the fragment's AdapterListener, which gives
                // access to the fragment that owns the list.
                Objects.requireNonNull(listener);
                MessageThreadPage2Fragment fragment = listener.fragment;
                MessageThreadBean thread = composite.getMessageThread();
                int unreadCount = thread.getUnreadCount();
                // The badge count drops by the thread's unread count before the thread is opened,
                // so a thread with 3 unread lowers it by 3, and one with 0 leaves it unchanged.
                fragment.decreaseNotifyCount(unreadCount);

                MessageThreadPageViewModel viewModel = fragment.getPageViewModel();
                Objects.requireNonNull(viewModel);
                if (thread.getUnreadCount() > 0) {
                    // Mark the thread as read in the list before opening it
                    String lastMessageUuid = thread.getLastMessageUuid();
                    String ownerUserUuid = thread.getOwnerUserUuid();
                    String targetUserUuid = thread.getTargetUserUuid();
                    String uuid = thread.getUuid();
                    boolean allowSendingMessage = thread.getAllowSendingMessage();
                    // Each of these ids must be non-null to build the updated bean, so a missing
                    // id throws here before the detail screen is opened.
                    Objects.requireNonNull(ownerUserUuid);
                    Objects.requireNonNull(targetUserUuid);
                    Objects.requireNonNull(uuid);
                    // The copy keeps every field except the unread count, which becomes 0, so the
                    // list row shows the thread as read.
                    MessageThreadBean updatedThread = new MessageThreadBean(
                            lastMessageUuid, ownerUserUuid, targetUserUuid, 0, uuid, allowSendingMessage);
                    MessageThreadComposite newComposite = composite.copy(updatedThread, composite.getTargetUser(), composite.getLastMessage());
                    // With no pager the list row stays unchanged, but the detail screen below
                    // still opens.
                    if (viewModel.pager != null) {
                        viewModel.pager.replaceItem(newComposite, new MultiSourceGetter((byte) 26));
                    }
                }

                // Navigation uses the fragment's context instead of the clicked view's context.
                Context ctx = fragment.requireContext();
                Objects.requireNonNull(ctx);
                MessageDetail2Activity.Companion.getClass();
                Intent intent = new Intent(ctx, MessageDetail2Activity.class);
                intent.putExtra("BaseActivity.INTENT_ANIMATION_TYPE", 1);
                intent.setFlags(335544320);
                MessageDetail2ViewModel.Companion.getClass();
                intent.putExtra("bundle_uuid", composite.getUuid());
                Json json = JsonHolder.json;
                json.getSerializersModule();
                // The thread passed to the detail screen is the bean read before the update,
                // serialized with the shared Json instance. The target user is serialized the same
                // way.
                intent.putExtra("bundle_message_thread",
                        json.encodeToString((SerializationStrategy) MessageThreadBean.Companion.serializer(), thread));
                UserBean targetUser = composite.getTargetUser();
                json.getSerializersModule();
                intent.putExtra("bundle_user",
                        json.encodeToString((SerializationStrategy) UserBean.Companion.serializer(), targetUser));
                ctx.startActivity(intent);
                break;
            }

            case 2: {
                MessageThreadPage2Fragment.AdapterListener listener = (MessageThreadPage2Fragment.AdapterListener) target;
                UserBean user = (UserBean) arg;
                MessageThreadPage2ViewHolder.Companion.getClass();
                String userUuid = user.getUuid();
                MessageThreadPage2Fragment fragment = listener.fragment;
                // The profile screen starts from the fragment's activity, so the fragment must
                // still be attached when this runs.
                Objects.requireNonNull(fragment);
                ProfileUserFragment.Companion.getClass();
                FragmentActivity activity = fragment.requireActivity();
                Objects.requireNonNull(activity);
                ProfileUserFragment.Companion.start(activity, userUuid);
                break;
            }

            case 3: {
                DispatchHelper helper = (DispatchHelper) target;
                AiCharacterBean aiCharacter = (AiCharacterBean) arg;
                // The helper only decides whether dispatch runs; the static dispatch call gets the
                // view's context and the character, with false as its flag.
                if (helper != null) {
                    Context ctx = v.getContext();
                    Objects.requireNonNull(ctx);
                    DispatchHelper.dispatch(ctx, aiCharacter, false);
                }
                break;
            }

            case 4: {
                DiscussTarget clickCallback = (DiscussTarget) target;
                RoleBean role = (RoleBean) arg;
                Context ctx = v.getContext();
                Objects.requireNonNull(ctx);
                String roleUuid = role.getUuid();
                // A null callback makes this click throw before navigation. The role detail screen
                // then opens with no tab argument.
                Objects.requireNonNull(clickCallback);
                ReaderNavigator.openRoleDetail(ctx, roleUuid, null);
                break;
            }

            case 5: {
                MomentEditorAiCharacterAdapter adapter = (MomentEditorAiCharacterAdapter) target;
                AiCharacterBean aiCharacter = (AiCharacterBean) arg;
                AiPageCallback callback = adapter.getCharacterListener();
                // With no listener set on the adapter, the click does nothing.
                if (callback != null) {
                    callback.invoke(aiCharacter);
                    break;
                }
                break;
            }

            case 6: {
                MomentEditorAiRecommendAdapter adapter = (MomentEditorAiRecommendAdapter) target;
                AiCharacterBean aiCharacter = (AiCharacterBean) arg;
                AiCharacterRecommendCallback callback = adapter.getCharacterListener();
                if (callback != null) {
                    callback.invoke(aiCharacter);
                    break;
                }
                break;
            }

            case 7: {
                AiCharacterRecommendCallback callback = (AiCharacterRecommendCallback) target;
                FeedItem2.Session sessionItem = (FeedItem2.Session) arg;
                MomentEditorAiRecommendSessionViewHolder.Companion.getClass();
                if (callback != null) {
                    // Only the session's type is passed to the callback; a null callback makes the
                    // click do nothing.
                    callback.invoke(sessionItem.getType());
                    break;
                }
                break;
            }

            case 8: {
                MomentEditorStoryChapterAdapter adapter = (MomentEditorStoryChapterAdapter) target;
                RecyclerView.ViewHolder viewHolder = (MomentEditorStoryChapterViewHolder) arg;
                Function2 callback = adapter.getClickListener();
                // A holder that no longer has a binding position reports -1
                // (RecyclerView.NO_POSITION), so getOrNull returns null. The callback then
                // receives -1 and a null title and is still called, without a null check.
                Integer pos = Integer.valueOf(viewHolder.getBindingAdapterPosition());
                Pair chapterPair = (Pair) CollectionsKt.getOrNull(adapter.getItems(), viewHolder.getBindingAdapterPosition());
                callback.invoke(pos, chapterPair != null ? (String) chapterPair.getFirst() : null);
                break;
            }

            case 9: {
                MomentEditorStoryPageAdapter adapter = (MomentEditorStoryPageAdapter) target;
                StoryComposite composite = (StoryComposite) arg;
                ValueDispatcher callback = adapter.listener;
                // The adapter's listener receives the whole story composite; when it is null the
                // click is ignored.
                if (callback != null) {
                    callback.invoke(composite);
                    break;
                }
                break;
            }

            case 10: {
                MomentEditorStoryRecommendAdapter adapter = (MomentEditorStoryRecommendAdapter) target;
                StoryComposite composite = (StoryComposite) arg;
                MomentStoryRecommendLambda callback = adapter.getStoryListener();
                if (callback != null) {
                    callback.invoke(composite);
                    break;
                }
                break;
            }

            case 11: {
                MomentStoryRecommendLambda callback = (MomentStoryRecommendLambda) target;
                FeedItem3.Session sessionItem = (FeedItem3.Session) arg;
                MomentEditorStoryRecommendSessionViewHolder.Companion.getClass();
                if (callback != null) {
                    callback.invoke(sessionItem.getType());
                    break;
                }
                break;
            }

            case 12: {
                ValueDispatcher callback = (ValueDispatcher) target;
                String tagName = (String) arg;
                MomentEditorTagAdapter.MomentEditorTagViewHolder.Companion.getClass();
                // The tag name captured when the holder was bound goes to the callback; a null
                // callback ignores the click.
                if (callback != null) {
                    callback.invoke(tagName);
                    break;
                }
                break;
            }

            case 13: {
                DiscussTarget clickCallback = (DiscussTarget) target;
                Context ctx = v.getContext();
                Objects.requireNonNull(ctx);
                MomentUserItem authorSource = (MomentUserItem) arg;
                String authorUuid = authorSource.getUser().getUuid();
                // A null callback throws here; otherwise the author's profile opens by the user
                // uuid from the moment item.
                Objects.requireNonNull(clickCallback);
                UserNavigator.openUserProfile(ctx, authorUuid);
                break;
            }

            case 14: {
                ReaderNavigator navigator = (ReaderNavigator) target;
                StoryComposite composite = (StoryComposite) arg;
                // The navigator instance only gates the call; the story reader opens through the
                // static method with no extra argument.
                if (navigator != null) {
                    Context ctx = v.getContext();
                    Objects.requireNonNull(ctx);
                    ReaderNavigator.openStoryReader(ctx, composite, null);
                    break;
                }
                break;
            }

            case 15: {
                ReaderNavigator navigator = (ReaderNavigator) target;
                VideoHighlightComposite item = (VideoHighlightComposite) arg;
                // When the navigator is null the click is ignored; otherwise the highlight is
                // shown through the static method.
                if (navigator != null) {
                    Context ctx = v.getContext();
                    Objects.requireNonNull(ctx);
                    ReaderNavigator.showVideoHighlight(ctx, item);
                    break;
                }
                break;
            }

            case 16: {
                NotifyCommentViewHolder.Companion.getClass();
                ThemeSpec themeSpec = (ThemeSpec) target;
                NotificationItem.CommentNotification notification = (NotificationItem.CommentNotification) arg;
                Context ctx = v.getContext();
                Objects.requireNonNull(ctx);
                // This case only accepts the AI-character subtype of comment notification; any
                // other comment notification throws ClassCastException.
                NotificationItem.CommentNotification.CommentAiCharacterNotification aiNotification =
                        (NotificationItem.CommentNotification.CommentAiCharacterNotification) notification;
                DispatchHelper.dispatchDefault(themeSpec, ctx, aiNotification.getAiCharacter());
                break;
            }

            case 17: {
                NotifyLikeViewHolder.Companion.getClass();
                ServiceBundle bundle = (ServiceBundle) target;
                StoryComposite composite = (StoryComposite) arg;
                Context ctx = v.getContext();
                Objects.requireNonNull(ctx);
                // The bundle and view context are passed to the default variant of the story
                // reader call.
                ReaderNavigator.openStoryReader$default(bundle, ctx, composite);
                break;
            }

            case 18: {
                NotifyLikeViewHolder.Companion.getClass();
                ServiceBundle bundle = (ServiceBundle) target;
                DiscussComposite discussComposite = (DiscussComposite) arg;
                Context ctx = v.getContext();
                Objects.requireNonNull(ctx);
                Objects.requireNonNull(bundle);
                // The bundle must be non-null even though the reader opens only from the context
                // and the discuss composite.
                DiscussNavigator.openDiscussStoryReader(ctx, discussComposite);
                break;
            }

            case 19: {
                NotifyLikeViewHolder.Companion.getClass();
                ServiceBundle bundle = (ServiceBundle) target;
                RoleBean role = (RoleBean) arg;
                Context ctx = v.getContext();
                Objects.requireNonNull(ctx);
                String roleUuid = role.getUuid();
                Objects.requireNonNull(bundle);
                // Unlike the role click in case 4, which passes no tab, this opens the role detail
                // on the "tab_discuss" tab.
                ReaderNavigator.openRoleDetail(ctx, roleUuid, "tab_discuss");
                break;
            }

            case 20: {
                NotifyLikeViewHolder.Companion.getClass();
                ServiceBundle bundle = (ServiceBundle) target;
                VideoHighlightComposite highlight = (VideoHighlightComposite) arg;
                Context ctx = v.getContext();
                Objects.requireNonNull(ctx);
                Objects.requireNonNull(bundle);
                ReaderNavigator.openVideoHighlightReader(ctx, highlight);
                break;
            }

            case 21: {
                NotifyLikeViewHolder.Companion.getClass();
                ServiceBundle bundle = (ServiceBundle) target;
                NotificationItem.BasicNotification basicNotification = (NotificationItem.BasicNotification) arg;
                Context ctx = v.getContext();
                Objects.requireNonNull(ctx);
                NotificationItem.BasicNotification.AiCharacterCommentNotification aiBasic =
                        (NotificationItem.BasicNotification.AiCharacterCommentNotification) basicNotification;
                DispatchHelper.dispatchDefault(bundle, ctx, aiBasic.getAiCharacter());
                break;
            }

            case 22: {
                NotifyLikeViewHolder.Companion.getClass();
                ServiceBundle bundle = (ServiceBundle) target;
                UserBean user = (UserBean) arg;
                Context ctx = v.getContext();
                Objects.requireNonNull(ctx);
                String userUuid = user.getUuid();
                Objects.requireNonNull(bundle);
                UserNavigator.openUserProfile(ctx, userUuid);
                break;
            }

            case 23: {
                NotifyMomentAdGMViewHolder viewHolder = (NotifyMomentAdGMViewHolder) target;
                Function0 adItem = (Function0) arg;
                NotifyMomentAdGMViewHolder.Companion.getClass();
                AdCloseAlertDialog.Companion dialogCompanion = AdCloseAlertDialog.Companion;
                UiHelper uiHelper = UiHelper.INSTANCE;
                // The activity comes from the holder's root view instead of the clicked view. The
                // dialog gets the Function0 captured in arg unchanged.
                View rootView = viewHolder.getBinding().rootView;
                Context ctx = rootView.getContext();
                Objects.requireNonNull(ctx);
                Objects.requireNonNull(uiHelper);
                Activity ctxActivity = UiHelper.findActivity(ctx);
                dialogCompanion.getClass();
                AdCloseAlertDialog.Companion.show(ctxActivity, adItem);
                break;
            }

            case 24: {
                NotifyMomentRecommendUserChildViewHolder.Companion.getClass();
                UserNavigator navigator = (UserNavigator) target;
                UserBean user = (UserBean) arg;
                // A null navigator makes the click do nothing; otherwise the tapped user's profile
                // opens.
                if (navigator != null) {
                    Context ctx = v.getContext();
                    Objects.requireNonNull(ctx);
                    UserNavigator.openUserProfile(ctx, user.getUuid());
                    break;
                }
                break;
            }

            case 25: {
                NotifySystemViewHolder.Companion.getClass();
                ServiceBundle bundle = (ServiceBundle) target;
                NotificationItem.SystemNotification notification = (NotificationItem.SystemNotification) arg;
                Context ctx = v.getContext();
                Objects.requireNonNull(ctx);
                // The profile opened belongs to the notification's sending user.
                String userUuid = notification.getFromUser().getUuid();
                Objects.requireNonNull(bundle);
                UserNavigator.openUserProfile(ctx, userUuid);
                break;
            }

            case 26: {
                HomeTabCallback callback = (HomeTabCallback) target;
                HomeHeaderOpSlotBean opSlotBean = (HomeHeaderOpSlotBean) arg;
                callback.invoke(opSlotBean);
                break;
            }

            case 27: {
                PayChannelAdapter adapter = (PayChannelAdapter) target;
                PayChannelViewHolder viewHolder = (PayChannelViewHolder) arg;
                int pos = viewHolder.getBindingAdapterPosition();
                // The holder's current binding position is read at click time, so the selection
                // follows the row even after the list shifts.
                adapter.selectChannel(pos, true);
                break;
            }

            case 28: {
                PayCollectionGiftAdapter adapter = (PayCollectionGiftAdapter) target;
                PayCollectionGift giftItem = (PayCollectionGift) arg;
                // The listener is called without a null check and receives the gift inside the
                // wrapper, not the wrapper itself.
                adapter.getGiftSelectListener().invoke(giftItem.getGift());
                break;
            }

            // This branch needs a PayCollectionGiftBinder whose callback is the fragment's
            // GiftSendCallback.
            default: {
                PayCollectionGiftBinder binder = (PayCollectionGiftBinder) target;
                IncludePayCollectionGiftBinding bd = (IncludePayCollectionGiftBinding) arg;
                GiftSendListener callback = binder.callback;
                SkyStateButton giftCountView = bd.giftCountView;
                Objects.requireNonNull(giftCountView);
                PayCollection2Fragment.GiftSendCallback sendCallback = (PayCollection2Fragment.GiftSendCallback) callback;
                Objects.requireNonNull(sendCallback);
                PayCollection2Fragment fragment = sendCallback.getFragment();
                PayCollection2Fragment.Companion.getClass();
                Pair statePair = (Pair) fragment.getViewModel().getSelectedGiftInfo().getValue();
                // With no gift selected in the view model, the click does nothing and the button
                // icon stays as it was.
                if (statePair != null) {
                    CollectionDonateGiftBean gift = (CollectionDonateGiftBean) statePair.component1();
                    // The button shows the down arrow while the popup is open; the dismiss action
                    // set below receives the same button.
                    giftCountView.setIcon(R.drawable.ic_v5_arrow_down);
                    FragmentActivity activity = fragment.requireActivity();
                    Objects.requireNonNull(activity);
                    GiftAmountPopup builder = new GiftAmountPopup(activity);
                    // A count picked in the popup goes to a LambdaDispatcher of type 23, which
                    // captures the selected gift and the fragment.
                    builder.setOnItemClickListener((Function2) new LambdaDispatcher(gift, fragment, (byte) 23));
                    builder.setDismissListener(new ArrowIconAction(giftCountView, (byte) 0));
                    // The popup is anchored to the count button and lists the gift's preset
                    // counts.
                    builder.showAt(giftCountView, gift.getPresetCounts());
                }
                break;
            }
        }
    }
}
