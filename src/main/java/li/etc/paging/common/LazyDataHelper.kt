package li.etc.paging.common

/** The fragments' lazy first-load helper is unnamed.LazyLoadController under this name. */
typealias LazyDataHelper = unnamed.LazyLoadController
