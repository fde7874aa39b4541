/*
 * Declaration order is the severity order Logger compares with, so reordering changes filtering.
 */
package app.logging3;

public enum LogLevel {
    DEBUG,
    INFO,
    ERROR,
    NONE;
}
