package unnamed;

import android.util.SparseArray;

public enum NetworkPolicy {
  DEFAULT, UNMETERED_ONLY, UNMETERED_OR_DAILY, FAST_IF_RADIO_AWAKE, NEVER, UNRECOGNIZED;

  // The value-to-constant map is built on class load and not retained.
  static {
    SparseArray<NetworkPolicy> constantToEnumMap = new SparseArray<>();
    constantToEnumMap.put(0, DEFAULT);
    constantToEnumMap.put(1, UNMETERED_ONLY);
    constantToEnumMap.put(2, UNMETERED_OR_DAILY);
    constantToEnumMap.put(3, FAST_IF_RADIO_AWAKE);
    constantToEnumMap.put(4, NEVER);
    // The first five constants map to 0 to 4 in declaration order, and UNRECOGNIZED maps to -1.
    constantToEnumMap.put(-1, UNRECOGNIZED);
  }
}
