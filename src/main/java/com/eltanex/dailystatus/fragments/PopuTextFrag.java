/*
 * Shows the current category's popular texts in a vertical list and lets the user share one as
 * plain text. Loading works as in the image list: every subcategory of Constants.CURRENT_CATE_ID
 * is read, then each one's data node. Items whose count has reached Constants.popularMin go into
 * textModelList, which TextAdapter displays. Sharing first raises the item's count in a database
 * transaction, then starts an ACTION_SEND intent for a result, and the return triggers
 * Utility.intrustialOrVideoAdd. Text items are read into ImageModel objects, and only their
 * description is sent.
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
import com.eltanex.dailystatus.adapters.TextAdapter;
import com.eltanex.dailystatus.models.ImageModel;
import com.eltanex.dailystatus.models.SubCateModel;
import com.eltanex.dailystatus.utility.Constants;
import com.eltanex.dailystatus.utility.Utility;

import java.util.ArrayList;
import java.util.List;

public class PopuTextFrag extends BaseFragment {
    View rootView;

    SharedPreferences user_prefs;
    /**
     * Set in onCreateView, so getInstance returns the fragment whose view was created last, or
     * null before any view is created.
     */
    static PopuTextFrag instance;

    RecyclerView rvTexts;
    TextAdapter textAdapter;
    /**
     * Replaced by a new list in getTextStatus just before the adapter is built, so the adapter and
     * load both work on that new list.
     */
    List<ImageModel> textModelList = new ArrayList<>();
    /**
     * Scratch value for the transaction in updateView. Only count is kept because text items have
     * no views counter updated here.
     */
    long count;

    public PopuTextFrag() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frag_popu_text, container, false);
        instance = this;
        // rvTexts must be looked up before initAll hands it the adapter.
        findById();
        onClickListener();
        initAll();
        return rootView;
    }

    public static PopuTextFrag getInstance() {
        return instance;
    }

    private void findById() {
        rvTexts = rootView.findViewById(R.id.rvTexts);
    }

    private void initAll() {
        user_prefs = getContext().getSharedPreferences(Constants.USER_PREFS, Context.MODE_PRIVATE);
        getTextStatus();
    }

    private void getTextStatus() {
        // The new list has to exist before TextAdapter is created; creating it afterwards would
        // leave the adapter holding the old list.
        textModelList = new ArrayList<>();
        textAdapter = new TextAdapter(getContext(), textModelList, "Popu");
        rvTexts.setLayoutManager(new LinearLayoutManager(getContext()));
        rvTexts.setAdapter(textAdapter);
        load();
    }

    private void load() {

        mDatabase.child("Category").child(Constants.CURRENT_CATE_ID).child("SubCategory") .addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // Cleared once here; each per-subcategory read below then adds its popular items
                // as it returns.
                textModelList.clear();
                if (snapshot.exists()) {
                    for(DataSnapshot dataSnapM : snapshot.getChildren()){
                        // Captured by the inner listener so every text item records which
                        // subcategory it came from, which updateView needs.
                        SubCateModel subCateModel = dataSnapM.getValue(SubCateModel.class);

                        // One more read per subcategory. These reads return independently, and
                        // each one notifies the adapter after adding its items.
                        dataSnapM.child("data").getRef().addListenerForSingleValueEvent(new ValueEventListener() {
                            @Override
                            public void onDataChange(@NonNull DataSnapshot snapshot) {
                                for(DataSnapshot dataSnapshot : snapshot.getChildren()){
                                    ImageModel textModel = dataSnapshot.getValue(ImageModel.class);
                                    textModel.setSubCategoryIDP(subCateModel.getSubCategoryIDP());

                                    // Only texts whose stored count is at least popularMin enter
                                    // the list.
                                    if(textModel.getCount() >= Constants.popularMin){
                                        // Front insertion reverses key order within a subcategory,
                                        // and the subcategory whose read returns last ends up on
                                        // top.
                                        textModelList.add(0, textModel);
                                    }
                                }
                                textAdapter.notifyDataSetChanged();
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

    /**
     * The counter is raised as soon as sharing starts, whether or not the user goes on to send the
     * text.
     */
    public void shareFile(int pos) {
        updateView(pos);

        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, textModelList.get(pos).getDescription());
        // Plain text type, so the system offers apps that accept shared text.
        sendIntent.setType("text/plain");
        // Started for a result only so that onActivityResult runs on return; the result data is
        // not used.
        startActivityForResult(sendIntent, Constants.REQ_CODE_ACTI_BACK);
    }

    public void whatsappFile(int pos) {
        updateView(pos);

        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, textModelList.get(pos).getDescription());
        sendIntent.setType("text/plain");
        // Limits the intent to one app package instead of letting the system offer every app that
        // accepts text.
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
        // The item is read first and the transaction runs only if it exists. The path uses the
        // subcategory id stored on the item during load.
        mDatabase.child("Category").child(Constants.CURRENT_CATE_ID).child("SubCategory").child(textModelList.get(pos).getSubCategoryIDP()).child("data").child(textModelList.get(pos).getvITIDP()).addListenerForSingleValueEvent(new ValueEventListener() {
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
