/*
 * Binds one character's avatar and name into an editor tile. Avatar and cancel clicks are posted
 * as events through EventBusHelper rather than handled here. Name edits are written straight into
 * the bound bean by a TextWatcher, which is swapped on each bind so that a recycled holder never
 * writes into a previous bean.
 */
package com.velvoto.crucio.ui.ugc.character.adapter

import android.net.Uri
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.facebook.common.util.UriUtil
import com.facebook.drawee.view.SimpleDraweeView
import com.velvoto.crucio.R
import pd.EditableCharacter as EditableBean
import app.image.ImageUrlBuilder as ImageUrlHelper
import com.velvoto.crucio.ui.ugc.event.AvatarClickEvent
import com.velvoto.crucio.ui.ugc.event.RemoveEvent
import java.io.File
import li.etc.skycommons.eventbus.EventBusHelper
import li.etc.skycommons.view.SimpleTextWatcher
import li.etc.skycommons.view.ViewUtil

class UgcCharacterEditorViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Pixel size passed to the avatar URL builder so that the requested image matches the tile.
     */
    private val avatarSize = ViewUtil.getDimensionPixelSize(itemView.context, R.dimen.character_avatar_editor)
    private val nameView: EditText = itemView.findViewById(R.id.name_view)
    private val avatarView: SimpleDraweeView = itemView.findViewById(R.id.avatar_view)
    private val cancelView: View = itemView.findViewById(R.id.cancel)
    private val textView: TextView = itemView.findViewById(R.id.text_view)
    private val imageView: ImageView = itemView.findViewById(R.id.image_view)
    private var textWatcher: TextWatcher? = null

    fun bind(editableBean: EditableBean, position: Int, isLeftAvatar: Boolean) {
        // Positions 0 to 2 (the header and the first two editors) get no cancel button, so those
        // two editors cannot be removed from here.
        cancelView.visibility = if (position < 3) {
            View.GONE
        } else {
            View.VISIBLE
        }
        cancelView.setOnClickListener {
            EventBusHelper.post(RemoveEvent(editableBean))
        }
        bindAvatar(editableBean, isLeftAvatar)
        bindName(editableBean)
    }

    private fun bindAvatar(bean: EditableBean, isLeftAvatar: Boolean) {
        // The avatar source is chosen in this order: an existing local file, then the remote URL,
        // then a placeholder for the tile's side. The text view shows only with the placeholder. A
        // path whose file no longer exists falls through to the URL.
        val uri: Uri
        val localFile = if (bean.avatarPath.isNullOrEmpty()) null else File(bean.avatarPath!!)
        if (localFile?.exists() == true) {
            uri = Uri.fromFile(localFile)
            textView.visibility = View.GONE
            imageView.visibility = View.VISIBLE
        } else if (!bean.avatarUrl.isNullOrEmpty()) {
            uri = Uri.parse(ImageUrlHelper.buildAvatarUrl(bean.avatarUrl, avatarSize).orEmpty())
            textView.visibility = View.GONE
            imageView.visibility = View.VISIBLE
        } else {
            val id = if (isLeftAvatar) {
                R.drawable.placeholder_character_avatar_left
            } else {
                R.drawable.placeholder_character_avatar_right
            }
            uri = UriUtil.getUriForResourceId(id)
            textView.visibility = View.VISIBLE
            imageView.visibility = View.GONE
        }
        avatarView.setImageURI(uri)

        avatarView.setOnClickListener {
            // adapterPosition is read at click time, so it reflects any inserts or removals since
            // bind.
            EventBusHelper.post(AvatarClickEvent(bean, adapterPosition))
        }
    }

    private fun bindName(bean: EditableBean) {
        // Detached before setText; otherwise the old watcher would copy this bean's name into the
        // previously bound bean.
        if (textWatcher != null) {
            nameView.removeTextChangedListener(textWatcher)
        }

        nameView.setText(bean.name ?: "")
        // Puts the cursor after the existing name.
        nameView.setSelection(if (bean.name.isNullOrEmpty()) 0 else bean.name!!.length)
        textWatcher = NameTextWatcher(bean)
        // Added after setText so that filling the field does not trigger a write back into the
        // bean.
        nameView.addTextChangedListener(textWatcher)
    }

    private class NameTextWatcher(private val bean: EditableBean) : SimpleTextWatcher() {
        override fun afterTextChanged(s: Editable) {
            // Stores the trimmed text, so input made only of whitespace saves an empty string,
            // never null.
            bean.name = s.trim().toString()
        }
    }

    companion object {
        fun create(viewGroup: ViewGroup): UgcCharacterEditorViewHolder {
            val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_character_editor, viewGroup, false)
            return UgcCharacterEditorViewHolder(view)
        }
    }
}
