/*
 * Builds ExoPlayer instances for progressive media, reading either straight through a
 * DefaultDataSource or through a shared disk cache. The cached variants share one
 * CacheDataSource.Factory, created lazily under a lock and kept in cacheFactory. It is backed by
 * an LRU-evicting SimpleCache in the directory that cacheDirectory chooses. Each player pairs its
 * data source with one of two extractor lists: one led by Matroska, the other covering MP4, MP3
 * and ADTS.
 */
package unnamed

import android.content.Context
import android.os.Environment
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor
import androidx.media3.datasource.cache.SimpleCache
import androidx.media3.datasource.okhttp.OkHttpDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.extractor.Extractor
import androidx.media3.extractor.ExtractorsFactory
import androidx.media3.extractor.mkv.MatroskaExtractor
import androidx.media3.extractor.mp3.Mp3Extractor
import androidx.media3.extractor.mp4.FragmentedMp4Extractor
import androidx.media3.extractor.mp4.Mp4Extractor
import androidx.media3.extractor.text.SubtitleParser
import androidx.media3.extractor.ts.AdtsExtractor
import java.io.File
import li.etc.media.exoplayer.SkyExoDatabaseProvider
import okhttp3.OkHttpClient

object PlayerFactory {
    /**
     * Kept for the process lifetime once built; SimpleCache allows one instance per directory, so
     * reusing it stops later cached players from opening the folder a second time.
     */
    private var cacheFactory: CacheDataSource.Factory? = null

    private fun cacheDirectory(context: Context): File {
        // External cache is used only while external storage is mounted; a null externalCacheDir
        // also falls back to the internal cache directory.
        val baseDir = if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
            context.externalCacheDir
        } else {
            null
        }
        val root = baseDir ?: context.cacheDir
        return File(root, "exo_cache")
    }

    /** The player's disk cache directory, for callers that measure or clear it. */
    fun getCacheDirectory(context: Context): File = cacheDirectory(context)

    /**
     * Not cached: reads go through a plain DefaultDataSource, and only the Matroska-first
     * extractor list is tried.
     */
    fun createPlayer(context: Context): ExoPlayer {
        val mediaSourceFactory = DefaultMediaSourceFactory(
            DefaultDataSource.Factory(context),
            MatroskaExtractorsFactory()
        )
        return ExoPlayer.Builder(context).setMediaSourceFactory(mediaSourceFactory).build()
    }

    fun createCachedPlayer(context: Context): ExoPlayer {
        val mediaSourceFactory = DefaultMediaSourceFactory(
            getCacheFactory(context),
            DefaultExtractorsFactory2()
        )
        return ExoPlayer.Builder(context).setMediaSourceFactory(mediaSourceFactory).build()
    }

    /**
     * Synchronized so that concurrent first calls cannot build two caches over the same directory;
     * the first caller's context fixes the directory for all later calls.
     */
    @Synchronized
    private fun getCacheFactory(context: Context): DataSource.Factory {
        var factory = cacheFactory
        if (factory == null) {
            val client = OkHttpClient.Builder().build()
            val httpFactory = OkHttpDataSource.Factory(client).setUserAgent("SkyExoPlayer")
            val upstream = DefaultDataSource.Factory(context, httpFactory)
            // 256 * 1024 * 1024 = 268,435,456 bytes; past that, least recently used entries are
            // evicted.
            val cache = SimpleCache(
                cacheDirectory(context),
                LeastRecentlyUsedCacheEvictor(256L * 1024L * 1024L),
                SkyExoDatabaseProvider(context)
            )
            factory = CacheDataSource.Factory().setCache(cache).setUpstreamDataSourceFactory(upstream)
            cacheFactory = factory
        }
        return factory
    }

    fun createCachedMkvPlayer(context: Context): ExoPlayer {
        val mediaSourceFactory = DefaultMediaSourceFactory(
            getCacheFactory(context),
            MatroskaExtractorsFactory()
        )
        return ExoPlayer.Builder(context).setMediaSourceFactory(mediaSourceFactory).build()
    }

    private class DefaultExtractorsFactory2 : ExtractorsFactory {
        override fun createExtractors(): Array<Extractor> {
            // Extractors are tried in this order when sniffing a stream; unlike
            // MatroskaExtractorsFactory, this list has no Matroska extractor.
            return arrayOf(
                FragmentedMp4Extractor(SubtitleParser.Factory.UNSUPPORTED),
                Mp4Extractor(SubtitleParser.Factory.UNSUPPORTED),
                Mp3Extractor(),
                AdtsExtractor()
            )
        }
    }

    private class MatroskaExtractorsFactory : ExtractorsFactory {
        override fun createExtractors(): Array<Extractor> {
            // Matroska is sniffed first, then plain and fragmented MP4; UNSUPPORTED means no
            // subtitle parser is supplied to these extractors.
            return arrayOf(
                MatroskaExtractor(SubtitleParser.Factory.UNSUPPORTED),
                Mp4Extractor(SubtitleParser.Factory.UNSUPPORTED),
                FragmentedMp4Extractor(SubtitleParser.Factory.UNSUPPORTED),
            )
        }
    }
}
