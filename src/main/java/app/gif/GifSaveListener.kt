/*
 * Glide request listener that, when a loaded drawable is a GifDrawable, copies its entire backing
 * buffer into temp.gif under the app's external "temp" files directory and stores that File on the
 * view model; load failures only print the stack trace.
 */
package app.gif

import android.graphics.drawable.Drawable

import com.bradavo.miband6.devices.miband7.FaceDetailBand7ViewModel

import java.io.File
import java.io.FileOutputStream

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

// Saves the raw bytes of a loaded GIF to temp/temp.gif and records the file on the view model.
class GifSaveListener(val viewModel: FaceDetailBand7ViewModel) : RequestListener<Drawable> {
    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
        println("resource is ready")
        if (resource is GifDrawable) {
            val byteBuffer = resource.buffer
            val outputDir = viewModel.context.getExternalFilesDir("temp")
            viewModel.gifFile = File(outputDir, "temp.gif")
            val outputStream = FileOutputStream(viewModel.gifFile)
            val capacity = byteBuffer.capacity()
            val src = ByteArray(capacity)
            // The duplicate shares the bytes but has its own position and limit, so clear resets
            // it to read the whole capacity (for example, all 4096 bytes) without moving the GIF's
            // own buffer.
            val duplicate = byteBuffer.duplicate()
            duplicate.clear()
            duplicate[src]
            outputStream.write(src, 0, capacity)
            outputStream.close()
        }
        // Returning false lets Glide still deliver the resource to the target.
        return false
    }

    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
        e?.let {
            it.printStackTrace()
        }
        // Returning false lets Glide still pass the failure to the target.
        return false
    }
}
