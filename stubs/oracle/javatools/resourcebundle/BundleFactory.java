// Stand-in for the resource bundle factory: loads the .properties bundle of that name through
// java.util.ResourceBundle; a bundle that is not there yet is an empty bundle.
package oracle.javatools.resourcebundle;

import java.util.Collections;
import java.util.Enumeration;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class BundleFactory {
    public static ResourceBundle getBundle(String name) {
        return getBundle(name, Locale.getDefault());
    }

    public static ResourceBundle getBundle(String name, Locale locale) {
        try {
            return ResourceBundle.getBundle(name, locale == null ? Locale.getDefault() : locale);
        } catch (MissingResourceException e) {
            return new ResourceBundle() {
                protected Object handleGetObject(String key) {
                    return null;
                }

                public Enumeration<String> getKeys() {
                    return Collections.<String>emptyEnumeration();
                }
            };
        }
    }
}
