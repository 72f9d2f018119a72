/*
 * Shows the current category's popular images in a vertical list and records taps on them. When
 * the view is created, it reads every subcategory under Constants.CURRENT_CATE_ID, then reads each
 * subcategory's data node. Items whose count has reached Constants.popularMin go into
 * imgModelList, which the ImageAdapter displays. A tap copies the item's fields into static
 * Constants fields, raises the item's views and count in the database inside a transaction, and
 * opens ImageActivity; when the user comes back, Utility.intrustialOrVideoAdd runs. The static
 * imgFrag lets other classes reach the fragment through getInstance.
 */
package com.eltanex.dailystatus.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.MutableData;
import com.google.firebase.database.Transaction;
import com.google.firebase.database.ValueEventListener;
import com.eltanex.dailystatus.R;
import com.eltanex.dailystatus.activity.ImageActivity;
import com.eltanex.dailystatus.adapters.ImageAdapter;
import com.eltanex.dailystatus.models.ImageModel;
import com.eltanex.dailystatus.models.SubCateModel;
import com.eltanex.dailystatus.utility.Constants;
import com.eltanex.dailystatus.utility.Utility;

import java.util.ArrayList;
import java.util.List;

public class PopuImageFrag extends BaseFragment {
    View rootView;

    SharedPreferences user_prefs;
    /**
     * Set in onCreateView, so it points at the fragment whose view was created most recently, and
     * it is null until the first onCreateView.
     */
    static PopuImageFrag imgFrag;

    RecyclerView rvImages;
    ImageAdapter imageAdapter;
    /**
     * Owned here and handed to imageAdapter by reference, so load changes it in place and then
     * notifies the adapter; putting a new list object in this field would leave the adapter
     * showing the old one.
     */
    List<ImageModel> imgModelList = new ArrayList<>();
    /**
     * Scratch values for the transaction in updateView; they are overwritten each time
     * doTransaction runs.
     */
    long views,count;

    public PopuImageFrag() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frag_popu_image, container, false);
        imgFrag = this;
        // rvImages has to be looked up before initAll attaches the adapter to it.
        findById();
        onClickListener();
        initAll();
        return rootView;
    }

    public static PopuImageFrag getInstance() {
        return imgFrag;
    }

    private void findById() {
        rvImages = rootView.findViewById(R.id.rvImages);
    }

    private void initAll() {
        user_prefs = getContext().getSharedPreferences(Constants.USER_PREFS, Context.MODE_PRIVATE);
        getImageStatus();
    }

    private void getImageStatus() {
        // The adapter is built over the same list that load fills later.
        imageAdapter = new ImageAdapter(getContext(), imgModelList, "Popu");
        rvImages.setLayoutManager(new LinearLayoutManager(getContext()));
        rvImages.setAdapter(imageAdapter);
        load();
    }

    private void load() {

        mDatabase.child("Category").child(Constants.CURRENT_CATE_ID).child("SubCategory") .addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // Cleared once here; each per-subcategory read below adds to it when it returns,
                // so the list fills in several steps.
                imgModelList.clear();
                if (snapshot.exists()) {
                    for(DataSnapshot dataSnapM : snapshot.getChildren()){
                        // Captured by the inner listener so each item can carry its subcategory
                        // id, which updateView needs to build the item's path.
                        SubCateModel subCateModel = dataSnapM.getValue(SubCateModel.class);

                        // One more read per subcategory. These reads return independently, and
                        // each one notifies the adapter on its own.
                        dataSnapM.child("data").getRef().addListenerForSingleValueEvent(new ValueEventListener() {
                            @Override
                            public void onDataChange(@NonNull DataSnapshot snapshot) {
                                for(DataSnapshot dataSnapshot : snapshot.getChildren()){
                                    ImageModel imageModel = dataSnapshot.getValue(ImageModel.class);
                                    imageModel.setSubCategoryIDP(subCateModel.getSubCategoryIDP());

                                    // Only items whose stored count is at least popularMin are
                                    // treated as popular.
                                    if(imageModel.getCount() >= Constants.popularMin){
                                        // Inserting at the front reverses the read order. Within
                                        // one subcategory, the last child in key order comes
                                        // first, and items from the read that returns last sit at
                                        // the top.
                                        imgModelList.add(0, imageModel);
                                    }
                                }
                                imageAdapter.notifyDataSetChanged();
                            }

                            @Override
                            public void onCancelled(@NonNull DatabaseError error) {

                            }
                        });
                    }
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });

    }

    public void imageClick(int pos) {
        // The tapped item's fields are copied into static Constants fields before ImageActivity
        // starts; downloads is stored as a String.
        Constants.CURRENT_IMG_VITIDP = imgModelList.get(pos).getvITIDP();
        Constants.CURRENT_IMG_URL = imgModelList.get(pos).getuRL();
        Constants.CURRENT_IMG_TITLE = imgModelList.get(pos).getTitle();
        Constants.CURRENT_IMG_VIEWS = imgModelList.get(pos).getViews();
        Constants.CURRENT_IMG_DOWNLOADS = String.valueOf(imgModelList.get(pos).getDownload());

        // updateView builds its database path from imgModelList straight away, while the counter
        // write itself finishes asynchronously.
        updateView(pos);

        Intent intent = new Intent(getContext(), ImageActivity.class);
        // Started for a result so that onActivityResult runs when the user returns.
        startActivityForResult(intent, Constants.REQ_CODE_ACTI_BACK);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for this request code whatever the resultCode is, including a cancelled return.
        if (requestCode == Constants.REQ_CODE_ACTI_BACK) {
            Utility.intrustialOrVideoAdd(getContext());
        }
    }

    private void updateView(int pos) {
        // The item is read first, so the transaction runs only if the item exists. The path joins
        // the current category, the item's own subcategory id and its vITIDP key.
        mDatabase.child("Category").child(Constants.CURRENT_CATE_ID).child("SubCategory").child(imgModelList.get(pos).getSubCategoryIDP()).child("data").child(imgModelList.get(pos).getvITIDP()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                if(snapshot.exists()){
                    DatabaseReference databaseReference = snapshot.getRef();
                    databaseReference.runTransaction(new Transaction.Handler() {
                        @NonNull
                        @Override
                        public Transaction.Result doTransaction(@NonNull MutableData currentData) {
                            // The first run may see no data yet; the database then runs it
                            // again on the stored item.
                            if (currentData.getValue() == null) {
                                return Transaction.success(currentData);
                            }
                            // Both are raised from the values stored now, so taps made at the
                            // same time all count. They have to hold whole numbers, because the
                            // database client returns integers as Long.
                            views = (long) currentData.child("views").getValue();
                            count = (long) currentData.child("count").getValue();
                            views++;

                            // popularity counter restarts from 0 once it passes popularMax
                            if(count <= Constants.popularMax){
                                // With popularMax at 10, for example, a stored count of 10 becomes
                                // 11, and the next tap finds 11 and writes 0.
                                count++;
                            }else {
                                count = 0;
                            }

                            // Both values are written into the same MutableData, so they are
                            // committed together or not at all.
                            currentData.child("views").setValue(views);
                            currentData.child("count").setValue(count);
                            return Transaction.success(currentData);
                        }

                        @Override
                        public void onComplete(@Nullable DatabaseError error, boolean committed, @Nullable DataSnapshot currentData) {

                        }
                    });
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
    }

    private void onClickListener() {
    }

}
