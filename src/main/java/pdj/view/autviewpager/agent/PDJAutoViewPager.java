/*
 * Supplies the carousel's data over the network: init(String, RequestEntity) builds an IDownload
 * whose downloadData posts a Volley request, whose display loads images with Universal Image
 * Loader, and whose onItemClick forwards the clicked item to an OnLBTItemClickListener. The
 * response is turned into image URLs plus a list of items, either by an IListAdapter when one is
 * set or by Gson parsing into LunbotuData. The items are kept in lunbotuItems so a clicked page
 * index can look up its item. updateUi hands the URLs to the listener through the application
 * handler.
 */
package pdj.view.autviewpager.agent;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.weltetia.common.client.MyStringRequest;
import com.weltetia.common.client.PdjErrorLisenter;
import com.weltetia.common.client.RequestManager;
import com.weltetia.pdj.app.BaseApplication;
import com.weltetia.pdj.service.RequestEntity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class PDJAutoViewPager extends AutoViewPager {

    public PDJAutoViewPager(Context c) {
        super(c);
    }

    public PDJAutoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Data items looked up by the folded page position in onItemClick, so their order should
     * follow the URL list.
     */
    private List lunbotuItems = new ArrayList();

    public void setLBTItemClickListener(OnLBTItemClickListener onLBTItemClickListener) {
        this.onLBTItemClickListener = onLBTItemClickListener;
    }

    private OnLBTItemClickListener onLBTItemClickListener;
    /**
     * Optional; when null the response is parsed as LunbotuData JSON instead.
     */
    private IListAdapter listAdapter;

    public void setListAdapter(IListAdapter listAdapter) {
        this.listAdapter = listAdapter;
    }

    /**
     * POSTs requestEntity.url with its params; the response listener builds the URL and item lists
     * and passes the URLs to updateUi.
     */
    protected void requestNetworkData(final OnDownloadListener onDownloadListener, RequestEntity requestEntity) {
        Response.Listener<String> homeResponseListener = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                List itemList = null;
                List imageUrlList = new ArrayList();

                if (listAdapter != null) {
                    // A parse exception is printed and swallowed; lists assigned before it stay,
                    // so imageUrlList may still be the empty default.
                    try {
                        Object data = listAdapter.parse(response);
                        itemList = listAdapter.getListFromData(data);
                        imageUrlList = listAdapter.getUrlListFromData(data);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Items are replaced only when the adapter returns a list, so a failed parse
                    // keeps the previous items.
                    if (itemList != null) {
                        lunbotuItems.clear();
                        for (Object homeResult : itemList) {
                            lunbotuItems.add(homeResult);
                        }
                    }
                } else {
                    Gson gson = new Gson();
                    LunbotuData lunbotudata = null;
                    try {
                        // An empty response skips Gson, leaving lunbotudata null so the method
                        // returns below.
                        if (!TextUtils.isEmpty(response)) {
                            lunbotudata = gson.fromJson(response, LunbotuData.class);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (lunbotudata != null) {
                        // A missing result or failed parse returns early with no callback, so the
                        // carousel keeps whatever state restart() left it in.
                        if (lunbotudata.getResult() != null) {
                            List<LunbotuItem> lunbotudataList = lunbotudata.getResult();
                            lunbotuItems.clear();
                            // Each entry adds its URL and itself at the same index, keeping both
                            // lists aligned.
                            for (LunbotuItem lunbotudatalist : lunbotudataList) {
                                imageUrlList.add(lunbotudatalist.getUrl());
                                lunbotuItems.add(lunbotudatalist);
                            }
                        } else {
                            return;
                        }
                    } else {
                        return;
                    }
                }
                final List finalImageUrlList = imageUrlList;
                updateUi(finalImageUrlList, onDownloadListener);
            }
        };
        // Errors are logged after the base handling; nothing on this path calls onFailed.
        PdjErrorLisenter errorLisenter = new PdjErrorLisenter(this) {
            @Override
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);
                Log.i("HomeFragment", error.toString());
            }
        };
        MyStringRequest request = new MyStringRequest(
                Request.Method.POST,
                requestEntity.url,
                requestEntity.getParams(),
                homeResponseListener,
                errorLisenter
        );
        RequestManager.addRequest(request, this);
    }

    /**
     * Posts to the application's handler so onComplete, which updates views, runs on that
     * handler's thread; a null or empty URL list is dropped with no callback.
     */
    void updateUi(final List<String> finalImageUrlList, final OnDownloadListener onDownloadListener) {
        BaseApplication.getInstance_2().getHanlder().post(new Runnable() {
            @Override
            public void run() {
                if (finalImageUrlList != null && finalImageUrlList.size() > 0) {
                    onDownloadListener.onComplete(finalImageUrlList);
                }
            }
        });
    }

    /**
     * Wraps the network steps in an IDownload and passes it to AutoViewPager.init. setListAdapter
     * matters only if called before a response arrives, and the click listener must be set before
     * the first page click.
     */
    public void init(String requestTag, final RequestEntity requestEntity) {
        IDownload downloader = new IDownload() {
            @Override
            public void downloadData(OnDownloadListener listener) {
                requestNetworkData(listener, requestEntity);
            }

            @Override
            public void display(ImageView img, String uri) {
                ImageLoader.getInstance().displayImage(uri, img, BaseApplication.getInstance_2().getOptions());
            }

            @Override
            public void onItemClick(Object adapterView, View view, int position, int size) {
                // position is already folded by the adapter's getPosition, so it indexes
                // lunbotuItems directly; size is widened to long.
                onLBTItemClickListener.onItemClick(view, position, size, lunbotuItems.get(position));
            }
        };
        init(downloader);
    }
}
