/*
 * Forwards each click on the view to the held fragment's loadStory.
 */
package com.velvoto.crucio.feature.setting.playground

import android.view.View

class LoadStoryClickListener(
    val fragment: PlaygroundFragment
) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.loadStory()
    }
}
