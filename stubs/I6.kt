// Stand-in for the WebView plugin's channel library: apis, instance manager, error and platform view.
package I6

import android.util.Log
import android.webkit.WebView
import java.lang.ref.WeakReference
import java.util.IdentityHashMap

class Registrar(val Y: Any)

class s_2(val a: Registrar)

class w_2(val a: Registrar)

/** The instance that a default constructor makes. */
class j0(val a: w_2)

class a_2(val X: String, val Y: String, val Z: String?) : Throwable(Y)

class f_2(val Y: (Result<Unit>) -> Unit)

/** A platform view around a WebView. */
class n0_2(private val view: WebView) {
    fun destroy() = view.destroy()
}

/** Instance manager: holds each instance that Dart created under its id. */
class c_2 {
    /** Id of each instance. */
    val b = IdentityHashMap<Any, Long>()

    /** Weak reference to each instance by id. */
    val c = HashMap<Long, WeakReference<Any>>()

    /** Strong reference to each instance by id, dropped when Dart releases it. */
    val d = HashMap<Long, Any>()

    /** Id of each weak reference. */
    val f = HashMap<WeakReference<Any>, Long>()

    fun a(id: Long, instance: Any) {
        require(id !in c && instance !in b) { "Instance or id $id has already been added" }
        val reference = WeakReference(instance)
        b[instance] = id
        c[id] = reference
        d[id] = instance
        f[reference] = id
    }

    fun e(id: Long): Any? = c[id]?.get()

    /** Logs a warning when instances were collected but their ids were never released. */
    fun f() {
        if (c.values.any { it.get() == null }) Log.w("InstanceManager", "Instances are no longer being released")
    }
}
