/*
 * Acts as a zero-argument function whose behaviour is fixed at construction by a byte code. Codes
 * 0–4 build a detail component wired to a callback bound to the fragment and return it. Every
 * other code performs a side effect and returns Unit. The side effects read the fragment's
 * repository, host activity and parent fragment manager, so invoke has to run while the fragment
 * is attached, or requireActivity throws. Codes outside 0–9 reach the giving flow, which also
 * depends on the global login state.
 */
package unnamed

import android.os.Bundle
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.feature.milerex.detail.MilerexDetailFragment
import com.velvoto.crucio.feature.milerex.detail.MilerexDetailFragment.MilerexDetailBenefitExtraCallback
import com.velvoto.crucio.feature.milerex.detail.MilerexDetailFragment.MilerexDetailBenefitPrimaryCallback
import com.velvoto.crucio.feature.milerex.detail.MilerexDetailFragment.MilerexDetailHeaderCallback
import com.velvoto.crucio.feature.milerex.detail.MilerexDetailFragment.MilerexDetailHelpCenterCallback
import com.velvoto.crucio.feature.milerex.detail.MilerexDetailFragment.MilerexDetailPaymentCallback
import com.velvoto.crucio.feature.milerex.detail.component.MilerexDetailBenefitExtraComponent
import com.velvoto.crucio.feature.milerex.detail.component.MilerexDetailBenefitPrimaryComponent
import com.velvoto.crucio.feature.milerex.detail.component.MilerexDetailHeaderComponent
import com.velvoto.crucio.feature.milerex.detail.component.MilerexDetailHelpCenterComponent
import com.velvoto.crucio.feature.milerex.detail.component.MilerexDetailPaymentComponent
import com.velvoto.crucio.feature.milerex.giving.MilerexGivingSearchDialog
import com.velvoto.crucio.feature.milerex.rank.MilerexRankPageFragment
import com.velvoto.crucio.feature.login.LandingActivity
import com.velvoto.crucio.feature.profile.user.ProfileUserFragment
import com.velvoto.crucio.feature.web.WebViewActivity

/**
 * Builds the milerex detail components and runs the page's click actions, chosen by [type].
 */
class MilerexDetailLazyFactory(
    private val fragment: MilerexDetailFragment,
    private val type: Byte
) : () -> Any {
    /**
     * The result type depends on the code: a component for 0–4, Unit for everything else, so a
     * caller must know which code it built the factory with before using the value.
     */
    override fun invoke(): Any {
        when (type) {
            // Each component branch creates a new callback around the same fragment, so every
            // invoke yields a fresh component rather than a shared one.
            CLASS_TYPE_HEADER -> {
                return MilerexDetailHeaderComponent(MilerexDetailHeaderCallback(fragment))
            }

            CLASS_TYPE_BENEFIT_PRIMARY -> {
                return MilerexDetailBenefitPrimaryComponent(MilerexDetailBenefitPrimaryCallback(fragment))
            }

            CLASS_TYPE_BENEFIT_EXTRA -> {
                return MilerexDetailBenefitExtraComponent(MilerexDetailBenefitExtraCallback(fragment))
            }

            CLASS_TYPE_PAYMENT -> {
                return MilerexDetailPaymentComponent(MilerexDetailPaymentCallback(fragment))
            }

            CLASS_TYPE_HELP_CENTER -> {
                return MilerexDetailHelpCenterComponent(MilerexDetailHelpCenterCallback(fragment))
            }

            CLASS_TYPE_RANK -> {
                // When no user composite is present, the tap is silently ignored and nothing is
                // opened; otherwise the rank page receives the composite's milerex value.
                if (fragment.repository.hasUserComposite()) {
                    MilerexRankPageFragment.start(
                        fragment.requireActivity(),
                        fragment.repository.userComposite.milerex
                    )
                }
            }

            CLASS_TYPE_PROFILE -> {
                // Same guard as the rank branch; the profile opened is the composite user's,
                // identified by its uuid.
                if (fragment.repository.hasUserComposite()) {
                    ProfileUserFragment.start(
                        fragment.requireActivity(),
                        fragment.repository.userComposite.user.uuid
                    )
                }
            }

            CLASS_TYPE_MILEREX_FAQ -> {
                // Codes 7, 8 and 9 differ only in the CDN path they load; each opens it in the web
                // view with the same false flag.
                WebViewActivity.start(
                    fragment.requireActivity(),
                    ApiUrl.toHttpsCdnUrl("/legal/milerex_faq"),
                    false,
                )
            }

            CLASS_TYPE_GIVING_AGREEMENT -> {
                WebViewActivity.start(
                    fragment.requireActivity(),
                    ApiUrl.toHttpsCdnUrl("/legal/xyg_agreement"),
                    false,
                )
            }

            CLASS_TYPE_MILEREX_AGREEMENT -> {
                WebViewActivity.start(
                    fragment.requireActivity(),
                    ApiUrl.toHttpsCdnUrl("/legal/milerex_auto_renewal_agreement"),
                    false,
                )
            }

            else -> {
                // Reached for every unlisted code, for example 10 or any negative byte, so this
                // branch is also the fallback for unknown codes.
                val loginStatus = AuthStore.loginStatus()
                if (loginStatus.isLoggedIn) {
                    val uuid = fragment.repository.uuid
                    // The repository uuid reaches the dialog through its arguments under the
                    // bundle_uuid key, which the dialog has to read with that exact key.
                    MilerexGivingSearchDialog().apply {
                        arguments = Bundle().apply {
                            putString("bundle_uuid", uuid)
                        }
                    }.showIfAbsent(MilerexGivingSearchDialog::class.java, fragment.parentFragmentManager)
                } else {
                    // A logged-out user is sent to the landing screen instead of seeing the
                    // dialog.
                    LandingActivity.start(fragment.requireActivity())
                }
            }
        }
        // The action branches fall through to here.
        return Unit
    }

    /**
     * The codes are private, so code constructing the factory passes raw byte values that have to
     * match these numbers.
     */
    private companion object {
        /**
         * Values 0–4 select components; 5–9 select navigation actions.
         */
        const val CLASS_TYPE_HEADER: Byte = 0
        const val CLASS_TYPE_BENEFIT_PRIMARY: Byte = 1
        const val CLASS_TYPE_BENEFIT_EXTRA: Byte = 2
        const val CLASS_TYPE_PAYMENT: Byte = 3
        const val CLASS_TYPE_HELP_CENTER: Byte = 4
        const val CLASS_TYPE_RANK: Byte = 5
        const val CLASS_TYPE_PROFILE: Byte = 6
        const val CLASS_TYPE_MILEREX_FAQ: Byte = 7
        const val CLASS_TYPE_GIVING_AGREEMENT: Byte = 8
        const val CLASS_TYPE_MILEREX_AGREEMENT: Byte = 9
    }
}
