/*
 * Fills the collection detail header from repository.detailData: cover, title, text counts, writer
 * avatars, writer label, and like and click counts. The avatar size is read once from a dimension
 * resource and used to request a resized cover URL. getAvatarSize also exposes this size. bind
 * reads binding, so it must run after bindView.
 */
package com.velvoto.crucio.ui.ugc_aiif.detail.component

import androidx.lifecycle.LifecycleOwner
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.IncludeAugcDetailHeaderBinding
import com.velvoto.crucio.network.api.base.ApiUrl
import com.velvoto.crucio.ui.base.BaseContract
import com.velvoto.crucio.ui.ugc_aiif.detail.AugcDetailRepository
import screen.ScreenUtils as ResourceUtils

class AugcDetailHeaderComponent : BaseContract.ComponentBinding<IncludeAugcDetailHeaderBinding>() {
    /**
     * Read once from App.context when the component is created, not on each bind.
     */
    private val avatarSize = ResourceUtils.getDimensionPixelSize(App.context, R.dimen.ugc_detail_avatar_size)

    override fun bindView(binding: IncludeAugcDetailHeaderBinding, lifecycleOwner: LifecycleOwner) {
        super.bindView(binding, lifecycleOwner)
    }

    fun getAvatarSize(): Int {
        return avatarSize
    }

    fun bind(repository: AugcDetailRepository) {
        val data = repository.detailData
        val collection = data.collectionComposite.collection

        // The cover is requested at avatarSize pixels rather than at its full size.
        binding.coverView.setImageURI(ApiUrl.Image.getResizedUrl(collection.coverUuid, avatarSize))
        binding.titleView.text = data.title
        binding.textCountView.text = "${collection.wordCount}字 · ${collection.dialogCount}条"
        binding.avatarListView.bindAvatars(data.collectionComposite.writers.map { it.avatarUuid })

        // With more than one writer, the plural string is formatted with the count, for example 3.
        // With one writer the label is that writer's name, and with none it is an empty string.
        val nickname = data.collectionComposite.writers.size.let {
            if (it > 1) {
                App.context.getString(R.string.ugc_detail_nickname_multiple, it)
            } else {
                data.collectionComposite.writers.firstOrNull()?.name ?: ""
            }
        }
        binding.writerNameView.text = nickname
        binding.likeCountView.text = data.ugcCollection.likeCount.toString()
        binding.clickCountView.text = data.ugcCollection.clickCount.toString()
    }
}
