/*
 * Reads all clipboard items into one keyword, replaces the clip with an empty one, and sends the
 * keyword as the query of a system web-search intent. Everything runs in onCreate, and the
 * activity closes right after starting the search.
 */
package com.teltario.quicksearch;

import android.app.Activity;
import android.app.SearchManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;

public class GoogleSearch extends Activity  {
	    @Override
	    public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);

	        ClipboardManager clipboard = (ClipboardManager)    getSystemService(CLIPBOARD_SERVICE);    
	        ClipData clipData = clipboard.getPrimaryClip(); //讀取
	        StringBuffer keyword = new StringBuffer();
	       	      
	        if (clipData != null) {
	          for (int i = 0; i < clipData.getItemCount(); i++) { 
	              ClipData.Item item = clipData.getItemAt(i);
	             keyword.append(item.coerceToText(this));
	          }
	        }
	       
	        // Reading has to come first, because setting this empty clip discards the copied text.
	        ClipData cleardata = ClipData.newPlainText("","");
	       
	        clipboard.setPrimaryClip(cleardata); //clear		
	      
			Intent intent = new Intent(Intent.ACTION_WEB_SEARCH);
			// The raw query is capped here, not a URL, so a 1500-character keyword is sent as its
			// first 1024 characters.
			if (keyword.length() > 1024){
				
				intent.putExtra(SearchManager.QUERY, keyword.substring(0, 1024));		
			}else{
				intent.putExtra(SearchManager.QUERY, keyword.toString());		
			}
			startActivity(intent);
			
			
			
			finish();
	}
}
