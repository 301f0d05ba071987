package com.velvoto.crucio.feature.story3.data

/** The story3 reader's data source (basis, dialogs, decorations, products), under the name the reader view models use. */
typealias Story3Repository = Story3ContentRepository
