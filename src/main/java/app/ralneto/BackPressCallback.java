package app.ralneto;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Gets the page's answer to a back press: true when the page took it.
 */
public interface BackPressCallback extends Function1<Boolean, Unit> {
}
