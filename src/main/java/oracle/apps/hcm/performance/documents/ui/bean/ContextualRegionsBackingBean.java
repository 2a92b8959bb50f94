/*
 * Backing bean for two accordion components that the page binds to this bean, used to rerender a
 * contextual area and decide whether it is shown. refreshContextualShowDetailItems adds the
 * children of one accordion, plus the contextual accordion itself, as partial targets. When only
 * the contextual accordion is bound, it also runs collapse or expand operation bindings chosen by
 * a section test. getContextualPanelAccordian uses the same test to set
 * pageFlowScope.contextualAreaCollapsed once per page flow. If the participant feedback region is
 * bound, it takes precedence and no collapse or expand runs.
 */
package oracle.apps.hcm.performance.documents.ui.bean;

import java.util.Iterator;
import java.util.List;

import javax.faces.component.UIComponent;

import oracle.adf.view.rich.component.rich.layout.RichPanelAccordion;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.apps.fnd.applcore.log.AppsLogger;
import oracle.apps.hcm.talent.common.publicUi.util.PerformanceUIUtil;
import oracle.binding.OperationBinding;

public class ContextualRegionsBackingBean {
    /**
     * This accordion is bound by the page through its setter; its getter has a side effect on
     * pageFlowScope.
     */
    private RichPanelAccordion contextualPanelAccordian;
    private RichPanelAccordion participantFeedBackContextualRegion;
    
    

    public void refreshContextualShowDetailItems() {
      if (AppsLogger.isEnabled(AppsLogger.FINER)){
        AppsLogger.write(this,"Entering refreshContextualShowDetailItems method",AppsLogger.FINER);
      }
        AdfFacesContext adfctx = AdfFacesContext.getCurrentInstance();
        // When the participant feedback region is bound, only rerendering happens: its children
        // and the contextual accordion are refreshed, and no collapse or expand operation runs.
        if (getParticipantFeedBackContextualRegion() != null) {
            List<UIComponent> listOfShowDetailItems =
                getParticipantFeedBackContextualRegion().getChildren();
            for (Iterator iter = listOfShowDetailItems.iterator();
                 iter.hasNext(); ) {
                adfctx.addPartialTarget((UIComponent)iter.next());
            }
            // Going through the getter here also sets the pageFlowScope collapsed flag if it is
            // still unset.
            adfctx.addPartialTarget(getContextualPanelAccordian());
        } else if (getContextualPanelAccordian() != null) {
            List<UIComponent> listOfShowDetailItems =
                getContextualPanelAccordian().getChildren();
            for (Iterator iter = listOfShowDetailItems.iterator();
                 iter.hasNext(); ) {
                adfctx.addPartialTarget((UIComponent)iter.next());
            }
            adfctx.addPartialTarget(getContextualPanelAccordian());
            
            String sectionTypeCode=(String)PerformanceUIUtil.evaluateEL("#{bindings.SectionTypeCode.inputValue}");
            Long perfRatingModel=(Long)PerformanceUIUtil.evaluateEL("#{bindings.PerfRatingModelId.inputValue}");
            String sectionWeight=(String)PerformanceUIUtil.evaluateEL("#{bindings.SectionWeightFlag.inputValue}");
            // The area is hidden when the section type is null, MFF, WFF or QUESTIONNAIRE (matched
            // case-sensitively), or GOAL (case-insensitive) with a weight flag other than "Y" and
            // no rating model. For example, GOAL with "N" and a null model collapses, while GOAL
            // with "N" and model 100 expands.
            if((null==sectionTypeCode) || ("MFF".equals(sectionTypeCode)) || ("WFF".equals(sectionTypeCode)) || ("QUESTIONNAIRE".equals(sectionTypeCode)) ||
                ("GOAL".equalsIgnoreCase(sectionTypeCode) && !"Y".equalsIgnoreCase(sectionWeight) && perfRatingModel==null))
            {
                //do not show the contextual area
             
                OperationBinding operationBinding = PerformanceUIUtil.getBindings().getOperationBinding("collapseContextualArea");
                // Each operation runs only if the page's bindings define it, so a missing binding
                // is skipped silently. The collapse runs before the zero-width change.
                if (operationBinding != null) {
                    operationBinding.execute();
                }
                operationBinding = PerformanceUIUtil.getBindings().getOperationBinding("displayZeroWidthContextualArea");
                if (operationBinding != null) {
                    operationBinding.execute();
                }
            } else{
                // Expanding runs before the default-width change, mirroring the order in the hide
                // branch.
                OperationBinding operationBinding = PerformanceUIUtil.getBindings().getOperationBinding("expandContextualArea");
                if (operationBinding != null) {
                    operationBinding.execute();
                }
                operationBinding = PerformanceUIUtil.getBindings().getOperationBinding("displayDefaultWidthContextualArea");
                if (operationBinding != null) {
                    operationBinding.execute();
                }
            }
        }
      if (AppsLogger.isEnabled(AppsLogger.FINER)){
        AppsLogger.write(this,"Leaving refreshContextualShowDetailItems method",AppsLogger.FINER);
      }
    }


    public void setContextualPanelAccordian(RichPanelAccordion contextualPanelAccordian) {
        this.contextualPanelAccordian = contextualPanelAccordian;
    }

    /**
     * The flag is computed only while it is null, so later section changes within the same page
     * flow do not recompute it. It is set even when no accordion is bound.
     */
    public RichPanelAccordion getContextualPanelAccordian() {
            if(PerformanceUIUtil.evaluateEL("#{pageFlowScope.contextualAreaCollapsed}")==null)
            {
                String sectionTypeCode=(String)PerformanceUIUtil.evaluateEL("#{bindings.SectionTypeCode.inputValue}");
                Long perfRatingModel=(Long)PerformanceUIUtil.evaluateEL("#{bindings.PerfRatingModelId.inputValue}");
                String sectionWeight=(String)PerformanceUIUtil.evaluateEL("#{bindings.SectionWeightFlag.inputValue}");
                if((null==sectionTypeCode) || ("MFF".equals(sectionTypeCode)) || ("WFF".equals(sectionTypeCode)) || ("QUESTIONNAIRE".equals(sectionTypeCode)) ||
                    ("GOAL".equalsIgnoreCase(sectionTypeCode) && !"Y".equalsIgnoreCase(sectionWeight) && perfRatingModel==null))
                {
                    //do not show the contextual area
                PerformanceUIUtil.setEL("#{pageFlowScope.contextualAreaCollapsed}", Boolean.TRUE);
                } else{
                PerformanceUIUtil.setEL("#{pageFlowScope.contextualAreaCollapsed}", Boolean.FALSE);
                }
            }
        
        return contextualPanelAccordian;
    }


    public void setParticipantFeedBackContextualRegion(RichPanelAccordion participantFeedBackContextualRegion) {
        this.participantFeedBackContextualRegion = participantFeedBackContextualRegion;
    }

    public RichPanelAccordion getParticipantFeedBackContextualRegion() {
        return participantFeedBackContextualRegion;
    }
}
