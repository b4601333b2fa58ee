/*
 * Each call starts its own thread to fetch and decode the image. A null result from decoding also
 * ends that thread quietly.
 */
package ads

import android.graphics.BitmapFactory
import android.widget.ImageView

/**
 * Downloads an ad image on its own thread and shows it in the view; a failed download leaves the
 * view as it was.
 */
class AdImageLoader {
    fun loadImage(url: String, imageView: ImageView) {
        Thread {
            val bytes = MasterAdRepository.downloadBytes(url) ?: return@Thread
            val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size) ?: return@Thread
            // post moves the update onto the view's UI thread.
            imageView.post { imageView.setImageBitmap(bitmap) }
        }.start()
    }
}
