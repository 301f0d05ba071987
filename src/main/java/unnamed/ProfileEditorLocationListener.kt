package unnamed

/** A province row of the profile editor's location list was clicked (ProfileEditorLocationAdapter). */
fun interface ProfileEditorLocationListener {
    fun onClickProvince(province: ProfileEditorAreaProvince)
}
