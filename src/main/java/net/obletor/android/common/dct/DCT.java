/*
 * Shared coefficients for the 8-point transform: each Ck equals cos(k·π/16), so C4 is 1/√2.
 */
package net.obletor.android.common.dct;

/*<p>     	
 * DCT为离散余弦变换</b>
 * 
 */
public interface DCT {
	static final double C1 = 0.98078528;
	static final double C2 = 0.923879532;
	static final double C3 = 0.831469612;
	static final double C4 = 0.707106781;
	static final double C5 = 0.555570233;
	static final double C6 = 0.382683432;
	static final double C7 = 0.195090322;

}
