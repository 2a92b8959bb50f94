/*
 * Runs the page that submits a performance document for approval, or cancels that submission.
 * initApprovalSubmission copies the evaluation id and task code from page flow scope into the
 * shared pApprovalParams map, and loads the header when the bound name is empty. submitApproval
 * reads pApprovalSubmissionMode from that map: "RFI" sends the whole map to submitRFIForApproval,
 * and any other mode sends the task code and evaluation id to submitForApproval. A successful
 * submit commits and leaves the page; cancel clears the attachment and comment ids, rolls back and
 * leaves. Leaving closes the main task when pCalledFrom is "DOCMGRVIEW" and otherwise navigates
 * with "return".
 */
package oracle.apps.hcm.performance.documents.docUi.bean;

import java.util.Map;

import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.apps.fnd.applcore.log.AppsLogger;
import oracle.apps.hcm.common.core.HcmParamsImpl;
import oracle.apps.hcm.talent.common.publicUi.util.PerformanceUIUtil;
import oracle.apps.hcm.talent.common.publicUi.util.TalentUIUtil;

public class ApprovalSubmissionBean extends PerformanceDocumentBean {
       
    public void initApprovalSubmission() {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering initApprovalSubmission", AppsLogger.FINER);
        }

        String name = (String) PerformanceUIUtil.evaluateEL("#{bindings.CustomaryName.inputValue}");
        Long evaluationId = (Long) PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}");
        String taskCode = (String) PerformanceUIUtil.evaluateEL("#{pageFlowScope.pTaskCode}");
        // The map must already be in page flow scope, because put is called on it directly without
        // a null check.
        Map params = (Map) PerformanceUIUtil.evaluateEL("#{pageFlowScope.pApprovalParams}");
        params.put("pEvaluationId", evaluationId);
        params.put("pTaskCode", taskCode);
        // Writes the map back under the same key, so submitApproval can later pass it, with both
        // ids in it, to submitRFIForApproval.
        PerformanceUIUtil.setEL("#{pageFlowScope.pApprovalParams}",params);
        // The header is loaded for the evaluation only when the CustomaryName binding is null, so
        // a header that already has a name is not reloaded.
        if (name == null ) getPerformanceDocumentUIAM().initHeaderVO(evaluationId); 
        
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving initApprovalSubmission", AppsLogger.FINER);
        }
   }
    
    public void submitApproval(ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering submitApproval", AppsLogger.FINER);
        }
        String pTaskCode = (String) PerformanceUIUtil.evaluateEL("#{pageFlowScope.pTaskCode}");
        Long evaluationId = (Long) PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}");
        Map params = (Map) PerformanceUIUtil.evaluateEL("#{pageFlowScope.pApprovalParams}");
        String submitMode = (String) params.get("pApprovalSubmissionMode");       
        // The literal is compared first, so a null or missing mode falls to the standard
        // submitForApproval branch.
        if ("RFI".equals(submitMode)) {
            Boolean isExecutedSuccessfully   = getPerformanceDocumentUIAM().submitRFIForApproval(params);            
            if (isExecutedSuccessfully) {               
                PerformanceUIUtil.invokeEL("#{bindings.Commit.execute}");
                handleReturnAction(actionEvent);
            } else {
                // In RFI mode a failed submit rolls back and stays on the page, so the user can
                // retry.
                PerformanceUIUtil.invokeEL("#{bindings.Rollback.execute}");
            }                      
        } else {
            Boolean isExecutedSuccessfully   = getPerformanceDocumentUIAM().submitForApproval(pTaskCode, evaluationId); 
            // A failed standard submit neither commits nor rolls back, and the page stays open
            // with its pending changes.
            if (isExecutedSuccessfully) {
                PerformanceUIUtil.invokeEL("#{bindings.Commit.execute}");
                // Flipping these flags lets the calling flow hide the submit action and show
                // approval tracking after a successful submit.
                PerformanceUIUtil.setEL("#{pageFlowScope.isEligibleForSubmit}",false);
                PerformanceUIUtil.setEL("#{pageFlowScope.isEligibleForTrackApproval}",true);
                handleReturnAction(actionEvent);
            } 
        }      
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving submitApproval", AppsLogger.FINER);
        }
    }   
    
    public void cancelApprovalSubmission(ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering cancelApprovalSubmission", AppsLogger.FINER);
        }
        // Nulling these HCM parameters on the current transaction means a later submission does
        // not pick up an attachment or comment id left from this one.
        HcmParamsImpl hcmParams = (HcmParamsImpl) HcmParamsImpl.getInstance(getPerformanceDocumentUIAM().getDBTransaction());
        hcmParams.putValue("AttachmentId", null);
        hcmParams.putValue("CommentId", null);
        PerformanceUIUtil.invokeEL("#{bindings.Rollback.execute}");
        handleReturnAction(actionEvent);
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving cancelApprovalSubmission", AppsLogger.FINER);
        }
    }
    
    /**
     * Shared exit path for submit and cancel; any pCalledFrom value other than "DOCMGRVIEW", null
     * included, takes the "return" navigation.
     */
    private void handleReturnAction(ActionEvent actionEvent) {
        Map<String, Object> pageFlowScope = AdfFacesContext.getCurrentInstance().getPageFlowScope();
        String calledFrom = (String)pageFlowScope.get("pCalledFrom");
        
        if ("DOCMGRVIEW".equals(calledFrom)) {
            PerformanceUIUtil.invokeEL("#{bindings.closeMainTask.execute}");
        } else {            
            TalentUIUtil.navigate(actionEvent, "return");
        }        
    }
}
