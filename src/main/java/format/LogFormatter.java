/*
 * Static helpers that map small int codes to flags and names. isUpperBoundFlexible and
 * isLowerBoundFlexible split flexibility codes 1 to 4 into two booleans, and flexibilityName names
 * codes 1 to 3. layoutName and layoutFromName convert layout codes 1 to 3 to and from EN, RU and
 * UNKNOWN. Two builder helpers append text or a Timestamps.now() value.
 */
package format;

import app.logging2.Timestamps;

public final class LogFormatter {

    public static boolean isUpperBoundFlexible(int flexibility) {
        boolean isUpperBoundFlexible;

        // Codes 2 and 4 give true and codes 1 and 3 give false; any other code reaches throw null,
        // which throws NullPointerException.
        switch (flexibility) {
            case 1:
                isUpperBoundFlexible = false;
                break;
            case 2:
                isUpperBoundFlexible = true;
                break;
            case 3:
                isUpperBoundFlexible = false;
                break;
            case 4:
                isUpperBoundFlexible = true;
                break;
            default:
                throw null;
        }

        return isUpperBoundFlexible;
    }

    public static boolean isLowerBoundFlexible(int flexibility) {
        boolean isLowerBoundFlexible;

        // Codes 3 and 4 give true and codes 1 and 2 give false; other codes throw
        // NullPointerException the same way.
        switch (flexibility) {
            case 1:
                isLowerBoundFlexible = false;
                break;
            case 2:
                isLowerBoundFlexible = false;
                break;
            case 3:
                isLowerBoundFlexible = true;
                break;
            case 4:
                isLowerBoundFlexible = true;
                break;
            default:
                throw null;
        }

        return isLowerBoundFlexible;
    }

    /**
     * Appends what to sk, then appends all of sk to sb, so both builders change; the result is the
     * whole text of sb.
     */
    public static String appendAndCopy(StringBuilder sk, String what, StringBuilder sb) {
        sk.append(what);
        sb.append(sk.toString());
        return sb.toString();
    }

    /**
     * Starts a new builder holding the text of Timestamps.now().
     */
    public static StringBuilder newBuilder(Timestamps cv) {
        StringBuilder sb = new StringBuilder();
        sb.append(Timestamps.now());
        return sb;
    }

    public static String flexibilityName(int flexibility) {
        // An unlisted code leaves the four-letter text null, not a null reference.
        String jsonName = "null";

        switch (flexibility) {
            case 1:
                jsonName = "INFLEXIBLE";
                break;
            case 2:
                jsonName = "FLEXIBLE_UPPER_BOUND";
                break;
            case 3:
                jsonName = "FLEXIBLE_LOWER_BOUND";
                break;
        }
        return jsonName;
    }

    public static String layoutName(int layout) {
        // As in flexibilityName, an unlisted code returns the text null.
        String jsonName = "null";

        switch (layout) {
            case 1:
                jsonName = "EN";
                break;
            case 2:
                jsonName = "RU";
                break;
            case 3:
                jsonName = "UNKNOWN";
                break;
        }
        return jsonName;
    }

    /**
     * Reverses layoutName: EN gives 1, RU gives 2, UNKNOWN gives 3. Matching is exact and
     * case-sensitive, and any other name throws IllegalArgumentException.
     */
    public static int layoutFromName(String name) {
        if (name == null) {
            throw new NullPointerException("Name is null");
        }
        if (name.equals("EN")) {
            return 1;
        } else if (name.equals("RU")) {
            return 2;
        } else {
            if (!name.equals("UNKNOWN")) {
                throw new IllegalArgumentException("No enum constant ru.evlatix.services.device.info.entity.KeyboardLayout." + name);
            } else {
                return 3;
            }
        }
    }
}
