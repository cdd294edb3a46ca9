/*
 * Stand-in for me.zhanghai.android.patternlock's PatternView, written from this app's calls: the
 * published library is not served and lacks setProporcion, setImageCell, setImage4All, getBlurPaint
 * and getPathPaint. A 3x3 grid of cells on which one finger draws a pattern.
 */
package me.zhanghai.android.patternlock;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class PatternView extends View {

    public static class Cell {
        private final int row;
        private final int column;

        public Cell(int row, int column) {
            this.row = row;
            this.column = column;
        }

        public int getRow() {
            return row;
        }

        public int getColumn() {
            return column;
        }
    }

    public interface OnPatternListener {
        void onPatternStart();

        void onPatternCleared();

        void onPatternCellAdded(List<Cell> pattern);

        void onPatternDetected(List<Cell> pattern);
    }

    private static final int SIZE = 3;

    private final Paint pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint blurPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Drawable[][] inactive = new Drawable[SIZE][SIZE];
    private final Drawable[][] active = new Drawable[SIZE][SIZE];
    private final List<Cell> pattern = new ArrayList<>();
    private OnPatternListener listener;
    /** The part of a cell's side left blank on each side of its image. */
    private float proporcion = 0.2f;
    private float fingerX;
    private float fingerY;
    private boolean drawing;

    public PatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        for (Paint paint : new Paint[] {pathPaint, blurPaint}) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setColor(0xFFFFFFFF);
        }
        pathPaint.setStrokeWidth(4 * density);
        blurPaint.setStrokeWidth(12 * density);
        blurPaint.setMaskFilter(new BlurMaskFilter(6 * density, BlurMaskFilter.Blur.NORMAL));
    }

    public void setOnPatternListener(OnPatternListener listener) {
        this.listener = listener;
    }

    public void setProporcion(float proporcion) {
        this.proporcion = proporcion;
        invalidate();
    }

    /** Every cell shows the same image, drawn or not. */
    public void setImage4All(Context context, int drawable) {
        for (int row = 0; row < SIZE; row++) {
            for (int column = 0; column < SIZE; column++) {
                inactive[row][column] = context.getDrawable(drawable);
                active[row][column] = inactive[row][column];
            }
        }
        invalidate();
    }

    /** A drawn cell shows faces[facesByCell[row][column]], the others inactiveDrawable. */
    public void setImageCell(Context context, int[] faces, int[][] facesByCell, int inactiveDrawable) {
        for (int row = 0; row < SIZE; row++) {
            for (int column = 0; column < SIZE; column++) {
                inactive[row][column] = context.getDrawable(inactiveDrawable);
                active[row][column] = context.getDrawable(faces[facesByCell[row][column]]);
            }
        }
        invalidate();
    }

    public Paint getPathPaint() {
        return pathPaint;
    }

    public Paint getBlurPaint() {
        return blurPaint;
    }

    public void clearPattern() {
        pattern.clear();
        drawing = false;
        invalidate();
        // The library's clearPattern resets without calling the listener; this stub calls
        // onPatternCleared.
        if (listener != null) {
            listener.onPatternCleared();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        fingerX = event.getX();
        fingerY = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // On a touch down that hits no cell the library reports onPatternCleared; this
                // stub reports nothing until a cell is hit.
                pattern.clear();
                drawing = true;
                addCellUnderFinger();
                break;
            case MotionEvent.ACTION_MOVE:
                addCellUnderFinger();
                break;
            case MotionEvent.ACTION_UP:
                drawing = false;
                if (!pattern.isEmpty() && listener != null) {
                    listener.onPatternDetected(new ArrayList<>(pattern));
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // On cancel the library clears the pattern and reports onPatternCleared; this stub
                // keeps the drawn cells and reports nothing.
                drawing = false;
                break;
        }
        invalidate();
        // The library ignores touches and returns false while the view is disabled; this stub
        // always handles them.
        return true;
    }

    private void addCellUnderFinger() {
        int column = (int) (fingerX * SIZE / getWidth());
        int row = (int) (fingerY * SIZE / getHeight());
        if (!drawing || row < 0 || row >= SIZE || column < 0 || column >= SIZE
                || Math.hypot(fingerX - centerX(column), fingerY - centerY(row)) > cellSize() * 0.4f
                || contains(row, column)) {
            return;
        }
        // The library also adds an untouched cell lying midway between the previous cell and this
        // one; this stub adds only the cell under the finger.
        pattern.add(new Cell(row, column));
        if (listener != null) {
            if (pattern.size() == 1) {
                listener.onPatternStart();
            }
            listener.onPatternCellAdded(new ArrayList<>(pattern));
        }
    }

    private float cellSize() {
        return Math.min(getWidth(), getHeight()) / (float) SIZE;
    }

    private float centerX(int column) {
        return getWidth() * (column + 0.5f) / SIZE;
    }

    private float centerY(int row) {
        return getHeight() * (row + 0.5f) / SIZE;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!pattern.isEmpty()) {
            Path path = new Path();
            for (Cell cell : pattern) {
                if (path.isEmpty()) {
                    path.moveTo(centerX(cell.column), centerY(cell.row));
                } else {
                    path.lineTo(centerX(cell.column), centerY(cell.row));
                }
            }
            if (drawing) {
                path.lineTo(fingerX, fingerY);
            }
            canvas.drawPath(path, blurPaint);
            canvas.drawPath(path, pathPaint);
        }
        int half = (int) (cellSize() * (0.5f - proporcion));
        for (int row = 0; row < SIZE; row++) {
            for (int column = 0; column < SIZE; column++) {
                Drawable image = contains(row, column) ? active[row][column] : inactive[row][column];
                if (image != null) {
                    int x = (int) centerX(column);
                    int y = (int) centerY(row);
                    image.setBounds(x - half, y - half, x + half, y + half);
                    image.draw(canvas);
                }
            }
        }
    }

    private boolean contains(int row, int column) {
        for (Cell cell : pattern) {
            if (cell.row == row && cell.column == column) {
                return true;
            }
        }
        return false;
    }
}
