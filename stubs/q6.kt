// Stand-in for the Flutter engine's messenger and method channel, with their handler, call and result types.
package q6

fun interface b_2 {
    fun b(message: Any?, reply: q3.h)
}

fun interface c_2 {
    fun j(reply: Any?)
}

fun interface o_2 {
    fun onMethodCall(call: n_2, result: p_2)
}

interface p_2

/** A method call: [a] is the method name, a(key) the argument under key. */
class n_2(val a: String, private val arguments: Map<*, *>?) {
    @Suppress("UNCHECKED_CAST")
    fun <T> a(key: String): T? = arguments?.get(key) as T?
}

/** The engine's binary messenger: one handler per channel name. */
class Messenger {
    private val handlers = HashMap<String, b_2>()

    fun setMessageHandler(channel: String, handler: b_2) {
        handlers[channel] = handler
    }

    /** Hands the message and its reply to the channel's handler. */
    fun send(channel: String, message: Any?, reply: q3.h) {
        handlers.getValue(channel).b(message, reply)
    }
}

/** Turns each message [method, arguments] on its channel into a call on one handler. */
class MethodChannel(private val messenger: Messenger, private val name: String) {
    fun setMethodCallHandler(handler: o_2) {
        messenger.setMessageHandler(name) { message, reply ->
            val (method, arguments) = message as List<*>
            // Exceptions thrown by the handler reach the sender here, whereas Flutter's
            // MethodChannel catches a RuntimeException and replies with an "error" envelope.
            handler.onMethodCall(n_2(method as String, arguments as Map<*, *>?), p6.o_2(reply))
        }
    }
}
