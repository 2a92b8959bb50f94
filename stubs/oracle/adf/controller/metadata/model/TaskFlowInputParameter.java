// Stand-in for an input parameter of an ADF task flow definition.
package oracle.adf.controller.metadata.model;

public class TaskFlowInputParameter {
    private final String name;

    public TaskFlowInputParameter(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
