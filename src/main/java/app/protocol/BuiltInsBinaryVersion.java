/*
 * Represents a version as an array of ints, with a built-in value of 1.0.7 and a parser that reads
 * a version from a binary stream. The parser reads a count followed by that many ints and wraps
 * them in a new instance.
 */
package app.protocol;

import kotlin.collections.IntIterator;
import kotlin.ranges.IntProgression;
import kotlin.ranges.IntRange;

import java.io.DataInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.collections.CollectionsKt;

import kotlin.reflect.jvm.internal.impl.metadata.deserialization.BinaryVersion;

public final class BuiltInsBinaryVersion extends BinaryVersion {

    public static final BuiltInsBinaryVersion INSTANCE = new BuiltInsBinaryVersion(new int[]{1, 0, 7});

    static {
        // Builds an instance with an empty version and discards it; nothing keeps a reference to
        // it.
        new BuiltInsBinaryVersion();
    }

    public static final class VersionParser {
        
        public final static BuiltInsBinaryVersion parse(InputStream input) {
            try {
                DataInputStream dataStream = new DataInputStream(input);
                List data;
                // DataInputStream reads big-endian ints. A count of 3 followed by 1, 0 and 7
                // yields version 1.0.7. A count of 0 or less gives an empty range and an empty
                // version, and a stream that ends early throws EOFException through sneakyThrow.
                int size = dataStream.readInt();
                IntProgression range = new IntRange(1, size);
                IntIterator it = range.iterator();
                data = new ArrayList(CollectionsKt.collectionSizeOrDefault(range, 10));
                while (it.hasNext()) {
                    int nextInt = it.nextInt();
                    data.add(Integer.valueOf(dataStream.readInt()));
                }
                int[] numbers = CollectionsKt.toIntArray(data);
                int[] copy = Arrays.copyOf(numbers, numbers.length);
                return new BuiltInsBinaryVersion(copy);
            } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
            }
        }

        // Rethrows checked exceptions without declaring them.
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    public BuiltInsBinaryVersion(int... numbers) {
        super(Arrays.copyOf(numbers, numbers.length));
    }
}
