/*
 * Loads evaluation participants by running the executeCurrentEvalParticipants operation binding,
 * reaching the page bindings through a lookup that is cached after first use.
 */
package oracle.apps.hcm.performance.documents.publicUi.bean;

import javax.faces.context.FacesContext;

import oracle.apps.fnd.applcore.log.AppsLogger;
import oracle.binding.BindingContainer;
import oracle.binding.OperationBinding;

public class CurrentPerfDocsForOthersBean {
  
    private BindingContainer bindings;
    
    public BindingContainer getBindings() {
        // Resolved once through the #{bindings} EL expression on first use and kept in the field
        // afterwards, so later calls on this bean reuse the same container.
        if (bindings == null) {
            FacesContext fc = FacesContext.getCurrentInstance();  
            bindings = fc.getApplication().evaluateExpressionGet(fc, "#{bindings}", BindingContainer.class);  }
        return bindings;
    }
    
    public void loadEvalParticipants(){
        if(AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering CurrentPerfDocsForOthersBean::loadEvalParticipants method", AppsLogger.FINER);
        }
        
        //Call the executeCurrentEvalParticipants method binding
        BindingContainer bindings = getBindings();
        OperationBinding operationBinding = bindings.getOperationBinding("executeCurrentEvalParticipants");
        // The operation's return value is ignored; only its effect on the model matters here.
        operationBinding.execute();
        
        if(AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving CurrentPerfDocsForOthersBean::loadEvalParticipants method", AppsLogger.FINER);
        }
    }
 
}
