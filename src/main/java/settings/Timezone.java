/*
 * Time zone choice with two variants: an automatic one that carries no data and a manual one
 * carrying an id, a display name and an integer offset.
 */
package settings;

import kotlin.jvm.internal.Intrinsics;

public abstract class Timezone {

    public static final class AutomaticTimezone extends Timezone {

        /**
         * AutomaticTimezone keeps Object's equals, so two automatic values compare equal only when
         * both are references to this INSTANCE.
         */
        public static final AutomaticTimezone INSTANCE = new AutomaticTimezone();
    }

    public static final class ManualTimezone extends Timezone {

        public final String displayName;
        public final int offset;
        public final String id;

        public final boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof ManualTimezone)) return false;
            ManualTimezone that = (ManualTimezone) other;
            // The fields are compared as id, then name, then offset, and hashCode mixes them in
            // the same order, so equal objects have equal hashes.
            if (!Intrinsics.areEqual(this.id, that.id)) return false;
            if (!Intrinsics.areEqual(this.displayName, that.displayName)) return false;
            if (this.offset != that.offset) return false;
            return true;
        }

        public final int hashCode() {
            // Example: offset 3 hashes as 3 plus (id hash times 31 plus name hash) times 31.
            return Integer.hashCode(this.offset) + (this.id.hashCode() * 31 + this.displayName.hashCode()) * 31;
        }

        public final String toString() {
            StringBuilder sb = new StringBuilder("ManualTimezone(id=");
            sb.append(this.id);
            sb.append(", displayName=");
            sb.append(this.displayName);
            sb.append(", offset=");
            return sb.append(this.offset).append(')').toString();
        }

        /**
         * Parameters come in the order id, offset, name, which is not the order of the field
         * declarations.
         */
        public ManualTimezone(String id, int offset, String displayName) {
            this.id = id;
            this.displayName = displayName;
            this.offset = offset;
        }
    }
}
