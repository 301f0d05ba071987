/*
 * Binds one row per MilerexUserComposite, filling the background, avatar, name, badge, member
 * number, payment time and dress-up toggle from the item's milerex and user beans. An expired
 * milerex marks several views activated, clears the background image and swaps the member code and
 * payment date for expired labels. A row counts as dressed up when the signed-in account's
 * milerexUuid equals the row's uuid, and that drives the state view, the toggle text and its
 * selected state. Taps go to the MilerexPageTarget through small dispatcher objects, each carrying
 * an integer code, and rows are keyed for diffing by milerex uuid.
 */
package com.velvoto.crucio.feature.milerex.self.adapter

import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.method.LinkMovementMethod
import android.text.style.StyleSpan
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.core.text.inSpans
import androidx.recyclerview.widget.RecyclerView
import app.lanravel.skypaging.DataClassDiffCallback
import app.lanravel.skypaging.SkyPagingAdapter
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.api.base.ApiUrl.Image
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.theme.R as ThemeR
import java.util.Date
import unnamed.ActionInvoker2
import unnamed.ClickDispatcher2
import unnamed.ColorClickableSpan
import unnamed.ColorOverlayTransformation
import unnamed.DimenUtils
import unnamed.MilerexPageTarget
import unnamed.MilerexUserComposite
import unnamed.ToggleClickListener

class SelfMilerex2PageAdapter(
    private val actionListener: MilerexPageTarget
) : SkyPagingAdapter<MilerexUserComposite, RecyclerView.ViewHolder>(DataClassDiffCallback { it.milerex.uuid }) {

    companion object {
        const val ITEM_TYPE = 0
    }

    override fun bindItem(item: MilerexUserComposite, viewHolder: RecyclerView.ViewHolder, position: Int) {
        // These casts throw for any other type, so only MilerexUserComposite items may be
        // submitted to this adapter.
        item as MilerexUserComposite
        viewHolder as SelfMilerexPageViewHolder
        val binding = viewHolder.binding
        val milerexBean = item.milerex
        val accountBean = AuthStore.getInstance().getAccount()
        // True only when the signed-in account's milerex is this row's milerex. It is false when
        // no one is signed in.
        val isDressUpEnabled = accountBean != null && accountBean.milerexInfo?.milerexUuid == milerexBean.uuid
        val userBean = item.user
        val isExpiredMilerex = milerexBean.isExpired
        val bracketMemberName = milerexBean.memberName
        if (isExpiredMilerex) {
            // Both branches set an image, so a reused view holder never keeps the previous row's
            // background; an expired row gets the empty URI.
            binding.backgroundView.setImageURI(Uri.EMPTY)
        } else {
            // When buildUrlOn returns null the request falls back to Uri.EMPTY; the URL is sized
            // for 240 dp, and the ColorOverlayTransformation postprocessor is applied to the
            // decoded image.
            val uri = Image.buildUrlOn(milerexBean.backgroundImageUuid, DimenUtils.dpToPx(240))?.toUri() ?: Uri.EMPTY
            val request = ImageRequestBuilder.newBuilderWithSource(uri).apply {
                setPostprocessor(ColorOverlayTransformation())
            }.build()
            binding.backgroundView.setImageRequest(request)
        }

        binding.avatarView.setImageURI(Image.smallUrl(DimenUtils.dpToPx(40), userBean.avatarUuid))
        binding.nameView.apply {
            text = userBean.displayName() + App.getContext().getString(R.string.milerex)
            isActivated = milerexBean.isExpired
        }
        binding.milerexBadgeView.apply {
            Image.loadImageSafe(
                this,
                milerexBean.badgeImageUuid,
                bracketMemberName,
                DimenUtils.dpToPx(90),
                milerexBean.isExpired
            )
        }
        binding.milerexNumberView.apply {
            // For example, "<bracketMemberName> NO.123". When the milerex is expired, the member
            // code is replaced by the expired label.
            val milerexNumber = bracketMemberName + " NO." + if (milerexBean.isExpired) App.getContext().getString(R.string.milerex_member_expired) else milerexBean.memberCode
            text = milerexNumber
            isActivated = milerexBean.isExpired
        }
        binding.stateView.apply {
            // Only the row that matches the account's current milerex shows the state view.
            visibility = if (isDressUpEnabled) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }

        binding.payTimeView.apply {
            val spannableString: CharSequence = if (milerexBean.isExpired) {
                App.getContext().getString(R.string.milerex_payment_time_expired)
            } else {
                val builder = SpannableStringBuilder()
                // Date treats joinedExpireTime as epoch milliseconds, and the result is formatted
                // as yyyy-MM-dd before it is placed into the format string.
                builder.append(App.getContext().getString(R.string.milerex_payment_time_format, DimenUtils.formatDateDefaultLocale(Date(milerexBean.joinedExpireTime), "yyyy-MM-dd")))
                // Only auto-renewable rows get a space and then the fixed link text, bold and in
                // theme_text_40; tapping it calls the listener through ActionInvoker2 with code
                // 12.
                if (milerexBean.isAutoRenewable) {
                    builder.append(" ")
                    builder.inSpans(
                        ColorClickableSpan(
                            ActionInvoker2(actionListener, milerexBean, 12),
                            ContextCompat.getColor(context, ThemeR.color.theme_text_40)
                        ),
                        StyleSpan(Typeface.BOLD)
                    ) {
                        append("关闭自动续费")
                    }
                }
                // Copied into an immutable SpannedString, so later edits to the builder cannot
                // reach the view's text.
                SpannedString(builder)
            }

            text = spannableString
            isActivated = milerexBean.isExpired
            highlightColor = Color.TRANSPARENT
            // Without LinkMovementMethod the clickable span would not respond; the transparent
            // highlight hides the tap tint.
            movementMethod = LinkMovementMethod.getInstance()
        }
        binding.dressUpView.apply {
            text = if (isDressUpEnabled) {
                App.getContext().getString(R.string.undress)
            } else {
                App.getContext().getString(R.string.dress_up)
            }
            isActivated = milerexBean.isExpired
            isSelected = isDressUpEnabled
            // The listener receives the current dressed state, so one click handler can serve both
            // dress up and undress.
            setOnClickListener(ToggleClickListener(milerexBean, isDressUpEnabled, actionListener, 2))
        }
        // The pay button gets the whole item, while a row tap gets only the milerex bean.
        binding.payView.setOnClickListener(ClickDispatcher2(actionListener, item, 18))
        binding.root.setOnClickListener(ClickDispatcher2(actionListener, milerexBean, 19))
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewType is ignored and every row gets this holder, which keeps the cast in bindItem
        // from failing.
        return SelfMilerexPageViewHolder.create(viewGroup)
    }
}
