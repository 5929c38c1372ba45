/*
 * Computes the two-dimensional discrete cosine transform of one 8×8 block of doubles. First each
 * row is transformed in place, then each column of that result. Both passes use the same butterfly
 * of sums and differences, weighted by the shared cosine constants.
 */
package net.obletor.android.common.dct;

/*<p>     	
 * FDCT为离散余弦变换算法</b>
 * 
 */
public class FDCT implements DCT {


	/**
	 * ptr must be at least 8×8. Only its top-left 8×8 corner is read, and it is copied first, so
	 * the caller's array is not changed.
	 */
	public static double[][] fDctTransform(double[][] ptr) {
		double s07, s16, s25, s34, s0734, s1625;
		double d07, d16, d25, d34, d0734, d1625;

		int x, y;
		double[][] block = new double[8][8];

		for (x = 0; x < 8; x++) {
			for (y = 0; y < 8; y++) {
				block[x][y] = ptr[x][y];
			}
		}

		// All rows must finish before the column pass starts, because each column mixes values
		// from all eight transformed rows.
		for (x = 0; x <= 7; ++x) {
			// 计算:行
			s07 = block[x][0] + block[x][7];
			s16 = block[x][1] + block[x][6];
			s25 = block[x][2] + block[x][5];
			s34 = block[x][3] + block[x][4];
			s0734 = s07 + s34;
			s1625 = s16 + s25;
			d07 = block[x][0] - block[x][7];
			d16 = block[x][1] - block[x][6];
			d25 = block[x][2] - block[x][5];
			d34 = block[x][3] - block[x][4];
			// Like d1625 below, this is a difference of sums, not of inputs. Even outputs 2 and 6
			// are built from these, and odd outputs from the d terms.
			d0734 = s07 - s34;
			d1625 = s16 - s25;

			// Worked example: a block where every value is v gives s0734+s1625=8v, so each row's
			// output 0 is 0.5·C4·8v≈2.83v and its other outputs are 0.
			block[x][0] = 0.5 * (C4 * (s0734 + s1625));
			block[x][1] = 0.5 * (C1 * d07 + C3 * d16 + C5 * d25 + C7 * d34);
			block[x][2] = 0.5 * (C2 * d0734 + C6 * d1625);
			block[x][3] = 0.5 * (C3 * d07 - C7 * d16 - C1 * d25 - C5 * d34);
			block[x][4] = 0.5 * (C4 * (s0734 - s1625));
			block[x][5] = 0.5 * (C5 * d07 - C1 * d16 + C7 * d25 + C3 * d34);
			block[x][6] = 0.5 * (C6 * d0734 - C2 * d1625);
			block[x][7] = 0.5 * (C7 * d07 - C5 * d16 + C3 * d25 - C1 * d34);
		}

		for (y = 0; y <= 7; ++y) {
			// 计算:列
			s07 = block[0][y] + block[7][y];
			s16 = block[1][y] + block[6][y];
			s25 = block[2][y] + block[5][y];
			s34 = block[3][y] + block[4][y];
			s0734 = s07 + s34;
			s1625 = s16 + s25;
			d07 = block[0][y] - block[7][y];
			d16 = block[1][y] - block[6][y];
			d25 = block[2][y] - block[5][y];
			d34 = block[3][y] - block[4][y];
			d0734 = s07 - s34;
			d1625 = s16 - s25;

			// Continuing the example, the column pass turns eight entries of 2.83v into
			// 0.5·C4·8·2.83v=8v at [0][0]. Every other coefficient is 0.
			block[0][y] = 0.5 * (C4 * (s0734 + s1625));
			block[1][y] = 0.5 * (C1 * d07 + C3 * d16 + C5 * d25 + C7 * d34);
			block[2][y] = 0.5 * (C2 * d0734 + C6 * d1625);
			block[3][y] = 0.5 * (C3 * d07 - C7 * d16 - C1 * d25 - C5 * d34);
			block[4][y] = 0.5 * (C4 * (s0734 - s1625));
			block[5][y] = 0.5 * (C5 * d07 - C1 * d16 + C7 * d25 + C3 * d34);
			block[6][y] = 0.5 * (C6 * d0734 - C2 * d1625);
			block[7][y] = 0.5 * (C7 * d07 - C5 * d16 + C3 * d25 - C1 * d34);

		}
		return block;

	}

}
