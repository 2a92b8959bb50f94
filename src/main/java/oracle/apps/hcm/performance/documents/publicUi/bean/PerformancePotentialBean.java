/*
 * Handles value changes on a performance and potential analytics page, building on
 * BaseAnalyticsBean. A new comparison criterion is written to page flow scope, copied to the
 * header by the moveComparisonCriteriaToHeader binding, and followed by loadGraph. A level change
 * first runs the base handling. It then records the chosen level on the first row of the template
 * period LOV view object from the PerformancePotentialUIAM data control.
 */
package oracle.apps.hcm.performance.documents.publicUi.bean;

import javax.faces.event.ValueChangeEvent;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCDataControl;
import oracle.apps.financials.commonModules.shared.common.model.utils.RowCountHelper;
import oracle.apps.fnd.applcore.log.AppsLogger;
import oracle.apps.hcm.performance.documents.protectedUiModel.applicationModule.PerformancePotentialUIAMImpl;
import oracle.apps.hcm.talent.common.publicModel.TalentViewObjectImpl;
import oracle.apps.hcm.talent.common.publicModel.TalentViewRowImpl;
import oracle.apps.hcm.talent.common.publicUi.util.PerformanceUIUtil;
import oracle.jbo.Row;

public class PerformancePotentialBean extends BaseAnalyticsBean
{

  public void handleComparisonCriteriaChange(ValueChangeEvent valueChangeEvent)
  {
    if(AppsLogger.isEnabled(AppsLogger.FINER))
    {
      AppsLogger.write(this, "Entering handleComparisonCriteriaChange Bean method", AppsLogger.FINER);
    }
    // The new criterion is stored in page flow scope before the header copy and the graph reload
    // run.
    PerformanceUIUtil.setEL("#{pageFlowScope.ComparisonCriteria}", valueChangeEvent.getNewValue());
    //Call the AM method to copy selected criteria to Header
    PerformanceUIUtil.invokeEL("#{bindings.moveComparisonCriteriaToHeader.execute}");
    loadGraph();
    if(AppsLogger.isEnabled(AppsLogger.FINER))
    {
      AppsLogger.write(this, "Leaving handleComparisonCriteriaChange Bean method", AppsLogger.FINER);
    }
  }
  
  @Override
  public void handleLevelChange(ValueChangeEvent valueChangeEvent)
  {
      
      if(AppsLogger.isEnabled(AppsLogger.FINER))
    {
      AppsLogger.write(this, "Entering handleLevelChange method", AppsLogger.FINER);
    }
      // Base class handling runs first; the level stored below is an extra step on top of it.
      super.handleLevelChange(valueChangeEvent);      
      DCBindingContainer bindingContainer =(DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
      DCDataControl dc = bindingContainer.findDataControl("PerformancePotentialUIAMDataControl");
      PerformancePotentialUIAMImpl am = (PerformancePotentialUIAMImpl) dc.getDataProvider();      
      
      if(am != null)
      {
      TalentViewObjectImpl tmplPeriodsVO = am.getTemplatePeriodLOVVO();
      
      // With an empty template period LOV nothing is stored.
      if(!RowCountHelper.containsNoRows(tmplPeriodsVO))
      {
          Row transientLOVRow = (TalentViewRowImpl) tmplPeriodsVO.first();
          
          //Store the selected level on the first row of the template period LOV
          if(valueChangeEvent != null && valueChangeEvent.getNewValue() != null && (Long)valueChangeEvent.getNewValue() == 1)
          {
            // The new value must be a Long; 1 stores 1, while any other value, a null value or a
            // null event stores 99999, so choosing 2 stores 99999.
            transientLOVRow.setAttribute("Level",1L);
          }
          else
          {
            transientLOVRow.setAttribute("Level",99999L);
          }
      }
      }
      
      if(AppsLogger.isEnabled(AppsLogger.FINER))
    {
      AppsLogger.write(this, "Leaving handleLevelChange method", AppsLogger.FINER);
    }
      
  }
}
