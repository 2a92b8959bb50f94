// Stand-in for the suite's message-dictionary exception: keeps the message name and its tokens.
package oracle.apps.fnd.applcore.messages;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

public class ApplcoreException extends RuntimeException {
    private final String messageName;
    private final Map<String, Object> tokens = new LinkedHashMap<String, Object>();

    public ApplcoreException(String messageName, Map tokens) {
        super(messageName);
        this.messageName = messageName;
        if (tokens != null)
            this.tokens.putAll(tokens);
    }

    public ApplcoreException(String messageName, Object[] tokenValues) {
        super(messageName);
        this.messageName = messageName;
        if (tokenValues != null)
            for (int i = 0; i < tokenValues.length; i++)
                tokens.put(String.valueOf(i), tokenValues[i]);
    }

    @Override
    public String getMessage() {
        return tokens.isEmpty() ? messageName : messageName + " " + tokens;
    }
}
