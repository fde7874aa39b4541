package app.logging;

import common.EqualityUtils;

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
      if (this.timeStamp != otherTimeStamp) {
         return false;
      }
      if (!EqualityUtils.areEqual(this.tag, record.tag)) {
         return false;
      }
      if (!EqualityUtils.areEqual(this.tagPrefix, record.tagPrefix)) {
         return false;
      }
      if (!EqualityUtils.areEqual(this.message, record.message)) {
         return false;
      }
      if (!EqualityUtils.areEqual(this.throwable, record.throwable)) {
         return false;
      }
      return this.logWriterLevel == record.logWriterLevel;
   }

   @Override
   public final String toString() {
      return "LogRecord(timeStamp=" + this.timeStamp + ", tag=" + this.tag + ", tagPrefix=" + this.tagPrefix + ", message=" + this.message + "" + this.throwable + ", logWriterLevel=" + this.logWriterLevel + ")";
   }

   @Override
   public final int hashCode() {
      int result = Long.hashCode(this.timeStamp) * 31;
      int tagHash = androidx.appcompat.widget.u0_2.d(this.tag, result, 31);
      int prefixHash = androidx.appcompat.widget.u0_2.d(this.tagPrefix, tagHash, 31);
      int messageHash = androidx.appcompat.widget.u0_2.d(this.message, prefixHash, 31);
      Throwable throwable = this.throwable;
      int throwableHash = (messageHash + (throwable == null ? 0 : throwable.hashCode())) * 31;
      return this.logWriterLevel.hashCode() + throwableHash;
   }
}
