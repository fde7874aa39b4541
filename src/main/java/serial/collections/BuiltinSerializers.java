/*
 * Holds a capitalization helper and a fixed table from Kotlin classes to kotlinx.serialization
 * serializers. The table covers String and Unit, plus Char, Double, Float, Long, Int, Short, Byte
 * and Boolean, each with its primitive array. The table is built once in the static initializer.
 * The helper upper-cases only the first character, using locale-independent rules.
 */
package serial.collections;

import kotlin.collections.MapsKt;
import java.util.Locale;
import java.util.Map;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.internal.*;
import kotlin.Pair;
import kotlin.Unit;

public final class BuiltinSerializers {

    /**
     * Returns the string with its first character capitalized and the rest unchanged, for example
     * "hello" becomes "Hello".
     */
    public static final String capitalize(String string) {
        // An empty string is returned as is.
        if (string.length() > 0) {
            StringBuilder stringBuilder = new StringBuilder();
            char firstChar = string.charAt(0);
            String t;
            // Only a lowercase first character changes; "Abc" and "1bc" come back unchanged.
            if (Character.isLowerCase(firstChar)) {
                // Locale.ROOT keeps the result the same on every device locale.
                t = String.valueOf(firstChar).toUpperCase(Locale.ROOT);
                // When uppercasing gives several characters, the first stays upper and the rest go
                // lower. For example, 'ß' gives "SS" and then "Ss", so "ßa" becomes "Ssa".
                if (t.length() > 1) {
                    // For this single character the full uppercase string is kept without lowering
                    // its tail.
                    if (firstChar != '\u0149') {
                        t = t.charAt(0) + t.substring(1).toLowerCase(Locale.ROOT);
                    }
                } else {
                    // A one-character result is replaced by the title-case form of the original
                    // character, so 'a' gives 'A'.
                    t = String.valueOf(Character.toTitleCase(firstChar));
                }
            } else {
                t = String.valueOf(firstChar);
            }
            return stringBuilder.append(t).append(string.substring(1)).toString();
        }
        return string;
    }

    /**
     * Lookup from class to serializer, with 18 entries filled once in the static block below.
     */
    public static final Map<KClass<? extends Object>, KSerializer<? extends Object>> BUILTIN_SERIALIZERS;

    static {
        // The array size must match the 18 slots set below, or a slot would stay null when handed
        // to mapOf.
        Pair[] pairs2 = new Pair[18];
        KClass kClass2 = Reflection.getOrCreateKotlinClass(String.class);
        StringSerializer stringSerializer = StringSerializer.INSTANCE;
        pairs2[0] = new Pair<>(kClass2, stringSerializer);
        // Primitive class literals such as char.class give the KClass of the Kotlin primitive;
        // array literals give the matching primitive array type.
        KClass kClass1 = Reflection.getOrCreateKotlinClass(char.class);
        CharSerializer charSerializer = CharSerializer.INSTANCE;
        pairs2[1] = new Pair<>(kClass1, charSerializer);
        KClass kClass11 = Reflection.getOrCreateKotlinClass(char[].class);
        CharArraySerializer charArraySerializer = CharArraySerializer.INSTANCE;
        pairs2[2] = new Pair<>(kClass11, charArraySerializer);
        KClass kClass8 = Reflection.getOrCreateKotlinClass(double.class);
        DoubleSerializer doubleSerializer =  DoubleSerializer.INSTANCE;
        pairs2[3] = new Pair<>(kClass8, doubleSerializer);
        KClass kClass81 = Reflection.getOrCreateKotlinClass(double[].class);
        DoubleArraySerializer doubleArraySerializer =  DoubleArraySerializer.INSTANCE;
        pairs2[4] = new Pair<>(kClass81, doubleArraySerializer);
        KClass kClass9 = Reflection.getOrCreateKotlinClass(float.class);
        FloatSerializer floatSerializer =  FloatSerializer.INSTANCE;
        pairs2[5] = new Pair<>(kClass9, floatSerializer);
        KClass kClass91 = Reflection.getOrCreateKotlinClass(float[].class);
        FloatArraySerializer floatArraySerializer =  FloatArraySerializer.INSTANCE;
        pairs2[6] = new Pair<>(kClass91, floatArraySerializer);
        KClass kClass10 = Reflection.getOrCreateKotlinClass(long.class);
        LongSerializer longSerializer =  LongSerializer.INSTANCE;
        pairs2[7] = new Pair<>(kClass10, longSerializer);
        KClass kClass101 = Reflection.getOrCreateKotlinClass(long[].class);
        LongArraySerializer longArraySerializer =  LongArraySerializer.INSTANCE;
        pairs2[8] = new Pair<>(kClass101, longArraySerializer);
        KClass kClass6 = Reflection.getOrCreateKotlinClass(int.class);
        IntSerializer intSerializer =  IntSerializer.INSTANCE;
        pairs2[9] = new Pair<>(kClass6, intSerializer);
        KClass kClass61 = Reflection.getOrCreateKotlinClass(int[].class);
        IntArraySerializer intArraySerializer =  IntArraySerializer.INSTANCE;
        pairs2[10] = new Pair<>(kClass61, intArraySerializer);
        KClass kClass7 = Reflection.getOrCreateKotlinClass(short.class);
        ShortSerializer shortSerializer =  ShortSerializer.INSTANCE;
        pairs2[11] = new Pair<>(kClass7, shortSerializer);
        KClass kClass71 = Reflection.getOrCreateKotlinClass(short[].class);
        ShortArraySerializer shortArraySerializer =  ShortArraySerializer.INSTANCE;
        pairs2[12] = new Pair<>(kClass71, shortArraySerializer);
        KClass kClass4 = Reflection.getOrCreateKotlinClass(byte.class);
        ByteSerializer byteSerializer =  ByteSerializer.INSTANCE;
        pairs2[13] = new Pair<>(kClass4, byteSerializer);
        KClass kClass41 = Reflection.getOrCreateKotlinClass(byte[].class);
        ByteArraySerializer byteArraySerializer =  ByteArraySerializer.INSTANCE;
        pairs2[14] = new Pair<>(kClass41, byteArraySerializer);
        KClass kClass5 = Reflection.getOrCreateKotlinClass(boolean.class);
        BooleanSerializer booleanSerializer =  BooleanSerializer.INSTANCE;
        pairs2[15] = new Pair<>(kClass5, booleanSerializer);
        KClass kClass51 = Reflection.getOrCreateKotlinClass(boolean[].class);
        BooleanArraySerializer booleanArraySerializer =  BooleanArraySerializer.INSTANCE;
        pairs2[16] = new Pair<>(kClass51, booleanArraySerializer);
        // Unit is the only entry without an array counterpart.
        KClass kClass3 = Reflection.getOrCreateKotlinClass(Unit.class);
        UnitSerializer unitSerializer =  UnitSerializer.INSTANCE;
        pairs2[17] = new Pair<>(kClass3, unitSerializer);
        // mapOf keeps the pairs in insertion order; if a key repeated, the last pair would win.
        BUILTIN_SERIALIZERS = MapsKt.mapOf(pairs2);
    }
}
