/*
 * Value type that pairs a key action with a key code and compares instances by both fields, so it
 * can serve as a hash-map key.
 */
package input;

public final class KeyEventKey {
    public final int action;
    public final int keyCode;

    public KeyEventKey(int action, int keyCode) {
        this.action = action;
        this.keyCode = keyCode;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("KeyEvent(action=");
        sb.append(this.action);
        sb.append(", keyCode=");
        return sb.append(this.keyCode).append(')').toString();
    }

    public final int hashCode() {
        // The action is weighted by 31 so that swapped pairs differ: action 1, keyCode 66 gives 31
        // + 66 = 97, while action 66, keyCode 1 gives 2046 + 1 = 2047.
        return Integer.hashCode(this.keyCode) + Integer.hashCode(this.action) * 31;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof KeyEventKey)) {
            return false;
        }
        KeyEventKey keyEventKey = (KeyEventKey) obj;
        // Both fields must match for equality, which keeps this consistent with hashCode.
        if (this.action != keyEventKey.action) {
            return false;
        }
        return this.keyCode == keyEventKey.keyCode;
    }
}
