/*
 * Tag handler that creates an InfoTileComponent from the InfoTile declarative page and passes it
 * the tile's size, style, text, section and selection attributes. The container calls one setter
 * per attribute written on the tag, and each setter stores the expression unevaluated.
 * setProperties then moves each non-null expression into the component's FacesBean, under a key
 * with the same name that InfoTileComponent reads. release resets all fields so that a reused
 * handler starts empty on its next use.
 */
package oracle.apps.hcm.talent.common.publicUi.components;

import javax.el.MethodExpression;
import javax.el.ValueExpression;

import oracle.adf.view.rich.component.rich.fragment.RichDeclarativeComponent;
import oracle.adfinternal.view.faces.taglib.region.RichDeclarativeComponentTag;

import org.apache.myfaces.trinidad.bean.FacesBean;
import org.apache.myfaces.trinidad.bean.PropertyKey;

public class InfoTileTag extends RichDeclarativeComponentTag {
    /**
     * Each field holds the expression given on the tag, or null when the attribute was omitted. A
     * null field means setProperties skips that attribute.
     */
    private ValueExpression _tileWidth;
    private ValueExpression _tileHeight;
    private ValueExpression _footerHeight;
    private ValueExpression _headerHeight;
    private ValueExpression _tileIndex;
    private ValueExpression _tileId;
    private ValueExpression _tileInlineStyle;
    private ValueExpression _navButtonInlineStyle;
    private ValueExpression _commandButtonInlineStyle;
    private ValueExpression _headerText;
    private ValueExpression _headerShortText;
    private ValueExpression _sectionId;
    private ValueExpression _sectionTypeCode;
    private ValueExpression _scrollButton;
    /**
     * The selection handler is a method expression, so it is kept apart from the value expressions
     * and is stored differently in setProperties.
     */
    private MethodExpression _selectTile;

    public InfoTileTag() {
        super();
    }

    public String getComponentType() {
        return "oracle.apps.hcm.talent.common.publicUi.components.InfoTileComponentType";
    }

    protected String getViewId() {
        return "/oracle/apps/hcm/talent/common/publicUi/components/page/InfoTile.jspx";
    }

    /**
     * Returns a fresh component on each call; attributes reach it only through setProperties.
     */
    protected RichDeclarativeComponent createComponent() {
        return new InfoTileComponent();
    }

    public void setTileWidth(ValueExpression tileWidth) {
        this._tileWidth = tileWidth;
    }

    public void setTileHeight(ValueExpression tileHeight) {
        this._tileHeight = tileHeight;
    }

    public void setFooterHeight(ValueExpression footerHeight) {
        this._footerHeight = footerHeight;
    }

    public void setHeaderHeight(ValueExpression headerHeight) {
        this._headerHeight = headerHeight;
    }

    public void setTileIndex(ValueExpression tileIndex) {
        this._tileIndex = tileIndex;
    }

    public void setTileId(ValueExpression tileId) {
        this._tileId = tileId;
    }

    public void setTileInlineStyle(ValueExpression tileInlineStyle) {
        this._tileInlineStyle = tileInlineStyle;
    }

    public void setNavButtonInlineStyle(ValueExpression navButtonInlineStyle) {
        this._navButtonInlineStyle = navButtonInlineStyle;
    }

    public void setCommandButtonInlineStyle(ValueExpression commandButtonInlineStyle) {
        this._commandButtonInlineStyle = commandButtonInlineStyle;
    }

    public void setHeaderText(ValueExpression headerText) {
        this._headerText = headerText;
    }

    public void setHeaderShortText(ValueExpression headerShortText) {
        this._headerShortText = headerShortText;
    }

    public void setSectionId(ValueExpression sectionId) {
        this._sectionId = sectionId;
    }

    public void setSectionTypeCode(ValueExpression sectionTypeCode) {
        this._sectionTypeCode = sectionTypeCode;
    }

    public void setScrollButton(ValueExpression scrollButton) {
        this._scrollButton = scrollButton;
    }

    public void setSelectTile(MethodExpression selectTile) {
        this._selectTile = selectTile;
    }

    /**
     * Superclass properties go first, then each tile attribute. An omitted attribute produces no
     * call, so the bean keeps its existing value instead of being set to null. For example, a tag
     * giving only tileWidth and headerText makes exactly two setValueExpression calls here.
     */
    protected void setProperties(FacesBean bean) {
        super.setProperties(bean);
        if (_tileWidth != null) {
            bean.setValueExpression(_TILEWIDTH_KEY, _tileWidth);
        }
        if (_tileHeight != null) {
            bean.setValueExpression(_TILEHEIGHT_KEY, _tileHeight);
        }
        if (_footerHeight != null) {
            bean.setValueExpression(_FOOTERHEIGHT_KEY, _footerHeight);
        }
        if (_headerHeight != null) {
            bean.setValueExpression(_HEADERHEIGHT_KEY, _headerHeight);
        }
        // Whatever this expression yields is what InfoTileComponent casts to Integer. Likewise,
        // the sectionId expression below must yield a Long.
        if (_tileIndex != null) {
            bean.setValueExpression(_TILEINDEX_KEY, _tileIndex);
        }
        if (_tileId != null) {
            bean.setValueExpression(_TILEID_KEY, _tileId);
        }
        if (_tileInlineStyle != null) {
            bean.setValueExpression(_TILEINLINESTYLE_KEY, _tileInlineStyle);
        }
        if (_navButtonInlineStyle != null) {
            bean.setValueExpression(_NAVBUTTONINLINESTYLE_KEY,
                                    _navButtonInlineStyle);
        }
        if (_commandButtonInlineStyle != null) {
            bean.setValueExpression(_COMMANDBUTTONINLINESTYLE_KEY,
                                    _commandButtonInlineStyle);
        }
        if (_headerText != null) {
            bean.setValueExpression(_HEADERTEXT_KEY, _headerText);
        }
        if (_headerShortText != null) {
            bean.setValueExpression(_HEADERSHORTTEXT_KEY, _headerShortText);
        }
        if (_sectionId != null) {
            bean.setValueExpression(_SECTIONID_KEY, _sectionId);
        }
        if (_sectionTypeCode != null) {
            bean.setValueExpression(_SECTIONTYPECODE_KEY, _sectionTypeCode);
        }
        if (_scrollButton != null) {
            bean.setValueExpression(_SCROLLBUTTON_KEY, _scrollButton);
        }
        // Stored with setProperty rather than setValueExpression, because the MethodExpression
        // itself is the value. getSelectTile reads it back by casting to MethodExpression.
        if (_selectTile != null) {
            bean.setProperty(_SELECTTILE_KEY, _selectTile);
        }
    }

    /**
     * Nulls every field set by a setter, so a handler reused for another tag cannot pass on stale
     * expressions. Adding an attribute means adding a field, a setter, a setProperties branch, a
     * key and a line here.
     */
    public void release() {
        super.release();
        _tileWidth = null;
        _tileHeight = null;
        _footerHeight = null;
        _headerHeight = null;
        _tileIndex = null;
        _tileId = null;
        _tileInlineStyle = null;
        _navButtonInlineStyle = null;
        _commandButtonInlineStyle = null;
        _headerText = null;
        _headerShortText = null;
        _sectionId = null;
        _sectionTypeCode = null;
        _scrollButton = null;
        _selectTile = null;
    }

    /**
     * One key per attribute. Each name must match the string InfoTileComponent passes to
     * getAttributes, otherwise that getter returns null. The keys are static, so all handlers
     * share them.
     */
    private static final PropertyKey _TILEWIDTH_KEY =
        PropertyKey.createPropertyKey("tileWidth");
    private static final PropertyKey _TILEHEIGHT_KEY =
        PropertyKey.createPropertyKey("tileHeight");
    private static final PropertyKey _FOOTERHEIGHT_KEY =
        PropertyKey.createPropertyKey("footerHeight");
    private static final PropertyKey _HEADERHEIGHT_KEY =
        PropertyKey.createPropertyKey("headerHeight");
    private static final PropertyKey _TILEINDEX_KEY =
        PropertyKey.createPropertyKey("tileIndex");
    private static final PropertyKey _TILEID_KEY =
        PropertyKey.createPropertyKey("tileId");
    private static final PropertyKey _TILEINLINESTYLE_KEY =
        PropertyKey.createPropertyKey("tileInlineStyle");
    private static final PropertyKey _NAVBUTTONINLINESTYLE_KEY =
        PropertyKey.createPropertyKey("navButtonInlineStyle");
    private static final PropertyKey _COMMANDBUTTONINLINESTYLE_KEY =
        PropertyKey.createPropertyKey("commandButtonInlineStyle");
    private static final PropertyKey _HEADERTEXT_KEY =
        PropertyKey.createPropertyKey("headerText");
    private static final PropertyKey _HEADERSHORTTEXT_KEY =
        PropertyKey.createPropertyKey("headerShortText");
    private static final PropertyKey _SECTIONID_KEY =
        PropertyKey.createPropertyKey("sectionId");
    private static final PropertyKey _SECTIONTYPECODE_KEY =
        PropertyKey.createPropertyKey("sectionTypeCode");
    private static final PropertyKey _SCROLLBUTTON_KEY =
        PropertyKey.createPropertyKey("scrollButton");
    private static final PropertyKey _SELECTTILE_KEY =
        PropertyKey.createPropertyKey("selectTile");
}
