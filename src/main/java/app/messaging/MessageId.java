/*
 * Value wrapper around a message id string; equality, hash and text form all come from that one
 * string.
 */
package app.messaging;

import kotlin.jvm.internal.Intrinsics;

import analytics.AnalyticsUtils;

public final class MessageId {
    public final String value;

    public MessageId(String value){
        this.value = value;
    }

    public final String toString(){
        return AnalyticsUtils.appendAndBuild(new StringBuilder("MessageId(value="), this.value, ')');
    }

    /**
     * Dereferences value, so a null value throws here, while equals handles null through
     * Intrinsics.areEqual.
     */
    public final int hashCode(){
        return this.value.hashCode();
    }

    public final boolean equals(Object other){
        if (this == other){
            return true;
        }
        if (!(other instanceof MessageId)){
            return false;
        }

        // Two ids with equal strings are equal even when they are different instances.
        if (!Intrinsics.areEqual(this.value, ((MessageId) other).value)){
            return false;
        }
        return true;
    }
}
