package helix.graph.algo.c3part.optimizer;

import helix.graph.algo.c3part.C3PartAlgo;
import helix.graph.algo.c3part.aggregator.NodeAggregator;
import helix.graph.algo.c3part.reporter.GraphStatistics;
import helix.graph.model.Graph;
import helix.graph.model.impl.RColorSet;

/**
 * Color optimizer computing the whole color order at first call.
 * <p/>
 * First choice is given by the {@code aggregator_} prefered one,
 * or by the {@code comparator_} among the numbers of vertices per color.
 * Then, each next color is the unused one whose epsilon value with the
 * previously chosen color is the best for the {@code comparator_}.
 */
public class GlobalColorOptimizer extends EmbeddedColorOptimizer {
	protected Graph datagraph_;
	protected NodeAggregator aggregator_;
	
	public GlobalColorOptimizer(C3PartAlgo algo, Graph G, Graph clas) {
		super(algo, G, clas);
		
		datagraph_ = G;
		aggregator_ = algo.getAggregatorFor();
	}
	
	/**
	 * firstColor_ fills usedColors_ with the whole order itself, so recording again here would
	 * duplicate entries.
	 */
	@Override
	protected void storeColor_(int color) { /* nothing - all colors are stored by firstColor_() */ }
	
	/*
	 * if first call, then compute the whole color order
	 */
	@Override
	protected int firstColor_() {
		// The order is computed once. Later calls, including from preview(), return the stored
		// first color.
		if (!usedColors_.isEmpty())
			return usedColors_.get(0);
		
		int color;
		
		// A positive preferred color wins. Otherwise the color with the fewest (min) or most (max)
		// vertices is taken, searching from index 1 so color 0 is skipped.
		if (aggregator_.getPreferredColor() > 0) {
			color = aggregator_.getPreferredColor();
		} else {
			int[] vpc = GraphStatistics.verticesPerColor(datagraph_);
			color = comparator_.first(vpc, 1); // get from vertices color size
		}
		
		usedColors_.add(color); // storeColor_ does nothing here
		
		int nbColors = RColorSet.nbColors(datagraph_);
		final int[][] E = GraphStatistics.epsilonMatrix(datagraph_);
		int c0 = color;
		// until every color but 0 is used
		while (usedColors_.size() < nbColors-1) {
			int neighbor = 0, best = -1;
			for (int j=1; j < nbColors; ++j) { // exclude color 0
				if (usedColors_.contains(j)) continue;
				// best is the best epsilon so far, and -1 means no candidate yet.
				if (best < 0 || comparator_.compare(E[c0][j], best)) {
					neighbor = j; best = E[c0][j]; // j to be added next
				}
			}
			c0 = neighbor;
			usedColors_.add(neighbor);
		}
		
		return color;
	}
	
	@Override
	protected int nextColor_() {
		System.err.println("[GlobalColorOptimizer] nextColor_ should never be called !");
		return 0;
	}
	
	@Override
	public String preview() {
		StringBuffer sb = new StringBuffer();
		// This computes the full order if it has not been computed yet.
		firstColor_();
		for (int c : usedColors_) {
			sb.append(" " + c);
		}
		return "["+ sb.substring(1) +"]";
	}
	
	@Override
	public String getParamInfo() {
		return comparator_.info();
	}
}
