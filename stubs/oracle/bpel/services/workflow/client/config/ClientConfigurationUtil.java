// Stand-in for the workflow (BPEL) services client configuration loader.
package oracle.bpel.services.workflow.client.config;

import oracle.bpel.services.workflow.WorkflowException;

public class ClientConfigurationUtil {
    public static WorkflowServicesClientConfigurationType getClientConfiguration(String name, Object client)
        throws WorkflowException {
        return new WorkflowServicesClientConfigurationType();
    }
}
