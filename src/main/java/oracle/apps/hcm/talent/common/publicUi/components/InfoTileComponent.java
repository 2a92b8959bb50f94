/*
 * Declarative tile component whose getters read layout, text and section values by name from its
 * attribute map, casting each value on read. handleSelectTile relays a tile action to the method
 * expression bound as "selectTile". It first marks the tile for partial refresh, then passes the
 * original ActionEvent on to the bound method if there is one.
 */
package oracle.apps.hcm.talent.common.publicUi.components;

import javax.el.MethodExpression;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.fragment.RichDeclarativeComponent;

import org.apache.myfaces.trinidad.context.RequestContext;

public class InfoTileComponent extends RichDeclarativeComponent {

    public String getTileWidth() {
        return (String)getAttributes().get("tileWidth");
    }

    public String getTileHeight() {
        return (String)getAttributes().get("tileHeight");
    }

    public String getFooterHeight() {
        return (String)getAttributes().get("footerHeight");
    }

    /**
     * Unlike the other size getters, this returns the raw value, so it may be a number or a
     * string.
     */
    public Object getHeaderHeight() {
        return getAttributes().get("headerHeight");
    }

    /**
     * The value is cast, not converted: a value bound as another type, such as a Long, throws
     * ClassCastException on read.
     */
    public Integer getTileIndex() {
        return (Integer)getAttributes().get("tileIndex");
    }

    public String getTileId() {
        return (String)getAttributes().get("tileId");
    }

    public String getTileInlineStyle() {
        return (String)getAttributes().get("tileInlineStyle");
    }

    public String getNavButtonInlineStyle() {
        return (String)getAttributes().get("navButtonInlineStyle");
    }

    public String getCommandButtonInlineStyle() {
        return (String)getAttributes().get("commandButtonInlineStyle");
    }

    public String getHeaderText() {
        return (String)getAttributes().get("headerText");
    }

    public String getHeaderShortText() {
        return (String)getAttributes().get("headerShortText");
    }

    /**
     * Needs a Long; an Integer section id would fail the cast.
     */
    public Long getSectionId() {
        return (Long)getAttributes().get("sectionId");
    }

    public String getSectionTypeCode() {
        return (String)getAttributes().get("sectionTypeCode");
    }

    public String getScrollButton() {
        return (String)getAttributes().get("scrollButton");
    }

    public void setSelectTile(MethodExpression selectTile) {
        getAttributes().put("selectTile", selectTile);
    }

    public MethodExpression getSelectTile() {
        return (MethodExpression)getAttributes().get("selectTile");
    }
    
    /**
     * Refresh is requested even when nothing is bound, so the tile is marked for redraw on every
     * action.
     */
    public void handleSelectTile(ActionEvent event) {
        RequestContext.getCurrentInstance().partialUpdateNotify(this);
        
        MethodExpression methodExpr = getSelectTile();
        if (methodExpr != null) {
            methodExpr.invoke(FacesContext.getCurrentInstance().getELContext(), 
                new Object[]{event});
        }
    }

}
