// Stand-in for the ADF controller metadata service. There are no task flow documents here:
// a task flow's definition declares the input parameters named in the session-map value
// "taskFlowInputParameters" (comma-separated), an input of the run.
package oracle.adf.controller.metadata;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.faces.context.FacesContext;

import oracle.adf.controller.TaskFlowId;
import oracle.adf.controller.metadata.model.TaskFlowDefinition;
import oracle.adf.controller.metadata.model.TaskFlowInputParameter;

public class MetadataService {
    private static final MetadataService INSTANCE = new MetadataService();

    public static MetadataService getInstance() {
        return INSTANCE;
    }

    /**
     * Every id gets the same parameters here; ADF reads each flow's document.
     */
    public TaskFlowDefinition getTaskFlowDefinition(TaskFlowId id) {
        Object names = FacesContext.getCurrentInstance().getExternalContext().getSessionMap().get("taskFlowInputParameters");
        Map<String, TaskFlowInputParameter> params = new LinkedHashMap<String, TaskFlowInputParameter>();
        for (String name : names == null ? new String[0] : names.toString().split("\\s*,\\s*")) {
            if (name.length() > 0) {
                params.put(name, new TaskFlowInputParameter(name));
            }
        }
        return new TaskFlowDefinition(id, params);
    }
}
