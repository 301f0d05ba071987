/*
 * Wraps two captured values and a byte tag in one function object whose invoke picks a behaviour
 * from the tag. Most tags forward first, second and the argument, cast to the types that tag
 * expects, to callLibraryLambda under a fixed class name and lambda name. Tags 10, 11 and 12 run
 * their work inline and then return Unit. Any tag without its own branch goes to the ZIndexNode
 * measure lambda, so first must then be a Placeable and the argument a Placeable.PlacementScope.
 */
package unnamed

import androidx.arch.core.util.Function
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.SeekableTransitionState
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.TransitionInstance
import androidx.compose.foundation.gestures.UpdatableAnimationState
import androidx.compose.foundation.layout.WindowInsetsHolder
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.layout.Placeable
import androidx.lifecycle.MediatorLiveData
import android.view.View
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.base.tools.uploadimage.UploadImage2Manager
import com.velvoto.crucio.base.tools.uploadimage.UploadImageBean
import com.velvoto.crucio.databinding.LayoutVideoHighlightUgcCollectionCardBinding
import com.velvoto.crucio.feature.video_highlight.ugc.select_chat.VideoHighlightUgcCollectionCardBinder
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

/**
 * The dispatcher tag fixes which types first, second and the argument must have, so whoever builds
 * an instance must pair the tag with matching values.
 */
class DispatchingFunction(
    val first: Any?,
    val second: Any?,
    val dispatcher: Byte
) : (Any?) -> Any? {
    /**
     * Needed because the generic casts in the branches below cannot be checked at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        // If a value has the wrong type for its tag, the cast in that branch throws
        // ClassCastException before anything is called.
        when (this.dispatcher) {
            8.toByte() -> return callLibraryLambda("androidx.compose.ui.text.font.TypefaceRequestCache", "runCached\$lambda\$1",
                this.first, this.second, p1
            )

            3.toByte() -> return callLibraryLambda("androidx.compose.animation.core.TransitionKt", "rememberTransition\$lambda\$1\$0",
                this.first as SeekableTransitionState<*>, this.second as CoroutineScope, p1 as DisposableEffectScope
            )

            7.toByte() -> return callLibraryLambda("androidx.compose.animation.core.TransitionKt", "createTransitionAnimation\$lambda\$1\$0", 
                this.first as Transition<*>, this.second as Transition<*>.TransitionAnimationState<*, *>, p1 as DisposableEffectScope
            )

            1.toByte() -> return callLibraryLambda("androidx.lifecycle.Transformations", "map\$lambda\$1", 
                this.first as MediatorLiveData<*>, this.second as Function<*, *>, p1
            )

            2.toByte() -> return callLibraryLambda("androidx.compose.animation.core.Transition", "animateTo\$lambda\$2\$0", 
                this.first as CoroutineScope, this.second as Transition<*>, p1 as DisposableEffectScope
            )

            13.toByte() -> return callLibraryLambda("androidx.compose.material3.WideNavigationRailKt", "ModalWideNavigationRail_xKBSf_U\$lambda\$15\$0", 
                this.first as CoroutineScope, this.second as Animatable<*, *>, p1 as Float?
            )

            // Handles a failed upload by removing its entry from the manager's job map.
            10.toByte() -> {
                val imageManager = this.first as UploadImage2Manager
                val prepareBean = this.second as UploadImageBean
                // The argument must be a non-null Throwable, or the cast throws.
                val error = p1 as Throwable
                // The job is found by prepareBean.key, so the key must match the one the job was
                // stored under. Nothing is rethrown, and the branch ends by returning Unit.
                imageManager.jobs.remove(prepareBean.key)
            }

            4.toByte() -> {
                return callLibraryLambda("androidx.compose.animation.core.TransitionKt", "createChildTransitionInternal\$lambda\$1\$0", 
                    this.first as Transition<*>, this.second as TransitionInstance<*>, p1 as DisposableEffectScope
                )
            }

            0.toByte() -> return callLibraryLambda("androidx.lifecycle.Transformations", "distinctUntilChanged\$lambda\$0", 
                this.first as MediatorLiveData<*>, this.second as Ref.BooleanRef, p1
            )

            // Fills a lazy list scope with one item for each element of data.
            12.toByte() -> {
                val data = this.first as List<*>
                // This cast is unchecked. A lambda with a different signature fails only later,
                // when it is called.
                val keyFunction = this.second as (Any?) -> Any
                val scope = p1 as LazyListScope
                // The count is read once here, so with three elements the list gets indexes 0, 1
                // and 2, and an empty list adds no items.
                val itemCount = data.size
                val listItemKeyFunction = VectorConverterFunction(29)

                // The content lambda is built once for each invoke and shared by every item slot.
                // Each slot passes in its own index, so data and keyFunction are captured here and
                // not passed to items.
                val itemContent = composableLambdaInstance(802480018, true, SelectableItemsContent(data, keyFunction))
                // The key and content-type lambdas are both IndexedListMapper instances over the
                // same data list.
                scope.items(
                    itemCount,
                    IndexedListMapper(listItemKeyFunction, data) as (Int) -> Any,
                    IndexedListMapper(NullResultFunction.INSTANCE, data)
                ) { index -> itemContent(this, index, currentComposer, 0) }
            }

            5.toByte() -> return callLibraryLambda("androidx.compose.animation.core.TransitionKt", "createDeferredAnimation\$lambda\$1\$0", 
                this.first as Transition<*>, this.second as Transition<*>.DeferredAnimation<*, *>, p1 as DisposableEffectScope
            )

            6.toByte() -> return callLibraryLambda("androidx.compose.animation.core.TransitionKt", "rememberTransition\$lambda\$1\$0\$0", 
                this.first, this.second as CoroutineScope, p1 as Function0<Unit>
            )

            14.toByte() -> return callLibraryLambda("androidx.compose.foundation.layout.WindowInsetsHolder\$Companion", "current\$lambda\$0\$0", 
                this.first, this.second as View, p1 as DisposableEffectScope
            )

            // Binds one collection card's views from a draft model.
            11.toByte() -> {
                val bean = this.first as VideoHighlightDraftModel
                val holder = this.second as VideoHighlightUgcCollectionCardBinder
                val binding = p1 as LayoutVideoHighlightUgcCollectionCardBinding

                // The cover image URL is built from the holder's avatar pixel size and the
                // collection's cover UUID.
                val url = ApiUrl.Image.avatarUrl(holder.avatarSizePx, bean.collection.coverUuid)
                binding.coverView.setImageURI(url)
                // The story index is shown plus one, so index 0 is shown as 第1话.
                binding.titleView.setText("${bean.collection.name} 第${bean.story.index + 1}话")
                // The count falls back to 0 when the draft or its dialogUuids is null; three UUIDs
                // give 已选3段对话.
                binding.subtitleView.setText("已选${bean.draft?.dialogUuids?.size ?: 0}段对话")
            }

            9.toByte() -> return callLibraryLambda("androidx.compose.foundation.gestures.UpdatableAnimationState", "animateToZero\$lambda\$2", 
                this.first, this.second as (Any) -> Any, p1 as Long?
            )

            else -> return callLibraryLambda("androidx.compose.ui.ZIndexNode", "measure_3p2s80s\$lambda\$0", 
                this.first as Placeable, this.second, p1 as Placeable.PlacementScope
            )
        }
        // Only tags 10, 11 and 12 reach this line. Every other branch returns earlier.
        return Unit
    }
}
