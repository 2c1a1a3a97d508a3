/*
 * Logs the min, max and mean of how many neighbours of a vertex carry a different color from the
 * vertex itself, scaled by the number of other colors. The graph overload measures that graph's
 * vertices. The set overload measures the distinct underlying nodes of all result graphs, using
 * the color count of the first graph that reports a positive one.
 */
package helix.graph.program.isofun;

import helix.graph.algo.c3part.C3PartUtil;
import helix.graph.algo.c3part.reporter.BaseReporter;
import helix.graph.model.Graph;
import helix.graph.model.Vertex;
import helix.graph.model.impl.RColorSet;

import java.util.HashSet;
import java.util.Set;

public class DegeneracyReporter extends BaseReporter
{
	protected static class Statistics
	{
		protected int   count;
		protected float min, max, mean;
	}

	//---------------------------------------------------
	//
	// statics
	//
	//---------------------------------------------------
	private static final int countEpsilon_(Vertex vx_)
	{
		int eps = 0;
		int xc = getColor_(vx_);
		if (xc < 0) return eps;
		
		for (Vertex n : vx_.neighbors())
			if (getColor_(n) != xc) eps++;

		return eps;
	}
	
	/**
	 * Each value is the count of differently colored neighbours divided by colors minus one; for
	 * example, 6 such neighbours with 4 colors give 2.0. With 0 or 1 color the divisor is 1, and
	 * an empty input leaves all fields at 0.
	 */
	private static final Statistics countEpsilon_(Iterable<Vertex> vset_, int nbC_)
	{
		Statistics stats = new Statistics();
		
		float div = nbC_ <= 1 ? 1 : nbC_ - 1;

		float val;
		for (Vertex x : vset_)
		{
			val = countEpsilon_(x) / div;
			if (stats.count == 0) { stats.max = val; stats.min = val; }
			if (val < stats.min) stats.min = val;
			if (val > stats.max) stats.max = val;
			stats.mean += val;
			stats.count++;
		}
		
		stats.mean /= (float)(stats.count == 0 ? 1 : stats.count);
		return stats;
	}

	private static final void log_(String prefix_, Statistics stats_)
	{ log(prefix_ + " min= " + stats_.min +
	      " max= " + stats_.max + " mean= " + stats_.mean); }

	public static void logDegeneracy(Set<Graph> gset_)
	{
		int nbC = 0;
		// Using a set means a node shared by several result graphs is measured once.
		Set<Vertex> vset = new HashSet<Vertex>();
		
		for (Graph g : gset_)
		{
			if (nbC <= 0) nbC = RColorSet.nbColors(g);
			
			for (Vertex v : g.vertices())
				for (Vertex n : C3PartUtil.getNodes(v)) // collect the underlying nodes
					vset.add(n);
		}

		log_("out-degeneracy", countEpsilon_(vset, nbC));
	}

	public static void logDegeneracy(Graph g_)
	{
		int nbC = RColorSet.nbColors(g_);

		log_("in-degeneracy", countEpsilon_(g_.vertices(), nbC));
	}

}
