/*
 * Holds the bound side panel drawer and, when asked, collapses the detail item with id sdi2 inside
 * it. The collapsed state is also recorded with the change manager.
 */
package oracle.apps.hcm.performance.documents.publicUiLite.bean;

import java.util.HashMap;

import javax.faces.application.Application;
import javax.faces.context.FacesContext;

import oracle.adf.view.rich.component.rich.layout.RichPanelDrawer;
import oracle.adf.view.rich.component.rich.layout.RichShowDetailItem;

import org.apache.myfaces.trinidad.change.AttributeComponentChange;
import org.apache.myfaces.trinidad.context.RequestContext;

public class PerformanceSidePanelBean {
    private RichPanelDrawer performanceSidePanel;
    
    public PerformanceSidePanelBean() {
    }
  
    public void setPerformanceSidePanel(RichPanelDrawer performanceSidePanel)  {
        this.performanceSidePanel = performanceSidePanel;
    }
  
    public RichPanelDrawer getPerformanceSidePanel() {
        return performanceSidePanel;
    }
  
        
    /**
     * Uses the instance found in backing bean scope rather than this one, so the drawer must be
     * bound to that instance. Each lookup step stops without error when it finds nothing.
     */
    public void handleCollapseSidePanelEvent(HashMap pPayLoad){
        FacesContext fc = FacesContext.getCurrentInstance();
        Application app = fc.getApplication();
        PerformanceSidePanelBean bean = null;
        bean = app.evaluateExpressionGet(fc, "#{backingBeanScope.PerformanceSidePanelBean}", PerformanceSidePanelBean.class);
        if(bean != null) {
            RichPanelDrawer pd = bean.performanceSidePanel;
            if(pd != null) {
                RichShowDetailItem sd = null;
                sd = (RichShowDetailItem) pd.findComponent("sdi2");
                if (sd != null) {
                    // Setting the attribute changes the live item, and the recorded attribute
                    // change lets the change manager hold disclosed=false as well.
                    sd.setDisclosed(false);
                    AttributeComponentChange aa = new AttributeComponentChange("disclosed", false);
                    RequestContext adfContext = RequestContext.getCurrentInstance();
                    adfContext.getChangeManager().addComponentChange(FacesContext.getCurrentInstance(), 
                                                                     sd, aa);
                }
            }
        }  
    }            

    
}
