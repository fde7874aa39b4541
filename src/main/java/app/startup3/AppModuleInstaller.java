/*
 * Koin module body that registers the application as a singleton in the root scope, reachable as
 * both Context and Application. It builds one BeanDefinition backed by a ContextFactory that
 * returns the stored application and wraps it in one SingleInstanceFactory. It saves that factory
 * under a key for each type, so both lookups share one instance.
 */
package app.startup3;

import android.app.Application;
import android.content.Context;

import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Kind;
import org.koin.core.instance.SingleInstanceFactory;
import org.koin.core.module.Module;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.registry.ScopeRegistry;

import app.logging.ChannelUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import kotlin.collections.CollectionsKt;

import ru.evlatix.music.MusicApplication;

public final class AppModuleInstaller extends Lambda implements Function1 {
	public final Context application;
	
	public AppModuleInstaller(MusicApplication application) {
		super(1);
		this.application = application;
	}
	
	@Override
	public final Object invoke(Object arg) {
		Module module = (Module)arg;
		ContextFactory contextFactory = new ContextFactory(this.application);
		Kind scopeKind = Kind.Singleton;
		Qualifier qualifier = ScopeRegistry.Companion.getRootScopeQualifier();
		KClass contextType = Reflection.getOrCreateKotlinClass(Context.class);
		BeanDefinition definition = new BeanDefinition<>(qualifier, contextType, null, contextFactory, scopeKind, CollectionsKt.emptyList());
		SingleInstanceFactory factory = new SingleInstanceFactory(definition);
		module.saveMapping(ChannelUtils.channelName(contextType, null, qualifier), factory);
		// The factory is added to the eager instances only when the module is created at start.
		if (module.get_createdAtStart()) {
			module.getEagerInstances().add(factory);
		}
		
		KClass applicationType = Reflection.getOrCreateKotlinClass(Application.class);
		// Application is added as a secondary type of the same definition after the first mapping,
		// and the second saveMapping reuses the factory instead of creating a new one.
		definition.setSecondaryTypes(CollectionsKt.plus(definition.getSecondaryTypes(), applicationType));
		module.saveMapping(ChannelUtils.channelName(applicationType, null, qualifier), factory);
		return Unit.INSTANCE;
	}
}
