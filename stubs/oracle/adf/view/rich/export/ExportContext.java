// Stand-in for the ADF Faces export context: the state of one export of a table or tree.
package oracle.adf.view.rich.export;

public class ExportContext {
}
