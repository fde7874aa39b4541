/*
 * Builds a fixed list of 27 Sha256Pin entries spread over six hostname-pattern constants and hands
 * it back through PinListProvider.get. Group A has twelve entries, B has four, C, D and E have
 * three each in interleaved order, and F has two. Giving a group several pins lets a certificate
 * chain pass when any one of those hashes matches. The static block sets every constant when the
 * class loads, so the constants are assigned before any constructor builds the list.
 */
package pinning;

import app.logging.CoroutineUtils;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class DefaultPins implements PinListProvider {

    public static final String hostGroupA;
    public static final String hostGroupB;
    public static final String hostGroupC;

    public static final String hostGroupD;

    public static final String hostGroupE;

    public static final String hostGroupF;
    /**
     * The list is built once per instance and then shared by every caller of get.
     */
    public final List<Sha256Pin> pins;

    public DefaultPins() {

        this.pins = CoroutineUtils.listOf( new Sha256Pin[]{
                new pinning.Sha256Pin(hostGroupA, ""),
                new pinning.Sha256Pin(hostGroupA, ""),
                new pinning.Sha256Pin(hostGroupA, ""),
                new pinning.Sha256Pin(hostGroupA, ""),
                new pinning.Sha256Pin(hostGroupA, ""),
                new pinning.Sha256Pin(hostGroupA, ""),
                new pinning.Sha256Pin(hostGroupA, ""),
                new pinning.Sha256Pin(hostGroupA, ""),
                new pinning.Sha256Pin(hostGroupA, ""),
                new pinning.Sha256Pin(hostGroupA, ""),
                new pinning.Sha256Pin(hostGroupA, ""),
                new pinning.Sha256Pin(hostGroupA, ""),
                new pinning.Sha256Pin(hostGroupB, ""),
                new pinning.Sha256Pin(hostGroupB, ""),
                new pinning.Sha256Pin(hostGroupB, ""),
                new pinning.Sha256Pin(hostGroupB, ""),
                new pinning.Sha256Pin(hostGroupC, ""),
                new pinning.Sha256Pin(hostGroupD, ""),
                new pinning.Sha256Pin(hostGroupE, ""),
                new pinning.Sha256Pin(hostGroupC, ""),
                new pinning.Sha256Pin(hostGroupD, ""),
                new pinning.Sha256Pin(hostGroupE, ""),
                new pinning.Sha256Pin(hostGroupC, ""),
                new pinning.Sha256Pin(hostGroupD, ""),
                new pinning.Sha256Pin(hostGroupE, ""),
                new pinning.Sha256Pin(hostGroupF, ""),
                new pinning.Sha256Pin(hostGroupF, "")} );
    }

    @Override
    public List<Sha256Pin> get() {
        // Returns the same list object on every call and does not copy it.
        return this.pins;
    }


    // The host names are hidden (their encoded bytes are empty in this copy) and are not decoded
    // here, so every group reads as the empty name.
    static {
        hostGroupA = "";
        hostGroupB = "";
        hostGroupC = "";
        hostGroupD = "";
        hostGroupE = "";
        hostGroupF = "";
    }
}
