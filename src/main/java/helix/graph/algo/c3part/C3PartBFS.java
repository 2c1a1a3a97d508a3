/*
 * Starts from one part holding every multigraph vertex and refines it in full passes. Each pass
 * splits every part into color-connected pieces, one color at a time in options order, and drops
 * pieces smaller than minsize. Passes repeat until one returns the same set of parts.
 */
package helix.graph.algo.c3part;

import helix.graph.model.GSet;
import helix.graph.model.Graph;
import helix.graph.model.Vertex;

import java.util.Set;

public class C3PartBFS extends C3PartAbstractXFS
{
  /////////////////////////////////////////
  // Unweighted 3-partition algorithm
  // --------------------------------
  
  protected Set<GSet<Vertex>> refineColor_(Set<GSet<Vertex>> parts, int color)
  {
    // Each input part becomes its pieces for color; pieces under minsize are dropped, so a part
    // that is entirely too small disappears.
    Set<GSet<Vertex>> newparts = setFactory_.makeSuper();
    
    for( GSet<Vertex> gset : parts )
    {
      Set<GSet<Vertex>> pics = splitSetColor_(gset, color);
            
      for( GSet<Vertex> s : pics )
        if( s.size()>=options_.minsize )
          newparts.add(s);
    }
    
    return newparts;
  }
  
  protected Set<GSet<Vertex>> refine_(Set<GSet<Vertex>> parts)
  {
    // The output of each color is the input to the next, so a later color splits pieces an earlier
    // one made.
    for( Integer color : options_.colors )
      parts = refineColor_(parts, color);
    
    return parts;
  }

  @Override
  protected Set<GSet<Vertex>> runMulti_(Graph multigraph, C3PartOptions options)
  {    
    // The given options are used for this run and options_ is restored afterward.
    C3PartOptions oldoptions = options_;
    options_ = options;
    
    Set<GSet<Vertex>> parts = setFactory_.makeSuper();

    GSet<Vertex> gset = setFactory_.make();
    gset.addIterable(multigraph.vertices());
    parts.add(gset);
    Set<GSet<Vertex>> lastparts = null;
    // Full passes repeat until one leaves the parts themselves unchanged: a part may lose pieces
    // smaller than minsize and still count the same.
    while( !parts.equals(lastparts) )
    {
      lastparts = parts;
      parts = refine_(parts);
    }
      
    options_ = oldoptions;
    return parts;
  }
  
  public C3PartBFS(Graph datagraph)
  {
    super(datagraph);
  }

}
