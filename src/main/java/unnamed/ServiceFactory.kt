/*
 * Builds or fetches a single value chosen by a byte code each time the factory is invoked. The
 * values include serializers, list adapters, Compose library lambdas, a night-mode string resource
 * id, a Json instance, an audio player holder and DNS resolvers. One branch creates a second
 * factory with code 24 and hands it to the player holder. Invoking that factory updates the shared
 * SimpleAudioPlayer.currentAudio state flow. Codes that match no branch return Unit, and so does
 * code 24 when there is no audio to mark.
 */
package unnamed

import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.animation.SharedMutableTransformState
import androidx.compose.ui.semantics.SemanticsSortKt
import app.lanravel.skypaging.SkyPagingAdapter
import com.qiniu.android.dns.NetworkInfo
import com.velvoto.crucio.R
import com.velvoto.crucio.base.tools.media.SimpleAudioPlayer
import com.velvoto.crucio.tools.track.SessionProvider
import com.velvoto.crucio.feature.decoration.self.adapter.SelfDecorationPageAdapter
import com.velvoto.crucio.feature.decoration.self.expired.SelfDecorateExpiredPageFragment
import com.velvoto.crucio.feature.decoration.store.infocard.component.DecorationStoreInfoCardHeaderComponent
import com.velvoto.crucio.feature.milerex.self.SelfMilerexSkyPagerListener
import com.velvoto.crucio.base.tools.media.SimpleAudioPlayer.AudioInfo
import java.util.concurrent.Executor
import kotlin.jvm.functions.Function0
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json
import li.etc.paging.common.SimpleDiffAdapter
import li.etc.skyshare.ShareActivity
import com.velvoto.crucio.base.tools.media.PlaybackListener

/**
 * Produces one of several lazily created values, chosen by [kind].
 */
class ServiceFactory(val kind: Byte) : Function0<Any?> {
    /**
     * Each call creates a new object unless the branch returns a value held elsewhere, so callers
     * that need one shared instance must cache the result themselves.
     */
    override fun invoke(): Any? {
        // The byte is widened to an Int, so negative codes and codes above 28 reach the else
        // branch.
        when (kind.toInt()) {
            0 -> {
                val companion = UserListData.Companion
                return ListSerializer(User.serializer())
            }

            // Codes 1–3, 8, 13, 17 and 26 all delegate to callLibraryLambda, passing a library
            // class name and the name of a lambda member in it.
            1 -> return callLibraryLambda("androidx.compose.foundation.text.selection.SelectionContainerKt", "SelectionContainer\$lambda\$2\$0", )
            2 -> return callLibraryLambda("androidx.compose.foundation.text.selection.SelectionRegistrarKt", "LocalSelectionRegistrar\$lambda\$0", )
            3 -> return callLibraryLambda("androidx.compose.foundation.text.selection.SelectionStateKt", "rememberSelectionState\$lambda\$0\$0", )
            4 -> {
                val companion: SelfDecorateExpiredPageFragment.Companion = SelfDecorateExpiredPageFragment
                return SelfDecorationPageAdapter(false)
            }

            5 -> {
                return DecorationStoreInfoCardHeaderComponent()
            }

            6 -> return SelfMilerexSkyPagerListener()
            7 -> {
                return SessionProvider()
            }

            8 -> return callLibraryLambda("androidx.compose.ui.semantics.SemanticsConfigurationKt", "getOrNull\$lambda\$0", )
            9 -> return SemanticsSortKt.b()
            10 -> return SemanticsSortKt.d()
            11 -> return SemanticsSortKt.c()
            12 -> {
                // AppCompatDelegate uses -1 for follow-system and 2 for night mode. For example,
                // mode 2 gives the "yes" string, while mode 1 or any other value other than -1
                // gives the "no" string.
                val defaultNightMode = AppCompatDelegate.getDefaultNightMode()
                if (defaultNightMode != -1) {
                    return if (defaultNightMode == 2) R.string.setting_theme_night_mode_yes else R.string.setting_theme_night_mode_no
                } else {
                    return R.string.setting_theme_night_mode_follow_system
                }
            }

            13 -> return callLibraryLambda("androidx.compose.material3.ShapesKt", "LocalShapes\$lambda\$0", )
            14 -> {
                val companion: ShareActivity.Companion = ShareActivity
                // The builder action that configures this Json instance is another dispatch
                // object, built with code 9.
                return Json(builderAction = DispatchFunction1(9.toByte()))
            }

            15 -> {
                val companion = ShareImage.Companion
                // Codes 15 and 16 both return a serializer for a list of strings.
                return ListSerializer(String.serializer())
            }

            16 -> {
                val companion = ShareInfoResponse.Companion
                return ListSerializer(String.serializer())
            }

            17 -> return callLibraryLambda("androidx.compose.animation.SharedContentNodeKt", "ModifierLocalSharedElementInternalState\$lambda\$0", )
            18 -> return SharedMutableTransformState.c()
            19 -> return SharedMutableTransformState.e()
            20 -> return SharedMutableTransformState.a()
            21 -> return SharedMutableTransformState.d()
            22 -> return SharedMutableTransformState.f()
            23 -> {
                val player: SimpleAudioPlayer = SimpleAudioPlayer
                // The second constructor argument is a factory with code 24, whose invoke marks
                // the currently playing audio as failed.
                return ExoPlayerHolder(PlaybackListener(), ServiceFactory(24.toByte()))
            }

            24 -> {
                // Marks the current audio, if any, as failed
                val currentAudio: MutableStateFlow<AudioInfo?> = SimpleAudioPlayer.currentAudio
                // The flow value is read once, so the key check and the write below both act on
                // the same snapshot.
                val value: AudioInfo? = currentAudio.value
                if (value != null) {
                    val key = value.key
                    if (key != null) {
                        // The new AudioInfo keeps the old key, so the only thing that changes is
                        // the state, which becomes Error.
                        currentAudio.value = AudioInfo(key = key, state = SimpleAudioPlayer.State.Error)
                        return Unit
                    }
                }
            }

            25 -> return SimpleDiffAdapter.DiffCallback()
            26 -> return callLibraryLambda("androidx.compose.animation.SkipToLookaheadSizeNodeKt", "DefaultEnabled\$lambda\$0", )
            27 -> return DnsResolver.create()
            28 -> {
                val companion: DnsResolver.Companion = DnsResolver
                // The manager gets a single HTTP DNSPod resolver, configured with the literal id,
                // key and server address written here.
                return DnsManager(
                    NetworkInfo.b,
                    arrayOf(
                        HttpDnspodResolver(
                            id = "YOUR_DNSPOD_ID",
                            key = "YOUR_DNSPOD_KEY",
                            ip = "119.29.29.98"
                        )
                    )
                )
            }

            else -> {
                // Any code without its own branch, including a negative one, ends here and returns
                // Unit.
                val executor: Executor = SkyPagingAdapter.executor
                return Unit
            }
        }
        // Only code 24 can reach this line, when there is no current audio or the current audio
        // has no key.
        return Unit
    }
}
