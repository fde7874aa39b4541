/*
 * Walks a Java class's declared annotations through reflection and reports each annotation and
 * each of its argument values to kotlin-reflect's binary-class visitor interfaces.
 * visitClassAnnotations loops over the annotations and calls visitAnnotation. That method resolves
 * the annotation's ClassId and asks the visitor for an argument visitor. Only when one is returned
 * does visitAnnotationArguments invoke each element method and hand the value to visitValue.
 * visitValue dispatches on the value's runtime class (class literal, simple value, enum, nested
 * annotation, array), recursing for nested annotations, and every visitor it opens is ended after
 * its items.
 */
package util;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import kotlin.jvm.JvmClassMappingKt;

import kotlin.reflect.jvm.internal.impl.builtins.PrimitiveType;
import kotlin.reflect.jvm.internal.impl.builtins.StandardNames;
import kotlin.reflect.jvm.internal.impl.builtins.jvm.JavaToKotlinClassMap;
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.components.ReflectAnnotationSource;
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.ReflectClassUtilKt;
import kotlin.reflect.jvm.internal.impl.load.kotlin.KotlinJvmBinaryClass;
import kotlin.reflect.jvm.internal.impl.name.ClassId;
import kotlin.reflect.jvm.internal.impl.name.Name;
import kotlin.reflect.jvm.internal.impl.resolve.constants.ClassLiteralValue;
import kotlin.reflect.jvm.internal.impl.resolve.jvm.JvmPrimitiveType;

/**
 * The project's own copy of the annotation walk of kotlin-reflect's ReflectClassStructure, which is
 * not public there: it feeds a class's annotations and their argument values to binary-class
 * visitors.
 */
public final class ReflectClassStructure {
    /**
     * Values of these runtime classes go to the visitor's plain visit as they are. Because this
     * check comes before the isArray branch in visitValue, a primitive array such as int[] is
     * passed whole, while object arrays such as String[] or enum arrays go through the array
     * visitor element by element.
     */
    private static final Set<Class<?>> SIMPLE_VALUE_TYPES = new HashSet<>(Arrays.asList(
            Integer.class, Character.class, Byte.class, Long.class, Short.class, Boolean.class, Double.class, Float.class,
            int[].class, char[].class, byte[].class, long[].class, short[].class, boolean[].class, double[].class, float[].class,
            Class.class, String.class));

    /**
     * Visits each declared annotation of the class, then ends the visitor.
     */
    public static void visitClassAnnotations(Class<?> klass, KotlinJvmBinaryClass.AnnotationVisitor visitor) {
        for (Annotation annotation : klass.getDeclaredAnnotations()) {
            visitAnnotation(visitor, annotation);
        }
        // visitEnd is called after all annotations, also when the class declares none.
        visitor.visitEnd();
    }

    /**
     * Offers one annotation to the visitor; its arguments are read only when the visitor asks.
     */
    public static void visitAnnotation(KotlinJvmBinaryClass.AnnotationVisitor visitor, Annotation annotation) {
        // getAnnotationClass maps the annotation instance back to its declared annotation type
        // rather than the runtime class of the instance, so the ClassId names the annotation
        // interface.
        Class<?> klass = JvmClassMappingKt.getJavaClass(JvmClassMappingKt.getAnnotationClass(annotation));
        KotlinJvmBinaryClass.AnnotationArgumentVisitor argumentVisitor =
                visitor.visitAnnotation(ReflectClassUtilKt.getClassId(klass), new ReflectAnnotationSource(annotation));
        // A null argument visitor means the visitor does not want this annotation's arguments, so
        // no element method is invoked.
        if (argumentVisitor != null) {
            visitAnnotationArguments(argumentVisitor, annotation, klass);
        }
    }

    /**
     * Reads every argument of the annotation through its type's methods, then ends the visitor.
     */
    public static void visitAnnotationArguments(KotlinJvmBinaryClass.AnnotationArgumentVisitor visitor, Annotation annotation, Class<?> annotationType) {
        // Each declared method of an annotation type is one element, and its method name becomes
        // the argument's Name.
        for (Method method : annotationType.getDeclaredMethods()) {
            Object value;
            try {
                // Invoking the element method on the annotation instance yields the element's
                // value, including a default value when none was written.
                value = method.invoke(annotation);
            } catch (IllegalAccessException e) {
                // An element that cannot be accessed is skipped; the remaining elements are still
                // visited and visitEnd still runs.
                continue;
            } catch (java.lang.reflect.InvocationTargetException e) {
                // An exception thrown while reading an element is rethrown unchecked with its
                // cause, which ends the walk before visitEnd.
                throw new IllegalStateException(e.getCause());
            }
            visitValue(visitor, Name.identifier(method.getName()), value);
        }
        visitor.visitEnd();
    }

    private static void visitValue(KotlinJvmBinaryClass.AnnotationArgumentVisitor visitor, Name name, Object value) {
        Class<?> clazz = value.getClass();
        // Class values are checked first, so they become class literals carrying Kotlin class ids
        // rather than plain values.
        if (clazz == Class.class) {
            visitor.visitClassLiteral(name, classLiteralValue((Class<?>) value));
        } else if (SIMPLE_VALUE_TYPES.contains(clazz)) {
            visitor.visit(name, value);
        } else if (ReflectClassUtilKt.isEnumClassOrSpecializedEnumEntryClass(clazz)) {
            // An enum constant with a body has a subclass as its runtime class, for which isEnum()
            // is false, so the enclosing enum class supplies the ClassId.
            ClassId classId = ReflectClassUtilKt.getClassId(clazz.isEnum() ? clazz : clazz.getEnclosingClass());
            visitor.visitEnum(name, classId, Name.identifier(((Enum<?>) value).name()));
        } else if (Annotation.class.isAssignableFrom(clazz)) {
            // The runtime class of an annotation value implements the annotation interface, and
            // its first interface is taken as the annotation type.
            Class<?> annotationClass = clazz.getInterfaces()[0];
            KotlinJvmBinaryClass.AnnotationArgumentVisitor nested = visitor.visitAnnotation(name, ReflectClassUtilKt.getClassId(annotationClass));
            if (nested != null) {
                visitAnnotationArguments(nested, (Annotation) value, annotationClass);
            }
        } else if (clazz.isArray()) {
            KotlinJvmBinaryClass.AnnotationArrayArgumentVisitor arrayVisitor = visitor.visitArray(name);
            // When the visitor declines the array, the method returns without visiting elements or
            // calling visitEnd.
            if (arrayVisitor == null) {
                return;
            }
            Class<?> componentType = clazz.getComponentType();
            // This cast covers object arrays; primitive arrays were already matched through
            // SIMPLE_VALUE_TYPES.
            for (Object element : (Object[]) value) {
                // The handling is chosen by the declared component type, so an enum array whose
                // constants have bodies still uses the enum's own ClassId.
                if (componentType.isEnum()) {
                    arrayVisitor.visitEnum(ReflectClassUtilKt.getClassId(componentType), Name.identifier(((Enum<?>) element).name()));
                } else if (componentType == Class.class) {
                    arrayVisitor.visitClassLiteral(classLiteralValue((Class<?>) element));
                } else if (Annotation.class.isAssignableFrom(componentType)) {
                    KotlinJvmBinaryClass.AnnotationArgumentVisitor nested = arrayVisitor.visitAnnotation(ReflectClassUtilKt.getClassId(componentType));
                    if (nested != null) {
                        visitAnnotationArguments(nested, (Annotation) element, componentType);
                    }
                } else {
                    arrayVisitor.visit(element);
                }
            }
            arrayVisitor.visitEnd();
        } else {
            // Any other value class stops the walk with an exception rather than being skipped.
            throw new UnsupportedOperationException("Unsupported annotation argument value (" + clazz + "): " + value);
        }
    }

    /**
     * Strips array levels to count dimensions, then names the innermost type by a Kotlin class id
     * where one exists.
     */
    private static ClassLiteralValue classLiteralValue(Class<?> klass) {
        Class<?> current = klass;
        int dimensions = 0;
        // For int[][] the loop runs twice, which leaves dimensions 2 and current int.
        while (current.isArray()) {
            dimensions++;
            current = current.getComponentType();
        }
        if (current.isPrimitive()) {
            // void has no Kotlin primitive counterpart, so it is reported as Unit.
            if (current == Void.TYPE) {
                return new ClassLiteralValue(ClassId.topLevel(StandardNames.FqNames.unit.toSafe()), dimensions);
            }
            PrimitiveType primitiveType = JvmPrimitiveType.get(current.getName()).getPrimitiveType();
            // For int[][], this returns the IntArray id with 1 dimension, because the innermost
            // primitive array level folds into the Kotlin array type.
            if (dimensions > 0) {
                return new ClassLiteralValue(ClassId.topLevel(primitiveType.getArrayTypeFqName()), dimensions - 1);
            }
            return new ClassLiteralValue(ClassId.topLevel(primitiveType.getTypeFqName()), dimensions);
        }
        ClassId javaClassId = ReflectClassUtilKt.getClassId(current);
        // A Java class that has a Kotlin counterpart, such as java.lang.String and kotlin.String,
        // uses the Kotlin id; any other class keeps its Java id.
        ClassId kotlinClassId = JavaToKotlinClassMap.INSTANCE.mapJavaToKotlin(javaClassId.asSingleFqName());
        return new ClassLiteralValue(kotlinClassId != null ? kotlinClassId : javaClassId, dimensions);
    }
}
