/*
 * Finds Java classes for Kotlin reflection through one ClassLoader: findClass turns the ClassId
 * into a binary name, loads the class without initializing it and wraps it in ReflectJavaClass, or
 * returns null when the loader cannot find it. findPackage builds a new ReflectJavaPackage for any
 * name without checking that the package exists.
 */
package reflection;

import java.util.Set;

import kotlin.reflect.jvm.internal.impl.load.java.JavaClassFinder;

import kotlin.reflect.jvm.internal.impl.name.ClassId;
import kotlin.reflect.jvm.internal.impl.name.FqName;

import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.ReflectJavaClass;
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.ReflectJavaPackage;

public final class ReflectJavaClassFinder implements JavaClassFinder {
    public final ClassLoader classLoader;

    public ReflectJavaClassFinder(ClassLoader classLoader) {
        this.classLoader = classLoader;
    }

    @Override
    public final ReflectJavaClass findClass(JavaClassFinder.Request request) {
        Class<?> cls;
        ClassId classId = request.getClassId();
        FqName packageName = classId.getPackageFqName();
        // Nested names switch '.' to '$': package a.b with relative name Outer.Inner becomes
        // a.b.Outer$Inner, and a root-package class gets no prefix.
        String className = classId.getRelativeClassName().asString().replace('.', '$');
        if (!packageName.isRoot()) {
            className = packageName.asString() + "." + className;
        }

        try {
            ClassLoader loader = classLoader;
            cls = Class.forName(className, false, loader);
        } catch (ClassNotFoundException e) {
            cls = null;
        }

        return cls != null ? new ReflectJavaClass(cls) : null;
    }

    @Override
    public final ReflectJavaPackage findPackage(FqName fqName, boolean mayHaveAnnotations) {
        return new ReflectJavaPackage(fqName);
    }

    @Override
    public final Set<String> knownClassNamesInPackage(FqName packageFqName) {
        // No package's class names are listed; every call returns null.
        return null;
    }
}
