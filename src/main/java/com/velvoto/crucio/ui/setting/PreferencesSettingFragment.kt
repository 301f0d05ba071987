/*
 * Backs the preferences settings screen, holding a mix of local and server-side settings. Two
 * video-story switches are stored straight into AppPreferences when tapped, and the auto-read
 * label is read from AppPreferences on each resume. The reading preference is held in AuthStore: a
 * tap sends an update request, re-fetches the settings, and redraws the selection from the value
 * the server returns. The single in-flight request is held in `disposable`, which is disposed when
 * the view is destroyed.
 */
package com.velvoto.crucio.ui.setting

import android.app.Activity
import android.os.Bundle
import android.view.View
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.FragmentPreferencesSettingBinding
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.instances.AppPreferences
import com.velvoto.crucio.network.api.PreferenceApi
import com.velvoto.crucio.network.api.SettingsApi
import com.velvoto.crucio.tools.router.FragmentStarter
import com.velvoto.crucio.tools.rx.ApiRequestHelper
import com.velvoto.crucio.tools.rx.LoadingTransformer
import com.velvoto.crucio.ui.base.BaseActivity
import com.velvoto.crucio.ui.base.BaseFragment
import com.velvoto.crucio.view.dialog.LoadingDialogFragment
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.subscribeBy
import li.etc.skycommons.os.viewBinding

class PreferencesSettingFragment : BaseFragment(R.layout.fragment_preferences_setting) {
    private val viewBinding by viewBinding(FragmentPreferencesSettingBinding::bind)
    /**
     * Holds the one running reading-preference request; a new change disposes it before replacing
     * it.
     */
    private var disposable: Disposable? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewBinding.headerBar.setNavigationOnClickListener {
            requireActivity().finish()
        }

        viewBinding.autoReadVelocityLayout.setOnClickListener {
            StoryAutoReadFragment.launch(requireActivity())
        }

        // Defaults to true, so the switch starts on when the key has never been stored.
        viewBinding.tinyCommentSwitch.isChecked = AppPreferences.getInstance().getBoolean("video_story_tiny_comment_shown", true)
        viewBinding.tinyCommentLayout.setOnClickListener {
            // The new value is the inverse of the switch state, and it is stored before the switch
            // is flipped so that the two stay in step.
            val tinyCommentShown = !viewBinding.tinyCommentSwitch.isChecked

            AppPreferences.getInstance().putBoolean("video_story_tiny_comment_shown", tinyCommentShown)
            viewBinding.tinyCommentSwitch.isChecked = tinyCommentShown
        }

        // Unlike the tiny-comment switch, this one defaults to off.
        viewBinding.scaleToFitSwitch.isChecked = AppPreferences.getInstance().getBoolean("video_story_scale_to_fit", false)
        viewBinding.scaleToFitLayout.setOnClickListener {
            val scaleToFitShown = !viewBinding.scaleToFitSwitch.isChecked

            AppPreferences.getInstance().putBoolean("video_story_scale_to_fit", scaleToFitShown)
            viewBinding.scaleToFitSwitch.isChecked = scaleToFitShown
        }

        viewBinding.simplifiedChineseLayout.setOnClickListener {
            changeReadingPreference("text")
        }
        viewBinding.traditionalChineseLayout.setOnClickListener {
            changeReadingPreference("traditional_text")
        }

        // The initial highlight comes from the value cached in AuthStore, with no network call.
        updateReadingPreferenceState(AuthStore.getInstance().readingPreference)
    }

    override fun onResume() {
        super.onResume()

        // Read in onResume so the label refreshes each time the screen comes back to the front;
        // the stored index, default 1, selects an entry of AUTO_READ_VELOCITY.
        val page = AppPreferences.getInstance().getInt("auto_read_index", 1)
        viewBinding.autoReadVelocityButton.text = StoryAutoReadFragment.AUTO_READ_VELOCITY[page]
    }

    override fun onDestroyView() {
        super.onDestroyView()

        disposable?.dispose()
    }

    private fun changeReadingPreference(readingPreference: String) {
        // Choosing the option that is already active makes no request and shows no dialog.
        if (readingPreference == AuthStore.getInstance().readingPreference) {
            return
        }

        LoadingDialogFragment.newInstance().showDialog(parentFragmentManager)

        disposable?.dispose()
        // The blocking execute calls run only on subscription. AuthStore and the UI take the value
        // the server returns from the settings fetch, not the value that was requested.
        disposable = Single.defer {
            ApiRequestHelper.execute(PreferenceApi.updateReadingPreference(readingPreference))

            val feedResponse = ApiRequestHelper.execute(SettingsApi.fetchSettings())
            AuthStore.getInstance().updateReadingPreference(feedResponse.readingPreference)

            Single.just(feedResponse.readingPreference)
        }.compose { LoadingTransformer.transform(it) }
            .doFinally {
                LoadingDialogFragment.dismissDialog(parentFragmentManager)
            }
            .subscribeBy(
                onError = {
                    it.printStackTrace()
                },
                onSuccess = {
                    updateReadingPreferenceState(it)
                }
            )
    }

    private fun updateReadingPreferenceState(readingPreference: String) {
        // Any value other than "traditional_text", including "text", highlights simplified
        // Chinese.
        if (readingPreference == "traditional_text") {
            viewBinding.simplifiedChinese.isActivated = false
            viewBinding.traditionalChinese.isActivated = true
        } else {
            viewBinding.simplifiedChinese.isActivated = true
            viewBinding.traditionalChinese.isActivated = false
        }
    }

    companion object {
        fun launch(activity: Activity) {
            FragmentStarter.start(activity, PreferencesSettingFragment::class.java.name, BaseActivity.createBundle(), null)
        }
    }
}
