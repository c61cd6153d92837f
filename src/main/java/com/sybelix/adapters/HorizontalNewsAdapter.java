/*
 * Horizontal list of news source names read from a cursor; it starts empty because no cursor is
 * passed to the base class. A click on a row passes that row's name and URL to the
 * OnNewsClickListener, which WebActivity implements to open the picked source.
 */
package com.sybelix.adapters;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.diariosecuador.R;

public class HorizontalNewsAdapter extends CursorRecyclerAdapter<RecyclerView.ViewHolder> {

    private final OnNewsClickListener listener;

    public HorizontalNewsAdapter(Context context, OnNewsClickListener listener) {
        super(context, null);

        this.listener = listener;
    }


    public interface OnNewsClickListener {
        void onNewsSelected(String name, String url);
    }


    // VIEWHOLDER
    private class HorizontalNewsViewHolder extends RecyclerView.ViewHolder{

        private final TextView nameView;

        public HorizontalNewsViewHolder(View itemView){
            super(itemView);

            nameView = itemView.findViewById(R.id.news_name);
        }
    }

    // ADAPTERS
    @Override
    public int getItemCount(){
        // Same check as the base class: a null or invalidated cursor gives zero items.
        if (dataValid && cursor != null) {
            return super.getItemCount();
        }

        return 0;
    }

    private void dispatchClick(String name, String url, @SuppressWarnings("unused") View view){

        // Without a listener the click is ignored.
        if (listener != null){
            listener.onNewsSelected(name, url);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.horizontal_adapter_news, parent, false);
        return new HorizontalNewsViewHolder(view);
    }

    @Override
    public void bindView(RecyclerView.ViewHolder viewHolder, Cursor cursor, @SuppressWarnings("unused") Context context) {

        HorizontalNewsViewHolder holder = (HorizontalNewsViewHolder) viewHolder;

        // Columns are read by position: 0 is the name and 1 is the URL, matching the order of
        // WebActivity's PROJECTION.
        final String name = cursor.getString(0);
        final String url = cursor.getString(1);

        // The listener is replaced on every bind, so a recycled holder reports its current row's
        // values.
        holder.itemView.setOnClickListener(view -> dispatchClick(name, url, view));

        holder.nameView.setText(name);

    }
}
