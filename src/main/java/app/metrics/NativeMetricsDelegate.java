/*
 * Holds the shared dependencies for metric events and starts sending them. sendEvent launches a
 * SendEventCoroutine in scope on the main dispatcher, and that coroutine later reads logger,
 * dateFormat, dispatchers, scope and sender from this object.
 */
package app.metrics;

import analytics.AnalyticsSender;

import app.logging.LogContext;

import app.startup.AppStateStore;

import app.time.TimeProvider;

import com.obvator.base.core.threading.coroutines.CoroutineDispatchers;
import com.obvator.core.logging.domain.LoggerFactory;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

public final class NativeMetricsDelegate {
	
	public final CoroutineScope scope;
	public final TimeProvider clock;
	public final AnalyticsSender sender;
    public final CoroutineDispatchers dispatchers;
    public final AppStateStore sink;
    public final LogContext logger;
    public final SimpleDateFormat dateFormat;
    
    public NativeMetricsDelegate(CoroutineScope scope, TimeProvider clock, AnalyticsSender sender, CoroutineDispatchers dispatchers, AppStateStore sink, LoggerFactory loggerFactory) {
    	this.scope = scope;
    	this.clock = clock;
    	this.sender = sender;
        this.dispatchers = dispatchers;
        this.sink = sink;
        this.logger = loggerFactory.get("MusicNativeMetricsDelegate");
        // Formats userTimestamp in UTC with millisecond precision. One instance is shared by every
        // SendEventCoroutine, and SimpleDateFormat keeps mutable state, so calls to it must not
        // overlap across threads.
        SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        simpledateformat.setTimeZone(TimeZone.getTimeZone("UTC"));
        this.dateFormat = simpledateformat;
    }
    
    /**
     * Returns the launched Job at once; the logging, JSON building and sending all happen later on
     * the main dispatcher.
     */
    public final Job sendEvent(String timepoint, long userTimestamp, long mid) {
    	
        SendEventCoroutine sendevent = new SendEventCoroutine(this, timepoint, userTimestamp, mid, null);
        CoroutineDispatcher dispatcher = dispatchers.getMain();
        return BuildersKt.launch(scope, dispatcher, CoroutineStart.DEFAULT, sendevent);
    }
}
