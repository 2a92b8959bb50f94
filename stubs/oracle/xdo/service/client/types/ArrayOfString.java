// Stand-in for the BI Publisher report service client's list of strings.
package oracle.xdo.service.client.types;

import java.util.ArrayList;
import java.util.List;

public class ArrayOfString {
    private final List<String> item = new ArrayList<String>();

    public List<String> getItem() {
        return item;
    }
}
