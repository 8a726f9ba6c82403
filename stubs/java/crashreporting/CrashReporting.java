// Stand-in for the crash-reporting service (it needs the project's own credentials): keeps the custom keys in memory.
package crashreporting;

import java.util.HashMap;
import java.util.Map;

public class CrashReporting {
    private static final Map<String, String> customKeys = new HashMap<>();

    public static void setCustomKey(String key, String value) {
        customKeys.put(key, value);
    }

    public static String getCustomKey(String key) {
        return customKeys.get(key);
    }
}
