package app.startup3;

import android.content.Context;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * A two-argument binding lambda that ignores both arguments and always returns the captured
 * context.
 */
public final class ContextFactory extends Lambda implements Function2 {
	public final Context context;
	
	public ContextFactory(Context context) {
		super(2);
		this.context = context;
	}
	
	@Override
	public final Object invoke(Object $this$factory, Object it) {
		b7.b_2 $this$bind = (b7.b_2)$this$factory;
		y6.a_2 it$iv = (y6.a_2)it;
		return this.context;
	}
}
