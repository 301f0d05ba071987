package com.velvoto.crucio.feature.ugc_dialog.writing

/**
 * The writing toolbar's easter-egg toggle: present only for the collection's author while the
 * profile feature allows easter-egg stories; [isEasterEgg] is the story's current flag.
 */
data class UgcStoryEasterEgg(val isEasterEgg: Boolean)
