/*
 * Collects the arguments of a class's Kotlin metadata annotations into the outer object's public
 * fields, through visitors that the annotation reader drives. MetadataVisitor,
 * SecondaryMetadataVisitor and LegacyHeaderVisitor each pick out their own argument names. They
 * hand each wanted string array to a fresh CollectStringArrayAnnotationVisitor, which writes its
 * field when visitEnd arrives. All visitors write to one outer instance, so a field set by a later
 * visitor overwrites an earlier value. KIND_BY_CLASS_ID maps the kotlin.jvm.internal annotation
 * class ids to header kinds, and SKIP_LEGACY_ANNOTATIONS is read once from a system property.
 */
package header;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.reflect.jvm.internal.impl.load.kotlin.KotlinJvmBinaryClass;
import kotlin.reflect.jvm.internal.impl.load.kotlin.header.KotlinClassHeader;
import kotlin.reflect.jvm.internal.impl.name.ClassId;
import kotlin.reflect.jvm.internal.impl.name.FqName;
import kotlin.reflect.jvm.internal.impl.name.Name;
import kotlin.reflect.jvm.internal.impl.resolve.constants.ClassLiteralValue;

/**
 * The project's own reader of a class's Kotlin header annotations, in the shape of kotlin-reflect's
 * ReadKotlinClassHeaderAnnotationVisitor, whose fields are private there. The visitors fill the
 * public fields; the caller builds the header from them.
 */
public final class ReadKotlinClassHeaderAnnotationVisitor {
    /**
     * True only when the system property is exactly "true"; any other value, or no property at
     * all, gives false. It is read once at class initialization, so setting the property later
     * changes nothing.
     */
    public static final boolean SKIP_LEGACY_ANNOTATIONS = "true".equals(System.getProperty("kotlin.ignore.old.metadata"));

    /**
     * The code writes this map only in the static block below, keyed by top-level ClassId, so a
     * lookup needs a ClassId equal to one of those five.
     */
    public static final Map<ClassId, KotlinClassHeader.Kind> KIND_BY_CLASS_ID = new HashMap<>();

    static {
        KIND_BY_CLASS_ID.put(ClassId.topLevel(new FqName("kotlin.jvm.internal.KotlinClass")), KotlinClassHeader.Kind.CLASS);
        KIND_BY_CLASS_ID.put(ClassId.topLevel(new FqName("kotlin.jvm.internal.KotlinFileFacade")), KotlinClassHeader.Kind.FILE_FACADE);
        KIND_BY_CLASS_ID.put(ClassId.topLevel(new FqName("kotlin.jvm.internal.KotlinMultifileClass")), KotlinClassHeader.Kind.MULTIFILE_CLASS);
        KIND_BY_CLASS_ID.put(ClassId.topLevel(new FqName("kotlin.jvm.internal.KotlinMultifileClassPart")), KotlinClassHeader.Kind.MULTIFILE_CLASS_PART);
        KIND_BY_CLASS_ID.put(ClassId.topLevel(new FqName("kotlin.jvm.internal.KotlinSyntheticClass")), KotlinClassHeader.Kind.SYNTHETIC_CLASS);
    }

    /**
     * Stays null until a "k" argument carrying an Integer arrives.
     */
    public KotlinClassHeader.Kind headerKind;
    /**
     * Written by both "mv" and the legacy "version", so whichever visitor runs last decides the
     * value.
     */
    public int[] version;
    /**
     * Comes only from "xi" and stays 0 when that argument is absent or not an Integer.
     */
    public int flags;
    /**
     * "xs" ignores an empty string, but the legacy "multifileClassName" assigns null for a
     * non-String value, so the legacy visitor can clear a value that was set earlier.
     */
    public String extraString;
    /**
     * Each array field is replaced whole in a collector's visitEnd and never appended to.
     */
    public String[] data;
    public String[] incompatibleData;
    public String[] strings;
    public String[] extraData;

    /**
     * Reads kotlin.Metadata: k (kind), mv (version), xs, xi (flags), d1 (data) and d2 (strings).
     */
    public final class MetadataVisitor extends ArgumentVisitor {
        @Override
        public void visit(Name name, Object value) {
            // A null name returns early, so the asString call below is never made on null.
            if (name == null) {
                return;
            }
            String key = name.asString();
            if ("k".equals(key)) {
                if (value instanceof Integer) {
                    // Only an Integer value is used; a value of any other type leaves headerKind
                    // as it was.
                    headerKind = KotlinClassHeader.Kind.Companion.getById((Integer) value);
                }
            } else if ("mv".equals(key)) {
                if (value instanceof int[]) {
                    version = (int[]) value;
                }
            } else if ("xs".equals(key)) {
                // An empty string counts as absent, so an earlier extraString is kept.
                if (value instanceof String && !((String) value).isEmpty()) {
                    extraString = (String) value;
                }
            } else if ("xi".equals(key)) {
                if (value instanceof Integer) {
                    flags = (Integer) value;
                }
            }
        }

        @Override
        public KotlinJvmBinaryClass.AnnotationArrayArgumentVisitor visitArray(Name name) {
            // Any array name other than "d1" or "d2" gets null, so no collector is made for it.
            String key = name.asString();
            if ("d1".equals(key)) {
                // Target 0 writes data and target 1 writes strings, as the collector's visitEnd
                // chooses.
                return new CollectStringArrayAnnotationVisitor(0);
            } else if ("d2".equals(key)) {
                return new CollectStringArrayAnnotationVisitor(1);
            }
            return null;
        }
    }

    /**
     * Reads the serialized IR annotation: b (the extra data).
     */
    public final class SecondaryMetadataVisitor extends ArgumentVisitor {
        @Override
        public KotlinJvmBinaryClass.AnnotationArrayArgumentVisitor visitArray(Name name) {
            // Only "b" is collected, into extraData (target 2); every other callback falls through
            // to ArgumentVisitor's no-ops.
            return "b".equals(name.asString()) ? new CollectStringArrayAnnotationVisitor(2) : null;
        }
    }

    /**
     * Reads the old header annotations: version, multifileClassName, data / filePartClassNames
     * and strings.
     */
    public final class LegacyHeaderVisitor extends ArgumentVisitor {
        @Override
        public void visit(Name name, Object value) {
            if (name == null) {
                return;
            }
            String key = name.asString();
            if ("version".equals(key)) {
                if (value instanceof int[]) {
                    version = (int[]) value;
                }
            } else if ("multifileClassName".equals(key)) {
                // Unlike "xs", this keeps an empty string and writes null when the value isn't a
                // String.
                extraString = value instanceof String ? (String) value : null;
            }
        }

        @Override
        public KotlinJvmBinaryClass.AnnotationArrayArgumentVisitor visitArray(Name name) {
            String key = name.asString();
            // Both names fill the same data field, so if both appear, the array whose visitEnd
            // comes later wins.
            if ("data".equals(key) || "filePartClassNames".equals(key)) {
                return new CollectStringArrayAnnotationVisitor(0);
            } else if ("strings".equals(key)) {
                return new CollectStringArrayAnnotationVisitor(1);
            }
            return null;
        }
    }

    /**
     * Ignores everything but what a subclass reads.
     */
    public abstract static class ArgumentVisitor implements KotlinJvmBinaryClass.AnnotationArgumentVisitor {
        @Override
        public void visit(Name name, Object value) {
        }

        @Override
        public void visitClassLiteral(Name name, ClassLiteralValue value) {
        }

        @Override
        public void visitEnum(Name name, ClassId enumClassId, Name enumEntryName) {
        }

        @Override
        public KotlinJvmBinaryClass.AnnotationArgumentVisitor visitAnnotation(Name name, ClassId classId) {
            return null;
        }

        @Override
        public KotlinJvmBinaryClass.AnnotationArrayArgumentVisitor visitArray(Name name) {
            return null;
        }

        @Override
        public void visitEnd() {
        }
    }

    /**
     * Collects the strings of an array argument into data (0), strings (1) or extraData (2).
     */
    private final class CollectStringArrayAnnotationVisitor implements KotlinJvmBinaryClass.AnnotationArrayArgumentVisitor {
        /**
         * 0 selects data and 1 selects strings; any other value, 2 included, goes to extraData.
         */
        private final int target;
        /**
         * Each array gets its own collector, so elements of different arrays never mix in this
         * buffer.
         */
        private final List<String> values = new ArrayList<>();

        CollectStringArrayAnnotationVisitor(int target) {
            this.target = target;
        }

        @Override
        public void visit(Object value) {
            // Non-String elements are dropped without error, so the result can be shorter than the
            // array.
            if (value instanceof String) {
                values.add((String) value);
            }
        }

        @Override
        public void visitEnum(ClassId enumClassId, Name enumEntryName) {
        }

        @Override
        public void visitClassLiteral(ClassLiteralValue value) {
        }

        @Override
        public KotlinJvmBinaryClass.AnnotationArgumentVisitor visitAnnotation(ClassId classId) {
            return null;
        }

        @Override
        public void visitEnd() {
            // The field is written only here. With target 1 and elements "a", 5, "b", strings
            // becomes ["a", "b"]; an array with no elements gives an empty array, not null.
            String[] result = values.toArray(new String[0]);
            if (target == 0) {
                data = result;
            } else if (target == 1) {
                strings = result;
            } else {
                extraData = result;
            }
        }
    }
}
