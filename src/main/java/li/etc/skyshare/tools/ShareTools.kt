/*
 * Checks URI schemes and prepares bitmaps for mini program share thumbnails. The bitmap functions
 * return cold flows that do their work only when collected and emit one value each.
 * loadMiniProgramThumbBitmap uses loadBitmap, or a bundled drawable, and scales the result to 500
 * by 400. createMiniProgramThumbFile scales a bitmap the same way, saves it as JPEG at quality 85
 * and emits the file path.
 */
package li.etc.skyshare.tools

import android.content.ContentResolver
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import bitmaps.ImageUtil
import imagefiles.ImageSaver
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.single
import li.etc.skyshare.R
import java.io.File

object ShareTools {
  fun isFileUri(uri: Uri?): Boolean {
    return ContentResolver.SCHEME_FILE == uri?.scheme
  }

  fun isHttpUri(uri: Uri?): Boolean {
    // Matching is exact, so an upper-case scheme such as "HTTP" returns false.
    return null != uri?.scheme && ("https" == uri.scheme || "http" == uri.scheme)
  }


  // 小程序缩略图
  suspend fun createMiniProgramThumbFile(outputFile: File, bitmap: Bitmap?): Flow<String> {
    return flow {
      if (bitmap == null) {
        // Thrown inside the flow, so the error reaches whoever collects it, not the caller of this
        // function.
        throw NullPointerException("Bitmap null")
      }
      val b: Bitmap = ImageUtil.scaleBitmap(
        bitmap, 500, 400, true
      )
      currentCoroutineContext().ensureActive()

      val path: String = ImageSaver.saveBitmap(b, Bitmap.CompressFormat.JPEG, 85, outputFile.absolutePath)
        .absolutePath
      emit(path)
    }
  }

  /**
   * 加载本地文件图片
   */
  suspend fun loadBitmap(filePath: String, maxWidth: Int): Flow<Bitmap> {
    return flow {
      emit(
        ImageUtil.decodeFileScaled(filePath, maxWidth, maxWidth)
      )
    }
  }


  // 小程序缩略图
  suspend fun loadMiniProgramThumbBitmap(context: Context, filePath: String?): Flow<Bitmap> {
    return flow {
      // A null or empty path falls back to the bundled default image.
      val bitmap: Bitmap = if (filePath.isNullOrEmpty()) {
        BitmapFactory.decodeResource(
          context.resources, R.drawable.share_default_mini_program
        )
      } else {
        loadBitmap(filePath, 500).single()
      }

      currentCoroutineContext().ensureActive()
      val bitmap_ = ImageUtil.scaleBitmap(
        bitmap,
        500,
        400,
        true
      )
      emit(bitmap_)
    }
  }
}
