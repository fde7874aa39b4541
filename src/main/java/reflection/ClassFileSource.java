/*
 * Serves two kinds of lookup for Kotlin reflection: built-ins metadata by package, and Kotlin
 * classes by ClassId or by JavaClass. Class lookups build a name, load the class through
 * Class.forName without initializing it, and pass it to ReflectKotlinClass.Factory.create; a step
 * that finds nothing ends in a null result rather than an exception.
 */
package reflection;

import kotlin.reflect.jvm.internal.impl.load.kotlin.KotlinClassFinder;

import kotlin.reflect.jvm.internal.impl.builtins.StandardNames;

import kotlin.reflect.jvm.internal.impl.serialization.deserialization.builtins.BuiltInSerializerProtocol;
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.builtins.BuiltInsResourceLoader;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaClass;
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.MetadataVersion;

import kotlin.reflect.jvm.internal.impl.name.ClassId;
import kotlin.reflect.jvm.internal.impl.name.FqName;

/**
 * Looks up classes through a ClassLoader and wraps them as ReflectKotlinClass. Built-ins data comes
 * from bundled resources.
 */
public final class ClassFileSource implements KotlinClassFinder {
    public final ClassLoader classLoader;
    /**
     * Created once per instance and reused for every built-ins read.
     */
    public final BuiltInsResourceLoader resourceLoader;

    public ClassFileSource(ClassLoader classLoader) {
        this.classLoader = classLoader;
        this.resourceLoader = new BuiltInsResourceLoader();
    }

    @Override
    public final InputStream findBuiltInsData(FqName packageFqName) {
        // Packages outside the built-ins package return null without reading any resource.
        if (!packageFqName.startsWith(StandardNames.BUILT_INS_PACKAGE_NAME)) {
            return null;
        }

        String fileName = BuiltInSerializerProtocol.INSTANCE.getBuiltInsFilePath(packageFqName);

        try {
            return resourceLoader.loadResource(fileName);
        } catch (IOException e) {
            // The method declares no checked exceptions, so a read failure is rethrown unchecked
            // with the IOException as its cause.
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public final KotlinClassFinder.Result.KotlinClass findKotlinClassOrContent(ClassId classId, MetadataVersion metadataVersion) {
        KotlinClassFinder.Result.KotlinClass result = null;

        // Same binary-name conversion as ReflectJavaClassFinder: nested names use '$', and the root
        // package gets no prefix.
        String className = classId.getRelativeClassName().asString().replace('.', '$');
        // For example, package a.b with relative name Outer.Inner gives a.b.Outer$Inner.
        if (!classId.getPackageFqName().isRoot()) {
            className = classId.getPackageFqName() + "." + className;
        }

        Class<?> cls = null;
        try {
            // initialize is false, so loading does not run the class's static initializer; a
            // missing class leaves cls null.
            cls = Class.forName(className, false, classLoader);
        } catch (ClassNotFoundException e) {
        }

        if (cls != null) {
            ReflectKotlinClass reflectedClass = ReflectKotlinClass.Factory.create(cls);
            // create returns null when the class has no usable Kotlin header, so plain Java
            // classes also produce a null result.
            if (reflectedClass != null) {
                result = new KotlinClassFinder.Result.KotlinClass(reflectedClass, null);
            }
        }

        return result;
    }

    @Override
    public final KotlinClassFinder.Result.KotlinClass findKotlinClassOrContent(JavaClass javaClass, MetadataVersion metadataVersion) {
        ReflectKotlinClass physicalClassWrapper = null;

        FqName fqName = javaClass.getFqName();

        // Without an FqName nothing is loaded; the dotted name is used as-is with no '$'
        // conversion, unlike the ClassId overload.
        if (fqName != null) {
            String className = fqName.asString();
            Class<?> clazz = null;
            try {
                ClassLoader loader = classLoader;
                clazz = Class.forName(className, false, loader);
            } catch (ClassNotFoundException e) {
            }

            if (clazz != null) {
                physicalClassWrapper = ReflectKotlinClass.Factory.create(clazz);
            }
        }

        KotlinClassFinder.Result.KotlinClass visitResult = null;

        if (physicalClassWrapper != null) {
            visitResult = new KotlinClassFinder.Result.KotlinClass(physicalClassWrapper, null);
        }
        return visitResult;
    }
}
