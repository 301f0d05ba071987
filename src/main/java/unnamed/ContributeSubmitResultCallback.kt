/*
 * Feeds an activity result back into a ContributeSubmitFragment, with the constructor's
 * requestType choosing how the result is read. Type 0 decodes a picked collection from JSON,
 * stores it in the fragment's repository, hides the collection hint and binds the story card. Any
 * other type reads an edited text and its kind, stores the text in the matching repository field
 * and rebinds that component. Results whose code is not RESULT_OK change nothing.
 */
package unnamed

import android.app.Activity
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.velvoto.crucio.feature.contribute.submit.ContributeSubmitFragment
import kotlinx.serialization.decodeFromString

class ContributeSubmitResultCallback(
    private val fragment: ContributeSubmitFragment,
    private val requestType: Byte
) : ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(activityResult: ActivityResult) {
        when (requestType) {
            // A collection was picked
            0.toByte() -> {
                if (activityResult.resultCode == Activity.RESULT_OK) {
                    // A missing bundle_json extra or a null intent leaves the repository and views
                    // untouched.
                    val bundleJson = activityResult.data?.getStringExtra("bundle_json")
                    if (bundleJson != null) {
                        // decodeFromString throws on malformed JSON, and nothing here catches it.
                        val selectData = JsonHolder.json.decodeFromString<UgcCollectionComposite>(bundleJson)
                        fragment.repository.ugcCollection = selectData
                        fragment.binding.collectionHintView.visibility = View.GONE
                        // The card is bound with the inner ugcCollection, not the whole composite
                        // that was stored.
                        fragment.storyCardComponent.bind(selectData.ugcCollection)
                    }
                }
            }
            // A text field was edited; the type tells which one
            else -> {
                if (activityResult.resultCode == Activity.RESULT_OK) {
                    val bundleText = activityResult.data?.getStringExtra("bundle_text")
                    val bundleType = activityResult.data?.getStringExtra("bundle_type")
                    // A missing or unknown bundle_type matches no branch, so the result is
                    // dropped; a null bundleText is stored as null.
                    when (bundleType) {
                        "outline" -> {
                            fragment.repository.outline = bundleText
                            // Each component gets the value just assigned plus the repository's
                            // matching Text property, read after the assignment.
                            fragment.outlineComponent.bindContent(fragment.repository.outline, fragment.repository.outlineText)
                        }
                        "introduction" -> {
                            fragment.repository.introduction = bundleText
                            fragment.descComponent.bindContent(fragment.repository.introduction, fragment.repository.introductionText)
                        }
                        "character" -> {
                            fragment.repository.character = bundleText
                            fragment.characterComponent.bindContent(fragment.repository.character, fragment.repository.characterText)
                        }
                        "synopsis" -> {
                            fragment.repository.synopsis = bundleText
                            // Synopsis alone is rebound through bindSynopsis instead of
                            // bindContent.
                            fragment.synopsisComponent.bindSynopsis(fragment.repository.synopsis, fragment.repository.synopsisText)
                        }
                    }
                }
            }
        }
    }
}
