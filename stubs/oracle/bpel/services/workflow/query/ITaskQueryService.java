// Stand-in for the workflow (BPEL) task query service: the workflow context of the logged-in
// user (session-map value "UserName", set by the caller).
package oracle.bpel.services.workflow.query;

import java.util.UUID;

import javax.faces.context.FacesContext;

import oracle.bpel.services.workflow.WorkflowException;
import oracle.bpel.services.workflow.verification.IWorkflowContext;

public class ITaskQueryService {
    public IWorkflowContext getWorkflowContextForAuthenticatedUser() throws WorkflowException {
        Object user = FacesContext.getCurrentInstance().getExternalContext().getSessionMap().get("UserName");
        if (user == null) {
            throw new WorkflowException("No authenticated user");
        }
        return new IWorkflowContext(UUID.randomUUID().toString());
    }
}
