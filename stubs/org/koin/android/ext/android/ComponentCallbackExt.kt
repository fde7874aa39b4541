// Stand-in for koin-android's org.koin.android.ext.android.ComponentCallbackExt (koin-android is
// served only as an Android archive this build cannot use): lets an Application, Activity or Service
// get its dependencies from the started Koin, handing on to koin-core.
package org.koin.android.ext.android

import android.content.ComponentCallbacks
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/** The Koin of the component: its own when it is a KoinComponent, else the started one. */
fun ComponentCallbacks.getKoin(): Koin = when (this) {
    is KoinComponent -> this.getKoin()
    else -> GlobalContext.get()
}

/** Resolves T from the root scope of the component's Koin. */
inline fun <reified T : Any> ComponentCallbacks.get(
    qualifier: Qualifier? = null,
    noinline parameters: ParametersDefinition? = null,
): T = getKoin().get(T::class, qualifier, parameters)
