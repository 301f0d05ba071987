package li.etc.skyhttpclient

/** The callers' name for the file downloader, [SkyDownloader]. */
typealias DownloadApi = SkyDownloader
