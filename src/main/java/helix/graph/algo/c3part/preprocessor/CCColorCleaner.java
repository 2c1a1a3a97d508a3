/*
 * Removes every component found by CCByEpsilonVisitor whose vertices together carry fewer than
 * mincolors_ distinct colors.
 */
package helix.graph.algo.c3part.preprocessor;

import helix.graph.algo.c3part.visitor.CCByEpsilonVisitor;
import helix.graph.model.GSet;
import helix.graph.model.Graph;
import helix.graph.model.Vertex;
import helix.graph.model.impl.RColorSet;

/**
 * will select wanted components (CC) based on minimal colors from the objective graph
 */
public class CCColorCleaner extends DatagraphCleaner {
	protected int mincolors_;
	protected RColorSet setColors_ = new RColorSet();

	/**
	 * Reuses one shared set, so the result is overwritten by the next call and must be read before
	 * calling again.
	 */
	protected final RColorSet getSetColors_(GSet<Vertex> set) {
		setColors_.clearColors();
		for (Vertex v : set) {
			setColors_.orColors(RColorSet.getColors(v));
		}
		return setColors_;
	}

	public CCColorCleaner(int mincolors) {
		mincolors_ = mincolors;
	}

	@Override
    public void run(Graph graph) {
		Iterable<GSet<Vertex>> components = new CCByEpsilonVisitor(graph).traverse().getComponents();
		RColorSet colors = new RColorSet(RColorSet.getColors(graph));
		colors.clearColor(0);
		for (GSet<Vertex> component : components) {
			// Colors are ORed over the component: vertices colored {1},{1},{2} give 2 colors, so
			// the component is removed when mincolors_ is 3.
			if (getSetColors_(component).countColors() < mincolors_) {
				for (Vertex v : component) {
					graph.removeVertex(v);
				}
			}
		}
    }
}
