/*
 * Checks JsMessage JSON conversion: a full message survives toJson then parse unchanged, an object
 * payload parses back as its JSON text, and default options serialize with an empty requestId.
 */
package app.bridge

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class JsMessageTest {
    @Test
    fun roundTripKeepsTypePayloadMetaAndError() {
        val sent = JsMessage(
            type = "SERVER_ACTION",
            meta = JsMessageOptions(requestId = "r1", messageId = "m1"),
            payload = """{"a":1}""",
            error = true,
        )
        assertEquals(sent, JsMessage.parse(sent.toJson()))
    }

    @Test
    fun pageMessageWithObjectPayloadAndNoMeta() {
        val parsed = JsMessage.parse("""{"type":"deviceInfo","payload":{"x":"y"}}""")
        assertEquals("deviceInfo", parsed.type)
        assertEquals("""{"x":"y"}""", parsed.payload)
        assertNull(parsed.meta)
        // With no payload given, the written JSON carries an empty object as payload.
        assertEquals("""{"type":"lifecycleOnPause","payload":{},"meta":{"requestId":""}}""",
            JsMessage("lifecycleOnPause", meta = JsMessage.JsMessageOptions()).toJson())
    }
}
