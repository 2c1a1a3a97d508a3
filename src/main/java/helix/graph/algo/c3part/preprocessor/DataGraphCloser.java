/*
 * Adds closure edges to the data graph through DeltaClosure, using the deltas given at
 * construction. When every delta is equal, one closure joins endpoints that share a color.
 * Otherwise each color gets its own closure, limited to endpoints of that color. Each added edge
 * is tagged with that color.
 */
package helix.graph.algo.c3part.preprocessor;

import helix.graph.algo.DeltaClosure;
import helix.graph.model.Edge;
import helix.graph.model.Graph;
import helix.graph.model.impl.RColorSet;

import java.util.List;

public class DataGraphCloser extends GraphCloser {

	public DataGraphCloser(List<Integer> deltaColors) {
		delta_ = initDelta_(deltaColors);
	}
	
	/**
	 * Accepts only edges whose two endpoints both have exactly color_.
	 */
	private class SingleColorConstraint extends DeltaClosure.Constraint {
		int color_ = 0;
		public SingleColorConstraint(int color) {
			color_ = color;
		}

		@Override
        public boolean accept(Edge e) {
			if (RColorSet.getColors(e.v1()).singleColor() != color_) return false;
			if (RColorSet.getColors(e.v2()).singleColor() != color_) return false;
			return true;
		}

		@Override
        public void register(Edge e) {
			RColorSet.getColors(e).setColor(color_);
		}

	}

	/**
	 * Accepts an edge when both endpoints share a single color. Since they are equal, register can
	 * take v1's color.
	 */
	private class AllColorsConstraint extends DeltaClosure.Constraint {
		public AllColorsConstraint() {
		}

		@Override
        public boolean accept(Edge e) {
			int c1 = RColorSet.getColors(e.v1()).singleColor();
			int c2 = RColorSet.getColors(e.v2()).singleColor();
			if (c1 == c2) return true;
			return false;
		}

		@Override
        public void register(Edge e) {
			int c1 = RColorSet.getColors(e.v1()).singleColor();
			RColorSet.getColors(e).setColor(c1);
		}

	}

	@Override
    public void run(Graph graph) {
		// makeDelta_ repeats a single value for every color and throws if a longer list has fewer
		// than maxColor entries.
		int maxColor = RColorSet.getColors(graph).maxColor();
		List<Integer> delta = makeDelta_(delta_, maxColor);
		if (sameDelta_(delta)) {
			// The depth is delta + 1, so delta 2 gives depth 3. A delta of 0 or less gives a depth
			// of 1 or less, and no closure runs.
			int d = delta.get(0) + 1;
			if (d <= 1) return;
			DeltaClosure.Constraint allColors = new AllColorsConstraint();
			new DeltaClosure(graph, d, allColors).run();
		} else {
			for (int color : RColorSet.getColors(graph)) {
				if (color == 0) continue;
				// Color 0 is skipped, so color c reads entry c-1.
				int d = delta.get(color - 1) + 1;
				if (d <= 1) continue;
				DeltaClosure.Constraint singleColor = new SingleColorConstraint(color);
				new DeltaClosure(graph, d, singleColor).run();
			}
		}
    }


	
}
