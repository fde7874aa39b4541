/*
 * Sealed result of handling a message, keyed by message id: Data carries a string payload and
 * Error carries the failure. Both variants are value types whose equality compares id and content
 * null-safely.
 */
package app.result;

import analytics.AnalyticsUtils;

import kotlin.jvm.internal.Intrinsics;

public abstract sealed class MessageResult permits MessageResult.Data, MessageResult.Error {
	public abstract String getMessageId();
	
	public static final class Data extends MessageResult {
		public final String messageId;
		public final String data;
		
		public Data(String messageId, String data) {
			super();
			this.messageId = messageId;
			this.data = data;
		}
		
		public final String getMessageId() {
			return this.messageId;
		}
		
		public final boolean equals(Object object) {
			if (this == object) {
				return true;
			} else if (!(object instanceof Data)) {
				return false;
			} else {
				Data other = (Data)object;
				if (!Intrinsics.areEqual(this.messageId, other.messageId)) {
					return false;
				} else {
					return Intrinsics.areEqual(this.data, other.data);
				}
			}
		}
		
		public final int hashCode() {
			// hashCode needs a non-null messageId, while null data adds 0; an id hashing to 2 with
			// null data gives 2 * 31 + 0 = 62.
			int idHash = this.messageId.hashCode();
			String data = this.data;
			return idHash * 31 + (data == null ? 0 : data.hashCode());
		}
		
		public final String toString() {
			return AnalyticsUtils.appendAndBuild(new StringBuilder("Data(messageId=").append(this.messageId).append(", data="), this.data, ')');
		}
	}
	
	public static final class Error extends MessageResult {
		public final String messageId;
		public final Throwable error;
		
		/**
		 * The constructor accepts only Exception even though the field is typed Throwable.
		 */
		public Error(String messageId, Exception error) {
			super();
			this.messageId = messageId;
			this.error = error;
		}
		
		public final String getMessageId() {
			return this.messageId;
		}
		
		public final boolean equals(Object object) {
			if (this == object) {
				return true;
			} else if (!(object instanceof Error)) {
				return false;
			} else {
				Error other = (Error)object;
				if (!Intrinsics.areEqual(this.messageId, other.messageId)) {
					return false;
				} else {
					return Intrinsics.areEqual(this.error, other.error);
				}
			}
		}
		
		public final int hashCode() {
			int idHash = this.messageId.hashCode();
			// Both messageId and error must be non-null here, and errors compare equal only when
			// error.equals holds, which by default for Throwable means the same instance.
			return idHash * 31 + this.error.hashCode();
		}
		
		public final String toString() {
			return "Error(messageId=" + this.messageId + ", error=" + this.error + ")";
		}
	}
}
