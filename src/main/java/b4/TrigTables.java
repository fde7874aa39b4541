package b4;

import java.util.HashMap;

public final class TrigTables {
    /**
     * Cosines ("cost") and sines ("sint") of |count| angles evenly spaced around the circle, angle i
     * being 2*pi*i/count; a negative count walks the circle the other way.
     */
    public static HashMap<String, float[]> sinCosTable(int count) {
        // A count of 0 gives empty arrays, and the loop never divides.
        int size = Math.abs(count);
        float[] cos = new float[size];
        float[] sin = new float[size];
        for (int i = 0; i < size; i++) {
            // For count 4, cos is 1, 0, -1, 0 and sin is 0, 1, 0, -1, up to float rounding.
            double angle = 2 * Math.PI * i / count;
            cos[i] = (float) Math.cos(angle);
            sin[i] = (float) Math.sin(angle);
        }
        HashMap<String, float[]> table = new HashMap<>();
        table.put("cost", cos);
        table.put("sint", sin);
        return table;
    }
}
