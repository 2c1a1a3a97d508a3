/*
 * Shared bookkeeping for color optimizers: subclasses record each color they hand out through
 * storeColor_, and the used-color copy, index lookup and toString all read that list; remove is
 * unsupported and giveup only sets a flag.
 */
package helix.graph.algo.c3part.optimizer;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractColorOptimizer implements ColorOptimizer {
	protected ArrayList<Integer> usedColors_ = new ArrayList<Integer>();
	protected boolean giveup_ = false;

	@Override
	public void remove() {
		throw new UnsupportedOperationException();
	}
	
	@Override
	public List<Integer> getUsedColors() {
		return new ArrayList<Integer>(usedColors_);
	}
	
	@Override
	public int getColorIndex(int color) {
		// Returns -1 for a color not yet used.
		return usedColors_.indexOf(color);
	}

	@Override
	public void giveup() {
		giveup_ = true;
	}
	
	@Override
	public String preview() { return "(no preview)"; }
	
	@Override
	public String getParamInfo() { return ""; }
	
	protected void storeColor_(int color) { usedColors_.add(color); }
	
	@Override
	public String toString() {
		StringBuffer s = new StringBuffer(super.toString() +" used colors = ");
		for (int c : getUsedColors()) s.append(c +" ");
		return s.toString();
	}
}
