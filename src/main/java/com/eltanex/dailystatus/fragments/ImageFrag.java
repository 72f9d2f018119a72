/*
 * Reads the subcategories of Constants.CURRENT_CATE_ID once, selects the first, then reads that
 * subcategory's data children into the image list; a tap on another subcategory changes the
 * selection and reads again. Both lists are fields given to their adapters at creation and
 * refilled in place. The selected id lives in Constants.CURRENT_IMG_SUB_CATE_ID, which load and
 * updateView both build their database paths from. imageClick copies the tapped item into
 * Constants fields, raises its counters in a transaction and starts ImageActivity for a result,
 * and coming back with REQ_CODE_ACTI_BACK asks Utility for an interstitial ad.
 */
package com.eltanex.dailystatus.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.MutableData;
import com.google.firebase.database.Transaction;
import com.google.firebase.database.ValueEventListener;
import com.eltanex.dailystatus.R;
import com.eltanex.dailystatus.activity.ImageActivity;
import com.eltanex.dailystatus.adapters.ImageAdapter;
import com.eltanex.dailystatus.adapters.ImageSubCateAdapter;
import com.eltanex.dailystatus.models.ImageModel;
import com.eltanex.dailystatus.models.SubCateModel;
import com.eltanex.dailystatus.utility.Constants;
import com.eltanex.dailystatus.utility.Utility;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the subcategories of the current category in a horizontal strip, and below them the
 * images of the selected one. Opening an image raises its views and count.
 */
public class ImageFrag extends BaseFragment {
    View rootView;

    /**
     * Overwritten by every onCreateView; getInstance gives null until the first view is made.
     */
    static ImageFrag instance;

    RecyclerView rvImageSubCate, rvImages;
    ImageSubCateAdapter imageSubCateAdapter;
    List<SubCateModel> subCateModelList = new ArrayList<>();
    ImageAdapter imageAdapter;
    List<ImageModel> imgModelList = new ArrayList<>();
    /**
     * Fields, not locals, because the transaction handler, an inner class, assigns them; they keep
     * the values of the last transaction run.
     */
    long views, count;

    public ImageFrag() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frag_image, container, false);
        instance = this;
        findById();
        initAll();
        return rootView;
    }

    public static ImageFrag getInstance() {
        return instance;
    }

    private void findById() {
        rvImageSubCate = rootView.findViewById(R.id.rvImageSubCate);
        rvImages = rootView.findViewById(R.id.rvImages);
    }

    private void initAll() {
        imageSubCateAdapter = new ImageSubCateAdapter(subCateModelList, getContext());
        rvImageSubCate.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        rvImageSubCate.setItemAnimator(new DefaultItemAnimator());
        rvImageSubCate.setAdapter(imageSubCateAdapter);

        // This adapter keeps imgModelList itself, so load only clears and refills that object.
        imageAdapter = new ImageAdapter(getContext(), imgModelList, "Home");
        rvImages.setLayoutManager(new LinearLayoutManager(getContext()));
        rvImages.setAdapter(imageAdapter);
        // Images are read only after the subcategories arrive, because load needs the id selected
        // there.
        getSubCate();
    }

    private void getSubCate() {
        mDatabase.child("Category").child(Constants.CURRENT_CATE_ID).child("SubCategory").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // When the category has no SubCategory node, nothing is selected and the image
                // list stays empty.
                if (snapshot.exists()) {
                    // A view made again for this fragment reads the strip afresh.
                    subCateModelList.clear();
                    for (DataSnapshot dataSnapshot : snapshot.getChildren()) {
                        subCateModelList.add(dataSnapshot.getValue(SubCateModel.class));
                    }
                    // The first subcategory is selected by default; load builds its path from it.
                    Constants.CURRENT_IMG_SUB_CATE_ID = subCateModelList.get(0).getSubCategoryIDP();
                    imageSubCateAdapter.notifyDataSetChanged();
                    load();
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
    }

    public void subCateClicl(int pos) {
        // Jumps back to the top so the new subcategory's images start at the first one.
        rvImages.scrollToPosition(0);
        Constants.CURRENT_IMG_SUB_CATE_ID = subCateModelList.get(pos).getSubCategoryIDP();
        load();
    }

    private void load() {
        // Read once, not watched: data stored later shows only after another subcategory tap or a
        // new view.
        mDatabase.child("Category").child(Constants.CURRENT_CATE_ID).child("SubCategory").child(Constants.CURRENT_IMG_SUB_CATE_ID).child("data").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                imgModelList.clear();
                // Children come in key order, so keys 1, 2, 3 end up in the list as 3, 2, 1.
                for (DataSnapshot dataSnapshot : snapshot.getChildren()) {
                    // Inserting at index 0 shows the child with the highest key first.
                    imgModelList.add(0, dataSnapshot.getValue(ImageModel.class));
                }
                imageAdapter.notifyDataSetChanged();
            }

            // A failed read leaves both lists as they were.
            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
    }

    public void imageClick(int pos) {
        // Set before the activity starts, so it can read the tapped item from these fields.
        Constants.CURRENT_IMG_VITIDP = imgModelList.get(pos).getvITIDP();
        Constants.CURRENT_IMG_URL = imgModelList.get(pos).getuRL();
        Constants.CURRENT_IMG_TITLE = imgModelList.get(pos).getTitle();
        Constants.CURRENT_IMG_VIEWS = imgModelList.get(pos).getViews();
        Constants.CURRENT_IMG_DOWNLOADS = String.valueOf(imgModelList.get(pos).getDownload());

        // The counters rise on the tap itself; the row keeps its old numbers, because imgModelList
        // is not changed.
        updateView(pos);

        Intent intent = new Intent(getContext(), ImageActivity.class);
        // The request code lets onActivityResult tell this return apart from others.
        startActivityForResult(intent, Constants.REQ_CODE_ACTI_BACK);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked, so backing out of ImageActivity also asks for an ad.
        if (requestCode == Constants.REQ_CODE_ACTI_BACK) {
            Utility.intrustialOrVideoAdd(getContext());
        }
    }

    private void updateView(int pos) {
        // Items here carry no subcategory id. The path uses Constants.CURRENT_IMG_SUB_CATE_ID.
        mDatabase.child("Category").child(Constants.CURRENT_CATE_ID).child("SubCategory").child(Constants.CURRENT_IMG_SUB_CATE_ID).child("data").child(imgModelList.get(pos).getvITIDP()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // The transaction runs only for an item that is stored; an id no longer there
                // leaves the database as it is.
                if (snapshot.exists()) {
                    snapshot.getRef().runTransaction(new Transaction.Handler() {
                        @NonNull
                        @Override
                        public Transaction.Result doTransaction(@NonNull MutableData currentData) {
                            // The first run may see no data yet; the database then runs it
                            // again on the stored item.
                            if (currentData.getValue() == null) {
                                return Transaction.success(currentData);
                            }
                            // Both are raised from the values stored now, so taps made at the
                            // same time all count.
                            views = (long) currentData.child("views").getValue() + 1;
                            count = (long) currentData.child("count").getValue();
                            // popularity counter restarts from 0 once it passes popularMax
                            count = count <= Constants.popularMax ? count + 1 : 0;
                            // With popularMax 10, a count of 9 becomes 10, 10 becomes 11 and 11
                            // becomes 0, so the stored count runs from 0 to 11.
                            currentData.child("views").setValue(views);
                            currentData.child("count").setValue(count);
                            // success commits the new views and count together as one write.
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
}
