/*
 * Routes many unrelated callback interfaces through one class. The kind number given at
 * construction picks which branch each override runs, and target is cast to whatever type that
 * branch needs, so a mismatched kind and target fails only at runtime with a ClassCastException.
 * The message handlers wrap each outcome in a list before replying: a one-element list holding
 * null means success, and a three-element list carries code, message and details. onMethodCall
 * serves thumbnail and duration requests and answers through the result object with either an
 * output value or a coded error. The other overrides forward values to listeners, add counters
 * into a stats object or store completers on futures.
 */
package app.webview.channel

import android.graphics.Bitmap
import android.media.ThumbnailUtils
import android.provider.MediaStore
import android.util.Log
import android.view.View
import android.webkit.WebStorage

import com.hmslab.Olio.MainActivity

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * Shared implementation of several listener and handler interfaces.
 * [kind] selects the behaviour and [target] is the object it acts on.
 */
class MultiCallback(val kind: Int, val target: Any?) :
    q6.b_2,
    q6.c_2,
    J6.c_2,
    M0.g_2,
    W.i_2,
    q6.o_2,
    M0.l_2,
    I.a_2,
    N0.u_2,
    Z0.u_2,
    C4.d_2,
    C4.f_2 {

    /**
     * Fixes kind at 22 and keeps loadData as target, so a(listener) takes its else branch and
     * copies loadData.X into the listener's w.
     */
    constructor(
        owner: R0.a_2,
        loadInfo: g1.t_2,
        loadData: d1.g_2,
        error: IOException,
        canceled: Boolean
    ) : this(22, loadData)

    /**
     * Takes target before kind, the reverse of the primary constructor's order.
     */
    constructor(owner: R0.a_2, target: Any?, kind: Int) : this(kind, target)

    /**
     * Kinds 13 to 18 pass target to one of the listener's methods, 20 and 21 write into an R0.h,
     * and every other kind, including 22, assigns target's X to the listener's w.
     */
    override fun a(listener: Any?) {
        when (kind) {
            13 -> (listener as J0.L_2).l(target as J0.C_2)

            14 -> (listener as J0.L_2).s(target as J0.d_2)

            15 -> (listener as J0.L_2).z(target as L0.c_2)

            // Passes a value reached through target's X.a1 rather than target itself, to the same
            // l method that kind 13 uses.
            16 -> (listener as J0.L_2).l((target as Q0.B_2).X.a1)

            17 -> (listener as J0.L_2).q(target as J0.E_2)

            18 -> (listener as J0.L_2).x(target as List<*>)

            20 -> (listener as R0.h).o = target as J0.I_2

            // Adds to the running totals instead of replacing them, so delivering the same counts
            // twice counts them twice; for example y of 5 and h of 3 leaves y at 8.
            21 -> {
                val counts = target as Q0.f_2
                val stats = listener as R0.h
                stats.y += counts.h
                stats.z += counts.f
            }

            else -> {
                (listener as R0.h).w = (target as d1.g_2).X
            }
        }
    }

    /**
     * Kind 7 records every sample in output.c but forwards it through output.b only when allowed
     * by the limit j; any other kind hands the sample straight to a G4.H_2.
     */
    override fun accept(value: Any?) {
        when (kind) {
            7 -> {
                val output = target as L1.h
                val sample = value as L1.a_2
                val entry = L1.g_2(sample.b, o5.e.f(sample.c, sample.a))
                output.c.add(entry)
                val limit = output.j
                // -9223372036854775807L means no limit is set
                if (limit == -9223372036854775807L || sample.d >= limit) {
                    output.b(entry)
                }
            }

            else -> {
                (target as G4.H_2).a(value as L1.a_2)
            }
        }
    }

    /**
     * Same for every kind: delegates to target's a and casts the result, so a return value that is
     * not a K4.c_2 throws ClassCastException.
     */
    override fun apply(input: Any?): K4.c_2 {
        return (target as G.g_2).a(input) as K4.c_2
    }

    /**
     * Both kinds read the instance id from the first message element and pass it to a on api.a.Y;
     * kind 0 pairs it with the process-wide WebStorage instance, and other kinds with the value
     * from I6.j0(api).
     */
    override fun b(message: Any?, reply: q3.h) {
        when (kind) {
            0 -> {
                val api = target as I6.s_2
                val args = message as List<*>
                val instanceId = args[0] as Long
                // Errors are replied as [code, message, details]
                val wrapped: List<Any?> = try {
                    (api.a.Y as I6.c_2).a(instanceId, WebStorage.getInstance())
                    listOf(null)
                } catch (error: Throwable) {
                    // An I6.a_2 supplies its own code, message and details in X, Y and Z; any
                    // other Throwable is described by its simple class name, its toString, and a
                    // string holding the cause and stack trace.
                    if (error is I6.a_2) {
                        listOf(error.X, error.Y, error.Z)
                    } else {
                        listOf(
                            error.javaClass.simpleName,
                            error.toString(),
                            "Cause: ${error.cause}, Stacktrace: ${Log.getStackTraceString(error)}"
                        )
                    }
                }
                // Exactly one reply is sent per message, whether the call succeeded or threw.
                reply.j(wrapped)
            }

            else -> {
                val api = target as I6.w_2
                val args = message as List<*>
                val instanceId = args[0] as Long
                val wrapped: List<Any?> = try {
                    (api.a.Y as I6.c_2).a(instanceId, I6.j0(api))
                    listOf(null)
                } catch (error: Throwable) {
                    if (error is I6.a_2) {
                        listOf(error.X, error.Y, error.Z)
                    } else {
                        listOf(
                            error.javaClass.simpleName,
                            error.toString(),
                            "Cause: ${error.cause}, Stacktrace: ${Log.getStackTraceString(error)}"
                        )
                    }
                }
                reply.j(wrapped)
            }
        }
    }

    /**
     * Returns true as soon as view is an instance of any class in target; an empty array gives
     * false, and a null view matches nothing because isInstance(null) is false.
     */
    override fun c(view: View?): Boolean {
        for (type in target as Array<Class<*>>) {
            if (type.isInstance(view)) return true
        }
        return false
    }

    /**
     * Ignores value and calls client.h with the client's own f field.
     */
    override fun d(value: Any?) {
        val client = target as Z2.e
        client.h(client.f)
    }

    /**
     * Returns 1 only when the candidate's name equals expected.n or the name Z0.v_2.b derives from
     * expected, and both candidate.c(expected, false) and candidate.d(expected) hold; every other
     * case returns 0.
     */
    override fun e(value: Any?): Int {
        val expected = target as J0.p_2
        val candidate = value as Z0.n_2
        val name = candidate.b
        if (name != expected.n && name != Z0.v_2.b(expected)) {
            return 0
        }
        if (candidate.c(expected, false) && candidate.d(expected)) {
            return 1
        }
        return 0
    }

    /**
     * Kind 25 uses o1.b_2.f and every other kind uses o1.b_2.g, each given the time, the buffer
     * and target's c.
     */
    override fun f(time: Long, buffer: M0.v_2) {
        when (kind) {
            25 -> o1.b_2.f(time, buffer, (target as V1.G_2).c)
            else -> o1.b_2.g(time, buffer, (target as V1.G_2).c)
        }
    }

    override fun i(task: C4.i_2) {
        val request = target as B6.e
        // An unsuccessful task has no result: it reports locationServicesDisabled and nothing else.
        if (!task.h()) {
            val disabled = Y2.b_2.locationServicesDisabled
            request.a.b(disabled.toString(), disabled.a(), null)
            return
        }
        // For a successful task, a non-null response answers d(true) when either flag X or Y of
        // response.a.Y is set, so X false and Y true still gives true; a null states object gives
        // false.
        val response = task.f() as v4.d_2?
        if (response != null) {
            val states = response.a.Y
            val gpsUsable = states != null && states.X
            val networkUsable = states != null && states.Y
            request.a.d(gpsUsable || networkUsable)
            return
        }
        // A successful task whose result is null reports the same error as a failed task.
        val disabled = Y2.b_2.locationServicesDisabled
        request.a.b(disabled.toString(), disabled.a(), null)
    }

    /**
     * Every kind handles the reply to a creation call the same way and differs only in the type
     * name: kind 1 uses WebView, 2 uses WebViewClient, 4 uses WebViewPoint, and all others use
     * X509Certificate.
     */
    override fun j(reply: Any?) {
        when (kind) {
            1 -> {
                val callback = (target as I6.f_2).Y
                // A list longer than one element is read as code, message and details and passed
                // on as an I6.a_2; a list of one or fewer elements leaves the callback untouched
                // here, and a non-list reply is reported as a channel-error.
                if (reply is List<*>) {
                    if (reply.size > 1) {
                        val code = reply[0] as String
                        val message = reply[1] as String
                        val details = reply[2] as String?
                        B3.I_2.r(I6.a_2(code, message, details), "WebView", callback)
                    }
                } else {
                    B3.I_2.w(
                        "channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.WebView.pigeon_newInstance'.",
                        "",
                        "WebView",
                        callback
                    )
                }
            }

            2 -> {
                val callback = (target as I6.f_2).Y
                if (reply is List<*>) {
                    if (reply.size > 1) {
                        val code = reply[0] as String
                        val message = reply[1] as String
                        val details = reply[2] as String?
                        B3.I_2.r(I6.a_2(code, message, details), "WebViewClient", callback)
                    }
                } else {
                    B3.I_2.w(
                        "channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.WebViewClient.pigeon_newInstance'.",
                        "",
                        "WebViewClient",
                        callback
                    )
                }
            }

            4 -> {
                val callback = (target as I6.f_2).Y
                if (reply is List<*>) {
                    if (reply.size > 1) {
                        val code = reply[0] as String
                        val message = reply[1] as String
                        val details = reply[2] as String?
                        B3.I_2.r(I6.a_2(code, message, details), "WebViewPoint", callback)
                    }
                } else {
                    B3.I_2.w(
                        "channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.WebViewPoint.pigeon_newInstance'.",
                        "",
                        "WebViewPoint",
                        callback
                    )
                }
            }

            else -> {
                val callback = (target as I6.f_2).Y
                if (reply is List<*>) {
                    if (reply.size > 1) {
                        val code = reply[0] as String
                        val message = reply[1] as String
                        val details = reply[2] as String?
                        B3.I_2.r(I6.a_2(code, message, details), "X509Certificate", callback)
                    }
                } else {
                    B3.I_2.w(
                        "channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.X509Certificate.pigeon_newInstance'.",
                        "",
                        "X509Certificate",
                        callback
                    )
                }
            }
        }
    }

    /**
     * Dispatches on the method name in call.a and sends unknown names to result.a(); each known
     * method answers once, either with d on success or with b and an error code string.
     */
    override fun onMethodCall(call: q6.n_2, result: q6.p_2) {
        when (call.a) {
            "createImageThumbnail" -> {
                val imagePath: String? = call.a<String>("imagePath")
                val outputPath: String? = call.a<String>("outputPath")
                // A missing size argument is passed as 300, so a call that gives only the two
                // paths uses 300 for both width and height.
                val maxWidth = call.a<Int>("maxWidth") ?: 300
                val maxHeight = call.a<Int>("maxHeight") ?: 300
                if (imagePath != null && outputPath != null) {
                    try {
                        val thumbnail = MainActivity.createImageThumbnail(maxWidth, maxHeight, imagePath, outputPath)
                        // A null return from the helper reports failure without an exception; on
                        // success the reply carries the output path, not the image.
                        if (thumbnail != null) {
                            (result as p6.o_2).d(outputPath)
                        } else {
                            (result as p6.o_2).b(
                                "THUMBNAIL_CREATION_FAILED",
                                "Failed to create thumbnail",
                                null
                            )
                        }
                    } catch (e: Exception) {
                        (result as p6.o_2).b(
                            "EXCEPTION",
                            e.message,
                            null
                        )
                    }
                } else {
                    (result as p6.o_2).b(
                        "INVALID_ARGUMENT",
                        "imagePath and outputPath are required",
                        null
                    )
                }
            }

            "createVideoThumbnail" -> {
                val videoPath: String? = call.a<String>("videoPath")
                val outputPath: String? = call.a<String>("outputPath")
                if (videoPath != null && outputPath != null) {
                    try {
                        // The inner try turns any failure while grabbing or writing the frame into
                        // a null bitmap, so such errors are printed and replied as
                        // THUMBNAIL_CREATION_FAILED rather than EXCEPTION.
                        val bitmap: Bitmap? = try {
                            // MINI_KIND requests a reduced-size frame; a null frame means none
                            // could be extracted, and then no file is written.
                            val frame = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Video.Thumbnails.MINI_KIND)
                            if (frame == null) {
                                null
                            } else {
                                val file = File(outputPath)
                                // Creates any missing parent directories so the stream can open; a
                                // path with no parent skips this step.
                                file.parentFile?.mkdirs()
                                // PNG is lossless, so the quality value of 100 has no effect; use
                                // closes the stream even if compress throws.
                                FileOutputStream(file).use { stream ->
                                    frame.compress(Bitmap.CompressFormat.PNG, 100, stream)
                                }
                                frame
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            null
                        }
                        if (bitmap != null) {
                            (result as p6.o_2).d(outputPath)
                        } else {
                            (result as p6.o_2).b(
                                "THUMBNAIL_CREATION_FAILED",
                                "Failed to create thumbnail",
                                null
                            )
                        }
                    } catch (e: Exception) {
                        (result as p6.o_2).b(
                            "EXCEPTION",
                            e.message,
                            null
                        )
                    }
                } else {
                    (result as p6.o_2).b(
                        "INVALID_ARGUMENT",
                        "videoPath and outputPath are required",
                        null
                    )
                }
            }

            "getVideoDuration" -> {
                val videoPath: String? = call.a<String>("videoPath")
                if (videoPath != null) {
                    try {
                        val duration = MainActivity.getVideoDuration(videoPath)
                        // Zero or negative durations are replied as INVALID_DURATION, so a
                        // successful reply always carries a positive duration.
                        if (duration > 0) {
                            (result as p6.o_2).d(duration)
                        } else {
                            (result as p6.o_2).b(
                                "INVALID_DURATION",
                                "Video duration is invalid or zero",
                                null
                            )
                        }
                    } catch (e: Exception) {
                        (result as p6.o_2).b(
                            "EXCEPTION",
                            e.message,
                            null
                        )
                    }
                } else {
                    (result as p6.o_2).b(
                        "INVALID_ARGUMENT",
                        "videoPath is required",
                        null
                    )
                }
            }

            else -> {
                (result as p6.o_2).a()
            }
        }
    }

    /**
     * Stores the completer on target so the future can be completed later, and returns a label
     * string; kind 10 expects an N.l_2 and includes its hash code, while other kinds expect an
     * N.n_2.
     */
    override fun p(completer: W.h): Any? {
        when (kind) {
            10 -> {
                val future = target as N.l_2
                future.p = completer
                return "SettableFuture hashCode: " + future.hashCode()
            }

            else -> {
                (target as N.n_2).z0 = completer
                return "SurfaceOutputImpl close future complete"
            }
        }
    }
}
