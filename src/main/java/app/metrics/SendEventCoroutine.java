/*
 * Second stage of NativeMetricsDelegate.sendEvent: it logs the timepoint and mid at debug level,
 * builds a JSON payload, then launches RequestTimepointsCoroutine in the delegate's scope on the
 * main dispatcher to send it. The body never suspends and does not wait for the send, so it
 * finishes before the payload is handed over. create copies the four fields into a new instance
 * for each continuation, and invoke runs that instance directly.
 */
package app.metrics;

import app.logging.LogContext;
import app.logging.LogDispatcher;
import app.logging.LogLevel;

import com.obvator.core.logging.domain.LogCategory;
import com.obvator.core.logging.domain.LoggerFactory;

import java.util.Date;

import org.json.JSONObject;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineStart;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "ru.evlatix.music.domain.analytic.MusicNativeMetricsDelegate$sendEvent$1", f = "MusicNativeMetricsDelegate.kt", l = {}, m = "invokeSuspend")
public final class SendEventCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

	public final NativeMetricsDelegate delegate;
	public final String timepoint;
	public final long userTimestamp;
	public final long mid;

	public SendEventCoroutine(NativeMetricsDelegate delegate, String timepoint, long userTimestamp, long mid, Continuation continuation) {
		super(2, continuation);
		this.delegate = delegate;
		this.timepoint = timepoint;
		this.userTimestamp = userTimestamp;
		this.mid = mid;
	}

	@Override
	public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
		return (Continuation<Unit>) (Continuation) new SendEventCoroutine(delegate, timepoint, this.userTimestamp, this.mid, (Continuation) continuation);
	}

	@Override
	public final Object invoke(Object obj, Object obj2) {
		return ((SendEventCoroutine) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		try {

			ResultKt.throwOnFailure(obj);

			NativeMetricsDelegate delegate2 = delegate;
			LogContext logContext = delegate2.logger;

			LogCategory category = LogCategory.COMMON;
			LogDispatcher dispatcher = logContext.dispatcher;
			LogLevel level = LogLevel.D;
			int priority = level.getPriority();
			boolean z = true;
			// Two independent gates decide where the debug line goes: LOG_ALWAYS mode sends it to
			// the platform log and the COMMON category, and an enabled writer receives it through
			// logWriter.
			boolean logAlways = dispatcher.modeProvider.getLogMode(priority) == LoggerFactory.LogMode.LOG_ALWAYS;
			boolean enabled = dispatcher.isWriterEnabled(level);

			String d;
			if(logAlways || enabled) {

				d = "send music timepoint: " + this.timepoint + " with mid: " + this.mid;
				String formatted = dispatcher.formatter.format(priority, logContext.tag, d);

				String tag = logContext.tag;
				if(logAlways) {

					String systemTag = dispatcher.prefixTag(tag);
					dispatcher.platformLog.d(systemTag, formatted, null);
					dispatcher.logToCategory(category, tag, formatted);
				}

				// z ends up equal to enabled, so with logAlways true and enabled false the line
				// reaches the platform log and the category but not logWriter.
				if(!enabled) {

					z = false;
				}

				if(z) {

					dispatcher.logWriter.write(tag, formatted, null, level);
				}
			}

	        // userTimestamp is sent as a UTC string in the delegate's yyyy-MM-dd HH:mm:ss.SSS
	        // pattern and mid as a plain number such as 0, while system_name is the same constant
	        // on every event.
	        d = new JSONObject()
					.put("timepoint", this.timepoint)
					.put("userTimestamp", delegate2.dateFormat.format(new Date(this.userTimestamp)))
					.put("mid", this.mid)
					
					.put("system_name", "music")

					.toString();

			CoroutineDispatcher coroutineContext = delegate2.dispatchers.getMain();
			RequestTimepointsCoroutine requestTimepoints = new RequestTimepointsCoroutine(delegate2, d, null);
			// The returned Job is dropped, so this method never observes whether the send
			// succeeds.
			BuildersKt.launch(delegate2.scope, coroutineContext, CoroutineStart.DEFAULT, requestTimepoints);
			return Unit.INSTANCE;
		} catch (Throwable thrown) {
			// Rethrows anything from the body unchanged, including the checked JSONException that
			// put can throw.
			throw sneakyThrow(thrown);
		}
	}

	// Rethrows checked exceptions without declaring them.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
