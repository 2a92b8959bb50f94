/*
 * Graph variant of the task completion status view; it adds only a warning that names the master
 * document and the documents whose flow differs from it.
 */
package oracle.apps.hcm.performance.documents.publicUiLite.bean;

import java.util.HashMap;

import oracle.apps.hcm.talent.common.publicUi.util.PerformanceUIUtil;
import oracle.apps.hcm.talent.common.publicUi.util.TalentUIUtil;

public class TaskCompletionStatusGraphBean extends TaskCompletionStatusBaseBean{
    
    public TaskCompletionStatusGraphBean() {
    }

    public String  getWarningMessage(){
        String msg = "" ;
        String incompatiblePDs = (String)TalentUIUtil.evaluateEL("#{bindings.IncompatiblePerfDocs.inputValue}");
        String masterPD = (String)TalentUIUtil.evaluateEL("#{bindings.MasterPerfDoc.inputValue}") ;
        // A null or empty list yields an empty string; otherwise HRA_DIFFERENT_FLOW is filled with
        // PD_MAIN and the trimmed list.
        if(incompatiblePDs != null && !incompatiblePDs.isEmpty()){
            HashMap<String,Object> m = new HashMap<>() ;
            m.put("PD_MAIN", masterPD) ;
            m.put("PD_OTHER", incompatiblePDs.trim()) ;
            msg = PerformanceUIUtil.getMessage("HRA:::HRA_DIFFERENT_FLOW", m) ;
        }
        return msg ;
    }
    
      
}
