/*
 * Builds the parameter maps that configure six rating, feedback and description task-flow regions,
 * and fills pageFlowScope with the values those maps are built from.
 * populateParamsFromPageBindings copies ids, flags and rating settings from the request-scope
 * bindings and row data into pageFlowScope, choosing its sources by pSourcePage (Item, Section or
 * Detail). getAllRegionParams then takes a map of those values (pfs) and calls getTaskFlowParams
 * once per region, and pushRegionsParamsToPageFlowScope writes each resulting map back under
 * pageFlowScope.<region name>. getTaskFlowParams reads keys that populateParamsFromPageBindings
 * writes, so when pfs is the pageFlowScope map, the populate step has to run before the maps are
 * built.
 */
package oracle.apps.hcm.performance.documents.docUi.util;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.faces.application.Application;
import javax.faces.context.FacesContext;

import oracle.adf.model.binding.DCBindingContainer;
import oracle.apps.hcm.performance.documents.publicUi.bean.HelperBean;
import oracle.apps.hcm.talent.common.publicUi.util.PerformanceUIUtil;
import oracle.apps.hcm.talent.common.publicUi.util.TalentUIUtil;

public class PerfAdditionalInfoUtil {

    /**
     * Region names serve both as keys of the map returned by getAllRegionParams and as
     * pageFlowScope variable names in pushRegionsParamsToPageFlowScope, so each must stay a valid
     * EL identifier.
     */
    public static final String REGION_PROF_RATINGS_DESCR = "ProfRatingDescription";
    public static final String REGION_PERF_RATINGS_DESCR = "PerfRatingDescription";
    public static final String REGION_PCPN_RATINGS = "PcpnRatings";
    public static final String REGION_PCPN_PERF_RATINGS_SUMMARY = "PcpnPerfRatingsSummary";
    public static final String REGION_PCPN_PR0F_RATINGS_SUMMARY = "PcpnProfRatingsSummary";
    public static final String REGION_INTERIM_FEEDBACK = "InterimFeedback";
    /**
     * The source-page values are compared both with the fromWhere argument of getTaskFlowParams
     * and with pageFlowScope.pSourcePage in populateParamsFromPageBindings.
     */
    public static final String EVT_SOURCE_PAGE_SECTION = "Section";
    
    public static final String EVT_SOURCE_PAGE_ITEM = "Item";
    public static final String EVT_SOURCE_PAGE_DETAIL = "Detail";
    
    /**
     * Passed to PerfUtil.truncateString when the popup title is stored; only the map entry under
     * "TRUNC" is kept.
     */
    public static final int MAX_LENGTH_TITLE = 77;

    public PerfAdditionalInfoUtil() {
        super();
    }

    /**
     * Stores each region's map as its own pageFlowScope variable by building the EL path from the
     * key. For example, the key PcpnRatings becomes #{pageFlowScope.PcpnRatings}, so a region can
     * bind to that map directly. Entries are written in the key-set order of the HashMap, and a
     * key that already exists in pageFlowScope is overwritten.
     */
    @SuppressWarnings("unchecked")
    public static void pushRegionsParamsToPageFlowScope( HashMap<String, HashMap> regionsParams) {
        // push all regions params into pageFlowScope
        Iterator iter = regionsParams.keySet().iterator();
        while (iter.hasNext()) {
            String region = (String) iter.next();
            String el = "#{pageFlowScope." + region + "}";
            TalentUIUtil.setEL(el, regionsParams.get(region));
        }
    }

    /**
     * Calls getTaskFlowParams once for each of the six regions in a fixed order and adds a map
     * only when it is non-null and non-empty. Every region branch of getTaskFlowParams puts at
     * least "disclosed" and "rendered", so for these six names the check passes and all six keys
     * are present. Any exception thrown while one region is built ends the whole call.
     */
    @SuppressWarnings("unchecked")
    public static HashMap<String, HashMap> getAllRegionParams(String fromWhere, Map pfs) {
        HashMap<String, HashMap> allRegionParams = new HashMap<String, HashMap>();
        HashMap params;
        //for ProfRatingDescription region
        params = getTaskFlowParams(fromWhere, REGION_PROF_RATINGS_DESCR, pfs);
        if (params != null && params.keySet().size() > 0)
            allRegionParams.put(REGION_PROF_RATINGS_DESCR, params);
        //for PerfRatingDescription region
        params = getTaskFlowParams(fromWhere, REGION_PERF_RATINGS_DESCR, pfs);
        if (params != null && params.keySet().size() > 0)
            allRegionParams.put(REGION_PERF_RATINGS_DESCR, params);
        // for PcpnRatings
        params = getTaskFlowParams(fromWhere, REGION_PCPN_RATINGS, pfs);
        if (params != null && params.keySet().size() > 0)
            allRegionParams.put(REGION_PCPN_RATINGS, params);
        //for PcpnPerfRatingsSummary
        params = getTaskFlowParams(fromWhere, REGION_PCPN_PERF_RATINGS_SUMMARY, pfs);
        if (params != null && params.keySet().size() > 0)
            allRegionParams.put(REGION_PCPN_PERF_RATINGS_SUMMARY, params);
        //for PcpnProfRatingsSummary
        params = getTaskFlowParams(fromWhere, REGION_PCPN_PR0F_RATINGS_SUMMARY, pfs);
        if (params != null && params.keySet().size() > 0)
            allRegionParams.put(REGION_PCPN_PR0F_RATINGS_SUMMARY, params);
        //for InterimFeedback
        params = getTaskFlowParams(fromWhere, REGION_INTERIM_FEEDBACK, pfs);
        if (params != null && params.keySet().size() > 0)
            allRegionParams.put(REGION_INTERIM_FEEDBACK, params);
        
        return allRegionParams;
    }

    /**
     * Translates the flat values in pfs into the parameter names one region expects. In most
     * branches, "disclosed" and "rendered" are derived from fromWhere, the section type and which
     * rating models are present, and the other values are copied across. A region name with no
     * branch returns an empty map. fromWhere must be non-null in every branch that calls equals on
     * it, and pSectionTypeCode must be non-null for the two description regions.
     */
    @SuppressWarnings("unchecked")
    public static HashMap getTaskFlowParams(String fromWhere, String region, Map pfs) {
        HashMap params = new HashMap();
        String sectionTypeCode = (String)pfs.get("pSectionTypeCode");
        
        // The casts need pProfRatingModelId and pPerfRatingModelId to hold Long values when
        // present; any other type throws ClassCastException. A missing key yields null, which
        // turns off the regions that depend on that model.
        Long profRtgModelId = pfs.get("pProfRatingModelId") != null ? (Long)pfs.get("pProfRatingModelId") : null;
        Long perfRtgModelId = pfs.get("pPerfRatingModelId") != null ? (Long)pfs.get("pPerfRatingModelId") : null;
        if (REGION_PROF_RATINGS_DESCR.equals(region)) {
            // Defaults to zero when no level count is present, which forces showStarRating to "N"
            // below.
            BigDecimal profNumOfRatingLevels = new BigDecimal(0);
            if (pfs.get("pProfNumOfRatingLevels") != null)
                profNumOfRatingLevels = (BigDecimal)pfs.get("pProfNumOfRatingLevels");
            // disclosed only for REG sections when fromWhere is Item, ItemDetail or Section
            params.put("disclosed", (sectionTypeCode.equals("REG") && 
                                     (fromWhere.equals(EVT_SOURCE_PAGE_ITEM) ||
                                      fromWhere.equals("ItemDetail") ||
                                      fromWhere.equals(EVT_SOURCE_PAGE_SECTION))? true : false));
            // For example, a REG section with proficiency model 100 opened from Item gives
            // disclosed=true and rendered=true. The same values opened from Section give
            // disclosed=true but rendered=false, because the Section source always suppresses this
            // region.
            params.put("rendered", (profRtgModelId != null  && !sectionTypeCode.equals("GOAL") && 
                                    !sectionTypeCode.equals("ORA_DEVGOAL") && !fromWhere.equals(EVT_SOURCE_PAGE_SECTION)? true : false));
            params.put("ratingModelId", profRtgModelId);
            params.put("contentItemId", pfs.get("pReferenceItemId"));
            // The target level is passed on only when pShowTargetProfLevel is exactly "Y". Any
            // other value, including null, sends ratingLevelId=null.
            params.put("ratingLevelId", "Y".equals(pfs.get("pShowTargetProfLevel")) ? pfs.get("pTargetProfRevRatingId") : null);
            // Stars are shown only when the flag is "Y" and the level count is between 1 and 10.
            // For example, 5 levels gives "Y", while 0 levels (also the default when the key is
            // absent) or 12 levels gives "N". intValue truncates fractions, so 10.5 counts as 10.
            params.put("showStarRating", 
                       ("Y".equals(pfs.get("pStarRatingEnabledFlag")) && profNumOfRatingLevels.intValue() > 0 && profNumOfRatingLevels.intValue() <= 10) ? "Y":"N");
            params.put("sectionTypeCode", sectionTypeCode);
            // Unlike "disclosed" and "rendered" in this branch, this uses "GOAL".equals, so it
            // does not itself fail when the section type code is null.
            params.put("showNameAndDesc", (!"GOAL".equals(sectionTypeCode) && !"ORA_DEVGOAL".equals(sectionTypeCode)) ? Boolean.TRUE: Boolean.FALSE);
        } else if (REGION_PERF_RATINGS_DESCR.equals(region)) {
            String levelLabel = "";
            // Needs a current FacesContext, because getApplication is called on it without a null
            // check. When HelperBean does not resolve in backingBeanScope, levelLabel stays an
            // empty string.
            FacesContext fc = FacesContext.getCurrentInstance();
            Application app = fc.getApplication();
            HelperBean bean =
                app.evaluateExpressionGet(fc, "#{backingBeanScope.HelperBean}", HelperBean.class);
            if (null != bean) {
                levelLabel = bean.getRatingsLevelLabel();
            }
            BigDecimal perfNumOfRatingLevels = new BigDecimal(0);
            if (pfs.get("pPerfNumOfRatingLevels") != null)
                perfNumOfRatingLevels = (BigDecimal)pfs.get("pPerfNumOfRatingLevels");
            // Disclosed when the item has no proficiency model or the section is a goal section,
            // and the source is Item, ItemDetail or Section. For example, a GOAL section opened
            // from Item gives true. A REG section with a proficiency model gives false here, while
            // the proficiency region above is disclosed. A REG section without a proficiency model
            // gives true in both description regions.
            params.put("disclosed", ((profRtgModelId == null || sectionTypeCode.equals("GOAL") || sectionTypeCode.equals("ORA_DEVGOAL")) && 
                                     (fromWhere.equals(EVT_SOURCE_PAGE_ITEM) || 
                                      fromWhere.equals("ItemDetail") ||
                                      fromWhere.equals(EVT_SOURCE_PAGE_SECTION))? true : false));
            // Rendering depends only on the performance model being present; the section type and
            // source do not matter.
            params.put("rendered", (perfRtgModelId != null ? true : false));
            params.put("ratingModelId", perfRtgModelId);
            params.put("contentItemId", pfs.get("pReferenceItemId"));
            params.put("ratingLevelId", "Y".equals(pfs.get("pShowTargetPerfRtg")) ? pfs.get("pTargetPerfRevRatingId") : null);
            params.put("levelLabel", levelLabel);
            params.put("showStarRating", 
                       ("Y".equals(pfs.get("pStarRatingEnabledFlag")) && perfNumOfRatingLevels.intValue() > 0 && perfNumOfRatingLevels.intValue() <=10) ? "Y":"N");
            params.put("sectionTypeCode", sectionTypeCode);
            params.put("showNameAndDesc", (!"GOAL".equals(sectionTypeCode) && !"ORA_DEVGOAL".equals(sectionTypeCode)) ? Boolean.TRUE: Boolean.FALSE);
        } else if (REGION_PCPN_RATINGS.equals(region)) {
            // disclosed is only true if fromWhere is PCPN Average
            params.put("disclosed", (fromWhere.equals("Pcpn-Avg") ? true : false));
            // The && stops early when the task code is CONFCRIT, so pHasParticipantFeedback is
            // read only in other cases. It is then unboxed, and a null value throws
            // NullPointerException.
            params.put("rendered", (!"CONFCRIT".equals(pfs.get("pTaskCode")) && (Boolean)pfs.get("pHasParticipantFeedback")));
            // A matrix participant (flag "Y") is always sent as MANAGER; otherwise the stored role
            // type is passed through unchanged. The same mapping is used by both summary regions.
            params.put("roleTypeCode", "Y".equals(pfs.get("pMatrixParticipantFlag")) ? "MANAGER": pfs.get("pRoleTypeCode"));
            // pIsSectionRating is set to TRUE only by the Section branch of
            // populateParamsFromPageBindings and to FALSE by the item and detail branches.
            params.put("sectionRating", pfs.get("pIsSectionRating"));
            params.put("evalItemId", pfs.get("pEvalItemId"));
        } else if (REGION_PCPN_PERF_RATINGS_SUMMARY.equals(region)) {
            // disclosed is true if fromWhere Item or Section
            params.put("disclosed", (EVT_SOURCE_PAGE_SECTION.equals(fromWhere) || EVT_SOURCE_PAGE_ITEM.equals(fromWhere) ? true : false));
            params.put("rendered", (perfRtgModelId !=null ? true : false));
            params.put("evaluationId", pfs.get("pEvaluationId"));
            // From a section there is no single item, so evalItemId is sent as null. From any
            // other source the stored item id is used.
            if (EVT_SOURCE_PAGE_SECTION.equals(fromWhere)) {
                params.put("evalItemId", null);
            } else {
                params.put("evalItemId", pfs.get("pEvalItemId"));
            }
            params.put("sectionTypeCode", sectionTypeCode);
            // This value is read directly from pageFlowScope through EL, not from pfs, so it
            // reflects pageFlowScope even when a different map is passed in. Anything other than
            // "Y", including a missing value, becomes "N".
            params.put("includeManager", "Y".equals(PerfUtil.evaluateStringEL("#{pageFlowScope.pIncludeMgrRating}", false)) ? "Y" : "N");
            // The two summary regions build nearly identical maps; "type" is what tells them apart
            // (PERFORMANCE here, PROFICIENCY below).
            params.put("type", "PERFORMANCE");
            params.put("evalSectionId", pfs.get("pEvalSectionId"));
            params.put("roleTypeCode", "Y".equals(pfs.get("pMatrixParticipantFlag")) ? "MANAGER": pfs.get("pRoleTypeCode"));
        } else if (REGION_PCPN_PR0F_RATINGS_SUMMARY.equals(region)) {
            // disclosed is only true if fromWhere Item or Section
            params.put("disclosed", (EVT_SOURCE_PAGE_SECTION.equals(fromWhere) || EVT_SOURCE_PAGE_ITEM.equals(fromWhere) ? true : false));
            // Rendered only for a REG section that has a proficiency model and was not opened from
            // Section. For example, REG with model 100 from Item gives true, and the same values
            // from Section give false.
            params.put("rendered", ( !  EVT_SOURCE_PAGE_SECTION.equals(fromWhere) && "REG".equals(sectionTypeCode) && profRtgModelId != null  ? true : false));
            params.put("evaluationId", pfs.get("pEvaluationId"));
            params.put("evalItemId", pfs.get("pEvalItemId"));
            params.put("sectionTypeCode", sectionTypeCode);
            params.put("includeManager", "Y".equals(PerfUtil.evaluateStringEL("#{pageFlowScope.pIncludeMgrRating}", false)) ? "Y" : "N");
            params.put("type", "PROFICIENCY");
            params.put("evalSectionId", pfs.get("pEvalSectionId"));
            params.put("roleTypeCode", "Y".equals(pfs.get("pMatrixParticipantFlag")) ? "MANAGER": pfs.get("pRoleTypeCode"));
        } else if (REGION_INTERIM_FEEDBACK.equals(region)) {
            // disclosed is only true if fromWhere is Mid-Year
            params.put("disclosed", ("Mid-Year".equals(fromWhere) ? true : false));
            // Only Boolean.TRUE renders the region; null or FALSE gives false without unboxing.
            params.put("rendered", (Boolean.TRUE.equals(pfs.get("pHasInterimFeedback")) ? true : false));
            params.put("evalItemId", pfs.get("pEvalItemId"));
            params.put("sectionTypeCode", sectionTypeCode);
            // The manager and employee visibility flags are copied without change. Unlike the
            // participant regions, roleTypeCode here is not mapped to MANAGER for matrix
            // participants.
            params.put("showMgrRatingsAndComments", pfs.get("pShowMgrRatingsAndComments"));
            params.put("showMgrCompetencyRatings", pfs.get("pShowMgrCompetencyRatings"));
            params.put("showMgrCompetencyComments", pfs.get("pShowMgrCompetencyComments"));
            params.put("showMgrGoalRatings", pfs.get("pShowMgrGoalRatings"));
            params.put("showMgrGoalComments", pfs.get("pShowMgrGoalComments"));
            params.put("showEmpRatingsAndComments", pfs.get("pShowEmpRatingsAndComments"));
            params.put("roleTypeCode", pfs.get("pRoleTypeCode"));
            params.put("taskCode", pfs.get("pTaskCode"));
            params.put("useCalcRatingsOnlyFlag", pfs.get("pUseCalcRatingsOnlyFlag"));
        }
        return params;
    }

    /**
     * Copies the values the region maps depend on into pageFlowScope, choosing sources by
     * pSourcePage. Item reads plain attributes of pEvalItemRowData, and Section reads the page's
     * own bindings and pBindings. Detail reads attribute bindings (.inputValue) when pItemType is
     * REG and plain attributes otherwise. Nothing is written unless both pBindings and pSourcePage
     * resolve to non-null. An unrecognised source page writes only the three common values. Keys a
     * branch does not write keep whatever pageFlowScope already held.
     */
    @SuppressWarnings("unchecked")
    public static void populateParamsFromPageBindings() {
        String sourcePage =
            PerfUtil.evaluateStringEL("#{pageFlowScope.pSourcePage}", false);
        DCBindingContainer bindings =
            (DCBindingContainer)TalentUIUtil.evaluateEL("#{requestScope.pBindings}");
        if (bindings != null && sourcePage != null) {

            String title="";

            // These three values are written for every recognised source page, before the
            // branch-specific ones.
            TalentUIUtil.setEL("#{pageFlowScope.pEvaluationId}",
                                 TalentUIUtil.evaluateEL("#{requestScope.pBindings.EvaluationId.inputValue}"));
            TalentUIUtil.setEL("#{pageFlowScope.pShowTargetPerfRtg}",
                                 TalentUIUtil.evaluateEL("#{requestScope.pBindings.ShowTargetPerfRtg.inputValue}"));
            TalentUIUtil.setEL("#{pageFlowScope.pEvalSectionId}",
                                 TalentUIUtil.evaluateEL("#{requestScope.pBindings.EvalSectionId.inputValue}"));

            // The flags start as FALSE, so an unrecognised source page leaves the
            // participant-feedback keys in pageFlowScope untouched.
            Boolean pCShowPcpnAveProfRating = Boolean.FALSE;
            Boolean pCShowPcpntAvePerfRating = Boolean.FALSE;
            Boolean pCShowPcpntComment = Boolean.FALSE;
            Boolean hasParticipantFeedback = Boolean.FALSE;

            if (EVT_SOURCE_PAGE_ITEM.equals(sourcePage)) {
                // pSelectedItemId is written before the setSelectedItem executable is invoked, so
                // pageFlowScope already holds the current item when that binding runs. The
                // executable runs only when pItemType is still null.
                TalentUIUtil.setEL("#{pageFlowScope.pSelectedItemId}",
                                     TalentUIUtil.evaluateEL("#{requestScope.pEvalItemRowData.EvalItemId}"));
                if (TalentUIUtil.evaluateEL("#{pageFlowScope.pItemType}") == null) {
                        //call executable to set item attributes
                        PerformanceUIUtil.invokeEL("#{bindings.setSelectedItem.execute}");
                }
                TalentUIUtil.
                    setEL("#{pageFlowScope.pEvalItemId}",
                            TalentUIUtil.evaluateEL("#{requestScope.pEvalItemRowData.EvalItemId}"));
                // The second argument differs from the false used for pSourcePage; the full name
                // is cut to MAX_LENGTH_TITLE before it is stored as the popup title.
                title = PerfUtil.evaluateStringEL("#{requestScope.pEvalItemRowData.Name}", true);
                TalentUIUtil.setEL("#{pageFlowScope.pPopupTitle}",
                                     PerfUtil.truncateString(title, MAX_LENGTH_TITLE).get("TRUNC"));
                TalentUIUtil.setEL("#{pageFlowScope.pPopupDescription}",
                                     TalentUIUtil.evaluateEL("#{requestScope.pEvalItemRowData.Descr}"));
                TalentUIUtil.setEL("#{pageFlowScope.pProfRatingModelId}",
                                     TalentUIUtil.evaluateEL("#{requestScope.pEvalItemRowData.ProfRatingModelId}"));
                TalentUIUtil.setEL("#{pageFlowScope.pReferenceItemId}",
                                     TalentUIUtil.evaluateEL("#{requestScope.pEvalItemRowData.ReferenceItemId}"));
                TalentUIUtil.setEL("#{pageFlowScope.pShowTargetProfLevel}",
                                     TalentUIUtil.evaluateEL("#{requestScope.pBindings.ShowTargetProfLevel.inputValue}"));
                TalentUIUtil.
                    setEL("#{pageFlowScope.pTargetProfRevRatingId}",
                            TalentUIUtil.evaluateEL("#{requestScope.pEvalItemRowData.TargetProfRevRatingId}"));
                TalentUIUtil.
                    setEL("#{pageFlowScope.pStarRatingEnabledFlag}",
                            TalentUIUtil.evaluateEL("#{requestScope.pEvalItemRowData.StarRatingEnabledFlag}"));
                TalentUIUtil.
                    setEL("#{pageFlowScope.pPerfRatingModelId}",
                            TalentUIUtil.evaluateEL("#{requestScope.pEvalItemRowData.PerfRatingModelId}"));
                TalentUIUtil.
                    setEL("#{pageFlowScope.pTargetPerfRevRatingId}",
                            TalentUIUtil.evaluateEL("#{requestScope.pEvalItemRowData.TargetPerfRevRatingId}"));
                TalentUIUtil.
                    setEL("#{pageFlowScope.pPerfNumOfRatingLevels}",
                            TalentUIUtil.evaluateEL("#{requestScope.pEvalItemRowData.PerfNumOfRatingLevels}"));
                TalentUIUtil.
                    setEL("#{pageFlowScope.pProfNumOfRatingLevels}",
                            TalentUIUtil.evaluateEL("#{requestScope.pEvalItemRowData.ProfNumOfRatingLevels}"));

                // The three visibility settings come from the item-level uiSettings map of
                // SectionListManagerBean and are combined into pHasParticipantFeedback.
                pCShowPcpnAveProfRating =
                        PerfUtil.
                        toBoolean("#{backingBeanScope.SectionListManagerBean.uiSettings['pCShowPcpnAveProfRating']}");
                pCShowPcpntAvePerfRating =
                        PerfUtil.
                        toBoolean("#{backingBeanScope.SectionListManagerBean.uiSettings['pCShowPcpntAvePerfRating']}");
                pCShowPcpntComment =
                        PerfUtil.toBoolean("#{backingBeanScope.SectionListManagerBean.uiSettings['pCShowPcpntComment']}");

                // Feedback counts as present when any one flag is true. For example, false, true,
                // false gives true, which lets the PcpnRatings region render unless the task is
                // CONFCRIT.
                hasParticipantFeedback = pCShowPcpnAveProfRating || pCShowPcpntAvePerfRating || pCShowPcpntComment;

                TalentUIUtil.setEL("#{pageFlowScope.pHasParticipantFeedback}", hasParticipantFeedback);
                TalentUIUtil.setEL("#{pageFlowScope.pCShowPcpnAveProfRating}", pCShowPcpnAveProfRating);
                TalentUIUtil.setEL("#{pageFlowScope.pCShowPcpntAvePerfRating}", pCShowPcpntAvePerfRating);
                TalentUIUtil.setEL("#{pageFlowScope.pCShowPcpntComment}", pCShowPcpntComment);

                // FALSE marks the rating as item-level; getTaskFlowParams passes this on as
                // sectionRating for the PcpnRatings region.
                TalentUIUtil.setEL("#{pageFlowScope.pIsSectionRating}", Boolean.FALSE);

            } else if (EVT_SOURCE_PAGE_SECTION.equals(sourcePage)) {
                // Section mode reads Name, SectionRatingModelId and the section-level settings
                // from the page's own bindings rather than from row data.
                title = PerfUtil.evaluateStringEL("#{bindings.Name.inputValue}", true);
                // Clearing the item and proficiency model ids sets "rendered" to false for both
                // proficiency regions. For the performance summary, getTaskFlowParams sends
                // evalItemId as null when fromWhere is Section.
                TalentUIUtil.setEL("#{pageFlowScope.pEvalItemId}", null);
                TalentUIUtil.setEL("#{pageFlowScope.pProfRatingModelId}", null);
                TalentUIUtil.
                    setEL("#{pageFlowScope.pPerfRatingModelId}",
                            TalentUIUtil.evaluateEL("#{bindings.SectionRatingModelId.inputValue}"));
                TalentUIUtil.
                    setEL("#{pageFlowScope.pTargetPerfRevRatingId}",
                            TalentUIUtil.evaluateEL("#{requestScope.pBindings.TargetPerfRevRatingId1.inputValue}"));
                TalentUIUtil.
                    setEL("#{pageFlowScope.pStarRatingEnabledFlag}",
                            TalentUIUtil.evaluateEL("#{requestScope.pBindings.StarRatingEnabledFlag.inputValue}"));
                TalentUIUtil.
                    setEL("#{pageFlowScope.pPerfNumOfRatingLevels}",
                            TalentUIUtil.evaluateEL("#{requestScope.pBindings.PerfNumOfRatingLevels.inputValue}"));

                // These settings come from sectionUiSettings, the section-level map, rather than
                // the item-level uiSettings used in the other branches.
                pCShowPcpnAveProfRating =
                        PerfUtil.toBoolean("#{backingBeanScope.SectionListManagerBean.sectionUiSettings['pCShowPcpnAveProfRating']}");
                pCShowPcpntAvePerfRating =
                        PerfUtil.
                        toBoolean("#{backingBeanScope.SectionListManagerBean.sectionUiSettings['pCShowPcpntAvePerfRating']}");
                pCShowPcpntComment =
                        PerfUtil.toBoolean("#{backingBeanScope.SectionListManagerBean.sectionUiSettings['pCShowPcpntComment']}");

                hasParticipantFeedback = pCShowPcpnAveProfRating || pCShowPcpntAvePerfRating || pCShowPcpntComment;

                TalentUIUtil.setEL("#{pageFlowScope.pHasParticipantFeedback}", hasParticipantFeedback);
                // In section mode the proficiency-average flag still counts toward
                // pHasParticipantFeedback above, but is stored here as FALSE regardless of the
                // setting.
                TalentUIUtil.setEL("#{pageFlowScope.pCShowPcpnAveProfRating}", Boolean.FALSE);
                TalentUIUtil.setEL("#{pageFlowScope.pCShowPcpntAvePerfRating}", pCShowPcpntAvePerfRating);
                TalentUIUtil.setEL("#{pageFlowScope.pCShowPcpntComment}", pCShowPcpntComment);

                // TRUE marks the rating as section-level for the PcpnRatings region.
                TalentUIUtil.setEL("#{pageFlowScope.pIsSectionRating}", Boolean.TRUE);

            } else if (EVT_SOURCE_PAGE_DETAIL.equals(sourcePage)) {

                // The item type read here decides whether row data is accessed through attribute
                // bindings (REG) or as plain attributes (any other value, including null).
                String competencyType =
                    (String)TalentUIUtil.evaluateEL("#{pageFlowScope.pItemType}");
                if ("REG".equals(competencyType))   {
                    // In this branch every pEvalItemRowData value is read through .inputValue,
                    // because the row is exposed as attribute bindings here.
                    TalentUIUtil.setEL("#{pageFlowScope.pSelectedItemId}",
                            TalentUIUtil.evaluateEL("#{requestScope.pEvalItemRowData.EvalItemId.inputValue}"));

                    if (TalentUIUtil.evaluateEL("#{pageFlowScope.pItemType}") == null) {
                        //call executable to set item attributes
                        PerformanceUIUtil.invokeEL("#{bindings.setSelectedItem.execute}");
                    }
                    TalentUIUtil.setEL("#{pageFlowScope.pEvalItemId}",
                                         TalentUIUtil.evaluateEL("#{requestScope.pEvalItemRowData.EvalItemId.inputValue}"));
                    title = PerfUtil.evaluateStringEL("#{requestScope.pEvalItemRowData.Name.inputValue}", true);
                    TalentUIUtil.setEL("#{pageFlowScope.pPopupTitle}",
                                         PerfUtil.truncateString(title, MAX_LENGTH_TITLE).get("TRUNC"));
                    TalentUIUtil.
                        setEL("#{pageFlowScope.pPopupDescription}",
                                TalentUIUtil.evaluateEL("#{requestScope.pEvalItemRowData.Descr.inputValue}"));
                    TalentUIUtil.
                        setEL("#{pageFlowScope.pProfRatingModelId}",
                                TalentUIUtil.evaluateEL("#{requestScope.pEvalItemRowData.ProfRatingModelId.inputValue}"));
                    TalentUIUtil.
                        setEL("#{pageFlowScope.pReferenceItemId}",
                                TalentUIUtil.evaluateEL("#{requestScope.pEvalItemRowData.ReferenceItemId.inputValue}"));
                    TalentUIUtil.
                        setEL("#{pageFlowScope.pShowTargetProfLevel}",
                                TalentUIUtil.evaluateEL("#{requestScope.pBindings.ShowTargetProfLevel.inputValue}"));
                    TalentUIUtil.
                        setEL("#{pageFlowScope.pTargetProfRevRatingId}",
                                TalentUIUtil.evaluateEL("#{requestScope.pEvalItemRowData.TargetProfRevRatingId.inputValue}"));
                    TalentUIUtil.
                        setEL("#{pageFlowScope.pStarRatingEnabledFlag}",
                                TalentUIUtil.evaluateEL("#{requestScope.pEvalItemRowData.StarRatingEnabledFlag.inputValue}"));
                    TalentUIUtil.
                        setEL("#{pageFlowScope.pPerfRatingModelId}",
                                TalentUIUtil.evaluateEL("#{requestScope.pEvalItemRowData.PerfRatingModelId.inputValue}"));
                    TalentUIUtil.
                        setEL("#{pageFlowScope.pTargetPerfRevRatingId}",
                                TalentUIUtil.evaluateEL("#{requestScope.pEvalItemRowData.TargetPerfRevRatingId.inputValue}"));
                    TalentUIUtil.
                        setEL("#{pageFlowScope.pPerfNumOfRatingLevels}",
                                TalentUIUtil.evaluateEL("#{requestScope.pEvalItemRowData.PerfNumOfRatingLevels.inputValue}"));
                    TalentUIUtil.
                        setEL("#{pageFlowScope.pProfNumOfRatingLevels}",
                                TalentUIUtil.evaluateEL("#{requestScope.pEvalItemRowData.ProfNumOfRatingLevels.inputValue}"));

                    // The same three item-level settings as in the Item branch, read in a
                    // different order, which does not change the result.
                    pCShowPcpntAvePerfRating =
                            PerfUtil.
                            toBoolean("#{backingBeanScope.SectionListManagerBean.uiSettings['pCShowPcpntAvePerfRating']}");
                    pCShowPcpnAveProfRating =
                        PerfUtil.toBoolean("#{backingBeanScope.SectionListManagerBean.uiSettings['pCShowPcpnAveProfRating']}");
                    pCShowPcpntComment =
                        PerfUtil.toBoolean("#{backingBeanScope.SectionListManagerBean.uiSettings['pCShowPcpntComment']}");

                    hasParticipantFeedback = pCShowPcpnAveProfRating || pCShowPcpntAvePerfRating || pCShowPcpntComment;

                    TalentUIUtil.setEL("#{pageFlowScope.pHasParticipantFeedback}", hasParticipantFeedback);
                    TalentUIUtil.setEL("#{pageFlowScope.pCShowPcpnAveProfRating}", pCShowPcpnAveProfRating);
                    TalentUIUtil.setEL("#{pageFlowScope.pCShowPcpntAvePerfRating}", pCShowPcpntAvePerfRating);
                    TalentUIUtil.setEL("#{pageFlowScope.pCShowPcpntComment}", pCShowPcpntComment);
                    TalentUIUtil.setEL("#{pageFlowScope.pIsSectionRating}", Boolean.FALSE);

                }   else    {


                    // Non-REG detail rows, including a null pItemType, are read exactly like the
                    // Item branch, using plain row attributes.
                    TalentUIUtil.setEL("#{pageFlowScope.pSelectedItemId}",
                            TalentUIUtil.evaluateEL("#{requestScope.pEvalItemRowData.EvalItemId}"));

                    // When pItemType is null, the setSelectedItem executable runs after
                    // pSelectedItemId is written, as in the Item branch.
                    if (TalentUIUtil.evaluateEL("#{pageFlowScope.pItemType}") == null) {
                        PerformanceUIUtil.invokeEL("#{bindings.setSelectedItem.execute}");
                    }

                    TalentUIUtil.setEL("#{pageFlowScope.pEvalItemId}",
                                         TalentUIUtil.evaluateEL("#{requestScope.pEvalItemRowData.EvalItemId}"));
                    title = PerfUtil.evaluateStringEL("#{requestScope.pEvalItemRowData.Name}", true);
                    TalentUIUtil.setEL("#{pageFlowScope.pPopupTitle}",
                                         PerfUtil.truncateString(title, MAX_LENGTH_TITLE).get("TRUNC"));
                    TalentUIUtil.setEL("#{pageFlowScope.pPopupDescription}",
                                         TalentUIUtil.evaluateEL("#{requestScope.pEvalItemRowData.Descr}"));
                    TalentUIUtil.setEL("#{pageFlowScope.pProfRatingModelId}",
                                         TalentUIUtil.evaluateEL("#{requestScope.pEvalItemRowData.ProfRatingModelId}"));
                    TalentUIUtil.setEL("#{pageFlowScope.pReferenceItemId}",
                                         TalentUIUtil.evaluateEL("#{requestScope.pEvalItemRowData.ReferenceItemId}"));
                    TalentUIUtil.setEL("#{pageFlowScope.pShowTargetProfLevel}",
                                         TalentUIUtil.evaluateEL("#{requestScope.pBindings.ShowTargetProfLevel.inputValue}"));
                    TalentUIUtil.
                        setEL("#{pageFlowScope.pTargetProfRevRatingId}",
                                TalentUIUtil.evaluateEL("#{requestScope.pEvalItemRowData.TargetProfRevRatingId}"));
                    TalentUIUtil.
                        setEL("#{pageFlowScope.pStarRatingEnabledFlag}",
                                TalentUIUtil.evaluateEL("#{requestScope.pEvalItemRowData.StarRatingEnabledFlag}"));
                    TalentUIUtil.
                        setEL("#{pageFlowScope.pPerfRatingModelId}",
                                TalentUIUtil.evaluateEL("#{requestScope.pEvalItemRowData.PerfRatingModelId}"));
                    TalentUIUtil.
                        setEL("#{pageFlowScope.pTargetPerfRevRatingId}",
                                TalentUIUtil.evaluateEL("#{requestScope.pEvalItemRowData.TargetPerfRevRatingId}"));
                    TalentUIUtil.
                        setEL("#{pageFlowScope.pPerfNumOfRatingLevels}",
                                TalentUIUtil.evaluateEL("#{requestScope.pEvalItemRowData.PerfNumOfRatingLevels}"));
                    TalentUIUtil.
                        setEL("#{pageFlowScope.pProfNumOfRatingLevels}",
                                TalentUIUtil.evaluateEL("#{requestScope.pEvalItemRowData.ProfNumOfRatingLevels}"));

                    pCShowPcpntAvePerfRating =
                            PerfUtil.
                            toBoolean("#{backingBeanScope.SectionListManagerBean.uiSettings['pCShowPcpntAvePerfRating']}");
                    pCShowPcpnAveProfRating =
                        PerfUtil.toBoolean("#{backingBeanScope.SectionListManagerBean.uiSettings['pCShowPcpnAveProfRating']}");
                    pCShowPcpntComment =
                        PerfUtil.toBoolean("#{backingBeanScope.SectionListManagerBean.uiSettings['pCShowPcpntComment']}");

                    // Combined the same way as in the other branches; any one true flag makes
                    // pHasParticipantFeedback true.
                    hasParticipantFeedback = pCShowPcpnAveProfRating || pCShowPcpntAvePerfRating || pCShowPcpntComment;

                    TalentUIUtil.setEL("#{pageFlowScope.pHasParticipantFeedback}", hasParticipantFeedback);
                    TalentUIUtil.setEL("#{pageFlowScope.pCShowPcpnAveProfRating}", pCShowPcpnAveProfRating);
                    TalentUIUtil.setEL("#{pageFlowScope.pCShowPcpntAvePerfRating}", pCShowPcpntAvePerfRating);
                    TalentUIUtil.setEL("#{pageFlowScope.pCShowPcpntComment}", pCShowPcpntComment);
                    // Detail ratings are item-level, so pIsSectionRating is FALSE, as in the Item
                    // branch.
                    TalentUIUtil.setEL("#{pageFlowScope.pIsSectionRating}", Boolean.FALSE);

                }

            }

        }
    }

}
