/*
 * Fetches an HTTP directory listing in the background with Jsoup and splits its table rows into
 * lists of ResourceInfo for JPEG images and for octet-stream media. exe() always starts the static
 * shared instance, which is not necessarily the object it is called on. doInBackground returns the
 * image list, then the media list, or null. onPostExecute keeps both lists and the name of the
 * last media row, which getLastName() reads back.
 */
package com.fentarel.android.cgo4;

import android.os.AsyncTask;
import android.util.Log;

import com.fentarel.android.cgo4.entity.ResourceInfo;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class GetImageResourceTask extends AsyncTask<String, Void, List<List<ResourceInfo>>> {
    private static final String TAG_LINK = "a";
    private static final String ATTR_HREF = "href";
    private static final String CLASS_NAME = "n";
    private static final String CLASS_DATE = "m";
    private static final String CLASS_SIZE = "s";
    private static final String CLASS_TYPE = "t";
    private static final String TR = "tr";
    private static final String TD = "td";
    /**
     * Only these two MIME strings set a type; a row with any other type keeps the type that a new
     * ResourceInfo starts with.
     */
    private static final String TYPE_IMG = "image/jpeg";
    private static final String TYPE_MEDIA = "application/octet-stream";
    private List<ResourceInfo> mImages = null;
    private List<ResourceInfo> mMedia = null;
    private static GetImageResourceTask mGetImageResource = null;
    /**
     * Stays null until a listing with at least one media row arrives, and is copied into each
     * replacement instance in exe().
     */
    private String lastMediaName;
    private int itemType = 0;

    public String getLastName(){
        return lastMediaName;
    }
    
    private GetImageResourceTask() {

    }

    /**
     * Returns the shared instance, the same one until exe() replaces it to run again.
     */
    public static GetImageResourceTask getInstance() {
        if (mGetImageResource == null) {
            mGetImageResource = new GetImageResourceTask();
        }
        return mGetImageResource;
    }

    /**
     * Android lets each AsyncTask instance execute only once, so a second call puts a new shared
     * instance, which keeps the last media name, in place of the one that has run.
     */
    public void exe() {
        // A task that is still RUNNING is replaced as well; its later result then updates only the
        // old object.
        if (mGetImageResource.getStatus() != Status.PENDING) {
            GetImageResourceTask next = new GetImageResourceTask();
            next.lastMediaName = mGetImageResource.lastMediaName;
            mGetImageResource = next;
        }
        mGetImageResource.execute("http://192.168.42.1/100MEDIA/");
    }

    @Override
    protected List<List<ResourceInfo>> doInBackground(String... params) {
        List<List<ResourceInfo>> ret = null;
        Document doc;
        try {
            // Jsoup fetches and parses the page with a 5000 ms timeout; any failure is caught
            // below, and null is returned.
            doc = Jsoup.parse(new URL(params[0]), 5000);
            Elements tagTr = doc.getElementsByTag(TR);
            // Two rows or fewer means there are no entries, so null comes back instead of empty
            // lists; a 3-row table gives one entry.
            if (tagTr.size() <= 2)
                return ret;
            // the first two rows are not file entries
            tagTr.remove(0);
            // Removing index 0 twice drops rows one and two, because the list shifts after each
            // removal.
            tagTr.remove(0);
            ret = new ArrayList<List<ResourceInfo>>();
            List<ResourceInfo> images = new ArrayList<ResourceInfo>();
            List<ResourceInfo> media = new ArrayList<ResourceInfo>();
            for (Element e : tagTr) {
                ResourceInfo info = new ResourceInfo();
                Elements nameCells = e.getElementsByClass(CLASS_NAME);
                // If a row holds several cells with the same class, the last one wins, since each
                // loop overwrites the field.
                for (Element element : nameCells) {
                    // Elements.text() joins the text of all links in the cell, while attr() takes
                    // the href of the first link that has one.
                    info.setName(element.getElementsByTag(TAG_LINK).text());
                    info.setLink(element.getElementsByTag(TAG_LINK).attr(ATTR_HREF));
                }
                Elements dateCells = e.getElementsByClass(CLASS_DATE);
                for (Element element : dateCells) {
                    info.setCreateDate(element.getElementsByTag(TD).text());
                }
                Elements sizeCells = e.getElementsByClass(CLASS_SIZE);
                for (Element element : sizeCells) {
                    info.setSize(element.getElementsByTag(TD).text());
                }
                Elements typeCells = e.getElementsByClass(CLASS_TYPE);
                for (Element element : typeCells) {
                    String streamType = element.getElementsByTag(TD).text();
                    if (streamType.equals(TYPE_IMG)) {
                        info.setType(0);
                    } else if (streamType.equals(TYPE_MEDIA)) {
                        info.setType(1);
                    }
                    info.setStreamType(streamType);
                }
                // Type 0 goes to images and 1 to media; any other value leaves the row out of both
                // lists.
                if (info.getType() == 0) {
                    images.add(info);
                } else if (info.getType() == 1) {
                    media.add(info);
                }
            }
            // Order matters: onPostExecute reads index 0 as images and index 1 as media.
            ret.add(images);
            ret.add(media);
        } catch (MalformedURLException e1) {
            e1.printStackTrace();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return ret;
    }

    @Override
    protected void onPostExecute(List<List<ResourceInfo>> result) {
        super.onPostExecute(result);
        // A null result keeps the previous lists and lastMediaName.
        if (result != null) {
            mImages = result.get(0);
            mMedia = result.get(1);
            if (!mMedia.isEmpty()) {
                // Takes the last media row in page order; for example, media rows a, b, c give c.
                lastMediaName = mMedia.get(mMedia.size() - 1).getName();
            }
            Log.e("duan",lastMediaName + "duan");
        }
    }

}
