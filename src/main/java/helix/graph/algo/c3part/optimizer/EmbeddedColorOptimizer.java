/*
 * Base for optimizers that yield at most maxIndex_ colors. They first replay the colors already
 * used by the optimizer of an enclosing clas graph, then ask the subclass for fresh ones. Once
 * that replay is drained, next() calls firstColor_ when the clas has no colors and nextColor_
 * otherwise, recording each fresh color. A Min or Max comparator, chosen from the optimizer mode
 * option, lets subclasses prefer smaller or larger counts.
 */
package helix.graph.algo.c3part.optimizer;

import helix.graph.algo.c3part.C3PartAlgo;
import helix.graph.algo.c3part.C3PartOptions;
import helix.graph.algo.c3part.C3PartUtil;
import helix.graph.model.Graph;
import helix.graph.model.impl.RColorSet;
import helix.graph.util.EmptyIterator;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Convenient class to get embedded things from saved colors.
 */
public abstract class EmbeddedColorOptimizer extends AbstractColorOptimizer {
	protected int maxIndex_;
	protected int currentIndex_ = 0;
	
	protected RColorSet clasColors_; // colors of the clas - possibly empty
	protected Iterator<Integer> usedColorsIterator_;
	protected Comparator comparator_;
	
	public EmbeddedColorOptimizer(C3PartAlgo algo, Graph G, Graph clas) {
		// One less than the graph's color count, so a graph with 5 colors gives at most 4 colors
		// from next().
		maxIndex_ = RColorSet.nbColors(G) - 1;
		
		if (clas == null) {
			clasColors_ = new RColorSet();
			usedColorsIterator_ = new EmptyIterator<Integer>();
		} else {
			clasColors_ = new RColorSet(RColorSet.getColors(clas));
			ColorOptimizer o = C3PartUtil.getOptimizer(clas);
			if (o != null) {
				usedColors_.addAll(o.getUsedColors());
			}
			usedColorsIterator_ = usedColors_.iterator();
		}
		
		// init comparator with 'min' by default
		String optimizerMode = algo.getPhysicalOptions().optimizerMode;
		if (C3PartOptions.OPTIMIZER_MODE_MAX.equalsIgnoreCase(optimizerMode)) {
			comparator_ = new MaxComparator();
		} else { // default optimizer mode is min.
			comparator_ = new MinComparator();
		}
	}
	
	@Override
	public boolean hasNext() {
		return (currentIndex_ < maxIndex_);
	}
	
	@Override
	public Integer next() {
		if (!hasNext()) throw new NoSuchElementException();

		if (giveup_) {
			System.err.println("[EmbeddedColorOptimizer] Warning next() call after giving up");
		}
		
		++currentIndex_;
		
		int color;
		// Colors inherited from the clas are replayed without storing them again, because the
		// constructor already copied them into usedColors_.
		if (usedColorsIterator_.hasNext()) {
			color = usedColorsIterator_.next();
		} else {
			if (clasColors_.isEmpty()) color = firstColor_();
			else color = nextColor_();
			storeColor_(color);
		}
		
		return color;
	}
	
	protected abstract int firstColor_();
	protected abstract int nextColor_();
	
	
	// ----------------------------------------------------------
	//                           Comparators
	// ----------------------------------------------------------

	protected abstract class Comparator {
		/**
		 * True when a is strictly better than b, so on ties callers keep the earlier candidate.
		 */
		public abstract boolean compare(int a, int b);
		public abstract int first(int[] a, int i);
		public abstract String info();
	}
	
	protected class MaxComparator extends Comparator {
		public final boolean compare(int a, int b) { return (a > b); }
		/**
		 * Returns the index of the largest entry from i onward, the lowest such index on ties.
		 */
		public int first(int[] a, int i) { return OptimizerUtil.indexMax(a, i); }
		public String info() { return C3PartOptions.OPTIMIZER_MODE_MAX; }
	}
	
	protected class MinComparator extends Comparator {
		public final boolean compare(int a, int b) { return (a < b); }
		public int first(int[] a, int i) { return OptimizerUtil.indexMin(a, i); }
		public String info() { return C3PartOptions.OPTIMIZER_MODE_MIN; }
	}
}
