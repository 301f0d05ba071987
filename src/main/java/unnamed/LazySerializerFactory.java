/*
 * Function0 that picks what to return from the id byte fixed at construction. The options are
 * kotlinx list and map serializers for bean element types, new reader adapters, a chapter state
 * component, boxed constants, or the result of a named library lambda. Serializer and adapter
 * branches build a new instance on every invoke. Several ids produce the same kind of result: 3
 * and 28 both give a list-of-String serializer, and 17 and 23 both give a list-of-VideoBean
 * serializer.
 */
package unnamed;

import androidx.activity.compose.ActivityResultRegistryKt;
import androidx.activity.result.ActivityResultRegistry;
import androidx.compose.material3.internal.AccessibilityServiceStateProvider_androidKt;

import com.velvoto.crucio.feature.ai_if.detail.AIIFDetailFragment;
import com.velvoto.crucio.feature.ai_if.detail.component.AIIFDetailChapterStateComponent;
import com.velvoto.crucio.feature.ai_if.reader.adapter.AIIFDialogAdapter;
import com.velvoto.crucio.feature.ai_if.reader.adapter.AIIFFooterAiEndingAdapter;
import com.velvoto.crucio.feature.ai_if.reader.adapter.AIIFFooterAreaAdapter;
import com.velvoto.crucio.feature.ai_if.reader.adapter.AIIFFooterNextRecommendAdapter;
import com.velvoto.crucio.feature.ai_if.reader.adapter.AIIFHeaderIntroductionAdapter;
import com.velvoto.crucio.feature.ai_if.reader.adapter.AIIFInteractiveAdapter;
import com.velvoto.crucio.feature.ai_if.share.AIIFCollectionShareFragment;

import kotlin.jvm.functions.Function0;

import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.LinkedHashMapSerializer;
import kotlinx.serialization.internal.StringSerializer;

public final class LazySerializerFactory implements Function0 {
    /**
     * Any value outside 0 to 28, negative bytes included, falls to the default branch of invoke.
     */
    public final byte id;

    public LazySerializerFactory(byte b) {
        this.id = b;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.id) {
            case 0:
                AIIFCollectionShareFragment.Companion companion = AIIFCollectionShareFragment.Companion;
                // Id 0 yields the shared constant Boolean.FALSE rather than a newly built object.
                return Boolean.FALSE;
            case 1:
                AIIFContinuousDialogGeneratedBean.Companion aIIFContinuousDialogGeneratedBeanCompanion = AIIFContinuousDialogGeneratedBean.Companion;
                // ArrayListSerializer wraps the element serializer from the bean's companion,
                // producing a serializer for a list of that bean.
                return new ArrayListSerializer(AIIFContinuousDialogBean.Companion.serializer());
            case 2:
                // A fresh component is returned each call, so callers never share one instance
                // through this factory.
                return new AIIFDetailChapterStateComponent();
            case 3:
                AiifDialogOptionsBean.Companion companion2 = AiifDialogOptionsBean.Companion;
                // Ids 3 and 4 wrap primitive element serializers, String and Int respectively,
                // instead of a bean serializer.
                return new ArrayListSerializer(StringSerializer.INSTANCE);
            case 4:
                AiifDialogOptionsBean.Companion companion3 = AiifDialogOptionsBean.Companion;
                return new ArrayListSerializer(IntSerializer.INSTANCE);
            case 5:
                // Ids 5 and 10 build the same adapter type and differ only in the int passed:
                // Integer.MAX_VALUE for 5 and 5 for 10.
                return new AIIFHeaderIntroductionAdapter(Integer.MAX_VALUE);
            case 6:
                return new AIIFDialogAdapter();
            case 7:
                return new AIIFFooterAreaAdapter();
            case 8:
                return new AIIFFooterNextRecommendAdapter();
            case 9:
                return new AIIFFooterAiEndingAdapter();
            case 10:
                return new AIIFHeaderIntroductionAdapter(5);
            case 11:
                return new AIIFInteractiveAdapter();
            case 12:
                // Id 12 returns the autoboxed Integer 2.
                return 2;
            case 13:
                AIIFStoryAssetsResponse.Companion companion4 = AIIFStoryAssetsResponse.Companion;
                return new ArrayListSerializer(AIIFCharacterSketchBean.Companion.serializer());
            case 14:
                AIIFStoryAssetsResponse.Companion companion5 = AIIFStoryAssetsResponse.Companion;
                return new ArrayListSerializer(AIIFMultipleBackgroundBean.Companion.serializer());
            case 15:
                AIIFStoryAssetsResponse.Companion companion6 = AIIFStoryAssetsResponse.Companion;
                return new ArrayListSerializer(AiifMultipleBgmBean.Companion.serializer());
            case 16:
                AIIFStoryAssetsResponse.Companion companion7 = AIIFStoryAssetsResponse.Companion;
                return new ArrayListSerializer(AudioBean.Companion.serializer());
            case 17:
                AIIFStoryAssetsResponse.Companion companion8 = AIIFStoryAssetsResponse.Companion;
                return new ArrayListSerializer(VideoBean.Companion.serializer());
            case 18:
                // Ids 18, 20 and 21 pass a library class name and a lambda member name to
                // LibraryLambdasKt.callLibraryLambda and return whatever it yields.
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.internal.AccessibilityServiceStateProvider_androidKt", "ObserveState$lambda$1$0");
            case 19:
                AcquireCharactersResponse.Companion companion9 = AcquireCharactersResponse.Companion;
                return new ArrayListSerializer(UgcStoryBean.Companion.serializer());
            case 20:
                return LibraryLambdasKt.callLibraryLambda("androidx.activity.result.ActivityResultRegistry", "generateRandomNumber$lambda$0");
            case 21:
                return LibraryLambdasKt.callLibraryLambda("androidx.activity.compose.ActivityResultRegistryKt", "rememberLauncherForActivityResult$lambda$0$0");
            case 22:
                AddCommentResponse.Companion companion10 = AddCommentResponse.Companion;
                return new ArrayListSerializer(CommentBean.Companion.serializer());
            case 23:
                AddCommentResponse.Companion companion11 = AddCommentResponse.Companion;
                return new ArrayListSerializer(VideoBean.Companion.serializer());
            case 24:
                AddCommentResponse.Companion companion12 = AddCommentResponse.Companion;
                return new ArrayListSerializer(UserBean.Companion.serializer());
            case 25:
                AddCommentResponse.Companion companion13 = AddCommentResponse.Companion;
                StringSerializer stringSerializer = StringSerializer.INSTANCE;
                // One String serializer serves as both key and value serializer, giving a
                // serializer for a String-to-String LinkedHashMap.
                return new LinkedHashMapSerializer(stringSerializer, stringSerializer);
            case 26:
                AiCharacterBean.Companion aiCharacterBeanCompanion = AiCharacterBean.Companion;
                return new ArrayListSerializer(AiCharacterDraftSketch.Companion.serializer());
            case 27:
                AiCharacterBean.Companion aiCharacterBeanCompanion2 = AiCharacterBean.Companion;
                return new ArrayListSerializer(AiGameRoleBean.Companion.serializer());
            case 28:
                AiCharacterBean.Companion aiCharacterBeanCompanion3 = AiCharacterBean.Companion;
                return new ArrayListSerializer(StringSerializer.INSTANCE);
            default:
                // Reached for id 29 and every other unmatched value, this branch returns a
                // list-of-UserBean serializer, the same kind id 24 returns.
                AiCharacterCommentPageResponse.Companion companion14 = AiCharacterCommentPageResponse.Companion;
                return new ArrayListSerializer(UserBean.Companion.serializer());
        }
    }
}
