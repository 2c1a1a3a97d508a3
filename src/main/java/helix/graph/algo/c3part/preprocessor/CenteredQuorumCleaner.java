/*
 * Keeps a pivot-colored vertex only if it meets the inherited color quorum, and keeps any other
 * vertex only while it has a pivot-colored neighbor.
 */
package helix.graph.algo.c3part.preprocessor;

import helix.graph.model.Registry;
import helix.graph.model.Vertex;
import helix.graph.model.impl.RColorSet;

public class CenteredQuorumCleaner extends QuorumCleaner {
	protected int pivot_ = 0;

	private static final int color_(Registry r) {
		// An uncolored registry gives -1, which matches no pivot of 0 or above.
		return (RColorSet.hasColors(r)) ? RColorSet.getColors(r).singleColor() : -1;
	}

	public CenteredQuorumCleaner(int quorum, int pivot) {
		super(quorum);
		pivot_ = pivot;
	}

	@Override
	protected boolean validate(Vertex v) {
		if (color_(v) == pivot_) {
			return super.validate(v);
		}
		// Because passes repeat, removing a pivot vertex can later drop its non-pivot neighbors.
		for (Vertex n : v.neighbors()) {
			if (color_(n) == pivot_) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void logParams() {
		super.logParams();
		log("pivot : " + pivot_);
	}

}
