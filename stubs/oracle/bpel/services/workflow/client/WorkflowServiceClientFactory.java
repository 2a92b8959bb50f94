// Stand-in for the workflow (BPEL) services client factory.
package oracle.bpel.services.workflow.client;

import oracle.bpel.services.workflow.WorkflowException;
import oracle.bpel.services.workflow.client.config.WorkflowServicesClientConfigurationType;

public class WorkflowServiceClientFactory {
    public static IWorkflowServiceClient getWorkflowServiceClient(WorkflowServicesClientConfigurationType config,
                                                                  Object logger) throws WorkflowException {
        // Ignores the config and logger, unlike the real factory, which uses them.
        return new IWorkflowServiceClient();
    }
}
