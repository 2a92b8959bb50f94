// Stand-in for the graph constants: how bubble markers are sized.
package oracle.dss.graph;

public interface GraphConstants {
    enum BubbleMarkerSizing { VIRTUAL }
}
