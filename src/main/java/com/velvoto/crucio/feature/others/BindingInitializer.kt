/*
 * Creates the activity's view binding from the first child of android.R.id.content, which is the
 * layout given to the activity constructor; if there is no child it throws
 * IllegalArgumentException, so it must run after the content is set.
 */
package com.velvoto.crucio.feature.others

import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.velvoto.crucio.databinding.ActivityAdRewardVideoBinding

class BindingInitializer(private val activity: AppCompatActivity) : (() -> ActivityAdRewardVideoBinding) {

    override fun invoke(): ActivityAdRewardVideoBinding {
        return ActivityAdRewardVideoBinding.bind(
            activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) ?: kotlin.run {
                throw IllegalArgumentException("viewBindingRes 需要用 Activity(@LayoutRes int contentLayoutId) 构造方法初始化")
            }
        )
    }

}
