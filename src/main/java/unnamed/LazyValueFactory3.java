/*
 * Returns, on each invoke, a value picked by type. Most values are kotlinx serializers for lists
 * of beans or for string-keyed maps; the rest are a fresh paging source, fetcher, provider,
 * adapter or component, or Unit. Every branch except those returning Unit builds a new object per
 * call, so a caller that needs one shared instance must keep the first result. Any type outside 0
 * to 28 falls to the default branch.
 */
package unnamed;

import com.velvoto.crucio.tools.track.SessionProvider;
import com.velvoto.crucio.feature.ai.create_from_collection.paging.AiCharacterCreateFromCollectionPagingSource;
import com.velvoto.crucio.feature.ai.home.page.adapter.AiCharacterIndexAdapter;
import com.velvoto.crucio.feature.ai.home.page.adapter.AiCharacterIndexBannerChildAdapter;
import com.velvoto.crucio.feature.ai.home.page.adapter.AiCharacterIndexBannerViewHolder;
import com.velvoto.crucio.feature.ai_character_ugc.editor.AiCharacterEditorFragment;
import com.velvoto.crucio.feature.ai_chat.chat_group_setting.AiChatGroupSettingFragment;
import com.velvoto.crucio.feature.ai_chat.share.bot.AiCharacterShareFragment;
import com.velvoto.crucio.feature.ai_chat.share.bot.components.AiCharacterShareImageComponent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.internal.LinkedHashMapSerializer;
import kotlinx.serialization.internal.StringSerializer;

public final class LazyValueFactory3 implements Function0 {
    /**
     * Fixed at construction, so each instance always yields the same kind of value. Each value
     * from 0 to 28 selects its own branch.
     */
    public final byte type;

    public LazyValueFactory3(byte type) {
        this.type = type;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Object obj;
        switch (this.type) {
            case 0: {
                AiCharacterCommentPageResponse.Companion companion = AiCharacterCommentPageResponse.Companion;
                // The element serializer here is taken from a singleton INSTANCE rather than from
                // a Companion.serializer() call.
                obj = new ArrayListSerializer(XUser.ItemSerializerEInstance.INSTANCE);
                break;
            }
            case 1: {
                AiCharacterCommentPageResponse.Companion companion = AiCharacterCommentPageResponse.Companion;
                // ArrayListSerializer reads a JSON array into an ArrayList, running CommentBean's
                // serializer once per element.
                obj = new ArrayListSerializer(CommentBean.Companion.serializer());
                break;
            }
            case 2: {
                AiCharacterCommentPageResponse.Companion companion = AiCharacterCommentPageResponse.Companion;
                // Keys are read as strings and values as ReplyCommentInfo, kept in a LinkedHashMap
                // so entry order follows the input.
                obj = new LinkedHashMapSerializer(StringSerializer.INSTANCE, ReplyCommentInfo.Companion.serializer());
                break;
            }
            case 3: {
                AiCharacterCommentPageResponse.Companion companion = AiCharacterCommentPageResponse.Companion;
                StringSerializer stringSerializer = StringSerializer.INSTANCE;
                // One StringSerializer instance serves as both key and value serializer, giving a
                // string-to-string map.
                obj = new LinkedHashMapSerializer(stringSerializer, stringSerializer);
                break;
            }
            case 4:
                // Each call yields a new paging source built with no arguments, so no state
                // carries over between the instances it returns.
                obj = new AiCharacterCreateFromCollectionPagingSource();
                break;
            case 5: {
                obj = new ImageFetcher();
                break;
            }
            case 6: {
                int defaultPosition = AiCharacterIndexAdapter.DEFAULT_POSITION;
                obj = new SessionProvider();
                break;
            }
            case 7: {
                AiCharacterIndexBannerViewHolder.Companion companion = AiCharacterIndexBannerViewHolder.Companion;
                // Each call gives a new banner child adapter; no items or listeners are set on it
                // here.
                obj = new AiCharacterIndexBannerChildAdapter();
                break;
            }
            case 8: {
                AiCharacterPageResponse.Companion companion = AiCharacterPageResponse.Companion;
                // Cases 8, 11 and 19 all produce a list serializer for AiCharacterBean, each as a
                // separate instance per call.
                obj = new ArrayListSerializer(AiCharacterBean.Companion.serializer());
                break;
            }
            case 9: {
                AiCharacterPageResponse.Companion companion = AiCharacterPageResponse.Companion;
                // Cases 9 and 14 both produce a list serializer for UserBean.
                obj = new ArrayListSerializer(UserBean.Companion.serializer());
                break;
            }
            case 10: {
                AiCharacterPageResponse.Companion companion = AiCharacterPageResponse.Companion;
                obj = new ArrayListSerializer(BannerBean.Companion.serializer());
                break;
            }
            case 11: {
                AiCharacterResponse.Companion companion = AiCharacterResponse.Companion;
                obj = new ArrayListSerializer(AiCharacterBean.Companion.serializer());
                break;
            }
            case 12: {
                AiCharacterResponse.Companion companion = AiCharacterResponse.Companion;
                obj = new ArrayListSerializer(RoleBean.Companion.serializer());
                break;
            }
            case 13: {
                AiCharacterResponse.Companion companion = AiCharacterResponse.Companion;
                obj = new ArrayListSerializer(CollectionBean.Companion.serializer());
                break;
            }
            case 14: {
                AiCharacterResponse.Companion companion = AiCharacterResponse.Companion;
                obj = new ArrayListSerializer(UserBean.Companion.serializer());
                break;
            }
            case 15: {
                AiCharacterResponse.Companion companion = AiCharacterResponse.Companion;
                obj = new ArrayListSerializer(VideoBean.Companion.serializer());
                break;
            }
            case 16: {
                AiCharacterResponse.Companion companion = AiCharacterResponse.Companion;
                obj = new ArrayListSerializer(AiTTSVoiceBean.Companion.serializer());
                break;
            }
            case 17: {
                AiCharacterShareFragment.Companion companion = AiCharacterShareFragment.Companion;
                // Each call gives a new share image component, built with no arguments.
                obj = new AiCharacterShareImageComponent();
                break;
            }
            case 18: {
                AiCharacterSketchPreflightBean.Companion companion = AiCharacterSketchPreflightBean.Companion;
                // The list elements use AiSketchStyleBean's serializer.
                obj = new ArrayListSerializer(AiSketchStyleBean.Companion.serializer());
                break;
            }
            case 19: {
                AiCharacterUpdateResponse.Companion companion = AiCharacterUpdateResponse.Companion;
                obj = new ArrayListSerializer(AiCharacterBean.Companion.serializer());
                break;
            }
            case 20: {
                AiCharacterUpdateResponse.Companion companion = AiCharacterUpdateResponse.Companion;
                obj = new ArrayListSerializer(CollectionBean.Companion.serializer());
                break;
            }
            case 21: {
                AiChatActionErrorResponse.Companion companion = AiChatActionErrorResponse.Companion;
                // Cases 21, 22 and 25 each return a serializer for a plain list of strings.
                obj = new ArrayListSerializer(StringSerializer.INSTANCE);
                break;
            }
            case 22: {
                AiChatActionInspirationsResponse.Companion companion = AiChatActionInspirationsResponse.Companion;
                obj = new ArrayListSerializer(StringSerializer.INSTANCE);
                break;
            }
            case 23: {
                AiChatChattingModelGroup.Companion companion = AiChatChattingModelGroup.Companion;
                // The list elements are read with AiChatChattingModelBean's serializer.
                obj = new ArrayListSerializer(AiChatChattingModelBean.Companion.serializer());
                break;
            }
            case 24:
                // Cases 24, 26 and 27 return the shared Unit.INSTANCE and build nothing.
                obj = Unit.INSTANCE;
                break;
            case 25: {
                AiChatDialogRemove.Companion companion = AiChatDialogRemove.Companion;
                obj = new ArrayListSerializer(StringSerializer.INSTANCE);
                break;
            }
            case 26: {
                AiChatGroupSettingFragment.Companion companion = AiChatGroupSettingFragment.Companion;
                obj = Unit.INSTANCE;
                break;
            }
            case 27: {
                AiChatGroupSettingFragment.Companion companion = AiChatGroupSettingFragment.Companion;
                obj = Unit.INSTANCE;
                break;
            }
            case 28: {
                AiChatInfo2Bean.Companion companion = AiChatInfo2Bean.Companion;
                // Builds a list serializer whose elements are AiChatMemberBean.
                obj = new ArrayListSerializer(AiChatMemberBean.Companion.serializer());
                break;
            }
            default: {
                AiChatInfo2Response.Companion companion = AiChatInfo2Response.Companion;
                // Reached for every type other than 0 to 28, including negative bytes, and yields
                // a list serializer for AiChatInfo2Bean.
                obj = new ArrayListSerializer(AiChatInfo2Bean.Companion.serializer());
                break;
            }
        }
        return obj;
    }
}
