// Stand-in for the ADF controller context: the current view port of the run.
package oracle.adf.controller;

public class ControllerContext {
    private static final ControllerContext INSTANCE = new ControllerContext();
    private final ViewPortContext viewPort = new ViewPortContext();

    public static ControllerContext getInstance() {
        return INSTANCE;
    }

    public ViewPortContext getCurrentViewPort() {
        return viewPort;
    }
}
