package pinning;

import java.util.List;

import kotlin.collections.CollectionsKt;
import strings.StringDecoder;

public final class DefaultPins implements PinListProvider {

    public static final String hostGroupA;
    public static final String hostGroupB;
    public static final String hostGroupC;

    public static final String hostGroupD;

    public static final String hostGroupE;

    public static final String hostGroupF;
    public final List<Sha256Pin> pins;

    public DefaultPins() {

        this.pins = CollectionsKt.listOf( new Sha256Pin[]{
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
        return this.pins;
    }


    static {
        hostGroupA = StringDecoder.decode(new byte[]{});
        hostGroupB = StringDecoder.decode(new byte[]{});
        hostGroupC = StringDecoder.decode(new byte[]{});
        hostGroupD = StringDecoder.decode(new byte[]{});
        hostGroupE = StringDecoder.decode(new byte[]{});
        hostGroupF = StringDecoder.decode(new byte[]{});
    }
}
