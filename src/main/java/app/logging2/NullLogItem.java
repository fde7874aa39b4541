/*
 * Marker output with no state; reaching it during logging throws NullPointerException.
 */
package app.logging2;

public final class NullLogItem implements LogOutput {
}
