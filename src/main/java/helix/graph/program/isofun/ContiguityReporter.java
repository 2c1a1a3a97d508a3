/*
 * Prints, for one graph whose vertices each group several underlying nodes, how often consecutive
 * vertices show each signed gap pattern. printContiguity builds a vertex-by-node matrix of signed
 * positions with getPositions_ and sorts its rows by the absolute first column. It then transposes
 * the matrix and turns every column into dense ranks with sortToRanks_. Pairs that lie within a
 * tie run plus one row (getNbTies_) and are close in every column (isContigous_) become normalized
 * gap patterns (gapPattern_), which are counted in a table and printed from most to least
 * frequent. The one static ArrayComparator orders every array here by the absolute value of its
 * first element.
 */
package helix.graph.program.isofun;

import helix.graph.algo.c3part.C3PartUtil;
import helix.graph.algo.c3part.reporter.BaseReporter;
import helix.graph.model.Graph;
import helix.graph.model.Registry;
import helix.graph.model.Vertex;
import helix.graph.model.impl.RVertexList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.List;
import java.util.Set;

public class ContiguityReporter extends BaseReporter
{
	/**
	 * Holds no state, so one shared instance serves every sort in this class, including both sorts
	 * inside sortToRanks_.
	 */
	protected static ArrayComparator compare_ = new ArrayComparator();
	
	//---------------------------------------------------
	//
	// helpers
	//
	//---------------------------------------------------
	protected static final int sign_(int i_) { return ((i_ >= 0) ? 1 : -1); }
	
	//---------------------------------------------------
	//
	// graph/vertex helpers
	//
	//---------------------------------------------------
	protected static final boolean isDirect_(Vertex v_)
	{ return (v_.has(Registry.IsDirect) && v_.get(Registry.IsDirect).toBoolean()); }
	/**
	 * A node without the IsDirect flag, or with it false, counts as reverse and gets -1;
	 * getPositions_ multiplies the rank by this sign, so orientation is carried in the sign of the
	 * position.
	 */
	protected static final int getSign_(Vertex v_) { return (isDirect_(v_) ? 1 : -1); }
	
	/**
	 * A node without a Rank yields -1, which after signing reads as +1 or -1, the same as a real
	 * rank of 1.
	 */
	protected static final int getPosition_(Vertex v_)
	{ return (v_.has(Registry.Rank) ? v_.get(Registry.Rank).toInt() : -1); }

	//---------------------------------------------------
	//
	//
	//---------------------------------------------------
	protected static int[][] transpose_(int[][] m_)
	{
		int n = m_.length;
		// Expects at least one row and takes the width from row 0, so every row must be that long;
		// the result has one row per original column.
		int c = m_[0].length;
		int[][] tr = new int[c][n];
		
		for (int i = 0; i < n; i++)
			for (int j = 0; j < c; j++)
				tr[j][i] = m_[i][j];

		return tr;
	}
	
	/**
	 * Replaces each value by its dense rank within the array and keeps its place. For example [5,
	 * 2, 5, 9] becomes [1, 0, 1, 2], and equal values share a rank.
	 */
	protected static void sortToRanks_(int[] arr_)
	{
		final int n = arr_.length;
		
		// Each row pairs a value with its original index, so the second sort can put the ranks
		// back in place.
		int m[][] = new int[n][2];
		for (int i = 0; i < n; i++) { m[i][0] = arr_[i];
		                              m[i][1] = i; }
		
		Arrays.sort(m, compare_);

		int r = -1;
		// Starting p one above the first sorted value makes the first row open rank 0.
		int p = m[0][0] + 1;
		for (int i = 0; i < n; i++)
		{
			if (m[i][0] != p) { r++; p = m[i][0]; }
			
			// The row is rewritten in place to (original index, rank), so the next sort, on a
			// non-negative first column, restores input order.
			m[i][0] = m[i][1];
			m[i][1] = r;
		}
		
		Arrays.sort(m, compare_);
		
		for (int i = 0; i < n; i++) { arr_[i] = m[i][1]; }
	}
	
	//---------------------------------------------------
	//
	//---------------------------------------------------
	protected static int[] getPositions_(Vertex x_)
	{
		// Gives one entry per underlying node, in list order; transpose_ later reads the width
		// from row 0, so every vertex must give the same count.
		RVertexList nodes = C3PartUtil.getNodes(x_);

		int[] out = new int[nodes.size()];
		int i = 0;
		for (Vertex n : nodes)
			out[i++] = getSign_(n) * getPosition_(n);

		return out;
	}
	
	/**
	 * Counts how many rows directly after row i_ share its raw first value. m_ must already be
	 * sorted so that equal values are adjacent.
	 */
	protected static int getNbTies_(int[][] m_, int i_)
	{
		int n = 0;
		for (int p = i_+1;
		     p < m_.length && m_[p][0] == m_[i_][0];
		     p++) n++;
		return n;
	}
	
	/**
	 * True when vertices p1_ and p2_ (columns of the transposed rank matrix) differ by at most one
	 * rank in every node row, meaning they are adjacent or tied in each ordering.
	 */
	protected static boolean isContigous_(int[][] m_, int p1_, int p2_)
	{
		final int n = m_.length;
		
		for (int i = 0; i < n; i++)
			if (Math.abs(m_[i][p1_] - m_[i][p2_]) > 1) return false;

		return true;
	}

	/**
	 * For each node column, s1 and s2 tell whether that node is oriented like node 0 in each
	 * vertex (sign_ counts a zero product as +1), and p is the distance between the absolute
	 * positions. The same orientation gives p signed by s1, while differing orientation gives
	 * -|p|. The list is then flipped so its first non-zero entry is positive. For example, rows
	 * [3, 10] then [4, 12] give [1, 2], and rows [4, 12] then [3, 10] give [-1, -2], which flips
	 * to [1, 2].
	 */
	protected static List<Integer> gapPattern_(int[][] m_, int p1_, int p2_)
	{
		final int n = m_[0].length;
		
		List<Integer> pat = new ArrayList<Integer>(n);
		int val;
		for (int i = 0; i < n; i++)
		{ int s1 = sign_(m_[p1_][0] * m_[p1_][i]);
		  int s2 = sign_(m_[p2_][0] * m_[p2_][i]);
		  int p  = Math.abs(m_[p2_][i]) - Math.abs(m_[p1_][i]);

		  // if s1 == s2, orient p by s1
		  if (s1 == s2) val = p * s1;
		  else          val = - Math.abs(p);
		  pat.add(val); }
		
		int sgn = 0;
		for (int i = 0; i < n; i++)
			if (pat.get(i) != 0) { sgn = pat.get(i); break; }

		if (sgn < 0)
			for (int i = 0; i < n; i++)
				pat.set(i, - pat.get(i));
		
		return pat;
	}

	/**
	 * Lists compare by contents, so equal patterns from different pairs land on the same key; a
	 * first sighting stores 1.
	 */
	protected static void storePattern_(int[][] m_, int p1_, int p2_,
	                                    Hashtable<List<Integer>,Integer> pats_)
	{
		List<Integer> pat = gapPattern_(m_, p1_, p2_);

		int oldc = 0;
		if (pats_.containsKey(pat)) oldc = pats_.get(pat);
		pats_.put(pat, oldc+1);
	}
	
	//---------------------------------------------------
	//
	//
	//---------------------------------------------------
	protected static void printPatterns_(int[][] m_)
	{
		final int n = m_.length;
		// Nothing is printed when no pattern was stored.
		if (n == 0) return;
		
		final int c = m_[0].length;
		// Rows are sorted ascending by absolute count, so walking backwards prints the most
		// frequent pattern first, as "g [count] " followed by the pattern.
		for (int i = n-1; i >= 0; i--)
		{
			print("g [" + m_[i][0] + "] ");
			for (int j = 1; j < c; j++)
			{
				print(m_[i][j] + " ");
			}
			println("");
		}
	}
	
	//---------------------------------------------------
	//
	// public api
	//
	//---------------------------------------------------
	public static void printContiguity(Graph g_)
	{
		final int n = g_.nbVertices();
		
		int[][] m = new int[n][];
		
		// 1. build nodes positions matrix
		int c = 0;
		for (Vertex x : g_.vertices()) m[c++] = getPositions_(x);

		// 2. sort it
		Arrays.sort(m, compare_);

		// After the sort on absolute first position, each row of tr holds one node column across
		// all vertices.
		int[][] tr = transpose_(m);
		
		// Contiguity is then tested on order ranks rather than raw coordinates, while gapPattern_
		// still reads the signed positions in m.
		for (int i = 0; i < tr.length; i++) sortToRanks_(tr[i]);

		// 3. Extract contiguities, count pattern occurrences
		Hashtable<List<Integer>,Integer> pats = new Hashtable<List<Integer>,Integer>();
		for (int i = 0; i < n - 1; i++)
		{
			// Each row is paired only with the rows tied with it on the first column plus the next
			// row, capped at the last row. For example, if rows 3 and 4 tie with row 2, row 2 is
			// compared with rows 3 to 5.
			int p = Math.min(i + getNbTies_(m, i) + 1, n - 1);

			for (int j = i + 1; j <= p; j++) // contiguity intersected with tie section
				if (isContigous_(tr, i, j))
					storePattern_(m, i, j, pats);
		}

		// 4. build final matrix
		int[][] mm = new int[pats.size()][tr.length+1];
		int i = 0;
		for (List<Integer> p : pats.keySet())
		{
			// Column 0 holds the count and the rest hold the pattern, whose length equals the
			// number of node columns, tr.length.
			mm[i][0] = pats.get(p);
			for (int j = 0; j < p.size(); j++)
				mm[i][j+1] = p.get(j);
			i++;
		}
		
		// 5. sort it
		Arrays.sort(mm, compare_);
		
		// 6. print
		printPatterns_(mm);
	}
	
	//---------------------------------------------------
	//
	//
	//---------------------------------------------------
	protected static class ArrayComparator implements Comparator<int[]>
	{
		/**
		 * Only the first element is compared; Arrays.sort on object arrays is stable, so rows with
		 * equal magnitude keep their relative order.
		 */
		@Override
		public int compare(int[] r1_, int[] r2_)
		{
			// ! sort on ABS val (so that -1 == 1)
			return Math.abs(r1_[0]) - Math.abs(r2_[0]);
		}
	}
}
