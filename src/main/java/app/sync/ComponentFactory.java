package app.sync;

import app.functions.SuspendFunction0;
import app.functions.SuspendFunction1;

/**
 * Creates the Sync building blocks so callers do not construct them directly.
 */
public interface ComponentFactory {

    Sync.Request createHandler(SuspendFunction0 f);

    Sync.Sink createSink(SuspendFunction1 f);

    Sync.Lock createLock(SuspendFunction1 f);

    Sync.Pool createPool();

    StartupCoroutine createHolder(WebViewErrorListener scope, Reporter errorHandler);

    Sync.Monitor createMonitor();

    FallbackRequest createRequest(SuspendFunction0 f);

    Sync.Extractor createExtractor(SuspendFunction0 target);
}
