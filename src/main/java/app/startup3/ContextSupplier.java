package app.startup3;

import android.content.Context;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * Same behaviour as ContextFactory: both arguments are cast and then ignored, and the captured
 * context is returned.
 */
public final class ContextSupplier extends Lambda implements Function2 {
	public final Context context;
	
	public ContextSupplier(Context context) {
		super(2);
		this.context = context;
	}
	
	@Override
	public final Object invoke(Object $this$single, Object it) {
		b7.b_2 $this$bind = (b7.b_2)$this$single;
		y6.a_2 it$iv = (y6.a_2)it;
		return context;
	}
}
