/*
 * Holds the run parameters of a color-clique partitioning run and fills them in from command-line
 * options. Public fields start from the protected DFT_ defaults. The constructor registers each
 * option with its short letter and help text on the CommandLine base. Each set_ method takes the
 * argument strings of one option, checks them against the accepted names or ranges, stores the
 * result in those fields, and throws CommandLineException on bad input. A copy constructor
 * duplicates a configured instance field by field.
 */
package helix.graph.algo.c3part;

import helix.graph.algo.c3part.compressor.MultiGraphCompressor;
import helix.graph.algo.c3part.compressor.MultiIdentCompressor;
import helix.graph.algo.c3part.compressor.MultiInColorsCompressor;
import helix.graph.algo.c3part.compressor.MultiInSetColorsCompressor;
import helix.graph.algo.c3part.compressor.MultiInSetCompressor;
import helix.graph.algo.c3part.compressor.NoCompressor;
import helix.graph.util.CommandLine;
import helix.graph.util.CommandLineException;
import helix.graph.util.GraphDebugger;
import helix.graph.util.IPermutation;
import helix.graph.util.LogUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Collection of the (color)clique compressor algorithm parameters.
 */

public class C3PartOptions extends CommandLine
{
  
  protected static String LOGGER_PREFIX = "C3PartLogger";
  protected static String DEBUG_PREFIX = "C3PartDebugger";
  
  /**
   * Accepted option values; the set_ methods match user input against these case-insensitively but
   * store the text exactly as typed.
   */
  public static String CLIQUE_AGGREGATOR = "clique";
  public static String CENTER_AGGREGATOR = "center";
  public static String CC_AGGREGATOR = "cc";
  public static String DENSE_AGGREGATOR = "dense";
  public static String TREE_AGGREGATOR = "tree";
  
  public static String DENSE_MODE_RELATIVE = "relative";
  public static String DENSE_MODE_ABSOLUTE = "absolute";
  public static String DENSE_MODE_QUANTILE = "quantile";
  
  public static String NO_OPTIMIZER = "off";
  public static String LOCAL_OPTIMIZER = "local";
  public static String GLOBAL_OPTIMIZER = "global";
  public static String USER_OPTIMIZER = "user";
  
  public static String OPTIMIZER_MODE_MIN = "min";
  public static String OPTIMIZER_MODE_MAX = "max";
  
  public static String FULLCOLOR_LOOKAHEAD = "allofcolor";
  public static String ALLPATH_LOOKAHEAD = "allpath";
  public static String ONEWAYPATH_LOOKAHEAD = "oneway";
  public static String TWOWAYPATH_LOOKAHEAD = "twoway";
  
  /**
   * Shares the text "off" with NO_OPTIMIZER, so the same word disables both the optimizer and
   * compression.
   */
  public static String NO_COMPRESSOR = "off";
  public static String IDENT_COMPRESSOR = "ident";
  public static String INCOLOR_COMPRESSOR = "incolor";
  public static String INSETCOLOR_COMPRESSOR = "insetcolor";
  public static String INSET_COMPRESSOR = "inset";
  
  /**
   * Defaults applied by the field initializers below and quoted in the option help strings, so
   * changing one changes both.
   */
  protected static String DFT_AGGREGATOR = CLIQUE_AGGREGATOR;
  protected static String DFT_OPTIMIZER = LOCAL_OPTIMIZER;
  protected static String DFT_LOOKAHEAD = ONEWAYPATH_LOOKAHEAD;
  protected static String DFT_COMPRESSOR = NO_COMPRESSOR;
  
  protected static String DFT_OPTIMIZER_MODE = OPTIMIZER_MODE_MIN;
  protected static String DFT_DENSE_MODE = DENSE_MODE_RELATIVE;
  
  protected static boolean DFT_VERBOSE = false;
  protected static boolean DFT_ISMULTI = false;
  protected static int DFT_MINSIZE = 1;
  protected static int DFT_MINELTSIZE = 0;
  protected static int DFT_MAXSTAR = 0;
  protected static int DFT_MINCORE = 0;
  protected static int DFT_NBPROC = 1;
  protected static int DFT_CONC_THRESH = 50;
  protected static int DFT_DENSITY = 50;
  
  
  public boolean verbose = DFT_VERBOSE;
  public boolean ismulti = DFT_ISMULTI;
  public int minsize = DFT_MINSIZE;
  public int nbproc = DFT_NBPROC;
  /**
   * Second, optional argument of the nbproc option; set_nbproc rejects negative values.
   */
  public int concthresh = DFT_CONC_THRESH;
  public int mineltsize = DFT_MINELTSIZE;
  public int maxstar = DFT_MAXSTAR;
  public int mincore = DFT_MINCORE;
  /**
   * Built only when the optimizer option selects the user optimizer; stays null otherwise.
   */
  public IPermutation colors = null;
  /**
   * Stays null until the colors option is given; once set it holds at least two distinct positive
   * colors.
   */
  public Set<Integer> userColors = null;
  
  public String nodeAggregatorName = DFT_AGGREGATOR;
  public String optimizerName = DFT_OPTIMIZER;
  public String optimizerMode = DFT_OPTIMIZER_MODE;
  public String lookaheadName = DFT_LOOKAHEAD;
  public String ccDenseMode = DFT_DENSE_MODE;
  
  /**
   * Null until the deltashuf option is given; then holds one converted value per argument, in
   * argument order.
   */
  public List<Integer> deltaShuf = null;
  
  /**
   * Each instance gets its own logger from LogUtil.getUniqueLogger, so copies and separate runs do
   * not share log settings by construction.
   */
  public Logger logger = LogUtil.getUniqueLogger(LOGGER_PREFIX);
  public GraphDebugger debug = new GraphDebugger(
      LogUtil.getUniqueLogger(DEBUG_PREFIX));
  
  /**
   * Built by getCompressorFor_ from DFT_COMPRESSOR, which makes the starting compressor a
   * NoCompressor.
   */
  public MultiGraphCompressor compressor =
      getCompressorFor_(DFT_COMPRESSOR);
  
  /**
   * Read as a 0..100 value when ccDenseMode is relative and as a non-negative integer when it is
   * absolute.
   */
  public int ccDensity = DFT_DENSITY;
  
  
  public C3PartOptions(String[] args_)
  {
    super(args_);
    
    addOption("debug", 'g').setOptionalArgument()
        .setDescription("[<?>=on|off] turn on/off debugger (default: off)");
    addOption("verbose", 'v').setOptionalArgument()
        .setDescription("[<?>=on|off] turn on/off verbosity "
            + "(default: " + boolToString(DFT_VERBOSE) + ")");
    addOption("optimizer", 'o').setUnlimitedArguments()
        .setDescription("[<?>=off|local [min|max]|global [min|max]|user <colors>]"
            + " select colors permutation optimization (default "
            + DFT_OPTIMIZER + " "
            + DFT_OPTIMIZER_MODE + ")");
    addOption("ismulti", 'U').setOptionalArgument().setDescription(
        "[<?>=on|off] tell input graph is already a multigraph "
            + "(xfs algo only) (default "
            + boolToString(DFT_ISMULTI) + ")");
    addOption("nbproc", 'P').setUnlimitedArguments()
        .setDescription("[<?>=integer] nb of concurrent processors "
            + "to use (1=no-concurrency 0=max-available (default "
            + DFT_NBPROC + ")");
    addOption("colors", 'c').setUnlimitedArguments().setDescription(
        "[<?>=integer+] keep only specified colors for processing "
            + "(default keep all colors)");
    
    addOption("minsize", 's').setRequiredArgument()
        .setDescription("[<?>=integer] ccc min size (default "
            + DFT_MINSIZE + ")");
    addOption("mineltsize", 'S').setRequiredArgument()
        .setDescription("[<?>=integer] ccc min element size (default "
            + DFT_MINELTSIZE + ")");
    
    addOption("aggregator", 'a').setUnlimitedArguments()
        .setDescription("[<?>=clique|center|cc|dense [[mode] density]]"
            + " set node aggregator "
            + "(default " + DFT_AGGREGATOR + ")");
    
    addOption("maxstar", 'm').setRequiredArgument()
        .setDescription("[<?>=integer] set the maximum number of "
            + "allowed stars (otfquorum algo) (default " + DFT_MAXSTAR + ")");
    addOption("mincore", 'M').setRequiredArgument()
        .setDescription("[<?>=integer] set the minimum number of "
            + "core nodes (otfquorum algo) (default " + DFT_MINCORE + ")");
    addOption("deltashuf", 'd').setUnlimitedArguments()
        .setDescription("[<?>=integer+] delta for shuffle on each color. "
            + "use 0 for no shuffling, use \"inf(inity)?\" for infinite shuffling. "
            + "if you specify a single value, it will apply on all colors "
            + "(default: \"infinity\" (i.e. infinite shuffling on all colors))");

    addOption("lookahead", 'l').setRequiredArgument()
        .setDescription("[<?>=terminals|allofcolor|colorpath | "
        		+ "allpath|oneway|twoway] set lookahead connector "
            + "(for \"otfql\" algo) !for developers only! (default "
            + DFT_LOOKAHEAD + ")");
    
    addOption("compressor", 'z').setOptionalArgument()
        .setDescription("[<?>=off|ident|incolor] select graph compression mode "
            + "(default: " + DFT_COMPRESSOR + ")");

    // Applies the current verbose value to the main logger. It keeps the debug logger silent until
    // set_debug turns it on.
    LogUtil.setVerbose(logger, verbose);
    LogUtil.setHeader(logger, "+ [C3Part] ");
    LogUtil.setVerbose(debug.getLogger(), false);
    LogUtil.setHeader(debug.getLogger(), "+ [Debug] ");
  }
  
  
  public C3PartOptions()
  {
    this(new String[0]);
  }
  
  
  /** Copies all public non-static fields of the given options. */
  public C3PartOptions(C3PartOptions opts_)
  {
    // Starts from a fully built default instance, then overwrites every public instance field,
    // including inherited ones, from opts_. Only references are copied, so collections, loggers,
    // the permutation and the compressor are shared with the source. Reflection failures are
    // rethrown as IllegalArgumentException, and so is the NullPointerException a null opts_
    // causes.
    this();
    try
    {
      for (Field f : getClass().getFields())
      {
        if ((f.getModifiers()&Modifier.STATIC)==0)
        {
          f.set(this, f.get(opts_));
        }
      }
    }
    catch (Exception ex)
    {
      throw new IllegalArgumentException(ex);
    }
  }
  
  
  @Override
  public void set_help(List<String> params_)
  {
    // Raises the logger to INFO so the help text prints even when verbose is off. The process then
    // ends with status 0.
    logger.setLevel(Level.INFO);
    logger.info(command_.getHelp(20, 100));
    System.exit(0);
  }
  
  
  public void set_debug(List<String> params_)
  {
    // A bare option means on; otherwise the first argument is converted by stringToBool.
    boolean state = (params_.size()==0 ? true :
        stringToBool(params_.get(0)));
    LogUtil.setVerbose(debug.getLogger(), state);
    if (state)
    {
      // Only when enabled does it attach the c3part.log handler and register the Label and
      // C3PartUtil.Nodes vertex attributes for debug output.
      debug.addHandler("c3part.log");
      debug.addVertexAttribute("Label");
      debug.addVertexAttribute(C3PartUtil.Nodes);
    }
  }
  
  
  public void set_verbose(List<String> params_)
  {
    verbose = (params_.size()==0 ? true :
        stringToBool(params_.get(0)));
    LogUtil.setVerbose(logger, verbose);
  }
  
  
  public void set_optimizer(List<String> params_)
  {
    // Needs at least one argument, since the name is read from get(0). Validation is
    // case-insensitive against off, local, global and user.
    optimizerName = params_.get(0);
    if ((NO_OPTIMIZER.compareToIgnoreCase(optimizerName)!=0)
        && (LOCAL_OPTIMIZER.compareToIgnoreCase(optimizerName)!=0)
        && (GLOBAL_OPTIMIZER.compareToIgnoreCase(optimizerName)!=0)
        && (USER_OPTIMIZER.compareToIgnoreCase(optimizerName)!=0))
    {
      throw new CommandLineException(
          "unknown optimizer " + optimizerName);
    }
    if (USER_OPTIMIZER.compareToIgnoreCase(optimizerName)==0)
    {
      // For the user optimizer, every argument after the name is joined with a trailing space and
      // parsed as a permutation; "user 3 1 2" passes "3 1 2 " to IPermutation.
      StringBuffer buf = new StringBuffer();
      for (int i=1; i<params_.size(); i++)
      {
        buf.append(params_.get(i)+" ");
      }
      colors = new IPermutation(buf.toString());
    }
    if ((LOCAL_OPTIMIZER.compareToIgnoreCase(optimizerName)==0)
        || (GLOBAL_OPTIMIZER.compareToIgnoreCase(optimizerName)==0))
    {
      // Only local and global read a second argument, which must be min or max. Without it
      // optimizerMode keeps its previous value, and any further arguments are ignored.
      if (params_.size()>1)
      {
        optimizerMode = params_.get(1);
        if ((OPTIMIZER_MODE_MIN.compareToIgnoreCase(optimizerMode)!=0)
            && (OPTIMIZER_MODE_MAX.compareToIgnoreCase(optimizerMode)!=0))
        {
          throw new CommandLineException(
              "unknown optimizer mode " + optimizerMode);
        }
      }
    }
  }
  
  
  public void set_ismulti(List<String> params_)
  {
    ismulti = (params_.size()==0 ? true :
        stringToBool(params_.get(0)));
  }
  
  
  public void set_nbproc(List<String> params_)
  {
    // First argument is the processor count; 0 is allowed and only negatives are rejected. "-P 4
    // 100" gives nbproc 4 and concthresh 100, while "-P 4" leaves concthresh unchanged.
    nbproc = Integer.parseInt(params_.get(0));
    if (nbproc<0)
    {
      throw new CommandLineException("nbproc should be >= 0");
    }
    if (params_.size()>1)
    {
      concthresh = Integer.parseInt(params_.get(1));
    }
    if (concthresh<0)
    {
      throw new CommandLineException("concurrent-threshold should be > 0");
    }
  }
  
  
  public void set_colors(List<String> params_)
  {
    // Each call replaces any earlier selection with a fresh set.
    userColors = new HashSet<>();
    for (String color : params_)
    {
      int c = Integer.parseInt(color);
      if (c<=0)
      {
        throw new CommandLineException("colors should be > 0");
      }
      // Duplicates collapse in the set, so "1 1" leaves a single color and fails the two-color
      // check below, while "2 5 2" passes with {2, 5}.
      userColors.add(c);
    }
    if (userColors.size()<2)
    {
      throw new CommandLineException(
          "you should keep at least two colors");
    }
  }
  
  
  public void set_minsize(List<String> params_)
  {
    minsize = Integer.parseInt(params_.get(0));
    if (minsize<1)
    {
      throw new CommandLineException("minsize should be >= 1");
    }
  }
  
  
  public void set_mineltsize(List<String> params_)
  {
    mineltsize = Integer.parseInt(params_.get(0));
    if (mineltsize<0)
    {
      throw new CommandLineException("mineltsize should be >= 0");
    }
  }
  
  
  /**
   * Parses one density value; a non-numeric string fails in Integer.parseInt with
   * NumberFormatException. Relative densities must lie in [0, 100], while absolute ones need only
   * be non-negative, so 150 passes only in absolute mode.
   */
  private final int getDensity_(String val_, boolean rel_)
  {
    int res = Integer.parseInt(val_);
    if (rel_)
    {
      if ( (res<0) || (res>100) )
      {
        throw new CommandLineException(
            "density should be in range [0, 100]");
      }
    }
    else
    {
      if (res<0)
      {
        throw new CommandLineException(
            "absolute density should be a positive integer");
      }
    }
    return res;
  }
  
  
  public void set_aggregator(List<String> params_)
  {
    // Extra arguments are read only for the dense aggregator; clique, center and cc ignore
    // anything after the name. Dense given alone keeps the previous ccDenseMode and ccDensity.
    nodeAggregatorName = params_.get(0);
    if ((CLIQUE_AGGREGATOR.compareToIgnoreCase(nodeAggregatorName)!=0)
        && (CENTER_AGGREGATOR.compareToIgnoreCase(nodeAggregatorName)!=0)
        && (CC_AGGREGATOR.compareToIgnoreCase(nodeAggregatorName)!=0)
        && (DENSE_AGGREGATOR.compareToIgnoreCase(nodeAggregatorName)!=0))
    {
      throw new CommandLineException(
          "unknown aggregator " + nodeAggregatorName);
    }
    if ((DENSE_AGGREGATOR.compareToIgnoreCase(nodeAggregatorName)==0)
        && (params_.size()!=1))
    {
      // With exactly one extra argument it is taken as a relative density, so "dense 80" sets
      // relative mode and 80.
      if (params_.size()==2)
      {
        ccDenseMode = DENSE_MODE_RELATIVE;
        ccDensity = getDensity_(params_.get(1), true);
      }
      else
      {
        // mode, density
        String m = params_.get(1).substring(0, Math.min(3, params_.get(1).length()));
        if (DENSE_MODE_RELATIVE.substring(0, 3).compareToIgnoreCase(m)==0)
        {
          ccDenseMode = DENSE_MODE_RELATIVE;
          ccDensity = getDensity_(params_.get(2), true);
        }
        else if (DENSE_MODE_ABSOLUTE.substring(0, 3).compareToIgnoreCase(m)==0)
        {
          ccDenseMode = DENSE_MODE_ABSOLUTE;
          ccDensity = getDensity_(params_.get(2), false);
        }
        else
        {
          throw new CommandLineException(
              "unknown dense aggregator mode " + m);
        }
      }
    }
  }
  
  
  public void set_maxstar(List<String> params_)
  {
    // Zero is accepted; only negative counts are rejected.
    maxstar = Integer.parseInt(params_.get(0));
    if (maxstar<0)
    {
      throw new CommandLineException("maxstar should be >= 0");
    }
  }
  
  
  public void set_mincore(List<String> params_)
  {
    // Same rule as maxstar: zero is allowed and negatives fail.
    mincore = Integer.parseInt(params_.get(0));
    if (mincore<0)
    {
      throw new CommandLineException("mincore should be >= 0");
    }
  }
  
  
  public void set_deltashuf(List<String> params_)
  {
    // Replaces any earlier list. Each argument goes through stringToInt with -1 as its second
    // argument, so the list holds exactly one entry per argument.
    deltaShuf = new ArrayList<>();
    for (String s : params_)
    {
      int v = stringToInt(s, -1);
      deltaShuf.add(v);
    }
  }
  
  
  public void set_lookahead(List<String> params_)
  {
    // Only checks the name, case-insensitively, against the four lookahead constants; the stored
    // name keeps the user's casing.
    lookaheadName = params_.get(0);    
    if ((FULLCOLOR_LOOKAHEAD.compareToIgnoreCase(lookaheadName)!=0)
        && (ALLPATH_LOOKAHEAD.compareToIgnoreCase(lookaheadName)!=0)
        && (ONEWAYPATH_LOOKAHEAD.compareToIgnoreCase(lookaheadName)!=0)
        && (TWOWAYPATH_LOOKAHEAD.compareToIgnoreCase(lookaheadName)!=0))
    {
      throw new CommandLineException(
          "unknown lookahead " + lookaheadName);
    }    
  }
  
  
  /**
   * Builds a new compressor instance on every call, so the field initializer and set_compressor
   * never share one. Matching is case-insensitive, and an unrecognized name throws
   * CommandLineException.
   */
  protected final MultiGraphCompressor getCompressorFor_(String nm_)
  {
    if (NO_COMPRESSOR.compareToIgnoreCase(nm_)==0)
    {
      return new NoCompressor();
    }
    if (IDENT_COMPRESSOR.compareToIgnoreCase(nm_)==0)
    {
      return new MultiIdentCompressor();
    }
    if (INCOLOR_COMPRESSOR.compareToIgnoreCase(nm_)==0)
    {
      return new MultiInColorsCompressor();
    }
    if (INSETCOLOR_COMPRESSOR.compareToIgnoreCase(nm_)==0)
    {
      return new MultiInSetColorsCompressor();
    }
    if (INSET_COMPRESSOR.compareToIgnoreCase(nm_)==0)
    {
      return new MultiInSetCompressor();
    }
    throw new CommandLineException("unknown compressor "+nm_);
  }
  
  
  public void set_compressor(List<String> params_)
  {
    // Given without a value, the option keeps the default compressor.
    compressor = getCompressorFor_(params_.size()==0 ? DFT_COMPRESSOR : params_.get(0));
  }
  
}
