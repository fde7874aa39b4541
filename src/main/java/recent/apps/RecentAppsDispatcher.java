/*
 * Declares one operation in Kotlin's continuation-passing form: completion goes through the
 * Continuation, and the Object return carries either the result or a suspension marker.
 */
package recent.apps;

import app.recent.RecentApp;

import kotlin.coroutines.Continuation;

import kotlin.Unit;

public interface RecentAppsDispatcher  {
   Object addAppToRecents(RecentApp app, Continuation<? super Unit> continuation);
}
