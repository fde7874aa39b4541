package app.startup3;

import android.app.Application;
import android.content.Context;

import androidx.appcompat.app.o_2;

import app.logging.ChannelUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import r2.t_2;

import ru.evlatix.music.MusicApplication;

/**
 * Registers the application as a singleton Context definition, then exposes the same definition
 * under the Application type too.
 */
public final class AppModuleInstaller extends Lambda implements Function1 {
	public final Context application;
	
	public AppModuleInstaller(MusicApplication application) {
		super(1);
		this.application = application;
	}
	
	@Override
	public final Object invoke(Object arg) {
		x6.a_2 $this$register = (x6.a_2)arg;
		ContextFactory factory = new ContextFactory(this.application);
		u6.c scopeKind = u6.c.Singleton;
		z6.b_2 qualifier = a7.a_2.c;
		KClass contextType = Reflection.getOrCreateKotlinClass(Context.class);
		u6.a_2 definition = new u6.a_2<>(contextType, null, factory, scopeKind);
		v6.c key = o_2.d(definition, $this$register, ChannelUtils.keyOf(contextType, null, qualifier), false);
		// The key is recorded in b only when the module's a flag is set.
		if ($this$register.a) {
			$this$register.b.add(key);
		}
		
		KClass applicationType = Reflection.getOrCreateKotlinClass(Application.class);
		// Application is added as a secondary type before the alias is registered, so both lookups
		// resolve to the single instance.
		definition.f = t_2.q2(definition.f, applicationType);
		$this$register.a(ChannelUtils.keyOf(applicationType, null, qualifier), key, true);
		return Unit.INSTANCE;
	}
}
