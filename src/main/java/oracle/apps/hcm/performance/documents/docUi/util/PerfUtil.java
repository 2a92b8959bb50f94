/*
 * Shared helpers for performance document pages. The class holds id and source constants for
 * additional-information tiles and icon paths for comment tiles. Its static methods truncate
 * display text, check for interim feedback, turn EL results into Boolean or String values, and
 * read role actions from a nested map. The class keeps no state of its own, but hasInterimFeedback
 * changes the ConductEvaluationUIAMDataControl application module by initializing its interim
 * feedback query.
 */
package oracle.apps.hcm.performance.documents.docUi.util;

import java.util.HashMap;

import oracle.apps.hcm.performance.documents.uiModel.applicationModule.ConductEvaluationUIAMImpl;
import oracle.apps.hcm.talent.common.publicModel.TalentViewObjectImpl;
import oracle.apps.hcm.talent.common.publicUi.util.PerformanceUIUtil;
import oracle.apps.hcm.talent.common.publicUi.util.TalentUIUtil;

public class PerfUtil {
    public static final String INFOTILE_ID_PREFIX = "PerformanceDocumentInfoTiles_";
    public static final String SOURCE_ADDL_INFO_ITEM = "Item";
    public static final String SOURCE_ADDL_INFO_ITEM_DETAIL = "ItemDetail";
    public static final String SOURCE_ADDL_INFO_SECTION = "Section";
    public static final String SOURCE_ADDL_INFO_PCPN_AVG = "Pcpn-Avg";
    public static final String SOURCE_ADDL_INFO_INTERIM_FDBK = "Mid-Year";

    // icons for comment tiles
    public static final HashMap<Boolean, String> MgrCommentIcon = new HashMap();
    static {
        // Boolean TRUE maps to the blank message icon and FALSE to the colored one; the employee
        // and participant maps below follow the same pattern with green and gold.
        MgrCommentIcon.put(Boolean.TRUE, "/images/func_messageblank_16_ena.png");
        MgrCommentIcon.put(Boolean.FALSE, "/images/func_messageblue_16_ena.png");
    }

    public static final HashMap<Boolean, String> EmpCommentIcon = new HashMap();
    static {
        EmpCommentIcon.put(Boolean.TRUE, "/images/func_messageblank_16_ena.png");
        EmpCommentIcon.put(Boolean.FALSE, "/images/func_messagegreen_16_ena.png");
    }

    public static final HashMap<Boolean, String> PcpnCommentIcon = new HashMap();
    static {
        PcpnCommentIcon.put(Boolean.TRUE, "/images/func_messageblank_16_ena.png");
        PcpnCommentIcon.put(Boolean.FALSE, "/images/func_messagegold_16_ena.png");
    }

    /**
     * Truncates a string and returns a map: RAW->original string, TRUNC->truncated string
     * @param origStr
     * @param maxLength
     * @return
     */
    public static final HashMap<String, String> truncateString(String origStr, int maxLength) {
        // Both keys are always set; with null input RAW and TRUNC are both null.
        HashMap<String, String> result = new HashMap();
        result.put("RAW", origStr);
        String truncStr = origStr;
        if (origStr != null) {
            // Example: "Performance" with maxLength 4 gives TRUNC "Perf...", while a string of
            // exactly maxLength characters is kept as is. A negative maxLength with non-null input
            // makes substring throw.
            truncStr = origStr.length() > maxLength ?
                origStr.substring(0, maxLength).concat("...") : origStr;
        }
        result.put("TRUNC", truncStr);
        return result;
    }
    
    public static Boolean hasInterimFeedback(Long evalItemId, String sectionTypeCode, String roleTypeCode) {

        Boolean result = false;
        
        // just return if it's a participant who is not a matrix participant
        ConductEvaluationUIAMImpl am = (ConductEvaluationUIAMImpl)
                PerformanceUIUtil.getBindingContainer().findDataControl("ConductEvaluationUIAMDataControl").getApplicationModule();
        // A participant who is not a matrix participant gets FALSE without the feedback query
        // being run; every other role, including null, goes on.
        if ( "PARTICIPANT".equals(roleTypeCode) && ! am.isMatrixParticipant() )
            return result;
        
        // The query is initialized for this item, section and role before the view object is read,
        // so the result reflects these arguments.
        am.initInterimFeedback(evalItemId, sectionTypeCode, roleTypeCode);
        TalentViewObjectImpl vo = am.getInterimFeedbackVO();
        // Gives TRUE when the view object reports a next row; a null view object leaves FALSE.
        if ( vo != null )
            result = vo.hasNext();
        
        return result;

    }
    
    /**
     * Convert an EL expression returning 'Y' or 'N' to Boolean, returning TRUE if 'Y', otherwise FALSE.
     * Convert an EL expression returning TRUE or FALSE to Boolean
     * @param el
     * @return TRUE|FALSE
     */
    public static Boolean toBoolean(String el){
        Boolean boolValue = false;

        // The EL is evaluated again on each check, so its result must be stable within the call.
        if (TalentUIUtil.evaluateEL(el) != null &&
            TalentUIUtil.evaluateEL(el) instanceof String) {

            String value = (String) TalentUIUtil.evaluateEL(el);
            // Example: "Y" gives TRUE, and "N" or "n" gives FALSE. "y" also gives FALSE, because
            // only the exact "Y" matches at the next step. "true" in any case gives TRUE, and any
            // other text gives FALSE.
            if (value != null &&
                ("Y".equals(value.toUpperCase()) ||
                 "N".equals(value.toUpperCase()))) {
                boolValue = "Y".equals(value);
            } else if (value != null &&
                       "FALSE".equals(value.toUpperCase())) {
                boolValue = Boolean.FALSE;
            } else if (value != null &&
                       "TRUE".equals(value.toUpperCase())) {
                boolValue = Boolean.TRUE;
            } else {
                boolValue = Boolean.FALSE;
            }

        } else if (TalentUIUtil.evaluateEL(el) != null &&
                   TalentUIUtil.evaluateEL(el) instanceof Boolean) {
            // Boolean results are returned as is; null or any other type gives FALSE.
            boolValue = (Boolean) TalentUIUtil.evaluateEL(el);
        }

        return boolValue;
    }
    
    /**
     * Evaluates EL for String value
     * @param el
     * @return
     */
    public static String evaluateStringEL(String el, Boolean forceEmptyString){
        // forceEmptyString sets the fallback when the EL yields null: "" when TRUE, null when
        // FALSE. It must not be null, since it is unboxed here.
        String retval = forceEmptyString ? "" : null;
        return PerformanceUIUtil.evaluateEL(el) != null ?
               (String) PerformanceUIUtil.evaluateEL(el) : retval;
    }

    public static Boolean getRoleAction(HashMap actionsMap, String roleDataToView, String action){
        Boolean actionVal = Boolean.FALSE;
        // actionsMap is keyed by role, and each value is a map from action name to Boolean; a null
        // map, a missing role or a missing action gives FALSE.
        if (actionsMap != null &&
            actionsMap.get(roleDataToView) != null &&
            ((HashMap) actionsMap.get(roleDataToView)).get(action) != null) {
            actionVal = (Boolean)((HashMap) actionsMap.get(roleDataToView)).get(action);
        }
        
        return actionVal;
    }
}
