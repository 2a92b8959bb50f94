// Stand-in for the ADF controller view port (a page or region): its task flow context.
package oracle.adf.controller;

public class ViewPortContext {
    private final TaskFlowContext taskFlowContext = new TaskFlowContext();

    public TaskFlowContext getTaskFlowContext() {
        return taskFlowContext;
    }
}
