/*
 * Lists text subcategories in a RecyclerView, each with a name and a Glide-loaded thumbnail, and
 * marks one row as selected. It reuses the video subcategory row layout. A click saves the row in
 * selectedPosition, rebinds all rows so only that one shows the selected background, and then
 * reports the position to the TextFrag singleton through subCateClicl.
 */
package com.eltanex.dailystatus.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.eltanex.dailystatus.R;
import com.eltanex.dailystatus.fragments.TextFrag;
import com.eltanex.dailystatus.models.SubCateModel;

import java.util.List;

public class TextSubCateAdapter extends RecyclerView.Adapter<TextSubCateAdapter.MyViewHolder> {
    Context context;
    /**
     * Starts at 0, so the first row is highlighted until the user clicks another. It changes only
     * in the click listener.
     */
    int selectedPosition;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvVidSubCateName;
        ImageView ivVidSubCate;
        LinearLayout ll_main;

        public MyViewHolder(View view) {
            super(view);

            tvVidSubCateName = view.findViewById(R.id.tvVidSubCateName);
            ivVidSubCate = view.findViewById(R.id.ivVidSubCate);
            ll_main = view.findViewById(R.id.ll_main);

        }
    }

    private List<SubCateModel> subCateList;

    public TextSubCateAdapter(List<SubCateModel> subCateList, Context context) {
        this.subCateList = subCateList;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.raw_video_sub_cate, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final SubCateModel subCate = subCateList.get(position);
        holder.tvVidSubCateName.setText(subCate.getSubCategoryName());
        if (selectedPosition == position) {
            // Each bind sets one of the two backgrounds so a recycled row never carries over
            // another row's highlight.
            holder.ll_main.setBackground(context.getResources().getDrawable(R.drawable.sub_vid_back_selected));

        } else {
            holder.ll_main.setBackground(context.getResources().getDrawable(R.drawable.sub_vid_back));

        }

        Glide.with(context).load(subCateList.get(position).getCategoryThumb())
                .into(holder.ivVidSubCate);
        holder.ll_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPosition = position;
                // All rows are rebound so the old selection is cleared before the fragment is told
                // about the new one.
                notifyDataSetChanged();
                TextFrag.getInstance().subCateClicl(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return subCateList.size();
    }
}
