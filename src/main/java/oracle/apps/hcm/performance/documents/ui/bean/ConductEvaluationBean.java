/*
 * Backing bean for a performance evaluation page that runs save, submit, reset, refresh-content,
 * import and approve or reject actions through ADF bindings and the ConductEvaluationUIAMImpl
 * application module. Submission starts in raiseSubmitSelfEvalWarningPopup or
 * raiseSubmitMgrEvalWarningPopup. These sort incomplete ratings and comments into errors and
 * warnings, build the message text in getMessageText, and then either show a popup or hand over to
 * handleSubmitWarningProcess; the dialog listeners for the warning, minimum-weight and feedback
 * popups continue along that same path. Handlers read identifiers from pageFlowScope, where they
 * may be Long or String, and pick the participant id by pRoleTypeCode. Successful saves and
 * submits end in Commit bindings, raise the overview-refresh event with pTmplPeriodId, and on the
 * MGREVAL step may withdraw an earlier approval request.
 */
package oracle.apps.hcm.performance.documents.ui.bean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.faces.application.Application;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.adf.controller.ControllerContext;
import oracle.adf.controller.TaskFlowContext;
import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.fragment.RichRegion;
import oracle.adf.view.rich.component.rich.layout.RichToolbar;
import oracle.adf.view.rich.component.rich.nav.RichCommandButton;
import oracle.adf.view.rich.component.rich.nav.RichCommandToolbarButton;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.apps.fnd.applcore.log.AppsLogger;
import oracle.apps.fnd.applcore.patterns.util.PatternsPublicUtil;
import oracle.apps.hcm.performance.documents.uiModel.applicationModule.ConductEvaluationUIAMImpl;
import oracle.apps.hcm.performance.documents.uiModel.view.EvalItemVOImpl;
import oracle.apps.hcm.performance.documents.uiModel.view.EvalItemVORowImpl;
import oracle.apps.hcm.talent.common.publicUi.util.PerformanceUIUtil;
import oracle.binding.BindingContainer;
import oracle.binding.OperationBinding;
import oracle.jbo.JboException;
import oracle.jbo.domain.ClobDomain;

import org.apache.myfaces.trinidad.context.RequestContext;

/**
 * Bean class for the conduct evaluation page fragment.
 */
public class ConductEvaluationBean extends BaseEvaluationBean {

  /**
   * Contextual popup instance for save confirmation (save operation).
   */
  private RichPopup saveConfirmationPopup;

  /**
   * Contextual popup instance for refresh content confirmation (refresh content operation).
   */
  private RichPopup refreshContentConfirmationPopup;

  /**
   * Contextual popup instance for submit confirmation (submit operation).
   */
  private RichPopup submitConfirmationPopup;

  /**
   * Contextual popup instance for copy from confirmation (copy from operation).
   */
  private RichPopup copyFromConfirmationPopup;

  /**
   * Contextual popup instance for submit warning (submit operation).
   */
  private RichPopup submitWarningPopup;

  /**
   * Contextual EL expression for performance document region.
   */
  private RichRegion performanceDocumentRegion;

  /**
   * Contextual popup instance for submit feedback warning (submit feedback operation).
   */
  private RichPopup submitFeedbackWarningPopup;
  /**
   * Contextual popup instance for display warnig message inabsence of goals and compenites( worker
   * import option).
   */
  private RichPopup importCompetenciesandGoalsPopup_wkr;
  /**
   *
   * Contextual popup instance for display warnig message inabsence of goals and compenites( manager
   * import option).
   */
  private RichPopup importCompetenciesandGoalsPopup_mgr;

  /**
   * Contextual popup instance for Minimum weight validation warning.
   */
  private RichPopup submitMinWeightPopup;

  /**
   * Contextual popup instance for display warning method before displaying approve confirm
   * warning.
   */
  private RichPopup approveWarnPopup;

  /**
   * Contextual popup instance for display warning method before displaying reject confirm warning.
   */
  private RichPopup rejectWarnPopup;

  /**
   * Contextual popup instance for calling approved confirmation.
   */
  private RichPopup approvedConfPopup;

  /**
   * Contextual popup instance for calling rejected confirmation.
   */
  private RichPopup rejectedConfPopup;

  /**
   * Get/set the contextual EL expression for performance submit button.
   */
  private RichCommandToolbarButton submitButton;

  /**
   * Get/set the contextual EL expression for performance reset button.
   */
  private RichCommandToolbarButton resetButton;

  /**
   * Get/set the contextual EL expression for performance reset evaluation confirmation popup.
   */
  private RichPopup resetEvalConfPopup;

  /**
   * Get/set the contextual EL expression for performance reset evaluation warning popup.
   */
  private RichPopup resetEvalWarnPopup;

  /**
   *  Get/set the contextual EL expression for performance submit error required error popup.
   */
  private RichPopup submitRequiredErrorPopup;

  /**
   * Contextual popup instance for MinParticipantsWarning.
   */
  private RichPopup SubmitMinParticipantsWarningPopup;

  /**
   * warning message for submit of worker fedback.
   */
  private String submitFeedbackWarnMessage;

  /**
   * error message for submit 
   */
  private String submitRequiredErrorWarnMessage;

  /**
   * Toolbar instance in manage feedback region.
   */
  private RichToolbar _toolbarRegion;

  /**
   * check eligibility for approve / reject.
   */
  private Boolean isEligible = Boolean.FALSE;

  /**
   * Button for managing feedbacks.
   */
  private RichCommandButton manageFeedbackButton;
  /**
   * Popups raised by handleImportGoalsAndCompetency when the past evaluation has goals to copy but
   * no goal plan is assigned. The first two serve the WORKER role and the last two the MANAGER
   * role. The warning popups are used when development goals or competency items can still be
   * copied, and the error popups when nothing can.
   */
  private RichPopup importWarningPopup;
  private RichPopup importErrorPopup;
  private RichPopup importGoalsAndCompWarningPopup;
  private RichPopup importGoalsAndCompErrorPopup;
  
  /**
   * Contextual popup instance for save warning (close operation).
   */
  private RichPopup saveWarningPopup;
  
  /**
   * Display appropriate message based on errors and warnings (submit operation).
   */
  public void raiseSubmitSelfEvalWarningPopup(ActionEvent actionEvent) {
    // A pEvalSubmitByMgr of "Y", in any letter case, means the manager submits on the worker's
    // behalf. Any other value, including null, takes the full check path; because equalsIgnoreCase
    // is called on the literal, a null flag does not throw.
    String pEvalSubmitByMgr =
      (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvalSubmitByMgr}");
    String pRoleType = "WORKER";
    // The application module is looked up from the ConductEvaluationUIAMDataControl data control
    // of the current binding container. Most handlers in this bean repeat this lookup per call
    // rather than keeping it in a field.
    ConductEvaluationUIAMImpl conductEvaluationUIAM =
      (ConductEvaluationUIAMImpl)PerformanceUIUtil.getBindingContainer().findDataControl("ConductEvaluationUIAMDataControl").getApplicationModule();
    if ("Y".equalsIgnoreCase(pEvalSubmitByMgr)) {
      // Submitted by the manager on behalf of the worker: skip the rating and comment checks.
      conductEvaluationUIAM.disableItemWeightValidation(pRoleType);
      // Item weight validation is switched off for the WORKER role, and section weight validation
      // as a whole, before the submit process runs. handleSubmitWarningProcess also skips its
      // feedback-participant checks in this on-behalf case and leaves these validations off.
      conductEvaluationUIAM.disableSectionWeightValidation();
      handleSubmitWarningProcess();
    }else {
      pRoleType = "WORKER";
      // checkRtngsAndCommts returns one map per section or item row for the evaluation and the
      // worker participant. Each map holds Y/N flags for rating and comment errors and warnings,
      // Y/N completion flags, the row type and the section name. The cast assumes an ArrayList of
      // HashMaps is returned.
      ArrayList<HashMap> allRatingAndCmmtsGiven = (ArrayList<HashMap>)conductEvaluationUIAM.checkRtngsAndCommts((Long)PerformanceUIUtil.evaluateEL("#{bindings.EvaluationId.inputValue}"),
                                                                                                                (Long)PerformanceUIUtil.evaluateEL("#{bindings.WorkerId.inputValue}"),
                                                                                                                pRoleType);
                                                                                                                
      Iterator<HashMap> iterator = allRatingAndCmmtsGiven.iterator();
      boolean warningFlag = false;
      boolean errorFlag = false;
      // The four lists hold section names, never item names. An ITEM row is recorded under its
      // pSecName, so three incomplete items in one section still give one entry. The contains
      // checks keep each list free of duplicates.
      ArrayList<String> ratingsErrorList = new ArrayList<String>();
      ArrayList<String> commentsErrorList = new ArrayList<String>();
      ArrayList<String> ratingsWarnList = new ArrayList<String>();
      ArrayList<String> commentsWarnList = new ArrayList<String>();
      while(iterator.hasNext()) {       
        HashMap returnMap = iterator.next(); 
        String ratingError = (String)returnMap.get("pRatingError");
        String commentsError = (String)returnMap.get("pCommentsError");    
        String ratingWarning = (String)returnMap.get("pRatingWarning");
        String commentsWarning = (String)returnMap.get("pCommentsWarning");    
        String ratingComp = (String)returnMap.get("pRatingComp");
        String commentsComp = (String)returnMap.get("pCommentsComp");    
        String pType = (String)returnMap.get("pType");    
        String pName = (String)returnMap.get("pName");  
        String pSecName = (String)returnMap.get("pSecName");
        // A row counts only when its matching completion flag is "N". For example, a row with
        // pRatingError "Y" and pRatingComp "Y" adds nothing. SECTION and ITEM rows go through
        // identical tests, and rows of any other pType are skipped entirely.
        if("SECTION".equals(pType)) {
          if("Y".equals(ratingError) && "N".equals(ratingComp)) {
            if(!ratingsErrorList.contains(pSecName)) {
              ratingsErrorList.add(pSecName);  
            }        
            errorFlag = true;
          }
          if("Y".equals(commentsError) && "N".equals(commentsComp)) {
            if(!commentsErrorList.contains(pSecName)) {
              commentsErrorList.add(pSecName);  
            }
            errorFlag = true; 
          }
          // errorFlag is never reset inside the loop, so once any row has raised an error, later
          // rows add nothing to the warning lists. Rows read before the first error may already
          // have added warnings; getMessageText formats those, but the error popup takes
          // precedence below.
          if(!errorFlag) {
            if("Y".equals(ratingWarning) && "N".equals(ratingComp)) {
              warningFlag = true;
              if(!ratingsWarnList.contains(pSecName)) {
                ratingsWarnList.add(pSecName); 
              }         
            }
            if("Y".equals(commentsWarning) && "N".equals(commentsComp)) {
              warningFlag = true;
              if(!commentsWarnList.contains(pSecName)) {
                commentsWarnList.add(pSecName);   
              }           
            } 
          }
        }else if("ITEM".equals(pType)) {
          if("Y".equals(ratingError) && "N".equals(ratingComp)) {
              if(!ratingsErrorList.contains(pSecName)) {
                ratingsErrorList.add(pSecName); 
              }             
            errorFlag = true;
          }
          if("Y".equals(commentsError) && "N".equals(commentsComp)) {
              if(!commentsErrorList.contains(pSecName)) {
                commentsErrorList.add(pSecName); 
              }  
            errorFlag = true;
          }
          if(!errorFlag) {
            if("Y".equals(ratingWarning) && "N".equals(ratingComp)) {
              warningFlag = true;
              if(!ratingsWarnList.contains(pSecName)) {
                ratingsWarnList.add(pSecName); 
              }         
            }
            if("Y".equals(commentsWarning) && "N".equals(commentsComp)) {
              warningFlag = true; 
              if(!commentsWarnList.contains(pSecName)) {
                commentsWarnList.add(pSecName);   
              }        
            } 
          }
        }
      }
      
      // Both the error text and the warning text are built on every call, whatever the flags. They
      // are stored in submitRequiredErrorWarnMessage and submitFeedbackWarnMessage, where the
      // popups read them.
      getMessageText(errorFlag, warningFlag, ratingsErrorList, 
                               commentsErrorList, ratingsWarnList, 
                               commentsWarnList);  
       // The order of precedence is the required-error popup, then the warning popup, then the
       // minimum-weight check. For example, if one row lacks a required rating and another lacks
       // an optional comment, only the required-error popup appears and nothing is submitted.
       if(errorFlag) {
         PatternsPublicUtil.invokePopup(getSubmitRequiredErrorPopup(), null);
       } else if(warningFlag) {
         PatternsPublicUtil.invokePopup(getSubmitWarningPopup(), null);
       } else {
        Long evalId = 0L;
        if(PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}") instanceof Long) {
          evalId = (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}");
        } else if(PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}") instanceof java.lang.String) {
          evalId = Long.parseLong((String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}"));
        }
        // The minimum-weight popup opens only when validateMinWeight returns true and the popup
        // component is bound. If the popup is not bound, submission goes straight ahead. A yes
        // answer in that popup resumes submission through handleMinWeightsValidation.
        if (conductEvaluationUIAM.validateMinWeight() && this.getSubmitMinWeightPopup() != null) {
          PatternsPublicUtil.invokePopup(this.getSubmitMinWeightPopup(),null);
        } else {
        handleSubmitWarningProcess();
       }
        
    }
  }
  }

  /**
   * Builds the required-data error text and the missing-data warning text from the four section
   * lists and stores them through the setters. Each message is formatted with a SECTION_NAME
   * token, which holds the distinct section names joined by ", ", and with a REQUIRED_DATA or
   * MISSING_DATA token that names ratings, comments or both.
   */
  private void getMessageText(boolean errorFlag,boolean warningFlag,
                                                ArrayList<String> ratingsErrorList, 
                                                ArrayList<String> commentsErrorList, 
                                                ArrayList<String> ratingsWarnList, 
                                                ArrayList<String> commentsWarnList) {
    String ratingsErrorMessage = "";
    String commentsErrorMessage = "";
    String ratingsWarnMessage = "";
    String commentsWarnMessage = "";
    String errorMessage = "";
    String warnMessage = "";
    String messageText = "";
    boolean isRatingsIncluded = false;
    boolean isCommentsIncluded = false;
    boolean isCommentsAndRatingsIncluded = false;
    boolean isRatingsIncludedForWarn = false;
    boolean isCommentsIncludedForWarn = false;
    boolean isCommentsAndRatingsIncludedForWarn = false;
    String requiredSecName = "";
    String missingSecName = "";
    ArrayList<String> errorSectionList = new ArrayList<String>();
    ArrayList<String> warnSectionList = new ArrayList<String>();
    // Exactly one label flag is set at most. If both lists have entries, the ratings-and-comments
    // flag is set; otherwise the flag for whichever list is non-empty. If both lists are empty, no
    // flag is set and REQUIRED_DATA is left out of the token map.
    if(ratingsErrorList.size() != 0 && commentsErrorList.size() != 0) {
      isCommentsAndRatingsIncluded = true;
    }else if(ratingsErrorList.size() != 0) {
      isRatingsIncluded = true;
    }else if(commentsErrorList.size() != 0) {
      isCommentsIncluded = true;
    }
    if(ratingsWarnList.size() != 0 && commentsWarnList.size() != 0) {
      isCommentsAndRatingsIncludedForWarn = true;
    }else if(ratingsWarnList.size() != 0) {
      isRatingsIncludedForWarn = true;
    }else if(commentsWarnList.size() != 0) {
      isCommentsIncludedForWarn = true;
    }
    
    // errorSectionList merges the two error lists in order, ratings first, and skips names already
    // present. Example: ratings [Goals] and comments [Goals, Competencies] give [Goals,
    // Competencies], requiredSecName "Goals, Competencies", and the ratings-and-comments label.
    for(String rating : ratingsErrorList) {
      errorSectionList.add(rating);
    }
    
    for(String comment : commentsErrorList) {
      if(!errorSectionList.contains(comment)) {
        errorSectionList.add(comment);  
      }         
    }
  
    // The warning lists are merged the same way into warnSectionList, ratings first, with
    // duplicates dropped. The warning lists can only be non-empty if at least one warning row was
    // read before any error row in the caller's loop.
    for(String rating : ratingsWarnList) {
      if(!warnSectionList.contains(rating)) {
        warnSectionList.add(rating);  
      }         
    }
    
    for(String comment : commentsWarnList) {
      if(!warnSectionList.contains(comment)) {
        warnSectionList.add(comment);  
      }         
    }
    
    // The join puts ", " before every name after the first. An empty list leaves requiredSecName
    // as "", so SECTION_NAME is then formatted with an empty value.
    for(String section : errorSectionList) {
      if(!"".equals(requiredSecName) && requiredSecName != null) {
        requiredSecName = requiredSecName.concat(", ").concat(section);  
      }else {
        requiredSecName = section;  
      }         
    }  
    
    for(String section : warnSectionList) {
      if(!"".equals(missingSecName) && missingSecName != null) {
        missingSecName = missingSecName.concat(", ").concat(section);  
      }else {
        missingSecName = section;  
      }         
    } 
    
    // Label text comes from the GenBundle resource bundle through getTransText.
    // PerformanceUIUtil.getFormattedMessage then resolves the message key and substitutes the
    // tokens from the map.
    Map<String, Object> pTokenMap = new HashMap<String, Object>();
    if(isCommentsAndRatingsIncluded){
       pTokenMap.put("REQUIRED_DATA", getTransText("Header.RatingsandComments", "GenBundle"));
    }else if(isRatingsIncluded){
       pTokenMap.put("REQUIRED_DATA", getTransText("Header.Ratings", "GenBundle"));
    }else if(isCommentsIncluded){
       pTokenMap.put("REQUIRED_DATA", getTransText("Header.Comments2", "GenBundle"));
    }
    pTokenMap.put("SECTION_NAME", requiredSecName);
    String submitErrorMessage = PerformanceUIUtil.getFormattedMessage("HRA:::HRA_DOCS_RTNGS_CMNTS_RQD_ERR",pTokenMap);
    setSubmitRequiredErrorWarnMessage(submitErrorMessage);
    
    // The warning message gets its own map with the MISSING_DATA token, but it uses the same
    // SECTION_NAME key, filled from the merged warning lists.
    Map<String, Object> pTokenMaps = new HashMap<String, Object>();
    if(isCommentsAndRatingsIncludedForWarn){
      pTokenMaps.put("MISSING_DATA", getTransText("Header.RatingsandComments", "GenBundle"));
    }else if(isRatingsIncludedForWarn){
      pTokenMaps.put("MISSING_DATA", getTransText("Header.Ratings", "GenBundle"));
    }else if(isCommentsIncludedForWarn){
      pTokenMaps.put("MISSING_DATA", getTransText("Header.Comments2", "GenBundle"));
    }
    pTokenMaps.put("SECTION_NAME", missingSecName);
    String submitWarnMessage = PerformanceUIUtil.getFormattedMessage("HRA:::HRA_DOCS_RTNGS_CMNTS_MISS_WARN",pTokenMaps);
    setSubmitFeedbackWarnMessage(submitWarnMessage);
  }


  /**
   * Display appropriate message based on errors and warnings (manager evaluation submit).
   * 
   */
  public void raiseSubmitMgrEvalWarningPopup(ActionEvent actionEvent) {
    // Applies the same classification as the worker path, but always with role MANAGER. There is
    // no on-behalf shortcut here, so the rating and comment checks always run before anything is
    // submitted.
    String pRoleType = "MANAGER";
    ConductEvaluationUIAMImpl conductEvaluationUIAM =
      (ConductEvaluationUIAMImpl)PerformanceUIUtil.getBindingContainer().findDataControl("ConductEvaluationUIAMDataControl").getApplicationModule();
    ArrayList<String> ratingsErrorList = new ArrayList<String>();
    ArrayList<String> commentsErrorList = new ArrayList<String>();
    ArrayList<String> ratingsWarnList = new ArrayList<String>();
    ArrayList<String> commentsWarnList = new ArrayList<String>();                                                                                                      
    // The manager participant comes from the ManagerId binding, whereas the worker path uses
    // WorkerId. The EvaluationId binding is shared by both paths.
    ArrayList<HashMap> allRatingAndCmmtsGiven = (ArrayList<HashMap>)conductEvaluationUIAM.checkRtngsAndCommts((Long)PerformanceUIUtil.evaluateEL("#{bindings.EvaluationId.inputValue}"),
                                                                                                              (Long)PerformanceUIUtil.evaluateEL("#{bindings.ManagerId.inputValue}"),
                                                                                                              pRoleType);
                                                                                                              
    Iterator<HashMap> iterator = allRatingAndCmmtsGiven.iterator();
    boolean warningFlag = false;
    boolean errorFlag = false;    
    while(iterator.hasNext()) {       
      HashMap returnMap = iterator.next(); 
      String ratingError = (String)returnMap.get("pRatingError");
      String commentsError = (String)returnMap.get("pCommentsError");    
      String ratingWarning = (String)returnMap.get("pRatingWarning");
      String commentsWarning = (String)returnMap.get("pCommentsWarning");    
      String ratingComp = (String)returnMap.get("pRatingComp");
      String commentsComp = (String)returnMap.get("pCommentsComp");    
      String pType = (String)returnMap.get("pType");    
      String pName = (String)returnMap.get("pName");  
      String pSecName = (String)returnMap.get("pSecName");
      if("SECTION".equals(pType)) {
        if("Y".equals(ratingError) && "N".equals(ratingComp)) {
          if(!ratingsErrorList.contains(pSecName)) {
            ratingsErrorList.add(pSecName);  
          }          
          errorFlag = true;
        }
        if("Y".equals(commentsError) && "N".equals(commentsComp)) {
          if(!commentsErrorList.contains(pSecName)) {
            commentsErrorList.add(pSecName); 
          }           
          errorFlag = true;  
        }
        // As in the worker path, warnings stop being collected after the first error row, because
        // errorFlag stays set for the rest of the loop.
        if(!errorFlag) {
          if("Y".equals(ratingWarning) && "N".equals(ratingComp)) {
            warningFlag = true;
            if(!ratingsWarnList.contains(pSecName)) {
              ratingsWarnList.add(pSecName);  
            }          
          }
          if("Y".equals(commentsWarning) && "N".equals(commentsComp)) {
            warningFlag = true;
            if(!commentsWarnList.contains(pSecName)) {
              commentsWarnList.add(pSecName);  
            }         
          }
        }
      }else if("ITEM".equals(pType)) {
        if("Y".equals(ratingError) && "N".equals(ratingComp)) {
          if(!ratingsErrorList.contains(pSecName)) {
            ratingsErrorList.add(pSecName);  
          }         
          errorFlag = true;
        }
        if("Y".equals(commentsError) && "N".equals(commentsComp)) {
          if(!commentsErrorList.contains(pSecName)) {
            commentsErrorList.add(pSecName);  
          }          
          errorFlag = true;  
        }
        if(!errorFlag) {
          if("Y".equals(ratingWarning) && "N".equals(ratingComp)) {
            warningFlag = true;
            if(!ratingsWarnList.contains(pSecName)) {
              ratingsWarnList.add(pSecName);  
            }          
          }
          if("Y".equals(commentsWarning) && "N".equals(commentsComp)) {
            warningFlag = true;   
            if(!commentsWarnList.contains(pSecName)) {
              commentsWarnList.add(pSecName);  
            }        
          } 
        }
      }
    }
    
    getMessageText(errorFlag, warningFlag, ratingsErrorList, 
                             commentsErrorList, ratingsWarnList, 
                             commentsWarnList);  
     // Same precedence as the worker path: the required-error popup, then the warning popup, then
     // the minimum-weight gate in front of handleSubmitWarningProcess.
     if(errorFlag) {
       PatternsPublicUtil.invokePopup(getSubmitRequiredErrorPopup(), null);
     } else if(warningFlag) {
       PatternsPublicUtil.invokePopup(getSubmitWarningPopup(), null);
     } else {
      Long evalId = 0L;
      if(PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}") instanceof Long) {
        evalId = (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}");
      } else if(PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}") instanceof java.lang.String) {
        evalId = Long.parseLong((String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}"));
      }
      if (conductEvaluationUIAM.validateMinWeight() && this.getSubmitMinWeightPopup() != null) {
        PatternsPublicUtil.invokePopup(this.getSubmitMinWeightPopup(),null);
      }     else {
       handleSubmitWarningProcess();
      }
  }
  }

  /**
   * Listener method to handle save event for minimum weight validation error
   * @param dialogEvent
   */
  public void handleMinWeightsValidation(DialogEvent dialogEvent) {
    if (AppsLogger.isEnabled(AppsLogger.FINER)) {
      AppsLogger.write(this, "Entering handleMinWeightsValidation method", AppsLogger.FINER);
    }
    // Only a yes answer hides the minimum-weight popup and continues to
    // handleSubmitWarningProcess. Any other outcome leaves the submission stopped, with nothing
    // saved or committed.
    if (DialogEvent.Outcome.yes.equals(dialogEvent.getOutcome())) {
      PatternsPublicUtil.hidePopup(submitMinWeightPopup);
      handleSubmitWarningProcess();
    }
    if (AppsLogger.isEnabled(AppsLogger.FINER)) {
      AppsLogger.write(this, "Leaving handleSaveEvent method", AppsLogger.FINER);
    }
  }
  
  /**
    * Listener method to handle submit event for warning
    * @param dialogEvent
    */
   public void handleSubmitWarning(DialogEvent dialogEvent) {
     if(AppsLogger.isEnabled(AppsLogger.FINER)) {
       AppsLogger.write(this, "Entering handleSubmitWarning method",AppsLogger.FINER);
     }
     ConductEvaluationUIAMImpl conductEvaluationUIAM =
       (ConductEvaluationUIAMImpl)PerformanceUIUtil.getBindingContainer().findDataControl("ConductEvaluationUIAMDataControl").getApplicationModule();
     // A yes on the submit warning must still pass the minimum-weight check before the submit
     // process starts. This is the same gate that the raise methods apply when there were no
     // warnings at all.
     if(DialogEvent.Outcome.yes.equals(dialogEvent.getOutcome())) {
       Long evalId = 0L;
       if(PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}") instanceof Long) {
         evalId = (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}");
       } else if(PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}") instanceof java.lang.String) {
         evalId = Long.parseLong((String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}"));
       }
       if (conductEvaluationUIAM.validateMinWeight() && this.getSubmitMinWeightPopup() != null) {
         PatternsPublicUtil.invokePopup(this.getSubmitMinWeightPopup(),null);
       }
       else{
         handleSubmitWarningProcess();
       }
       
     } else {
       // Any answer other than yes cancels the submission. Item weight validation for the current
       // pRoleTypeCode and section weight validation are switched off, and
       // handleSubmitWarningProcess does not run.
       String roleTypeCode = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pRoleTypeCode}");
       conductEvaluationUIAM.disableItemWeightValidation(roleTypeCode);
       conductEvaluationUIAM.disableSectionWeightValidation();
     }
     if(AppsLogger.isEnabled(AppsLogger.FINER)) {
       AppsLogger.write(this, "Leaving handleSubmitWarning method",AppsLogger.FINER);
     }
   }
  
  
  /**
    * Invokes appropriate process to handle submit event for warning                 
    */
  private void handleSubmitWarningProcess() {
    // Runs the actual submission and is reached from the raise methods, handleSubmitWarning and
    // handleMinWeightsValidation. The order is: check feedback participants, submit any
    // questionnaire, submit participant feedback, validate and commit, recompute summaries, then
    // run submitEvaluation. On success it commits again, withdraws an earlier approval request on
    // MGREVAL, shows the confirmation, triggers the approval task, commits, and refreshes the
    // overview and history regions.
    if(AppsLogger.isEnabled(AppsLogger.FINER)) {
      AppsLogger.write(this, "Entering handleSubmitWarningProcess method",AppsLogger.FINER);
    }
    ConductEvaluationUIAMImpl conductEvaluationUIAM =
      (ConductEvaluationUIAMImpl)PerformanceUIUtil.getBindingContainer().findDataControl("ConductEvaluationUIAMDataControl").getApplicationModule();
    // The submit warning popup is hidden first, because this method is also where the yes answer
    // in that popup continues.
    PatternsPublicUtil.hidePopup(submitWarningPopup);
    // Identifiers in pageFlowScope may arrive as Long or String. A String is parsed with
    // Long.parseLong, which throws NumberFormatException on non-numeric text. Any other type,
    // including null, leaves the id at 0.
    Long evalId = 0L;
    if(PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}") instanceof Long) {
      evalId = (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}");
    } else if(PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}") instanceof java.lang.String) {
      evalId = Long.parseLong((String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}"));
    }
    String pEvalSubmitByMgr = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvalSubmitByMgr}");
    boolean needFeedBackPopup = false;
    String roleTypeCode = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pRoleTypeCode}");
    boolean setRoleMinimumsFlagSelected = false;
     // The feedback and role-minimum checks run only when the worker submits for themselves. On a
     // manager-on-behalf submit, both flags stay false and control falls through to the
     // submission.
     if (!"Y".equalsIgnoreCase(pEvalSubmitByMgr)) {
      needFeedBackPopup =
        conductEvaluationUIAM.checkEvaluationNeedFeedbackWarning(evalId, roleTypeCode);
      
       setRoleMinimumsFlagSelected= conductEvaluationUIAM.isSetRoleMinimumsFlagSelected(evalId);
     }
     // When feedback is still needed, the method stops here and nothing is saved. The
     // min-participants popup is chosen when the set-role-minimums flag is on, otherwise the
     // generic feedback popup; handleSubmitFeedbackWarning continues on yes.
     if(needFeedBackPopup){
       if(setRoleMinimumsFlagSelected){
         PatternsPublicUtil.invokePopup(getSubmitMinParticipantsWarningPopup(), null);
       } else {
         PatternsPublicUtil.invokePopup(getSubmitFeedbackWarningPopup(), null);
       }
       return;
     }
    else  
   {
    Long personId = 0L;
    if(PerformanceUIUtil.evaluateEL("#{pageFlowScope.pPersonId}") instanceof Long) {
      personId = (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pPersonId}");
    } else if(PerformanceUIUtil.evaluateEL("#{pageFlowScope.pPersonId}") instanceof java.lang.String) {
      personId = Long.parseLong((String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pPersonId}"));
    }
     
     Long evalPcpnId = 0L;  
     // The participant id follows the role. WORKER uses the worker participant. MANAGER uses the
     // manager participant, except in an on-behalf submit, where the worker participant is used.
     // Any other role uses pEvalParticipantId.
     if("WORKER".equals(roleTypeCode)) {
       
       evalPcpnId = getLongValue(PerformanceUIUtil.evaluateEL("#{pageFlowScope.pWorkerEvalPcpnId}"));
     } else if("MANAGER".equals(roleTypeCode)) {
       if("Y".equalsIgnoreCase(pEvalSubmitByMgr)){
         evalPcpnId = getLongValue(PerformanceUIUtil.evaluateEL("#{pageFlowScope.pWorkerEvalPcpnId}"));
       }
       else{
       evalPcpnId = getLongValue(PerformanceUIUtil.evaluateEL("#{pageFlowScope.pMgrEvalPcpnId}"));
       }
     } else {
       evalPcpnId = getLongValue(PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvalParticipantId}"));
       
     }
    // A questionnaire is submitted only when the participant has one. In the on-behalf case, the
    // submitQuestionnaireForBypass operation receives the payload directly, including the
    // questionnaire id. Otherwise the payload is placed in pageFlowScope and an event is raised.
    Long evalPcpnQuestionnaireId = conductEvaluationUIAM.getParticipantQuestionnaireId(evalPcpnId);
    String errorMsg = null;
    if(evalPcpnQuestionnaireId != null){
      HashMap payLoad = new HashMap();
      payLoad.put("SubscriberCode", "HRA");
      payLoad.put("ParticipantId", evalPcpnId);
      payLoad.put("SubjectId", evalId);
      payLoad.put("IsByPass", pEvalSubmitByMgr);
      if("Y".equalsIgnoreCase(pEvalSubmitByMgr)){
        payLoad.put("evalPcpnQuestionnaireId", evalPcpnQuestionnaireId);
        OperationBinding operationBinding =
        PerformanceUIUtil.getBindings().getOperationBinding("submitQuestionnaireForBypass");
        operationBinding.getParamsMap().put("payLoad",payLoad);
        operationBinding.execute();
      }
      else{
        PerformanceUIUtil.setEL("#{pageFlowScope.payLoad}",payLoad);
        PerformanceUIUtil.invokeEL("#{bindings.raiseSubmitQuestionnaireResponseEvent2.execute}");
        // ERROR is read back from the same map instance that was placed in pageFlowScope, so an
        // event handler that puts ERROR into it stops the submission. The bypass branch never sets
        // errorMsg, so it always stays null there.
        errorMsg = (String)payLoad.get("ERROR");
      }
    }
    // A non-null questionnaire error ends the method at this point, with no feedback submit, no
    // commit and no popup.
    if(errorMsg == null){
     // For the worker's own submit, feedback is saved under pRoleTypeCode and the weight
     // validations are switched back on before validation. For an on-behalf submit, feedback is
     // saved under the WORKER role and the validations are left as they are.
     if(! ("Y".equals(pEvalSubmitByMgr))){
    conductEvaluationUIAM.submitPcpnFeedbackForPerson(evalId, personId, roleTypeCode, new ClobDomain());
    conductEvaluationUIAM.enableItemWeightValidation(roleTypeCode);
    conductEvaluationUIAM.enableSectionWeightValidation();
     }
     else{
      String roleCode = "WORKER";
       conductEvaluationUIAM.submitPcpnFeedbackForPerson(evalId, personId, roleCode, new ClobDomain());
     }
    
    // validate runs before the try block. A JboException thrown by it therefore reaches the caller
    // without the Rollback binding being executed.
    conductEvaluationUIAM.getTransaction().validate();
    try {
      // The transaction commits first, then the calculated summaries are re-executed, then the
      // Commit binding runs. submitEvaluation only executes after both commits have succeeded.
      conductEvaluationUIAM.getTransaction().commit();
      conductEvaluationUIAM.executeCalculatedOverallSumaryVOs();
      PerformanceUIUtil.invokeEL("#{bindings.Commit.execute}");
      BindingContainer bindings = PerformanceUIUtil.getBindings();
      OperationBinding operationBinding = bindings.getOperationBinding("submitEvaluation");
      operationBinding.execute();
      // submitEvaluation reports failures through getErrors rather than by throwing. An empty list
      // means success; any entry sends control to the Rollback binding instead.
      if(operationBinding.getErrors().isEmpty()) {
        PerformanceUIUtil.invokeEL("#{bindings.Commit.execute}");
        //Added this code to the call the withdraw process in case of manager evaluation is submitted
        String stepCode = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pStepCode}");
        if(AppsLogger.isEnabled(AppsLogger.FINER)) {
          AppsLogger.write(this, "invoke handleSubmitWarningProcess stepCode=" + stepCode,
                           AppsLogger.FINER);
        }
        // On the MGREVAL step, an earlier approval request is withdrawn after every successful
        // submit. The save handlers, by contrast, withdraw only when checkIfApprovalInProg found
        // one in progress.
        if(stepCode != null && stepCode.equals("MGREVAL")){
          if(AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "invoke handleSubmitWarningProcess bindings.withdrawPreviousPerfTaskApprovalRequest.execute",
                             AppsLogger.FINER);
          }
          PerformanceUIUtil.invokeEL("#{bindings.withdrawPreviousPerfTaskApprovalRequest.execute}");
        }
        if(!needFeedBackPopup)
        PatternsPublicUtil.invokePopup(getSubmitConfirmationPopup(), null);
        // checkAndTriggerApprovalTask receives the resolved evaluation id. The Commit binding runs
        // right after it, so whatever it changes is persisted with this submit.
        checkAndTriggerApprovalTask(evalId);
        PerformanceUIUtil.invokeEL("#{bindings.Commit.execute}");
        // The overview-refresh event receives only pTmplPeriodId, passed through
        // pageFlowScope.payLoad. This is the same key the questionnaire event may have used
        // earlier in this method, so that earlier payload is replaced here.
        HashMap payLoad = new HashMap();
        payLoad.put("pTmplPeriodId",PerformanceUIUtil.evaluateEL("#{pageFlowScope.pTmplPeriodId}"));
        PerformanceUIUtil.setEL("#{pageFlowScope.payLoad}",payLoad);
        PerformanceUIUtil.invokeEL("#{bindings.raiseHraRefreshMgrOverviewRegionsEvent.execute}");
        this.refreshRegionalAreaPerfDocHistoryRegion();
      } else {
        PerformanceUIUtil.invokeEL("#{bindings.Rollback.execute}");
      }
    } catch(JboException e) {
      // Rollback the saved data from memory
      PerformanceUIUtil.invokeEL("#{bindings.Rollback.execute}");
      // Rollback discards the pending changes, and the exception is then rethrown wrapped in a new
      // JboException, so the caller still sees the failure.
      throw new JboException(e);
    }
      
    }
   }
   
    if(AppsLogger.isEnabled(AppsLogger.FINER)) {
      AppsLogger.write(this, "Leaving handleSubmitWarningProcess method", AppsLogger.FINER);
    }
  }

  /**
   * Listener method to display submit feedback warning event
   * @param dialogEvent
   */
  public void handleSubmitFeedbackWarning(DialogEvent dialogEvent) {
    if(AppsLogger.isEnabled(AppsLogger.FINER)) {
      AppsLogger.write(this, "Entering handleSubmitFeedbackWarning method", AppsLogger.FINER);
    }
    // A yes confirms the submit despite too few feedback participants. The method repeats the
    // submission steps of handleSubmitWarningProcess, but without the on-behalf branches. Any
    // other answer does nothing.
    if(DialogEvent.Outcome.yes.equals(dialogEvent.getOutcome())) {
      ConductEvaluationUIAMImpl conductEvaluationUIAM =
        (ConductEvaluationUIAMImpl)PerformanceUIUtil.getBindingContainer().findDataControl("ConductEvaluationUIAMDataControl").getApplicationModule();
      Long evalId = 0L;
      if(PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}") instanceof Long) {
        evalId = (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}");
      } else if(PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}") instanceof java.lang.String) {
        evalId = Long.parseLong((String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}"));
      }
      // The role-minimums flag is read again so that the same popup handleSubmitWarningProcess
      // chose to open is the one hidden here.
      boolean setRoleMinimumsFlagSelected= conductEvaluationUIAM.isSetRoleMinimumsFlagSelected(evalId);
       
      if(setRoleMinimumsFlagSelected){
         PatternsPublicUtil.hidePopup(SubmitMinParticipantsWarningPopup);
      }else{
      PatternsPublicUtil.hidePopup(submitFeedbackWarningPopup);
      }

      Long personId = 0L;
      if(PerformanceUIUtil.evaluateEL("#{pageFlowScope.pPersonId}") instanceof Long) {
        personId = (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pPersonId}");
      } else if(PerformanceUIUtil.evaluateEL("#{pageFlowScope.pPersonId}") instanceof java.lang.String) {
        personId = Long.parseLong((String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pPersonId}"));
      }
      String roleTypeCode = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pRoleTypeCode}");
      Long evalPcpnId = 0L;              
      // Participant selection here does not look at pEvalSubmitByMgr: MANAGER always uses the
      // manager participant, and other roles fall back to pEvalParticipantId.
      if("WORKER".equals(roleTypeCode)) {
        evalPcpnId = getLongValue(PerformanceUIUtil.evaluateEL("#{pageFlowScope.pWorkerEvalPcpnId}"));
      } else if("MANAGER".equals(roleTypeCode)) {
        evalPcpnId = getLongValue(PerformanceUIUtil.evaluateEL("#{pageFlowScope.pMgrEvalPcpnId}"));
      } else {
        evalPcpnId = getLongValue(PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvalParticipantId}"));
      }
        Long evalPcpnQuestionnaireId = conductEvaluationUIAM.getParticipantQuestionnaireId(evalPcpnId);
        String errorMsg = null;
        if(evalPcpnQuestionnaireId != null){
 
          // This questionnaire payload has no IsByPass entry and always goes through the event. An
          // ERROR read back from the same map blocks the rest of the submit.
          HashMap payLoad = new HashMap();
          payLoad.put("SubscriberCode", "HRA");
          payLoad.put("ParticipantId", evalPcpnId);
          payLoad.put("SubjectId", evalId);
          PerformanceUIUtil.setEL("#{pageFlowScope.payLoad}",payLoad);
          PerformanceUIUtil.invokeEL("#{bindings.raiseSubmitQuestionnaireResponseEvent2.execute}");
          errorMsg = (String)payLoad.get("ERROR");
        }
        if(errorMsg == null){
      conductEvaluationUIAM.submitPcpnFeedbackForPerson(evalId, personId, roleTypeCode, new ClobDomain());
        
      try {        
        // The weight validations are switched back on inside the try block. A JboException from
        // them, or from validate or commit, therefore runs the Rollback binding before being
        // rethrown.
        conductEvaluationUIAM.enableItemWeightValidation(roleTypeCode);
        conductEvaluationUIAM.enableSectionWeightValidation();
        conductEvaluationUIAM.getTransaction().validate();
        conductEvaluationUIAM.getTransaction().commit();
        conductEvaluationUIAM.executeCalculatedOverallSumaryVOs();
        PerformanceUIUtil.invokeEL("#{bindings.Commit.execute}");
        BindingContainer bindings = PerformanceUIUtil.getBindings();
        OperationBinding operationBinding = bindings.getOperationBinding("submitEvaluation");
        operationBinding.execute();
        // The overview refresh is raised here before the MGREVAL withdrawal. If submitEvaluation
        // reports errors, this method takes no further step.
        if(operationBinding.getErrors().isEmpty()) {
          PerformanceUIUtil.invokeEL("#{bindings.Commit.execute}");
          HashMap payLoad = new HashMap();
          payLoad.put("pTmplPeriodId",PerformanceUIUtil.evaluateEL("#{pageFlowScope.pTmplPeriodId}"));
          PerformanceUIUtil.setEL("#{pageFlowScope.payLoad}",payLoad);
          PerformanceUIUtil.invokeEL("#{bindings.raiseHraRefreshMgrOverviewRegionsEvent.execute}");
          //Added this code to the call the withdraw process in case of manager evaluation is submitted
          String stepCode = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pStepCode}");
          if(AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "invoke handleSubmitFeedbackWarning stepCode=" + stepCode,
                             AppsLogger.FINER);
          }
          if(stepCode != null && stepCode.equals("MGREVAL")){
            if(AppsLogger.isEnabled(AppsLogger.FINER)) {
              AppsLogger.write(this, "invoke handleSubmitFeedbackWarning bindings.withdrawPreviousPerfTaskApprovalRequest.execute",
                               AppsLogger.FINER);
            }
            PerformanceUIUtil.invokeEL("#{bindings.withdrawPreviousPerfTaskApprovalRequest.execute}");
          }
          // The confirmation popup opens on every successful submit here. The approval task check
          // follows, and the Commit binding persists its result.
          PatternsPublicUtil.invokePopup(getSubmitConfirmationPopup(), null);
          checkAndTriggerApprovalTask(evalId);
          PerformanceUIUtil.invokeEL("#{bindings.Commit.execute}");
          this.refreshRegionalAreaPerfDocHistoryRegion();
        }
      } catch(JboException e) {
        // Rollback the saved data from memory
        PerformanceUIUtil.invokeEL("#{bindings.Rollback.execute}");
        throw new JboException(e);
      }

    }
   }
    if(AppsLogger.isEnabled(AppsLogger.FINER)) {
      AppsLogger.write(this, "Leaving handleSubmitFeedbackWarning method", AppsLogger.FINER);
    }
  }

  /**
   * Check if approval is in progress for manager evaluation
   */
  private boolean checkIfApprovalInProg() {
    // Returns true only for a MANAGER on the MGREVAL step whose approval task is in progress for
    // the manager participant; the third argument to isApprovalTaskInProgress is passed as null.
    // Every other role or step returns false without querying the module.
    Long pEvaluationId = 0l;
    Long mgrEvalPcpnId = 0l;
    boolean isApprovalInProg = false;
    ConductEvaluationUIAMImpl conductEvaluationUIAM =
      (ConductEvaluationUIAMImpl)PerformanceUIUtil.getBindingContainer().findDataControl("ConductEvaluationUIAMDataControl").getApplicationModule();
    String roleTypeCode = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pRoleTypeCode}");
    String stepCode = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pStepCode}");
    if(AppsLogger.isEnabled(AppsLogger.FINER)) {
      AppsLogger.write(this, "checkIfApprovalInProg method:roleTypeCode=" + roleTypeCode + ":stepCode=" + 
      stepCode,
                       AppsLogger.FINER);
    }
    // If it Manager evaluation - MGREVAL step 
    if("MANAGER".equals(roleTypeCode) && "MGREVAL".equals(stepCode)) {
        mgrEvalPcpnId = getLongValue(PerformanceUIUtil.evaluateEL("#{pageFlowScope.pMgrEvalPcpnId}"));
        pEvaluationId = getLongValue(PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}"));
      isApprovalInProg = conductEvaluationUIAM.isApprovalTaskInProgress(pEvaluationId, mgrEvalPcpnId, null);
    } 
    if(AppsLogger.isEnabled(AppsLogger.FINER)) {
      AppsLogger.write(this, "checkIfApprovalInProg method:isApprovalInProg=" + isApprovalInProg, 
                       AppsLogger.FINER);
    }
    return isApprovalInProg;
  }

  
  /**
   * Listener method to handle save event for worker/manager self-evaluation.
   * @param actionEvent
   */
  public void handleSaveEvent(ActionEvent actionEvent) {
    if(AppsLogger.isEnabled(AppsLogger.FINER)) {
      AppsLogger.write(this, "Entering handleSaveEvent method", AppsLogger.FINER);
    }
    // The approval state is captured before saveEvaluation runs, so the withdrawal decision below
    // rests on the state from before this save.
    boolean isApprovalInProg = checkIfApprovalInProg();
    ConductEvaluationUIAMImpl conductEvaluationUIAM =
      (ConductEvaluationUIAMImpl)PerformanceUIUtil.getBindingContainer().findDataControl("ConductEvaluationUIAMDataControl").getApplicationModule();
    BindingContainer bindings = PerformanceUIUtil.getBindings();
    // saveEvaluation reports failures through getErrors. When there are errors, only the Rollback
    // binding runs and no confirmation popup is shown.
    OperationBinding operationBinding = bindings.getOperationBinding("saveEvaluation");
    operationBinding.execute();
    if(operationBinding.getErrors().isEmpty()) {
      Long pEvaluationId = 0L;
      if(PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}") instanceof Long) {
        pEvaluationId =(Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}");
      } else if(PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}") instanceof java.lang.String) {
        pEvaluationId =Long.parseLong((String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}"));
      }
      Long pPersonId = 0L;
      if(PerformanceUIUtil.evaluateEL("#{pageFlowScope.pPersonId}") instanceof Long) {
        pPersonId =(Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pPersonId}");
      } else if(PerformanceUIUtil.evaluateEL("#{pageFlowScope.pPersonId}") instanceof java.lang.String) {
        pPersonId =Long.parseLong((String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pPersonId}"));
      }
      String roleTypeCode = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pRoleTypeCode}");
      // Participant feedback is saved under pRoleTypeCode with an empty ClobDomain. The
      // questionnaire save event is raised only when the participant chosen for that role has a
      // questionnaire.
      conductEvaluationUIAM.savePcpnFeedbackForPerson(pEvaluationId, pPersonId, roleTypeCode, new ClobDomain());
      Long evalPcpnId = 0L;
      if("WORKER".equals(roleTypeCode)) {
        evalPcpnId = getLongValue(PerformanceUIUtil.evaluateEL("#{pageFlowScope.pWorkerEvalPcpnId}"));
      } else if("MANAGER".equals(roleTypeCode)) {
        evalPcpnId = getLongValue(PerformanceUIUtil.evaluateEL("#{pageFlowScope.pMgrEvalPcpnId}"));
      } else {
        evalPcpnId = getLongValue(PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvalParticipantId}"));
      }
      Long evalPcpnQuestionnaireId = conductEvaluationUIAM.getParticipantQuestionnaireId(evalPcpnId);
      if(evalPcpnQuestionnaireId != null){
       PerformanceUIUtil.invokeEL("#{bindings.raiseSaveQuestionnaireResponseEvent2.execute}");
      }
      // The sequence is: commit, refreshSaveTimestamp, re-execute the summaries, then commit
      // again, so that changes from the summary recomputation are persisted as well.
      PerformanceUIUtil.invokeEL("#{bindings.Commit.execute}");
      refreshSaveTimestamp();
      conductEvaluationUIAM.executeCalculatedOverallSumaryVOs();
      PerformanceUIUtil.invokeEL("#{bindings.Commit.execute}");
      // Refresh the manager overview regions after the save.
      HashMap payLoad = new HashMap();
      payLoad.put("pTmplPeriodId",PerformanceUIUtil.evaluateEL("#{pageFlowScope.pTmplPeriodId}"));
      PerformanceUIUtil.setEL("#{pageFlowScope.payLoad}",payLoad);
      PerformanceUIUtil.invokeEL("#{bindings.raiseHraRefreshMgrOverviewRegionsEvent.execute}");
      String stepCode = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pStepCode}");
      if(AppsLogger.isEnabled(AppsLogger.FINER)) {
        AppsLogger.write(this, "invoke handleSaveEvent stepCode=" + stepCode, AppsLogger.FINER);
      }
      // The earlier approval request is withdrawn only on MGREVAL, and only when one was in
      // progress before the save.
      if(stepCode != null && stepCode.equals("MGREVAL") && isApprovalInProg){
        if(AppsLogger.isEnabled(AppsLogger.FINER)) {
          AppsLogger.write(this, "invoke handleSaveEvent bindings.withdrawPreviousPerfTaskApprovalRequest.execute",
                           AppsLogger.FINER);
        }
        PerformanceUIUtil.invokeEL("#{bindings.withdrawPreviousPerfTaskApprovalRequest.execute}");
      }
      PatternsPublicUtil.invokePopup(getSaveConfirmationPopup(), null);
    } else {
      PerformanceUIUtil.invokeEL("#{bindings.Rollback.execute}");
    }
    if(AppsLogger.isEnabled(AppsLogger.FINER)) {
      AppsLogger.write(this, "Leaving handleSaveEvent method", AppsLogger.FINER);
    }

  }

  /**
   * Listener method to handle submit button dialog event.
   * @param dialogEvent
   */
  public void refreshSubmitButton(DialogEvent dialogEvent) {
    // Acts only when the worker and manager evaluation concurrent config returns "Y". Any other
    // value, including null, leaves the page untouched.
    String isConcurrent = (String)PerformanceUIUtil.invokeEL("#{bindings.getWkrAndMgrEvalsConcurrentConfig.execute}");
    if("Y".equals(isConcurrent)){
      AdfFacesContext adfCtx = AdfFacesContext.getCurrentInstance();
      // Refresh submit button before setting other values in ADF request scope
      adfCtx.addPartialTarget(submitButton);    
      
      ConductEvaluationUIAMImpl conductEvaluationUIAM = (ConductEvaluationUIAMImpl)PerformanceUIUtil.getBindingContainer().findDataControl("ConductEvaluationUIAMDataControl").getApplicationModule();
      // The comment disclosure status is read before executeEvalItemVO re-queries the items and is
      // written back afterwards, so the open or closed state of comments is carried across the
      // re-query.
      HashMap disclosureStatus = conductEvaluationUIAM.getCommentsDisclosureStatus();
      conductEvaluationUIAM.executeEvalItemVO();
      /****REFRESH PERF DOCUMENT REGION PARTIALLY****/
      String sectionTypeCode = (String)PerformanceUIUtil.evaluateEL("#{bindings.SectionTypeCode.inputValue}");
      // pSectionTypeCode is copied from the SectionTypeCode binding after the re-query, before the
      // document region is added as a partial target.
      PerformanceUIUtil.setEL("#{pageFlowScope.pSectionTypeCode}",sectionTypeCode);
      // Add performance document region to Partial change list.
      adfCtx.addPartialTarget(performanceDocumentRegion);
      conductEvaluationUIAM.setCommentsDisclosureStatus(disclosureStatus);
    }
  }
  
  /**
   * Marks the comments of all section items as disclosed.
   */
  public void expandAllSectionItemComments() {
    if(AppsLogger.isEnabled(AppsLogger.FINER)) {
      AppsLogger.write(this, "Entering expandAllSectionItemComments method", AppsLogger.FINER);
    }
    
    String showAllFlag = "Y";
    
    DCBindingContainer bindings = (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
    DCIteratorBinding evalItems = bindings.findIteratorBinding("EvalItemVOIterator");
    EvalItemVOImpl evalItemsVO = (EvalItemVOImpl)evalItems.getViewObject();
    
    // reset positions the view object before its first row. first() then reaches that row, and the
    // hasNext/next loop covers the rest. On an empty view object first() returns null and there is
    // no next row, so nothing is changed.
    evalItemsVO.reset();
    EvalItemVORowImpl evalItemRow = null;
    if(evalItemsVO.first() != null) {
      evalItemRow = (EvalItemVORowImpl)evalItemsVO.first();
      if(evalItemRow != null) {
        evalItemRow.setDisclosed(showAllFlag);
      }
    }
    while(evalItemsVO.hasNext()) {
      evalItemRow = (EvalItemVORowImpl)evalItemsVO.next();
      if(evalItemRow != null) {
        evalItemRow.setDisclosed(showAllFlag);
      }
    }
   
    if(AppsLogger.isEnabled(AppsLogger.FINER)) {
      AppsLogger.write(this, "Leaving expandAllSectionItemComments method", AppsLogger.FINER);
    } 
  }
  /**
   * Listener method to handle save and close event for worker/manager self-evaluation.
   * @param actionEvent
   */
  public void handleSaveAndCloseEvent(ActionEvent actionEvent) {
    if(AppsLogger.isEnabled(AppsLogger.FINER)) {
      AppsLogger.write(this, "Entering handleSaveAndCloseEvent method", AppsLogger.FINER);
    }
    // Follows the same save sequence as handleSaveEvent and captures the approval state before
    // saving, but without refreshSaveTimestamp or the confirmation popup. The flow closes through
    // handleCloseAction only when saveEvaluation succeeded; on errors, Rollback runs and the page
    // stays open.
    boolean isApprovalInProg = checkIfApprovalInProg();
    ConductEvaluationUIAMImpl conductEvaluationUIAM =
      (ConductEvaluationUIAMImpl)PerformanceUIUtil.getBindingContainer().findDataControl("ConductEvaluationUIAMDataControl").getApplicationModule();
    BindingContainer bindings = PerformanceUIUtil.getBindings();
    OperationBinding operationBinding = bindings.getOperationBinding("saveEvaluation");
    operationBinding.execute();
    if(operationBinding.getErrors().isEmpty()) {
      Long pEvaluationId = 0L;
      if(PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}") instanceof Long) {
        pEvaluationId =(Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}");
      } else if(PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}") instanceof java.lang.String) {
        pEvaluationId =Long.parseLong((String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}"));
      }
      Long pPersonId = 0L;
      if(PerformanceUIUtil.evaluateEL("#{pageFlowScope.pPersonId}") instanceof Long) {
        pPersonId =(Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pPersonId}");
      } else if(PerformanceUIUtil.evaluateEL("#{pageFlowScope.pPersonId}") instanceof java.lang.String) {
        pPersonId =Long.parseLong((String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pPersonId}"));
      }
      String roleTypeCode = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pRoleTypeCode}");
      conductEvaluationUIAM.savePcpnFeedbackForPerson(pEvaluationId, pPersonId, roleTypeCode, new ClobDomain());
      Long evalPcpnId = 0L;
      if("WORKER".equals(roleTypeCode)) {
        evalPcpnId = getLongValue(PerformanceUIUtil.evaluateEL("#{pageFlowScope.pWorkerEvalPcpnId}"));
      } else if("MANAGER".equals(roleTypeCode)) {
        evalPcpnId = getLongValue(PerformanceUIUtil.evaluateEL("#{pageFlowScope.pMgrEvalPcpnId}"));
      } else {
        evalPcpnId = getLongValue(PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvalParticipantId}"));
      }
      Long evalPcpnQuestionnaireId = conductEvaluationUIAM.getParticipantQuestionnaireId(evalPcpnId);
      if(evalPcpnQuestionnaireId != null){
       PerformanceUIUtil.invokeEL("#{bindings.raiseSaveQuestionnaireResponseEvent2.execute}");
      }
      PerformanceUIUtil.invokeEL("#{bindings.Commit.execute}");
      conductEvaluationUIAM.executeCalculatedOverallSumaryVOs();
      PerformanceUIUtil.invokeEL("#{bindings.Commit.execute}");
      // Refresh the manager overview regions after the save.
      HashMap payLoad = new HashMap();
      payLoad.put("pTmplPeriodId",PerformanceUIUtil.evaluateEL("#{pageFlowScope.pTmplPeriodId}"));
      PerformanceUIUtil.setEL("#{pageFlowScope.payLoad}",payLoad);
      PerformanceUIUtil.invokeEL("#{bindings.raiseHraRefreshMgrOverviewRegionsEvent.execute}");
      String stepCode = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pStepCode}");
      if(AppsLogger.isEnabled(AppsLogger.FINER)) {
        AppsLogger.write(this, "invoke handleSaveAndCloseEvent stepCode=" + stepCode, AppsLogger.FINER);
      }
      if(stepCode != null && stepCode.equals("MGREVAL") && isApprovalInProg){
        if(AppsLogger.isEnabled(AppsLogger.FINER)) {
          AppsLogger.write(this, "invoke handleSaveAndCloseEvent bindings.withdrawPreviousPerfTaskApprovalRequest.execute",
                           AppsLogger.FINER);
        }
        PerformanceUIUtil.invokeEL("#{bindings.withdrawPreviousPerfTaskApprovalRequest.execute}");
      }
      super.handleCloseAction(actionEvent);
    } else {
      PerformanceUIUtil.invokeEL("#{bindings.Rollback.execute}");
    }
    if(AppsLogger.isEnabled(AppsLogger.FINER)) {
      AppsLogger.write(this, "Leaving handleSaveAndCloseEvent method", AppsLogger.FINER);
    }
  }

  /**
   * Listener method to handle close event for worker/manager self-evaluation.
   * @param actionEvent
   */
  @Override
  public void handleCloseEvent(ActionEvent actionEvent) {
    if(AppsLogger.isEnabled(AppsLogger.FINER)) {
      AppsLogger.write(this, "Entering handleCloseEvent method",AppsLogger.FINER);
    }
    // Closes the flow without saving anything. The DialogEvent overload below does the same for
    // closes that come from a dialog.
    super.handleCloseAction(actionEvent);
    if(AppsLogger.isEnabled(AppsLogger.FINER)) {
      AppsLogger.write(this, "Leaving handleCloseEvent method",AppsLogger.FINER);
    }
  }
  
  /**
   * Listener method to handle close event for worker/manager self-evaluation.
   * @param dialogEvent
   */
  public void handleCloseEvent(DialogEvent dialogEvent) {
    if(AppsLogger.isEnabled(AppsLogger.FINER)) {
      AppsLogger.write(this, "Entering handleCloseEvent method",AppsLogger.FINER);
    }
    super.handleCloseAction(dialogEvent);
    if(AppsLogger.isEnabled(AppsLogger.FINER)) {
      AppsLogger.write(this, "Leaving handleCloseEvent method",AppsLogger.FINER);
    }
  }

  /**
   * Listener method to refresh content event for worker/manager self-evaluation.
   * @param dialogEvent
   */
  public void handleRefreshContentWarning(DialogEvent dialogEvent){
    if(AppsLogger.isEnabled(AppsLogger.FINER)) {
      AppsLogger.write(this, "Entering handleRefreshContentWarning method",AppsLogger.FINER);
    }
    // Only a yes answer refreshes content. refreshContent returns a count per section name. The
    // counts reach the confirmation popup through pageFlowScope as secNameMap and secValMap, keyed
    // SEC1, SEC2 and so on.
    if(DialogEvent.Outcome.yes.equals(dialogEvent.getOutcome())) {
      Map<String, Integer> result =
        (Map<String, Integer>)PerformanceUIUtil.invokeEL("#{bindings.refreshContent.execute}");
      Map pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
      Map secNameMap = new HashMap();
      Map secValMap = new HashMap();
      boolean saveEvaluation = false;
      int secCount = 1;
      if (result != null && !result.isEmpty()) {
        for (String sectionName : result.keySet()) {
          // A null count becomes 0. Example: {Goals=2, GOALS_WITH_WEIGHT=1, Competencies=0} stores
          // 1 in NumberOfGoalsWithWeightsUpd, gives the two other sections SEC1 and SEC2 in
          // key-set order, and triggers saveEvaluation because 2 is above 0.
          Integer val = result.get(sectionName) != null ? result.get(sectionName) : 0;
          if (val>0){
            saveEvaluation=true;
          }
          // GOALS_WITH_WEIGHT is kept as a separate counter rather than a section, so it gets no
          // SEC key and does not advance secCount.
          if(sectionName.equals("GOALS_WITH_WEIGHT")){
            pageFlowScope.put("NumberOfGoalsWithWeightsUpd",val);
          }
          else{
          String key = "SEC" + secCount++;
          secNameMap.put(key, sectionName);
          secValMap.put(key, val);
          }

      }
        pageFlowScope.put("secNameMap", secNameMap);
        pageFlowScope.put("secValMap", secValMap);
        // saveEvaluation runs only when some count is positive. With a null or empty result, the
        // section maps are not written at all, so values from an earlier call stay in
        // pageFlowScope; the region refresh and the confirmation popup still happen.
        if (saveEvaluation){
          BindingContainer bindings = PerformanceUIUtil.getBindings();
          OperationBinding operationBinding =
            bindings.getOperationBinding("saveEvaluation");
          operationBinding.execute();
        }
    }
      // The current section type is put in requestScope before the document region refreshes. The
      // contextual regions are then refreshed, and the confirmation popup opens last.
      String currentSecType = (String)PerformanceUIUtil.invokeEL("#{bindings.getCurrentSectionType.execute}");
      PerformanceUIUtil.setEL("#{requestScope.pCurrentSectionTypeCode}",currentSecType);
      /****REFRESH PERF DOCUMENT REGION PARTIALLY****/
      if(performanceDocumentRegion != null)
          performanceDocumentRegion.refresh(FacesContext.getCurrentInstance());
      
      // Refresh the contextual area region
      this.refreshContextualRegions(false);
      
    PatternsPublicUtil.invokePopup(getRefreshContentConfirmationPopup(), null);

    }
    if(AppsLogger.isEnabled(AppsLogger.FINER)) {
      AppsLogger.write(this, "Leaving handleRefreshContentWarning method",AppsLogger.FINER);
    }
  }

  /**
   * Listener method to handle reset evaluation confirmation event for manager evaluation.
   * @param dialogEvent
   */
  public void handleResetEvalConf(DialogEvent dialogEvent) {
    if(AppsLogger.isEnabled(AppsLogger.FINER)) {
      AppsLogger.write(this, "Entering handleResetEvalConf method",AppsLogger.FINER);
    }
    // A concurrent config of null or "N" makes the confirmation close the flow. "Y", or any other
    // value, keeps the user on the page and refreshes the document region with the current section
    // type in requestScope.
    String isConcurrent = (String)PerformanceUIUtil.invokeEL("#{bindings.getWkrAndMgrEvalsConcurrentConfig.execute}");
    if(isConcurrent == null || "N".equals(isConcurrent)){
      super.handleCloseAction(dialogEvent);
    } else {
      String currentSecType = (String)PerformanceUIUtil.invokeEL("#{bindings.getCurrentSectionType.execute}");
      PerformanceUIUtil.setEL("#{requestScope.pCurrentSectionTypeCode}",currentSecType);
      /****REFRESH PERF DOCUMENT REGION PARTIALLY****/
      if (performanceDocumentRegion != null)
      performanceDocumentRegion.refresh(FacesContext.getCurrentInstance());
    }
    if(AppsLogger.isEnabled(AppsLogger.FINER)) {
      AppsLogger.write(this, "Leaving handleResetEvalConf method",AppsLogger.FINER);
    }
  }

  /**
   * Listener method to handle reset evaluation warning popup.
   * @param actionEvent
   */
  public void raiseResetEvalWarningPopup(ActionEvent actionEvent) {
    if(AppsLogger.isEnabled(AppsLogger.FINER)) {
      AppsLogger.write(this, "Entering raiseResetEvalWarningPopup method",AppsLogger.FINER);
    }
    PatternsPublicUtil.invokePopup(getResetEvalWarnPopup(), null);

    if(AppsLogger.isEnabled(AppsLogger.FINER)) {
      AppsLogger.write(this, "Leaving raiseResetEvalWarningPopup method",AppsLogger.FINER);
    }
  }

  /**
   * Listener method to reset evaluation event for manager evaluation.
   * @param dialogEvent
   */
  public void handleResetEvaluation(DialogEvent dialogEvent) {
    if(AppsLogger.isEnabled(AppsLogger.FINER)) {
      AppsLogger.write(this, "Entering handleResetEvaluation method",AppsLogger.FINER);
    }
    // On yes, the warning popup is hidden and the approval state is captured before
    // resetPerformanceDocument runs, so the withdrawal decision reflects the document as it was
    // before the reset.
    if(DialogEvent.Outcome.yes.equals(dialogEvent.getOutcome())){
      PatternsPublicUtil.hidePopup(resetEvalWarnPopup);    
    boolean isApprovalInProg = checkIfApprovalInProg(); 
    PerformanceUIUtil.invokeEL("#{bindings.resetPerformanceDocument.execute}");
    Long pEvaluationId = 0L;
    if(PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}") instanceof Long) {
      pEvaluationId =(Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}");
    } else if(PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}") instanceof java.lang.String) {
      pEvaluationId =Long.parseLong((String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}"));
    }
    Long pPersonId = 0L;
    if(PerformanceUIUtil.evaluateEL("#{pageFlowScope.pPersonId}") instanceof Long) {
      pPersonId =(Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pPersonId}");
    } else if(PerformanceUIUtil.evaluateEL("#{pageFlowScope.pPersonId}") instanceof java.lang.String) {
      pPersonId =Long.parseLong((String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pPersonId}"));
    }
    // Feedback is saved under the WORKER role whatever pRoleTypeCode holds.
    String roleTypeCode = "WORKER";
    ConductEvaluationUIAMImpl conductEvaluationUIAM =
      (ConductEvaluationUIAMImpl)PerformanceUIUtil.getBindingContainer().findDataControl("ConductEvaluationUIAMDataControl").getApplicationModule();
    conductEvaluationUIAM.savePcpnFeedbackForPerson(pEvaluationId, pPersonId, roleTypeCode, new ClobDomain());
    // Only the steps from the Commit onward sit in the try block. A JboException there runs
    // Rollback and is rethrown; failures in the reset or the feedback save propagate without it.
    try{
      PerformanceUIUtil.invokeEL("#{bindings.Commit.execute}");
      // isApprovalInProg can only be true for a MANAGER on MGREVAL with a task in progress, so the
      // withdrawal is limited to that case without a separate step-code check.
      if(isApprovalInProg){
        if(AppsLogger.isEnabled(AppsLogger.FINER)) {
          AppsLogger.write(this, "invoke handleResetEvaluation bindings.withdrawPreviousPerfTaskApprovalRequest.execute",
                           AppsLogger.FINER);
        }
        PerformanceUIUtil.invokeEL("#{bindings.withdrawPreviousPerfTaskApprovalRequest.execute}");
      }
      HashMap payLoad = new HashMap();
      payLoad.put("pTmplPeriodId",PerformanceUIUtil.evaluateEL("#{pageFlowScope.pTmplPeriodId}"));
      PerformanceUIUtil.setEL("#{pageFlowScope.payLoad}",payLoad);
      PerformanceUIUtil.invokeEL("#{bindings.raiseHraRefreshMgrOverviewRegionsEvent.execute}");
      PatternsPublicUtil.invokePopup(getResetEvalConfPopup(), null);
    } catch(JboException e) {
      PerformanceUIUtil.invokeEL("#{bindings.Rollback.execute}");
      throw new JboException(e);
    }
    }
    if(AppsLogger.isEnabled(AppsLogger.FINER)) {
      AppsLogger.write(this, "Leaving handleResetEvaluation method",AppsLogger.FINER);
    }
  } 
  
  /**
   * Checks the goal plan of the past evaluation and imports goals and competencies or raises the
   * matching warning or error popup.
   * @param dialogEvent
   */
  public void handleImportGoalsAndCompetency(DialogEvent dialogEvent){
    if(AppsLogger.isEnabled(AppsLogger.FINER)){
      AppsLogger.write(this, "Entering handleImportGoalsAndCompetency method" , AppsLogger.FINER);
      }
    Boolean goalPlanAssigned = false;
    Boolean copyGoals= false;
    Boolean copyDevGoals = false;
    Boolean copyCompItems = false;
    String taskcode = "";
    // The role picks the task code passed to checkValidGoalPlan: WORKER gives WSEVAL and MANAGER
    // gives MGREVAL. Any other role leaves the code empty and later opens no popup.
    String roleTypeCode = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pRoleTypeCode}");
    if ("WORKER".equals(roleTypeCode)){
     taskcode = "WSEVAL";
    }else if ("MANAGER".equals(roleTypeCode)){
     taskcode = "MGREVAL";
    }
    // Only the OK outcome acts. checkValidGoalPlan is asked about the evaluation in
    // PastEvaluationId and returns a map of Boolean flags. A null or empty map leaves all four
    // flags false, so nothing is copied and no popup appears.
    if (DialogEvent.Outcome.ok.equals(dialogEvent.getOutcome())){
    OperationBinding operationBinding =
      PerformanceUIUtil.getBindings().getOperationBinding("checkValidGoalPlan");
    operationBinding.getParamsMap().put("EvaluationId",PerformanceUIUtil.evaluateEL("#{bindings.PastEvaluationId.inputValue}"));
    operationBinding.getParamsMap().put("TaskCode",taskcode);
    operationBinding.getParamsMap().put("pGoalSourceCode",roleTypeCode);
    operationBinding.getParamsMap().put("roleTypeCode",roleTypeCode);
    HashMap goalDetails =(HashMap) operationBinding.execute();

      if (goalDetails != null && !goalDetails.isEmpty()){
        goalPlanAssigned =(Boolean)goalDetails.get("goalPlanAssigned");
        copyGoals = (Boolean)goalDetails.get("copyGoals");
        copyDevGoals = (Boolean)goalDetails.get("copyDevGoals");
        copyCompItems = (Boolean)goalDetails.get("copyCompItems");
        
      }   
    // If copyGoals is set and a goal plan is assigned, pCopyGoals becomes true and the copy runs
    // at once. If copyGoals is set without a plan, pCopyGoals becomes false and the role's warning
    // popup opens when development goals or competency items are copyable, else its error popup.
    // Without copyGoals, the copy runs with pCopyGoals false only when those items are copyable.
    if (copyGoals){
      if (goalPlanAssigned){
        PerformanceUIUtil.setEL("#{pageFlowScope.pCopyGoals}",true);
        copyGoalsAndCompetency();
      }
      else{
        PerformanceUIUtil.setEL("#{pageFlowScope.pCopyGoals}",false);
        if (copyDevGoals || copyCompItems){
          if ("WORKER".equals(roleTypeCode)){
          PatternsPublicUtil.invokePopup(getImportWarningPopup(), null);           
          }else if ("MANAGER".equals(roleTypeCode)){
            PatternsPublicUtil.invokePopup(getImportGoalsAndCompWarningPopup(), null);
          }
         
        }else{
        
          if ("WORKER".equals(roleTypeCode)){
            PatternsPublicUtil.invokePopup(getImportErrorPopup(), null);           
          }else if ("MANAGER".equals(roleTypeCode)){
            PatternsPublicUtil.invokePopup(getImportGoalsAndCompErrorPopup(), null);
          }
        }
       }
    }else{
      if (copyDevGoals || copyCompItems){
          PerformanceUIUtil.setEL("#{pageFlowScope.pCopyGoals}",false);
          copyGoalsAndCompetency();
        }
    }
    }
    if(AppsLogger.isEnabled(AppsLogger.FINER)){
      AppsLogger.write(this, "Leaving handleImportGoalsAndCompetency method" , AppsLogger.FINER);
      }
      
  }
  
  /**
   * Listener method to handle import goals and competency warning event only when yes outcome is selected
   * @param dialogEvent
   */
  public void handleImportGoalsAndCompWarning(DialogEvent dialogEvent){
    // A yes runs copyGoalsAndCompetency with whatever pCopyGoals currently holds. Any other
    // outcome does nothing.
    if (DialogEvent.Outcome.yes.equals(dialogEvent.getOutcome())){
      copyGoalsAndCompetency();
    }
  }
  /**
   * Listener method to handle copy from event for manager self-evaluation.
   */
  public void copyGoalsAndCompetency(){
    if(AppsLogger.isEnabled(AppsLogger.FINER)){
      AppsLogger.write(this, "Entering copyGoalsAndCompetency method" , AppsLogger.FINER);
    }
    // A null PastEvaluationId skips the whole copy, including the region refresh and the
    // confirmation popup.
    Long pastEvaluationId = new Long("0");
    pastEvaluationId = (Long)PerformanceUIUtil.evaluateEL("#{bindings.PastEvaluationId.inputValue}");
    if(pastEvaluationId != null) {
      Map pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
        // copyGoalsAndCompetency returns a count per section. The Commit binding and
        // refreshSaveTimestamp run right after it, before the counts are examined.
        Map<String, Long> result = (Map<String, Long>)PerformanceUIUtil.invokeEL("#{bindings.copyGoalsAndCompetency.execute}");
        PerformanceUIUtil.invokeEL("#{bindings.Commit.execute}");
        refreshSaveTimestamp();
        Map secNameMap = new HashMap();
        Map secValMap = new HashMap();
        boolean saveEvaluation = false;
        int secCount = 1;
        if (result != null && !result.isEmpty()) {
          for (String sectionName : result.keySet()) {
            // Here every entry gets a SEC key, with no GOALS_WITH_WEIGHT exception, and a null
            // count becomes 0. Example: {Goals=3, Competencies=0} gives SEC1 and SEC2 in key-set
            // order and runs saveEvaluation because 3 is above 0.
            String key = "SEC" + secCount++;
            Long val = result.get(sectionName) != null ? result.get(sectionName) : 0;
            if (val>0){
              saveEvaluation=true;
            }
            secNameMap.put(key, sectionName);
            secValMap.put(key, val);
        }
          pageFlowScope.put("secNameMap", secNameMap);
          pageFlowScope.put("secValMap", secValMap);
          if (saveEvaluation){
            BindingContainer bindings = PerformanceUIUtil.getBindings();
            OperationBinding operationBinding =
              bindings.getOperationBinding("saveEvaluation");
            operationBinding.execute();
          }
      }
      // NumberOfGoalsWithWeightsUpd is removed whatever the copy returned, so a count left by an
      // earlier refresh-content run is not carried past the copy.
      if (pageFlowScope.containsKey("NumberOfGoalsWithWeightsUpd")){
        pageFlowScope.remove("NumberOfGoalsWithWeightsUpd");
      }
        String currentSecType = (String)PerformanceUIUtil.invokeEL("#{bindings.getCurrentSectionType.execute}");
        PerformanceUIUtil.setEL("#{requestScope.pCurrentSectionTypeCode}",currentSecType);
        /****REFRESH PERF DOCUMENT REGION PARTIALLY****/
        if(performanceDocumentRegion != null)
          performanceDocumentRegion.refresh(FacesContext.getCurrentInstance());
        // Refresh the contextual area region
        this.refreshContextualRegions(false);
      // The confirmation popup opens for any non-null past evaluation, even when every count was
      // zero or the result was empty.
      PatternsPublicUtil.invokePopup(getCopyFromConfirmationPopup(), null);
    }

    if(AppsLogger.isEnabled(AppsLogger.FINER)){
      AppsLogger.write(this, "Leaving copyGoalsAndCompetency method" , AppsLogger.FINER);
    }
  }
  
   /**
    * Listener method to handle import goals and competency event for worker & manager self-evaluation.
    * @param actionEvent
    */
   public void handleImportCompAndGoalEvent(ActionEvent actionEvent) {
     if(AppsLogger.isEnabled(AppsLogger.FINER)) {
       AppsLogger.write(this, "Entering handleImportCompAndGoalEvent method", AppsLogger.FINER);
     }
     Long pEvaluationId = 0L;
     if(PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}") instanceof Long) {
       pEvaluationId =(Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}");
     } else if(PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}") instanceof java.lang.String) {
       pEvaluationId =Long.parseLong((String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}"));
     }
     Long pPersonId = 0L;
     if(PerformanceUIUtil.evaluateEL("#{pageFlowScope.pPersonId}") instanceof Long) {
       pPersonId =(Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pPersonId}");
     } else if(PerformanceUIUtil.evaluateEL("#{pageFlowScope.pPersonId}") instanceof java.lang.String) {
       pPersonId =Long.parseLong((String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pPersonId}"));
     }
     String roleTypeCode = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pRoleTypeCode}");
     ConductEvaluationUIAMImpl conductEvaluationUIAM =
       (ConductEvaluationUIAMImpl)PerformanceUIUtil.getBindingContainer().findDataControl("ConductEvaluationUIAMDataControl").getApplicationModule();
      // Participant feedback, and the questionnaire response when the role's participant has one,
      // are saved before the import popup opens. No Commit binding runs in this method.
      conductEvaluationUIAM.savePcpnFeedbackForPerson(pEvaluationId, pPersonId, roleTypeCode, new ClobDomain());
      Long evalPcpnId = 0L;
      if("WORKER".equals(roleTypeCode)) {
        evalPcpnId = getLongValue(PerformanceUIUtil.evaluateEL("#{pageFlowScope.pWorkerEvalPcpnId}"));
      } else if("MANAGER".equals(roleTypeCode)) {
        evalPcpnId = getLongValue(PerformanceUIUtil.evaluateEL("#{pageFlowScope.pMgrEvalPcpnId}"));
      } else {
        evalPcpnId = getLongValue(PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvalParticipantId}"));
      }
      Long evalPcpnQuestionnaireId = conductEvaluationUIAM.getParticipantQuestionnaireId(evalPcpnId);
      if(evalPcpnQuestionnaireId != null){
       PerformanceUIUtil.invokeEL("#{bindings.raiseSaveQuestionnaireResponseEvent2.execute}");
      }
      
      // Only WORKER and MANAGER get an import popup. Other roles stop after the save.
      if ("WORKER".equals(roleTypeCode)){
        PatternsPublicUtil.invokePopup(getImportCompetenciesandGoalsPopup_wkr(), null);
      }else if ("MANAGER".equals(roleTypeCode)){
        PatternsPublicUtil.invokePopup(getImportCompetenciesandGoalsPopup_mgr(), null);
      }
      
     if(AppsLogger.isEnabled(AppsLogger.FINER)) {
       AppsLogger.write(this, "Leaving handleImportCompAndGoalEvent method", AppsLogger.FINER);
     }
   }
  /**
   * Determine whether submit option for self evaluation task is enabled.
   * @return Boolean
   */
  public Boolean getIsSubmitEvalTaskEnabled() {
    if(AppsLogger.isEnabled(AppsLogger.FINER)) {
      AppsLogger.write(this, "Entering isSubmitEvalTaskEnabled method", AppsLogger.FINER);
    }

    String stepCode = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pStepCode}");
    Long evaluationId = 0L;
    if(PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}") instanceof Long) {
      evaluationId =(Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}");
    } else if(PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}") instanceof java.lang.String) {
      evaluationId =Long.parseLong((String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}"));
    }
    ConductEvaluationUIAMImpl conductEvaluationUIAM =
      (ConductEvaluationUIAMImpl)PerformanceUIUtil.getBindingContainer().findDataControl("ConductEvaluationUIAMDataControl").getApplicationModule();
    // The answer comes straight from canSubmitEvalTask for the step code and resolved evaluation
    // id. As a getter, it queries the module again every time it is read.
    Boolean enabled = conductEvaluationUIAM.canSubmitEvalTask(stepCode, evaluationId);

    if(AppsLogger.isEnabled(AppsLogger.FINER)) {
      AppsLogger.write(this, "Leaving getIsSubmitEvalTaskEnabled method", AppsLogger.FINER);
    }
    return enabled;
  }
  
  /**
   * Listener method to submit the approve outcome of the performance task approval.
   * @param dialogEvent
   */
  public void handleApproveWarning(DialogEvent dialogEvent) {
    if(AppsLogger.isEnabled(AppsLogger.FINER)) {
      AppsLogger.write(this, "Entering handleApproveWarning method", AppsLogger.FINER);
    }
    // The outcome is placed in pageFlowScope before submitPerfTaskApprovalOutCome executes. The
    // confirmation popup opens only when the operation reports no errors, and any other dialog
    // answer does nothing.
    if(DialogEvent.Outcome.yes.equals(dialogEvent.getOutcome())) {
      PerformanceUIUtil.setEL("#{pageFlowScope.pApprovalOutcome}","APPROVE");
      BindingContainer bindings = PerformanceUIUtil.getBindings();
      OperationBinding operationBinding = bindings.getOperationBinding("submitPerfTaskApprovalOutCome");
      operationBinding.execute();
      if(operationBinding.getErrors().isEmpty()) {
        PatternsPublicUtil.invokePopup(getApprovedConfPopup(), null);
      }
    }
    if(AppsLogger.isEnabled(AppsLogger.FINER)) {
      AppsLogger.write(this, "Leaving handleApproveWarning method", AppsLogger.FINER);
    }
  }
  
  /**
   * Listener method to submit the reject outcome of the performance task approval.
   * @param dialogEvent
   */
  public void handleRejectWarning(DialogEvent dialogEvent) {
    if(AppsLogger.isEnabled(AppsLogger.FINER)) {
      AppsLogger.write(this, "Entering handleRejectWarning method", AppsLogger.FINER);
    }
    // Mirrors handleApproveWarning, differing only in the REJECT value and the rejected
    // confirmation popup.
    if(DialogEvent.Outcome.yes.equals(dialogEvent.getOutcome())) {
      PerformanceUIUtil.setEL("#{pageFlowScope.pApprovalOutcome}","REJECT");
      BindingContainer bindings = PerformanceUIUtil.getBindings();
      OperationBinding operationBinding = bindings.getOperationBinding("submitPerfTaskApprovalOutCome");
      operationBinding.execute();
      if(operationBinding.getErrors().isEmpty()) {
        PatternsPublicUtil.invokePopup(getRejectedConfPopup(), null);
      }
    }
    if(AppsLogger.isEnabled(AppsLogger.FINER)) {
      AppsLogger.write(this, "Leaving handleRejectWarning method", AppsLogger.FINER);
    }
  }
  
  public RichPopup getSaveConfirmationPopup() {
    return saveConfirmationPopup;
  }

  public void setSaveConfirmationPopup(RichPopup saveConfirmationPopup) {
    this.saveConfirmationPopup = saveConfirmationPopup;
  }

  public void setRefreshContentConfirmationPopup(RichPopup refreshContentConfirmationPopup) {
    this.refreshContentConfirmationPopup = refreshContentConfirmationPopup;
  }

  public RichPopup getRefreshContentConfirmationPopup() {
    return refreshContentConfirmationPopup;
  }

  public void setSubmitConfirmationPopup(RichPopup submitConfirmationPopup) {
    this.submitConfirmationPopup = submitConfirmationPopup;
  }

  public RichPopup getSubmitConfirmationPopup() {
    return submitConfirmationPopup;
  }

  public void setCopyFromConfirmationPopup(RichPopup copyFromConfirmationPopup) {
    this.copyFromConfirmationPopup = copyFromConfirmationPopup;
  }

  public RichPopup getCopyFromConfirmationPopup() {
    return copyFromConfirmationPopup;
  }

  public void setSubmitWarningPopup(RichPopup submitWarningPopup) {
    this.submitWarningPopup = submitWarningPopup;
  }

  public RichPopup getSubmitWarningPopup() {
    return submitWarningPopup;
  }

  public void setPerformanceDocumentRegion(RichRegion performanceDocumentRegion) {
    this.performanceDocumentRegion = performanceDocumentRegion;
  }

  public RichRegion getPerformanceDocumentRegion() {
    return performanceDocumentRegion;
  }

  public void setSubmitFeedbackWarningPopup(RichPopup submitFeedbackWarningPopup) {
    this.submitFeedbackWarningPopup = submitFeedbackWarningPopup;
  }

  public RichPopup getSubmitFeedbackWarningPopup() {
    return submitFeedbackWarningPopup;
  }
  
  public void setSubmitMinParticipantsWarningPopup(RichPopup SubmitMinParticipantsWarningPopup) {
    this.SubmitMinParticipantsWarningPopup = SubmitMinParticipantsWarningPopup;
  }
  
  public RichPopup getSubmitMinParticipantsWarningPopup() {
    return SubmitMinParticipantsWarningPopup;
  }
  
  public void setImportCompetenciesandGoalsPopup_wkr(RichPopup importCompetenciesandGoalsPopup_wkr) {
    this.importCompetenciesandGoalsPopup_wkr = importCompetenciesandGoalsPopup_wkr;
  }

  public RichPopup getImportCompetenciesandGoalsPopup_wkr() {
    return importCompetenciesandGoalsPopup_wkr;
  }
  
  public void setImportCompetenciesandGoalsPopup_mgr(RichPopup importCompetenciesandGoalsPopup_mgr) {
    this.importCompetenciesandGoalsPopup_mgr = importCompetenciesandGoalsPopup_mgr;
  }

  public RichPopup getImportCompetenciesandGoalsPopup_mgr() {
    return importCompetenciesandGoalsPopup_mgr;
  }

  /**
   * These getters supply popup text by resolving fixed message keys. The formatted variants pass
   * an empty token map, so they carry no substituted values.
   */
  public String getsubmitIncompleteWarnMsg() {
    return PerformanceUIUtil.getMessage("HRA:::HRA_DOCS_SUBMIT_INCOMP_RAT_COM");
  }

  public String getsysSubmitPerfDocWarnMsg() {
    return PerformanceUIUtil.getMessage("HRA:::HRA_DOCS_SUBMIT_PERF_DOC");
  }

  public String getrefreshContentWarning() {
    // Besides choosing the message, this getter sets pIsUpdateGoalWeightsAllowed to "Y" in
    // pageFlowScope when the update-goal-weights flag is checked. It never clears the value, so a
    // later false or null result leaves an earlier "Y" in place.
    Boolean flag = (Boolean)PerformanceUIUtil.executeOperationBinding("isUpdateGoalWeightsFlagChecked");
    if (flag != null && flag){
      PerformanceUIUtil.getPageFlowScope().put("pIsUpdateGoalWeightsAllowed","Y");
      return PerformanceUIUtil.getMessage("HRA:::HRA_UPDATE_GOALS_COMPS_WARN");
    }
    else {
      return PerformanceUIUtil.getMessage("HRA:::HRA_DOCS_REFRESH_COMP_GOALS");
    }
  }
  
  public String getincompleteRateWarnMsg(){
    return PerformanceUIUtil.getFormattedMessage("HRA:::HRA_DOCS_INCOMP_RATINGS_WARN",new HashMap());
  }
  
  public String getincompleteComWarnMsg(){
    return PerformanceUIUtil.getFormattedMessage("HRA:::HRA_DOCS_INCOMP_COMMENTS_WARN",new HashMap());
  }
  
  public String getIncompleteRateOnlyWarnMsg(){
    return PerformanceUIUtil.getFormattedMessage("HRA:::HRA_DOCS_RATINGS_INCOMP_WARN",new HashMap());
  }
  
  public String getMgrIncompleteRateAndComWarnMsg(){
    return PerformanceUIUtil.getFormattedMessage("HRA:::HRA_DOCS_SUBMIT_INCOMP_RAT_COM",new HashMap());
  }
  
  public String getMgrIncompleteComWarnMsg(){
    return PerformanceUIUtil.getFormattedMessage("HRA:::HRA_DOCS_SUBMIT_INCOMP_COM",new HashMap());
  }
  
  public String getMgrIncompleteRateWarnMsg(){
    return PerformanceUIUtil.getFormattedMessage("HRA:::HRA_DOCS_SUBMIT_INCOMP_RAT",new HashMap());
  }
  public String getFeedbackParticipantReqWarnMsg(){
    return PerformanceUIUtil.getFormattedMessage("HRA:::HRA_MF_PCPN_FDBK_RQD_WARN", new HashMap());
  }

  public String getMinPcpnReqWkrWarnMsg(){
     // Both minimum-participant messages share the PCPT_NUM token built by
     // getMinPcpnReqWarningMsgTokenMap; only the message key differs.
     Map<String, Object> pTokenMap = getMinPcpnReqWarningMsgTokenMap();
    return PerformanceUIUtil.getFormattedMessage("HRA:::HRA_MF_MIN_PCPN_RQD_WRK_WARN", pTokenMap);
  }
  public String getMinPcpnReqWarnMsg(){
      Map<String, Object> pTokenMap = getMinPcpnReqWarningMsgTokenMap();
    return PerformanceUIUtil.getFormattedMessage("HRA:::HRA_MF_MIN_PCPN_RQD_WARN", pTokenMap);
  }
  
  public String getValidationOfWeightsMsg(){
    return PerformanceUIUtil.getMessage("HRA:::HRA_ITEM_WT_MIN_WT");
  }
  
  public String getApproveWarningMsg(){
    return PerformanceUIUtil.getMessage("HRA:::HRA_DOCS_WRN_PERF_DOC_APPROVED");
  }
  
  public String getRejectWarningMsg(){
    return PerformanceUIUtil.getMessage("HRA:::HRA_DOCS_WRN_PERF_DOC_REJECTED");
  }
  
  public String getResetWarningMsg(){
    // The reset warning text depends on the concurrent config: "Y" selects the concurrent text,
    // while null or any other value selects the standard one.
    String isConcurrent = (String)PerformanceUIUtil.invokeEL("#{bindings.getWkrAndMgrEvalsConcurrentConfig.execute}");
    if(isConcurrent != null && "Y".equals(isConcurrent)){
      return PerformanceUIUtil.getMessage("HRA:::HRA_DOCS_RTRN_WRK_CNCRT_WARN");
    } else {
      return PerformanceUIUtil.getMessage("HRA:::HRA_DOCS_RETURN_WRK_WARN");
    }
     
  }
  public void setSubmitMinWeightPopup(RichPopup submitMinWeightPopup) {
    this.submitMinWeightPopup = submitMinWeightPopup;
  }


  public RichPopup getSubmitMinWeightPopup() {
    return submitMinWeightPopup;
  }
  
  public void handleApproveEventListener(ActionEvent actionEvent) {
    // This only opens the approve warning popup. The APPROVE outcome is submitted later, by
    // handleApproveWarning on a yes answer.
    PatternsPublicUtil.invokePopup(getApproveWarnPopup(), null);
  }
  
  public void handleRejectEventListener(ActionEvent actionEvent) {
    PatternsPublicUtil.invokePopup(getRejectWarnPopup(), null);
  }

  public void setIsEligible(Boolean isEligible) {
    this.isEligible = isEligible;
  }


  /**
   * Checks the eligibility to approve or reject and stores it.
   */
  public Boolean getIsEligible() {
    // Each read calls eligibleToApprRej and stores the result in isEligible, so the field's
    // initial FALSE lasts only until the first read. A null result is stored and returned as null.
    Boolean isElig = (Boolean)PerformanceUIUtil.invokeEL("#{bindings.eligibleToApprRej.execute}");
    setIsEligible(isElig);
    return isElig;
  }

  public void setApproveWarnPopup(RichPopup approveWarnPopup) {
    this.approveWarnPopup = approveWarnPopup;
  }

  public RichPopup getApproveWarnPopup() {
    return approveWarnPopup;
  }

  public void setApprovedConfPopup(RichPopup approvedConfPopup) {
    this.approvedConfPopup = approvedConfPopup;
  }

  public RichPopup getApprovedConfPopup() {
    return approvedConfPopup;
  }

  public void setRejectWarnPopup(RichPopup rejectWarnPopup) {
    this.rejectWarnPopup = rejectWarnPopup;
  }

  public RichPopup getRejectWarnPopup() {
    return rejectWarnPopup;
  }

  public void setRejectedConfPopup(RichPopup rejectedConfPopup) {
    this.rejectedConfPopup = rejectedConfPopup;
  }

  public RichPopup getRejectedConfPopup() {
    return rejectedConfPopup;
  }

  public void setSubmitButton(RichCommandToolbarButton submitButton) {
    this.submitButton = submitButton;
  }

  public RichCommandToolbarButton getSubmitButton() {
    return submitButton;
  }

  public void setResetButton(RichCommandToolbarButton resetButton) {
    this.resetButton = resetButton;
  }

  public RichCommandToolbarButton getResetButton() {
    return resetButton;
  }
  
  public void setResetEvalConfPopup(RichPopup resetEvalConfPopup) {
    this.resetEvalConfPopup = resetEvalConfPopup;
  }

  public RichPopup getResetEvalConfPopup() {
    return resetEvalConfPopup;
  }

  public void setResetEvalWarnPopup(RichPopup resetEvalWarnPopup) {
    this.resetEvalWarnPopup = resetEvalWarnPopup;
  }

  public RichPopup getResetEvalWarnPopup() {
    return resetEvalWarnPopup;
  }
  
  public void setSubmitRequiredErrorPopup(RichPopup submitRequiredErrorPopup) {
    this.submitRequiredErrorPopup = submitRequiredErrorPopup;
  }
  
  public RichPopup getSubmitRequiredErrorPopup() {
    return submitRequiredErrorPopup;
  }
  
  public Boolean getIsResetEvalEnabled() {
     if(AppsLogger.isEnabled(AppsLogger.FINER)) {
       AppsLogger.write(this, "Entering getIsResetEvalEnabled method",AppsLogger.FINER);
     } 
    Boolean isResetEvalEnabled = false;
    ConductEvaluationUIAMImpl conductEvaluationUIAMImpl =
      (ConductEvaluationUIAMImpl)PerformanceUIUtil.getBindingContainer().findDataControl("ConductEvaluationUIAMDataControl").getApplicationModule();
    // Reset is enabled only when enableEvalReset returns true and pReadOnly is a non-null false. A
    // null from either source keeps reset disabled.
    Boolean isWsevalComplete =  conductEvaluationUIAMImpl.enableEvalReset();
    // Reset evaluation stays disabled when the performance document is read-only
    Boolean readOnly = (Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pReadOnly}");
    if((isWsevalComplete != null && isWsevalComplete) && (readOnly != null && !readOnly))
    {
      isResetEvalEnabled = true;
    }
    if(AppsLogger.isEnabled(AppsLogger.FINER)) {
      AppsLogger.write(this, "Leaving getIsResetEvalEnabled method",AppsLogger.FINER);
    }
    return isResetEvalEnabled;
  }

  public void setSubmitFeedbackWarnMessage(String submitFeedbackWarnMessage) {
    this.submitFeedbackWarnMessage = submitFeedbackWarnMessage;
  }

  public void setSubmitRequiredErrorWarnMessage(String submitRequiredErrorWarnMessage) {
    this.submitRequiredErrorWarnMessage = submitRequiredErrorWarnMessage;
  }
  
  public String getSubmitFeedbackWarnMessage() {
    return submitFeedbackWarnMessage;
  }

  public String getSubmitRequiredErrorWarnMessage() {
    return submitRequiredErrorWarnMessage;
  }

  /**
   * Handles the manage feedback event
   */
  public void handleNavigateManageFeedbackEvent(HashMap pPayLoad) {
    // The payload's pFromPageCode selects which backing-bean-scope bean owns the manage feedback
    // button: PARTICIPANTEVALUATE, MANAGEREVALUATE or FF. Any other code, or a lookup that returns
    // null, falls back to SelfEvaluationBean.
    FacesContext fc = FacesContext.getCurrentInstance();
    Application app = fc.getApplication();
    BaseEvaluationBean bean = null;
    String fromPageCode = (String)pPayLoad.get("pFromPageCode");

    if ("PARTICIPANTEVALUATE".equals(fromPageCode)) {
      bean =
          app.evaluateExpressionGet(fc, "#{backingBeanScope.ParticipantEvaluateBean}",
                                                        BaseEvaluationBean.class);
    } else if ("MANAGEREVALUATE".equals(fromPageCode)) {
      bean =
          app.evaluateExpressionGet(fc, "#{backingBeanScope.EvaluateEmployeeBean}",
                                                        BaseEvaluationBean.class);
    } else if ("FF".equals(fromPageCode)) {
      bean =
          app.evaluateExpressionGet(fc, "#{backingBeanScope.FinalFeedbackBean}",
                                                        BaseEvaluationBean.class);
    }

    if (bean == null) {
      bean =
          app.evaluateExpressionGet(fc, "#{backingBeanScope.SelfEvaluationBean}",
                                                        BaseEvaluationBean.class);
    }

    if (bean != null) {
      // A new ActionEvent sourced from that bean's manage feedback button is queued rather than
      // handled here, so JSF broadcasts it to the button's listeners later in the request. Nothing
      // happens if even the fallback bean resolves to null.
      ActionEvent actionEvent = new ActionEvent(bean.getManageFeedbackButton());
      actionEvent.queue();
    }
  }
  private Map<String, Object> getMinPcpnReqWarningMsgTokenMap() {
    Map<String, Object> pTokenMap = new HashMap<String, Object>();
    Long totalMinParticipants =0L;
    Long evalId = 0L;
    if(PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}") instanceof Long) {
      evalId = (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}");
    } else if(PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}") instanceof java.lang.String) {
      evalId = Long.parseLong((String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}"));
    }
    ConductEvaluationUIAMImpl conductEvaluationUIAM = (ConductEvaluationUIAMImpl)PerformanceUIUtil.getBindingContainer().findDataControl("ConductEvaluationUIAMDataControl").getApplicationModule();
    // PCPT_NUM takes getTotalMinParticipants when that value is above 0; otherwise it takes the
    // sum of the minimum participant counts. Example: a total of 0 with minimums summing to 4
    // gives PCPT_NUM 4.
    totalMinParticipants = conductEvaluationUIAM.getTotalMinParticipants(evalId);
    if(totalMinParticipants > 0L){
      pTokenMap.put("PCPT_NUM", totalMinParticipants);
    }
    else{
      Long sumOfMinimumNumPcpns = conductEvaluationUIAM.getSumOfMinimumNumPcpns(evalId);
      pTokenMap.put("PCPT_NUM", sumOfMinimumNumPcpns);
     }  
    return pTokenMap;
  }

  public void setImportWarningPopup(RichPopup importWarningPopup) {
    this.importWarningPopup = importWarningPopup;
  }

  public RichPopup getImportWarningPopup() {
    return importWarningPopup;
  }

  public void setImportErrorPopup(RichPopup importErrorPopup) {
    this.importErrorPopup = importErrorPopup;
  }

  public RichPopup getImportErrorPopup() {
    return importErrorPopup;
  }
  
  public String getimportGoalsAndCompWarningMessage(){
    return PerformanceUIUtil.getMessage("HRA:::HRA_DOCS_IMPRT_NO_MTCH_GP_WRN");
  }
  
  public String getimportErrorMessage(){
    return PerformanceUIUtil.getMessage("HRA:::HRA_DOCS_IMPRT_NO_MTCH_GP_ERR");
  }

  public void setImportGoalsAndCompWarningPopup(RichPopup importGoalsAndCompWarningPopup) {
    this.importGoalsAndCompWarningPopup = importGoalsAndCompWarningPopup;
  }

  public RichPopup getImportGoalsAndCompWarningPopup() {
    return importGoalsAndCompWarningPopup;
  }

  public void setImportGoalsAndCompErrorPopup(RichPopup importGoalsAndCompErrorPopup) {
    this.importGoalsAndCompErrorPopup = importGoalsAndCompErrorPopup;
  }

  public RichPopup getImportGoalsAndCompErrorPopup() {
    return importGoalsAndCompErrorPopup;
  }

  public void setSaveWarningPopup(RichPopup saveWarningPopup) {
    this.saveWarningPopup = saveWarningPopup;
  }

  public RichPopup getSaveWarningPopup() {
    return saveWarningPopup;
  }
  /**
   * Method to perform close operation when answer close question is No
   * @param actionEvent
   */
  public void saveWarningListener(ActionEvent actionEvent) {
    if(AppsLogger.isEnabled(AppsLogger.FINER)) {
      AppsLogger.write(this, "Entering saveWarningListener method", AppsLogger.FINER);
    } 
    // Closes the flow directly, discarding nothing explicitly, which is the path taken when the
    // save warning is declined.
    super.handleCloseAction(actionEvent);
    if(AppsLogger.isEnabled(AppsLogger.FINER)) {
      AppsLogger.write(this, "Leaving saveWarningListener method", AppsLogger.FINER);
    }
  }

  /**
   * Listener method to handle close event 
   * @param actionEvent
   */
  public void handleCloseEventWithSaveWarn(ActionEvent actionEvent) {
    if(AppsLogger.isEnabled(AppsLogger.FINER)) {
      AppsLogger.write(this, "Entering handleCloseEventWithSaveWarn method", AppsLogger.FINER);
    }
    // The save warning appears only when pCalledFrom is "QA" and the current task flow reports
    // dirty data. A missing task flow context counts as clean, and every other caller closes at
    // once without a prompt.
    boolean isTransactionDirty  =false; 
    String calledFrom =  (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pCalledFrom}");
    TaskFlowContext flowContext = ControllerContext.getInstance().getCurrentViewPort().getTaskFlowContext(); 
    if (null != flowContext) { isTransactionDirty = flowContext.isDataDirty();
    }
    if("QA".equals(calledFrom) && isTransactionDirty){
      PatternsPublicUtil.invokePopup(getSaveWarningPopup(), null);
    }
    else {
      super.handleCloseAction(actionEvent);
    } 
    if(AppsLogger.isEnabled(AppsLogger.FINER)) {
      AppsLogger.write(this, "Leaving handleCloseEventWithSaveWarn method", AppsLogger.FINER);
    }
  }
}
