/*
 * Sends the user into the performance pages of the UI shell, either from an action event or from
 * an incoming request. The two action listeners look up the "globalMenuNavigate" operation binding
 * on the current page. They set its globalItemNodeId to the worker or the manager performance menu
 * node and its taskItemNodeId to null, then execute it. navigateToFusePages instead reads the
 * "fnd" request parameter and maps its leading task flow reference to a menu node and, for two
 * flows, a task flow id. It then asks UIShellContext for a FuseOverview URL and redirects there.
 * The methods share no state, so each call stands alone.
 */
package oracle.apps.hcm.performance.documents.publicUi.bean;

import java.io.IOException;
import java.net.URLDecoder;

import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.adf.model.binding.DCBindingContainer;
import oracle.apps.fnd.applcore.log.AppsLogger;
import oracle.apps.fnd.applcore.patterns.uishell.context.UIShellContext;
import oracle.apps.fnd.applcore.patterns.uishell.ui.bean.FndMethodParameters;
import oracle.apps.hcm.talent.common.publicUi.util.TalentUIUtil;
import oracle.binding.OperationBinding;

/**
 * Bean that navigates to the worker and manager performance pages.
 */

public class PerformanceNavigateBean {


  /**
   * Worker variant: executes the global menu navigation with the worker performance node, so the
   * result depends entirely on the page's globalMenuNavigate binding.
   */
  public void navigateToWorkerOverview(ActionEvent actionEvent)
  {
    if(AppsLogger.isEnabled(AppsLogger.FINER))
    {
      AppsLogger.write(this, "Entering navigateToWorkerOverview", AppsLogger.FINER);
    }
    Object returnVal = null;
    // Same node that navigateToFusePages uses as its default and for the worker evaluation flows.
    String globalItemNodeId = "MY_INFORMATION_HRA_HCMPERFORMANCE_FUSE_PERFORMANCE" ;
    Object taskItemNodeId = null;
    try
    {
      DCBindingContainer bindings = (DCBindingContainer)
        TalentUIUtil.evaluateEL("#{bindings}");
            
      OperationBinding opBinding =
        bindings.getOperationBinding("globalMenuNavigate");
      // A page without this binding gets no navigation and no log entry.
      if (null != opBinding)
      {
        opBinding.getParamsMap().put("globalItemNodeId", globalItemNodeId);
        opBinding.getParamsMap().put("taskItemNodeId", taskItemNodeId);
        returnVal = opBinding.execute();
            }
          } 
          catch (Exception e)
    {
      // Any failure, including evaluating "#{bindings}", is caught here and logged only when
      // SEVERE logging is on, so the action event never throws.
      if (AppsLogger.isEnabled(AppsLogger.SEVERE))
      {
        AppsLogger.write(this, " Exception In Method:navigateToWorkerOverview : ",
          AppsLogger.SEVERE);
        AppsLogger.write(this, e);
      }
        }
    if(AppsLogger.isEnabled(AppsLogger.FINER))
    {
      AppsLogger.write(this, "Leaving navigateToWorkerOverview", AppsLogger.FINER);
    }
  }

  /**
   * Manager variant: identical steps to navigateToWorkerOverview except for the menu node passed
   * to the binding.
   */
  public void navigateToManagerOverview(ActionEvent actionEvent)
  {
    if(AppsLogger.isEnabled(AppsLogger.FINER))
    {
      AppsLogger.write(this, "Entering navigateToManagerOverview", AppsLogger.FINER);
    }
    Object returnVal = null;
    String globalItemNodeId = "MANAGER_RESOURCES_HRA_HCMPERFORMANCE_FUSE_PERFORMANCE" ;
    Object taskItemNodeId = null;
    try
    {
      DCBindingContainer bindings = (DCBindingContainer)
        TalentUIUtil.evaluateEL("#{bindings}");
      OperationBinding opBinding =
        bindings.getOperationBinding("globalMenuNavigate");
      if (null != opBinding)
      {
        opBinding.getParamsMap().put("globalItemNodeId", globalItemNodeId);
        opBinding.getParamsMap().put("taskItemNodeId", taskItemNodeId);
        returnVal = opBinding.execute();
      }
          } 
          catch (Exception e)
    {
      if (AppsLogger.isEnabled(AppsLogger.SEVERE))
      {
        AppsLogger.write(this, " Exception In Method:navigateToManagerOverview : ",
          AppsLogger.SEVERE);
        AppsLogger.write(this, e);
      }
        }

    if(AppsLogger.isEnabled(AppsLogger.FINER))
    {
      AppsLogger.write(this, "Leaving navigateToManagerOverview", AppsLogger.FINER);
    }
  }

  /**
   * Builds a shell URL from the "fnd" request parameter and redirects to it; when that parameter
   * is absent the method only logs entry and exit.
   */
  public void navigateToFusePages(){
      
              if(AppsLogger.isEnabled(AppsLogger.FINER))
              {
                AppsLogger.write(this, "Entering navigateToFusePages", AppsLogger.FINER);
              }
              FacesContext facesContext = FacesContext.getCurrentInstance();
              ExternalContext externalContext = facesContext.getExternalContext();
              
              //
              // Page navigation parameters
              //
              String globalItemNodeId  = null;

              String navTaskFlowId = null;
              // webApp and viewId fix the target page of every redirect to FuseOverview; only the
              // menu node, task flow id and task parameters vary.
              String webApp           = "ORA_HCM_UI";
              String viewId           = "FuseOverview";
                            
              //We need to process the FND parameter that comes in
              //from the source FUSE page.  If the source page is a task flow
              //then we need to convert this into an appropriate "navTaskFlowId" parameter
              //to send to the Fuse context task flow.
              String paramTaskFlow = null;
              String paramTaskFlowParameters = null;
              String decodeParameterList = null;
              // The whole navigation runs only when "fnd" is present in the request.
              String parameterList = externalContext.getRequestParameterMap().get("fnd");
              if (parameterList != null)
              {
                try
                {
                  // If decoding fails, decodeParameterList stays null, the split below yields -1,
                  // and the redirect still happens with the default worker node.
                  decodeParameterList = URLDecoder.decode(parameterList, "UTF-8");
                }
                catch (Exception e)
                {
                  if(AppsLogger.isEnabled(AppsLogger.FINER)) 
                  {
                    AppsLogger.write(this, "URL Decode Exception", AppsLogger.FINER);
                  }
                };                
                
                //Set this to default menu node until we fnd out otherwise
                globalItemNodeId="MY_INFORMATION_HRA_HCMPERFORMANCE_FUSE_PERFORMANCE";
                //Take out the task flow name  with associated paramters
                int i = decodeParameterList == null ? -1 : decodeParameterList.indexOf(";");
                // Requires i > 0, so a value with no semicolon, or one starting with a semicolon,
                // yields no task flow; for "X.xml#X;a=1" the flow is "X.xml#X" and the parameters
                // "a=1".
                if (i > 0)
                {
                  paramTaskFlow = decodeParameterList.substring(0, i);
                  paramTaskFlowParameters = decodeParameterList.substring(i+1);
                }
                               
                //Check to see if we have a past TaskFlow defined.
                if (paramTaskFlow != null)
                {

                  // Checks run in this order and the first match wins; an unrecognised flow keeps
                  // the default worker node. The first two flows only choose a menu node, while
                  // the last two also set navTaskFlowId so the shell opens that flow.
                  if (paramTaskFlow.contains("WorkerEvaluationsFlow.xml")) 
                  {
                    globalItemNodeId="MY_INFORMATION_HRA_HCMPERFORMANCE_FUSE_PERFORMANCE";
                  }
                  else if (paramTaskFlow.contains("MgrDirectsEvaluationFlow.xml")) 
                  {
                    globalItemNodeId="MANAGER_RESOURCES_HRA_HCMPERFORMANCE_FUSE_PERFORMANCE";
                  } 
                  else if (paramTaskFlow.contains("ParticipantEvaluateWorkerFlow.xml")) 
                  {
                    globalItemNodeId="MY_INFORMATION_HRA_HCMPERFORMANCE_FUSE_PERFORMANCE";
                    navTaskFlowId = "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/ParticipantEvaluateWorkerFlow.xml#ParticipantEvaluateWorkerFlow"; 
                  }              
                  else if (paramTaskFlow.contains("MgrEvaluateEmployeeFlow.xml"))
                  {
                      globalItemNodeId="MANAGER_RESOURCES_HRA_HCMPERFORMANCE_FUSE_PERFORMANCE";
                      navTaskFlowId = "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/MgrEvaluateEmployeeFlow.xml#MgrEvaluateEmployeeFlow";                      
                  }
                }

                //Set the page parameters list.  The only thing we send in here is the global menu selection defined
                // above or the default as we do here.
               String pageParametersList = "fndGlobalItemNodeId=" + globalItemNodeId;
                              
                //We have no Task Flow Key List parameters to set
                String navTaskKeyList = null;
                String navTaskParametersList = "";
                String navTaskLabel = "";

                // The text after the first semicolon is passed through unchanged as the task flow
                // parameters; it is null when no task flow was split off.
                navTaskParametersList =  paramTaskFlowParameters;
                
                //We have no method action to execute on the page.
                FndMethodParameters methodParameters = null;
                            
                //A URL object to hold the final task flow URL
                String url = "";
                            
                                try
                                {                                
                    // Retrieve the task flow URL from the UI shell context
                    UIShellContext uiContext = new UIShellContext();
                    // UIShellContext combines the view, web app, menu node, task flow id and
                    // parameters into a URL.
                    url = uiContext.getURL(viewId, webApp, pageParametersList, navTaskFlowId, navTaskKeyList,
                                navTaskParametersList, navTaskLabel, methodParameters);

                                    // A null URL means no redirect and no log entry.
                                    if (url != null)
                    {
                      facesContext.getExternalContext().redirect(url);
                    }
                } 
                catch (IOException e) 
                {
                  // Only IOException is caught, and it is logged at FINER; other exceptions from
                  // getURL or redirect propagate to the caller.
                  if(AppsLogger.isEnabled(AppsLogger.FINER)) 
                  {
                    AppsLogger.write(this, "Error while redirecting to FUSE", AppsLogger.FINER);
                    AppsLogger.write(this, e);
                  }
                };
              }
              if(AppsLogger.isEnabled(AppsLogger.FINER))
              {
                AppsLogger.write(this, "Leaving navigateToFusePages", AppsLogger.FINER);
              }
      
    }

}
