package com.velvoto.crucio.feature.profile.editor

/**
 * The birthday being edited, held by ProfileEditorViewModel.birthday (null: not set). Nothing reads
 * its parts yet, so it carries none.
 */
class UserBirthday
