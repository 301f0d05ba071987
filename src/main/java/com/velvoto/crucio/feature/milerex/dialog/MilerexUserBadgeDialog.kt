/*
 * Shows a bottom-sheet dialog about a user's milerex badge, built from fragment arguments that
 * newInstance supplies. onCreate turns those arguments into a MilerexUserBadgeHolder, and
 * onViewCreated collects the holder's data flow, hiding the loading view and filling the badge,
 * avatar, name, day count, avatar list and member count. In light mode the sheet background
 * crossfades into a gradient tinted with the milerex dominant colour. An API error shows a toast
 * and dismisses the sheet. A separate collector on the shared UserUpdateSyncViewModel replaces the
 * holder's user and its shown name whenever an update for the holder's uuid arrives.
 */
package com.velvoto.crucio.feature.milerex.dialog

import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.TransitionDrawable
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.fragment.app.viewModels
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.base.network.exception.catchApiErrorWith
import com.velvoto.crucio.base.viewmodel.global.UserUpdateSyncViewModel
import com.velvoto.crucio.databinding.DialogMilerexUserBadgeBinding
import com.velvoto.crucio.feature.base.BaseBottomSheetDialogFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import app.lifecycle.launchWhenCreated
import unnamed.NumberFormatter
import unnamed.ToastUtils
import unnamed.createViewBinding
import unnamed.dp
import unnamed.isDarkMode
import unnamed.ColorLuminance
import unnamed.MilerexUserBadgeClickListener

class MilerexUserBadgeDialog : BaseBottomSheetDialogFragment(R.layout.dialog_milerex_user_badge) {
    private val binding: DialogMilerexUserBadgeBinding by createViewBinding(DialogMilerexUserBadgeBinding::bind)
    private val viewModel: UserUpdateSyncViewModel by viewModels({ this })
    /**
     * Assigned in onCreate, so reading it earlier throws UninitializedPropertyAccessException.
     */
    internal lateinit var repository: MilerexUserBadgeHolder
    /**
     * Holds eight values, an x/y radius pair per corner in the order top-left, top-right,
     * bottom-right, bottom-left, so only the two top corners are rounded by 16dp.
     */
    private val cornerRadii by lazy(LazyThreadSafetyMode.NONE) {
        val radius = 16.dp.toFloat()
        floatArrayOf(radius, radius, radius, radius, 0f, 0f, 0f, 0f)
    }
    /**
     * The first read must happen while the fragment is attached, because requireContext throws
     * otherwise.
     */
    private val baseColor by lazy(LazyThreadSafetyMode.NONE) {
        ContextCompat.getColor(requireContext(), R.color.bg_card_FBF8F7)
    }
    /**
     * Serves as the first layer of the light-mode crossfade: a flat dialog colour with the same
     * rounded top.
     */
    private val backgroundDrawable by lazy(LazyThreadSafetyMode.NONE) {
        GradientDrawable().apply {
            setColor(ContextCompat.getColor(requireContext(), R.color.bg_dialog_F2F2F2))
            cornerRadii = this@MilerexUserBadgeDialog.cornerRadii
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        repository = MilerexUserBadgeHolder(requireArguments())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewLifecycleOwner.lifecycle.launchWhenCreated {
            // flowOn moves only the upstream fetch to IO, so the collect block below still runs in
            // the launching coroutine, where view updates belong.
            repository.fetchMilerexData().flowOn(Dispatchers.IO)
                .catchApiErrorWith { message ->
                    ToastUtils.showToast(message)
                    // The allowing-state-loss variant avoids an exception if the error arrives
                    // after the fragment's state was saved.
                    dismissAllowingStateLoss()
                }
                .collect {
                    binding.loadingView.visibility = View.GONE
                    binding.groupView.visibility = View.VISIBLE

                    // In light mode the sheet background fades into a gradient tinted with the pond colour
                    if (!resources.isDarkMode) {
                        val pondColor = ColorLuminance.parseColor(repository.milerexUserComposite.milerex.dominantColor)
                        // The five colours are evenly spaced, at 0, 25, 50, 75 and 100 percent of
                        // the height. The top stop has base at alpha 179 of 255 (about 70%) over
                        // the pond colour, so roughly 30% of the tint shows. The next has alpha
                        // 230 (about 90%), leaving about 10%, and from half height down the sheet
                        // is plain base colour.
                        val bgColorDrawable = GradientDrawable(
                            GradientDrawable.Orientation.TOP_BOTTOM,
                            intArrayOf(
                                ColorUtils.compositeColors(
                                    ColorUtils.setAlphaComponent(baseColor, 179),
                                    pondColor
                                ),
                                ColorUtils.compositeColors(
                                    ColorUtils.setAlphaComponent(baseColor, 230),
                                    pondColor
                                ),
                                baseColor,
                                baseColor,
                                baseColor
                            )
                        )
                        bgColorDrawable.cornerRadii = cornerRadii
                        // The crossfade runs from the flat background to the tinted gradient over
                        // 200 ms.
                        val transitionDrawable = TransitionDrawable(arrayOf(backgroundDrawable, bgColorDrawable))
                        transitionDrawable.startTransition(200)
                        binding.rootView.background = transitionDrawable
                    }

                    ApiUrl.Image.loadImage(
                        binding.badgeView,
                        repository.milerexUserComposite.milerex.badgeImageUuid,
                        repository.milerexUserComposite.milerex.memberName,
                        100.dp,
                        false
                    )
                    binding.avatarView.setImageURI(
                        ApiUrl.Image.buildUrl(45.dp, repository.milerexUser?.avatarUuid, ApiUrl.Image.format)
                    )
                    binding.nameView.text = repository.milerexUser?.displayName()
                    // The description uses the composite's user, while nameView uses milerexUser,
                    // which the sync collector below can replace later.
                    binding.descView.text = App.getContext().getString(R.string.milerex_badge_message_format, repository.milerexUserComposite.user.displayName())
                    binding.milerexDayView.text = App.getContext().getString(R.string.day_format, repository.selectedIndex)
                    // The span starts at length minus one, so only the last character is drawn at
                    // half size. For example, with a 5-character string it covers index 4 to 5.
                    // This text replaces the plain text set just above.
                    SpannableString(App.getContext().getString(R.string.day_format, repository.selectedIndex)).apply {
                        val composeIndex = App.getContext().getString(R.string.day_format, repository.selectedIndex).length - 1

                        setSpan(
                            RelativeSizeSpan(0.5f),
                            composeIndex,
                            App.getContext().getString(R.string.day_format, repository.selectedIndex).length,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )

                        binding.milerexDayView.text = this
                    }
                    // Only String entries of items are kept, copied into a new ArrayList, and
                    // every other entry is dropped.
                    binding.avatarListView.setAvatars(ArrayList(repository.items.filterIsInstance<String>()))
                    binding.countView.text = App.getContext().getString(
                        R.string.milerex_badge_obtained_count_format,
                        NumberFormatter.formatCount(repository.milerexUserComposite.milerex.memberCount.toLong())
                    )
                    binding.doneView.setOnClickListener { dismissAllowingStateLoss() }
                    binding.milerexOwnerView.setOnClickListener(MilerexUserBadgeClickListener(this@MilerexUserBadgeDialog, 0))
                }
        }

        // Each emission is a map keyed by user uuid, and nothing happens unless it holds an entry
        // for repository.uuid.
        viewModel.collectChangeWithLifecycle(this) {
            it[repository.uuid]?.let { user ->
                repository.milerexUser = user
                binding.nameView.text = user.displayName()
            }
        }
    }

    companion object {
        /**
         * Use this factory rather than the bare constructor, since onCreate calls
         * requireArguments, which throws when no arguments were set.
         */
        fun newInstance(userUuid: String): MilerexUserBadgeDialog {
            return MilerexUserBadgeDialog().apply {
                arguments = MilerexUserBadgeHolder.create(userUuid)
            }
        }
    }
}
