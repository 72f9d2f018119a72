/*
 * Shows downloaded images as a RecyclerView list, with one row per ImageModel holding its title
 * and a Glide-loaded thumbnail. The adapter keeps the list reference it was given and reads it by
 * position on each bind. ImageHolder sends both the row tap and the delete icon tap to the
 * DownImageFrag singleton, passing the position the row was bound at. When the fragment changes
 * the shared list, it must also notify this adapter, or rows and positions will no longer match.
 */
package com.eltanex.dailystatus.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.joooonho.SelectableRoundedImageView;
import com.eltanex.dailystatus.R;
import com.eltanex.dailystatus.fragments.DownImageFrag;
import com.eltanex.dailystatus.models.ImageModel;

import java.util.List;

public class DownImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Read by position in onBindViewHolder and sized by getItemCount, so its size must not change
     * without a notify call on this adapter.
     */
    List<ImageModel> images;
    /**
     * Inflates this adapter's rows. Each holder loads its thumbnail through its own row's context.
     */
    Context context;

    public DownImageAdapter(Context context, List<ImageModel> images) {
        this.context = context;
        this.images = images;
    }

    /**
     * Every row uses the same layout and viewType is ignored. The row is inflated with
     * attachToRoot false because RecyclerView attaches the view itself.
     */
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ImageHolder(LayoutInflater.from(context).inflate(R.layout.raw_down_video, parent, false));
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates ImageHolder.
        ImageHolder imageHolder = (ImageHolder) holder;
        imageHolder.bindData(images.get(position), position);
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    static class ImageHolder extends RecyclerView.ViewHolder {
        TextView tvVidName;
        SelectableRoundedImageView ivVid;
        FrameLayout ll_main;
        ImageView iv_delete;

        public ImageHolder(View itemView) {
            super(itemView);
            tvVidName = itemView.findViewById(R.id.tvVidName);
            ivVid = itemView.findViewById(R.id.ivVid);
            ll_main = itemView.findViewById(R.id.ll_main);
            iv_delete = itemView.findViewById(R.id.iv_delete);
        }

        void bindData(final ImageModel model, final int position) {
            tvVidName.setText(model.getTitle());
            // The image at the model's URL is decoded as a bitmap and loaded into the rounded
            // view.
            Glide.with(itemView.getContext()).load(model.getuRL()).asBitmap().into(ivVid);
            ll_main.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is the one captured when the row was bound. It is not read from
                    // the holder at click time.
                    DownImageFrag.getInstance().imageClick(position);
                }
            });

            iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deletion is left to the fragment. This adapter never removes entries from
                    // images itself.
                    DownImageFrag.getInstance().deleteClick(position);
                }
            });


        }
    }
}
