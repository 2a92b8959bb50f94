package oracle.apps.hcm.performance.documents.ui.bean;

import javax.faces.component.UIComponent;

import oracle.adf.view.rich.component.rich.layout.RichShowDetailItem;

import org.apache.myfaces.trinidad.change.AttributeComponentChange;
import org.apache.myfaces.trinidad.change.ComponentChange;
import org.apache.myfaces.trinidad.change.ComponentChangeFilter;

/**
 * A ComponentChangeFilter that rejects changes to the disclosed attribute
 * of showDetailItem components whose parent has the id "pt1", so the
 * selected tab is not persisted.
 */
public class TabSelectionDefaultingChangeFilter extends ComponentChangeFilter {

    /*
     * Reject all changes to the disclosed attribute of a showDetailItem
     * whose parent has the id "pt1". All other changes are accepted.
     */
    
    @Override
    public Result accept(ComponentChange componentChange,
                         UIComponent changeTargetComponent) {
        // Only a disclosed change on a tab directly under the component with id pt1 is rejected,
        // so tab selection there is not persisted and the default tab stays selected.
        if (changeTargetComponent instanceof RichShowDetailItem &&
                "pt1".equals(changeTargetComponent.getParent().getId()) &&
                componentChange instanceof AttributeComponentChange &&
                ((AttributeComponentChange)componentChange).getAttributeName().equals("disclosed")) {
            return Result.REJECT;
        }
        // Every other change, including other attributes of the same tabs, is still persisted.
        return Result.ACCEPT;
    }
}
