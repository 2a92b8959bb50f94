// Stand-in for the setup manager's launch parameters: source and mode, set by the caller.
package oracle.apps.setupHub.remoteApp.publicUi.bean;

public class SetupParameterBean {
    private String source;
    private String mode;

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }
}
