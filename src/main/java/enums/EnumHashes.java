package enums;

/**
 * Hash codes of enum values stored as int codes (ordinal + 1, 0 for null), as the copied
 * kotlin-reflect classes keep them. The code itself is the hash, so equal codes hash alike.
 */
public final class EnumHashes {
    private EnumHashes() {
    }

    /**
     * Identity: code 0 (null) hashes to 0, and ordinal 2 (code 3) hashes to 3.
     */
    public static int hashOf(int code) {
        return code;
    }
}
