// Stand-in for the ADF Faces collection model: the Trinidad collection model, under the ADF name.
package oracle.adf.view.rich.model;

public abstract class CollectionModel extends org.apache.myfaces.trinidad.model.CollectionModel {
}
