/*
 * An empty ViewModel for the short story container, with no state or logic.
 */
package com.velvoto.crucio.feature.story_short

import androidx.lifecycle.ViewModel

class ShortStoryContainerViewModel : ViewModel()
