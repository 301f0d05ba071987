/*
 * A View.OnTouchListener shared by many screens, each using its own type value, that mostly
 * swallows touches. Returning true marks the event as consumed, so the view's own onTouchEvent is
 * skipped and the gesture is not passed on as unhandled. Only case 14 can give a different answer:
 * it hands the view and event to the SearchView root-view lambda through
 * LibraryLambdasKt.callLibraryLambda and returns that Boolean. Several cases read a fragment
 * class's Companion before returning, which initializes that class but does not change the result.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.google.android.material.search.SearchView;
import com.velvoto.crucio.feature.ai_chat.chat_character_profile.AiChatCharacterProfileFragment;
import com.velvoto.crucio.feature.ai_chat.chat_single_profile.AiChatSingleProfileFragment;
import com.velvoto.crucio.feature.ai_gallery.detail.AiImageDetailFragment;
import com.velvoto.crucio.feature.ai_game.enter.AiGameEnterErrorFragment;
import com.velvoto.crucio.feature.ai_game.enter.AiGameEnterLoadingFragment;
import com.velvoto.crucio.feature.ai_if.enter.AIIFEnterLoadingFragment;
import com.velvoto.crucio.feature.ai_quest.enter.ZalreViaEnterErrorFragment;
import com.velvoto.crucio.feature.ai_quest.enter.ZalreViaEnterLoadingFragment;
import com.velvoto.crucio.feature.search.ai_character.AiChatInviteSearchFragment;
import com.velvoto.crucio.feature.search.users.coinvitee.CoInviteeUserSearchFragment;
import com.velvoto.crucio.feature.search.users.follow.FollowUserSearchFragment;
import com.velvoto.crucio.feature.share.message.search.ShareThreadSearch2Fragment;
import com.velvoto.crucio.feature.share.message.search.result.ShareSearchUserFragment;
import com.velvoto.crucio.feature.story.dialog_comment2.StoryDialogCommentTabFragment;
import com.velvoto.crucio.feature.story3.block.Story3BlockFragment;
import com.velvoto.crucio.feature.story3.dialogue_comment.Story3DialogueCommentTabFragment;
import com.velvoto.crucio.feature.ugc_aiif.create.payment.AugcCreatePaymentFragment;
import com.velvoto.crucio.feature.ugc_dialog.dialog_editor.UgcDialogEditFragment;
import com.velvoto.crucio.feature.video_highlight.ugc.change_avatar.VideoHighlightUgcChangeAvatarFragment;
import com.velvoto.crucio.feature.video_highlight.ugc.draft_preview.VideoHighlightUgcDraftPreviewFragment;
import com.velvoto.crucio.feature.video_highlight.ugc.prompt_editor.VideoHighlightUgcPromptEditorFragment;
import com.velvoto.crucio.feature.video_highlight.ugc.publish.VideoHighlightUgcPublishFragment;
import com.velvoto.crucio.feature.video_highlight.ugc.select_chat.VideoHighlightUgcSelectChatFragment;


public final class ConsumeTouchListener implements View.OnTouchListener {
    // selects the owning screen; every screen except the search view consumes the touch
    public final byte type;

    /**
     * The type is fixed at construction, so one instance always gives the same answer for every
     * event it sees.
     */
    public ConsumeTouchListener(byte type) {
        this.type = type;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // The result depends only on type; view and motionEvent are read only in case 14 and are
        // not looked at in any other case.
        switch (this.type) {
            case 0: {
                return true;
            }
            case 1: {
                // Reading this static Companion field initializes AiChatCharacterProfileFragment
                // if needed; the case returns true either way.
                AiChatCharacterProfileFragment.Companion companion = AiChatCharacterProfileFragment.Companion;
                return true;
            }
            case 2: {
                AiChatInviteSearchFragment.Companion companion = AiChatInviteSearchFragment.Companion;
                return true;
            }
            case 3: {
                AiChatSingleProfileFragment.Companion companion = AiChatSingleProfileFragment.Companion;
                return true;
            }
            case 4: {
                return true;
            }
            case 5: {
                return true;
            }
            case 6: {
                // Same pattern as case 1: the Companion read comes first, then the touch is
                // consumed.
                AiImageDetailFragment.Companion companion = AiImageDetailFragment.Companion;
                return true;
            }
            case 7: {
                return true;
            }
            case 8: {
                return true;
            }
            case 9: {
                return true;
            }
            case 10: {
                CoInviteeUserSearchFragment.Companion companion = CoInviteeUserSearchFragment.Companion;
                return true;
            }
            case 11: {
                FollowUserSearchFragment.Companion companion = FollowUserSearchFragment.Companion;
                return true;
            }
            // Cases 12 and 13 share one return of true.
            case 12:
            case 13:
                return true;
            case 14:
                // The only path where onTouch can return false. The Boolean returned by
                // callLibraryLambda is unboxed on return, so a null result would throw
                // NullPointerException instead.
                return (Boolean) LibraryLambdasKt.callLibraryLambda("com.google.android.material.search.SearchView", "lambda$setUpRootView$0", view, motionEvent);
            case 15: {
                return true;
            }
            case 16: {
                return true;
            }
            case 17: {
                return true;
            }
            case 18: {
                // Both comment-tab screens, here and in case 19, read their Companion and then
                // consume the touch like the others.
                Story3DialogueCommentTabFragment.Companion companion = Story3DialogueCommentTabFragment.Companion;
                return true;
            }
            case 19: {
                StoryDialogCommentTabFragment.Companion companion = StoryDialogCommentTabFragment.Companion;
                return true;
            }
            case 20: {
                UgcDialogEditFragment.Companion companion = UgcDialogEditFragment.Companion;
                return true;
            }
            case 21: {
                return true;
            }
            case 22: {
                return true;
            }
            case 23: {
                return true;
            }
            case 24: {
                return true;
            }
            // Bytes from 25 up and negative values fall here and also return true, so an unknown
            // type still consumes the touch.
            default: {
                return true;
            }
        }
    }
}
