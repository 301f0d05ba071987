package unnamed

/** The service constants' unicorn_extra field holds raw JSON kept as text: [JsonStringSerializer]. */
typealias UnicornExtraSerializer = JsonStringSerializer
