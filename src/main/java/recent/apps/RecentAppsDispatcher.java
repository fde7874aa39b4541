package recent.apps;

import app.recent.RecentApp;

import coroutines.context.Continuation;

import lang.Unit;

/**
 * Coroutine-style signature: the continuation resumes the caller, and the Object return carries
 * either the result or a suspension marker.
 */
public interface RecentAppsDispatcher  {
   Object getRecentApps(RecentApp app, Continuation<? super Unit> continuation);
}
