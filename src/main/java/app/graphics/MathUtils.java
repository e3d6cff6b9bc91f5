package app.graphics;

/**
 * Math helpers missing from CLDC 1.1.
 */
public class MathUtils {

    /**
     * Arc cosine in radians, polynomial approximation (error about 2e-8).
     */
    public static double acos(double x) {
        boolean negative = x < 0.0D;
        if (negative) {
            x = -x;
        }
        double r = 1.5707963050D + x * (-0.2145988016D + x * (0.0889789874D + x * (-0.0501743046D
                + x * (0.0308918810D + x * (-0.0170881256D + x * (0.0066700901D + x * -0.0012624911D))))));
        r *= Math.sqrt(1.0D - x);
        return negative ? Math.PI - r : r;
    }

    /**
     * Returns the parameter t along (x1,y1)-(x2,y2) at which it crosses the segment
     * (x3,y3)-(x4,y4), or -1 when they do not cross.
     */
    public static double segmentIntersection(double x1, double y1, double x2, double y2,
            double x3, double y3, double x4, double y4) {
        double dx = x2 - x1;
        double dy = y2 - y1;
        double ex = x4 - x3;
        double ey = y4 - y3;
        double denom = dx * ey - dy * ex;
        if (denom == 0.0D) {
            return -1.0D;
        }
        double t = ((x3 - x1) * ey - (y3 - y1) * ex) / denom;
        double u = ((x3 - x1) * dy - (y3 - y1) * dx) / denom;
        if (t < 0.0D || t > 1.0D || u < 0.0D || u > 1.0D) {
            return -1.0D;
        }
        return t;
    }
}
