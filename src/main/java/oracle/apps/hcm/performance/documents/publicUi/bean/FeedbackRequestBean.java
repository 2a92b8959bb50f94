/*
 * Backing bean for the feedback-request area of the Initiate Evaluation page. One getter decides
 * whether the request list renders, using the worker id from page-flow scope or, failing that, the
 * session user's person id, which it then stores back into scope. Two action listeners read the
 * same page-flow-scope values and fill the parameter map of the openMainTask binding before
 * invoking it, opening either the provide-feedback flow or the evaluate-worker flow in a tab. A
 * refresh handler reloads the list through the application module for the person id carried in an
 * event payload.
 */
package oracle.apps.hcm.performance.documents.publicUi.bean;

import java.util.HashMap;
import java.util.Map;

import javax.el.ELContext;
import javax.el.ExpressionFactory;
import javax.el.ValueExpression;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.apps.fnd.applcore.log.AppsLogger;
import oracle.apps.hcm.common.core.HcmSessionUtil;
import oracle.apps.hcm.performance.documents.protectedUiModel.applicationModule.InitiateEvaluationUIAMImpl;
import oracle.apps.hcm.talent.common.publicUi.util.PerformanceUIUtil;
import oracle.jbo.uicli.binding.JUCtrlActionBinding;

/**
 * Backing bean for the feedback request list. It handles opening evaluations from feedback requests and
 * refreshing the list.
 */
public class FeedbackRequestBean {

    /**
     * getPersonId returns this map itself, not a copy, so callers share this one instance.
     */
    Map PersonId = new HashMap();

    /**
     * EL expression used in rendering pane on Initiate Evaluation page if there is any feedback request list fetched.
     * @return
     */
    public boolean getIsFeedbackRequestListRendered() {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this,
                             "Entering  getIsFeedbackRequestListRendered method in FeedbackRequestBean",
                             AppsLogger.FINER);
        }
        
        //Get Person Id from page flow scope
        Long personId = (Long) PerformanceUIUtil.evaluateEL("#{pageFlowScope.pWorkerId}");
        // When no worker id is in scope, the session user's own person id is used instead.
        if (personId == null) {
            //Get personId from HcmSessionUtil
            personId = HcmSessionUtil.getUserPersonId();
            // Storing the fallback means later reads of pageFlowScope.pWorkerId in the same flow,
            // such as in the action listeners below, see this id.
            PerformanceUIUtil.setEL("#{pageFlowScope.pWorkerId}", personId);
        }

        // The data control's application module must be an InitiateEvaluationUIAMImpl, or this
        // cast throws.
        InitiateEvaluationUIAMImpl initiateAM =
            (InitiateEvaluationUIAMImpl)PerformanceUIUtil.getBindingContainer().findDataControl("InitiateEvaluationUIAMDataControl").getApplicationModule();
        //Check whether the person has any feedback request.
        boolean isRendered = initiateAM.isThereFeedbackRequest(personId);
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this,
                             "Leaving getIsFeedbackRequestListRendered method in FeedbackRequestBean",
                             AppsLogger.FINER);
        }
        return isRendered;
    }

    /**
     * Below method is used to launch Performance evaluation with task flow in new tab, in read-only mode if
     * pReadOnly is true.
     * @param actionEvent
     */
    public void openParticipantFeedbackTab(ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this,
                             "Entering open openParticipantFeedbackTab action listener method in FeedbackRequestBean",
                             AppsLogger.FINER);
        }
        // Any of these scope values may be null. A null one is written into the parameter list
        // below as the text "null".
        Long pEvaluationId =
            (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}");
        Long pWorkerId =
            (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pWorkerId}");
        String pWorkerDisplayName =
            (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pWorkerDisplayName}");
        Long pManagerId =
            (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pManagerId}");
        Long pQuestionnaireId =
            (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pQuestionnaireId}");
        Long pEvalParticipantId =
            (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvalParticipantId}");
        Long pParticipantPersonId =
            (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pParticipantPersonId}");
        String readOnlyMode =
            (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pReadOnly}");
        // Only "true" or "false" in any case is recognized. Any other text, or no value, leaves
        // ifReadOnly null, which reaches the flow as "pReadOnly=null".
        Boolean ifReadOnly = null;
        if (readOnlyMode != null) {
            if (readOnlyMode.equalsIgnoreCase("true")) {
                ifReadOnly = true;
            } else if (readOnlyMode.equalsIgnoreCase("false")) {
                ifReadOnly = false;
            }
        }

        FacesContext fc = FacesContext.getCurrentInstance();
        ELContext elc = fc.getELContext();
        ExpressionFactory ef = fc.getApplication().getExpressionFactory();
        // The openMainTask action binding is resolved through EL from the current page's bindings.
        ValueExpression valExp =
            ef.createValueExpression(elc, "#{bindings.openMainTask}", Object.class);
        JUCtrlActionBinding methodBinding =
            (JUCtrlActionBinding)valExp.getValue(elc);
        // This is the binding's own parameter map, and it is filled in place. Every entry must be
        // set before invoke, which runs with whatever the map then holds.
        Map params = methodBinding.getParamsMap();
        params.put("taskFlowId",
                   "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/PcpnProvideFeedbackFlow.xml#PcpnProvideFeedbackFlow");
        // Semicolon-separated name=value pairs. For example, evaluation 101, worker 7 and
        // read-only "TRUE" give "pEvaluationId=101;pWorkerId=7;...;pReadOnly=true".
        params.put("parametersList",
                   "pEvaluationId=" + pEvaluationId + ";" + "pWorkerId=" + pWorkerId + ";" +
                   "pWorkerDisplayName=" + pWorkerDisplayName + ";" + "pManagerId=" + pManagerId + ";" +
                   "pQuestionnaireId=" + pQuestionnaireId + ";" + "pEvalParticipantId=" +
                   pEvalParticipantId + ";" + "pParticipantPersonId=" + pParticipantPersonId + ";" +
                   "pReadOnly=" + ifReadOnly);
        // Passed as the string "true", not a Boolean.
        params.put("reuseInstance", "true");
        // The tab title is the worker display name alone, or "null" if that scope value is
        // missing.
        params.put("label", pWorkerDisplayName);
        // Opens the task flow using the parameters just placed in the map.
        methodBinding.invoke();
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this,
                             "Leaving  openParticipantFeedbackTab action listener method in FeedbackRequestBean",
                             AppsLogger.FINER);
        }
    }

    /**
     * This method is to open Evaluate Worker Flow from Feedback Request Tab on Initiate Evaluation page
     * @param actionEvent
     */
    public void openParticipantEvaluateWorkerTab(ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this,
                             "Entering open openParticipantEvaluateWorkerTab action listener method",
                             AppsLogger.FINER);
        }
        // Reads the same scope values as openParticipantFeedbackTab, plus pShortName, which is
        // used only for the tab label.
        Long pEvaluationId =
            (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}");
        Long pWorkerId =
            (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pWorkerId}");
        String pWorkerDisplayName =
            (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pWorkerDisplayName}");
        Long pManagerId =
            (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pManagerId}");
        Long pQuestionnaireId =
            (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pQuestionnaireId}");
        Long pEvalParticipantId =
            (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvalParticipantId}");
        Long pParticipantPersonId =
            (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pParticipantPersonId}");
        String readOnlyMode =
            (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pReadOnly}");
        String shortName =
            (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pShortName}");

        // All raw inputs are logged before parsing, which helps trace a tab that opens with
        // missing values.
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this,
                             "\n pEvaluationId: " + pEvaluationId + " | pWorkerId: " + pWorkerId +
                             " | pWorkerDisplayName: " + pWorkerDisplayName + " | pManagerId: " +
                             pManagerId + "\n pQuestionnaireId: " + pQuestionnaireId +
                             " | pEvalParticipantId: " + pEvalParticipantId + " | pParticipantPersonId: " +
                             pParticipantPersonId + " | readOnlyMode: " + readOnlyMode +
                             " | shortName: " + shortName, AppsLogger.FINER);
        }

        Boolean ifReadOnly = null;
        if (readOnlyMode != null) {
            if (readOnlyMode.equalsIgnoreCase("true")) {
                ifReadOnly = true;
            } else if (readOnlyMode.equalsIgnoreCase("false")) {
                ifReadOnly = false;
            }
        }

        FacesContext fc = FacesContext.getCurrentInstance();
        ELContext elc = fc.getELContext();
        ExpressionFactory ef = fc.getApplication().getExpressionFactory();
        ValueExpression valExp =
            ef.createValueExpression(elc, "#{bindings.openMainTask}", Object.class);
        JUCtrlActionBinding methodBinding =
            (JUCtrlActionBinding)valExp.getValue(elc);
        Map params = methodBinding.getParamsMap();
        params.put("taskFlowId",
                   "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/ParticipantEvaluateWorkerFlow.xml#ParticipantEvaluateWorkerFlow");
        // Seven values are passed, in the same name=value;... format as the feedback flow, but
        // with no pReadOnly entry.
        params.put("parametersList",
                   "pEvaluationId=" + pEvaluationId + ";" + "pWorkerId=" + pWorkerId + ";" +
                   "pWorkerDisplayName=" + pWorkerDisplayName + ";" + "pManagerId=" +
                   pManagerId + ";" + "pQuestionnaireId=" + pQuestionnaireId + ";" +
                   "pEvalParticipantId=" + pEvalParticipantId + ";" + "pParticipantPersonId=" +
                   pParticipantPersonId);
        params.put("reuseInstance", "true");
        // The label joins the display name and the short name with ": ". A null short name shows
        // as "null" after the colon.
        params.put("label", pWorkerDisplayName + ": "+ shortName);
        methodBinding.invoke();
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this,
                             "Leaving  openParticipantEvaluateWorkerTab action listener method",
                             AppsLogger.FINER);
        }
    }

    /**
     * This method is to refresh list of feedback request. Called on action performed on feedback requests.
     * @param pPayLoad
     */
    public void handleRefreshFeedbackRequestListEvent(HashMap pPayLoad) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering handleRefreshFeedbackRequestListEvent method", AppsLogger.FINER);
        }
        // A null payload leaves the list as it is.
        if (pPayLoad != null) {
            // The payload value must be a Long. If the payload has no pPersonId, null is passed on
            // to initFeedbackRequestList.
            final Long payloadPersonId = (Long)pPayLoad.get("pPersonId");
            InitiateEvaluationUIAMImpl initiateAM =
            (InitiateEvaluationUIAMImpl)PerformanceUIUtil.getBindingContainer().findDataControl("InitiateEvaluationUIAMDataControl").getApplicationModule();
            // Reloads the list through the same data control's application module that
            // getIsFeedbackRequestListRendered uses.
            initiateAM.initFeedbackRequestList(payloadPersonId);
        }

        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this,
                             "Leaving handleRefreshFeedbackRequestListEvent method",
                             AppsLogger.FINER);
        }
    }

    /**
     * @return the PersonId
     */
    public Map getPersonId() {
        return PersonId;
    }

}
