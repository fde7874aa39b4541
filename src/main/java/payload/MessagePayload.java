/*
 * Models a message body as either a JSON string or a shared empty marker.
 */
package payload;

import analytics.AnalyticsUtils;

import kotlin.jvm.internal.Intrinsics;

public abstract class MessagePayload {
    public static final class Json extends MessagePayload {
        public final String value;

        public Json(final String json) {
            super();
            value = json;
        }

        @Override
        public final String toString() {
            // Starts from "Json(value=" and has the helper append the value and the closing
            // parenthesis.
            return AnalyticsUtils.appendAndBuild(new StringBuilder("Json(value="), value, ')');
        }

        @Override
        public final int hashCode() {
            // Requires a non-null value, while equals below compares values null-safely.
            return value.hashCode();
        }

        @Override
        public final boolean equals(final Object o) {
            if (this == o) {
                return true;
            } else if (!(o instanceof Json)) {
                return false;
            } else {
                return Intrinsics.areEqual(value, ((Json) o).value);
            }
        }
    }

    public static final class Empty extends MessagePayload {
        /**
         * Single shared instance; Empty does not override equals, so comparisons are by identity.
         */
        public static final Empty INSTANCE = new Empty();
    }
}
