/*
 * Lets the app be run from the command line through the test runner. The start test reads the
 * method and arguments from system properties, turns them into a map, sends them on the activity's
 * channel and prints whatever reply arrives.
 */
package com.hmslab.Olio

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The README's start, not a test: starts MainActivity under Robolectric and sends one call through
 * its channel, -Dmethod with -Dargs=key=value,... (whole numbers as Int), and prints the answer.
 */
@RunWith(RobolectricTestRunner::class)
class Start {
    @Test
    fun start() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // For example, -Dargs=imagePath=/a.png,maxWidth=120 gives {imagePath="/a.png",
        // maxWidth=120}. Empty entries are dropped, so leaving args unset gives an empty map. Only
        // the first '=' splits an entry, and an entry without '=' maps its whole text to itself.
        val arguments = System.getProperty("args", "").split(',').filter { it.isNotEmpty() }
            .associate { it.substringBefore('=') to it.substringAfter('=').let { value -> value.toIntOrNull() ?: value } }
        // If -Dmethod is not set, the method is null, and MethodChannel's cast to String throws
        // before any reply is printed.
        activity.messenger.send(MainActivity.CHANNEL, listOf(System.getProperty("method"), arguments)) {
            println("answer: $it")
        }
    }
}
