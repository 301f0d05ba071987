package unnamed

/** A milerex (fishpond) product of the "products" list (/v11/fishponds/{uuid}/subscription-products); the kotlinx twin of app.milerex.Product. */
typealias Product = MilerexProductBean
