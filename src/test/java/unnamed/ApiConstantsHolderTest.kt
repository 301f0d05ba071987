package unnamed

import com.velvoto.crucio.api.base.ApiUrl
import li.etc.skycommons.view.DimenUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The server's constants, as the start reads them and the constant worker saves them, and the image URLs that every
 * screen builds from their pattern.
 */
@RunWith(RobolectricTestRunner::class)
class ApiConstantsHolderTest {

    @Test
    fun savedConstantsOutliveTheProcessAndSetTheImageUrlPattern() {
        // The start reads the defaults (no file yet); then the worker saves what the server sent.
        assertFalse(ApiConstantsHolder.isShowAiImage())
        ApiUrl.Image.thumbnailUrl(1, "warm")
        ApiConstantsHolder.saveConstants(
            ConstantBean(imageUrlPattern = listOf("https://img.localhost/{uuid}?w={width}&f={format}"), features = listOf("show_ai_image"))
        )
        // A new process reads them back from the file.
        ApiConstantsHolder.cachedConstants = null
        assertTrue(ApiConstantsHolder.isShowAiImage())

        // Thumbnails are asked for at 40dp, 72dp, 100dp or 140dp; wider ones at their own width.
        val dp40 = DimenUtils.dpToPx(40f)
        val dp72 = DimenUtils.dpToPx(72f)
        val wide = DimenUtils.dpToPx(300f)
        assertEquals("https://img.localhost/abc?w=$dp40&f=webp", ApiUrl.Image.thumbnailUrl(dp40 - 1, "abc"))
        assertEquals("https://img.localhost/abc?w=$dp72&f=webp", ApiUrl.Image.thumbnailUrl(dp40 + 1, "abc"))
        assertEquals("https://img.localhost/abc?w=$wide&f=webp", ApiUrl.Image.thumbnailUrl(wide, "abc"))
        // No uuid, no URL.
        assertNull(ApiUrl.Image.thumbnailUrl(wide, ""))
    }
}
