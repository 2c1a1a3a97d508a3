/*
 * Hands out a caller-supplied color sequence through an IPermutation built from it and records
 * each color as it is returned; preview and toString show the supplied sequence in brackets.
 */
package helix.graph.algo.c3part.optimizer;

import helix.graph.util.IPermutation;

import java.util.Iterator;

/**
 * A debug one...
 */
public class FixColorOptimizer extends AbstractColorOptimizer {
	private String preview_;
	protected Iterator<Integer> iterator_;
	
	private final void makePreview_(Iterable<Integer> it) {
		StringBuffer sb = new StringBuffer();
		for (int i : it) {
			sb.append(" " + i);
		}
		// Needs at least one color, since substring(1), which drops the leading space, throws on
		// an empty string.
		preview_ = "["+ sb.substring(1) +"]";
	}
	
	public FixColorOptimizer(Iterable<Integer> it) {
		// debug user coloring
		iterator_ = new IPermutation(it).iterator();
		makePreview_(it);
	}
	
	@Override
	public boolean hasNext() { return iterator_.hasNext(); }
	
	@Override
	public Integer next() {
		int color = iterator_.next();
		storeColor_(color);
		return color;
	}
	
	@Override
	public String preview() { return preview_; }
	
	@Override
	public String toString() {
		return preview_;
	}
}
