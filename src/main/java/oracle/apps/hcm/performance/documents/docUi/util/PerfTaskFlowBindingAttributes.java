package oracle.apps.hcm.performance.documents.docUi.util;

import oracle.adf.controller.binding.TaskFlowBindingAttributes;

/**
 * Task flow binding attributes of a performance document region, with the title shown for it.
 */
public class PerfTaskFlowBindingAttributes extends TaskFlowBindingAttributes {
    /**
     * Title shown for the region; null until it is set.
     */
    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
