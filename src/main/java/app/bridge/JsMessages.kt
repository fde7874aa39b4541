package app.bridge

import app.bridge.JsMessage.JsMessageOptions

/**
 * Kotlin callers build and copy [JsMessage] with named arguments; the parameter order (meta before
 * payload) keeps this apart from the Java constructor.
 */
fun JsMessage(
    type: String = "",
    meta: JsMessageOptions? = null,
    payload: String? = null,
    error: Boolean? = null,
): JsMessage = JsMessage(type, payload, meta, error)

/** [messageId] is a CharSequence to keep this apart from the Java constructor. */
fun JsMessageOptions(requestId: String = "", messageId: CharSequence? = null): JsMessageOptions =
    JsMessageOptions(requestId, messageId?.toString())

/**
 * Same argument order as the Java constructor, with payload before meta; fields not named keep
 * this message's values.
 */
fun JsMessage.copy(
    type: String = this.type,
    payload: String? = this.payload,
    meta: JsMessageOptions? = this.meta,
    error: Boolean? = this.error,
): JsMessage = JsMessage(type, payload, meta, error)
