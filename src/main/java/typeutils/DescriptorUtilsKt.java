/*
 * Answers naming and lookup questions about Kotlin reflection descriptors and runs two searches
 * over the override graph with DFS. Naming helpers go one of two ways: they either return null
 * when a name cannot be formed, or insist on a name. The searches pair a neighbor source with a
 * handler. For members, OverriddenDescriptorsFunction lists the overridden members and
 * FirstMatchCollector keeps a match. For value parameters, SupertypesProvider lists overridden
 * parameters and DeclaresDefaultValueFunction serves as the test.
 */
package typeutils;

import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Ref.ObjectRef;
import kotlin.jvm.internal.Reflection;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import kotlin.reflect.jvm.internal.impl.name.ClassId;
import kotlin.reflect.jvm.internal.impl.name.FqNameUnsafe;
import kotlin.reflect.jvm.internal.impl.name.FqName;
import kotlin.reflect.jvm.internal.impl.name.Name;

import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.ClassifierDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.PropertyAccessorDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.ClassifierDescriptorWithTypeParameters;
import kotlin.reflect.jvm.internal.impl.descriptors.PackageFragmentDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.ValueParameterDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor;

import kotlin.reflect.jvm.internal.impl.types.checker.Ref;
import kotlin.reflect.jvm.internal.impl.types.checker.KotlinTypeRefiner;

import kotlin.reflect.jvm.internal.impl.types.checker.KotlinTypeRefinerKt;

import kotlin.reflect.jvm.internal.impl.descriptors.annotations.AnnotationDescriptor;

import kotlin.reflect.jvm.internal.impl.resolve.DescriptorUtils;

import resolve.ScopeCollector;

import kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns;

import kotlin.reflect.KDeclarationContainer;

import kotlin.reflect.jvm.internal.impl.utils.DFS;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.functions.Function1;

public final class DescriptorUtilsKt {
	public static final int DEFAULT_FLAGS = 0;

	static {
		// The result is discarded; the call runs only when the class initializes.
		Name.identifier("value");
	}

	/**
	 * Calls toSafe only after isSafe has passed, and returns null instead of throwing when the
	 * descriptor's name is not safe.
	 */
	public static final FqName fqNameOrNull(DeclarationDescriptor declarationDescriptor) {
		FqNameUnsafe classLookup = DescriptorUtils.getFqName(declarationDescriptor);
		FqNameUnsafe validOrNull;
		if (classLookup.isSafe()) {
			validOrNull = classLookup;
		} else {
			validOrNull = null;
		}
		FqName fqName = null;
		if (validOrNull != null) {
			fqName = validOrNull.toSafe();
		}
		return fqName;
	}


	/**
	 * Builds the id recursively. A classifier directly in a package pairs that package's name with
	 * its own name. A nested classifier extends its parent's id; for example, class B inside class
	 * A in package p gets package p and relative name A.B. Any other container, or a null
	 * descriptor or parent, yields null.
	 */
	public static final ClassId getClassId(ClassifierDescriptor classifierDescriptor) {
		Object parent = classifierDescriptor != null ? classifierDescriptor.getContainingDeclaration() : null;
		if (parent == null)
			return null;

		ClassId cid;

		if (parent instanceof PackageFragmentDescriptor) {
			cid = new ClassId(((PackageFragmentDescriptor) parent).getFqName(), classifierDescriptor.getName());

		} else if (parent instanceof ClassifierDescriptorWithTypeParameters) {
			// The recursion ends at a package fragment. If any enclosing classifier has no id,
			// that null comes back as this result.
			ClassId parentId = getClassId((ClassifierDescriptor) parent);

			cid = parentId != null ? parentId.createNestedClassId(classifierDescriptor.getName()) : null;

		} else {
			cid = null;
		}
		return cid;
	}

	/**
	 * Uses the class name from ScopeCollector first. When that is null, it appends this
	 * descriptor's name to the fully qualified name of its container.
	 */
	public static final FqName getFqNameSafe(DeclarationDescriptor declarationDescriptor) {
		FqName classFqNameOrNull = ScopeCollector.getClassFqNameOrNull(declarationDescriptor);
		if (classFqNameOrNull == null) {
			DeclarationDescriptor containingDeclaration = declarationDescriptor.getContainingDeclaration();

			classFqNameOrNull = DescriptorUtils.getFqName(containingDeclaration).child(declarationDescriptor.getName()).toSafe();
		}
		// Both attempts failed. The report throws IllegalStateException, so this method never
		// returns null.
		if (classFqNameOrNull == null) {
			ScopeCollector.reportNullResult(4);
			throw null;
		}
		return classFqNameOrNull;
	}

	/**
	 * Returns KotlinTypeRefiner.Default for every input.
	 */
	public static final KotlinTypeRefiner getKotlinTypeRefiner(ModuleDescriptor descriptor) {
		Ref annotationTarget = (Ref) descriptor.getCapability(KotlinTypeRefinerKt.getREFINER_CAPABILITY());
		return KotlinTypeRefiner.Default.INSTANCE;
	}

	/**
	 * Replaces an accessor with the property it belongs to, so a getter, a setter and their
	 * property resolve to one declaration. Any other descriptor passes through unchanged.
	 */
	public static final CallableMemberDescriptor getPropertyIfAccessor(CallableMemberDescriptor descriptor) {
		return descriptor instanceof PropertyAccessorDescriptor ? ((PropertyAccessorDescriptor) descriptor).getCorrespondingProperty() : descriptor;
	}


	/**
	 * Walks the descriptor and its overridden members depth first and returns the first member
	 * that satisfies predicate, or null. The test runs after a node's children, so deeper
	 * declarations are tested first. For example, if C overrides B and B overrides A, A is tested
	 * before B and B before C.
	 */
	public static CallableMemberDescriptor firstOverridden(
		CallableMemberDescriptor descriptor,
		Function1<? super CallableMemberDescriptor, Boolean> predicate) {
		// The match is held in an ObjectRef so the visitor can record it and then use its presence
		// to stop descending.
		ObjectRef<CallableMemberDescriptor> found = new ObjectRef<>();
		List roots = Collections.singletonList(descriptor);
		// false means neighbors come from the descriptor itself rather than from its original.
		OverriddenDescriptorsFunction neighbors = new OverriddenDescriptorsFunction(false);
		FirstMatchCollector visitor = new FirstMatchCollector(found, predicate);

		return (CallableMemberDescriptor)
			DFS.dfs(roots, neighbors, visitor);
	}

	/**
	 * Returns true when the parameter, or any parameter it overrides directly or indirectly,
	 * declares a default value.
	 */
	public static final boolean declaresOrInheritsDefaultValue(ValueParameterDescriptor parameter) {
		List roots =
			Collections.singletonList(parameter);
		SupertypesProvider neighbors = SupertypesProvider.INSTANCE;


		return DFS.ifAny(roots, neighbors, DeclaresDefaultValueFunction.INSTANCE);
	}

	/**
	 * Built-ins are taken from the module that contains the descriptor.
	 */
	public static final KotlinBuiltIns getBuiltIns(DeclarationDescriptor descriptor) {
		return DescriptorUtils.getContainingModule(descriptor).getBuiltIns();
	}

	/**
	 * Resolves the annotation's type to the classifier that declares it. Returns null when that
	 * classifier is missing or is not a ClassDescriptor.
	 */
	public static final ClassDescriptor getAnnotationClass(AnnotationDescriptor context) {
		ClassifierDescriptor classifierDescriptor = context.getType().getConstructor().getDeclarationDescriptor();
		return classifierDescriptor instanceof ClassDescriptor ? (ClassDescriptor) classifierDescriptor : null;
	}

	/**
	 * Neighbor source for value parameters: a parameter's neighbors are the parameters it
	 * overrides, each mapped to its getOriginal.
	 */
	public static final class SupertypesProvider<N> implements DFS.Neighbors {
		public static final SupertypesProvider INSTANCE = new SupertypesProvider<>();

		@Override
		public final Iterable getNeighbors(Object current) {
			Iterable overridden = ((ValueParameterDescriptor) current).getOverriddenDescriptors();

			Collection destination;
			Iterator iterator;
			Object item;
			ValueParameterDescriptor parameter;
			// Presizes the list to the source's size, or to 10 when the Iterable is not a
			// Collection.
			destination = new ArrayList(CollectionsKt.collectionSizeOrDefault(overridden, 10));
			iterator = overridden.iterator();

			while (iterator.hasNext()) {
				item = iterator.next();
				parameter = (ValueParameterDescriptor) item;
				destination.add(parameter.getOriginal());
			}

			return (List) destination;
		}
	}

	/**
	 * A function reference to ValueParameterDescriptor.declaresDefaultValue, used as the DFS test.
	 * The owner, name and signature describe the referenced method for reflection.
	 */
	public static final class DeclaresDefaultValueFunction extends FunctionReference implements Function1 {
		public static final DeclaresDefaultValueFunction INSTANCE = new DeclaresDefaultValueFunction();

		public DeclaresDefaultValueFunction() {
			super(1);
		}

		@Override
		public final Object invoke(Object p1) {
			// The boolean is boxed because Function1 must return an Object.
			return ((ValueParameterDescriptor) p1).declaresDefaultValue();
		}

		@Override
		public final KDeclarationContainer getOwner() {
			return Reflection.getOrCreateKotlinClass(ValueParameterDescriptor.class);
		}

		@Override
		public final String getName() {
			return "declaresDefaultValue";
		}

		@Override
		public final String getSignature() {
			return "declaresDefaultValue()Z";
		}
	}

}
