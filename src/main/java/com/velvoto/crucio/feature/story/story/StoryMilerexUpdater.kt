package com.velvoto.crucio.feature.story.story

class StoryMilerexUpdater(private val activity: StoryActivity) {

    /**
     * Does nothing unless the map's keys include the current milerex's uuid; a null milerex or
     * uuid also ends the call.
     */
    suspend operator fun invoke(storyMilerexMap: Map<String, String>) {
        val currentMilerex = activity.viewModel.storyRepository.authorMilerex ?: return

        val currentMilerexId = currentMilerex.milerex?.uuid ?: return

        if (storyMilerexMap.containsKey(currentMilerexId)) {
            with(activity.presenter) {
                // The milerex is read again here, so a cleared value is not refreshed.
                if (viewModel.storyRepository.authorMilerex == null) {
                    return
                }

                updateMilerexData()
            }
        }
    }
}
