/*
 * Five-item adapter with empty binding, used for layout-editor previews of the gallery.
 */
package com.velvoto.crucio.view.gallery

import android.view.View

internal class PlaceholderAdapter : StackGalleryLayout.GalleryAdapter {
    override fun count(): Int = 5

    override fun bindView(view: View, index: Int, viewIndex: Int) {
    }
}
