/*
 * Base RecyclerView adapter that takes its rows from a Cursor; subclasses implement bindView and
 * receive the cursor already moved to the row being bound. dataValid gates every read. A
 * DataSetObserver registered on the current cursor flips that flag and refreshes the list when the
 * cursor reports a change or an invalidation. swapCursor moves the observer from the old cursor to
 * the new one and hands the old cursor back to the caller.
 */
package com.sybelix.adapters;

import android.content.Context;
import android.database.Cursor;
import android.database.DataSetObserver;

import androidx.recyclerview.widget.RecyclerView;

public abstract class CursorRecyclerAdapter<VH extends  RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    protected final Context context;
    Cursor cursor;
    /**
     * False when there is no cursor or the cursor was invalidated; the item count then reads as
     * zero.
     */
    boolean dataValid;
    /**
     * Index of the _id column, or -1 while there is no cursor.
     */
    private int rowIdColumn;
    private final DataSetObserver changeObserver;

    CursorRecyclerAdapter(Context context, Cursor cursor) {
        this.context = context;
        this.cursor = cursor;
        dataValid = cursor != null;
        // getColumnIndex gives -1 when the column is absent, while swapCursor uses the throwing
        // variant.
        rowIdColumn = dataValid ? this.cursor.getColumnIndex("_id") : -1;
        changeObserver = new CursorChangeObserver();

        if(this.cursor != null) {
            this.cursor.registerDataSetObserver(changeObserver);
        }
    }

    @Override
    public int getItemCount() {
        if (dataValid && cursor != null) {
            return cursor.getCount();
        } else {
            return 0;
        }
    }

    @Override
    public long getItemId(int position) {
        // Returns 0 when no row is available at that position.
        if (dataValid && cursor != null && cursor.moveToPosition(position)) {
            return cursor.getLong(rowIdColumn);
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        if (!dataValid) {
            throw new IllegalStateException("this should only be called when the cursor is valid");
        }

        // Moves the shared cursor before bindView, so bindView reads the current row and does not
        // need to move the cursor.
        if (!cursor.moveToPosition(position)) {
            throw new IllegalStateException("couldn't move cursor to position " + position);
        }

        bindView(holder, cursor, context);
    }

    protected abstract void bindView(VH holder, Cursor cursor, Context context);

    public Cursor swapCursor(Cursor newCursor) {
        // For the same cursor nothing changes, and null is returned rather than the cursor.
        if (newCursor == cursor) {
            return null;
        }
        Cursor oldCursor = cursor;
        if (oldCursor != null && changeObserver != null) {
            // The observer is detached from the old cursor, which is returned to the caller
            // without being closed.
            oldCursor.unregisterDataSetObserver(changeObserver);
        }
        cursor = newCursor;
        if (newCursor != null) {
            if (changeObserver != null) {
                newCursor.registerDataSetObserver(changeObserver);
            }
            // Throws if the new cursor has no _id column.
            rowIdColumn = newCursor.getColumnIndexOrThrow("_id");
            dataValid = true;
            // notify the observers about the new cursor
            notifyDataSetChanged();
        } else {
            rowIdColumn = -1;
            dataValid = false;
            notifyDataSetChanged();
        }
        return oldCursor;
    }

    private class CursorChangeObserver extends DataSetObserver {

        @Override
        public void onChanged() {
            super.onChanged();
            // A change notification marks the data valid again, e.g. after a requery.
            dataValid = true;
            notifyDataSetChanged();
        }

        @Override
        public void onInvalidated() {
            super.onInvalidated();
            dataValid = false;
            notifyDataSetChanged();
        }
    }
}
