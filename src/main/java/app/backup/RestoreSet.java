/*
 * Value type for a restore set identified by a token; the only constructor sets name and device to
 * the same fixed strings, so equality and hashing tell instances apart only by token.
 */
package app.backup;

import kotlin.jvm.internal.Intrinsics;

public final class RestoreSet {
	public final String name;
	public final String device;
	public final long token;
	
	public RestoreSet(long token) {
		this.name = "Local disk image";
		this.device = "flash";
		this.token = token;
	}
	
	public final String getDevice() {
		return this.device;
	}
	
	public final String getName() {
		return this.name;
	}
	
	public final long getToken() {
		return this.token;
	}
	
	public final boolean equals(Object object) {
		if (this == object) {
			return true;
		} else if (!(object instanceof RestoreSet)) {
			return false;
		} else {
			RestoreSet other = (RestoreSet)object;
			if (!Intrinsics.areEqual(this.name, other.name)) {
				return false;
			} else if (!Intrinsics.areEqual(this.device, other.device)) {
				return false;
			} else {
				return this.token == other.token;
			}
		}
	}
	
	public final int hashCode() {
		int nameHash = this.name == null ? 0 : this.name.hashCode();
		int result = nameHash * 31 + (this.device != null ? this.device.hashCode() : 0);
		// Long.hashCode XORs the high and low 32 bits, so tokens 1 and 2 give results that differ
		// by exactly 1 once the fixed name and device hashes are added.
		return result * 31 + Long.hashCode(this.token);
	}
	
	public final String toString() {
		return "RestoreSet(name=" + this.name + ", device=" + this.device + ", token=" + this.token + ")";
	}
}
