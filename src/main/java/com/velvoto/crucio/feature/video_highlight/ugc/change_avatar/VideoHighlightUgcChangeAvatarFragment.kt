/*
 * Shows a character's avatar for a video highlight and lets the user upload a replacement image or
 * reset it. The initial image URL comes from the current value of changeAvatarViewModel.bundleFlow
 * and is shown in imageView through a LargeImageInfo. Image picking goes through
 * pickMediaLauncher, whose result is handed to ImagePickResultCallback. Later non-null bundle
 * values are passed to a collector tied to the view lifecycle.
 */
package com.velvoto.crucio.feature.video_highlight.ugc.change_avatar

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.velvoto.crucio.R
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.databinding.FragmentVideoHighlightUgcChangeAvatarBinding
import com.velvoto.crucio.feature.base.BaseFragment
import com.velvoto.crucio.feature.video_highlight.ugc.container.VideoHighlightUgcViewModel
import kotlinx.coroutines.flow.filterNotNull
import li.etc.lifecycle.launchWithLifecycle
import me.relex.largeimage.LargeImageInfo
import unnamed.ConsumeTouchListener
import unnamed.DimenUtils
import unnamed.InsetsDispatcher
import unnamed.UgcChangeAvatarClickListener
import unnamed.VideoHighlightUgcChangeAvatarCollector
import unnamed.ViewModelFactoryProducer
import unnamed.ViewUtils
import unnamed.createViewBinding

/**
 * 改变头像
 */
class VideoHighlightUgcChangeAvatarFragment : BaseFragment(R.layout.fragment_video_highlight_ugc_change_avatar) {

    val binding by createViewBinding(FragmentVideoHighlightUgcChangeAvatarBinding::bind)
    /**
     * Activity-scoped, so this instance is shared with the hosting activity rather than owned by
     * this fragment.
     */
    val viewModel by activityViewModels<VideoHighlightUgcViewModel>()
    /**
     * Fragment-scoped, built by the factory from ViewModelFactoryProducer.
     */
    val changeAvatarViewModel by viewModels<VideoHighlightUgcChangeAvatarViewModel>(
        factoryProducer = ViewModelFactoryProducer(this, 10)
    )

    /**
     * Registered as a field initializer because activity-result launchers must be registered
     * before the fragment is started.
     */
    val pickMediaLauncher = registerForActivityResult(
        ActivityResultContracts.PickVisualMedia(),
        ImagePickResultCallback(this)
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // apply runs only when the base class returns a non-null view.
        return super.onCreateView(inflater, container, savedInstanceState)?.apply {
            setOnTouchListener(ConsumeTouchListener(21))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        ViewUtils.setInsetsListener(binding.root, InsetsDispatcher(this, 20))
        binding.toolbar.setNavigationOnClickListener(UgcChangeAvatarClickListener(this, 0))
        // 初始化头像
        val character = changeAvatarViewModel.bundleFlow.value?.let {
            // A customized UUID wins over the character's own avatar UUID; if both are null, no
            // URL is built.
            val imageUuid = it.customizedImageUuid ?: it.character.avatarUuid
            imageUuid?.let { uuid ->
                ApiUrl.Image.avatarUrl(DimenUtils.dp(180), uuid)
            }
        }
        val largeImageInfo = LargeImageInfo.Builder().apply {
            // The URL stays null when the bundle has no value yet or no UUID was found.
            setUrl(character)
        }.info
        binding.imageView.setImageInfo(largeImageInfo)
        binding.uploadImageView.setOnClickListener(UgcChangeAvatarClickListener(this, 1))
        // 重置头像
        binding.resetView.setOnClickListener(ResetClickListener(this))
        // Collection is bound to viewLifecycleOwner, so it follows the view's lifecycle rather
        // than the fragment's.
        changeAvatarViewModel.bundleFlow
            .filterNotNull()
            .launchWithLifecycle(viewLifecycleOwner, VideoHighlightUgcChangeAvatarCollector(this))
    }
}
