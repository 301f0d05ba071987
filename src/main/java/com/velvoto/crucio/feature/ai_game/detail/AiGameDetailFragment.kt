/*
 * Fragment that inflates the fragment_aiif_detail layout and adds nothing to BaseFragment.
 */
package com.velvoto.crucio.feature.ai_game.detail

import com.velvoto.crucio.R
import com.velvoto.crucio.feature.base.BaseFragment

class AiGameDetailFragment : BaseFragment(R.layout.fragment_aiif_detail) {

}
