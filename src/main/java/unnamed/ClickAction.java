/*
 * Turns a click into one of several app actions: showing an image full screen or handing its info
 * to a callback, logging an index click and following a deep link, replying to or opening a
 * comment notification, showing a role tag action menu, or starting a trial reading screen. One
 * listener class serves all of them: a kind byte picks the branch and four untyped slots carry
 * that branch's inputs. onClick casts each slot to the type its branch expects, so the constructor
 * call and the kind must agree.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.App;
import com.velvoto.crucio.R;

import com.velvoto.crucio.feature.ai.skin.editor.AiSkinEditorFragment;
import com.velvoto.crucio.feature.ai.skin.editor.adapter.AiSkinEditorSketchDraftImageViewHolder;
import com.velvoto.crucio.feature.ai.skin.editor.component.AiSkinEditorSketchComponent;
import com.velvoto.crucio.feature.ai_character_ugc.editor.AiCharacterEditorFragment;
import com.velvoto.crucio.feature.ai_character_ugc.editor.adapter.AiCharacterSketchDraftImage2ViewHolder;
import com.velvoto.crucio.feature.ai_character_ugc.editor.adapter.AiCharacterSketchFinalImageViewHolder;
import com.velvoto.crucio.feature.commentinput.CommentInputDialog;
import com.velvoto.crucio.feature.discuss.detail2.DiscussDetail2Fragment;
import com.velvoto.crucio.feature.index2.adapter.cell.Index2DailySadViewHolder;
import com.velvoto.crucio.feature.login.LandingActivity;
import com.velvoto.crucio.feature.moment.detail2.MomentDetailFragment;
import com.velvoto.crucio.feature.notify.comment.NotifyCommentPage2Fragment;
import com.velvoto.crucio.feature.notify.comment.adapter.NotifyCommentViewHolder;
import com.velvoto.crucio.base.instances.DeepLinkRouter;
import com.velvoto.crucio.feature.others.LargePhotoActivity;
import com.velvoto.crucio.feature.role.detail.tag.RoleTagPageFragment;
import com.velvoto.crucio.feature.role.detail.tag.adapter.RoleTagViewHolder;
import com.velvoto.crucio.feature.story.story.adapter.viewholder.DialogFooterBar2ViewHolder;
import com.velvoto.crucio.feature.story.storycomment.StoryCommentPage2Fragment;
import com.velvoto.crucio.feature.ugc.base.BaseUgcDetailActivity;
import com.velvoto.crucio.ui.ugc_short.detail.SugcDetailActivity;
import com.velvoto.crucio.feature.ugc_short.trail.SugcTrialReadingFragment;
import com.velvoto.crucio.feature.video_highlight.detail.VideoHighlightDetailActivity;

import java.util.ArrayList;
import java.util.Map;

import kotlin.collections.MapsKt;

import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonElementKt;

import me.relex.largeimage.LargeImageInfo;

/**
 * The slots are only read, never changed after construction, so one instance always repeats the
 * same action on every click.
 */
public final class ClickAction implements View.OnClickListener {

    /**
     * Selects the branch in onClick; 0 to 8 each have their own case, and any other value,
     * including the 9 set by the story constructor, falls into the default branch.
     */
    public final byte kind;
    /**
     * First slot: a sketch listener (kinds 0, 1), a marker (2), a story callback (3), a view
     * holder (4), a comment notification (5, 6), a role tag (7), a preview host (8) or the detail
     * activity (default).
     */
    public final Object target;
    /**
     * Second slot: the image URL (0 to 3, 8), a feed item (4), a comment (5), a view holder (6), a
     * role (7) or the tracking position string (default).
     */
    public final Object text;
    /**
     * Third slot: the thumbnail URL (0 to 3, 8), extra tracking params (4), a theme spec (5, 6), a
     * role tag composite (7) or the story bean (default).
     */
    public final Object value;
    /**
     * Fourth slot: a view holder (0 to 2), the image bean (3, 8), a slot callback (4), a comment
     * entry model (5, 6), a role tag page listener (7) or the read-from index (default).
     */
    public final Object holder;

    /**
     * Fixes kind 9 so the click reaches the default branch, which reads the story from value, the
     * track position from text and readFrom from holder.
     */
    public ClickAction(SugcDetailActivity target, UgcStoryBean story, String trackPosition, Integer readFrom) {
        this.kind = 9;
        this.target = target;
        this.value = story;
        this.text = trackPosition;
        this.holder = readFrom;
    }

    /**
     * Puts the image in holder, the URL in text and the thumbnail in value, the layout that kinds
     * 3 and 8 read; the kind is left to the caller.
     */
    public ClickAction(Object target, ImageBean image, String url, String thumbUrl, byte kind) {
        this.kind = kind;
        this.target = target;
        this.holder = image;
        this.text = url;
        this.value = thumbUrl;
    }

    /**
     * General form: the caller must fill each slot with the type the chosen kind casts to, or the
     * click throws ClassCastException.
     */
    public ClickAction(Object target, Object text, Object value, Object holder, byte kind) {
        this.kind = kind;
        this.target = target;
        this.text = text;
        this.value = value;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                SketchItemListener listener = (SketchItemListener) target;
                String url = (String) text;
                String thumbUrl = (String) value;
                AiCharacterSketchDraftImage2ViewHolder viewHolder = (AiCharacterSketchDraftImage2ViewHolder) holder;
                AiCharacterSketchDraftImage2ViewHolder.Companion companion = AiCharacterSketchDraftImage2ViewHolder.Companion;
                // The viewer info is built from the full URL, the thumbnail URL and the holder's
                // image view as source view.
                LargeImageInfo.Builder imageInfo = new LargeImageInfo.Builder();
                imageInfo.setUrl(url);
                imageInfo.setThumbnailUrl(thumbUrl);

                SimpleDraweeView content = viewHolder.getBinding().imageView;
                // These bare getClass() calls only throw NullPointerException when the value is
                // null; they have no other effect.
                content.getClass();
                imageInfo.setSourceView(content);

                // A null listener means nothing opens; a non-null one must be the fragment's
                // SketchImageHandler, since it is cast to it.
                if (listener != null) {
                    AiCharacterEditorFragment.SketchImageHandler handler = (AiCharacterEditorFragment.SketchImageHandler) listener;
                    LargeImageInfo info = imageInfo.getInfo();
                    info.getClass();
                    LargePhotoActivity.Companion companion2 = LargePhotoActivity.Companion;
                    // The viewer is started from the handler's fragment context, so that fragment
                    // must still be attached, or requireContext throws.
                    Context context = handler.fragment.requireContext();
                    context.getClass();
                    companion2.getClass();
                    LargePhotoActivity.Companion.start2(context, info, false);
                }
                break;
            }
            // Same as kind 0 for final images, except that a null listener is not skipped:
            // handler.getClass() throws NullPointerException.
            case 1: {
                SketchItemListener listener = (SketchItemListener) target;
                String url = (String) text;
                String thumbUrl = (String) value;
                AiCharacterSketchFinalImageViewHolder viewHolder = (AiCharacterSketchFinalImageViewHolder) holder;
                AiCharacterSketchFinalImageViewHolder.Companion companion = AiCharacterSketchFinalImageViewHolder.Companion;
                LargeImageInfo.Builder imageInfo = new LargeImageInfo.Builder();
                imageInfo.setUrl(url);
                imageInfo.setThumbnailUrl(thumbUrl);

                SimpleDraweeView content = viewHolder.getBinding().imageView;
                content.getClass();
                imageInfo.setSourceView(content);

                AiCharacterEditorFragment.SketchImageHandler handler = (AiCharacterEditorFragment.SketchImageHandler) listener;
                handler.getClass();
                LargeImageInfo info = imageInfo.getInfo();
                info.getClass();
                LargePhotoActivity.Companion companion2 = LargePhotoActivity.Companion;
                Context context = handler.fragment.requireContext();
                context.getClass();
                companion2.getClass();
                LargePhotoActivity.Companion.start2(context, info, false);
                break;
            }
            case 2: {
                AiSkinEditorSketchComponent.Marker marker = (AiSkinEditorSketchComponent.Marker) target;
                String url = (String) text;
                String thumbUrl = (String) value;
                AiSkinEditorSketchDraftImageViewHolder viewHolder = (AiSkinEditorSketchDraftImageViewHolder) holder;
                AiSkinEditorSketchDraftImageViewHolder.Companion companion = AiSkinEditorSketchDraftImageViewHolder.Companion;
                LargeImageInfo.Builder imageInfo = new LargeImageInfo.Builder();
                imageInfo.setUrl(url);
                imageInfo.setThumbnailUrl(thumbUrl);

                SimpleDraweeView content = viewHolder.getBinding().imageView;
                content.getClass();
                imageInfo.setSourceView(content);

                // Unlike kinds 0 and 1, the info goes to the marker's component callback instead
                // of starting the viewer here; a null marker skips it.
                if (marker != null) {
                    LargeImageInfo info = imageInfo.getInfo();
                    info.getClass();
                    marker.getComponent().callback.onPhotoClick(info);
                }
                break;
            }
            case 3: {
                StoryViewCallback callback = (StoryViewCallback) target;
                ImageBean image = (ImageBean) holder;
                String url = (String) text;
                String thumbUrl = (String) value;
                DialogFooterBar2ViewHolder.Companion companion = DialogFooterBar2ViewHolder.Companion;
                LargeImageInfo.Builder imageInfo = new LargeImageInfo.Builder();
                // Adds the image's width and height, and uses the clicked view itself as source
                // view rather than a holder's image view.
                imageInfo.setSize(image.getWidth(), image.getHeight());
                imageInfo.setUrl(url);
                imageInfo.setThumbnailUrl(thumbUrl);

                view.getClass();
                imageInfo.setSourceView(view);

                // A null callback drops the built info.
                if (callback != null) {
                    callback.onImageLoaded(imageInfo.getInfo());
                }
                break;
            }
            case 4: {
                RecyclerView.ViewHolder viewHolder = (Index2DailySadViewHolder) target;
                FeedItem4.DailySad opData = (FeedItem4.DailySad) text;
                ExtraParams params = (ExtraParams) value;
                SlotClickCallback callback = (SlotClickCallback) holder;
                Index2DailySadViewHolder.Companion companion = Index2DailySadViewHolder.Companion;
                analytics2.IndexTrack tracker = analytics2.IndexTrack.INSTANCE;
                // The position is the holder's current adapter position at click time, not at bind
                // time.
                int position = viewHolder.getBindingAdapterPosition();
                String title = opData.getText();
                IndexEntranceBean info = opData.getEntrance();
                tracker.getClass();
                Map mapBuilder = MapsKt.createMapBuilder();
                // Event payload: position is always set, title only when non-null; e.g. position 3
                // and title "x" give {"position":3,"title":"x"} plus params.
                mapBuilder.put("position", JsonElementKt.JsonPrimitive(Integer.valueOf(position)));
                if (title != null) {
                    JsonElement previous = (JsonElement) mapBuilder.put("title", JsonElementKt.JsonPrimitive(title));
                }
                // Added last, so a params key named "position" or "title" replaces the value put
                // above.
                mapBuilder.putAll(params.getParamMap());
                Map events = MapsKt.build(mapBuilder);
                li.etc.unicorn.events.UniExEvent.INSTANCE.getClass();
                // finishTrack is called before the click event is tracked.
                li.etc.unicorn.events.UniExEvent.INSTANCE.finishTrack();
                li.etc.unicorn.UnicornManager.INSTANCE.getTracker().track("IndexDailySadClick", events);

                boolean needLogin = info.getLoginRequired();
                String action = info.getAction();
                // The login check only applies when the entrance demands it; otherwise the action
                // is routed even for a logged-out user.
                if (needLogin && !com.velvoto.crucio.base.instances.AuthStore.Companion.getAccount().isLoggedIn()) {
                    // The raw action string is handed to the callback so it can be acted on after
                    // login.
                    callback.onLoginRequired(action);
                } else {
                    Context context = view.getContext();
                    context.getClass();
                    // Otherwise the action string is parsed as a Uri and routed from the clicked
                    // view's context.
                    DeepLinkRouter.route(context, Uri.parse(action));
                }
                break;
            }
            case 5: {
                NotificationItem.CommentNotification notification = (NotificationItem.CommentNotification) target;
                CommentBean comment = (CommentBean) text;
                ThemeSpec listener = (ThemeSpec) value;
                CommentEntryModel entryModel = (CommentEntryModel) holder;
                NotifyCommentViewHolder.Companion companion = NotifyCommentViewHolder.Companion;
                String targetUuid;
                // Dialog comment notifications reply to the comment's dialog uuid; all other kinds
                // reply to its target uuid.
                if (notification instanceof NotificationItem.CommentNotification.CommentDialogNotification) {
                    targetUuid = comment.getDialogUuid();
                } else {
                    targetUuid = comment.getTargetUuid();
                }
                // An empty target uuid ends the click without any dialog or login prompt.
                if (targetUuid.length() > 0) {
                    // The reply model carries the target uuid, the replied comment's uuid, its
                    // author's display name and the notification type that picks the input type
                    // below.
                    NotifyCommentReplyModel replyModel = new NotifyCommentReplyModel(targetUuid, comment.getUuid(),
                            entryModel.getDetail().getUser().displayName(), notification.getNotify().getType());
                    NotifyCommentPage2Fragment.PageListener callback = (NotifyCommentPage2Fragment.PageListener) listener;
                    callback.getClass();
                    Fragment fragment = callback.getFragment();
                    NotifyCommentPage2Fragment.Companion pageCompanion = NotifyCommentPage2Fragment.Companion;
                    fragment.getClass();
                    // A logged-out user gets the landing screen instead of the input dialog.
                    if (!com.velvoto.crucio.base.instances.AuthStore.Companion.getAccount().isLoggedIn()) {
                        LandingActivity.landingLauncher.start(fragment.requireContext());
                    } else {
                        // comment input type per notification kind; dialog comments use the default
                        int inputType = 4;
                        switch (replyModel.getNotifyType()) {
                            case "moment_comment_new":
                                inputType = 2;
                                break;
                            case "story_highlight_comment_new":
                                inputType = 5;
                                break;
                            case "story_comment_new":
                                inputType = 3;
                                break;
                            case "collection_discussion_comment_new":
                                inputType = 1;
                                break;
                            case "ai_character_comment_new":
                                inputType = 6;
                                break;
                            case "dialog_comment_new":
                                break;
                            default:
                                // Any notification type not listed returns without showing a
                                // dialog.
                                return;
                        }
                        CommentInputConfig.Companion.getClass();
                        // The final false and the input type from the switch configure the dialog,
                        // e.g. "story_comment_new" gives type 3 for the reply to that comment.
                        CommentInputConfig config = CommentInputConfig.Companion.create(inputType, replyModel.getTargetUuid(),
                                replyModel.getReplyCommentUuid(), replyModel.getReplyName(), false);
                        int defaultValue = DialogShowKt.defaultValue;
                        CommentInputDialog.Companion.getClass();
                        // The dialog is shown through the host activity's fragment manager with
                        // the CommentInputDialog class passed to showIfAbsent.
                        DialogShowKt.showIfAbsent(CommentInputDialog.Companion.newInstance(config), CommentInputDialog.class,
                                fragment.requireActivity().getSupportFragmentManager());
                    }
                }
                break;
            }
            case 6: {
                NotificationItem.CommentNotification notification = (NotificationItem.CommentNotification) target;
                NotifyCommentViewHolder viewHolder = (NotifyCommentViewHolder) text;
                ThemeSpec listener = (ThemeSpec) value;
                CommentEntryModel entryModel = (CommentEntryModel) holder;
                NotifyCommentViewHolder.Companion viewHolderCompanion = NotifyCommentViewHolder.Companion;
                // The notification is marked read and its dot hidden before navigation, so this
                // happens even if no branch below opens a screen.
                notification.getNotify().setUnread(false);
                View dot = viewHolder.getBinding().unreadDotView;
                dot.getClass();
                dot.setVisibility(View.GONE);
                NotifyCommentPage2Fragment.PageListener callback = (NotifyCommentPage2Fragment.PageListener) listener;
                callback.getClass();
                entryModel.getClass();
                Fragment fragment = callback.getFragment();
                NotifyCommentPage2Fragment.Companion pageCompanion = NotifyCommentPage2Fragment.Companion;
                fragment.getClass();
                CommentBean comment = entryModel.getDetail().getComment();
                // Each notification subtype opens its own detail screen, passing the comment so
                // that screen gets it too.
                if (notification instanceof NotificationItem.CommentNotification.CommentStoryNotification) {
                    StoryCommentPage2Fragment.Launcher launcher = StoryCommentPage2Fragment.Launcher;
                    Context context = fragment.requireContext();
                    context.getClass();
                    String uuid = ((NotificationItem.CommentNotification.CommentStoryNotification) notification).getStoryComposite().getStory().getUuid();
                    launcher.getClass();
                    StoryCommentPage2Fragment.Launcher.openCommentById(context, uuid, comment);
                } else if (notification instanceof NotificationItem.CommentNotification.CommentDialogNotification) {
                    // Dialog comments open the story with a pending action built from the
                    // comment's dialog uuid and type.
                    StoryLauncher.openStory(fragment.requireContext(),
                            ((NotificationItem.CommentNotification.CommentDialogNotification) notification).getStoryComposite(),
                            com.velvoto.crucio.feature.story3.reader.Story3PendingAction.Companion.create(
                                    null, comment.getDialogUuid(), comment.getType(), null));
                } else if (notification instanceof NotificationItem.CommentNotification.CommentMomentNotification) {
                    MomentDetailFragment.Companion momentDetailCompanion = MomentDetailFragment.Companion;
                    Context context = fragment.requireContext();
                    context.getClass();
                    MomentFeedItem.MomentEntry moment = ((NotificationItem.CommentNotification.CommentMomentNotification) notification).getMoment();
                    momentDetailCompanion.getClass();
                    MomentDetailFragment.Companion.start(context, moment, comment);
                } else if (notification instanceof NotificationItem.CommentNotification.CommentDiscussNotification) {
                    DiscussDetail2Fragment.Companion discussLauncher = DiscussDetail2Fragment.Companion;
                    Context context = fragment.requireContext();
                    context.getClass();
                    DiscussComposite composite = ((NotificationItem.CommentNotification.CommentDiscussNotification) notification).getDiscussComposite();
                    discussLauncher.getClass();
                    DiscussDetail2Fragment.Companion.start(context, composite, comment);
                } else if (notification instanceof NotificationItem.CommentNotification.CommentHighlightNotification) {
                    VideoHighlightDetailActivity.Companion highlightCompanion = VideoHighlightDetailActivity.Companion;
                    Context context = fragment.requireContext();
                    context.getClass();
                    highlightCompanion.startWithStory(context,
                            ((NotificationItem.CommentNotification.CommentHighlightNotification) notification).getHighlightComposite(), comment, false);
                } else if (notification instanceof NotificationItem.CommentNotification.CommentAiCharacterNotification) {
                    AiChatLauncher chatLauncher = AiChatLauncher.INSTANCE;
                    Context context = fragment.requireContext();
                    context.getClass();
                    chatLauncher.openChat(context,
                            ((NotificationItem.CommentNotification.CommentAiCharacterNotification) notification).getAiCharacter(), Boolean.TRUE);
                } else {
                    // Any other subtype ends in throwNoWhenBranch.
                    ExceptionThrowingCallback.throwNoWhenBranch();
                }
                break;
            }
            case 7: {
                // Builds a menu of at most one item: delete when the tag is editable, report
                // otherwise.
                RoleTagBean roleTag = (RoleTagBean) target;
                RoleBean role = (RoleBean) text;
                String uuid = ((RoleTagComposite) value).getRoleTagUuid();
                RoleTagPageListener callback = (RoleTagPageListener) holder;
                RoleTagViewHolder.Companion companion = RoleTagViewHolder.Companion;
                ArrayList items = new ArrayList();
                if (roleTag.isEditable()) {
                    String tagUuid = role.getUuid();
                    // An editable tag with an empty role uuid adds nothing, so no menu is shown.
                    if (tagUuid.length() > 0) {
                        ItemActionMenu.Companion.getClass();
                        uuid.getClass();
                        App.AppHolder.getClass();
                        String label = App.getContext().getString(R.string.delete);
                        label.getClass();
                        // The remove event carries the composite's role tag uuid and the role's
                        // uuid.
                        ShowRemoveRoleTagEvent action = new ShowRemoveRoleTagEvent(uuid, tagUuid);
                        items.add(new MenuItemInfo(label, action));
                    }
                } else {
                    ItemActionMenu.Companion.getClass();
                    // The report item is keyed by the role tag uuid with the fixed type
                    // "collection_role_tag".
                    items.add(ItemActionMenu.Companion.reportAction(uuid, "collection_role_tag"));
                }
                if (!items.isEmpty()) {
                    RoleTagPageFragment.LikeActions tagCallback = (RoleTagPageFragment.LikeActions) callback;
                    tagCallback.getClass();
                    RoleTagPageFragment fragment = tagCallback.getFragment();
                    RoleTagPageFragment.Companion pageCompanion = RoleTagPageFragment.Companion;
                    fragment.getClass();
                    ItemActionMenu.Companion.getClass();
                    ItemActionMenu menu = ItemActionMenu.Companion.of(items);
                    FragmentActivity activity = fragment.requireActivity();
                    activity.getClass();
                    // The menu is shown in the fragment's activity, and its picks are handled by
                    // an event handler bound to the fragment.
                    menu.showActionsInActivity(activity, new com.velvoto.crucio.feature.role.detail.tag.RoleTagPageEventHandler(fragment));
                }
                break;
            }
            case 8: {
                // Same info as kind 3, but the viewer is started directly from the clicked view's
                // context; the host is only checked for null.
                ImagePreviewHost viewer = (ImagePreviewHost) target;
                ImageBean image = (ImageBean) holder;
                String url = (String) text;
                String thumbUrl = (String) value;
                LargeImageInfo.Builder imageInfo = new LargeImageInfo.Builder();
                imageInfo.setSize(image.getWidth(), image.getHeight());
                imageInfo.setUrl(url);
                imageInfo.setThumbnailUrl(thumbUrl);
                view.getClass();
                imageInfo.setSourceView(view);
                Context context = view.getContext();
                context.getClass();
                viewer.getClass();
                LargePhotoActivity.startWithDefaults(context, imageInfo.getInfo());
                break;
            }
            default: {
                SugcDetailActivity activity = (SugcDetailActivity) target;
                UgcStoryBean storyBean = (UgcStoryBean) value;
                String trackPosition = (String) text;
                Integer readFrom = (Integer) holder;
                int flags = SugcDetailActivity.$stable;
                SugcTrialReadingFragment.Companion launcher = SugcTrialReadingFragment.Companion;
                // The collection uuid comes from the activity's repository, not from the story
                // bean.
                String targetUuid = activity.getRepository().getCollectionUuid();
                String uuid = storyBean.getUuid();
                // A null or negative readFrom gives a null position; otherwise it is reduced by
                // one, e.g. 1 gives 0 and 0 gives -1.
                Integer position = (readFrom != null && readFrom.intValue() >= 0) ? readFrom.intValue() - 1 : null;
                launcher.getClass();
                SugcTrialReadingFragment.Companion.start(activity, targetUuid, uuid, trackPosition, position);
                break;
            }
        }
    }
}
