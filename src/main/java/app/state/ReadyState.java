/*
 * Two-valued ready flag with constants READY and UNREADY.
 */
package app.state;

public enum ReadyState {

    READY,

    UNREADY;
}
