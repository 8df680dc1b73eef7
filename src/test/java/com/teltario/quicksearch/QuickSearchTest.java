/*
 * Tests three clipboard activities under Robolectric: one that starts a web search and two that
 * open a browser on a built URL. Each test goes through launch, which fills the clipboard, starts
 * the activity from its launcher entry, and returns the intent the activity started. The activity
 * must finish within onCreate and leave an empty clip behind. The expected prefixes carry hl=en,
 * so they hold only while the default locale is English.
 */
package com.teltario.quicksearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.SearchManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class QuickSearchTest {
    private static final String DEFINE = "http://www.google.com/search?hl=en&q=define:+";
    private static final String TRANSLATE = "http://translate.google.com/?hl=en&sl=auto&tl=en&vi=c&q=";

    /**
     * Puts the items on the clipboard (none: no clip at all), starts the activity from its launcher
     * entry as the launcher does, checks that it emptied the clipboard and finished, and returns
     * what it handed on.
     */
    private static Intent launch(Class<? extends Activity> type, String... items) {
        Context context = RuntimeEnvironment.getApplication();
        ClipboardManager clipboard = context.getSystemService(ClipboardManager.class);
        if (items.length == 0) {
            clipboard.clearPrimaryClip();
        } else {
            // The first item makes the clip, with an empty label. Each later item is appended, so
            // the activity sees a multi-item clip.
            ClipData clip = ClipData.newPlainText("", items[0]);
            for (int i = 1; i < items.length; i++) clip.addItem(new ClipData.Item(items[i]));
            clipboard.setPrimaryClip(clip);
        }
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        // Only activities declared for MAIN and LAUNCHER in this package are returned. A type
        // without such an entry falls through to the AssertionError below.
        for (ResolveInfo entry : context.getPackageManager().queryIntentActivities(main, 0)) {
            if (entry.activityInfo.name.equals(type.getName())) {
                main.setClassName(entry.activityInfo.packageName, entry.activityInfo.name);
                // Only onCreate runs, so the activity must do its work and call finish there.
                Activity activity = Robolectric.buildActivity(type, main).create().get();
                assertTrue(activity.isFinishing());
                // The clip's first item must now be empty text. This holds even when no clip was
                // set beforehand, because getPrimaryClip would otherwise be null and this line
                // would throw.
                assertEquals("", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
                // This is the intent the activity handed on, or null if it started nothing.
                return shadowOf(activity).getNextStartedActivity();
            }
        }
        throw new AssertionError("no launcher entry for " + type.getName());
    }

    private static String query(String... items) {
        return launch(GoogleSearch.class, items).getStringExtra(SearchManager.QUERY);
    }

    private static String url(Class<? extends Activity> type, String... items) {
        return launch(type, items).getDataString();
    }

    @Test
    public void searchHandsTheClipboardTextToAWebSearch() {
        Intent sent = launch(GoogleSearch.class, "hello world");
        assertEquals(Intent.ACTION_WEB_SEARCH, sent.getAction());
        assertEquals("hello world", sent.getStringExtra(SearchManager.QUERY));
    }

    @Test
    public void defineOpensABrowserOnADefineSearch() {
        Intent sent = launch(GoogleDefine.class, "C++ & C#");
        assertEquals(Intent.ACTION_VIEW, sent.getAction());
        assertTrue(sent.hasCategory(Intent.CATEGORY_BROWSABLE));
        // Each reserved character is percent-encoded: "+" becomes %2B, the space %20, "&" %26 and
        // "#" %23.
        assertEquals(DEFINE + "C%2B%2B%20%26%20C%23", sent.getDataString());
    }

    @Test
    public void translateOpensABrowserOnTheTranslation() {
        Intent sent = launch(GoogleTranslate.class, "50% off");
        assertEquals(Intent.ACTION_VIEW, sent.getAction());
        assertTrue(sent.hasCategory(Intent.CATEGORY_BROWSABLE));
        // A literal "%" must itself be encoded as %25, so "50% off" becomes 50%25%20off.
        assertEquals(TRANSLATE + "50%25%20off", sent.getDataString());
    }

    @Test
    public void clipItemsAreJoinedAndNoClipGivesAnEmptyQuery() {
        assertEquals("abcd", query("ab", "cd"));
        assertEquals(DEFINE + "abcd", url(GoogleDefine.class, "ab", "cd"));
        assertEquals(TRANSLATE + "abcd", url(GoogleTranslate.class, "ab", "cd"));
        // With no clip at all, the query is empty and each URL is just its prefix.
        assertEquals("", query());
        assertEquals(DEFINE, url(GoogleDefine.class));
        assertEquals(TRANSLATE, url(GoogleTranslate.class));
    }

    @Test
    public void searchCapsTheQueryAndTheOthersCapTheWholeUrl() {
        String text = "a".repeat(2000);
        // A 2000-character clip yields a 1024-character query. For the URLs, the cut counts the
        // prefix, so fewer clip characters survive.
        assertEquals(text.substring(0, 1024), query(text));
        assertEquals((DEFINE + text).substring(0, 1024), url(GoogleDefine.class, text));
        assertEquals((TRANSLATE + text).substring(0, 1024), url(GoogleTranslate.class, text));
    }

    @Test
    public void chineseLocalesKeepTheirRegionInHl() {
        Locale.setDefault(Locale.TAIWAN);
        // In this locale, hl keeps the region with an underscore.
        assertEquals("http://www.google.com/search?hl=zh_TW&q=define:+x", url(GoogleDefine.class, "x"));
        Locale.setDefault(Locale.CHINA);
        // The translate target uses the hyphenated form zh-CN, while hl uses the underscore form
        // zh_CN.
        assertEquals("http://translate.google.com/?hl=zh_CN&sl=auto&tl=zh-CN&vi=c&q=x",
                url(GoogleTranslate.class, "x"));
    }
}
