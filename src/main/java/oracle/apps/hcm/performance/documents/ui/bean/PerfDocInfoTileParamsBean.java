/*
 * Holds the settings for one section tile on a performance document and exposes them to the page
 * through getters. The detailed constructors store the section id, type code, name, page flow
 * scope map and task flow reference. Most getters then look up the live section row through the
 * ConductEvaluationUIAMDataControl application module on every call, so they need a binding
 * container in the current request. Visibility comes from page flow scope flags chosen by section
 * type, and names are shortened through PerfUtil. Rating maps are copied once from the first
 * rating row and afterwards refreshed in three keys only.
 */
package oracle.apps.hcm.performance.documents.ui.bean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.faces.model.SelectItem;

import oracle.adf.controller.TaskFlowId;
import oracle.adf.view.rich.component.rich.nav.RichCommandImageLink;
import oracle.apps.hcm.performance.documents.ui.util.PerfUtil;
import oracle.apps.hcm.performance.documents.uiModel.applicationModule.ConductEvaluationUIAMImpl;
import oracle.apps.hcm.performance.documents.uiModel.view.EvalRatingVORowImpl;
import oracle.apps.hcm.performance.documents.uiModel.view.EvalSectionVORowImpl;
import oracle.apps.hcm.performance.documents.uiModel.view.SectionRatingSummaryVORowImpl;
import oracle.apps.hcm.talent.common.publicUi.util.PerformanceUIUtil;
import oracle.apps.hcm.talent.common.publicUi.util.TalentUIUtil;
import oracle.jbo.AttributeDef;
import oracle.jbo.Row;
import oracle.jbo.domain.ClobDomain;

/**
 * This class is a holder for parameters that the general info tile uses
 * while populating the values in the UI components on the info tile, for
 * example the task flow id, section name and type.
 */
public class PerfDocInfoTileParamsBean implements Serializable {

  /** constant used as infoTile identifier */
  public static final String INFOTILE_ID_PREFIX = "PerformanceDocumentInfoTiles_";
  
  /** Information tile ids keyed by section type code */
  public static final HashMap<String, String> InfoTileId = new HashMap<String, String>();
  static {
    // Each tile id is the prefix plus a fixed position, so "GOAL" maps to
    // "PerformanceDocumentInfoTiles_1". The map is static and shared by every instance.
    InfoTileId.put("REG", INFOTILE_ID_PREFIX + "0");
    InfoTileId.put("GOAL", INFOTILE_ID_PREFIX + "1");
    InfoTileId.put("OS", INFOTILE_ID_PREFIX + "2");
    InfoTileId.put("QUESTIONNAIRE", INFOTILE_ID_PREFIX + "3");
    InfoTileId.put("MFF", INFOTILE_ID_PREFIX + "4");
    InfoTileId.put("WFF", INFOTILE_ID_PREFIX + "5");
    InfoTileId.put("ORA_DEVGOAL", INFOTILE_ID_PREFIX + "6");
  }

  /** Constant for maximum length of the eval section name to be displayed on Info tile */
  public static final Integer MAX_LEN_SECTION_NAME = 40;
  
  /** Max length of the rating level description to be displayed in the drop down on Info tile */
  public static final Integer MAX_LEN_RATING_DESCR = 200;

  /** truncated form of the section name this bean wraps. */
  private HashMap<String, String> sectionNameMap = null;

  /**
   * Worker feedback section name after truncation. It is read from the page flow scope on first
   * use and then reused, so later scope changes are not picked up.
   */
  private HashMap<String, String> wkrFFSectionName = null;

  /**
   * Manager feedback section name after truncation, cached the same way as the worker one.
   */
  private HashMap<String, String> mgrFFSectionName = null;

  /**
   * Built on the first getPerfRatingItems call and then returned as is.
   */
  private HashMap<Long, HashMap> ratingDescrMap = null;

  /**
   * Returned unchanged only while there is no section id or task flow; otherwise getRendered
   * overwrites it from the page flow scope.
   */
  private Boolean rendered = false;

  /**
   * -1 marks a tile with no evaluation section, which getRendered checks.
   */
  private Long evalSectionId = -1L;

  private String sectionName = null;

  private String sectionTypeCode = null;

  /**
   * Filled only by getRoleTypeCode; getPerfRatingSelectItems reads this field directly.
   */
  private String roleTypeCode = null;

  private String taskCode = null;

  /**
   * Attribute copy of the employee rating row, built on first access and partly refreshed
   * afterwards.
   */
  private HashMap empSectionRating = null;

  private HashMap mgrSectionRating = null;

  private HashMap pcpnSectionRating = null;

  /**
   * Transient, so it is not serialized with the bean and is null after deserialization.
   */
  private transient RichCommandImageLink link;

  private Integer sequence = null;

  private TaskFlowId taskFlowId = null;

  private String taskFlowType = null;

  private Map pageFlowScope = null;

  /**
   * "Y" makes the rating id getters prefer the section rating summary rows over the stored rating.
   */
  private String calcRatingsFlag = "";

  private String rateItemFlag = "";

  private Integer numRatingProgress = null;

  private Integer numTotalRatings = null;

  private Integer numCommentsProgress = null;

  private Integer numEvalItems = null;
  
  /**
   * Stays -1 unless the constructor that takes it or the setter supplies a value.
   */
  private Long referenceSectionId = -1L;

  /**
   * Replaced by the page flow scope value whenever a scope map is present.
   */
  private Boolean showProgress = true;
  

  public PerfDocInfoTileParamsBean() {
  }

  /**
   * Leaves the section id at -1 and the task flow null, so getRendered returns the stored flag,
   * false by default.
   */
  public PerfDocInfoTileParamsBean(Integer sequence, String sectionTypeCode) {

    this.sequence = sequence;
    this.sectionTypeCode = sectionTypeCode;
  
  }
  
  /**
   * Leaves referenceSectionId at -1.
   */
  public PerfDocInfoTileParamsBean(Integer sequence, Long evalSectionId, String sectionTypeCode, String sectionName, 
      Map pageFlowScope, String calcRatingsFlag, TaskFlowId taskFlowId, String taskFlowType, 
      EvalSectionVORowImpl section, EvalSectionVORowImpl wffSection, EvalSectionVORowImpl mffSection) {

    this.sequence = sequence;
    this.sectionName = sectionName;
    this.evalSectionId = evalSectionId;
    this.sectionTypeCode = sectionTypeCode;
    this.taskFlowId = taskFlowId;
    this.taskFlowType = taskFlowType;
    this.pageFlowScope = pageFlowScope;
    this.calcRatingsFlag = calcRatingsFlag;
  }

  public PerfDocInfoTileParamsBean(Integer sequence, Long evalSectionId, String sectionTypeCode, String sectionName, 
      Map pageFlowScope, String calcRatingsFlag, TaskFlowId taskFlowId, String taskFlowType, 
      EvalSectionVORowImpl section, EvalSectionVORowImpl wffSection, EvalSectionVORowImpl mffSection, Long referenceSectionId) {

    this.sequence = sequence;
    this.sectionName = sectionName;
    this.evalSectionId = evalSectionId;
    this.sectionTypeCode = sectionTypeCode;
    this.taskFlowId = taskFlowId;
    this.taskFlowType = taskFlowType;
    this.pageFlowScope = pageFlowScope;
    this.calcRatingsFlag = calcRatingsFlag;
    this.referenceSectionId = referenceSectionId;
  }

  /**
   * Repeats the data control lookup on every call; nothing is cached in the bean.
   */
  private ConductEvaluationUIAMImpl getConductEvalAM() {

    return (ConductEvaluationUIAMImpl)PerformanceUIUtil.getBindingContainer()
                                                       .findDataControl("ConductEvaluationUIAMDataControl")
                                                       .getApplicationModule();
  }

  public EvalSectionVORowImpl getSection() {
    
    // Looks the row up by id on each call, so the result reflects the current application module
    // state.
    EvalSectionVORowImpl sectionRow = getConductEvalAM().findEvalSectionRow(getEvalSectionId());
    return sectionRow;    
  }

  public EvalSectionVORowImpl getWFFSection() {
    
    // First row of the worker feedback section view object, or null when it has none.
    return (EvalSectionVORowImpl)getConductEvalAM().getWFFEvalSectionVO().first();    
  }

  public EvalSectionVORowImpl getMFFSection() {
    
    return (EvalSectionVORowImpl)getConductEvalAM().getMFFEvalSectionVO().first();    
  }

  /**
   * @param rendered the rendered to set
   */
  public void setRendered(Boolean rendered) {

    this.rendered = rendered;
  }

  /**
   * @return true if the general section info tile is to be rendered, else false.
   */
  public Boolean getRendered() {

    // With no section or no task flow, the flag set through setRendered is returned as it stands.
    if (evalSectionId == -1L || getTaskFlowId() == null) {

      return rendered;
    } else {

      if ("OS".equals(sectionTypeCode)) {

        rendered = (Boolean)pageFlowScope.get("pShowOverallSummarySection");
      } else if ("QUESTIONNAIRE".equals(sectionTypeCode)) {

        // The questionnaire flag may be held as a String or a Boolean; Boolean.valueOf yields true
        // only for "true" in any case.
        if (pageFlowScope.get("pShowQstnrSection") instanceof String) {

          rendered = Boolean.valueOf((String)pageFlowScope.get("pShowQstnrSection"));
        } else {

          rendered = (Boolean)pageFlowScope.get("pShowQstnrSection");
        }

      } else if ("WFF".equals(sectionTypeCode)) {

        // Both the tile flag and the feedback section flag must be true.
        rendered = (Boolean)pageFlowScope.get("pShowWFFInfoTile") && (Boolean)pageFlowScope.get("pShowEmpFeedbackSection");

      } else if ("MFF".equals(sectionTypeCode)) {

        rendered = (Boolean)pageFlowScope.get("pShowMFFInfoTile") && (Boolean)pageFlowScope.get("pShowMgrFeedbackSection");
      } else {

        // Any other type, such as "REG" or "GOAL", is shown whenever a section and task flow
        // exist.
        rendered = true;
      }

      return rendered;
    }
  }

  public Long getEvalSectionId() {

    return evalSectionId;
  }

  public HashMap<String, String> getSectionName() {

    // Truncated again on every call, unlike the worker and manager feedback names, which are
    // cached.
    sectionNameMap = PerfUtil.truncateString(sectionName, MAX_LEN_SECTION_NAME);
    return sectionNameMap;
  }

  public HashMap<String, String> getWorkerFFSectionName() {

    if (wkrFFSectionName != null) {

      return wkrFFSectionName;
    } else {

      wkrFFSectionName =
          PerfUtil.truncateString((String)getPageFlowScope().get("pWFFSectionName"), MAX_LEN_SECTION_NAME);
      return wkrFFSectionName;
    }
  }

  public HashMap<String, String> getManagerFFSectionName() {

    if (mgrFFSectionName != null) {

      return mgrFFSectionName;
    } else {

      mgrFFSectionName =
          PerfUtil.truncateString((String)getPageFlowScope().get("pMFFSectionName"), MAX_LEN_SECTION_NAME);
      return mgrFFSectionName;
    }
  }

  public void setSectionTypeCode(String sectionTypeCode) {

    this.sectionTypeCode = sectionTypeCode;
  }

  public String getSectionTypeCode() {

    return sectionTypeCode;
  }

  public Map getPageFlowScope() {

    return pageFlowScope;
  }

  public String getRoleTypeCode() {

    // Read fresh from the scope and stored in the field, which getPerfRatingSelectItems depends
    // on.
    roleTypeCode = (String)pageFlowScope.get("pRoleTypeCode");

    return roleTypeCode;
  }

  public String getTaskCode() {

    taskCode = (String)pageFlowScope.get("pTaskCode");

    return taskCode;
  }

  /**
   * Only an exact "Y" from the EL result gives true; null or any other value gives false.
   */
  private Boolean toBoolean(String el) {

    String value = (String)TalentUIUtil.evaluateEL(el);

    if (value != null) {

      return "Y".equals(value) ? true : false;
    }

    return false;
  }


  public Long getInfoTileEmpPerfRatingId() {


    // Starts from the first employee rating row; -1 signals that the section has no employee
    // rating.
    EvalRatingVORowImpl empSectRtg = (EvalRatingVORowImpl)getSection().getEmpSectionRtgVO().first();

    if (empSectRtg == null) {

      return -1L;
    }

    Long perfRatingId = empSectRtg.getPerformanceRatingId();

    Boolean calculateRatings = "Y".equals(this.getCalcRatingsFlag());

    Long evalSectionId = this.getSection().getEvalSectionId();

    // With the flag at "Y" and a summary row for this section, the summary id replaces the stored
    // one: stored 10, summary 12 gives 12. The employee side reads the columns suffixed 1.
    if (calculateRatings) {


      HashMap<Long, SectionRatingSummaryVORowImpl> m =
        getConductEvalAM().getSectionRatingSummaryRows();
      SectionRatingSummaryVORowImpl r = m.get(evalSectionId);
      BigDecimal cr = null;
      if (r != null) {

        cr = r.getCalculatedRating1();
        perfRatingId = r.getPerformanceRatingId1();
      }
    }

    return perfRatingId;
  }

  public Long getInfoTileMgrPerfRatingId() {


    EvalRatingVORowImpl mgrSectRtg = (EvalRatingVORowImpl)getSection().getMgrSectionRtgVO().first();

    if (mgrSectRtg == null) {

      return -1L;
    }

    Long perfRatingId = mgrSectRtg.getPerformanceRatingId();

    Boolean calculateRatings = "Y".equals(this.getCalcRatingsFlag());

    Long evalSectionId = this.getSection().getEvalSectionId();

    // The manager side reads the summary columns without the suffix.
    if (calculateRatings) {

      HashMap<Long, SectionRatingSummaryVORowImpl> m =
        getConductEvalAM().getSectionRatingSummaryRows();
      SectionRatingSummaryVORowImpl r = m.get(evalSectionId);
      BigDecimal cr = null;
      if (r != null) {

        cr = r.getCalculatedRating();
        perfRatingId = r.getPerformanceRatingId();
      }
    }

    return perfRatingId;
  }
  
  public Long getInfoTilePcpnPerfRatingId() {


  EvalRatingVORowImpl pcpnSectRtg = (EvalRatingVORowImpl)getSection().getPcpnSectionRtgVO().first();

  if (pcpnSectRtg == null) {

    return -1L;
  }

  Long perfRatingId = pcpnSectRtg.getPerformanceRatingId();

  Boolean calculateRatings = "Y".equals(this.getCalcRatingsFlag());

  Long evalSectionId = this.getSection().getEvalSectionId();

  // The participant side reads the same unsuffixed summary columns as the manager side.
  if (calculateRatings) {

    HashMap<Long, SectionRatingSummaryVORowImpl> m =
      getConductEvalAM().getSectionRatingSummaryRows();
    SectionRatingSummaryVORowImpl r = m.get(evalSectionId);
    BigDecimal cr = null;
    if (r != null) {

      cr = r.getCalculatedRating();
      perfRatingId = r.getPerformanceRatingId();
    }
  }

  return perfRatingId;
}

  public String getCalcRatingsFlag() {

    return calcRatingsFlag;
  }

  /**
   * Copies each attribute name and value of the row into a new map, leaving out attributes of
   * kinds 2, 4, 5, 6 and 7. An attribute without a definition counts as kind 0 and is copied.
   * Names and definitions are paired by index.
   */
  private HashMap VOToMap(Row vo) {

    HashMap m = new HashMap();
    String[] attrs = vo.getAttributeNames();
    AttributeDef[] attrDefs = vo.getStructureDef().getAttributeDefs();

    for (int i = 0; i < attrs.length; i++) {

      byte attrKind = ((attrDefs != null) && (attrDefs[i] != null)) ? attrDefs[i].getAttributeKind()
                                                                    : 0;

      // copy only attributes whose kind is not one of the excluded kinds
      if ((attrKind != 2) &&
          (attrKind != 6) &&
          (attrKind != 5) &&
          (attrKind != 7) &&
          (attrKind != 4)) {

        m.put(attrs[i], vo.getAttribute(attrs[i]));
      }
    }

    return m;
  }

  public HashMap getEmpSectionRating() {

    // The first call copies the whole row. If no row exists the field stays null and the next call
    // tries again.
    if (empSectionRating == null) {

      EvalRatingVORowImpl empSectRtg =
        (EvalRatingVORowImpl)getSection().getEmpSectionRtgVO().first();

      if (empSectRtg != null) {

        empSectionRating = VOToMap(empSectRtg);
      }
    } else {

      // Later calls refresh only the rating id, star rating and comment keys in place. All other
      // keys keep the values from the first copy.
      EvalRatingVORowImpl empSectRtg =
        (EvalRatingVORowImpl)getSection().getEmpSectionRtgVO().first();
      if (empSectRtg != null) {

        empSectionRating.put("PerformanceRatingId", empSectRtg.getPerformanceRatingId());
        empSectionRating.put("PerformanceStarRating", empSectRtg.getPerformanceStarRating());
        empSectionRating.put("Comments", empSectRtg.getCommentText());
      }
    }

    return empSectionRating;
  }

  public HashMap getMgrSectionRating() {

    if (mgrSectionRating == null) {

      EvalRatingVORowImpl mgrSectRtg =
        (EvalRatingVORowImpl)getSection().getMgrSectionRtgVO().first();

      if (mgrSectRtg != null) {

        mgrSectionRating = VOToMap(mgrSectRtg);
      }
    } else {

      EvalRatingVORowImpl mgrSectRtg =
        (EvalRatingVORowImpl)getSection().getMgrSectionRtgVO().first();
      if (mgrSectRtg != null) {

        mgrSectionRating.put("PerformanceRatingId", mgrSectRtg.getPerformanceRatingId());
        mgrSectionRating.put("PerformanceStarRating", mgrSectRtg.getPerformanceStarRating());
        mgrSectionRating.put("Comments", mgrSectRtg.getCommentText());
      }
    }

    return mgrSectionRating;
  }

  /** 
   * @return rating level id vs truncated rating level description.
   */
  public HashMap<Long, HashMap> getPerfRatingItems() {

    // Built once; later changes to the section's rating items are not reflected.
    if (ratingDescrMap != null) {

      return ratingDescrMap;
    }

    ArrayList<HashMap> items = (ArrayList<HashMap>)getSection().getRatingItems();
    ratingDescrMap = new HashMap<Long, HashMap>();
    HashMap<String, String> truncRating = new HashMap<String, String>();

    for (int i = 0; i < items.size(); i++) {

      // Each rating level id maps to the whole map returned by truncateString, not just the
      // shortened text.
      ratingDescrMap.put((Long)items.get(i).get("RatingLevelId"),
                         PerfUtil.truncateString((String)items.get(i).get("RatingLevelDescription"),
                                                 MAX_LEN_RATING_DESCR));
    }

    return ratingDescrMap;
  }


  /** 
   * @return selectItems pertaining to the rating levels that are used on the rating drop down
   * on general section info tile.
   */
  public List<SelectItem> getPerfRatingSelectItems() {

    // Unlike getPerfRatingItems, the list is rebuilt on every call.
    List<SelectItem> selectItems = new ArrayList<SelectItem>();
    String starRtgEnabled = "";

    // roleTypeCode is filled in only by getRoleTypeCode, so a call to that getter must come first;
    // otherwise no role branch matches. A role whose rating row is absent keeps an empty flag.
    if ("WORKER".equals(roleTypeCode)) {

      // Calling the rating getter also builds or refreshes that role's cached rating map.
      starRtgEnabled = getStarRatingFlag(getEmpSectionRating());
    } else if ("MANAGER".equals(roleTypeCode)) {

      starRtgEnabled = getStarRatingFlag(getMgrSectionRating());
    } else if ("PARTICIPANT".equals(roleTypeCode)) {

        starRtgEnabled = getStarRatingFlag(getPcpnSectionRating());
      } 

    ArrayList<HashMap> items = (ArrayList<HashMap>)getSection().getRatingItems();

    for (int i = 0; i < items.size(); i++) {

      // Value is the rating level id and the label is the "TRUNC" entry of the truncation result.
      selectItems.add(new SelectItem(items.get(i).get("RatingLevelId"),
                                     PerfUtil.truncateString((String)items.get(i).get("RatingLevelDescription"),
                                                                     MAX_LEN_RATING_DESCR.intValue())
                                                     .get("TRUNC")));
    }
    return selectItems;
  }

  private String getStarRatingFlag(HashMap rating) {

    // An absent rating map gives an empty string; a present map can still return null for the
    // flag.
    return rating == null ? "" : (String)rating.get("StarRatingEnabledFlag");
  }

  public HashMap<Boolean, String> getEmpCommentIcon() {
    
    return PerfUtil.EmpCommentIcon;
  }

  public HashMap<Boolean, String> getMgrCommentIcon() {
    
    return PerfUtil.MgrCommentIcon;
  }

  public HashMap<Boolean, String> getPcpnCommentIcon() {
    
    return PerfUtil.PcpnCommentIcon;
  }

  public void setLink(RichCommandImageLink link) {

    this.link = link;
  }

  public RichCommandImageLink getLink() {

    return link;
  }

  public Integer getSequence() {

    return sequence;
  }

  public void setSequence(Integer sequence) {

    this.sequence = sequence;
  }

  public TaskFlowId getTaskFlowId() {

    return taskFlowId;
  }

  public String getRateItemFlag() {

    // The progress counters are read live from the section row on every call, not from the fields
    // of the same name.
    return this.getSection().getRateItemFlag();
  }

  public Integer getNumRatingProgress() {

    return this.getSection().getNumRatingProgress();
  }

  public Integer getNumTotalRatings() {

    return this.getSection().getNumTotalRatings();
  }

  public Integer getNumCommentsProgress() {


    return this.getSection().getNumCommentsProgress();
  }

  public Integer getNumEvalItems() {

    return this.getSection().getNumEvalItems();
  }

  public String getTaskFlowType() {

    return taskFlowType;
  }

  public HashMap getPcpnSectionRating() {


    if (pcpnSectionRating == null) {

      EvalRatingVORowImpl pcpnSectRtg =
        (EvalRatingVORowImpl)getSection().getPcpnSectionRtgVO().first();

      if (pcpnSectRtg != null) {

        pcpnSectionRating = VOToMap(pcpnSectRtg);
      }
    } else {

      EvalRatingVORowImpl pcpnSectRtg = (EvalRatingVORowImpl)getSection().getPcpnSectionRtgVO().first();
      if (pcpnSectRtg != null) {
        pcpnSectionRating.put("PerformanceRatingId", pcpnSectRtg.getPerformanceRatingId());
        pcpnSectionRating.put("PerformanceStarRating", pcpnSectRtg.getPerformanceStarRating());
        pcpnSectionRating.put("Comments", pcpnSectRtg.getCommentText());
      }

      
     }

    return pcpnSectionRating;
  }

  public ClobDomain getWkrFFComments() {

    // Comment text comes from the first row of the worker feedback section view object.
    return getWFFSection().getCommentText();
  }

  public ClobDomain getMgrFFComments() {

    return getMFFSection().getCommentText();
  }
  
  public void setReferenceSectionId(Long referenceSectionId) {
  
    this.referenceSectionId =referenceSectionId;
  }
  
  public Long getReferenceSectionId() {
    
    return referenceSectionId;
  }


  public Boolean getShowProgress() {
    
    if (pageFlowScope != null) {
      // When a scope is present its value is used even if null, replacing the default true.
      showProgress = (Boolean)pageFlowScope.get("showProgress");
    }
    
    return showProgress;
  }
}
