// Stand-in for the ADF Business Components transaction.
package oracle.jbo;

public interface Transaction {
    void commit();

    void rollback();
}
