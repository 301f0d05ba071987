package unnamed

import android.os.Vibrator
import androidx.compose.material3.WideNavigationRail_androidKt
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.viewmodel.ViewModelStoreProvider
import androidx.window.area.WindowAreaController
import androidx.window.layout.WindowInfoTracker
import com.velvoto.crucio.App
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer

class LazySerializerFactory2(private val kind: Byte) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        0.toByte() -> ListSerializer(VideoHighlightBean.VideoHighlightBeanSerializer)
        1.toByte() -> ListSerializer(UserBean.UserBeanSerializer)
        2.toByte() -> ListSerializer(CollectionBean.Serializer)
        3.toByte() -> ListSerializer(StoryBean.StoryBeanSerializer)
        4.toByte() -> ListSerializer(VideoBean.VideoBeanSerializer)
        5.toByte() -> ListSerializer(VideoHighlightBean.VideoHighlightBeanSerializer)
        6.toByte() -> mutableStateOf(false)
        7.toByte() -> ViewModelLazy.a()
        8.toByte() -> ViewModelStoreProvider.c()
        9.toByte() -> {
            val context = App.getContext()
            val service = context.getSystemService("vibrator")
            (service as Vibrator).takeIf { vibrator -> vibrator.hasVibrator() }
        }
        10.toByte() -> ListSerializer(String.serializer())
        11.toByte() -> ListSerializer(String.serializer())
        12.toByte() -> ListSerializer(String.serializer())
        13.toByte() -> ListSerializer(CollectionBean.Serializer)
        14.toByte() -> ListSerializer(StoryBean.StoryBeanSerializer)
        15.toByte() -> ListSerializer(UserBean.UserBeanSerializer)
        16.toByte() -> ListSerializer(XStoryBean.XStoryBeanSerializer)
        17.toByte() -> WideNavigationRail_androidKt.e()
        18.toByte() -> WindowAreaController.a()
        19.toByte() -> WindowInfoTracker.Companion.a()
        20.toByte() -> ListSerializer(CharacterBean.CharacterBeanSerializer)
        21.toByte() -> ListSerializer(StorySubscript.StorySubscriptSerializer)
        22.toByte() -> ListSerializer(String.serializer())
        else -> ListSerializer(XygProductBean.XygProductBeanSerializer)
    }
}
