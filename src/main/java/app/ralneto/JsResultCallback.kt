package app.ralneto

import android.webkit.ValueCallback

import kotlinx.coroutines.CancellableContinuation

import kotlin.coroutines.resume

internal class JsResultCallback<T>(private val continuation: CancellableContinuation<String>) :
    ValueCallback<String> {

    override fun onReceiveValue(value: String) {
        // A missing app state comes back as "null"; report it as an empty object
        val result = if (value == "null") {
            "{}"
        } else {
            value
        }
        continuation.resume(result)
        continuation.cancel()
    }
}
