/*
 * Backing bean for a performance document's questionnaire section. init reads page flow scope and
 * PerformanceDocumentUIAMImpl, then does four things: it decides which questionnaire regions the
 * section shows, builds one PerformanceQuestionnaireFlow region binding per participant, prepares
 * the participant feedback flow, and sets up auto-save polling. Much of the state lives in page
 * flow scope rather than in fields: init writes keys such as pRenderFirstRegionEdit,
 * pParticipantsTaskFlowBindings and pAutoSavePollInterval, and the getters, disclosure listeners
 * and page read them back later. Inside init the order matters, because addMutlitaskFlowBindings
 * records the first participant before determineWhichRegiontoDisclose uses it. The save handlers
 * run saveQuestionnaire and then either repaint the scored sections, close the main task for mass
 * evaluation, or navigate back.
 */
package oracle.apps.hcm.performance.documents.docUi.bean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.concurrent.ConcurrentHashMap;

import javax.faces.component.UIComponent;
import javax.faces.event.ActionEvent;
import javax.faces.event.FacesEvent;

import oracle.adf.controller.TaskFlowId;
import oracle.adf.controller.binding.TaskFlowBindingAttributes;
import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.layout.RichPanelGroupLayout;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.apps.fnd.applcore.Profile;
import oracle.apps.fnd.applcore.log.AppsLogger;
import oracle.apps.fnd.applcore.patterns.ui.components.PanelSectionEditComponent;
import oracle.apps.fnd.applcore.patterns.ui.components.UniversalPanelComponent;
import oracle.apps.fnd.applcore.patterns.util.PatternsPublicUtil;
import oracle.apps.hcm.performance.documents.docUi.util.PerfTaskFlowBindingAttributes;
import oracle.apps.hcm.performance.documents.docUiModel.applicationModule.PerformanceDocumentUIAMImpl;
import oracle.apps.hcm.performance.documents.docUiModel.view.EvalSectionVORowImpl;
import oracle.apps.hcm.talent.common.publicUi.util.GoalUIUtil;
import oracle.apps.hcm.talent.common.publicUi.util.PerformanceUIUtil;
import oracle.apps.hcm.talent.common.publicUi.util.TalentUIUtil;
import oracle.binding.BindingContainer;
import oracle.binding.OperationBinding;
import oracle.javatools.resourcebundle.NamedMessageFormat;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.PollEvent;

/**
 * Extends PerformanceDocumentBean and uses its getLongValue, getTransText,
 * initPerformanceDocument, handleSaveAndClose, getPerformanceDocumentUIAM and
 * AUTOSAVE_POLLING_DISABLED members, none of which are declared here.
 */
public class QuestionnaireSectionBean extends PerformanceDocumentBean {

    /**
     * Context handed to the person smart navigation popup. invokeSmartNav fills its personId and
     * assignmentId keys, and the getter creates the map on first use, so callers never receive
     * null.
     */
    private Map personContextMap;
    private RichPopup smartNavPopup;
    private UniversalPanelComponent universalPanel;
    /**
     * Starts as an empty list, but getTaskFlowBindings does not return this field; the bindings
     * the page uses are kept in page flow scope under pParticipantsTaskFlowBindings.
     */
    private List<TaskFlowBindingAttributes> taskFlowBindings = new ArrayList<TaskFlowBindingAttributes>();

    /**
     * Popup opened by handleQuestionnaireError after it stores the message under
     * questionnaireError in page flow scope.
     */
    private RichPopup questionnaireError;

    /**
     * Panel that autoSaveQS repaints after every auto-save poll.
     */
    private RichPanelGroupLayout autoSavePanelGPLayout;
    /**
     * Cached poll values. getPollInterval and getPollTimeout overwrite both from page flow scope
     * on each call, so these starting values and anything passed to the setters are replaced on
     * the next read.
     */
    private Integer pollInterval = -1;
    private Integer pollTimeout = null;

    // section components refreshed after saving when questionnaire scoring is included
    private PanelSectionEditComponent prenderThirdRegion;
    private PanelSectionEditComponent prenderSecondRegion;
    private PanelSectionEditComponent prenderFirstRegionEdit;

    /**
     * Runs the whole setup in a fixed order: mass evaluation preparation, role-specific view
     * flags, participant region bindings, participant flow setup, region selection, and auto-save
     * polling. Each step writes page flow scope values that later steps or the page read.
     */
    public void init() {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering init", AppsLogger.FINER);
        }

        Map pageFlowScope = PerformanceUIUtil.getPageFlowScope();
        
        
        Long evaluationId = getLongValue(PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}"));        
        Long evalSectionId = getLongValue(PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvalSectionId}"));
        String calledFrom = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pCalledFrom}");
        // Only the mass evaluation entry point loads the document here. It always acts as MANAGER,
        // uses the evaluation id as the subject id, and takes the scoring flag from the section
        // row.
        if (calledFrom!=null && calledFrom.equals("MASSEVALUATION")) {
            EvalSectionVORowImpl sectionRow = findEvalSectionRow(evalSectionId);
            String includeQstnrScoringFlag = sectionRow.getIncludeQstnrScoringFlag();
            pageFlowScope.put("pIncludeQstnrScoringFlag", includeQstnrScoringFlag);      
            pageFlowScope.put("pRoleTypeCode", "MANAGER");  
            pageFlowScope.put("pSubjectId", evaluationId);
            String mgrEvalStepStatus = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pMgrEvalStepStatus}");            
            // The manager step status picks the task code: INPROG, READY or COMP give MGREVAL, and
            // NOTSTR gives WSEVAL. Any other value, or null, leaves pTaskCode as it was.
            if (mgrEvalStepStatus!=null && (mgrEvalStepStatus.equals("INPROG") || mgrEvalStepStatus.equals("READY") || mgrEvalStepStatus.equals("COMP"))) {
                PerformanceUIUtil.setEL("#{pageFlowScope.pTaskCode}", "MGREVAL");
            }
            if (mgrEvalStepStatus!=null && mgrEvalStepStatus.equals("NOTSTR")) {
                PerformanceUIUtil.setEL("#{pageFlowScope.pTaskCode}", "WSEVAL");
            }
            // Load data for the page
            initPerformanceDocument(calledFrom);   
            // Set after the document is loaded, so this pReadOnly is the value left in scope. A
            // step that is not started or already completed is shown read-only; for example,
            // NOTSTR yields task WSEVAL and pReadOnly true.
            if (mgrEvalStepStatus!=null && (mgrEvalStepStatus.equals("NOTSTR") || mgrEvalStepStatus.equals("COMP"))) {
                pageFlowScope.put("pReadOnly", true);
            }
        }  
        Long evalParticipantId = getLongValue(PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvalParticipantId}"));

        // Read after the mass evaluation block, so on that path the role is always MANAGER here.
        String roleTypeCode = (String)pageFlowScope.get("pRoleTypeCode");
        // Each list element is a HashMap of participant values. When the list is missing, the
        // single-entry branch further down is taken instead.
        List participantList = (List)pageFlowScope.get("pQuestionnaireParticipantsList");
        List<TaskFlowBindingAttributes> listVal = null;

        // Reset to false on every init. addMutlitaskFlowBindings unboxes it to decide whether to
        // build region titles, so it must be in scope before that call.
        pageFlowScope.put("pHasParticipantList", Boolean.FALSE);

        // LinkedHashMap keeps insertion order, so region bindings follow the order the loop adds
        // participants. A repeated participant id replaces the earlier map but keeps its first
        // position.
        LinkedHashMap<Long, Map<String, Object>> params = new LinkedHashMap<Long, Map<String, Object>>();

        PerformanceDocumentUIAMImpl performanceDocumentUIAMImpl =
            (PerformanceDocumentUIAMImpl)PerformanceUIUtil.getBindingContainer().findDataControl("PerformanceDocumentUIAMDataControl").getApplicationModule();


        // One call returns every questionnaire visibility flag for this evaluation, section,
        // participant and role, plus pInvokeFromHR. The flags are then copied into page flow scope
        // under shorter names.
        Map<String, String> resMap =  performanceDocumentUIAMImpl.getQuestionnaireRoleActionsParams(evaluationId,
                                                         evalSectionId,
                                                         evalParticipantId,
                                                         roleTypeCode);

        String invokeFromHR = resMap.get("pInvokeFromHR");
        String pViewOwnQuestionnaire =  resMap.get("pViewOwnQstnrScoresFlag");
        String pViewOwnQuestionnaireInProgress =  resMap.get("pViewOwnQstnrScoresInProgressFlag");
        String pViewWkrQuestionnaire =  resMap.get("pViewWkrQstnrScoresFlag");
        String pViewWkrQuestionnaireInProgress =  resMap.get("pViewWkrQstnrScoresInProgressFlag");
        String pViewMgrQuestionnaire =  resMap.get("pViewMgrQstnrScoresFlag");
        String pViewMgrQuestionnaireInProgress =  resMap.get("pViewMgrQstnrScoresInProgressFlag");
        String pViewPcpnQuestionnaire =  resMap.get("pViewPcpnQstnrScoresFlag");
        String pViewPcpnQuestionnaireInProgress =  resMap.get("pViewPcpnQstnrScoresInProgressFlag");

        // The "own" flags default to the generic own-score flags. For MANAGER and WORKER they are
        // then replaced by that role's flags; other roles keep the generic ones. For example, a
        // MANAGER ends with pViewOwnQuestionnaire equal to pViewMgrQstnrScoresFlag.
        pageFlowScope.put("pViewOwnQuestionnaire", pViewOwnQuestionnaire);
        pageFlowScope.put("pViewOwnQuestionnaireInProgress", pViewOwnQuestionnaireInProgress);

        if ("MANAGER".equals(roleTypeCode)) { 
          pageFlowScope.put("pViewOwnQuestionnaire", pViewMgrQuestionnaire);
          pageFlowScope.put("pViewOwnQuestionnaireInProgress", pViewMgrQuestionnaireInProgress); 
        }
        else 
        if ("WORKER".equals(roleTypeCode)) {   
          pageFlowScope.put("pViewOwnQuestionnaire", pViewWkrQuestionnaire);          
          pageFlowScope.put("pViewOwnQuestionnaireInProgress", pViewWkrQuestionnaireInProgress);  
        }         

        pageFlowScope.put("pViewWkrQuestionnaire", pViewWkrQuestionnaire);
        pageFlowScope.put("pViewWkrQuestionnaireInProgress", pViewWkrQuestionnaireInProgress);
        pageFlowScope.put("pViewMgrQuestionnaire", pViewMgrQuestionnaire);
        pageFlowScope.put("pViewMgrQuestionnaireInProgress", pViewMgrQuestionnaireInProgress);
        pageFlowScope.put("pViewPcpnQuestionnaire", pViewPcpnQuestionnaire);
        pageFlowScope.put("pViewPcpnQuestionnaireInProgress", pViewPcpnQuestionnaireInProgress);

        


        // The HR mode and the logged-in person id are stored on every init, whatever the entry
        // point.
        PerformanceUIUtil.setEL("#{pageFlowScope.isLoggedInAsHR}",
                                performanceDocumentUIAMImpl.isInvokedAsHR(evaluationId));

        PerformanceUIUtil.setEL("#{pageFlowScope.pLoggedinUserPersonId}",
                                getPerformanceDocumentUIAM().getCurrentUserPersonId());        

     

        // A participant list gives one read-only questionnaire region per participant. Without a
        // list, a single entry keyed 1 is built, so the binding list still holds one region.
        if (participantList != null) {          
            pageFlowScope.put("pHasParticipantList", Boolean.TRUE);
            Long subjectId = (Long)pageFlowScope.get("pSubjectId");
            Long managerId = (Long)pageFlowScope.get("pManagerId");
            Long workerId = (Long)pageFlowScope.get("pWorkerId");
            String showPcpnFeedbackToWkr = "N";
            // Only workers can receive Y here, and only when checkPerfDocumentShared is true for
            // the evaluation. Every other role stores N. determineWhichRegiontoDisclose reads this
            // as a string.
            if ("WORKER".equals(roleTypeCode)) {
              if( performanceDocumentUIAMImpl.checkPerfDocumentShared(evaluationId))
                  showPcpnFeedbackToWkr = "Y";
            }
            PerformanceUIUtil.setEL("#{pageFlowScope.pShowPcpnFeedbackToWkr}",
                                    showPcpnFeedbackToWkr);

            // Walks the list from last to first, so the last participant is inserted first. That
            // participant becomes pParticipantIdOfFirstParticipant in addMutlitaskFlowBindings if
            // the key is still unset. Entries without a participant id or questionnaire id are
            // skipped, because no region can be built for them.
            for (int i = participantList.size() - 1; i >= 0; i--) {

                HashMap partic = (HashMap)participantList.get(i);
                // we need evalParticipantId and questionnaireId to create a participant region
                if (partic.get("pParticipantId") == null || partic.get("pQuestionnaireId") == null) {
                    continue;
                }
                Long participantId = (Long)partic.get("pParticipantId");
                // Parsed from its string form, so the id may arrive as any number type or as a
                // string. A non-numeric value throws NumberFormatException.
                Long questionnaireId = new Long(partic.get("pQuestionnaireId").toString());
                Long versionNum =  (Long)partic.get("pQstnrVersionNum");
                String particType = null;
                if (partic.get("pParticipantType") != null) {
                    particType = partic.get("pParticipantType").toString();
                }
                String particName = "<unknown>";
                if (partic.get("pParticipantName") != null) {
                    particName = partic.get("pParticipantName").toString();
                }

                String particAttr1 = null;
                if (partic.get("pParticipantAttr1") != null) {
                    particAttr1 = partic.get("pParticipantAttr1").toString();
                }
                String particAttr2 = null;
                if (partic.get("pParticipantAttr2") != null) {
                    particAttr2 = partic.get("pParticipantAttr2").toString();
                }
                String particAttr3 = null;
                if (partic.get("pParticipantAttr3") != null) {
                    particAttr3 = partic.get("pParticipantAttr3").toString();
                }
                String showResponse = null;
                if (partic.get("pShowResponse") != null) {
                    showResponse = partic.get("pShowResponse").toString();
                }


                // Participants see questions only, unless the page is opened as HR (pInvokeFromHR
                // equal to TRUE) or that participant's status is COMP. In either of those cases,
                // responses and scores may show.
                Boolean showQuestionOnly =  true;
                if ( "TRUE".equals(invokeFromHR) ) {
                  showQuestionOnly =  false;
                } else {
                  if (partic.get("pParticipantStatusCode") != null && 
                      partic.get("pParticipantStatusCode").toString().equals("COMP")) {
                         showQuestionOnly =  false;
                  }
                }


                // Pass in parameter map here..
                Map<String, Object> participantMap1 = null;
                // Every participant region opens read-only under subscriber HRA with
                // pViewParticipantQstnr Y. These keys become the input parameters of that region's
                // task flow through createTaskFlow.
                participantMap1 = new HashMap<String, Object>();
                participantMap1.put("pQuestionnaireId", questionnaireId);
                participantMap1.put("pQstnrVersionNum", versionNum);
                participantMap1.put("pParticipantId", participantId);
                participantMap1.put("pSubjectId", subjectId);
                participantMap1.put("pSubscriberCode", "HRA");
                participantMap1.put("pReadOnly", "Y");
                participantMap1.put("pRoleTypeCode", roleTypeCode);
                participantMap1.put("pWorkerId", workerId);
                participantMap1.put("pManagerId", managerId);
                participantMap1.put("pViewParticipantQstnr", "Y");
                participantMap1.put("pDiscloseSection", "N");
                participantMap1.put("pShowResponseFeedback", showResponse);
                participantMap1.put("pShowQuestionOnly", showQuestionOnly);
                participantMap1.put("pParticipantRole", particAttr2);
                // Names are shown only when pViewParticipantName is Y. Otherwise the name is
                // Anonymous and pAnonymous is Y, which addMutlitaskFlowBindings uses to pick the
                // anonymous header.
                if (pageFlowScope.get("pViewParticipantName").equals("Y")) {
                    participantMap1.put("pName", particName);
                    participantMap1.put("pAnonymous", "N");
                } else {
                    participantMap1.put("pName", "Anonymous");
                    participantMap1.put("pAnonymous", "Y");
                }
                
                // Score flags are forced to N for question-only views; otherwise they follow the
                // participant score flags from the role actions call. For example, a COMP
                // participant viewed by a manager gets pShowScore equal to
                // pViewPcpnQstnrScoresFlag.
                String showScore = showQuestionOnly ? "N" :  pViewPcpnQuestionnaire;
                String showScoreInProgress = showQuestionOnly ?  "N" :  pViewPcpnQuestionnaireInProgress;
                
                participantMap1.put("pShowScore", showScore);
                participantMap1.put("pShowOverallScore", showScore);
                participantMap1.put("pShowScoreInProgress", showScoreInProgress);
                participantMap1.put("pShowOverallScoreInProgress", showScoreInProgress);

                // Keyed by participant id, which createTaskFlow also uses for the region id and
                // the parameter key.
                params.put(participantId, participantMap1);

            }
            listVal = addMutlitaskFlowBindings(params);
        }
        else {
            Map<String, Object> participantMap = null;
            participantMap = new HashMap<String, Object>();
            // Uses fixed ids of 1 and role WORKER. Because the key is non-zero,
            // addMutlitaskFlowBindings still creates one region; its title is null because no
            // participant list exists.
            participantMap.put("pQuestionnaireId", 1L);
            participantMap.put("pParticipantId", 1L);
            participantMap.put("pSubjectId", 1L);
            participantMap.put("pSubscriberCode", "HRA");
            participantMap.put("pReadOnly", "Y");
            participantMap.put("pRoleTypeCode", "WORKER");
            params.put(1L, participantMap);

            listVal = addMutlitaskFlowBindings(params);
        } // end else - no participant list

        // The same list object that addMutlitaskFlowBindings stored under
        // pParticipantsTaskFlowBindings, published under a second key.
        pageFlowScope.put("multiTaskFlowBindings", listVal);

        //initialize participant flow when role type is PARTICIPANT
        if (roleTypeCode.equals("PARTICIPANT")) {
            initParticipantFeedbackFlow();
        }

        // Must follow addMutlitaskFlowBindings, which records the pParticipantIdOfFirstParticipant
        // used here to open the first participant region.
        determineWhichRegiontoDisclose();

            // pReadOnly counts only when it is a Boolean true. A missing value, or a non-Boolean
            // such as a string, leaves the page editable, which enables the auto-save setup below.
            Object rd = pageFlowScope.get("pReadOnly");
            Boolean pReadOnly = false;
            if ( rd instanceof Boolean) {
                pReadOnly =  Boolean.valueOf(rd.toString());
            }
        
        if ( pReadOnly !=null && ! pReadOnly ) {
            // pAutoSaveIntervalSet becomes true once an earlier init in this page flow has stored
            // the poll settings. In that case the values already in scope are kept and nothing
            // below is recomputed.
            Boolean autoSaveIntervalSet =
                (Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pAutoSaveIntervalSet}") == null ?
                                                      false :
                                                      (Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pAutoSaveIntervalSet}");

            String pollIntervalValue =
                (String)TalentUIUtil.evaluateEL("#{pageFlowScope.pAutoSaveInterval}");
            String autoSaveConfirmationPopupFlag =
                (String)TalentUIUtil.evaluateEL("#{pageFlowScope.pAutoSaveConfirmationPopup}");

                // On the first pass, the interval and the confirmation popup flag come from the
                // HRA_PERF_AUTOSAVE_INTERVAL and HRA_PERF_AUTOSAVE_CONFIRMATION_POPUP profile
                // values instead of from page flow scope.
                if ( ! autoSaveIntervalSet) {
                    pollIntervalValue =
                            Profile.get("HRA_PERF_AUTOSAVE_INTERVAL");                
                    autoSaveConfirmationPopupFlag =
                            Profile.get("HRA_PERF_AUTOSAVE_CONFIRMATION_POPUP");
                }

                // These locals, not the bean fields, are written to page flow scope. They stay at
                // the disabled value when the profile interval is unset.
                Integer pollInterval = AUTOSAVE_POLLING_DISABLED;
                Integer pollTimeout = AUTOSAVE_POLLING_DISABLED;

                if ( ! autoSaveIntervalSet ) {
                if ( pollIntervalValue != null ) {

                    // The profile value is in minutes. Integer.valueOf throws
                    // NumberFormatException if it is not numeric.
                    pollInterval =  Integer.valueOf(pollIntervalValue);

                    //
                    // If poll interval is greater that zero, set it to milliseconds
                    // in order for rich component to process it. Set timeout to greater
                    // that poll interval in order to be effective.
                    //
                    if ( pollInterval > 0 ) {
                            // Example: a profile value of 5 gives 5 * 1000 * 60 = 300000 ms and a
                            // timeout of 300000 + 60000 = 360000 ms. A zero or negative value
                            // leaves the interval at that raw number and the timeout at the
                            // disabled value.
                            pollInterval =  pollInterval * 1000 * 60;
                            pollTimeout =  pollInterval + (60*1000);
                    }
                }

                // The raw minutes string and the popup flag are written back, so a later init,
                // which skips the profile lookup, still finds them in scope.
                TalentUIUtil.setEL("#{pageFlowScope.pAutoSaveInterval}",
                                   pollIntervalValue);
                TalentUIUtil.setEL("#{pageFlowScope.pAutoSaveConfirmationPopup}",
                                   autoSaveConfirmationPopupFlag);

                // Marking the settings as stored makes every later init in this page flow skip
                // this block. getPollInterval and getPollTimeout read the two values stored just
                // below.
                TalentUIUtil.setEL("#{pageFlowScope.pAutoSaveIntervalSet}",
                                   true);
                TalentUIUtil.setEL("#{pageFlowScope.pAutoSavePollInterval}",
                                   pollInterval);
                    TalentUIUtil.setEL("#{pageFlowScope.pAutoSavePollTimeout}",
                                   pollTimeout);

            }      
        }

        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving init", AppsLogger.FINER);
        }
    }

    /**
     * Turns each participant entry, in map order, into a PerformanceQuestionnaireFlow region
     * binding and stores the list under pParticipantsTaskFlowBindings, which getTaskFlowBindings
     * returns. A null map stores and returns null, and entries keyed 0 produce no region.
     * pHasParticipantList must already be in scope, because it is unboxed for every entry.
     */
    public List<TaskFlowBindingAttributes> addMutlitaskFlowBindings(LinkedHashMap<Long, Map<String, Object>> pParams) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering addMutlitaskFlowBindings", AppsLogger.FINER);
        }

        Map pageFlowScope = PerformanceUIUtil.getPageFlowScope();

        List<TaskFlowBindingAttributes> taskFlowBindings = null;

        if (pParams != null) {
            taskFlowBindings = new ArrayList<TaskFlowBindingAttributes>();
            Iterator mapsIter = pParams.entrySet().iterator();
            Map.Entry pairs;
            while (mapsIter.hasNext()) {
                pairs = (Map.Entry)mapsIter.next();

                Long evalParticipantId = (Long)pairs.getKey();

                Map<String, Object> participantMap = null;

                participantMap = (Map<String, Object>)pairs.getValue();
                Boolean hasParticipant = (Boolean)pageFlowScope.get("pHasParticipantList");

                String participantTitle = null;
                // Titles are built only when a participant list exists; otherwise the region title
                // stays null.
                if ( hasParticipant ) {
                    String anonymous = (String)participantMap.get("pAnonymous");
                    String name = (String)participantMap.get("pName");
                    String participantName;
                    String participantRole = (String)participantMap.get("pParticipantRole");

                    // Both headers are fetched from GenBundle for every entry. The named header
                    // has its PARTICIPANT_NAME argument filled with pName, and pAnonymous Y
                    // selects the anonymous header instead.
                    String anonymousName = getTransText("Header.QuestionnaireforAnonymousParticipant",
                                                        "GenBundle");

                    String nonAnonymousName = getTransText("Header.ParticipantPARTICIPANTNAME",
                                                        "GenBundle");


                    Map<String, Object> paramMap = new HashMap<String, Object>();
                    paramMap.put("PARTICIPANT_NAME", name);

                    nonAnonymousName =
                            NamedMessageFormat.formatMsg(nonAnonymousName, paramMap);

                    if (anonymous.equals("Y")) {
                        participantName =  anonymousName;
                    } else {
                        participantName = nonAnonymousName;
                    }


                    // The participant role is appended after a dash when present. For example,
                    // role Peer yields the chosen header followed by " - Peer".
                    if ( participantRole == null) {
                        participantTitle = participantName;
                    } else {
                        participantTitle = participantName.concat(" - ").concat(participantRole);
                    }

                }

                // A zero key creates no binding and is never recorded as the first participant.
                if (evalParticipantId != 0L) {
                    Map participantDetails = (Map)pairs.getValue();
                    taskFlowBindings.add(createTaskFlow(evalParticipantId,
                                                        (HashMap)participantDetails,
                                                        "/WEB-INF/oracle/apps/hcm/performance/documents/docUi/flow/PerformanceQuestionnaireFlow.xml",
                                                        "PerformanceQuestionnaireFlow",
                                                        participantTitle));
                    // Only the first region created is recorded, and only while the key is empty
                    // in this page flow, so a value from an earlier init is kept.
                    if (pageFlowScope.get("pParticipantIdOfFirstParticipant") == null) {
                        pageFlowScope.put("pParticipantIdOfFirstParticipant", evalParticipantId);

                    }
                }
            }
        }
        pageFlowScope.put("pParticipantsTaskFlowBindings", taskFlowBindings);

        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving addMutlitaskFlowBindings", AppsLogger.FINER);
        }
        return taskFlowBindings;
    }

    /**
     * Builds a conditionally active region binding. For participant 42, the region id is region42,
     * and the region is active only while pageFlowScope.pDisclosePcpnregion42 is true. Its
     * parameters are the map stored under X42 in getTaskFlowInstanceParameters, which the page
     * resolves through the backingBeanScope EL string set below.
     */
    private TaskFlowBindingAttributes createTaskFlow(Long pEvalParticipantId, HashMap params, String taskFlowPath,
                                                     String taskFlowId, String title) {

        PerfTaskFlowBindingAttributes tfBindAttr = new PerfTaskFlowBindingAttributes();
        String id = "region" + pEvalParticipantId.toString();
        tfBindAttr.setId(id);
        tfBindAttr.setText(title);
        tfBindAttr.setTaskFlowId(new TaskFlowId(taskFlowPath, taskFlowId));
        // Conditional activation keeps the region's task flow from starting until its disclosure
        // flag is set, either by onDiscloseViewPcpnQuestionnaire or by
        // determineWhichRegiontoDisclose.
        tfBindAttr.setActivationType("conditional");
        String pageFlowScopeVar = "pageFlowScope." + "pDisclosePcpn" + id;
        String activeCondition = "#{" + pageFlowScopeVar + " eq true}";

        tfBindAttr.setActive(activeCondition);
        // The parameter map is stored before the EL string that points at it is set. A later call
        // with the same participant id replaces the entry under the same X key.
        getTaskFlowInstanceParameters().put("X" + pEvalParticipantId, params);
        tfBindAttr.setParametersMap("#{backingBeanScope.QuestionnaireSectionBean.taskFlowInstanceParameters['X" +
                                    pEvalParticipantId + "']}");


        return tfBindAttr;
    }


    /**
     * Creates the map on first use. The EL strings built in createTaskFlow reach it through this
     * getter, using the X-prefixed participant keys.
     */
    public ConcurrentHashMap<String, HashMap<String, Object>> getTaskFlowInstanceParameters() {
        // Kept in page flow scope, as the task flow bindings are, so the regions of one document
        // keep their parameters across requests and no other session shares them.
        Map pageFlowScope = PerformanceUIUtil.getPageFlowScope();
        if (pageFlowScope.get("pTaskFlowInstanceParameters") == null) {
            pageFlowScope.put("pTaskFlowInstanceParameters", new ConcurrentHashMap<String, HashMap<String, Object>>());
        }
        return (ConcurrentHashMap<String, HashMap<String, Object>>)pageFlowScope.get("pTaskFlowInstanceParameters");
    }

    /**
     * Sends the participant's current page flow values to initParticipantFeedbackFlow on the
     * application module. When that returns anything, the returned ids, flags and participant list
     * are copied back into page flow scope. The same questionnaire id is passed under two keys,
     * and the participant person id is passed as pPersonIdForParticipantQuestionnaire.
     */
    public void initParticipantFeedbackFlow() {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering initParticipantFeedbackFlow", AppsLogger.FINER);
        }
        HashMap inputMap = new HashMap();
        HashMap returnMap = new HashMap();

        //Add the basic input that requested by this method
        inputMap.put("pEvalParticipantId",
                     PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvalParticipantId}"));
        inputMap.put("pEvaluationId",
                     PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}"));
        inputMap.put("pWorkerId", PerformanceUIUtil.evaluateEL("#{pageFlowScope.pWorkerId}"));
        inputMap.put("pWorkerDisplayName",
                     PerformanceUIUtil.evaluateEL("#{pageFlowScope.pWorkerDisplayName}"));
        inputMap.put("pManagerId",
                     PerformanceUIUtil.evaluateEL("#{pageFlowScope.pManagerId}"));
        inputMap.put("pQuestionnaireId",
                     PerformanceUIUtil.evaluateEL("#{pageFlowScope.pQuestionnaireId}"));
        inputMap.put("pQuestionnaireIdForParticipantQuestionnaire",
                     PerformanceUIUtil.evaluateEL("#{pageFlowScope.pQuestionnaireId}"));
        inputMap.put("pPersonIdForParticipantQuestionnaire",
                     PerformanceUIUtil.evaluateEL("#{pageFlowScope.pParticipantPersonId}"));
        inputMap.put("pReadOnly", PerformanceUIUtil.evaluateEL("#{pageFlowScope.pReadOnly}"));


        PerformanceDocumentUIAMImpl performanceDocumentUIAM =
            (PerformanceDocumentUIAMImpl)PerformanceUIUtil.getBindingContainer().findDataControl("PerformanceDocumentUIAMDataControl").getApplicationModule();

        returnMap = performanceDocumentUIAM.initParticipantFeedbackFlow(inputMap);

        // An empty result leaves the incoming scope values unchanged. The two settings after this
        // block run either way.
        if (!returnMap.isEmpty()) {
            PerformanceUIUtil.setEL("#{pageFlowScope.pEvaluationId}",
                                    returnMap.get("pEvaluationId"));
            PerformanceUIUtil.setEL("#{pageFlowScope.pWorkerId}",
                                    returnMap.get("pWorkerId"));
            PerformanceUIUtil.setEL("#{pageFlowScope.pWorkerDisplayName}",
                                    returnMap.get("pWorkerDisplayName"));
            PerformanceUIUtil.setEL("#{pageFlowScope.pManagerId}",
                                    returnMap.get("pManagerId"));
            PerformanceUIUtil.setEL("#{pageFlowScope.pQuestionnaireId}",
                                    returnMap.get("pQuestionnaireId"));
            PerformanceUIUtil.setEL("#{pageFlowScope.pEvalParticipantId}",
                                    returnMap.get("pEvalParticipantId"));
            PerformanceUIUtil.setEL("#{pageFlowScope.pParticipantPersonId}",
                                    returnMap.get("pParticipantPersonId"));
            PerformanceUIUtil.setEL("#{pageFlowScope.pRoleTypeCode}",
                                    returnMap.get("pRoleTypeCode"));
            PerformanceUIUtil.setEL("#{pageFlowScope.pReadOnly}",
                                    returnMap.get("pReadOnly"));

            PerformanceUIUtil.setEL("#{pageFlowScope.pParticipantList}",
                                    returnMap.get("pParticipantList"));
            PerformanceUIUtil.setEL("#{pageFlowScope.fdbackStarted}",
                                    returnMap.get("fdbackStarted"));
            // The returned key LockedOutFlag is stored under the lower-case name lockedOutFlag.
            PerformanceUIUtil.setEL("#{pageFlowScope.lockedOutFlag}",
                                    returnMap.get("LockedOutFlag"));
            PerformanceUIUtil.setEL("#{pageFlowScope.participationStatusCode}",
                                    returnMap.get("participationStatusCode"));
            PerformanceUIUtil.setEL("#{pageFlowScope.pOnlyQuestionnaireSectionAccess}",
                                    returnMap.get("pOnlyQuestionnaireSectionAccess"));
            PerformanceUIUtil.setEL("#{pageFlowScope.pQstnrVersionNumForParticipantQuestionnaire}",
                                    returnMap.get("pQstnrVersionNumForParticipantQuestionnaire"));

            // Read back after the writes above, so the completion check uses the evaluation and
            // worker ids returned by the application module.
            Long pEvaluationId = getLongValue(PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}"));
            Long pWorkerId = getLongValue( PerformanceUIUtil.evaluateEL("#{pageFlowScope.pWorkerId}"));

            boolean isWorkerEvalTaskCompleted =
                performanceDocumentUIAM.isWorkerSelfEvaluationCompleted(pEvaluationId,
                                                                      pWorkerId);

            PerformanceUIUtil.setEL("#{pageFlowScope.pIsWorkerEvalTaskCompleted}",
                                    isWorkerEvalTaskCompleted);


        }
        PerformanceUIUtil.setEL("#{pageFlowScope.pLoggedinUserPersonId}",
                                getPerformanceDocumentUIAM().getCurrentUserPersonId());
        // Copied from a key this method reads but never sets, so it holds whatever was in scope on
        // entry.
        PerformanceUIUtil.setEL("#{pageFlowScope.pPersonIdOfQuestionnaire}",
                                PerformanceUIUtil.evaluateEL("#{pageFlowScope.pPersonIdForParticipantQuestionnaire}"));


        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving initParticipantFeedbackFlow", AppsLogger.FINER);
        }
    }

    public void setUniversalPanel(UniversalPanelComponent universalPanel) {
        this.universalPanel = universalPanel;
    }

    public UniversalPanelComponent getUniversalPanel() {
        return universalPanel;
    }

    public void setPersonContextMap(Map personContextMap) {
        this.personContextMap = personContextMap;
    }

    public Map getPersonContextMap() {
        if (personContextMap == null) {
            personContextMap = new HashMap();
        }
        return personContextMap;
    }

    public void setSmartNavPopup(RichPopup smartNavPopup) {
        this.smartNavPopup = smartNavPopup;
    }

    public RichPopup getSmartNavPopup() {
        return smartNavPopup;
    }

    /**
     * Leaves the page without saving. Pending changes are rolled back first; then mass evaluation
     * callers close the main task, and all other callers navigate with the return outcome.
     */
    @Override
    public void handleDoneActionListener(ActionEvent ae) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering handleDoneActionListener", AppsLogger.FINER);
        }

        DCBindingContainer bindings =
            (DCBindingContainer)TalentUIUtil.evaluateEL("#{bindings}");

        // roll back when there are pending changes
        if (isDirty()) {
            // Rollback runs only when isDirty reports changes and the page defines a Rollback
            // binding; otherwise nothing is undone here.
            OperationBinding rollbackAction = bindings.getOperationBinding("Rollback");
            if (rollbackAction != null) {
                rollbackAction.execute();
            }
        }
        
        String calledFrom = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pCalledFrom}");
        if (calledFrom!=null && 
            (calledFrom.equals("MASSEVALUATION")||calledFrom.equals("MASSEVALUATIONQSTNR"))) {
            OperationBinding closeMainTask =
                (OperationBinding)bindings.get("closeMainTask");
            if (closeMainTask != null) {
                closeMainTask.execute();
            }         
        }
        else {
            TalentUIUtil.navigate(ae, "return");
        }

        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving handleDoneActionListener", AppsLogger.FINER);
        }
    }

    /**
     * Check if the questionnaire form has been changed.
     */
    private boolean isDirty() {
        BindingContainer bindings =
            BindingContext.getCurrent().getCurrentBindingsEntry();
        // Returns false when the page has no isDirty operation binding; otherwise the binding's
        // result is cast to Boolean.
        OperationBinding isDirty = (OperationBinding)bindings.get("isDirty");
        if (isDirty != null) {
            return (Boolean)bindings.getOperationBinding("isDirty").execute();
        } else {
            return false;
        }
    }

    /**
     * Branches the opposite way from the done and save handlers: any non-empty pCalledFrom
     * navigates with return, and only a missing or empty one closes the main task through EL.
     */
    @Override
    protected void handleCloseAction(FacesEvent pEvent) {

        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering handleCloseAction", AppsLogger.FINER);
        }

        String calledFrom = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pCalledFrom}");
        if (calledFrom!=null && !"".equals(calledFrom)) {
            TalentUIUtil.navigate(pEvent, "return");
        }
        else {
            PerformanceUIUtil.invokeEL("#{bindings.closeMainTask.execute}");
        }
        
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving handleCloseAction", AppsLogger.FINER);
        }
    }

    /**
     * Opens the smart navigation popup next to the clicked component for the person in context.
     * Workers use pWorkerId and managers use pManagerId. Any other role, or a missing id, falls
     * back to the current user's person id; the assignment id falls back the same way.
     */
    public void invokeSmartNav(ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering invokeSmartNav", AppsLogger.FINER);
        }
        Object personId = null;
        String roleTypeCode =
            (String)TalentUIUtil.evaluateEL("#{pageFlowScope.pRoleTypeCode}");
        if (roleTypeCode.equals("WORKER")) {
            personId =
                    TalentUIUtil.evaluateEL("#{pageFlowScope.pWorkerId}");
        } else if (roleTypeCode.equals("MANAGER")) {
            personId =
                    TalentUIUtil.evaluateEL("#{pageFlowScope.pManagerId}");

        }
        //check if personId is available
        if (personId == null) {
            //get current user's personId
            personId = getPerformanceDocumentUIAM().getCurrentUserPersonId();
        }
        getPersonContextMap().put("personId", personId);

        Object assignmentId =
            TalentUIUtil.evaluateEL("#{pageFlowScope.pAssignmentId}");
        //check if assignmentId is available
        if (assignmentId == null) {
            //get current user's assignmentId
            assignmentId =
                    getPerformanceDocumentUIAM().getCurrentUserAssignmentId();
        }
        getPersonContextMap().put("assignmentId", assignmentId);

        // Both flags are set before the popup opens. The refresh flag is request scoped, so it
        // lasts only for this request.
        TalentUIUtil.setEL("#{requestScope.refresh}", "true");
        TalentUIUtil.setEL("#{pageFlowScope.showPersonContextInfo}",
                           "true");

        // Aligns the popup after the start of the component that raised the action event.
        RichPopup.PopupHints hints = new RichPopup.PopupHints();
        hints.add(RichPopup.PopupHints.HintTypes.HINT_ALIGN_ID,
                  actionEvent.getComponent());
        hints.add(RichPopup.PopupHints.HintTypes.HINT_ALIGN,
                  RichPopup.PopupHints.AlignTypes.ALIGN_AFTER_START);
        PatternsPublicUtil.invokePopup(smartNavPopup, hints);

        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving invokeSmartNav", AppsLogger.FINER);
        }
    }

    public void setTaskFlowBindings(List taskFlowBindings) {
        this.taskFlowBindings = taskFlowBindings;
    }

    /**
     * Returns the list that addMutlitaskFlowBindings stored in page flow scope, not the field, so
     * the result is null until init has run in this page flow.
     */
    public List getTaskFlowBindings() {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering getTaskFlowBindings", AppsLogger.FINER);
        }
        Map pageFlowScope = PerformanceUIUtil.getPageFlowScope();

        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving getTaskFlowBindings", AppsLogger.FINER);
        }

        return (List<TaskFlowBindingAttributes>)pageFlowScope.get("pParticipantsTaskFlowBindings");
    }


    /**
     * Marks the worker questionnaire as disclosed in page flow scope. This bean only ever sets the
     * flag to true.
     */
    public void onDiscloseViewEmpQuestionnaire(ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering onDiscloseViewEmpQuestionnaire", AppsLogger.FINER);
        }
        Map pageFlowScope = PerformanceUIUtil.getPageFlowScope();
        pageFlowScope.put("pDiscloseViewEmpQuestionnaire", Boolean.TRUE);
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving onDiscloseViewEmpQuestionnaire", AppsLogger.FINER);
        }
    }

    /**
     * Marks the manager questionnaire as disclosed in page flow scope. This bean only ever sets
     * the flag to true.
     */
    public void onDiscloseViewMgrQuestionnaire(ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering onDiscloseViewMgrQuestionnaire", AppsLogger.FINER);
        }
        Map pageFlowScope = PerformanceUIUtil.getPageFlowScope();
        pageFlowScope.put("pDiscloseViewMgrQuestionnaire", Boolean.TRUE);
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving onDiscloseViewMgrQuestionnaire", AppsLogger.FINER);
        }
    }

    /**
     * Activates one participant region. It climbs from the clicked component to the nearest
     * PanelSectionEditComponent ancestor and reads that ancestor's selectedSection attribute,
     * which must hold a region id. For selectedSection region42 it sets pDisclosePcpnregion42, the
     * flag named in that region's active condition from createTaskFlow.
     */
    public void onDiscloseViewPcpnQuestionnaire(ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering onDiscloseViewPcpnQuestionnaire", AppsLogger.FINER);
        }
        Map pageFlowScope = PerformanceUIUtil.getPageFlowScope();

        UIComponent uix = actionEvent.getComponent();
        UIComponent parent = uix;
        // The loop moves to the parent before testing, so the clicked component itself is never
        // the match.
        while (parent != null) {
            parent = parent.getParent();
            if (parent instanceof PanelSectionEditComponent) break;
        }

        String id =  (String) parent.getAttributes().get("selectedSection");


        String pageFlowScopeVar = "pDisclosePcpn" + id;
        pageFlowScope.put(pageFlowScopeVar, Boolean.TRUE);
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving onDiscloseViewPcpnQuestionnaire", AppsLogger.FINER);
        }
    }


    /**
     * Saves the questionnaire for the current role. Workers check pCurrentStepStatusWkr and every
     * other role checks pCurrentStepStatusMgr. An INPROG status passes false as the first argument
     * of handleSaveAndClose; any other status passes true.
     */
    public void saveQuestionnaire() {
        HashMap questionnaireDetails = new HashMap();
        Map pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
        Long questionnaireId = null;
        Long qstnrParticipantId = null;
        Boolean updateStatus = true;
        String roleTypeCode = (String)pageFlowScope.get("pRoleTypeCode");
        
        Long managerQuestionnaireId = getLongValue(pageFlowScope.get("pQuestionnaireIdForManagerQuestionnaire"));
        Long workerQuestionnaireId = getLongValue(pageFlowScope.get("pQuestionnaireIdForWorkerQuestionnaire"));
        Long participantQuestionnaireId = getLongValue(pageFlowScope.get("pQuestionnaireIdForParticipantQuestionnaire"));
        Long managerQstnrParticipantId = getLongValue(pageFlowScope.get("pPersonIdForManagerQuestionnaire"));
        Long workerQstnrParticipantId = getLongValue(pageFlowScope.get("pPersonIdForWorkerQuestionnaire"));
        Long participantQstnrParticipantId = getLongValue(pageFlowScope.get("pEvalParticipantId"));
        String wkrStatus = (String)pageFlowScope.get("pCurrentStepStatusWkr");
        String mgrStatus = (String)pageFlowScope.get("pCurrentStepStatusMgr");
        
        if ("WORKER".equals(roleTypeCode)) {
            if ("INPROG".equals(wkrStatus))
                updateStatus = false;
        } else {
            if ("INPROG".equals(mgrStatus))
                updateStatus = false;
        }

        // Managers and workers save by their questionnaire id plus a person id. Any other role
        // uses the participant questionnaire id with pEvalParticipantId, and that id also receives
        // the SAVE flag update.
        if (roleTypeCode.equals("MANAGER")) {
            questionnaireId = managerQuestionnaireId;
            qstnrParticipantId = managerQstnrParticipantId;
        } else if (roleTypeCode.equals("WORKER")) {
            questionnaireId = workerQuestionnaireId;
            qstnrParticipantId = workerQstnrParticipantId;
        } else {
            questionnaireId = participantQuestionnaireId;
            qstnrParticipantId = participantQstnrParticipantId;
        }
        // The details are placed in page flow scope under questionnaireDetails before the
        // saveQuestionnaire binding runs, with isMobile Y and score calculation set to bypass
        // validation.
        questionnaireDetails.put("ParticipantId", qstnrParticipantId);
        questionnaireDetails.put("SubjectId", pageFlowScope.get("pSubjectId"));
        questionnaireDetails.put("evalPcpnQuestionnaireId",
                                 questionnaireId);
        questionnaireDetails.put("isMobile", "Y");
        questionnaireDetails.put("SubscriberCode", "HRA");
        questionnaireDetails.put("calculateScoreBypassValidation", "Y");
        pageFlowScope.put("questionnaireDetails", questionnaireDetails);
        PerformanceUIUtil.executeOperationBinding("saveQuestionnaire");
        // After the save binding, the participant's flags are updated with SAVE and
        // handleSaveAndClose runs. Commit executes last, after both.
        PerformanceDocumentUIAMImpl perfDocAM = getPerformanceDocumentUIAM();
        perfDocAM.updateEvalParticipantFlags(qstnrParticipantId, "SAVE");  
        handleSaveAndClose(updateStatus, false, true);
        PerformanceUIUtil.executeOperationBinding("Commit");
    }
    
    /**
     * Saves first. When questionnaire scoring is included, it stays on the page and repaints the
     * three bound section components. Otherwise it leaves the same way handleSaveQstnr does: mass
     * evaluation closes the main task, and other callers navigate with return.
     */
    public void handleSaveQuestionnaire(ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering handleSaveQuestionnaire", AppsLogger.FINER);
        }

        saveQuestionnaire();

        Map pageFlowScope =
            RequestContext.getCurrentInstance().getPageFlowScope();
        String includeQstnrScoringFlag = (String)pageFlowScope.get("pIncludeQstnrScoringFlag");
        if (includeQstnrScoringFlag!=null && includeQstnrScoringFlag.equals("Y")) {
            AdfFacesContext.getCurrentInstance().addPartialTarget(getPrenderFirstRegionEdit());
            AdfFacesContext.getCurrentInstance().addPartialTarget(getPrenderSecondRegion());
            AdfFacesContext.getCurrentInstance().addPartialTarget(getPrenderThirdRegion());
        }
        else {
            String calledFrom = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pCalledFrom}");
            if (calledFrom!=null && 
                (calledFrom.equals("MASSEVALUATION")||calledFrom.equals("MASSEVALUATIONQSTNR"))) {
                DCBindingContainer bindings =
                    (DCBindingContainer)TalentUIUtil.evaluateEL("#{bindings}");
                OperationBinding closeMainTask =
                    (OperationBinding)bindings.get("closeMainTask");
                if (closeMainTask != null) {
                    closeMainTask.execute();
                }                              
            }
            else {
                TalentUIUtil.navigate(actionEvent, "return");
            }
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving handleSaveQuestionnaire", AppsLogger.FINER);
        }
    }

    /**
     * Splits a comma-separated code list and shows the message for only the first code in the
     * questionnaireError popup; for E1,E2, only the message for E1 appears. An empty string yields
     * no tokens and shows nothing, and a null argument makes StringTokenizer throw.
     */
    private void handleQuestionnaireError(String errorCodeList) {
        List messageList = new ArrayList();
        Map pageFlowScope =
            RequestContext.getCurrentInstance().getPageFlowScope();
        StringTokenizer st = new StringTokenizer(errorCodeList, ",");
        while (st.hasMoreTokens()) {

            String errorCode = st.nextToken();
            messageList.add(errorCode);
        }

        if (!messageList.isEmpty()) {
            pageFlowScope.put("questionnaireError",
                              GoalUIUtil.getMessage((String)messageList.get(0)));
            PatternsPublicUtil.invokePopup(getQuestionnaireError(), null);
        }
    }

    @Override
    public void setQuestionnaireError(RichPopup questionnaireError) {
        this.questionnaireError = questionnaireError;
    }

    @Override
    public RichPopup getQuestionnaireError() {
        return questionnaireError;
    }


    /**
     * Only writes the entry and exit log lines; the listener changes no state.
     */
    public void okActionListener(ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering okActionListener", AppsLogger.FINER);
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving okActionListener", AppsLogger.FINER);
        }
    }

    /**
     * Chooses the questionnaire region the section shows and writes pRenderFirstRegionEdit through
     * pRenderForthRegion. The regions are tested in priority order, and each later one requires
     * every earlier one to be false, so at most one flag is true. Example: a MANAGER with
     * pViewMgrQstnrFlag N, pViewWrkQstnrFlag Y and a worker questionnaire id gets only the second
     * region.
     */
    private void determineWhichRegiontoDisclose() {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering determineWhichRegiontoDisclose", AppsLogger.FINER);
        }
        Map pageFlowScope = PerformanceUIUtil.getPageFlowScope();
        String roleTypeCode = (String)pageFlowScope.get("pRoleTypeCode");
        String viewWrkQstnrFlag = (String)pageFlowScope.get("pViewWrkQstnrFlag");
        String viewMgrQstnrFlag = (String)pageFlowScope.get("pViewMgrQstnrFlag");
        Long questionnaireIdForWorkerQuestionnaire = (Long)pageFlowScope.get("pQuestionnaireIdForWorkerQuestionnaire");
        Long questionnaireIdForManagerQuestionnaire =  (Long)pageFlowScope.get("pQuestionnaireIdForManagerQuestionnaire");
        Long questionnaireIdForParticipantQuestionnaire = (Long)pageFlowScope.get("pQuestionnaireIdForParticipantQuestionnaire");        

        String matrixParticipantFlag = (String)pageFlowScope.get("pMatrixParticipantFlag");
        Boolean showMgrRatingsAndComments = (Boolean)pageFlowScope.get("pShowMgrRatingsAndComments");

        // Follows the same rule as init: only a Boolean pReadOnly counts. Boolean.valueOf and
        // autoboxing return the shared Boolean.TRUE and Boolean.FALSE instances, which is why the
        // == comparisons below work.
        Object rd = pageFlowScope.get("pReadOnly");
        Boolean readOnly = false;
        if ( rd instanceof Boolean) {
            readOnly =  Boolean.valueOf(rd.toString());
        }
       
        

        String wWkrViewPcpnFbBeforeMgrCompFlag = (String)pageFlowScope.get("pWkrViewPcpnFbBeforeMgrCompFlag");
        Boolean showPcpnFeedbackToWkr =  false;
        // The feedback flag may be a Y/N string, as init writes it, or a Boolean written elsewhere
        // in page flow scope.
        if (pageFlowScope.get("pShowPcpnFeedbackToWkr") instanceof String) {
            showPcpnFeedbackToWkr =  pageFlowScope.get("pShowPcpnFeedbackToWkr").equals("Y");
        }
        else {
            showPcpnFeedbackToWkr =  (Boolean)pageFlowScope.get("pShowPcpnFeedbackToWkr");
        }
        String viewParticipantQstnr = (String)pageFlowScope.get("pViewParticipantQstnr");
        Boolean hasParticipantList = (Boolean)pageFlowScope.get("pHasParticipantList");

        // The own-questionnaire region needs the matching role, that role's view flag set to Y,
        // and a questionnaire id. Managers also need pShowMgrRatingsAndComments, which is unboxed
        // here.
        Boolean renderWorkerQuestionnaire = roleTypeCode.equals("WORKER") &&
                                            viewWrkQstnrFlag != null &&
                                            viewWrkQstnrFlag.equals("Y") &&
                                            questionnaireIdForWorkerQuestionnaire != null;

        Boolean renderManagerQuestionnaire = roleTypeCode.equals("MANAGER") &&
                                             viewMgrQstnrFlag != null &&
                                             viewMgrQstnrFlag.equals("Y") &&
                                             questionnaireIdForManagerQuestionnaire != null &&
                                             showMgrRatingsAndComments;
        
        Boolean renderParticipantQuestionnaire = roleTypeCode.equals("PARTICIPANT") &&
                                                 questionnaireIdForParticipantQuestionnaire != null;
        
        // A matrix participant is a PARTICIPANT with pMatrixParticipantFlag Y. Such a participant
        // may view the worker questionnaire in the second region or the manager questionnaire in
        // the third.
        Boolean isMatrixParticipant = roleTypeCode.equals("PARTICIPANT") &&
                                      matrixParticipantFlag != null &&
                                      matrixParticipantFlag.equals("Y");
                
        // Edit versus read-only depends only on readOnly, so the two first-region flags are never
        // both true.
        Boolean renderFirstRegionEdit = readOnly == Boolean.FALSE && (renderWorkerQuestionnaire || renderManagerQuestionnaire || renderParticipantQuestionnaire);
                                          
                                          
        Boolean renderFirstRegionReadOnly = readOnly == Boolean.TRUE && (renderWorkerQuestionnaire || renderManagerQuestionnaire || renderParticipantQuestionnaire);
                                     
                                     
        // Worker questionnaire viewed by a manager or matrix participant
        Boolean renderSecondRegion =  renderFirstRegionEdit == Boolean.FALSE && 
                                      renderFirstRegionReadOnly == Boolean.FALSE &&                            
                                      (roleTypeCode.equals("MANAGER") || isMatrixParticipant) &&
                                      viewWrkQstnrFlag != null && viewWrkQstnrFlag.equals("Y") &&
                                      questionnaireIdForWorkerQuestionnaire != null;

        // Only Manager questionnaire
        Boolean renderThirdRegion = renderFirstRegionEdit == Boolean.FALSE &&
                                    renderFirstRegionReadOnly == Boolean.FALSE  &&
                                    renderSecondRegion == Boolean.FALSE   &&
                                    (roleTypeCode.equals("WORKER") || isMatrixParticipant) && showMgrRatingsAndComments && 
                                    viewMgrQstnrFlag.equals("Y") && questionnaireIdForManagerQuestionnaire != null; 

        // Because && binds tighter than ||, the fourth region needs every earlier region false,
        // plus one of two cases. Case one: a worker with the before-manager-completion flag Y or
        // shared feedback, pViewParticipantQstnr Y and a participant list. Case two: any other
        // role with a participant list.
        Boolean renderForthRegion = renderFirstRegionEdit == Boolean.FALSE && renderFirstRegionReadOnly == Boolean.FALSE &&
                                    renderSecondRegion == Boolean.FALSE && renderThirdRegion == Boolean.FALSE &&
                                      (roleTypeCode.equals("WORKER") &&
                                      (wWkrViewPcpnFbBeforeMgrCompFlag != null  &&
                                      wWkrViewPcpnFbBeforeMgrCompFlag.equals("Y") || 
                                      (showPcpnFeedbackToWkr != null  && showPcpnFeedbackToWkr)) &&
                                      viewParticipantQstnr != null &&
                                      viewParticipantQstnr.equals("Y") && hasParticipantList ||
                                      (!roleTypeCode.equals("WORKER")
                                      && hasParticipantList)); // non-worker roles can view participant feedback when a participant list exists

        pageFlowScope.put("pRenderFirstRegionEdit", renderFirstRegionEdit);
        pageFlowScope.put("pRenderFirstRegionReadOnly", renderFirstRegionReadOnly);
        pageFlowScope.put("pRenderSecondRegion", renderSecondRegion);
        pageFlowScope.put("pRenderThirdRegion", renderThirdRegion);
        pageFlowScope.put("pRenderForthRegion", renderForthRegion);
        // When participant feedback is shown, the first recorded participant's region is opened at
        // once by setting its flag, for example pDisclosePcpnregion42. Other regions wait for
        // onDiscloseViewPcpnQuestionnaire.
        if (renderForthRegion) {
            Long id = (Long)pageFlowScope.get("pParticipantIdOfFirstParticipant");
            if ( id != null ) {
                String pageFlowScopeVar = "pDisclosePcpn" + "region" + id.toString();
                pageFlowScope.put(pageFlowScopeVar, Boolean.TRUE);       
            }          
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving determineWhichRegiontoDisclose", AppsLogger.FINER);
        }
    }


    public void setAutoSavePanelGPLayout(RichPanelGroupLayout autoSavePanelGPLayout) {
        this.autoSavePanelGPLayout = autoSavePanelGPLayout;
    }

    public RichPanelGroupLayout getAutoSavePanelGPLayout() {
        return autoSavePanelGPLayout;
    }

    public void setPollTimeout(Integer pollTimeout) {
        this.pollTimeout = pollTimeout;
    }

    /**
     * Returns the value init stored under pAutoSavePollTimeout rather than anything passed to
     * setPollTimeout. It is null until init has stored it in this page flow.
     */
    public Integer getPollTimeout() {
        Map<String, Object> pageFlowScope = AdfFacesContext.getCurrentInstance().getPageFlowScope();
        pollTimeout = (Integer)pageFlowScope.get("pAutoSavePollTimeout");
        return pollTimeout;
    }

    /**
     * Runs the inherited auto-save for the poll event, then repaints autoSavePanelGPLayout so the
     * panel reflects the save.
     */
    @Override
    public void autoSaveQS(PollEvent pollEvent) {
        super.autoSaveQS(pollEvent);
        PerformanceUIUtil.refreshRegion(autoSavePanelGPLayout);
    }


    public void setPollInterval(Integer pollInterval) {
        this.pollInterval = pollInterval;
    }

    /**
     * Returns the interval init stored: milliseconds when the profile value was positive, the raw
     * value otherwise, and null before init has stored it.
     */
    public Integer getPollInterval() {
        Map<String, Object> pageFlowScope = AdfFacesContext.getCurrentInstance().getPageFlowScope();
        pollInterval = (Integer)pageFlowScope.get("pAutoSavePollInterval");
        return pollInterval;
    }


    /**
     * Saves and always leaves: mass evaluation callers close the main task, and others navigate
     * with return. Unlike handleSaveQuestionnaire, it never stays on the page to repaint scored
     * sections. Its log lines use the handleSaveQuestionnaire name.
     */
    public void handleSaveQstnr(ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering handleSaveQuestionnaire", AppsLogger.FINER);
        }

        saveQuestionnaire();

        String calledFrom = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pCalledFrom}");
        if (calledFrom!=null && 
            (calledFrom.equals("MASSEVALUATION")||calledFrom.equals("MASSEVALUATIONQSTNR"))) {
            DCBindingContainer bindings =
                (DCBindingContainer)TalentUIUtil.evaluateEL("#{bindings}");
            OperationBinding closeMainTask =
                (OperationBinding)bindings.get("closeMainTask");
            if (closeMainTask != null) {
                closeMainTask.execute();
            }
            
         
        }
        else {
            TalentUIUtil.navigate(actionEvent, "return");
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving handleSaveQuestionnaire", AppsLogger.FINER);
        }
    }

    public void setPrenderThirdRegion(PanelSectionEditComponent prenderThirdRegion) {
        this.prenderThirdRegion = prenderThirdRegion;
    }

    public PanelSectionEditComponent getPrenderThirdRegion() {
        return prenderThirdRegion;
    }

    public void setPrenderSecondRegion(PanelSectionEditComponent prenderSecondRegion) {
        this.prenderSecondRegion = prenderSecondRegion;
    }

    public PanelSectionEditComponent getPrenderSecondRegion() {
        return prenderSecondRegion;
    }

    public void setPrenderFirstRegionEdit(PanelSectionEditComponent prenderFirstRegionEdit) {
        this.prenderFirstRegionEdit = prenderFirstRegionEdit;
    }

    public PanelSectionEditComponent getPrenderFirstRegionEdit() {
        return prenderFirstRegionEdit;
    }
}
