/*
 * Tests the "thumbnail" channel end to end. Each test builds a MainActivity under Robolectric,
 * sends [method, arguments] through its messenger the way Dart would, and reads the single reply.
 * Images are written as real PNG files in a temporary folder. Videos exist only as metadata and
 * frames registered with Robolectric's MediaMetadataRetriever shadow under a path. Success replies
 * are [value], error replies are [code, message, details], and an unknown method gets a null
 * reply.
 */
package com.hmslab.Olio

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever.METADATA_KEY_DURATION
import android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT
import android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowMediaMetadataRetriever.addFrame
import org.robolectric.shadows.ShadowMediaMetadataRetriever.addMetadata
import java.io.FileOutputStream

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @get:Rule
    val folder = TemporaryFolder()

    /**
     * setup() runs onCreate, so the channel handler is registered before any call.
     */
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    /**
     * Lazy, because TemporaryFolder.root throws until the rule has created the folder, which
     * happens after the test object is built. The out folder does not exist yet, so the code under
     * test must create it.
     */
    private val output by lazy { folder.root.path + "/out/thumb.png" }

    /** Sends [method, arguments] through the activity's channel as the Dart side does; returns the reply. */
    private fun call(method: String, vararg arguments: Pair<String, Any>): Any? {
        var answer: Any? = "no reply"
        activity.messenger.send(MainActivity.CHANNEL, listOf(method, mapOf(*arguments))) { answer = it }
        return answer
    }

    /**
     * Error replies are [code, message, details], so the code is the first element.
     */
    private fun code(answer: Any?) = (answer as List<*>)[0]

    /**
     * Writes a blank ARGB image of the given size as a PNG file and returns its path.
     */
    private fun image(width: Int, height: Int): String {
        val file = folder.newFile()
        FileOutputStream(file).use {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        return file.path
    }

    private fun size(path: String) = BitmapFactory.decodeFile(path).let { listOf(it.width, it.height) }

    @Test
    fun imageThumbnailFitsTheBoxAndIsNeverEnlarged() {
        // maxWidth left out counts as 300.
        assertEquals(listOf(output), call("createImageThumbnail", "imagePath" to image(900, 300), "outputPath" to output, "maxHeight" to 200))
        // 900x300 in a 300x200 box scales by min(1, 300/900, 200/300) = 1/3, which gives 300x100.
        assertEquals(listOf(300, 100), size(output))
        call("createImageThumbnail", "imagePath" to image(40, 20), "outputPath" to output)
        // 40x20 already fits, so the scale stays 1 and the size is unchanged.
        assertEquals(listOf(40, 20), size(output))
    }

    @Test
    fun imageThumbnailWithoutPathIsInvalid() {
        assertEquals("INVALID_ARGUMENT", code(call("createImageThumbnail", "outputPath" to output)))
    }

    @Test
    fun imageThumbnailOfNonImageFails() {
        val text = folder.newFile().apply { writeText("not an image") }.path
        // BitmapFactory.decodeFile gives null for a text file, so createImageThumbnail returns
        // null. The reply must then be this error code.
        assertEquals("THUMBNAIL_CREATION_FAILED", code(call("createImageThumbnail", "imagePath" to text, "outputPath" to output)))
    }

    /**
     * The shadow answers by path, so no file is needed. Every call reuses clip.mp4 and registers a
     * 4000 ms duration and a 320x240 size.
     */
    private fun video(frame: Boolean): String {
        val path = folder.root.path + "/clip.mp4"
        addMetadata(path, METADATA_KEY_DURATION, "4000")
        addMetadata(path, METADATA_KEY_VIDEO_WIDTH, "320")
        addMetadata(path, METADATA_KEY_VIDEO_HEIGHT, "240")
        // The frame time is in microseconds, so this is 2 s into the clip.
        if (frame) addFrame(path, 2_000_000, Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888))
        return path
    }

    @Test
    fun videoThumbnailIsWrittenAsPng() {
        assertEquals(listOf(output), call("createVideoThumbnail", "videoPath" to video(true), "outputPath" to output))
        // The PNG keeps the registered frame's full 320x240 size.
        assertEquals(listOf(320, 240), size(output))
    }

    @Test
    fun videoThumbnailWithoutFrameFails() {
        assertEquals("THUMBNAIL_CREATION_FAILED", code(call("createVideoThumbnail", "videoPath" to video(false), "outputPath" to output)))
    }

    @Test
    fun videoThumbnailWithoutPathIsInvalid() {
        assertEquals("INVALID_ARGUMENT", code(call("createVideoThumbnail", "outputPath" to output)))
    }

    @Test
    fun videoDurationIsInMilliseconds() {
        // The metadata string "4000" must come back as the Long 4000.
        assertEquals(listOf(4000L), call("getVideoDuration", "videoPath" to video(false)))
    }

    @Test
    fun videoWithoutDurationIsInvalid() {
        // Nothing is registered for none.mp4, and the reply must be INVALID_DURATION.
        assertEquals("INVALID_DURATION", code(call("getVideoDuration", "videoPath" to folder.root.path + "/none.mp4")))
    }

    @Test
    fun videoDurationWithoutPathIsInvalid() {
        assertEquals("INVALID_ARGUMENT", code(call("getVideoDuration")))
    }

    @Test
    fun otherMethodIsNotImplemented() {
        // p6.o_2.a replies null for methods that are not implemented, which differs from the "no
        // reply" sentinel.
        assertEquals(null, call("deleteThumbnail"))
    }
}
