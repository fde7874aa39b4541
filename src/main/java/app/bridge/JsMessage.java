/*
 * Models a bridge message as a type string, optional JSON payload text, optional meta with request
 * and message ids, and an optional error flag. JsMessageCompanion.parse turns raw JSON text into a
 * message, and toJson writes one back, with a null payload written as an empty object. The
 * int-mask constructors and copy choose, bit by bit, between a given value and a default or an
 * existing field. JSON failures are rethrown unchecked through sneakyThrow, so callers can get a
 * JSONException that no throws clause declares.
 */
package app.bridge;

import kotlin.jvm.internal.Intrinsics;

import analytics.AnalyticsUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsMessage {

    public final String type;
    public final String payload;
    public final JsMessageOptions meta;
    public final Boolean error;

    /**
     * Bit 2 of mask drops payload and bit 4 drops meta; error is always null. Example: mask 12
     * keeps payload (12 & 2 = 0) but nulls meta (12 & 4 = 4).
     */
    public JsMessage(String type, String payload, JsMessageOptions meta, int mask) {
        this(type, (mask & 2) != 0 ? null : payload,
                (mask & 4) != 0 ? null : meta, null);
    }

    public JsMessage(String type, String payload, JsMessageOptions meta, Boolean error) {
        this.type = type;
        this.payload = payload;
        this.meta = meta;
        this.error = error;
    }

    /**
     * A set bit keeps the field from value and a clear bit takes the argument; meta and error have
     * no argument, so a clear bit 4 or 8 makes them null. Example: mask 13 (1+4+8) keeps type,
     * meta and error from value and takes the given payload.
     */
    public static JsMessage copy(JsMessage value, String type, String payload, int mask) {
        String  type2 = (mask & 1) != 0 ? value.type: type;
        String payload2 = (mask & 2) != 0 ? value.payload: payload;
        JsMessageOptions meta = (mask & 4) != 0? value.meta: null;
        Boolean error = (mask & 8) != 0 ? value.error: null;

        return new JsMessage( type2,payload2, meta, error);
    }

    public static JsMessage parse(String rawString) {
        return JsMessageCompanion.parse(rawString);
    }

    /**
     * The payload as the JSON object text the page reads; null is written as {}.
     */
    public final String payloadText() {
        return this.payload == null ? "{}" : this.payload;
    }

    public final String toJson() {
        try {
            JSONObject json = new JSONObject();
            json.put("type", this.type);
            // The payload text is parsed back into an object so it is embedded as JSON rather than
            // as a quoted string; text that is not a JSON object throws JSONException.
            json.put("payload", new JSONObject(this.payload == null ? "{}" : this.payload));
            if (this.meta != null) {
                JSONObject meta = new JSONObject();
                meta.put("requestId", this.meta.requestId);
                // putOpt leaves messageId out of meta when it is null.
                meta.putOpt("messageId", this.meta.messageId);
                json.put("meta", meta);
            }
            // error is written only when it is non-null.
            json.putOpt("error", this.error);
            return json.toString();
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof JsMessage)) {
            return false;
        }
        JsMessage message = (JsMessage) other;
        if (!Intrinsics.areEqual(this.type, message.type)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.payload, message.payload)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.meta, message.meta)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.error, message.error)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // type must be non-null here, while the other fields count as 0 when null.
        int result = this.type.hashCode() * 31;
        result = (result + (this.payload == null ? 0 : this.payload.hashCode())) * 31;
        result = (result + (this.meta == null ? 0 : this.meta.hashCode())) * 31;
        return result + (this.error != null ? this.error.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "JsMessage(type=" + this.type + ", payload=" + this.payload + ", meta=" + this.meta + ", error=" + this.error + ")";
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked after erasure, so the original exception propagates as is;
        // the RuntimeException return type only lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }

    public static final class JsMessageOptions {

        public final String requestId;
        public final String messageId;

        /**
         * Bit 1 of mask replaces requestId with the empty string; messageId is always null.
         */
        public JsMessageOptions(String requestId, int mask) {
            this((mask & 1) != 0 ? "" : requestId, null);
        }

        public JsMessageOptions(String requestId, String messageId) {
            this.requestId = requestId;
            this.messageId = messageId;
        }

        public JsMessageOptions() {
            // Mask 3 has bit 1 set, so the null passed in is replaced and requestId ends up as the
            // empty string, not null.
            this(null, 3);
        }

        @Override
        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof JsMessageOptions)) {
                return false;
            }
            JsMessageOptions options = (JsMessageOptions) other;
            if (!Intrinsics.areEqual(this.requestId, options.requestId)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.messageId, options.messageId)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            int result = this.requestId.hashCode() * 31;
            return result + (this.messageId == null ? 0 : this.messageId.hashCode());
        }

        @Override
        public final String toString() {
            return AnalyticsUtils.appendAndBuild(new StringBuilder("Meta(requestId=").append(this.requestId).append(", messageId="), this.messageId, ')');
        }
    }

    public static final class JsMessageCompanion {
        public JsMessageCompanion() {
        }

        public static JsMessage parse(String rawString) {
            try {
                String payload;
                Boolean error;
                JSONObject root = new JSONObject(rawString);
                // type is required: getString throws JSONException when it is missing.
                String type = root.getString("type");
                // isNull is true for both a missing key and a JSON null, so either leaves payload
                // null.
                if (root.isNull("payload")) {
                    payload = null;
                } else {
                    payload = root.optString("payload");
                }
                if (payload == null) {
                    JSONObject payloadJson = root.optJSONObject("payload");
                    payload = payloadJson != null ? payloadJson.toString() : null;
                }
                JSONObject rawOptions = root.optJSONObject("meta");
                // meta becomes options only when it is a JSON object; a missing requestId becomes
                // the empty string through optString, and a missing or null messageId stays null.
                JsMessageOptions options = rawOptions != null ? new JsMessageOptions(rawOptions.optString("requestId"), rawOptions.isNull("messageId") ? null : rawOptions.optString("messageId")) : null;
                // error is null when it is absent or a JSON null; otherwise optBoolean reads it,
                // giving false for values it cannot read as a boolean.
                if (root.isNull("error")) {
                    error = null;
                } else {
                    error = root.optBoolean("error");
                }
                return new JsMessage(type, payload, options, error);
            } catch (JSONException e) {
                throw sneakyThrow(e);
            }
        }

        /**
         * Builds an isChildMode message whose payload is, for example, {"isChildMode":true}; mask
         * 12 leaves meta and error null.
         */
        public final JsMessage childModeMessage(boolean isChildMode) {
            try {
                String payload = new JSONObject().put("isChildMode", isChildMode).toString();
                return new JsMessage("isChildMode", payload, null, 12);
            } catch (JSONException e) {
                throw sneakyThrow(e);
            }
        }
    }

    public static final JsMessageCompanion Companion = new JsMessageCompanion();

    /**
     * Fallback message of type unknown with no payload, meta or error; toJson writes its payload
     * as {}.
     */
    public static final JsMessage UNKNOWN = new JsMessage("unknown", null, null, 12);
}
