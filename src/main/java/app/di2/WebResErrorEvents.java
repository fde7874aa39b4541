/*
 * Takes WebView resource errors and exposes them as a Flow of Unit events that can be reset.
 */
package app.di2;

import android.webkit.WebResourceError;
import kotlin.Unit;
import kotlinx.coroutines.flow.Flow;

public interface WebResErrorEvents {
    Flow<Unit> getErrors();

    void reset();

    void onReceivedError(WebResourceError error);
}
