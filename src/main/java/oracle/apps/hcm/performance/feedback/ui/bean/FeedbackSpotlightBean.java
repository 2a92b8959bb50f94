/*
 * Prepares the spotlight page's flow and rules context, and sends a thank-you to a feedback
 * provider. setFeedbackContextParams clears rules context, names the flow and publishes the user's
 * roles as the ROLE global context. It then normalises the effective date in page flow scope and
 * adjusts state depending on pCalledFrom. sendBtnListener moves the thank text and request id into
 * page flow scope, runs the thank alert operation and then shows the confirmation popup; any
 * exception is only logged.
 */
package oracle.apps.hcm.performance.feedback.ui.bean;

import java.sql.Date;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.faces.event.ActionEvent;

import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.share.ADFContext;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.apps.fnd.applcore.log.AppsLogger;
import oracle.apps.fnd.applcore.patterns.util.PatternsPublicUtil;
import oracle.apps.hcm.rulesConfig.publicUi.RulesConfigUiUtil;
import oracle.apps.hcm.talent.common.publicUi.util.GoalUIUtil;
import oracle.apps.hcm.talent.common.publicUi.util.PerformanceUIUtil;
import oracle.binding.OperationBinding;

/**
 * Backing class for the Feedback spotlight page.
 * 
 * 
 */
public class FeedbackSpotlightBean {
    private RichPopup confirmThankSentPop;

    public FeedbackSpotlightBean() {
        super();
    }

    /**
     * Sets context parameters (Global and Local context) / Flow params for the Feedback spotlight Page.
     * 
     * 
     */
    public void setFeedbackContextParams() {

        //Create objects of type Map to get the Flow Scoped Parameters
        Map pageFlowScope = PerformanceUIUtil.getPageFlowScope();
        // Clearing comes first so that context left by an earlier flow does not mix with the flow
        // id and ROLE values set next.
        RulesConfigUiUtil.eraseAllContext();
        RulesConfigUiUtil.setFlowContext("FeedbackSpotlightFlowId");

        //Set ROLE Global context from Menu Flow
        List<String> dataList = new ArrayList();
        String[] roles = ADFContext.getCurrent().getSecurityContext().getUserRoles();
        for (int i = 0; i < roles.length; i++)
            dataList.add(roles[i]);

        RulesConfigUiUtil.addGlobalContextAttributeValues("ROLE", dataList);
        // The effective date may be held either as a java.sql.Date or as a string; a string is
        // parsed with Date.valueOf, which accepts only the yyyy-mm-dd form, and a null or empty
        // value skips this block.
        if (pageFlowScope.get("effectiveDateSqlDate") != null &&
            !"".equals(pageFlowScope.get("effectiveDateSqlDate").toString())) {
            Date effectiveDateSqlDate =
                pageFlowScope.get("effectiveDateSqlDate") instanceof java.sql.Date? (Date)
                pageFlowScope.get("effectiveDateSqlDate") :
                Date.valueOf((String)pageFlowScope.get("effectiveDateSqlDate"));
            // java.sql.Date extends java.util.Date, so this is a widening cast and the same object
            // is stored under the second key.
            java.util.Date effectiveDateUtilDate = (java.util.Date)effectiveDateSqlDate;
            pageFlowScope.put("effectiveDateUtilDate",effectiveDateUtilDate);
        }
                //Clear the current Transaction changes,if user is navigating back to the Spotlight page.
                if(pageFlowScope.get("pCalledFrom")!=null)
                {
                    // A SPOTLIGHT caller means the user is coming back to this page, so pending
                    // changes are rolled back; if the bindings or the Rollback operation cannot be
                    // found, nothing is rolled back.
                    if(("SPOTLIGHT").equals(pageFlowScope.get("pCalledFrom")))
                    {
                    
                        if(AppsLogger.isEnabled(AppsLogger.FINER))
                            AppsLogger.write(this, "Navigating back to Feedback in Person Spotlight.Txn is dirty,so performing a rollback.", AppsLogger.FINER);
                        DCBindingContainer bc = (DCBindingContainer)PerformanceUIUtil.evaluateEL("#{bindings}");
                    if(bc!=null){
                            OperationBinding opr = (OperationBinding)bc.get("Rollback");
                            if(opr!=null)                                 
                            opr.execute();}
                    }
    
                // For this caller the worker id is rebuilt as a Long through its string form, for
                // example the string 123 becomes the Long 123; a null stays null and a non-numeric
                // value throws NumberFormatException.
                if(("VBCS").equals(pageFlowScope.get("pCalledFrom")))
                    pageFlowScope.put("pWorkerPersonId",(pageFlowScope.get("pWorkerPersonId")!=null)?Long.valueOf(pageFlowScope.get("pWorkerPersonId").toString()):null);}
    }

    /**
     * Method is called on send button click in the display thanks popup.
     * 
     * 
     * @param actionEvent
     */
    public void sendBtnListener(ActionEvent actionEvent) {
        // Any exception from the lookups, the operation or the popup lands in the catch below,
        // where it is only logged and the confirmation popup is not shown.
        try {
            String thankText =
                (String)GoalUIUtil.evaluateEL("#{bindings.ThankText.inputValue}");
           //When the page flow scope has no request id (e.g. Display thanks from tray),
           //it is taken from the request scope.
            Long feedbackReqIdReqScope =  (Long)GoalUIUtil.getRequestScope().get("pFeedbackReqId");
            Map pageFlowScope = GoalUIUtil.getPageFlowScope();
            // The request-scope id only fills a missing page-flow id; when page flow scope already
            // has pFeedbackReqId, that value is kept.
            if(null ==pageFlowScope.get("pFeedbackReqId") && null!=feedbackReqIdReqScope)
            pageFlowScope.put("pFeedbackReqId",feedbackReqIdReqScope);
            pageFlowScope.put("pThankText", thankText);
            GoalUIUtil.executeOperationBinding("invokeAlertThankProvider");
            PatternsPublicUtil.invokePopup(confirmThankSentPop, null);
        } catch (Exception e) {
            if (AppsLogger.isEnabled(AppsLogger.SEVERE)) {
                AppsLogger.write(this, "sendBtnListener() has exception: " +
                                 e.getMessage(), AppsLogger.SEVERE);
            }
        }
    }

    public void setConfirmThankSentPop(RichPopup confirmThankSentPop) {
        this.confirmThankSentPop = confirmThankSentPop;
    }

    public RichPopup getConfirmThankSentPop() {
        return confirmThankSentPop;
    }
}
