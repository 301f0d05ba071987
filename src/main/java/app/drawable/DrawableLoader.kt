package app.drawable

import android.graphics.drawable.Drawable
import com.facebook.imagepipeline.image.CloseableImage

/**
 * 资源加载器
 */
interface DrawableLoader {
    /**
     * 判断是否可以加载
     */
    fun canLoad(image: CloseableImage): Boolean

    /**
     * 加载
     */
    fun loadDrawable(image: CloseableImage): Drawable
}
