/*
 * Maps a DeclarationDescriptor to the declaration that directly contains it. The argument is cast,
 * so any other type throws ClassCastException.
 */
package typeutils;

import kotlin.jvm.internal.Lambda;

import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor;

import kotlin.jvm.functions.Function1;

public final class ContainingDeclarationFunction extends Lambda implements Function1 {
	public static final ContainingDeclarationFunction INSTANCE;

	public ContainingDeclarationFunction() {
		super(1);
	}

	@Override
	public final Object invoke(Object it) {
		return ((DeclarationDescriptor) it).getContainingDeclaration();
	}

	static {
		INSTANCE = new ContainingDeclarationFunction();
	}
}
