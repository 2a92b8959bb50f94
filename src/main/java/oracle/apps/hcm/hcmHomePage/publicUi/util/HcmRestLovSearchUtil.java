package oracle.apps.hcm.hcmHomePage.publicUi.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The lists of values that the search fields read from the REST resources of the same
 * name: for each list the attributes searched (shown as columns, labelled by their words)
 * and the attributes shown once a value is chosen, and for the workers the number of
 * recently chosen values offered.
 */
public class HcmRestLovSearchUtil {

    /**
     * Attribute lists are comma-separated without spaces; recent items is a decimal count, and 0
     * means none.
     */
    private static final String[][] LOVS = {
        // name, searched attributes, shown attributes, recent items
        { "workersLov", "DisplayName,PersonNumber", "DisplayName", "5" },
        { "workerAssignmentsLov", "AssignmentName,AssignmentNumber", "AssignmentName", "0" },
        { "jobsLov", "Name,JobCode", "Name", "0" },
        { "positionsLov", "Name,PositionCode", "Name", "0" },
        { "departmentsLov", "Name", "Name", "0" },
        { "locationsLov", "LocationName,LocationCode", "LocationName", "0" },
        { "devLibraryGoalsLOV", "GoalName", "GoalName", "0" }
    };

    /**
     * The attributes of the named list of values (headerTemplate, dataTemplate,
     * filterAttributes, displayAttributes, dataURL, filterMode and, where recent values are
     * offered, recentItemsCount and recentItemsTemplate); an empty map for an unknown name.
     */
    public static Map<String, Object> getLovAttributes(String lovName) {
        Map<String, Object> attributes = new HashMap<String, Object>();
        // No break: names are unique, so at most one entry matches.
        for (String[] lov : LOVS) {
            if (lov[0].equals(lovName)) {
                // A fixed-size list over the split array, handed to callers as it is.
                List<String> filterAttributes = Arrays.asList(lov[1].split(","));
                List<String> headers = new ArrayList<String>();
                // Insertion order keeps the cells in the same order as the headers, so the columns
                // line up.
                Map<String, String> cells = new LinkedHashMap<String, String>();
                for (String attribute : filterAttributes) {
                    // Splits camel case at each lower-to-upper change: "PersonNumber" gives
                    // "Person Number". The label is both the header and the cell's key.
                    String label = attribute.replaceAll("([a-z])([A-Z])", "$1 $2");
                    headers.add(label);
                    cells.put(label, "{{" + attribute + "}}");
                }
                attributes.put("filterAttributes", filterAttributes);
                attributes.put("displayAttributes", Arrays.asList(lov[2].split(",")));
                attributes.put("headerTemplate", HcmRestLovUtil.getRestHeaderTemplate(headers));
                attributes.put("dataTemplate", HcmRestLovUtil.getRestDataTemplate(cells));
                attributes.put("dataURL", "/resources/latest/" + lovName + "?onlyData=true");
                attributes.put("filterMode", "contains");
                // Parsed from the table, so every entry needs a whole number there.
                int recentItems = Integer.parseInt(lov[3]);
                // Only lists with recent items get the two recent-item keys.
                if (recentItems > 0) {
                    attributes.put("recentItemsCount", Integer.valueOf(recentItems));
                    attributes.put("recentItemsTemplate", HcmRestLovUtil.getRestRecentItemsTemplate());
                }
            }
        }
        return attributes;
    }
}
