package resolve;

import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.PackageFragmentDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.PackageViewDescriptor;
import kotlin.reflect.jvm.internal.impl.name.FqName;
import kotlin.reflect.jvm.internal.impl.types.error.ErrorUtils;

/**
 * The two pieces of kotlin-reflect's DescriptorUtils that are private there (the safe-name
 * shortcut and the not-null report); the public ones are called on DescriptorUtils directly.
 */
public final class ScopeCollector {

    /**
     * A module or an error descriptor is the root package; a package view or fragment gives its own
     * name; any other descriptor gives null.
     */
    public static FqName getClassFqNameOrNull(DeclarationDescriptor descriptor) {
        // Modules and error descriptors both map to the root package, so callers never get null
        // for them; this check runs before the package checks.
        if (descriptor instanceof ModuleDescriptor || ErrorUtils.isError(descriptor)) {
            return FqName.ROOT;
        }
        if (descriptor instanceof PackageViewDescriptor) {
            return ((PackageViewDescriptor) descriptor).getFqName();
        }
        if (descriptor instanceof PackageFragmentDescriptor) {
            return ((PackageFragmentDescriptor) descriptor).getFqName();
        }
        // Any other descriptor, such as a class, gives null, so callers must handle a missing
        // name.
        return null;
    }

    /**
     * A not-null result came out null: always throws.
     */
    public static void reportNullResult(int index) {
        // The index names the reporting call site. This method never returns normally.
        throw new IllegalStateException("@NotNull method must not return null (" + index + ")");
    }
}
