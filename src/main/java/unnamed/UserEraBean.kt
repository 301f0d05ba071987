package unnamed

/** The service constants' name for a user era choice: [Era] is this bean (serial name UserEraBean). */
typealias UserEraBean = Era
