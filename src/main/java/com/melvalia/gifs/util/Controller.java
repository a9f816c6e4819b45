/*
 * Downloads JSON over HTTP and parses it with Gson into a WPImage, either from a fixed trending
 * address or from a search address that carries the query. Both fetch methods choose a resolution
 * variant from Config.IMAGE_RESOLUTION and open a reader through openReader. They close it through
 * closeReader in a finally block, so the stream is released even when parsing throws.
 */
package com.melvalia.gifs.util;

import com.melvalia.gifs.Config;
import com.melvalia.gifs.models.WPImage;
import com.google.gson.GsonBuilder;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class Controller {

    public static final String ROOT_URL = "";
    public static final String WPIMAGE_URL = "";

    private static final int CONNECTION_TIMEOUT = 45000;

    private static BufferedReader openReader(String urlString) throws IOException {
        // Only spaces are escaped here. A search query is already URL-encoded before it arrives,
        // so its spaces are already plus signs.
        urlString = urlString.replaceAll(" ","%20");
        URL url = new URL(urlString);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setConnectTimeout(CONNECTION_TIMEOUT);
        // getInputStream sends the request, and connection failures surface here as IOException.
        return new BufferedReader(new InputStreamReader(conn.getInputStream()));
    }

    public static WPImage fetchWPImage() throws IOException {
        String urlString;
        // Values 1, 2 and 3 select the high, medium and low variants, and any other value falls
        // back to medium.
        switch (Config.IMAGE_RESOLUTION) {
            case 1:
               urlString = "http://files.example/gifs/trending_hi.html";
                break;
            case 2:
                urlString = "http://files.example/gifs/trending_md.html";
                break;
            case 3:
                urlString = "http://files.example/gifs/trending_lw.html";
                break;
            default:
                urlString = "http://files.example/gifs/trending_md.html";
                break;
        }
        BufferedReader in = Controller.openReader(urlString);
        try {
            // Gson returns null rather than throwing when the response body is empty.
            return new GsonBuilder().create().fromJson(in, WPImage.class);
        } finally {
            closeReader(in);
        }
    }

    public static WPImage fetchWPImageSearch(String search) throws IOException {
        String quality;
        switch (Config.IMAGE_RESOLUTION) {
            case 1:
                quality = "&quality=hi";
                break;
            case 2:
                quality = "&quality=md";
                break;
            case 3:
                quality = "&quality=lw";
                break;
            default:
                quality = "&quality=md";
                break;
        }
        // String.valueOf turns a null search into the text null instead of throwing. UTF-8
        // encoding escapes reserved characters, so cats & dogs becomes cats+%26+dogs.
        String urlString = "http://search.example/funnyimages/giphy_search2.php?query="
                + URLEncoder.encode(String.valueOf(search), "UTF-8") + quality;
        System.out.println("DEBUG SEARCH URL: " + urlString);
        BufferedReader in = Controller.openReader(urlString);
        try {
            return new GsonBuilder().create().fromJson(in, WPImage.class);
        } finally {
            closeReader(in);
        }
    }

    private static void closeReader(BufferedReader in) {
        if (in != null) {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
    }
}
