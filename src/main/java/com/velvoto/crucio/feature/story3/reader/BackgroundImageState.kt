/*
 * Chooses the background image uuid by color style: the story's own for DEFAULT, the profile's for
 * IMAGE, none for any other style. It then packs that uuid with the theme and the story's
 * interaction type.
 */
package com.velvoto.crucio.feature.story3.reader

import com.velvoto.crucio.feature.story3.theme.Story3ColorStyle
import unnamed.ColorTheme3
import unnamed.ProfileSettingBean
import unnamed.Story3BackgroundImageState
import unnamed.StoryBean

internal fun backgroundImageState(
    colorTheme: ColorTheme3,
    story: StoryBean,
    profile: ProfileSettingBean
): Story3BackgroundImageState {
    val backgroundUuid: String? = when (colorTheme.style) {
        Story3ColorStyle.DEFAULT -> {
            story.backgroundUuid
        }
        Story3ColorStyle.IMAGE -> {
            // An empty profile uuid becomes null, so it matches the no-image case.
            profile.backgroundImageUuid.ifEmpty { null }
        }
        else -> {
            null
        }
    }
    return Story3BackgroundImageState(backgroundUuid, colorTheme, story.interactionType)
}
