/*
 * Exposes a loaded java.lang.Class as a KotlinJvmBinaryClass, reading everything through
 * reflection rather than class-file bytes. Factory.create scans the class's own annotations,
 * routes the Kotlin metadata ones into a ReadKotlinClassHeaderAnnotationVisitor, and turns the
 * collected values into a KotlinClassHeader, returning null when none can be formed. An instance
 * pairs the class with that header, and visitMembers replays methods, constructors and fields with
 * their annotations to a caller's visitor as names and JVM descriptors.
 */
package reflection;

import kotlin.reflect.jvm.internal.impl.load.kotlin.KotlinJvmBinaryClass;

import kotlin.reflect.jvm.internal.impl.load.java.JvmAnnotationNames;

import kotlin.reflect.jvm.internal.impl.load.kotlin.header.KotlinClassHeader;
import header.ReadKotlinClassHeaderAnnotationVisitor;

import java.lang.annotation.Annotation;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import kotlin.reflect.jvm.internal.impl.metadata.jvm.deserialization.BitEncoding;
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.MetadataVersion;

import kotlin.reflect.jvm.internal.impl.name.ClassId;
import kotlin.reflect.jvm.internal.impl.name.SpecialNames;
import kotlin.reflect.jvm.internal.impl.name.Name;

import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.ReflectClassUtilKt;

import kotlin.jvm.JvmClassMappingKt;

import kotlin.jvm.internal.Intrinsics;

import util.ReflectClassStructure;

public final class ReflectKotlinClass implements KotlinJvmBinaryClass {
    public final Class<?> klass;
    public final KotlinClassHeader classHeader;

    public static final class Factory {
        public static ReflectKotlinClass create(Class<?> klass) {
            // Collects the header kind, version, flags, data, strings and related values as the
            // visitors below read annotation arguments.
            ReadKotlinClassHeaderAnnotationVisitor builder = new ReadKotlinClassHeaderAnnotationVisitor();

            for (Annotation annotation : klass.getDeclaredAnnotations()) {
                // Goes through the annotation's KClass to its annotation type, since getClass on
                // an annotation instance gives a runtime proxy class.
                Class clazz = JvmClassMappingKt.getJavaClass(JvmClassMappingKt.getAnnotationClass(annotation));

                ClassId classId = ReflectClassUtilKt.getClassId(clazz);
                KotlinJvmBinaryClass.AnnotationArgumentVisitor annotationVisitor = null;
                // The Metadata annotation and the serialized-IR annotation each get their own
                // visitor on builder.
                if (classId.asSingleFqName().equals(JvmAnnotationNames.METADATA_FQ_NAME)) {
                    annotationVisitor = builder.new MetadataVisitor();
                } else if (classId.asSingleFqName().equals(JvmAnnotationNames.SERIALIZED_IR_FQ_NAME)) {
                    annotationVisitor = builder.new SecondaryMetadataVisitor();
                } else if (!ReadKotlinClassHeaderAnnotationVisitor.SKIP_LEGACY_ANNOTATIONS && builder.headerKind == null) {
                    KotlinClassHeader.Kind kind = (KotlinClassHeader.Kind) ReadKotlinClassHeaderAnnotationVisitor.KIND_BY_CLASS_ID.get(classId);
                    if (kind != null) {
                        builder.headerKind = kind;
                        annotationVisitor = builder.new LegacyHeaderVisitor();
                    }
                }
                // Any other annotation is skipped without reading its arguments.
                if (annotationVisitor != null) {
                    ReflectClassStructure.visitAnnotationArguments(annotationVisitor, annotation, clazz);
                }
            }

            KotlinClassHeader arguments = null;
            // Both a kind and a version are required; if either is missing, create returns null.
            if (builder.headerKind != null && builder.version != null) {
                // The second argument is true when flags has the 8 bit set: flags 10 gives true,
                // flags 2 gives false.
                MetadataVersion abiVersion = new MetadataVersion(builder.version, (builder.flags & 8) != 0);
                boolean missingData = false;
                // An incompatible version still yields a header, but with data moved into
                // incompatibleData and data cleared.
                if (!abiVersion.isCompatible(MetadataVersion.INSTANCE)) {
                    builder.incompatibleData = builder.data;
                    builder.data = null;
                } else if ((builder.headerKind == KotlinClassHeader.Kind.CLASS
                        || builder.headerKind == KotlinClassHeader.Kind.FILE_FACADE
                        || builder.headerKind == KotlinClassHeader.Kind.MULTIFILE_CLASS_PART) && builder.data == null) {
                    // these kinds yield no header without data
                    missingData = true;
                }

                if (!missingData) {
                    if (builder.extraData != null) {
                        BitEncoding.decodeBytes(builder.extraData);
                    }

                    arguments = new KotlinClassHeader(builder.headerKind, abiVersion, builder.data, builder.incompatibleData, builder.strings, builder.extraString, builder.flags, null, null);
                }
            }

            if (arguments != null) {
                return new ReflectKotlinClass(klass, arguments);
            }
            return null;
        }
    }

    /**
     * Does not check its arguments; create only calls it with a header it has just built.
     */
    public ReflectKotlinClass(Class<?> klass, KotlinClassHeader classHeader) {
        this.klass = klass;
        this.classHeader = classHeader;
    }

    public ReflectKotlinClass() {
        // throw null raises NullPointerException, so this constructor never completes.
        throw null;
    }

    @Override
    public final KotlinClassHeader getClassHeader() {
        return this.classHeader;
    }

    @Override
    public final void loadClassAnnotations(KotlinJvmBinaryClass.AnnotationVisitor visitor, byte[] cachedContents) {
        // Annotations are read from the loaded class through ReflectClassStructure.
        ReflectClassStructure.visitClassAnnotations(klass, visitor);
    }

    @Override
    public final String getLocation() {
        // a.b.Outer$Inner becomes a/b/Outer$Inner.class, the class file's path relative to the
        // class path.
        return this.klass.getName().replace('.', '/') + ".class";
    }

    @Override
    public final ClassId getClassId() {
        return ReflectClassUtilKt.getClassId(this.klass);
    }

    @Override
    public final void visitMembers(KotlinJvmBinaryClass.MemberVisitor visitor, byte[] cachedContents) {
        Class<?> clazz = this.klass;

        // Only members declared on this class, non-public ones included; reflection gives them in
        // no fixed order, so visitors must not rely on order.
        for (Method method : clazz.getDeclaredMethods()) {
            Name methodName = Name.identifier(method.getName());

            // Builds a JVM descriptor: int f(String, long[]) gives (Ljava/lang/String;[J)I.
            StringBuilder descriptor = new StringBuilder();
            descriptor.append("(");
            for (Class<?> parameterType : method.getParameterTypes()) {
                descriptor.append(ReflectClassUtilKt.getDesc(parameterType));
            }
            descriptor.append(")");
            descriptor.append(ReflectClassUtilKt.getDesc(method.getReturnType()));
            // The visitor returned here is used without a null check, so visitMethod must return
            // one.
            KotlinJvmBinaryClass.MethodAnnotationVisitor methodVisitor = visitor.visitMethod(methodName, descriptor.toString());

            Annotation[] annotations = method.getDeclaredAnnotations();

            for (Annotation annotation : annotations) {
                ReflectClassStructure.visitAnnotation(methodVisitor, annotation);
            }

            // index is the parameter position; it advances for every parameter, even one with no
            // annotations, so the second parameter is always index 1.
            int index = 0;
            for (Annotation[] annotationArray : method.getParameterAnnotations()) {
                for (Annotation annotation : annotationArray) {
                    Class annotationClass = JvmClassMappingKt.getJavaClass(JvmClassMappingKt.getAnnotationClass(annotation));

                    KotlinJvmBinaryClass.AnnotationArgumentVisitor parameterVisitor = methodVisitor.visitParameterAnnotation(index, ReflectClassUtilKt.getClassId(annotationClass), new AnnotationHolder(annotation));
                    // A null argument visitor skips that annotation's arguments; the annotation
                    // itself has already been passed to visitParameterAnnotation.
                    if (parameterVisitor != null) {
                        ReflectClassStructure.visitAnnotationArguments(parameterVisitor, annotation, annotationClass);
                    }
                }
                index++;
            }

            // Closes the method after its own and its parameters' annotations, before the next
            // member starts.
            methodVisitor.visitEnd();
        }

        for (Constructor<?> constructor : clazz.getDeclaredConstructors()) {
            // Constructors are reported under SpecialNames.INIT with a void return, e.g. a
            // (String) constructor gives (Ljava/lang/String;)V.
            Name name = SpecialNames.INIT;

            StringBuilder descriptor = new StringBuilder();
            descriptor.append("(");
            for (Class<?> parameterType : constructor.getParameterTypes()) {
                descriptor.append(ReflectClassUtilKt.getDesc(parameterType));
            }
            descriptor.append(")");
            descriptor.append("V");

            KotlinJvmBinaryClass.MethodAnnotationVisitor methodVisitor = visitor.visitMethod(name, descriptor.toString());

            Annotation[] declaredAnnotations = constructor.getDeclaredAnnotations();

            for (Annotation annotation : declaredAnnotations) {
                ReflectClassStructure.visitAnnotation(methodVisitor, annotation);
            }

            Annotation[][] parameterAnnotations = constructor.getParameterAnnotations();
            // An empty table has nothing to report, so the shift below is not computed.
            if (!(parameterAnnotations.length == 0)) {
                // parameters without an annotation entry come first, so indices are shifted by this count
                int someDifference = constructor.getParameterTypes().length - parameterAnnotations.length;
                int index = 0;
                for (Annotation[] annotationArray : parameterAnnotations) {
                    for (Annotation annotation : annotationArray) {

                        Class annotationClass = JvmClassMappingKt.getJavaClass(JvmClassMappingKt.getAnnotationClass(annotation));

                        KotlinJvmBinaryClass.AnnotationArgumentVisitor parameterVisitor = methodVisitor.visitParameterAnnotation(index + someDifference, ReflectClassUtilKt.getClassId(annotationClass), new AnnotationHolder(annotation));
                        if (parameterVisitor != null) {
                            ReflectClassStructure.visitAnnotationArguments(parameterVisitor, annotation, annotationClass);
                        }
                    }
                    index++;
                }

            }

            methodVisitor.visitEnd();
        }


        for (Field field : clazz.getDeclaredFields()) {
            Name name = Name.identifier(field.getName());
            // The field descriptor uses the same encoding, e.g. a long field gives J.
            KotlinJvmBinaryClass.AnnotationVisitor fieldVisitor = visitor.visitField(name, ReflectClassUtilKt.getDesc(field.getType()), null);

            for (Annotation declaredAnnotation : field.getDeclaredAnnotations()) {
                ReflectClassStructure.visitAnnotation(fieldVisitor, declaredAnnotation);
            }

            // visitField's result is also used without a null check.
            fieldVisitor.visitEnd();
        }

    }

    /**
     * Equality depends on the wrapped class alone; the header is not compared, and hashCode agrees
     * by hashing only the class.
     */
    @Override
    public final boolean equals(Object obj) {
        return obj instanceof ReflectKotlinClass
                && Intrinsics.areEqual(klass, ((ReflectKotlinClass) obj).klass);
    }

    @Override
    public final int hashCode() {
        return klass.hashCode();
    }

    @Override
    public final String toString() {
        // Wrapping class a.b.C prints reflection.ReflectKotlinClass: class a.b.C.
        return ReflectKotlinClass.class.getName() + ": " + klass;
    }
}
