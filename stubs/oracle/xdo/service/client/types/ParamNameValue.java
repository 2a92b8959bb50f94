// Stand-in for the BI Publisher report service client's report parameter: a name and its values.
package oracle.xdo.service.client.types;

public class ParamNameValue {
    private String name;
    private ArrayOfString values;

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setValues(ArrayOfString values) {
        this.values = values;
    }

    public ArrayOfString getValues() {
        return values;
    }
}
