/*
 * Builds one row per file in the download folder. onCreateView records the fragment in a static
 * field and finds the list view, then initAll hands imgModelList to the adapter and calls load,
 * which refills that same list object from the folder. imageClick and deleteClick take an adapter
 * position and index imgModelList with it, so positions must match the list as last loaded.
 * imageClick passes the chosen file to DownloadedImageActivity, and deleteClick removes the file
 * and then its row.
 */
package com.eltanex.dailystatus.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltanex.dailystatus.R;
import com.eltanex.dailystatus.activity.DownloadedImageActivity;
import com.eltanex.dailystatus.adapters.DownImageAdapter;
import com.eltanex.dailystatus.models.ImageModel;
import com.eltanex.dailystatus.utility.Constants;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Lists the images saved under Constants.IMG_DIR. A tap opens one, delete removes its file.
 */
public class DownImageFrag extends Fragment {
    View rootView;

    /**
     * Set on every onCreateView, so it holds the fragment that made the latest view; getInstance
     * gives null before the first one.
     */
    static DownImageFrag instance;

    RecyclerView rvImages;
    DownImageAdapter downImageAdapter;
    List<ImageModel> imgModelList = new ArrayList<>();

    public DownImageFrag() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frag_down_image, container, false);
        instance = this;
        // findById must run first, because initAll sets the adapter and layout on rvImages.
        findById();
        initAll();
        return rootView;
    }

    public static DownImageFrag getInstance() {
        return instance;
    }

    private void findById() {
        rvImages = rootView.findViewById(R.id.rvImages);
    }

    private void initAll() {
        downImageAdapter = new DownImageAdapter(getContext(), imgModelList);
        rvImages.setLayoutManager(new LinearLayoutManager(getContext()));
        rvImages.setAdapter(downImageAdapter);
        load();
    }

    private void load() {
        // Cleared rather than replaced, because the adapter was given this very list object.
        imgModelList.clear();
        File[] files = new File(Constants.IMG_DIR).listFiles();
        // listFiles gives null when nothing was downloaded yet and the folder is missing.
        if (files != null) {
            // Files sort by path name, and all share one folder, so a.jpg comes before b.jpg.
            Arrays.sort(files);
            for (File file : files) {
                ImageModel model = new ImageModel();
                model.setTitle(file.getName());
                model.setuRL(file.getPath());
                imgModelList.add(model);
            }
        }
        downImageAdapter.notifyDataSetChanged();
    }

    public void imageClick(int pos) {
        // DownloadedImageActivity gets the file only through these static fields.
        Constants.CURRENT_DOWNLOADED_IMG_TITLE = imgModelList.get(pos).getTitle();
        Constants.CURRENT_DOWNLOADED_IMG_URL = imgModelList.get(pos).getuRL();
        startActivity(new Intent(getContext(), DownloadedImageActivity.class));
    }

    public void deleteClick(int pos) {
        new File(imgModelList.get(pos).getuRL()).delete();
        imgModelList.remove(pos);
        // Rows hold the position they were bound with, so every row is bound again.
        downImageAdapter.notifyDataSetChanged();
    }
}
