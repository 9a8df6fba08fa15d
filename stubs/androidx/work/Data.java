// Stand-in for androidx.work.Data (WorkManager AAR): a small key/value map of a work's input or output.
package androidx.work;

import java.util.HashMap;
import java.util.Map;

public final class Data {
    public static final Data EMPTY = new Builder().build();
    private final Map<String, Object> values;

    Data(Map<String, Object> values) {
        this.values = values;
    }

    public String getString(String key) {
        Object v = values.get(key);
        return v instanceof String ? (String) v : null;
    }

    /**
     * This returns a modifiable copy, while WorkManager's Data returns an unmodifiable map.
     */
    public Map<String, Object> getKeyValueMap() {
        return new HashMap<>(values);
    }

    public static final class Builder {
        private final Map<String, Object> values = new HashMap<>();

        public Builder putString(String key, String value) {
            values.put(key, value);
            return this;
        }

        public Data build() {
            return new Data(new HashMap<>(values));
        }
    }
}
