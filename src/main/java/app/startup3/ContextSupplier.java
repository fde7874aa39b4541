/*
 * Koin definition function that returns the Context given at construction whatever scope and
 * parameters it receives; the casts fail only if the arguments are of other types.
 */
package app.startup3;

import android.content.Context;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class ContextSupplier extends Lambda implements Function2 {
	public final Context context;
	
	public ContextSupplier(Context context) {
		super(2);
		this.context = context;
	}
	
	@Override
	public final Object invoke(Object receiver, Object parameters) {
		Scope scope = (Scope)receiver;
		ParametersHolder params = (ParametersHolder)parameters;
		return context;
	}
}
