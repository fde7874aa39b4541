/*
 * Declares pause and resume callbacks for the web view container, plus a flow of ACTIVATE or STOP
 * events.
 */
package app.activity;

import kotlinx.coroutines.flow.Flow;

public interface WebViewJsStopHelper {

    void onWVContainerPaused();

    void onWVContainerResumed();

    Flow<JsActivityEvent> events();

    public static enum JsActivityEvent {
        ACTIVATE,
        STOP,
    }
}
