/*
 * Backs a worklist task-details view for a performance evaluation. Each getter reads task
 * attributes through EL from the page bindings, works out the evaluation id, and then either runs
 * an operation binding or builds a navigation URL. The evaluation id comes from Attribute4 when it
 * is present and from ObjectId otherwise. getDisableLink and getIsExistOSSection also store it in
 * page flow scope as pEvaluationId before running their binding. getUrl writes the url field that
 * it returns, so when URL building fails it returns the value that setUrl or an earlier call left
 * there.
 */
package oracle.apps.hcm.performance.documents.notifications.ui.bean;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import oracle.apps.fnd.applcore.Profile;
import oracle.apps.fnd.applcore.log.AppsLogger;
import oracle.apps.fnd.applcore.patterns.uishell.context.UIShellContext;
import oracle.apps.fnd.applcore.patterns.uishell.ui.bean.FndMethodParameters;
import oracle.apps.hcm.talent.common.publicUi.util.PerformanceUIUtil;
import oracle.apps.topologyManager.exception.TMException;
import oracle.binding.BindingContainer;
import oracle.binding.OperationBinding;
import oracle.topologyManager.client.deployedInfo.EndPointProvider;

public class WorkListTaskDetailsBean {

  String url = null;
  private String workListAppUrl;

  /**
   * Set URL
   * 
   * @param url The URL to be set
   */
  public void setUrl(String url) {
    this.url = url;
  }

  public Boolean getDisableLink() {

    Boolean isAuthorizedUser = false;

    // Attribute4 takes precedence, and ObjectId is read only when Attribute4 is null; ObjectId may
    // arrive as a Long or a String. If it is neither, pEvaluationId stays null. A non-numeric
    // string makes Long.valueOf throw NumberFormatException.
    String evaluationIdStr = (String) PerformanceUIUtil.evaluateEL("#{bindings.Attribute4.inputValue}");
    Long pEvaluationId = null;
    //Attribute 4 is the evaluation id

    if (evaluationIdStr == null) {
      Object objectIdObj = PerformanceUIUtil.evaluateEL("#{bindings.ObjectId.inputValue}");
      if (objectIdObj instanceof Long) {
        pEvaluationId = (Long) objectIdObj;
      } else if (objectIdObj instanceof String) {
        String objectIdStr = (String) objectIdObj;
        pEvaluationId = Long.valueOf(objectIdStr);
      }
    } else {
      pEvaluationId = Long.valueOf(evaluationIdStr);
    }

    //set pEvaluationId
    PerformanceUIUtil.setEL("#{pageFlowScope.pEvaluationId}", pEvaluationId);

    //Get Bindings
    BindingContainer bindings = PerformanceUIUtil.getBindings();

    //call checkIsReportSecured
    OperationBinding operationBinding = bindings.getOperationBinding("checkIsReportSecured");
    isAuthorizedUser = (Boolean) operationBinding.execute();

    String taskState = (String) PerformanceUIUtil.evaluateEL("#{bindings.state.inputValue}");

    if (AppsLogger.isEnabled(AppsLogger.FINER)) {
      AppsLogger.write(this, "WorkListTaskDetailsBean taskState=" + taskState, AppsLogger.FINER);
    }

    //return result
    if (!isAuthorizedUser || "WITHDRAWN".compareToIgnoreCase(taskState) == 0) {
      return true;
    } else {
      return false;
    }
  }

  /**
   * Runs the isApprovalTaskBeforeMgrEval binding and passes it the evaluation id and the
   * ModuleIdentifier task code in one map under the key "params", instead of through page flow
   * scope.
   */
  public Boolean getIsApprovalTaskBeforeMgrEval() {

    String evaluationIdStr = (String) PerformanceUIUtil.evaluateEL("#{bindings.Attribute4.inputValue}");
    Long pEvaluationId = null;
    //Attribute 4 is the evaluation id

    if (evaluationIdStr == null) {
      Object objectIdObj = PerformanceUIUtil.evaluateEL("#{bindings.ObjectId.inputValue}");
      if (objectIdObj instanceof Long) {
        pEvaluationId = (Long) objectIdObj;
      } else if (objectIdObj instanceof String) {
        String objectIdStr = (String) objectIdObj;
        pEvaluationId = Long.valueOf(objectIdStr);
      }
    } else {
      pEvaluationId = Long.valueOf(evaluationIdStr);
    }

    String taskCode = (String) PerformanceUIUtil.evaluateEL("#{bindings.ModuleIdentifier.inputValue}");


    //Create params map
    Map params = new HashMap();

    //Get Bindings
    BindingContainer bindings = PerformanceUIUtil.getBindings();

    //call isApprovalTaskBeforeMgrEval
    OperationBinding operationBinding = bindings.getOperationBinding("isApprovalTaskBeforeMgrEval");
    params.put("evaluationId", pEvaluationId);
    params.put("taskCode", taskCode);
    operationBinding.getParamsMap().put("params", params);
    // Unboxing the binding's Boolean result to boolean throws NullPointerException if the binding
    // returns null.
    boolean result = (Boolean) operationBinding.execute();

    //return result
    return result;
  }

  /**
   * Check whether the evaluation has an OS section.
   * 
   * @return true if the OS section exists
   */
  public Boolean getIsExistOSSection() {
    String evaluationIdStr = (String) PerformanceUIUtil.evaluateEL("#{bindings.Attribute4.inputValue}");
    Long pEvaluationId = null;
    //Attribute 4 is the evaluation id

    if (evaluationIdStr == null) {
      Object objectIdObj = PerformanceUIUtil.evaluateEL("#{bindings.ObjectId.inputValue}");
      if (objectIdObj instanceof Long) {
        pEvaluationId = (Long) objectIdObj;
      } else if (objectIdObj instanceof String) {
        String objectIdStr = (String) objectIdObj;
        pEvaluationId = Long.valueOf(objectIdStr);
      }
    } else {
      pEvaluationId = Long.valueOf(evaluationIdStr);
    }
    //set pEvaluationId
    PerformanceUIUtil.setEL("#{pageFlowScope.pEvaluationId}", pEvaluationId);

    //Get Bindings
    BindingContainer bindings = PerformanceUIUtil.getBindings();

    // The evaluation id has already been written to page flow scope, so it is in place when this
    // binding runs.
    OperationBinding operationBinding = bindings.getOperationBinding("isExistOSSection");
    boolean result = (Boolean) operationBinding.execute();

    //return result
    return result;
  }

  /**
   * Get URL
   * 
   * @return The URL
   */
  public String getUrl() {

    String evaluationIdStr = (String) PerformanceUIUtil.evaluateEL("#{bindings.Attribute4.inputValue}");


    // Uses the same fallback as the getters but keeps the id as a string: a Long ObjectId is
    // converted with toString. If neither attribute yields a value, evaluationIdStr stays null.
    if (evaluationIdStr == null) {
      Object objectIdObj = PerformanceUIUtil.evaluateEL("#{bindings.ObjectId.inputValue}");
      if (objectIdObj instanceof Long) {
        Long pEvaluationId = (Long) objectIdObj;
        evaluationIdStr = pEvaluationId.toString();
      } else if (objectIdObj instanceof String) {
        evaluationIdStr = (String) objectIdObj;
      }
    }


    String viewId = "FuseOverview";
    String webAPP = "ORA_HCM_UI";

    String pageParametersList = null;
    String navTaskFlowId =
      "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/MgrEvaluateEmployeeFlow.xml#MgrEvaluateEmployeeFlow";

    String taskCode = (String) PerformanceUIUtil.evaluateEL("#{bindings.ModuleIdentifier.inputValue}");
    String navTaskKeyList = null;
    // Semicolon-separated name=value pairs handed to the target task flow. With evaluation id 300
    // and task code T, the string is "pEvaluationId=300;fndWarnChanges=false;pCurrentStepCode=T".
    String navTaskParametersList =
      "pEvaluationId=" + evaluationIdStr + ";fndWarnChanges=false;pCurrentStepCode=" + taskCode;

    String navTaskLabel =
      (String) PerformanceUIUtil.evaluateEL("#{bindings.Attribute3.inputValue}") + ":" + (String) PerformanceUIUtil.evaluateEL("#{bindings.Attribute1.inputValue}");
    FndMethodParameters methodParameters = null;

    try {
      // returnFndUrl points at the FuseWelcome page on the external endpoint of the ORA_HCM_UI
      // module, looked up at call time. The calls in this block can raise the IOException and
      // TMException caught below.
      String currentUrl =
        EndPointProvider.getExternalEndpointByModuleShortName("ORA_HCM_UI") + "/faces/FuseWelcome";
      pageParametersList = "fndDetailsMode=true;returnFndUrl=" + currentUrl;

      UIShellContext uiContext = new UIShellContext();

      // The key list and method parameters are passed as null; only the view, web app, page
      // parameters, task flow, its parameters and the label are supplied.
      url =
          uiContext.getURL(viewId, webAPP, pageParametersList, navTaskFlowId, navTaskKeyList, navTaskParametersList, navTaskLabel,
                           methodParameters);
    } catch (IOException e) {
      // Both failures are only logged at FINER and never rethrown, so the method returns whatever
      // url held before this call.
      if (AppsLogger.isEnabled(AppsLogger.FINER)) {
        AppsLogger.write(this, ("URL Exception"), AppsLogger.FINER);
      }
    } catch (TMException e) {
      if (AppsLogger.isEnabled(AppsLogger.FINER)) {
        AppsLogger.write(this, ("URL TMException"), AppsLogger.FINER);
      }
    }

    return url;
  }

    private boolean responsive;

    public void setResponsive(boolean responsive) {
        this.responsive = responsive;
    }

    public boolean isResponsive() {
        responsive = false;
        // All three profile options must equal "Y" exactly; a missing option or any other value
        // gives false. The field is reset on every call, so the result depends only on these
        // profiles.
        if("Y".equals(Profile.get("HCM_RESPONSIVE_PAGES_ENABLED")) && "Y".equals(Profile.get("HRA_PERFORMANCE_RESPONSIVE_ENABLED")) && "Y".equals(Profile.get("HRA_PERFORMANCE_DOCUMENT_RESPONSIVE_ENABLED"))){
            responsive = true;
        } 

        return responsive;
    }
}
