/*
 * Quorum variant that builds star nodes locally during expansion. After the inherited expansion, a
 * configurable lookahead connector picks cores. Each core gets a star node: a tuple of stars
 * ending in that core, linked by expansion-color edges to the vertices built on the core and its
 * neighbors. Splitting first turns compressed aliases of star-bearing roots into physical
 * vertices, then uses a star-aware component visitor. A positive mincore forces the color path
 * connector and adds a core count check before each split.
 */
package helix.graph.algo.c3part;

import helix.graph.algo.c3part.aggregator.NoSuchAggregatorException;
import helix.graph.algo.c3part.lookahead.AllPathConnector;
import helix.graph.algo.c3part.lookahead.ColorPathConnector;
import helix.graph.algo.c3part.lookahead.FullColorConnector;
import helix.graph.algo.c3part.lookahead.LookaheadConnector;
import helix.graph.algo.c3part.lookahead.OneWayPathConnector;
import helix.graph.algo.c3part.lookahead.TwoWayPathConnector;
import helix.graph.algo.c3part.visitor.CCStarByColorVisitor;
import helix.graph.model.GSet;
import helix.graph.model.Graph;
import helix.graph.model.Vertex;
import helix.graph.model.impl.RColorSet;
import helix.graph.model.impl.RVertexList;

import java.util.Iterator;
import java.util.Set;

abstract public class C3PartAbstractOTFQLocal extends C3PartAbstractOTFQuorum {

  protected LookaheadConnector lookahead_;
  
  
  /**
   * Matches the lookahead name case-insensitively; a positive mincore overrides the name, and an
   * unknown name throws NoSuchAggregatorException.
   */
  protected LookaheadConnector getLookaheadFor() {
    // a minimum core requirement forces the color path lookahead
    if (options_.mincore>0)
      return ColorPathConnector.getInstance();
    
    String impl = options_.lookaheadName;
    
    if(C3PartOptions.FULLCOLOR_LOOKAHEAD.compareToIgnoreCase(impl)==0)
      return FullColorConnector.getInstance();
  
    if(C3PartOptions.ALLPATH_LOOKAHEAD.compareToIgnoreCase(impl)==0)
      return AllPathConnector.getInstance();
    
    if(C3PartOptions.ONEWAYPATH_LOOKAHEAD.compareToIgnoreCase(impl)==0)
      return OneWayPathConnector.getInstance();
    
    if(C3PartOptions.TWOWAYPATH_LOOKAHEAD.compareToIgnoreCase(impl)==0)
      return TwoWayPathConnector.getInstance();
    
    throw new NoSuchAggregatorException("lookahead "+impl+" is not available for algo "+getClass().getSimpleName());
    
  }
  
  
  @Override
  protected Set<Graph> splitGraphColor_(Graph graph, int color) {
    int colorindex = C3PartUtil.getOptimizer(graph).getColorIndex(color);
    // Red stars are copied into every component, and a copy keeps no aliases: those become
    // physical vertices first.
    for(Vertex vertex:setFactory_.make(graph.vertices()))
      if (C3PartUtil.getNodes(vertex).getVertex(colorindex)==starVertex_ && options_.compressor.isRoot(vertex))
        for(Vertex alias:setFactory_.make(options_.compressor.getAliases(vertex)))
          options_.compressor.expandVertex(alias, graph);
    return graph.physicalSplit((new CCStarByColorVisitor(graph, color, colorindex, starVertex_)).traverse().getComponents());
  }
  
  @Override
  protected Graph expandMultiGraph_(Graph graph, int color) {
    Graph multigraph = super.expandMultiGraph_(graph, color);
    if (multigraph.nbVertices() == 0)// pathological case when color not in muligraph
    	return multigraph;
    
    Iterator<Vertex> it = graph.vertices().iterator();
    // When the graph's first vertex is a full star, the plain expansion is returned without star
    // nodes.
    if (it.hasNext() && C3PartUtil.isFullStar(it.next()))
      return multigraph;
    
    // star only if small delta
    int tuple_size = tupleSize_(graph);
    // A star node holds tuple_size stars, so none are built when that exceeds maxstar; e.g.
    // maxstar 2 and tuple size 3 return the plain expansion.
    if (tuple_size>options_.maxstar)
      return multigraph;
    
    // Star nodes are linked through the genes of physical vertices, so aliases are expanded
    // until the multigraph is compressed again.
    options_.compressor.expand(multigraph);
    GSet<Vertex> lastNodes = setFactory_.make();
    // Each vertex becomes a son of its last data node, except star tails, so a core can reach the
    // vertices built on it or on its neighbors.
    for(Vertex vertex:multigraph.vertices()) {
      Vertex last = C3PartUtil.getLastNode(vertex);
      if (last==starVertex_)
        continue;
      lastNodes.add(last);
      C3PartUtil.addSon(last, vertex);
    }
    
    // star stuff
    GSet<Vertex> cores = null;
    // The mincore path uses the color path connector directly, matching getLookaheadFor.
    if (options_.mincore>0)
      cores = ColorPathConnector.getInstance().getLookahead(datagraph_, multigraph, color);
    else
      cores = this.lookahead_.getLookahead(datagraph_, multigraph, color);
    
    GSet<Vertex> starnodes = this.setFactory_.make();
    // Every star node gets its own klone of the star tuple before its core is appended.
    RVertexList tuple = this.makeStarTuple_(graph);
    for(Vertex core:cores) {
      Vertex v = multigraph.addVertex();
      v.set(C3PartUtil.Nodes, tuple.klone());
      C3PartUtil.getNodes(v).addVertex(core);
      RColorSet.getColors(v).orColors(RColorSet.getColors(core));
      starnodes.add(v);
      // Registering the star node as the core's son lets the linking pass below connect it like
      // the other vertices built on that core.
      C3PartUtil.addSon(core, v);
    }
    
    GSet<Vertex> neighbors = setFactory_.make();
    for(Vertex vertex:cores) {
      neighbors.clear();
      neighbors.addIterable(C3PartUtil.getSons(vertex));
      for(Vertex vertex2:vertex.neighbors())
        if (C3PartUtil.hasSon(vertex2))
          neighbors.addIterable(C3PartUtil.getSons(vertex2));
      
      // Every son of a core, the star node included, is linked with the expansion color to every
      // other son of the core and of its neighbors; skipping neighbor==son avoids self-loops.
      for(Vertex son:C3PartUtil.getSons(vertex)) {
      	for(Vertex neighbor:neighbors) {
      		if (neighbor==son)
      			continue;
      		RColorSet.getColors(multigraph.assertEdge(neighbor, son)).setColor(color);
      	}
      }
    }
    
    
    // clean again
    C3PartUtil.removeSons(lastNodes);
    C3PartUtil.removeSons(cores);
    options_.compressor.compress(multigraph, options_.debug.getLogger());
    return multigraph;
  }
  
  
  @Override
  protected boolean beforeSplitGraphDFS_(Graph graph) {
    if (!super.beforeSplitGraphDFS_(graph))
      return false;
    
    // minimum cores test
    if (options_.mincore>0) {
      // Counts core nodes among the compressor's vertices, stopping at mincore; fewer than mincore
      // rejects the graph before splitting.
      int nb = 0; 
      for(Vertex vertex:options_.compressor.getVertices(graph)) {
      	if (C3PartUtil.isCoreNode(vertex))
          ++nb;
        if (nb>=options_.mincore)
          break;          
        
      }
      // we don't have minimum elts
      if (nb<options_.mincore)
        return false;
    }
    
    
    
    return true;
  }
  

  public C3PartAbstractOTFQLocal(Graph graph) {
    super(graph);
  }
  
  @Override
  protected boolean beforeRun_() {
    // The lookahead is fixed once per run, before the parent setup, so an unknown name fails here
    // rather than during an expansion.
    lookahead_ = getLookaheadFor();
    return super.beforeRun_();
  }
  
  
  @Override
  protected void logAlgoInfo_() {
    super.logAlgoInfo_();
    options_.logger.info("mincore:          "+options_.mincore);
    options_.logger.info("lookahead_class:  "+lookahead_.getClass().getSimpleName());
  }

}
