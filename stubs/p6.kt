// Stand-in for the Flutter engine's method-channel result, answering through a q3.h reply.
package p6

class o_2(private val reply: q3.h) : q6.p_2 {
    fun d(result: Any?) = reply.j(listOf(result))

    fun b(code: String, message: String?, details: Any?) = reply.j(listOf(code, message, details))

    /** Not implemented: the reply is null. */
    fun a() = reply.j(null)
}
