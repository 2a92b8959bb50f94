/*
 * Drives the task completion status graph. When the user picks a task, the task's step code is
 * written to the analytics header row and the graph is reloaded; department, manager and period
 * changes reload the task list instead. The methods reach the model in two ways: through the page
 * binding container, which is fetched once from #{bindings} and kept in a field, and through the
 * TaskCompletionStatusUIAMDataControl data provider. A level change first runs the superclass
 * handling and then stores the chosen level on the first row of the template period list of
 * values.
 */
package oracle.apps.hcm.performance.documents.publicUi.bean;

import javax.faces.context.FacesContext;
import javax.faces.el.ValueBinding;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCDataControl;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.apps.financials.commonModules.shared.common.model.utils.RowCountHelper;
import oracle.apps.fnd.applcore.log.AppsLogger;
import oracle.apps.hcm.performance.documents.protectedUiModel.applicationModule.TaskCompletionStatusUIAMImpl;
import oracle.apps.hcm.talent.common.publicModel.TalentViewObjectImpl;
import oracle.apps.hcm.talent.common.publicModel.TalentViewRowImpl;
import oracle.apps.hcm.talent.common.publicUi.util.PerformanceUIUtil;
import oracle.binding.BindingContainer;
import oracle.jbo.Row;
import oracle.jbo.RowSet;
import oracle.jbo.RowSetIterator;

/**
 * Bean for Task Completion Status graph
 */
public class TaskCompletionStatusBean extends
                                      oracle.apps.hcm.performance.documents.publicUi.bean.BaseAnalyticsBean {

    /**
     * Page binding container, filled on the first call to getBindingsForDCB and reused by every
     * later lookup made through this bean instance.
     */
    private BindingContainer bindings;

    /**
     * Returns the DCIterator Binding
     * @param binding
     * @return iteratorBinding
     */
    protected DCIteratorBinding getItrtBindings(String binding) {
        // Looks the iterator up by name in the cached binding container, so the result depends on
        // the page whose bindings were current on the first lookup.
        DCIteratorBinding outIterBinding =
            getBindingsForDCB().findIteratorBinding(binding);
        return outIterBinding;
    }

    /**
     * Returns the bindings
     * @return bindings
     */
    public DCBindingContainer getBindingsForDCB() {
        // Lazy fetch: #{bindings} is evaluated only while the field is still null, so later calls
        // skip the expression evaluation.
        if (bindings == null) {
            FacesContext fc = FacesContext.getCurrentInstance();
            bindings =
                    fc.getApplication().evaluateExpressionGet(fc,
                                                              "#{bindings}",
                                                              DCBindingContainer.class);

        }

        // The field is declared with the wider BindingContainer type, so it is cast back to the
        // DCBindingContainer it was evaluated as.
        return (DCBindingContainer) bindings;
    }

    /*
     * Default Constructor
     */
    public TaskCompletionStatusBean() {
    }

    /**
     * After department change tasks
     */
    @Override
    public void otherDepartmentChangeTasks() {

        // The task list is reloaded only when ShowPeriodControl is true; the attribute is unboxed
        // directly, so it must hold a non-null Boolean.
        if ((Boolean) getAttributeValue("ShowPeriodControl")) {

            PerformanceUIUtil.invokeEL("#{bindings.loadTaskList.execute}");
        }
    }

    /**
     * After manager change tasks
     */
    @Override
    public void otherManagerChangeTasks() {

        // Same ShowPeriodControl rule as the department change: the task list is reloaded only
        // when the period control is shown.
        if ((Boolean) getAttributeValue("ShowPeriodControl")) {

            PerformanceUIUtil.invokeEL("#{bindings.loadTaskList.execute}");
        }
    }

    /**
     * After period change tasks
     */
    @Override
    public void otherPeriodChangeTasks() {

        // Unlike department and manager changes, a period change always reloads the task list.
        PerformanceUIUtil.invokeEL("#{bindings.loadTaskList.execute}");
    }
    /**
     * Handles the Task change in the drop down
     * @param valueChangeEvent
     */
    public void handleTaskChange(ValueChangeEvent valueChangeEvent)
    {
        // Stays empty unless a task row is found, so the header is never written with a code from
        // an earlier event.
        String taskCode="";

        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Entering handleTaskChange Bean method",
                             AppsLogger.FINER);
        // A cleared selection does nothing; it returns before any binding lookup or logging of the
        // exit.
        if(valueChangeEvent.getNewValue()==null){
             return;
        }
        final String LOV_ITER_NAME = "TaskLOVVOIterator";
        DCIteratorBinding listIter = getBindingsForDCB().findIteratorBinding(LOV_ITER_NAME);
        RowSetIterator rowIt = listIter.getRowSetIterator();
        RowSet rows = null;
        if(rowIt!=null){
             rows = rowIt.getRowSet();
            if (RowCountHelper.containsAtleastOneRow(rows)) {
                // The new value is an Integer position in the task list, not a task code. For
                // example, 2 selects the third task.
                int curIndex = ((Integer) valueChangeEvent.getNewValue()).intValue();
                // The tasks live as a nested row set in the ListOfTasks attribute of the first LOV
                // row, and the selected index is applied to that nested set.
                Row dataRow = listIter.getRowAtRangeIndex(0);
                RowSet rs = (RowSet)dataRow.getAttribute("ListOfTasks");
                taskCode =
                        (String)rs.getRowAtRangeIndex(curIndex).getAttribute("StepCode");

                FacesContext context = FacesContext.getCurrentInstance();
                ValueBinding vb = context.getApplication().createValueBinding("#{data}");
                BindingContext bc = (BindingContext) vb.getValue(context);
                // The application module is located through the data control definition in the
                // DataBindings.cpx file, not through the page bindings used above.
                DCDataControl dc =
                    bc.findDataControlUsingAppDefname("TaskCompletionStatusUIAMDataControl",
                                                      "oracle.apps.hcm.performance.documents.publicUi.DataBindings.cpx");

              TaskCompletionStatusUIAMImpl am =(TaskCompletionStatusUIAMImpl) dc.getDataProvider();

              // The task code is stored on the first analytics header row, from where the graph
              // load can pick it up.
              if(am!=null){
                  am.getAnalyticsHeaderVO().first().setAttribute("TaskCode",taskCode);
              }

               // The graph is reloaded whenever a task row was found, even if no application
               // module was available to receive the code.
               PerformanceUIUtil.invokeEL("#{bindings.loadGraph.execute}");
            }
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Leaving handleTaskChange Bean method",
                             AppsLogger.FINER);

    }

    /**
     * Returns the label for the graph
     * @return numPerfDocsLabel
     */
    public String getNumPerfDocsLabel() {
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Entering getNumPerfDocsLabel Bean method",
                             AppsLogger.FINER);
        // This label getter returns an empty string; its only other effect is the FINER logging.
        String numPerfDocsLabel="";
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Leaving getNumPerfDocsLabel Bean method",
                             AppsLogger.FINER);
        return numPerfDocsLabel;
    }
    /**
     * Lets level changes, i.e. All Levels or Direct Reports only.
     */
    @Override
    public void handleLevelChange(ValueChangeEvent valueChangeEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Entering handleLevelChange method",
                             AppsLogger.FINER);
        // The superclass handling runs first, and the level is then copied onto the template
        // period row.
        super.handleLevelChange(valueChangeEvent);

        DCBindingContainer bindingContainer =
            (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();
        DCDataControl dc =
            bindingContainer.findDataControl("TaskCompletionStatusUIAMDataControl");
        TaskCompletionStatusUIAMImpl am =
            (TaskCompletionStatusUIAMImpl) dc.getDataProvider();

        if (am != null) {
            TalentViewObjectImpl tmplPeriodsVO =
                am.getTemplatePeriodLOVVO();


            // With no template period rows there is nowhere to store the level, so the change
            // stops after the superclass handling.
            if (!RowCountHelper.containsNoRows(tmplPeriodsVO)) {
                Row transientLOVRow =
                    (TalentViewRowImpl) tmplPeriodsVO.first();


                // The new value is read as a Long. Only 1 means direct reports; any other value,
                // or a missing value, stores 99999. For example, 2 stores 99999.
                if (valueChangeEvent != null &&
                    valueChangeEvent.getNewValue() != null &&
                    ((Long) valueChangeEvent.getNewValue()).longValue() ==
                    1) {
                    //Level == 1 represents the direct reports only view
                    transientLOVRow.setAttribute("Level", 1l);
                } else {
                    transientLOVRow.setAttribute("Level", 99999l);
                }
            }
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Leaving handleLevelChange method",
                             AppsLogger.FINER);
    }
}
