/*
 * Turns a one-byte id into a new value each time it is invoked. As a () -> Any? it can be handed
 * to code that builds values lazily. Most ids produce kotlinx serializers for lists, maps or pairs
 * of beans. Others create a paging source, a header component or library objects looked up by
 * class name. The rest give the app's signing-certificate hash, a one-at-a-time executor, a
 * default theme item or the system build properties. Results are untyped, so each caller must cast
 * to the type its id implies.
 */
package unnamed

import android.content.Context
import android.content.pm.Signature
import android.os.Environment
import androidx.core.content.pm.PackageInfoCompat
import com.velvoto.crucio.App
import com.velvoto.crucio.feature.contribute.submit.choosestory.ContributeChooseStoryPageViewModel
import com.velvoto.crucio.feature.decoration.store.infocard.component.DecorationStoreInfoCardHeaderComponent
import java.io.File
import java.io.FileInputStream
import java.io.InputStreamReader
import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.util.Properties
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asExecutor
import kotlinx.serialization.builtins.FloatArraySerializer
import kotlinx.serialization.builtins.IntArraySerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.PairSerializer
import kotlinx.serialization.builtins.serializer

// Creates the lazily initialized value selected by id
class LazyProvider(val id: Byte) : () -> Any? {
    override fun invoke(): Any? {
        // Ids not listed here, including every negative byte and everything above 28, fall to the
        // StoryBean list serializer. Ids that share a serializer type, such as 13, 16 and 20,
        // still get separate instances.
        return when(id.toInt()) {
            // Library lambdas R8 merged here under letters the served jar lacks; no code of the tree builds these kinds. Kept as written, bound by name.
            0 -> newLibraryObject("androidx.compose.foundation.contextmenu.a")
            1 -> ContributeChooseStoryPageViewModel.InternalPagingSource()
            2 -> {
                val context: Context = App.getContext()
                // Any Exception while reading signatures is treated as having none, which makes
                // the result an empty string.
                val signatures: List<Signature> = try {
                    PackageInfoCompat.getSignatures(context.packageManager, "com.velvoto.crucio")
                } catch (e: Exception) {
                    emptyList()
                }

                if (signatures.isNotEmpty()) {
                    // Only the first signature is hashed; SHA-1 gives a 20-byte digest that
                    // HexUtils turns into text.
                    val digest = MessageDigest.getInstance("sha-1").digest(signatures[0].toByteArray())
                    HexUtils.bytesToHex(digest)
                } else {
                    ""
                }
            }
            // limitedParallelism(1) runs submitted tasks one at a time on IO-pool threads, and
            // asExecutor exposes that as a java.util.concurrent.Executor.
            3 -> Dispatchers.IO.limitedParallelism(1).asExecutor()
            4 -> newLibraryObject("androidx.compose.material3.j")
            5 -> newLibraryObject("androidx.compose.material3.W")
            6 -> newLibraryObject("androidx.compose.material3.I")
            7 -> newLibraryObject("androidx.compose.material3.r")
            8 -> newLibraryObject("androidx.compose.material3.h")
            9 -> newLibraryObject("androidx.compose.material3.e")
            10 -> ListSerializer(DecorationItemBean.serializer())
            11 -> {
                // Whether the configured API domain equals this host picks which image uuids and
                // which screenshot list the default item carries.
                val isMainHost = "main-host.example" == DomainConfig.getApiDomain()

                // The default app theme: its readers take the card image, the landscape preview
                // and the screenshot list.
                @Suppress("UNCHECKED_CAST")
                DecorationItemBean(
                    uuid = "default",
                    type = "app_theme",
                    imageUuid = if (isMainHost) "U20YiopS53kqSpllgC3SmQ" else "U58BCEq5f_tXn-3m8YAMNA",
                    landscapeThumbImageUuid = if (isMainHost) "ctEWolG4ekKahs_ExGLe2w" else "0s4FA0-l4CRUTulfgrrg4g",
                    screenshotImageUuids = (if (isMainHost) IdListConfig.idGroupA else IdListConfig.idGroupB) as List<String>
                )
            }
            12 -> ListSerializer(DecorationGroupBean.serializer())
            13 -> ListSerializer(String.serializer())
            14 -> ListSerializer(DecorationItemBean.serializer())
            15 -> ListSerializer(CollectionBean.serializer())
            16 -> ListSerializer(String.serializer())
            17 -> DecorationStoreInfoCardHeaderComponent()
            18 -> MapSerializer(Int.serializer(),
                String.serializer()
            )
            // Pairs an IntArray with a FloatArray, encoded as the pair's first and second
            // elements.
            19 -> PairSerializer(IntArraySerializer(),
                FloatArraySerializer()
            )
            20 -> ListSerializer(String.serializer())
            21 -> ListSerializer(UserBean.serializer())
            22 -> newLibraryObject("androidx.compose.animation.a")
            23 -> {
                val prop = Properties()
                var fss: FileInputStream? = null

                try {
                    // Reads build.prop from the system root directory. Any Throwable, such as a
                    // missing or unreadable file, is swallowed, and the stream is closed in
                    // finally.
                    fss = FileInputStream(File(Environment.getRootDirectory(), "build.prop"))
                    prop.load(InputStreamReader(fss, StandardCharsets.UTF_8))
                } catch (t: Throwable) {
                    //ignore
                } finally {
                    fss?.close()
                }

                // Returned even after a failure, so it may be empty or only partly loaded.
                prop
            }
            24 -> ListSerializer(CommentBean.serializer())
            25 -> ListSerializer(UserBean.serializer())
            26 -> MapSerializer(
                String.serializer(),
                String.serializer()
            )
            27 -> ListSerializer(DialogBean.serializer())
            28 -> ListSerializer(CollectionBean.serializer())
            else -> ListSerializer(StoryBean.serializer())
        }
    }
}
