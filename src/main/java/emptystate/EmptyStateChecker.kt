package emptystate

/** The placeholder state source of a page; the same thing as unnamed.LoadingStateController. */
typealias EmptyStateChecker = unnamed.LoadingStateController
