package storage

import app.storage.AppStorage
import unnamed.md5
import unnamed.toHex
import java.io.File

/**
 * Where downloaded live effects are kept, one file per URL, so a second play finds them there:
 * gift and mount animations in the gift cache folder, seat sound waves in its sound_wave folder.
 * Float banner backgrounds go to the global float folder. All are cleared with the app's caches.
 */
object CacheFiles {
    fun fileFor(url: String): File = File(AppStorage.ExternalCache.GiftCache.giftDir, nameFor(url))

    /** The file a seat sound wave animation is downloaded to, and read from by the seat views. */
    fun soundWaveFile(url: String): File {
        val dir = File(AppStorage.ExternalCache.GiftCache.giftDir, "sound_wave")
        if (!dir.exists()) dir.mkdirs()
        return File(dir, nameFor(url))
    }

    /** The file a live float banner's background animation is downloaded to. */
    fun floatFile(url: String): File = File(AppStorage.ExternalCache.GlobalFloatCache.floatDir, nameFor(url))

    private fun nameFor(url: String): String {
        val ext = url.substringBefore('?').substringAfterLast('/').substringAfterLast('.', "")
        val name = url.md5().toHex()
        return if (ext.isEmpty()) name else "$name.$ext"
    }
}
