/*
 * Hosts the chapter-selection screen as a Compose-backed fragment. It also gives callers a static
 * entry that opens it through FragmentLauncher, with night-theme activity arguments and the
 * collection and story uuids as fragment arguments.
 */
package com.velvoto.crucio.feature.video_highlight.ugc.select_story

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.compose.content
import com.velvoto.crucio.feature.base.BaseActivity
import com.velvoto.crucio.feature.base.BaseFragment
import unnamed.FragmentLauncher

class VideoHighlightUgcSelectChapterFragment : BaseFragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view comes from a composable, not an XML layout, so all screen content lives in
        // SelectChapterScreen.
        return content {
            SelectChapterScreen()
        }
    }

    companion object {
        fun start(context: Context, collectionUuid: String, storyUuid: String) {
            // The fragment is named by its class name, so renaming or moving the class keeps this
            // call in step automatically.
            FragmentLauncher.startFragment(
                context = context,
                className = VideoHighlightUgcSelectChapterFragment::class.java.name,
                activityArgs = BaseActivity.createNightThemeArgs(),
                fragmentArgs = Bundle().apply {
                    // Any code that reads these arguments must use the same key strings.
                    putString("bundle_collection_uuid", collectionUuid)
                    putString("bundle_story_uuid", storyUuid)
                },
            )
        }
    }
}
