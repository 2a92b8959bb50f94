// Stand-in for the workflow (BPEL) services client configuration.
package oracle.bpel.services.workflow.client.config;

public class WorkflowServicesClientConfigurationType {
}
