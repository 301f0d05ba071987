/*
 * Shows role cards as a swipeable gallery over a dark edge-to-edge screen, with its data decoded
 * once into a GalleryRepository from the fragment arguments. The repository's type picks the
 * toolbar title, whether the separate name line is shown, and which card adapter feeds the gallery
 * view. As a card moves away from the centre, the name line fades by its offset, while the centred
 * position is handed to a binding action that updates that line and the background. start opens
 * the screen in its own host with night-theme arguments.
 */
package com.velvoto.crucio.feature.role.gallery

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import com.velvoto.crucio.R
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.databinding.FragmentRoleCardGalleryBinding
import com.velvoto.crucio.databinding.ItemRoleCardGalleryBinding
import com.velvoto.crucio.feature.base.BaseActivity
import com.velvoto.crucio.feature.base.BaseFragment
import kotlin.LazyThreadSafetyMode
import unnamed.DimenUtils
import unnamed.FragmentLauncher
import unnamed.ItemViewAdapter
import unnamed.ViewBindingAction
import unnamed.darkStyle
import unnamed.setInsetsListener
import app.util2.viewBinding

/**
 * 角色卡画廊
 */
class RoleCardGalleryFragment : BaseFragment(R.layout.fragment_role_card_gallery) {
    val binding: FragmentRoleCardGalleryBinding by viewBinding(FragmentRoleCardGalleryBinding::bind)
    lateinit var repository: GalleryRepository

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Built in onCreate so the repository exists before onViewCreated and before the lazy
        // adapter first reads it.
        repository = GalleryRepository(requireArguments())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Dark status and navigation bars drawn over the content; the insets listener below pushes
        // the content clear of the status bar.
        requireActivity().enableEdgeToEdge(SystemBarStyle.darkStyle(), SystemBarStyle.dark(Color.TRANSPARENT))
        binding.root.setInsetsListener(::onApplyInsets)

        binding.toolbar.apply {
            // Role galleries show the role's name here, which checkNotNull requires to have been
            // decoded; profile and story galleries share one fixed title.
            title = when (repository.type) {
                GalleryRepository.TYPE_PROFILE -> "查看角色卡"
                GalleryRepository.TYPE_STORY -> "查看角色卡"
                GalleryRepository.TYPE_ROLE -> {
                    check(repository.type == GalleryRepository.TYPE_ROLE)
                    val roleBean = checkNotNull(repository.role)
                    roleBean.name
                }
                else -> ""
            }
            setNavigationOnClickListener { requireActivity().finish() }
        }

        // The name line is hidden for role galleries, whose toolbar already carries the role's
        // name.
        binding.roleNameView.visibility = if (repository.type == GalleryRepository.TYPE_ROLE) {
            View.GONE
        } else {
            View.VISIBLE
        }

        val thresholdPx = DimenUtils.dpToPx(160)
        binding.galleryView.apply {
            // The centred card's name line and blurred background, the background image asked at
            // 160dp.
            centerCardListener = { position -> ViewBindingAction(this@RoleCardGalleryFragment, thresholdPx, 11.toByte()).invoke(position) }
            // Up to 160dp of offset the name line stays opaque; beyond it alpha is 1 minus offset
            // over 240dp, so 200dp gives about 0.17 and 240dp gives 0.
            setCenterCardListener { _, offset ->
                if (offset > thresholdPx) {
                    binding.roleNameView.alpha = 1 - offset.toFloat() / (DimenUtils.dpToPx(80) + thresholdPx)
                } else {
                    binding.roleNameView.alpha = 1f
                }
            }
            // The gallery starts centred on the position from the arguments.
            setAdapter(this@RoleCardGalleryFragment.galleryAdapter, repository.position)
        }
    }

    private fun onApplyInsets(view: View, insets: WindowInsetsCompat) {
        val statusBars = insets.getInsets(WindowInsetsCompat.Type.statusBars())
        // Only the top padding changes, by the status bar height.
        view.updatePadding(top = statusBars.top)
    }

    /**
     * Role galleries get the role adapter and every other type the profile and story adapter,
     * whose list accessor throws for an unknown type; NONE means it is only read on the main
     * thread.
     */
    val galleryAdapter: CardAdapter by lazy(LazyThreadSafetyMode.NONE) {
        when (repository.type) {
            GalleryRepository.TYPE_ROLE -> repository.RoleItemAdapter()
            GalleryRepository.TYPE_STORY -> repository.ProfileStoryItemAdapter()
            GalleryRepository.TYPE_PROFILE -> repository.ProfileStoryItemAdapter()
            else -> repository.ProfileStoryItemAdapter()
        }
    }

    /**
     * The arrow after the name line's text, drawn at 16dp because an image span uses the
     * drawable's bounds.
     */
    val arrowDrawable: Drawable by lazy(LazyThreadSafetyMode.NONE) {
        requireNotNull(ContextCompat.getDrawable(requireContext(), R.drawable.ic_theme_arrow_right)).apply {
            val size = DimenUtils.dpToPx(16)
            setBounds(0, 0, size, size)
        }
    }

    abstract class CardAdapter : ItemViewAdapter {
        /**
         * Card images are requested at 404dp through the image URL builder.
         */
        private val imageSize = DimenUtils.dpToPx(404)

        override fun onBindView(view: View) {
            view.apply {
                // Drops the outline so the item view is neither shaped nor clipped.
                outlineProvider = null
                clipToOutline = false
            }
        }

        override fun bindViewHolder(position: Int, view: View) {
            // Binds the recycled item view afresh on every call rather than keeping a holder.
            val binding = ItemRoleCardGalleryBinding.bind(view)
            binding.textView.text = getTitle(position)

            val imageUrl = getImageUrl(position)
            binding.imageView.setImageURI(ApiUrl.Image.buildUrlOn(imageUrl, imageSize))
        }

        abstract fun getTitle(position: Int): String

        abstract fun getImageUrl(position: Int): String
    }

    companion object {
        fun start(context: Context, options: Bundle?) {
            // The night-theme arguments style the host, while options become the fragment
            // arguments the repository decodes.
            FragmentLauncher.launch(
                context,
                RoleCardGalleryFragment::class.java.name,
                BaseActivity.createNightThemeArgs(),
                options,
            )
        }
    }
}
