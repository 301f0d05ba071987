package unnamed

import android.view.View
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import com.velvoto.crucio.R
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.feature.others.LargePhotoActivity
import com.velvoto.crucio.feature.story.dialog.VipAlertDialog
import com.velvoto.crucio.feature.ugc.submit.UgcSubmitSuccessFragment
import com.velvoto.theme.dialog.AppAlertDialog
import me.relex.largeimage.LargeImageInfo

/**
 * The clicks of the submit-success screen's author-says editor, by [kind]: 0 the tip icon (a
 * message only, the screen stays), 1 pick an image (svip accounts only), 2 preview the attached
 * image, 3 remove it.
 */
class UgcSuccessActionListener(private val fragment: UgcSubmitSuccessFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        val authorSays = fragment.repository.authorSays
        when (kind) {
            0 -> AppAlertDialog.AlertBuilder(fragment.requireActivity())
                .setMessageRes(R.string.story_submit_exit)
                .setCancelable(true)
                .setPositiveButton(R.string.i_know, null)
                .show()

            1 -> {
                // A guest (no account) or a non-svip account gets the VIP dialog instead.
                if (AuthStore.instance.account?.svip == true) {
                    fragment.pickMediaLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
                } else {
                    DialogUtil.showIfAbsent(
                        VipAlertDialog.newInstanceWithText(fragment.getString(R.string.ugc_author_says_image_vip_hint)),
                        VipAlertDialog::class.java,
                        fragment.parentFragmentManager
                    )
                }
            }

            2 -> {
                // The picked local image wins over the uploaded one, as on the cover.
                val url = authorSays.localImageUrl?.takeIf { it.isNotEmpty() }
                    ?: authorSays.image?.let { ApiUrl.Image.buildUrlOn(it.uuid, it.width) }
                    ?: return
                val info = LargeImageInfo.Builder().setUrl(url).setSourceView(v).build()
                LargePhotoActivity.start(fragment.requireActivity(), info)
            }

            else -> {
                authorSays.localImageUrl = null
                authorSays.image = null
                fragment.updateCover()
            }
        }
    }
}
