// Stand-in for the ADF task flow binding attributes of a multi-region binding: what a region
// runs (task flow id), when (activation, active condition) and with which parameters map.
package oracle.adf.controller.binding;

import oracle.adf.controller.TaskFlowId;

public class TaskFlowBindingAttributes {
    private String id;
    private TaskFlowId taskFlowId;
    private String activationType;
    private String active;
    private String parametersMap;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public TaskFlowId getTaskFlowId() {
        return taskFlowId;
    }

    public void setTaskFlowId(TaskFlowId taskFlowId) {
        this.taskFlowId = taskFlowId;
    }

    public String getActivationType() {
        return activationType;
    }

    public void setActivationType(String activationType) {
        this.activationType = activationType;
    }

    public String getActive() {
        return active;
    }

    public void setActive(String active) {
        this.active = active;
    }

    public String getParametersMap() {
        return parametersMap;
    }

    public void setParametersMap(String parametersMap) {
        this.parametersMap = parametersMap;
    }
}
