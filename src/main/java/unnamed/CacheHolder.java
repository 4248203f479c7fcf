/*
 * Holds two shared ApiOptions instances, each built with 20; the static block only reads UTF-8 and
 * a pattern and stores neither.
 */
package unnamed;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.regex.Pattern;

public abstract class CacheHolder {
    public static final ApiOptions primaryCache = new ApiOptions(20);
    public static final ApiOptions secondaryCache = new ApiOptions(20);

    static {
        Charset charset = StandardCharsets.UTF_8;
        Pattern pattern = p20.a;
    }
}
