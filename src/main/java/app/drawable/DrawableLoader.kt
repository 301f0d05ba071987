package app.drawable

import android.graphics.drawable.Drawable
import com.facebook.imagepipeline.image.CloseableImage as ImageModel

/**
 * 资源加载器
 */
interface DrawableLoader {
    /**
     * 判断是否可以加载
     */
    fun canLoad(image: ImageModel): Boolean

    /**
     * 加载
     */
    fun loadDrawable(image: ImageModel): Drawable
}
