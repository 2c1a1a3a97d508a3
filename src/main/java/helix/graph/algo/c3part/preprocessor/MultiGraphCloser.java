/*
 * Closes a multigraph color by color: for each color whose delta is above 0, a DeltaClosure
 * follows only edges carrying that color and tags each added edge with color+shift_. Chromatizer
 * folds shifted colors back with ((color-1) % maxColor)+1.
 */
package helix.graph.algo.c3part.preprocessor;

import helix.graph.algo.DeltaClosure;
import helix.graph.model.Edge;
import helix.graph.model.Graph;
import helix.graph.model.impl.RColorSet;

import java.util.List;

public class MultiGraphCloser extends GraphCloser {

	protected int shift_ = 0;

	public MultiGraphCloser(List<Integer> deltaColors, int nbcolors, int shift) {
		// Deltas are expanded to nbcolors entries here, so run only checks the graph's colors
		// against that size.
		delta_ = makeDelta_(initDelta_(deltaColors), nbcolors);
		shift_ = shift;
	}

	public MultiGraphCloser(List<Integer> deltaColors, int nbcolors) {
		// The default shift is nbcolors: with 3 colors, edges added for color 2 get color 5.
		this(deltaColors, nbcolors, nbcolors);
	}
	
	private class SingleColorConstraint extends DeltaClosure.Constraint {
		int color_ = 0;
		int shift_ = 0;
		RColorSet colors_ = new RColorSet();
		public SingleColorConstraint(int color, int shift) {
			color_ = color;
			shift_ = shift;
		}

		@Override
        public boolean accept(Edge e) {
			return RColorSet.getColors(e).hasColor(color_);
		}

		@Override
        public void register(Edge e) {
			RColorSet.getColors(e).setColor(color_ + shift_);
		}

	}

	@Override
    public void run(Graph graph) {
		int maxColor = RColorSet.getColors(graph).maxColor();
		// Colors above the number of deltas have no depth to read, so they are rejected.
		if (maxColor > delta_.size()) throw new PreprocessorException("multigraph has to many colors " + maxColor + " (expected max " + delta_.size() + ")");
		for (int color : RColorSet.getColors(graph)) {
			if (color == 0) continue;
			// Depth is delta + 1; a delta of 0 or less adds nothing.
			int d = delta_.get(color - 1) + 1;
			if (d <= 1) continue;
			DeltaClosure.Constraint singleColor = new SingleColorConstraint(color, shift_);
			new DeltaClosure(graph, d, singleColor).run();
		}
    }
}
