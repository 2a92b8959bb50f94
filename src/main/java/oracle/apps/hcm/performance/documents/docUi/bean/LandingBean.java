/*
 * Supports the performance landing page. initCurrentEval asks the landing application module to
 * set up the current evaluation and publishes whether one exists. getFormattedHeading builds a
 * translated heading with the document name filled in, using getTransText to read text from the
 * performance general resource bundle in the view's locale.
 */
package oracle.apps.hcm.performance.documents.docUi.bean;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.context.FacesContext;

import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.apps.fnd.applcore.log.AppsLogger;
import oracle.apps.hcm.performance.documents.docUiModel.applicationModule.PerformanceLandingAMImpl;
import oracle.apps.hcm.talent.common.publicUi.util.TalentUIUtil;
import oracle.javatools.resourcebundle.BundleFactory;
import oracle.javatools.resourcebundle.NamedMessageFormat;

public class LandingBean {
    public LandingBean() {
        super();
    }

    public void initCurrentEval(){        
    if (AppsLogger.isEnabled(AppsLogger.FINER)) {
        AppsLogger.write(this, "Entering initCurrentEval", AppsLogger.FINER);
         }
        PerformanceLandingAMImpl AM = (PerformanceLandingAMImpl)TalentUIUtil.getBindingContainer()
                                         .findDataControl("PerformanceLandingAMDataControl")
                                         .getApplicationModule();
        
        
       // The Boolean result is stored as is in pCurrentEvalExists, so a null from the module stays
       // null rather than becoming false.
       Boolean exists=AM.initCurrentEvaluation();    
        
       Map<String, Object> pageFlowScope = AdfFacesContext.getCurrentInstance().getPageFlowScope();
       pageFlowScope.put("pCurrentEvalExists", exists);

       if (AppsLogger.isEnabled(AppsLogger.FINER)) {
           AppsLogger.write(this, "Leaving initCurrentEval", AppsLogger.FINER);
       }
       }
    
    
     public String getFormattedHeading() {
        
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering getFormattedHeading", AppsLogger.FINER);
        }
        
        // The template's PERFORMANCE_DOCUMENT_NAME placeholder is filled by NamedMessageFormat
        // from the DocumentName binding's input value. When getTransText yields an empty string,
        // the heading is empty.
        String formattedHeading = getTransText("OText.ItstimeforPERFORMANCEDOCUMENTNAME", "GenBundle");
        Map<String, Object> paramMap = new HashMap<>();
                
        String documentName = (String) TalentUIUtil.evaluateEL("#{bindings.DocumentName.inputValue}");
        paramMap.put("PERFORMANCE_DOCUMENT_NAME", documentName);
                                
        formattedHeading = NamedMessageFormat.formatMsg(formattedHeading, paramMap);                
         
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving getFormattedHeading", AppsLogger.FINER);
        }
        
        return formattedHeading;
    }
    
    /**
     * Returns an empty string unless a FacesContext with a view root and a locale exists and
     * BundleName is exactly GenBundle. Otherwise the key is looked up in the bundle for the view's
     * locale, and a missing key makes ResourceBundle.getString throw MissingResourceException.
     */
    public String getTransText(String transId, String BundleName) {
         if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering getTransText", AppsLogger.FINER);
         }

         String transText = "";

         if (FacesContext.getCurrentInstance() != null &&
             FacesContext.getCurrentInstance().getViewRoot() !=
             null) {

             Locale locale =
                 FacesContext.getCurrentInstance().getViewRoot().getLocale();
             if (locale != null) {
                 ResourceBundle genBundle =
                     BundleFactory.getBundle("oracle.apps.hcm.performance.resource.HcmPerformanceTopGenBundle",
                                             locale);

                 if ("GenBundle".equals(BundleName))
                     transText =
                             genBundle.getString(transId);
             }
         }
         if (AppsLogger.isEnabled(AppsLogger.FINER)) {
             AppsLogger.write(this, "Leaving getTransText", AppsLogger.FINER);
         }
         return transText;
     }

}
