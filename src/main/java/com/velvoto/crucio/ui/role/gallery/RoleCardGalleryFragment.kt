/*
 * Shows a swipeable stack of role cards, with the name and avatar of the centred card shown below
 * it. Arguments go to RoleCardGalleryRepository in onCreate. The repository's type then sets the
 * toolbar title, decides whether the name line is shown and picks the adapter that feeds
 * StackGalleryLayout. Each time the gallery reports a new centre position, the fragment rewrites
 * the name line and its click target and loads that card's image into the avatar view. The
 * repository must exist before the view is set up, because the lazy adapter and every setup step
 * read it.
 */
package com.velvoto.crucio.ui.role.gallery

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.core.text.buildSpannedString
import androidx.core.text.inSpans
import androidx.core.view.updateLayoutParams
import androidx.core.view.updatePadding
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.FragmentRoleCardGalleryBinding
import com.velvoto.crucio.databinding.ItemRoleCardGalleryBinding
import com.velvoto.crucio.network.api.base.ApiUrl
import com.velvoto.crucio.tools.media.FrescoHelper
import com.velvoto.crucio.ui.base.BaseActivity
import com.velvoto.crucio.ui.base.BaseFragment
import com.velvoto.crucio.ui.role.detail.RoleDetailFragment
import com.velvoto.crucio.view.gallery.StackGalleryLayout
import density.DensityUtils
import app.util2.getSystemBarInsets
import app.util2.viewBinding
import unnamed.FragmentLauncher
import li.etc.skycommons.view.ViewUtil2
import text.span.CachedDrawableImageSpan
import unnamed.DimenUtils
import unnamed.ItemViewAdapter
import app.util2.applyEdgeToEdge

class RoleCardGalleryFragment : BaseFragment(R.layout.fragment_role_card_gallery) {
    /**
     * Set in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var repository: RoleCardGalleryRepository

    private val binding: FragmentRoleCardGalleryBinding by viewBinding(FragmentRoleCardGalleryBinding::bind)

    /**
     * Built on first use from the repository's type, so it is only read after onCreate; an unknown
     * type makes this throw.
     */
    private val adapter: CardGalleryAdapter by lazy(LazyThreadSafetyMode.NONE) { repository.createAdapter() }

    /**
     * Trailing icon for the name line, tinted white at alpha 51 of 255, which is about 20%
     * opacity.
     */
    private val placeholder: Drawable by lazy(LazyThreadSafetyMode.NONE) {
        requireNotNull(ContextCompat.getDrawable(App.getContext(), R.drawable.ic_account_circle_24)).apply {
            DimenUtils.tint(Color.argb(51, 255, 255, 255), this)

            val size = DensityUtils.dp2px(16)
            // Fixed 16dp square bounds give the span a size to draw the icon at.
            bounds = Rect(0, 0, size, size)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val arguments = requireArguments()
        repository = RoleCardGalleryRepository(arguments)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupWindowInsets()
        setupToolbar()
        setupGallery()
    }

    private fun setupToolbar() {
        // Story and profile share one fixed title, while role uses the role's own name, which
        // needs the role JSON to have been in the arguments.
        binding.toolbar.title = when (repository.type) {
            "story", "profile" -> "查看角色卡"

            "role" -> repository.getRole().name
            else -> ""
        }
        binding.toolbar.setNavigationOnClickListener {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
    }

    private fun setupGallery() {
        // updateRoleName only fills the name line for profile and story, so the line is hidden for
        // role.
        binding.roleNameView.visibility = if (repository.type != "role") View.VISIBLE else View.GONE
        val size = DensityUtils.dp2px(160)
        // Gets the index of the card now in the centre; the avatar requests an image sized to
        // 160dp in pixels, and a null URL falls back to Uri.EMPTY.
        binding.galleryView.centerCardListener = { position ->
            updateRoleName(position)
            val uri = ApiUrl.Image.size140DpWide(adapter.getImageUrl(position), size)?.toUri() ?: Uri.EMPTY
            val request = ImageRequestBuilder.newBuilderWithSource(uri)
                .setPostprocessor(FrescoHelper.createPlaceholder())
                .build()
            binding.avatarView.setImageRequest(request)
        }
        // The starting index comes from bundle_position, which is 0 when the bundle lacked it.
        binding.galleryView.setAdapter(adapter, repository.position)
    }

    private fun setupWindowInsets() {
        requireActivity().window.applyEdgeToEdge()

        // Toolbar top padding takes the system bars' top inset and the gallery's bottom margin
        // takes their bottom inset, so content clears both bars once edge-to-edge drawing is on.
        ViewUtil2.setInsetsCallback(binding.root) { _, windowInsets ->
            val insets = windowInsets.getSystemBarInsets()

            binding.toolbar.updatePadding(top = insets.top)

            binding.galleryView.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                bottomMargin = insets.bottom
            }
        }
    }

    /**
     * Builds "account name · extra" plus a trailing icon and points clicks at the role detail of
     * that card's session. For profile the extra is the optional tag name, for story it is the
     * collection name, and other types leave the view untouched. position must be inside
     * getItems(), or the index lookup throws.
     */
    @Suppress("LongMethod")
    fun updateRoleName(position: Int) {
        if (repository.type == "profile") {
            val item = repository.getItems()[position]
            binding.roleNameView.text = buildSpannedString {
                append(item.account.name)
                append(" · ")
                // With no tag the text ends right after the separator, followed only by the icon.
                item.tag?.let { tag ->
                    append(tag.name)
                }
                // trailing icon after the name
                inSpans(CachedDrawableImageSpan(placeholder)) {
                    // The span covers this single space, so the icon is drawn where the space
                    // would be.
                    append(" ")
                }
            }
            // The listener captures this item, so a click opens the role of the card that was
            // centred when the text was set.
            binding.roleNameView.setOnClickListener {
                item.session.run {
                    RoleDetailFragment.start(requireActivity(), null, roleUuid = uuid, story = storyUuid)
                }
            }
        } else if (repository.type == "story") {
            val item = repository.getItems()[position]
            binding.roleNameView.text = buildSpannedString {
                append(item.account.name)
                append(" · ")
                append(repository.getCollection().name)
                inSpans(CachedDrawableImageSpan(placeholder)) {
                    append(" ")
                }
            }
            binding.roleNameView.setOnClickListener {
                item.session.let {
                    RoleDetailFragment.start(requireActivity(), null, roleUuid = it.uuid, story = it.storyUuid)
                }
            }
        }
    }

    abstract class CardGalleryAdapter : ItemViewAdapter {
        /**
         * 404dp converted to pixels once per adapter and used as the requested image size for
         * every card.
         */
        private val imageSize = DensityUtils.dp2px(404)

        override fun onBindView(view: View) {
            // Clearing the outline provider and clipping keeps the card view from being clipped to
            // an outline.
            view.outlineProvider = null
            view.clipToOutline = false
        }

        override fun bindViewHolder(position: Int, view: View) {
            // Binds the item layout again on each call rather than keeping a holder.
            val binding = ItemRoleCardGalleryBinding.bind(view)
            binding.textView.text = getTitle(position)

            binding.imageView.setImageURI(ApiUrl.Image.size140DpWide(getImageUrl(position), imageSize))
        }

        abstract fun getTitle(position: Int): String?
        abstract fun getImageUrl(position: Int): String?
    }

    companion object {
        /**
         * bundle must carry the keys RoleCardGalleryRepository reads, such as those written by
         * BundleFactory.
         */
        fun start(context: Context, bundle: Bundle) {
            FragmentLauncher.startFragment(
                context,
                RoleCardGalleryFragment::class.java.name,
                BaseActivity.createArgs(),
                bundle
            )
        }
    }
}
