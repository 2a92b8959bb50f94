package oracle.apps.hcm.performance.documents.publicUiLite.bean;

import java.sql.Date;
import java.util.HashMap;
import java.util.Map;
import javax.el.ExpressionFactory;
import javax.el.MethodExpression;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import oracle.apps.fnd.applcore.log.AppsLogger;
import oracle.apps.fnd.applcore.patterns.util.PatternsPublicUtil;
import oracle.apps.hcm.talent.common.publicUi.util.PerformanceUIUtil;
import oracle.apps.hcm.talent.common.publicUi.util.TalentUIUtil;
import org.apache.myfaces.trinidad.context.RequestContext;

public class MgrDirectsEvaluationBean extends EvaluationsBaseBean
{
    
    /**
       * Launch Generate Next Period goal
       */
      public void launchGenerateNextPeriodGoal() {
          if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, 
                             "Entering MgrDirectsEvaluationBean::launchGenerateNextPeriodGoal action listener method in MgrDirectsEvaluationBean", 
                             AppsLogger.FINER);
          // Zero defaults mean that, with no lookup result, the period id check below still sees a
          // non-negative id.
          Long pNextTemplatePeriodId = new Long("0");
          Long pNextTemplateDefnId = new Long("0");
          Long evalCheckValue = new Long("0");
          Long assignmentId = new Long("0");
          Long personId = new Long("0");
          Long pAssignmentId = new Long("0");
          Long pPersonId = new Long("0");

          String pNextPeriodCustomaryName = "";
          String pNextFullName = "";
          String nextFullName = "";
          String pEligyFlag = "";
          String pNextPeriodCustomaryShortName = "";
          String pNextReviewPeriodName = "";

          assignmentId = (Long)PerformanceUIUtil.evaluateEL("#{worker.AssignmentId}");
          personId = (Long)PerformanceUIUtil.evaluateEL("#{worker.PersonId}");
          nextFullName =
              (String)(PerformanceUIUtil.evaluateEL("#{worker.DisplayName}"));

          // The worker's ids and name are stored in page flow scope before the lookup runs, and
          // the later steps read them back from there.
          PerformanceUIUtil.setEL("#{pageFlowScope.pPersonId}", personId);
          PerformanceUIUtil.setEL("#{pageFlowScope.pAssignmentId}", assignmentId);
          PerformanceUIUtil.setEL("#{pageFlowScope.pNextFullName}", nextFullName);

          // Each value from the lookup map is pushed to page flow scope one by one; a key absent
          // from the map is stored as null, and the casts fail with ClassCastException if the map
          // holds another type.
          HashMap nextPeriodData =
            (HashMap)PerformanceUIUtil.invokeEL("#{bindings.findNextTemplatePeriodDetail.execute}");
          if (nextPeriodData != null) {
            pNextTemplatePeriodId =
                (Long)nextPeriodData.get("TEMPLATE_PERIOD_ID");

            // push new template period id to page flow scope
            PerformanceUIUtil.setEL("#{pageFlowScope.pNextTemplatePeriodId}", 
                                    pNextTemplatePeriodId);

            pNextPeriodCustomaryName =
                (String)nextPeriodData.get("CUSTOMARY_NAME");

            // push new template label to page flow scope
            PerformanceUIUtil.setEL("#{pageFlowScope.pNextCustomaryName}", 
                                    pNextPeriodCustomaryName);

            pNextPeriodCustomaryShortName =
                (String)nextPeriodData.get("SHORT_NAME");

            // push new template short label to page flow scope
            PerformanceUIUtil.setEL("#{pageFlowScope.pNextPeriodCustomaryShortName}", 
                                    pNextPeriodCustomaryShortName);

            Date pNextPeriodFromDate =
              (Date)nextPeriodData.get("TEMPLATE_FROM_DATE");

            // push new template period from date to page flow scope
            PerformanceUIUtil.setEL("#{pageFlowScope.pNextCustomaryFromDate}", 
                                    pNextPeriodFromDate);

            Date pNextPeriodToDate =
              (Date)nextPeriodData.get("TEMPLATE_TO_DATE");
            // push new template period to date to page flow scope
            PerformanceUIUtil.setEL("#{pageFlowScope.pNextCustomaryToDate}", 
                                    pNextPeriodToDate);

            pNextTemplateDefnId =
                (Long)nextPeriodData.get("TEMPLATE_DEFN_ID");

            // push new template defn id to page flow scope
            PerformanceUIUtil.setEL("#{pageFlowScope.pNextTemplateDefnId}", 
                                    pNextTemplateDefnId);

            pNextReviewPeriodName =
                (String)nextPeriodData.get("REVIEW_PERIOD_NAME");

            // push review period name to page flow scope
            PerformanceUIUtil.setEL("#{pageFlowScope.pNextReviewPeriodName}", 
                                    pNextReviewPeriodName);
            
            pEligyFlag =
                (String)nextPeriodData.get("ELIG_FLAG");
          }


          // The period id starts at 0 and stays 0 when the lookup returns no map, so a missing
          // result passes this check rather than reaching the warning popup; only a null
          // TEMPLATE_PERIOD_ID or a negative id leads to the no-template warning.
          if (pNextTemplatePeriodId != null && pNextTemplatePeriodId >= 0) {
              
              // Only an explicit "N" blocks the flow; a null or any other eligibility value lets
              // the manager continue.
              if(pEligyFlag != null && pEligyFlag.equals("N")){
                  PatternsPublicUtil.invokePopup(getNextPeriodGoalErrorPopup(), 
                                                           null);
                  return;
              }
              
              // These are read back from page flow scope rather than reusing the locals set above,
              // so the values used are whatever page flow scope holds at this point.
              pAssignmentId =
                      (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pAssignmentId}");
              pPersonId =
                      (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pPersonId}");
              pNextFullName =
                      (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pNextFullName}");
              
              FacesContext amfacesContext =
                FacesContext.getCurrentInstance();
              ExpressionFactory expressionFactory =
                amfacesContext.getApplication().getExpressionFactory();
              // The method binding is built by hand instead of through invokeEL; the result is
              // cast to Long, so the binding must return a Long (or null) whatever return type is
              // declared here.
              MethodExpression mExpression =
                expressionFactory.createMethodExpression(amfacesContext.getELContext(),
                                                         "#{bindings.checkExistingNextPeriodDocument.execute}",
                                                         String.class,
                                                         new Class[]{ });
              evalCheckValue =
                  (Long)mExpression.invoke(amfacesContext.getELContext(), null);
              // A positive id means a next-period document already exists, so it is opened
              // directly in a tab instead of offering to generate a new one; null, zero or
              // negative fall through to the generate popup.
              if (evalCheckValue != null && evalCheckValue > 0) {
                PerformanceUIUtil.setEL("#{pageFlowScope.pNextPeriodEvaluationId}", 
                                        evalCheckValue);
                  // Call dynamic tab processing directly
                  openMgrDirectNextPeriodDynamicTab(null);

              } else {
                  // The selected worker ids are copied into the row-level keys the generate popup
                  // reads, and the assignments VO is initialised before the popup shows so it has
                  // data on first render.
                  PerformanceUIUtil.setEL("#{pageFlowScope.pRowPersonId}", pPersonId);
                  PerformanceUIUtil.setEL("#{pageFlowScope.pRowAssignmentId}", 
                                          pAssignmentId);

                  // Initialize the manager direct assignments VO before opening the popup
                  PerformanceUIUtil.invokeEL("#{bindings.initWorkersAssignmentManagerVO.execute}");

                  PatternsPublicUtil.invokePopup(getGenerateNextPeriodGoalPopup(),
                                                           null);
              }
              if (AppsLogger.isEnabled(AppsLogger.FINER))
                AppsLogger.write(this, 
                                 "Leaving HelperBean::launchGenerateNextPeriodGoal action listener method in HelperBean", 
                                 AppsLogger.FINER);

          } else {
              
              /**
               * No Next period template found.
               */

              PatternsPublicUtil.invokePopup(getNextPeriodTemplWarningPopup(),
                                                       null);
          }

      }
      
    
    /**
     * Generates the next-period document and, on a positive id, stores it under both the current
     * and the next-period evaluation keys before showing the confirmation popup.
     */
    public void setManagerDirectsNextPeriodGoal(ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, 
                             "Entering  setManagerDirectsNextPeriodGoal action listener method", 
                             AppsLogger.FINER);
        
        Long pEvalId = new Long("0");
        pEvalId =
            (Long)(PerformanceUIUtil.invokeEL("#{bindings.generateSetNextPeriodGoal.execute}"));
        
        // A null or non-positive id is treated as failure; only a log line at FINER is written and
        // no popup is shown, so the user gets no feedback.
        if (pEvalId != null && pEvalId > 0) {
          
            Map pageFlowScope =
              RequestContext.getCurrentInstance().getPageFlowScope();
          pageFlowScope.put("pEvaluationId", pEvalId);
          pageFlowScope.put("pNextPeriodEvaluationId", pEvalId);
          // invoke popup
        PatternsPublicUtil.invokePopup(getMgrSetNextPeriodGoalConfirmationPopup(), 
                                       null);
            
        } else {
          AppsLogger.write(this, 
                           "Some Exception Happened, Please check the error log", 
                           AppsLogger.FINER);
            
        }
      
        if (AppsLogger.isEnabled(AppsLogger.FINER))
          AppsLogger.write(this, 
                           "Leaving  setManagerDirectsNextPeriodGoal action listener method", 
                           AppsLogger.FINER);
    }
    
    /**
     * Message shown when no next period exists for setting goals.
     */
    public String getSetNextPeriodErrorMessage() {
        return PerformanceUIUtil.getMessage("HRA:::HRA_DOCS_NO_NEXT_PERIOD");
     
    }
    
    public String getPdCreateGoalPlanErrorMessage() {
        return PerformanceUIUtil.getMessage("HRG:::HRG_PD_NO_MATCHNG_GP");
     
    }
    
    /**
     * Message shown when the worker is not eligible for next-period goals.
     */
    public String getSetNextPeriodGoalErrorMessage() {
        return PerformanceUIUtil.getMessage("HRA:::HRA_DOCS_NEXT_PRD_NOT_ELIG");
     
    }
    

    private void invokeShareTransfer() {
      if (AppsLogger.isEnabled(AppsLogger.FINER))
        AppsLogger.write(this, 
                         "Entering invokeShareTransfer method", 
                         AppsLogger.FINER);

      // The share mode must be set before the warning popup opens, since TRANSFER and RETAIN share
      // the same popup.
      PerformanceUIUtil.setEL("#{pageFlowScope.pSharePerfDocMode}", 
                              "TRANSFER");
      // The evaluation id is read and written back unchanged to the same key, so page flow scope
      // keeps the value it already held.
      Long evalId =
      (Long)TalentUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}");
        PerformanceUIUtil.setEL("#{pageFlowScope.pEvaluationId}", evalId);

      PatternsPublicUtil.invokePopup(getShareWarningPopup(), null);
      if (AppsLogger.isEnabled(AppsLogger.FINER))
        AppsLogger.write(this, 
                         "Leaving invokeShareTransfer method", 
                         AppsLogger.FINER);
    }

    private void invokeShareRetain() {
      if (AppsLogger.isEnabled(AppsLogger.FINER))
        AppsLogger.write(this, 
                         "Entering invokeRetainWarningPopup method", 
                         AppsLogger.FINER);

      // RETAIN mode is stored before opening the shared warning popup, which uses it to tell this
      // case from a transfer.
      PerformanceUIUtil.setEL("#{pageFlowScope.pSharePerfDocMode}", 
                              "RETAIN");
      Long evalId =
        (Long)TalentUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}");
        PerformanceUIUtil.setEL("#{pageFlowScope.pEvaluationId}", evalId);
      PatternsPublicUtil.invokePopup(getShareWarningPopup(), null);
      if (AppsLogger.isEnabled(AppsLogger.FINER))
        AppsLogger.write(this, 
                         "Leaving invokeRetainWarningPopup method", 
                         AppsLogger.FINER);
    }
    
    /**
     * Dispatches the row action by the task code in page flow scope; the row is made current first
     * so every branch works on the selected document.
     */
    public void openPerformanceDocument(ActionEvent actionEvent) {
      if (AppsLogger.isEnabled(AppsLogger.FINER))
        AppsLogger.write(this, 
                         "Entering openPerformanceDocument action listener method", 
                         AppsLogger.FINER);

      String targetId =(String)TalentUIUtil.evaluateEL("#{pageFlowScope.pTaskAction}");
        // Must run before the dispatch so task-code and generate lookups see the clicked row.
        makePerfDocRowCurrent(null);
      // Determine if action should be a task launch or Document Launch
      if("LAUNCH_GENERATE_PD".equals(targetId))
              launchGeneratePerfDoc();
            else if("LAUNCH_GENERATE_NEXT_PD_GOAL".equals(targetId))
              launchGenerateNextPeriodGoal();
          else if("SHARE_TRANSFER".equals(targetId))
                invokeShareTransfer();
            else if("SHARE_RETAIN".equals(targetId))
                  invokeShareRetain();
        else {
        
        //use row attributes to get document details
        String mgrTask =(String) PerformanceUIUtil.invokeEL("#{bindings.getCurrentTaskCodeForPerfDoc.execute}");

           // When the current document has no task code nothing opens and the action ends
           // silently.
           if(mgrTask != null)
          openTask(actionEvent, mgrTask);
      }

      if (AppsLogger.isEnabled(AppsLogger.FINER))
        AppsLogger.write(this, 
                         "Leaving openPerformanceDocument action listener method", 
                         AppsLogger.FINER);

    }
}
