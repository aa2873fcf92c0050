/*
 * Computes, once at class load, Ed25519 constants and tables of base-point multiples with
 * BigInteger arithmetic, then stores them as CachedPoint entries whose fields come from 32-byte
 * little-endian encodings passed to zzhmp.g. addPoints is the affine curve addition that builds
 * every multiple, toLittleEndian32 makes the encodings, and toPrecomputed turns an affine point
 * into the three fields of a CachedPoint. Points are ObjectPair instances with x in first and y in
 * second.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzhmp;

import java.math.BigInteger;

public abstract class Ed25519Curve {
    public static final BigInteger fieldPrime = BigInteger.valueOf(2).pow(255).subtract(BigInteger.valueOf(19));
    /**
     * d = -121665/121666 mod p; the division is a multiplication by the modular inverse.
     */
    public static final BigInteger curveD = BigInteger.valueOf(-121665)
            .multiply(BigInteger.valueOf(121666).modInverse(fieldPrime))
            .mod(fieldPrime);
    public static final BigInteger curveD2 = BigInteger.valueOf(2).multiply(curveD).mod(fieldPrime);
    public static final long[] curveDLimbs;
    public static final long[] curveD2Limbs;
    public static final long[] sqrtMinusOneLimbs;
    public static final CachedPoint[][] precomputedTable;
    public static final CachedPoint[] baseMultiples;
    
    static {
        // square root of -1 modulo the field prime
        BigInteger sqrtMinusOne = BigInteger.valueOf(2).modPow(
                fieldPrime.subtract(BigInteger.ONE).divide(BigInteger.valueOf(4)),
                fieldPrime
        );
        
        ObjectPair basePoint = new ObjectPair();
        // The base point's y is 4/5 mod p; x is then recovered from the curve equation.
        BigInteger y = BigInteger.valueOf(4)
                .multiply(BigInteger.valueOf(5).modInverse(fieldPrime))
                .mod(fieldPrime);
        basePoint.second = y;
        
        // recover x from y, choosing the even root
        BigInteger ySquared = y.pow(2);
        // From -x^2 + y^2 = 1 + d·x^2·y^2 it follows that x^2 = (y^2 - 1)/(d·y^2 + 1); the product
        // is left unreduced because modPow and the later mod reduce it.
        BigInteger xSquared = ySquared.subtract(BigInteger.ONE).multiply(
                curveD.multiply(ySquared).add(BigInteger.ONE).modInverse(fieldPrime)
        );
        // Since p ≡ 5 mod 8, raising to (p+3)/8 gives a root of either x^2 or -x^2; when the
        // square check fails, multiplying by sqrt(-1) turns it into a root of x^2.
        BigInteger x = xSquared.modPow(fieldPrime.add(BigInteger.valueOf(3)).divide(BigInteger.valueOf(8)), fieldPrime);
        if (!x.pow(2).subtract(xSquared).mod(fieldPrime).equals(BigInteger.ZERO)) {
            x = x.multiply(sqrtMinusOne).mod(fieldPrime);
        }
        // Of the roots x and p - x exactly one is even; an odd x is swapped so bit 0 ends up 0.
        if (x.testBit(0)) {
            x = fieldPrime.subtract(x);
        }
        basePoint.first = x;
        
        // The little-endian encodings of d, 2d and sqrt(-1) are handed to zzhmp.g and its results
        // kept.
        curveDLimbs = zzhmp.g(toLittleEndian32(curveD));
        curveD2Limbs = zzhmp.g(toLittleEndian32(curveD2));
        sqrtMinusOneLimbs = zzhmp.g(toLittleEndian32(sqrtMinusOne));
        
        // 32 rows of 8 multiples; each row starts at 256 times the previous row's start
        precomputedTable = new CachedPoint[32][8];
        ObjectPair currentBase = basePoint;
        // Row i holds 1·B_i through 8·B_i, where B_i is 256^i times the base point, built by
        // repeated addition.
        for (int i = 0; i < 32; i++) {
            ObjectPair currentPoint = currentBase;
            for (int j = 0; j < 8; j++) {
                precomputedTable[i][j] = toPrecomputed(currentPoint);
                currentPoint = addPoints(currentPoint, currentBase);
            }
            // Eight doublings multiply the row start by 2^8 = 256, so the 32 rows start at 256^0
            // through 256^31 times the base point.
            for (int j = 0; j < 8; j++) {
                currentBase = addPoints(currentBase, currentBase);
            }
        }
        
        // odd multiples of the base point
        ObjectPair doubledBase = addPoints(basePoint, basePoint);
        baseMultiples = new CachedPoint[8];
        // baseMultiples[i] is (2i+1)·B, giving B, 3B, 5B up to 15B in steps of 2B.
        for (int i = 0; i < 8; i++) {
            baseMultiples[i] = toPrecomputed(basePoint);
            basePoint = addPoints(basePoint, doubledBase);
        }
    }
    
    /**
     * Twisted Edwards addition with a = -1: x3 = (x1·y2 + x2·y1)/(1 + d·x1x2y1y2) and y3 = (y1·y2
     * + x1·x2)/(1 - d·x1x2y1y2). The same formula doubles a point when p1 equals p2, which the
     * table building relies on.
     */
    public static ObjectPair addPoints(ObjectPair p1, ObjectPair p2) {
        ObjectPair result = new ObjectPair();
        
        BigInteger term1 = ((BigInteger) p1.first).multiply((BigInteger) p2.first)
                .multiply((BigInteger) p1.second).multiply((BigInteger) p2.second);
        BigInteger term2 = curveD.multiply(term1).mod(fieldPrime);
        
        result.first = ((BigInteger) p1.first).multiply((BigInteger) p2.second)
                .add(((BigInteger) p2.first).multiply((BigInteger) p1.second))
                .multiply(BigInteger.ONE.add(term2).modInverse(fieldPrime))
                .mod(fieldPrime);
        result.second = ((BigInteger) p1.second).multiply((BigInteger) p2.second)
                .add(((BigInteger) p1.first).multiply((BigInteger) p2.first))
                .multiply(BigInteger.ONE.subtract(term2).modInverse(fieldPrime))
                .mod(fieldPrime);
        
        return result;
    }
    
    /**
     * Requires 0 ≤ value < 2^255 so the big-endian toByteArray output fits in 32 bytes; it is
     * right-aligned with zero padding and then reversed. Example: 258 gives {1, 2} at indexes 30
     * and 31 and ends as {2, 1, 0, ...}.
     */
    public static byte[] toLittleEndian32(BigInteger value) {
        byte[] result = new byte[32]; // 32 bytes (256 bits) to store the value in little-endian order
        byte[] valueBytes = value.toByteArray();
        System.arraycopy(valueBytes, 0, result, 32 - valueBytes.length, valueBytes.length);
        for (int i = 0; i < 16; i++) {
            byte temp = result[i];
            result[i] = result[31 - i];
            result[31 - i] = temp;
        }
        return result;
    }
    
    /**
     * Produces (y + x, y - x, 2d·x·y), each reduced mod p, which keeps y - x non-negative before
     * encoding.
     */
    public static CachedPoint toPrecomputed(ObjectPair point) {
        long[] yPlusX = zzhmp.g(toLittleEndian32(((BigInteger) point.second).add((BigInteger) point.first).mod(fieldPrime)));
        long[] yMinusX = zzhmp.g(toLittleEndian32(((BigInteger) point.second).subtract((BigInteger) point.first).mod(fieldPrime)));
        long[] t2d = zzhmp.g(toLittleEndian32(curveD2.multiply((BigInteger) point.first).multiply((BigInteger) point.second).mod(fieldPrime)));
        return new CachedPoint(yPlusX, yMinusX, t2d);
    }
    
}
