package unnamed

/** The name the comment and role-tag event handlers extend: the same base as [DialogLauncher] (handleEvent plus the report/remove dialogs). */
typealias BaseEventHandler = DialogLauncher
