package unnamed

/**
 * The host of the ugc collection detail header (UgcDetailHeaderComponent); the header's click
 * handling (UgcDetailHeaderClickListener) reaches the page through it.
 */
interface UgcDetailHeaderCallback
