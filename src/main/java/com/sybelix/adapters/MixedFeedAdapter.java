/*
 * Feeds a RecyclerView from a list of mixed objects: NewsSource entries become news rows, Strings
 * become section headers, and any other object takes the ad row layout, which is filled only when
 * the object is a NativeAd. A click on a news row opens WebActivity with the source's title and
 * URL as extras. The heart icon forwards the row's position, id and favorite state to
 * OnFavoriteClickListener. The delete button stores the row id in contextNewsId and performs a
 * long click, so the host can read that id through getContextNewsId. A logo name that matches no
 * drawable deletes the matching database rows.
 */
package com.sybelix.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.diariosecuador.R;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.sybelix.activities.WebActivity;
import com.sybelix.database.CacheContract;
import com.sybelix.helpers.AnalyticsHelper;
import com.sybelix.model.NewsSource;

import java.util.List;

public class MixedFeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Entries of mixed type; getItemViewType picks the row kind from each entry's runtime class.
     */
    private List<Object> items;
    private final Context context;
    /**
     * Id of the news row whose delete button was pressed last, exposed through getContextNewsId.
     */
    private int contextNewsId;

    private final OnFavoriteClickListener listener;

    public MixedFeedAdapter(Context context, OnFavoriteClickListener listener, List<Object> items){
        super();

        this.context = context;
        this.listener = listener;
        this.items = items;
    }

    public interface OnFavoriteClickListener {
        void onFavoriteToggled(int position, int newsId, boolean favorite);
    }

    // VIEWHOLDERS

    // Generic
    private static class HeaderViewHolder extends RecyclerView.ViewHolder {

        private final TextView categoryView;

        HeaderViewHolder(View itemView){
            super(itemView);
            categoryView = itemView.findViewById(R.id.category);
        }
    }

    private static class AdViewHolder extends RecyclerView.ViewHolder {

        private final NativeAdView adView;

        AdViewHolder(View itemView){
            super(itemView);

            adView = itemView.findViewById(R.id.ad_view);

            adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
            adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
            adView.setIconView(adView.findViewById(R.id.ad_icon));
        }

        public NativeAdView getAdView() {
            return adView;
        }


    }

    /**
     * A click on the row opens the page; the context menu gets a single remove entry whose item id
     * is 1.
     */
    private class NewsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener{

        private final ImageView favoriteView;
        private final ImageView logoView;
        private final TextView nameView;
        private final TextView deleteView;

        NewsViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);

            deleteView = itemView.findViewById(R.id.delete);
            favoriteView = itemView.findViewById(R.id.image_favorite);
            logoView = itemView.findViewById(R.id.image_logo);
            nameView = itemView.findViewById(R.id.news_name);

        }

        @Override
        public void onClick(@SuppressWarnings("unused") View view){
            // Get data to pass to the activity
            // Intent (context, activity)
            Intent newIntent = new Intent(context, WebActivity.class);
            // getAdapterPosition is read at click time; a row that is no longer bound yields -1,
            // the lookups throw, and they fall back to an empty title and a fallback URL.
            newIntent.putExtra("title_string", getItemTitle(getAdapterPosition()));
            newIntent.putExtra("url", getItemUrl(getAdapterPosition()));
            context.startActivity(newIntent);

            // Event
            AnalyticsHelper.logEvent(context, "Action", "Click",
                    getItemTitle(getAdapterPosition()), -1L);
        }

        @Override
        public void onCreateContextMenu(@NonNull ContextMenu menu,
                                        @SuppressWarnings("unused") @NonNull View v,
                                        @SuppressWarnings("unused") ContextMenu.ContextMenuInfo menuInfo){
            menu.add(Menu.NONE, 1, Menu.NONE, R.string.remove);
        }
    }

    // UTILITY
    // Defensive programming, don't crash if parsing source fails
    private String getItemTitle(int pos){

        // An entry that is not a NewsSource, or a bad index, throws ClassCastException or
        // IndexOutOfBoundsException and is caught to return an empty title; an empty name also
        // gives an empty string.
        try {
            NewsSource source = (NewsSource) items.get(pos);

            if (source != null){
                if (!TextUtils.isEmpty(source.getName())){
                    return source.getName();
                }
            }
        } catch (Exception ex) {
            return "";
        }

        return "";
    }

    private String getItemUrl(int pos) {

        // Three outcomes: the source's URL, a fixed fallback when the source or its URL is null or
        // empty, and a different fallback when the lookup throws.
        try {
            NewsSource source = (NewsSource) items.get(pos);

            if (source != null) {
                if (!TextUtils.isEmpty(source.getUrl())) {
                    return source.getUrl();
                } else {
                    return "https://google.com";
                }
            }

            return "https://google.com";

        } catch (Exception exception) {
            return "https://news.google.com/";
        }
    }

    // When user press like, do this
    private void onFavoriteClick(int pos, int id, boolean checked, View view){

        if (listener != null){
            // checked is the favorite state the row showed when it was bound.
            listener.onFavoriteToggled(pos, id, checked);
        }
    }

    private void onDeleteClick(int newsId, NewsViewHolder holder, @SuppressWarnings("unused") View view){
        // The id is stored before the long click, so it is already set when a context menu opened
        // by that click is handled.
        setContextNewsId(newsId);

        // Open the context menu through a long click
        holder.deleteView.performLongClick();
    }

    private void bindAdView(
            NativeAd unifiedNativeAd,
            NativeAdView adView) {

        ((TextView) adView.getHeadlineView()).setText(unifiedNativeAd.getHeadline());

        ((Button) adView.getCallToActionView()).setText(unifiedNativeAd.getCallToAction());

        // The icon may be missing, hide its view in that case
        NativeAd.Image icon = unifiedNativeAd.getIcon();

        // The icon view is hidden when there is no icon and made visible otherwise, so a recycled
        // ad row never keeps the previous ad's visibility.
        if (icon == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(icon.getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }


        // Add 'AD' label on the add
        adView.findViewById(R.id.ad_attribution).setVisibility(View.VISIBLE);

        // Make sure it's visible
        adView.getCallToActionView().setVisibility(View.VISIBLE);

        // Assign native ad object to the native view.
        adView.setNativeAd(unifiedNativeAd);
    }

    private void setContextNewsId(int newsId){

        contextNewsId = newsId;

    }


    private static Drawable loadLogo(String logoName, Context context) {

        try {
            // getIdentifier looks the name up among the drawables of a fixed package and returns 0
            // when it is absent; getDrawable then throws, and the catch below handles it.
            return ContextCompat.getDrawable(context, context.getResources().getIdentifier(logoName,"drawable", "com.diariosecuador"));
        } catch (Exception exception) {
            // The logo could not be found, so the entry is removed from
            // the database for consistency
            context.getContentResolver().delete(CacheContract.News.CONTENT_URI, "news.image = ?", new String[]{logoName});
            // Rows using this image name are deleted and observers of the news URI are notified;
            // this bind shows the row without a logo.
            context.getContentResolver().notifyChange(CacheContract.News.CONTENT_URI, null);

            return null;
        }
    }

    public void setItems(List<Object> items){
        // Does not notify the RecyclerView; updateItems does both.
        this.items = items;
    }

    public void updateItems(List<Object> items){
        setItems(items);
        notifyDataSetChanged();
    }

    // ADAPTER
    @Override
    public int getItemCount(){
        return items.size();
    }

    @Override
    public int getItemViewType(int position){
        // Get type from object
        Object item = items.get(position);

        int type;

        // E.g. a NewsSource gives 1, a String header gives 2, and a NativeAd or any other object
        // gives 0.
        if (item instanceof NewsSource){
            type = 1;
        } else if (item instanceof String){
            type = 2;
        } else{
            type = 0;
        }

        return type;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position){

        if (holder.getItemViewType() == 1) {
            final NewsViewHolder newsHolder = (NewsViewHolder) holder;

            // Elevation grows with the position
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // setElevation takes pixels, so row 3 sits at 15 and later rows sit higher.
                newsHolder.itemView.setElevation(5 * position);
            }

            final NewsSource source = (NewsSource) items.get(position);


            final boolean fav = source.getFavorite() > 0;

            newsHolder.favoriteView.setImageDrawable(
                    ContextCompat.getDrawable(
                            context,
                            fav ? R.drawable.heart_on : R.drawable.heart_off));

            final int id = source.getId();

            newsHolder.favoriteView.setOnClickListener(v -> onFavoriteClick(
                    position,
                    id,
                    fav,
                    v));

            // A source with an image shows only the logo, labelled with the title for
            // accessibility; otherwise only the name text is shown.
            if (source.getImage() != null) {
                newsHolder.logoView.setImageDrawable(loadLogo(source.getImage(), context));
                newsHolder.logoView.setContentDescription(getItemTitle(position));
                newsHolder.logoView.setVisibility(View.VISIBLE);
                newsHolder.nameView.setVisibility(View.GONE);
            } else {
                newsHolder.logoView.setVisibility(View.GONE);
                newsHolder.nameView.setVisibility(View.VISIBLE);
                newsHolder.nameView.setText(getItemTitle(position));
            }

            newsHolder.deleteView.setOnClickListener(v-> onDeleteClick(id, newsHolder, v));

        } else if (holder.getItemViewType() == 0) {

            // Bind the native ad to its view

            if (items.get(position) instanceof NativeAd) {
                // Type 0 rows holding anything other than a NativeAd are left unbound.
                bindAdView((NativeAd) items.get(position), ((AdViewHolder) holder).getAdView());
            }

        } else if (holder.getItemViewType() == 2) {
            ((HeaderViewHolder)holder).categoryView.setText(items.get(position).toString());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType){

        // Types other than 0 and 2 fall through to the news row layout, which matches type 1.
        if (viewType == 0) {
            return new AdViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.native_add, parent, false));
        } else if (viewType == 2) {
            return new HeaderViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.adapter_header, parent, false));
        } else {
            return new NewsViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.adapter_news, parent, false));
        }
    }

    // Get context news id
    public int getContextNewsId(){
        // Zero until a delete button has been pressed.
        return contextNewsId;
    }

}
