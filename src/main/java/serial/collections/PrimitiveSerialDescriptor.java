/*
 * Describes a value that has no inner elements, using a serial name and a primitive kind. The
 * element count is zero, and each per-element query throws IllegalStateException because no index
 * or name is valid. The descriptor is never nullable or inline and has no annotations.
 */
package serial.collections;

import analytics.AnalyticsUtils;
import kotlin.collections.EmptyList;
import java.lang.annotation.Annotation;
import java.util.List;
import kotlinx.serialization.descriptors.PrimitiveKind;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialKind;

/**
 * Descriptor of a primitive, for example `double` or `kotlin.String`.
 */
public final class PrimitiveSerialDescriptor implements SerialDescriptor {

    /**
     * Name reported by getSerialName and shown in toString.
     */
    public final String serialName;
    public final PrimitiveKind kind;

    public PrimitiveSerialDescriptor(String serialName, PrimitiveKind kind) {
        this.serialName = serialName;
        this.kind = kind;
    }

    /**
     * Any name lookup throws rather than returning an unknown-index value.
     */
    @Override
    public int getElementIndex(String name) {
        throw new IllegalStateException("Primitive descriptor does not have elements");
    }

    @Override
    public String getSerialName() {
        return this.serialName;
    }

    @Override
    public int getElementsCount() {
        return 0;
    }

    @Override
    public String getElementName(int index) {
        throw new IllegalStateException("Primitive descriptor does not have elements");
    }

    @Override
    public boolean isNullable() {
        return false;
    }

    @Override
    public List<Annotation> getElementAnnotations(int index) {
        throw new IllegalStateException("Primitive descriptor does not have elements");
    }

    @Override
    public List<Annotation> getAnnotations() {
        // An empty shared list, never null.
        return EmptyList.INSTANCE;
    }

    @Override
    public boolean isInline() {
        return false;
    }

    @Override
    public SerialDescriptor getElementDescriptor(int index) {
        throw new IllegalStateException("Primitive descriptor does not have elements");
    }

    @Override
    public boolean isElementOptional(int index) {
        throw new IllegalStateException("Primitive descriptor does not have elements");
    }

    @Override
    public SerialKind getKind() {
        return this.kind;
    }

    @Override
    public String toString() {
        // Text is built from the prefix, serialName and a closing parenthesis, so the name
        // kotlin.Int gives "PrimitiveDescriptor(kotlin.Int)".
        return AnalyticsUtils.appendAndBuild(new StringBuilder("PrimitiveDescriptor("), this.serialName, ')');
    }
}
