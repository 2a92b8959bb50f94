// Stand-in for an ADF task flow definition: its id and input parameters by name.
package oracle.adf.controller.metadata.model;

import java.util.Map;

import oracle.adf.controller.TaskFlowId;

public class TaskFlowDefinition {
    private final TaskFlowId id;
    private final Map<String, TaskFlowInputParameter> inputParameters;

    public TaskFlowDefinition(TaskFlowId id, Map<String, TaskFlowInputParameter> inputParameters) {
        this.id = id;
        this.inputParameters = inputParameters;
    }

    public TaskFlowId getTaskFlowId() {
        return id;
    }

    public Map<String, TaskFlowInputParameter> getInputParameters() {
        return inputParameters;
    }
}
