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
        this.context = context.getApplicationContext();
        this.discovered = new HashSet();
        this.initialized = new HashMap();
    }

    /**
     * Metadata keys whose value equals the androidx_startup string are class names. A null bundle
     * does nothing, classes that do not implement Initializer are skipped, and an unknown class
     * name throws StartupException. discovered keeps growing across calls.
     */
    public final void discoverInitializers(Bundle bundle) {
        String string = this.context.getString(R.string.androidx_startup);
        if (bundle != null) {
            try {
                // Holds the chain of classes being initialized. It is shared across all roots, so
                // a loop reached through any path is caught.
                HashSet hashSet = new HashSet();
                for (String str : bundle.keySet()) {
                    if (string.equals(bundle.getString(str, null))) {
                        Class<?> cls = Class.forName(str);
                        if (Initializer.class.isAssignableFrom(cls)) {
                            this.discovered.add(cls);
                        }
                    }
                }
                Iterator it = this.discovered.iterator();
                while (it.hasNext()) {
                    initializeWithDependencies((Class) it.next(), hashSet);
                }
            } catch (ClassNotFoundException e) {
                throw new StartupException(e);
            }
        }
    }

    public final void initializeWithDependencies(Class cls, HashSet set) {
        boolean tracingEnabled = TraceCompat.isEnabled();
        try {
            if (tracingEnabled) {
                Trace.beginSection(cls.getSimpleName());
            }
            // A class already in the chain means a dependency loop.
            if (set.contains(cls)) {
                String format = String.format("Cannot initialize %s. Cycle detected.", cls.getName());
                throw new IllegalStateException(format);
            }
            HashMap hashMap = this.initialized;
            if (!hashMap.containsKey(cls)) {
                set.add(cls);
                try {
                    // Each initializer needs a no-argument constructor.
                    Initializer<?> newInstance = (Initializer<?>) cls.getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
                    List<Class<? extends Initializer<?>>> dependencies = newInstance.getDependencies();
                    if (!dependencies.isEmpty()) {
                        // Dependencies are created first, depth first, each at most once, because
                        // initialized is checked before recursing.
                        for (Class<? extends Initializer<?>> dependency : dependencies) {
                            if (!hashMap.containsKey(dependency)) {
                                initializeWithDependencies(dependency, set);
                            }
                        }
                    }
                    Object obj = newInstance.create(this.context);
                    // A class leaves the chain only after it succeeds, so a class reached twice
                    // through a diamond is not taken for a cycle.
                    set.remove(cls);
                    hashMap.put(cls, obj);
                } catch (Throwable th) {
                    // Any failure, including a cycle found in a dependency, is rethrown as
                    // StartupException.
                    throw new StartupException(th);
                }
            } else {
                hashMap.get(cls);
            }
        } catch (Throwable th) {
            Trace.endSection();
            throw th;
        }
        Trace.endSection();
    }
}
