package unnamed

/**
 * Host of the reader's auto-read processor (AutoReadProcessor). Its one implementer,
 * StoryDialogPresenter.EmptyDialogListener, is how the processor reaches its presenter.
 */
interface DialogListener
