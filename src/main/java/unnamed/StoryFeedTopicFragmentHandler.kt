/*
 * Handles taps in a story-feed topic fragment, with the kind byte choosing whether the untyped
 * item is opened as a story or handled as a banner.
 */
package unnamed

import analytics2.DiscoveryTrack
import android.net.Uri
import androidx.core.net.toUri
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.base.instances.DeepLinkRouter
import com.velvoto.crucio.feature.login.LandingActivity
import com.velvoto.crucio.feature.storylist.storyfeed.topic.StoryFeedTopicFragment

class StoryFeedTopicFragmentHandler(
    val fragment: StoryFeedTopicFragment,
    val kind: Byte,
) : Function1<Any?, Unit> {
    override fun invoke(item: Any?) {
        when (kind) {
            0.toByte() -> {
                // With kind 0 the item must be a StoryComposite, because the unchecked cast throws
                // ClassCastException for any other type, including null.
                val story = item as StoryComposite
                StoryLauncher.openStory(fragment.requireActivity(), story)
            }

            else -> {
                val banner = item as BannerActionBean
                // Report the slot click together with the current topic's name; it is reported
                // before routing, so it is counted even when login is required.
                DiscoveryTrack.trackTopicOpSlotClick(fragment.repository.currentTopic.name)
                if (!banner.loginRequired || AuthStore.getInstance().isLoggedIn) {
                    // A banner with a null url still triggers a route call, passing Uri.EMPTY.
                    DeepLinkRouter.route(fragment.requireActivity(), banner.url?.toUri() ?: Uri.EMPTY)
                } else {
                    // A guest who taps a login-only banner is sent through the fragment's launcher
                    // to the landing screen, with the banner url passed under the redirect_url
                    // key.
                    fragment.launcher.launch(LandingActivity.createIntent(fragment.requireContext(), "redirect_url", banner.url))
                }
            }
        }
    }
}
