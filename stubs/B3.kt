// Stand-in for the WebView plugin's failure helpers.
package B3

object I_2 {
    fun r(error: I6.a_2, tag: String, callback: (Result<Unit>) -> Unit) = callback(Result.failure(error))

    fun w(code: String, message: String, details: String?, tag: String, callback: (Result<Unit>) -> Unit) =
        r(I6.a_2(code, message, details), tag, callback)
}
