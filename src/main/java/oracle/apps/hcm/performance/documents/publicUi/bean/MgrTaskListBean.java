/*
 * Backing bean for a manager task list page, in which each task row is shown as a tab. For each
 * row it builds the tab label, the embedded task flow id and the task flow parameter string,
 * reading the current row and the page-flow-scope step code through EL via PerformanceUIUtil.
 * loadTaskList runs a bound operation to fetch the task list. getCalcOverallRating turns the row's
 * progress percentages into a localized progress text. The bean shares page-flow-scope values with
 * the page (pStepCode, pAssignmentId, pMyMgrTasksPageLoaded), and its tab component must be bound
 * before getIsTabVisible is evaluated.
 */
package oracle.apps.hcm.performance.documents.publicUi.bean;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.context.FacesContext;

import oracle.adf.view.rich.component.rich.layout.RichShowDetailItem;
import oracle.apps.fnd.applcore.log.AppsLogger;
import oracle.apps.hcm.talent.common.publicUi.util.PerformanceUIUtil;
import oracle.dss.dataView.ComponentHandle;
import oracle.javatools.resourcebundle.BundleFactory;
import oracle.javatools.resourcebundle.NamedMessageFormat;

public class MgrTaskListBean {
    
    /**
     * Tab component bound from the page through the accessors below; getIsTabVisible dereferences
     * it, so the binding must be set first or that call throws NullPointerException.
     */
    private RichShowDetailItem myMgrTasksTab;
    
    public MgrTaskListBean() {
        super();
    }
    
    /**
    * Description: This method is invoked to load task list data
    */
    public void loadTaskList() {
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Entering MgrTaskListBean::loadTaskList method", AppsLogger.FINER);
        // Runs the executeMgrTaskList operation binding through EL, in the binding container of
        // the current page.
        PerformanceUIUtil.invokeEL("#{bindings.executeMgrTaskList.execute}");
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Leaving MgrTaskListBean::loadTaskList method", AppsLogger.FINER);
    }

    /**
    * Description: This method is invoked to get manager name
    */
    public String getManagerName() {
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Entering MgrTaskListBean::getManagerName method", AppsLogger.FINER);
        // No lookup is performed; the method always returns an empty string.
        String managerName = "";
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Leaving MgrTaskListBean::getManagerName method", AppsLogger.FINER);
        return managerName;
    }

    /**
    * Description: This method is invoked to get tab label
    */
    public String getTabLabel() {
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Entering MgrTaskListBean::getTabLabel method", AppsLogger.FINER);
        String tabLabel = "";
        // pStepCode must be set in page flow scope, because a null value makes the equals calls
        // below throw NullPointerException.
        String stepCode = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pStepCode}");
        String tabTemplate = "";
        String tabCustomName = "";
        String unformattedTabLabel = "";
        // Both branches take the prefix from the row's MgrTaskName. For NXTPG the suffix is the
        // return value of the retrieveNextPeriodShortName operation; every other step uses the
        // row's CustomaryName.
        if (stepCode.equals("NXTPG")) {
            tabTemplate = (String)PerformanceUIUtil.evaluateEL("#{row.MgrTaskName}");
            tabCustomName = (String)PerformanceUIUtil.invokeEL("#{bindings.retrieveNextPeriodShortName.execute}");
        } else {
            tabTemplate = (String)PerformanceUIUtil.evaluateEL("#{row.MgrTaskName}");
            tabCustomName = (String)PerformanceUIUtil.evaluateEL("#{row.CustomaryName}");
        }
        // Joins prefix and suffix with a colon, so "Evaluate" and "FY Review" give "Evaluate: FY
        // Review". The result is then passed through NamedMessageFormat with no argument map.
        unformattedTabLabel = tabTemplate + ": " + tabCustomName;
        tabLabel = NamedMessageFormat.formatMsg(unformattedTabLabel, null);
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Leaving MgrTaskListBean::getTabLabel method", AppsLogger.FINER);
        return tabLabel;
    }

    /**
    * Description: This method is invoked to get tab task flow XML
    */
    public String getTabTaskFlow() {
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Entering MgrTaskListBean::getTabTaskFlow method", AppsLogger.FINER);
        String tabTaskFlow = "";
        String stepCode = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pStepCode}");
        // Returns a task flow reference in the form document path#flow id. SHRPDOC, CONDMET and FF
        // each get their own flow, and FAPPR and SAPPR share the submit flow. CONFCRIT, NXTPG,
        // MGREVAL, ALOCREW, MNGPRO and WSEVAL resolve to the initiate evaluation flow, and so does
        // any unlisted code, through the final else.
        if (stepCode.equals("CONFCRIT") || stepCode.equals("NXTPG") || stepCode.equals("MGREVAL") || stepCode.equals("ALOCREW") || stepCode.equals("MNGPRO")) {
            tabTaskFlow = "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/MgrDirectInitiateEvaluationFlow.xml#MgrDirectInitiateEvaluationFlow";
        } else if (stepCode.equals("WSEVAL")) {
            tabTaskFlow = "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/MgrDirectInitiateEvaluationFlow.xml#MgrDirectInitiateEvaluationFlow";
        } else if (stepCode.equals("NXTPG")) {
            tabTaskFlow = "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/MgrDirectInitiateEvaluationFlow.xml#MgrDirectInitiateEvaluationFlow";
        } else if (stepCode.equals("SHRPDOC")) {
            tabTaskFlow = "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/MgrSharePerfDocListFlow.xml#MgrSharePerfDocListFlow";
        } else if (stepCode.equals("CONDMET")) {
            tabTaskFlow = "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/MgrConductMtgListFlow.xml#MgrConductMtgListFlow";
        } else if (stepCode.equals("FAPPR")) {
            tabTaskFlow = "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/MgrSubmitPerfDocFlow.xml#MgrSubmitPerfDocFlow";
        } else if (stepCode.equals("SAPPR")) {
            tabTaskFlow = "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/MgrSubmitPerfDocFlow.xml#MgrSubmitPerfDocFlow";
        } else if (stepCode.equals("FF")) {
            tabTaskFlow = "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/MgrFinalFeedbackFlow.xml#MgrFinalFeedbackFlow";
        } else tabTaskFlow = "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/MgrDirectInitiateEvaluationFlow.xml#MgrDirectInitiateEvaluationFlow";
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Leaving MgrTaskListBean::getTabTaskFlow method", AppsLogger.FINER);
        return tabTaskFlow;
    }

    /**
    * Description: This method is invoked to get tab params
    */
    public String getTabParamList() {
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Entering MgrTaskListBean::getTabParamList method", AppsLogger.FINER);
        String tabParamList = "";
        // Every evaluation of this getter stores 0 as pAssignmentId in page flow scope, before the
        // step code is checked, whatever step is shown.
        Long pAssignment_Id = new Long("0");        
        String stepCode = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pStepCode}");
        PerformanceUIUtil.setEL("#{pageFlowScope.pAssignmentId}", pAssignment_Id);
        // The result is a semicolon-separated list of name=EL pairs, which the region resolves
        // into flow inputs. Evaluation steps also pass the step code and task name. SHRPDOC and
        // CONDMET pass the template period under the name pTmplPeriodId. FAPPR and SAPPR pass the
        // literal TASKLIST and their own code as pApprovalStepCode.
        if (stepCode.equals("CONFCRIT") || stepCode.equals("NXTPG") || stepCode.equals("MGREVAL") || stepCode.equals("MNGPRO") 
                || stepCode.equals("ALOCREW")|| stepCode.equals("MNG_PCPN_FEEDBACK")|| stepCode.equals("WSEVAL")) {
            tabParamList = "pManagerId=#{pageFlowScope.pManagerId};pTemplatePeriodId=#{pageFlowScope.pTemplatePeriodId};pStepCode=#{pageFlowScope.pStepCode};pTaskName=#{pageFlowScope.pTaskName}";
        } else if (stepCode.equals("SHRPDOC")) {
            tabParamList = "pManagerId=#{pageFlowScope.pManagerId};pTmplPeriodId=#{pageFlowScope.pTemplatePeriodId}";
        } else if (stepCode.equals("CONDMET")) {
            tabParamList = "pManagerId=#{pageFlowScope.pManagerId};pTmplPeriodId=#{pageFlowScope.pTemplatePeriodId}";
        } else if (stepCode.equals("FAPPR")) {
            tabParamList = "pManagerId=#{pageFlowScope.pManagerId};pTemplatePeriodId=#{pageFlowScope.pTemplatePeriodId};pCalledFrom=#{'TASKLIST'};pApprovalStepCode=#{'FAPPR'}";
        } else if (stepCode.equals("SAPPR")) {
            tabParamList = "pManagerId=#{pageFlowScope.pManagerId};pTemplatePeriodId=#{pageFlowScope.pTemplatePeriodId};pCalledFrom=#{'TASKLIST'};pApprovalStepCode=#{'SAPPR'}";
        } else if (stepCode.equals("FF")) {
            tabParamList = "pManagerId=#{pageFlowScope.pManagerId};pTemplatePeriodId=#{pageFlowScope.pTemplatePeriodId}";
        } else {
            tabParamList = "pManagerId=#{pageFlowScope.pManagerId};pTemplatePeriodId=#{pageFlowScope.pTemplatePeriodId};pStepCode=#{pageFlowScope.pStepCode}";
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Leaving MgrTaskListBean::getTabParamList method", AppsLogger.FINER);
        return tabParamList;
    }

    /**
    * Description: This method is invoked to get the overall rating for the employees
    */
    public String getCalcOverallRating(ComponentHandle componentHandle) {
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Entering MgrTaskListBean::getCalcOverallRating method", AppsLogger.FINER);
        // Literal-dot regex. Splitting on it and keeping the first piece keeps only the integer
        // part, so "66.67" becomes "66": the value is truncated, not rounded.
        String pRegExp = "\\.";        
        String pTotalRoundupValue = " ";
        String pCompRoundupValue = " ";
        String pInprogRoundupValue = " ";        
        // These defaults of "0" stand in whenever the matching row attribute evaluates to null.
        String pPercentageTotal = "0";        
        String pPercentageComp = "0";        
        String pPercentageInprog = "0";        
        String numOfDirects = "0";        
        
        Object percentagTotal = null;        
        if((percentagTotal = PerformanceUIUtil.evaluateEL("#{row.ProgPercentage}")) != null)
            pPercentageTotal = percentagTotal.toString();        
        Object percentageComp = null;        
        if((percentageComp = PerformanceUIUtil.evaluateEL("#{row.CompPercentage}")) != null)
            pPercentageComp = percentageComp.toString();        
            Object percentageInProg = null;            
            if((percentageInProg = PerformanceUIUtil.evaluateEL("#{row.InprogPercentage}")) != null)
                pPercentageInprog = percentageInProg.toString();            
                Object aNumOfDirects = null;                
                if((aNumOfDirects = PerformanceUIUtil.evaluateEL("#{row.NumDirects}")) != null)
                    numOfDirects = aNumOfDirects.toString();                    
                    // Only the exact string "0" skips the split. "0.0" is split and still yields
                    // "0", so it also reaches the not-started branch below.
                    if (pPercentageTotal.equals("0")) {
                        pTotalRoundupValue = pPercentageTotal;
                    } else {
                        String[] pValue = pPercentageTotal.split(pRegExp);
                        int i = 0;
                        // Splitting the string "." yields an empty array, because trailing empty
                        // strings are dropped. The guard then leaves the single-space default in
                        // place instead of indexing past the end.
                        if (i < pValue.length) {
                            pTotalRoundupValue = pValue[i];
                        }
                    }
                    if (pPercentageComp.equals("0")) {
                        pCompRoundupValue = pPercentageComp;
                    } else {
                        String[] pValue = pPercentageComp.split(pRegExp);
                        int i = 0;
                        if (i < pValue.length) {
                            pCompRoundupValue = pValue[i];
                        }
                    }
                    if (pPercentageInprog.equals("0")) {
                        pInprogRoundupValue = pPercentageInprog;
                    } else {
                        String[] pValue = pPercentageInprog.split(pRegExp);
                        int i = 0;
                        if (i < pValue.length) {
                            pInprogRoundupValue = pValue[i];
                        }
                    }
                    String retString = "";
                    // Needs an active FacesContext with a view root; the locale chooses the
                    // language of both bundles.
                    Locale locale = FacesContext.getCurrentInstance().getViewRoot().getLocale();
                    ResourceBundle resBundleGen = (ResourceBundle)BundleFactory.getBundle("oracle.apps.common.acr.resource.ResourcesGenBundle", locale);
                    ResourceBundle hcmPerformanceTopGenBundle =
                        (ResourceBundle)BundleFactory.getBundle("oracle.apps.hcm.performance.resource.HcmPerformanceTopGenBundle", locale);
                    // Compares the truncated total, so any total below 1 percent, such as 0.4,
                    // shows the not-started text.
                    if (pTotalRoundupValue.equals("0")) {
                        retString = resBundleGen.getString("AltTxt.NotStarted.Stepisnotstartedsmallicon");
                    } else {
                        // The counts use the full, untruncated percentages and round to the
                        // nearest whole count. For example 50 percent of 3 directs gives 1.5,
                        // which becomes 2. A non-numeric value throws NumberFormatException.
                        int numCompDirects = (int)Math.round(((Double.parseDouble(pPercentageComp) * Double.parseDouble(numOfDirects))) / 100);
                        int numInprogDirects = (int)Math.round(((Double.parseDouble(pPercentageInprog) * Double.parseDouble(numOfDirects))) / 100);
                        // The message fills the placeholders PERCENT_TOTAL, NUM_COMP_DIRECTS and
                        // NUM_DIRECTS from the map. For example, ProgPercentage 66.67,
                        // CompPercentage 33.33 and NumDirects 3 give "66", round(0.9999) = 1, and
                        // "3".
                        String overallRatingStr =
                            hcmPerformanceTopGenBundle.getString("AltTxt.PERCENTTOTALPercentNUMCOMPDIRECTSofNUMDI");
                        Map retMap = new HashMap();
                        retMap.put("PERCENT_TOTAL", pTotalRoundupValue);
                        // The completed count goes in as an autoboxed Integer, while NUM_DIRECTS
                        // goes in as the raw attribute string.
                        retMap.put("NUM_COMP_DIRECTS", numCompDirects);
                        retMap.put("NUM_DIRECTS", numOfDirects);
                        retString = NamedMessageFormat.formatMsg(overallRatingStr, retMap);
                    }
        
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Leaving MgrTaskListBean::getCalcOverallRating method", AppsLogger.FINER);
        return retString;
    }

    /**
     * Component binding setter, called when the page binds the tab.
     */
    public void setMyMgrTasksTab(RichShowDetailItem myMgrTasksTab) {
        this.myMgrTasksTab = myMgrTasksTab;
    }

    public RichShowDetailItem getMyMgrTasksTab() {
        return myMgrTasksTab;
    }
    /**
     * Always returns true. The first evaluation, while the flag is still null, discloses the tab
     * and sets the flag to "Y". Later evaluations find the flag and leave the tab's disclosure
     * state alone, so the user's own expand or collapse is kept.
     */
    public boolean getIsTabVisible() {        
        String isPageLoaded = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pMyMgrTasksPageLoaded}");
                if (null == isPageLoaded) {
                    myMgrTasksTab.setDisclosed(true);
                    PerformanceUIUtil.setEL("#{pageFlowScope.pMyMgrTasksPageLoaded}", "Y");
                }
        return true;
    }
}
