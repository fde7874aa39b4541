package font;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.Base64;
import android.util.Xml;

import androidx.core.provider.FontRequest;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

import ru.evlatix.music.R;

/**
 * Reads a font-family XML resource into either a provider request or a list of bundled font files.
 */
public final class FontParser {
    /**
     * Returns FontFamilyResult when all three provider strings are set, FontFileArray when at
     * least one font child is found, and null otherwise.
     */
    public static FontResult parseFontFamily(XmlResourceParser xmlResourceParser, Resources resources) throws IOException, XmlPullParserException {
        int eventType;
        // Skips prolog events up to the first START_TAG (2), stopping early at END_DOCUMENT (1).
        while ((eventType = xmlResourceParser.next()) != 2 && eventType != 1) {
        }
        if (eventType != 2) {
            throw new XmlPullParserException("No start tag found");
        }
        // Throws unless the root element is font-family, so parsing never continues on another
        // root.
        xmlResourceParser.require(2, null, "font-family");
        if (xmlResourceParser.getName().equals((Object)"font-family")) {
            final TypedArray familyAttributes = resources.obtainAttributes(Xml.asAttributeSet(xmlResourceParser), R.styleable.FontFamily);
            final String providerAuthority = familyAttributes.getString(0);
            final String providerPackage = familyAttributes.getString(4);
            final String providerQuery = familyAttributes.getString(5);
            final int base64ArraysId = familyAttributes.getResourceId(1, 0);
            final int style = familyAttributes.getInteger(2, 1);
            final int weight = familyAttributes.getInteger(3, 500);
            final String variationSettings = familyAttributes.getString(6);
            familyAttributes.recycle();
            // A family counts as provider-backed only when all three strings are present; if any
            // one is missing, child font elements are read instead.
            if (providerAuthority != null && providerPackage != null && providerQuery != null) {
                // Children of a provider-backed family are discarded until the family's END_TAG
                // (3).
                while (xmlResourceParser.next() != 3) {
                    skipSubtree(xmlResourceParser);
                }
                final List<List<byte[]>> loadBase64Arrays = loadBase64Arrays(resources, base64ArraysId);
                return new FontFamilyResult(new FontRequest(providerAuthority, providerPackage, providerQuery, loadBase64Arrays), style, weight, variationSettings);
            }
            final ArrayList<FontFile> list = new ArrayList<FontFile>();
            while (xmlResourceParser.next() != 3) {
                if (xmlResourceParser.getEventType() == 2) {
                    if (xmlResourceParser.getName().equals((Object)"font")) {
                        final TypedArray fontAttributes = resources.obtainAttributes(Xml.asAttributeSet(xmlResourceParser), R.styleable.FontFamilyFont);
                        int weightAttribute = 1;
                        // Each attribute below has two possible indices, and the higher-numbered
                        // one wins when present. Weight defaults to 400 when neither is set.
                        if (fontAttributes.hasValue(8)) {
                            weightAttribute = 8;
                        }
                        final int fontWeight = fontAttributes.getInt(weightAttribute, 400);
                        // Italic only when the stored value is exactly 1; absent or any other
                        // value means upright.
                        final boolean italic = 1 == fontAttributes.getInt(fontAttributes.hasValue(6) ? 6 : 2, 0);
                        int ttcIndexAttribute;
                        if (fontAttributes.hasValue(9)) {
                            ttcIndexAttribute = 9;
                        }
                        else {
                            ttcIndexAttribute = 3;
                        }
                        int fontNameAttribute;
                        if (fontAttributes.hasValue(7)) {
                            fontNameAttribute = 7;
                        }
                        else {
                            fontNameAttribute = 4;
                        }
                        final String fontName = fontAttributes.getString(fontNameAttribute);
                        final int ttcIndex = fontAttributes.getInt(ttcIndexAttribute, 0);
                        int fileAttribute;
                        if (fontAttributes.hasValue(5)) {
                            fileAttribute = 5;
                        }
                        else {
                            fileAttribute = 0;
                        }
                        // Resource id and string come from the same index; the id is 0 when that
                        // index holds no reference.
                        final int fontResourceId = fontAttributes.getResourceId(fileAttribute, 0);
                        final String fileName = fontAttributes.getString(fileAttribute);
                        fontAttributes.recycle();
                        // Consumes the font element's contents so the outer loop resumes at the
                        // next sibling.
                        while (xmlResourceParser.next() != 3) {
                            skipSubtree(xmlResourceParser);
                        }
                        list.add(new FontFile(fontWeight, ttcIndex, fontResourceId, fileName, fontName, italic));
                    }
                    else {
                        // Unknown child elements are skipped whole, nested tags included.
                        skipSubtree(xmlResourceParser);
                    }
                }
            }
            // A family with no font children yields null rather than an empty array.
            if (!list.isEmpty()) {
                return new FontFileArray(list.toArray(new FontFile[list.size()]));
            }
        }
        else {
            skipSubtree(xmlResourceParser);
        }
        return null;
    }
    
    /**
     * Decodes Base64 string arrays into byte arrays, one inner list per string array. An id of 0
     * means none and gives an empty list.
     */
    public static List<List<byte[]>> loadBase64Arrays(final Resources resources, int i) {
        if (i == 0) {
            return Collections.emptyList();
        }
        final TypedArray obtainTypedArray = resources.obtainTypedArray(i);
        try {
            if (obtainTypedArray.length() == 0) {
                return Collections.emptyList();
            }
            final ArrayList<List<byte[]>> list = new ArrayList<List<byte[]>>();
            // Type 1 is TypedValue.TYPE_REFERENCE: the array lists other string-array resources,
            // each becoming one inner list, with zero entries skipped. Otherwise the resource is
            // itself a single string array, giving one inner list.
            if (obtainTypedArray.getType(0) == 1) {
                for (i = 0; i < obtainTypedArray.length(); ++i) {
                    final int resourceId = obtainTypedArray.getResourceId(i, 0);
                    if (resourceId != 0) {
                        final ArrayList<byte[]> decoded = new ArrayList<byte[]>();
                        final String[] stringArray = resources.getStringArray(resourceId);
                        for (int length = stringArray.length, j = 0; j < length; ++j) {
                            // Flag 0 is Base64.DEFAULT; malformed input makes decode throw
                            // IllegalArgumentException.
                            decoded.add(Base64.decode(stringArray[j], 0));
                        }
                        list.add(decoded);
                    }
                }
            }
            else {
                final ArrayList<byte[]> decoded = new ArrayList<byte[]>();
                // i still holds the resource id here; only the other branch reuses it as a loop
                // index.
                final String[] stringArray = resources.getStringArray(i);
                for (int length = stringArray.length, k = 0; k < length; ++k) {
                    decoded.add(Base64.decode(stringArray[k], 0));
                }
                list.add(decoded);
            }
            return list;
        }
        finally {
            // Recycled on every exit, including the early empty return.
            obtainTypedArray.recycle();
        }
    }
    
    /**
     * Precondition: the parser sits on a START_TAG. Returns after consuming the matching END_TAG
     * by counting nested start and end tags; text and other events are ignored.
     */
    public static void skipSubtree(final XmlResourceParser xmlResourceParser) throws IOException, XmlPullParserException {
        int depth = 1;
        while (depth > 0) {
            final int next = xmlResourceParser.next();
            if (next != 2) {
                if (next != 3) {
                    continue;
                }
                --depth;
            }
            else {
                ++depth;
            }
        }
    }
    
    /**
     * Result for a provider-backed family; style and weight default to 1 and 500 when unset.
     */
    public static final class FontFamilyResult implements FontResult
    {
        public final FontRequest request;
        public final int style;
        public final int weight;
        public final String variationSettings;
        
        public FontFamilyResult(final FontRequest request, final int style, final int weight, final String variationSettings) {
            this.request = request;
            this.style = style;
            this.weight = weight;
            this.variationSettings = variationSettings;
        }
    }
    
    public static final class FontFile
    {
        public final String fileName;
        public final int weight;
        public final boolean italic;
        public final String fontName;
        public final int ttcIndex;
        public final int resourceId;
        
        public FontFile(final int weight, final int ttcIndex, final int resourceId, final String fileName, final String fontName, final boolean italic) {
            this.fileName = fileName;
            this.weight = weight;
            this.italic = italic;
            this.fontName = fontName;
            this.ttcIndex = ttcIndex;
            this.resourceId = resourceId;
        }
    }
    
    /**
     * Result for a family of locally referenced fonts; never built empty.
     */
    public static final class FontFileArray implements FontResult
    {
        public final FontFile[] fonts;
        
        public FontFileArray(final FontFile[] fonts) {
            this.fonts = fonts;
        }
    }
    
    public interface FontResult {
    }
}
