package unnamed

/** Which page of the dialog-writing screen is showing: the writing list, or the dialog editor over it. */
enum class UgcState {
    WRITING,
    EDITING,
}
