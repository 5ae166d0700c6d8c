package app.gif

import android.graphics.drawable.Drawable

import com.bradavo.miband6.devices.miband7.FaceDetailBand7ViewModel

import java.io.File
import java.io.FileOutputStream

import j3.c_2
import n3.f_2
import y2.r_2

// Saves the raw bytes of a loaded GIF to temp/temp.gif and records the file on the view model.
class GifSaveListener(val viewModel: FaceDetailBand7ViewModel) : f_2<Drawable> {
    override fun a(resource: Drawable?) {
        println("resource is ready")
        // Other drawable types are ignored and gifFile is left unchanged.
        if (resource is c_2) {
            val byteBuffer = resource.b()
            val outputDir = viewModel.context.getExternalFilesDir("temp")
            viewModel.gifFile = File(outputDir, "temp.gif")
            val outputStream = FileOutputStream(viewModel.gifFile)
            val capacity = byteBuffer.capacity()
            val src = ByteArray(capacity)
            // The duplicate shares bytes but has its own position and limit, so clear() reads all
            // capacity bytes without moving the original buffer.
            val duplicate = byteBuffer.duplicate()
            duplicate.clear()
            duplicate[src]
            outputStream.write(src, 0, capacity)
            outputStream.close()
        }
    }

    override fun b(e: r_2?) {
        e?.let {
            it.printStackTrace()
        }
    }
}
