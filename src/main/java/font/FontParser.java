/*
 * Parses a font-family XML resource into one of two results. A family that names a provider
 * authority, package and query becomes a provider request; otherwise its font children become a
 * list of local font files. Attributes are read through TypedArrays that are recycled once their
 * values are copied out. skipSubtree discards elements that are not used by keeping a depth count
 * from the current START_TAG. loadBase64Arrays decodes the certificate array resource for the
 * provider request, and a family with no fonts yields null.
 */
package font;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.Base64;
import android.util.TypedValue;
import android.util.Xml;

import androidx.core.provider.FontRequest;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import ru.evlatix.music.R;

public final class FontParser {
    /**
     * Returns FontFamilyResult for a provider family, FontFileArray for a local one, or null when
     * no font child was found.
     */
    public static FontResult parseFontFamily(XmlResourceParser xmlResourceParser, Resources resources) throws IOException, XmlPullParserException {
        int eventType;
        // Skips prolog events up to the first START_TAG, stopping early at END_DOCUMENT.
        while ((eventType = xmlResourceParser.next()) != XmlPullParser.START_TAG && eventType != XmlPullParser.END_DOCUMENT) {
        }
        if (eventType != XmlPullParser.START_TAG) {
            throw new XmlPullParserException("No start tag found");
        }
        // require throws XmlPullParserException unless the current START_TAG is named font-family,
        // so any other root ends parsing with an exception.
        xmlResourceParser.require(XmlPullParser.START_TAG, null, "font-family");
        if (xmlResourceParser.getName().equals((Object)"font-family")) {
            final TypedArray familyAttributes = resources.obtainAttributes(Xml.asAttributeSet(xmlResourceParser), R.styleable.FontFamily);
            final String providerAuthority = familyAttributes.getString(R.styleable.FontFamily_fontProviderAuthority);
            final String providerPackage = familyAttributes.getString(R.styleable.FontFamily_fontProviderPackage);
            final String providerQuery = familyAttributes.getString(R.styleable.FontFamily_fontProviderQuery);
            // An id of 0 means no certificate array, and loadBase64Arrays then returns an empty
            // list.
            final int base64ArraysId = familyAttributes.getResourceId(R.styleable.FontFamily_fontProviderCerts, 0);
            final int fetchStrategy = familyAttributes.getInteger(R.styleable.FontFamily_fontProviderFetchStrategy, 1);
            final int fetchTimeout = familyAttributes.getInteger(R.styleable.FontFamily_fontProviderFetchTimeout, 500);
            final String systemFontFamilyName = familyAttributes.getString(R.styleable.FontFamily_fontProviderSystemFontFamily);
            // Every needed value is already copied into locals, so the array can be recycled
            // before the children are parsed.
            familyAttributes.recycle();
            // All three strings must be present for the provider path; if any one is missing, the
            // family is parsed for local font children instead.
            if (providerAuthority != null && providerPackage != null && providerQuery != null) {
                // Children of a provider-backed family are discarded until the family's END_TAG.
                while (xmlResourceParser.next() != XmlPullParser.END_TAG) {
                    skipSubtree(xmlResourceParser);
                }
                // Certificates are decoded only after the children are skipped, so the parser is
                // left on the family END_TAG.
                final List<List<byte[]>> loadBase64Arrays = loadBase64Arrays(resources, base64ArraysId);
                return new FontFamilyResult(new FontRequest(providerAuthority, providerPackage, providerQuery, loadBase64Arrays), fetchStrategy, fetchTimeout, systemFontFamilyName);
            }
            final ArrayList<FontFile> list = new ArrayList<FontFile>();
            while (xmlResourceParser.next() != XmlPullParser.END_TAG) {
                if (xmlResourceParser.getEventType() == XmlPullParser.START_TAG) {
                    if (xmlResourceParser.getName().equals((Object)"font")) {
                        final TypedArray fontAttributes = resources.obtainAttributes(Xml.asAttributeSet(xmlResourceParser), R.styleable.FontFamilyFont);
                        // For weight, style, ttcIndex, variation settings and file, the
                        // app-namespace attribute wins when set; otherwise the android-namespace
                        // one is read.
                        int weightAttribute = R.styleable.FontFamilyFont_android_fontWeight;
                        if (fontAttributes.hasValue(R.styleable.FontFamilyFont_fontWeight)) {
                            weightAttribute = R.styleable.FontFamilyFont_fontWeight;
                        }
                        // Example: with neither weight attribute set the weight is 400;
                        // app:fontWeight 700 next to android:fontWeight 300 gives 700.
                        final int fontWeight = fontAttributes.getInt(weightAttribute, 400);
                        // Only a style value of 1 counts as italic; 0 or an unset attribute gives
                        // upright.
                        final boolean italic = 1 == fontAttributes.getInt(fontAttributes.hasValue(R.styleable.FontFamilyFont_fontStyle) ? R.styleable.FontFamilyFont_fontStyle : R.styleable.FontFamilyFont_android_fontStyle, 0);
                        int ttcIndexAttribute;
                        if (fontAttributes.hasValue(R.styleable.FontFamilyFont_ttcIndex)) {
                            ttcIndexAttribute = R.styleable.FontFamilyFont_ttcIndex;
                        }
                        else {
                            ttcIndexAttribute = R.styleable.FontFamilyFont_android_ttcIndex;
                        }
                        int variationSettingsAttribute;
                        if (fontAttributes.hasValue(R.styleable.FontFamilyFont_fontVariationSettings)) {
                            variationSettingsAttribute = R.styleable.FontFamilyFont_fontVariationSettings;
                        }
                        else {
                            variationSettingsAttribute = R.styleable.FontFamilyFont_android_fontVariationSettings;
                        }
                        final String variationSettings = fontAttributes.getString(variationSettingsAttribute);
                        final int ttcIndex = fontAttributes.getInt(ttcIndexAttribute, 0);
                        int fileAttribute;
                        if (fontAttributes.hasValue(R.styleable.FontFamilyFont_font)) {
                            fileAttribute = R.styleable.FontFamilyFont_font;
                        }
                        else {
                            fileAttribute = R.styleable.FontFamilyFont_android_font;
                        }
                        // The same attribute is read twice, as a resource id (0 when it holds no
                        // reference) and as a string.
                        final int fontResourceId = fontAttributes.getResourceId(fileAttribute, 0);
                        final String fileName = fontAttributes.getString(fileAttribute);
                        fontAttributes.recycle();
                        // Anything nested inside a font element is skipped, so the loop resumes
                        // after that font's END_TAG.
                        while (xmlResourceParser.next() != XmlPullParser.END_TAG) {
                            skipSubtree(xmlResourceParser);
                        }
                        list.add(new FontFile(fontWeight, ttcIndex, fontResourceId, fileName, variationSettings, italic));
                    }
                    else {
                        skipSubtree(xmlResourceParser);
                    }
                }
            }
            // An empty list falls through to return null, not an empty FontFileArray.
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
     * Returns one inner list per certificate set. If the first entry is a reference, each entry is
     * read as a reference to a string array; otherwise the resource itself is read as one string
     * array. Example: two references, each to a one-string array, yield two lists of one decoded
     * byte[] each.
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
            // Only the type of entry 0 decides the layout of the whole array.
            if (obtainTypedArray.getType(0) == TypedValue.TYPE_REFERENCE) {
                for (i = 0; i < obtainTypedArray.length(); ++i) {
                    final int resourceId = obtainTypedArray.getResourceId(i, 0);
                    // Entries that hold no reference read as 0 and are dropped, so the outer list
                    // can be shorter than the array.
                    if (resourceId != 0) {
                        final ArrayList<byte[]> decoded = new ArrayList<byte[]>();
                        final String[] stringArray = resources.getStringArray(resourceId);
                        for (int length = stringArray.length, j = 0; j < length; ++j) {
                            decoded.add(Base64.decode(stringArray[j], Base64.DEFAULT));
                        }
                        list.add(decoded);
                    }
                }
            }
            else {
                final ArrayList<byte[]> decoded = new ArrayList<byte[]>();
                // i still holds the original id here, because the loop that reuses it did not run.
                final String[] stringArray = resources.getStringArray(i);
                for (int length = stringArray.length, k = 0; k < length; ++k) {
                    decoded.add(Base64.decode(stringArray[k], Base64.DEFAULT));
                }
                list.add(decoded);
            }
            return list;
        }
        finally {
            // Runs on every exit, including an IllegalArgumentException from Base64.decode on a
            // malformed string, so the TypedArray is always recycled.
            obtainTypedArray.recycle();
        }
    }
    
    /**
     * Must be called with the parser on a START_TAG. Depth starts at 1 for that tag, rises on each
     * nested START_TAG and falls on each END_TAG; other events are ignored. Example: from <a> in
     * <a><b/></a>, START b gives 2, END b gives 1, END a gives 0 and stops.
     */
    public static void skipSubtree(final XmlResourceParser xmlResourceParser) throws IOException, XmlPullParserException {
        int depth = 1;
        while (depth > 0) {
            final int next = xmlResourceParser.next();
            if (next != XmlPullParser.START_TAG) {
                if (next != XmlPullParser.END_TAG) {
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
     * Result for a provider-backed family; the fetch strategy and timeout default to 1 and 500 when unset.
     */
    public static final class FontFamilyResult implements FontResult
    {
        public final FontRequest request;
        public final int fetchStrategy;
        public final int fetchTimeout;
        public final String systemFontFamilyName;
        
        public FontFamilyResult(final FontRequest request, final int fetchStrategy, final int fetchTimeout, final String systemFontFamilyName) {
            this.request = request;
            this.fetchStrategy = fetchStrategy;
            this.fetchTimeout = fetchTimeout;
            this.systemFontFamilyName = systemFontFamilyName;
        }
    }
    
    /**
     * One parsed font element; resourceId is 0 when the file attribute holds no resource
     * reference.
     */
    public static final class FontFile
    {
        public final String fileName;
        public final int weight;
        public final boolean italic;
        public final String variationSettings;
        public final int ttcIndex;
        public final int resourceId;
        
        /**
         * Parameter order differs from field order: weight, ttcIndex, resourceId, fileName,
         * variationSettings, italic, which is the order parseFontFamily passes them in.
         */
        public FontFile(final int weight, final int ttcIndex, final int resourceId, final String fileName, final String variationSettings, final boolean italic) {
            this.fileName = fileName;
            this.weight = weight;
            this.italic = italic;
            this.variationSettings = variationSettings;
            this.ttcIndex = ttcIndex;
            this.resourceId = resourceId;
        }
    }
    
    public static final class FontFileArray implements FontResult
    {
        public final FontFile[] fonts;
        
        public FontFileArray(final FontFile[] fonts) {
            this.fonts = fonts;
        }
    }
    
    /**
     * Marker type with no methods, implemented by FontFamilyResult and FontFileArray, the two
     * shapes parseFontFamily returns.
     */
    public interface FontResult {
    }
}
