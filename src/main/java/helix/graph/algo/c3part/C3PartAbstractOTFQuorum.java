package helix.graph.algo.c3part;

import helix.graph.algo.c3part.aggregator.CCAggregator;
import helix.graph.algo.c3part.aggregator.CenteredAggregator;
import helix.graph.algo.c3part.aggregator.CliqueAggregator;
import helix.graph.algo.c3part.aggregator.DenseCCAggregator;
import helix.graph.algo.c3part.aggregator.NoSuchAggregatorException;
import helix.graph.algo.c3part.aggregator.NodeAggregator;
import helix.graph.algo.c3part.optimizer.ColorOptimizer;
import helix.graph.algo.c3part.optimizer.TerminalsStarColorOptimizer;
import helix.graph.model.GSet;
import helix.graph.model.Graph;
import helix.graph.model.Vertex;
import helix.graph.model.impl.RColorSet;
import helix.graph.model.impl.RVertexList;

import java.util.HashSet;
import java.util.Set;

/**
 * Adds a star vertex, labeled "*", to the data graph for the run. A tuple holding it at a position
 * matches any vertex there.
 */
abstract public class C3PartAbstractOTFQuorum extends C3PartAbstractOTF {
  
  protected Vertex starVertex_;
  
  
  protected static String HAS_CORE_NODE = "C3P_CoreNode";
  
  protected boolean hasCoreNode_(Graph graph) {
    for(Vertex vertex:graph.vertices())
      if (C3PartUtil.isCoreNode(vertex))
        return true;
    return false;
  }
  
  /**
   * A new star tuple on every call. A size of 3 gives [*, *, *].
   */
  protected RVertexList makeStarTuple_(Graph graph) {
    int tuple_size = tupleSize_(graph);
    RVertexList starTuple = new RVertexList();
    for(int i=0; i<tuple_size; ++i)
      starTuple.addVertex(starVertex_);
    return starTuple;
  }
  
  
  /*
   * test if v1 inlcuded in another v2, i.e :
   * 
   * for all i, either :
   *   - v1[i] == v2[i]
   *   - v1[i] != v2[i] AND v1[i] == *
   */
  protected boolean isIncluded_(Vertex v1, Vertex v2) {
    if (v1==v2)
      return false;
    RVertexList tuple1 = C3PartUtil.getNodes(v1);
    RVertexList tuple2 = C3PartUtil.getNodes(v2);
    int n = tuple1.size();
    
    for(int i=0; i<n; ++i) {
      Vertex u1 = tuple1.getVertex(i);
      if (u1 != tuple2.getVertex(i) && u1 != starVertex_)
        return false;
    }
    return true;
  }
  
  
  protected boolean isIncluded_(Vertex v1, Graph graph) {
    for(Vertex v2:graph.vertices())
      if (isIncluded_(v1,v2))  
        return true;
    return false;
    
  }
  
  /*
   * test if g1 inlcuded in another g2, i.e :
   * 
   * for all v in g1, there exists x in g2 such as isIncluded(v, x)
   */
  protected boolean isIncluded_(Graph g1, Graph g2) {
    if (g1==g2)
      return false;
    
    for(Vertex v:g1.vertices())
      if (!isIncluded_(v,g2))
        return false;
    return true;
    
  }
  
  
  /**
   * Vertices are collected first and removed afterwards, so the vertex set is not changed while it
   * is being iterated.
   */
  protected void cleanupIntra_(Graph graph) {
    GSet<Vertex> todelete = setFactory_.make();
    for(Vertex v1:graph.vertices())
      for(Vertex v2:graph.vertices())
        if (isIncluded_(v1,v2))
          todelete.add(v1);
    for(Vertex vertex:todelete)
      graph.removeVertex(vertex);
  }
  
  
  @Override
  protected GSet<Vertex> terminalNodes_(Vertex vertex, int color) {
    GSet<Vertex> result = super.terminalNodes_(vertex, color);
    
    // A full-star vertex takes every data vertex that carries the color as a terminal.
    if (C3PartUtil.isFullStar(vertex))
      for(Vertex v2:datagraph_.vertices())
        if (RColorSet.hasColor(v2, color))
          result.add(v2);
        
    // The star becomes a terminal while fewer than maxstar stars are used and the aggregator
    // accepts it.
    if (C3PartUtil.countStars(vertex)<options_.maxstar && nodeAggregator_.isAggregable(vertex, starVertex_)) {
      result.add(starVertex_);
    }
    
    return result;
  }
  

  /**
   * Non-null only for the CC and dense aggregators, which were built with this same set.
   */
  RColorSet multicolors_ = null;
  
  @Override
  protected Graph expandMultiGraph_(Graph graph, int color) {
    // Loads the colors of the graph being expanded into the shared set before terminals are
    // computed. The set stays shared with the aggregator, so one expansion uses it at a time.
    if (multicolors_!=null)
      synchronized (multicolors_) {
        multicolors_.setColors(RColorSet.getColors(graph));
        return super.expandMultiGraph_(graph, color);
      }
    return super.expandMultiGraph_(graph, color);
  }

  /***************************************************************************
   * override dense algorithm test and directly inspects
   * first, if core node exists : then looks for new and existing cliques
   * else, reuse dense algorithm : look if new components dominates of the ones previous found, and choose keeper  
   * @param graph
   * @param result
   */
  @Override
  protected boolean afterSplitGraphDFS_(Graph graph, Set<Graph> result) {
    // remove star nodes
    options_.compressor.flatten(graph);
    
    // remove vertices included in another one
    cleanupIntra_(graph);
    
    // not big enough for dense ! OVER
    if (graph.nbVertices()<options_.minsize)
      return false;
    
    // Tuples are reordered before the inclusion tests, which compare them position by position.
    this.reorderTuples_(graph);
    
    // mark coreness
    if (hasCoreNode_(graph))
      graph.set(HAS_CORE_NODE);
    
    
    // DENSE POST PROCESSING 
    if (!graph.has(HAS_CORE_NODE))
      for(Graph other:result)
        if (isIncluded_(graph, other))
          return false;
    

    Set<Graph> todelete = new HashSet<Graph>();
    for(Graph other:result) {
      // Graphs with a core node are never replaced by a later graph that includes them.
      if (other.has(HAS_CORE_NODE))
        continue;
      
      if (isIncluded_(other, graph))
        todelete.add(other);
    }
    result.removeAll(todelete);
    
    result.add(graph);
    return true;
  }
  
  
  @Override
  protected Graph initMultiGraph_() {
    Graph multigraph = super.initMultiGraph_();
    
    
    // add a star node when stars are allowed
    if (options_.maxstar>0) {
      // A star multinode is added only when stars are allowed.
      Vertex s = multigraph.addVertex();
      RColorSet.getColors(s);
      C3PartUtil.addNode(s, starVertex_);
    }
    return multigraph;
  }
  
  public C3PartAbstractOTFQuorum(Graph graph) {
    super(graph);
  }
  

  @Override
  protected boolean beforeRun_() {
    // The star vertex is added before super.beforeRun_, so it is already in the data graph when
    // setup runs.
    starVertex_ = datagraph_.addVertex();
    starVertex_.set("Label", "*");
    return super.beforeRun_();
  }
  
  @Override
  protected Set<Graph> run_() {
    Set<Graph> result = super.run_();
    // The star vertex is taken out of the data graph as soon as the run ends.
    datagraph_.removeVertex(starVertex_);
    return result;
  }
  
  @Override
  protected Set<Graph> afterRun_(Set<Graph> result) {
    // Tuples were already reordered in afterSplitGraphDFS_, so only the colors are shifted here.
    for(Graph graph:result) {
      shiftColors_(graph, -1);
    }
    return result;
  }
  
  @Override
  public NodeAggregator getAggregatorFor() {
    // Built once and then cached. The CC and dense aggregators share multicolors_ with
    // expandMultiGraph_.
    if (nodeAggregator_!=null)
      return nodeAggregator_;

    String impl = options_.nodeAggregatorName;
    

    if(C3PartOptions.CLIQUE_AGGREGATOR.compareToIgnoreCase(impl)==0)
      nodeAggregator_ = new CliqueAggregator(datagraph_, options_);
    else if(C3PartOptions.CENTER_AGGREGATOR.compareToIgnoreCase(impl)==0)
      nodeAggregator_ = new CenteredAggregator(datagraph_, options_);
    else if(C3PartOptions.CC_AGGREGATOR.compareToIgnoreCase(impl)==0) {
      multicolors_= new RColorSet();      
      nodeAggregator_ = new CCAggregator(datagraph_, options_, multicolors_);
    }
    else if(C3PartOptions.DENSE_AGGREGATOR.compareToIgnoreCase(impl)==0) {
      multicolors_= new RColorSet();
      nodeAggregator_ = new DenseCCAggregator(datagraph_, options_, multicolors_);
    }
    else
      throw new NoSuchAggregatorException("aggregator "+impl+" is not available for algo "+getClass().getSimpleName());
    return nodeAggregator_;

  }
  
  @Override
  public ColorOptimizer getOptimizerFor(Graph graph) {
    String impl = options_.optimizerName;
    // The local optimizer name selects the star-aware optimizer. Any other name is resolved by the
    // parent class.
    if (C3PartOptions.LOCAL_OPTIMIZER.compareToIgnoreCase(impl)==0)
      return new TerminalsStarColorOptimizer(this, datagraph_, graph);
    return super.getOptimizerFor(graph);
  }
  
  @Override
  protected void logAlgoInfo_() {
    super.logAlgoInfo_();

    options_.logger.info("maxstar:          "+options_.maxstar);
  }
  
}
