/*
 * Finds startup components listed in a metadata Bundle and runs each one after its dependencies,
 * depth first. The initialized map keys each class to the result of its create call, so each class
 * is created at most once per AppInitializer. A shared initializing set tracks the current
 * recursion path to detect cycles. Reflection and create failures are rethrown wrapped in
 * StartupException.
 */
package startup;

import android.content.Context;
import android.os.Bundle;
import android.os.Trace;

import androidx.startup.StartupException;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import ru.evlatix.music.R;
import androidx.core.os.TraceCompat;

public final class AppInitializer {

    public static volatile AppInitializer instance;

    public static final Object LOCK = new Object();

    public final Context context;

    public final HashSet discovered;

    public final HashMap initialized;

    public AppInitializer(Context context) {
        // The application context is kept so that every initializer receives the same long-lived
        // context.
        this.context = context.getApplicationContext();
        this.discovered = new HashSet();
        this.initialized = new HashMap();
    }

    public final void discoverInitializers(Bundle bundle) {
        String startup = this.context.getString(R.string.androidx_startup);
        if (bundle != null) {
            try {
                HashSet initializing = new HashSet();
                for (String key : bundle.keySet()) {
                    // Entries are matched by value: only keys whose value equals the
                    // androidx_startup string count, and the key is taken as a class name. Classes
                    // that do not implement Initializer are skipped without error.
                    if (startup.equals(bundle.getString(key, null))) {
                        Class<?> component = Class.forName(key);
                        if (Initializer.class.isAssignableFrom(component)) {
                            this.discovered.add(component);
                        }
                    }
                }
                Iterator iterator = this.discovered.iterator();
                while (iterator.hasNext()) {
                    // A single initializing set is shared across all root components. Each
                    // component leaves the set once its create call returns.
                    initializeWithDependencies((Class) iterator.next(), initializing);
                }
            } catch (ClassNotFoundException e) {
                throw new StartupException(e);
            }
        }
    }

    public final void initializeWithDependencies(Class component, HashSet initializing) {
        boolean tracingEnabled = TraceCompat.isEnabled();
        try {
            if (tracingEnabled) {
                Trace.beginSection(component.getSimpleName());
            }
            // Example: A depends on B, and B depends on A. A enters the set, then B, then the
            // nested call for A finds A still there and throws. A's catch wraps that in
            // StartupException.
            if (initializing.contains(component)) {
                String format = String.format("Cannot initialize %s. Cycle detected.", component.getName());
                throw new IllegalStateException(format);
            }
            HashMap initializedMap = this.initialized;
            if (!initializedMap.containsKey(component)) {
                initializing.add(component);
                try {
                    // Each component needs a no-argument constructor. A reflective failure is
                    // caught below and wrapped.
                    Initializer<?> initializer = (Initializer<?>) component.getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
                    List<Class<? extends Initializer<?>>> dependencies = initializer.getDependencies();
                    if (!dependencies.isEmpty()) {
                        for (Class<? extends Initializer<?>> dependency : dependencies) {
                            // Dependencies already created are skipped, so a shared dependency
                            // runs once.
                            if (!initializedMap.containsKey(dependency)) {
                                initializeWithDependencies(dependency, initializing);
                            }
                        }
                    }
                    Object result = initializer.create(this.context);
                    // The component leaves the set and is recorded only after create succeeds.
                    initializing.remove(component);
                    initializedMap.put(component, result);
                } catch (Throwable th) {
                    throw new StartupException(th);
                }
            } else {
                initializedMap.get(component);
            }
        } catch (Throwable th) {
            Trace.endSection();
            // The trace section is closed before the error propagates.
            throw th;
        }
        Trace.endSection();
    }
}
