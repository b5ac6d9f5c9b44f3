package android.support.a.a;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Region;
import android.support.v4.util.ArrayMap;

/**
 * The scratch paths h and i, the matrix k_2, the PathMeasure and both Paints are reused on every
 * draw, so their contents only hold within one call.
 */
final class p {
    final n p;
    float a = 0;
    float b = 0;
    float c = 0;
    float d = 0;
    private final Path h;
    private final Path i;
    private final Matrix k_2;
    private static final Matrix j = new Matrix();
    Paint l;
    Paint m;
    private PathMeasure n_2;
    private int o;
    int e;
    String f;
    final ArrayMap g;

    public p() {
        this.e = 255;
        this.k_2 = new Matrix();
        this.f = null;
        this.g = new ArrayMap();
        this.p = new n();
        this.h = new Path();
        this.i = new Path();
    }

    /**
     * The copy starts with a fresh map g and hands it to the copied group tree. When the source
     * has a name f, the copy registers itself in that map under that name.
     */
    public p(final p copy) {
        this.e = 255;
        this.k_2 = new Matrix();
        this.f = null;
        this.g = new ArrayMap();
        this.p = new n(copy.p, this.g);
        this.h = new Path(copy.h);
        this.i = new Path(copy.i);
        this.a = copy.a;
        this.b = copy.b;
        this.c = copy.c;
        this.d = copy.d;
        this.o = copy.o;
        this.e = copy.e;
        this.f = copy.f;
        if (copy.f != null) {
            this.g.put(copy.f, this);
        }
    }

    private void a(final n group, final Matrix matrix, final Canvas canvas, final int width, final int height, final ColorFilter colorFilter) {
        // Each group's b becomes the parent matrix followed by the group's own j_2. Children
        // recurse with it, so transforms build up down the tree.
        group.b.set(matrix);
        group.b.preConcat(group.j_2);
        for (int index = 0; index < group.a.size(); ++index) {
            final Object child = group.a.get(index);
            if (child instanceof n) {
                this.a((n) child, group.b, canvas, width, height, colorFilter);
            }
            else if (child instanceof o) {
                final o path = (o) child;
                // This maps viewport units c by d onto the pixel size. For example, width 96 with
                // c 24 gives scaleX 4.
                final float scaleX = width / this.c;
                final float scaleY = height / this.d;
                final float minScale = Math.min(scaleX, scaleY);
                final Matrix stackedMatrix = group.b;
                this.k_2.set(stackedMatrix);
                this.k_2.postScale(scaleX, scaleY);
                // This measures how the group matrix scales lengths: map both unit vectors, then
                // divide the absolute cross product by the longer result. A uniform scale of 2
                // maps them to (0,2) and (2,0), giving 4 / 2 = 2.
                final float[] unitVectors = { 0.0f, 1.0f, 1.0f, 0.0f };
                stackedMatrix.mapVectors(unitVectors);
                final float scaleLength1 = (float) Math.hypot(unitVectors[0], unitVectors[1]);
                final float scaleLength2 = (float) Math.hypot(unitVectors[2], unitVectors[3]);
                final float crossProduct = unitVectors[3] * unitVectors[0] - unitVectors[1] * unitVectors[2];
                final float maxScale = Math.max(scaleLength1, scaleLength2);
                float matrixScale = 0.0f;
                // If both vectors collapse to zero, matrixScale stays 0 and no division happens.
                if (maxScale > 0.0f) {
                    matrixScale = Math.abs(crossProduct) / maxScale;
                }
                // A degenerate matrix draws nothing.
                if (matrixScale != 0.0f) {
                    path.a(this.h);
                    // trimmedPath is the same object as h, so the trim below rewrites h in place.
                    final Path trimmedPath = this.h;
                    this.i.reset();
                    if (path.a()) {
                        this.i.addPath(trimmedPath, this.k_2);
                        // A path for which a() holds is never painted. It replaces the canvas clip
                        // for everything drawn after it.
                        canvas.clipPath(this.i, Region.Op.REPLACE);
                    }
                    else {
                        final m fullPath = (m) path;
                        if (fullPath.g != 0.0f || fullPath.h != 1.0f) {
                            // Start and end are shifted by offset i and wrapped into [0, 1). With
                            // g 0.6, h 0.9 and i 0.3, start is 0.9 and end about 0.2, so the trim
                            // takes the tail and then the head of the path.
                            float trimStart = (fullPath.g + fullPath.i) % 1.0f;
                            float trimEnd = (fullPath.h + fullPath.i) % 1.0f;
                            if (this.n_2 == null) {
                                this.n_2 = new PathMeasure();
                            }
                            this.n_2.setPath(this.h, false);
                            // The length is read before trimmedPath, which is h, is reset and
                            // refilled from the measure.
                            final float length = this.n_2.getLength();
                            trimStart *= length;
                            trimEnd *= length;
                            trimmedPath.reset();
                            if (trimStart > trimEnd) {
                                this.n_2.getSegment(trimStart, length, trimmedPath, true);
                                this.n_2.getSegment(0.0f, trimEnd, trimmedPath, true);
                            }
                            else {
                                this.n_2.getSegment(trimStart, trimEnd, trimmedPath, true);
                            }
                            trimmedPath.rLineTo(0.0f, 0.0f);
                        }
                        this.i.addPath(trimmedPath, this.k_2);
                        // Fill is skipped when color c is 0. The fill Paint is created once and
                        // then reused.
                        if (fullPath.c != 0) {
                            if (this.m == null) {
                                (this.m = new Paint()).setStyle(Paint.Style.FILL);
                                this.m.setAntiAlias(true);
                            }
                            final Paint fillPaint = this.m;
                            fillPaint.setColor(k.access$3000(fullPath.c, fullPath.f));
                            fillPaint.setColorFilter(colorFilter);
                            canvas.drawPath(this.i, fillPaint);
                        }
                        if (fullPath.a != 0) {
                            if (this.l == null) {
                                (this.l = new Paint()).setStyle(Paint.Style.STROKE);
                                this.l.setAntiAlias(true);
                            }
                            final Paint strokePaint = this.l;
                            if (fullPath.k != null) {
                                strokePaint.setStrokeJoin(fullPath.k);
                            }
                            if (fullPath.j_2 != null) {
                                strokePaint.setStrokeCap(fullPath.j_2);
                            }
                            strokePaint.setStrokeMiter(fullPath.l);
                            strokePaint.setColor(k.access$3000(fullPath.a, fullPath.d));
                            strokePaint.setColorFilter(colorFilter);
                            // Stroke width follows both the group matrix and the viewport scale.
                            // Width b 2, matrixScale 1 and minScale 4 give 8 pixels.
                            strokePaint.setStrokeWidth(matrixScale * minScale * fullPath.b);
                            canvas.drawPath(this.i, strokePaint);
                        }
                    }
                }
            }
        }
    }

    /**
     * Drawing starts from the static j, which nothing here changes, and applies no color filter.
     */
    public final void a(final Canvas canvas, final int width, final int height) {
        this.a(this.p, j, canvas, width, height, (ColorFilter)null);
    }
}
