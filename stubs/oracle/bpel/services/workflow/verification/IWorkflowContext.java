// Stand-in for the workflow (BPEL) context of an authenticated user: its token.
package oracle.bpel.services.workflow.verification;

public class IWorkflowContext {
    private final String token;

    public IWorkflowContext(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
