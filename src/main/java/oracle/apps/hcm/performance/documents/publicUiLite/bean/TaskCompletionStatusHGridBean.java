/*
 * Backs the tree-table variant of the task completion status view. isRendered serves as the
 * table's rendered check, and on its first run in a view with data it discloses the first
 * top-level node. It records initializedTreeState in view scope so later renders leave the user's
 * expansion alone. getTaskCompletionInfo merges the current row's task completion maps and fills
 * in zero counts and percentages for every known task code. getWarningMessage matches the graph
 * variant.
 */
package oracle.apps.hcm.performance.documents.publicUiLite.bean;

import java.util.HashMap;
import java.util.List;

import oracle.adf.view.rich.component.rich.data.RichTreeTable;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.apps.financials.commonModules.shared.common.model.utils.RowCountHelper;
import oracle.apps.fnd.applcore.log.AppsLogger;
import oracle.apps.hcm.talent.common.publicUi.util.PerformanceUIUtil;
import oracle.apps.hcm.talent.common.publicUi.util.TalentUIUtil;
import oracle.jbo.domain.Array;
import oracle.jbo.uicli.binding.JUCtrlHierBinding;
import oracle.jbo.uicli.binding.JUCtrlHierNodeBinding;

import org.apache.myfaces.trinidad.model.CollectionModel;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetTreeImpl;

public class TaskCompletionStatusHGridBean extends TaskCompletionStatusBaseBean {
    private RichTreeTable taskCompletionHGrid;

    /**
     * Rebuilt on every getTaskCompletionInfo call; holds the map returned for the most recent row.
     */
    HashMap taskCompInfo = null;
    
  
    public TaskCompletionStatusHGridBean() {
        super();
    }

    public boolean isRendered() {
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Entering TaskCompletionStatusHGridBean::isRendered method",
                             AppsLogger.FINER);
            // The table value is only read when the component has been bound through
            // setTaskCompletionHGrid.
            CollectionModel model = this.taskCompletionHGrid != null ? (CollectionModel)taskCompletionHGrid.getValue() : null;
            JUCtrlHierBinding wrappedData = model != null ? (JUCtrlHierBinding)model.getWrappedData() : null;
            // The view-scope flag is checked first, so once set, the tree state is never reset
            // again for this view.
            if (AdfFacesContext.getCurrentInstance().getViewScope().get("initializedTreeState") ==
                null && this.taskCompletionHGrid != null &&
                RowCountHelper.containsAtLeastOneRow(wrappedData.getViewObject())) {
                JUCtrlHierNodeBinding nodeBinding = wrappedData.getRootNodeBinding();
                List<JUCtrlHierNodeBinding> childNodes = nodeBinding.getChildren();
                if (childNodes.size() > 0) {
                    RowKeySet disclosedKeys = this.taskCompletionHGrid.getDisclosedRowKeys();
                    // An existing disclosed set is cleared so that only the first child ends up
                    // expanded; otherwise a new tree key set is tied to the table's model.
                    if (disclosedKeys != null) {
                        disclosedKeys.clear();
                    } else {
                        disclosedKeys = new RowKeySetTreeImpl();
                        disclosedKeys.setCollectionModel(model);
                    }
                    JUCtrlHierNodeBinding node = childNodes.get(0);
                    disclosedKeys.add(node.getKeyPath());
                    this.taskCompletionHGrid.setDisclosedRowKeys(disclosedKeys);
                    // The flag is stored only after a node was disclosed, so a tree with no
                    // children is checked again on later renders.
                    AdfFacesContext.getCurrentInstance().getViewScope().put("initializedTreeState",
                                                                            Boolean.TRUE);
                }
            }
            if (AppsLogger.isEnabled(AppsLogger.FINER))
                AppsLogger.write(this, "Leaving TaskCompletionStatusHGridBean::isRendered method",
                                 AppsLogger.FINER);
            // Always returns true; the method is used for its side effect on the disclosed rows,
            // not to hide the table.
            return true;
       
    }
   
    public HashMap getTaskCompletionInfo(){
        taskCompInfo = new HashMap<>();
        // Evaluated per row through the tree table's node variable; a null array returns an empty
        // map with no zero defaults.
        Array rawInfo = (Array)TalentUIUtil.evaluateEL("#{node.TaskCompletionStatusInfo}");

        if(rawInfo != null)
        {
            Object[] o = (Object[])rawInfo.getArray();
            HashMap m = null;
            if( (o != null) && (o.length > 0)) {
                // Maps are merged in array order, so a key that repeats takes its value from the
                // later map.
                for(int i =0; i < o.length ; i++){
                  m = (HashMap)o[i];
                  taskCompInfo.putAll(m);
                }
                HashMap m2 = null;
                // Fetch the task names if they have not been loaded yet
                if(taskNames == null){
                  // getTaskNames also stores into the field, so later rows reuse this list instead
                  // of querying again.
                  taskNames = getTaskNames();
                }               
                // Default missing task counts and percentages to zero
                if(taskNames != null) {
                  for (int j=0;j < taskNames.size(); j++) {
                    m2 = taskNames.get(j);
                    // Example: task codes A and B with merged info {A=2, A_PCNT=50} gain B=0 and
                    // B_PCNT=0, while A keeps its values.
                    if((taskCompInfo != null) && ! taskCompInfo.containsKey(m2.get("TaskCode"))){
                      taskCompInfo.put(m2.get("TaskCode"), 0);
                    }
                    if((taskCompInfo != null) && ! taskCompInfo.containsKey(m2.get("TaskCode")+ "_PCNT")){
                      taskCompInfo.put(m2.get("TaskCode")+ "_PCNT", 0);
                    }
                  }
                }                          
            }

        }
        return taskCompInfo;
    }
    
    
    public String  getWarningMessage(){
        String msg = "" ;
        String incompatiblePDs = (String)TalentUIUtil.evaluateEL("#{bindings.IncompatiblePerfDocs.inputValue}");
        String masterPD = (String)TalentUIUtil.evaluateEL("#{bindings.MasterPerfDoc.inputValue}") ;
        if(incompatiblePDs != null && !incompatiblePDs.isEmpty()){
            HashMap<String,Object> m = new HashMap<>() ;
            m.put("PD_MAIN", masterPD) ;
            m.put("PD_OTHER", incompatiblePDs.trim()) ;
            msg = PerformanceUIUtil.getMessage("HRA:::HRA_DIFFERENT_FLOW", m) ;
        }
        return msg ;
    }
    
    /**
     * Called by the page component binding; isRendered does nothing until this has stored a
     * non-null table.
     */
    public void setTaskCompletionHGrid(RichTreeTable taskCompletionHGrid) {
        this.taskCompletionHGrid = taskCompletionHGrid;
    }

    public RichTreeTable getTaskCompletionHGrid() {
        return taskCompletionHGrid;
    }
}
