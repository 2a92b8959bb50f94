package oracle.apps.hcm.performance.documents.publicUiLite.bean;

import java.sql.Date;
import java.util.HashMap;
import javax.faces.context.FacesContext;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCDataControl;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.apps.hcm.performance.documents.protectedUiModel.view.PersonDocumentListVORowImpl;
import oracle.apps.hcm.performance.documents.uiModel.applicationModule.ShareAndAckPerfDocUIAMImpl;
import oracle.apps.hcm.talent.common.publicUi.util.PerformanceUIUtil;
import oracle.apps.hcm.talent.common.publicUi.util.TalentUIUtil;
import oracle.jbo.Row;
import oracle.jbo.RowSet;
import oracle.jbo.uicli.binding.JUCtrlHierNodeBinding;
import org.apache.myfaces.trinidad.event.RowDisclosureEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

public class MgrDirectsEvaluationBean extends EvaluationsBaseBean
{
  private HashMap nextTaskProperties = null;
  /**
   * Cache of next-task property maps. Keyed first by worker assignment id, then by template period
   * id for ORA_STANDARD templates or by evaluation id for any other template type.
   */
  private HashMap<Long, HashMap<Long, HashMap> > cachedNextTaskProperties = null;
  private HashMap currentTaskProperties = null;
  /**
   * Cache of current-task property maps, keyed the same way as the next-task cache: assignment id,
   * then template period id or evaluation id.
   */
  private HashMap<Long, HashMap<Long, HashMap> > cachedCurrentTaskProperties = null;

  /** Returns the properties of the current task for the current performance document row.
   * Populates the property with required options like the task action to be performed, current task code, current task status
   * and task disabled condition.
   * @return populated HashMap
   */
  public HashMap getCurrentTaskProperties()
  {
    // All row and worker values are read through EL, so this getter only gives row-specific
    // results while the table is stamping a row.
    Long evaluationId = (Long)TalentUIUtil.evaluateEL("#{row.EvaluationId}");
    String templateTypeCode = (String)TalentUIUtil.evaluateEL("#{row.TemplateTypeCode}");
    String nextTaskStatus = (String)TalentUIUtil.evaluateEL("#{row.NextTaskStatus}");
    Boolean isDisabled = false;
    String currTaskCode = "";
    String currTaskStatus = "";
    Long tmplPeriodId = (Long)TalentUIUtil.evaluateEL("#{row.TmplPeriodId}");
    Long wkrAssignmentId = (Long) TalentUIUtil.evaluateEL("#{worker.AssignmentId}");
    // Check if the evaluation properties for the current evaluation are already computed and available
    // as part of an earlier request. If we have it, there is no need to compute it.
    if(cachedCurrentTaskProperties != null)
    {
      HashMap<Long, HashMap> m = cachedCurrentTaskProperties.get(wkrAssignmentId);
      HashMap n = new HashMap();
      if(m != null)
      {
        // ORA_STANDARD rows are keyed by template period, so two such rows of one worker that
        // share a period share one cache entry. Other types key by evaluation id, and a null
        // evaluation id is a valid HashMap key.
        if (templateTypeCode != null && templateTypeCode.equals("ORA_STANDARD"))
        {
          n = m.get(tmplPeriodId);
        }
        else
        {
          n = m.get(evaluationId);
        }
        if(n != null)
        {
          // The cached map itself is returned, so a change made by the caller changes the cache as
          // well.
          return n;
        }
      }
    }
    else
    {
      cachedCurrentTaskProperties = new HashMap<Long, HashMap<Long, HashMap> >();
    }

    // A fresh map is built per row, so the maps already stored in the cache are never overwritten
    // in place.
    currentTaskProperties = new HashMap();
    if (evaluationId == null)
    {
       // If evaluation has not been created yet, then we need to return the current task properties based on the first
       // visible step in the document.
       String nextTaskCode = (String)TalentUIUtil.evaluateEL("#{row.NextTaskCode}");
       // Both binding methods run before the task code is compared, and their results feed the
       // enable rule below.
       String concurrentFlag = (String)TalentUIUtil.invokeEL("#{bindings.getWkrAndMgrEvalsConcurrentConfig.execute}");
       String firstStepCode = (String)TalentUIUtil.invokeEL("#{bindings.getPerfDocFirstNonParallelStepCodeFirst.execute}");
       boolean isFirstStep = false;
       Long tmpid = (Long)TalentUIUtil.evaluateEL("#{row.TmplPeriodId}");

       // Step codes are compared only when both are non-null. A missing first-step code leaves
       // isFirstStep false.
       if(firstStepCode != null && nextTaskCode != null && nextTaskCode.equals(firstStepCode))
       {
         isFirstStep = true;
       }

       // Normalised to empty so the string comparisons below and the stored CurrentTaskCode are
       // never null.
       if(nextTaskCode == null)
       {
         nextTaskCode =  "";
       }


       //************************************************************************
       // MNG_PCPN_FEEDBACK and NXTPG steps are open even if they are not the
       // first step in the document.
       //*************************************************************************
       if (!("MNG_PCPN_FEEDBACK".equals(nextTaskCode)) && !("NXTPG".equals(nextTaskCode)))
       {
         // When neither feedback nor next-page is the next task, the row stays enabled only if its
         // next task is the document's first step, or if worker and manager evaluations run
         // concurrently, the next task is MGREVAL and the first step is WSEVAL. Every other
         // combination disables it.
         if(!isFirstStep && (isFirstStep || !"Y".equals(concurrentFlag) || !"MGREVAL".equals(nextTaskCode) || !"WSEVAL".equals(firstStepCode)))
         {
           isDisabled = true;
         }
         else
         {
           isDisabled = false;
         }
       }
       else
       {
         isDisabled = false;  // MNG_PCPN_FEEDBACK and NXTPG are always enabled
       }

       currTaskCode = nextTaskCode;
       currentTaskProperties.put("TaskAction", "LAUNCH_GENERATE_PD");
    }
    else
    {
       String evalStatusCode = (String)TalentUIUtil.evaluateEL("#{row.EvalStatusCode}");
       if("COMP".equals(evalStatusCode))
       {
         String stepCode = (String)PerformanceUIUtil.invokeEL("#{bindings.getLastViewableTaskForCompDoc.execute}");
         if(stepCode != null)
         {
           currTaskCode = stepCode;
           currentTaskProperties.put("TaskAction", "OPEN_TASK");
         }
         else
         {
           // A completed document with no viewable task gets no TaskAction entry and stays
           // enabled.
           isDisabled = false;
         }
       }
       else
       {
         Long rowEvaluationId = (Long)TalentUIUtil.evaluateEL("#{row.EvaluationId}");
         // The evaluation id must be in pageFlowScope before the two bindings below run, since
         // they are invoked with no explicit argument.
         TalentUIUtil.setEL("#{pageFlowScope.pRowEvaluationId}",rowEvaluationId);
         currTaskCode = (String)PerformanceUIUtil.invokeEL("#{bindings.getPerfDocCurrentTaskCode.execute}");
         currTaskStatus = (String)PerformanceUIUtil.invokeEL("#{bindings.getPerfDocCurrentTaskStatus.execute}");

         // TaskAction is set only for a non-empty task code. For null or empty codes, TaskAction
         // is missing from the map.
         if((currTaskCode != null) && !currTaskCode.equals(""))
         {
           currentTaskProperties.put("TaskAction", getTaskAction(evaluationId, currTaskCode));
           // A CONDMET task is disabled once the review meeting is held or acknowledged.
           if(("CONDMET".equals(currTaskCode)) && (("REVIEW_MEETING_HELD".equals(evalStatusCode)) ||
                                                   ("MEETING_ACKNOWLEDGED".equals(evalStatusCode))))
           {
            isDisabled = true;
           }
           // First and second approval tasks are disabled for a transferred worker.
           if ((("FAPPR".equals(currTaskCode)) || ("SAPPR".equals(currTaskCode)))&&(getIsWkrTrfd()))
           {
             isDisabled = true;
           }
         }
         // Handle the case where PerfDocCurrentTaskCode did not return a task code
         if("NO_TASK_CODE".equalsIgnoreCase(currTaskCode))
         {
           DCBindingContainer bindingContainer = (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
           DCDataControl dc = bindingContainer.findDataControl("ShareAndAckPerfDocUIAMDataControl");
           ShareAndAckPerfDocUIAMImpl am = (ShareAndAckPerfDocUIAMImpl)dc.getDataProvider();
           // Unique step codes of this evaluation, with a Boolean per step.
           HashMap<String, Boolean> hm = am.getUniqueStepCodeForEvaluation(rowEvaluationId);
           // If feedback is the evaluation's only step, the row is disabled.
           if((hm.size() == 1) && (hm.get("MNG_PCPN_FEEDBACK") != null))
             isDisabled = true;
         }

       }
    }
    // These three keys are always written, even when TaskAction was not.
    currentTaskProperties.put("CurrentTaskCode", currTaskCode);
    currentTaskProperties.put("CurrentTaskStatus", currTaskStatus);
    currentTaskProperties.put("IsDisabled", isDisabled);
    // If you passed the above return blocks, property value is not cached earlier.
    // Store it now.
    HashMap<Long,HashMap> n = cachedCurrentTaskProperties.get(wkrAssignmentId);
    if(n != null)
    {
      if (templateTypeCode != null && templateTypeCode.equals("ORA_STANDARD"))
      {
        n.put(tmplPeriodId, currentTaskProperties);
      }
      else
      {
        n.put(evaluationId, currentTaskProperties);
      }
      cachedCurrentTaskProperties.put(wkrAssignmentId, n);
    }
    else
    {
      HashMap<Long,HashMap> m = new HashMap<Long, HashMap>();
      if (templateTypeCode != null && templateTypeCode.equals("ORA_STANDARD"))
      {
        m.put(tmplPeriodId, currentTaskProperties);
      }
      else
      {
        m.put(evaluationId, currentTaskProperties);
      }
      cachedCurrentTaskProperties.put(wkrAssignmentId, m);
    }
    return currentTaskProperties;
  }

  /** Returns the properties of the next task for the current performance document row.
   * Populates the property with required options like the header inline style, due information, the task action to be
   * performed, template period, customary name, worker person id and task disabled condition.
   * @return populated HashMap
   */
  public HashMap getNextTaskProperties()
  {
    Long wkrPersonId = (Long)TalentUIUtil.evaluateEL("#{worker.PersonId}");

    Long tmplPeriodId = (Long)TalentUIUtil.evaluateEL("#{row.TmplPeriodId}");

    String nextTaskCode = (String)TalentUIUtil.evaluateEL("#{row.NextTaskCode}");

    String nextTaskStatus = (String)TalentUIUtil.evaluateEL("#{row.NextTaskStatus}");

    String evalStatusCode = (String)TalentUIUtil.evaluateEL("#{row.EvalStatusCode}");
    Long wkrAssignmentId = (Long) TalentUIUtil.evaluateEL("#{worker.AssignmentId}");

    String templateTypeCode = (String)TalentUIUtil.evaluateEL("#{row.TemplateTypeCode}");
    Long evaluationId = (Long)TalentUIUtil.evaluateEL("#{row.EvaluationId}");
    Boolean isDisabled = false;
    String inlineStyle = "";

    // Reads the status a second time. The value is the same as the one read above.
    evalStatusCode = (String)TalentUIUtil.evaluateEL("#{row.EvalStatusCode}");
    // Check if the evaluation properties for the current evaluation are already computed and available
    // as part of an earlier request. If we have it, there is no need to compute it.
    if(cachedNextTaskProperties != null)
    {
      HashMap<Long, HashMap> m = cachedNextTaskProperties.get(wkrAssignmentId);
      HashMap n = new HashMap();
      if(m != null)
      {
        if (templateTypeCode != null && templateTypeCode.equals("ORA_STANDARD"))
        {
          n = m.get(tmplPeriodId);
        }
        else
        {
          n = m.get(evaluationId);
        }
        if(n != null)
        {
          return n;
        }
      }
    }
    else
    {
      cachedNextTaskProperties = new HashMap<Long, HashMap<Long, HashMap> >();
    }

    // The refresh flag is consumed on first use and cleared, so the document table is added as a
    // partial target only once per request that sets it.
    String refreshMgrOverviewRegions = (String)TalentUIUtil.evaluateEL("#{pageFlowScope.pRefreshMgrOverviewRegions}");
    if(refreshMgrOverviewRegions != null)
    {
      AdfFacesContext.getCurrentInstance().addPartialTarget(perfDocTable);
      TalentUIUtil.setEL("#{pageFlowScope.pRefreshMgrOverviewRegions}", null);
    }
    nextTaskProperties = new HashMap();

    // A not-started next task gives a disabled link.
    if((nextTaskStatus != null) && ("NOTSTR".equals(nextTaskStatus)))
    {
      isDisabled = true;
    }

    // Completed documents get a darker header than open ones.
    if((evalStatusCode != null) && ("COMP".equals(evalStatusCode)))
    {
      inlineStyle = "background-color:#B0B0B0;";
    }
    else
    {
      inlineStyle = "background-color:#E0E0E0;";
    }

    nextTaskProperties.put("HeaderInlineStyle", inlineStyle);
    if(nextTaskCode == null)
    {
      // With no next task, only HeaderInlineStyle is returned and nothing is cached, so this path
      // runs again on every call.
      return nextTaskProperties;
    }


    java.sql.Date dueDate = (Date)TalentUIUtil.evaluateEL("#{row.DueDate}");
    Integer alertLevel = (Integer)TalentUIUtil.evaluateEL("#{row.AlertLevel}");
    Integer dueInDays = (Integer)TalentUIUtil.evaluateEL("#{row.DueInDays}");
    // Merges the due-date entries computed from the row's due date, alert level and days
    // remaining.
    nextTaskProperties.putAll(getDueInfo(dueDate, alertLevel, dueInDays));

    String taskAction = "";
    //If the NXTPG task is not started, launch the generation of the next document instead of the regular task action.
    if("NXTPG".equals(nextTaskCode) && "NOTSTR".equals(nextTaskStatus))
    {
      taskAction = "LAUNCH_GENERATE_NEXT_PD_GOAL";
    }
    else
    {
      taskAction = getTaskAction(evaluationId, nextTaskCode);
    }
    nextTaskProperties.put("TaskAction", taskAction);
    nextTaskProperties.put("TemplatePeriodId", TalentUIUtil.evaluateEL("#{row.TmplPeriodId}"));
    nextTaskProperties.put("CustomaryName", TalentUIUtil.evaluateEL("#{row.CustomaryName}"));
    nextTaskProperties.put("IsDisabled", isDisabled);
    nextTaskProperties.put("WkrPersonId", wkrPersonId);
    // If you passed the above return blocks, property value is not cached earlier.
    // Store it now.
    HashMap<Long,HashMap> n = cachedNextTaskProperties.get(wkrAssignmentId);
    // Same two-level cache update as for the current-task properties.
    if(n != null)
    {
      if (templateTypeCode != null && templateTypeCode.equals("ORA_STANDARD"))
      {
        n.put(tmplPeriodId, nextTaskProperties);
      }
      else
      {
        n.put(evaluationId, nextTaskProperties);
      }
      cachedNextTaskProperties.put(wkrAssignmentId, n);
    }
    else
    {
      HashMap<Long,HashMap> m = new HashMap<Long, HashMap>();
      if (templateTypeCode != null && templateTypeCode.equals("ORA_STANDARD"))
      {
        m.put(tmplPeriodId, nextTaskProperties);
      }
      else
      {
        m.put(evaluationId, nextTaskProperties);
      }
      cachedNextTaskProperties.put(wkrAssignmentId, m);
    }
    return nextTaskProperties;
  }


  // Makes the current row of the nested performance document table match the current worker row
  // of the management directs table. Called from showTasksListener().
  private Row makePerfDocRowCurrent(RichTable table)
  {
    // The worker row is made current in the iterator first, so its PersonDocumentList accessor
    // returns that worker's documents.
    DCIteratorBinding workers = getBindingsForDCB().findIteratorBinding("WorkerListVOIterator");
    JUCtrlHierNodeBinding w = (JUCtrlHierNodeBinding)TalentUIUtil.evaluateEL("#{worker}");
    workers.getViewObject().setCurrentRow(w.getRow());
    RowSet pdRS =(RowSet)workers.getCurrentRow().getAttribute("PersonDocumentList");
    // The table passed in is used when given; otherwise the bean's perfDocTable is used.
    RichTable pdTable = table; //table of the event, or null
    if(pdTable == null)
      pdTable = perfDocTable; //default to perfDocTable
    JUCtrlHierNodeBinding tableModel = (JUCtrlHierNodeBinding)pdTable.getValue();
    PersonDocumentListVORowImpl r = (PersonDocumentListVORowImpl)tableModel.getRow();
    // The document row is only made current when both the stamped row and the worker's row set
    // exist. The stamped row is returned either way, and may be null.
    if(r != null && pdRS != null)
      setPersonDocumentListCurrentRow(pdRS, r.getTmplPeriodId());
    return r;
  }
  
  // Toggles the disclosure of the current performance document row when it has an evaluation
  private void expandHeader()
  {
    Long evaluationId = null;
    String nextTaskCode = null;
    //Set the current row of the iterator to this row to set the row keys
    TalentUIUtil.invokeEL("#{bindings.setCurrentRowWithKey.execute}");
    JUCtrlHierNodeBinding tableModel = (JUCtrlHierNodeBinding)perfDocTable.getValue();
    PersonDocumentListVORowImpl r = (PersonDocumentListVORowImpl)tableModel.getRow();
    if(r!=null)
    { 
      evaluationId = r.getEvaluationId();
      nextTaskCode = r.getNextTaskCode();

    }
    // Rows without an evaluation are left as they are.
    if(evaluationId != null)
    {
      // Collapse the disclosed rows if any, otherwise expand the first row
      RowKeySet rks = perfDocTable.getDisclosedRowKeys();
      // If any row is disclosed, all are collapsed and the table index is reset. Otherwise the
      // first row is disclosed.
      if((rks != null) && (rks.getSize() > 0))
      {
        rks.clear();
        //Come back to top of row
        perfDocTable.setRowIndex(-1);
        setDisclosed(perfDocTable, r, "N");
      }
      else
      {
        perfDocTable.setRowIndex(0);
        rks.add(perfDocTable.getRowKey());
        setDisclosed(perfDocTable, r, "Y");
      }
      // Both the table and the next-task link are refreshed, so the link reflects the new
      // disclosure state.
      AdfFacesContext.getCurrentInstance().addPartialTarget(perfDocTable);
      //Refresh the next task link as well
      AdfFacesContext.getCurrentInstance().addPartialTarget(nextTaskLink);
    }
  }

  private void setDisclosed(RichTable tbl, Row row, String value)
  {
    if(tbl != null)
    {
      JUCtrlHierNodeBinding tableModel = (JUCtrlHierNodeBinding)perfDocTable.getValue();
      if(perfDocTable != null && tableModel != null)
      {
        PersonDocumentListVORowImpl r = (PersonDocumentListVORowImpl)tableModel.getRow();
        if(r != null)
        {
          r.setDisclosed("Y");
          perfDocTable.processUpdates(FacesContext.getCurrentInstance());
          r.getDisclosed();
        }
      }
    }
    else
    {
      // With no table, the Disclosed attribute is written directly on the given row.
      if(row != null)
      {
        row.setAttribute("Disclosed", value);
      }
    }
  }

  public void showTasksListener(RowDisclosureEvent event) {
    // Aligns the worker and document current rows before the disclosure state is changed.
    Row currRow = makePerfDocRowCurrent((RichTable)event.getSource());
    RichTable pdTable = (RichTable)event.getSource();
    RowKeySet rks = pdTable.getDisclosedRowKeys();
    RowKeySet newKeys = event.getAddedSet();
    // Row index 0 is set before the disclosed keys are edited.
    pdTable.setRowIndex(0);
      if(newKeys.getSize() > 0)
      {
        // Only the first newly added key is kept, so at most one new row is disclosed per event.
        rks.add(newKeys.iterator().next());
        setDisclosed((RichTable)event.getSource(), currRow, "Y");
      }
      else
      {
        // An event that adds no keys collapses every disclosed row.
        rks.clear();
        setDisclosed((RichTable)event.getSource(), currRow, "N");
      }
  }

}
