package li.etc.skyhttpclient

/** The API calls' name for the shared client, [SkyHttpClient]. */
typealias HttpClient = SkyHttpClient
