// Stand-in for koin-android's org.koin.android.ext.koin.ModuleExt (koin-android is served only as an
// Android archive this build cannot use): the Android context and application of a Koin scope, as
// registered by androidContext(), looked up through koin-core.
package org.koin.android.ext.koin

import android.app.Application
import android.content.Context
import org.koin.core.scope.Scope

/** The context given to `androidContext(...)` at start. */
fun Scope.androidContext(): Context = get()

/** The application given to `androidContext(...)` at start. */
fun Scope.androidApplication(): Application = get()
