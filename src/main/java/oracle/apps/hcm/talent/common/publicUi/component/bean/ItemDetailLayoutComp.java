/*
 * Backing class for a declarative item-detail layout component that keeps the binding to its
 * detail grid row through a plain getter and setter.
 */
package oracle.apps.hcm.talent.common.publicUi.component.bean;

import oracle.adf.view.rich.component.rich.fragment.RichDeclarativeComponent;
import oracle.adf.view.rich.component.rich.layout.RichGridRow;

public class ItemDetailLayoutComp extends RichDeclarativeComponent {
    private RichGridRow itemDetailRow;

    public void setItemDetailRow(RichGridRow itemDetailRow) {
        this.itemDetailRow = itemDetailRow;
    }

    public RichGridRow getItemDetailRow() {
        return itemDetailRow;
    }
}
