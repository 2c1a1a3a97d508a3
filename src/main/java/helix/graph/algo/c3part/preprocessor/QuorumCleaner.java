/*
 * Removes vertices that, together with their neighbors, carry fewer than quorum_ distinct colors.
 * Passes repeat because each removal can drop a neighbor below quorum.
 */
package helix.graph.algo.c3part.preprocessor;

import helix.graph.model.Vertex;
import helix.graph.model.impl.RColorSet;

public class QuorumCleaner extends IterativeCleaner {
	/**
	 * A reused scratch set, cleared at the start of each validate call.
	 */
	private final RColorSet colors_ = new RColorSet();
	protected int quorum_ = 0;

	public QuorumCleaner(int quorum) {
		quorum_ = quorum;
	}

	@Override
	protected boolean validate(Vertex v) {
		colors_.clearColors();
		colors_.orColors(RColorSet.getColors(v));
		for (Vertex n : v.neighbors()) {
			colors_.orColors(RColorSet.getColors(n));
		}
		return (colors_.countColors() >= quorum_);
	}

	@Override
	public void logParams() {
		super.logParams();
		log("quorum : " + quorum_);
	}

}
