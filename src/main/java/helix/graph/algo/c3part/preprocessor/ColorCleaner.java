/*
 * Keeps only vertices whose single color is in keepColors_, then renumbers the kept colors
 * consecutively from 1 on vertices, edges and the graph's own color set. An uncolored vertex
 * counts as color 0, so it survives only if 0 is kept.
 */
package helix.graph.algo.c3part.preprocessor;

import helix.graph.model.Edge;
import helix.graph.model.GSet;
import helix.graph.model.Graph;
import helix.graph.model.Registry;
import helix.graph.model.Vertex;
import helix.graph.model.impl.RColorSet;

import java.util.HashSet;

public class ColorCleaner extends DatagraphCleaner {
	protected HashSet<Integer> keepColors_ = new HashSet<Integer>();

	public ColorCleaner(Iterable<Integer> keepColors) {
		for (int color : keepColors) {
			keepColors_.add(color);
		}
	}

	private static final int color_(Registry r) {
		return (RColorSet.hasColors(r)) ? RColorSet.getColors(r).singleColor() : 0;
	}

	@Override
    public void run(Graph graph) {
		// remove useless vertices
		GSet<Vertex> todel = graph.vertexSetFactory().make();
		for (Vertex v : graph.vertices()) {
			if (!keepColors_.contains(color_(v))) {
				todel.add(v);
			}
		}
		for (Vertex z : todel) {
			graph.removeVertex(z);
		}
		// reallocate colors
		int[] mapColors = new int[RColorSet.nbColors(graph)];
		int curc = 1;
		for (int c = 1 ; c < mapColors.length ; ++c) {
			if (keepColors_.contains(c)) {
				mapColors[c] = curc++;
			}
		}
		// Each edge is reached from both endpoints. Without ok, its colors would be remapped
		// twice, e.g. 3→2 and then 2→0.
		GSet<Edge> ok = graph.edgeSetFactory().make();
		for (Vertex v : graph.vertices()) {
			int c = color_(v);
			RColorSet colors = RColorSet.getColors(v);
			colors.clearColor(c);
			colors.setColor(mapColors[c]);
			for (Edge e : v.edges()) {
				if (ok.contains(e)) continue;
				RColorSet ecolors = RColorSet.getColors(e);
				// The loop walks a copy because ecolors changes while it runs. An unkept edge
				// color is replaced by 0.
				for (int co : new RColorSet(ecolors)) {
					ecolors.clearColor(co);
					ecolors.setColor(mapColors[co]);
				}
				ok.add(e);
			}
		}
		RColorSet colors = RColorSet.getColors(graph);
		// Index 0 is left as is; every other graph color is cleared and, if kept, set to its new
		// number.
		for (int i = 1 ; i < mapColors.length ; ++i) {
			colors.clearColor(i);
			if (mapColors[i] != 0) {
				colors.setColor(mapColors[i]);
			}
		}
    }

	@Override
	public void logParams() {
		super.logParams();
		log("keepColors : " + keepColors_.toString());
	}

}
