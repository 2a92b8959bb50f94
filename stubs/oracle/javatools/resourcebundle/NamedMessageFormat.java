// Stand-in for the named message formatter: fills each {NAME} placeholder of the pattern with
// the value given for NAME; placeholders with no value stay as they are.
package oracle.javatools.resourcebundle;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NamedMessageFormat {
    private static final Pattern PLACEHOLDER = Pattern.compile("\\{([A-Za-z0-9_]+)\\}");

    public static String formatMsg(String pattern, Map params) {
        if (pattern == null || params == null) {
            return pattern;
        }
        Matcher m = PLACEHOLDER.matcher(pattern);
        StringBuffer out = new StringBuffer();
        while (m.find()) {
            Object value = params.containsKey(m.group(1)) ? params.get(m.group(1)) : m.group();
            m.appendReplacement(out, Matcher.quoteReplacement(String.valueOf(value)));
        }
        m.appendTail(out);
        return out.toString();
    }
}
