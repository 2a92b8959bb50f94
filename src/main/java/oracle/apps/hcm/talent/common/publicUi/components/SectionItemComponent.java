/*
 * Exposes a section item's page attributes as typed getters and relays its UI events to listener
 * expressions that the page supplies. Every getter reads one entry from the component's attribute
 * map by name, casting it where the return type is narrower than Object. Each listener has a
 * getter and a setter that keep its MethodExpression in that same map under one name. Each handle
 * method first flags the component for a partial refresh through Trinidad's RequestContext. It
 * then invokes the stored listener, if one is set, with the current EL context.
 */
package oracle.apps.hcm.talent.common.publicUi.components;

import java.util.HashMap;

import javax.el.MethodExpression;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.rich.event.RegionNavigationEvent;
import oracle.adf.view.rich.model.CollectionModel;
import oracle.apps.hcm.talent.common.publicUi.component.bean.SectionItemComp;

import org.apache.myfaces.trinidad.context.RequestContext;

/**
 * Adds no fields of its own; everything it reads or writes lives in getAttributes(), shared with
 * whatever sets attributes on the component.
 */
public class SectionItemComponent extends SectionItemComp {
    /**
     * A public no-argument constructor, as JSF needs when it creates a component from its type.
     */
    public SectionItemComponent() {
        super();
    }
    
    /**
     * Returns null when the attribute is absent. Any value that is not a String makes the cast
     * throw ClassCastException here, before the caller sees it.
     */
    public String getCompHeight() {
        return (String)getAttributes().get("compHeight");
    }

    public String getCompWidth() {
        return (String)getAttributes().get("compWidth");
    }

    public String getCompStyle() {
        return (String)getAttributes().get("compStyle");
    }
    
    public String getOverallSectionInlineStyle() {
        return (String)getAttributes().get("overallSectionInlineStyle");
    }
    
    public String getHeaderInlineStyle() {
        return (String)getAttributes().get("headerInlineStyle");
    }

    public String getEmptyText() {
        return (String)getAttributes().get("emptyText");
    }
    
    /**
     * Object-typed getters return whatever was stored without a cast, so they never fail on type;
     * the caller decides how to treat the value.
     */
    public Object getBindingsData() {
        return getAttributes().get("bindingsData");
    }
    
    public Object getBindings() {
        return getAttributes().get("bindings");
    }
    
    public String getSectionItemName() {
        return (String)getAttributes().get("sectionItemName");
    }
    
    /**
     * Returns null, not false, when the attribute was not set, so unboxing the result into a
     * boolean without a null check throws NullPointerException.
     */
    public Boolean getIsCommentVisible() {
        return (Boolean)getAttributes().get("isCommentVisible");
    }
    
    public Object getStarRatingEnabledFlag() {
        return getAttributes().get("starRatingEnabledFlag");
    }
    
    public Object getCalculationRatingsFlag() {
        return getAttributes().get("calculationRatingsFlag");
    }
    
    /**
     * The rating-level counts are returned untyped, so an Integer, a Long or a String passes
     * through unchanged.
     */
    public Object getPerfNumOfRatingLevels() {
        return getAttributes().get("perfNumOfRatingLevels");
    }
    
    public Object getProfNumOfRatingLevels() {
        return getAttributes().get("profNumOfRatingLevels");
    }
    
    public Object getSectionName() {
        return getAttributes().get("sectionName");
    }
    
    public Object getSectionTypeCode() {
        return getAttributes().get("sectionTypeCode");
    }
    
    public Object getBackingBeanScope() {
        return getAttributes().get("backingBeanScope");
    }
    
    public Object getEmpPerfStarRating() {
        return getAttributes().get("empPerfStarRating");
    }
    
    public Object getMgrPerfStarRating() {
        return getAttributes().get("mgrPerfStarRating");
    }
    
    public Object getPcpnPerfStarRating() {
        return getAttributes().get("pcpnPerfStarRating");
    }
    
    public Object getEmpProfStarRating() {
        return getAttributes().get("empProfStarRating");
    }
    
    public Object getMgrProfStarRating() {
        return getAttributes().get("mgrProfStarRating");
    }
    
    public Object getTargetPerfStarRating() {
        return getAttributes().get("targetPerfStarRating");
    }
    
    public Object getTargetProfStarRating() {
        return getAttributes().get("targetProfStarRating");
    }
    
    public Object getEmpPerfRatingId() {
        return getAttributes().get("empPerfRatingId");
    }
    
    public Object getMgrPerfRatingId() {
        return getAttributes().get("mgrPerfRatingId");
    }
    
    public Object getEmpProfRatingId() {
        return getAttributes().get("empProfRatingId");
    }
    
    public Object getMgrProfRatingId() {
        return getAttributes().get("mgrProfRatingId");
    }
    
    public Object getTargetPerfRatingId() {
        return getAttributes().get("targetPerfRatingId");
    }
    
    public Object getTargetProfRatingId() {
        return getAttributes().get("targetProfRatingId");
    }
    
    public Object getEmpPerfRatingItems() {
        return getAttributes().get("empPerfRatingItems");
    }
    
    public Object getMgrPerfRatingItems() {
        return getAttributes().get("mgrPerfRatingItems");
    }
    
    public Object getPcpnPerfRatingItems() {
        return getAttributes().get("pcpnPerfRatingItems");
    }
    
    public Object getEmpProfRatingItems() {
        return getAttributes().get("empProfRatingItems");
    }
    
    public Object getMgrProfRatingItems() {
        return getAttributes().get("mgrProfRatingItems");
    }
    
    public Object getPcpnProfRatingItems() {
        return getAttributes().get("pcpnProfRatingItems");
    }
    
    public Object getTargetPerfRatingItems() {
        return getAttributes().get("targetPerfRatingItems");
    }
    
    public Object getTargetProfRatingItems() {
        return getAttributes().get("targetProfRatingItems");
    }
    
    public Object getPcpnAvePerfStarRating() {
        return getAttributes().get("pcpnAvePerfStarRating");
    }
    
    public Object getPcpnAveProfStarRating() {
        return getAttributes().get("pcpnAveProfStarRating");
    }
    
    public Object getPcpnAvePerfRatingId() {
        return getAttributes().get("pcpnAvePerfRatingId");
    }
    
    public Object getPcpnAveProfRatingId() {
        return getAttributes().get("pcpnAveProfRatingId");
    }
    
    public Object getPcpnAvePerfRatingItems() {
        return getAttributes().get("pcpnAvePerfRatingItems");
    }
    
    public Object getPcpnAveProfRatingItems() {
        return getAttributes().get("pcpnAveProfRatingItems");
    }
    
    public Object getPcpnProfStarRating() {
        return getAttributes().get("pcpnProfStarRating");
    }
    
    public Object getPcpnPerfRatingId() {
        return getAttributes().get("pcpnPerfRatingId");
    }
    
    public Object getPcpnProfRatingId() {
        return getAttributes().get("pcpnProfRatingId");
    }
    
    public Object getEmpComments() {
        return getAttributes().get("empComments");
    }
    
    public Object getMgrComments() {
        return getAttributes().get("mgrComments");
    }
    
    public Object getPcpnComments() {
        return getAttributes().get("pcpnComments");
    }
    
    /**
     * The cast needs exactly a Long. A weight of 25 held as an Integer fails with
     * ClassCastException instead of being widened, and an absent weight gives null.
     */
    public Long getWeight() {
        return (Long)getAttributes().get("weight");
    }
    
    public Long getTotalWeight() {
        return (Long)getAttributes().get("totalWeight");
    }
    
    public Object getNumParticipants() {
        return getAttributes().get("numParticipants");
    }
    
    /**
     * Like the other Boolean getters, yields null rather than false when the attribute is missing.
     */
    public Boolean getReadOnlyRatings() {
        return (Boolean)getAttributes().get("readOnlyRatings");
    }
    
    public Boolean getRemoveItemDisabled() {
        return (Boolean)getAttributes().get("removeItemDisabled");
    }
    
    public Object getNumPcpnPerfFeedback() {
        return getAttributes().get("numPcpnPerfFeedback");
    }
    
    public Object getNumPcpnProfFeedback() {
        return getAttributes().get("numPcpnProfFeedback");
    }
    
    public Object getEvalItemData() {
        return getAttributes().get("evalItemData");
    }
    
    public Object getSectionPerfStarRtgDesc() {
        return getAttributes().get("sectionPerfStarRtgDesc");
    }
    
    /**
     * Casts to the concrete HashMap class, so a Map of another kind, such as a TreeMap, fails the
     * cast even though it is a Map.
     */
    public HashMap getUiSettings() {
        return (HashMap)getAttributes().get("uiSettings");
    }
    
    public Object getWeightsHeader() {
        return getAttributes().get("weightsHeader");
    }
    
    public Object getPerformanceTopGenBundle() {
        return getAttributes().get("performanceTopGenBundle");
    }
    
    public Object getPerformanceTopAttrBundle() {
        return getAttributes().get("performanceTopAttrBundle");
    }
    
    public Object getGoalTopGenBundle() {
        return getAttributes().get("goalTopGenBundle");
    }

    public String getUseWritingAssistantFlag() {
        return (String)getAttributes().get("useWritingAssistantFlag");
    }
    
    public String getSuggestCommentsShortDesc() {
        return (String)getAttributes().get("suggestCommentsShortDesc");
    }
    
    public Boolean getShowEmpRatingsAndComments() {
        return (Boolean)getAttributes().get("showEmpRatingsAndComments");
    }
    
    /**
     * Accepts only an Integer; a Long or a String value fails the cast.
     */
    public Integer getRteIdleTimeSubmit() {
        return (Integer)getAttributes().get("rteIdleTimeSubmit");
    }
    
    public String getRatingLabelInlineStyle() {
        return (String)getAttributes().get("ratingLabelInlineStyle");
    }
    
    public Object getCareerDevTopGenBundle() {
        return getAttributes().get("careerDevTopGenBundle");
    }
    
    /**
     * Expects a CollectionModel, so a plain List stored under this name fails the cast.
     */
    public CollectionModel getGoalIntentData() {
        return (CollectionModel)getAttributes().get("goalIntentData");
    }

    public String getGoalIntentLoaderEL() {
        return (String)getAttributes().get("goalIntentLoaderEL");
    }

    /**
     * Listener pairs share one attribute name between getter and setter. A listener set from code
     * and one given as a page attribute therefore end up in the same entry, and the later write
     * replaces the earlier.
     */
    public MethodExpression getShowComment() {
        return (MethodExpression)getAttributes().get("showComment");
    }
    
    /**
     * Replaces any listener already stored under showComment.
     */
    public void setShowComment(MethodExpression me) {
        getAttributes().put("showComment", me);
    }
       
    public MethodExpression getWeightsValueChangeListener() {
        return (MethodExpression)getAttributes().get("weightsValueChangeListener");
    }

    public void setWeightsValueChangeListener(MethodExpression me) {
        getAttributes().put("weightsValueChangeListener", me);
    }
    
    public MethodExpression getShowAddlInfoActionListener() {
        return (MethodExpression)getAttributes().get("showAddlInfoActionListener");
    }

    public void setShowAddlInfoActionListener(MethodExpression me) {
        getAttributes().put("showAddlInfoActionListener", me);
    }
    
    public MethodExpression getShowItemActionListener() {
        return (MethodExpression)getAttributes().get("showItemActionListener");
    }

    public void setShowItemActionListener(MethodExpression me) {
        getAttributes().put("showItemActionListener", me);
    }
    
    public MethodExpression getShowAddlInfoFromPcpnAvgActionListener() {
        return (MethodExpression)getAttributes().get("showAddlInfoFromPcpnAvgActionListener");
    }

    public void setShowAddlInfoFromPcpnAvgActionListener(MethodExpression me) {
        getAttributes().put("showAddlInfoFromPcpnAvgActionListener", me);
    }
    
    public MethodExpression getCommentsValueChangeListener() {
        return (MethodExpression)getAttributes().get("commentsValueChangeListener");
    }

    public void setCommentsValueChangeListener(MethodExpression me) {
        getAttributes().put("commentsValueChangeListener", me);
    }
    
    public MethodExpression getStarRtgActionListener() {
        return (MethodExpression)getAttributes().get("starRtgActionListener");
    }

    public void setStarRtgActionListener(MethodExpression me) {
        getAttributes().put("starRtgActionListener", me);
    }
    
    public MethodExpression getRtgValueChangeListener() {
        return (MethodExpression)getAttributes().get("rtgValueChangeListener");
    }

    public void setRtgValueChangeListener(MethodExpression me) {
        getAttributes().put("rtgValueChangeListener", me);
    }
    
    public MethodExpression getCopyButtonActionListener() {
        return (MethodExpression)getAttributes().get("copyButtonActionListener");
    }

    public void setCopyButtonActionListener(MethodExpression me) {
        getAttributes().put("copyButtonActionListener", me);
    }
    
    public MethodExpression getCopyComToMgr() {
        return (MethodExpression)getAttributes().get("copyComToMgr");
    }

    public void setCopyComToMgr(MethodExpression me) {
        getAttributes().put("copyComToMgr", me);
    }
    
    public MethodExpression getSuggestCommentsListener() {
        return (MethodExpression)getAttributes().get("suggestCommentsListener");
    }

    public void setSuggestCommentsListener(MethodExpression me) {
        getAttributes().put("suggestCommentsListener", me);
    }
    
    public MethodExpression getCloseSuggestCommentsPopupListener() {
        return (MethodExpression)getAttributes().get("closeSuggestCommentsPopupListener");
    }

    public void setCloseSuggestCommentsPopupListener(MethodExpression me) {
        getAttributes().put("closeSuggestCommentsPopupListener", me);
    }
    
    public MethodExpression getAutoSaveCommentListener() {
        return (MethodExpression)getAttributes().get("autoSaveCommentListener");
    }

    public void setAutoSaveCommentListener(MethodExpression me) {
        getAttributes().put("autoSaveCommentListener", me);
    }
    
    public MethodExpression getShowCalcRatingPopup() {
        return (MethodExpression)getAttributes().get("showCalcRatingPopup");
    }

    public void setShowCalcRatingPopup(MethodExpression me) {
        getAttributes().put("showCalcRatingPopup", me);
    }
    
    /**
     * The refresh is requested before the listener is looked up, so it happens even when no
     * listener is set. The event is the only argument passed, so the bound method must take a
     * single ActionEvent parameter.
     */
    public void handleShowComment(ActionEvent event) {
        // partialUpdateNotify marks this component as changed in the current request, so it is
        // re-rendered in the partial page response.
        RequestContext.getCurrentInstance().partialUpdateNotify(this);
        MethodExpression me = getShowComment();
        // A missing listener is not an error; the method then only requests the refresh. An
        // exception thrown inside the listener comes out of invoke wrapped in an ELException.
        if (me != null)
          me.invoke(FacesContext.getCurrentInstance().getELContext(), new Object[] { event } );
    }
    
    /**
     * Same steps for value changes; the listener gets the ValueChangeEvent and must declare that
     * parameter type.
     */
    public void handleWeightsValueChangeListener(ValueChangeEvent event) {
        RequestContext.getCurrentInstance().partialUpdateNotify(this);
        MethodExpression me = getWeightsValueChangeListener();
        if (me != null)
          me.invoke(FacesContext.getCurrentInstance().getELContext(), new Object[] { event } );
    }

    /**
     * Relays the additional-information action to its own expression; it is independent of the
     * participant-average variant further down.
     */
    public void handleShowAddlInfoActionListener(ActionEvent event) {
        RequestContext.getCurrentInstance().partialUpdateNotify(this);
        MethodExpression me = getShowAddlInfoActionListener();
        if (me != null)
          me.invoke(FacesContext.getCurrentInstance().getELContext(), new Object[] { event });
    }
    
    public void handleShowItemActionListener(ActionEvent event) {
        RequestContext.getCurrentInstance().partialUpdateNotify(this);
        MethodExpression me = getShowItemActionListener();
        if (me != null)
          me.invoke(FacesContext.getCurrentInstance().getELContext(), new Object[] { event } );
    }

    public void handleShowAddlInfoFromPcpnAvgActionListener(ActionEvent event) {
        RequestContext.getCurrentInstance().partialUpdateNotify(this);
        MethodExpression me = getShowAddlInfoFromPcpnAvgActionListener();
        if (me != null)
          me.invoke(FacesContext.getCurrentInstance().getELContext(), new Object[] { event } );
    }

    /**
     * Comment edits go through this value-change relay. The no-argument autosave relay below is a
     * separate entry point with its own listener.
     */
    public void handleCommentsValueChangeListener(ValueChangeEvent event) {
        RequestContext.getCurrentInstance().partialUpdateNotify(this);
        MethodExpression me = getCommentsValueChangeListener();
        if (me != null)
          me.invoke(FacesContext.getCurrentInstance().getELContext(), new Object[] { event } );
    }

    /**
     * The star-rating action and the rating value change use separate expressions. A page that
     * wires only one of them leaves the other handler doing just the refresh.
     */
    public void handleStarRtgActionListener(ActionEvent event) {
        RequestContext.getCurrentInstance().partialUpdateNotify(this);
        MethodExpression me = getStarRtgActionListener();
        if (me != null)
          me.invoke(FacesContext.getCurrentInstance().getELContext(), new Object[] { event } );
    }
    
    public void handleRtgValueChangeListener(ValueChangeEvent event) {
        RequestContext.getCurrentInstance().partialUpdateNotify(this);
        MethodExpression me = getRtgValueChangeListener();
        if (me != null)
          me.invoke(FacesContext.getCurrentInstance().getELContext(), new Object[] { event } );
    }
    
    /**
     * Copy actions have two separate relays, this one and handleCopyComToMgr, each reading its own
     * attribute.
     */
    public void handleCopyButtonActionListener(ActionEvent event) {
        RequestContext.getCurrentInstance().partialUpdateNotify(this);
        MethodExpression me = getCopyButtonActionListener();
        if (me != null)
          me.invoke(FacesContext.getCurrentInstance().getELContext(), new Object[] { event } );
    }
    
    public void handleCopyComToMgr(ActionEvent event) {
        RequestContext.getCurrentInstance().partialUpdateNotify(this);
        MethodExpression me = getCopyComToMgr();
        if (me != null)
          me.invoke(FacesContext.getCurrentInstance().getELContext(), new Object[] { event } );
    }
    
    /**
     * Invoked with the ActionEvent; closing the suggestion popup is handled by a different relay
     * with a different event type.
     */
    public void handleSuggestCommentsListener(ActionEvent event) {
        RequestContext.getCurrentInstance().partialUpdateNotify(this);
        MethodExpression me = getSuggestCommentsListener();
        if (me != null)
          me.invoke(FacesContext.getCurrentInstance().getELContext(), new Object[] { event } );
    }
    
    /**
     * Passes a RegionNavigationEvent rather than an ActionEvent, so the bound method must accept
     * that type.
     */
    public void handleCloseSuggestCommentsPopupListener(RegionNavigationEvent event) {
        RequestContext.getCurrentInstance().partialUpdateNotify(this);
        MethodExpression me = getCloseSuggestCommentsPopupListener();
        if (me != null)
          me.invoke(FacesContext.getCurrentInstance().getELContext(), new Object[] { event } );
    }
    
    /**
     * Takes no event and invokes its listener with an empty argument array, so the expression must
     * point at a method with no parameters. Being public and argument-free, it can also be called
     * directly from code.
     */
    public void handleAutoSaveCommentListener() {
        RequestContext.getCurrentInstance().partialUpdateNotify(this);
        MethodExpression me = getAutoSaveCommentListener();
        if (me != null)
          me.invoke(FacesContext.getCurrentInstance().getELContext(), new Object[] { } );
    }
    
    /**
     * Like every relay here, it discards whatever invoke returns, so a listener's return value has
     * no effect on the component.
     */
    public void handleShowCalcRatingPopup(ActionEvent event) {
        RequestContext.getCurrentInstance().partialUpdateNotify(this);
        MethodExpression me = getShowCalcRatingPopup();
        if (me != null)
          me.invoke(FacesContext.getCurrentInstance().getELContext(), new Object[] { event } );
    }
}
