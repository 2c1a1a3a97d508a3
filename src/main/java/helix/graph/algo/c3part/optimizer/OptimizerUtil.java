/*
 * Finds the position of the largest or smallest array entry from index i onward, keeping the first
 * one on ties; i must be a valid index.
 */
package helix.graph.algo.c3part.optimizer;

public class OptimizerUtil {
	public static int indexMax(int[] a, int i) {
		int indexMax = i;
		int max = a[indexMax];
		for (int j=i+1; j < a.length; ++j) {
			if (a[j] > max) {
				max = a[j];
				indexMax = j;
			}
		}
		return indexMax;
	}
	
	public static int indexMin(int[] a, int i) {
		int indexMin = i;
		int min = a[indexMin];
		for (int j=i+1; j < a.length; ++j) {
			if (a[j] < min) {
				min = a[j];
				indexMin = j;
			}
		}
		return indexMin;
	}
}
