package unnamed

import androidx.core.content.pm.PackageInfoCompat
import com.velvoto.crucio.App
import java.security.MessageDigest

/**
 * The secret placed in the string SignatureInterceptor signs: the lower-case hex SHA-256 of the
 * app's first signing certificate, so a re-signed package signs with another secret. A package
 * with no signer, or a failed lookup, gives the empty string.
 */
object SignSecretProvider {
    fun getSignSecret(): String {
        val context = App.context
        val signatures = try {
            PackageInfoCompat.getSignatures(context.packageManager, context.packageName)
        } catch (e: Exception) {
            emptyList()
        }
        return if (signatures.isNotEmpty()) {
            MessageDigest.getInstance("SHA-256").digest(signatures[0].toByteArray())
                .joinToString("") { "%02x".format(it) }
        } else ""
    }
}
