/*
 * Groups multigraph vertices into pieces whose members are linked by edges of a single color, and
 * cuts the multigraph into subgraphs along those pieces. The subclass search in runMulti_ depends
 * on component__ and splitSetColor_. run_ first picks the multigraph: the input itself when
 * ismulti is set, or the single graph from a C3PartDTM run. It then shifts that graph's colors up
 * by one, asks runMulti_ for vertex sets, and splits the graph physically along them. setOptions
 * must run before run_, since it fixes the color list at 1-based values and sets mineltsize to 1.
 */
package helix.graph.algo.c3part;

import helix.graph.model.Edge;
import helix.graph.model.GSet;
import helix.graph.model.Graph;
import helix.graph.model.Vertex;
import helix.graph.model.impl.RColorSet;
import helix.graph.model.impl.RVertexList;
import helix.graph.util.IPermutation;

import java.util.Set;

public abstract class C3PartAbstractXFS extends C3PartAbstract
{
  /**
   * Depth-first flood limited to ones: it follows only edges that carry color, and reached serves
   * as both the visited marker and the result. A vertex outside ones is neither added nor
   * expanded, so the component never leaves ones.
   */
  protected final void component__(Vertex v, GSet<Vertex> ones, int color, GSet<Vertex> reached)
  {
    if( reached.contains(v) )
      return;

    if( !ones.contains(v) )
      return;

    reached.add(v);
    for(Edge e : v.edges())
    {
      if( !RColorSet.hasColor(e, color) )
        continue;

      Vertex u = e.getVertexTo(v);
      component__(u, ones, color, reached);
    }
  }
  
  /**
   * Returns a new set holding v and every vertex of ones it reaches, or an empty set when v is not
   * in ones.
   */
  protected final GSet<Vertex> component_(Vertex v, GSet<Vertex> ones, int color)
  {
    GSet<Vertex> comp = setFactory_.make();
    component__(v, ones, color, comp);
    return comp;
  }
  
  /**
   * Partitions gset into color-connected pieces; a start already covered by an earlier piece is
   * skipped, so no piece is recomputed. Example: gset {a,b,c} with only a-b carrying color gives
   * {{a,b},{c}}; single vertices are kept as pieces, and an empty gset gives an empty set.
   */
  protected Set<GSet<Vertex>> splitSetColor_(GSet<Vertex> gset, int color)
  {
    Set<GSet<Vertex>> pics = setFactory_.makeSuper();
    GSet<Vertex> pic;
    GSet<Vertex> pics_union = setFactory_.make();
    
    for(Vertex start : gset)
    {
      if( pics_union.contains(start) )
        continue;
      
      pic = component_(start, gset, color);
      pics_union.addAll(pic);
      pics.add(pic);    
    }
    
    return pics;
  }

  
  //////////////////////////////////////////////////////////////////////////////////////////////////
  // Basics functions
  // ----------------
  
  protected Graph makeMultigraph_()
  {
    // Only the first graph in the DTM result is used, and it runs with this algorithm's options,
    // so both use the same color order.
    C3PartDTM dtm = new C3PartDTM(datagraph_);
    dtm.setOptions(options_);
    // the C3PartDTM run also reorders the tuples, so the fragments need no reordering
    Graph m = dtm.run().iterator().next();
    // Moves the DTM colors onto the 1-based values that setOptions put in options.colors.
    shiftColors_(m, 1);
    return m;
  }

  /**
   * Gives each vertex that lacks a Nodes attribute a list holding only itself, so every vertex
   * carries one before the split.
   */
  protected void assertMultiNodes(Graph multigraph)
  {
    for( Vertex v : multigraph.vertices() )
      if( !v.has(C3PartUtil.Nodes) )
        v.set(C3PartUtil.Nodes, new RVertexList(v));
  }
  
  /**
   * Returns the vertex sets of the given multigraph to be cut out as separate subgraphs, using the
   * given options.
   */
  protected abstract Set<GSet<Vertex>> runMulti_(Graph multigraph, C3PartOptions options);
  
  @Override
  protected Set<Graph> run_()
  {
    Graph multigraph;
    
    if( options_.ismulti )
    {
      multigraph = datagraph_;
      assertMultiNodes(multigraph);
      // the input colors 0..k-1 become 1..k, as in makeMultigraph_
      shiftColors_(multigraph, 1);
    }        
    else
      multigraph = makeMultigraph_();
    
    // directly split components in the multi-graph
    Set<GSet<Vertex>> gsets = runMulti_(multigraph, options_);
    return multigraph.physicalSplit(gsets);
  }
  
  @Override
  public void setOptions(C3PartOptions options)
  {
    // Runs only when another optimizer was chosen. With user colors of size n the colors become
    // IPermutation(1, n). Otherwise a physical graph with 4 colors gives IPermutation(1, 3),
    // dropping color 0, and a multigraph with 4 colors gives IPermutation(1, 4).
    if( !options.optimizerName.equalsIgnoreCase(C3PartOptions.USER_OPTIMIZER) )
    {
      options.optimizerName = C3PartOptions.USER_OPTIMIZER;
      if( options.userColors!=null )
      {
        // we set the colors as given by user
        options.colors = new IPermutation(1, options.userColors.size());
      }
      else
      {
        // we remove color 0 if we deal with physical graphs
        int nb_colors = RColorSet.nbColors(datagraph_);
        options.colors = new IPermutation(1, nb_colors-(options.ismulti ? 0 : 1) );
      }
      
      options.logger.severe("xfs family algorithms do not use color optimizer (will be forced to " + options.colors + ")");
    }
    
    if( options.mineltsize!=1 )
    {
      options.mineltsize = 1;
      options.logger.severe("sorry... xfs family algorithms do not use the mineltsize option (will be forced to " + options.mineltsize + ")");
    }
    super.setOptions(options);
  }

  public C3PartAbstractXFS(Graph datagraph)
  {
    super(datagraph);
  }
}
