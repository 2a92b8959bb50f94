// Stand-in for the resource catalog's handing over of an element: the text form
// "Name:value;Name:value" of an element's local attributes (e.g. the launcher's argument
// "ElementType:TASK_FLOW;SecurityName:goalsFlow"), turned into the element by EL coercion.
package oracle.adf.rc.catalog;

import java.beans.PropertyEditorSupport;

public class CatalogElementEditor extends PropertyEditorSupport {
    public void setAsText(String text) {
        CatalogElement element = new CatalogElement();
        for (String pair : text.split(";")) {
            int colon = pair.indexOf(':');
            if (colon > 0) {
                element.getLocalAttributes().put(pair.substring(0, colon).trim(), new ElementAttribute(pair.substring(colon + 1).trim()));
            }
        }
        setValue(element);
    }
}
