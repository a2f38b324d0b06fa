/*
 * Checks what MultiCallback does for several kind numbers and targets, using small recording
 * objects in place of a device. Kind 0 is tried with an async function, a list of classes matched
 * against views, a location client, and a pending location request whose method result collects
 * the replies. Kinds 10 and 11 are tried with a settable future and a surface output, each of
 * which must end up holding the completer.
 */
package app.webview.channel

import android.view.View
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class FutureLocationCallbackTest {
    @Test
    fun applyReturnsTheFunctionsFuture() {
        val future = K4.c_2()
        // Expects the very instance the function returns for "input", not a copy and not a new
        // future.
        assertSame(future, MultiCallback(0, G.g_2 { if (it == "input") future else null }).apply("input"))
    }

    @Test
    fun viewMatchesAnyListedClass() {
        val view = TextView(RuntimeEnvironment.getApplication())
        // A TextView is a View, so a list containing View must accept it; a list without View must
        // not. Null views and empty lists must also be rejected.
        assertTrue(MultiCallback(0, arrayOf<Class<*>>(String::class.java, View::class.java)).c(view))
        assertFalse(MultiCallback(0, arrayOf<Class<*>>(String::class.java)).c(view))
        assertFalse(MultiCallback(0, arrayOf<Class<*>>(View::class.java)).c(null))
        assertFalse(MultiCallback(0, emptyArray<Class<*>>()).c(view))
    }

    @Test
    fun positionUpdatesStartWithTheClientsOptions() {
        val client = Z2.e("every second")
        MultiCallback(0, client).d(null)
        // Z2.e.h stores the options it receives in updates, so finding the client's own f there
        // shows that the updates were started with the client's options.
        assertEquals("every second", client.updates)
    }

    /**
     * p6.o_2 wraps each reply in a list: a success becomes [result] and an error becomes [code,
     * message, details]. Each entry here is therefore one list.
     */
    private fun answers(task: C4.i_2): List<Any?> {
        val answers = ArrayList<Any?>()
        MultiCallback(0, B6.e(p6.o_2 { answers += it })).i(task)
        return answers
    }

    /**
     * The error reply expected for locationServicesDisabled, with null details.
     */
    private val disabled = listOf("locationServicesDisabled", "Location services are disabled.", null)

    @Test
    fun locationServicesCheckAnswersFromTheSettings() {
        fun settings(states: v4.States?) = C4.i_2(v4.d_2(v4.Settings(states)))
        // Gps off but network on must answer true. Both off, or a settings object with no states,
        // must answer false. A task whose result is null must answer with the disabled error.
        assertEquals(listOf(listOf(true)), answers(settings(v4.States(X = false, Y = true))))
        assertEquals(listOf(listOf(false)), answers(settings(v4.States(X = false, Y = false))))
        assertEquals(listOf(listOf(false)), answers(settings(null)))
        assertEquals(listOf(disabled), answers(C4.i_2(null)))
    }

    @Test
    fun unsuccessfulTaskAnswersTheErrorOnce() {
        // A failed task's f() would throw, so the test expects exactly one error reply and no
        // success.
        assertEquals(listOf(disabled), answers(C4.i_2(null, successful = false)))
    }

    @Test
    fun completerIsStoredOnItsTarget() {
        val completer = W.h()
        val future = N.l_2()
        // p must store the completer on its target (p on N.l_2, z0 on N.n_2) and return a fixed
        // description. For the settable future, that description includes the future's hash code.
        assertEquals("SettableFuture hashCode: " + future.hashCode(), MultiCallback(10, future).p(completer))
        val output = N.n_2()
        assertEquals("SurfaceOutputImpl close future complete", MultiCallback(11, output).p(completer))
        assertSame(completer, future.p)
        assertSame(completer, output.z0)
    }
}
