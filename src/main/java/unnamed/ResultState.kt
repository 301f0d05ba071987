package unnamed

/** Where a file fetch stands: another fetch of the same file is downloading it, it is there, or it failed. */
interface ResultState
