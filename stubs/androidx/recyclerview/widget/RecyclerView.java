// Stand-in for androidx.recyclerview.widget.RecyclerView (AAR): a LinearLayout that shows one view holder
// per adapter item (created and bound by the adapter) and rebinds on the adapter's notify calls.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends LinearLayout {
    public static final int HORIZONTAL = LinearLayout.HORIZONTAL;
    public static final int VERTICAL = LinearLayout.VERTICAL;
    public static final int NO_POSITION = -1;

    private Adapter<?> adapter;
    private LayoutManager layoutManager;
    private final List<ViewHolder> holders = new ArrayList<>();

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(VERTICAL);
    }

    public void setLayoutManager(LayoutManager manager) {
        layoutManager = manager;
        if (manager instanceof LinearLayoutManager) setOrientation(((LinearLayoutManager) manager).getOrientation());
    }

    public LayoutManager getLayoutManager() {
        return layoutManager;
    }

    public void setAdapter(Adapter<?> a) {
        if (adapter != null) adapter.views.remove(this);
        adapter = a;
        if (a != null) a.views.add(this);
        rebuild();
    }

    public Adapter<?> getAdapter() {
        return adapter;
    }

    /**
     * Any item in range gets a holder here, while RecyclerView returns null for an item that is
     * not laid out.
     */
    public ViewHolder findViewHolderForAdapterPosition(int position) {
        return position >= 0 && position < holders.size() ? holders.get(position) : null;
    }

    void rebuild() {
        removeAllViews();
        holders.clear();
        if (adapter == null) return;
        for (int i = 0; i < adapter.getItemCount(); i++) holders.add(createAndBind(i));
    }

    void changed(int position) {
        if (position < 0 || position >= holders.size()) return;
        ViewHolder h = holders.get(position);
        if (h.viewType != adapter.getItemViewType(position)) {
            removeViewAt(position);
            holders.set(position, createAndBind(position));
        } else {
            bind(h, position);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private ViewHolder createAndBind(int position) {
        int type = adapter.getItemViewType(position);
        ViewHolder h = ((Adapter) adapter).onCreateViewHolder(this, type);
        h.viewType = type;
        h.owner = this;
        addView(h.itemView, position);
        bind(h, position);
        return h;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void bind(ViewHolder h, int position) {
        h.position = position;
        ((Adapter) adapter).onBindViewHolder(h, position);
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        final List<RecyclerView> views = new ArrayList<>();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public final void notifyDataSetChanged() {
            for (RecyclerView v : views) v.rebuild();
        }

        public final void notifyItemChanged(int position) {
            for (RecyclerView v : views) v.changed(position);
        }

        public final void notifyItemInserted(int position) {
            // Inserts and removals rebuild every holder here, so earlier holders report
            // NO_POSITION, while RecyclerView keeps them and shifts their positions.
            notifyDataSetChanged();
        }

        public final void notifyItemRemoved(int position) {
            notifyDataSetChanged();
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int position = NO_POSITION;
        int viewType;
        RecyclerView owner;

        public ViewHolder(View itemView) {
            if (itemView == null) throw new IllegalArgumentException("itemView may not be null");
            this.itemView = itemView;
        }

        public final int getAdapterPosition() {
            return owner == null ? NO_POSITION : owner.holders.indexOf(this);
        }

        public final int getBindingAdapterPosition() {
            return getAdapterPosition();
        }

        public final int getLayoutPosition() {
            return position;
        }

        public final int getItemViewType() {
            return viewType;
        }
    }

    public abstract static class LayoutManager {
    }
}
