/*
 * Quorum variant whose color split uses a super-star component visitor and whose pre-split check
 * skips tuple positions held by the star vertex.
 */
package helix.graph.algo.c3part;

import helix.graph.algo.c3part.visitor.CCSuperStarByColorVisitor;
import helix.graph.model.GSet;
import helix.graph.model.Graph;
import helix.graph.model.Vertex;
import helix.graph.model.impl.RVertexList;

import java.util.Set;

public abstract class C3PartAbstractOTFQGlobal extends C3PartAbstractOTFQuorum {
  
  @Override
  protected Set<Graph> splitGraphColor_(Graph graph, int color) {
    // The visitor needs the color's position in the tuple, which the optimizer attached to the
    // graph supplies.
    int colorindex = C3PartUtil.getOptimizer(graph).getColorIndex(color);
    return graph.physicalSplit((new CCSuperStarByColorVisitor(graph, color, colorindex, starVertex_)).traverse().getComponents());
  }

  @Override
  protected boolean beforeSplitGraphDFS_(Graph graph) {
    if (graph.nbVertices()==0) 
      return false;

    GSet<Vertex> vertices_in_tuple = setFactory_.make();

    // Star positions are read from the first vertex only, and unlike the base check no color test
    // filters the counted vertices; an empty graph fails earlier.
    RVertexList tuple = C3PartUtil.getNodes(graph.vertices().iterator().next());
    int tuple_size = tupleSize_(graph);

    for(int i=0; i<tuple_size; i++) {
      if (tuple.getVertex(i)==starVertex_)
        continue;      

      vertices_in_tuple.clear();
      for(Vertex vertex:options_.compressor.getVertices(graph)) {
        vertices_in_tuple.add(C3PartUtil.getNodes(vertex).getVertex(i));
        if (vertices_in_tuple.size()>=options_.mineltsize)
          break;
      }
      // we don't have minimum elts
      if (vertices_in_tuple.size()<options_.mineltsize)
        return false;
    }
    return true;
  }
  

  public C3PartAbstractOTFQGlobal(Graph graph) {
    super(graph);
  }
  
}
