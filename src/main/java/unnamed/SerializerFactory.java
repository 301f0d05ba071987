/*
 * Builds kotlinx.serialization serializers on demand, with a selector byte fixing which one
 * invoke() returns. Each case first touches a companion: MessageThreadPageResponse for 0–1,
 * MomentCommentPageResponse for 4–12, MomentBean for 13–14, StoryPageResponse for 15–18,
 * MomentEditorResponse for 19–21, MomentNewResponse for 22–27 and MomentPageResponse for 28 and
 * the default. Cases 2 and 3 instead return what two ModalBottomSheet_androidKt functions return.
 * The list and map cases construct a new serializer object on every call.
 */
package unnamed;

import androidx.compose.material3.ModalBottomSheet_androidKt;

import kotlin.jvm.functions.Function0;

import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.internal.LinkedHashMapSerializer;
import kotlinx.serialization.internal.StringSerializer;

public final class SerializerFactory implements Function0 {
    public final byte selector;

    public SerializerFactory(byte selector) {
        this.selector = selector;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        byte selector = this.selector;
        switch (selector) {
            // Selector 0 gives an ArrayListSerializer over MessageBean's serializer and 1 one over
            // UserBean's; each element serializer comes from the bean's companion.
            case 0: {
                MessageThreadPageResponse.Companion companion = MessageThreadPageResponse.Companion;
                return new ArrayListSerializer(MessageBean.Companion.serializer());
            }
            case 1: {
                MessageThreadPageResponse.Companion companion = MessageThreadPageResponse.Companion;
                return new ArrayListSerializer(UserBean.Companion.serializer());
            }
            // Selectors 2 and 3 return the results of ModalBottomSheet_androidKt.a() and e()
            // unchanged, without wrapping them.
            case 2:
                return ModalBottomSheet_androidKt.a();
            case 3:
                return ModalBottomSheet_androidKt.e();
            // Selectors 4 to 8 give list serializers over MomentBean, CollectionBean, StoryBean,
            // AiCharacterBean and UserBean, in that order.
            case 4: {
                MomentCommentPageResponse.Companion companion = MomentCommentPageResponse.Companion;
                return new ArrayListSerializer(MomentBean.Companion.serializer());
            }
            case 5: {
                MomentCommentPageResponse.Companion companion = MomentCommentPageResponse.Companion;
                return new ArrayListSerializer(CollectionBean.Companion.serializer());
            }
            case 6: {
                MomentCommentPageResponse.Companion companion = MomentCommentPageResponse.Companion;
                return new ArrayListSerializer(StoryBean.Companion.serializer());
            }
            case 7: {
                MomentCommentPageResponse.Companion companion = MomentCommentPageResponse.Companion;
                return new ArrayListSerializer(AiCharacterBean.Companion.serializer());
            }
            case 8: {
                MomentCommentPageResponse.Companion companion = MomentCommentPageResponse.Companion;
                return new ArrayListSerializer(UserBean.Companion.serializer());
            }
            // Selectors 9 and 10 take their element serializers from singleton instances rather
            // than from a companion's serializer() call.
            case 9: {
                MomentCommentPageResponse.Companion companion = MomentCommentPageResponse.Companion;
                return new ArrayListSerializer(XUser.ItemSerializerEInstance.INSTANCE);
            }
            case 10: {
                MomentCommentPageResponse.Companion companion = MomentCommentPageResponse.Companion;
                return new ArrayListSerializer(CommentBean.CommentSerializer.instance);
            }
            // Selectors 11 and 12 are maps rather than lists: LinkedHashMapSerializer keeps entry
            // insertion order, with String keys and ThreadLink or String values.
            case 11: {
                MomentCommentPageResponse.Companion companion = MomentCommentPageResponse.Companion;
                return new LinkedHashMapSerializer(StringSerializer.INSTANCE, ThreadLink.Serializer.INSTANCE);
            }
            case 12: {
                MomentCommentPageResponse.Companion companion = MomentCommentPageResponse.Companion;
                return new LinkedHashMapSerializer(StringSerializer.INSTANCE, StringSerializer.INSTANCE);
            }
            // Selectors 13 and 15 build the same list-of-String serializer under different
            // companions, so their output has the same shape.
            case 13: {
                MomentBean.Companion companion = MomentBean.Companion;
                return new ArrayListSerializer(StringSerializer.INSTANCE);
            }
            case 14: {
                MomentBean.Companion companion = MomentBean.Companion;
                return new ArrayListSerializer(ImageBean.Companion.serializer());
            }
            case 15: {
                StoryPageResponse.Companion companion = StoryPageResponse.Companion;
                return new ArrayListSerializer(StringSerializer.INSTANCE);
            }
            case 16: {
                StoryPageResponse.Companion companion = StoryPageResponse.Companion;
                return new ArrayListSerializer(CollectionBean.Companion.serializer());
            }
            case 17: {
                StoryPageResponse.Companion companion = StoryPageResponse.Companion;
                return new ArrayListSerializer(StoryBean.Companion.serializer());
            }
            // UserBean lists appear under selectors 1, 8, 18, 21 and 25, each call building a
            // separate serializer object.
            case 18: {
                StoryPageResponse.Companion companion = StoryPageResponse.Companion;
                return new ArrayListSerializer(UserBean.Companion.serializer());
            }
            case 19: {
                MomentEditorResponse.MomentEditorResponseCompanion companion = MomentEditorResponse.Companion;
                return new ArrayListSerializer(CollectionBean.Companion.serializer());
            }
            case 20: {
                MomentEditorResponse.MomentEditorResponseCompanion companion = MomentEditorResponse.Companion;
                return new ArrayListSerializer(StoryBean.Companion.serializer());
            }
            case 21: {
                MomentEditorResponse.MomentEditorResponseCompanion companion = MomentEditorResponse.Companion;
                return new ArrayListSerializer(UserBean.Companion.serializer());
            }
            // For example, new SerializerFactory((byte) 22).invoke() returns an
            // ArrayListSerializer over CollectionBean's serializer.
            case 22: {
                MomentNewResponse.Companion companion = MomentNewResponse.Companion;
                return new ArrayListSerializer(CollectionBean.Companion.serializer());
            }
            case 23: {
                MomentNewResponse.Companion companion = MomentNewResponse.Companion;
                return new ArrayListSerializer(StoryBean.Companion.serializer());
            }
            case 24: {
                MomentNewResponse.Companion companion = MomentNewResponse.Companion;
                return new ArrayListSerializer(XStoryBean.Companion.serializer());
            }
            case 25: {
                MomentNewResponse.Companion companion = MomentNewResponse.Companion;
                return new ArrayListSerializer(UserBean.Companion.serializer());
            }
            case 26: {
                MomentNewResponse.Companion companion = MomentNewResponse.Companion;
                return new ArrayListSerializer(AiCharacterBean.Companion.serializer());
            }
            case 27: {
                MomentNewResponse.Companion companion = MomentNewResponse.Companion;
                return new ArrayListSerializer(MomentBean.Companion.serializer());
            }
            case 28: {
                MomentPageResponse.Companion companion = MomentPageResponse.Companion;
                return new ArrayListSerializer(CollectionBean.Companion.serializer());
            }
            // Every selector outside 0 to 28, including negative bytes, lands here and returns a
            // list serializer over RoleBean.
            default: {
                MomentPageResponse.Companion companion = MomentPageResponse.Companion;
                return new ArrayListSerializer(RoleBean.RoleBeanSerializer.instance);
            }
        }
    }
}
