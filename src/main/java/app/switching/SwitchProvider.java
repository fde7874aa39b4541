/*
 * Builds the logging graph's objects from one provider class: get switches on the id and passes
 * the single wrapped provider's value, cast to the type that id expects, to a new object. Ids 2 to
 * 8 are handled and any other id fails with an AssertionError.
 */
package app.switching;

import android.content.Context;

import javax.inject.Provider;

import app.logging.BufferedLogSink;
import app.logging.FileRecordStorage;
import app.logging.LogDispatcher;
import app.logging.LogPlatformResolver;
import app.logging.LogcatCoreLogger;
import app.logging.LoggerFactoryImpl;
import app.logging.RecordStorage;
import app.scope.ScopedProvider;

import com.obvator.base.core.threading.coroutines.CoroutineDispatchers;
import com.obvator.core.logging.domain.CoreLogger;
import com.obvator.core.logging.domain.LogWriterOptionsPersisterImpl;
import com.obvator.core.logging.domain.UnwrittenRecordsPersisterImpl;

/**
 * One provider class for the logging graph's single-input bindings, chosen by id; the wrapped
 * provider's type depends on the id.
 */
public final class SwitchProvider implements ScopedProvider {
    /**
     * Untyped, since its value is cast per id; pairing an id with a provider of another type fails
     * with ClassCastException in get.
     */
    public final Provider provider;
    public final int id;

    public SwitchProvider(Provider provider, int id) {
        this.provider = provider;
        this.id = id;
    }

    @Override
    public Object get() {
        switch (this.id) {
            // Each case but a non-null host logger builds a new object on every call; nothing is
            // kept here.
            case 2:
                // The host's platform logger when it gives one, else logcat.
                CoreLogger coreLogger = (CoreLogger) this.provider.get();
                return coreLogger != null ? coreLogger : new LogcatCoreLogger();
            case 3:
                return new BufferedLogSink((CoroutineDispatchers) this.provider.get());
            case 4:
                return new LoggerFactoryImpl((LogDispatcher) this.provider.get());
            case 5:
                return new LogPlatformResolver((Context) this.provider.get());
            case 6:
                return new LogWriterOptionsPersisterImpl((Context) this.provider.get());
            case 7:
                return new FileRecordStorage((Context) this.provider.get());
            case 8:
                return new UnwrittenRecordsPersisterImpl((RecordStorage) this.provider.get());
            default:
                // Ids 0, 1 and anything above 8 end here, with the id as the error's message.
                throw new AssertionError(this.id);
        }
    }
}
