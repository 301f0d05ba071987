package com.velvoto.crucio.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.velvoto.crucio.databinding.WidgetSelfMineLayoutBinding

/** One button of the profile page's button rows: an icon above a title. */
class SelfMineButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    val binding: WidgetSelfMineLayoutBinding = WidgetSelfMineLayoutBinding.inflate(LayoutInflater.from(context), this)

    val iconView: SimpleDraweeView get() = binding.iconView

    val titleView: TextView get() = binding.textView
}
