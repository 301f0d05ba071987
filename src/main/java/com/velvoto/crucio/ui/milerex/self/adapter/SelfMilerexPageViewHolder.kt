/*
 * Binds one RecyclerView item showing a membership card from a MilerexComposite, using its member,
 * profile and isJoined flag. bind resets every view and click listener on each call, so a recycled
 * holder carries nothing over from its previous item. Expiry drives most of the output: it clears
 * the background image, swaps the member code and expiry text for fixed strings, and sets
 * isActivated on several views. Every click is forwarded to the adapter's nullable
 * ItemClickListener, so clicks do nothing when it is null. create inflates the layout for the
 * adapter.
 */
package com.velvoto.crucio.ui.milerex.self.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.text.method.LinkMovementMethod
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.core.text.buildSpannedString
import androidx.core.text.inSpans
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import app.milerex.MilerexMember
import app.image.ImageUrlBuilder
import fishpondcomposite.MilerexComposite
import density.DensityUtils
import screen.ScreenUtils
import util2.format2

import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemSelfMilerexPageBinding
import com.velvoto.crucio.tools.media.NoisePostprocessor

import java.util.Date

import unnamed.LinkSpan as ClickableLinkSpan

class SelfMilerexPageViewHolder(
    private val binding: ItemSelfMilerexPageBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(composite: MilerexComposite, itemClickListener: SelfMilerexPageAdapter.ItemClickListener?) {
        val isMember = composite.isJoined
        val member = composite.member
        val profile = composite.profile

        // Expired cards get an empty image. Active cards load the background at half the screen
        // width through a noise postprocessor, falling back to Uri.EMPTY when no URL is built.
        if (member.isExpired) {
            binding.backgroundImageView.setImageURI(Uri.EMPTY)
        } else {
            // For example, a 1080-pixel-wide screen requests a 540-pixel-wide image.
            val screenWidth = ScreenUtils.getScreenSize(App.getContext()).width / 2
            val imageUrl = ImageUrlBuilder.buildImageUrl(member.backgroundImageUuid, screenWidth)
            val uri = imageUrl?.let { Uri.parse(it) } ?: Uri.EMPTY
            val request = ImageRequestBuilder
                .newBuilderWithSource(uri)
                .setPostprocessor(NoisePostprocessor()).build()
            binding.backgroundImageView.setImageRequest(request)
        }

        // The avatar URL is sized to 40dp.
        binding.avatarView.setImageURI(ImageUrlBuilder.buildAvatarUrl(profile.avatarUuid, DensityUtils.getDp(40)))

        binding.nameView.setText(profile.getRemarkOrName() + App.getContext().getString(R.string.milerex_text_33))
        binding.nameView.isActivated = member.isExpired
        ImageUrlBuilder.setMilerexBadge(
            binding.milerexBadgeView,
            member.badgeImageUuid,
            member.memberName,
            DensityUtils.getDp(90),
            member.isExpired
        )
        // Builds "<memberName> NO.<memberCode>", for example "Gold NO.0012". Expired members get a
        // fixed string in place of the code.
        binding.memberNumberView.text = member.memberName + " NO." + if (member.isExpired) App.getContext().getString(R.string.milerex_text_34) else member.memberCode
        binding.memberNumberView.isActivated = member.isExpired

        binding.stateView.isVisible = isMember

        // Active members see the expiry date formatted as yyyy-MM-dd from joinedExpireTime, read
        // as epoch milliseconds by Date.
        binding.expireTimeView.text = if (member.isExpired) {
            App.getContext().getString(R.string.milerex_text_41)
        } else {
            buildSpannedString {
                append(App.getContext().getString(R.string.milerex_text_20, Date(member.joinedExpireTime).format2("yyyy-MM-dd")))
                // The cancel text is added only for auto-renewable memberships. It follows a space
                // and is clickable and bold.
                if (member.isAutoRenewable) {
                    append(" ")
                    // The spread passes both spans from createSpans, so each one covers exactly
                    // the appended literal text.
                    inSpans(*createSpans(binding.expireTimeView.context) { onCancelAutoRenew(itemClickListener, member) }) {
                        append("\u5173\u95ed\u81ea\u52a8\u7eed\u8d39")
                    }
                }
            }
        }

        binding.expireTimeView.isActivated = member.isExpired
        binding.expireTimeView.highlightColor = Color.TRANSPARENT
        // LinkMovementMethod is required for the cancel span to receive clicks, and the
        // transparent highlight hides the press tint.
        binding.expireTimeView.movementMethod = LinkMovementMethod.getInstance()

        // isSelected mirrors membership and isActivated mirrors expiry, so the button's states
        // track both.
        binding.joinView.text = App.getContext().getString(if (isMember) R.string.post_tag_joined else R.string.milerex_text_18)
        binding.joinView.isActivated = member.isExpired
        binding.joinView.isSelected = isMember
        binding.joinView.setOnClickListener {
            onJoinClick(member, itemClickListener, isMember, it)
        }

        binding.moreView.setOnClickListener {
            onCompositeClick(itemClickListener, composite, it)
        }

        binding.root.setOnClickListener {
            onRootClick(itemClickListener, member, it)
        }
    }

    /**
     * Returns a fresh array holding a link span in divider_battleship_gray and a bold StyleSpan.
     * The link span calls onClickListener when tapped. New instances are built on each call, so
     * separate bindings never share span objects.
     */
    fun createSpans(
        context: Context,
        onClickListener: () -> Unit
    ) = buildList<Any> {
        add(object : ClickableLinkSpan(ContextCompat.getColor(context, R.color.divider_battleship_gray), false) {
            override fun onLinkClick(widget: View) {
                onClickListener()
            }
        })
        add(StyleSpan(Typeface.BOLD))
    }.toTypedArray()

    private fun onRootClick(itemClickListener: SelfMilerexPageAdapter.ItemClickListener?, member: MilerexMember, view: View) {
        itemClickListener?.onItemClick(member.uuid)
    }

    private fun onCancelAutoRenew(
        itemClickListener: SelfMilerexPageAdapter.ItemClickListener?,
        member: MilerexMember
    ) {
        // Sends both the member uuid and the auto-renewable product uuid to the listener.
        itemClickListener?.onAutoRenewCancel(member.uuid, member.autoRenewableProductUuid)
    }

    private fun onJoinClick(
        member: MilerexMember,
        itemClickListener: SelfMilerexPageAdapter.ItemClickListener?,
        isMember: Boolean,
        view: View
    ) {
        // Taps on an expired member's join button are ignored. Otherwise the listener receives the
        // current membership state so it can toggle it.
        if (!member.isExpired) {
            itemClickListener?.onToggleJoin(isMember, member.uuid)
        }
    }

    private fun onCompositeClick(
        itemClickListener: SelfMilerexPageAdapter.ItemClickListener?,
        composite: MilerexComposite,
        it: View
    ) {
        // Hands the whole composite to the listener, not just the uuid.
        itemClickListener?.onCompositeSelected(composite)
    }

    companion object {
        fun create(parent: ViewGroup): SelfMilerexPageViewHolder {
            // attachToRoot is false because RecyclerView attaches item views itself, while the
            // parent still supplies layout params.
            val binding = ItemSelfMilerexPageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return SelfMilerexPageViewHolder(binding)
        }
    }

}
