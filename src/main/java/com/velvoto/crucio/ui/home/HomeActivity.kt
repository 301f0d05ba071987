/*
 * Declares an activity that adds no members, so all behavior comes from BaseActivity.
 */
package com.velvoto.crucio.ui.home

import com.velvoto.crucio.ui.base.BaseActivity

class HomeActivity : BaseActivity()
