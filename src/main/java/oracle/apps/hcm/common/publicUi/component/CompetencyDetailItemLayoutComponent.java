package oracle.apps.hcm.common.publicUi.component;

import javax.el.MethodExpression;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.apps.hcm.talent.common.publicUi.component.bean.ItemDetailLayoutComp;

import org.apache.myfaces.trinidad.context.RequestContext;

/**
 * Declarative layout component for one competency detail item. The Boolean flags and widths are
 * read from its attribute map. Any unset flag is null rather than false, so callers must check for
 * null before unboxing.
 */
public class CompetencyDetailItemLayoutComponent extends ItemDetailLayoutComp {

    
    /**
     * Gets item detail name column width.
     * @return itemNameColWidth
     */
    public String  getItemNameColWidth() 
    {
            // The cast requires a String. A numeric width binding throws ClassCastException.
            return (String)getAttributes().get("itemNameColWidth"); 
    }
  
    
    /**
     * Gets item detail column width.
     * @return itemDetailColWidth
     */
    public String getItemDetailColWidth() 
    {
        return (String)getAttributes().get("itemDetailColWidth"); 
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
     * Gets boolean value to show item detail in item name column.
     * @return showItemDetail
     */
    public Boolean getShowItemDetail() 
    {
        // Returns null when showItemDetail is not set. Unboxing it directly in a condition throws
        // NullPointerException.
        return (Boolean)getAttributes().get("showItemDetail");
        
    }
  
  /**
   * Gets item type.
   * @return itemType
   */
  public String getItemType() {
      
      return (String)getAttributes().get("itemType");
    
  }
  
  /**
   * Gets boolean value to show item weight.
   * @return showItemWeight
   */
  public Boolean getShowItemWeight() 
  {
        // The same null rule applies to every show flag below: each returns null, not false, when
        // the page leaves the attribute out.
        return (Boolean)getAttributes().get("showItemWeight");
  }
  
  /**
   * Gets boolean value to show item minimum weight.
   * @return showItemMinWeight
   */
  public Boolean getShowItemMinWeight() 
  {
        return (Boolean)getAttributes().get("showItemMinWeight");
  }

 
  /**
   * Gets boolean value to show interim feedback add icon link.
   * @return showInterimFeedbackLink
   */
  public Boolean getShowInterimFeedbackLink()  
  {
      return (Boolean)getAttributes().get("showInterimFeedbackLink");
  }
  
  /**
   * Gets boolean value to show performance rating label.
   * @return showRatingLabel
   */
  public Boolean getShowRatingLabel() 
  {
      return (Boolean)getAttributes().get("showRatingLabel");
  }
  
  /**
   * Gets boolean value to show comp item detail header.
   * @return showHeader
   */

  public Boolean getShowHeader() 
  {
      return (Boolean)getAttributes().get("showHeader");
  }




  /**
   * Gets boolean value to show target proficiency rating.
   * @return showTargetProfRating
   */

  public Boolean getShowTargetProfRating() 
  {
        return (Boolean)getAttributes().get("showTargetProfRating");
  }

  /**
   * Gets boolean value to show target performance rating.
   * @return showTargetPerfRating
   */

  public Boolean getShowTargetPerfRating() 
  {
        return (Boolean)getAttributes().get("showTargetPerfRating");
  }

  /**
   * Gets boolean value to show employee proficiency rating.
   * @return showEmpProfRating
   */

  public Boolean getShowEmpProfRating() 
  {
        return (Boolean)getAttributes().get("showEmpProfRating");
  }

  /**
   * Gets boolean value to show employee  performance rating.
   * @return showEmpPerfRating
   */

  public Boolean getShowEmpPerfRating() 
  {
        return (Boolean)getAttributes().get("showEmpPerfRating");
  }

  /**
   * Gets boolean value to show employee comments.
   * @return showEmpComments
   */

  public Boolean getShowEmpComments() 
  {
        return (Boolean)getAttributes().get("showEmpComments");
  }

  /**
   * Gets boolean value to show manager proficiency rating.
   * @return showMgrProfRating
   */

  public Boolean getShowMgrProfRating() 
  {
        return (Boolean)getAttributes().get("showMgrProfRating");
  }

  /**
   * Gets boolean value to show manager  performance rating.
   * @return showMgrPerfRating
   */

  public Boolean getShowMgrPerfRating() 
  {
        return (Boolean)getAttributes().get("showMgrPerfRating");
  }
  
  
  /**
   * Gets boolean value to show manager comments.
   * @return showMgrComments
   */
  
  public Boolean getShowMgrComments() 
  {
        return (Boolean)getAttributes().get("showMgrComments");
  }

  /**
   * Gets boolean value to show participant proficiency rating.
   * @return showPcpnProfRating
   */
  
  public Boolean getShowPcpnProfRating() 
  {
        return (Boolean)getAttributes().get("showPcpnProfRating");
  }
  

  /**
   * Gets a boolean option to show participant average proficiency rating.
   * @return showAvePcpnProfRating
   */

  public Boolean getShowAvePcpnProfRating() 
  {
        return (Boolean)getAttributes().get("showAvePcpnProfRating");
  }
  

  /**
   * Gets a boolean oprion to show average performance rating.
   * @return showAvePcpnPerfRating
   */
  
  public Boolean getShowAvePcpnPerfRating() 
  {
        return (Boolean)getAttributes().get("showAvePcpnPerfRating");
  }
  
  /**
   * Gets a boolean option to show participant performance rating
   * @return showPcpnPerfRating
   */

  public Boolean getShowPcpnPerfRating() 
  {
      return (Boolean)getAttributes().get("showPcpnPerfRating");
  }
  

  /**
   * Gets boolean value to show participant comments.
   * @return showPcpnComments
   */
  public Boolean getShowPcpnComments() 
  {
      return (Boolean)getAttributes().get("showPcpnComments");
  }
  
  /**
   * Gets top general object.
   * @return performanceTopGenBundle
   */
  public Object getPerformanceTopGenBundle() 
  {
      return getAttributes().get("performanceTopGenBundle");
  }
  

  /**
   * Gets header style.
   * @return headerStyle
   */

  public String getHeaderStyle() 
  {
      return (String)getAttributes().get("headerStyle");
  }

    /**
     * Sets method represents bean method that handles action event.
     */
    public void setExpandItemDetailHandler(MethodExpression me) { 
       // The key must match the attribute name used for expandItemDetailHandler wherever the tag
       // sets it.
       getAttributes().put("expandItemDetailHandler", me);
    }
  
    /**
     * Gets method represents bean method that handles action event.
     * @return
     */
    public MethodExpression getExpandItemDetailHandler() {

        return (MethodExpression) getAttributes().get("expandItemDetailHandler");
    }
    
    /**
     * Invoke bean method that handles action event.
     * @param  event
     */
    public void handleExpandItemDetailHandler(ActionEvent event) {
      
        // The component is registered for partial refresh before the handler runs, so it
        // re-renders even when no handler is set.
        RequestContext.getCurrentInstance().partialUpdateNotify(this);
           
      MethodExpression me = getExpandItemDetailHandler();
  
      // When no expand handler is configured, the event is dropped without an error.
      if (me != null) {
          // The bean method must take exactly one ActionEvent argument.
          me.invoke(FacesContext.getCurrentInstance().getELContext(),
                    new Object[] {event});
      }
    }
    
}
