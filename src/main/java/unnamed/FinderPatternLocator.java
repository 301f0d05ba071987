/*
 * Locates the four corners of a dark region in a BitMatrix. It grows a box outward from a starting
 * rectangle until every side lies on a white line, then sweeps diagonals in from each box corner
 * to the first black pixel. The constructor fixes the starting box. detect copies it into locals,
 * so repeated calls begin from the same box. Touching the image edge or missing any corner throws
 * NotFoundException.
 */
package unnamed;

import com.google.zxing.common.BitMatrix;

import com.google.zxing.NotFoundException;

public final class FinderPatternLocator {
    public FinderPatternLocator(BitMatrix image) throws NotFoundException {
        this(image, 10, image.getWidth() / 2, image.getHeight() / 2);
    }

    public final FloatPoint[] detect() throws NotFoundException {
        // 初始边界在图像中心处
        int l = this.left, r = this.right, t = this.top, b = this.bottom;

        // 各边是否已发现过黑色位
        boolean len2 = false, len3 = false, len4 = false, len1 = false;

        // 从图像中心出发向四个方向搜索
        for (boolean loop = true; loop; ) {
            // The outer loop repeats only while some side moved over black in this pass, so the
            // box stops once all four sides rest on white lines.
            loop = false;

            /* 1) 向右扩展右边界 */

            boolean rightNotWhite = true;
            // The side moves past empty lines until it first meets black, then keeps moving while
            // its line has black. For example, if columns 55 to 57 have black and 58 is white, r
            // goes from 55 to 58 and stops, so each side ends on the first white line beyond the
            // dark region.
            while ((rightNotWhite || !len2) && r < this.width) {
                rightNotWhite = this.containsBlack(t, b, r, false);
                if (rightNotWhite) {
                    // 发现黑色位
                    ++r;
                    len2 = true;
                    loop = true;
                } else if (!len2) {
                    // 尚未发现黑色位，继续扩展搜索范围
                    ++r;
                }
            }

            // 到达右边界
            if (r >= this.width) {
                break;
            }

            /* 2) 向下扩展下边界 */

            boolean bottomNotWhite = true;
            while ((bottomNotWhite || !len3) && b < this.height) {
                bottomNotWhite = this.containsBlack(l, r, b, true);
                if (bottomNotWhite) {
                    // 发现黑色位
                    ++b;
                    len3 = true;
                    loop = true;
                } else if (!len3) {
                    // 尚未发现黑色位，继续扩展搜索范围
                    ++b;
                }
            }

            // 到达下边界
            if (b >= this.height) {
                break;
            }

            /* 3) 向左扩展左边界 */

            boolean leftNotWhite = true;
            while ((leftNotWhite || !len4) && l >= 0) {
                leftNotWhite = this.containsBlack(t, b, l, false);
                if (leftNotWhite) {
                    // 发现黑色位
                    --l;
                    len4 = true;
                    loop = true;
                } else if (!len4) {
                    // 尚未发现黑色位，继续扩展搜索范围
                    --l;
                }
            }

            // 到达左边界
            if (l < 0) {
                break;
            }

            /* 4) 向上扩展上边界 */

            boolean topNotWhite = true;
            while ((topNotWhite || !len1) && t >= 0) {
                topNotWhite = this.containsBlack(l, r, t, true);
                if (topNotWhite) {
                    // 发现黑色位
                    --t;
                    loop = true;
                    len1 = true;
                } else if (!len1) {
                    // 尚未发现黑色位，继续扩展搜索范围
                    --t;
                }
            }

            // 到达上边界
            if (t < 0) {
                break;
            }
        }

        // Any side at or past the image border means the region may run off the image, so no
        // corners are reported.
        if (l < 0 || t < 0 || b >= this.height || r >= this.width) {
            throw NotFoundException.getNotFoundInstance();
        }

        // The box width is the sweep limit for all four corners, including the ones searched along
        // the vertical sides.
        int dw = r - l;

        FloatPoint p0 = null;
        for (int x = 1; x < dw; x++) {
            // 1) 左下开始检查找到左下角点
            p0 = this.findCorner(l, b - x, l + x, b);
            if (p0 != null) {
                break;
            }
        }
        if (p0 == null) {
            throw NotFoundException.getNotFoundInstance();
        }

        FloatPoint p1 = null;
        for (int x2 = 1; x2 < dw; x2++) {
            // 2) 左上开始检查找到左上角点
            p1 = this.findCorner(l, t + x2, l + x2, t);
            if (p1 != null) {
                break;
            }
        }
        if (p1 == null) {
            throw NotFoundException.getNotFoundInstance();
        }

        FloatPoint p2 = null;
        for (int x3 = 1; x3 < dw; x3++) {
            // 3) 右上开始检查找到右上角点
            p2 = this.findCorner(r, t + x3, r - x3, t);
            if (p2 != null) {
                break;
            }
        }
        if (p2 == null) {
            throw NotFoundException.getNotFoundInstance();
        }

        FloatPoint p3 = null;
        for (int x4 = 1; x4 < dw; x4++) {
            // 4) 右下开始检查找到右下角点
            p3 = this.findCorner(r, b - x4, r - x4, b);
            if (p3 != null) {
                break;
            }
        }
        if (p3 == null) {
            throw NotFoundException.getNotFoundInstance();
        }

        /* 根据右下角点所在的半边，将四个角点各偏移一个像素后返回 */

        float x0 = p0.xCoord;
        float y0 = p0.yCoord;

        float x1 = p1.xCoord;
        float y1 = p1.yCoord;

        float x2 = p2.xCoord;
        float y2 = p2.yCoord;

        float x3 = p3.xCoord;
        float y3 = p3.yCoord;

        // Points are returned in the order top-left, bottom-left, top-right, bottom-right. For
        // example, with width 100 and the bottom-right x at 40, 40 < 50 selects the first set of
        // offsets.
        return x3 < this.width / 2.0f
                ? new FloatPoint[]{new FloatPoint(x1 - 1, y1 + 1), new FloatPoint(x0 + 1, y0 + 1), new FloatPoint(x2 - 1, y2 - 1), new FloatPoint(x3 + 1, y3 - 1)}
                : new FloatPoint[]{new FloatPoint(x1 + 1, y1 + 1), new FloatPoint(x0 + 1, y0 - 1), new FloatPoint(x2 - 1, y2 + 1), new FloatPoint(x3 - 1, y3 - 1)};
    }

    /**
     * Both ends of the range are inclusive. With horizontal true it scans row fixed over x;
     * otherwise it scans column fixed over y.
     */
    public final boolean containsBlack(int start, int end, int fixed, boolean horizontal) {
        BitMatrix image = this.image;
        // 沿水平或竖直方向检查区间内是否存在黑色位
        if (horizontal) {
            for (int x = start; x <= end; x++) {
                if (image.get(x, fixed)) {
                    return true;
                }
            }
            return false;
        } else {
            for (int y = start; y <= end; y++) {
                if (image.get(fixed, y)) {
                    return true;
                }
            }
            return false;
        }
    }

    public final FloatPoint findCorner(float fromX, float fromY, float toX, float toY) {
        float dx = toX, dy = toY;

        // The number of samples is the rounded line length. For example, (10,20) to (13,24) has
        // length 5, giving steps of 0.6 and 0.8. It samples i = 0 to 4, so the start point is
        // tested and the end point is not.
        int steps = MathUtils.roundToInt(MathUtils.distance(fromX, fromY, dx, dy));

        dx -= fromX;
        dy -= fromY;

        // This is float division, so a zero-length line gives NaN or infinity without throwing.
        // The loop below then never runs, and the method returns null.
        float xi = dx / steps;
        float yi = dy / steps;

        for (int i = 0; i < steps; i++) {
            // 从起始点沿着直线向着目标点走单位长度
            int x = MathUtils.roundToInt(fromX + i * xi);
            int y = MathUtils.roundToInt(fromY + i * yi);
            // 遇到黑色像素，则判定该点即为要找的角点
            if (this.image.get(x, y)) {
                return new FloatPoint(x, y);
            }
        }

        return null;
    }

    /**
     * Centres a box initSize wide on (x, y). The short constructor uses 10 at the image centre,
     * which gives halfSize 5 and sides at x − 5, x + 5, y − 5 and y + 5. A box that does not fit
     * inside the image throws right away.
     */
    public FinderPatternLocator(BitMatrix image, int initSize, int x, int y) throws NotFoundException {
        this.image = image;
        this.width = image.getWidth();
        this.height = image.getHeight();
        int halfSize = initSize / 2;
        this.left = x - halfSize;
        this.right = x + halfSize;
        this.top = y - halfSize;
        this.bottom = y + halfSize;
        if (this.top < 0
                || this.left < 0
                || this.bottom >= this.height
                || this.right >= this.width) {
            throw NotFoundException.getNotFoundInstance();
        }
    }

    public final BitMatrix image;
    public final int width, height;
    public final int left, right, top, bottom;
}
