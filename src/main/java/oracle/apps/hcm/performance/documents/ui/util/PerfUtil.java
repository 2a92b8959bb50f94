/*
 * Shared helpers for the performance document UI: id and source constants, comment icon maps,
 * string truncation, EL evaluation to Boolean or String, an interim feedback check through the
 * ConductEvaluationUIAM application module, and a two-level role action lookup. Each method is
 * static and independent.
 */
package oracle.apps.hcm.performance.documents.ui.util;

import java.util.HashMap;

import oracle.apps.hcm.performance.documents.uiModel.applicationModule.ConductEvaluationUIAMImpl;
import oracle.apps.hcm.talent.common.publicModel.TalentViewObjectImpl;
import oracle.apps.hcm.talent.common.publicUi.util.PerformanceUIUtil;
import oracle.apps.hcm.talent.common.publicUi.util.TalentUIUtil;

public class PerfUtil {
    
    public static final String INFOTILE_ID_PREFIX               = "PerformanceDocumentInfoTiles_";
    public static final String SOURCE_ADDL_INFO_ITEM            = "Item";
    public static final String SOURCE_ADDL_INFO_ITEM_DETAIL     = "ItemDetail";
    public static final String SOURCE_ADDL_INFO_SECTION         = "Section";    
    public static final String SOURCE_ADDL_INFO_PCPN_AVG        = "Pcpn-Avg";    
    public static final String SOURCE_ADDL_INFO_INTERIM_FDBK    = "Mid-Year";     
    
    /**
     * Each icon map gives the blank icon for TRUE and a role coloured icon for FALSE: blue for
     * manager, green for employee, gold for participant.
     */
    public static final HashMap<Boolean, String> MgrCommentIcon = new HashMap<Boolean, String>();
    public static final HashMap<Boolean, String> EmpCommentIcon = new HashMap<Boolean, String>();
    public static final HashMap<Boolean, String> PcpnCommentIcon = new HashMap<Boolean, String>();
    
    static {
        MgrCommentIcon.put(Boolean.TRUE, "/images/func_messageblank_16_ena.png");
        MgrCommentIcon.put(Boolean.FALSE, "/images/func_messageblue_16_ena.png");
        EmpCommentIcon.put(Boolean.TRUE, "/images/func_messageblank_16_ena.png");
        EmpCommentIcon.put(Boolean.FALSE, "/images/func_messagegreen_16_ena.png");
        PcpnCommentIcon.put(Boolean.TRUE, "/images/func_messageblank_16_ena.png");
        PcpnCommentIcon.put(Boolean.FALSE, "/images/func_messagegold_16_ena.png");        
    }
    
    /**
     * @param origStr
     * @param maxLength
     * @return RAW = Original String ; TRUNC = Truncated String
     */
    public static final HashMap<String, String> truncateString(String origStr, int maxLength){
        
        // "RAW" always holds the input. Example: "Performance" with maxLength 4 gives TRUNC
        // "Perf..."; a string of exactly maxLength characters is kept as is, and null gives null
        // for both keys. A negative maxLength with any non-null string makes substring throw.
        HashMap<String, String> result = new HashMap<String, String>();
        result.put("RAW", origStr);
        String truncStr = origStr;
        if(origStr != null){
             truncStr = (origStr.length() > maxLength)? origStr.substring(0, maxLength).concat("...") : origStr;
        }
        result.put("TRUNC", truncStr);
        return result;
    }

    public static Boolean hasInterimFeedback(Long evalItemId, String sectionTypeCode, String roleTypeCode){
        
        Boolean result = false;
        // The data control name must resolve in the current binding container for the cast to
        // succeed.
        ConductEvaluationUIAMImpl am = 
            (ConductEvaluationUIAMImpl)PerformanceUIUtil.getBindingContainer().findDataControl("ConductEvaluationUIAMDataControl").getApplicationModule();                       
        // A participant who is not a matrix participant gets false without any query being run.
        if("PARTICIPANT".equals(roleTypeCode) && (! am.isMatrixParticipant())){
            return result;
        }

        
        // Called before reading the view object so that it holds the interim feedback rows for
        // this item, section and role; the result is whether at least one row exists.
        am.initInterimFeedback(evalItemId, sectionTypeCode, roleTypeCode);
        TalentViewObjectImpl vo = am.getInterimFeedbackVO();
        if(vo != null){
            result = vo.hasNext();
        }
        
        return result;
    }
    
    /**
     * String results: "Y" or "TRUE" in any case give true; "N", "FALSE" and any other text give
     * false. A Boolean result is returned as is, and null or any other type gives false.
     */
    public static Boolean toBoolean(String el){
        Boolean boolValue = false;
        
        if (TalentUIUtil.evaluateEL(el) != null && TalentUIUtil.evaluateEL(el) instanceof String) {
            String value = (String) TalentUIUtil.evaluateEL(el);
            if (value != null && ("Y".equals(value.toUpperCase()) || "N".equals(value.toUpperCase()))) {
                boolValue = "Y".equals(value.toUpperCase());
            } else if (value != null && "FALSE".equals(value.toUpperCase()))  {
                boolValue = Boolean.FALSE;
            } else if (value != null && "TRUE".equals(value.toUpperCase())) {
                boolValue = Boolean.TRUE;
            } else
                boolValue = Boolean.FALSE;
            
          } else if(TalentUIUtil.evaluateEL(el) != null && TalentUIUtil.evaluateEL(el) instanceof Boolean){
              boolValue = (Boolean)TalentUIUtil.evaluateEL(el);
          }
          
          return boolValue;
    }
    
    /**
     * A non-null result is cast to String, so the EL must yield a String. A null result gives ""
     * when forceEmptyString is true and null when false; forceEmptyString itself must not be null,
     * since it is unboxed.
     */
    public static String evaluateStringEL(String el, Boolean forceEmptyString){
    
        String retval = ((forceEmptyString)? "":null);
        return (PerformanceUIUtil.evaluateEL(el) != null) ? (String)PerformanceUIUtil.evaluateEL(el) : retval;
       
    }
    
    /**
     * actionsMap maps a role key to an inner map of action name to Boolean. A null outer map, a
     * missing role or a missing action all give FALSE.
     */
    public static Boolean getRoleAction(HashMap actionsMap, String roleDataToView, String action){
    
        Boolean actionVal = Boolean.FALSE; //Deny by default
        
        if (actionsMap != null && actionsMap.get(roleDataToView) != null) {
                         if (((HashMap)actionsMap.get(roleDataToView)).get(action) != null) {
                            actionVal = (Boolean)((HashMap)actionsMap.get(roleDataToView)).get(action); 
                         }            
        }
        
        return actionVal;
    }
}
