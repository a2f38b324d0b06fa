// Stand-in for the Flutter engine's binary reply: the answer back to the Dart side.
package q3

fun interface h {
    fun j(reply: Any?)
}
