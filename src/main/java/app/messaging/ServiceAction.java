/*
 * Kinds of request a sendMessage call can name; there are seven values.
 */
package app.messaging;

public enum ServiceAction {
    SERVER_ACTION,
    RUN_APP,
    RUN_APP_DEEPLINK,
    HEARTBEAT,
    GET_IHUB_TOKEN,
    UPDATE_IP,
    CLOSE_APP
}
