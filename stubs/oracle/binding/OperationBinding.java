// Stand-in for the ADF binding-layer operation binding.
package oracle.binding;

import java.util.List;
import java.util.Map;

public interface OperationBinding extends ControlBinding {
    Map getParamsMap();

    Object execute();

    Object getResult();

    List getErrors();
}
