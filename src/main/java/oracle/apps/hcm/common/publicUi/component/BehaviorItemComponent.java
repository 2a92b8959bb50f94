package oracle.apps.hcm.common.publicUi.component;

import javax.el.MethodExpression;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.adfinternal.view.faces.model.binding.FacesCtrlHierNodeBinding;
import oracle.apps.hcm.talent.common.publicUi.component.bean.BehaviorItemComp;

import org.apache.myfaces.trinidad.context.RequestContext;

/**
 * Declarative component whose attributes are read from its own attribute map and whose event
 * handlers forward to bean methods supplied as method expressions. Every getter returns null when
 * the page does not set the attribute.
 */
public class BehaviorItemComponent extends BehaviorItemComp {
    
    /**
     * Gets item detail object.
     * @return evalItemData object
     */
    public FacesCtrlHierNodeBinding getEvalItemData() 
    {
        // The cast throws ClassCastException if the page binds evalItemData to anything other than
        // a FacesCtrlHierNodeBinding.
        return (FacesCtrlHierNodeBinding) getAttributes().get("evalItemData");
    }


    /**
     * Gets item detail binding object.
     * @return bindings object
     */
    public Object getBindings() 
    {
        return getAttributes().get("bindings");
    }


    /**
     * Gets item detail name for styleClass id..
     * @return sectionItemName
     */
    public String getSectionItemName() 
    {
        // The cast requires a String value. A non-string binding fails here instead of being
        // converted.
        return (String) getAttributes().get("sectionItemName");
    }


    /**
     * Gets section type code.
     * @return sectionTypeCode
     */
    public Object getSectionTypeCode() 
    {
        return getAttributes().get("sectionTypeCode");
    }


    /**
     * Gets inline style
     * @return inlineStyle
     */
    public String getInlineStyle() 
    {
        return (String) getAttributes().get("inlineStyle");
    }


    /**
     * Gets top general attribute
     * @return performanceTopGenBundle
     */
    public Object getPerformanceTopGenBundle() 
    {
        return getAttributes().get("performanceTopGenBundle");
    }


    /**
     * Gets performance attribute
     * @return performanceAttrBundle
     */
    public Object getPerformanceAttrBundle() 
    {
        return getAttributes().get("performanceAttrBundle");
    }


    /**
     * Gets row index for assigning style class.
     * @return row index
     */
    public Integer getRowIndex() 
    {
        // Returns the boxed Integer, so callers that unbox it must handle null when rowIndex is
        // not set.
        return (Integer) getAttributes().get("rowIndex");
    }


    /**
     * Gets binding for employee proficiency rating star
     */
    public Object getEmpProfStarRating() 
    {
        return getAttributes().get("empProfStarRating");
    }


    /**
     * Gets binding for employee proficiency rating value
     */
    public Object getEmpProfRatingId() 
    {
        return getAttributes().get("empProfRatingId");
    }


    /**
     * Gets binding for manager proficiency rating star
     */
    public Object getMgrProfStarRating() 
    {
        return getAttributes().get("mgrProfStarRating");
    }


    /**
     * Gets binding for manager proficiency ratingvalue
     */
    public Object getMgrProfRatingId() 
    {
        return getAttributes().get("mgrProfRatingId");
    }


    /**
     * Gets binding for average proficiency rating star
     */
    public Object getPcpnProfStarRating() 
    {
        return getAttributes().get("pcpnProfStarRating");
    }

    /**
     * Returns the raw attribute value, so callers decide how a non-Boolean or null value is
     * treated.
     */
    public Object getIncludeWeightColumn() 
    {
        return getAttributes().get("includeWeightColumn");
    }

    /**
     * Gets binding for average proficiency rating value
     */
    public Object getPcpnProfRatingId() 
    {
        return getAttributes().get("pcpnProfRatingId");
    }
    
    /**
	 * Sets method represents bean method that handles action event.
	 */
	public void setShowComment(MethodExpression me) { 
		// Stored under the same key that getShowComment reads and that BehaviorItemTag uses for
		// _SHOWCOMMENT_KEY. Renaming one side alone breaks the link.
		getAttributes().put("showComment", me);
	}

	/**
	 * Gets method represents bean method that handles action event.
	 * @return 
	 */
	public MethodExpression getShowComment() {

		// Null when no showComment method was set. handleShowComment then does nothing.
		return (MethodExpression) getAttributes().get("showComment");
	}
	
    /**
	 * Sets method represents bean method that handles action event.
	 */
	public void setStarRtgActionListener(MethodExpression me) { 
		getAttributes().put("starRtgActionListener", me);
	}

	/**
	 * Gets method represents bean method that handles action event.
	 * @return 
	 */
	public MethodExpression getStarRtgActionListener() {

		return (MethodExpression) getAttributes().get("starRtgActionListener");
	}
	
	/**
	 * Sets method represents bean method that handles action event.
	 */
	public void setRtgValueChangeListener(MethodExpression me) { 
		getAttributes().put("rtgValueChangeListener", me);
	}

	/**
	 * Gets method represents bean method that handles action event.
	 * @return 
	 */
	public MethodExpression getRtgValueChangeListener() {

		return (MethodExpression) getAttributes().get("rtgValueChangeListener");
	}
	
	/**
	 * Sets method represents bean method that handles action event.
	 */
	public void setCommentsValueChangeListener(MethodExpression me) { 
		getAttributes().put("commentsValueChangeListener", me);
	}

	/**
	 * Gets method represents bean method that handles action event.
	 * @return 
	 */
	public MethodExpression getCommentsValueChangeListener() {

		return (MethodExpression) getAttributes()
				.get("commentsValueChangeListener");
	}
	
	/**
	 * Sets method represents bean method that handles action event.
	 */
	public void setShowAddlInfoActionListener(MethodExpression me) { 
		getAttributes().put("showAddlInfoActionListener", me);
	}

	/**
	 * Gets method represents bean method that handles action event.
	 * @return 
	 */
	public MethodExpression getShowAddlInfoActionListener() {

		return (MethodExpression) getAttributes().get(
				"showAddlInfoActionListener");
	}
	
	/**
	 * Sets method represents bean method that handles action event.
	 */
	public void setShowItemActionListener(MethodExpression me) { 
		getAttributes().put("showItemActionListener", me);
	}

	/**
	 * Gets method represents bean method that handles action event.
	 * @return 
	 */
	public MethodExpression getShowItemActionListener() {

		return (MethodExpression) getAttributes()
				.get("showItemActionListener");
	}
	
	/**
	 * Sets method represents bean method that handles action event.
	 */
	public void setShowAddlInfoFromPcpnAvgActionListener(MethodExpression me) { 
		// The key must match the tag's _SHOWADDLINFOFROMPCPNAVGACTIONLISTENER_KEY string exactly,
		// or the expression is never found.
		getAttributes()
				.put("showAddlInfoFromPcpnAvgActionListener", me);
	}

	/**
	 * Gets method represents bean method that handles action event.
	 * @return 
	 */
	public MethodExpression getShowAddlInfoFromPcpnAvgActionListener() {

		return (MethodExpression) getAttributes().get(
				"showAddlInfoFromPcpnAvgActionListener");
	}
	
	/**
	 * Invoke bean method that handles action event.
	 * @param  event
	 */
	public void handleShowComment(ActionEvent event) {

		// Marks this component for partial re-rendering before the bean runs, so the refresh
		// happens even when no bean method is configured.
		RequestContext.getCurrentInstance().partialUpdateNotify(this);

		MethodExpression me = getShowComment();

		// A missing listener is not an error. The event is ignored after the partial update
		// notice.
		if (me != null) 
		{
			// The bean method must accept one ActionEvent argument. A different signature fails at
			// invoke time.
			me.invoke(FacesContext.getCurrentInstance().getELContext(),
					new Object[] {
							event });
		}

	}
	
	/**
	 * Invoke bean method that handles action event.
	 * @param  event
	 */
	public void handleStarRtgActionListener(ActionEvent event) 
	{

		RequestContext.getCurrentInstance().partialUpdateNotify(this);

		MethodExpression me = getStarRtgActionListener();

		if (me != null) 
		{
			me.invoke(FacesContext.getCurrentInstance().getELContext(),
					new Object[] {
							event });
		}

	}
	
	/**
	 * Invoke bean method that handles value change event.
	 * @param  event
	 */
	public void handleRtgValueChangeListener(ValueChangeEvent event) 
	{

	    // Same order as the action handlers: refresh first, then delegate.
	    RequestContext.getCurrentInstance().partialUpdateNotify(this);

	    MethodExpression me = getRtgValueChangeListener();

	    if (me != null) 
	    {
		    // The bean method must accept one ValueChangeEvent, not an ActionEvent.
		    me.invoke(FacesContext.getCurrentInstance().getELContext(),
					new Object[] {
							event });
		}
	}
	
	/**
	 * Invoke bean method that handles value change event.
	 * @param  event
	 */
	public void handleCommentsValueChangeListener(ValueChangeEvent event) 
	{

		RequestContext.getCurrentInstance().partialUpdateNotify(this);

		MethodExpression me = getCommentsValueChangeListener();

	    	if (me != null) 
		{
		    me.invoke(FacesContext.getCurrentInstance().getELContext(),
					new Object[] {
							event });
		}
	}
	
	/**
	 * Invoke bean method that handles action event.
	 * @param  event
	 */
	public void handleShowAddlInfoActionListener(ActionEvent event) 
	{

		RequestContext.getCurrentInstance().partialUpdateNotify(this);

		MethodExpression me = getShowAddlInfoActionListener();

		if (me != null) 
		{
			me.invoke(FacesContext.getCurrentInstance().getELContext(),
					new Object[] {
							event });
		}
	}
	
	/**
	 * Invoke bean method that handles action event.
	 * @param  event
	 */
	public void handleShowItemActionListener(ActionEvent event) 
	{

		RequestContext.getCurrentInstance().partialUpdateNotify(this);

		MethodExpression me = getShowItemActionListener();

		if (me != null) 
		{
			me.invoke(FacesContext.getCurrentInstance().getELContext(),
					new Object[] {
							event });
		}
	}
	
	/**
	 * Invoke bean method that handles action event.
	 * @param  event
	 */
	public void handleShowAddlInfoFromPcpnAvgActionListener(ActionEvent event) {

		// Notifies for partial update even when the expression is null, as the other handlers do.
		RequestContext.getCurrentInstance().partialUpdateNotify(this);

		MethodExpression me = getShowAddlInfoFromPcpnAvgActionListener();

		if (me != null) 
		{
			me.invoke(FacesContext.getCurrentInstance().getELContext(),
					new Object[] {
							event });
		}
	}

}
