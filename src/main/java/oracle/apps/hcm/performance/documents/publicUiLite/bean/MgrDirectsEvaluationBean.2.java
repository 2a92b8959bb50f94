package oracle.apps.hcm.performance.documents.publicUiLite.bean;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import oracle.apps.hcm.talent.common.publicUi.util.TalentUIUtil;

public class MgrDirectsEvaluationBean extends EvaluationsBaseBean {

  private enum StepCode {
    CONFCRIT,
    WSEVAL,
    MGREVAL,
    MNG_PCPN_FEEDBACK,
    SHRPDOC,
    FF,
    NXTPG,
    CONDMET,
    FAPPR,
    SAPPR,
    ANY
  }

  private enum StepStatus {
    NOTSTR,
    READY,
    INPROG,
    COMP,
    COMP_EVAL_READONLY,
    COMP_EVAL_EDITABLE,
    COMP_BYPASSED,
    WORKER_DOC_TRFD, 
    PD_NOT_CREATED
  }
  
  private HashMap taskProperties = null;

  /**
   * Works out the current manager-directs task's action, label, tooltip and styling
   * from its step code and status.
   */
  public HashMap getTaskProperties() {
    // The field is replaced with a new map on every call. A caller holding an earlier result keeps
    // the old map, which is not updated by later calls.
    taskProperties = new HashMap();
    Long evaluationId = (Long) TalentUIUtil.evaluateEL("#{row.EvaluationId}");
    String evalStatusCode = (String) TalentUIUtil.evaluateEL("#{row.EvalStatusCode}");
    // task specific attributes
    Long taskStepId = (Long) TalentUIUtil.evaluateEL("#{tasks.EvalStepId}");
    String taskCode = (String) TalentUIUtil.evaluateEL("#{tasks.SmartStepCode}");
    String taskStatus = (String) TalentUIUtil.evaluateEL("#{tasks.TaskStatus}");
    String stepSubStatus = (String) TalentUIUtil.evaluateEL("#{tasks.StepSubStatus}");

    Boolean wrkDocTrfd = getIsWkrTrfd();

    if (stepSubStatus == null) {
      stepSubStatus = "";
    }

    // get the action driving attributes
    Boolean isAction = null; //UI option - add Action button. only either action availble or secodary 
    Boolean isDisabled = false;
    String label = null;
    String taskAction = null;
    String taskInfoStyle = "font-weight:bold;color:#4D4D4D;";
    String actionButtonStyle = (String) getStyles().get("ACTION_BUTTON");
    String tooltip = null;
    String secondaryActionLabel = null;
    String secondaryActionTooltip = null;
    String secondaryActionTask = null;
    Boolean secondaryIsDisabled = false;
    
    // A missing evaluation forces PD_NOT_CREATED for every step code. The bypass and transfer
    // checks below still override it, because they run later.
    if (evaluationId == null) {
      taskStatus = "PD_NOT_CREATED";
    }

    // stepSubStatus was defaulted to "" above, but equals is called on the literal, so the null
    // guard is not what keeps this line from failing.
    if ("BYPASSED".equals(stepSubStatus)) {
      taskCode = "ANY";
      taskStatus = "COMP_BYPASSED";
    }
    
    // This runs after the BYPASSED check, so a transferred worker document wins over a bypassed
    // step: both set the code to ANY, but the status ends as WORKER_DOC_TRFD. Unboxing throws if
    // getIsWkrTrfd() returns null.
    if (wrkDocTrfd) {
      taskCode = "ANY";
      taskStatus = "WORKER_DOC_TRFD";
    }

    // Enum.valueOf throws IllegalArgumentException for a code outside StepCode and
    // NullPointerException for a null code, so every SmartStepCode reaching here must be one of
    // the listed names. The BYPASSED and transferred overrides above replace the code with ANY
    // before this point.
    switch (StepCode.valueOf(taskCode)) {
    case CONFCRIT: {
      // Each inner switch also uses valueOf, so TaskStatus must match a StepStatus name exactly; a
      // null status throws unless one of the overrides above has replaced it.
      switch (StepStatus.valueOf(taskStatus)) {
      case NOTSTR: {
        isAction = true;
        isDisabled = true;
        label = getTransText("Action.Begin",  "GenBundle");
        break;
      }
      case READY: {
        isAction = true;
        isDisabled = false;
        label = getTransText("Action.Begin",  "GenBundle");
        taskAction = "OPEN_TASK";
        break;
      }
      case INPROG: {
        isAction = true;
        isDisabled = false;
        label = getTransText("Action.Continue1", "CommBundle");
        taskAction = "OPEN_TASK";
        break;
      }
      case COMP: {
        isAction = true;
        isDisabled = false;
        label =  getTransText("Action.View.ViewObject", "CommBundle");
        taskAction = "OPEN_TASK";
        tooltip = getTransText("AltTxt.DateCompleted", "GenBundle") + ": " +
          getFormattedDate((java.sql.Date)TalentUIUtil.evaluateEL("#{tasks.StepCompletionDate}"));
        taskInfoStyle = "font-weight:normal;color:#B3B3B3;";
        actionButtonStyle = (String) getStyles().get("ACTION_BUTTON");
        break;
      }

      case PD_NOT_CREATED: {
        // evaluationId null means the perf document is not created yet.
        // Only the first non optional step can launch it; the others are disabled.
     
        String firstNonOptionalStep =
          (String) TalentUIUtil.invokeEL("#{bindings.getPerfDocFirstNonParallelStepCodeFirst.execute}");
          boolean isFirstNonOptionalStep = false;
         
          // The comparison uses taskCode, which is still CONFCRIT here because the ANY overrides
          // did not apply. Launch is enabled only when this step's code equals the first
          // non-parallel step code; a null result from the binding leaves the button disabled.
          if (firstNonOptionalStep != null && taskCode != null && taskCode.equals(firstNonOptionalStep)) {
            isFirstNonOptionalStep = true;
           }
         
          if (isFirstNonOptionalStep) {
            isAction = true;
            isDisabled = false;
            label = getTransText("Action.Begin", "GenBundle");
            taskAction = "LAUNCH_GENERATE_PD";
          } else {
            isAction = true;
            isDisabled = true;
            label = getTransText("Action.Begin", "GenBundle"); 
          }
          break;
      }

      default: {
        break;

      }
      }
      break;
    }
      
    case WSEVAL: {
      
      // For the Parallel Enabled case, in case if the Parent Step is in progress, then we should show our
      // current step as in in progress state though its Step Status is NOTSTR
      String wsevalParentStat =  (String) TalentUIUtil.evaluateEL("#{tasks.ParentStepStatus}");
      // Only an in-progress parent changes the status here; any other parent status, or none,
      // leaves the step's own status in charge.
      if (wsevalParentStat != null && "INPROG".equals(wsevalParentStat)) {
        taskStatus = "INPROG";
      }   
      switch (StepStatus.valueOf(taskStatus)) {
      case NOTSTR: {
        isAction = true;
        isDisabled = true; 
        label = getTransText("Action.Begin",  "GenBundle");
        break;
      }
      case READY: {
        isAction = false;
        isDisabled = false;
        label = getTransText("Action.View.ViewObject", "CommBundle");
        taskAction = "OPEN_TASK";
        break;
      }
      case INPROG: {
        isAction = false;
        label =  getTransText("Link.InProgress", "GenBundle");
        isDisabled = false;
        taskAction = "OPEN_TASK";
        break;
      }
      case COMP: {
        isAction = true;
        isDisabled = false;
        label =  getTransText("Action.View.ViewObject", "CommBundle");
        taskAction = "OPEN_TASK";
        tooltip = getTransText("AltTxt.DateCompleted", "GenBundle") + ": " +
          getFormattedDate((java.sql.Date)TalentUIUtil.evaluateEL("#{tasks.StepCompletionDate}"));
        taskInfoStyle = "font-weight:normal;color:#B3B3B3;";
        actionButtonStyle = (String) getStyles().get("ACTION_BUTTON");
        break;
      }

      case PD_NOT_CREATED: {
        // evaluationId null means the perf document is not created yet.
        // Only the first non optional step can launch it; the others are disabled.
        String firstStepCode =
          (String) TalentUIUtil.invokeEL("#{bindings.getPerfDocFirstNonParallelStepCodeFirst.execute}");
        // WSEVAL can launch the document either when it is itself the first step, or when MGREVAL
        // is first and worker and manager evaluations are set to run concurrently ("Y"). Any other
        // combination shows Begin disabled.
        if ("WSEVAL".equals(firstStepCode)) {
          isAction = true;
          isDisabled = false;
          label = getTransText("Action.Begin", "GenBundle");
          tooltip = label;
          taskAction = "LAUNCH_GENERATE_PD";
          break;
        }       
        
       // The concurrency setting is only fetched when WSEVAL is not the first step, so the extra
       // binding call is skipped in the common case.
       String concurrentFlag = (String) TalentUIUtil.invokeEL("#{bindings.getWkrAndMgrEvalsConcurrentConfig.execute}");

       if ("MGREVAL".equals(firstStepCode) && "Y".equals(concurrentFlag)) {
         
         isAction = true;
         isDisabled = false;
         label = getTransText("Action.Begin", "GenBundle");
         tooltip = label;
         taskAction = "LAUNCH_GENERATE_PD";
         break;
       } 
         
         isAction = true;
         isDisabled = true;
         label = getTransText("Action.Begin", "GenBundle");
         tooltip = label;
          break;
      }

      default: {
        break;

      }
      }
      break;
    }

    case MNG_PCPN_FEEDBACK: {
      switch (StepStatus.valueOf(taskStatus)) {

      case READY: {
        isAction = true;
        isDisabled = false;
        label = getTransText("Action.Begin",  "GenBundle");
        taskAction = "OPEN_TASK";
        break;
      }

      case INPROG: {
        isAction = true;
        isDisabled = false;
        if("COMP".equals(evalStatusCode)) {
            label = getTransText("Action.View.ViewObject", "CommBundle");
        } else {
            label = getTransText("Action.Continue1", "CommBundle");
        }
        taskAction = "OPEN_TASK";
        break;
      }

      case COMP: {
        isAction = true;
        isDisabled = false;
        label =  getTransText("Action.View.ViewObject", "CommBundle");
        taskAction = "OPEN_TASK";
        tooltip = getTransText("AltTxt.DateCompleted", "GenBundle") + ": " +
          getFormattedDate((java.sql.Date)TalentUIUtil.evaluateEL("#{tasks.StepCompletionDate}"));
        taskInfoStyle = "font-weight:normal;color:#B3B3B3;";
        actionButtonStyle = (String) getStyles().get("ACTION_BUTTON");
        break;
      }

      case PD_NOT_CREATED: {
        isAction = true;
        isDisabled = false;
        label = getTransText("Action.Begin",  "GenBundle");
        taskAction = "LAUNCH_GENERATE_PD";
        break;
      }

      default: {
        break;
      }

      }
      break;
    }

    case MGREVAL: {
      
      // A completed manager evaluation is split into read-only and editable states before the
      // switch. A null MgrEvalEditable counts as read-only, which is the default set first.
      if("COMP".equals(taskStatus)) {
        taskStatus = StepStatus.COMP_EVAL_READONLY.toString();
        Boolean mgrEvalEditable =
          (Boolean) TalentUIUtil.evaluateEL("#{tasks.MgrEvalEditable}");
        if(mgrEvalEditable != null && mgrEvalEditable) {
          taskStatus = StepStatus.COMP_EVAL_EDITABLE.toString();
        }
      }
      switch (StepStatus.valueOf(taskStatus)) {
      case NOTSTR: {
        isAction = true;
        isDisabled = true;
        label = getTransText("Action.Begin",  "GenBundle");
        break;
      }

      case READY: {
        isAction = true;
        isDisabled = false;
        label = getTransText("Action.Begin",  "GenBundle");
        taskAction = "OPEN_TASK";
        break;
      }
      
      case INPROG: {
        isAction = true;
        isDisabled = false;
        label = getTransText("Action.Continue1", "CommBundle");
        taskAction = "OPEN_TASK";
        break;
      }

      case PD_NOT_CREATED: {
        // evaluationId null means the perf document is not created yet.
        // Only the first non optional step can launch it; the others are disabled.
        String firstStepCode =
          (String) TalentUIUtil.invokeEL("#{bindings.getPerfDocFirstNonParallelStepCodeFirst.execute}");  
        // This mirrors the WSEVAL case with the roles swapped. MGREVAL launches when it is first,
        // or when WSEVAL is first and the evaluations run concurrently.
        if ("MGREVAL".equals(firstStepCode)) {
          isAction = true;
          isDisabled = false;
          label = getTransText("Action.Begin",  "GenBundle");
          taskAction = "LAUNCH_GENERATE_PD";
          break;
        }
       
        // enable Begin when ws and mgr evals run concurrently
        String concurrentFlag = (String) TalentUIUtil.invokeEL("#{bindings.getWkrAndMgrEvalsConcurrentConfig.execute}");
    
        if ("WSEVAL".equals(firstStepCode) && "Y".equals(concurrentFlag)) {
          isAction = true;
          isDisabled = false;
          label = getTransText("Action.Begin", "GenBundle");
          taskAction = "LAUNCH_GENERATE_PD";
          break;
        } 
        
          isAction = true;
          isDisabled = true;
          label = getTransText("Action.Begin",  "GenBundle");
        break;
      }

      case COMP_EVAL_READONLY: {
        isAction = true;
        isDisabled = false;
        label =  getTransText("Action.View.ViewObject", "CommBundle");
        taskAction = "OPEN_TASK";
        tooltip = getTransText("AltTxt.DateCompleted", "GenBundle") + ": " +
          getFormattedDate((java.sql.Date)TalentUIUtil.evaluateEL("#{tasks.StepCompletionDate}"));
        taskInfoStyle = "font-weight:normal;color:#B3B3B3;";
        actionButtonStyle = (String) getStyles().get("ACTION_BUTTON");
        break;
      }
      case COMP_EVAL_EDITABLE: {
        isAction = true;
        isDisabled = false;
        label =  getTransText("Action.View.ViewObject", "CommBundle");
        tooltip = getTransText("AltTxt.DateCompleted", "GenBundle") + ": " +
          getFormattedDate((java.sql.Date)TalentUIUtil.evaluateEL("#{tasks.StepCompletionDate}"));
        taskAction = "OPEN_TASK";
        taskInfoStyle = "font-weight:normal;color:#B3B3B3;";
        actionButtonStyle = (String) getStyles().get("ACTION_BUTTON");
        break;
      }
      default: {
        break;
      }

      }

      break;
    }

    case SHRPDOC: {
      switch (StepStatus.valueOf(taskStatus)) {

      case NOTSTR: 
      case PD_NOT_CREATED: {
        isAction = true;
        isDisabled = true;
        label = getTransText("Action.Begin",  "GenBundle");
        tooltip= label;
        break;
      }

      case READY: {
        isAction = true;
        isDisabled = false;
        label = getTransText("Action.Begin",  "GenBundle");
        taskAction = "OPEN_TASK";
        tooltip= label;
        break;
      }

      case INPROG: {
        String siblingStepStatus = (String) TalentUIUtil.evaluateEL("#{tasks.SiblingStepStatus}");

        // A sibling status other than READY or NOTSTR, for example INPROG or COMP, breaks out with
        // no label and no action, so only the due info and defaults are returned for this task. A
        // null sibling status falls through to the normal Continue handling below.
        if (siblingStepStatus != null && !"READY".equals(siblingStepStatus)) {

          if ("NOTSTR".equals(siblingStepStatus)) {
            isAction = true;
            isDisabled = false;
            label = getTransText("Action.Continue1", "CommBundle");
            taskAction = "OPEN_TASK";
            tooltip= label;
          }
          break;
        }

        Date actionPerformedDate = (Date) TalentUIUtil.evaluateEL("#{tasks.ActionPerformedDate}");
        // ActionPerformedDate is put into the map in every branch that reaches this line, even
        // when it is null.
        taskProperties.put("ActionPerformedDate", actionPerformedDate);

        // The formatted actionDate built here is not put into the map or used in any label in this
        // case; only the raw date above reaches the map.
        String dateFormat = (String) TalentUIUtil.evaluateEL("#{applCorePrefs.dateFormatPattern}");
        String actionDate = "";
        if (actionPerformedDate != null) {
          if (dateFormat == null) {
            // This pattern is used when no user date-format preference resolves, for example
            // "MMMMM dd, yyyy" giving a full month name, day and year. The format pattern is only
            // looked up once a date is present.
            dateFormat = "MMMMM dd, yyyy";
          }
          SimpleDateFormat formatter = new SimpleDateFormat(dateFormat);
          actionDate = formatter.format(actionPerformedDate);
        }

        isAction = true;
        isDisabled = false;
        label = getTransText("Action.Continue1",  "CommBundle");
        taskAction = "OPEN_TASK";
        break;
      }

      case COMP: {
        Date actionPerformedDate = (Date) TalentUIUtil.evaluateEL("#{tasks.ActionPerformedDate}");

        taskProperties.put("ActionPerformedDate", actionPerformedDate);

        String dateFormat = (String) TalentUIUtil.evaluateEL("#{applCorePrefs.dateFormatPattern}");
        if (dateFormat == null) {
          dateFormat = "MMMMM dd, yyyy";
        }

        // Unlike the INPROG case, the formatter is built even when the date is null. A malformed
        // preference pattern would therefore throw here regardless of the date.
        SimpleDateFormat formatter = new SimpleDateFormat(dateFormat);
        String actionDate = "";
        if (actionPerformedDate != null) {
          actionDate = formatter.format(actionPerformedDate);
        }

        isAction = true;
        isDisabled = false;
        label = getTransText("Action.View.ViewObject", "CommBundle");
        taskAction = "OPEN_TASK";
        tooltip = getTransText("AltTxt.DateCompleted", "GenBundle") + ": " +
          getFormattedDate((java.sql.Date)TalentUIUtil.evaluateEL("#{tasks.StepCompletionDate}"));
        taskInfoStyle = "font-weight:normal;color:#B3B3B3;";
        actionButtonStyle = (String) getStyles().get("ACTION_BUTTON");
        break;
      }

      default: {
        break;
      }
      }
      break;
    }
    case CONDMET: {
      switch (StepStatus.valueOf(taskStatus)) {

      case NOTSTR: {
        isAction = true;
        isDisabled = true;
        label = getTransText("Action.Begin",  "GenBundle");
        break;
      }
      case READY: 
      case INPROG: {
        isAction = true;
        isDisabled = false;
        label = getTransText("Action.Begin",  "GenBundle");
        taskAction = "MGR_INDICATE_MTG_HELD";
        break;
      }
      case COMP: {
        isAction = false;
        isDisabled = true;
        label =  getTransText("AltTxt.DateCompleted", "GenBundle") + ": " +
          getFormattedDate((java.sql.Date)TalentUIUtil.evaluateEL("#{tasks.StepCompletionDate}"));
        taskInfoStyle = "font-weight:normal;color:#B3B3B3;";
        actionButtonStyle = (String) getStyles().get("ACTION_BUTTON");
        break;
      }

      case PD_NOT_CREATED: {
        // evaluationId null means the perf document is not created yet.
        // Only the first non optional step can launch it; the others are disabled.
        String firstNonOptionalStep =
          (String) TalentUIUtil.invokeEL("#{bindings.getPerfDocFirstNonParallelStepCodeFirst.execute}");
        boolean isFirstNonOptionalStep = false;
        if (firstNonOptionalStep != null && taskCode != null && taskCode.equals(firstNonOptionalStep)) {
          isFirstNonOptionalStep = true;
        }
        if (isFirstNonOptionalStep) {
          isAction = true;
          isDisabled = false;
          label = getTransText("Action.Begin", "GenBundle");
          taskAction = "LAUNCH_GENERATE_PD";
        } else {
          isAction = true;
          isDisabled = true;
          label = getTransText("Action.Begin", "GenBundle");
        }
        break;
      }

      default: {
        break;
      }

      }

      break;
    }

    case FF: {
      switch (StepStatus.valueOf(taskStatus)) {

      case NOTSTR: 
      case PD_NOT_CREATED: {
        isAction = false;
        isDisabled = true;
        // In these two statuses the step reads "not available yet" without a button while its
        // parent is in progress. Otherwise it shows a disabled Begin button.
        String parentStepStatus =(String) TalentUIUtil.evaluateEL("#{tasks.ParentStepStatus}");
        if("INPROG".equals(parentStepStatus)) {
          isAction = false;
          isDisabled = true;
          label = getTransText("OText.NotAvailableYet",  "GenBundle");  
        }
        else {
          isAction = true;
          isDisabled = true;
          label = getTransText("Action.Begin",  "GenBundle");
        }
        break;
      }

      case READY: {
        isAction = true;
        isDisabled = false;
        label = getTransText("Action.Begin",  "GenBundle");
        taskAction = "OPEN_TASK";
        break;
      }

      case INPROG: {
        isAction = true;
        isDisabled = false;
        label = getTransText("Action.Continue1", "CommBundle");
        taskAction = "OPEN_TASK";
        break;
      }
      case COMP: {
        isAction = false;
        isDisabled = true;
        label =  getTransText("AltTxt.DateCompleted", "GenBundle") + ": " +
          getFormattedDate((java.sql.Date)TalentUIUtil.evaluateEL("#{tasks.StepCompletionDate}"));
        taskInfoStyle = "font-weight:normal;color:#B3B3B3;";
        actionButtonStyle = (String) getStyles().get("ACTION_BUTTON");
        break;
      }

      default: {
        break;
      }

      }

      break;
    }
    case NXTPG: {

      switch (StepStatus.valueOf(taskStatus)) {

      case NOTSTR:
      case PD_NOT_CREATED: {
        // NXTPG is enabled even before the document exists, and launches generation of the next
        // document's goals instead of opening a task.
        isAction = true;
        isDisabled = false;
        label = getTransText("Action.Begin",  "GenBundle");
        taskAction = "LAUNCH_GENERATE_NEXT_PD_GOAL";
        break;
      }

      case READY:
      case INPROG: {
        isAction = true;
        isDisabled = false;
        label = getTransText("Action.Continue1", "CommBundle");
        taskAction = "OPEN_TASK";
        break;
      }

      case COMP: {
        isAction = true;
        isDisabled = false;
        label =  getTransText("Action.View.ViewObject", "CommBundle");
        taskAction = "OPEN_TASK";
        tooltip = getTransText("AltTxt.DateCompleted", "GenBundle") + ": " +
          getFormattedDate((java.sql.Date)TalentUIUtil.evaluateEL("#{tasks.StepCompletionDate}"));
        taskInfoStyle = "font-weight:normal;color:#B3B3B3;";
        actionButtonStyle = (String) getStyles().get("ACTION_BUTTON");
           break;
                  }

      default: {

        break;
      }

      }

    break;

        }
    
    case FAPPR: {
      switch (StepStatus.valueOf(taskStatus)) {

      case NOTSTR: 
      case PD_NOT_CREATED: {
        isAction = true;
        isDisabled = true;
        //follow common rule that action is disabled.
        label = getTransText("Action.Begin",  "GenBundle");  
        break;
      }

      case READY: {
        isAction = true;
        isDisabled = false;
        taskAction = "SUBMIT_APPROVAL";
        label = getTransText("Action.Begin",  "GenBundle");
        break;
      }

      case INPROG: {
        isAction = false;
        // While the evaluation is SUBMITTED, the in-progress approval link is shown disabled so it
        // cannot be submitted again. Any other evaluation status keeps it clickable.
        if("SUBMITTED".equals(evalStatusCode))
          isDisabled = true;
        else
          isDisabled = false;

        label = getTransText("Link.InProgress",  "GenBundle");
        taskAction = "SUBMIT_APPROVAL";
        break;
      }

      case COMP: {
        isAction = false;
        isDisabled = true;
        label =  getTransText("AltTxt.DateCompleted", "GenBundle") + ": " +
          getFormattedDate((java.sql.Date)TalentUIUtil.evaluateEL("#{tasks.StepCompletionDate}"));
        taskInfoStyle = "font-weight:normal;color:#B3B3B3;";
        actionButtonStyle = (String) getStyles().get("ACTION_BUTTON");
        // A completed approval step has no enabled action, but it still carries EXPAND_TASK_LIST
        // as its task action.
        taskAction = "EXPAND_TASK_LIST";
        break;
      }

      default: {
        break;
      }

      }

      break;
    }
    case SAPPR: {
      switch (StepStatus.valueOf(taskStatus)) {

      case NOTSTR: 
      case PD_NOT_CREATED: {
        isAction = true;
        isDisabled = true;
        //follow common rule that action is disabled.
        label = getTransText("Action.Begin",  "GenBundle");  
        break;
      }

      case READY: {
        isAction = true;
        isDisabled = false;
        label = getTransText("Action.Begin",  "GenBundle");  
        taskAction = "SUBMIT_APPROVAL";
        break;
      }

      case INPROG: {
        isAction = false;
        if("SUBMITTED".equals(evalStatusCode))
          isDisabled = true;
        else
          isDisabled = false;

        label =  getTransText("Link.InProgress",  "GenBundle");
        taskAction = "SUBMIT_APPROVAL";
        break;
      }

      case COMP: {
        isAction = false;
        isDisabled = true;
        label =  getTransText("AltTxt.DateCompleted", "GenBundle") + ": " +
          getFormattedDate((java.sql.Date)TalentUIUtil.evaluateEL("#{tasks.StepCompletionDate}"));
        taskInfoStyle = "font-weight:normal;color:#B3B3B3;";
        actionButtonStyle = (String) getStyles().get("ACTION_BUTTON");
        taskAction = "EXPAND_TASK_LIST";
        break;
      }

      default: {
        break;
      }

      }

      break;
    }
      
    case ANY: {
      
          switch (StepStatus.valueOf(taskStatus)) {


          case COMP_BYPASSED: {
              
              // A bypassed step shows the bypass date as its label. When ActionPerformedDate is
              // null the label ends in ": " followed by an empty date.
              Date actionPerformedDate = (Date) TalentUIUtil.evaluateEL("#{tasks.ActionPerformedDate}");
            taskProperties.put("ActionPerformedDate", actionPerformedDate);
    
            String dateFormat = (String) TalentUIUtil.evaluateEL("#{applCorePrefs.dateFormatPattern}");
            String actionDate = "";
            if (actionPerformedDate != null) {
                if (dateFormat == null) {
                  dateFormat = "MMMMM dd, yyyy";
                }  
              SimpleDateFormat formatter = new SimpleDateFormat(dateFormat);
              actionDate = formatter.format(actionPerformedDate);
              }
    
                isAction = false;
                isDisabled = false;
            label = getTransText("Link.BypassedDate",  "GenBundle") + ": " + actionDate;
                taskAction = "OPEN_TASK";
            taskInfoStyle = "font-weight:normal;color:#B3B3B3;";
              break;
            }
              
          case  WORKER_DOC_TRFD: {
            isAction = false;
            isDisabled = true;
            // The original code and status are reread from the row because taskCode and taskStatus
            // were both overwritten with ANY and WORKER_DOC_TRFD above.
            String stat = (String) TalentUIUtil.evaluateEL("#{tasks.TaskStatus}");
            String origTaskCode = (String) TalentUIUtil.evaluateEL("#{tasks.SmartStepCode}");
            
            // After a transfer, only the listed step types that are ready, in progress or complete
            // get an enabled View. Approvals, meetings and not-started steps stay disabled with no
            // label.
            if(origTaskCode != null && 
               ("CONFCRIT".equals(origTaskCode) || "MNG_PCPN_FEEDBACK".equals(origTaskCode) ||
                "WSEVAL".equals(origTaskCode) || "MGREVAL".equals(origTaskCode) ||
                "FF".equals(origTaskCode) || "NXTPG".equals(origTaskCode) ||
                "SHRPDOC".equals(origTaskCode)) && (stat!=null) && ("COMP".equals(stat) || "INPROG".equals(stat) || "READY".equals(stat))) {
              isAction = true;
              isDisabled = false;
              label =  getTransText("Action.View.ViewObject", "CommBundle");
              taskAction = "OPEN_TASK";
            }
            
            break;
          }
              
          default:
            break;
          }
        break;
      }
      
    default: {
      break;
    }
    }

    Date dueDate = (Date) TalentUIUtil.evaluateEL("#{tasks.TaskDueDate}");
    Integer alertLevel = (Integer) TalentUIUtil.evaluateEL("#{tasks.AlertLevel}");
    Integer dueInDays = (Integer) TalentUIUtil.evaluateEL("#{tasks.DueInDays}");
   
    // do not show due, old, soon labels
    alertLevel = 0;
       
    // The due info is merged before the task keys below. A due-info entry with the same key as a
    // later put is therefore replaced by the value set here.
    taskProperties.putAll(getDueInfo(dueDate, alertLevel, dueInDays));


    //default attributes
    if (isAction != null)
      taskProperties.put("IsAction", isAction);
    if (label != null)
      taskProperties.put("Label", label);
    if (taskAction != null)
      taskProperties.put("TaskAction", taskAction);
    if (tooltip != null)
      taskProperties.put("Tooltip", tooltip);

    if (secondaryActionLabel != null)
      taskProperties.put("SecondaryActionLabel", secondaryActionLabel);
    if (secondaryActionTooltip != null)
      taskProperties.put("SecondaryActionTooltip", secondaryActionTooltip);
    if (secondaryActionTask != null)
      taskProperties.put("SecondaryActionTask", secondaryActionTask);
    //defaults
    taskProperties.put("IsDisabled", isDisabled);
    taskProperties.put("TaskInfoStyle", taskInfoStyle);

    taskProperties.put("SecondaryIsDisabled", secondaryIsDisabled);
    taskProperties.put("ActionButtonStyle", actionButtonStyle);

    return taskProperties;
  }

}
