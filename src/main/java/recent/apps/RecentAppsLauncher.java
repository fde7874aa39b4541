/*
 * Gathers what is needed to reach one service component: the application Context, coroutine
 * dispatchers, a logger factory and a BinderHelper. It also holds a bind Intent that is built once
 * in the constructor. All of these are exposed only as final fields.
 */
package recent.apps;

import android.content.Context;
import android.content.Intent;

import app.binder.BinderHelper;
import app.binder.ComponentIntents;

import com.obvator.base.core.threading.coroutines.CoroutineDispatchers;
import com.obvator.core.di.platform.AppContext;
import com.obvator.core.logging.domain.LoggerFactory;

public final class RecentAppsLauncher {
	public final Context context;
	public final LoggerFactory loggerFactory;
	public final BinderHelper binderHelper;
	public final CoroutineDispatchers dispatchers;
	public final Intent recentAppsIntent;

	public RecentAppsLauncher(@AppContext Context context,
			                  CoroutineDispatchers dispatchers,
			                  LoggerFactory loggerFactory,
			                  BinderHelper binderHelper) {
		this.context = context;
		this.dispatchers = dispatchers;
		this.binderHelper = binderHelper;
		this.loggerFactory = loggerFactory;
		// The Intent is built from a fixed package name and a fixed service class name, so it
		// targets the same component for the whole life of this instance.
		this.recentAppsIntent = ComponentIntents.createBindIntent("ru.evlatix.services", "ru.evlatix.starservices.services.recent.apps.RecentAppsService");
	}

}
