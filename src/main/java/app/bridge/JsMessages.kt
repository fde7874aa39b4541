package app.bridge

import app.bridge.JsMessage.JsMessageOptions

/**
 * Kotlin callers build and copy [JsMessage] with named arguments; `label`, `options` and `isError`
 * are the callers' other names for `type`, `meta` and `error`.
 */
fun JsMessage(
    type: String = "",
    payload: String? = null,
    meta: JsMessageOptions? = null,
    error: Boolean? = null,
    label: String = type,
    options: JsMessageOptions? = meta,
    isError: Boolean? = error,
): JsMessage = JsMessage(label, payload, options, isError)

/** `origin` is the callers' other name for `messageId`. */
fun JsMessageOptions(requestId: String = "", messageId: String? = null, origin: String? = messageId): JsMessageOptions =
    JsMessageOptions(requestId, origin)

fun JsMessage.copy(
    type: String = this.type,
    payload: String? = this.payload,
    meta: JsMessageOptions? = this.meta,
    error: Boolean? = this.error,
): JsMessage = JsMessage(type, payload, meta, error)
