// Stand-in for the ADF Faces declarative component tag (a JSP tag handler): creates the
// component of a subclass and hands the tag's attributes to its FacesBean, as the page would.
package oracle.adfinternal.view.faces.taglib.region;

import oracle.adf.view.rich.component.rich.fragment.RichDeclarativeComponent;

import org.apache.myfaces.trinidad.bean.FacesBean;
import org.apache.myfaces.trinidad.bean.PropertyKey;

public abstract class RichDeclarativeComponentTag {
  private static final PropertyKey _VIEW_ID_KEY = PropertyKey.createPropertyKey("viewId");

  private RichDeclarativeComponent _component;

  public abstract String getComponentType();

  protected abstract String getViewId();

  protected abstract RichDeclarativeComponent createComponent();

  protected void setProperties(FacesBean bean) {
    bean.setProperty(_VIEW_ID_KEY, getViewId());
  }

  public RichDeclarativeComponent getComponentInstance() {
    if (_component == null) {
      _component = createComponent();
      setProperties(_component.getFacesBean());
    }
    return _component;
  }

  public void release() {
    _component = null;
  }
}
