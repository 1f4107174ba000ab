package com.example.myapplication;

import android.content.Context;
import android.os.AsyncTask;

import java.util.Random;

/**
 * Fetches a page, finds the first delete or remove link in it, and requests that link. The result
 * says whether a link was found.
 */
public class DeleteSearchTask extends AsyncTask<String, Void, Boolean> {

    private Functions functions;

    private String facebookURL;
    private String actionKey;
    private Context context;
    private Runnable onComplete;

    /**
     * facebookURL is the base the found link is relative to; actionKey is the entry's action key.
     */
    public DeleteSearchTask(Context context, Functions functions, String facebookURL, String actionKey, Runnable onComplete) {
        this.context = context;
        this.functions = functions;
        this.facebookURL = facebookURL;
        this.actionKey = actionKey;
        this.onComplete = onComplete;
    }

    public final String fetchPage(String urlString) {
        try {
            // Random delay of 500 to 1400 ms before each request
            Thread.sleep(new Random().nextInt(901) + 500);
            urlString = urlString.replaceAll("&amp;", "&");
            return functions.request(urlString).body();
        } catch (Exception e) {
            // Any failure, including an interrupted sleep, returns "". indexOf then finds nothing,
            // and the task returns false.
            return "";
        }
    }



    @Override
    public final Boolean doInBackground(String... params) {
        String pageUrl = params[0];
        try {


            String page = fetchPage(pageUrl);

            String linkPath = "";

            // The actionKey picks which path is searched for. A null actionKey throws here and the task
            // returns false.
            if(actionKey.equals("action=delete")) linkPath = "/allactivity/delete/";
            else linkPath = "/allactivity/removecontent/";


            int linkStart = page.indexOf(linkPath);
            if(linkStart == -1) {
                return false;
            } else {
                // The link runs up to the next double quote. For example,
                // `/allactivity/delete/?a=1&amp;b=2"` gives the text before the quote, and
                // fetchPage then unescapes the `&amp;`.
                int linkEnd = page.indexOf("\"", linkStart);

                if(linkEnd == -1) {
                    return false;
                } else {
                    String link = page.substring(linkStart, linkEnd);

                    fetchPage(facebookURL + link);

                    // True only means the second request was made. fetchPage hides whether it
                    // succeeded.
                    return true;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();

            return false;
        }
    }

    @Override
    public final void onPostExecute(Boolean done) {

        // Runs whatever the result was, since done is never read.
        onComplete.run();
    }
}
