// Stand-in for RxDownload4's Progress (the library is not served here): bytes received so far
// and the file's size.
package download

class DownloadProgress(val downloadSize: Long, val totalSize: Long) {
    /** Percent done, 0 to 100 (RxDownload4's percent()). */
    val progress: Double
        get() = if (totalSize <= 0) 0.0 else downloadSize * 100.0 / totalSize
}
