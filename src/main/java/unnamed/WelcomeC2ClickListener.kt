/*
 * Handles clicks across a welcome flow's gender, era and story steps, and the action byte given at
 * construction picks the branch that runs. The chosen gender is held only as the activated state
 * of the two gender views, which the done branch reads back. The done and skip branches for gender
 * move the root view to the era scene when the repository has eras, and otherwise straight to the
 * collection scene.
 */
package unnamed

import android.view.View
import analytics2.WelcomeTracker
import com.velvoto.crucio.R
import com.velvoto.crucio.base.service.BackgroundHttpService
import com.velvoto.crucio.feature.homeguide.welcome_c2.WelcomeC2Activity

class WelcomeC2ClickListener(private val activity: WelcomeC2Activity, private val action: Byte) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0.toByte() -> {
                // Each gender branch enables done and activates one view while clearing the other,
                // so at most one gender is activated.
                activity.binding.genderDone.isEnabled = true
                activity.binding.genderFemale.isActivated = true
                activity.binding.genderMale.isActivated = false
            }
            1.toByte() -> {
                activity.binding.genderDone.isEnabled = true
                activity.binding.genderFemale.isActivated = false
                activity.binding.genderMale.isActivated = true
            }
            2.toByte() -> {
                // Female is checked first; if neither view is activated, a toast asks for a gender
                // and the click ends without saving or moving on.
                val gender = when {
                    activity.binding.genderFemale.isActivated -> "female"
                    activity.binding.genderMale.isActivated -> "male"
                    else -> {
                        ToastUtils.showToast("请选择你的性别")
                        return
                    }
                }

                // Done is disabled before the requests and the transition, so a second tap does
                // not repeat the update.
                activity.binding.genderDone.isEnabled = false
                activity.repository.gender = gender
                BackgroundHttpService.updateReadOrientation(gender)
                BackgroundHttpService.updatePersonalGender(gender)
                WelcomeTracker.trackGender(gender)

                // An empty userEras list skips the era step and goes straight to the collection
                // scene.
                if (activity.repository.userEras.isNotEmpty()) {
                    activity.binding.rootView.transitionToState(R.id.welcome_scene_era)
                } else {
                    activity.binding.rootView.transitionToState(R.id.welcome_scene_collection)
                }
            }
            // Skipping gender stores and sends nothing but uses the same era-or-collection routing
            // as done.
            3.toByte() -> {
                WelcomeTracker.trackGenderSkip()
                activity.binding.genderDone.isEnabled = false
                if (activity.repository.userEras.isNotEmpty()) {
                    activity.binding.rootView.transitionToState(R.id.welcome_scene_era)
                } else {
                    activity.binding.rootView.transitionToState(R.id.welcome_scene_collection)
                }
            }
            4.toByte() -> {
                WelcomeTracker.trackEraSkip()
                activity.binding.eraDone.isEnabled = false
                activity.binding.rootView.transitionToState(R.id.welcome_scene_collection)
            }
            else -> {
                WelcomeTracker.trackStorySkip()
                activity.finish()
            }
        }
    }
}
