package utils;

import java.util.Arrays;

/** Id lists kept as int arrays (blocked, reminded, contacted users). */
public final class BlockUtils {
    private BlockUtils() {
    }

    public static boolean contains(int[] ids, int id) {
        if (ids != null) {
            for (int value : ids) {
                if (value == id) return true;
            }
        }
        return false;
    }

    /** The same for a comma-separated id list. */
    public static boolean containsId(String ids, int id) {
        if (ids != null) {
            for (String value : ids.split(",")) {
                if (value.trim().equals(String.valueOf(id))) return true;
            }
        }
        return false;
    }

    /** The ids with id appended (unchanged if already there). */
    public static int[] addId(int[] ids, int id) {
        if (ids == null) return new int[]{id};
        if (contains(ids, id)) return ids;
        int[] out = Arrays.copyOf(ids, ids.length + 1);
        out[ids.length] = id;
        return out;
    }

    public static int[] removeId(int[] ids, int id) {
        if (ids == null) return new int[0];
        int[] out = new int[ids.length];
        int n = 0;
        for (int value : ids) {
            if (value != id) out[n++] = value;
        }
        return Arrays.copyOf(out, n);
    }
}
