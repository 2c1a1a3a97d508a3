/*
 * Yields the colors 1 through nbColors in increasing order and records each through storeColor_;
 * preview lists the same sequence without consuming it.
 */
package helix.graph.algo.c3part.optimizer;

import java.util.NoSuchElementException;

/**
 * Returns the colors 1 to {@code maxIndex_} in increasing order.
 */
public class IdentityColorOptimizer extends AbstractColorOptimizer {
	protected int maxIndex_;
	protected int currentIndex_ = 0;
	
	public IdentityColorOptimizer(int nbColors) { maxIndex_ = nbColors; }
	
	@Override
	public boolean hasNext() {
		return (currentIndex_ < maxIndex_);
	}
	
	@Override
	public Integer next() {
		if (!hasNext()) throw new NoSuchElementException();
		
		// Incrementing first makes the sequence start at 1: with nbColors 3, next() returns 1, 2
		// and 3, then throws.
		++currentIndex_;
		storeColor_(currentIndex_);
		return currentIndex_;
	}
	
	@Override
	public String preview() {
		StringBuffer sb = new StringBuffer();
		for (int i = 1; i <= maxIndex_; ++i) sb.append(" "+ i);
		return "["+ sb.substring(1) +"]";
	}
	
	@Override
	public String toString() {
		return preview();
	}
}
