/*
 * Partitions a graph on the fly, one color at a time. An initial multigraph is built from the
 * optimizer's first color. A depth-first recursion then asks the optimizer attached to each graph
 * for colors. A color the graph already carries splits it into components. A color it lacks makes
 * the graph expand first, with each multigraph vertex gaining a new vertex per terminal data
 * vertex, linked through temporary son lists. Graphs still large enough when their optimizer runs
 * out are collected, then tuple-reordered and color-shifted by afterRun_, and subclasses change
 * splitting, terminals and checks through the protected hooks.
 */
package helix.graph.algo.c3part;

import helix.graph.algo.c3part.optimizer.ColorOptimizer;
import helix.graph.algo.c3part.preprocessor.Chromatizer;
import helix.graph.algo.c3part.preprocessor.MultiGraphCloser;
import helix.graph.algo.c3part.visitor.CCByColorVisitor;
import helix.graph.model.Edge;
import helix.graph.model.GSet;
import helix.graph.model.Graph;
import helix.graph.model.Vertex;
import helix.graph.model.impl.RColorSet;
import helix.graph.model.impl.RObject;

import java.util.HashSet;
import java.util.Set;

public abstract class C3PartAbstractOTFBasic extends C3PartAbstract {
  
  /**
   * Finds the connected components for color with CCByColorVisitor and turns them into separate
   * graphs via physicalSplit; a single component comes back as a set of one, which splitGraphDFS_
   * treats as no split.
   */
  protected Set<Graph> splitGraphColor_(Graph graph, int color) {
    return graph.physicalSplit((new CCByColorVisitor(graph, color).traverse()).getComponents());
  }
  

  protected GSet<Vertex> terminalNodes_(Vertex vertex, int color) {
    return nodeAggregator_.getTerminals(vertex, color);
  }
  
  /**
   * Adds to multigraph a vertex copied from vertex, merges the terminal's colors into it and
   * appends the terminal through addNode, leaving vertex itself unchanged.
   */
  protected Vertex expandNode_(Vertex vertex, Vertex expl, Graph multigraph) {
    RColorSet colors_expl = RColorSet.getColors(expl);
    Vertex v_new = multigraph.addVertex();
    v_new.copy(vertex);
    RColorSet.getColors(v_new).orColors(colors_expl);
    C3PartUtil.addNode(v_new, expl);
    return v_new;
  }
  
  protected Graph expandMultiGraph_(Graph graph, int color) {    
    Graph multigraph = graphFactory_.make();
    multigraph.copy(graph);
    
    // info stuff
    RColorSet.getColors(multigraph).setColor(color);
    
    GSet<Vertex> exploreds = setFactory_.make();
    GSet<Vertex> neighbors = setFactory_.make();
    // Son lists are state shared across iterations: a new vertex links to sons already registered
    // for its neighbors, for itself and for the terminal, so the edges produced depend on the
    // order of graph.vertices().
    for(Vertex vertex:graph.vertices()) {

      RColorSet v_colorset = RColorSet.getColors(vertex);
      GSet<Vertex> v_exploreds = terminalNodes_(vertex, color);
      exploreds.addAll(v_exploreds);

      for(Vertex expl:v_exploreds) {

        RColorSet colors_expl = RColorSet.getColors(expl);

        Vertex v_new = expandNode_(vertex, expl, multigraph);
        
        for(Edge edge:vertex.edges()) {
          // copy edges towards the sons of each neighbor
          Vertex vertex2 = edge.getVertexTo(vertex);
          for(Vertex son:C3PartUtil.getSons(vertex2)) {
            multigraph.addEdge(v_new, son).copy(edge);
          }
        }

        // link node to explored vertex sons
        for(Vertex son:C3PartUtil.getSons(vertex))
          RColorSet.getColors(multigraph.addEdge(v_new, son)).setColors(v_colorset);

        // link node to explorateur sons
        neighbors.clear();
        neighbors.addIterable(C3PartUtil.getSons(expl));
        for(Vertex son2:expl.neighbors())
          if (C3PartUtil.hasSon(son2))
            neighbors.addIterable(C3PartUtil.getSons(son2));
        // These edges carry only the expansion color, while the edges to vertex's own sons above
        // take vertex's full color set.
        for(Vertex son2:neighbors)
          RColorSet.getColors(multigraph.assertEdge(v_new, son2)).setColor(color);

        // A new vertex is passed on as a son only by a vertex that has colors, and only by a
        // terminal that has the current color.
        if (!v_colorset.isEmpty())
          C3PartUtil.addSon(vertex, v_new);

        if (colors_expl.hasColor(color))
          C3PartUtil.addSon(expl, v_new);

        exploreds.add(expl);
      }
    }

    // Son lists are scaffolding for this one expansion and are cleared for every explored terminal
    // before returning.
    C3PartUtil.removeSons(exploreds);
    
    // Without deltaShuf the expansion ends here; otherwise MultiGraphCloser and Chromatizer
    // post-process it, bounded by the data graph's highest color.
    if (options_.deltaShuf==null)
      return multigraph;
    
    // shuffle if possible
    RColorSet colors = RColorSet.getColors(multigraph);
    int max = RColorSet.getColors(datagraph_).maxColor();
    
    new MultiGraphCloser(options_.deltaShuf, max).run(multigraph);
    new Chromatizer(colors, max, options_.deltaShuf).run(multigraph);
    
    return multigraph;

  }
  
  /**
   * Rejects a graph when some tuple position holds fewer than mineltsize distinct colored data
   * vertices among the compressor's vertices, stopping each scan once the minimum is met; e.g.
   * mineltsize 2 with every multinode holding the same vertex at position 0 gives a set of size 1
   * and false.
   */
  protected boolean beforeSplitGraphDFS_(Graph graph) {
    GSet<Vertex> vertices_in_tuple = setFactory_.make();
    int tuple_size = tupleSize_(graph);

    for(int i=0; i<tuple_size; i++) {
      vertices_in_tuple.clear();
      for(Vertex vertex:options_.compressor.getVertices(graph)) {
        Vertex u = C3PartUtil.getNodes(vertex).getVertex(i);
        if (RColorSet.hasColors(u))
          vertices_in_tuple.add(u);
        if (vertices_in_tuple.size()>=options_.mineltsize)
          break;
      }
      // we don't have minimum elts
      if (vertices_in_tuple.size()<options_.mineltsize)
        return false;
    }
    return true;
  }
  
  /**
   * Accepts a graph only if the compressor counts at least minsize vertices in it.
   */
  protected boolean afterSplitGraphDFS_(Graph graph, Set<Graph> result) {
    // not currently valid
    if (options_.compressor.nbVertices(graph)<options_.minsize)
      return false;
    result.add(graph);
    options_.debug.log("@ After Stock OTF : "+result.size()+" "+graph.nbVertices());
    return true;
  }
  

  /***************************************************************************
   * OK, a little bit hacky:
   * when run through DFS, find subgraph.
   * it may happen that no edges remains -- in this case, the graph will be empty
   * it may happens that no valid optimizers exists.
   * @param graph
   * @param result
   */
  protected void splitGraphDFS_(Graph graph, Set<Graph> result) {
    // desallocate previous optimizer if still there
    C3PartUtil.getOptimizer(graph).giveup();
    // also, check for obvious error -- no edges
    if (!beforeSplitGraphDFS_(graph)) {
      // A graph failing the precheck is emptied rather than kept, and nothing reaches result.
      graph.clear();
      return;
    }
    
    ColorOptimizer optim = getOptimizerFor(graph);
    // Attaching the optimizer to the graph lets later steps, such as the color index lookups in
    // subclass splits, read it from the graph.
    C3PartUtil.setOptimizer(graph, optim);
    while(optim.hasNext()) {
      int color = optim.next();
      
      // A single component replaces graph and the same optimizer moves to its next color, while
      // several components each restart the recursion with their own optimizer.
      if (RColorSet.hasColor(graph, color)) {
        Set<Graph> subs = splitGraphColor_(graph, color);
        // currently processed graph disappear: dig, dig
        if (subs.size()==1) {
          graph = subs.iterator().next();
          continue;
        }
        // apply split to sugraphs
        for(Graph sub:subs)
          splitGraphDFS_(sub, result);
        return;
      }
      
      // color not yet in the graph: expand it now
      graph = expandMultiGraph_(graph, color);
      Set<Graph> subs = splitGraphColor_(graph, color);
      for(Graph sub:subs)
        splitGraphDFS_(sub, result);
      return;
      
    }    
    
    // Reached only when the optimizer has no colors left for this graph.
    afterSplitGraphDFS_(graph, result);
    optim.giveup();
    
  }

  /*
   * build the initial multigraph from the first color and attach its optimizer
   */
  protected Graph initMultiGraph_() {
    Graph multigraph = this.graphFactory_.make();

    // The optimizer is not tied to a graph, and its first color is taken without hasNext, so at
    // least one color is assumed.
    ColorOptimizer optim = getOptimizerFor(null);
    multigraph.set(C3PartUtil.Optimizer, new RObject(optim));
    
    // set first color
    int c = optim.next();
    RColorSet.getColors(multigraph).setColor(c);

    // Each data vertex of the first color gets one multinode, recorded on the data vertex so the
    // edge pass can find the other end.
    for(Vertex vertex:datagraph_.vertices()) {
      if (!RColorSet.hasColor(vertex, c))
        continue;

      // initialize the MultiNode with color information

      Vertex v_new = multigraph.addVertex();
      RColorSet.getColors(v_new).setColor(c);

      // link multinode and data vertex both ways
      C3PartUtil.addNode(v_new, vertex);
      C3PartUtil.setMultinode(vertex, v_new);
    }
    
    // copy data edges between multinodes
    for(Vertex graphvertex:multigraph.vertices()) {
      Vertex vertex = C3PartUtil.getLastNode(graphvertex);      
      for(Edge edge:vertex.edges()) {
        Vertex vertex2 = edge.getVertexTo(vertex);
        if (!RColorSet.hasColor(vertex2, c))
          continue;
        Vertex v2 = C3PartUtil.getMultinode(vertex2);
        // Each pair is met from both ends, so skipping an existing edge keeps a single edge per
        // pair.
        if (multigraph.hasEdge(graphvertex, v2))
          continue;
        Edge e = multigraph.addEdge(graphvertex, v2);
        e.copy(edge);
      }
    }
    
    // drop the temporary multinode links
    for(Vertex vertex:multigraph.vertices())
      C3PartUtil.removeMultinode(C3PartUtil.getLastNode(vertex));
    
    return multigraph;
  }
  
  public C3PartAbstractOTFBasic(Graph graph) {
    super(graph);
  }
  
  @Override
  protected Set<Graph> run_() {
    Graph multigraph = initMultiGraph_();
    Set<Graph> result = new HashSet<Graph>(); 
    splitGraphDFS_(multigraph, result);
    return result;
  }
  
  @Override
  protected Set<Graph> afterRun_(Set<Graph> result) {
    for(Graph graph:result) {
      reorderTuples_(graph);
      shiftColors_(graph, -1);
    }
    return result;
  }
  
  @Override
  protected void logAlgoInfo_() {
    super.logAlgoInfo_();
    
    // A null deltaShuf logs "[infinity]", and any "-1" in the printed value is shown as infinity.
    String param = (options_.deltaShuf==null?"[-1]":options_.deltaShuf.toString());
    param = param.replaceAll("-1", "infinity");

    options_.logger.info("deltashuf:        "+param);
    
  }
  
}
