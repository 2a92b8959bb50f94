/*
 * Backs a declarative rating component whose getters take their values from the component's
 * attributes through EL, not from their own fields: the star value, the rating description and the
 * ten per-star labels are read again from attrs on each call. The rating-level picker is a
 * client-side list of values. Its header and row templates are built from the picker's filter
 * attributes, localized labels and {{Name}} placeholders. Its selection is written to
 * attrs.ratingLevelId and read back from there. getContentHeader, getContentStamp and
 * handleRatingChange need the matching component bindings to be set through their setters first.
 */
package oracle.apps.hcm.talent.common.publicUi.component.bean;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.faces.bi.component.gauge.UIRatingGauge;
import oracle.adf.view.rich.component.rich.fragment.RichDeclarativeComponent;
import oracle.adf.view.rich.component.rich.input.RichInputSearch;
import oracle.adf.view.rich.component.rich.layout.RichPanelGroupLayout;
import oracle.adf.view.rich.component.rich.output.RichOutputText;
import oracle.adf.view.rich.component.rich.output.RichSpacer;
import oracle.apps.hcm.hcmHomePage.publicUi.util.HcmRestLovUtil;
import oracle.apps.hcm.talent.common.publicUi.util.PerformanceUIUtil;

/**
 * This component shows the rating information for a Performance Doc - Rating Numeric Number + Rating Level Short Desc + Rating Icon.
 */

public class PerformanceDocumentRatingComp extends RichDeclarativeComponent {

    /**
     * Holds only the result of the last getStarValue call; setStarValue's value is replaced on the
     * next read.
     */
    private Double starValue;
    UIRatingGauge graph;

    /**
     * Holds the result of the last getPerfRatingDescr call, which resets it to null before working
     * it out again.
     */
    private Object perfRatingDescr;
    private RichOutputText ratingOutput;
    private RichPanelGroupLayout groupLayput;
    private String starRatingDesc1;
    private String starRatingDesc2;
    private String starRatingDesc3;
    private String starRatingDesc4;
    private String starRatingDesc5;
    private String starRatingDesc6;
    private String starRatingDesc7;
    private String starRatingDesc8;
    private String starRatingDesc9;
    private String starRatingDesc10;
    private String nonStarRatingDesc;
    /**
     * Stored by its setter only; the selection shown comes from attrs.ratingLevelId through
     * getClientSideLOVValue.
     */
    private Set clientSideLOVValue;
    private String contentHeader;
    private String contentStamp;
    private RichInputSearch ratingLevelsCslov;
    private String suggestionHeader;
    /**
     * Resource bundle names passed to PerformanceUIUtil.getMessage to build the localized column
     * labels of the rating-level picker.
     */
    protected String profileResourceTopGenBundle = "oracle.apps.hcm.profiles.resource.HcmProfileTopGenBundle";
    protected String profileResourceTopAttrBundle = "oracle.apps.hcm.profiles.resource.HcmProfileTopAttrBundle";
    private RichSpacer spacer;

    /**
     * Passes both the group layout and the spacer bindings to PerformanceUIUtil.refreshRegion, so
     * both bindings must be set before a rating action fires.
     */
    public void handleRatingChange(ActionEvent event) {
        PerformanceUIUtil.refreshRegion(getGroupLayput());
        PerformanceUIUtil.refreshRegion(getSpacer());
    }

    /**
     * Copies the picker's selected set into attrs.ratingLevelId; an empty set clears the attribute
     * to null. When several values are selected, each is written in turn, so the one that comes
     * last in the set's iteration order is kept.
     */
    public void onClientSideLOVChange(ValueChangeEvent vce) {
        Set newValSet = (Set)vce.getNewValue();
        Object[] vals = newValSet.toArray();
        if (vals != null && vals.length == 0){
            PerformanceUIUtil.setEL("#{attrs.ratingLevelId}", null);
        }
        for (Object val : vals) {
            PerformanceUIUtil.setEL("#{attrs.ratingLevelId}", val);
        }
    }

    public PerformanceDocumentRatingComp() {
        super();
    }

    public void setStarValue(Double starValue) {
        this.starValue = starValue;
    }

    /**
     * Expects attrs.starRatingValue to be a BigDecimal or null. For example, 4.0 returns 4.0 and
     * null returns null; any other type fails the cast.
     */
    public Double getStarValue() {
        BigDecimal starVal = (BigDecimal)PerformanceUIUtil.evaluateEL("#{attrs.starRatingValue}");
        if (null != starVal){
            starValue = starVal.doubleValue();
        }else{
            starValue = null;
        }
        return starValue;
    }

    public void setGraph(UIRatingGauge graph) {
        this.graph = graph;
    }

    public UIRatingGauge getGraph() {
        return graph;
    }

    public void setPerfRatingDescr(Object perfRatingDescr) {
        this.perfRatingDescr = perfRatingDescr;
    }

    /**
     * Only a present star value yields a description. attrs.shortDesc wins when set; otherwise the
     * value is truncated to an integer to pick a label from attrs.starRatingDescr. For example,
     * 3.6 gives the key "StarRatingDesc3". A missing map or key leaves the result null.
     */
    public Object getPerfRatingDescr() {
        perfRatingDescr = null;
        BigDecimal starVal = (BigDecimal)PerformanceUIUtil.evaluateEL("#{attrs.starRatingValue}");
        Boolean showStarRating = (Boolean)PerformanceUIUtil.evaluateEL("#{showStarRating}");
        if (starVal != null){
            String desc = (String)PerformanceUIUtil.evaluateEL("#{attrs.shortDesc}");
            if (desc != null){
                perfRatingDescr = desc;
            }else{
                String key = "StarRatingDesc" + starVal.intValue();
                Map ratingMap = (Map)PerformanceUIUtil.evaluateEL("#{attrs.starRatingDescr}");
                if (ratingMap != null)
                    perfRatingDescr = ratingMap.get(key);
            }
        }
        
        return perfRatingDescr;
    }

    public void setRatingOutput(RichOutputText ratingOutput) {
        this.ratingOutput = ratingOutput;
    }

    public RichOutputText getRatingOutput() {
        return ratingOutput;
    }

    public void setGroupLayput(RichPanelGroupLayout groupLayput) {
        this.groupLayput = groupLayput;
    }

    public RichPanelGroupLayout getGroupLayput() {
        return groupLayput;
    }

    public void setStarRatingDesc1(String StarRatingDesc1) {
        this.starRatingDesc1 = StarRatingDesc1;
    }

    /**
     * Reads the "StarRatingDesc1" entry from attrs.starRatingDescr. When that map is absent, it
     * returns whatever the field last held, either from the setter or from an earlier call. The
     * other nine getters follow the same pattern with their own key.
     */
    public String getStarRatingDesc1() {
        String key = "StarRatingDesc1";
        Map ratingMap = (Map)PerformanceUIUtil.evaluateEL("#{attrs.starRatingDescr}");
        if (ratingMap != null)
            starRatingDesc1 = (String)ratingMap.get(key);
        return starRatingDesc1;
    }

    public void setStarRatingDesc2(String StarRatingDesc2) {
        this.starRatingDesc2 = StarRatingDesc2;
    }

    public String getStarRatingDesc2() {
        String key = "StarRatingDesc2";
        Map ratingMap = (Map)PerformanceUIUtil.evaluateEL("#{attrs.starRatingDescr}");
        if (ratingMap != null)
            starRatingDesc2 = (String)ratingMap.get(key);
        return starRatingDesc2;
    }

    public void setStarRatingDesc3(String StarRatingDesc3) {
        this.starRatingDesc3 = StarRatingDesc3;
    }

    public String getStarRatingDesc3() {
        String key = "StarRatingDesc3";
        Map ratingMap = (Map)PerformanceUIUtil.evaluateEL("#{attrs.starRatingDescr}");
        if (ratingMap != null)
            starRatingDesc3 = (String)ratingMap.get(key);
        return starRatingDesc3;
    }

    public void setStarRatingDesc4(String StarRatingDesc4) {
        this.starRatingDesc4 = StarRatingDesc4;
    }

    public String getStarRatingDesc4() {
        String key = "StarRatingDesc4";
        Map ratingMap = (Map)PerformanceUIUtil.evaluateEL("#{attrs.starRatingDescr}");
        if (ratingMap != null)
            starRatingDesc4 = (String)ratingMap.get(key);
        return starRatingDesc4;
    }

    public void setStarRatingDesc5(String StarRatingDesc5) {
        this.starRatingDesc5 = StarRatingDesc5;
    }

    /**
     * Returns the previous value of starRatingDesc5 when attrs.starRatingDescr is null.
     */
    public String getStarRatingDesc5() {
        String key = "StarRatingDesc5";
        Map ratingMap = (Map)PerformanceUIUtil.evaluateEL("#{attrs.starRatingDescr}");
        if (ratingMap != null)
            starRatingDesc5 = (String)ratingMap.get(key);
        return starRatingDesc5;
    }

    public void setStarRatingDesc6(String StarRatingDesc6) {
        this.starRatingDesc6 = StarRatingDesc6;
    }

    public String getStarRatingDesc6() {
        String key = "StarRatingDesc6";
        Map ratingMap = (Map)PerformanceUIUtil.evaluateEL("#{attrs.starRatingDescr}");
        if (ratingMap != null)
            starRatingDesc6 = (String)ratingMap.get(key);
        return starRatingDesc6;
    }

    public void setStarRatingDesc7(String StarRatingDesc7) {
        this.starRatingDesc7 = StarRatingDesc7;
    }

    public String getStarRatingDesc7() {
        String key = "StarRatingDesc7";
        Map ratingMap = (Map)PerformanceUIUtil.evaluateEL("#{attrs.starRatingDescr}");
        if (ratingMap != null)
            starRatingDesc7 = (String)ratingMap.get(key);
        return starRatingDesc7;
    }

    public void setStarRatingDesc8(String StarRatingDesc8) {
        this.starRatingDesc8 = StarRatingDesc8;
    }

    public String getStarRatingDesc8() {
        String key = "StarRatingDesc8";
        Map ratingMap = (Map)PerformanceUIUtil.evaluateEL("#{attrs.starRatingDescr}");
        if (ratingMap != null)
            starRatingDesc8 = (String)ratingMap.get(key);
        return starRatingDesc8;
    }

    public void setStarRatingDesc9(String StarRatingDesc9) {
        this.starRatingDesc9 = StarRatingDesc9;
    }

    public String getStarRatingDesc9() {
        String key = "StarRatingDesc9";
        Map ratingMap = (Map)PerformanceUIUtil.evaluateEL("#{attrs.starRatingDescr}");
        if (ratingMap != null)
            starRatingDesc9 = (String)ratingMap.get(key);
        return starRatingDesc9;
    }

    public void setStarRatingDesc10(String StarRatingDesc10) {
        this.starRatingDesc10 = StarRatingDesc10;
    }

    /**
     * Uses key "StarRatingDesc10", the highest of the ten per-star labels.
     */
    public String getStarRatingDesc10() {
        String key = "StarRatingDesc10";
        Map ratingMap = (Map)PerformanceUIUtil.evaluateEL("#{attrs.starRatingDescr}");
        if (ratingMap != null)
            starRatingDesc10 = (String)ratingMap.get(key);
        return starRatingDesc10;
    }

    public void setNonStarRatingDesc(String nonStarRatingDesc) {
        this.nonStarRatingDesc = nonStarRatingDesc;
    }

    /**
     * Returns the stored field as it is; the two attribute reads do not change the result.
     */
    public String getNonStarRatingDesc() {
        Object listRatingValue = PerformanceUIUtil.evaluateEL("#{attrs.listRatingValue}");
        Object listRatingItems = PerformanceUIUtil.evaluateEL("#{attrs.listRatingItems}");
        return nonStarRatingDesc;
    }

    /**
     * Maps each picker attribute name to its localized column label. The result is built fresh on
     * each call, and getContentHeader and getContentStamp look up these same three keys.
     */
    public Map getRatingLevelsFilterBundleMap() {
        HashMap<String, Object> clientLovFilterAttr = new HashMap<String, Object>();
        clientLovFilterAttr.put("RatingDescription",
                                PerformanceUIUtil.getMessage(profileResourceTopAttrBundle, "ColAttr.Rating.NumericRating.QstnAnswerVO.NumericRating", null).toString());
        clientLovFilterAttr.put("RatingShortDescr",
                                PerformanceUIUtil.getMessage(profileResourceTopGenBundle, "OLabel.RatingDescription.DescriptionforaRatingModel", null).toString());
        clientLovFilterAttr.put("NumericRating", PerformanceUIUtil.getMessage(profileResourceTopAttrBundle, "ColAttr.NumericRating.PerformanceRatingNumericRating.HRTPERFORMANCERATINGITEMSV.NUMERICRATING",
                                                                              null).toString());
        return clientLovFilterAttr;
    }

    /**
     * Maps each picker attribute name to a {{Name}} placeholder for the row template, with the
     * same three keys as the label map.
     */
    public Map getRatingLevelsAttributesMap() {
        HashMap<String, Object> clientLovFilterAttr = new HashMap<String, Object>();
        clientLovFilterAttr.put("RatingDescription", "{{RatingDescription}}");
        clientLovFilterAttr.put("RatingShortDescr", "{{RatingShortDescr}}");
        clientLovFilterAttr.put("NumericRating", "{{NumericRating}}");
        return clientLovFilterAttr;
    }

    /**
     * Collects labels in the order of the picker's filter attributes. For example, filters
     * NumericRating then RatingShortDescr give the numeric label first. A filter name not among
     * the three keys adds a null entry.
     */
    public String getContentHeader() {
        ArrayList headerList = new ArrayList();
        Map attrMap = getRatingLevelsFilterBundleMap();
        for (String attrName : getRatingLevelsCslov().getFilterAttributes()) {
            headerList.add(attrMap.get(attrName));
        }
        return HcmRestLovUtil.getRestHeaderTemplate(headerList);
    }

    public String getContentStamp() {
        // A LinkedHashMap keeps the filter order, so each label stays paired with its placeholder
        // in the same column sequence as getContentHeader.
        LinkedHashMap dataMap = new LinkedHashMap();
        Map bundleMap = getRatingLevelsFilterBundleMap();
        Map attrMap = getRatingLevelsAttributesMap();
        for (String attrName : getRatingLevelsCslov().getFilterAttributes()) {
            dataMap.put(bundleMap.get(attrName), attrMap.get(attrName));
        }

        return HcmRestLovUtil.getRestDataTemplate(dataMap);
    }

    /**
     * Wraps the current ratingLevelId in a one-element set. A null id gives a set that holds null,
     * not an empty set.
     */
    public Set getClientSideLOVValue() {
        Object val = PerformanceUIUtil.evaluateEL("#{attrs.ratingLevelId}");
        LinkedHashSet set = new LinkedHashSet();
        set.add(val);
        return set;
    }

    public void setClientSideLOVValue(Set clientSideLOVValue) {
        this.clientSideLOVValue = clientSideLOVValue;
    }

    public void setContentHeader(String contentHeader) {
        this.contentHeader = contentHeader;
    }

    public void setContentStamp(String contentStamp) {
        this.contentStamp = contentStamp;
    }

    /**
     * Returns the shared recent-items template every time; the field set by setSuggestionHeader is
     * not used.
     */
    public String getSuggestionHeader() {
        return HcmRestLovUtil.getRestRecentItemsTemplate();
    }

    public void setSuggestionHeader(String suggestionHeader) {
        this.suggestionHeader = suggestionHeader;
    }

    public void setRatingLevelsCslov(RichInputSearch ratingLevelsCslov) {
        this.ratingLevelsCslov = ratingLevelsCslov;
    }

    public RichInputSearch getRatingLevelsCslov() {
        return ratingLevelsCslov;
    }

    public void setSpacer(RichSpacer spacer) {
        this.spacer = spacer;
    }

    public RichSpacer getSpacer() {
        return spacer;
    }
}
