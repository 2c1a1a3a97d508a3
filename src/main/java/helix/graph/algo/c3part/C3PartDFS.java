/*
 * Splits the full multigraph vertex set recursively. At each level the first color in options
 * order that cuts the set into more than one piece is used, and each piece is handled the same
 * way. A set that no color cuts is kept if it has at least minsize vertices.
 */
package helix.graph.algo.c3part;

import helix.graph.model.GSet;
import helix.graph.model.Graph;
import helix.graph.model.Vertex;

import java.util.Set;

public class C3PartDFS extends C3PartAbstractXFS 
{
  protected void splitClassDFS_(GSet<Vertex> gset, Set<GSet<Vertex>> parts)
  {
    for( Integer color : options_.colors )
    {
      Set<GSet<Vertex>> pics = splitSetColor_(gset, color);
      // An empty set yields zero pieces, so it returns here and adds nothing. A set whose every
      // color gives one piece falls through to the terminal case.
      if( pics.size()!=1 )
      {
        for( GSet<Vertex> s : pics )
          splitClassDFS_(s, parts);
        
        return;
      }
    }

    //terminal case 
    if( gset.size()>=options_.minsize )
      parts.add(gset);
  }
  
  
  @Override
  protected Set<GSet<Vertex>> runMulti_(Graph multigraph, C3PartOptions options)
  {
    C3PartOptions oldoptions = options_;
    options_ = options;
    
    // let's establish a list of start vertices
    GSet<Vertex> gset = setFactory_.make();
    gset.addIterable(multigraph.vertices());
    
    // create the array of vertices and compute the connected components
    Set<GSet<Vertex>> parts = setFactory_.makeSuper();
    splitClassDFS_(gset, parts);
    
    options_ = oldoptions;
    return parts;
  }

  public C3PartDFS(Graph datagraph)
  {
    super(datagraph);
  }
  
}
