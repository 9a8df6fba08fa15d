// Stand-in for androidx.constraintlayout.widget.ConstraintLayout (AAR, not on Maven Central): places each
// child by its constraints to the parent or to siblings (start/end/left/right, top/bottom; both sides ->
// centred by the bias, or stretched when the size is 0dp = match constraint), with margins. No chains,
// guidelines, barriers or ratios. Unconstrained children sit at the top-left.
package androidx.constraintlayout.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class ConstraintLayout extends ViewGroup {
    public ConstraintLayout(Context context) {
        super(context);
    }

    public ConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams ? new LayoutParams((MarginLayoutParams) p) : new LayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int n = getChildCount();
        int[] l = new int[n], t = new int[n];
        int w = MeasureSpec.getMode(widthSpec) == MeasureSpec.UNSPECIFIED ? 0 : MeasureSpec.getSize(widthSpec);
        int h = MeasureSpec.getMode(heightSpec) == MeasureSpec.UNSPECIFIED ? 0 : MeasureSpec.getSize(heightSpec);
        boolean wrapW = MeasureSpec.getMode(widthSpec) != MeasureSpec.EXACTLY;
        boolean wrapH = MeasureSpec.getMode(heightSpec) != MeasureSpec.EXACTLY;
        int innerW = Math.max(0, w - getPaddingLeft() - getPaddingRight());
        int innerH = Math.max(0, h - getPaddingTop() - getPaddingBottom());
        // Positions come from three fixed passes over the children in order, each pass reading the
        // latest positions of the siblings, unlike ConstraintLayout, which solves all constraints
        // together.
        for (int pass = 0; pass < 3; pass++) {
            for (int i = 0; i < n; i++) {
                View c = getChildAt(i);
                if (c.getVisibility() == GONE) continue;
                LayoutParams lp = (LayoutParams) c.getLayoutParams();
                int[] hx = span(lp.startToStart, lp.startToEnd, lp.endToStart, lp.endToEnd, true, innerW, l);
                int[] vy = span(lp.topToTop, lp.topToBottom, lp.bottomToTop, lp.bottomToBottom, false, innerH, t);
                int cw = childSpec(lp.width, hx, lp.leftMargin + lp.rightMargin, innerW, wrapW);
                int ch = childSpec(lp.height, vy, lp.topMargin + lp.bottomMargin, innerH, wrapH);
                c.measure(cw, ch);
                l[i] = place(hx, c.getMeasuredWidth(), lp.leftMargin, lp.rightMargin, lp.horizontalBias);
                t[i] = place(vy, c.getMeasuredHeight(), lp.topMargin, lp.bottomMargin, lp.verticalBias);
                lp.left = l[i];
                lp.top = t[i];
            }
        }
        int maxR = 0, maxB = 0;
        for (int i = 0; i < n; i++) {
            View c = getChildAt(i);
            if (c.getVisibility() == GONE) continue;
            LayoutParams lp = (LayoutParams) c.getLayoutParams();
            maxR = Math.max(maxR, l[i] + c.getMeasuredWidth() + lp.rightMargin);
            maxB = Math.max(maxB, t[i] + c.getMeasuredHeight() + lp.bottomMargin);
        }
        int mw = wrapW ? Math.min(maxR + getPaddingLeft() + getPaddingRight(), w == 0 ? Integer.MAX_VALUE : w) : w;
        int mh = wrapH ? Math.min(maxB + getPaddingTop() + getPaddingBottom(), h == 0 ? Integer.MAX_VALUE : h) : h;
        setMeasuredDimension(Math.max(mw, getSuggestedMinimumWidth()), Math.max(mh, getSuggestedMinimumHeight()));
    }

    /** Start and end anchors in inner coordinates ({start, end}); -1 where a side is free. */
    private int[] span(int sToS, int sToE, int eToS, int eToE, boolean horiz, int inner, int[] pos) {
        int start = sToS != LayoutParams.UNSET ? anchor(sToS, false, horiz, inner, pos) : anchor(sToE, true, horiz, inner, pos);
        int end = eToE != LayoutParams.UNSET ? anchor(eToE, true, horiz, inner, pos) : anchor(eToS, false, horiz, inner, pos);
        return new int[]{start, end};
    }

    private int anchor(int id, boolean endSide, boolean horiz, int inner, int[] pos) {
        if (id == -1) return -1;
        if (id == LayoutParams.PARENT_ID) return endSide ? inner : 0;
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            if (c.getId() == id) {
                int size = c.getVisibility() == GONE ? 0 : horiz ? c.getMeasuredWidth() : c.getMeasuredHeight();
                return pos[i] + (endSide ? size : 0);
            }
        }
        return -1;
    }

    private static int childSpec(int size, int[] s, int margins, int inner, boolean wrap) {
        int start = s[0], end = s[1];
        if (size == 0 && start >= 0 && end >= 0) {
            return MeasureSpec.makeMeasureSpec(Math.max(0, end - start - margins), MeasureSpec.EXACTLY);
        }
        if (size >= 0) return MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
        int room = Math.max(0, inner - margins);
        if (size == LayoutParams.MATCH_PARENT && !wrap) return MeasureSpec.makeMeasureSpec(room, MeasureSpec.EXACTLY);
        return inner == 0 ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED) : MeasureSpec.makeMeasureSpec(room, MeasureSpec.AT_MOST);
    }

    private static int place(int[] s, int size, int m1, int m2, float bias) {
        int start = s[0], end = s[1];
        if (start >= 0 && end >= 0) {
            int free = (end - m2) - (start + m1) - size;
            return start + m1 + Math.round(free * bias);
        }
        if (start >= 0) return start + m1;
        if (end >= 0) return end - m2 - size;
        return m1;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            if (c.getVisibility() == GONE) continue;
            LayoutParams lp = (LayoutParams) c.getLayoutParams();
            int x = getPaddingLeft() + lp.left, y = getPaddingTop() + lp.top;
            c.layout(x, y, x + c.getMeasuredWidth(), y + c.getMeasuredHeight());
        }
    }

    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        public static final int PARENT_ID = 0;
        public static final int UNSET = -1;
        public int startToStart = UNSET, startToEnd = UNSET, endToStart = UNSET, endToEnd = UNSET;
        public int topToTop = UNSET, topToBottom = UNSET, bottomToTop = UNSET, bottomToBottom = UNSET;
        public float horizontalBias = 0.5f, verticalBias = 0.5f;
        int left, top;

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
            String pkg = c.getPackageName();
            // Start and Left attributes fill one field and always place from the left edge, unlike
            // ConstraintLayout, which maps start and end to right and left in right-to-left
            // layouts.
            startToStart = ref(c, attrs, pkg, "layout_constraintStart_toStartOf", "layout_constraintLeft_toLeftOf");
            startToEnd = ref(c, attrs, pkg, "layout_constraintStart_toEndOf", "layout_constraintLeft_toRightOf");
            endToStart = ref(c, attrs, pkg, "layout_constraintEnd_toStartOf", "layout_constraintRight_toLeftOf");
            endToEnd = ref(c, attrs, pkg, "layout_constraintEnd_toEndOf", "layout_constraintRight_toRightOf");
            topToTop = ref(c, attrs, pkg, "layout_constraintTop_toTopOf", null);
            topToBottom = ref(c, attrs, pkg, "layout_constraintTop_toBottomOf", null);
            bottomToTop = ref(c, attrs, pkg, "layout_constraintBottom_toTopOf", null);
            bottomToBottom = ref(c, attrs, pkg, "layout_constraintBottom_toBottomOf", null);
            horizontalBias = bias(c, attrs, pkg, "layout_constraintHorizontal_bias");
            verticalBias = bias(c, attrs, pkg, "layout_constraintVertical_bias");
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public LayoutParams(MarginLayoutParams source) {
            super(source);
        }

        private static TypedArray read(Context c, AttributeSet attrs, String pkg, String name) {
            int id = c.getResources().getIdentifier(name, "attr", pkg);
            return id == 0 ? null : c.obtainStyledAttributes(attrs, new int[]{id});
        }

        private static int ref(Context c, AttributeSet attrs, String pkg, String name, String alt) {
            int v = UNSET;
            TypedArray a = read(c, attrs, pkg, name);
            if (a != null) {
                if (a.hasValue(0)) v = a.getResourceId(0, UNSET) != UNSET ? a.getResourceId(0, UNSET) : a.getInt(0, UNSET);
                a.recycle();
            }
            return v == UNSET && alt != null ? ref(c, attrs, pkg, alt, null) : v;
        }

        private static float bias(Context c, AttributeSet attrs, String pkg, String name) {
            TypedArray a = read(c, attrs, pkg, name);
            if (a == null) return 0.5f;
            float f = a.getFloat(0, 0.5f);
            a.recycle();
            return f;
        }
    }
}
