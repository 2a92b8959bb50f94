// Stand-in for the ADF Business Components database transaction: commit keeps and
// rollback restores the rows of the run's in-memory database.
package oracle.jbo.server;

import oracle.jbo.Transaction;

public interface DBTransaction extends Transaction {
}
