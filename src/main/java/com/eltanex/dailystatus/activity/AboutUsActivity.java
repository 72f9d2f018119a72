/*
 * Shows one of two web pages in a WebView, picked by the "which" string extra of the starting
 * intent. onCreate inflates the layout, binds the views, wires the back icon, then configures the
 * WebView and loads the page with a matching header. The views must be bound first, because the
 * listener setup and initAll both dereference those fields.
 */
package com.eltanex.dailystatus.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.eltanex.dailystatus.R;

public class AboutUsActivity extends AppCompatActivity implements View.OnClickListener {
    ImageView iv_back;
    TextView tv_header;
    WebView webview_content;

    /**
     * Holds the "which" extra; stays null when the intent carries no extras.
     */
    String which;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);

        findById();
        onclickListener();
        initAll();
    }

    private void findById() {
        iv_back = findViewById(R.id.iv_back);
        tv_header = findViewById(R.id.tv_header);
        webview_content = findViewById(R.id.webview_content);
    }

    private void onclickListener() {
        iv_back.setOnClickListener(this);
    }

    private void initAll() {
        WebSettings webSettings = webview_content.getSettings();
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing URLs
        // to another app.
        webview_content.setWebViewClient(new WebViewClient());
        webSettings.setJavaScriptEnabled(true);

        Bundle args = getIntent().getExtras();
        // With no extras, or a value matching neither key, the header keeps its layout text and
        // nothing is loaded.
        if (args != null) {
            which = args.getString("which");
            // Calling equals on the literal gives false for a missing key instead of throwing.
            if ("privacypolicy".equals(which)) {
                tv_header.setText("Privacy Policy");
                webview_content.loadUrl("https://app.example/privacy-policy");
            } else if ("terms".equals(which)) {
                tv_header.setText("Terms and Conditions");
                webview_content.loadUrl("https://app.example/terms");
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The back icon is the only view registered with this listener.
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
        }
    }
}
