// Stand-in for the RxDownload4 download library (String.download(), String.file()), which no
// registry serves here. It really downloads over HTTP with OkHttp, reports progress and keeps the
// file.
package download

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.io.IOException

object CacheDirs {

    private val client = OkHttpClient()

    /** One folder per process under the temporary folder (the app's cache folder on Android). */
    private val folder: File by lazy {
        File.createTempFile("downloads", "").apply { delete(); mkdirs() }
    }

    /** Where the file of [url] is kept once downloaded. */
    @JvmStatic
    fun getFile(url: String): File {
        val name = url.substringBefore('?').substringAfterLast('/')
        return File(folder, name.ifEmpty { url.hashCode().toString() })
    }

    /** Downloads [url] into [getFile] on the io scheduler, emitting progress as bytes arrive. */
    @JvmStatic
    fun download(url: String): Flowable<DownloadProgress> = Flowable.create<DownloadProgress>({ emitter ->
        try {
            val call = client.newCall(Request.Builder().url(url).build())
            emitter.setCancellable { call.cancel() }
            call.execute().use { response ->
                if (!response.isSuccessful) throw IOException("HTTP ${response.code} for $url")
                val body = response.body ?: throw IOException("no body for $url")
                val total = body.contentLength()
                val target = getFile(url)
                val part = File(target.path + ".part")
                var done = 0L
                part.outputStream().use { out ->
                    body.byteStream().use { input ->
                        val buffer = ByteArray(8192)
                        while (true) {
                            val n = input.read(buffer)
                            if (n < 0) break
                            out.write(buffer, 0, n)
                            done += n
                            emitter.onNext(DownloadProgress(done, total))
                        }
                    }
                }
                target.delete()
                if (!part.renameTo(target)) throw IOException("cannot keep $target")
            }
            emitter.onComplete()
        } catch (e: Exception) {
            emitter.tryOnError(e)
        }
    }, BackpressureStrategy.LATEST).subscribeOn(Schedulers.io())
}
