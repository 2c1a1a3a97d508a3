/*
 * Chooses colors for the embedded optimizer by counts. The first color is the aggregator's
 * preferred one, or else the best count of vertices per color. Each later color is the one, among
 * colors in exactly one of the clas and graph color sets, whose terminals over all clas vertices
 * are most or fewest by the comparator. clasVertices_ is copied at construction and dropped by
 * giveup().
 */
package helix.graph.algo.c3part.optimizer;

import helix.graph.algo.c3part.C3PartAlgo;
import helix.graph.algo.c3part.aggregator.NodeAggregator;
import helix.graph.algo.c3part.reporter.GraphStatistics;
import helix.graph.model.GSet;
import helix.graph.model.Graph;
import helix.graph.model.Vertex;
import helix.graph.model.impl.RColorSet;

import java.util.Iterator;

/**
 * Taking terminals at objective as optimizer for coloring selection.
 */
public class TerminalsColorOptimizer extends EmbeddedColorOptimizer {
	protected Graph datagraph_;
	protected GSet<Vertex> clasVertices_; // null without clas or after giveup()
	protected NodeAggregator aggregator_;
	protected RColorSet graphColors_;
	
	public TerminalsColorOptimizer(C3PartAlgo algo, Graph G, Graph clas) {
		super(algo, G, clas);
		
		datagraph_ = G;
		aggregator_ = algo.getAggregatorFor();
		graphColors_ = RColorSet.getColors(G);
		
		if (clas != null) {
			clasVertices_ = clas.vertexSetFactory().make(clas.vertices());
		}
	}
	
	@Override
	public void giveup() {
		super.giveup();
		
		clasVertices_ = null; // explicitely free
	}
	
	@Override
	protected int firstColor_() {
		if (aggregator_.getPreferredColor() > 0) {
			return aggregator_.getPreferredColor();
		} else {
			int[] vpc = GraphStatistics.verticesPerColor(datagraph_);
			// Starting at index 1 skips color 0; e.g. counts {9, 4, 7, 2} pick color 3 in min mode
			// and color 2 in max mode.
			return comparator_.first(vpc, 1); // get from vertices color size
		}
	}
	
	@Override
	protected int nextColor_() {
		// assumes giveup() was not called
		RColorSet choosableColors = new RColorSet(clasColors_);
		choosableColors.xorColors(graphColors_);
		choosableColors.clearColor(0); // color 0 is never chosen
		
		Iterator<Integer> it = choosableColors.iterator();
		// The first choosable color is the baseline, and a later one replaces it only when
		// strictly better, so ties keep the earlier color; an empty choosable set makes this
		// next() fail.
		int stopColor = it.next();
		int choose = stopColor;
		int terminals_stopColor = getSizeTerminals_(stopColor);
		while (it.hasNext()) { // check for better claim
			int color = it.next();
			int s = getSizeTerminals_(color);
			if (comparator_.compare(s, terminals_stopColor)) {
				terminals_stopColor = s;
				choose = color;
			}
		}
		
		return choose;
	}
	
	protected int getSizeTerminals_(int color) {
		// Counts the terminals gathered for this color over all clas vertices into one fresh set
		// made by the clas set's factory.
		GSet<Vertex> terminals = clasVertices_.factory().make();
		for (Vertex v : clasVertices_) {
			terminals.addAll(aggregator_.getTerminals(v, color));
		}
		return terminals.size();
	}
	
	@Override
	public String getParamInfo() {
		return comparator_.info();
	}
}
