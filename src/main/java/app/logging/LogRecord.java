/*
 * Immutable value that holds one log entry: timestamp, tag, tag prefix, message, optional
 * throwable and writer level. Equality compares all six fields, with the throwable compared
 * through its own equals. hashCode mixes the same fields, so equal records hash alike, and
 * toString lists every field by name.
 */
package app.logging;

import kotlin.jvm.internal.Intrinsics;

public final class LogRecord {
   public final long timeStamp;
   public final String tag;
   public final String tagPrefix;
   public final String message;
   public final Throwable throwable;
   public final LogLevel logWriterLevel;

   public LogRecord(long timeStamp, String tag, String tagPrefix, String message, Throwable throwable, LogLevel logWriterLevel) {
      this.timeStamp = timeStamp;
      this.tag = tag;
      this.tagPrefix = tagPrefix;
      this.message = message;
      this.throwable = throwable;
      this.logWriterLevel = logWriterLevel;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      }
      if (!(other instanceof LogRecord)) {
         return false;
      }
      LogRecord record = (LogRecord) other;
      long otherTimeStamp = record.timeStamp;
      // Fields are compared in declaration order, starting with the cheap timestamp, and the first
      // mismatch returns false.
      if (this.timeStamp != otherTimeStamp) {
         return false;
      }
      if (!Intrinsics.areEqual(this.tag, record.tag)) {
         return false;
      }
      if (!Intrinsics.areEqual(this.tagPrefix, record.tagPrefix)) {
         return false;
      }
      if (!Intrinsics.areEqual(this.message, record.message)) {
         return false;
      }
      if (!Intrinsics.areEqual(this.throwable, record.throwable)) {
         return false;
      }
      return this.logWriterLevel == record.logWriterLevel;
   }

   @Override
   public final String toString() {
      return "LogRecord(timeStamp=" + this.timeStamp + ", tag=" + this.tag + ", tagPrefix=" + this.tagPrefix + ", message=" + this.message + ", throwable=" + this.throwable + ", logWriterLevel=" + this.logWriterLevel + ")";
   }

   @Override
   public final int hashCode() {
      // Each step adds the next field's hash and then multiplies by 31; the level hash is added
      // last, without a multiply. Tag, prefix, message and level must be non-null here, and only
      // the throwable has a null case, which contributes 0.
      int result = Long.hashCode(this.timeStamp) * 31;
      int tagHash = (result + this.tag.hashCode()) * 31;
      int prefixHash = (tagHash + this.tagPrefix.hashCode()) * 31;
      int messageHash = (prefixHash + this.message.hashCode()) * 31;
      Throwable throwable = this.throwable;
      int throwableHash = (messageHash + (throwable == null ? 0 : throwable.hashCode())) * 31;
      return this.logWriterLevel.hashCode() + throwableHash;
   }
}
