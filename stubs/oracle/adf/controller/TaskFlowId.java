// Stand-in for the ADF task flow id: the definition document and the flow's id in it,
// written "document#id".
package oracle.adf.controller;

public class TaskFlowId {
    private final String documentName;
    private final String localTaskFlowId;

    public TaskFlowId(String documentName, String localTaskFlowId) {
        this.documentName = documentName;
        this.localTaskFlowId = localTaskFlowId;
    }

    /** "document#id"; an id without '#' names the document only. */
    public static TaskFlowId parse(String id) {
        if (id == null) {
            throw new IllegalArgumentException("no task flow id");
        }
        int hash = id.indexOf('#');
        return hash >= 0 ? new TaskFlowId(id.substring(0, hash), id.substring(hash + 1)) :
               new TaskFlowId(id, null);
    }

    public String getDocumentName() {
        return documentName;
    }

    public String getLocalTaskFlowId() {
        return localTaskFlowId;
    }

    public String getFullyQualifiedName() {
        return documentName + "#" + localTaskFlowId;
    }

    public boolean equals(Object o) {
        return o instanceof TaskFlowId && getFullyQualifiedName().equals(((TaskFlowId)o).getFullyQualifiedName());
    }

    public int hashCode() {
        return getFullyQualifiedName().hashCode();
    }

    public String toString() {
        return getFullyQualifiedName();
    }
}
