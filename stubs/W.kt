// Stand-in for the futures adapter: a completer and the resolver that receives it.
package W

class h

fun interface i_2 {
    fun p(completer: h): Any?
}
