package reflection;

import binary.BinaryClassFinder;

import builtins.BuiltInNames;

import bundled.BuiltInsPaths;
import bundled.ResourceLoader;

import java.io.InputStream;

import model.JavaClassModel;

import names.ClassIdentifier;
import names.QualifiedName;

/**
 * Looks up classes through a ClassLoader and wraps them as ReflectedClass. Built-ins data comes
 * from bundled resources.
 */
public final class ClassFileSource implements BinaryClassFinder {
    public final ClassLoader classLoader;
    public final ResourceLoader resourceReader;

    public ClassFileSource(ClassLoader classLoader) {
        this.classLoader = classLoader;
        this.resourceReader = new ResourceLoader();
    }

    @Override
    public final InputStream findBuiltInsData(QualifiedName packageFqName) {
        // Only packages under the built-ins package have bundled data; any other package gives
        // null.
        if (!packageFqName.startsWith(BuiltInNames.BUILT_INS_PACKAGE)) {
            return null;
        }

        String fileName = BuiltInsPaths.fileNameFor(packageFqName);

        return ResourceLoader.open(fileName);
    }

    @Override
    public final BinaryClassFinder.Result.Found findClassById(ClassIdentifier classId) {
        BinaryClassFinder.Result.Found result = null;

        // Same binary-name conversion as ClassLoaderFinder: nested names use '$', and the root
        // package gets no prefix.
        String className = classId.getRelativeClassName().asString().replace('.', '$');
        if (!classId.getPackageName().isRoot()) {
            className = classId.getPackageName() + "." + className;
        }

        Class<?> cls = null;
        try {
            // Loads without initializing. A missing class is swallowed and becomes a null result.
            cls = Class.forName(className, false, classLoader);
        } catch (ClassNotFoundException e) {
        }

        if (cls != null) {
            // A class that loads but has no recognized header also yields null.
            ReflectedClass reflectedClass = ReflectedClass.ReflectedClassFactory.create(cls);
            if (reflectedClass != null) {
                result = new BinaryClassFinder.Result.Found(reflectedClass);
            }
        }

        return result;
    }

    @Override
    public final BinaryClassFinder.Result.Found findClassFor(JavaClassModel javaClass) {
        ReflectedClass physicalClassWrapper = null;

        QualifiedName fqName = javaClass.getQualifiedName();

        // A null qualified name gives null without touching the loader.
        if (fqName != null) {
            // The qualified name is used as is, with no '$' conversion.
            String className = fqName.asString();
            Class<?> clazz = null;
            try {
                ClassLoader loader = classLoader;
                clazz = Class.forName(className, false, loader);
            } catch (ClassNotFoundException e) {
            }

            if (clazz != null) {
                physicalClassWrapper = ReflectedClass.ReflectedClassFactory.create(clazz);
            }
        }

        BinaryClassFinder.Result.Found visitResult = null;

        if (physicalClassWrapper != null) {
            visitResult = new BinaryClassFinder.Result.Found(physicalClassWrapper);
        }
        return visitResult;
    }
}
