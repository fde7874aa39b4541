package typeutils;

import runtime.FunctionReference;
import runtime.ObjectRef;
import runtime.Reflection;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import names.ClassId;
import names.ClassIdLookup;
import names.FqName;
import names.Name;

import descriptors.CallableMemberDescriptor;
import descriptors.ClassDescriptor;
import descriptors.ClassifierDescriptor;
import descriptors.DeclarationDescriptor;
import descriptors.DelegatingCallableDescriptor;
import descriptors.OuterClassifierDescriptor;
import descriptors.PackageFragmentDescriptor;
import descriptors.ValueParameterDescriptor;
import descriptors.ContextHolder;

import types.AnnotationTargetHolder;
import types.AnnotationTargets;

import context.ContextHelper;

import annotations.DescriptorContext;

import resolve.ScopeCollector;

import scopes.MemberScope;

import reflect.KDeclarationContainer;

import predicates.DFS;

import collections.CollectionsKt;

import functions.Function1;

public final class TypeUtilsKt {
	public static final int DEFAULT_FLAGS = 0;

	static {
		Name.identifier("value");
	}

	/**
	 * Returns null when the lookup for the descriptor is not valid, instead of reading a name from
	 * it.
	 */
	public static final FqName getClassFqName(DeclarationDescriptor declarationDescriptor) {
		ClassIdLookup classLookup = ScopeCollector.getClassLookup(declarationDescriptor);
		ClassIdLookup validOrNull;
		if (classLookup.isValid()) {
			validOrNull = classLookup;
		} else {
			validOrNull = null;
		}
		FqName fqName = null;
		if (validOrNull != null) {
			fqName = validOrNull.getFqName();
		}
		return fqName;
	}


	/**
	 * Builds a class id by walking up containers: a package parent gives package name plus own
	 * name, and a classifier parent gives a nested id. Any other container, or a null input,
	 * yields null.
	 */
	public static final ClassId getClassId(ClassifierDescriptor classifierDescriptor) {
		Object parent = classifierDescriptor != null ? classifierDescriptor.getContainingDeclaration() : null;
		if (parent == null)
			return null;

		ClassId cid;

		if (parent instanceof PackageFragmentDescriptor) {
			cid = new ClassId(((PackageFragmentDescriptor) parent).getFqName(), classifierDescriptor.getName());

		} else if (parent instanceof OuterClassifierDescriptor) {
			// Recurses one level per enclosing classifier, so nesting depth sets recursion depth.
			// A null parent id makes this id null too.
			ClassId parentId = getClassId((ClassifierDescriptor) parent);

			cid = parentId != null ? parentId.createNestedClassId(classifierDescriptor.getName()) : null;

		} else {
			cid = null;
		}
		return cid;
	}

	/**
	 * Tries a direct lookup first, then the parent's lookup extended by this descriptor's name.
	 */
	public static final FqName getFqNameNonNull(DeclarationDescriptor declarationDescriptor) {
		FqName classFqNameOrNull = ScopeCollector.getClassFqNameOrNull(declarationDescriptor);
		if (classFqNameOrNull == null) {
			DeclarationDescriptor containingDeclaration = declarationDescriptor.getContainingDeclaration();

			classFqNameOrNull = ScopeCollector.getClassLookup(containingDeclaration).child(declarationDescriptor.getName()).getFqName();
		}
		// Both attempts failed. The failure is reported, then `throw null` raises a
		// NullPointerException, so this method never returns null.
		if (classFqNameOrNull == null) {
			ScopeCollector.reportNullResult(4);
			throw null;
		}
		return classFqNameOrNull;
	}

	/**
	 * Returns OTHER for every input.
	 */
	public static final AnnotationTargets.Kind getAnnotationTargetKind(ContextHolder descriptor) {
		AnnotationTargetHolder annotationTarget = (AnnotationTargetHolder) descriptor.get(ContextHelper.KEY);
		return AnnotationTargets.Kind.OTHER;
	}

	/**
	 * Unwraps a single level of delegation only, and returns non-delegating descriptors unchanged.
	 */
	public static final CallableMemberDescriptor getCorrespondingOrSelf(CallableMemberDescriptor descriptor) {
		return descriptor instanceof DelegatingCallableDescriptor ? ((DelegatingCallableDescriptor) descriptor).getCorrespondingDescriptor() : descriptor;
	}


	/**
	 * Depth-first search from the descriptor through the members it overrides, as they are, not
	 * their originals. The first member the predicate accepts is kept, and the collector stops
	 * visiting once one is found.
	 */
	public static CallableMemberDescriptor findFirstInHierarchy(
		CallableMemberDescriptor descriptor,
		Function1<? super CallableMemberDescriptor, Boolean> predicate) {
		ObjectRef<CallableMemberDescriptor> found = new ObjectRef<>();
		List roots = Collections.singletonList(descriptor);
		OverriddenDescriptorsFunction neighbors = new OverriddenDescriptorsFunction(false);
		FirstMatchCollector visitor = new FirstMatchCollector(found, predicate);

		return (CallableMemberDescriptor)
			DFS.dfs(roots, neighbors, visitor);
	}

	/**
	 * Searches the parameter and, through the originals of the parameters it overrides, its whole
	 * override chain for a declared default value.
	 */
	public static final boolean declaresDefaultValueInHierarchy(ValueParameterDescriptor parameter) {
		List roots =
			Collections.singletonList(parameter);
		SupertypesProvider neighbors = SupertypesProvider.INSTANCE;


		return DFS.ifAny(roots, neighbors, DeclaresDefaultValueFunction.INSTANCE);
	}

	public static final MemberScope getPackageScope(DeclarationDescriptor descriptor) {
		return ScopeCollector.getPackageView(descriptor).getMemberScope();
	}

	/**
	 * Null when the module's default type is declared by a classifier that is not a class.
	 */
	public static final ClassDescriptor getClassDescriptor(DescriptorContext context) {
		ClassifierDescriptor classifierDescriptor = context.getModuleDescriptor().getDefaultType().getDeclarationDescriptor();
		return classifierDescriptor instanceof ClassDescriptor ? (ClassDescriptor) classifierDescriptor : null;
	}

	/**
	 * Maps each overridden parameter to its original before the search continues from it.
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
			// Presizes from the source size, or 10 when it is not a known-size collection.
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
	 * Function-reference form of declaresDefaultValue, used as the search predicate. Name and
	 * signature describe that target for reflection.
	 */
	public static final class DeclaresDefaultValueFunction extends FunctionReference implements Function1 {
		public static final DeclaresDefaultValueFunction INSTANCE = new DeclaresDefaultValueFunction();

		public DeclaresDefaultValueFunction() {
			super(1);
		}

		@Override
		public final Object invoke(Object p1) {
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
			// JVM descriptor: no arguments, boolean return.
			return "declaresDefaultValue()Z";
		}
	}

}
