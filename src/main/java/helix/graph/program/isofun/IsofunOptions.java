/*
 * Extends the shared command-line options with algorithm selection and with preprocessing and
 * reporting switches. The constructor lowers the minsize and mineltsize defaults and registers
 * each extra option with its help text. The set_ handlers, one per registered name, write parsed
 * arguments into public fields that Main reads. parse runs the base parsing and then resets
 * maxstar for algorithms that do not take it, and getAlgoForName maps the algo name to a C3Part
 * algorithm built on the graph.
 */
package helix.graph.program.isofun;

import helix.graph.algo.c3part.C3PartAlgo;
import helix.graph.algo.c3part.C3PartBFS;
import helix.graph.algo.c3part.C3PartDFS;
import helix.graph.algo.c3part.C3PartDFSQ;
import helix.graph.algo.c3part.C3PartOTF;
import helix.graph.algo.c3part.C3PartOTFBasic;
import helix.graph.algo.c3part.C3PartOTFQGlobal;
import helix.graph.algo.c3part.C3PartOTFQLocal;
import helix.graph.algo.c3part.C3PartOptions;
import helix.graph.model.Graph;
import helix.graph.util.CommandLineException;
import helix.graph.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class IsofunOptions extends C3PartOptions
{
	//---------------------------------------------------
	//
	// CONSTANTS/DEFAULT OPTIONS VALUES:
	// may be used to alter exe behavior
	//
	//---------------------------------------------------
	protected static String  ALGO_BFS       = "bfs";
	protected static String  ALGO_DFS       = "dfs";
	protected static String  ALGO_OTF       = "otf";
	protected static String  ALGO_OTF_BASIC = "otfb";
	protected static String  ALGO_OTFQL     = "otfql";
	protected static String  ALGO_OTFQG     = "otfqg";
	protected static String  ALGO_DFSQ      = "dfsq";

	/**
	 * The constructor writes these into the base fields before any argument is parsed.
	 */
	protected static int     DFT_MINSIZE    = 2;
	protected static int     DFT_MINELTSIZE = 2;

	/**
	 * Unless --algo is given, getAlgoForName builds a C3PartOTF.
	 */
	protected static String  DFT_ALGO_NAME  = ALGO_OTF;
	protected static boolean DFT_CHECK      = true;
	protected static boolean DFT_CLEANUP    = true;
	protected static boolean DFT_TANDEM     = false;
	protected static boolean DFT_REPORTGAPS = false;
	private static boolean DFT_REPORTOGS  = false;
	protected static boolean DFT_MEMDOG     = false;

	/**
	 * A negative value means Main replaces it with the color count minus one, counted after the
	 * earlier preprocessing steps.
	 */
	protected static int DFT_TANDEM_MINSIZE = -1; // (#colors - 1)
	/**
	 * A percentage, which set_tandem checks to lie in [0,100].
	 */
	protected static int DFT_TANDEM_MINFRAC = 50; // 50%

	//---------------------------------------------------
	//
	// IO/COMPUTATION OPTIONS EXTENSION
	//
	//---------------------------------------------------
	public           String   algoName   = DFT_ALGO_NAME;
	public           boolean  check      = DFT_CHECK;
	public           boolean  cleanup    = DFT_CLEANUP;
	public           boolean  tandem     = DFT_TANDEM;
	public           int      tandemMinSize = DFT_TANDEM_MINSIZE;
	public           int      tandemMinFrac = DFT_TANDEM_MINFRAC;
	public           boolean  reportGaps = DFT_REPORTGAPS;
	public           boolean  memdog     = DFT_MEMDOG;

	/**
	 * While null, Main runs no DataGraphCloser and gives OGReporter a 0 for every color; a list is
	 * stored only when --deltagap is handled.
	 */
	public           List<Integer> deltaGap = null; // no gap by default
	public           List<Integer> deltaEps = null; // no closure by default

	public boolean reportOGs    = DFT_REPORTOGS; 
	
	//---------------------------------------------------
	//
	//
	//
	//---------------------------------------------------
	public IsofunOptions(String args[])
	{
		// The base constructor runs first, so the assignments below override its minsize and
		// mineltsize defaults. Command-line values still take precedence because Main calls parse
		// only after construction.
		super(args);

		// + extensions
		minsize    = DFT_MINSIZE;
		mineltsize = DFT_MINELTSIZE;

		// Only the help text of these base options changes, so that it shows the new defaults.
		getOption("minsize")   .setDescription("[<?>=integer] ccc min size (default " + DFT_MINSIZE + ")");
		getOption("mineltsize").setDescription("[<?>=integer] ccc min element size (default " + DFT_MINELTSIZE + ")");

		addOption("algo",       'A').setRequiredArgument()
		                            .setDescription("[<?>=bfs|dfs|otf|otfql|otfqg] select algo");
		addOption("check",      'K').setRequiredArgument()
		                            .setDescription("[<?>=on|off] check datagraph before processing (default: " + boolToString(DFT_CHECK) + ")");
		addOption("cleanup",    'C').setRequiredArgument()
		                            .setDescription("[<?>=on|off] cleanup datagraph before processing (default: " + boolToString(DFT_CLEANUP) + ")");
		addOption("reportgaps", 'G').setRequiredArgument()
		                            .setDescription("[<?>=on|off] report on gene contiguity and gaps in syntons (default: " + boolToString(DFT_REPORTGAPS) + ")");
		addOption("reportogs", 'Z').setRequiredArgument()
		.setDescription("[<?>=on|off] report OGs in syntons (default: " + boolToString(DFT_REPORTOGS) + ")");		
		addOption("memdog",     'O').setRequiredArgument()
		                            .setDescription("[<?>=on|off] try to report actual memory used (default: " + boolToString(DFT_MEMDOG) + ")");
		// Accepts any number of values, one per color; Main repeats a single value across all
		// colors for the OG report.
		addOption("deltagap",   'D').setUnlimitedArguments()
		                            .setDescription("[<?>=integer+] delta for gaps on each color. use 0 for no gap. "
		                                            + "if you specify a single value, it will apply on all colors (default: no gaps)");
		addOption("deltaeps",   'E').setRequiredArgument()
		                            .setDescription("[<?>=integer+] delta closure for epsilon (default: 0 (no closure))");
		// Accepts up to three values: on/off, then minimum fraction, then minimum size, which
		// set_tandem reads in that order.
		addOption("tandem",     'T').setUnlimitedArguments()
		                            .setDescription("[<?>=off|on [minfrac [minsize]]] cleanup tandems before processing (default: " + boolToString(DFT_TANDEM) + ")");

		// log prefix
		LogUtil.setHeader(logger, "+ [IsoFun] ");
	}

	//---------------------------------------------------
	//
	// static
	//
	//---------------------------------------------------
	public static C3PartAlgo getAlgoForName(String sname_, Graph g_)
	{
		// Names match case-insensitively, so "OTF" and "otf" pick the same class. An unknown name
		// throws CommandLineException, which in Main ends in the Throwable handler.
		if (ALGO_BFS.compareToIgnoreCase(sname_) == 0)
			return new C3PartBFS(g_);
		else if (ALGO_DFS.compareToIgnoreCase(sname_) == 0)
			return new C3PartDFS(g_);
		else if (ALGO_OTF.compareToIgnoreCase(sname_) == 0)
			return new C3PartOTF(g_);
		else if (ALGO_OTF_BASIC.compareToIgnoreCase(sname_) == 0)
			return new C3PartOTFBasic(g_);
		else if (ALGO_OTFQL.compareToIgnoreCase(sname_) == 0)
			return new C3PartOTFQLocal(g_);
		else if (ALGO_OTFQG.compareToIgnoreCase(sname_) == 0)
			return new C3PartOTFQGlobal(g_);
		else if (ALGO_DFSQ.compareToIgnoreCase(sname_) == 0)
			return new C3PartDFSQ(g_);
		else
			throw new CommandLineException("unknown algorithm " + sname_);
	}

	//------------------------------------------------
	//
	//
	//------------------------------------------------
	@Override
	public void parse() throws CommandLineException
	{
		// Base parsing must run first, so that algoName and maxstar hold the command-line values
		// before the check.
		super.parse();
		// maxstar is kept only for otfql, otfqg and dfsq; any other algorithm gets a severe log
		// line and maxstar set back to 0.
		if (!(ALGO_OTFQL.equalsIgnoreCase(algoName) ||
		      ALGO_OTFQG.equalsIgnoreCase(algoName) ||
		      ALGO_DFSQ.equalsIgnoreCase(algoName)) &&
		    maxstar != 0)
		{
			logger.severe("* warning * --maxstar should only be used with otq[l|g] or dfsq algos (will be forced to 0)");
			maxstar = 0;
		}
	}

	//------------------------------------------------
	//
	// options handlers
	//
	//------------------------------------------------
	public void set_algo(List<String> largs_) { algoName = largs_.get(0); }

	public void set_check(List<String> largs_)
	{
		// Each on/off handler treats a missing argument as on; otherwise the text goes through
		// stringToBool.
		check = (largs_.size() == 0 ? true : stringToBool(largs_.get(0)));
	}

	public void set_cleanup(List<String> largs_)
	{ cleanup = (largs_.size() == 0 ? true : stringToBool(largs_.get(0))); }

	public void set_tandem(List<String> largs_)
	{
		// For example, "on 60 3" turns tandem on with a minimum fraction of 60 and a minimum size
		// of 3; with "off", any further values are ignored.
		tandem = (largs_.size() == 0 ? true : stringToBool(largs_.get(0)));

		if (tandem && largs_.size() > 1)
		{
			// Integer.parseInt throws NumberFormatException on non-numeric text, and that is not
			// turned into a CommandLineException here.
			tandemMinFrac = Integer.parseInt(largs_.get(1));
			if (tandemMinFrac < 0 || tandemMinFrac > 100)
				throw new CommandLineException("tandem minfraction should be in range [0,100]");
		}

		if (tandem && largs_.size() > 2) tandemMinSize = Integer.parseInt(largs_.get(2));
	}

	public void set_reportgaps(List<String> largs_)
	{ reportGaps = (largs_.size() == 0 ? true : stringToBool(largs_.get(0))); }

	public void set_reportogs(List<String> largs_)
	{ reportOGs = (largs_.size() == 0 ? true : stringToBool(largs_.get(0))); }	

	public void set_memdog(List<String> largs_)
	{ memdog = (largs_.size() == 0 ? true : stringToBool(largs_.get(0))); }

	public void set_deltagap(List<String> largs_)
	{
		// Each call replaces the list. A negative value stops the call with CommandLineException
		// after the earlier values have been added.
		deltaGap = new ArrayList<Integer>();
		int d;
		for (String a : largs_)
		{
			d = Integer.parseInt(a);
			if (d < 0) throw new CommandLineException("delta should be >= 0");
			deltaGap.add(d);
		}
	}

	public void set_deltaeps(List<String> largs_)
	{
		// The single value is wrapped in a list, and Main passes its first element to
		// EpsilonCloser.
		int d = stringToInt(largs_.get(0), -1);

		deltaEps = new ArrayList<Integer>();
		deltaEps.add(d);
	}
}
