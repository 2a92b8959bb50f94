package oracle.apps.hcm.performance.documents.checkInUi.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.adf.controller.binding.TaskFlowBindingAttributes;

/**
 * ADF managed bean class to hold task flow parameter details.
 */
public class ManageCheckInDocInitBean implements Serializable{
    @SuppressWarnings("compatibility:-2903522929346034844")
    private static final long serialVersionUID = 1L;
    /* In this map we will have one element per demo task flow where key will be taskflow suffix id 
     * and each key will map to another Map of the parameters needed by the TaskFlow. */
    Map<String,Map> demoTaskFlowParameters=new HashMap<String,Map>();
   
    /* A list of TaskFlowBinding which we will populate and create on the fly as per our needs. */    
    List<TaskFlowBindingAttributes> demoTaskFlowList=new ArrayList<TaskFlowBindingAttributes>();

    public void setDemoTaskFlowParameters(Map<String, Map> demoTaskFlowParameters) {
        this.demoTaskFlowParameters = demoTaskFlowParameters;
    }

    public Map<String, Map> getDemoTaskFlowParameters() {
        return demoTaskFlowParameters;
    }

    public void setDemoTaskFlowList(List<TaskFlowBindingAttributes> demoTaskFlowList) {
        this.demoTaskFlowList = demoTaskFlowList;
    }

    public List<TaskFlowBindingAttributes> getDemoTaskFlowList() {
        return demoTaskFlowList;
    }
}
