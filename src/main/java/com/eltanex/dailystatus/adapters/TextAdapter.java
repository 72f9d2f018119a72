/*
 * Shows text entries in a paged RecyclerView list, with each row holding the model's description
 * plus share and WhatsApp buttons. Binding the last row asks the load-more listener for the next
 * page. The isLoading and isMoreDataAvailable flags guard this request. The caller appends to the
 * shared list and calls notifyDataChanged, which refreshes the rows and clears isLoading so a
 * later page can be requested. Button taps go to TextFrag or PopuTextFrag according to fromWhich,
 * carrying the bound position.
 */
package com.eltanex.dailystatus.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltanex.dailystatus.R;
import com.eltanex.dailystatus.fragments.PopuTextFrag;
import com.eltanex.dailystatus.fragments.TextFrag;
import com.eltanex.dailystatus.models.ImageModel;

import java.util.List;

public class TextAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    List<ImageModel> texts;
    Context context;

    /**
     * Fired when the last row is bound and more data may exist. The caller is expected to append
     * to texts and then call notifyDataChanged.
     */
    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    /**
     * isLoading stays true from a request until notifyDataChanged, so binds in between never fire
     * a second request. Once setMoreDataAvailable(false) is called, no request fires until it is
     * set back to true.
     */
    boolean isLoading = false, isMoreDataAvailable = true;



    OnLoadMoreListener loadMoreListener;
    String fromWhich;

    public TextAdapter(Context context, List<ImageModel> texts , String fromWhich) {
        this.context = context;
        this.texts = texts;
        this.fromWhich = fromWhich;
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        return new TextHolder(inflater.inflate(R.layout.raw_text, parent, false));
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Ask for the next page once the last item gets bound
        if (position >= getItemCount() - 1 && isMoreDataAvailable && !isLoading && loadMoreListener != null) {
            isLoading = true;
            loadMoreListener.onLoadMore();
        }

        TextHolder textHolder = (TextHolder) holder;
        // The cast holds because onCreateViewHolder only creates TextHolder.
        textHolder.bindData(texts.get(position) , position , fromWhich);
    }


    @Override
    public int getItemCount() {
        return texts.size();
    }
    public void setMoreDataAvailable(boolean moreDataAvailable) {
        isMoreDataAvailable = moreDataAvailable;
    }

    /* notifyDataSetChanged is final method so we can't override it
         call adapter.notifyDataChanged(); after update the list
         */
    public void notifyDataChanged() {
        notifyDataSetChanged();
        // This is the only place isLoading is cleared. If the caller never calls this method after
        // a load, onLoadMore is never fired again.
        isLoading = false;
    }

    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    static class TextHolder extends RecyclerView.ViewHolder {
        TextView tvText;
        ImageView iv_share;
        ImageView iv_whatsapp;

        public TextHolder(View itemView) {
            super(itemView);


            tvText = itemView.findViewById(R.id.tvText);
            iv_share = itemView.findViewById(R.id.iv_share);
            iv_whatsapp = itemView.findViewById(R.id.iv_whatsapp);

        }

        void bindData(final ImageModel model , final int position,final String fromWhich) {
            tvText.setText(model.getDescription());
            iv_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Share and WhatsApp taps route the same way: "Home" goes to TextFrag, "Popu"
                    // goes to PopuTextFrag, and any other value does nothing.
                    if(fromWhich.equals("Home")) {
                        TextFrag.getInstance().shareFile(position);
                    }  else if(fromWhich.equals("Popu")) {
                        PopuTextFrag.getInstance().shareFile(position);
                    }
                }
            });
            iv_whatsapp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(fromWhich.equals("Home")) {
                        TextFrag.getInstance().whatsappFile(position);
                    }  else if(fromWhich.equals("Popu")) {
                        PopuTextFrag.getInstance().whatsappFile(position);
                    }

                }
            });
        }
    }
}
