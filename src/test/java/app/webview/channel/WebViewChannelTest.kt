/*
 * Checks the WebView-channel kinds of MultiCallback and ResourceReleaser against a real instance
 * manager. Each test sends a message through a handler's b and reads the single reply. Handlers
 * must add new instances under ids chosen by Dart, reply with errors when adding fails, release or
 * clear what the manager holds, and turn Dart's answers to the new-instance calls into failures
 * passed to a callback.
 */
package app.webview.channel

import android.webkit.WebStorage
import android.webkit.WebView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WebViewChannelTest {
    /**
     * JUnit builds a new test object for each test, so every test starts with an empty manager.
     */
    private val manager = I6.c_2()
    private val registrar = I6.Registrar(manager)

    private fun send(handler: q6.b_2, message: Any?): Any? {
        // A sentinel that tells "never replied" apart from a reply of null.
        var answer: Any? = "no reply"
        handler.b(message, q3.h { answer = it })
        return answer
    }

    @Test
    fun webStorageIsAddedUnderItsId() {
        // The message holds the id Dart chose. A reply of [null] means success.
        assertEquals(listOf(null), send(MultiCallback(0, I6.s_2(registrar)), listOf(7L)))
        assertTrue(manager.e(7L) is WebStorage)
    }

    @Test
    fun defaultConstructorAddsNewInstance() {
        val api = I6.w_2(registrar)
        assertEquals(listOf(null), send(MultiCallback(5, api), listOf(8L)))
        // Kind 5 must wrap the api in a new j0 and store it under id 8.
        assertSame(api, (manager.e(8L) as I6.j0).a)
    }

    @Test
    fun errorWhileAddingIsReplied() {
        val handler = MultiCallback(5, I6.w_2(registrar))
        send(handler, listOf(8L))
        // The second add of id 8 fails the require in c_2.a with IllegalArgumentException. The
        // expected reply is [simple class name, toString of the exception, cause and stack trace].
        val (code, message, details) = send(handler, listOf(8L)) as List<*>
        assertEquals("IllegalArgumentException", code)
        assertTrue(message.toString().startsWith("java.lang.IllegalArgumentException: "))
        assertTrue(details.toString().startsWith("Cause: null, Stacktrace: java.lang.IllegalArgumentException"))
    }

    @Test
    fun releaseDestroysPlatformViewsAndDropsOthers() {
        val webView = WebView(RuntimeEnvironment.getApplication())
        manager.a(1L, I6.n0_2(webView))
        manager.a(2L, "other")
        // Kind 0 releases one id per message.
        val releaser = ResourceReleaser(manager, 0)
        assertEquals(listOf(null), send(releaser, listOf(1L)))
        assertEquals(listOf(null), send(releaser, listOf(2L)))
        // Id 1 held a platform view, so releasing it must destroy the WebView. Id 2 held a plain
        // string and is only dropped.
        assertTrue(shadowOf(webView).wasDestroyCalled())
        // d holds the strong references, and it must be empty once both ids have been released.
        assertTrue(manager.d.isEmpty())
    }

    @Test
    fun clearEmptiesEveryMap() {
        manager.a(1L, "one")
        // Kind 1 ignores the message, here null, and empties all four maps of the manager.
        assertEquals(listOf(null), send(ResourceReleaser(manager, 1), null))
        assertEquals(listOf(0, 0, 0, 0), listOf(manager.b.size, manager.c.size, manager.d.size, manager.f.size))
    }

    @Test
    fun dartAnswersReachTheNewInstanceCallback() {
        // Each kind is paired with the channel name its error must mention.
        for ((kind, channel) in listOf(1 to "WebView", 2 to "WebViewClient", 4 to "WebViewPoint", 9 to "X509Certificate")) {
            val failures = ArrayList<I6.a_2>()
            val callback = MultiCallback(kind, I6.f_2 { failures += it.exceptionOrNull() as I6.a_2 })
            callback.j(listOf("code", "message", "details"))
            callback.j(listOf(null))
            callback.j("unreachable")
            assertEquals(listOf("code", "message", "details"), failures[0].let { listOf(it.X, it.Y, it.Z) })
            assertEquals("channel-error", failures[1].X)
            assertTrue(failures[1].Y.contains("webview_flutter_android.$channel.pigeon_newInstance"))
            // Of the three replies, exactly two must reach the callback as failures: one carrying
            // the list's code, message and details, and one a channel-error naming the
            // pigeon_newInstance channel.
            assertEquals(2, failures.size)
        }
    }
}
