package reflection;

import finder.ClassFinder;

import names.ClassIdentifier;
import names.QualifiedName;

import structure.ReflectClassElement;
import structure.ReflectPackageElement;

public final class ClassLoaderFinder implements ClassFinder {
    public final ClassLoader classLoader;

    public ClassLoaderFinder(ClassLoader classLoader) {
        this.classLoader = classLoader;
    }

    @Override
    public final ReflectClassElement findClass(ClassFinder.Request request) {
        Class<?> cls;
        ClassIdentifier classId = request.classId;
        QualifiedName packageName = classId.getPackageName();
        // Nested classes use '$' in binary names, so the relative name Outer.Inner becomes
        // Outer$Inner.
        String className = classId.getRelativeClassName().asString().replace('.', '$');
        // A class in the root package gets no package prefix and no leading dot.
        if (!packageName.isRoot()) {
            className = packageName.asString() + "." + className;
        }

        try {
            ClassLoader loader = classLoader;
            // Passing false loads without initializing, so static initializers do not run during
            // lookup.
            cls = Class.forName(className, false, loader);
        } catch (ClassNotFoundException e) {
            cls = null;
        }

        // A class the loader cannot find yields null, not an exception.
        return cls != null ? new ReflectClassElement(cls) : null;
    }

    @Override
    public final ReflectPackageElement findPackage(QualifiedName fqName) {
        return new ReflectPackageElement(fqName);
    }

    @Override
    public final void reset() {
    }
}
