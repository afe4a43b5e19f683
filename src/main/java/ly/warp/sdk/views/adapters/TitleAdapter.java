/*
 * Binds each list position to a plain TextView row showing the subclass's getTitle for that item.
 * Row clicks become a stream of items. The list is kept by reference, so changes to it appear
 * after the usual notify calls. A PublishSubject replays nothing, so callers must subscribe to
 * getPositionClicks before clicks happen.
 */
package ly.warp.sdk.views.adapters;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * Shared by the list adapters: a row is one TextView showing the item's title, and each click is
 * emitted with its item.
 */
public abstract class TitleAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context mContext;
    private final List<T> mItems;
    private final PublishSubject<T> mClickSubject = PublishSubject.create();

    TitleAdapter(Context context, List<T> items) {
        mContext = context;
        mItems = items;
    }

    protected abstract String getTitle(T item);

    public Observable<T> getPositionClicks() {
        return mClickSubject;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView row = new TextView(mContext);
        // Padding is in pixels, 32 on every side.
        row.setPadding(32, 32, 32, 32);
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        T item = mItems.get(position);
        ((TextView) holder.itemView).setText(getTitle(item));
        // The listener holds the item itself, not the position, so a click emits the item bound at
        // that time even if rows shift before the next bind.
        holder.itemView.setOnClickListener(v -> mClickSubject.onNext(item));
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }
}
