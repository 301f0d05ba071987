/*
 * A zero-argument factory whose invoke() returns a value chosen by a stored kind. The values range
 * from kotlinx list serializers, new UI components and maps to values produced by library lambdas.
 * Each call runs its branch again and nothing is cached here, so keeping one result, for example
 * behind a lazy delegate, is up to the caller. Several branches first read a companion or constant
 * into a local, which initializes that class if needed but does not change the returned value.
 * Kinds outside 0 to 28, negatives included, get a list-of-strings serializer from the default
 * branch.
 */
package unnamed;

import androidx.compose.foundation.lazy.layout.CacheWindowLogicKt;
import androidx.compose.foundation.text.AutofillHighlightKt;
import androidx.compose.foundation.text.BasicSecureTextField_androidKt;
import androidx.compose.foundation.text.BasicText_androidKt;
import androidx.compose.material3.BottomAppBarDefaults;
import androidx.compose.material3.BottomSheetKt;
import androidx.compose.material3.ButtonGroupKt;
import androidx.compose.material3.internal.BasicEdgeToEdgeDialog_androidKt;
import androidx.compose.ui.layout.BeyondBoundsLayoutKt;
import androidx.core.util.Pools;

import com.velvoto.crucio.tools.track.SessionProvider;
import com.velvoto.crucio.feature.ai_if.reader.adapter.AIIFInteractiveAdapter;
import com.velvoto.crucio.feature.base.BaseActivity;
import com.velvoto.crucio.feature.message.detail2.adapter.BaseMessage2PagingAdapter;
import com.velvoto.crucio.feature.ugc_aiif.detail.AugcDetailActivity;
import com.velvoto.crucio.feature.ugc_aiif.detail.component.AugcDetailHeaderComponent;

import java.util.LinkedHashMap;
import java.util.concurrent.Executor;
import java.util.regex.Pattern;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.text.CharDirectionality;

import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.internal.StringSerializer;

import li.etc.paging.pageloader3.adapter.BasePageDiffAdapter;

public final class CharacterUuidLazyFactory implements Function0 {
    /**
     * Fixed at construction, so every invoke() takes the same branch.
     */
    public final byte kind;

    public CharacterUuidLazyFactory(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                // Kinds 0 to 2 return serializers for lists of strings, UgcCollectionBean and
                // UgcStoryBean, each built by passing the element serializer to
                // ArrayListSerializer.
                AugcCreateStoryPreflightResponse.Companion companion = AugcCreateStoryPreflightResponse.Companion;
                return new ArrayListSerializer(StringSerializer.INSTANCE);
            case 1:
                AugcCreateStoryPreflightResponse.Companion companion2 = AugcCreateStoryPreflightResponse.Companion;
                return new ArrayListSerializer(UgcCollectionBean.Companion.serializer());
            case 2:
                AugcCreateStoryPreflightResponse.Companion companion3 = AugcCreateStoryPreflightResponse.Companion;
                return new ArrayListSerializer(UgcStoryBean.Companion.serializer());
            case 3:
                AugcDetailActivity.Companion companion4 = AugcDetailActivity.Companion;
                return new AugcDetailHeaderComponent();
            case 4:
                return new AIIFInteractiveAdapter();
            case 5:
                AugcStoryResponse.Companion companion5 = AugcStoryResponse.Companion;
                // Kinds 5 to 7 follow the same pattern for AugcStoryInfoBean, UgcStoryBean and
                // AIIFMultipleBackgroundBean lists.
                return new ArrayListSerializer(AugcStoryInfoBean.Companion.serializer());
            case 6:
                AugcStoryResponse.Companion companion6 = AugcStoryResponse.Companion;
                return new ArrayListSerializer(UgcStoryBean.Companion.serializer());
            case 7:
                AugcStoryResponse.Companion companion7 = AugcStoryResponse.Companion;
                return new ArrayListSerializer(AIIFMultipleBackgroundBean.Companion.serializer());
            case 8:
                // The library-backed kinds 8, 14 to 16, 18, 20, 25 and 28 cast the lambda result
                // to the expected type, so a mismatch fails here with ClassCastException. Kinds 21
                // to 23 return the result uncast.
                return (androidx.compose.ui.graphics.Brush) LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.text.AutofillHighlightKt", "LocalAutofillHighlightBrush$lambda$0");
            case 9:
                BaseActivity.Companion companion8 = BaseActivity.Companion;
                // Kinds 9 and 10 both return a new empty LinkedHashMap, which keeps insertion
                // order. Kind 9 first reads BaseActivity's companion.
                return new LinkedHashMap();
            case 10:
                return new LinkedHashMap();
            case 11:
                // The main executor is looked up but not returned, so kind 11 always yields Unit.
                Executor executor = BaseMessage2PagingAdapter.Companion.getMainExecutor();
                return Unit.INSTANCE;
            case 12:
                int DEFAULT_POSITION = BasePageDiffAdapter.DEFAULT_POSITION;
                // Reading DEFAULT_POSITION does not affect the returned DefaultScope, which is new
                // on each call.
                return new BasePageDiffAdapter.DefaultScope();
            case 13:
                return new SessionProvider();
            case 14:
                return (java.util.UUID) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.internal.BasicEdgeToEdgeDialog_androidKt", "BasicEdgeToEdgeDialog$lambda$0$0");
            case 15:
                return (java.util.concurrent.Executor) LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.text.BasicSecureTextField_androidKt", "LocalTextFieldContentObserverRegistrationExecutor$lambda$0");
            case 16:
                return (java.util.concurrent.Executor) LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.text.BasicText_androidKt", "LocalBackgroundTextMeasurementExecutor$lambda$0");
            case 17:
                BatchUnlockResponse.Companion companion9 = BatchUnlockResponse.Companion;
                return new ArrayListSerializer(BatchUnlockBean.Companion.serializer());
            case 18:
                return (androidx.compose.ui.layout.BeyondBoundsLayout) LibraryLambdasKt.callLibraryLambda("androidx.compose.ui.layout.BeyondBoundsLayoutKt", "ModifierLocalBeyondBoundsLayout$lambda$0");
            case 19:
                com.facebook.imageutils.BitmapUtil sizeUtil = com.facebook.imageutils.BitmapUtil.INSTANCE;
                // The pool holds at most 12 objects. acquire returns null when the pool is empty,
                // release returns false once 12 are held, and both methods synchronize on a lock.
                return new Pools.SynchronizedPool(12);
            case 20:
                return (Boolean) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.BottomAppBarDefaults", "exitAlwaysScrollBehavior$lambda$0$0");
            case 21:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.BottomSheetKt", "BottomSheet_jyqLk6I$lambda$0$0");
            case 22:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.BottomSheetKt", "BottomSheetImpl_l84tTqM$lambda$0$0");
            case 23:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.ButtonGroupKt", "rememberOverflowState$lambda$0$0");
            case 24:
                ContentRange.Companion companion10 = ContentRange.Companion;
                // Matches one hyphen, slash or space, and a new Pattern is compiled on each call.
                // For example, splitting "bytes 0-99/200" gives bytes, 0, 99 and 200.
                return Pattern.compile("[-/ ]");
            case 25:
                return (Integer) LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.lazy.layout.CacheWindowLogicKt", "CacheWindowLogic$lambda$0");
            case 26:
                CardsPageResponse.Companion companion11 = CardsPageResponse.Companion;
                // Kinds 26 and 27 return list serializers for CardBean and CollectionBean.
                return new ArrayListSerializer(CardBean.Companion.serializer());
            case 27:
                CardsPageResponse.Companion companion12 = CardsPageResponse.Companion;
                return new ArrayListSerializer(CollectionBean.Companion.serializer());
            case 28:
                return (java.util.Map) LibraryLambdasKt.callLibraryLambda("kotlin.text.CharDirectionality", "directionalityMap_delegate$lambda$0");
            default:
                // This branch returns the same string-list serializer as kind 0.
                ChatCharacterOrDialogRemove.Companion companion13 = ChatCharacterOrDialogRemove.Companion;
                return new ArrayListSerializer(StringSerializer.INSTANCE);
        }
    }
}
