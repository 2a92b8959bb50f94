/*
 * Clears the Attribute2 binding whenever the Attribute1 choice changes to "N"; purgeData holds the
 * page's select component.
 */
package oracle.apps.hcm.performance.docs.essUi.bean;

import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
import oracle.apps.hcm.performance.docs.essUi.util.ADFUtil;

public class TransferPerfDocswithManagerChangeBean {
    private RichSelectOneChoice purgeData;
  public TransferPerfDocswithManagerChangeBean() {
    super();
    
  }

    public void valueChangeListenerOfAttribute1(ValueChangeEvent valueChangeEvent) {
      String option = (String)valueChangeEvent.getNewValue();
        // The literal goes first so a null new value causes no error; null or any value other than
        // exactly "N" leaves Attribute2 as it is.
        if("N".equals(option)){
          ADFUtil.setEL("#{bindings.Attribute2.inputValue}",null);
        }
    }

    public void setPurgeData(RichSelectOneChoice purgeData) {
        this.purgeData = purgeData;
    }

    public RichSelectOneChoice getPurgeData() {
        return purgeData;
    }
}
