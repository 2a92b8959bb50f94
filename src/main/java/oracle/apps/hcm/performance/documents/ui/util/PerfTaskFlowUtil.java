/*
 * Picks an ADF task flow path and a type label for a role and section type, and moves values
 * between the current page flow scope and maps keyed by a task flow's declared input parameters.
 * getSectionTaskFlowStr makes the choice and getSectionTaskFlowId wraps it, parsing the path into
 * a TaskFlowId. getTaskflowParamsValue reads scope values matching a flow's input parameter names,
 * pushParamsToPageFlowScope writes a map back, and generatePageFlowScopeParams fills only the
 * parameters the scope does not yet hold. The three scope methods all work on the page flow scope
 * of AdfFacesContext.getCurrentInstance(), so they must run within a Faces request.
 */
package oracle.apps.hcm.performance.documents.ui.util;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import oracle.adf.controller.TaskFlowId;
import oracle.adf.controller.metadata.MetadataService;
import oracle.adf.controller.metadata.model.TaskFlowDefinition;
import oracle.adf.controller.metadata.model.TaskFlowInputParameter;
import oracle.adf.view.rich.context.AdfFacesContext;

public class PerfTaskFlowUtil {

    //Static variables for TaskFlow Ids
    public static final String SECT_EVAL_ITEM_LIST_TF_ID                     = "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/SectionFlow.xml#SectionFlow";
    public static final String SECT_OVERALL_SUMMARY_TF_ID                    = "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/OverallSummarySectionFlow.xml#OverallSummarySectionFlow";
    public static final String SECT_FINAL_FEEDBACK_TF_ID                     = "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/EmpFinalFeedbackSectionFlow.xml#EmpFinalFeedbackSectionFlow";
    public static final String SECT_MANAGE_PCPN_QSTNR_TF_ID          = "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/ViewPcpnFeedbackFlow.xml#ViewPcpnFeedbackFlow";
    public static final String SECT_QSTNR_TF_ID                              = "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/QuestionnaireSectionFlow.xml#QuestionnaireSectionFlow";
    public static final String SECT_MGR_QSTNR_TF_ID                         = "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/MgrQuestionnaireSectionFlow.xml#MgrQuestionnaireSectionFlow";
    public static final String SECT_PCPN_QSTNR_TF_ID                        = "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/ParticipantQuestionnaireSectionFlow.xml#ParticipantQuestionnaireSectionFlow";
    /**
     * Fallback flow returned whenever no role and section pair below matches.
     */
    public static final String SECT_DUMMY_TF_ID                                = "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/DummyTaskFlow.xml#DummyTaskFlow";
    public static final String SECT_COMPETENCY_DETAIL_TF_ID            = "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/CompetencyDetailFlow.xml#CompetencyDetailFlow";
    public static final String SECT_GOAL_DETAIL_TF_ID            = "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/GoalDetailFlow.xml#GoalDetailFlow";
    public static final String SECT_DEVGOAL_DETAIL_TF_ID   = "/WEB-INF/oracle/apps/hcm/careerDevelopment/core/publicUiFuse/flow/MyGoalDetailsFlow.xml#MyGoalsDetailFlow";
        
    /**
     * Returns a map with "TaskFlowId" holding the path string and "TaskFlowType" holding a label.
     * The three role blocks are separate ifs, but a role code can equal only one literal, so at
     * most one block overwrites the dummy defaults. Example: role "MANAGER" with section
     * "QUESTIONNAIRE" gives SECT_MGR_QSTNR_TF_ID and "MGR_QSTNR_TF"; role "PARTICIPANT" with
     * section "WFF" matches nothing and keeps the dummy pair. The literal is always on the left of
     * equals, so a null role, section or fromTask just falls through to the defaults.
     */
    public static final HashMap<String, String> getSectionTaskFlowStr(String roleTypeCode, String sectionTypeCode, String fromTask){
        String tfId                 = SECT_DUMMY_TF_ID;
        // The dummy label is the constant's own name, unlike the other labels, which end in "_TF".
        String tfType            = "SECT_DUMMY_TF_ID";
        HashMap<String, String> m =  new HashMap<String, String>();
        
            if("WORKER".equals(roleTypeCode)) {
                // Regular, goal and development goal sections all share the evaluation item list
                // flow.
                if("REG".equals(sectionTypeCode) || "GOAL".equals(sectionTypeCode) || "ORA_DEVGOAL".equals(sectionTypeCode)){
                    tfId =  SECT_EVAL_ITEM_LIST_TF_ID;
                    tfType = "EVAL_ITEM_LIST_TF";
                } else if("OS".equals(sectionTypeCode)){
                    tfId =  SECT_OVERALL_SUMMARY_TF_ID;
                    tfType = "OVERALL_SUMMARY_TF";
                } else if("WFF".equals(sectionTypeCode) || "MFF".equals(sectionTypeCode)){
                    tfId =  SECT_FINAL_FEEDBACK_TF_ID;
                    tfType = "FINAL_FEEDBACK_TF";
                } else if("QUESTIONNAIRE".equals(sectionTypeCode)){
                    tfId =  SECT_QSTNR_TF_ID;
                    tfType = "QSTNR_TF";
                }
            }
            if("MANAGER".equals(roleTypeCode)) {
                if("REG".equals(sectionTypeCode) || "GOAL".equals(sectionTypeCode) || "ORA_DEVGOAL".equals(sectionTypeCode)){
                    tfId                    =  SECT_EVAL_ITEM_LIST_TF_ID;
                    tfType = "EVAL_ITEM_LIST_TF";
                } else if("OS".equals(sectionTypeCode)){
                    tfId                    =  SECT_OVERALL_SUMMARY_TF_ID;
                    tfType = "OVERALL_SUMMARY_TF";
                } else if("WFF".equals(sectionTypeCode) || "MFF".equals(sectionTypeCode)){
                    tfId                    =  SECT_FINAL_FEEDBACK_TF_ID;
                    tfType = "FINAL_FEEDBACK_TF";
                } else if("QUESTIONNAIRE".equals(sectionTypeCode)){
                    // Managers get their own questionnaire flow instead of the worker one.
                    tfId                    =  SECT_MGR_QSTNR_TF_ID;
                    tfType =  "MGR_QSTNR_TF";
                }
            }
            if("PARTICIPANT".equals(roleTypeCode)){
                if("REG".equals(sectionTypeCode) || "GOAL".equals(sectionTypeCode) || "ORA_DEVGOAL".equals(sectionTypeCode)){
                    tfId                    =  SECT_EVAL_ITEM_LIST_TF_ID;
                    tfType = "EVAL_ITEM_LIST_TF";
                } else if("OS".equals(sectionTypeCode)){
                    tfId                    =  SECT_OVERALL_SUMMARY_TF_ID;
                    tfType = "OVERALL_SUMMARY_TF";
                } else if("QUESTIONNAIRE".equals(sectionTypeCode)){
                    //If participant clcked on manage participant feedback link, show the View participant feedback page.
                    if("MPF".equals(fromTask)){
                        // fromTask is read only here, for participants on a questionnaire section;
                        // "MPF" picks the feedback view, any other value the participant's own
                        // questionnaire.
                        tfId                =  SECT_MANAGE_PCPN_QSTNR_TF_ID;
                        tfType =  "MANAGE_PCPN_QSTNR_TF";
                    } else{
                        tfId                =  SECT_PCPN_QSTNR_TF_ID;
                        tfType = "PCPN_QSTNR_TF";
                    }
                }
            }
            m.put("TaskFlowId", tfId);
            m.put("TaskFlowType", tfType);
        
        return m;
        
    }  
    
    /**
     * Same choice as getSectionTaskFlowStr, but "TaskFlowId" holds the parsed TaskFlowId object,
     * so the raw map's values must be cast by callers.
     */
    public static final HashMap getSectionTaskFlowId(String roleTypeCode, String  sectionTypeCode, String fromTask){
        HashMap m =  new HashMap();
        HashMap<String, String> tfInfo = getSectionTaskFlowStr( roleTypeCode, sectionTypeCode, fromTask) ;
        m.put("TaskFlowId", TaskFlowId.parse(tfInfo.get("TaskFlowId")));
        m.put("TaskFlowType", tfInfo.get("TaskFlowType"));
        return m;
    }

        /**
         * Returns only the entries whose key is both a declared input parameter of the flow and
         * present in page flow scope. containsKey is used, so a parameter stored in scope as null
         * is still copied, with a null value.
         */
        public static Map<String, Object> getTaskflowParamsValue(String taskFlowId){
            
            Map<String, Object> m = new HashMap();

            
           TaskFlowId                    tf;  
           MetadataService     metadataService;
           TaskFlowDefinition           taskFlowDefn;
           Map<String, TaskFlowInputParameter>   tfParams; 
           Map                             pfs = new HashMap();
    
           tf = TaskFlowId.parse(taskFlowId);
           metadataService = MetadataService.getInstance();
           // The definition is looked up from the flow's metadata to learn its input parameter
           // names.
           taskFlowDefn = metadataService.getTaskFlowDefinition(tf);
           tfParams = taskFlowDefn.getInputParameters();
       
            AdfFacesContext adfFacesContext = AdfFacesContext.getCurrentInstance();
            pfs                 =  adfFacesContext.getPageFlowScope(); 
            
            for(Iterator it = tfParams.entrySet().iterator(); it.hasNext();){
                Map.Entry elem = (Map.Entry)it.next();
                if(pfs.containsKey(elem.getKey())){
                    m.put((String)elem.getKey(), pfs.get(elem.getKey()));
                }
            }
            
            return m; 
        }

        /**
         * Copies every entry of paramsMap into page flow scope, replacing any value already stored
         * under the same key. A map built by getTaskflowParamsValue can be passed here to put
         * those values back.
         */
        public static void pushParamsToPageFlowScope(Map<String, Object> paramsMap) {
            
           Map     pfs = new HashMap();
            AdfFacesContext adfFacesContext = AdfFacesContext.getCurrentInstance();
            pfs = adfFacesContext.getPageFlowScope();
            
            for(Iterator it = paramsMap.entrySet().iterator(); it.hasNext();){
                Map.Entry elem = (Map.Entry)it.next();
                pfs.put(elem.getKey(), elem.getValue());
            }
        }
        
        /**
         * Unlike pushParamsToPageFlowScope, values already in page flow scope win over paramsMap.
         * A declared parameter missing from paramsMap is still put, with whatever paramsMap.get
         * returns, often null, so later containsKey checks treat it as set.
         */
        public static void generatePageFlowScopeParams(Map paramsMap, TaskFlowId taskFlowId){
        
            MetadataService        metadataService;
            TaskFlowDefinition     taskFlowDefn;
            Map<String, TaskFlowInputParameter>   tfParams; 
            Map                             pfs = new HashMap();
        
            metadataService = MetadataService.getInstance();
            taskFlowDefn = metadataService.getTaskFlowDefinition(taskFlowId);
            tfParams = taskFlowDefn.getInputParameters();
         
             AdfFacesContext adfFacesContext = AdfFacesContext.getCurrentInstance();
             pfs                 =  adfFacesContext.getPageFlowScope();
                  
             for(Iterator it = tfParams.entrySet().iterator(); it.hasNext();){
                 Map.Entry elem = (Map.Entry)it.next();
                 // Only declared parameters are added; extra keys in paramsMap are ignored.
                 if(!pfs.containsKey(elem.getKey())){
                     pfs.put(elem.getKey(), paramsMap.get(elem.getKey()));
                 }
             }
        }
}
