/*
 * Routes clicks on the moment editor screen by a type code: going back, picking images, editing
 * tags, choosing a story or AI character, toggling member-only visibility, showing a tip, or
 * clearing a chosen card. Each branch reaches into the activity's launchers, repository or
 * binding, so these must be ready before the first click.
 */
package unnamed

import android.content.Intent
import android.view.Gravity
import android.view.View
import com.velvoto.crucio.R
import com.velvoto.crucio.feature.moment.publish.ai.MomentEditorChooseAiCharacterActivity
import com.velvoto.crucio.feature.moment.publish.editor.MomentEditor2Activity
import com.velvoto.crucio.feature.moment.publish.story.MomentEditorChooseStoryActivity
import com.velvoto.crucio.feature.tag.editor.TagEditorFragment
import ui.tooltip.TipPopup

/**
 * One listener class serves several views; the type byte picks the action: 7 clears the story card,
 * and any value above 7 clears the AI character card.
 */
class MomentEditorClickListener(private val activity: MomentEditor2Activity, private val type: Byte) : View.OnClickListener {
    override fun onClick(v: View) {
        when (type.toInt()) {
            0 -> activity.onBackPressedDispatcher.onBackPressed()
            1 -> activity.pickImages()
            2 -> {
                val currentTags = activity.repository.tags
                // The intent carries the repository's current tags, and the edited result comes
                // back through tagEditorLauncher.
                activity.tagEditorLauncher.launch(TagEditorFragment.createIntent(activity, currentTags, null))
            }
            // Both pickers open with animation type 1 in the extras, and each returns its choice
            // through its own launcher.
            3 -> activity.storyLauncher.launch(Intent(activity, MomentEditorChooseStoryActivity::class.java).apply {
                putExtra("BaseActivity.INTENT_ANIMATION_TYPE", 1)
            })
            4 -> activity.aiCharacterLauncher.launch(Intent(activity, MomentEditorChooseAiCharacterActivity::class.java).apply {
                putExtra("BaseActivity.INTENT_ANIMATION_TYPE", 1)
            })
            5 -> {
                activity.repository.apply {
                    // Visibility toggles between exactly two values; any other current value
                    // becomes "milerex_members".
                    visibilityScope = if (visibilityScope == "milerex_members") {
                        "all"
                    } else {
                        "milerex_members"
                    }
                }
                // The selected state is read back from the stored scope after the toggle, so the
                // checkbox always matches the repository and not its own previous state.
                activity.binding.milerexWhispersCheckbox.isSelected = activity.repository.visibilityScope == "milerex_members"
            }
            6 -> {
                val builder = TipPopup.Builder(activity)
                builder.setMessage(R.string.milerex_whispers_open_message)
                builder.setGravity(Gravity.TOP or Gravity.CENTER_HORIZONTAL)
                builder.show(v)
            }
            // Any byte outside 0..7, negative values included, falls to the else branch and clears
            // the AI character.
            7 -> activity.setStoryCard(null)
            else -> activity.setAiCharacter(null)
        }
    }
}
