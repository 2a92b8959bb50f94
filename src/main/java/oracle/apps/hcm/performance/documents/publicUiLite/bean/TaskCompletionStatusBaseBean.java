/*
 * Provides the shared state and data access for the task completion status analytics views. The
 * constructor fills a map of localized labels through getTransText, and getStyles lazily builds a
 * map of inline CSS strings. getTaskNames and getTaskCompSummaryInfo both reach the
 * TaskCompletionStatusAnalyticsUIAMImpl application module through the data control in the current
 * binding container. The protected taskNames field is shared with subclasses, which can reuse the
 * list that getTaskNames stores.
 */
package oracle.apps.hcm.performance.documents.publicUiLite.bean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.faces.context.FacesContext;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCDataControl;
import oracle.apps.hcm.performance.documents.protectedUiModel.applicationModule.TaskCompletionStatusAnalyticsUIAMImpl;
import oracle.javatools.resourcebundle.BundleFactory;

public class TaskCompletionStatusBaseBean {
    /**
     * Last task-name list fetched by getTaskNames, or null until then; each entry is a map that
     * subclasses read by the key "TaskCode".
     */
    protected ArrayList<HashMap> taskNames = null; 
    protected HashMap styles = null;
    
    protected HashMap labels = null;
      
    public TaskCompletionStatusBaseBean() {
      // Labels are resolved once, at construction, in whatever locale is active then; outside a
      // JSF request they are all empty strings.
      labels = new HashMap<>();
      labels.put("STR_PERCENTAGE", getTransText("Link.Percentage.Displayvaluesusingpercentage", "GenBundle") );
      labels.put("STR_ACTUAL", getTransText("Link.Actual.Displayvaluesusingactualnumeri", "GenBundle"));
      // The separator is a literal and is not translated.
      labels.put("STR_VERTICAL_SEPARATOR", "|");
      labels.put("STR_EXPORT_TO_EXCEL", getTransText("OLabel.ExporttoExcel", "GenBundle"));
      labels.put("STR_NUM_ELIG_PD", getTransText("Header.NumberofEligibleWorkersinOrganization", "GenBundle"));
      labels.put("STR_DOC_NOT_CREATED", getTransText("Header.DocumentsNotCreated", "GenBundle"));

    }
    
    public HashMap getLabels() {      
      return labels;
    }
    
    public HashMap getStyles() {
      // Built on first call only; later calls return the same map instance.
      if (styles==null){
        styles = new HashMap<>();
        styles.put("SUMMARY_BOX_BORDER", "width:300px; border:#D0D0D0 solid thin;");
        styles.put("SUMMARY_TEXT_FONT", "font-size:10pt;");
        styles.put("MODE_SELECTOR_TEXT_FONT", "font-size:10pt;");
      }  
      return styles;
    }
    
    /**
     * Gets the list of Task Names and Codes from the TaskCompletionStatusAnalyticsUIAMDataControl.
    */
    public ArrayList<HashMap> getTaskNames() { 
        
        // Assumes the current binding entry is a DCBindingContainer that holds this data control;
        // otherwise the chained calls fail.
        DCBindingContainer bindingContainer = (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
        DCDataControl dc =
                  bindingContainer.findDataControl("TaskCompletionStatusAnalyticsUIAMDataControl");
        TaskCompletionStatusAnalyticsUIAMImpl am = (TaskCompletionStatusAnalyticsUIAMImpl)dc.getDataProvider();
        
        // Each call queries the application module again and overwrites the cached field.
        taskNames = am.getTaskNameList();
        return taskNames;
       
    }
    
    /**
     * Gets the task completion summary from the TaskCompletionStatusAnalyticsUIAMDataControl.
    */
    public HashMap getTaskCompSummaryInfo() {
        
        HashMap taskCompSummary = new HashMap<>();
        DCBindingContainer bindingContainer = (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
        DCDataControl dc =
                  bindingContainer.findDataControl("TaskCompletionStatusAnalyticsUIAMDataControl");
        TaskCompletionStatusAnalyticsUIAMImpl am = (TaskCompletionStatusAnalyticsUIAMImpl)dc.getDataProvider();
        
        taskCompSummary = am.getTaskCompletionSummary();
        return taskCompSummary;
    }
  
    /**
     * Returns an empty string when there is no FacesContext, view root or locale, or when
     * BundleName is none of AttrBundle, GenBundle or CommBundle. For example,
     * ("OLabel.ExporttoExcel", "GenBundle") reads HcmPerformanceTopGenBundle. A key that is
     * missing from the chosen bundle makes getString throw MissingResourceException.
     */
    public String getTransText(String transId, String BundleName ) {
      String transText = "";
      if (FacesContext.getCurrentInstance() != null && FacesContext.getCurrentInstance().getViewRoot() != null) {       
        Locale locale = FacesContext.getCurrentInstance().getViewRoot().getLocale();
        if (locale!=null) {
          // All three bundles are loaded on every call, even though only the one named by
          // BundleName is read.
          ResourceBundle attrBundle = BundleFactory.getBundle("oracle.apps.hcm.performance.resource.HcmPerformanceTopAttrBundle", locale);
          ResourceBundle genBundle = BundleFactory.getBundle("oracle.apps.hcm.performance.resource.HcmPerformanceTopGenBundle", locale);
          ResourceBundle commBundle = BundleFactory.getBundle("oracle.apps.common.acr.resource.ResourcesGenBundle", locale);
          if("AttrBundle".equals(BundleName))
            transText = attrBundle.getString(transId);
          else if("GenBundle".equals(BundleName))
            transText = genBundle.getString(transId);
          else if("CommBundle".equals(BundleName))
            transText = commBundle.getString(transId);        
        }
      }
      return transText;
    }
  
 
}
