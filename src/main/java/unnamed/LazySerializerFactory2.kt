/*
 * Lazily supplies one value per kind byte: list serializers for various beans, a Compose state,
 * library lambdas or the device vibrator.
 */
package unnamed

import android.os.Vibrator
import androidx.compose.runtime.mutableStateOf
import com.velvoto.crucio.App
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import app.story.StorySubscript

class LazySerializerFactory2(private val kind: Byte) : () -> Any? {
    /**
     * Returns Any?, so the caller must cast to the type its kind produces. Several kinds share a
     * result: 0 and 5 both give the VideoHighlightBean list, and 10, 11, 12 and 22 give the String
     * list.
     */
    override fun invoke(): Any? = when (kind) {
        0.toByte() -> ListSerializer(VideoHighlightBean.serializer())
        1.toByte() -> ListSerializer(UserBean.serializer())
        2.toByte() -> ListSerializer(CollectionBean.serializer())
        3.toByte() -> ListSerializer(StoryBean.serializer())
        4.toByte() -> ListSerializer(VideoBean.serializer())
        5.toByte() -> ListSerializer(VideoHighlightBean.serializer())
        // Each call creates a new MutableState that starts at false.
        6.toByte() -> mutableStateOf(false)
        // Forwards a library class name and lambda name to callLibraryLambda and returns whatever
        // it gives.
        7.toByte() -> callLibraryLambda("androidx.lifecycle.ViewModelLazy", "_init_\$lambda\$0")
        8.toByte() -> callLibraryLambda("androidx.lifecycle.viewmodel.ViewModelStoreProvider", "stateHolder_delegate\$lambda\$0\$0")
        // "vibrator" is the same key as Context.VIBRATOR_SERVICE. The result is null when the
        // device reports no vibrator.
        9.toByte() -> {
            val context = App.getContext()
            val service = context.getSystemService("vibrator")
            (service as Vibrator).takeIf { vibrator -> vibrator.hasVibrator() }
        }
        10.toByte() -> ListSerializer(String.serializer())
        11.toByte() -> ListSerializer(String.serializer())
        12.toByte() -> ListSerializer(String.serializer())
        13.toByte() -> ListSerializer(CollectionBean.serializer())
        14.toByte() -> ListSerializer(StoryBean.serializer())
        15.toByte() -> ListSerializer(UserBean.serializer())
        16.toByte() -> ListSerializer(XStoryBean.serializer())
        17.toByte() -> callLibraryLambda("androidx.compose.material3.WideNavigationRail_androidKt", "ModalWideNavigationRailDialog\$lambda\$1\$0")
        18.toByte() -> callLibraryLambda("androidx.window.area.WindowAreaController", "windowAreaController_delegate\$lambda\$1")
        19.toByte() -> callLibraryLambda("androidx.window.layout.WindowInfoTracker\$Companion", "extensionBackend_delegate\$lambda\$2")
        20.toByte() -> ListSerializer(CharacterBean.serializer())
        21.toByte() -> ListSerializer(StorySubscript.serializer())
        22.toByte() -> ListSerializer(String.serializer())
        else -> ListSerializer(XygProductBean.serializer())
    }
}
