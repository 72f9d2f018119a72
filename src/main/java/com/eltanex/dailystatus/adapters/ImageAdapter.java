/*
 * Shows image entries in a RecyclerView, with each row holding a title, a formatted view count and
 * a Glide-loaded thumbnail. The fromWhich tag given at construction goes through onBindViewHolder
 * into each holder's bindData. There it decides which fragment singleton receives a row tap:
 * ImageFrag for "Home" or PopuImageFrag for "Popu". The tap carries the position the row was bound
 * at, and the fragment uses it against its own list.
 */
package com.eltanex.dailystatus.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.joooonho.SelectableRoundedImageView;
import com.eltanex.dailystatus.R;
import com.eltanex.dailystatus.fragments.ImageFrag;
import com.eltanex.dailystatus.fragments.PopuImageFrag;
import com.eltanex.dailystatus.models.ImageModel;
import com.eltanex.dailystatus.utility.Utility;

import java.util.List;

public class ImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    List<ImageModel> images;
    /**
     * Inflates this adapter's rows. Each holder loads its thumbnail through its own row's context.
     */
    Context context;
    /**
     * Only "Home" and "Popu" route taps, and any other value makes a row tap do nothing. It is
     * compared with equals at tap time, so it must be non-null by then.
     */
    String fromWhich;

    public ImageAdapter(Context context, List<ImageModel> images , String fromWhich) {
        this.context = context;
        this.images = images;
        this.fromWhich = fromWhich;
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        return new ImageHolder(inflater.inflate(R.layout.raw_image, parent, false));
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates ImageHolder.
        ImageHolder imageHolder = (ImageHolder) holder;
        // fromWhich is handed to every holder here because the static holder class cannot read the
        // adapter's fields.
        imageHolder.bindData(images.get(position), position , fromWhich);
    }


    @Override
    public int getItemCount() {
        return images.size();
    }


    static class ImageHolder extends RecyclerView.ViewHolder {
        SelectableRoundedImageView ivImage;
        FrameLayout ll_main;
        TextView tvVidName , tv_views;



        public ImageHolder(View itemView) {
            super(itemView);
            ivImage = itemView.findViewById(R.id.ivImage);
            ll_main = itemView.findViewById(R.id.ll_main);
            tvVidName = itemView.findViewById(R.id.tvVidName);
            tv_views = itemView.findViewById(R.id.tv_views);


        }






        /**
         * The position passed to imageClick is the one bound here, not looked up again at click
         * time.
         */
        void bindData(final ImageModel model, final int position, final String fromWhich) {
            tvVidName.setText(model.getTitle());
            // The view count is shown through Utility.format rather than as the raw number.
            tv_views.setText(Utility.format(model.getViews()));
            Glide.with(itemView.getContext()).load(model.getuRL()).asBitmap().into(ivImage);

            ll_main.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The comparison is case sensitive, so a value such as "home" matches neither
                    // branch.
                    if(fromWhich.equals("Home")) {
                    ImageFrag.getInstance().imageClick(position);
                    }
                    else if(fromWhich.equals("Popu")) {
                        PopuImageFrag.getInstance().imageClick(position);
                    }
                }
            });

        }
    }
}
