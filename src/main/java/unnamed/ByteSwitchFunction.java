/*
 * A single Function1 whose byte kind selects one of many small mappings, each casting its argument
 * to the type that mapping expects. The kinds cover string indenting and trimming, non-empty
 * checks, a TTS cache cleanup, resetting app-bar button layout, key extraction from pairs and feed
 * items, removal of ad items, and forwarding to library lambdas by class and method name. If the
 * argument has the wrong type for the chosen kind, the cast throws ClassCastException. Any kind
 * outside 0 to 28 falls to the default forwarding.
 */
package unnamed;

import android.content.res.Resources;
import android.util.Pair;
import android.view.View;

import androidx.activity.SystemBarStyle;
import androidx.compose.animation.core.AnimationScope;
import androidx.compose.animation.core.SuspendAnimationKt;
import androidx.compose.foundation.gestures.TargetedFlingBehaviorKt;
import androidx.compose.foundation.style.StyleAnimations;
import androidx.compose.material3.SurfaceKt;
import androidx.compose.material3.SwipeToDismissBoxKt;
import androidx.compose.material3.SwipeToDismissBoxState;
import androidx.compose.material3.SwipeToDismissBoxValue;
import androidx.compose.material3.TabIndicatorOffsetNode;
import androidx.compose.ui.layout.Placeable;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

import com.velvoto.crucio.base.tools.tts_pro.TTSProPlayer;
import com.velvoto.crucio.base.viewmodel.global.TagFollowSyncViewModel;
import com.velvoto.crucio.databinding.IncludeStoryFeedAppBarBinding;
import com.velvoto.crucio.feature.story.share.image.adapter.StoryShareIntroViewHolder;
import com.velvoto.crucio.feature.story.storydetail.video_highlight.StoryVideoHighlightViewModel;
import com.velvoto.crucio.feature.tag.moment.AlneDexViewModel;
import com.velvoto.crucio.feature.ugc_short.publish.SugcPublishRepository;

import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

public final class ByteSwitchFunction implements Function1 {
    /**
     * Fixed at construction and chooses the case in invoke; kind 25 itself builds a kind 28
     * instance to use as its predicate.
     */
    public final byte kind;

    public ByteSwitchFunction(byte kind) {
        this.kind = kind;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int color;
        switch (this.kind) {
            case 0:
                String content = (String) obj;
                StoryShareIntroViewHolder.Companion companion = StoryShareIntroViewHolder.Companion;
                // getClass() serves as a null check here and in the other cases: a null argument
                // throws NullPointerException before it is used.
                content.getClass();
                // Prefixes two ideographic spaces (U+3000), so "Hello" becomes "  Hello" with two
                // full-width spaces in front.
                return "\u3000\u3000".concat(content);
            case 1:
                String tab = (String) obj;
                tab.getClass();
                // Identity mapping for a non-null tab title.
                return tab;
            case 2:
                VideoHighlightComposite it2 = (VideoHighlightComposite) obj;
                int i = StoryVideoHighlightViewModel.INITIAL_VALUE;
                it2.getClass();
                // The composite has no data field in the tree and no code builds kinds 2/3: read by name as written.
                color = (Integer) LibraryLambdasKt.readFieldByName(it2, "data", "color");
                return Integer.valueOf(color);
            case 3:
                VideoHighlightComposite it3 = (VideoHighlightComposite) obj;
                int i2 = StoryVideoHighlightViewModel.INITIAL_VALUE;
                it3.getClass();
                color = (Integer) LibraryLambdasKt.readFieldByName(it3, "data", "color");
                return Integer.valueOf(color);
            case 4:
                // Kind 4, kinds 9 to 21 except 20, and the default all hand the argument to
                // LibraryLambdasKt.callLibraryLambda with a class name and a method name, and cast
                // the result where the case declares a type.
                return (Boolean) LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.style.StyleAnimations", "cleanupAnimations$lambda$0$0", (Map.Entry) obj);
            case 5:
                UgcDialogBean it4 = (UgcDialogBean) obj;
                SugcPublishRepository.Companion companion2 = SugcPublishRepository.Companion;
                it4.getClass();
                String text = it4.getText();
                // Returns the trimmed text, or "" when the text is null; "  hi " gives "hi".
                if (text != null) {
                    CharSequence charSequenceTrim = StringsKt.trim(text);
                    String string = charSequenceTrim != null ? charSequenceTrim.toString() : null;
                    if (string != null) {
                        return string;
                    }
                }
                return "";
            case 6:
                String it5 = (String) obj;
                SugcPublishRepository.Companion companion3 = SugcPublishRepository.Companion;
                it5.getClass();
                // Kinds 6 and 8 behave the same: true for any non-empty string, so a
                // whitespace-only string such as " " also gives true.
                return Boolean.valueOf(it5.length() > 0);
            case 7:
                String it6 = (String) obj;
                SugcPublishRepository.Companion companion4 = SugcPublishRepository.Companion;
                it6.getClass();
                CharSequence charSequenceTrim2 = StringsKt.trim(it6);
                String string2 = charSequenceTrim2 != null ? charSequenceTrim2.toString() : null;
                // Returns the trimmed string, so "\n a " gives "a".
                return string2 != null ? string2 : "";
            case 8:
                String it7 = (String) obj;
                SugcPublishRepository.Companion companion5 = SugcPublishRepository.Companion;
                it7.getClass();
                return Boolean.valueOf(it7.length() > 0);
            case 9:
                // Where a case casts to Unit or Boolean, a library lambda that returns another
                // type makes the cast throw ClassCastException.
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.SurfaceKt", "Surface_T9BRK9s$lambda$0$1$0", (SemanticsPropertyReceiver) obj);
            case 10:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.animation.core.SuspendAnimationKt", "animateTo$lambda$0", (AnimationScope) obj);
            case 11:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.animation.core.SuspendAnimationKt", "animateDecay$lambda$1", (AnimationScope) obj);
            case 12:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.animation.core.SuspendAnimationKt", "animate$lambda$2", (AnimationScope) obj);
            // Library lambdas R8 merged here under letters the served jar lacks; no code of the tree builds these kinds. Kept as written, bound by name.
            case 13:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.SwipeToDismissBoxKt", "i", (SwipeToDismissBoxValue) obj);
            case 14:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.SwipeToDismissBoxKt", "b", (SwipeToDismissBoxValue) obj);
            case 15:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.SwipeToDismissBoxKt", "e", (SwipeToDismissBoxValue) obj);
            case 16:
                return (Boolean) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.SwipeToDismissBoxState", "_init_$lambda$0", (SwipeToDismissBoxValue) obj);
            case 17:
                return LibraryLambdasKt.callLibraryLambda("androidx.activity.SystemBarStyle$Companion", "b", (Resources) obj);
            case 18:
                return LibraryLambdasKt.callLibraryLambda("androidx.activity.SystemBarStyle$Companion", "c", (Resources) obj);
            case 19:
                return LibraryLambdasKt.callLibraryLambda("androidx.activity.SystemBarStyle$Companion", "a", (Resources) obj);
            case 20:
                String uuid = (String) obj;
                TTSProPlayer player = TTSProPlayer.INSTANCE;
                uuid.getClass();
                AiTtsFiles aiTtsFiles = AiTtsFiles.INSTANCE;
                // The PCM file is deleted and the uuid is dropped from TTSProPlayer.cachedIds only
                // when the MP4 file for that uuid exists; refresh runs either way.
                if (AiTtsFiles.getMp4File(uuid).exists()) {
                    AiTtsFiles.getPcmFile(uuid).delete();
                    TTSProPlayer.cachedIds.remove(uuid);
                }
                TTSProPlayer.INSTANCE.getClass();
                TTSProPlayer.refresh();
                return Unit.INSTANCE;
            case 21:
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.TabIndicatorOffsetNode", "measure_3p2s80s$lambda$0", (Placeable.PlacementScope) obj);
            case 22:
                IncludeStoryFeedAppBarBinding binding = (IncludeStoryFeedAppBarBinding) obj;
                binding.getClass();
                View tvUgcButton = binding.tvUgcButton;
                View tvAiButton = binding.tvAiButton;
                tvAiButton.getClass();
                // Puts the buttons back at fixed dp positions and clears their scale and
                // translation. The UGC button and its icon start at 90 dp when the AI button is
                // VISIBLE and at 20 dp otherwise, so INVISIBLE and GONE both give 20.
                tvUgcButton.setX(tvAiButton.getVisibility() == View.VISIBLE ? DimenUtils.dpToPx(90) : DimenUtils.dpToPx(20));
                tvUgcButton.setY(DimenUtils.dpToPx(56));
                tvUgcButton.setScaleX(1.0f);
                tvUgcButton.setScaleY(1.0f);
                tvUgcButton.setTranslationX(0.0f);
                tvUgcButton.setTranslationY(0.0f);
                // Only Y is set on the AI button, so its X stays where it already is.
                tvAiButton.setY(DimenUtils.dpToPx(50));
                tvAiButton.setScaleX(1.0f);
                tvAiButton.setScaleY(1.0f);
                tvAiButton.setTranslationX(0.0f);
                tvAiButton.setTranslationY(0.0f);
                View ivUgcButton = binding.ivUgcButton;
                ivUgcButton.setX(tvAiButton.getVisibility() == View.VISIBLE ? DimenUtils.dpToPx(90) : DimenUtils.dpToPx(20));
                // ivUgcButton shares tvUgcButton's X and sits 32 dp lower (88 against 56).
                ivUgcButton.setY(DimenUtils.dpToPx(88));
                ivUgcButton.setScaleX(1.0f);
                ivUgcButton.setScaleY(1.0f);
                ivUgcButton.setTranslationX(0.0f);
                ivUgcButton.setTranslationY(0.0f);
                View vgActivityIconLayout = binding.vgActivityIconLayout;
                // Only Y and translation are reset on the activity icon layout; its X and scale
                // keep their current values.
                vgActivityIconLayout.setY(DimenUtils.dpToPx(65));
                vgActivityIconLayout.setTranslationX(0.0f);
                vgActivityIconLayout.setTranslationY(0.0f);
                return Unit.INSTANCE;
            // The integer's value is ignored, so every index yields the same key.
            case 23:
                ((Integer) obj).intValue();
                return "TagGroupSection";
            case 24:
                Pair it8 = (Pair) obj;
                TagFollowSyncViewModel.Companion companion6 = TagFollowSyncViewModel.Companion;
                it8.getClass();
                // The key is the pair's first element cast to String; a null first element throws
                // at getClass.
                String str = (String) it8.first;
                str.getClass();
                return str;
            case 25:
                List remove = (List) obj;
                AlneDexViewModel.Companion companion7 = AlneDexViewModel.Companion;
                remove.getClass();
                // Removes in place every item that kind 28 matches, meaning each
                // MomentFeedItem.AdItem, so [item, ad, item] becomes [item, item]; the list must
                // support removal.
                CollectionsKt.removeAll(remove, new ByteSwitchFunction((byte) 28));
                return Unit.INSTANCE;
            case 26:
                MomentFeedItem momentAt = (MomentFeedItem) obj;
                AlneDexViewModel.Companion companion8 = AlneDexViewModel.Companion;
                momentAt.getClass();
                // Kinds 26 and 27 both key a feed item by its moment's uuid.
                return momentAt.getMoment().getUuid();
            case 27:
                MomentFeedItem momentAt2 = (MomentFeedItem) obj;
                AlneDexViewModel.Companion companion9 = AlneDexViewModel.Companion;
                momentAt2.getClass();
                return momentAt2.getMoment().getUuid();
            case 28:
                MomentFeedItem it9 = (MomentFeedItem) obj;
                AlneDexViewModel.Companion companion10 = AlneDexViewModel.Companion;
                it9.getClass();
                return Boolean.valueOf(it9 instanceof MomentFeedItem.AdItem);
            default:
                // Any other kind, negative bytes included, forwards a Float to the fling-behavior
                // library lambda.
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.gestures.TargetedFlingBehaviorKt", "NoOnReport$lambda$0", (Float) obj);
        }
    }
}
