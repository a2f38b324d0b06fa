// Stand-in for the futures library's async function.
package G

fun interface g_2 {
    fun a(input: Any?): Any?
}
