// Stand-in for the workflow (BPEL) services client's error.
package oracle.bpel.services.workflow;

public class WorkflowException extends Exception {
    public WorkflowException(String message) {
        super(message);
    }
}
