// Stand-in for koin-android's org.koin.androidx.viewmodel.ext.android.getViewModel (koin-android is
// served only as an Android archive this build cannot use): the activity's view model of type T,
// made by the started Koin on first use and kept in the activity's store afterwards.
package org.koin.androidx.viewmodel.ext.android

import androidx.activity.ComponentActivity
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Unlike koin-android, T here need not be a ViewModel.
 */
inline fun <reified T : Any> ComponentActivity.getViewModel(
    qualifier: Qualifier? = null,
    noinline parameters: ParametersDefinition? = null,
): T = viewModelStore.getOrPut(T::class.java.name) { getKoin().get<T>(T::class, qualifier, parameters) } as T
