/*
 * Builds one of many unrelated values on demand, picked by the byte index fixed at construction,
 * so one function type can back many lazy holders. Most indices give a kotlinx ListSerializer for
 * a bean or String type. The others give Unit, a new MutableSharedFlow, an SDK client instance, a
 * bounded IO dispatcher or executor, a ReadDuration, or a capped core count. The result is typed
 * Any, so the caller must know which index it built.
 */
package unnamed

import com.velvoto.crucio.base.tools.uploadimage.UploadImage2Manager
import com.velvoto.crucio.base.tools.uploadimage.UploadImageManager
import kotlin.math.min
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asExecutor
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import li.etc.unicorn.AdSdkHolder

// Produces a lazily created value, chosen by index
class LazyValueFactory(private val index: Byte) : () -> Any {
  /**
   * This constructor always selects index 21, the IO dispatcher capped at four parallel tasks.
   */
  constructor(manager: UploadImageManager) : this(21)

  /**
   * Each call builds a fresh value, so several indices (0 and 3, or 2, 5 and 12) yield equal but
   * distinct serializers.
   */
  override fun invoke(): Any = when (index) {
    0.toByte() -> ListSerializer(UgcCollectionBean.Companion.serializer())
    1.toByte() -> ListSerializer(UgcStoryBean.serializer())
    2.toByte() -> ListSerializer(UserBean.serializer())
    3.toByte() -> ListSerializer(UgcCollectionBean.Companion.serializer())
    4.toByte() -> ListSerializer(UgcStory2Bean.Companion.serializer())
    5.toByte() -> ListSerializer(UserBean.serializer())
    6.toByte() -> ListSerializer(UgcStoryReviewProgressBean.Companion.serializer())
    7.toByte() -> ListSerializer(UgcSubTagRelationItemBean.serializer())
    8.toByte() -> ListSerializer(String.serializer())
    9.toByte() -> ListSerializer(UgcSubTagRelationItemBean.serializer())
    10.toByte() -> ListSerializer(UgcSubTagRelationItemBean.serializer())
    11.toByte() -> ListSerializer(UgcTransactionBean.Companion.serializer())
    12.toByte() -> ListSerializer(UserBean.serializer())
    13.toByte() -> ListSerializer(UgcTransactionBean.Companion.serializer())
    14.toByte() -> Unit
    15.toByte() -> MutableSharedFlow<Any>()
    16.toByte() -> AdSdkHolder.UnicornClient.getInstance()
    // A view of Dispatchers.IO that runs at most one task at a time, wrapped as an Executor.
    17.toByte() -> Dispatchers.IO.limitedParallelism(1).asExecutor()
    18.toByte() -> ReadDuration()
    // An Int capped at four: eight cores give 4, two cores give 2.
    19.toByte() -> min(Runtime.getRuntime().availableProcessors(), 4)
    // The limit is read from UploadImage2Manager.maxParallelism on each call.
    20.toByte() -> Dispatchers.IO.limitedParallelism(UploadImage2Manager.maxParallelism)
    // Same cap as index 19, so an eight-core device runs at most four tasks here at once.
    21.toByte() -> Dispatchers.IO.limitedParallelism(min(Runtime.getRuntime().availableProcessors(), 4))
    22.toByte() -> ListSerializer(String.serializer())
    23.toByte() -> ListSerializer(String.serializer())
    24.toByte() -> ListSerializer(SelfSpecialButtonInfo.serializer())
    25.toByte() -> ListSerializer(SelfSpecialButtonInfo.serializer())
    26.toByte() -> ListSerializer(UserBean.serializer())
    27.toByte() -> ListSerializer(UserBean.serializer())
    // The !! throws NullPointerException if callLibraryLambda returns null; any index not listed,
    // including negative bytes, falls to the else branch.
    28.toByte() -> callLibraryLambda("androidx.compose.ui.graphics.vector.VectorComponent", "invalidateCallback\$lambda\$0")!!
    // Library lambdas R8 merged here under letters the served jar lacks; no code of the tree builds these kinds. Kept as written, bound by name.
    else -> newLibraryObject("androidx.compose.ui.graphics.vector.z")
  }
}
