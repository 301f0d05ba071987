package unnamed

/** Index of the first dialogue block in this reader list, or -1 when it holds none. */
val List<*>.firstDialogIndex: Int
    get() = firstNotNullOfOrNull { (it as? ReaderBlock.Dialogue)?.model?.dialog?.index } ?: -1

/** Index of the last dialogue block in this reader list, or -1 when it holds none. */
val List<*>.lastDialogIndex: Int
    get() = asReversed().firstNotNullOfOrNull { (it as? ReaderBlock.Dialogue)?.model?.dialog?.index } ?: -1
