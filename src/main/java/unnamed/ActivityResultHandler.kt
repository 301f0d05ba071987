package unnamed

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

/**
 * Activity-result callbacks of the pages whose launchers keep no work for the result, picked by
 * [kind]: 5 is StoryBlockFragment's login screen (the login state itself refreshes the page), 13 is
 * HomeTabFragment's launcher. Neither acts on the result.
 */
class ActivityResultHandler(
    val target: Any?,
    val kind: Byte,
) : ActivityResultCallback<ActivityResult> {
    constructor(kind: Byte) : this(null, kind)

    override fun onActivityResult(result: ActivityResult) {
    }
}
