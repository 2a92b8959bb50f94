// Host stand-in: the suite's UI shell as the pages' data control (registered in
// DataControls.properties): its task operations are recorded by the operation bindings
// (Host.executed); the shell is dirty while the run has uncommitted changes.
package host;

public class UIShell extends oracle.jbo.server.ApplicationModuleImpl {
    public void closeMainTask() {
    }

    public void openMainTask() {
    }

    /** The pages' binding of openMainTask for a performance task. */
    public void openPerformanaceMainTask() {
    }

    public void navigate() {
    }

    public Boolean isDirty() {
        return Host.db().isDirty();
    }
}
