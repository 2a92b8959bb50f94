/*
 * Handles selections from two list-of-values popups on a page. Each listener pulls a numeric ID
 * out of the popup's return value and stores it in a field: job_assignment_id for the job popup,
 * template_doc_id for the template popup. The return value is either a list whose first element is
 * an attribute map, or a row key set whose first key holds the ID. After a job is chosen, the
 * ExecuteWithParams operation in the current page bindings runs and the task table is queued for a
 * partial refresh; a template choice only updates its field. The remaining members hold references
 * to page components.
 */
package oracle.apps.hcm.performance.documents.publicUi.bean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.el.ELContext;
import javax.el.ExpressionFactory;
import javax.el.ValueExpression;
import javax.faces.application.Application;
import javax.faces.context.FacesContext;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichInputComboboxListOfValues;
import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.ReturnPopupEvent;
import oracle.apps.fnd.applcore.log.AppsLogger;
import oracle.binding.OperationBinding;
import oracle.jbo.Key;

import org.apache.myfaces.trinidad.model.RowKeySetImpl;

public class InitiateEvaluation {
    /**
     * Passed to executeTable as the component to redraw after a job is chosen.
     */
    private RichTable taskTable;
    private RichInputComboboxListOfValues templateId;
    private RichInputComboboxListOfValues jobId;
    private RichInputComboboxListOfValues perfTemplateId;
    private RichSelectOneChoice templ01;
    /**
     * Set from the "TmplPeriodId" map entry or the first row key chosen in the template popup.
     */
    private Long template_doc_id;
    /**
     * Set from the "JobId" map entry or the first row key chosen in the job popup.
     */
    private Long job_assignment_id;

    /**
     * Resolves the #{bindings} EL expression in the given context and casts the result, so the
     * current page's binding container must be a DCBindingContainer.
     */
    public DCBindingContainer getDCBindingContainer(FacesContext faces) {
        Application app = faces.getApplication() ;
        ExpressionFactory fact = app.getExpressionFactory() ;
        ELContext el = faces.getELContext() ;
        ValueExpression ve = fact.createValueExpression(el, "#{bindings}",  
                                Object.class) ;
        DCBindingContainer bindings = (DCBindingContainer) ve.getValue(el) ;
        return bindings;                        
    }
    
    /**
     * Stores the job chosen in the popup as job_assignment_id, then reruns the task query through
     * executeTable.
     */
    public void jobTitlePopUpListener(ReturnPopupEvent returnPopupEvent) {
        if(AppsLogger.isEnabled(AppsLogger.FINER)){
            AppsLogger.write("Entering oracle.apps.hcm.performance.documents.publicUi.bean.InitiateEvaluation","\n\nreturnPopupEvent ... "+returnPopupEvent.getReturnValue(),AppsLogger.FINER);
        }
        ArrayList r = null;
        RowKeySetImpl key = null;
        HashMap hm = null;
        String jobId="JobId";
        // A list result must carry the selected row's attributes as a HashMap in its first
        // element. The map is scanned for "JobId", whose value is parsed from its string form, so
        // either "300" or a Long 300 gives 300L. A non-numeric value throws NumberFormatException.
        if(returnPopupEvent.getReturnValue() instanceof ArrayList) {
            r =  (ArrayList) returnPopupEvent.getReturnValue() ;
            hm = (HashMap) r.get(0);
            for(Iterator i = hm.entrySet().iterator();i.hasNext();){
                Map.Entry me=(Map.Entry) i.next();
                if(AppsLogger.isEnabled(AppsLogger.FINER)){
                    AppsLogger.write("oracle.apps.hcm.performance.documents.publicUi.bean.InitiateEvaluation",me.getKey() + " : " + me.getValue() ,AppsLogger.FINER);
                }
                if(me.getKey().equals(jobId)) {
                    Long convertedId = Long.parseLong(me.getValue().toString());
                    this.setJob_assignment_id(convertedId);
                    if(AppsLogger.isEnabled(AppsLogger.FINER)){
                        AppsLogger.write("oracle.apps.hcm.performance.documents.publicUi.bean.InitiateEvaluation","jobId = "+ this.getJob_assignment_id(),AppsLogger.FINER);
                    }
                    break;
                }
            }
        } else {
            // Any other return value is cast to RowKeySetImpl. Only the first row key is used, and
            // the first attribute of its first Key is parsed in the same way.
            key = (RowKeySetImpl) returnPopupEvent.getReturnValue() ;
            for (Iterator it = key.iterator();  it.hasNext() ; ) {
                List k = (List) it.next();
                Key ken = (Key) k.get(0);
                String s = ken.getAttribute(0).toString();
                Long convertedId = Long.parseLong(s);
                this.setJob_assignment_id(convertedId);
                if(AppsLogger.isEnabled(AppsLogger.FINER)){
                    AppsLogger.write("oracle.apps.hcm.performance.documents.publicUi.bean.InitiateEvaluation","jobid2 = "+ this.getJob_assignment_id(),AppsLogger.FINER);
                }
                break;
            }
        }        
        // Runs whether or not an ID was found, so the table refreshes even when job_assignment_id
        // keeps its earlier value.
        executeTable(taskTable, "ExecuteWithParams");    
        if(AppsLogger.isEnabled(AppsLogger.FINER)){
            AppsLogger.write(this,"Leaving InitiateEvaluation::jobTitlePopUpListener method",AppsLogger.FINER);
        }
    }
    
    /**
    * Executes the given operation binding and refreshes the table.
    * @param tableName The table to refresh.
    * @param actionName The name of the operation binding to execute.
    */
    public void executeTable(RichTable tableName, String actionName) {
        if(AppsLogger.isEnabled(AppsLogger.FINER)){
            AppsLogger.write(this,"Entering InitiateEvaluation::executeTable method",AppsLogger.FINER);
        }
        FacesContext faces = FacesContext.getCurrentInstance();
        // The operation binding is looked up by name in the current page bindings.
        OperationBinding op1 = getDCBindingContainer(faces).getOperationBinding(actionName);
        op1.execute();
        // Errors from the operation are only logged at FINER level: nothing is thrown, and the
        // table is still refreshed.
        if (!op1.getErrors().isEmpty()) {
            if(AppsLogger.isEnabled(AppsLogger.FINER)){
                AppsLogger.write("oracle.apps.hcm.performance.documents.publicUi.bean.InitiateEvaluation","Problem  ... ",AppsLogger.FINER);
            }
        }
        AdfFacesContext adfctx = AdfFacesContext.getCurrentInstance();
        // Queues the table for partial page rendering so it redraws with the new results.
        adfctx.addPartialTarget(tableName);
        if(AppsLogger.isEnabled(AppsLogger.FINER)){
            AppsLogger.write(this,"Leaving InitiateEvaluation::executeTable method",AppsLogger.FINER);
        }
    }

    /**
     * Works like jobTitlePopUpListener for the template popup, storing the ID in template_doc_id
     * from the "TmplPeriodId" map entry or the first row key. It runs no operation and does not
     * refresh any table.
     */
    public void templateIdPopUpListener(ReturnPopupEvent returnPopupEvent) {
        if(AppsLogger.isEnabled(AppsLogger.FINER)){
            AppsLogger.write("Entering oracle.apps.hcm.performance.documents.publicUi.bean.InitiateEvaluation","\n\nreturnPopupEvent ... "+returnPopupEvent.getReturnValue(),AppsLogger.FINER);
        }
        ArrayList list = null;
        HashMap hm =null;
        RowKeySetImpl key = null;
        
        if(returnPopupEvent.getReturnValue() instanceof ArrayList)
        {
            list = (ArrayList) returnPopupEvent.getReturnValue();
            hm = (HashMap) list.get(0);
            for(Iterator i = hm.entrySet().iterator();i.hasNext();){
                Map.Entry me=(Map.Entry) i.next();
                if(AppsLogger.isEnabled(AppsLogger.FINER)){
                    AppsLogger.write("oracle.apps.hcm.performance.documents.publicUi.bean.InitiateEvaluation",me.getKey() + " : " + me.getValue() ,AppsLogger.FINER);
                }
                String tmplPeriodId = "TmplPeriodId";
                if (me.getKey().equals(tmplPeriodId)) {
                    Long convertedId = Long.parseLong(me.getValue().toString());
                    this.setTemplate_doc_id(convertedId);
                    if(AppsLogger.isEnabled(AppsLogger.FINER)){
                        AppsLogger.write("oracle.apps.hcm.performance.documents.publicUi.bean.InitiateEvaluation","tempid = "+this.getTemplate_doc_id(),AppsLogger.FINER);
                    }
                    break;
                }
            }
        } else {
            key = (RowKeySetImpl) returnPopupEvent.getReturnValue() ;
            for (Iterator it = key.iterator();  it.hasNext() ; ) {
                List k = (List) it.next();
                Key ken = (Key) k.get(0);
                String s = ken.getAttribute(0).toString();
                Long convertedId = Long.parseLong(s);
                this.setTemplate_doc_id(convertedId);
                if(AppsLogger.isEnabled(AppsLogger.FINER)){
                    AppsLogger.write("oracle.apps.hcm.performance.documents.publicUi.bean.InitiateEvaluation","tempid2 = "+this.getTemplate_doc_id(),AppsLogger.FINER);
                }
                break;
             }            
         }
        if(AppsLogger.isEnabled(AppsLogger.FINER)){
            AppsLogger.write(this,"Leaving InitiateEvaluation::templateIdPopUpListener method",AppsLogger.FINER);
        }
        
    }
    
    public void setTaskTable(RichTable taskTable) {
        this.taskTable = taskTable;
    }

    public RichTable getTaskTable() {
        return taskTable;
    }

    public void setTemplateId(RichInputComboboxListOfValues templateId) {
        this.templateId = templateId;
    }

    public RichInputComboboxListOfValues getTemplateId() {
        return templateId;
    }

    public void setJobId(RichInputComboboxListOfValues jobId) {
        this.jobId = jobId;
    }

    public RichInputComboboxListOfValues getJobId() {
        return jobId;
    }

    public void setperfTemplateId(RichInputComboboxListOfValues perfTemplateId) {
        this.perfTemplateId = perfTemplateId;
    }

    public RichInputComboboxListOfValues getperfTemplateId() {
        return perfTemplateId;
    }

    public void setTempl01(RichSelectOneChoice templ01) {
        this.templ01 = templ01;
    }

    public RichSelectOneChoice getTempl01() {
        return templ01;
    }

    public void setTemplate_doc_id(Long template_doc_id) {
        this.template_doc_id = template_doc_id;
    }

    public Long getTemplate_doc_id() {
        return template_doc_id;
    }

    public void setJob_assignment_id(Long job_assignment_id) {
        this.job_assignment_id = job_assignment_id;
    }

    public Long getJob_assignment_id() {
        return job_assignment_id;
    }

    /**
     * Value change listener that only writes a FINER log line and never reads the new value.
     */
    public void perfDocName(ValueChangeEvent valueChangeEvent) {
        if(AppsLogger.isEnabled(AppsLogger.FINER)){
            AppsLogger.write("oracle.apps.hcm.performance.documents.publicUi.bean.InitiateEvaluation","\n\n\n\n\n$$$$$$$$$$$$$$$$$$returnValueChangeEvent ... ",AppsLogger.FINER);
        }
    }
}
