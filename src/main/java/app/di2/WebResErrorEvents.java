package app.di2;

import android.webkit.WebResourceError;
import kotlinx.coroutines.flow.Flow;

/**
 * Callback contract for web resource errors. onReceivedError feeds the errors flow, and reset
 * clears state.
 */
public interface WebResErrorEvents {
    Flow getErrors();

    void reset();

    void onReceivedError(WebResourceError error);
}
