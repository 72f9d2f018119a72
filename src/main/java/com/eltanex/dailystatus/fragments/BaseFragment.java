/*
 * Gives each subclass a FirebaseDatabase instance and its root reference, both assigned in
 * onCreate. Subclasses such as ImageFrag build every query path from mDatabase, so it is null
 * before onCreate.
 */
package com.eltanex.dailystatus.fragments;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

public class BaseFragment extends Fragment {

    public FirebaseDatabase database;
    DatabaseReference mDatabase;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set here, so they are ready before onCreateView runs.
        database = FirebaseDatabase.getInstance();
        mDatabase = database.getReference();
    }
}
