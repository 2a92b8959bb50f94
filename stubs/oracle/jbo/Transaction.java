// Stand-in for the ADF Business Components transaction.
package oracle.jbo;

public interface Transaction {
    void commit();

    void rollback();

    /** Validates the pending changes (the in-memory rows have no rules to break). */
    void validate();
}
