// Stand-in for the ADF Business Components view object.
package oracle.jbo;

/**
 * Declares a subset of the real ViewObject's methods.
 */
public interface ViewObject extends RowSet {
    String getName();

    void setWhereClause(String whereClause);

    void defineNamedWhereClauseParam(String name, Object defaultValue, int[] indices);

    Object getNamedWhereClauseParam(String name);

    void setOrderByClause(String orderBy);

    void setSortBy(String sortBy);

    void removeNamedWhereClauseParam(String name);

    String getDefFullName();

    void clearCache();

    void setQueryOptimizerHint(String hint);

    void executeEmptyRowSet();
}
