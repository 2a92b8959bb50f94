// Stand-in for the ADF task flow context: its data is dirty when the run has changed rows in
// the in-memory database (the transaction of the task flow).
package oracle.adf.controller;

import host.Host;

public class TaskFlowContext {
    /**
     * This stays true after a commit here, because commit keeps the change list; ADF reports only
     * uncommitted changes.
     */
    public boolean isDataDirty() {
        return !Host.db().changes().isEmpty();
    }
}
