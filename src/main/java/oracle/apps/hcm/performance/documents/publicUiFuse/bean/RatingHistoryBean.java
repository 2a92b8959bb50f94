/*
 * Backs a rating history region by tying an ADF graph, a rating history application module and
 * several navigation actions together. When the page first binds a non-null graph, the setter
 * pulls y-axis labels from the application module and installs a tick label callback. The rating
 * scale getter combines the module's graph maximum with two operation bindings. The action
 * listeners either build a UI shell URL from fixed view and task flow ids plus manager ids in page
 * flow scope and redirect to it, or run operation bindings. The smart navigation action fills the
 * person context map and sets scope flags before opening the popup bound through its setter.
 */
package oracle.apps.hcm.performance.documents.publicUiFuse.bean;

import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCDataControl;
import oracle.adf.view.faces.bi.component.graph.UIGraph;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.apps.fnd.applcore.log.AppsLogger;
import oracle.apps.fnd.applcore.patterns.uishell.context.UIShellContext;
import oracle.apps.fnd.applcore.patterns.uishell.ui.bean.FndMethodParameters;
import oracle.apps.fnd.applcore.patterns.util.PatternsPublicUtil;
import oracle.apps.hcm.performance.documents.protectedUiModel.fuse.applicationModule.RatingHistoryUIAMImpl;
import oracle.apps.hcm.performance.documents.publicUiFuse.util.CustomDVTToolTip;
import oracle.apps.hcm.performance.documents.publicUiFuse.util.RatingHistoryTooltipCallback;
import oracle.apps.hcm.talent.common.publicUi.util.PerformanceUIUtil;
import oracle.apps.hcm.talent.common.publicUi.util.TalentUIUtil;
import oracle.binding.BindingContainer;
import oracle.binding.OperationBinding;
import oracle.dss.graph.CustomToolTipCallback;
import oracle.javatools.resourcebundle.BundleFactory;

/**
 * Bean class is for Rating history region in the performance UI.
 */
    
public class RatingHistoryBean
{
  /**
   * Filled on the first getBindings call and kept for the life of the bean.
   */
  private BindingContainer bindings;
  /**
   * Set once the tick label callback has been installed, so setRatingHistoryVO asks the
   * application module for labels only once per bean instance.
   */
  boolean isExecuted = false;
  String sDelimiter = ": ";
  String sWorkerName = "";
  String pFullName = "";
  String pShortName = "";
  String pFirstTaskStepCode = "";
  Long m_selectedMarker = new Long("0");
  Map WorkerId = new HashMap();
  private UIGraph ratingHistoryVO;
  private RichPopup smartNavPopup;
  /**
   * Holds a single entry under the key personId, written by invokeSmartNav and read through
   * getPersonContextMap.
   */
  private Map personContextMap = new HashMap(1);
  private CustomToolTipCallback m_tooltip_callback;
  
  public Map getPersonContextMap() {

    return this.personContextMap;

  }

  /**
   * Resolves the #{bindings} expression only while the cached field is null, so later calls return
   * the same container even if the current binding context has changed.
   */
  public BindingContainer getBindings()
  {
    if (bindings == null)
    {
      FacesContext fc = FacesContext.getCurrentInstance();
      bindings =
              fc.getApplication().evaluateExpressionGet(fc,
                                                                          "#{bindings}",
                                                                          BindingContainer.class);
    }
    return bindings;
  }

  /**
   * Creates the CustomDVTToolTip on the first call and returns that same instance afterwards.
   */
  public CustomToolTipCallback getToolTipCallback()
  {
    if(m_tooltip_callback == null)
    {
      m_tooltip_callback = new CustomDVTToolTip();
    }
    return m_tooltip_callback;
  }

  /**
   * Returns the Application Module.
   * @return RatingHistoryUIAMImpl
   */
  private RatingHistoryUIAMImpl getRatingHistoryAM()
  {
    // Requires the current bindings entry to contain a data control named
    // RatingHistoryUIAMDataControl, whose data provider is cast to the module implementation.
    DCBindingContainer bindingContainer =(DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();  
    DCDataControl dc = bindingContainer.findDataControl("RatingHistoryUIAMDataControl");
    return (RatingHistoryUIAMImpl)dc.getDataProvider();
  }


  /**
   * Sets the rating history VO.
   * @param ratingHistoryVO
   */
  public void setRatingHistoryVO(UIGraph ratingHistoryVO)
  {
    
    this.ratingHistoryVO = ratingHistoryVO;
   
    // The setter may run many times as the page binds the component; only the first call with a
    // non-null graph reaches the application module, and later calls just store the component.
    if (!isExecuted &&  ratingHistoryVO != null)
    {
        RatingHistoryUIAMImpl am = getRatingHistoryAM();
        
        // The label map goes to RatingHistoryTooltipCallback, which the graph then uses to draw
        // its Y1 tick labels.
        HashMap yLabels = am.getYAxisLabels();
        
        if (ratingHistoryVO != null)
        {
            // this is used to render labels in the graph
            ratingHistoryVO.setY1TickLabelCallback(new RatingHistoryTooltipCallback(yLabels));
           
        }
       
        // Set after the callback is attached, so any later graph passed to this setter keeps
        // whatever callback it already has.
        isExecuted = true;
      
    }
  }

  
  /**
   * Gets the Rating level count.
   * @return Long
   */
  public Long getRatingLevelCount()
  {
    // Runs the getRatingLevelCount operation binding on every call and casts its result to Long;
    // nothing is cached.
    Long ratingLevelCount = (Long) PerformanceUIUtil.invokeEL("#{bindings.getRatingLevelCount.execute}");
    return ratingLevelCount;
  }
  
  
  /**
   * Gets the Graph Max Value.
   * @return float
   */
  public float getGraphMaxValue()
  {
    // Stays 0 when no application module is found.
    float graphMaxValue = 0.0f;
    RatingHistoryUIAMImpl am = getRatingHistoryAM();
    if (am != null)
    {
      graphMaxValue = am.getGraphMaxValue();
    }
    return graphMaxValue;
  }
  
  /**
   * Gets the Rating Scale value.
   * @return float
   */
  public float getRatingScale()
  {
    float ratingScale = 0.0f;
    // The operation result is cast to Boolean and unboxed to a primitive before the branch below.
    boolean isValidNumber = (Boolean) PerformanceUIUtil.invokeEL("#{bindings.getIsValidNumber.execute}");
    float graphMaxValue = getGraphMaxValue();
    // With a valid number the scale is the maximum divided by the level count, for example 5.0
    // over 5 levels gives 1.0, and it stays 0 when the maximum is not positive; otherwise the
    // scale is the maximum itself.
    if (isValidNumber)
    {
      Long ratingLevelCount = getRatingLevelCount();
      if (graphMaxValue > 0.0f)
      {
        ratingScale = graphMaxValue/ratingLevelCount;
      }
    }
    else
    {
      ratingScale = graphMaxValue;
    }
    return ratingScale;
  }
  
  
  /**
   * Gets the Performance document header info.
   * @return HashMap
   */
  public HashMap getPerfDocHeader()
  {
    // Runs the getPerfDocHeader operation binding on each call and casts the result to HashMap.
    HashMap m = (HashMap)TalentUIUtil.invokeEL("#{bindings.getPerfDocHeader.execute}");
    return m;
  }

  /**
   * Gets the rating history VO.
   * @return UIGraph
   */
  public UIGraph getRatingHistoryVO()
  {
    return ratingHistoryVO;
  }

    /**
     * Redirects to Overview Page.
     * @param taskFlow
     * @param taskLabel
     */
    private void redirectToOverviewPage(String taskFlow, String taskLabel)
    {
      // Asks UIShellContext for a URL to the PerformanceWorkArea view of ORA_HCM_UI, passing the
      // caller's task flow id and label and null for every other argument. An empty or null URL is
      // only logged at FINEST, and an IOException from the redirect is logged at FINER and
      // swallowed, so in both cases the action ends without navigating.
      FacesContext facesContext = FacesContext.getCurrentInstance();
      
      //Use ShellContext to get dynamic URL, passing the required parameters.
      String url = "";
      String viewId = "PerformanceWorkArea";
      String  webAPP = "ORA_HCM_UI";
      String pageParametersList = null;
      String navTaskFlowId = null;
      navTaskFlowId = taskFlow;
      String navTaskKeyList = null;
      String navTaskParametersList = null;
      String navTaskLabel =  taskLabel;
      FndMethodParameters methodParameters = null;
    
      try 
      {
          //call getURL method from UIShellContext
          UIShellContext uiContext = new UIShellContext();

          url = 
              uiContext.getURL(  viewId, webAPP,pageParametersList,navTaskFlowId,navTaskKeyList,
                                 navTaskParametersList,navTaskLabel,methodParameters);

            // Redirects only when the URL is non-null and non-empty.
            if (null != url && !"".equals(url))
            {
                //Redirecting to the new build URL
                facesContext.getExternalContext().redirect(url);
            }
            else if (AppsLogger.isEnabled(AppsLogger.FINEST)) 
            {
                AppsLogger.write(this, "Can not determine Overview Page URL", AppsLogger.FINEST);
            }
      } 
      catch (IOException e) 
      {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) 
        {
            AppsLogger.write(this, "URL Exception", AppsLogger.FINER);
        }
      }
    }

    /**
     * Redirects to Performance Management work area.
     * @param actionEvent
     */
    public void redirectToPerformanceWorkArea(ActionEvent actionEvent) 
    {
          // Passes a null task flow id and an empty label, so only the view id and web app shape
          // the URL.
          redirectToOverviewPage(null, "");
    }
  
    /**
     * Redirects to Manage Goals work area.
     * @param actionEvent
     */
    public void redirectToGoalsWorkArea(ActionEvent actionEvent) 
    {
        FacesContext facesContext = FacesContext.getCurrentInstance();
        
        //Use ShellContext to get dynamic URL, passing the required parameters.
        
        String url = "";
        String viewId = "ManageGoalsWorkArea";
        
        String  webAPP = "ORA_HCM_UI";
        String pageParametersList = null;
        String navTaskFlowId = null;        
        // Fixed task flow for the goals view; the label comes from the goals resource bundle
        // below.
        navTaskFlowId = "/WEB-INF/oracle/apps/hcm/goals/core/publicUi/flow/ManagerDirectUIFlow.xml#ManagerDirectUIFlow";
        String navTaskKeyList = null;
        String navTaskParametersList = "";        
        String navTaskLabel =  null;
        FndMethodParameters methodParameters = null;

        ResourceBundle resBundle = BundleFactory.getBundle("oracle.apps.hcm.goals.resource.HcmGoalTopGenBundle");
        // The bundle is fetched without a locale argument, unlike redirectToManagerEvals, which
        // passes the view root locale.
        navTaskLabel = resBundle.getString("Header.MyWorkersGoals");
        
        try 
        {
              UIShellContext uiContext = new UIShellContext();
              // The manager ids come from page flow scope and are sent as the worker parameters of
              // the goals flow.
              Long managerId = (Long)TalentUIUtil.evaluateEL("#{pageFlowScope.pManagerId}");
              Long managerAssignmentId = (Long)TalentUIUtil.evaluateEL("#{pageFlowScope.pManagerAssignmentId}");
              // The parameter list is built only when both ids are present; otherwise it stays the
              // empty string. For example, manager id 100 and assignment id 200 give
              // pWorkerAssignmentId=200;pWorkerPersonId=100.
              if(managerId != null && managerAssignmentId != null){
                navTaskParametersList = "pWorkerAssignmentId="+
                                         Long.toString(managerAssignmentId.longValue())+
                                         ";pWorkerPersonId="+Long.toString(managerId.longValue());
              }
              url = uiContext.getURL(viewId,webAPP, pageParametersList,navTaskFlowId,navTaskKeyList,
                                     navTaskParametersList,navTaskLabel, methodParameters);
              if (null != url && !"".equals(url))
              {
                  //Redirecting to the new build URL
                  facesContext.getExternalContext().redirect(url);              
              }
              else if (AppsLogger.isEnabled(AppsLogger.FINEST)) 
              {
                  AppsLogger.write(this, "Can not determine My Workers goals Page URL", AppsLogger.FINEST);
              }
         } 
         catch (IOException e) 
         {
            if (AppsLogger.isEnabled(AppsLogger.FINER)) 
            {
                AppsLogger.write(this, "URL Exception", AppsLogger.FINER);
            }
         }
    }
    
  /**
   * Navigates through the global menu to the manager performance node.
   * @param actionEvent
   */
  public void redirectToMyManagerEvaluation(ActionEvent actionEvent) {
    // Navigates through the globalMenuNavigate operation binding with a fixed global node id and
    // null task node and task parameters. If the binding is absent nothing happens, and any
    // exception is logged at SEVERE with its stack trace and then swallowed.
    if (AppsLogger.isEnabled(AppsLogger.FINER)) 
    {
        AppsLogger.write(this, "Entering redirectToMyManagerEvaluation", AppsLogger.FINER);
    }   
    Object returnVal = null;
    String globalItemNodeId = "MANAGER_RESOURCES_HRA_HCMPERFORMANCE_FUSE_PERFORMANCE";
    Object taskItemNodeId = null;
    Object taskParametersList = null;
    try 
    {
        // Reads #{bindings} directly here rather than through the cached getBindings.
        DCBindingContainer bindings =(DCBindingContainer)TalentUIUtil.evaluateEL("#{bindings}");
        OperationBinding opBinding =  bindings.getOperationBinding("globalMenuNavigate");
        if (opBinding != null) 
        {
           opBinding.getParamsMap().put("globalItemNodeId", globalItemNodeId);
           opBinding.getParamsMap().put("taskItemNodeId", taskItemNodeId);
           opBinding.getParamsMap().put("taskParametersList", taskParametersList);
           returnVal = opBinding.execute();
        }
    } 
    catch (Exception e)
    {
        if (AppsLogger.isEnabled(AppsLogger.SEVERE))
        {
            AppsLogger.write(RatingHistoryBean.class, " Exception In Method:redirectToMyManagerEvaluation  : ",AppsLogger.SEVERE);
            AppsLogger.write(RatingHistoryBean.class,e);
        }
    }
    if (AppsLogger.isEnabled(AppsLogger.FINER)) 
    {
        AppsLogger.write(this, "Leaving redirectToMyManagerEvaluation", AppsLogger.FINER);
    }
  }

  /**
   * Navigates to the My Manager Evaluations page.
   * @param actionEvent
   */
  public void redirectToManagerEvals(ActionEvent actionEvent) {
      if (AppsLogger.isEnabled(AppsLogger.FINER)) {
          AppsLogger.write(this, "Entering redirectToManagerEvals", AppsLogger.FINER);
      }
      // The label is resolved in the view root's locale.
      Locale locale = FacesContext.getCurrentInstance().getViewRoot().getLocale();
      ResourceBundle bundle =
        BundleFactory.getBundle("oracle.apps.hcm.performance.resource.HcmPerformanceTopGenBundle", locale);
      String navTaskLabel = bundle.getString("Header.MyManagerEvaluations");
      // The label is placed in page flow scope before the navigateToManagerEvals operation runs,
      // so it is already set during that call.
      TalentUIUtil.setEL("#{pageFlowScope.pNavTaskLabel}", navTaskLabel);
      TalentUIUtil.invokeEL("#{bindings.navigateToManagerEvals.execute}");
      if (AppsLogger.isEnabled(AppsLogger.FINER)) {
          AppsLogger.write(this, "Leaving redirectToManagerEvals", AppsLogger.FINER);
      }
  }
    
  /**
   * Redirects the manager to the line manager dashboard.
   * @param actionEvent
   */
   public void redirectToManagerResources(ActionEvent actionEvent) 
   {
        // Builds a URL for the DashLineManager view with the line manager dashboard task flow, and
        // handles an empty URL and IOException the same way as redirectToOverviewPage.
        FacesContext facesContext = FacesContext.getCurrentInstance();
          
        //Use ShellContext to get dynamic URL, passing the required parameters.
        String url = "";
        String viewId = "DashLineManager";
        String webAPP = "ORA_HCM_UI";

        String pageParametersList = null;
        String navTaskFlowId = "/WEB-INF/oracle/apps/hcm/dashboards/lineManager/publicUi/flow/HcmDashLineManagerFlow.xml#HcmDashLineManagerFlow";

        String navTaskKeyList = null;
        String navTaskParametersList = "";
        String navTaskLabel =  null;
        FndMethodParameters methodParameters = null;

        try 
        {
                UIShellContext uiContext = new UIShellContext();
                Long managerId = (Long)TalentUIUtil.evaluateEL("#{pageFlowScope.pManagerId}");
                Long managerAssignmentId = (Long)TalentUIUtil.evaluateEL("#{pageFlowScope.pManagerAssignmentId}");
                // As in the goals redirect, parameters are added only when both ids exist, but
                // with different keys and order: ids 100 and 200 give
                // personId=100;assignmentId=200.
                if(managerId != null && managerAssignmentId != null){
                  navTaskParametersList = "personId="+
                                          Long.toString(managerId.longValue())+
                                          ";assignmentId="+Long.toString(managerAssignmentId.longValue());
                 }
                url = uiContext.getURL(viewId,webAPP,pageParametersList,navTaskFlowId,
                                      navTaskKeyList,navTaskParametersList,navTaskLabel,methodParameters);
                if (null != url && !"".equals(url))
                {
                    //Redirecting to the new build URL
                    facesContext.getExternalContext().redirect(url);
                }
                else if (AppsLogger.isEnabled(AppsLogger.FINEST)) 
                {
                    AppsLogger.write(this, "Can not determine Overview Page URL", AppsLogger.FINEST);
                }
        } 
        catch (IOException e) 
        {
            if (AppsLogger.isEnabled(AppsLogger.FINER)) 
            {
                AppsLogger.write(this, "URL Exception", AppsLogger.FINER);
            }
        }
    }  
    
    /**
     * Reads pPersonId from page flow scope, re-evaluating the expression for each check. A Long is
     * used as is and a String is parsed, which throws NumberFormatException if it is not numeric;
     * null or any other type leaves 0. The id goes into the person context map and both scope
     * flags are set to Y before the popup opens, aligned after the start of the component that
     * fired the event.
     */
    public void invokeSmartNav(ActionEvent actionEvent) {
      Long personId = 0L;
      if (PerformanceUIUtil.evaluateEL("#{pageFlowScope.pPersonId}") instanceof Long){
        personId = (Long) PerformanceUIUtil.evaluateEL("#{pageFlowScope.pPersonId}");
      }
      else if (PerformanceUIUtil.evaluateEL("#{pageFlowScope.pPersonId}") instanceof String){
         personId = new Long((String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pPersonId}"));
      }
      getPersonContextMap().put("personId", personId);
      //Setting refresh flag for the page refresh.
      TalentUIUtil.setEL("#{requestScope.refresh}", "Y");
      TalentUIUtil.setEL("#{pageFlowScope.showPersonContextInfo}", "Y");

      RichPopup.PopupHints hints = new RichPopup.PopupHints();
      hints.add(RichPopup.PopupHints.HintTypes.HINT_ALIGN_ID, actionEvent.getComponent());
      hints.add(RichPopup.PopupHints.HintTypes.HINT_ALIGN, RichPopup.PopupHints.AlignTypes.ALIGN_AFTER_START);
      PatternsPublicUtil.invokePopup(smartNavPopup, hints);
    }

    /**
     * Sets the smartnav popup object
    * @param smartNavPopup  
    */
   public void setSmartNavPopup(RichPopup smartNavPopup) {
     // Component binding from the page; invokeSmartNav opens whatever popup was last set here.
     this.smartNavPopup = smartNavPopup;
   }

  /**
   * Gets the smartnav popup object
   * @return smartNavPopup
   */
  public RichPopup getSmartNavPopup() {
    return smartNavPopup;
  }
}
