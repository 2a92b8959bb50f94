// Stand-in for the suite's message dictionary: a message answers with its own name; no texts.
package oracle.apps.fnd.applcore.messages;

import java.util.Collections;
import java.util.Enumeration;
import java.util.ResourceBundle;

public class FndMessagesUtil {
    /** The dictionary as a bundle: the text of a message name is the name itself. */
    public static class FndResourceBundle extends ResourceBundle {
        @Override
        protected Object handleGetObject(String key) {
            return key;
        }

        @Override
        public Enumeration<String> getKeys() {
            return Collections.<String>emptyEnumeration();
        }
    }
}
