/*
 * Supplies an object for one numbered slot. invoke switches on classId and, for most ids, builds a
 * fresh kotlinx ArrayListSerializer around an element serializer. A few ids return a view-model
 * factory, an adapter or Unit instead. The id is set once in the constructor, so an instance
 * always yields the same kind of object, and the caller must cast the Object result to what its id
 * produces.
 */
package unnamed;

import com.velvoto.crucio.feature.ugc.collectionlist.UgcCollectionPageViewModel;
import com.velvoto.crucio.feature.ugc.detail.adapter.UgcDetailHeaderTagAdapter;
import com.velvoto.crucio.feature.ugc.detail.adapter.UgcReviewProgressAdapter;
import com.velvoto.crucio.feature.ugc.dialogs.UgcReviewProgressDialog;
import com.velvoto.crucio.feature.ugc_dialog.dialog_editor.UgcDialogEditFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.internal.StringSerializer;

public final class SerializerProvider implements Function0 {
    /**
     * Ids 0 to 28 have their own cases. 29 and any other value, negative ones included, take the
     * default comment-list branch.
     */
    public final byte classId;

    public SerializerProvider(byte classId) {
        this.classId = classId;
    }

    @Override 
    public final Object invoke() {
        switch (classId) {
            // Every serializer case builds a new ArrayListSerializer; nothing is cached between
            // invocations. Id 0 yields a list of UserBean.
            case 0: {
                UgcUserListResponse.Companion companion = UgcUserListResponse.Companion;
                return new ArrayListSerializer<>(UserBean.Companion.serializer());
            }
            // Ids 1, 6, 13 and 22 each produce a list-of-String serializer, each reached through a
            // different companion.
            case 1: {
                UgcTagListResponse.Companion companion = UgcTagListResponse.Companion;
                return new ArrayListSerializer<>(StringSerializer.INSTANCE);
            }
            // Ids 2 to 4 cover the collection-detail lists: collections, audio and users.
            case 2: {
                UgcCollectionDetailResponse.Companion companion = UgcCollectionDetailResponse.Companion;
                return new ArrayListSerializer<>(UgcCollectionBean.Companion.serializer());
            }
            case 3: {
                UgcCollectionDetailResponse.Companion companion = UgcCollectionDetailResponse.Companion;
                return new ArrayListSerializer<>(AudioBean.Companion.serializer());
            }
            case 4: {
                UgcCollectionDetailResponse.Companion companion = UgcCollectionDetailResponse.Companion;
                return new ArrayListSerializer<>(UserBean.Companion.serializer());
            }
            // Id 5 returns a new UgcCollectionPageViewModel.Factory rather than a serializer.
            case 5:
                return new UgcCollectionPageViewModel.Factory();
            case 6: {
                UgcCharacterBean.Companion companion = UgcCharacterBean.Companion;
                return new ArrayListSerializer<>(StringSerializer.INSTANCE);
            }
            // Id 7 yields a list of UgcCharacterBean.
            case 7: {
                UgcCharacterListResponse.Companion companion = UgcCharacterListResponse.Companion;
                return new ArrayListSerializer<>(UgcCharacterBean.Companion.serializer());
            }
            // Ids 8 to 12 are the story-page lists, in order: UgcCollectionBean, UgcStoryBean,
            // UserBean, CollectionBean and StoryBean.
            case 8: {
                UgcStoryPageResponse.Companion companion = UgcStoryPageResponse.Companion;
                return new ArrayListSerializer<>(UgcCollectionBean.Companion.serializer());
            }
            case 9: {
                UgcStoryPageResponse.Companion companion = UgcStoryPageResponse.Companion;
                return new ArrayListSerializer<>(UgcStoryBean.Companion.serializer());
            }
            case 10: {
                UgcStoryPageResponse.Companion companion = UgcStoryPageResponse.Companion;
                return new ArrayListSerializer<>(UserBean.Companion.serializer());
            }
            case 11: {
                UgcStoryPageResponse.Companion companion = UgcStoryPageResponse.Companion;
                return new ArrayListSerializer<>(CollectionBean.Companion.serializer());
            }
            case 12: {
                UgcStoryPageResponse.Companion companion = UgcStoryPageResponse.Companion;
                return new ArrayListSerializer<>(StoryBean.Companion.serializer());
            }
            case 13: {
                UgcDialogOption.Companion companion = UgcDialogOption.Companion;
                return new ArrayListSerializer<>(StringSerializer.INSTANCE);
            }
            // Ids 14 and 15 serve the dialog-options lists: collections and options.
            case 14: {
                UgcDialogOptionsResponse.Companion companion = UgcDialogOptionsResponse.Companion;
                return new ArrayListSerializer<>(UgcCollectionBean.Companion.serializer());
            }
            case 15: {
                UgcDialogOptionsResponse.Companion companion = UgcDialogOptionsResponse.Companion;
                return new ArrayListSerializer<>(UgcDialogOption.Companion.serializer());
            }
            // Id 16 returns a new UgcDetailHeaderTagAdapter on each invoke.
            case 16:
                return new UgcDetailHeaderTagAdapter();
            // Ids 17, 26 and 28 use a generated $serializer object directly instead of a
            // Companion.serializer() call.
            case 17: {
                UgcRoleBean.Companion companion = UgcRoleBean.Companion;
                return new ArrayListSerializer<>(UgcRoleAttributeBean.$serializer.INSTANCE);
            }
            // Id 18 returns Unit.INSTANCE, so its result carries no data.
            case 18: {
                UgcDialogEditFragment.Companion companion = UgcDialogEditFragment.Companion;
                return Unit.INSTANCE;
            }
            // Ids 19 and 20 are the online-writers lists: collections and users.
            case 19: {
                UgcOnlineWritersResponse.Companion companion = UgcOnlineWritersResponse.Companion;
                return new ArrayListSerializer<>(UgcCollectionBean.Companion.serializer());
            }
            case 20: {
                UgcOnlineWritersResponse.Companion companion = UgcOnlineWritersResponse.Companion;
                return new ArrayListSerializer<>(UserBean.Companion.serializer());
            }
            // Ids 21 to 23 are the game-mode lists: users, strings and tags.
            case 21: {
                UgcStoryGameModeResponse.Companion companion = UgcStoryGameModeResponse.Companion;
                return new ArrayListSerializer<>(UserBean.Companion.serializer());
            }
            case 22: {
                UgcStoryGameModeResponse.Companion companion = UgcStoryGameModeResponse.Companion;
                return new ArrayListSerializer<>(StringSerializer.INSTANCE);
            }
            case 23: {
                UgcStoryGameModeResponse.Companion companion = UgcStoryGameModeResponse.Companion;
                return new ArrayListSerializer<>(TagBean.Companion.serializer());
            }
            // Id 24 returns a new UgcReviewProgressAdapter rather than a serializer.
            case 24: {
                UgcReviewProgressDialog.Companion companion = UgcReviewProgressDialog.Companion;
                return new UgcReviewProgressAdapter();
            }
            // Ids 25 and 26 serve the dialog-list response: dialog beans and role beans.
            case 25: {
                UgcDialogListResponse.Companion companion = UgcDialogListResponse.Companion;
                return new ArrayListSerializer<>(UgcDialogBean.Companion.serializer());
            }
            case 26: {
                UgcDialogListResponse.Companion companion = UgcDialogListResponse.Companion;
                return new ArrayListSerializer<>(UgcRoleBean.$serializer.INSTANCE);
            }
            // Ids 27 and 28 repeat those same two element types for the story bean.
            case 27: {
                UgcStoryBean.Companion companion = UgcStoryBean.Companion;
                return new ArrayListSerializer<>(UgcDialogBean.Companion.serializer());
            }
            case 28: {
                UgcStoryBean.Companion companion = UgcStoryBean.Companion;
                return new ArrayListSerializer<>(UgcRoleBean.$serializer.INSTANCE);
            }
            // Catches 29 and every unlisted id, returning a list-of-CommentBean serializer.
            default: {
                UgcCommentListResponse.Companion companion = UgcCommentListResponse.Companion;
                return new ArrayListSerializer<>(CommentBean.Companion.serializer());
            }
        }
    }
}
