package oracle.apps.hcm.rulesConfig.publicUi;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.faces.context.FacesContext;

/**
 * The context that the rules configuration evaluates its rules in: the flow (rule set) and
 * the global context attributes with their values. It is kept in the session map under
 * "RulesConfigContext" ("FlowContext" and one list of values per attribute).
 */
public class RulesConfigUiUtil {

    private static Map<String, Object> getContext() {
        Map<String, Object> session = FacesContext.getCurrentInstance().getExternalContext().getSessionMap();
        Map<String, Object> context = (Map<String, Object>)session.get("RulesConfigContext");
        // Created on first use and stored in the session, so later calls in the same session share
        // one map.
        if (context == null) {
            // Insertion order keeps the attributes in the order they were first added.
            context = new LinkedHashMap<String, Object>();
            session.put("RulesConfigContext", context);
        }
        return context;
    }

    public static void eraseAllContext() {
        // The map is emptied in place and stays in the session.
        getContext().clear();
    }

    public static void setFlowContext(String flowContext) {
        getContext().put("FlowContext", flowContext);
    }

    public static void addGlobalContextAttributeValue(String attributeName, String value) {
        // Values are appended: duplicates are kept and nothing is replaced.
        getValues(attributeName).add(value);
    }

    public static void addGlobalContextAttributeValues(String attributeName, List<String> values) {
        // A null list throws NullPointerException, after the attribute's empty list has already
        // been created.
        getValues(attributeName).addAll(values);
    }

    private static List<String> getValues(String attributeName) {
        Map<String, Object> context = getContext();
        List<String> values = (List<String>)context.get(attributeName);
        if (values == null) {
            values = new ArrayList<String>();
            context.put(attributeName, values);
        }
        return values;
    }
}
