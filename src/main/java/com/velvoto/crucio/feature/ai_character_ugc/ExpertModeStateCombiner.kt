/*
 * Yields true if either the flag or the character's expertMode is true; a null character counts as
 * false.
 */
package com.velvoto.crucio.feature.ai_character_ugc

import unnamed.AiCharacterBean

internal class ExpertModeStateCombiner {
    suspend operator fun invoke(isExpertMode: Boolean, aiCharacter: AiCharacterBean?): Boolean {
        return isExpertMode || aiCharacter?.expertMode == true
    }
}
