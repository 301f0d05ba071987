/*
 * One long-click listener serves many list adapters and screens. The byte type picks a handler,
 * and target and item are cast to the types that handler needs. Codes 0 to 12 each map to one
 * handler, and any other value falls through to the story-like handler. Most handlers open a
 * dialog or forward to a callback held by the adapter, then return true to consume the click; only
 * the read-log handler can return false. A type paired with the wrong target or item class fails
 * with ClassCastException at the cast.
 */
package unnamed;

import app.dialog2.DialogBuilder;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.velvoto.crucio.R;


import com.velvoto.crucio.feature.ai_chat.chat_group_members.adapter.AiChatGroupMemberAdapter;
import com.velvoto.crucio.feature.ai_chat.chat_thread.AiChatStaggeredPageFragment;
import com.velvoto.crucio.feature.ai_chat.chat_thread.AiChatThreadPageFragment;
import com.velvoto.crucio.feature.ai_chat.chat_thread.adapter.AiChatStaggeredAdapter;
import com.velvoto.crucio.feature.ai_chat.chat_thread.adapter.AiChatThreadAdapter;
import com.velvoto.crucio.feature.message.detail2.MessageDetail2Activity;
import com.velvoto.crucio.feature.message.thread.DeleteClickListener;
import com.velvoto.crucio.feature.message.thread.MessageThreadPage2Fragment;
import com.velvoto.crucio.feature.message.thread.adapter.MessageThreadPage2Adapter;
import com.velvoto.crucio.feature.pick.user.SelfPickCollectionFragment;
import com.velvoto.crucio.feature.storylist.like.adapter.StoryLike2PageAdapter;
import com.velvoto.crucio.feature.storylist.product.profile.adapter.ProfileProductPage2Adapter;
import com.velvoto.crucio.feature.storylist.product.self.adapter.SelfProductPage2Adapter;
import com.velvoto.crucio.feature.storylist.readlog.adapter.ReadLogPageAdapter;
import com.velvoto.theme.dialog.AppAlertDialog;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class LongClickDispatcher2 implements View.OnLongClickListener {
    /**
     * Selects the handler in onLongClick; it is set once in the constructor and never changes.
     */
    public final byte type;
    /**
     * The adapter, provider or callback that owns the reaction; the class it must have depends on
     * type.
     */
    public final Object target;
    /**
     * The row's data object, such as a member bean, thread model, chat message or story composite.
     */
    public final Object item;

    /**
     * Arguments come in the order target, item, type, which differs from the field order.
     */
    public LongClickDispatcher2(Object target, Object item, byte type) {
        this.type = type;
        this.target = target;
        this.item = item;
    }

    @Override
    public final boolean onLongClick(View v) {
        switch (type) {
            case 0:
                return groupMemberOnLongClick((AiChatGroupMemberAdapter) target, (AiCharacterBean) item);
            case 1:
                return staggeredThreadOnLongClick((AiChatStaggeredAdapter) target, (AiChatThreadModel) item);
            case 2:
                return threadOnLongClick((AiChatThreadAdapter) target, (AiChatThreadModel) item);
            case 3:
                return actionMessageOnLongClick((CompositeProvider) target, (ChatMessage2.ActionMessage) item);
            case 4:
                return aiCharacterMessageOnLongClick((CompositeProvider) target, (ChatMessage2.AiCharacterMessage) item);
            case 5:
                return audioMessageOnLongClick((CompositeProvider) target, (ChatMessage2.AudioMessage) item);
            case 6:
                return imageMessageOnLongClick((CompositeProvider) target, (ChatMessage2.ImageMessage) item);
            case 7:
                return textMessageOnLongClick((CompositeProvider) target, (ChatMessage2.TextMessage) item);
            case 8:
                return messageThreadOnLongClick((MessageThreadPage2Adapter) target, (MessageThreadComposite) item);
            case 9:
                return profileProductOnLongClick((ProfileProductPage2Adapter) target, (StoryComposite) item);
            case 10:
                return readLogOnLongClick((ReadLogPageAdapter) target, (StoryComposite) item);
            case 11:
                return pickCollectionOnLongClick((SelfPickCollectionCallback) target, (StoryComposite) item);
            case 12:
                return selfProductOnLongClick((SelfProductPage2Adapter) target, (StoryComposite) item);
            default:
                return storyLikeOnLongClick((StoryLike2PageAdapter) target, (StoryComposite) item);
        }
    }

    boolean groupMemberOnLongClick(AiChatGroupMemberAdapter adapter, AiCharacterBean member) {
        adapter.getOnItemLongClick().invoke(member);
        return true;
    }

    /**
     * The adapter's callback is cast to the staggered fragment's EmptyListener to reach its
     * fragment; the dialog shows a single delete item, and selecting it runs an ActionDispatcher4
     * with code 6.
     */
    boolean staggeredThreadOnLongClick(AiChatStaggeredAdapter adapter, AiChatThreadModel model) {
        AiChatStaggeredPageFragment.EmptyListener listener =
                (AiChatStaggeredPageFragment.EmptyListener) adapter.callback;
        Fragment fragment = listener.fragment;
        // requireActivity throws IllegalStateException if the fragment is no longer attached when
        // the long click arrives.
        DialogBuilder builder = new AppAlertDialog.AlertBuilder(fragment.requireActivity());
        app.dialog2.Item delItem = new app.dialog2.Item("删除", false, (kotlin.jvm.functions.Function0) new ActionDispatcher4(
                fragment, model, (byte) 6));
        builder.setItems(CollectionsKt.listOf(delItem), null);
        builder.show();
        return true;
    }

    boolean threadOnLongClick(AiChatThreadAdapter adapter, AiChatThreadModel model) {
        AiChatThreadPageFragment.ActionListenerImpl listener = adapter.callback;
        AiChatThreadPageFragment fragment = listener.fragment;
        // The menu is built in order: first a pin or unpin entry chosen by model.isPinned(), then
        // delete, so delete is always the second of two items.
        List list = CollectionsKt.createListBuilder();
        if (model.isPinned()) {
            // Handler code 0 goes with the unpin label and code 1 with pin, while code 2 is the
            // delete entry.
            list.add(new app.dialog2.Item("取消置顶", false,
                    new ThreadPageActionHandler(fragment, model, (byte) 0)));
        } else {
            list.add(new app.dialog2.Item("置顶", false,
                    new ThreadPageActionHandler(fragment, model, (byte) 1)));
        }
        list.add(new app.dialog2.Item("删除", false,
                new ThreadPageActionHandler(fragment, model, (byte) 2)));
        List selectableItemList = CollectionsKt.build(list);
        // Unlike the other dialogs, this one is built from requireContext, which also throws when
        // the fragment is detached.
        DialogBuilder builder = new AppAlertDialog.AlertBuilder(fragment.requireContext());
        builder.setItems(selectableItemList, null);
        builder.show();
        return true;
    }

    /**
     * The action, AI-character, audio and image handlers share one path: take the message uuid,
     * cast the provider to the detail activity's PickMediaCallback and let that activity handle
     * the long click for the uuid.
     */
    boolean actionMessageOnLongClick(CompositeProvider provider, ChatMessage2.ActionMessage actionMessage) {
        String uuid = actionMessage.getMessage().getUuid();
        MessageDetail2Activity.PickMediaCallback paramCallback = (MessageDetail2Activity.PickMediaCallback) provider;
        MessageDetail2Activity activity = paramCallback.activity;
        activity.onMessageLongClick(uuid);
        return true;
    }

    boolean aiCharacterMessageOnLongClick(CompositeProvider provider, ChatMessage2.AiCharacterMessage aiCharacterMessage) {
        String uuid = aiCharacterMessage.getMessage().getUuid();
        MessageDetail2Activity.PickMediaCallback paramCallback = (MessageDetail2Activity.PickMediaCallback) provider;
        MessageDetail2Activity activity = paramCallback.activity;
        activity.onMessageLongClick(uuid);
        return true;
    }

    boolean audioMessageOnLongClick(CompositeProvider provider, ChatMessage2.AudioMessage audioMessage) {
        String uuid = audioMessage.getMessage().getUuid();
        MessageDetail2Activity.PickMediaCallback paramCallback = (MessageDetail2Activity.PickMediaCallback) provider;
        MessageDetail2Activity activity = paramCallback.activity;
        activity.onMessageLongClick(uuid);
        return true;
    }

    boolean imageMessageOnLongClick(CompositeProvider provider, ChatMessage2.ImageMessage imageMessage) {
        String uuid = imageMessage.getMessage().getUuid();
        MessageDetail2Activity.PickMediaCallback paramCallback = (MessageDetail2Activity.PickMediaCallback) provider;
        MessageDetail2Activity activity = paramCallback.activity;
        activity.onMessageLongClick(uuid);
        return true;
    }

    /**
     * Text messages do not go through onMessageLongClick; they open a menu from
     * R.array.message_menu whose listener receives both the uuid and the message text.
     */
    boolean textMessageOnLongClick(CompositeProvider provider, ChatMessage2.TextMessage textMessage) {
        String uuid = textMessage.getMessage().getUuid();
        String text = textMessage.getMessage().getText();
        MessageDetail2Activity.PickMediaCallback paramCallback = (MessageDetail2Activity.PickMediaCallback) provider;
        MessageDetail2Activity activity = paramCallback.activity;
        DialogBuilder builder = new AppAlertDialog.AlertBuilder(activity);
        builder.setItems(R.array.message_menu, 0, new DialogActionListener(activity, uuid, text, (byte) 1));
        builder.show();
        return true;
    }

    /**
     * Asks for confirmation before deleting a message thread; only the positive button carries a
     * listener, which receives the fragment and the thread.
     */
    boolean messageThreadOnLongClick(MessageThreadPage2Adapter adapter, MessageThreadComposite thread) {
        MessageThreadPage2Fragment.AdapterListener listener = (MessageThreadPage2Fragment.AdapterListener) adapter.itemCallback;
        MessageThreadPage2Fragment fragment = listener.fragment;
        DialogBuilder builder = new AppAlertDialog.AlertBuilder(fragment.requireActivity());
        builder.setTitleRes(R.string.message_thread_delete_message);
        builder.setPositiveButton(R.string.delete, new DeleteClickListener(fragment, thread));
        builder.setNegativeButton(R.string.cancel, null);
        builder.show();
        return true;
    }

    boolean profileProductOnLongClick(ProfileProductPage2Adapter adapter, StoryComposite composite) {
        Function1 listener = adapter.getOnMenuLongClick();
        String uuid = composite.getStory().getUuid();
        // The requested sticky state is the inverse of the current one, so a sticky story offers
        // stickAction(uuid, false) and a non-sticky one stickAction(uuid, true), always as a
        // one-entry menu list.
        boolean sticky = !composite.isSticky();
        listener.invoke(CollectionsKt.listOf(ItemActionMenu.Companion.stickAction(uuid, sticky)));
        return true;
    }

    boolean readLogOnLongClick(ReadLogPageAdapter adapter, StoryComposite composite) {
        // While the adapter is in selection mode the long click returns false and stays
        // unconsumed, so other click handling can run; otherwise the select listener, which may be
        // null, gets the composite if set, and the click is consumed.
        if (adapter.getSelectedMode()) {
            return false;
        } else {
            ReadLogDialogLambda controller = adapter.getOnItemSelectListener();
            if (controller != null) {
                controller.invoke(composite);
            }
            return true;
        }
    }

    boolean pickCollectionOnLongClick(SelfPickCollectionCallback callback, StoryComposite composite) {
        SelfPickCollectionFragment.CollectionListener listener = (SelfPickCollectionFragment.CollectionListener) callback;
        SelfPickCollectionFragment fragment = listener.getFragment();
        DialogBuilder builder = new AppAlertDialog.AlertBuilder(fragment.requireActivity());
        app.dialog2.DialogParams params = builder.getParams();
        params.setTitle("确认删除快pick作品？");
        // The story title is placed inside the delete warning, between the opening text and the
        // note that fan-value records are cleared while the fan-value ranking is unaffected.
        params.setMessage(StringHelper.concat("删除《", composite.getStory().getTitle(), "》后，你的粉丝值记录也会清空，但粉丝值榜单不会受影响"));
        builder.setNegativeButton(R.string.cancel, null);
        builder.setPositiveButton(R.string.delete, new com.velvoto.crucio.feature.pick.user.DeleteClickListener(fragment, composite));
        builder.show();
        return true;
    }

    boolean selfProductOnLongClick(SelfProductPage2Adapter adapter, StoryComposite composite) {
        Function1 listener = adapter.getOnMenuLongClick();
        String uuid = composite.getStory().getUuid();
        // Same inverse-sticky rule as the profile adapter, using this adapter's own menu callback.
        boolean sticky = !composite.isSticky();
        listener.invoke(CollectionsKt.listOf(ItemActionMenu.Companion.stickAction(uuid, sticky)));
        return true;
    }

    /**
     * Reached for type 13 and for any other value outside 0 to 12; it hands the composite to the
     * adapter callback's onLongClick.
     */
    boolean storyLikeOnLongClick(StoryLike2PageAdapter adapter, StoryComposite composite) {
        adapter.getCallback().onLongClick(composite);
        return true;
    }
}
