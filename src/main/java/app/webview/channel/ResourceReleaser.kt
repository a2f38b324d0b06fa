/*
 * Handles release messages for one I6.c_2 and replies with a list: a single null on success, or
 * code, message and details when the work throws.
 */
package app.webview.channel

import android.util.Log

/**
 * Replies to instance-release messages. Kind 0 releases one instance; any other kind clears every
 * collection of the instance manager.
 */
class ResourceReleaser(val instanceManager: I6.c_2, val kind: Int) : q6.b_2 {

    /**
     * Each kind sends exactly one reply per message, whether the work succeeded or threw.
     */
    override fun b(message: Any?, reply: q3.h) {
        when (kind) {
            0 -> {
                val args = message as List<*>
                val instanceId = args[0] as Long
                // Errors are replied as [code, message, details]
                val wrapped: List<Any?> = try {
                    // Calls f before the lookup; an instance of type I6.n0_2 is destroyed before
                    // its id is removed from d, and any other instance is only removed.
                    instanceManager.f()
                    val instance = instanceManager.e(instanceId)
                    if (instance is I6.n0_2) {
                        instance.destroy()
                    }
                    instanceManager.d.remove(instanceId)
                    listOf(null)
                } catch (error: Throwable) {
                    // An I6.a_2 supplies its own code, message and details; any other Throwable is
                    // described by its simple class name, its toString, and its cause and stack
                    // trace.
                    if (error is I6.a_2) {
                        listOf(error.X, error.Y, error.Z)
                    } else {
                        listOf(
                            error.javaClass.simpleName,
                            error.toString(),
                            "Cause: ${error.cause}, Stacktrace: ${Log.getStackTraceString(error)}"
                        )
                    }
                }
                reply.j(wrapped)
            }

            else -> {
                // Clears b, c, d and f in that order; if one of them throws, the ones before it
                // stay cleared and the error is sent as the reply.
                val wrapped: List<Any?> = try {
                    instanceManager.b.clear()
                    instanceManager.c.clear()
                    instanceManager.d.clear()
                    instanceManager.f.clear()
                    listOf(null)
                } catch (error: Throwable) {
                    if (error is I6.a_2) {
                        listOf(error.X, error.Y, error.Z)
                    } else {
                        listOf(
                            error.javaClass.simpleName,
                            error.toString(),
                            "Cause: ${error.cause}, Stacktrace: ${Log.getStackTraceString(error)}"
                        )
                    }
                }
                reply.j(wrapped)
            }
        }
    }
}
