// Stand-in for the BI Publisher report service client's list of report parameters.
package oracle.xdo.service.client.types;

import java.util.ArrayList;
import java.util.List;

public class ArrayOfParamNameValue {
    private final List<ParamNameValue> item = new ArrayList<ParamNameValue>();

    public List<ParamNameValue> getItem() {
        return item;
    }
}
