// Stand-in for the workflow (BPEL) services client: gives its task query and runtime
// configuration services.
package oracle.bpel.services.workflow.client;

import oracle.bpel.services.workflow.query.ITaskQueryService;
import oracle.bpel.services.workflow.runtimeconfig.IRuntimeConfigService;

public class IWorkflowServiceClient {
    public ITaskQueryService getTaskQueryService() {
        return new ITaskQueryService();
    }

    public IRuntimeConfigService getRuntimeConfigService() {
        return new IRuntimeConfigService();
    }
}
