package oracle.apps.hcm.performance.documents.ui.bean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.faces.application.Application;
import javax.faces.context.FacesContext;

import oracle.adf.controller.TaskFlowId;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.apps.fnd.applcore.Profile;
import oracle.apps.fnd.applcore.log.AppsLogger;
import oracle.apps.fnd.applcore.patterns.util.PatternsPublicUtil;
import oracle.apps.hcm.common.core.HcmSessionUtil;
import oracle.apps.hcm.performance.documents.protectedUiModel.applicationModule.PerfReportingAnalyticsUIAMImpl;
import oracle.apps.hcm.performance.documents.ui.util.PerfTaskFlowUtil;
import oracle.apps.hcm.performance.documents.uiModel.applicationModule.ConductEvaluationUIAMImpl;
import oracle.apps.hcm.performance.documents.uiModel.view.EvalSectionVORowImpl;
import oracle.apps.hcm.talent.common.publicUi.util.PerformanceUIUtil;

public class SectionBean extends BaseEvaluationBean {

    /**
     * Repaints the section rating component only when ratings are calculated, the
     * calculated-ratings-only flag is on and the role is not PARTICIPANT. If
     * pUseCalcRatingsOnlyFlag is absent from page flow scope, it counts as true.
     */
    private void refreshCalculatedRating() {
        //Refresh calculated rating in Overall rating display if calculation has been performed by contextual region
        Boolean calculateRatings =
            toBoolean("#{bindings.CalculationRatingsFlag.inputValue}");
        String roleTypeCode = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pRoleTypeCode}");
        Boolean useCalcRatingsOnly =
            PerformanceUIUtil.evaluateEL("#{pageFlowScope.pUseCalcRatingsOnlyFlag}") !=
            null ? (Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pUseCalcRatingsOnlyFlag}") :
            /* default to true */ true;
        
        FacesContext fc = FacesContext.getCurrentInstance();
        Application app = fc.getApplication();
        SectionListManagerBean bean = (SectionListManagerBean)
            app.evaluateExpressionGet(fc, "#{backingBeanScope.SectionListManagerBean}", SectionListManagerBean.class);

        // calculateRatings and useCalcRatingsOnly are unboxed here, so each needs a value by this
        // point.
        if ((calculateRatings) && (useCalcRatingsOnly) && (!("PARTICIPANT".equals(roleTypeCode)))) {
            BigDecimal decimal = null;
                // A WORKER reads CalculatedRating1 and a MANAGER reads CalculatedRating. Any other
                // role leaves decimal null.
                if ("WORKER".equals(roleTypeCode))
                decimal  = (BigDecimal)PerformanceUIUtil.evaluateEL("#{bindings.CalculatedRating1.inputValue}");
                if ("MANAGER".equals(roleTypeCode))
                   decimal  = (BigDecimal)PerformanceUIUtil.evaluateEL("#{bindings.CalculatedRating.inputValue}");
            //addPartialTarget
            AdfFacesContext adfctx = AdfFacesContext.getCurrentInstance();
            // The partial target is added only when SectionListManagerBean has bound a rating
            // component.
            if (bean.getSectionRatingComp() != null)
                adfctx.addPartialTarget(bean.getSectionRatingComp());
        }
    }

    /*
     * Initialize the parameters to render the infoTiles
     * in the Document Menu from the given returnMap.
     */
    private void initInfoTileParams(HashMap returnMap, Map pageFlowScopeVars) {
        // get the dynamic tab Param Map
        HashMap dynamicTabParamMap = (HashMap)returnMap.get("dynamicTabParamMap");

        // With no dynamic tab map, no info tile parameters are published to page flow scope.
        if (dynamicTabParamMap == null)
            return;
        // get the pageFlowscope variables required for all infoTiles
        // this is one map, containing entries for all pageflow-scoped variables
        // passed in, shared by every infotile.
        HashMap infoTilePageFlowScopeVars = new HashMap();
        // Null and non-Serializable values are dropped, so every tile gets the same map holding
        // only entries it can keep.
        Iterator pageFlowScopeVarsIter = pageFlowScopeVars.keySet().iterator();
        while (pageFlowScopeVarsIter != null && pageFlowScopeVarsIter.hasNext()) {
            String paramName = (String)pageFlowScopeVarsIter.next();
            Object paramValue = pageFlowScopeVars.get(paramName);
            // only store Serializable PageFlowScope vars
            if (paramValue != null && paramValue instanceof Serializable)
                infoTilePageFlowScopeVars.put(paramName, paramValue);
        }
        // get all possible unique sectiontypecodes in a static fixed order
        ArrayList<String> sections = new ArrayList<String>(6);
        // create the map to contain infoTileParams bean

        HashMap paramsMap = new HashMap();
        int reorderedSeq;
        String roleTypeCode =
            (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pRoleTypeCode}");
        String taskCode =
            (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pTaskCode}");

        // This order fixes which placeholder tiles are created, and in what sequence, once the
        // real tabs are done.
        sections.add("REG");
        sections.add("GOAL");
        sections.add("ORA_DEVGOAL");
        sections.add("OS");
        sections.add("QUESTIONNAIRE");
        sections.add("MFF");
        sections.add("WFF");

        // loop over the tabs to populate Document Menu
        PerfDocInfoTileParamsBean pb = null;
        String sectTypeCode = null;
        String sectName = null;
        Long sectId = null;
        
        ConductEvaluationUIAMImpl conductEvaluationUIAM =
            (ConductEvaluationUIAMImpl)PerformanceUIUtil.getBindingContainer().findDataControl("ConductEvaluationUIAMDataControl").getApplicationModule();
        String fromTask = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pFromTask}");
        String calcRatingsFlag = "";
        if(conductEvaluationUIAM.getEvaluationVO().getCurrentRow() != null)
        calcRatingsFlag =
        (String)conductEvaluationUIAM.getEvaluationVO().getCurrentRow().getAttribute("CalculationRatingsFlag");
        //for manager review task, on employee assessment region, we shouldn't show progress bar in the infotile of goal and competency
        Boolean showProgress = true;
        // Only a manager on the WSEVAL task takes the progress flag from pShowRatingsRegion.
        // Everyone else gets true.
        if("WSEVAL".equals(taskCode)&&"MANAGER".equals(roleTypeCode)) {
            showProgress = (Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pShowRatingsRegion}");
        }
        infoTilePageFlowScopeVars.put("showProgress",showProgress);
        int seqnum = 0;
        boolean showFinalFeedback=false;
        boolean isFinalFeedback = false;
        ArrayList<String> tabOrder = new ArrayList<String>();
        // each tab contributes three entries: section type code, name and section id
        int length = dynamicTabParamMap.size()/3;
        int competencySequence = 1;
        Long referenceSectionId = null;
        for (int i = 1; i <= length; i++) {
            sectTypeCode =
                    (String)dynamicTabParamMap.get("pPerfDocTab" + String.valueOf(i) + "SectionTypeCode");
            sectName =
                    (String)dynamicTabParamMap.get("pPerfDocTab" + String.valueOf(i) + "Name");
            sectId =
                    (Long)dynamicTabParamMap.get("pPerfDocTab" + String.valueOf(i) + "EvalSectionId");
            // The row lookup runs before the null check on sectId below.
            EvalSectionVORowImpl secRow =conductEvaluationUIAM.findEvalSectionRow(sectId);
            referenceSectionId = secRow.getReferenceSectionId();
                    // Final feedback tabs (MFF, WFF) get a tile only when
                    // initFinalFeedbackInfoTile has set their pShow flag. That method must run
                    // first, or these unboxing casts meet null.
                    isFinalFeedback = "MFF".equals(sectTypeCode)||
                                              "WFF".equals(sectTypeCode);
            showFinalFeedback = ("MFF".equals(sectTypeCode)
                                 && (Boolean)pageFlowScopeVars.get(
                        "pShowMFFInfoTile")) ||
                    ("WFF".equals(sectTypeCode)
                     && (Boolean)pageFlowScopeVars.get(
                            "pShowWFFInfoTile"));

            // A tile is added for any tab with an id, except final feedback tabs whose show flag
            // is false. Those are skipped without ending the loop.
            if((sectId != null) && (!isFinalFeedback) || ((sectId != null) && (isFinalFeedback) && (showFinalFeedback)))
            {
            // get TaskFlowId corresponding to this sectiontypecode
            HashMap tf =
                PerfTaskFlowUtil.getSectionTaskFlowId(roleTypeCode, sectTypeCode, fromTask);
            // seqnum counts only tabs that get a tile, so skipped feedback tabs leave no gap.
            seqnum++;


            String sectionTypeCode = sectTypeCode;
            // only for Competencies: append count to sectiontypecode so that we can create multiple
            // competencies tabs in dynamic tab container

            if (sectTypeCode != null &&
                "REG".equals(sectTypeCode)) {
                // Competency tabs become REG1, REG2, and so on, so several can share paramsMap and
                // tabOrder. The bean still gets the plain "REG" type code.
                sectTypeCode +=  (competencySequence++);
                sectionTypeCode =
                        "REG";
            }
            tabOrder.add(sectTypeCode);
            paramsMap.put(sectTypeCode,
                          new PerfDocInfoTileParamsBean(seqnum, sectId, sectionTypeCode, sectName,
                                                        infoTilePageFlowScopeVars,calcRatingsFlag,
                                                        (TaskFlowId)tf.get("TaskFlowId"),
                                                        (String)tf.get("TaskFlowType"),
            conductEvaluationUIAM.findEvalSectionRow(sectId),
            (EvalSectionVORowImpl)conductEvaluationUIAM.getWFFEvalSectionVO().first(),
            (EvalSectionVORowImpl)conductEvaluationUIAM.getMFFEvalSectionVO().first(),referenceSectionId));                
            }
            else if (sectId == null) { // terminate loop when 1st null found
                // The first tab with no section id ends the scan, even if later numbered tabs
                // exist.
                break;
            }
        }

        // Reorder the infotiles: rendered ones first, in tab order
        reorderedSeq = 1;
        String firstSection="";
        // Rendered tiles are numbered 1..n in tab order. The first rendered one becomes the
        // default tile unless a task or current section overrides it.
        for (int s = 0; s < tabOrder.size(); s++)
        {
        PerfDocInfoTileParamsBean infoTileBean =
        (PerfDocInfoTileParamsBean)paramsMap.get(tabOrder.get(s));

                if (infoTileBean.getRendered())
               {
                if(reorderedSeq==1)
                     firstSection = tabOrder.get(s);
                infoTileBean.setSequence(reorderedSeq++);
               }
        }
        int nbrOfValidTiles = reorderedSeq-1;
        // The reported tile count is never below 5. For example, 3 rendered tiles report 5 and 7
        // report 7.
        nbrOfValidTiles = nbrOfValidTiles > 5? nbrOfValidTiles: 5;
        // Hidden tiles continue the numbering after the rendered ones, so they always sort last.
        for (int s = 0; s < tabOrder.size(); s++)
        {
        PerfDocInfoTileParamsBean infoTileBean =
        (PerfDocInfoTileParamsBean)paramsMap.get(tabOrder.get(s));
            if (!infoTileBean.getRendered()) {
                 infoTileBean.setSequence(reorderedSeq++);
            }
        }
        // Instantiate all possible tabs that can be potentially created
        // in dynamic section task flow so that we can list all possibilities in the Section Menu
        seqnum++;
        for (int j = 0; j < sections.size(); j++) {
            // for every sectiontypecode, instantiate at least 1 for each possible sectiontype
            String sectionCode = sections.get(j);
            if (sectionCode != null &&
                "REG".equals(sectionCode)) {
                // REG1 to REG10 placeholders are created where no real competency tab took the
                // key, so the menu can list up to ten competency tabs.
                for (int k = 1; k <= 10;
                     k++) {
                    String key = "REG" + k;

                    if (!paramsMap.containsKey(key)) {
                        paramsMap.put(key,
                                      new PerfDocInfoTileParamsBean(seqnum++, key));
                    }
                }
            } else {
                // A real tab keeps its entry, and only missing section types get a bare
                // placeholder.
                if (!paramsMap.containsKey(sectionCode)) {
                    paramsMap.put(sections.get(j),
                                  new PerfDocInfoTileParamsBean(seqnum++, sections.get(j)));
                }
            }
        }

        String currentSectionTypeCode = (String)returnMap.get("pSectionTypeCode");
        // A plain REG section maps to the first competency key, REG1.
        if (currentSectionTypeCode != null && "REG".equals(currentSectionTypeCode))
        currentSectionTypeCode =
                    "REG1";      
        String infotileId = "";
        // On the FF task the default tile is the worker feedback tile if it is rendered, otherwise
        // the manager one. If neither is rendered, it stays "".
        if ("FF".equals(taskCode))
        {
            PerfDocInfoTileParamsBean wkrInfotile =
            (PerfDocInfoTileParamsBean)paramsMap.get(
                "WFF");
            PerfDocInfoTileParamsBean mgrInfotile =
            (PerfDocInfoTileParamsBean)paramsMap.get(
                "MFF");
            if ((wkrInfotile != null) && (wkrInfotile.getRendered()))
            infotileId =PerfDocInfoTileParamsBean.InfoTileId.get(
                                  wkrInfotile.getSectionTypeCode());
            else if ((mgrInfotile != null) && (mgrInfotile.getRendered()))
             infotileId =PerfDocInfoTileParamsBean.InfoTileId.get(
                                  mgrInfotile.getSectionTypeCode());
        }
        else if ((currentSectionTypeCode != null)&&(!"".equals(currentSectionTypeCode)))
        {
            // The current section code must be a paramsMap key. Any code in the sections list or
            // REG1 to REG10 always has an entry.
            PerfDocInfoTileParamsBean currentInfoTile =
            (PerfDocInfoTileParamsBean)paramsMap.get(currentSectionTypeCode);
            infotileId =PerfDocInfoTileParamsBean.InfoTileId.get(
                                  currentInfoTile.getSectionTypeCode());
        }
        else
            infotileId =PerfDocInfoTileParamsBean.InfoTileId.get(firstSection);
        PerformanceUIUtil.setEL("#{pageFlowScope.infoTileParams}", paramsMap);
        PerformanceUIUtil.setEL("#{pageFlowScope.pDefaultTileId}", infotileId);
        PerformanceUIUtil.setEL("#{pageFlowScope.pNbrOfTiles}", nbrOfValidTiles);
    }

    /**
     * Sets the show flags and section names for the final feedback tiles and the feedback
     * read-only flag. It must run before initInfoTileParams reads pShowMFFInfoTile and
     * pShowWFFInfoTile.
     */
    private void initFinalFeedbackInfoTile(HashMap returnMap) {
        // get the dynamic tab Param Map
        HashMap dynamicTabParamMap = (HashMap)returnMap.get("dynamicTabParamMap");

        if (dynamicTabParamMap == null)
            return;

        int cnt = 1;
        boolean mffFound = false;
        boolean wffFound = false;
        String sectTypeCode = "";
        String sectName = "";
        //1. check to see if mff and wff ie can show the info tile for mgr feedback and wkr feedback section
        PerformanceUIUtil.setEL("#{pageFlowScope.pShowMFFInfoTile}",Boolean.FALSE);
        PerformanceUIUtil.setEL("#{pageFlowScope.pShowWFFInfoTile}",Boolean.FALSE);
        String roleTypeCode =
            (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pRoleTypeCode}");
        // check for existence of MgrFeedback and WkrFeedback sections and initialize their names
        do {
            sectTypeCode =
                    (String)dynamicTabParamMap.get("pPerfDocTab" + String.valueOf(cnt) + "SectionTypeCode");
            sectName =
                    (String)dynamicTabParamMap.get("pPerfDocTab" + String.valueOf(cnt) + "Name");
            if ("MFF".equals(sectTypeCode)) {
                PerformanceUIUtil.setEL("#{pageFlowScope.pMFFSectionName}", sectName);
                mffFound = true;
            } else if ("WFF".equals(sectTypeCode)) {
                PerformanceUIUtil.setEL("#{pageFlowScope.pWFFSectionName}", sectName);
                wffFound = true;
            }
            cnt++;
        } while (!(mffFound && wffFound) && sectTypeCode !=
                 null);
        // show a tile for only one of the feedback sections
        if (("MANAGER".equals(roleTypeCode)) && (mffFound && wffFound))
        {
            if ((Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pShowMgrFinalFeedback}"))
                PerformanceUIUtil.setEL("#{pageFlowScope.pShowMFFInfoTile}",Boolean.TRUE);
            else
                PerformanceUIUtil.setEL("#{pageFlowScope.pShowWFFInfoTile}",Boolean.TRUE);
        }
        else if ("MANAGER".equals(roleTypeCode) && (!mffFound && wffFound))
            PerformanceUIUtil.setEL("#{pageFlowScope.pShowWFFInfoTile}",Boolean.TRUE);
        else if ("WORKER".equals(roleTypeCode) &&  wffFound)
        PerformanceUIUtil.setEL("#{pageFlowScope.pShowWFFInfoTile}",Boolean.TRUE);

        // final feedback readonly flags
        String taskCode =
          (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pTaskCode}");
         // Only the FF task takes read-only state from the role's own flag. Every other task makes
         // feedback read-only.
         if ("FF".equals(taskCode) && 
                "WORKER".equals(roleTypeCode))
         {
         PerformanceUIUtil.setEL("#{pageFlowScope.pReadOnlyFeedback}",
                                PerformanceUIUtil.evaluateEL("#{pageFlowScope.pReadOnlyEmpFeedback}"));
         }
         else if ("FF".equals(taskCode) && 
                  ("MANAGER".equals(roleTypeCode)))
         {
         PerformanceUIUtil.setEL("#{pageFlowScope.pReadOnlyFeedback}",
                                PerformanceUIUtil.evaluateEL("#{pageFlowScope.pReadOnlyMgrFeedback}"));
         }
         else
         PerformanceUIUtil.setEL("#{pageFlowScope.pReadOnlyFeedback}",Boolean.TRUE);
    }


    /**
     * Called when the user answers the Competency Remove Warning dialog.
     *
     * @param dialogEvent
     */
    public void handleRemoveCompWarning(DialogEvent dialogEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
        AppsLogger.write(this, "Entering handleRemoveCompWarning method", 
                         AppsLogger.FINER);
        }
        // Only a yes answer removes anything. Any other outcome just logs entry and exit.
        if (DialogEvent.Outcome.yes.equals(dialogEvent.getOutcome())) {
            PerformanceUIUtil.invokeEL("#{bindings.removeCompetency.execute}");
             //Commit the result
            PerformanceUIUtil.invokeEL("#{bindings.Commit.execute}");
            refreshSaveTimestamp();

            ConductEvaluationUIAMImpl conductEvaluationUIAM =
                (ConductEvaluationUIAMImpl)PerformanceUIUtil.getBindingContainer().findDataControl("ConductEvaluationUIAMDataControl").getApplicationModule();
            String pTaskCode = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pTaskCode}");
            // Overall summaries are not recalculated on the Confirm Criteria task.
            if (!"CONFCRIT".equals(pTaskCode)) {

                //update over all summary VOs.
                conductEvaluationUIAM.executeCalculatedOverallSumaryVOs();
            }

            PerformanceUIUtil.invokeEL("#{bindings.Commit.execute}");

            refreshSaveTimestamp();

            //update step status

            PerformanceUIUtil.invokeEL("#{bindings.updateStepStatus.execute}");

            //On Confirm Criteria task, lock the document
           if ("CONFCRIT".equals(pTaskCode))
            {
            lockDocument();
            }
            // Contextual regions refresh after the commits and status update, so they show the
            // saved state.
            refreshContextualRegions(true);
            //Refresh calculated rating in Overall rating display if calculation has been performed by contextual region
            refreshCalculatedRating();

            PatternsPublicUtil.invokePopup(this.getRemoveCompConfirmationPopup(),
                                           null);

        }
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving handleRemoveCompWarning method",
                             AppsLogger.FINER);
        }
    }

    public void handleRemoveGoalWarning(DialogEvent dialogEvent) {
        
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering handleRemoveGoalWarning method",
                             AppsLogger.FINER);
        }
        if (DialogEvent.Outcome.yes.equals(dialogEvent.getOutcome())) {
            ConductEvaluationUIAMImpl conductEvaluationUIAM =
                (ConductEvaluationUIAMImpl)PerformanceUIUtil.getBindingContainer().findDataControl("ConductEvaluationUIAMDataControl").getApplicationModule();
            Long evalItemId =
                (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pSelectedEvalItemId}");
            PerformanceUIUtil.getPageFlowVariable("pRoleTypeCodeToRemGoal");
            boolean isGoalDeleted = false;
            PerfReportingAnalyticsUIAMImpl am =
              (PerfReportingAnalyticsUIAMImpl)PerformanceUIUtil.getBindingContainer().findDataControl("PerfReportingAnalyticsUIAMDataControl").getApplicationModule();
            // When the goal management profile option exists and is not "N", the radio choice
            // decides how the goal is removed.
            if(Boolean.TRUE.equals(am.profileOptionExists("HRG_USE_GOAL_MANAGEMENT"))){
                String profileValue = null ;
                profileValue = Profile.get("HRG_USE_GOAL_MANAGEMENT");
                if (profileValue != null && !profileValue.equals("N")){
                isGoalDeleted =
                        conductEvaluationUIAM.removeGoal(evalItemId,(String)getRemoveGoalSelectOneRadio().getValue(), PerformanceUIUtil.getPageFlowVariable("pRoleTypeCodeToRemGoal"));
                }
                else{
                    // With the profile set to "N" (or null), a goal added by the signed-in person
                    // is removed from both the document and the goal plan. Other goals use a null
                    // mode.
                    Long goalId = (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pSelectedEvalReferenceItemId}");
                    // With no reference goal id, nothing is removed and isGoalDeleted stays false.
                    if(goalId != null){
                        Long logInPersonId = null;
                        logInPersonId =  HcmSessionUtil.getUserPersonId();
                        boolean goalAddedByLoggedInPerson = false;
                        if(logInPersonId != null)
                            goalAddedByLoggedInPerson = conductEvaluationUIAM.isGoalAddedBy(goalId,logInPersonId);
                        if(goalAddedByLoggedInPerson){
                            isGoalDeleted = conductEvaluationUIAM.removeGoal(evalItemId,"PERF_DOC_AND_GOAL_PLAN",PerformanceUIUtil.getPageFlowVariable("pRoleTypeCodeToRemGoal"));
                        }else{
                            isGoalDeleted = conductEvaluationUIAM.removeGoal(evalItemId,null, PerformanceUIUtil.getPageFlowVariable("pRoleTypeCodeToRemGoal"));
                        }
                    }
                }
            }else{
            // When the profile option does not exist, the radio choice is used as it is.
            isGoalDeleted =
                    conductEvaluationUIAM.removeGoal(evalItemId,(String)getRemoveGoalSelectOneRadio().getValue(), PerformanceUIUtil.getPageFlowVariable("pRoleTypeCodeToRemGoal"));
            }
            String pTaskCode = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pTaskCode}");
            if (!"CONFCRIT".equals(pTaskCode)) {

                //update over all summary VOs.
                conductEvaluationUIAM.executeCalculatedOverallSumaryVOs();
            }

            //Commit the result
            PerformanceUIUtil.invokeEL("#{bindings.Commit.execute}");

           // Step status, lock, refresh and the confirmation popup follow only a successful
           // removal. Otherwise the error popup is shown, though the commit has already run.
           if(isGoalDeleted){
                //update step status
                PerformanceUIUtil.invokeEL("#{bindings.updateStepStatus.execute}");
                
                //goal is removed, then lock the document
                lockDocument();
                // Reset Section region so deleted goal entry is hidden
                refreshContextualRegions(true);
                //Refresh calculated rating in Overall rating display if calculation has been performed by contextual region
                refreshCalculatedRating();

                PatternsPublicUtil.invokePopup(this.getRemoveGoalConfirmationPopup(),
                                               null);
                PerformanceUIUtil.setEL("#{pageFlowScope.pSelectedGoalId}",
                                        PerformanceUIUtil.evaluateEL("#{bindings.EvalItemId.inputValue}"));
                // Goal editability is rechecked only when a current eval item remains after the
                // refresh.
                if(PerformanceUIUtil.evaluateEL("#{bindings.EvalItemId.attributeValue}") != null)
                    isGoalEditable();
            }else{
                PatternsPublicUtil.invokePopup(this.getRemoveGoalFromGoalMgmtErrorPopup(),null);
            }    
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving handleRemoveGoalWarning method",
                             AppsLogger.FINER);
        }
    }
    
}
