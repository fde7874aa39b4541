/*
 * Immutable value pairing a package name with an integer data type, compared and hashed on both
 * fields, plus a shared NO_MORE_PACKAGES instance with data type 0.
 */
package app.backup;

import kotlin.jvm.internal.Intrinsics;

public final class RestoreDescription {
	public static final RestoreDescription NO_MORE_PACKAGES = new RestoreDescription("NO_MORE_PACKAGES", 0);
	public final String packageName;
	public final int dataType;
	
	public RestoreDescription(String packageName, int dataType) {
		this.packageName = packageName;
		this.dataType = dataType;
	}
	
	public final int getDataType() {
		return this.dataType;
	}
	
	public final String getPackageName() {
		return this.packageName;
	}
	
	public final boolean equals(Object object) {
		if (this == object) {
			return true;
		} else if (!(object instanceof RestoreDescription)) {
			return false;
		} else {
			RestoreDescription other = (RestoreDescription)object;
			// Intrinsics.areEqual compares null-safely, so two descriptions with null package
			// names and the same type are equal.
			if (!Intrinsics.areEqual(this.packageName, other.packageName)) {
				return false;
			} else {
				return this.dataType == other.dataType;
			}
		}
	}
	
	public final int hashCode() {
		// A null package name hashes as 0, so (null, 5) gives 0 * 31 + 5 = 5.
		int result = this.packageName == null ? 0 : this.packageName.hashCode();
		return result * 31 + Integer.hashCode(this.dataType);
	}
	
	public final String toString() {
		return new StringBuilder("RestoreDescription(packageName=").append(this.packageName).append(", dataType=").append(this.dataType).append(')').toString();
	}
}
