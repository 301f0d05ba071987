package unnamed

import com.velvoto.crucio.databinding.IncludeAiTtsPickHeaderBinding

/**
 * Lets a voice pick page add its own binding of the header views; the header binder calls [bind] on
 * each bind, and a page that adds nothing keeps the default, which leaves the views as they are.
 */
interface VoicePickHeaderCallback {
    fun IncludeAiTtsPickHeaderBinding.bind() {}
}
