/*
 * Command-line entry point that reads a datagraph file with DimacsExtendedReader, optionally
 * preprocesses it, runs the chosen C3Part algorithm and reports each resulting CCC graph. Options
 * are parsed first; then the graph is read and the algorithm is built from its name and given the
 * options. Preprocessing runs only when ismulti is off, and the result set goes to CCCReporter and
 * the optional contiguity, OG and degeneracy reporters. A StopWatch reset after each phase logs
 * per-phase times, and memory is logged at the end even when processing threw.
 */
package helix.graph.program.isofun;

import helix.graph.algo.c3part.C3PartAlgo;
import helix.graph.algo.c3part.C3PartUtil;
import helix.graph.algo.c3part.preprocessor.ColorCleaner;
import helix.graph.algo.c3part.preprocessor.DataGraphCloser;
import helix.graph.algo.c3part.preprocessor.EpsilonCloser;
import helix.graph.algo.c3part.preprocessor.TandemCleaner;
import helix.graph.algo.c3part.reporter.CCCReporter;
import helix.graph.algo.c3part.reporter.GraphChecker;
import helix.graph.algo.c3part.reporter.GraphStatistics;
import helix.graph.io.DimacsExtendedReader;
import helix.graph.model.GSet;
import helix.graph.model.Graph;
import helix.graph.model.Vertex;
import helix.graph.model.impl.RColorSet;
import helix.graph.model.impl.RVertexList;
import helix.graph.model.impl.memory.MemGraphFactory;
import helix.graph.util.CommandLineException;
import helix.graph.util.MemoryBench;
import helix.graph.util.MemoryWatcher;
import helix.graph.util.StopWatch;

import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class Main
{
	//---------------------------------------------------
	//
	// helpers
	//
	//---------------------------------------------------
	protected static boolean checkifcc_(Vertex v_, RVertexList nodes_, RColorSet ncset_, RColorSet vcset_)
	{
		// Walks depth-first from v_ through the nodes of nodes_ that have an edge to it, adding
		// each node's single color to ncset_, and descends only when that color is new. It
		// succeeds as soon as ncset_ includes every color of vcset_. ncset_ is filled in place and
		// never restored.
		for (Vertex ns : nodes_)
			if (ns.hasEdgeTo(v_))
			{	
				if (!ncset_.hasColor(RColorSet.getColors(ns).singleColor()))
				{
					ncset_.setColor(RColorSet.getColors(ns).singleColor());
					if (ncset_.includeColors(vcset_)) return true;
					else
		            if (checkifcc_(ns, nodes_, ncset_, vcset_)) return true; 
				}
			}
		
			return false;
		
	}
	
	protected static boolean comparetoVertex_(Vertex v1_, Vertex v2_)
	{
		// True when every underlying node of v1_ is found, by equals, among those of v2_, which is
		// a subset test; a vertex with no nodes always passes.
		RVertexList nodes_1 = C3PartUtil.getNodes(v1_);
		RVertexList nodes_2 = C3PartUtil.getNodes(v2_);
		
		for (Vertex ns1 : nodes_1)
		{
			boolean stop = true;
			for (Vertex ns2 : nodes_2)
				if (ns1.equals(ns2))
			    {
					stop = false;
					break;
			    }
			if (stop)
				return false;
		}	
		return true;
	}
	
	protected static boolean comparetoVertexList_(GSet<Vertex> vlist_, Vertex v_)
	{
		// True when the list is empty or when no vertex in it has its nodes contained in those of
		// v_.
		if (vlist_.isEmpty()) return true;
		else
			for (Vertex vv : vlist_)
			   if (comparetoVertex_(vv,v_)) return false;
		return true;
	}	
	
	//---------------------------------------------------
	//
	// main
	//
	//---------------------------------------------------
	public static void main(String[] args_) throws IOException
	{
		// 1. init options extension
		IsofunOptions opt = new IsofunOptions(args_);
		// Exit code 1 means an option error, 2 means there is not exactly one input file, and 3
		// means the graph check failed.
		try { opt.parse(); }
		catch (CommandLineException ex_)
		{ System.err.println(ex_.getMessage());
		  System.exit(1); }

		// 1.1 get nf
		List<String> nf = opt.getNonOptionArguments();
		if (nf.size() != 1)
		{ System.err.println("need a datagraph input file");
		  System.exit(2); }
		String nf0 = nf.get(0);

		//////////////////////////////////////////////////////
		// env init
		//////////////////////////////////////////////////////
		MemoryWatcher memw = new MemoryWatcher(opt.logger);
		// The watcher is started only with --memdog and, likewise, stopped at the end only then.
		if (opt.memdog) memw.start();
		
		StopWatch chrono = new StopWatch(opt.logger); chrono.start();
		
		try
		{
			// 2. graph init
			FileReader dgFile = new FileReader(nf0);
			MemGraphFactory gf = MemGraphFactory.instance();
			DimacsExtendedReader dgReader = new DimacsExtendedReader(dgFile, gf, opt.logger);
			Graph dg;
			// The finally block closes the file even when reading fails.
			try { dg = dgReader.read(); } finally { dgFile.close(); }
			opt.logger.info("read graph: N=" + dg.nbVertices() +
			                " E=" + dg.nbEdges() +
			                " C=" + RColorSet.nbColors(dg));
			chrono.log("read time:"); chrono.reset();

			// 3. init algo
			C3PartAlgo algo = IsofunOptions.getAlgoForName(opt.algoName, dg);
			algo.setOptions(opt);
			
			// 4. preprocess
			if (!opt.ismulti)
			{
				// Steps run in a fixed order: check, color absorption, gap closure, epsilon
				// closure, cleanup, tandem absorption, then statistics. Each later step sees the
				// graph as changed by the earlier ones.
				if (opt.check && !GraphChecker.checkGraph(dg)) System.exit(3); // check dg
				if (opt.userColors != null) // absorb uninteresting colors
					new ColorCleaner(opt.userColors).run(dg, opt.logger);
				if (opt.deltaGap != null) // preprocess to absorb gaps
					new DataGraphCloser(opt.deltaGap).run(dg, opt.logger);
				if (opt.deltaEps != null) // preprocess to absorb eps
					new EpsilonCloser(opt.deltaEps.get(0)).run(dg, opt.logger);
				if (opt.cleanup)
					algo.getAggregatorFor().getCleanerFor().run(dg, opt.logger); // cleanup dg
				if (opt.tandem)
				{
					// The -1 default becomes the color count minus one at this point; for example,
					// 5 colors give a minimum size of 4.
					if (opt.tandemMinSize < 0) opt.tandemMinSize = RColorSet.nbColors(dg) - 1;
					new TandemCleaner(opt.tandemMinSize,
					                  opt.tandemMinFrac).run(dg, opt.logger); // absorb tandems
				}
				GraphStatistics.setLogger(opt.logger);
				GraphStatistics.logStatistics(dg);
			}
			// Logging and then resetting the watch means the final runtime line covers only the
			// algorithm run and the reporters.
			chrono.log("preprocessing time:"); chrono.reset();
						
			// 5. execute
			Set<Graph> out = algo.run();
			opt.logger.info("found " + out.size() + " CCC");
			
			// 5.1 reporters
			for (Graph g : out)
			{
				CCCReporter.printSynton(g, opt);
				if (opt.reportGaps) ContiguityReporter.printContiguity(g);
				if (opt.reportOGs)
				{
					// OGReporter receives one delta per color of g. A single --deltagap value is
					// repeated, so 7 with 3 colors gives [7, 7, 7]; several values are passed as
					// given, and without --deltagap every delta is 0.
					if(opt.deltaGap !=null)
					{
						if(opt.deltaGap.size() == 1)
						{
							List <Integer> temp = new ArrayList<Integer>();
							for(int k =0;k<RColorSet.nbColors(g);k++)
							{
								temp.add(opt.deltaGap.get(0));
							}						
							OGReporter.printOGs(g, temp);						
						}
						else OGReporter.printOGs(g, opt.deltaGap);
					}
							
				else
				{
				    List <Integer> temp = new ArrayList<Integer>();
				    for(int m =0;m<RColorSet.nbColors(g);m++)
					{
						temp.add(0);
					}
				    OGReporter.printOGs(g, temp);
				}
				}
			}
			// Degeneracy is logged only in verbose mode, over the underlying nodes of all results,
			// after its logger is set.
			if (opt.verbose)
			{
				DegeneracyReporter.setLogger(opt.logger);
				DegeneracyReporter.logDegeneracy(out);
			}
		}
		catch (Throwable ex_)
		{ ex_.printStackTrace(); }

		//////////////////////////////////////////////////////
		// env cleanup
		//////////////////////////////////////////////////////
		chrono.log("algo runtime:");
		// These lines run after the catch, so timing and memory are logged even when a step threw.
		MemoryBench.log(opt.logger, "memory:");
		
		if (opt.memdog) 
		{
			memw.stopRun();
			memw.log("end:");
		}
		
	}
}
