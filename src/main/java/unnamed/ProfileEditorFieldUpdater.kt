/*
 * Pushes one edited profile value into the matching view of a ProfileEditorFragment, as a String?
 * callback bound to a single field by its type byte. Each call picks a branch from that byte,
 * reads the fragment's binding and shows a hint string from App.context whenever the value is null
 * or empty. The name and signature texts also get a tinted editor icon appended as a span before
 * setSpannedText shows them.
 */
package unnamed

import android.text.SpannableStringBuilder
import android.text.Spanned
import androidx.core.content.ContextCompat
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.feature.profile.editor.ProfileEditorFragment
import com.velvoto.theme.R as ThemeR

class ProfileEditorFieldUpdater(
    private val fragment: ProfileEditorFragment,
    private val type: Byte
) : Function1<String?, Unit> {

    // type: 0 location, 1 signature, 2 avatar, 3 name, 4 gender, anything else ear
    override fun invoke(value: String?) {
        // Any byte outside 0 to 4 goes to the ear branch.
        when (type.toInt()) {
            3 -> {
                val stringBuilder = SpannableStringBuilder()
                val string = if (value.isNullOrEmpty()) App.context.getString(R.string.profile_editor_name_hint) else value
                stringBuilder.append(string)
                stringBuilder.append(" ")

                // The icon goes after an extra space. For "Ann" the builder holds "Ann " (length
                // 4), so the span covers index 4 to 5. If tintDrawable returns null, the text
                // stays as the value plus one trailing space and shows no icon.
                val icon = ContextCompat.getDrawable(fragment.requireContext(), R.drawable.ic_v5_editor_16)
                // Bounds are set to the intrinsic size because a drawable starts with empty bounds
                // and would draw nothing inside the span.
                DimenUtils.tintDrawable(ContextCompat.getColor(fragment.requireContext(), ThemeR.color.theme_text_20), icon)?.let { drawable ->
                    drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
                    val span = DrawableSpan(drawable)
                    val startIndex = stringBuilder.length
                    stringBuilder.append(" ")
                    stringBuilder.setSpan(span, startIndex, stringBuilder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                }

                setSpannedText(stringBuilder, fragment.binding.nameView)
            }
            2 -> {
                // A null or empty avatar keeps the current image in place and does not clear it.
                if (!value.isNullOrEmpty()) {
                    fragment.binding.avatarView.setImageURI(ApiUrl.Image.smallUrl(fragment.sizeInPx, value))
                }
            }
            4 -> {
                // Only the exact strings "male" and "female" map to their own labels. Any other
                // non-empty value shows the secret label.
                fragment.binding.genderView.text = if (!value.isNullOrEmpty()) {
                    when (value) {
                        "male" -> App.context.getString(R.string.gender_male)
                        "female" -> App.context.getString(R.string.gender_female)
                        else -> App.context.getString(R.string.gender_secret)
                    }
                } else {
                    App.context.getString(R.string.profile_editor_gender_hint)
                }
            }
            1 -> {
                val stringBuilder = SpannableStringBuilder()
                val string = if (value.isNullOrEmpty()) App.context.getString(R.string.profile_editor_signature_hint) else value
                stringBuilder.append(string)
                stringBuilder.append(" ")

                val icon = ContextCompat.getDrawable(fragment.requireContext(), R.drawable.ic_v5_editor_16)
                DimenUtils.tintDrawable(ContextCompat.getColor(fragment.requireContext(), ThemeR.color.theme_text_20), icon)?.let { drawable ->
                    drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
                    val span = DrawableSpan(drawable)
                    val startIndex = stringBuilder.length
                    stringBuilder.append(" ")
                    stringBuilder.setSpan(span, startIndex, stringBuilder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                }

                setSpannedText(stringBuilder, fragment.binding.signatureView)
            }
            0 -> fragment.binding.locationView.text = if (value.isNullOrEmpty()) App.context.getString(R.string.profile_editor_location_hint) else value
            else -> {
                // Shows the name of the first item whose value equals the given one. If no item
                // matches, or the name is null or empty, the ear hint is shown.
                fragment.binding.earView.text = fragment.items.find { it.value == value }?.name.let { if (it.isNullOrEmpty()) App.context.getString(R.string.profile_editor_ear_hint) else it }
            }
        }
    }
}
