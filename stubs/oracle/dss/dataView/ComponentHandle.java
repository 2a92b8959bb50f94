// Stand-in for the data-visualization handle of the graph part under the pointer or click.
package oracle.dss.dataView;

public interface ComponentHandle {
}
