/*
 * Contract for suspending Intent handling, with a separate release call.
 */
package app.sensors;

import android.content.Intent;

import kotlin.coroutines.Continuation;

public interface IntentHandler2 {
    void release();

    Object handleIntent(Intent intent, Continuation bridgeCallback);
}
