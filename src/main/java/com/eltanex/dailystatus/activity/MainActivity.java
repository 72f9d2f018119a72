/*
 * Wires six tab labels to one click handler that records the chosen category in the shared static
 * Constants.CURRENT_CATE_ID and swaps a new fragment into R.id.container. The image fragment reads
 * that field when its view is built, to pick the database path it loads. So the category must be
 * set before the fragment is shown. Setup runs in a fixed order: find the views, attach the
 * listeners, then simulate a tap on the text tab.
 */
package com.eltanex.dailystatus.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.eltanex.dailystatus.R;
import com.eltanex.dailystatus.fragments.DownImageFrag;
import com.eltanex.dailystatus.fragments.ImageFrag;
import com.eltanex.dailystatus.fragments.PopuImageFrag;
import com.eltanex.dailystatus.fragments.PopuTextFrag;
import com.eltanex.dailystatus.fragments.SettFrag;
import com.eltanex.dailystatus.fragments.TextFrag;
import com.eltanex.dailystatus.utility.Constants;

/**
 * The start: a row of tabs over the screen of the chosen one. It opens on the text statuses.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Filled by findById. Only their ids matter to onClick.
     */
    TextView tv_text, tv_popu_text, tv_image, tv_popu_image, tv_downloads, tv_sett;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Views must be found before listeners are set and before initAll, because initAll reads
        // tv_text's id through onClick.
        findById();
        onClickListener();
        initAll();
    }

    private void findById() {
        tv_text = findViewById(R.id.tv_text);
        tv_popu_text = findViewById(R.id.tv_popu_text);
        tv_image = findViewById(R.id.tv_image);
        tv_popu_image = findViewById(R.id.tv_popu_image);
        tv_downloads = findViewById(R.id.tv_downloads);
        tv_sett = findViewById(R.id.tv_sett);
    }

    private void onClickListener() {
        tv_text.setOnClickListener(this);
        tv_popu_text.setOnClickListener(this);
        tv_image.setOnClickListener(this);
        tv_popu_image.setOnClickListener(this);
        tv_downloads.setOnClickListener(this);
        tv_sett.setOnClickListener(this);
    }

    private void initAll() {
        // Going through onClick sets CURRENT_CATE_ID to "Text" and shows TextFrag, just as a real
        // tap would.
        onClick(tv_text);
    }

    @Override
    public void onClick(View v) {
        // A view whose id matches no case does nothing.
        switch (v.getId()) {
            case R.id.tv_text:
                // Set before showFrag, so the new fragment's queries see the right category once
                // its view is created.
                Constants.CURRENT_CATE_ID = "Text";
                showFrag(new TextFrag());
                break;
            case R.id.tv_popu_text:
                Constants.CURRENT_CATE_ID = "Text";
                showFrag(new PopuTextFrag());
                break;
            case R.id.tv_image:
                Constants.CURRENT_CATE_ID = "Image";
                showFrag(new ImageFrag());
                break;
            case R.id.tv_popu_image:
                Constants.CURRENT_CATE_ID = "Image";
                showFrag(new PopuImageFrag());
                break;
            // Downloads and settings leave CURRENT_CATE_ID as the last content tab set it.
            case R.id.tv_downloads:
                showFrag(new DownImageFrag());
                break;
            case R.id.tv_sett:
                showFrag(new SettFrag());
                break;
        }
    }

    private void showFrag(Fragment fragment) {
        // Replaces whatever is in the container, with no back stack, so a repeated tap rebuilds
        // the tab from scratch. commit runs later, not inside this call.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }
}
