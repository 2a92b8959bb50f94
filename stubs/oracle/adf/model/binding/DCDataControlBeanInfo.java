// Stand-in support: the EL properties of the data control stand-in, with ADF's capitalised
// "TransactionDirty" (#{bindings.XIterator.dataControl.TransactionDirty}).
package oracle.adf.model.binding;

import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class DCDataControlBeanInfo extends SimpleBeanInfo {
    public PropertyDescriptor[] getPropertyDescriptors() {
        try {
            // EL sees only these three properties, unlike ADF's data control, whose other getters
            // are properties too.
            return new PropertyDescriptor[] {
                new PropertyDescriptor("TransactionDirty", DCDataControl.class, "isTransactionDirty", null),
                new PropertyDescriptor("name", DCDataControl.class, "getName", null),
                new PropertyDescriptor("dataProvider", DCDataControl.class, "getDataProvider", null) };
        } catch (IntrospectionException e) {
            throw new IllegalStateException(e);
        }
    }
}
