/*
 * Collects questionnaire event values from the page flow scope into a map, and hands a submit
 * payload back untouched. The evaluation id becomes the subject id, and the participant id comes
 * from a page flow parameter chosen by the role type code.
 */
package oracle.apps.hcm.performance.documents.docUi.bean;

import java.util.HashMap;

import oracle.apps.fnd.applcore.log.AppsLogger;
import oracle.apps.hcm.talent.common.publicUi.util.PerformanceUIUtil;

public class PerformanceDocumentHelperBean {

    public PerformanceDocumentHelperBean() {

    }

    /**
     * Returns a map keyed SubscriberCode, ParticipantId and SubjectId. The evaluation id stays 0
     * when the scope value is neither a Long nor a String, for example null. A non-numeric string
     * makes new Long throw NumberFormatException.
     */
    public HashMap raiseSaveQuestionnaireResponseEvent2() {

    	if(AppsLogger.isEnabled(AppsLogger.FINER))
    		AppsLogger.write(this, "Entering raiseSaveQuestionnaireResponseEvent2", AppsLogger.FINER);

        HashMap returnMap = new HashMap();
        String subscriberCode = "HRA";
        Long pEvaluationId = new Long(0) ;
        if ((PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}")) instanceof Long ){
        	 pEvaluationId = (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}");
        }else if ((PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}")) instanceof String ){
        	 pEvaluationId =  new Long((String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}"));
        }
        Long pPersonId = new Long(0);
        if ((PerformanceUIUtil.evaluateEL("#{pageFlowScope.pPersonId}")) instanceof Long ){
       	 pPersonId = (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pPersonId}");
        }else if ((PerformanceUIUtil.evaluateEL("#{pageFlowScope.pPersonId}")) instanceof String ){
       	 pPersonId =  new Long((String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pPersonId}"));
       } 

        String roleTypeCode = (String) PerformanceUIUtil.evaluateEL("#{pageFlowScope.pRoleTypeCode}");

        // The participant id is taken from the page flow parameter that matches the role
        Long evalPcpnId = new Long(0) ;
        // Example: "MANAGER" reads pMgrEvalPcpnId, while any other value, null included, falls
        // through to pEvalParticipantId. Unlike the evaluation id, this can end up null, because
        // getLongValue returns null for a missing value.
        if("WORKER".equals(roleTypeCode)){
            evalPcpnId = getLongValue(PerformanceUIUtil.evaluateEL("#{pageFlowScope.pWorkerEvalPcpnId}"));
        }else if("MANAGER".equals(roleTypeCode)){
            evalPcpnId = getLongValue(PerformanceUIUtil.evaluateEL("#{pageFlowScope.pMgrEvalPcpnId}"));
        }else{
            evalPcpnId = getLongValue(PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvalParticipantId}"));
        }
        Long participantId = evalPcpnId;
        Long subjectId = pEvaluationId;

        returnMap.put("SubscriberCode", subscriberCode);
        returnMap.put("ParticipantId", participantId);
        returnMap.put("SubjectId", subjectId);
        if(AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Leaving raiseSaveQuestionnaireResponseEvent2", AppsLogger.FINER);

        return returnMap;
    }



    /**
     * Logs entry and exit and returns the same map it was given, null included.
     */
    public HashMap raiseSubmitQuestionnaireResponseEvent2(HashMap payLoad) {
        if(AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Entering submitQuestionnaireResponse2", AppsLogger.FINER);

        if(AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Leaving submitQuestionnaireResponse2", AppsLogger.FINER);

        return payLoad;
    }

    /**
     * A Long is returned as is, and a String is trimmed and parsed, so " 42 " gives 42. Null or
     * any other type gives null, and a non-numeric string throws NumberFormatException.
     */
    private Long getLongValue(Object id){
            Long value = null;
            if((id != null) && (id instanceof Long))
                return (Long)id;
            else if((id != null) && (id instanceof String))
                return new Long(id.toString().trim());

            return value;
    }


}
