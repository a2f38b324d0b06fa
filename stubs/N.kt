// Stand-in for the camera library's settable future and surface output, each holding a completer.
package N

class l_2 {
    var p: W.h? = null
}

class n_2 {
    var z0: W.h? = null
}
