/*
 * Sends the clipboard text to Google Translate in a browser, translating it into the device's
 * language. onCreate reads and joins every clip item, then replaces the clip with an empty one. It
 * builds the URL from the locale and the encoded text, hands the URL to websearch, and finishes
 * straight away.
 */
package com.teltario.quicksearch;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.util.Locale;

public class GoogleTranslate extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
     super.onCreate(savedInstanceState);
    
        ClipboardManager clipboard = (ClipboardManager)    getSystemService(CLIPBOARD_SERVICE);    
        ClipData clipData = clipboard.getPrimaryClip();
        StringBuffer keyword = new StringBuffer();
        
        if (clipData != null) {
          for (int i = 0; i < clipData.getItemCount(); i++) { 
              ClipData.Item item = clipData.getItemAt(i);
             keyword.append(item.coerceToText(this));
          }
        }
        ClipData cleardata = ClipData.newPlainText("","");   
        // This must follow the read loop, since it replaces the copied text with an empty clip.
        clipboard.setPrimaryClip(cleardata);

        Locale locale = Locale.getDefault();
        // Only zh_TW and zh_CN keep their region; any other locale gives just its language code,
        // e.g. fr_FR gives "fr".
        String setLang = (locale.toString().equals("zh_TW") || locale.toString().equals("zh_CN") ? locale.toString():locale.getLanguage());
        // sl=auto leaves source-language detection to the service. tl takes the same language as
        // hl, with a hyphen before the region, e.g. "en" or "zh-TW".
        String website = "http://translate.google.com/?hl="+setLang+"&sl=auto&tl="+ setLang.replace('_', '-')+ "&vi=c&q="+ Uri.encode(keyword.toString());
       
        // The cap applies to the full URL, so long clipboard text is cut to fit within 1024
        // characters including the fixed prefix.
        if (website.length() > 1024) {
        	websearch(website.substring(0, 1024));
        } else {
        	websearch(website);
        }
        
        finish();

    }
    /**
     * Asks the system for any activity that can view the URL as a browsable link.
     */
    private void websearch( String website) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
          intent.setData(Uri.parse(website));
        startActivity(intent);
    }
}
