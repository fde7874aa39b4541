/*
 * A DFS handler that keeps the first node, in post-order, that satisfies a predicate, and then
 * stops further descent. The caller supplies the ObjectRef, so it sees the match directly as well
 * as through result().
 */
package typeutils;

import kotlin.jvm.internal.Ref.ObjectRef;

import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor;

import kotlin.reflect.jvm.internal.impl.utils.DFS;

import kotlin.jvm.functions.Function1;

public final class FirstMatchCollector extends DFS.AbstractNodeHandler {
	public final ObjectRef<CallableMemberDescriptor> result;
	public final Function1<CallableMemberDescriptor, Boolean> predicate;

	public FirstMatchCollector(ObjectRef<CallableMemberDescriptor> result, Function1<? super CallableMemberDescriptor, Boolean> predicate) {
		this.result = result;
		this.predicate = (Function1<CallableMemberDescriptor, Boolean>) predicate;
	}

	@Override
	public final boolean beforeChildren(Object current) {
		CallableMemberDescriptor member = (CallableMemberDescriptor) current;
		return this.result.element == null;
	}

	@Override
	public final void afterChildren(Object current) {
		CallableMemberDescriptor member = (CallableMemberDescriptor) current;
		// The null check keeps the first match: nodes that finish later cannot replace it,
		// including those still on the stack above it.
		if (this.result.element == null && this.predicate.invoke(member).booleanValue()) {
			this.result.element = member;
		}

	}

	@Override
	public final Object result() {
		// Null when no visited node matched.
		return (CallableMemberDescriptor) this.result.element;
	}
}
