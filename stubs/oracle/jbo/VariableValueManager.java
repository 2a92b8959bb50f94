// Stand-in for the bind-variable manager of an ADF Business Components row set: its variables
// are the row set's named where-clause parameters.
package oracle.jbo;

public class VariableValueManager {
    private final RowSet rowSet;

    public VariableValueManager(RowSet rowSet) {
        this.rowSet = rowSet;
    }

    public void setVariableValue(String name, Object value) {
        rowSet.setNamedWhereClauseParam(name, value);
    }
}
