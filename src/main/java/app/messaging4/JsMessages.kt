package app.messaging4

import com.obvator.base.core.threading.coroutines.CoroutineDispatchers

typealias JsMessage = app.bridge.JsMessage
typealias JsMessageOptions = app.bridge.JsMessage.JsMessageOptions

/** JsMessagingRepository's names for the page message's fields. */
fun JsMessage(label: String, meta: JsMessageOptions?, payload: String?, isError: Boolean? = null) =
    app.bridge.JsMessage(label, payload, meta, isError)

fun JsMessageOptions(requestId: String, origin: CharSequence?) = app.bridge.JsMessage.JsMessageOptions(requestId, origin?.toString())

val JsMessage.label: String get() = type

/** The dispatcher binder calls run on, off the page's bridge thread and the main thread. */
fun CoroutineDispatchers.c() = io

