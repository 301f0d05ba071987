/*
 * Lazily builds one object chosen by kind. Most cases return a kotlinx-serialization list or map
 * serializer over a bean type. Case 6 builds a player, case 18 a paging source and case 0 calls a
 * named library lambda. Serializer and paging-source cases build a new instance on each invoke
 * call.
 */
package unnamed;

import androidx.compose.ui.graphics.vector.VectorComposeKt;
import androidx.media3.common.Player;

import com.velvoto.crucio.App;
import com.velvoto.crucio.feature.video_highlight.paging.VideoHighlightDraftPagingSource;

import kotlin.jvm.functions.Function0;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.internal.LinkedHashMapSerializer;
import kotlinx.serialization.internal.StringSerializer;

public final class ByteLazyFactory implements Function0 {
    public final byte kind;

    public ByteLazyFactory(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        final byte kind = this.kind;
        // Several kinds give serializers of the same shape: UserBean lists (1, 14, 20, 26),
        // CollectionBean lists (15, 21, 27), StoryBean lists (16, 22, 28), VideoBean lists (17, 25
        // and default), DialogBean lists (12, 24) and VideoHighlightDraftBean lists (13, 19).
        switch (kind) {
            case 0:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.ui.graphics.vector.VectorComposeKt", "Group$lambda$0$0");
            case 1: {
                KSerializer typeSerial = new ArrayListSerializer<>(UserBean.Companion.serializer());
                return typeSerial;
            }
            case 2: {
                KSerializer typeSerial = new ArrayListSerializer<>(XUser.ItemSerializerEInstance.INSTANCE);
                return typeSerial;
            }
            case 3: {
                KSerializer typeSerial = new ArrayListSerializer<>(CommentBean.Companion.serializer());
                return typeSerial;
            }
            case 4: {
                // A LinkedHashMapSerializer decodes into a LinkedHashMap, so entries keep their
                // order from the input. This one maps String keys to ReplyCommentInfo values.
                KSerializer typeSerial = new LinkedHashMapSerializer<>(StringSerializer.INSTANCE, ReplyCommentInfo.Companion.serializer());
                return typeSerial;
            }
            case 5: {
                StringSerializer string = StringSerializer.INSTANCE;
                // Map with String keys and String values. The same StringSerializer instance
                // serves for both.
                KSerializer typeSerial = new LinkedHashMapSerializer<>(string, string);
                return typeSerial;
            }
            case 6: {
                // The player is made from the application context, not an activity, and its repeat
                // mode is set to REPEAT_MODE_ALL (2), so playback loops over the whole list.
                Player player = PlayerFactory.INSTANCE.createCachedMkvPlayer(App.getContext());
                player.setRepeatMode(2);
                return player;
            }
            case 7: {
                KSerializer typeSerial = new ArrayListSerializer<>(VideoHighlightDraftCharacterInfo.Companion.serializer());
                return typeSerial;
            }
            case 8: {
                StringSerializer string = StringSerializer.INSTANCE;
                // Serializer for a plain list of strings.
                KSerializer typeSerial = new ArrayListSerializer<>(string);
                return typeSerial;
            }
            case 9: {
                KSerializer typeSerial = new ArrayListSerializer<>(VideoHighlightDraftGenerationModelBean.Companion.serializer());
                return typeSerial;
            }
            case 10: {
                KSerializer typeSerial = new ArrayListSerializer<>(VideoHighlightDraftStyleBean.Companion.serializer());
                return typeSerial;
            }
            case 11: {
                KSerializer typeSerial = new ArrayListSerializer<>(AiCharacterData.Companion.serializer());
                return typeSerial;
            }
            case 12: {
                KSerializer typeSerial = new ArrayListSerializer<>(DialogBean.Companion.serializer());
                return typeSerial;
            }
            case 13: {
                KSerializer typeSerial = new ArrayListSerializer<>(VideoHighlightDraftBean.Companion.serializer());
                return typeSerial;
            }
            case 14: {
                KSerializer typeSerial = new ArrayListSerializer<>(UserBean.Companion.serializer());
                return typeSerial;
            }
            case 15: {
                KSerializer typeSerial = new ArrayListSerializer<>(CollectionBean.Companion.serializer());
                return typeSerial;
            }
            case 16: {
                KSerializer typeSerial = new ArrayListSerializer<>(StoryBean.Companion.serializer());
                return typeSerial;
            }
            case 17: {
                KSerializer typeSerial = new ArrayListSerializer<>(VideoBean.Companion.serializer());
                return typeSerial;
            }
            case 18:
                return new VideoHighlightDraftPagingSource();
            case 19: {
                KSerializer typeSerial = new ArrayListSerializer<>(VideoHighlightDraftBean.Companion.serializer());
                return typeSerial;
            }
            case 20: {
                KSerializer typeSerial = new ArrayListSerializer<>(UserBean.Companion.serializer());
                return typeSerial;
            }
            case 21: {
                KSerializer typeSerial = new ArrayListSerializer<>(CollectionBean.Companion.serializer());
                return typeSerial;
            }
            case 22: {
                KSerializer typeSerial = new ArrayListSerializer<>(StoryBean.Companion.serializer());
                return typeSerial;
            }
            case 23: {
                KSerializer typeSerial = new ArrayListSerializer<>(XStoryBean.Companion.serializer());
                return typeSerial;
            }
            case 24: {
                KSerializer typeSerial = new ArrayListSerializer<>(DialogBean.Companion.serializer());
                return typeSerial;
            }
            case 25: {
                KSerializer typeSerial = new ArrayListSerializer<>(VideoBean.Companion.serializer());
                return typeSerial;
            }
            case 26: {
                KSerializer typeSerial = new ArrayListSerializer<>(UserBean.Companion.serializer());
                return typeSerial;
            }
            case 27: {
                KSerializer typeSerial = new ArrayListSerializer<>(CollectionBean.Companion.serializer());
                return typeSerial;
            }
            case 28: {
                KSerializer typeSerial = new ArrayListSerializer<>(StoryBean.Companion.serializer());
                return typeSerial;
            }
            // Default covers kind 29 and any other byte value, negative ones included, and returns
            // a VideoBean list serializer.
            default: {
                KSerializer typeSerial = new ArrayListSerializer<>(VideoBean.Companion.serializer());
                return typeSerial;
            }
        }
    }
}
