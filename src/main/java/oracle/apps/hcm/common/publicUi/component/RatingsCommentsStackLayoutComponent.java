/*
 * Declarative rich component whose getters look attributes up by name in the component's attribute
 * map and cast them to the expected type. A listener expression is stored under
 * showAddlInfoFromPcpnAvgActionListener. The handle method forwards action events to it after
 * marking the component for partial refresh.
 */
package oracle.apps.hcm.common.publicUi.component;

import javax.el.MethodExpression;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.fragment.RichDeclarativeComponent;

import org.apache.myfaces.trinidad.context.RequestContext;

public class RatingsCommentsStackLayoutComponent extends RichDeclarativeComponent
{

  /**
   * Returns null when the attribute is absent, and a value of another type makes the cast throw
   * ClassCastException. The other typed getters behave the same way.
   */
  public Boolean getShowHeader( )
  {
    return (Boolean) getAttributes().get("showHeader");
  }
  
  public Boolean getShowTargetRating( )
  {
    return (Boolean) getAttributes().get("showTargetRating");
  }
  public String getHeader( )
  {
    return (String) getAttributes().get("header");
  }
  
  public String getTargetLabel( )
  {
    return (String) getAttributes().get("targetLabel");
  }
  
  public String getRatingLabelInlineStyle( )
  {
    return (String) getAttributes().get("ratingLabelInlineStyle");
  }
  
  public Boolean getShowCalculatedRating( )
  {
    return (Boolean) getAttributes().get("showCalculatedRating");
  }
  
  public String getCalculatedRatingLabel( )
  {
    return (String) getAttributes().get("calculatedRatingLabel");
  }
  
  /**
   * Returned without a cast, so any object stored under this name is passed through.
   */
  public Object getPerformanceTopGenBundle()
  {
    return getAttributes().get("performanceTopGenBundle");
  }

  public Object getPerformanceTopAttrBundle()
  {
    return getAttributes().get("performanceTopAttrBundle");
  }

  
  public Boolean getShowEmpRating()
  {
    return ((Boolean) getAttributes().get("showEmpRating"));
  }
  
  public Boolean getShowMgrRating()
  {
    return ((Boolean) getAttributes().get("showMgrRating"));
  }
  
  public Boolean getShowPcpnRating()
  {
    return ((Boolean) getAttributes().get("showPcpnRating"));
  }
  
  public Boolean getShowPcpnAveRating()
  {
    return ((Boolean) getAttributes().get("showPcpnAveRating"));
  }
  
  public Boolean getShowEmpComments()
  {
    return ((Boolean) getAttributes().get("showEmpComments"));
  }
  
  public Boolean getShowMgrComments()
  {
    return ((Boolean) getAttributes().get("showMgrComments"));
  }
  
  public Boolean getShowPcpnComments()
  {
    return ((Boolean) getAttributes().get("showPcpnComments"));
  }

  public MethodExpression getShowAddlInfoFromPcpnAvgActionListener()
  {
    return((MethodExpression) getAttributes().get("showAddlInfoFromPcpnAvgActionListener"));
  }

  /**
   * Writes the same key the getter reads, so a listener set here is the one the handler below
   * invokes.
   */
  public void setShowAddlInfoFromPcpnAvgActionListener(MethodExpression me)
  {
    getAttributes().put("showAddlInfoFromPcpnAvgActionListener", me);
  }

  public void handleShowAddlInfoFromPcpnAvgActionListener(ActionEvent event)
  {
    // Registers this component for partial page refresh before the listener runs, so the refresh
    // is requested even when no listener is set or the listener throws.
    RequestContext.getCurrentInstance().partialUpdateNotify(this);
    MethodExpression me = getShowAddlInfoFromPcpnAvgActionListener();
    // When no listener is stored, the event is not forwarded. Otherwise the expression is invoked
    // in the current EL context with the event as its only argument.
    if (me != null)
      me.invoke(FacesContext.getCurrentInstance().getELContext(),
                new Object[] { event });
  }


}
