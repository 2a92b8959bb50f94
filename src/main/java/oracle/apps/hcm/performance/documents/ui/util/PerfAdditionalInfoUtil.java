/*
 * Builds the parameter maps handed to six embedded rating and feedback regions, and fills the page
 * flow scope values those maps are built from. populateParamsFromPageBindings copies evaluation,
 * item and section attributes from request-scope bindings and row data into pageFlowScope, picking
 * its sources by pSourcePage. getTaskFlowParams reads the same p-prefixed keys back from a map and
 * turns them into per-region flags such as disclosed, rendered and showStarRating, plus ids passed
 * through unchanged. getAllRegionParams runs it for each region constant, and
 * pushRegionsParamsToPageFlowScope stores each resulting map as a pageFlowScope variable named
 * after its region. The builder only reads these values, so they have to be populated before the
 * maps are built.
 */
package oracle.apps.hcm.performance.documents.ui.util;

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
     * Region names serve as keys of the map from getAllRegionParams and, through
     * pushRegionsParamsToPageFlowScope, as pageFlowScope variable names, so each must stay a plain
     * EL identifier.
     */
    public static final String REGION_PROF_RATINGS_DESCR = "ProfRatingDescription";
    public static final String REGION_PERF_RATINGS_DESCR = "PerfRatingDescription";
    public static final String REGION_PCPN_RATINGS = "PcpnRatings";
    public static final String REGION_PCPN_PERF_RATINGS_SUMMARY = "PcpnPerfRatingsSummary";
    public static final String REGION_PCPN_PR0F_RATINGS_SUMMARY = "PcpnProfRatingsSummary";
    public static final String REGION_INTERIM_FEEDBACK = "InterimFeedback";
    
    /**
     * Compared against fromWhere in getTaskFlowParams and against pSourcePage in
     * populateParamsFromPageBindings; the other fromWhere values, ItemDetail, Pcpn-Avg and
     * Mid-Year, appear only as literals in getTaskFlowParams.
     */
    public static final String EVT_SOURCE_PAGE_SECTION = "Section";
    public static final String EVT_SOURCE_PAGE_ITEM = "Item";
    public static final String EVT_SOURCE_PAGE_DETAIL = "Detail";
    /**
     * Limit passed to PerfUtil.truncateString when building pPopupTitle in every branch of
     * populateParamsFromPageBindings.
     */
    public static final int MAX_LENGTH_TITLE = 77;
    
    
    /**
     * Every member is static, so no instance state exists; the constructor only calls super.
     */
    public PerfAdditionalInfoUtil() {
        super();
    }

    /**
     * Publishes each region's map under its own name, so key PcpnRatings becomes
     * #{pageFlowScope.PcpnRatings}. The key goes into the expression unescaped, and an empty input
     * map writes nothing.
     */
    public static void pushRegionsParamsToPageFlowScope(HashMap<String, HashMap> regionsParams) {
        Iterator iter = regionsParams.keySet().iterator();
        while (iter.hasNext()) {
            String region = (String)iter.next();
            String el = "#{pageFlowScope." + region + "}";
            // The whole per-region HashMap is stored as one value, not spread into separate
            // entries.
            TalentUIUtil.setEL(el, regionsParams.get(region));
        }
    }
    
    /**
     * Calls getTaskFlowParams once per region constant with the same fromWhere and pfs. Each of
     * the six names matches a branch that puts keys, even keys with null values, so all six
     * normally appear in the result; the non-empty check only drops a name that matched no branch.
     * An exception in any one branch stops the whole build.
     */
    public static HashMap<String, HashMap> getAllRegionParams(String fromWhere, Map pfs) {
        HashMap<String, HashMap> allRegionParams = new HashMap<String, HashMap>();
        HashMap params;
        // PROF_RATING_DESCR
        params = getTaskFlowParams(fromWhere, REGION_PROF_RATINGS_DESCR, pfs);
        if (params != null && params.keySet().size() > 0)
            allRegionParams.put(REGION_PROF_RATINGS_DESCR, params);
        // PERF_RATING_DESCR
        params = getTaskFlowParams(fromWhere, REGION_PERF_RATINGS_DESCR, pfs);
        if (params != null && params.keySet().size() > 0)
            allRegionParams.put(REGION_PERF_RATINGS_DESCR, params);
        // PCPN_RATINGS
        params = getTaskFlowParams(fromWhere, REGION_PCPN_RATINGS, pfs);
        if (params != null && params.keySet().size() > 0)
            allRegionParams.put(REGION_PCPN_RATINGS, params);
        // PCPN_PERF_RTG_SUM
        params = getTaskFlowParams(fromWhere, REGION_PCPN_PERF_RATINGS_SUMMARY, pfs);
        if (params != null && params.keySet().size() > 0)
            allRegionParams.put(REGION_PCPN_PERF_RATINGS_SUMMARY, params);
        // PCPN_PROF_RTG_SUM
        params = getTaskFlowParams(fromWhere, REGION_PCPN_PR0F_RATINGS_SUMMARY, pfs);
        if (params != null && params.keySet().size() > 0)
            allRegionParams.put(REGION_PCPN_PR0F_RATINGS_SUMMARY, params);
        // INTERIM_FEEDBACK
        params = getTaskFlowParams(fromWhere, REGION_INTERIM_FEEDBACK, pfs);
        if (params != null && params.keySet().size() > 0)
            allRegionParams.put(REGION_INTERIM_FEEDBACK, params);
        return allRegionParams;
    }
    
    /**
     * Method to get the parameter values passed to the common task flows
     * @param fromWhere
     * @return
     */
    public static HashMap getTaskFlowParams(String fromWhere,String region,Map pfs) {
        // Starts empty and is filled only by the branch matching region, so an unknown region name
        // returns this empty map.
        HashMap params = new HashMap();
        // Read once for all branches. The casts require pSectionTypeCode to be a String and both
        // model ids to be Long, or ClassCastException is thrown. The two rating description
        // branches call equals on sectionTypeCode and fromWhere, and PcpnRatings on fromWhere, so
        // those must be non-null there; the later branches compare from the constant side and
        // accept null.
        String sectionTypeCode = (String) pfs.get("pSectionTypeCode");
        // A missing key leaves null, which the rendered conditions below treat as having no rating
        // model.
        Long profRtgModelId =
            pfs.get("pProfRatingModelId") != null ? (Long) pfs.get("pProfRatingModelId") : null;
        Long perfRtgModelId =
            pfs.get("pPerfRatingModelId") != null ? (Long) pfs.get("pPerfRatingModelId") : null;
        
        if (REGION_PROF_RATINGS_DESCR.equals(region)) {
            // The zero default makes showStarRating N when the level count is absent.
            BigDecimal profNumOfRatingLevels = new BigDecimal(0);
            if (pfs.get("pProfNumOfRatingLevels") != null) {
                profNumOfRatingLevels = (BigDecimal) pfs.get("pProfNumOfRatingLevels");
            }
            // Example: a REG section opened from ItemDetail gives true; the same section opened
            // from Detail or Pcpn-Avg, or any non-REG section, gives false.
            params.put("disclosed", (sectionTypeCode.equals("REG") && (fromWhere.equals(EVT_SOURCE_PAGE_ITEM) || fromWhere.equals("ItemDetail") || fromWhere.equals(EVT_SOURCE_PAGE_SECTION) )));
            // Hidden when there is no proficiency model, for GOAL and ORA_DEVGOAL sections, and
            // whenever opened from Section; the Section source in populateParamsFromPageBindings
            // also sets pProfRatingModelId to null, so both tests agree there.
            params.put("rendered", (profRtgModelId != null && !(sectionTypeCode.equals("GOAL") || sectionTypeCode.equals("ORA_DEVGOAL")) && !(fromWhere.equals(EVT_SOURCE_PAGE_SECTION))));
            params.put("ratingModelId", profRtgModelId);
            params.put("contentItemId", pfs.get("pReferenceItemId"));
            // The target level id is passed only when pShowTargetProfLevel is exactly Y; any other
            // value, null included, sends null.
            params.put("ratingLevelId", "Y".equals(pfs.get("pShowTargetProfLevel")) ? pfs.get("pTargetProfRevRatingId") : null);
            // Needs the flag Y and a level count of 1 to 10 after intValue truncation: 5 gives Y,
            // 0 or a missing count gives N, 12 gives N, and 10.7 truncates to 10 and gives Y.
            params.put("showStarRating", "Y".equals(pfs.get("pStarRatingEnabledFlag")) && profNumOfRatingLevels.intValue() > 0 && profNumOfRatingLevels.intValue() <= 10? "Y" : "N");
            params.put("sectionTypeCode", sectionTypeCode);
            // The opposite of the goal-type test used for rendered: TRUE for REG and any other
            // code, FALSE for GOAL and ORA_DEVGOAL.
            params.put("showNameAndDesc", (!("GOAL".equals(sectionTypeCode) || "ORA_DEVGOAL".equals(sectionTypeCode)))? Boolean.TRUE : Boolean.FALSE);
        } else if (REGION_PERF_RATINGS_DESCR.equals(region)) {
            String levelLabel = "";
            // Needs an active FacesContext; HelperBean is looked up in backingBeanScope, and if it
            // is absent levelLabel stays the empty string.
            FacesContext fc = FacesContext.getCurrentInstance();
            Application app = fc.getApplication();
            HelperBean bean =
                app.evaluateExpressionGet(fc, "#{backingBeanScope.HelperBean}", HelperBean.class);
            if (bean != null) {
                levelLabel = bean.getRatingsLevelLabel();
            }
            BigDecimal perfNumOfRatingLevels = new BigDecimal(0);
            if (pfs.get("pPerfNumOfRatingLevels") != null) {
                perfNumOfRatingLevels = (BigDecimal) pfs.get("pPerfNumOfRatingLevels");
            }
            // True when the proficiency region's model and section-type test fails and the source
            // is Item, ItemDetail or Section. Example: a GOAL section from Item gives true, a REG
            // item with a proficiency model from Item gives false, and the Section source gives
            // true because pProfRatingModelId is null there.
            params.put("disclosed", (!(profRtgModelId != null && !(sectionTypeCode.equals("GOAL") || sectionTypeCode.equals("ORA_DEVGOAL"))) && (fromWhere.equals(EVT_SOURCE_PAGE_ITEM) || fromWhere.equals("ItemDetail")|| fromWhere.equals(EVT_SOURCE_PAGE_SECTION))));
            // Unlike the proficiency region, visibility depends only on a performance model id,
            // whatever the section type or source.
            params.put("rendered", (perfRtgModelId != null));
            params.put("ratingModelId", perfRtgModelId);
            params.put("contentItemId", pfs.get("pReferenceItemId"));
            params.put("ratingLevelId", "Y".equals(pfs.get("pShowTargetPerfRtg")) ? pfs.get("pTargetPerfRevRatingId") : null);
            params.put("levelLabel", levelLabel);
            // Same 1 to 10 rule as the proficiency branch, applied to pPerfNumOfRatingLevels.
            params.put("showStarRating", "Y".equals(pfs.get("pStarRatingEnabledFlag")) && perfNumOfRatingLevels.intValue() > 0 && perfNumOfRatingLevels.intValue() <= 10? "Y" : "N");
            params.put("sectionTypeCode", sectionTypeCode);
            params.put("showNameAndDesc", (!("GOAL".equals(sectionTypeCode) || "ORA_DEVGOAL".equals(sectionTypeCode)))? Boolean.TRUE : Boolean.FALSE);
        } else if (REGION_PCPN_RATINGS.equals(region)) {
            // Only the Pcpn-Avg source opens this region by default.
            params.put("disclosed", fromWhere.equals("Pcpn-Avg") );
            // Hidden for task code CONFCRIT; otherwise shown when pHasParticipantFeedback is true.
            // For CONFCRIT the && stops before the cast; otherwise the key must hold a Boolean,
            // which populateParamsFromPageBindings writes for each of its three sources.
            params.put("rendered", (!"CONFCRIT".equals(pfs.get("pTaskCode")) && 
                        ((Boolean)pfs.get("pHasParticipantFeedback")).booleanValue()));
            // A matrix participant (flag Y) is sent as MANAGER whatever pRoleTypeCode holds; both
            // summary branches repeat this mapping.
            params.put("roleTypeCode", "Y".equals(pfs.get("pMatrixParticipantFlag")) ? 
                        "MANAGER" : pfs.get("pRoleTypeCode"));
            // pIsSectionRating is TRUE when populated from the Section source and FALSE from Item
            // and Detail.
            params.put("sectionRating",pfs.get("pIsSectionRating"));
            params.put("evalItemId",pfs.get("pEvalItemId"));
        } else if (REGION_PCPN_PERF_RATINGS_SUMMARY.equals(region)) {
            // Opened from Section or Item only; comparing from the constant side makes a null
            // fromWhere give false.
            params.put("disclosed", (EVT_SOURCE_PAGE_SECTION.equals(fromWhere)) || (EVT_SOURCE_PAGE_ITEM.equals(fromWhere)));
            params.put("rendered",  perfRtgModelId != null);
            params.put("evaluationId",pfs.get("pEvaluationId"));
            // From Section the item id is forced to null even if pEvalItemId still holds a value;
            // every other source passes pEvalItemId.
            if (EVT_SOURCE_PAGE_SECTION.equals(fromWhere)) {
                params.put("evalItemId",null);
            } else {
                params.put("evalItemId",pfs.get("pEvalItemId"));
            }
            params.put("sectionTypeCode",sectionTypeCode);
            // Reads pIncludeMgrRating through EL directly from pageFlowScope rather than from pfs;
            // only the exact string Y yields Y, anything else, null included, yields N.
            params.put("includeManager", "Y".equals(PerfUtil.evaluateStringEL("#{pageFlowScope.pIncludeMgrRating}",Boolean.FALSE)) ? 
                       "Y" : "N");
            // The type literal separates this map from the proficiency summary's, which carries
            // the same set of keys.
            params.put("type",  "PERFORMANCE");
            params.put("evalSectionId",pfs.get("pEvalSectionId"));
            params.put("roleTypeCode", "Y".equals(pfs.get("pMatrixParticipantFlag")) ? 
                                        "MANAGER" : pfs.get("pRoleTypeCode"));
       
        } else if (REGION_PCPN_PR0F_RATINGS_SUMMARY.equals(region)) {
            params.put("disclosed", (EVT_SOURCE_PAGE_SECTION.equals(fromWhere)) || (EVT_SOURCE_PAGE_ITEM.equals(fromWhere)));
            // Shown only for REG sections with a proficiency model and never from Section;
            // example: REG from Item with a proficiency model id gives true, the same from Section
            // gives false.
            params.put("rendered", !EVT_SOURCE_PAGE_SECTION.equals(fromWhere) && "REG".equals (sectionTypeCode) && profRtgModelId != null);
            params.put("evaluationId",pfs.get("pEvaluationId"));
            params.put("evalItemId",pfs.get("pEvalItemId"));
            params.put("sectionTypeCode",sectionTypeCode);
            params.put("includeManager", 
                         "Y".equals(PerfUtil.evaluateStringEL("#{pageFlowScope.pIncludeMgrRating}",
                                                       Boolean.FALSE)) ? 
                       "Y" : "N");
            params.put("type", "PROFICIENCY" );
            params.put("evalSectionId",pfs.get("pEvalSectionId"));
            params.put("roleTypeCode",
                       "Y".equals(pfs.get("pMatrixParticipantFlag")) ? 
                                        "MANAGER" : pfs.get("pRoleTypeCode"));
        } else if (REGION_INTERIM_FEEDBACK.equals(region)) {
            // Only the Mid-Year source opens this region by default.
            params.put("disclosed", "Mid-Year".equals(fromWhere));
            // Boolean.TRUE.equals treats a missing or non-Boolean pHasInterimFeedback as false
            // instead of throwing.
            params.put("rendered", (Boolean.TRUE.equals(pfs.get("pHasInterimFeedback"))));
            params.put("evalItemId",pfs.get("pEvalItemId"));
            params.put("sectionTypeCode",sectionTypeCode);
            // The visibility switches are copied from pfs unchanged, nulls included; unlike the
            // other regions, roleTypeCode here ignores the matrix participant flag.
            params.put("showMgrRatingsAndComments",
                   pfs.get("pShowMgrRatingsAndComments"));
            params.put("showMgrCompetencyRatings",
                   pfs.get("pShowMgrCompetencyRatings"));
            params.put("showMgrCompetencyComments",
                   pfs.get("pShowMgrCompetencyComments"));
            params.put("showMgrGoalRatings",
                   pfs.get("pShowMgrGoalRatings"));
            params.put("showMgrGoalComments",
                   pfs.get("pShowMgrGoalComments"));
            params.put("showEmpRatingsAndComments",
                   pfs.get("pShowEmpRatingsAndComments"));
            params.put("roleTypeCode", pfs.get("pRoleTypeCode"));
            params.put("taskCode",pfs.get("pTaskCode"));
            params.put("useCalcRatingsOnlyFlag",
                   pfs.get("pUseCalcRatingsOnlyFlag"));
        }
        // Branches put keys even when the values are null, so the map is non-empty for any known
        // region.
        return params;
    }
    
    /**
     * Copies values into pageFlowScope from the request-scope bindings (pBindings) and the current
     * row (pEvalItemRowData), choosing source attributes by pSourcePage. Does nothing when either
     * pBindings or pSourcePage is missing, and writes only the three shared keys for a source page
     * that is not Item, Section or Detail.
     */
    public static void populateParamsFromPageBindings() {
        String sourcePage = PerfUtil.evaluateStringEL("#{pageFlowScope.pSourcePage}", false);
        // The cast requires any non-null pBindings to be a DCBindingContainer.
        DCBindingContainer bindings = 
            (DCBindingContainer)TalentUIUtil.evaluateEL("#{requestScope.pBindings}");
        if (bindings != null && sourcePage!= null) {
            String title = "";
            // Set Evaluation Id
            TalentUIUtil.setEL("#{pageFlowScope.pEvaluationId}", 
                TalentUIUtil.evaluateEL("#{requestScope.pBindings.EvaluationId.inputValue}"));           
            
            // Set Show Target Performance Rating attribute to control display of Target Performance Level in the task flow
            TalentUIUtil.setEL("#{pageFlowScope.pShowTargetPerfRtg}", 
                TalentUIUtil.evaluateEL("#{requestScope.pBindings.ShowTargetPerfRtg.inputValue}"));

            // Set Evaluation Section Id
            TalentUIUtil.setEL("#{pageFlowScope.pEvalSectionId}", 
                TalentUIUtil.evaluateEL("#{requestScope.pBindings.EvalSectionId.inputValue}"));
            
            // Defaults for an unmatched source page; each branch below overwrites all four before
            // writing them.
            Boolean  pCShowPcpnAveProfRating = Boolean.FALSE;
            Boolean pCShowPcpntAvePerfRating = Boolean.FALSE;
            Boolean  pCShowPcpntComment = Boolean.FALSE;
            Boolean hasParticipantFeedback = Boolean.FALSE;  
            
            // Item source reads row attributes as plain properties such as EvalItemId and Name,
            // without the .inputValue suffix used in the Detail REG branch.
            if (EVT_SOURCE_PAGE_ITEM.equals(sourcePage)) {
                // Set the Item Id of the selected row
                TalentUIUtil.setEL("#{pageFlowScope.pSelectedItemId}", 
                    TalentUIUtil.evaluateEL("#{requestScope.pEvalItemRowData.EvalItemId}"));
                    
                // Call the setSelectedItem method binding when pItemType is not set yet
                if(TalentUIUtil.evaluateEL("#{pageFlowScope.pItemType}") == null){
                    // pSelectedItemId is already written when this binding runs; once pItemType
                    // holds a value the binding is skipped on later calls.
                    PerformanceUIUtil.invokeEL("#{bindings.setSelectedItem.execute}");
                }
                
                // Set the Item Id of the current row
                TalentUIUtil.setEL("#{pageFlowScope.pEvalItemId}", 
                    TalentUIUtil.evaluateEL("#{requestScope.pEvalItemRowData.EvalItemId}"));
                    
                // Setting the passed parameters for EvalItem Specific content items
                title = PerfUtil.evaluateStringEL("#{requestScope.pEvalItemRowData.Name}", true);
                // Only the TRUNC entry of the map from truncateString, limited by
                // MAX_LENGTH_TITLE, is stored.
                TalentUIUtil.setEL("#{pageFlowScope.pPopupTitle}", 
                    PerfUtil.truncateString(title, MAX_LENGTH_TITLE).get("TRUNC"));
                TalentUIUtil.setEL("#{pageFlowScope.pPopupDescription}", 
                    TalentUIUtil.evaluateEL("#{requestScope.pEvalItemRowData.Descr}"));
                
                TalentUIUtil.setEL("#{pageFlowScope.pProfRatingModelId}", 
                    TalentUIUtil.evaluateEL("#{requestScope.pEvalItemRowData.ProfRatingModelId}")); 
                TalentUIUtil.setEL("#{pageFlowScope.pReferenceItemId}", 
                    TalentUIUtil.evaluateEL("#{requestScope.pEvalItemRowData.ReferenceItemId}"));
                // Comes from the page bindings rather than the row, and decides whether
                // getTaskFlowParams passes pTargetProfRevRatingId on.
                TalentUIUtil.setEL("#{pageFlowScope.pShowTargetProfLevel}", 
                    TalentUIUtil.evaluateEL("#{requestScope.pBindings.ShowTargetProfLevel.inputValue}"));
                TalentUIUtil.setEL("#{pageFlowScope.pTargetProfRevRatingId}", 
                    TalentUIUtil.evaluateEL("#{requestScope.pEvalItemRowData.TargetProfRevRatingId}"));
                TalentUIUtil.setEL("#{pageFlowScope.pStarRatingEnabledFlag}", 
                    TalentUIUtil.evaluateEL("#{requestScope.pEvalItemRowData.StarRatingEnabledFlag}"));
                
                TalentUIUtil.setEL("#{pageFlowScope.pPerfRatingModelId}", 
                    TalentUIUtil.evaluateEL("#{requestScope.pEvalItemRowData.PerfRatingModelId}")); 
                TalentUIUtil.setEL("#{pageFlowScope.pTargetPerfRevRatingId}", 
                    TalentUIUtil.evaluateEL("#{requestScope.pEvalItemRowData.TargetPerfRevRatingId}")); 
                // Both level counts feed the 1 to 10 star-rating test in getTaskFlowParams, which
                // casts them to BigDecimal.
                TalentUIUtil.setEL("#{pageFlowScope.pPerfNumOfRatingLevels}", 
                    TalentUIUtil.evaluateEL("#{requestScope.pEvalItemRowData.PerfNumOfRatingLevels}")); 
                TalentUIUtil.setEL("#{pageFlowScope.pProfNumOfRatingLevels}", 
                    TalentUIUtil.evaluateEL("#{requestScope.pEvalItemRowData.ProfNumOfRatingLevels}")); 
                
                // Set having feedback flags
                pCShowPcpnAveProfRating = 
                    PerfUtil.toBoolean("#{backingBeanScope.SectionListManagerBean.uiSettings['pCShowPcpnAveProfRating']}");
                pCShowPcpntAvePerfRating = 
                    PerfUtil.toBoolean("#{backingBeanScope.SectionListManagerBean.uiSettings['pCShowPcpntAvePerfRating']}");
                pCShowPcpntComment = 
                    PerfUtil.toBoolean("#{backingBeanScope.SectionListManagerBean.uiSettings['pCShowPcpntComment']}");  
                // Participant feedback counts as present when any of the three item-level
                // uiSettings flags is true; the result drives rendered for PcpnRatings.
                hasParticipantFeedback = (pCShowPcpnAveProfRating) || (pCShowPcpntAvePerfRating) || (pCShowPcpntComment);
                TalentUIUtil.setEL("#{pageFlowScope.pHasParticipantFeedback}", hasParticipantFeedback);
                TalentUIUtil.setEL("#{pageFlowScope.pCShowPcpnAveProfRating}", pCShowPcpnAveProfRating);
                TalentUIUtil.setEL("#{pageFlowScope.pCShowPcpntAvePerfRating}", pCShowPcpntAvePerfRating);
                TalentUIUtil.setEL("#{pageFlowScope.pCShowPcpntComment}", pCShowPcpntComment);  
                // Item-level context; getTaskFlowParams forwards this value as sectionRating.
                TalentUIUtil.setEL("#{pageFlowScope.pIsSectionRating}", Boolean.FALSE);
            } else if (EVT_SOURCE_PAGE_SECTION.equals(sourcePage)) {
                // Setting the passed parameters for performance/proficiency rating section 
                title = PerfUtil.evaluateStringEL("#{requestScope.pBindings.Name.inputValue}", true);
                // Section source takes the title from the section binding Name and clears
                // item-specific values: pEvalItemId and pProfRatingModelId become null and the
                // description empty.
                TalentUIUtil.setEL("#{pageFlowScope.pPopupTitle}", 
                    PerfUtil.truncateString(title, MAX_LENGTH_TITLE).get("TRUNC"));
                TalentUIUtil.setEL("#{pageFlowScope.pEvalItemId}", null);
                TalentUIUtil.setEL("#{pageFlowScope.pPopupDescription}", ""); 
                // With pProfRatingModelId null, the proficiency description is not rendered and
                // the performance description is disclosed. pReferenceItemId,
                // pShowTargetProfLevel, pTargetProfRevRatingId and pProfNumOfRatingLevels are not
                // written in this branch and keep any earlier value.
                TalentUIUtil.setEL("#{pageFlowScope.pProfRatingModelId}", null);
                
                // The performance model comes from SectionRatingModelId and the target from
                // TargetPerfRevRatingId1, both section-level bindings.
                TalentUIUtil.setEL("#{pageFlowScope.pPerfRatingModelId}", 
                    TalentUIUtil.evaluateEL("#{requestScope.pBindings.SectionRatingModelId.inputValue}")); 
                TalentUIUtil.setEL("#{pageFlowScope.pTargetPerfRevRatingId}", 
                    TalentUIUtil.evaluateEL("#{requestScope.pBindings.TargetPerfRevRatingId1.inputValue}")); 
                TalentUIUtil.setEL("#{pageFlowScope.pStarRatingEnabledFlag}", 
                    TalentUIUtil.evaluateEL("#{requestScope.pBindings.StarRatingEnabledFlag.inputValue}")); 
                TalentUIUtil.setEL("#{pageFlowScope.pPerfNumOfRatingLevels}", 
                    TalentUIUtil.evaluateEL("#{requestScope.pBindings.PerfNumOfRatingLevels.inputValue}"));
                
                // Set having feedback flags
                pCShowPcpnAveProfRating = 
                    PerfUtil.toBoolean("#{backingBeanScope.SectionListManagerBean.sectionUiSettings['pCShowPcpnAveProfRating']}");
                pCShowPcpntAvePerfRating = 
                    PerfUtil.toBoolean("#{backingBeanScope.SectionListManagerBean.sectionUiSettings['pCShowPcpntAvePerfRating']}");
                pCShowPcpntComment = 
                    PerfUtil.toBoolean("#{backingBeanScope.SectionListManagerBean.sectionUiSettings['pCShowPcpntComment']}");                
                // hasParticipantFeedback counts the sectionUiSettings proficiency flag even though
                // that flag itself is stored as FALSE two lines below.
                hasParticipantFeedback = (pCShowPcpnAveProfRating) || (pCShowPcpntAvePerfRating) || (pCShowPcpntComment);
                TalentUIUtil.setEL("#{pageFlowScope.pHasParticipantFeedback}", hasParticipantFeedback);
                TalentUIUtil.setEL("#{pageFlowScope.pCShowPcpnAveProfRating}", Boolean.FALSE);
                TalentUIUtil.setEL("#{pageFlowScope.pCShowPcpntAvePerfRating}", pCShowPcpntAvePerfRating);
                TalentUIUtil.setEL("#{pageFlowScope.pCShowPcpntComment}", pCShowPcpntComment); 
                // Section context; getTaskFlowParams forwards this as sectionRating.
                TalentUIUtil.setEL("#{pageFlowScope.pIsSectionRating}", Boolean.TRUE);
            } else if (EVT_SOURCE_PAGE_DETAIL.equals(sourcePage)) {
                // Detail source branches on pItemType: REG takes the first block, and any other
                // value, null included, takes the else block.
                String competencyType = (String)TalentUIUtil.evaluateEL("#{pageFlowScope.pItemType}");
               
                // For REG items the row attributes are read through .inputValue, as binding
                // attributes, while the else block reads them as plain properties like the Item
                // source.
                if ("REG".equals(competencyType)) {
                    // Set the Item Id of the selected row
                    TalentUIUtil.setEL("#{pageFlowScope.pSelectedItemId}", 
                        TalentUIUtil.evaluateEL("#{requestScope.pEvalItemRowData.EvalItemId.inputValue}"));
                    
                    // Call the setSelectedItem method binding when pItemType is not set yet
                    if(TalentUIUtil.evaluateEL("#{pageFlowScope.pItemType}") == null){
                        PerformanceUIUtil.invokeEL("#{bindings.setSelectedItem.execute}");
                    }
                    
                    // Set the Item Id of the current row
                    TalentUIUtil.setEL("#{pageFlowScope.pEvalItemId}", 
                        TalentUIUtil.evaluateEL("#{requestScope.pEvalItemRowData.EvalItemId.inputValue}"));
                        
                    // Setting the passed parameters for EvalItem Specific content items
                    title = PerfUtil.evaluateStringEL("#{requestScope.pEvalItemRowData.Name.inputValue}", true);
                    TalentUIUtil.setEL("#{pageFlowScope.pPopupTitle}", 
                        PerfUtil.truncateString(title, MAX_LENGTH_TITLE).get("TRUNC"));
                    TalentUIUtil.setEL("#{pageFlowScope.pPopupDescription}", 
                        TalentUIUtil.evaluateEL("#{requestScope.pEvalItemRowData.Descr.inputValue}"));
                    TalentUIUtil.setEL("#{pageFlowScope.pProfRatingModelId}", 
                        TalentUIUtil.evaluateEL("#{requestScope.pEvalItemRowData.ProfRatingModelId.inputValue}")); 
                    TalentUIUtil.setEL("#{pageFlowScope.pReferenceItemId}", 
                        TalentUIUtil.evaluateEL("#{requestScope.pEvalItemRowData.ReferenceItemId.inputValue}"));
                    TalentUIUtil.setEL("#{pageFlowScope.pShowTargetProfLevel}", 
                        TalentUIUtil.evaluateEL("#{requestScope.pBindings.ShowTargetProfLevel.inputValue}"));
                    TalentUIUtil.setEL("#{pageFlowScope.pTargetProfRevRatingId}", 
                        TalentUIUtil.evaluateEL("#{requestScope.pEvalItemRowData.TargetProfRevRatingId.inputValue}"));
                    TalentUIUtil.setEL("#{pageFlowScope.pStarRatingEnabledFlag}", 
                        TalentUIUtil.evaluateEL("#{requestScope.pEvalItemRowData.StarRatingEnabledFlag.inputValue}"));
                    TalentUIUtil.setEL("#{pageFlowScope.pPerfRatingModelId}", 
                        TalentUIUtil.evaluateEL("#{requestScope.pEvalItemRowData.PerfRatingModelId.inputValue}")); 
                    TalentUIUtil.setEL("#{pageFlowScope.pTargetPerfRevRatingId}", 
                        TalentUIUtil.evaluateEL("#{requestScope.pEvalItemRowData.TargetPerfRevRatingId.inputValue}")); 
                    TalentUIUtil.setEL("#{pageFlowScope.pPerfNumOfRatingLevels}", 
                        TalentUIUtil.evaluateEL("#{requestScope.pEvalItemRowData.PerfNumOfRatingLevels.inputValue}")); 
                    TalentUIUtil.setEL("#{pageFlowScope.pProfNumOfRatingLevels}", 
                        TalentUIUtil.evaluateEL("#{requestScope.pEvalItemRowData.ProfNumOfRatingLevels.inputValue}"));
                    // Set having feedback flags
                    pCShowPcpntAvePerfRating = 
                        PerfUtil.toBoolean("#{backingBeanScope.SectionListManagerBean.uiSettings['pCShowPcpntAvePerfRating']}");
                    pCShowPcpnAveProfRating = 
                        PerfUtil.toBoolean("#{backingBeanScope.SectionListManagerBean.uiSettings['pCShowPcpnAveProfRating']}");
                    pCShowPcpntComment = 
                        PerfUtil.toBoolean("#{backingBeanScope.SectionListManagerBean.uiSettings['pCShowPcpntComment']}");  
                    // Same any-of-three rule as the Item source, over uiSettings.
                    hasParticipantFeedback = (pCShowPcpnAveProfRating) || (pCShowPcpntAvePerfRating) || (pCShowPcpntComment);
                    TalentUIUtil.setEL("#{pageFlowScope.pHasParticipantFeedback}", hasParticipantFeedback);
                    TalentUIUtil.setEL("#{pageFlowScope.pCShowPcpnAveProfRating}", pCShowPcpnAveProfRating);
                    TalentUIUtil.setEL("#{pageFlowScope.pCShowPcpntAvePerfRating}", pCShowPcpntAvePerfRating);
                    TalentUIUtil.setEL("#{pageFlowScope.pCShowPcpntComment}", pCShowPcpntComment);    
                    TalentUIUtil.setEL("#{pageFlowScope.pIsSectionRating}", Boolean.FALSE);
                } else {
                    // Non-REG detail items repeat the Item-source sequence; when pItemType is null
                    // the setSelectedItem binding runs below.
                    TalentUIUtil.setEL("#{pageFlowScope.pSelectedItemId}", 
                        TalentUIUtil.evaluateEL("#{requestScope.pEvalItemRowData.EvalItemId}"));
                    // Call the setSelectedItem method binding when pItemType is not set yet
                    if(TalentUIUtil.evaluateEL("#{pageFlowScope.pItemType}") == null){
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
                    TalentUIUtil.setEL("#{pageFlowScope.pTargetProfRevRatingId}", 
                        TalentUIUtil.evaluateEL("#{requestScope.pEvalItemRowData.TargetProfRevRatingId}"));
                    TalentUIUtil.setEL("#{pageFlowScope.pStarRatingEnabledFlag}", 
                        TalentUIUtil.evaluateEL("#{requestScope.pEvalItemRowData.StarRatingEnabledFlag}"));
                    TalentUIUtil.setEL("#{pageFlowScope.pPerfRatingModelId}", 
                        TalentUIUtil.evaluateEL("#{requestScope.pEvalItemRowData.PerfRatingModelId}")); 
                    TalentUIUtil.setEL("#{pageFlowScope.pTargetPerfRevRatingId}", 
                        TalentUIUtil.evaluateEL("#{requestScope.pEvalItemRowData.TargetPerfRevRatingId}")); 
                    TalentUIUtil.setEL("#{pageFlowScope.pPerfNumOfRatingLevels}", 
                        TalentUIUtil.evaluateEL("#{requestScope.pEvalItemRowData.PerfNumOfRatingLevels}")); 
                    TalentUIUtil.setEL("#{pageFlowScope.pProfNumOfRatingLevels}", 
                        TalentUIUtil.evaluateEL("#{requestScope.pEvalItemRowData.ProfNumOfRatingLevels}"));
                    pCShowPcpntAvePerfRating = 
                        PerfUtil.toBoolean("#{backingBeanScope.SectionListManagerBean.uiSettings['pCShowPcpntAvePerfRating']}");
                    pCShowPcpnAveProfRating = 
                        PerfUtil.toBoolean("#{backingBeanScope.SectionListManagerBean.uiSettings['pCShowPcpnAveProfRating']}");
                    pCShowPcpntComment = 
                        PerfUtil.toBoolean("#{backingBeanScope.SectionListManagerBean.uiSettings['pCShowPcpntComment']}");  
                    // Same any-of-three rule as the other item branches, using uiSettings rather
                    // than sectionUiSettings.
                    hasParticipantFeedback = (pCShowPcpnAveProfRating) || (pCShowPcpntAvePerfRating) || (pCShowPcpntComment);
                    TalentUIUtil.setEL("#{pageFlowScope.pHasParticipantFeedback}", hasParticipantFeedback);
                    TalentUIUtil.setEL("#{pageFlowScope.pCShowPcpnAveProfRating}", pCShowPcpnAveProfRating);
                    TalentUIUtil.setEL("#{pageFlowScope.pCShowPcpntAvePerfRating}", pCShowPcpntAvePerfRating);
                    TalentUIUtil.setEL("#{pageFlowScope.pCShowPcpntComment}", pCShowPcpntComment); 
                    TalentUIUtil.setEL("#{pageFlowScope.pIsSectionRating}", Boolean.FALSE);
                }
                
            }  
        }
    }
    
}
