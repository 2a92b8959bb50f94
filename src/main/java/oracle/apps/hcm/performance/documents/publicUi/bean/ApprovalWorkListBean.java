/*
 * Prepares values for an approval worklist page. On construction it gets the authenticated user's
 * workflow context token and the SOA server URL, using workflow clients built from
 * wf_client_config.xml. It exposes these as bean properties together with two panel-visibility
 * flags and the current request URL. Any failure during construction is logged at SEVERE and
 * leaves the affected fields null; it does not stop the bean from being created.
 */
package oracle.apps.hcm.performance.documents.publicUi.bean;

import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;

import oracle.apps.fnd.applcore.log.AppsLogger;
import oracle.bpel.services.workflow.WorkflowException;
import oracle.bpel.services.workflow.client.IWorkflowServiceClient;
import oracle.bpel.services.workflow.client.WorkflowServiceClientFactory;
import oracle.bpel.services.workflow.client.config.ClientConfigurationUtil;
import oracle.bpel.services.workflow.client.config.WorkflowServicesClientConfigurationType;
import oracle.bpel.services.workflow.runtimeconfig.IRuntimeConfigService;
import oracle.bpel.services.workflow.verification.IWorkflowContext;

public class ApprovalWorkListBean {

  /**
   * The visibility flags are strings, "false" by default, and are changed only through their
   * setters.
   */
  private String showViewsPanel = "false";
  private String showTaskDetailsPanel = "false";

  private String wfCtxID = null;
  private String soaURL = null;
  private String parentPageURL = null;

  public ApprovalWorkListBean() {

    if (AppsLogger.isEnabled(AppsLogger.FINER)) {
      AppsLogger.write(this, "Entering ApprovalWorkListBean constructor", AppsLogger.FINER);
    }


    // The token and the server URL come from two separately built clients. If
    // createWorkflowServiceClient returns null, the next call throws NullPointerException, which
    // the catch below also handles, so both wfCtxID and soaURL stay null. If the token step
    // succeeds but a later step fails, wfCtxID is set and soaURL stays null.
    try {

      IWorkflowServiceClient wfSvcClient = createWorkflowServiceClient();
      IWorkflowContext wfCtx = wfSvcClient.getTaskQueryService().getWorkflowContextForAuthenticatedUser();
      wfCtxID = wfCtx.getToken();

      FacesContext.getCurrentInstance();
      WorkflowServicesClientConfigurationType workflowServicesClientConfigurationType =
        ClientConfigurationUtil.getClientConfiguration("wf_client_config.xml", null);
      IWorkflowServiceClient wfClient =
        WorkflowServiceClientFactory.getWorkflowServiceClient(workflowServicesClientConfigurationType, null);
      IRuntimeConfigService service = wfClient.getRuntimeConfigService();
      this.soaURL = service.getServerURLFromFabricConfig();
    } catch (Exception ex) {
      if (AppsLogger.isEnabled(AppsLogger.SEVERE)) {
        AppsLogger.write(this, ex.getMessage(), AppsLogger.SEVERE);
      }
    }

    if (AppsLogger.isEnabled(AppsLogger.FINER)) {
      AppsLogger.write(this, "Leaving ApprovalWorkListBean constructor", AppsLogger.FINER);
    }

  }

  /**
   * Returns null instead of throwing when loading the configuration or the factory raises
   * WorkflowException, so the caller receives null in that case.
   */
  private IWorkflowServiceClient createWorkflowServiceClient() {

    if (AppsLogger.isEnabled(AppsLogger.FINER)) {
      AppsLogger.write(this, "Entering createWorkflowServiceClient method", AppsLogger.FINER);
    }

    IWorkflowServiceClient wfClient = null;
    try {
      WorkflowServicesClientConfigurationType workflowServicesClientConfigurationType =
        ClientConfigurationUtil.getClientConfiguration("wf_client_config.xml", null);

      wfClient =
          WorkflowServiceClientFactory.getWorkflowServiceClient(workflowServicesClientConfigurationType, null);
    } catch (WorkflowException e) {
      if (AppsLogger.isEnabled(AppsLogger.SEVERE)) {
        AppsLogger.write(this, "Exception while getting client factor :" + e.getMessage(), AppsLogger.SEVERE);
      }
    }

    if (AppsLogger.isEnabled(AppsLogger.FINER)) {
      AppsLogger.write(this, "Leaving createWorkflowServiceClient method", AppsLogger.FINER);
    }

    return wfClient;
  }


    
    public void setWfCtxID(String wfCtxID) {
        this.wfCtxID = wfCtxID;
    }

    public String getWfCtxID() {
        return wfCtxID;
    }

    public void setShowViewsPanel(String showViewsPanel) {
        this.showViewsPanel = showViewsPanel;
    }

    public String getShowViewsPanel() {
        return showViewsPanel;
    }

    public void setShowTaskDetailsPanel(String showTaskDetailsPanel) {
        this.showTaskDetailsPanel = showTaskDetailsPanel;
    }

    public String getShowTaskDetailsPanel() {
        return showTaskDetailsPanel;
    }

    public void setSoaURL(String soaURL) {
        this.soaURL = soaURL;
    }

    public String getSoaURL() {
        return soaURL;
    }

    public void setParentPageURL(String parentPageURL) {
        this.parentPageURL = parentPageURL;
    }

    public String getParentPageURL() {

        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering   getRequestURL method", AppsLogger.FINER);
        }

        FacesContext facesContext = FacesContext.getCurrentInstance();

       
        HttpServletRequest sRequest =
            (HttpServletRequest)facesContext.getExternalContext().getRequest();


        // Recomputed from the live request on every call, which replaces any value given to
        // setParentPageURL. getRequestURL leaves out the query string.
        parentPageURL = sRequest.getRequestURL().toString();
        
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "*********************getRequestURL method value " + parentPageURL, AppsLogger.FINER);
        }

        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering   getRequestURL method", AppsLogger.FINER);
        }
        
        return parentPageURL;
    }
}
