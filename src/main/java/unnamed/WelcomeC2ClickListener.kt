package unnamed

import android.view.View
import com.velvoto.crucio.R
import com.velvoto.crucio.base.service.BackgroundHttpService
import com.velvoto.crucio.feature.homeguide.welcome_c2.WelcomeC2Activity

/**
 * Action 0 selects female, 1 male, 2 submits the gender, 3 skips gender, 4 skips the era step.
 */
class WelcomeC2ClickListener(private val activity: WelcomeC2Activity, private val action: Byte) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0.toByte() -> {
                activity.binding.genderNextButton.isEnabled = true
                activity.binding.genderFemaleView.isActivated = true
                activity.binding.genderMaleView.isActivated = false
            }
            1.toByte() -> {
                activity.binding.genderNextButton.isEnabled = true
                activity.binding.genderFemaleView.isActivated = false
                activity.binding.genderMaleView.isActivated = true
            }
            2.toByte() -> {
                val gender = when {
                    activity.binding.genderFemaleView.isActivated -> "female"
                    activity.binding.genderMaleView.isActivated -> "male"
                    else -> {
                        // Returning here leaves the next button enabled and the scene unchanged,
                        // so the user can pick a gender and retry.
                        ToastUtils.showToast("请选择你的性别")
                        return
                    }
                }

                // Disabling the button before the network calls and transition keeps a second tap
                // from sending the gender twice.
                activity.binding.genderNextButton.isEnabled = false
                activity.repository.gender = gender
                BackgroundHttpService.updateReadOrientation(gender)
                BackgroundHttpService.updatePersonalGender(gender)
                EraHelper.trackC2Gender(gender)

                // With no eras loaded the era scene is skipped and the flow goes straight to the
                // collection scene; the skip path does the same.
                if (activity.repository.eras.isNotEmpty()) {
                    activity.binding.motionLayout.transitionToState(R.id.welcome_scene_era)
                } else {
                    activity.binding.motionLayout.transitionToState(R.id.welcome_scene_collection)
                }
            }
            3.toByte() -> {
                EraHelper.trackC2GenderSkip()
                activity.binding.genderNextButton.isEnabled = false
                if (activity.repository.eras.isNotEmpty()) {
                    activity.binding.motionLayout.transitionToState(R.id.welcome_scene_era)
                } else {
                    activity.binding.motionLayout.transitionToState(R.id.welcome_scene_collection)
                }
            }
            4.toByte() -> {
                EraHelper.trackC2EraSkip()
                activity.binding.eraNextButton.isEnabled = false
                activity.binding.motionLayout.transitionToState(R.id.welcome_scene_collection)
            }
            else -> {
                EraHelper.trackC2StorySkip()
                activity.finish()
            }
        }
    }
}
