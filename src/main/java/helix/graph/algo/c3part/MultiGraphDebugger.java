package helix.graph.algo.c3part;

import helix.graph.algo.c3part.compressor.MultiGraphCompressor;
import helix.graph.algo.c3part.compressor.MultiIdentCompressor;
import helix.graph.model.Graph;
import helix.graph.model.Vertex;
import helix.graph.model.impl.RColorSet;
import helix.graph.model.impl.RVertexList;

/** Detect errors in a promoted Multigraph. */
public class MultiGraphDebugger
{
  /** Internal compressor. */
  private static final MultiGraphCompressor compress_ = new MultiIdentCompressor() ;

  /* Build the vertex string for the printout. */
  private static String printNode_(Vertex v)
  {
    // Output looks like "[a b ]", with a space after each node.
    StringBuffer buf = new StringBuffer();
    RVertexList  nodes = C3PartUtil.getNodes(v);

    buf.append("[");
    for (Vertex w : nodes)
      buf.append(w + " ");
    buf.append("]");

    return buf.toString();
  }


  private static String getNodeType_(Vertex v)
  {
    // Root is tested before alias, so a vertex that is both is reported as Root.
    if (compress_.isRoot(v))
      return "Root   " ;

    if (compress_.isAlias(v))
      return "Alias  " ;

    return "Normal " ;
  }

  /** Print a node and its aliases, if alias is true.
   */
  public static void printNode(Vertex v, String level, boolean alias)
  {
    // Print current node, agglomerated or root.
    System.err.println(level+" "+getNodeType_(v)+": " + printNode_(v)) ;

    // Print aliases agglomerations
    if (alias)
      for (Vertex a : C3PartUtil.getAliases(v))
        System.err.println(level+" "+getNodeType_(a)+": " + printNode_(a)) ;
  }

  /** View the differences between the 2 most promoted vertices u and v.
    in the directed edge = <u,v> and not <v,u>.

    @return 1 on error, 0 on no error.
  */
  public static int checkColors(Vertex u, Vertex v, String level, boolean fix)
  {
    // Colors stored on the directed edge u to v. Changing this object changes the edge itself.
    RColorSet colorsuv = RColorSet.getColors(u.getEdgeTo(v)) ;
    // The pseudo colors of <v,u>, as fixColors(u, v) stores them.
    RColorSet pseudovu = C3PartUtil.getPseudoColors(v, u) ;

    if (! colorsuv.equals(pseudovu))
      {
        System.err.println("+ [MultiGraphDebugger] "+level+" Invalid Edge color from : " + printNode_(u) +
                           " to : "                                     + printNode_(v) );

        System.err.println("+ [MultiGraphDebugger] "+level+" Edge colors : "            + colorsuv +
                           " Pseudo colors : "                  + pseudovu +
                           " True colors : "  + C3PartUtil.getTrueColors(v, u) );

        // Copies the expected colors onto the edge. Without fix the mismatch is only reported.
        if (fix)
          colorsuv.setColors(pseudovu) ;

        return 1 ;
      }

    return 0 ;
  }

  /** Check colors on the whole graph.
  @param g    [in] graph to be checked.
  @param fix  [in] fix it.
  */
  public static int checkColors(Graph g, String level, boolean fix)
  {
    // Counts every ordered pair (v, w), with w a neighbor of v, whose edge colors differ from the
    // pseudo colors.
    int errors = 0 ;

    // For each vertex v of the graph
    for (Vertex v : g.vertices())
      // For each neighbor w of v, treat the edge <v,w>
      for (Vertex w : v.neighbors())
        errors += checkColors(v, w, level, fix) ;

    return errors ;
  }

  /** Store the correct colors on u <-> edge <-> v. */
  public static void fixColors(Vertex u, Vertex v)
  {
    // Get the edge <u,v>
    RColorSet colorsv = RColorSet.getColors(u.getEdgeTo(v)) ;

    // Set colors from pseudo colors
    colorsv.setColors(C3PartUtil.getPseudoColors(v, u)) ;
  }

  /** Store the correct colors on each edge of the graph.
  */
  public static void fixColors(Graph g)
  {
    for(Vertex v : g.vertices())
      for(Vertex w : v.neighbors())
        fixColors(v, w) ;
  }

}
