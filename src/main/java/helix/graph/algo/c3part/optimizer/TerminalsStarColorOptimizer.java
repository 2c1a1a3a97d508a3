/*
 * Computes a terminal count for color c that takes star nodes into account, with the star
 * threshold read from the algorithm's physical options. Class vertices are scanned in turn, and
 * their aggregator terminals are merged into one set, so a vertex shared by several class vertices
 * counts once.
 */
package helix.graph.algo.c3part.optimizer;

import helix.graph.algo.c3part.C3PartAlgo;
import helix.graph.algo.c3part.C3PartUtil;
import helix.graph.algo.c3part.reporter.GraphStatistics;
import helix.graph.model.GSet;
import helix.graph.model.Graph;
import helix.graph.model.Vertex;

public class TerminalsStarColorOptimizer extends TerminalsColorOptimizer {

	protected int		maxStar_;	
	public TerminalsStarColorOptimizer(C3PartAlgo algo, Graph G, Graph clas) {
		super(algo, G, clas);
		maxStar_ = algo.getPhysicalOptions().maxstar;
	}

	@Override
	protected int getSizeTerminals_(int c) {
		GSet<Vertex> terminals = datagraph_.vertexSetFactory().make();
		boolean nonStar = false;
		for (Vertex v : clasVertices_) {
			int nb = 0;
			for (Vertex n : C3PartUtil.getNodes(v)) {
				if (C3PartUtil.isStar(n)) {
					nb += 1;
				}
			}
			// only star nodes : every vertex of this color is a terminal
			if (nb == C3PartUtil.getNodes(v).size()) {
				return GraphStatistics.verticesPerColor(datagraph_)[c];
			}
			if (nb < maxStar_) {
				nonStar = true;
			}
			terminals.addAll(aggregator_.getTerminals(v, c));
		}
		// With no terminals, MAX_VALUE flags that some class vertex had fewer than maxStar_ star
		// nodes (e.g. 1 of 3 with maxStar_ 2); otherwise the result is 0.
		return (terminals.size() != 0) ? terminals.size() : (nonStar ? Integer.MAX_VALUE : 0);
	}

}
