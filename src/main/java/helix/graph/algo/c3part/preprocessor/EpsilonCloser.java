/*
 * Runs one DeltaClosure with depth eps+1 that accepts only edges and vertex pairs whose endpoints
 * have different single colors, and tags each added edge with color 0.
 */
package helix.graph.algo.c3part.preprocessor;

import helix.graph.algo.DeltaClosure;
import helix.graph.model.Edge;
import helix.graph.model.Graph;
import helix.graph.model.Vertex;
import helix.graph.model.impl.RColorSet;

import java.util.ArrayList;

public class EpsilonCloser extends GraphCloser {

	/**
	 * The single eps is kept in delta_ so the inherited logParams prints it.
	 */
	public EpsilonCloser(int eps) {
		delta_ = new ArrayList<Integer>(1);
		delta_.add(eps);
	}
	private class EpsilonConstraint extends DeltaClosure.Constraint {

		@Override
        public boolean accept(Edge e) {
			return (RColorSet.getColors(e.v1()).singleColor() != RColorSet.getColors(e.v2()).singleColor());
		}

		@Override
		public boolean validate(Vertex v1, Vertex v2) {
			return (RColorSet.getColors(v1).singleColor() != RColorSet.getColors(v2).singleColor());
		}
		
		@Override
        public void register(Edge e) {
			RColorSet.getColors(e).setColor(0);
		}
	}
	
	@Override
    public void run(Graph graph) {
		int d = delta_.get(0) + 1;
		// An eps of -1 or less throws. An eps of 0 gives depth 1, and the closure still runs,
		// unlike DataGraphCloser, which skips depth 1.
		if (d <= 0) throw new PreprocessorException("warshall is unfinished, blame developers...");
		DeltaClosure.Constraint epsilon = new EpsilonConstraint();
		new DeltaClosure(graph, d, epsilon).run();
    }
	
}
