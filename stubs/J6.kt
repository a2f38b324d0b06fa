// Stand-in for the view library's view matcher face.
package J6

import android.view.View

fun interface c_2 {
    fun c(view: View?): Boolean
}
