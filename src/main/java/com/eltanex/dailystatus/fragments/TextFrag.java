/*
 * Shows the texts of one subcategory of the current category, with a horizontal strip of
 * subcategories above a vertical list of texts. When the view is created, getSubCate reads all
 * subcategories and fills the strip. It then selects the first one by writing its id to
 * Constants.CURRENT_TEXT_SUB_CATE_ID and calls load, which fills textModelList from that
 * subcategory's data node. Picking another subcategory through subCateClicl changes that static id
 * and reloads. Sharing a text raises its count in a database transaction and starts an ACTION_SEND
 * intent for a result, after which Utility.intrustialOrVideoAdd runs.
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
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.MutableData;
import com.google.firebase.database.Transaction;
import com.google.firebase.database.ValueEventListener;
import com.eltanex.dailystatus.R;
import com.eltanex.dailystatus.adapters.TextAdapter;
import com.eltanex.dailystatus.adapters.TextSubCateAdapter;
import com.eltanex.dailystatus.models.ImageModel;
import com.eltanex.dailystatus.models.SubCateModel;
import com.eltanex.dailystatus.utility.Constants;
import com.eltanex.dailystatus.utility.Utility;

import java.util.ArrayList;
import java.util.List;

public class TextFrag extends BaseFragment {
    View rootView;

    SharedPreferences user_prefs;
    /**
     * Set in onCreateView, so getInstance returns the fragment whose view was created last, or
     * null before then.
     */
    static TextFrag instance;

    RecyclerView rvTextSubCate, rvTexts;
    TextSubCateAdapter textSubCateAdapter;
    /**
     * Backs the horizontal strip; the position passed to subCateClicl indexes into this list.
     */
    List<SubCateModel> subCateModelList = new ArrayList<>();
    TextAdapter textAdapter;
    /**
     * Shared with textAdapter by reference; load clears and refills it in place, so the field must
     * keep pointing at the same list.
     */
    List<ImageModel> textModelList = new ArrayList<>();
    /**
     * Scratch value for the transaction in updateView, overwritten each time doTransaction runs.
     */
    long count;

    public TextFrag() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frag_text, container, false);
        instance = this;
        // Both RecyclerViews have to be looked up before initAll attaches adapters to them.
        findById();
        onClickListener();
        initAll();
        return rootView;
    }

    public static TextFrag getInstance() {
        return instance;
    }

    private void findById() {
        rvTextSubCate = rootView.findViewById(R.id.rvTextSubCate);
        rvTexts = rootView.findViewById(R.id.rvTexts);
    }

    private void initAll() {
        user_prefs = getContext().getSharedPreferences(Constants.USER_PREFS, Context.MODE_PRIVATE);

        textSubCateAdapter = new TextSubCateAdapter(subCateModelList, getContext());
        // The false argument keeps the strip in normal left-to-right order.
        LinearLayoutManager horLayout = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        rvTextSubCate.setLayoutManager(horLayout);
        rvTextSubCate.setItemAnimator(new DefaultItemAnimator());
        rvTextSubCate.setAdapter(textSubCateAdapter);

        textAdapter = new TextAdapter(getContext(), textModelList, "Home");
        rvTexts.setLayoutManager(new LinearLayoutManager(getContext()));
        rvTexts.setAdapter(textAdapter);
        // Both adapters are attached before the first read, so the callbacks only need to notify
        // them.
        getSubCate();
    }

    private void getSubCate() {

        mDatabase.child("Category").child(Constants.CURRENT_CATE_ID).child("SubCategory").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                if(snapshot.exists()){
                    // A view made again for this fragment reads the strip afresh.
                    subCateModelList.clear();
                    for(DataSnapshot dataSnapshot : snapshot.getChildren()){
                        SubCateModel subCateModel = dataSnapshot.getValue(SubCateModel.class);
                        subCateModelList.add(subCateModel);
                    }

                    // Each time the strip is read, the first subcategory in key order becomes the
                    // selected one. This has to happen before load, which builds its path from
                    // this id.
                    Constants.CURRENT_TEXT_SUB_CATE_ID = subCateModelList.get(0).getSubCategoryIDP();
                    textSubCateAdapter.notifyDataSetChanged();
                    // The texts are loaded only after the strip has a selection; if the
                    // subcategory node does not exist, neither list is filled.
                    load();
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
    }

    /**
     * The list is scrolled back to the top because a different set of items is about to replace
     * it.
     */
    public void subCateClicl(int pos) {
        rvTexts.scrollToPosition(0);
        // The selection lives in a static field shared by load and updateView, and it keeps its
        // value beyond this fragment's view.
        Constants.CURRENT_TEXT_SUB_CATE_ID = subCateModelList.get(pos).getSubCategoryIDP();
        load();
    }

    private void load() {

        // The path is built from the static ids at call time. If two loads overlap, each callback
        // clears and refills the list, so the one that returns last decides what is shown.
        mDatabase.child("Category").child(Constants.CURRENT_CATE_ID).child("SubCategory").child(Constants.CURRENT_TEXT_SUB_CATE_ID).child("data").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                textModelList.clear();
                if (snapshot.exists()) {
                    for(DataSnapshot dataSnapshot : snapshot.getChildren()){
                        ImageModel textModel = dataSnapshot.getValue(ImageModel.class);
                        // Front insertion shows the last child in key order first.
                        textModelList.add(0, textModel);
                    }
                }
                // Notified also when the subcategory has no texts, so the cleared list shows.
                textAdapter.notifyDataChanged();
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });

    }

    public void shareFile(int pos) {
        // The counter is raised as soon as sharing starts, whether or not the user goes on to
        // send.
        updateView(pos);

        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, textModelList.get(pos).getDescription());
        sendIntent.setType("text/plain");
        startActivityForResult(sendIntent, Constants.REQ_CODE_ACTI_BACK);
    }

    public void whatsappFile(int pos) {
        updateView(pos);

        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, textModelList.get(pos).getDescription());
        sendIntent.setType("text/plain");
        // Limits the intent to one app package instead of offering every app that accepts text.
        sendIntent.setPackage("com.whatsapp");
        startActivityForResult(sendIntent, Constants.REQ_CODE_ACTI_BACK);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for this request code whatever the resultCode is.
        if (requestCode == Constants.REQ_CODE_ACTI_BACK) {
            Utility.intrustialOrVideoAdd(getContext());
        }
    }

    private void updateView(int pos) {
        // Unlike the popular lists, this path uses the selected subcategory id rather than one
        // stored on the item, so textModelList must still hold that subcategory's items when this
        // runs.
        mDatabase.child("Category").child(Constants.CURRENT_CATE_ID).child("SubCategory").child(Constants.CURRENT_TEXT_SUB_CATE_ID).child("data").child(textModelList.get(pos).getvITIDP()).addListenerForSingleValueEvent(new ValueEventListener() {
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
                            // The count is raised from the value stored now, so shares made at
                            // the same time all count. It has to be a whole number, because the
                            // database client returns integers as Long.
                            count = (long) currentData.child("count").getValue();

                            // popularity counter restarts from 0 once it passes popularMax
                            if(count <= Constants.popularMax){
                                // With popularMax at 10, for example, a stored count of 10 becomes
                                // 11, and the next share finds 11 and writes 0.
                                count++;
                            }else {
                                count = 0;
                            }

                            // Only count is written back; the item's other fields stay as stored.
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
