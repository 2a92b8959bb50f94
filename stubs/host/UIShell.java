// Host stand-in: the suite's UI shell as the pages' data control (registered in
// DataControls.properties): its task and navigation operations take the pages' parameters
// and are recorded by the operation bindings (Host.executed); the shell is dirty while the
// run has uncommitted changes.
package host;

public class UIShell extends oracle.jbo.server.ApplicationModuleImpl {
    public void closeMainTask(Object... parameters) {
    }

    public void openMainTask(Object... parameters) {
    }

    /** The pages' binding of openMainTask for a performance task. */
    public void openPerformanaceMainTask(Object... parameters) {
    }

    public void navigate(Object... parameters) {
    }

    public void globalMenuNavigate(Object... parameters) {
    }

    public void navigatePortraitCompare(Object... parameters) {
    }

    public void navigateToManagerEvals(Object... parameters) {
    }

    public void discloseRegionalTask(Object... parameters) {
    }

    public void collapseContextualArea(Object... parameters) {
    }

    public void expandContextualArea(Object... parameters) {
    }

    public void displayZeroWidthContextualArea(Object... parameters) {
    }

    public void displayDefaultWidthContextualArea(Object... parameters) {
    }

    public Boolean isDirty() {
        return Host.db().isDirty();
    }
}
