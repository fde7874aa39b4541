/*
 * Holds an optional close callback with value equality. Two instances are equal when their onClose
 * references match by Intrinsics.areEqual, and hashCode and toString come from that same single
 * field.
 */
package lifecycle;

import util.ReflectClassStructure;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class Callbacks<T> {
  public final Function1<T, Unit> onClose = null;

  // The argument is not stored; onClose always stays null.
  public Callbacks(Object onClose) {
  }

  public Callbacks() {
    this(null);
  }

  @Override
  public final boolean equals(Object other) {
    if (this == other) return true;
    if (!(other instanceof Callbacks)) return false;

    Callbacks<?> that = (Callbacks<?>)other;
    // areEqual treats two nulls as equal, so any two instances built by these constructors compare
    // equal.
    if (!Intrinsics.areEqual(this.onClose, that.onClose)) return false;
    return true;
  }

  @Override
  public final int hashCode() {
    Function1<T, Unit> callback = this.onClose;
    // A null callback hashes to 0, which matches equals treating two nulls as equal.
    return callback != null ? callback.hashCode() : 0;
  }

  @Override
  public final String toString() {
    return "Callbacks(onClose=" + this.onClose + ")";
  }
}
