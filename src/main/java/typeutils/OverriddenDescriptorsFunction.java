/*
 * Lists the members that a callable member overrides, as neighbors for DFS. When useOriginal is
 * set, it starts from the member's original descriptor. It never returns null: a null member or a
 * null collection becomes an empty list.
 */
package typeutils;

import java.util.Collection;

import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor;

import kotlin.reflect.jvm.internal.impl.utils.DFS;

import kotlin.collections.EmptyList;

public final class OverriddenDescriptorsFunction<N> implements DFS.Neighbors {

	public final boolean useOriginal;

	public OverriddenDescriptorsFunction(boolean useOriginal) {
		this.useOriginal = useOriginal;
	}

	@Override
	public final Iterable getNeighbors(Object current) {
		CallableMemberDescriptor member = (CallableMemberDescriptor) current;
		Collection overriddenDescriptors = null;
		if (this.useOriginal) {
			member = member != null ? member.getOriginal() : null;
		}

		if (member != null)
			overriddenDescriptors = member.getOverriddenDescriptors();

		// A node that gets the shared empty list has no neighbors, so the walk treats it as a
		// leaf.
		return overriddenDescriptors != null ? overriddenDescriptors : EmptyList.INSTANCE;
	}
}
