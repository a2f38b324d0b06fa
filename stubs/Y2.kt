// Stand-in for the location plugin's error codes.
package Y2

enum class b_2(private val description: String) {
    locationServicesDisabled("Location services are disabled.");

    fun a() = description
}
