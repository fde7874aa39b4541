/*
 * Koin definition function that ignores its scope and parameters and always returns the Context it
 * was constructed with; AppModuleInstaller uses it to serve the application.
 */
package app.startup3;

import android.content.Context;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class ContextFactory extends Lambda implements Function2 {
	public final Context context;
	
	public ContextFactory(Context context) {
		super(2);
		this.context = context;
	}
	
	@Override
	public final Object invoke(Object receiver, Object parameters) {
		Scope scope = (Scope)receiver;
		ParametersHolder params = (ParametersHolder)parameters;
		return this.context;
	}
}
