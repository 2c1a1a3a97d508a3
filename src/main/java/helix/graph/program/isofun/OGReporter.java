/*
 * Finds and prints two kinds of node pairs, tagged "y" and "z", from a graph whose vertices each
 * hold one node per color set. printOGs first copies the nodes into a vertex-by-column matrix and
 * computes a majority direction for each column. Pairs of columns are then scanned row by row: "y"
 * pairs contain a node that goes against its column's majority, while "z" pairs come from a vote
 * that compares each row's rank order and directions with every other row. The small static
 * helpers read the IsDirect and Rank registry entries that these tests depend on.
 */
package helix.graph.program.isofun;

import helix.graph.algo.c3part.C3PartUtil;
import helix.graph.algo.c3part.reporter.BaseReporter;
import helix.graph.model.Graph;
import helix.graph.model.Registry;
import helix.graph.model.Vertex;
import helix.graph.model.impl.RColorSet;
import helix.graph.model.impl.RVertexList;

import java.util.HashSet;
import java.util.List;

/**
 * Prints OGs on the terminal, using the node labels stored in the vertex registry.
 *
 */
public class OGReporter extends BaseReporter {
    // Returns +1 for a non-negative value, -1 otherwise
    protected static final int sign_(int s) {
        // Zero maps to +1, so two nodes with equal rank count as ordered in the positive direction
        // in the crossing tests below.
        return s >= 0 ? 1 : -1;
    }


    /**
     * Is node direct or not?
     */
    protected static final boolean isDirect_(Vertex node) {
        // A node without an IsDirect entry counts as not direct, so getSign_ gives -1 for it.
        return node.has(Registry.IsDirect) && node.get(Registry.IsDirect).toBoolean();
    }

    /**
     * Returns d=+1 for a direct node, or d=-1 otherwise.
     */
    protected static final int getSign_(Vertex node) {
        return isDirect_(node)
             ? +1 : -1;
    }

    /**
     * A worst case is when the four nodes have the same sign
     */
    protected static final boolean isWorstCase_(Vertex a, Vertex b, Vertex x, Vertex y) {
        // True only when all four signs match, whether all +1 or all -1.
        int d_a = getSign_(a);
        int d_b = getSign_(b);
        int d_x = getSign_(x);
        int d_y = getSign_(y);
        if (d_a == d_b && d_a == d_x && d_a == d_y) return true;
        return false;
    }

    /**
     * Get node rank, returns -1 if not ranked
     */
    protected static final int getPosition_(Vertex node) {
        // Unranked nodes get -1, so in rank differences they sit before every ranked node.
        return node.has(Registry.Rank)
                ? node.get(Registry.Rank).toInt() : -1;
    }

    /**
     * Returns false if the pair (in either order) is already in the list
     */
    protected static boolean comparetoOGList_(Vertex[] pair, HashSet<Vertex[]> list) {

        if (list.isEmpty()) return true;

        // Vertices are matched by reference, in either order, so (a,b) and (b,a) count as one
        // pair; the scan is linear, making deduplication of n pairs quadratic.
        for (Vertex[] v : list)
            if ((v[0] == pair[0] && v[1] == pair[1]) || (v[0] == pair[1] && v[1] == pair[0]))
                return false;

        return true;
    }

    /**
     * Prints OGs on the screen
     */
    public static void printOGs(Graph graph, List<Integer> dist) {
        // collect the nodes of each vertex into a matrix (vertex x cset)
        int M = graph.nbVertices();
        // Row r holds the nodes of the r-th graph vertex in the order getNodes yields them, so
        // column y is that vertex's y-th node.
        Vertex[][] R = new Vertex[M][RColorSet.nbColors(graph)];
        int row = 0;
        for (Vertex c3vertex : graph.vertices()) {
            RVertexList set = C3PartUtil.getNodes(c3vertex);
            int y = 0;
            for (Vertex node : set) R[row][y++] = node;
            ++row;
        }

        int N = R[0].length;

        // majority direction of each cset
        int[] mdir = new int[N];
        for (int i = 0; i < N; ++i) {
            int NumUP = 0;
            int NumAll = 0;
            for (int j = 0; j < M; ++j) {
                Vertex node = R[j][i];
                if (C3PartUtil.isStar(node)) continue;
                ++NumAll;
                if (getSign_(node) > 0) ++NumUP;
            }
                 // A tie gives 0 only for an even count, e.g. NumAll=4 and NumUP=2; with NumAll=5
                 // and NumUP=3, 3>2 gives +1; with no non-star nodes both counts are 0 and the
                 // column gets 0.
                 if ((NumUP==(NumAll/2))&&(NumAll==((NumAll/2)*2)) ) {
                mdir[i] = 0;
            } else if (NumUP>(NumAll/2)) {
                mdir[i] = +1;
            } else {
                mdir[i] = -1;
            }
        }

        // Observed OGs (y)
        HashSet<Vertex[]> ogs1 = new HashSet<Vertex[]>();
        // Determine OGs type Y: pairs where a node differs from its cset direction
        for (int i = 0; i < N; ++i) {
            for (int j = i+1; j < N; ++j) {
                for (int c = 0; c < M; ++c) {
                    Vertex a = R[c][i];
                    Vertex b = R[c][j];
                    if (C3PartUtil.isStar(a)||C3PartUtil.isStar(b)) continue;
                    // getSign_ never returns 0, so for a column whose majority is 0 every non-star
                    // node differs, and every pair touching that column is reported.
                    if ((getSign_(a) != mdir[i]) || (getSign_(b) != mdir[j])) {
                       Vertex[] s = new Vertex[2];
                       s[0] = a; s[1] = b;
                       // The set compares arrays by identity, so the same pair found again is
                       // stored again; duplicates are dropped only before printing.
                       ogs1.add(s);
                    }
                }
            }
        }


        // Observed OGs (z)
        HashSet<Vertex[]> ogs2 = new HashSet<Vertex[]>();
        // Determine OGs type Z
        // a worst case is defined when the four nodes have the same sign
        for (int i = 0; i < N; ++i) {
            for (int j = i+1; j < N; ++j) {
                int[] ai = new int[M];
                for (int c1 = 0; c1 < M; ++c1) {
                    ai[c1] = 0;
                    for (int c2 = 0; c2 < M; ++c2) {
                        Vertex a = R[c1][i];
                        Vertex b = R[c1][j];
                        Vertex x = R[c2][i];
                        Vertex y = R[c2][j];
                        if ((c1 == c2) ||
                            C3PartUtil.isStar(a)||C3PartUtil.isStar(x)||
                            C3PartUtil.isStar(b)||C3PartUtil.isStar(y) )  continue;
                        int dax = sign_(getPosition_(a)-getPosition_(x)); // a-x
                        int dby = sign_(getPosition_(b)-getPosition_(y)); // b-y
                        // A gap wider than (dist+1)*M reverses the order: with dist.get(i)=1 and
                        // M=5 the limit is 10, so a at rank 15 and x at rank 3 (gap 12) give
                        // dax=-1 although a comes later.
                        if (getPosition_(a)-getPosition_(x) > (dist.get(i)+1)*M) dax = -1;
                        if (getPosition_(x)-getPosition_(a) > (dist.get(i)+1)*M) dax = +1;
                        if (getPosition_(b)-getPosition_(y) > (dist.get(j)+1)*M) dby = -1;
                        if (getPosition_(y)-getPosition_(b) > (dist.get(j)+1)*M) dby = +1;
                        // ai[c1] counts the other rows whose order crosses row c1 on these two
                        // columns while all four nodes share one sign.
                        if ((dax*dby < 0) && isWorstCase_(a,b,x,y)) ++ai[c1];
                    }
                }
                // This turns counts into weights for the BadSymm sum below. With M=5, a row that
                // crossed once weighs 4.
                for (int i1 = 0; i1 < M; ++i1) ai[i1] = M - ai[i1];
                for (int c = 0; c < M; ++c) {
                    int EvenEven = 0;
                    int BadSymm = 0;
                    for (int cx = 0; cx < M; ++cx) {
                        Vertex a = R[c][i];
                        Vertex b = R[c][j];
                        Vertex x = R[cx][i];
                        Vertex y = R[cx][j];
                        if ((c == cx) ||
                            C3PartUtil.isStar(a)||C3PartUtil.isStar(x)||
                            C3PartUtil.isStar(b)||C3PartUtil.isStar(y) ) {
                        } else {
                            // i1a is +1 when a and b have the same direction and -1 when they
                            // differ; i1x does the same for x and y.
                            int i1a = sign_(getSign_(a)*getSign_(b));
                            int i1x = sign_(getSign_(x)*getSign_(y));
                            int dax = sign_(getPosition_(a)-getPosition_(x)); // a-x
                            int dby = sign_(getPosition_(b)-getPosition_(y)); // b-y
                            if (getPosition_(a)-getPosition_(x) > (dist.get(i)+1)*M) dax = -1;
                            if (getPosition_(x)-getPosition_(a) > (dist.get(i)+1)*M) dax = +1;
                            if (getPosition_(b)-getPosition_(y) > (dist.get(j)+1)*M) dby = -1;
                            if (getPosition_(y)-getPosition_(b) > (dist.get(j)+1)*M) dby = +1;
                            // If either gap is zero, order gives no evidence, so the rows only
                            // need matching i1 values to count as agreeing.
                            if (getPosition_(a)-getPosition_(x)==0 || getPosition_(b)-getPosition_(y)==0) {
                                if (i1a==i1x) EvenEven++;
                                else BadSymm++;
                            } else {
                                if (dax*dby > 0) {
                                    if (i1a==+1 && i1x==+1) EvenEven++;
                                    else BadSymm++;
                                } else {
                                    if (i1a==-1 && i1x==-1) EvenEven++;
                                    else if (isWorstCase_(a,b,x,y)) BadSymm += ai[cx];
                                    else BadSymm++;
                                }
                            }
                        }
                    }
                    // A tie is not reported; BadSymm must strictly exceed EvenEven.
                    if (BadSymm > EvenEven) {
                       Vertex[] s = new Vertex[2];
                       s[0] = R[c][i]; s[1] = R[c][j];
                       ogs2.add(s);
                    }
                }
            }
        }

        if (!ogs1.isEmpty()) {
            HashSet<Vertex[]> ogs1x  = new HashSet<Vertex[]>();
            // Keeps the first array seen for each unordered pair, so every pair prints once; the
            // print order follows HashSet iteration, not the matrix order.
            for(Vertex[] v : ogs1)    if (comparetoOGList_(v, ogs1x)) ogs1x.add(v);
            for(Vertex[] v : ogs1x) {
                // A node without a Label entry prints as "ERROR".
                String s1 = getRegistryValue_(v[0], Registry.Label, "ERROR");
                String s2 = getRegistryValue_(v[1], Registry.Label, "ERROR");
                println("y " + s1 + " " + s2);
            }
        }
        if (!ogs2.isEmpty()) {
            HashSet<Vertex[]> ogs2x  = new HashSet<Vertex[]>();
            for(Vertex[] v : ogs2)    if (comparetoOGList_(v, ogs2x)) ogs2x.add(v);
            for(Vertex[] v : ogs2x) {
                String s1 = getRegistryValue_(v[0], Registry.Label, "ERROR");
                String s2 = getRegistryValue_(v[1], Registry.Label, "ERROR");
                println("z " + s1 + " " + s2);
            }
        }
    } // -> OG printer

} // -> class
