/*
 * Serves thumbnail requests from the Dart side. onCreate registers a MultiCallback as the
 * method-call handler of the "thumbnail" channel on the activity's own messenger. The companion
 * holds two helpers that work on files by path: one decodes an image, shrinks it to fit a box and
 * writes it as PNG, and the other reads a video's duration from its metadata. Messages can reach
 * the handler only after onCreate has run, because the messenger's send looks the channel up with
 * getValue and throws when no handler is registered.
 */
package com.hmslab.Olio

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever
import android.os.Bundle

import app.webview.channel.MultiCallback

import java.io.File
import java.io.FileOutputStream

/**
 * The app's start. It owns the Flutter-engine stand-in ([messenger]) and answers the thumbnail
 * channel on it through a [MultiCallback].
 */
class MainActivity : Activity() {

    /**
     * Public so that tests and Start can push messages through it exactly as the Dart side would;
     * it keeps one handler per channel name.
     */
    val messenger = q6.Messenger()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // MethodChannel unpacks each [method, arguments] message into a call plus a result whose
        // replies go back to the sender. Robolectric's setup() runs onCreate, so activities built
        // that way are ready to answer.
        q6.MethodChannel(messenger, CHANNEL).setMethodCallHandler(MultiCallback(0, null))
    }

    companion object {
        const val CHANNEL = "thumbnail"

        /**
         * Scales the image down to fit inside maxWidth x maxHeight, keeping its aspect ratio, and
         * writes it to outputPath as PNG. Returns null when the image can't be decoded.
         */
        fun createImageThumbnail(maxWidth: Int, maxHeight: Int, imagePath: String, outputPath: String): Bitmap? {
            val image = BitmapFactory.decodeFile(imagePath) ?: return null
            // The scale is never above 1, so small images are not enlarged. For example, a 900x300
            // image in a 300x200 box gives min(1, 0.333, 0.667) = 0.333, which yields 300x100.
            val scale = minOf(1f, maxWidth.toFloat() / image.width, maxHeight.toFloat() / image.height)
            // toInt truncates toward zero. The floor of 1 keeps very thin images valid: 1000x2 in
            // a 100x100 box gives 2 * 0.1 = 0.2, which becomes 0 and is raised to 1, because
            // Android rejects bitmaps with a zero side.
            val width = (image.width * scale).toInt().coerceAtLeast(1)
            val height = (image.height * scale).toInt().coerceAtLeast(1)
            val thumbnail = Bitmap.createScaledBitmap(image, width, height, true)
            val file = File(outputPath)
            // Creates missing folders so an output path in a new directory works. The result of
            // mkdirs is ignored; if the folder still cannot exist, FileOutputStream throws.
            file.parentFile?.mkdirs()
            // use closes the stream even when compress throws. PNG is lossless, so Android ignores
            // the quality value of 100.
            FileOutputStream(file).use { stream ->
                thumbnail.compress(Bitmap.CompressFormat.PNG, 100, stream)
            }
            return thumbnail
        }

        /** The video's duration in milliseconds; 0 when it has none. */
        fun getVideoDuration(videoPath: String): Long {
            val retriever = MediaMetadataRetriever()
            try {
                retriever.setDataSource(videoPath)
                // The metadata is a string of milliseconds, so "4000" becomes 4000L. A non-numeric
                // value makes toLong throw NumberFormatException.
                return retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLong() ?: 0
            } finally {
                // Runs whether setDataSource or the parsing throws, so the retriever is always
                // released. The exception itself still propagates to the caller.
                retriever.release()
            }
        }
    }
}
