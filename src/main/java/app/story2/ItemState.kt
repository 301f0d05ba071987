/*
 * Lifecycle states of a generated item, each carrying a uid that identifies the item across
 * states.
 */
package app.story2

import unnamed.OptionsGeneratedModel

sealed class ItemState(val uid: String) {
    data class Waiting(val passThroughUid: String) : ItemState(passThroughUid)
    data class Loading(val passThroughUid: String) : ItemState(passThroughUid)
    /**
     * Display2 takes its uid from the story key built from the model's passThrough.
     */
    data class Display2(val generatedModel: OptionsGeneratedModel) : ItemState(generatedModel.passThrough.buildStoryKey()) {
        override fun toString(): String {
            return "Display(generatedModel=$generatedModel)"
        }
    }
    data class Error(val passThroughUid: String, val message: String?) : ItemState(passThroughUid)
}
