/*
 * Value wrapper around a payload string; equality, hash and text form all come from that one
 * string.
 */
package app.messaging;

import kotlin.jvm.internal.Intrinsics;

import analytics.AnalyticsUtils;

public final class Payload {

    public final String data;

    public Payload(String data){
        this.data = data;
    }

    public final String toString(){
        return AnalyticsUtils.appendAndBuild(new StringBuilder("Payload(data="), this.data, ')');
    }

    /**
     * Dereferences data, so a null data value throws here, while equals handles null through
     * Intrinsics.areEqual.
     */
    public final int hashCode(){
        return this.data.hashCode();
    }

    public final boolean equals(Object other){
        if (this == other){
            return true;
        }
        if (!(other instanceof Payload)){
            return false;
        }

        // Two payloads with equal strings are equal even when they are different instances.
        if (!Intrinsics.areEqual(this.data, ((Payload) other).data)){
            return false;
        }

        return true;
    }
}
