/*
 * Shows a list of GIF URLs fetched through Controller: a fresh start loads the trending feed,
 * while search(query) loads results for a query. Each fetch runs on its own background thread and
 * posts the WPImage back to the UI thread. There showImages keeps it in mWPImage and rebuilds the
 * adapter. The kept WPImage goes into the saved instance state, so a recreated activity redraws it
 * without fetching.
 */
package com.melvalia.gifs;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.melvalia.gifs.models.GiphyImage;
import com.melvalia.gifs.models.WPImage;
import com.melvalia.gifs.util.Controller;
import com.melvalia.gifs.util.DialogUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity {

    private static final String STATE_WPIMAGE = "wpimage";

    private ListView mListView;
    private DialogUtils mDialogUtils;
    private WPImage mWPImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mListView = findViewById(R.id.list);
        mDialogUtils = new DialogUtils(this);
        findViewById(R.id.search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialogUtils.showDialog();
            }
        });
        // A first launch has no bundle, and a bundle saved before any fetch finished holds null;
        // both fall back to a trending fetch.
        WPImage saved = savedInstanceState == null ? null
                : savedInstanceState.getParcelable(STATE_WPIMAGE);
        if (saved == null) {
            search(null);
        } else {
            showImages(saved);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(STATE_WPIMAGE, mWPImage);
    }

    // A null query fetches trending.
    public void search(final String query) {
        // A failed fetch is only printed, so the screen keeps its previous list, or none.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final WPImage wpImage = query == null ? Controller.fetchWPImage()
                            : Controller.fetchWPImageSearch(query);
                    // Adapters may only be set on the UI thread, so the result is posted back
                    // there.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showImages(wpImage);
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    private void showImages(WPImage wpImage) {
        mWPImage = wpImage;
        List<String> urls = new ArrayList<String>();
        for (GiphyImage image : wpImage.getImages()) {
            urls.add(image.getUrl());
        }
        mListView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, urls));
    }
}
