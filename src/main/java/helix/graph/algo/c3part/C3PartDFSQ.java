/*
 * Searches for the largest vertex sets that remain connected under every color they use, with
 * backtracking over colors. Each branch is a ColoredGSet that records which colors its set has
 * been split by and which colors it chose to skip. For each new color, the search first splits the
 * set by it and recurses on each piece. While fewer than maxstar colors are skipped, it then also
 * retries the same set with that color skipped. Terminal sets of the largest size seen are
 * collected in BestArray_. run_ turns each collected set into one physical subgraph carrying that
 * set's used colors.
 */
package helix.graph.algo.c3part;

import helix.graph.model.GSet;
import helix.graph.model.Graph;
import helix.graph.model.Vertex;
import helix.graph.model.impl.RColorSet;
import helix.graph.util.IPermutation;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class C3PartDFSQ extends C3PartAbstractXFS
{
  /*=========================================================
  == protected classes
  =======================================================*/
  protected class ColoredGSet
  {
    /**
     * Vertices of this branch; usedColors are colors the set has been split by, and skippedColors
     * are colors this branch ignores.
     */
    protected GSet<Vertex> gset;
    protected RColorSet usedColors;
    protected RColorSet skippedColors;
      
    /**
     * Empty set with no colors; runMulti_ uses it as the starting Best_, of size 0.
     */
    public ColoredGSet()
    {
      gset = datagraph_.vertexSetFactory().make();
      usedColors = new RColorSet();
      skippedColors = new RColorSet();
    }
    
    public ColoredGSet(GSet<Vertex> gset)
    {
      this();
      this.gset.addAll(gset);
    }
    
    public ColoredGSet(GSet<Vertex> gset, RColorSet usedColors, RColorSet skippedColors)
    {
      this.gset = datagraph_.vertexSetFactory().make(gset);
      this.usedColors = new RColorSet(usedColors);
      this.skippedColors = new RColorSet(skippedColors);
    }

    public ColoredGSet(GSet<Vertex> gset, ColoredGSet other)
    {
      this(gset, other.usedColors, other.skippedColors);
    }
    
    public ColoredGSet(ColoredGSet other)
    {
      this(other.gset, other);
    }

  }

  
  
  /*=========================================================
  == Fields
  =======================================================*/
  protected ColoredGSet Best_;
  /**
   * All terminal sets that tie the largest size found so far; Best_ is the latest one added.
   */
  protected ArrayList<ColoredGSet> BestArray_;
  
 

  /*=========================================================
  == Protected methods
  =======================================================*/
  protected void splitClassDFS_(ColoredGSet coloredGSet)
  {
    // Branches below mineltsize are abandoned without being recorded.
    if( coloredGSet.gset.size() < options_.mineltsize )
      return;
    
    // Pruning is sound because splitting only yields subsets, so no descendant can grow past
    // Best_.
    if( coloredGSet.gset.size()<Best_.gset.size() )
      return;    
    
    for( Integer c : options_.colors )
    {
      int color = c.intValue();
      
      if( coloredGSet.skippedColors.hasColor(color) )
        continue;
      
      // A used color is checked again because splits by other colors may have disconnected the set
      // along it. If it still gives one piece, the loop moves on to the next color.
      if( coloredGSet.usedColors.hasColor(color) )
      {
        Set<GSet<Vertex>> pics = splitSetColor_(coloredGSet.gset, color);
        if( pics.size()!=1 )
        {
          for( GSet<Vertex> pic : pics )
            splitClassDFS_(new ColoredGSet(pic, coloredGSet));
          return;
        }
      }
      else
      {
        // mark color as used
        coloredGSet.usedColors.setColor(color);

        // run recursion on each sub-part
        Set<GSet<Vertex>> gsets = splitSetColor_(coloredGSet.gset, color);
        // Each piece starts from this branch's colors, including the color just marked as used.
        for( GSet<Vertex> gset : gsets )
          splitClassDFS_(new ColoredGSet(gset, coloredGSet));
        
        // This caps the skipped colors per branch at maxstar, which bounds the width of the
        // search.
        if( coloredGSet.skippedColors.countColors() >= options_.maxstar )
          return;
        
        // backtrack: skip this color and retry
        coloredGSet.usedColors.clearColor(color);
        coloredGSet.skippedColors.setColor(color);
        splitClassDFS_(coloredGSet);
        
        return;
      }
        
    }
    
      

    // terminal case
    if( coloredGSet.gset.size()>Best_.gset.size() )
    {
      // A strictly larger set drops all earlier ties.
      BestArray_.clear();
      System.err.println("Best so far : " + coloredGSet.gset.size());
    }
    // Example: Best_ of size 5 and a terminal set of 5 gives an appended tie; a set of 7 clears
    // the list first and becomes the only entry.
    if( coloredGSet.gset.size()>=Best_.gset.size() )
    {
      System.err.println("Best again : " + coloredGSet.gset.size());
      Best_ = new ColoredGSet(coloredGSet);
      BestArray_.add(Best_);
    }
  }


  /**
   * The colors are IPermutation(0, nbColors-1) and this path never calls shiftColors_, so the
   * multigraph's own color values are used.
   */
  protected ArrayList<ColoredGSet> runMulti_(Graph multigraph)
  {
    // let's establish the list of colors we need (and initialize the class in which they are stocked)
    options_.colors = new IPermutation(0, RColorSet.nbColors(multigraph)-1);
    
    // let's establish a list of start vertices
    GSet<Vertex> gset = setFactory_.make();
    gset.addIterable(multigraph.vertices());
    
    Best_ = new ColoredGSet();
    BestArray_ = new ArrayList<ColoredGSet>();
    splitClassDFS_(new ColoredGSet(gset));
    
    return BestArray_;
  }
  
  
  @Override
  protected Set<GSet<Vertex>> runMulti_(Graph multigraph, C3PartOptions options)
  {
    return null;
  }
  
  @Override
  protected Set<Graph> run_()
  {
    // The input is treated as a multigraph as given, without a DTM run.
    Graph multigraph = datagraph_;
    assertMultiNodes(multigraph);
    
    // create the array of vertices and compute the connected components
    ArrayList<ColoredGSet> comps = runMulti_(multigraph);
    // directly split components in multi-graph
    System.err.println("# solutions : " + comps.size());
    
    Set<Graph> result = new HashSet<Graph>();
    
    for(ColoredGSet cgset : comps)
    {
      // Each best set is split alone, so the split returns the one subgraph for that set.
      Set<GSet<Vertex>> gsets = new HashSet<GSet<Vertex>>(1);
      gsets.add(cgset.gset);
      Set<Graph> subgraphs = multigraph.physicalSplit(gsets);
      Graph subgraph = subgraphs.iterator().next();      
      // The subgraph records the colors its set was split by along its winning branch.
      RColorSet.getColors(subgraph).setColors(cgset.usedColors);
      result.add(subgraph);
    }
    
    return result;
  }
  
  /**
   * Every collected best set is returned as a fragment.
   */
  @Override
  protected Set<Graph> afterRun_(Set<Graph> fragments)
  {
    // keep them all !
    return fragments;
  }
  
  @Override
  protected C3PartOptions makeDefaultOptions_()
  {
    C3PartOptions opts = super.makeDefaultOptions_();
    // for DFSQ algorithms, dealing with BAGs is mandatory
    opts.ismulti = true;
    // same for optimization
    opts.optimizerName = C3PartOptions.NO_OPTIMIZER;
    // Colors are built from the data graph's own values, starting at 0.
    opts.colors = new IPermutation(0, RColorSet.nbColors(datagraph_)-1);
    return opts;
  }
  
  @Override
  protected void logAlgoInfo_()
  {
    options_.logger.info("--------------------------------- Algo parameters");
    options_.logger.info("algo_class:       "+getClass().getSimpleName());
    options_.logger.info("mineltsize:       "+options_.mineltsize);
    options_.logger.info("maxstar:          "+options_.maxstar);
  }
  
  
  public C3PartDFSQ(Graph datagraph)
  {
    super(datagraph);
  }


  /**
   * Adjustments are made before the parent call, which afterwards forces mineltsize to 1 and the
   * user optimizer; the optimizer is turned off again after it.
   */
  @Override
  public void setOptions(C3PartOptions options)
  {
    // check options
    if( !options.ismulti )
    {
      options.logger.warning("warning: option ismulti will be turned on for dfsq algorithm");
      options.ismulti = true;
    }
    // Setting NO_OPTIMIZER here makes the parent's branch run, which fixes options.colors and
    // forces USER_OPTIMIZER.
    if( C3PartOptions.NO_OPTIMIZER.compareToIgnoreCase(options.optimizerName)!=0 )
    {
      options.logger.warning("warning: color optimisation will be turned off for dfsq algorithm");
      options.optimizerName = C3PartOptions.NO_OPTIMIZER;
    }
    // call parent
    super.setOptions(options);
    options.optimizerName = C3PartOptions.NO_OPTIMIZER;
  }
}
