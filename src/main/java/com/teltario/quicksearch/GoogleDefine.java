/*
 * Opens a browser on a Google "define:" search for whatever text is on the clipboard, and empties
 * the clipboard along the way. All the work happens in onCreate. It joins the clip items into one
 * keyword, builds the search URL from the device locale and that keyword, and passes the URL to
 * websearch. The activity then finishes at once.
 */
package com.teltario.quicksearch;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.util.Locale;

public class GoogleDefine extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
     super.onCreate(savedInstanceState);
    
        ClipboardManager clipboard = (ClipboardManager)    getSystemService(CLIPBOARD_SERVICE);    
        ClipData clipData = clipboard.getPrimaryClip();
        StringBuffer keyword = new StringBuffer();
        
        if (clipData != null) {
          for (int i = 0; i < clipData.getItemCount(); i++) { 
              ClipData.Item item = clipData.getItemAt(i);
             // coerceToText turns each item into text, and the items are joined with no separator,
             // so two items "foo" and "bar" give the keyword "foobar".
             keyword.append(item.coerceToText(this));
          }
        }
        ClipData cleardata = ClipData.newPlainText("","");

        clipboard.setPrimaryClip(cleardata);

        Locale locale = Locale.getDefault();
        // Only zh_TW and zh_CN keep their region; any other locale sends just its language code,
        // e.g. en_US gives hl=en.
        String setLang = (locale.toString().equals("zh_TW") || locale.toString().equals("zh_CN")? locale.toString():locale.getLanguage());
        String website = "http://www.google.com/search?hl="+setLang+"&q=define:+"+ Uri.encode(keyword.toString());
        
        // The whole URL, not just the keyword, is capped, so a 1030-character URL is opened as its
        // first 1024 characters.
        if (website.length() > 1024) {
        	websearch(website.substring(0, 1024));
        } else {
        	websearch(website);
        }
        
        finish();

    }
    private void websearch( String website) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
          intent.setData(Uri.parse(website));
        startActivity(intent);
    }
}
