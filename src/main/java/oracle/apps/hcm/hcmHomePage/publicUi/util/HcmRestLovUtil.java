package oracle.apps.hcm.hcmHomePage.publicUi.util;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import oracle.javatools.resourcebundle.BundleFactory;

import org.apache.commons.lang3.StringEscapeUtils;

/**
 * Client templates of the REST based lists of values: a header row of column labels and a
 * data row whose {{Attribute}} placeholders the search field fills for each result.
 */
public class HcmRestLovUtil {

    public static String getRestHeaderTemplate(List headers) {
        StringBuilder template = new StringBuilder("<tr>");
        for (Object header : headers) {
            // Labels are HTML-escaped; a null header gives an empty cell.
            template.append("<th>").append(header == null ? "" : StringEscapeUtils.escapeHtml4(header.toString())).append("</th>");
        }
        return template.append("</tr>").toString();
    }

    /**
     * One cell for each entry, in the map's order: the entry's value is the cell's content,
     * its key (the column label) the cell's title.
     */
    public static String getRestDataTemplate(Map data) {
        StringBuilder template = new StringBuilder("<tr>");
        for (Object o : data.entrySet()) {
            Map.Entry entry = (Map.Entry)o;
            // The key is escaped because it goes into a quoted title attribute.
            String label = entry.getKey() == null ? "" : StringEscapeUtils.escapeHtml4(entry.getKey().toString());
            // The value is written as given, so that its {{Attribute}} placeholders reach the
            // client intact.
            template.append("<td title=\"").append(label).append("\">").append(entry.getValue()).append("</td>");
        }
        return template.append("</tr>").toString();
    }

    /**
     * The header above the recently chosen values.
     */
    public static String getRestRecentItemsTemplate() {
        // The label comes from a resource bundle and is escaped by getRestHeaderTemplate.
        String label = BundleFactory.getBundle("oracle.apps.common.acr.resource.ResourcesGenBundle").getString("Header.Recent");
        return getRestHeaderTemplate(Collections.singletonList(label));
    }
}
