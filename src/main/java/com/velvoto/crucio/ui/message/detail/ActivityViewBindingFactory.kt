/*
 * Each call inflates a new ActivityMessageDetail2Binding with the activity's layout inflater and
 * returns it as a plain ViewBinding.
 */
package com.velvoto.crucio.ui.message.detail

import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import com.velvoto.crucio.databinding.ActivityMessageDetail2Binding

internal class ActivityViewBindingFactory(
    private val activity: AppCompatActivity
) : () -> ViewBinding {

    override fun invoke(): ViewBinding {
        return ActivityMessageDetail2Binding.inflate(activity.layoutInflater)
    }
}
